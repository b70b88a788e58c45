/*
 * Tracks the seek bar position on every change and saves it when the touch ends, under
 * particlespeed_key as a decimal string, raising any value below 1 to 1.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

public class ParticleSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SharedPreferences preferences;
    public int speed;

    public ParticleSpeedSeekListener(StartActivity activity, SharedPreferences preferences) {
        this.preferences = preferences;
        this.speed = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.speed = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = speed;
        // Clamp to at least 1: a tracked 0 is saved as "1", while 7 is saved as "7".
        if (i < 1) {
            i = 1;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as a string, so readers must parse it.
        editor.putString("particlespeed_key", "" + i);
        editor.apply();
    }
}
