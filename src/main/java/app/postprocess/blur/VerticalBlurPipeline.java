package app.postprocess.blur;

import android.content.Context;

import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUseProgram;

import app.fbo.PostProcessor;

public class VerticalBlurPipeline {

    public PostProcessor framebuffer;
    public VerticalBlurShader verticalBlur;

    public VerticalBlurPipeline(Context context)
    {
        verticalBlur = new VerticalBlurShader(context);
    }

    /**
     * This replaces the framebuffer with one at the new size, deleting the old one, and re-uploads
     * the height as a float, e.g. 720 becomes 720.0.
     */
    public void resize(int width, int height)
    {
        if (framebuffer != null) framebuffer.target.cleanUp();
        framebuffer = new PostProcessor(width, height);
        // The program must be bound before its uniform is set.
        glUseProgram(verticalBlur.programID);
        glUniform1f(verticalBlur.targetHeightLocation, height);
        verticalBlur.stop();
    }
}
