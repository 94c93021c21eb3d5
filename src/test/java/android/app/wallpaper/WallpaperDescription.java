package android.app.wallpaper;

/**
 * Stand-in for a framework class that Android 16 added and SDK 35's android-all lacks. Robolectric
 * 4.18.1's WallpaperManager shadow names it in its methods, so without it WallpaperManager cannot
 * load in the tests at all. Nothing here is called.
 */
public final class WallpaperDescription {
}
