/*
 * Deferred call that, on replay, passes the stored EGL client version to the engine's
 * setEglContextVersion once its GL view exists.
 */
package app.wallpaper.ui;

public class EglVersionTask implements Runnable {
    public final int version;
    public final GLWallpaperService.GLEngine engine;

    public EglVersionTask(GLWallpaperService.GLEngine engine, int version) {
        this.engine = engine;
        this.version = version;
    }

    @Override
    public void run() {
        engine.setEglContextVersion(version);
    }
}
