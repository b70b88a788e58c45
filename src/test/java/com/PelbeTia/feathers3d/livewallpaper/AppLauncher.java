/*
 * Drives the app once under Robolectric and prints each screen instead of asserting. It shows the
 * start page with its thumbnails, app cards and stored preferences, then the settings screen
 * reached through the menu with each preference's title and key, then three wallpaper frames. The
 * catalog server starts first so the start page's requests get answers, and it is stopped at the
 * end. The sleeps give background work real time to run, and idling the main looper then runs the
 * callbacks that work posted.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.fbo.PostProcessing;
import catalog.CatalogServer;
import app.wallpaper.ui.FeatherRenderer;

import com.PelbeTia.feathers3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as the README says: not part of the default test run. Starts the
 * catalog server stand-in, opens the start page, then the settings from its menu, then runs the wallpaper engine for a few frames,
 * doing the GL thread's part, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        CatalogServer catalog = CatalogServer.start(java.nio.file.Paths.get("target", "catalog", "installs.log"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The page's network work runs off the main thread; this pause lets it answer before the
        // looper runs its results.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        System.out.println("== Start page: " + ((TextView) start.findViewById(R.id.actionbar_textview)).getText());
        RecyclerView thumbnails = start.findViewById(R.id.offlineBacks).findViewById(R.id.recycler_view);
        System.out.println("   background thumbnails: " + thumbnails.getAdapter().getItemCount());
        RecyclerView apps = start.findViewById(R.id.frame_layout_sdapp_start).findViewById(R.id.recycler_view);
        // The adapter stays null when no app list was loaded, which prints "none listed".
        System.out.println("   other apps: " + (apps.getAdapter() == null ? "none listed" : apps.getAdapter().getItemCount() + " cards"));
        System.out.println("   lanterns3d: " + start.getSharedPreferences("lanterns3d", 0).getAll());

        shadowOf(start).clickMenuItem(R.id.settings_menu_item);
        // Robolectric records started activities instead of launching them, so the settings
        // activity is built from the recorded intent.
        Intent settingsIntent = shadowOf(start).getNextStartedActivity();
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class, settingsIntent).setup().get();
        System.out.println("== " + ((TextView) settings.findViewById(R.id.actionbar_textview)).getText());
        PreferenceScreen root = settings.getPreferenceScreen();
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            Preference preference = root.getPreference(i);
            System.out.println("   " + preference.getTitle() + (preference.getKey() == null ? "" : " [" + preference.getKey() + "]"));
        }

        PelbeTiaWallpaperService.WallpaperEngine engine = PelbeTiaWallpaperServiceTest.startEngine(1080, 1920);
        engine.onVisibilityChanged(true);
        FeatherRenderer renderer = engine.renderer;
        System.out.println("== Wallpaper, " + renderer.feathers.size() + " feathers made, " + engine.service.fps + " fps");
        for (int frame = 1; frame <= 3; frame++) {
            // The pause lets real time pass between frames, so any frame code that uses elapsed
            // time sees a nonzero interval.
            Thread.sleep(40);
            renderer.onDrawFrame(null);
            System.out.printf("   frame %d: camera at (%.1f, %.1f, %.1f), %d feathers in view, %d post-processing passes%n",
                    frame, renderer.camera.position.x, renderer.camera.position.y, renderer.camera.position.z,
                    PelbeTiaWallpaperServiceTest.drawn(renderer), PostProcessing.passCount);
        }
        engine.onDestroy();
        catalog.stop();
    }
}
