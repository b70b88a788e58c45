/*
 * Turns three AdListener callbacks for the interstitial ad into logged events: load failure and
 * success share interstitialAD_LOAD with "false" and "true", and leaving the app logs
 * interstitialAD "click". The failure code is not logged.
 */
package app.wallpaper.ui;

import com.PelbeTia.feathers3d.livewallpaper.StartActivity;
import com.google.android.gms.ads.AdListener;

/** Event listener for Admob Interstitial Ad events: fail, click and successful load. */
public class InterstitialAdListener extends AdListener {
	public final StartActivity activity;

	public InterstitialAdListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int i) {
		StartActivity.logActivityEvent(activity, "interstitialAD_LOAD", "false");
	}

	@Override
	public void onAdLeftApplication() {
		StartActivity.logActivityEvent(activity, "interstitialAD", "click");
	}

	@Override
	public void onAdLoaded() {
		StartActivity.logActivityEvent(activity, "interstitialAD_LOAD", "true");
	}
}
