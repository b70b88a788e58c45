package app.render;

import app.display.Display;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.entity.Camera;
import app.entity.Entity;
import app.entity.Light;
import app.render.config.LanternConfig;
import app.render2.Mesh;
import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;

import java.util.List;
import java.util.Map;

import static android.opengl.GLES20.*;

/**
 * Draws entities grouped by RenderItem, so mesh buffers, texture and material uniforms are set
 * once per group.
 */
public class EntityRenderer {
    public FeatherShader shader;

    // Render all entities in the provided list
    public void render(List<Light> lights, Camera camera, Map<RenderItem, List<Entity>> entityMap, float cameraRenderDistance) {
        // Iterate through each RenderItem in the provided map
        for (RenderItem renderItem : entityMap.keySet()) {
            Mesh mesh = renderItem.mesh;
            // Bind the vertex buffer, texture coordinate buffer, and normal buffer
            glBindBuffer(GL_ARRAY_BUFFER, mesh.vertexBufferId);
            // Indices 0, 1 and 2 must match FeatherShader.bindAttributes. Strides of 12 and 8
            // bytes mean tightly packed floats.
            glVertexAttribPointer(0, 3, GL_FLOAT, false, 3 * 4, 0);
            glBindBuffer(GL_ARRAY_BUFFER, mesh.texCoordBufferId);
            glVertexAttribPointer(1, 2, GL_FLOAT, false, 2 * 4, 0);
            glBindBuffer(GL_ARRAY_BUFFER, mesh.normalBufferId);
            glVertexAttribPointer(2, 3, GL_FLOAT, false, 3 * 4, 0);

            // Bind the index buffer
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, mesh.indexBufferId);

            // Enable the vertex attribute arrays
            glEnableVertexAttribArray(0);
            glEnableVertexAttribArray(1);
            glEnableVertexAttribArray(2);

            // Turn off culling if the texture uses fake lighting
            if (renderItem.texture.useFakeLighting) {
               // Culling is re-enabled at the end of each group, so the next group starts with
               // back faces culled again.
               glDisable(GL_CULL_FACE);
            }

            // Load the number of rows, shineDamper, and reflectivity into the shader
            GLES20.glUniform1f(shader.numberOfRowsLocation, renderItem.texture.numberOfRows);
            GLES20.glUniform1f(shader.shineDamperLocation, renderItem.texture.shineDamper);
            GLES20.glUniform1f(shader.reflectivityLocation, renderItem.texture.reflectivity);

            // Activate and bind the texture
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, renderItem.texture.textureID);

            // Get the list of entities associated with the current renderItem
            List<Entity> entityList = entityMap.get(renderItem);

            // Sort them by distance if sorting is enabled in the configuration
            if (LanternConfig.sortingEnabled) {
                Display.sortByDistance(entityList);
            }

            // Iterate through each entity in the list
            for (Entity entity : entityList) {
                // If the entity is within camera render distance
                if (entity.distanceToCamera < cameraRenderDistance)
                {
                    Vector3 position = entity.position;
                    float rotX = entity.rotationX;
                    float rotY = entity.rotationY;
                    float rotZ = entity.rotationZ;
                    float scale = entity.scale;

                    // Create a transformation matrix for the entity
                    float[] transformationMatrix = new float[16];
                    // Composed in this order: translate, rotate X, Y, Z, then scale. Reordering
                    // changes where and how the model appears.
                    Display.setIdentity(transformationMatrix);
                    Display.translate(position, transformationMatrix, transformationMatrix);
                    Display.rotate((float) Math.toRadians(rotX), new Vector3(1, 0, 0), transformationMatrix, transformationMatrix);
                    Display.rotate((float) Math.toRadians(rotY), new Vector3(0, 1, 0), transformationMatrix, transformationMatrix);
                    Display.rotate((float) Math.toRadians(rotZ), new Vector3(0, 0, 1), transformationMatrix, transformationMatrix);
                    Matrix.scaleM(transformationMatrix, 0, scale, scale, scale);

                    // Set the light's position and color
                    Light light = new Light(new Vector3(camera.position.x, entity.position.y + 20, camera.position.z), new Vector3(1, 1, 1));
                    shader.loadLight(light);
                    shader.loadLightColour(entity.texture);

                    // Load the transformation matrix and the texture offset into the shader.
                    shader.loadTransformationMatrix(transformationMatrix);
                    // Atlas offset: column = index % rows and row = index / rows (integer), each
                    // divided by rows. With rows 4 and index 6 this gives (0.5, 0.25).
                    shader.loadOffset(entity.textureIndex % entity.model.texture.numberOfRows / ((float) entity.model.texture.numberOfRows), entity.textureIndex / entity.model.texture.numberOfRows / ((float) entity.model.texture.numberOfRows));

                    // Utilize the user's color selection or the entity's color
                    if (LanternConfig.selectedColorIndex == -1) {
                        shader.loadLightColour(entity.texture);
                    } else {
                        Vector4 selectedColor = LanternConfig.colorPalette.get(LanternConfig.selectedColorIndex);
                        shader.loadLightColour(selectedColor);
                    }

                    // Drawing commands
                    glDrawElements(GL_TRIANGLES, renderItem.mesh.indexCount, GL_UNSIGNED_SHORT, 0);
                }
            }

            // Restores culling and disables the arrays so state does not leak into the next group
            // or other renderers.
            glEnable(GL_CULL_FACE);
            glCullFace(GL_BACK);
            glDisableVertexAttribArray(0);
            glDisableVertexAttribArray(1);
            glDisableVertexAttribArray(2);
        }
    }

    // Constructor
    public EntityRenderer(Context context, FeatherShader shader){
        this.shader = shader;
    }
}
