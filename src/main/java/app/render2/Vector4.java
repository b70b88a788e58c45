/*
 * Mutable four-component float vector; isBoxVisible reads x, y, z as a cube centre and w as its
 * half-edge.
 */
package app.render2;

public class Vector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public Vector4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Vector4() { }
}
