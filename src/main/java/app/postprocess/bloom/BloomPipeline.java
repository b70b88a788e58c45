/*
 * Holds the bright-filter shader and a framebuffer that resize rebuilds at the given size, also
 * uploading the contrast uniform.
 */
package app.postprocess.bloom;

import android.content.Context;

import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUseProgram;

import app.fbo.PostProcessor;
import app.render.config.LanternConfig;

public class BloomPipeline {

    public BrightFilterShader brightFilter;
    public  PostProcessor framebuffer;

    public BloomPipeline(Context context)
    {
        brightFilter = new BrightFilterShader(context);
    }

    public void resize(int width, int height)
    {

        // Null only before the first resize; later calls free the old target before replacing it.
        if (framebuffer != null) framebuffer.target.cleanUp();
        framebuffer = new PostProcessor(width, height);

        // Contrast is read only here, so changes to it apply at the next resize.
        glUseProgram(brightFilter.programID);
        // Uniforms apply to the bound program, so it is bound first. The default contrast of 5
        // gives 0.5.
        glUniform1f(brightFilter.contrastLocation,LanternConfig.contrast/10);
        brightFilter.stop();
    }

}
