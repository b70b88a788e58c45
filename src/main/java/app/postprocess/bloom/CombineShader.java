/*
 * Combine shader program exposing its colour, highlight and depth sampler locations, which
 * CombinePipeline maps to texture units 0, 1 and 2.
 */
package app.postprocess.bloom;

import android.content.Context;

import static android.opengl.GLES20.glBindAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

import app.shader.ShaderProgram;

public class CombineShader extends ShaderProgram {

    public int colourTextureLocation;
    public int highlightTextureLocation;
    public int depthTextureLocation;
    @Override
    public void bindAttributes() {
        // Attribute bindings only take effect at the program's next link.
        glBindAttribLocation(programID, 0, "position");
    }
    @Override
    public void getAllUniformLocations() {
        // Each location is -1 if the uniform is absent or unused by the linked shaders, and GL
        // ignores uploads to -1.
        colourTextureLocation = glGetUniformLocation(programID, "colourTexture");
        highlightTextureLocation = glGetUniformLocation(programID, "highlightTexture");
        depthTextureLocation = glGetUniformLocation(programID, "depthTexture");
    }
    public CombineShader(Context context) {
        super(context, "shaders/postProcessing/bloomShaders/simpleVertex",
                "shaders/postProcessing/bloomShaders/combineFragment", "Combine postProcessing");

    }
}
