/*
 * Volley error listener that prints the error's stack trace; the tracker argument is not kept.
 */
package app.gallery;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LogErrorListener implements Response.ErrorListener {
    public LogErrorListener(InstallTracker tracker) {}

    @Override
    public void onErrorResponse(VolleyError error){
        error.printStackTrace();
    }
}
