package app.postprocess.bloom;

import android.content.Context;

import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUseProgram;

import app.fbo.PostProcessor;
import app.render.config.LanternConfig;

/**
 * Holds the bright-pass shader and the framebuffer it renders into.
 */
public class BloomPipeline {

    public BrightFilterShader brightFilter;
    public  PostProcessor framebuffer;

    public BloomPipeline(Context contex)
    {
        brightFilter = new BrightFilterShader(contex);
    }

    public void resize(int width, int height)
    {

        if (framebuffer != null) framebuffer.target.cleanUp();
        framebuffer = new PostProcessor(width, height);

        glUseProgram(brightFilter.programID);
        // Uniforms apply to the bound program, so it is bound first. The default exposure of 5
        // gives contrast 0.5.
        glUniform1f(brightFilter.contrastLocation,LanternConfig.exposure/10);
        brightFilter.stop();
    }

}
