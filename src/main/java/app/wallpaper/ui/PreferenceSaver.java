package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Saves changes to preferences.
 *
 */
public class PreferenceSaver
	implements Preference.OnPreferenceChangeListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound settings object.
	 *
	 * @param  settings  Settings object.
	 */
	public PreferenceSaver(WallpaperSettings settings) {
		// Stores the settings activity whose shared preferences receive every change.
		this.settings = settings;
	}

	/**
	 * Callback method that saves a preference's new value as a string under the preference's key
	 * in the shared preferences.
	 *
	 * @param  preference   Associated Preference object.
	 * @param  newValue     New value to be associated with this preference.
	 *
	 * @return Always returns {@code true} (apply the change).
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Every value is written as a string to the "lanterns3d" file in mode 0. apply() commits
		// asynchronously. Returning true also lets the preference keep the new value.
		final SharedPreferences.Editor editor = this.settings.getSharedPreferences("lanterns3d", 0).edit();
		editor.putString(preference.getKey(), newValue.toString());
		editor.apply();

		return true;
	}

}
