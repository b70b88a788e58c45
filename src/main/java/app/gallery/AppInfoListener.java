/*
 * Handles a Volley JSON response describing the app's latest release. It reads the first entry of
 * the "appinfo" array. When that entry's version exceeds 1005, it raises the caller's flag and
 * saves "isupdate" in the "lanterns3d" preferences; otherwise it calls AppUtils.onNoUpdate.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoListener implements Response.Listener<JSONObject> {
    /**
     * One-element array shared with the caller, so setting update[0] is visible to whoever passed
     * it in.
     */
    public final boolean[] update;
    public final Context context;

    public AppInfoListener(boolean[] _update, Context _ctx){
        update = _update;
        context = _ctx;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray items = response.getJSONArray("appinfo");
            JSONObject app = items.getJSONObject(0);
            int appVersion = app.getInt("appversion");
            // A missing "whatsnew" key throws here, so the version check is skipped entirely.
            String whatsNew = app.getString("whatsnew");
            // 1005 is the same number AppUtils.getAppVersion returns; for example 1006 counts as
            // an update and 1005 does not.
            if (appVersion > 1005) {
                update[0] = true;
                AppUtils.preferences = context.getSharedPreferences("lanterns3d", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = AppUtils.preferences.edit();
                ed.putBoolean("isupdate", true);
                ed.apply();
            } else {
                AppUtils.onNoUpdate();
            }
            System.out.println("App version:" + appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
