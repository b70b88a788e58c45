package app.wallpaper.ui;

import android.view.View;

import app.gallery.AppUtils;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Opens the developer page and logs the click. */
public class StoreLinkClickListener implements View.OnClickListener {
	public final StartActivity activity;

	public StoreLinkClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The page opens before the click is logged. Same behaviour as MoreAppsButtonListener and
		// AppsPageClickListener.
		AppUtils.openDeveloperPage(activity);
		StartActivity.logActivityEvent(activity, "SDAppsPage", "click");
	}
}
