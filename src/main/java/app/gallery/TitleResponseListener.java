/*
 * Volley response listener that prints the response's "title" field to standard output, or prints
 * the JSONException's stack trace when that field is missing.
 */
package app.gallery;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleResponseListener implements Response.Listener<JSONObject> {
    public TitleResponseListener(InstallTracker tracker) {}

    @Override
    public void onResponse(JSONObject response) {
        try {
            System.out.println(response.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
