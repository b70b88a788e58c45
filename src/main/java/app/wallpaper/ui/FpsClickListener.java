package app.wallpaper.ui;

import android.preference.ListPreference;
import android.preference.Preference;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Logs the selected FPS value when the FPS preference is clicked.
 *
 */
public class FpsClickListener
	implements Preference.OnPreferenceClickListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;
	/** FPS list preference object. */
	public final ListPreference fpsPreference;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings       Settings activity.
	 * @param  fpsPreference  FPS preference object.
	 */
	public FpsClickListener(WallpaperSettings settings, ListPreference fpsPreference) {
		// Stores the settings activity used for logging and the list preference whose value is
		// read on each click.
		this.settings = settings;
		this.fpsPreference = fpsPreference;
	}

	/**
	 * Callback method triggered when the "fpsPreference" has been clicked.
	 *
	 * @param  preference  The preference item that has been clicked.
	 *
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Reads the value currently stored, not one chosen in the dialog this click opens.
		final String v = new StringBuilder("")
			.append(this.fpsPreference.getValue())
			.toString();

		WallpaperSettings.logCustomEventFor(this.settings, "setFPS", v);

		// Returning false leaves the click unconsumed, so the list dialog still opens.
		return false;
	}

}
