/*
 * Draws camera-facing textured quads for entities grouped under a RenderItem key, with depth
 * testing turned off for the pass. The constructor builds the shader and a four-vertex quad, and
 * fixes the texture sampler to unit 0. For each key, render binds the program, the quad's
 * attribute 0 and the key's texture. For each entity farther than minDistance, it builds a matrix
 * whose rotation cancels the camera's, scales it, sets the atlas offset and draws a strip.
 * BillboardShader supplies the uniform locations that render writes to.
 */
package app.render.billboard;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.display.Display;
import app.entity.Camera;
import app.entity.Entity;
import app.render.config.DepthState;
import app.render.config.LanternConfig;
import app.render2.Mesh;
import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillboardRenderer {
    /**
     * Four (x, y) corners of a unit square centred on the origin, ordered top-left, bottom-left,
     * top-right, bottom-right, so the strip triangles (0,1,2) and (1,2,3) cover it and the entity
     * translation lands on its centre.
     */
    public static final float[] QUAD_VERTICES = {-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, -0.5f};
    public final BillboardShader shader;
    public final Mesh quad;

    public BillboardRenderer(Context context) {
        this.shader = new BillboardShader(context);
        this.quad = new Mesh(QUAD_VERTICES);
        GLES20.glUseProgram(this.shader.programID);
        GLES20.glUseProgram(this.shader.programID);
        // Sampler uniforms keep their value in the program object, so setting unit 0 once here
        // lets render just bind to GL_TEXTURE0 each pass; the program must be in use for
        // glUniform1i to apply.
        GLES20.glUniform1i(this.shader.sunTextureLocation, 0);
        GLES20.glUseProgram(0);
        this.shader.stop();
    }

    /**
     * Entities are drawn in map order with no depth test, so where billboards overlap the one
     * drawn later covers the earlier; an empty map only toggles the depth test off and back on.
     */
    public void render(Map<RenderItem, List<Entity>> map, Camera camera, float minDistance) {
        // Depth testing is switched back on only when the iterator runs out, so an exception
        // thrown mid-pass leaves it disabled.
        DepthState.setDepthTest(false);
        Iterator<RenderItem> it = map.keySet().iterator();
        while (true) {
            while (true) {
                if (!it.hasNext()) {
                    DepthState.setDepthTest(true);
                    return;
                }
                RenderItem next = it.next();
                // The program and attribute are set up again for each key because both are
                // released at the end of each key's pass.
                GLES20.glUseProgram(this.shader.programID);
                this.quad.enableAttributes(0);
                // GL_TEXTURE0 matches the sampler unit set in the constructor.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                // One texture bind per key serves all of that key's entities.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, next.texture.normalMapID);
                GLES20.glUniform1f(this.shader.numberOfRowsLocation, next.texture.numberOfRows);
                for (Entity entity : map.get(next)) {
                    // Strictly greater: an entity exactly at minDistance is skipped, as is
                    // anything nearer.
                    if (entity.distanceToCamera > minDistance) {
                        float[] modelMatrix = Display.newIdentity();
                        // The x, y, z of the returned vector become the translation and w the
                        // uniform scale applied later.
                        Vector4 transformedMax = Display.worldBox(entity.model.mesh.getMinBounds(), entity.model.mesh.getMaxBounds(), entity.position, entity.scale);
                        Display.translate(new Vector3(transformedMax.x, transformedMax.y, transformedMax.z), modelMatrix, modelMatrix);
                        float[] viewMatrix = camera.viewMatrix;
                        // Transposed view rotation cancels the camera rotation so the quad faces the camera
                        modelMatrix[0] = viewMatrix[0];
                        modelMatrix[1] = viewMatrix[4];
                        modelMatrix[2] = viewMatrix[8];
                        modelMatrix[4] = viewMatrix[1];
                        modelMatrix[5] = viewMatrix[5];
                        modelMatrix[6] = viewMatrix[9];
                        modelMatrix[8] = viewMatrix[2];
                        modelMatrix[9] = viewMatrix[6];
                        modelMatrix[10] = viewMatrix[10];
                        // view * model, column-major
                        float[] mvpMatrix = {
                                (viewMatrix[0] * modelMatrix[0]) + (viewMatrix[4] * modelMatrix[1]) + (viewMatrix[8] * modelMatrix[2]) + (viewMatrix[12] * modelMatrix[3]),
                                (viewMatrix[1] * modelMatrix[0]) + (viewMatrix[5] * modelMatrix[1]) + (viewMatrix[9] * modelMatrix[2]) + (viewMatrix[13] * modelMatrix[3]),
                                (viewMatrix[2] * modelMatrix[0]) + (viewMatrix[6] * modelMatrix[1]) + (viewMatrix[10] * modelMatrix[2]) + (viewMatrix[14] * modelMatrix[3]),
                                (viewMatrix[3] * modelMatrix[0]) + (viewMatrix[7] * modelMatrix[1]) + (viewMatrix[11] * modelMatrix[2]) + (viewMatrix[15] * modelMatrix[3]),
                                (viewMatrix[0] * modelMatrix[4]) + (viewMatrix[4] * modelMatrix[5]) + (viewMatrix[8] * modelMatrix[6]) + (viewMatrix[12] * modelMatrix[7]),
                                (viewMatrix[1] * modelMatrix[4]) + (viewMatrix[5] * modelMatrix[5]) + (viewMatrix[9] * modelMatrix[6]) + (viewMatrix[13] * modelMatrix[7]),
                                (viewMatrix[2] * modelMatrix[4]) + (viewMatrix[6] * modelMatrix[5]) + (viewMatrix[10] * modelMatrix[6]) + (viewMatrix[14] * modelMatrix[7]),
                                (viewMatrix[3] * modelMatrix[4]) + (viewMatrix[7] * modelMatrix[5]) + (viewMatrix[11] * modelMatrix[6]) + (viewMatrix[15] * modelMatrix[7]),
                                (viewMatrix[0] * modelMatrix[8]) + (viewMatrix[4] * modelMatrix[9]) + (viewMatrix[8] * modelMatrix[10]) + (viewMatrix[12] * modelMatrix[11]),
                                (viewMatrix[1] * modelMatrix[8]) + (viewMatrix[5] * modelMatrix[9]) + (viewMatrix[9] * modelMatrix[10]) + (viewMatrix[13] * modelMatrix[11]),
                                (viewMatrix[2] * modelMatrix[8]) + (viewMatrix[6] * modelMatrix[9]) + (viewMatrix[10] * modelMatrix[10]) + (viewMatrix[14] * modelMatrix[11]),
                                (viewMatrix[3] * modelMatrix[8]) + (viewMatrix[7] * modelMatrix[9]) + (viewMatrix[11] * modelMatrix[10]) + (viewMatrix[15] * modelMatrix[11]),
                                (viewMatrix[0] * modelMatrix[12]) + (viewMatrix[4] * modelMatrix[13]) + (viewMatrix[8] * modelMatrix[14]) + (viewMatrix[12] * modelMatrix[15]),
                                (viewMatrix[1] * modelMatrix[12]) + (viewMatrix[5] * modelMatrix[13]) + (viewMatrix[9] * modelMatrix[14]) + (viewMatrix[13] * modelMatrix[15]),
                                (viewMatrix[2] * modelMatrix[12]) + (viewMatrix[6] * modelMatrix[13]) + (viewMatrix[10] * modelMatrix[14]) + (viewMatrix[14] * modelMatrix[15]),
                                (viewMatrix[3] * modelMatrix[12]) + (viewMatrix[7] * modelMatrix[13]) + (viewMatrix[11] * modelMatrix[14]) + (viewMatrix[15] * modelMatrix[15])};
                        // With model's 3x3 set to the transpose of view's, the product's upper 3x3
                        // is the identity when the view rotation carries no scale; scaling now by
                        // w sizes the quad in view space, whereas scaling model before the copy
                        // would have been overwritten.
                        Matrix.scaleM(mvpMatrix, 0, transformedMax.w, transformedMax.w, transformedMax.w);
                        // The uploaded matrix is view times model only; this method loads no
                        // projection matrix.
                        this.shader.loadMvpMatrix(mvpMatrix);
                        // Column and row of the current cell in the texture atlas
                        this.shader.loadOffset((float) (LanternConfig.getBackgroundIndex() % entity.model.texture.numberOfRows) / entity.model.texture.numberOfRows, (float) (LanternConfig.getBackgroundIndex() / entity.model.texture.numberOfRows) / entity.model.texture.numberOfRows);
                        // Two floats per vertex, 8-byte stride, offset 0.
                        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, 0);
                        // As a triangle strip the four vertices form two triangles.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    }
                }
                // Disabling attribute 0 and stopping the shader for each key pairs with the setup
                // at the top of the loop.
                this.quad.disableAttributes(0);
                this.shader.stop();
                // The DepthState flags are cleared so the cached state matches GL.
                if (DepthState.blendEnabled || DepthState.cullFaceEnabled) {
                    GLES20.glDisable(GLES20.GL_BLEND);
                    DepthState.blendEnabled = false;
                    DepthState.cullFaceEnabled = false;
                }
            }
        }
    }
}
