/*
 * Reports an app install to a tracking server. The background step refreshes the advertising id in
 * AppUtils. onPostExecute then builds a GET URL with the app id, country, ad id and device name
 * and queues it with Volley. Nothing is sent when the reported id is this app's own package.
 */
package app.gallery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

import java.util.Locale;

public final class InstallTracker extends AsyncTask<Void, Void, String> {

    public final Context context;
    public final String appId;

    public InstallTracker(Context _ctx, String _appId){
        context = _ctx;
        appId = _appId;
    }

    @Override
    protected String doInBackground(Void... args) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(adInfo != null) {
            try {
                AppUtils.setAdId(adInfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the cached id even when the lookup failed, so it may be the value AppUtils held
        // before.
        return AppUtils.getCachedAdId();
    }

    @Override
    protected void onPostExecute(String adId) {
        String server_url;
        // Every API level uses https, so the report is never sent in plain text.
        if( Build.VERSION.SDK_INT <= 22 ) {
            server_url = "https://";
        } else {
            server_url = "https://";
        }
        // Falls back to "&aid=0" when the background step produced no id.
        String adIdUrl = "&aid=0";
        if( adId != null ) {
            adIdUrl = new StringBuilder("&aid=").append(AppUtils.getAdId(context)).toString();
        }
        if (!context.getPackageName().equals(appId)) {
            // Only spaces in the device name are encoded, as %20; the country comes from the
            // default locale.
            String url = server_url + "tracker.example/installapp.php?" +  "code=" +
                    context.getPackageName().hashCode() + "&appid=" + appId +
                    "&hl=en&loc=" + Locale.getDefault().getCountry() + adIdUrl + "&did=" +
                    AppUtils.getDeviceName().replaceAll(" ", "%20");
            AppUtils.onNoUpdate();
            Request request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                    new TitleResponseListener(this),
                    new LogErrorListener(this));
            // A fresh request queue is created for each report.
            RequestQueue queue = Volley.newRequestQueue(context);
            // Sets a 50000 ms timeout, one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
            queue.add(request);
        }
    }
}
