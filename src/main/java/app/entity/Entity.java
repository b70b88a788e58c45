/*
 * Stores one placed model instance: its shared render item, atlas index, position, Euler rotations
 * in degrees, uniform scale and colour. It also caches a distance to the camera, which
 * computeDistanceTo refreshes.
 */
package app.entity;

import app.render2.RenderItem;
import app.render2.Vector3;
import app.render2.Vector4;

public class Entity {

    public RenderItem model;
    public Vector4 texture;
    public Vector3 position;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scale;
    /**
     * Stale until computeDistanceTo runs, so callers must refresh it after either the entity or
     * the camera moves.
     */
    public float distanceToCamera;
    public int textureIndex = 0;

    // Constructor
    public Entity(RenderItem renderItem, int textureIndex, Vector3 position, float rotationX, float rotationY, float rotationZ, float scale, Vector4 colour){
        this.textureIndex = textureIndex;
        this.model = renderItem;
        // Keeps the caller's Vector3 itself, so move changes that same object.
        this.position = position;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.scale = scale;
        this.texture = colour;
    }

    // Compute and store distance to the camera
    public void computeDistanceTo(Camera camera) {
        float dx = this.position.x - camera.position.x;
        float dy = this.position.y - camera.position.y;
        float dz = this.position.z - camera.position.z;
        // Straight-line distance; for example, offsets of 3, 4 and 0 give 5.
        this.distanceToCamera = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // Move the entity a specified amount
    public void move(float dX, float dY, float dZ) {
        position.x += dX;
        position.y += dY;
        position.z += dZ;
    }

}
