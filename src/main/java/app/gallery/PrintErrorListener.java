/*
 * Volley error listener that only prints each failed request's stack trace.
 */
package app.gallery;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PrintErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error){
        error.printStackTrace();
    }
}
