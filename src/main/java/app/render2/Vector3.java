/*
 * Mutable three-component float vector with public fields, a component-wise difference and
 * in-place scaling.
 */
package app.render2;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    /**
     * Integer literals such as new Vector3(10000, 10000, 10000) in Mesh pick this overload.
     */
    public Vector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3() {
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }


    public void scale(float v) {
        this.x *= v;
        this.y *= v;
        this.z *= v;
    }
}
