/*
 * Robolectric tests that open the wallpaper settings activity and drive its preference list the
 * way a user would, then check the shared preferences and the events read through Host's prefs()
 * and events(), and the intents the activity started. Each helper idles the main looper after
 * acting, so posted work has finished before any assertion runs. chooseInDialog must follow a
 * click that opened a list dialog, since it acts on the latest dialog shown.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import static com.PelbeTia.feathers3d.livewallpaper.Host.prefs;
import static com.PelbeTia.feathers3d.livewallpaper.Host.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import com.PelbeTia.feathers3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    /**
     * setup() takes the activity through its start-up lifecycle, and idling the main looper then
     * runs work posted during start-up, so the title, result code and start-up events can be
     * checked straight away.
     */
    static WallpaperSettings open() {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** Clicks the preference at this position of the list, as the user does. */
    static void click(WallpaperSettings settings, int position) {
        ListView list = settings.getListView();
        // getView builds a fresh row for the position, and the position doubles as the row id; the
        // list passes the click on to the preference at that position, as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The item is clicked with a null view, by index alone, in whichever dialog was shown last.
     */
    static void chooseInDialog(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsScreenOpensWithItsPreferences() {
        WallpaperSettings settings = open();

        assertEquals("Settings", ((TextView) settings.findViewById(R.id.actionbar_textview)).getText().toString());
        PreferenceScreen root = settings.getPreferenceScreen();
        // Eleven top-level preferences fill positions 0 to 10, the positions the click helper uses
        // throughout these tests.
        assertEquals(11, root.getPreferenceCount());
        assertEquals("setContrast", root.getPreference(0).getKey());
        assertEquals("lanterns3d", settings.getPreferenceManager().getSharedPreferencesName());
        // The OK result is already set when the screen opens, before the user touches anything.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(events().contains("custom_event SMART_BANNER_LOAD=false"));
    }

    @Test
    public void eachPreferenceWritesItsKey() {
        WallpaperSettings settings = open();
        SharedPreferences prefs = prefs();
        click(settings, 0);
        // The stored value is the entry's value, not its index: choosing index 6 saves "7".
        chooseInDialog(6);
        assertEquals("7", prefs.getString("setContrast", null));
        // Indexed by list position, with null where the row is not a check box; only positions 2,
        // 3 and 5 are toggled.
        String[] checkBoxes = {null, null, "Use_Gyro", "doubleTap", null, "energySafe"};
        for (int position : new int[] {2, 3, 5}) {
            boolean before = prefs.getBoolean(checkBoxes[position], true);
            click(settings, position);
            // Passing the old value as the default makes a key that was never written fail the
            // check, instead of passing by accident.
            assertEquals(!before, prefs.getBoolean(checkBoxes[position], before));
        }
        click(settings, 4);
        chooseInDialog(4);
        assertEquals("60", prefs.getString("fps_key", null));

        // The setFPS event is checked only after this second click on the frame-rate row, and it
        // carries the 60 saved by the earlier choice.
        click(settings, 4);
        assertTrue(events().contains("custom_event setFPS=60"));
    }

    @Test
    public void addOnsShareRateAndOpenPages() {
        WallpaperSettings settings = open();
        click(settings, 7);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text begins with
        // the store page link.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("https://play.google.com/store/apps/details?id=com.PelbeTia.feathers3d"));
        click(settings, 8);
        assertEquals("market://details?id=com.PelbeTia.feathers3d", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, 9);
        assertEquals(settings.getString(R.string.social), shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, 10);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev", shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(events().containsAll(java.util.Arrays.asList("custom_event shareApp=true", "custom_event rateApp=true", "custom_event facebook=subscribe")));
    }

    @Test
    public void rateWithoutAStoreAppOpensTheWebPage() {
        WallpaperSettings settings = open();
        String page = "https://play.google.com/store/apps/details?id=com.PelbeTia.feathers3d";
        // Only the web page is given a handler. With checkActivities on, starting an intent that
        // nothing resolves fails, so the market: link cannot open and the test expects the web
        // page instead.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), Host.resolveInfo("com.example.browser"));
        shadowOf(settings.getApplication()).checkActivities(true);
        click(settings, 8);
        assertEquals(page, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeGoesBack() {
        WallpaperSettings settings = open();
        // The home button in the action bar finishes the activity.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }
}
