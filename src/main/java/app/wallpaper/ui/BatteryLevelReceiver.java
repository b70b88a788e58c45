/*
 * Receives a broadcast, reads its "level" int extra and hands it, with the engine given at
 * construction, to the engine's static applyFrameRate.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;

import app.gallery.ReceiverRegistrar;
import com.PelbeTia.feathers3d.livewallpaper.PelbeTiaWallpaperService;

public class BatteryLevelReceiver extends ReceiverRegistrar {
    public final PelbeTiaWallpaperService.WallpaperEngine engine;

    public BatteryLevelReceiver(PelbeTiaWallpaperService.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without a "level" extra yields 0.
        int level = intent.getIntExtra("level", 0);
        PelbeTiaWallpaperService.WallpaperEngine.applyFrameRate(this.engine, level);
    }
}
