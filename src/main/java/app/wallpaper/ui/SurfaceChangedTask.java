/*
 * Holds a surface change that arrived before the GL view existed, keeping the holder, pixel
 * format, width and height as received.
 */
package app.wallpaper.ui;

import android.view.SurfaceHolder;

public class SurfaceChangedTask implements Runnable {
    public final SurfaceHolder holder;
    public final int format;
    public final int width;
    public final int height;
    public final GLWallpaperService.GLEngine engine;

    public SurfaceChangedTask(GLWallpaperService.GLEngine engine, SurfaceHolder holder, int format, int width, int height) {
        this.engine = engine;
        this.holder = holder;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Replays through the engine's onSurfaceChanged, which takes the lock again and now
        // forwards these values to the view.
        engine.onSurfaceChanged(holder, format, width, height);
    }
}
