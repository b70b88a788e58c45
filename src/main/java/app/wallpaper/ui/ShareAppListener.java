package app.wallpaper.ui;

import android.content.Intent;
import android.preference.Preference;

import app.gallery.AppUtils;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Shares a store link to this app through a chooser and logs the share.
 */
public class ShareAppListener
	implements Preference.OnPreferenceClickListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings  Settings activity.
	 */
	public ShareAppListener(WallpaperSettings settings) {
		this.settings = settings;
	}

	/**
	 * Callback method triggered when the "share app" preference has been clicked. Sends a store
	 * link to this app through an ACTION_SEND intent.
	 *
	 * A Chooser is used so that the user can pick the target app.
	 *
	 * @param  preference  The shared app preference that has been clicked.
	 *
	 * @return Always returns {@code false}.
	 *
	 * @see WallpaperSettings#startActivity
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		final Intent shareIntent = new Intent();

		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		// The referrer parameters are percent-encoded (%3D is "=", %26 is "&") so that they stay
		// inside the single referrer query value.
		final String url = new StringBuilder("https://play.google.com/store/apps/details?id=")
			.append(this.settings.getPackageName())
			.append("&referrer=utm_source%3D")
			.append(AppUtils.getAppName())
			.append("%26utm_medium%3Dshare")
			.toString();

		shareIntent.putExtra(Intent.EXTRA_TEXT, url);

		// The chooser lets the user pick a target app each time rather than a saved default.
		this.settings.startActivity(Intent.createChooser(shareIntent, "Share"));

		WallpaperSettings.logCustomEventFor(this.settings, "shareApp", "true");

		return false;
	}

}
