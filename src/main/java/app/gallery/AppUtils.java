package app.gallery;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    /**
     * Starts as "0-<app name hash>~<device name hash>", computed at class load, so adId is
     * non-null until setAdId replaces it.
     */
    public static String adId = "0-" + "Feathers 3D".hashCode() + "~" + getDeviceName().hashCode();
    public static SharedPreferences preferences;

    public static void onNoUpdate(){
    }

    public static String getAdId(Context ctx) {
        // Because adId starts non-null, the fetch runs only after setAdId(null). The fetch is
        // asynchronous, so this call still returns null.
        if( adId != null ) {
            return adId;
        }
        new AdIdFetcher(ctx).execute();
        return adId;
    }
    /**
     * Get the device name.
     *
     * @return the final device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix test avoids repeating the maker. For example, maker "abc" with
        // model "abc z5" gives "Abc Z5", and with model "Z5" also gives "Abc Z5".
        if (model.startsWith(manufacturer)) {
            return AppUtils.toTitleCase(model);
        } else {
            return AppUtils.toTitleCase(manufacturer) + " " + model;
        }
    }

    /**
     * Checks whether the device is in landscape orientation with a large or extra large screen.
     *
     * @return true if the device is a tablet in landscape, false otherwise
     */
    public static boolean isTablet(Context context) {
        // Requires both landscape and a large or xlarge size class. A large screen in portrait
        // returns false.
        return (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE)
                && (((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                || ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE));
    }

    /**
     * Reports an installation of the given app to the tracking server in the background.
     *
     * @param ctx Activity context where this function is used
     * @param appId App package name to report.
     */
    public static void trackInstall(Context ctx, String appId) {
        // Returns at once. The lookup runs on a background thread and the report is made in
        // onPostExecute.
        new InstallTracker(ctx, appId).execute();
    }

    /**
     * Converts a string to title case format.
     *
     * @param str String to convert
     * @return the string in title case format
     */
    public static String toTitleCase(String str) {
        // TextUtils.isEmpty treats null as empty, so both null and "" come back unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // Only the first letter at the start or after whitespace is uppercased. Other letters
            // keep their case, and digits do not clear the flag, so "1st place" becomes "1St
            // Place".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase = new StringBuilder(phrase).append(Character.toUpperCase(c)).toString();
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Returns the SDK version a user is currently using.
     *
     * @return SDK version.
     */
    public static String getSdkVersion() {
        return new StringBuilder("").append(Build.VERSION.SDK_INT).toString();
    }

    /**
     * Returns the app version.
     *
     * @return The app version.
     */
    public static String getAppVersion() {
        // This value is compared against the server's appversion in AppInfoListener.
        return "1005";
    }

    /**
     * Function to show an app rating view in Google play.
     *
     * @param context Context where this function is called in.
     */
    public static void rateApp(Context context) {
        // Prefers the Play Store app (com.android.vending). The first matching activity is
        // launched explicitly in a new task.
        Intent marketRate = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=").append(context.getPackageName()).toString()));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(marketRate, 0);
        boolean bFound = false;
        for (ResolveInfo info : activities) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName j = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                marketRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketRate.setComponent(j);
                context.startActivity(marketRate);
                bFound = true;
                break;
            }
        }
        // Without the store app, the same page is opened as a web URL.
        if (!bFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString())));
        }
    }

    /**
     * Opens a chooser to share the Google Play link of this app.
     *
     * @param context Context where this function is called in.
     */
    public static void shareApp(Context context) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        // %3D is an encoded '=', which keeps the utm pair inside the referrer value.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+ context.getPackageName() + "&referrer=utm_source%3Dshare_" + "Feathers 3D" + "&utm_campaign%3Dshare");
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    /**
     * Function to open the developer page.
     *
     * @param context Context where this function is called in.
     */
    public static void openDeveloperPage(Context context) {
        // Follows the same store-app-first, web-fallback order as rateApp.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=ExampleDev"));
        PackageManager pm = context.getPackageManager();
        boolean bFound = false;
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName j = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(j);
                context.startActivity(intent);
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev")));
        }
    }

    /**
     * Function to open a Google Play app.
     *
     * @param context Context where this function is called in.
     * @param appPackageName App package name to open.
     */
    public static void openPlayStoreApp(Context context, String appPackageName) {
        // Works like rateApp, with the app name added as utm_source.
        Intent marketRate = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3D" + "Feathers 3D"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(marketRate, 0);
        boolean bFound = false;
        for (ResolveInfo info : activities) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName j = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                marketRate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketRate.setComponent(j);
                context.startActivity(marketRate);
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3D" + "Feathers 3D")));
        }
    }

    public static String getAppName(){
        return "Feathers 3D";
    }

    public static String getAdUnitId() { return "ca-app-pub-0000000000000000~0000000000"; }

    public static int dpToPx(float dp, Context context)
    {
        // Scales by densityDpi/160 and truncates, so 70dp at 480dpi gives 210px.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Returns the current field without starting a fetch.
     */
    public static String getCachedAdId() {
        return adId;
    }

    /**
     * Any value, including null, replaces the cached id.
     */
    public static String setAdId(String id) {
        adId = id;
        return adId;
    }

}
