/*
 * Runnable that calls scheduleFrame on the wallpaper engine given at construction, and does
 * nothing else.
 */
package app.wallpaper.ui;

import com.PelbeTia.feathers3d.livewallpaper.PelbeTiaWallpaperService;

public class WallpaperEngineTask implements Runnable {
    public final PelbeTiaWallpaperService.WallpaperEngine engine;

    public WallpaperEngineTask(PelbeTiaWallpaperService.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.scheduleFrame();
    }
}
