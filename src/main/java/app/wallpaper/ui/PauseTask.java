/*
 * Queued pause; on replay it calls engine.pause(), which then finds the view and pauses it.
 */
package app.wallpaper.ui;

public class PauseTask implements Runnable {
    public final GLWallpaperService.GLEngine engine;

    public PauseTask(GLWallpaperService.GLEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.pause();
    }
}
