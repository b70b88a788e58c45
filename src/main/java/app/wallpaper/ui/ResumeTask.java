/*
 * Queued resume; on replay it calls engine.resume(), which then finds the view and resumes it.
 */
package app.wallpaper.ui;

public class ResumeTask implements Runnable {
    public final GLWallpaperService.GLEngine engine;

    public ResumeTask(GLWallpaperService.GLEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.resume();
    }
}
