package app.render3;

import android.content.Context;

import app.display.Display;
import app.entity.Camera;
import app.entity.Entity;
import app.entity.Light;
import app.render.FeatherShader;
import app.render.Flyer;
import app.render.billboard.BillboardRenderer;
import app.render.config.DepthState;
import app.render.config.LanternConfig;
import app.render2.Frustum;
import app.render2.RenderItem;
import app.render2.Vector4;
import app.texture.TextureLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.opengl.GLES20.*;

/**
 * Renders the scene: each frame sortEntities moves the feathers and groups those in view by
 * RenderItem, then render draws the background billboards and the feathers.
 */
public class EntityRenderer {

    public final FeatherShader shader;
    public final app.render.EntityRenderer featherRenderer;
    public final BillboardRenderer billboardRenderer;
    /** Feathers to draw this frame, by RenderItem. */
    public final Map<RenderItem, List<Entity>> entities = new HashMap<>();
    /** Objects drawn as camera-facing quads this frame, by RenderItem. */
    public final Map<RenderItem, List<Entity>> billboards = new HashMap<>();

    public EntityRenderer(Context context, Camera camera, TextureLoader textureLoader) {
        this.shader = new FeatherShader(context, "Feather");
        this.featherRenderer = new app.render.EntityRenderer(context, shader);
        this.billboardRenderer = new BillboardRenderer(context);
    }

    public void setupProjectionMatrices(float[] projectionMatrix) {
        shader.start();
        shader.loadProjectionMatrix(projectionMatrix);
        shader.stop();
        billboardRenderer.shader.start();
        billboardRenderer.shader.loadProjectionMatrix(projectionMatrix);
        billboardRenderer.shader.stop();
    }

    /**
     * Moves the first LanternConfig.particleCount feathers and keeps those nearer than
     * renderDistance whose box is inside the frustum; objects become billboards and secondary objects feathers.
     */
    public void sortEntities(List<Light> lights, List<Entity> objects, List<Entity> secondaryObjects,
                             List<Flyer> feathers, Camera camera, Vector4 clipPlane, float renderDistance) {
        entities.clear();
        billboards.clear();
        for (int i = 0; i < Math.min(LanternConfig.particleCount, feathers.size()); i++) {
            Flyer feather = feathers.get(i);
            feather.updateFlight(camera);
            if (feather.distanceToCamera < renderDistance && Frustum.isBoxVisible(Display.worldBox(
                    feather.model.mesh.getMinBounds(), feather.model.mesh.getMaxBounds(), feather.position, feather.scale))) {
                add(entities, feather);
            }
        }
        for (Entity entity : secondaryObjects) {
            entity.computeDistanceTo(camera);
            add(entities, entity);
        }
        for (Entity entity : objects) {
            entity.computeDistanceTo(camera);
            add(billboards, entity);
        }
    }

    public static void add(Map<RenderItem, List<Entity>> map, Entity entity) {
        List<Entity> group = map.get(entity.model);
        if (group == null) {
            group = new ArrayList<>();
            map.put(entity.model, group);
        }
        group.add(entity);
    }

    // The background goes first with depth test off, then the feathers over it.
    public void render(List<Light> lights, Camera camera, Vector4 clipPlane, float renderDistance) {
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        billboardRenderer.render(billboards, camera, 0);
        shader.start();
        shader.loadViewMatrix(camera);
        featherRenderer.render(lights, camera, entities, renderDistance);
        shader.stop();
    }

    // Leaves no buffer, texture or depth state of this frame bound for the next pass.
    public void cleanUp() {
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
        DepthState.setDepthTest(true);
    }
}
