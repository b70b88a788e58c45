package com.PelbeTia.feathers3d.livewallpaper;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.PelbeTia.feathers3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    @Test
    public void settingsScreenOpensWithItsPreferences() {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();

        assertEquals("Settings", ((TextView) settings.findViewById(R.id.actionbar_textview)).getText().toString());
        PreferenceScreen root = settings.getPreferenceScreen();
        assertEquals(11, root.getPreferenceCount());
        assertEquals("setContrast", root.getPreference(0).getKey());
        assertEquals("lanterns3d", settings.getPreferenceManager().getSharedPreferencesName());
    }
}
