/*
 * Caches the depth-test state in a static flag so setDepthTest only calls into GL when the
 * requested state differs.
 */
package app.render.config;

import static android.opengl.GLES20.GL_DEPTH_TEST;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;

public class DepthState {

    public static boolean blendEnabled;
    public static boolean cullFaceEnabled;
    public static boolean depthTestEnabled;

    public static void setDepthTest(boolean b){
        // The flag starts false, matching GL's default; enabling or disabling depth test elsewhere
        // would leave it out of sync.
        if(b && !depthTestEnabled){
            glEnable(GL_DEPTH_TEST);
            depthTestEnabled = true;
        }
        else if(!b && depthTestEnabled) {
            glDisable(GL_DEPTH_TEST);
            depthTestEnabled = false;
        }
    }

}
