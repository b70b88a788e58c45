/*
 * Creates the combine shader, points its three samplers at fixed texture units once, then builds a
 * framebuffer with PostProcessor's no-argument constructor.
 */
package app.postprocess.bloom;

import android.content.Context;

import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUseProgram;

import app.fbo.PostProcessor;

public class CombinePipeline {

    public CombineShader combineShader;
    public PostProcessor framebuffer;

    public CombinePipeline(Context context)
    {
        combineShader = new CombineShader(context);
        glUseProgram(combineShader.programID);
        // Units are fixed here, so callers must bind colour to unit 0, highlight to unit 1 and
        // depth to unit 2.
        glUniform1i(combineShader.colourTextureLocation, 0);
        glUniform1i(combineShader.highlightTextureLocation, 1);
        glUniform1i(combineShader.depthTextureLocation, 2);
        combineShader.stop();

        framebuffer = new PostProcessor();

    }
}
