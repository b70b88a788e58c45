/*
 * Turns three AdListener callbacks into logged events: load failure and load success share the
 * SMART_BANNER_LOAD name with "false" and "true", and leaving the app logs SMART_BANNER "click".
 * The failure code is not logged.
 */
package app.wallpaper.ui;

import com.PelbeTia.feathers3d.livewallpaper.StartActivity;
import com.google.android.gms.ads.AdListener;

/**Event listener for Admob Smartbanner events: fail, click and successful load.*/
public class BannerAdListener extends AdListener {
	public final StartActivity activity;

	public BannerAdListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int i) {
		StartActivity.logActivityEvent(activity, "SMART_BANNER_LOAD", "false");
	}

	@Override
	public void onAdLeftApplication() {
		StartActivity.logActivityEvent(activity, "SMART_BANNER", "click");
	}

	@Override
	public void onAdLoaded() {
		StartActivity.logActivityEvent(activity, "SMART_BANNER_LOAD", "true");
	}
}
