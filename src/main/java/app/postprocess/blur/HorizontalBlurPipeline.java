/*
 * Holds a horizontal blur shader; the framebuffer field starts null and nothing here assigns it.
 */
package app.postprocess.blur;

import android.content.Context;

import app.fbo.PostProcessor;

public class HorizontalBlurPipeline {

    public HorizontalBlurShader horizontalBlur;
    public PostProcessor framebuffer;

    public HorizontalBlurPipeline(Context context)
    {
        horizontalBlur = new HorizontalBlurShader(context);
    }
}
