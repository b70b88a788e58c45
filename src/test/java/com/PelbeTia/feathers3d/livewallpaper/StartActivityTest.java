/*
 * Robolectric tests for the start page. open builds and resumes the activity and idles the main
 * looper so that posted work, such as ad and analytics calls, has run. grid measures and lays out
 * a RecyclerView inside a container so its view holders exist. Tests stage the host through Host
 * and the preferences before opening, then click views or menu items and check stored preferences,
 * logged analytics events, LanternConfig's palette and the intents the activity starts. Settings
 * cards appear only while this app's wallpaper is active, so tests of them call
 * Host.setLiveWallpaper first.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import static com.PelbeTia.feathers3d.livewallpaper.Host.app;
import static com.PelbeTia.feathers3d.livewallpaper.Host.prefs;
import static com.PelbeTia.feathers3d.livewallpaper.Host.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.render.config.LanternConfig;

import com.PelbeTia.feathers3d.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSeekBar;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static StartActivity open() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs work the activity posted during setup, such as loading ads and logging events,
        // before any check.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static RecyclerView grid(StartActivity activity, int container) {
        RecyclerView grid = activity.findViewById(container).findViewById(R.id.recycler_view);
        // Width exactly 1080, height at most 1920. Without this measure and layout the grid has no
        // view holders, and findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void startPageOpensWithItsThumbnails() {
        StartActivity activity = open();

        assertEquals("Feathers 3D", ((TextView) activity.findViewById(R.id.actionbar_textview)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.adFrameView)).getChildAt(0) instanceof AdView);
        // The test expects the banner load to be logged as failed.
        assertTrue(events().contains("custom_event SMART_BANNER_LOAD=false"));
        RecyclerView thumbnails = grid(activity, R.id.offlineBacks);
        // Nine thumbnails in three columns. Position 8, the last, must have a holder, so all of
        // them are laid out.
        assertEquals(9, thumbnails.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) thumbnails.getLayoutManager()).getSpanCount());
        assertNotNull(thumbnails.findViewHolderForAdapterPosition(8));
        assertNotNull(activity.findViewById(R.id.frame_layout_sdapp_start).findViewById(R.id.progressBarConnection));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void landscapeTabletShowsTheThumbnailsInOneRow() {
        // The xlarge-land qualifier gives nine columns, so all nine thumbnails share one row.
        assertEquals(9, ((GridLayoutManager) grid(open(), R.id.offlineBacks).getLayoutManager()).getSpanCount());
    }

    @Test
    public void choosingABackgroundStoresItAndOpensThePicker() {
        StartActivity activity = open();
        // Tapping thumbnail 4 stores "4" as the background theme, logs it and opens the live
        // wallpaper picker for this app's service. Idling lets the posted interstitial load report
        // its result.
        grid(activity, R.id.offlineBacks).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image_view).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("4", prefs().getString("backgroundTheme_key", null));
        assertTrue(events().contains("custom_event SetBackground=4"));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, PelbeTiaWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(events().contains("custom_event interstitialAD_LOAD=false"));
    }

    @Test
    public void pickerFallsBackToTheChooser() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // chooser action is registered, so the direct picker fails and the activity must fall back
        // to the chooser.
        shadowOf(app()).checkActivities(true);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), Host.resolveInfo("com.android.wallpaper.livepicker"));
        StartActivity activity = open();
        activity.showLiveWallpaperPicker();

        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cardsShowOnlyWhileThisWallpaperIsActive() throws Exception {
        // With no wallpaper set, the settings container stays empty.
        assertEquals(0, ((ViewGroup) open().findViewById(R.id.frame_layout_prefs)).getChildCount());

        Host.setLiveWallpaper(app().getPackageName());
        StartActivity activity = open();
        // With this app's wallpaper active, one card appears with six colours. No report is sent,
        // since the wallpaper is this app's own.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_layout_prefs)).getChildCount());
        assertEquals(6, grid(activity, R.id.offlineColors).getAdapter().getItemCount());
        assertFalse(events().toString().contains("SendWallpaperToServer"));
    }

    @Test
    public void controlsCardSavesCountSpeedAndBlur() throws Exception {
        Host.setLiveWallpaper(app().getPackageName());
        StartActivity activity = open();
        seek(activity.findViewById(R.id.seekBar_number), 250);
        assertEquals("250", prefs().getString("particlesnumber", null));

        SeekBar speed = activity.findViewById(R.id.seekBar_speed);
        // Progress 0 is stored as "1", so the stored speed never falls below 1; 30 is stored as
        // is.
        seek(speed, 0);
        assertEquals("1", prefs().getString("particlespeed_key", null));
        seek(speed, 30);
        assertEquals("30", prefs().getString("particlespeed_key", null));

        CheckBox blur = activity.findViewById(R.id.checkBox_blur);
        // Blur starts checked; one click stores false and logs the change.
        assertTrue(blur.isChecked());
        blur.performClick();
        assertFalse(prefs().getBoolean("enableBlur", true));
        assertTrue(events().contains("custom_event Blur=false"));
    }

    /**
     * Calls the listener's start and stop hooks around setProgress, as a drag would, so work done
     * in either hook runs.
     */
    static void seek(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = ((ShadowSeekBar) shadowOf(bar)).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void oldColourSettingIsMigratedOnce() throws Exception {
        Host.setLiveWallpaper(app().getPackageName());
        // The old single colour 2 must turn colorid_2 on and the other five off, and version
        // becomes 1005.
        prefs().edit().putString("particlecolor_key", "2").commit();
        open();
        for (int i = 0; i < 6; i++) assertEquals(i == 2, prefs().getBoolean("colorid_" + i, false));
        assertEquals(1005, prefs().getInt("version", 0));

        // Values changed before a second open must stay as stored: with version already set, the
        // old key is not migrated again.
        prefs().edit().putString("particlecolor_key", "-1").putBoolean("colorid_4", true).commit();
        open();
        assertFalse(prefs().getBoolean("colorid_0", true));
        assertTrue(prefs().getBoolean("colorid_4", false));
    }

    @Test
    public void allColoursWhenTheOldSettingWasAll() throws Exception {
        Host.setLiveWallpaper(app().getPackageName());
        // With no old colour key, all six colours are turned on and the palette holds six entries.
        open();
        for (int i = 0; i < 6; i++) assertTrue(prefs().getBoolean("colorid_" + i, false));
        assertEquals(6, LanternConfig.colorPalette.size());
    }

    @Test
    public void checkAndCircleKeepOneColourOn() throws Exception {
        Host.setLiveWallpaper(app().getPackageName());
        prefs().edit().putString("particlecolor_key", "3").commit();
        RecyclerView colours = grid(open(), R.id.offlineColors);

        // Colour 3 is on from the old setting, and its check mark keeps it on. The check on 0 adds
        // a second colour, and the circle on 0 turns it off again. The circle on 3, now the only
        // colour, leaves it on.
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_view_check).performClick();
        assertTrue(prefs().getBoolean("colorid_3", false));
        colours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_check).performClick();
        assertTrue(prefs().getBoolean("colorid_0", false));
        assertEquals(2, LanternConfig.colorPalette.size());
        colours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view).performClick();
        assertFalse(prefs().getBoolean("colorid_0", true));
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_view).performClick();
        assertTrue(prefs().getBoolean("colorid_3", false));
        assertEquals(1, LanternConfig.colorPalette.size());
    }

    @Test
    public void menuRatesSharesAndOpensSettings() {
        StartActivity activity = open();
        // Without a store app, the rate item opens the web address of the app's store page.
        shadowOf(activity).clickMenuItem(R.id.rate_menu_item);
        assertEquals("https://play.google.com/store/apps/details?id=com.PelbeTia.feathers3d",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.share_menu_item);
        // Sharing wraps a send intent in a chooser, and the shared text begins with the same store
        // address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("https://play.google.com/store/apps/details?id=com.PelbeTia.feathers3d"));

        shadowOf(activity).clickMenuItem(R.id.settings_menu_item);
        // Settings is started for a result; idling afterwards lets the interstitial load log its
        // event.
        assertEquals(WallpaperSettings.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertTrue(events().contains("custom_event interstitialAD_LOAD=false"));
    }

    @Test
    public void rateUsesTheStoreAppWhenThereIsOne() {
        // Once a store app resolves the market URI, rate targets that app's package with the same
        // URI.
        Host.installStoreApp("market://details?id=com.PelbeTia.feathers3d");
        StartActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.rate_menu_item);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals("market://details?id=com.PelbeTia.feathers3d", rate.getDataString());
    }

    @Test
    public void anotherPackagesWallpaperIsReportedAndLogged() throws Exception {
        Host.setLiveWallpaper("com.other.wallpapers");
        StartActivity activity = open();

        // Another package's wallpaper gets no settings card and is logged with that package's
        // name.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.frame_layout_prefs)).getChildCount());
        assertTrue(events().contains("custom_event SendWallpaperToServer=com.other.wallpapers"));
        int reports = events().size();
        // Returning from request code 2 logs at least one more event.
        activity.onActivityResult(2, 0, null);
        assertTrue(events().size() > reports);
    }

    @Test
    public void developerButtonsOpenTheDeveloperPage() {
        StartActivity activity = open();
        // Each of the three buttons opens the developer page on the web and logs one click event,
        // three in all.
        for (int button : new int[] {R.id.pelbetia_button, R.id.more_pelbetia_button, R.id.gallerySDcard}) {
            activity.findViewById(button).performClick();
            assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev", shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertEquals(3, events().stream().filter("custom_event SDAppsPage=click"::equals).count());

        // With a store app for the developer URI, the same button opens that app's package
        // instead.
        Host.installStoreApp("market://developer?id=ExampleDev");
        activity.findViewById(R.id.pelbetia_button).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
