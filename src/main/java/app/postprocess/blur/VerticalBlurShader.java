/*
 * Vertical blur shader program built from the same blur fragment source as the horizontal pass,
 * exposing its targetHeight uniform location.
 */
package app.postprocess.blur;

import android.content.Context;

import static android.opengl.GLES20.glBindAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

import app.shader.ShaderProgram;

public class VerticalBlurShader extends ShaderProgram {

    public int targetHeightLocation;

    @Override
    public void bindAttributes() {
        glBindAttribLocation(programID, 0, "position");
    }
    @Override
    public void getAllUniformLocations() {
        // VerticalBlurPipeline.resize uploads the framebuffer height here; a value of -1 means GL
        // ignores that upload.
        targetHeightLocation = glGetUniformLocation(programID, "targetHeight");
    }
    public VerticalBlurShader(Context context) {
        super(context, "shaders/postProcessing/gaussianBlur/verticalBlurVertex",
                "shaders/postProcessing/gaussianBlur/blurFragment", "Vertical blur");

    }
}
