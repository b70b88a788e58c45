// Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// methods: android-all 35 lacks it, and without it WallpaperManager cannot load under the tests.
package android.app.wallpaper;

public final class WallpaperDescription {
}
