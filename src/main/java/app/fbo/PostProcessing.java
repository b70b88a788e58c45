/*
 * Runs the screen passes over a rendered scene with one shared full-screen quad and four
 * pipelines. init builds them, and resize must run before render because only resize creates the
 * horizontal blur target. Each pass reads the texture bound to unit 0 and writes its own target,
 * and the next pass binds that output. The combine pass samples the scene on unit 0, the blurred
 * highlights on unit 1 and the scene depth on unit 2.
 */
package app.fbo;

import android.content.Context;

import app.postprocess.bloom.BloomPipeline;
import app.postprocess.bloom.CombinePipeline;
import app.postprocess.blur.HorizontalBlurPipeline;
import app.postprocess.blur.VerticalBlurPipeline;
import app.render.billboard.BillboardRenderer;
import app.render.config.LanternConfig;
import app.render2.Mesh;

import static android.opengl.GLES20.*;

/**
 * Draws the rendered scene to the screen. While glow is on: bright filter, horizontal and vertical
 * blur of the highlights, then combine with the scene; otherwise the scene alone.
 */
public class PostProcessing {

    public static Mesh quad;
    public static BloomPipeline bloom;
    public static HorizontalBlurPipeline horizontalBlur;
    public static VerticalBlurPipeline verticalBlur;
    public static CombinePipeline combine;
    /** How many passes the last render call drew. */
    public static int passCount;

    public static void init(Context context) {
        quad = new Mesh(BillboardRenderer.QUAD_VERTICES);
        bloom = new BloomPipeline(context);
        horizontalBlur = new HorizontalBlurPipeline(context);
        verticalBlur = new VerticalBlurPipeline(context);
        combine = new CombinePipeline(context);
    }

    public static void resize(int width, int height) {
        bloom.resize(width, height);
        // Deletes the old target's GL objects before replacing it, so repeated resizes do not pile
        // up framebuffers.
        if (horizontalBlur.framebuffer != null) horizontalBlur.framebuffer.target.cleanUp();
        horizontalBlur.framebuffer = new PostProcessor(width, height);
        glUseProgram(horizontalBlur.horizontalBlur.programID);
        // The blur program takes the target width as a uniform, and glUniform only affects the
        // program in use, hence glUseProgram first.
        glUniform1f(horizontalBlur.horizontalBlur.targetWidthLocation, width);
        horizontalBlur.horizontalBlur.stop();
        verticalBlur.resize(width, height);
    }

    public static void render(FrameBuffer sceneBuffer) {
        quad.enableAttributes(0);
        // Attribute 0 reads 2 floats per corner with a stride of 8 bytes, that is, tightly packed
        // x, y pairs drawn as a 4-corner strip.
        glVertexAttribPointer(0, 2, GL_FLOAT, false, 8, 0);
        // With depth test off the quad is never rejected against stored depth. It is turned back
        // on at the end.
        glDisable(GL_DEPTH_TEST);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, sceneBuffer.colourTexture);
        if (LanternConfig.glowEnabled) {
            bloom.brightFilter.start();
            bloom.framebuffer.renderQuad();
            horizontalBlur.horizontalBlur.start();
            glBindTexture(GL_TEXTURE_2D, bloom.framebuffer.getOutputTexture());
            horizontalBlur.framebuffer.renderQuad();
            verticalBlur.verticalBlur.start();
            glBindTexture(GL_TEXTURE_2D, horizontalBlur.framebuffer.getOutputTexture());
            verticalBlur.framebuffer.renderQuad();
            // Unit 0 goes back to the scene so the combine pass gets the original image, not the
            // blurred highlights.
            glBindTexture(GL_TEXTURE_2D, sceneBuffer.colourTexture);
            glActiveTexture(GL_TEXTURE1);
            glBindTexture(GL_TEXTURE_2D, verticalBlur.framebuffer.getOutputTexture());
            passCount = 4;
        } else {
            // no highlight: the combine pass copies the scene as it is
            glActiveTexture(GL_TEXTURE1);
            // Texture 0 leaves the highlights input of unit 1 with nothing bound.
            glBindTexture(GL_TEXTURE_2D, 0);
            passCount = 1;
        }
        glActiveTexture(GL_TEXTURE2);
        glBindTexture(GL_TEXTURE_2D, sceneBuffer.depthTexture);
        combine.combineShader.start();
        combine.framebuffer.renderQuad();
        combine.combineShader.stop();
        glEnable(GL_DEPTH_TEST);
        quad.disableAttributes(0);
    }
}
