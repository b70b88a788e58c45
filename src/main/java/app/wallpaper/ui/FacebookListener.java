package app.wallpaper.ui;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.PelbeTia.feathers3d.R;
import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;

/**
 * Provides a click handler for the Facebook preference.
 */
public class FacebookListener
	implements Preference.OnPreferenceClickListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings  Settings activity.
	 */
	public FacebookListener(WallpaperSettings settings) {
		// Stores the settings activity used to read the link resource and start the intent.
		this.settings = settings;
	}

	/**
	 * Opens the social page link and logs the subscription event.
	 *
	 * @param  preference  The preference that has been clicked.
	 *
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// The target link comes from the R.string.social resource. The event is logged only after
		// startActivity returns.
		this.settings.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse(this.settings.getString(R.string.social))));

		WallpaperSettings.logCustomEventFor(this.settings, "facebook", "subscribe");

		return false;
	}

}
