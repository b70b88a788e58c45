/*
 * Saves the tapped grid position as the background theme in the "lanterns3d" private preferences,
 * logs a SetBackground event with that position, then opens the wallpaper picker.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.gallery.OfflineGridAdapter;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Event listener for 'select background' click. */
public class BackgroundSelectListener implements OfflineGridAdapter.OnOfflineItemClickListener {
	public final StartActivity activity;

	public BackgroundSelectListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		System.out.println("Selected background: " + position);
		SharedPreferences bSettings = activity.getSharedPreferences(
				"lanterns3d", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bSettings.edit();
		// The position is stored as a decimal string, e.g. position 3 becomes "3", so readers of
		// backgroundTheme_key must parse it.
		editor.putString("backgroundTheme_key", "" + position);
		// apply() updates the in-memory preferences at once and writes to disk later, so the
		// picker opened below already sees the new value.
		editor.apply();

		StartActivity.logActivityEvent(activity, "SetBackground", "" + position);

		StartActivity.openWallpaperPicker(activity);
	}
}
