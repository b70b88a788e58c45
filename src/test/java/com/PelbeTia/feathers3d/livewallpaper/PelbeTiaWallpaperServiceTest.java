package com.PelbeTia.feathers3d.livewallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import app.render2.Frustum;
import app.wallpaper.ui.FeatherRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PelbeTiaWallpaperServiceTest {

    @Test
    public void engineDrawsAFrame() {
        PelbeTiaWallpaperService service = Robolectric.buildService(PelbeTiaWallpaperService.class).create().get();
        PelbeTiaWallpaperService.WallpaperEngine engine = (PelbeTiaWallpaperService.WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 1080, 1920);

        FeatherRenderer renderer = engine.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        float[] view = renderer.camera.viewMatrix.clone();
        renderer.onDrawFrame(null);

        assertFalse(java.util.Arrays.equals(view, renderer.camera.viewMatrix));
        assertNotEquals(0f, Frustum.planes[4][3], 0f);
        assertTrue(renderer.sceneRenderer.billboards.containsKey(renderer.groupBackground));
    }
}
