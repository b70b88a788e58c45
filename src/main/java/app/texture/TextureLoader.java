/*
 * Creates OpenGL ES 2.0 textures and decodes images: loadBitmap turns a raw resource into a Bitmap
 * that createTexture uploads, while loadEtcTexture streams ETC1 data straight from a raw resource.
 * Both texture methods generate a fresh texture name, bind it, set wrapping and filtering, upload
 * level 0 and return the name. A wrapMode of 0 selects clamp-to-edge, and any other value is
 * handed to GL as the wrap mode itself. Every GL call here needs a current GL context on the
 * calling thread.
 */
package app.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import static android.opengl.GLES20.*;

public class TextureLoader {
    /**
     * Overwritten by each loadBitmap call, so it holds the most recent decode, or null when the
     * last stream could not be decoded.
     */
    public Bitmap lastBitmap;

    /**
     * Generates a new texture name, binds it to GL_TEXTURE_2D on the active unit and uploads the
     * bitmap as level 0, with GLUtils taking the format from the bitmap. It then builds mipmaps
     * and returns the id, leaving the texture bound.
     */
    public int createTexture(Bitmap bitmap, int wrapMode) {
        int textureId;

        if (wrapMode == 0) {
            int[] textureIdArray = new int[1];
            glGenTextures(1, textureIdArray, 0);
            textureId = textureIdArray[0];
            // An unpack alignment of 1 reads tightly packed rows of any width.
            glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
            glBindTexture(GL_TEXTURE_2D, textureId);

            // This mipmap minification filter is why mipmaps are generated after the upload;
            // without them the texture would be incomplete and sample as black.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

            // Wrapping
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
            glGenerateMipmap(GL_TEXTURE_2D);
        }

        else{
            // Create and set up the texture
            int[] textureIdArray = new int[1];
            glGenTextures(1, textureIdArray, 0);
            textureId = textureIdArray[0];
            glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
            glBindTexture(GL_TEXTURE_2D, textureId);

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);

            // Any nonzero wrapMode is passed through as a GL enum such as GL_REPEAT. Under OpenGL
            // ES 2.0, repeat modes and mipmaps need power-of-two bitmap sizes.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, wrapMode);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, wrapMode);

            GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }

      return textureId;
    }

    /**
     * Uploads a raw ETC1 resource. Wrap mode 0 clamps and builds mipmaps where the data is decoded
     * (ETC1 data itself takes none); any other mode uses GL_NEAREST minification and no mipmaps.
     * Read failures are only printed, and the texture id is still returned.
     */
    public int loadEtcTexture(Context context, int resourceId, int wrapMode) {

        // Throws Resources.NotFoundException if the id is not a raw resource, and does so before
        // any texture is generated.
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        int textureId;

        if (wrapMode == 0) {
            int[] textureIdArray = new int[1];

            glGenTextures(1, textureIdArray, 0);
            textureId = textureIdArray[0];

            glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
            glBindTexture(GL_TEXTURE_2D, textureId);

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            try {
                // When the device lacks ETC1 support, ETC1Util decodes the data and uploads it as
                // GL_RGB with 5-6-5 shorts, which is what lets the mipmap path apply.
                ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Close the input stream
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Mipmaps are built from level 0, so this must follow the upload. Compressed ETC1 data
            // cannot be mipmapped, so where the device takes it as is only level 0 is sampled.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            // With ETC1 support the filter is plain GL_LINEAR, since the compressed level 0 has no
            // mipmaps. With the decoded fallback it is trilinear mipmapped filtering over the
            // generated levels.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, ETC1Util.isETC1Supported() ? GLES20.GL_LINEAR : GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        }

        else {
            // Create and set up the texture
            int[] textureIdArray = new int[1];
            glGenTextures(1, textureIdArray, 0);
            textureId = textureIdArray[0];
            glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
            glBindTexture(GL_TEXTURE_2D, textureId);

            glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapMode);
            glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapMode);

            // No mipmaps are built in this branch, so a non-mipmap minification filter keeps the
            // texture complete.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);


            try {
                ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Close the input stream
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return textureId;
    }

    // Constructor
    public TextureLoader() {
    }

    /**
     * Decodes a raw image resource into a Bitmap for createTexture. The finally block closes the
     * stream even when decoding throws, and a stream BitmapFactory cannot decode yields null.
     */
    public Bitmap loadBitmap(Context context, int imageId) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;	// No pre-scaling

        // Read in the resource
        InputStream inputStream = context.getResources().openRawResource(imageId);

        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
            lastBitmap = bitmap;
        } finally {
            // Close the input stream
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }

        return bitmap;

    }
}
