package app.wallpaper.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/** A GLSurfaceView that draws into the surface of its wallpaper engine. */
public class GLView extends GLSurfaceView {

    public final GLWallpaperService.GLEngine engine;

    public GLView(final GLWallpaperService.GLEngine engine, final Context context) {
        super(context);
        this.engine = engine;
    }

    /**
     * Each holder lookup made by GLSurfaceView returns the engine's surface holder, not the view's
     * own; only the lookup GLSurfaceView's constructor makes, before engine is set, gets the view's.
     */
    @Override
    public SurfaceHolder getHolder() {
        return engine == null ? super.getHolder() : engine.getSurfaceHolder();
    }
}
