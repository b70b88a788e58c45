package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import app.gallery.AppUtils;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Opens the store page of this app so that the user can rate it.
 *
 */
public class RateAppListener
	implements Preference.OnPreferenceClickListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings  Settings activity.
	 */
	public RateAppListener(WallpaperSettings settings) {
		// Stores the settings activity used to start the store intent and to log the event.
		this.settings = settings;
	}

	/**
	 * Callback method triggered when the "rate app" preference has been clicked. Opens the
	 * market page of this app and logs the event.
	 *
	 * @param  preference  The rate app preference that has been clicked.
	 *
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// The market: scheme is handled by the installed store app. If no app handles it,
		// AppUtils.rateApp opens the same page as a web URL.
		final String url = new StringBuilder("market://details?id=")
			.append(this.settings.getPackageName())
			.toString();

		try {
			this.settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException notFound) {
			AppUtils.rateApp(this.settings);
		}

		WallpaperSettings.logCustomEventFor(this.settings, "rateApp", "true");

		return false;
	}

}
