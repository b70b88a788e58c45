/*
 * Fetches the advertising id off the main thread and stores it through AppUtils.setAdId. The
 * task's result is whatever AppUtils then holds as the cached id.
 */
package app.gallery;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdFetcher extends AsyncTask<Void, Void, String> {
    public final Context context;

    public AdIdFetcher(Context _ctx){
        context = _ctx;
    }

    @Override
    protected String doInBackground(Void... params) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup failed, adInfo is null and getId throws here. The catch absorbs it, so the
        // earlier cached id is returned unchanged.
        try {
            AppUtils.setAdId(adInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppUtils.getCachedAdId();
    }

    @Override
    protected void onPostExecute(String adId) {

    }
}
