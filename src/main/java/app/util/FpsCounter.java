package app.util;

import android.util.Log;

/**
 * Counts frames and, each second, keeps the rate of the second before; logs it while debug is on.
 */
public class FpsCounter {

    public int frames;
    public int fps;
    public long secondStart = System.nanoTime();

    public void countFrame(boolean debug) {
        frames++;
        long now = System.nanoTime();
        if (now - secondStart >= 1000000000L) {
            fps = frames;
            frames = 0;
            secondStart = now;
            if (debug) Log.d("FpsCounter", "fps: " + fps);
        }
    }
}
