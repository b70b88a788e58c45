/*
 * Queued visibility change; on replay it resumes the engine's view when visible and pauses it
 * otherwise, calling glView directly, so it must only run after the view exists.
 */
package app.wallpaper.ui;

public class VisibilityTask implements Runnable {
    public final boolean visible;
    public final GLWallpaperService.GLEngine engine;

    public VisibilityTask(GLWallpaperService.GLEngine engine, boolean visible) {
        this.engine = engine;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            engine.glView.onResume();
        } else {
            engine.glView.onPause();
        }
    }
}
