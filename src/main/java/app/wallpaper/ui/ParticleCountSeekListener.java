/*
 * Tracks the seek bar position on every change and saves it only when the touch ends, as a decimal
 * string under particlesnumber, so dragging causes one preference write rather than one per step.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

public class ParticleCountSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SharedPreferences preferences;
    public int progress;

    public ParticleCountSeekListener(StartActivity activity, SharedPreferences preferences) {
        this.preferences = preferences;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, whether or not it came from the user.
        this.progress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SharedPreferences.Editor editor = preferences.edit();
        // Writes the last tracked value, e.g. 25 becomes "25"; a touch that ends before any change
        // writes the initial 0.
        editor.putString("particlesnumber", new StringBuilder("").append(this.progress).toString());
        editor.apply();
    }
}
