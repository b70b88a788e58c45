/*
 * Handles double taps on the wallpaper. When the engine reports double tap as enabled, it opens
 * StartActivity from the renderer's context. If no such activity is found, it opens the system
 * live wallpaper chooser through the engine's service instead, and only prints the error if that
 * is missing too.
 */
package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.PelbeTia.feathers3d.livewallpaper.PelbeTiaWallpaperService;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

public class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PelbeTiaWallpaperService.WallpaperEngine engine;

    public WallpaperGestureListener(PelbeTiaWallpaperService.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (PelbeTiaWallpaperService.WallpaperEngine.isDoubleTapEnabled(engine)) {
            try {
                Intent startIntent = new Intent().setClass(engine.renderer.context, StartActivity.class);
                // NEW_TASK lets the activity start from a context that is not itself an Activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                engine.renderer.context.startActivity(startIntent);
            } catch (ActivityNotFoundException notFound) {
                try {
                    Intent chooserIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    engine.service.startActivity(chooserIntent);
                } catch (ActivityNotFoundException chooserNotFound) {
                    chooserNotFound.printStackTrace();
                }
            }
        }
        // Returns true even when double tap is disabled or both starts failed, so every double tap
        // counts as handled.
        return true;
    }
}
