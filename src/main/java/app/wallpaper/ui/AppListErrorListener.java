package app.wallpaper.ui;

import android.view.View;
import android.widget.ProgressBar;

import app.gallery.AppUtils;
import app.async.l;
import app.async.n;
import app.async.o;
import app.async.s;
import app.async.u;
import app.async.v;
import app.async.w;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Error listener for the app list request. */
public class AppListErrorListener implements s.a_2 {
	public final ProgressBar progressBar;

	public AppListErrorListener(StartActivity activity, ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void a(final w error) {
		// The progress bar is hidden for every error. Each listed type below calls onNoUpdate, and
		// any other type only hides the bar.
		error.printStackTrace();

		// Always hide the progress indicator.
		progressBar.setVisibility(View.INVISIBLE);

		if ((error instanceof n) || (error instanceof v)) {
			error.getMessage();
			AppUtils.onNoUpdate();

		}
		if (error instanceof u) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof l) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof o) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof b.b.b.a_2) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
	}
}
