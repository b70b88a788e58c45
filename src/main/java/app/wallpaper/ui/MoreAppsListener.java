package app.wallpaper.ui;

import android.preference.Preference;

import app.gallery.AppUtils;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Opens the developer page when its preference is clicked.
 *
 */
public class MoreAppsListener
	implements Preference.OnPreferenceClickListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings  Settings activity.
	 */
	public MoreAppsListener(WallpaperSettings settings) {
		// Stores the settings activity used as the context for opening the developer page.
		this.settings = settings;
	}

	/**
	 * Opens the developer page.
	 *
	 * @param  preference  The preference that has been clicked.
	 *
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		AppUtils.openDeveloperPage(this.settings);

		// Returns false so that the preference's default click handling still runs.
		return false;
	}

}
