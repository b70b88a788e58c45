/*
 * Queued renderer; on replay it calls engine.setRenderer, which installs the renderer on the new
 * view and pauses it at once if the engine is not visible.
 */
package app.wallpaper.ui;

import android.opengl.GLSurfaceView;

public class RendererTask implements Runnable {
    public final GLSurfaceView.Renderer renderer;
    public final GLWallpaperService.GLEngine engine;

    public RendererTask(GLWallpaperService.GLEngine engine, GLSurfaceView.Renderer renderer) {
        this.engine = engine;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        engine.setRenderer(renderer);
    }
}
