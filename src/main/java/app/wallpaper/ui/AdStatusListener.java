package app.wallpaper.ui;

import com.PelbeTia.feathers3d.livewallpaper.WallpaperSettings;
import com.google.android.gms.ads.AdListener;

/**
 * Tracks the loading status of the ad banner.
 *
 */
public class AdStatusListener
	extends AdListener {

	/** Object associated with the engine's settings. */
	public final WallpaperSettings settings;

	/**
	 * Initializes the bound Settings activity.
	 *
	 * @param  settings  Settings activity.
	 */
	public AdStatusListener(WallpaperSettings settings) {
		// Stores the settings activity that each ad event is logged against.
		super();
		this.settings = settings;
	}

	/**
	 * The error code is dropped; failure is logged only as "false" under the same event as a
	 * successful load.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		WallpaperSettings.logCustomEventFor(this.settings, "SMART_BANNER_LOAD", "false");
	}

	/**
	 * Logged as a click under a separate event name from the load results.
	 */
	@Override
	public void onAdLeftApplication() {
		WallpaperSettings.logCustomEventFor(this.settings, "SMART_BANNER", "click");
	}

	@Override
	public void onAdLoaded() {
		WallpaperSettings.logCustomEventFor(this.settings, "SMART_BANNER_LOAD", "true");
	}

}
