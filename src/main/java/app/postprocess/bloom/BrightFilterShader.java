/*
 * Bright-filter shader program that binds vertex attribute 0 to position and looks up the contrast
 * uniform location for BloomPipeline to set.
 */
package app.postprocess.bloom;

import android.content.Context;

import static android.opengl.GLES20.glBindAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

import app.shader.ShaderProgram;

public class BrightFilterShader extends ShaderProgram {

    public int contrastLocation;
    @Override
    public void bindAttributes() {
        glBindAttribLocation(programID, 0, "position");
    }
    @Override
    public void getAllUniformLocations() {
        // Holds -1 if the linked program has no active contrast uniform; GL then ignores uploads
        // to it.
        contrastLocation = glGetUniformLocation(programID, "contrast");

    }
    public BrightFilterShader(Context context) {
        super(context, "shaders/postProcessing/bloomShaders/simpleVertex",
                "shaders/postProcessing/bloomShaders/brightFilterFragment", "BrightFilter");

    }
}
