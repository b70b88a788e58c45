package app.fbo;

import static android.opengl.GLES20.*;

/**
 * Draws the screen quad of one post-processing pass, into its own offscreen target or, when made
 * without a size, onto the screen.
 */
public class PostProcessor {

    public FrameBuffer target;

    public PostProcessor(int width, int height) {
        target = new FrameBuffer(width, height, FrameBuffer.NONE);
    }

    public PostProcessor() {
    }

    public void renderQuad() {
        if (target != null) target.bindFrameBuffer();
        glClear(GL_COLOR_BUFFER_BIT);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        if (target != null) target.unbindFrameBuffer();
    }

    public int getOutputTexture() {
        return target.colourTexture;
    }
}
