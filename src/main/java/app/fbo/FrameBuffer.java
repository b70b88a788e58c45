/*
 * Creates a GL framebuffer with an RGBA colour texture on colour attachment 0 and, for
 * DEPTH_TEXTURE, a 16-bit depth texture, both sized to the target. The constructor binds the
 * framebuffer so that createTexture attaches to it, then returns to the screen. bindFrameBuffer
 * and unbindFrameBuffer switch the viewport along with the target, so drawing between them covers
 * exactly this target's size. Unbinding takes the screen size from Display, which must be set
 * first.
 */
package app.fbo;

import app.display.Display;

import static android.opengl.GLES20.*;

/**
 * Offscreen target with a colour texture and, by depth kind, a depth texture (1) or no depth (0).
 */
public class FrameBuffer {

    public static final int NONE = 0;
    public static final int DEPTH_TEXTURE = 1;

    public final int width;
    public final int height;
    public int frameBufferID;
    public int colourTexture;
    public int depthTexture;

    public FrameBuffer(int width, int height, int depthKind) {
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        glGenFramebuffers(1, ids, 0);
        frameBufferID = ids[0];
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferID);
        colourTexture = createTexture(GL_RGBA, GL_UNSIGNED_BYTE, GL_COLOR_ATTACHMENT0);
        // Any other kind, NONE included, leaves depthTexture at 0.
        if (depthKind == DEPTH_TEXTURE) {
            depthTexture = createTexture(GL_DEPTH_COMPONENT, GL_UNSIGNED_SHORT, GL_DEPTH_ATTACHMENT);
        }
        unbindFrameBuffer();
    }

    public int createTexture(int format, int type, int attachment) {
        int[] ids = new int[1];
        glGenTextures(1, ids, 0);
        glBindTexture(GL_TEXTURE_2D, ids[0]);
        // Passing null data only allocates storage for a target of width by height. Edge clamping
        // keeps samples taken near the border from wrapping to the opposite side.
        glTexImage2D(GL_TEXTURE_2D, 0, format, width, height, 0, format, type, null);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        glFramebufferTexture2D(GL_FRAMEBUFFER, attachment, GL_TEXTURE_2D, ids[0], 0);
        return ids[0];
    }

    public void bindFrameBuffer() {
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferID);
        glViewport(0, 0, width, height);
    }

    // Deletes the framebuffer and its textures, for a target that is being replaced.
    public void cleanUp() {
        glDeleteFramebuffers(1, new int[] {frameBufferID}, 0);
        // With NONE the second id is 0, which glDeleteTextures ignores.
        glDeleteTextures(2, new int[] {colourTexture, depthTexture}, 0);
    }

    // Back to the screen, at the screen's size.
    public void unbindFrameBuffer() {
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glViewport(0, 0, Display.screenWidth, Display.screenHeight);
    }
}
