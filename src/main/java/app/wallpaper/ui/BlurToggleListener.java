/*
 * On each checked change, writes the new state as the boolean enableBlur into the preferences
 * passed in, then logs a "Blur" event carrying "true" or "false".
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Event listener for blur toggle click. */
public class BlurToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final StartActivity activity;
    public final SharedPreferences preferences;

    public BlurToggleListener(StartActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enableBlur", isChecked);
        // apply() makes the new value visible to in-process reads immediately; the disk write
        // happens later.
        editor.apply();
        StartActivity.logActivityEvent(activity, "Blur", "" + isChecked);
    }
}
