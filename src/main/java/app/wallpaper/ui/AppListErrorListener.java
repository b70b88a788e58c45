/*
 * Handles a failed app list request: prints the stack trace, hides the progress bar, and calls
 * AppUtils.onNoUpdate when the Volley error is one of the listed types. An error of any other type
 * only gets the stack trace and the hidden bar.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.ProgressBar;

import app.gallery.AppUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Error listener for the app list request. */
public class AppListErrorListener implements Response.ErrorListener {
	public final ProgressBar progressBar;

	public AppListErrorListener(StartActivity activity, ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		error.printStackTrace();

		// Always hide the progress indicator.
		progressBar.setVisibility(View.INVISIBLE);

		// These are separate if statements rather than an else-if chain, so an error whose class
		// matches more than one check, such as a NoConnectionError (a Volley subclass of
		// NetworkError), reaches onNoUpdate once for each match.
		if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
			error.getMessage();
			AppUtils.onNoUpdate();

		}
		if (error instanceof AuthFailureError) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof ServerError) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof NetworkError) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
		if (error instanceof ParseError) {
			error.getMessage();
			AppUtils.onNoUpdate();
		}
	}
}
