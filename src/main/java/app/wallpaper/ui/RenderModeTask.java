/*
 * Queued render mode; on replay it calls engine.setRenderMode, which applies the stored mode to
 * the now-existing view.
 */
package app.wallpaper.ui;

public class RenderModeTask implements Runnable {
    public final int mode;
    public final GLWallpaperService.GLEngine engine;

    public RenderModeTask(GLWallpaperService.GLEngine engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public void run() {
        engine.setRenderMode(mode);
    }
}
