/*
 * Holds a follow camera's settings, its position, the entity it targets and three 4×4 matrices
 * stored as flat float arrays. updateProjectionMatrix fills the projection matrix from the
 * viewport size; the view and inverse view matrices are only stored here.
 */
package app.entity;

import app.render2.Vector3;

public class Camera {

    public float distance = 50;
    public float pitch = 0;
    public float yaw = 0;
    public float angleAroundTargetX = 30;
    public float angleAroundTarget = 0;
    public Vector3 position = new Vector3(0, 0, 0);
    public Entity target;
    public float zoomSpeed = 6;
    public float targetX;
    public float targetY;
    public float targetZ;
    /**
     * Only entries 0, 5, 10, 11, 14 and 15 are written by updateProjectionMatrix, so every other
     * entry depends on Java zero-filling the new array.
     */
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] inverseViewMatrix = new float[16];

    // Constructor
    public Camera(Entity target) {
        this.target = target;
    }

    // Update the projection matrix
    public void updateProjectionMatrix(int width, int height) {
        float aspectRatio = (float) width / (float) height;
        float fov = 25; // Field of view
        float near_plane = 1f;
        float far_plane = 700f;
        float y_scale;
        float x_scale;

        // Check to see if in portrait mode
        if (width < height) {
            y_scale = (float) (1f / Math.tan(Math.toRadians(fov)));
            x_scale = y_scale / aspectRatio;
        } else {
            // Landscape example: 1/tan(25°) ≈ 2.1445 becomes x_scale, and at 1920×1080 y_scale ≈
            // 2.1445 × 1.778 ≈ 3.81.
            x_scale = (float) (1f / Math.tan(Math.toRadians(fov)));
            y_scale = x_scale * aspectRatio;
        }

        projectionMatrix[0] = x_scale;
        projectionMatrix[5] = y_scale;
        // With near 1 and far 700 this gives 701 / -699 ≈ -1.0029, and entry 14 gives 1400 / -699
        // ≈ -2.003. Entry 11 of -1 copies -z into w for the perspective divide.
        projectionMatrix[10] = (far_plane + near_plane) / (near_plane - far_plane);
        projectionMatrix[11] = -1;
        projectionMatrix[14] = 2 * (far_plane * near_plane) / (near_plane - far_plane);
        projectionMatrix[15] = 0;
    }
}
