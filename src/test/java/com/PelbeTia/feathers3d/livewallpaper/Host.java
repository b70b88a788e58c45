/*
 * Stages the host device for Robolectric tests. It names the application and its settings store,
 * makes a package's wallpaper service the active live wallpaper, registers a store app for one
 * view URI, and reads back analytics events from the shadow log. Each method works through the
 * shadow package manager, application or log of the running test. Tests call setLiveWallpaper and
 * installStoreApp before opening the screen under test, so that the screen's lookups see the
 * staged state.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import com.PelbeTia.feathers3d.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** What the tests set up in the host: the active live wallpaper, the store app, the analytics log. */
public final class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's settings, as the start page, the settings screen and the wallpaper keep them. */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The file name must match the one the app opens, or tests
        // would read a separate, empty store.
        return app().getSharedPreferences("lanterns3d", 0);
    }

    /** Makes the given package's wallpaper service the active live wallpaper. */
    public static void setLiveWallpaper(String packageName) throws Exception {
        // The class name is the package plus a fixed suffix, so "com.other.wallpapers" becomes
        // "com.other.wallpapers.livewallpaper.PelbeTiaWallpaperService".
        ComponentName service = new ComponentName(packageName, packageName + ".livewallpaper.PelbeTiaWallpaperService");
        // Only a foreign package needs a fake package and service staged. This app's own package
        // skips this and goes straight to setting the component.
        if (!packageName.equals(app().getPackageName())) {
            ServiceInfo info = new ServiceInfo();
            info.packageName = packageName;
            info.name = service.getClassName();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            // The meta-data entry under WallpaperService.SERVICE_META_DATA points at this app's
            // wallpaper XML, which the wallpaper info lookup reads for the service.
            info.metaData = new Bundle();
            info.metaData.putInt(WallpaperService.SERVICE_META_DATA, R.xml.wallpaper);
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            packageInfo.applicationInfo = info.applicationInfo;
            shadowOf(app().getPackageManager()).installPackage(packageInfo);
            // its wallpaper meta-data is read from this app's resources
            ShadowPackageManager.resources.put(packageName, app().getResources());
            // Registering the service with the WallpaperService.SERVICE_INTERFACE intent filter
            // lets it resolve as a wallpaper service.
            shadowOf(app().getPackageManager()).addOrUpdateService(info);
            shadowOf(app().getPackageManager()).addIntentFilterForService(service, new IntentFilter(WallpaperService.SERVICE_INTERFACE));
        }
        // Android requires SET_WALLPAPER_COMPONENT for setWallpaperComponent, so the permission is
        // granted just before the call.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(service);
    }

    /** Installs a store app that opens market: links. */
    public static void installStoreApp(String uri) {
        // Only an ACTION_VIEW intent with exactly this URI resolves to the store package; any
        // other URI still resolves to nothing.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)), resolveInfo("com.android.vending"));
    }

    /**
     * Builds the least a resolved activity needs. For "com.android.vending" the activity is
     * "com.android.vending.MainActivity", and its package and application package are both set to
     * the given name.
     */
    public static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".MainActivity";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    /** The analytics events logged so far, as "name key=value". */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        // Keeps only each item's message, in logging order. The list is empty when nothing has
        // been logged under the analytics tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) events.add(item.msg);
        return events;
    }

    /**
     * Not instantiable; every member is static.
     */
    private Host() {
    }
}
