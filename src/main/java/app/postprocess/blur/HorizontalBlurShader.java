/*
 * Horizontal blur shader program sharing the blur fragment source with the vertical pass and
 * exposing the location of its targetWidth uniform.
 */
package app.postprocess.blur;

import android.content.Context;

import static android.opengl.GLES20.glBindAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

import app.shader.ShaderProgram;

public class HorizontalBlurShader extends ShaderProgram {

    public int targetWidthLocation;

    @Override
    public void bindAttributes() {
        glBindAttribLocation(programID, 0, "position");
    }
    @Override
    public void getAllUniformLocations() {
        // Stays -1 if the linked program has no active targetWidth uniform, which makes uploads to
        // it no-ops.
        targetWidthLocation = glGetUniformLocation(programID, "targetWidth");
    }
    public HorizontalBlurShader(Context context) {
        super(context, "shaders/postProcessing/gaussianBlur/horizontalBlurVertex",
                "shaders/postProcessing/gaussianBlur/blurFragment", "Horizontal blur");

    }
}
