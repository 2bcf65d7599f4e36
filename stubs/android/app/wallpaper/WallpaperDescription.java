/*
 * Host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the
 * SDK 35 android-all lacks. An empty class of that name lets WallpaperManager load under it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
