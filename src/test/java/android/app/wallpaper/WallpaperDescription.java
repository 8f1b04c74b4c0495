/*
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which SDK 35's
 * android-all lacks; without it WallpaperManager cannot load under Robolectric at all.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
