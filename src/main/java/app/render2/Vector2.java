/*
 * Mutable two-component float vector with public fields.
 */
package app.render2;

public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2() {
    }
}
