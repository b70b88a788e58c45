/*
 * Holder with a fixed width and scale, a mutable index, and a count that starts at zero.
 */
package app.async;

public class ScaledPoint {
    public int index;
    public final int width;
    public final float scale;
    public int count;

    public ScaledPoint(int index, int width, float scale) {
        this.index = index;
        this.width = width;
        this.scale = scale;
    }
}
