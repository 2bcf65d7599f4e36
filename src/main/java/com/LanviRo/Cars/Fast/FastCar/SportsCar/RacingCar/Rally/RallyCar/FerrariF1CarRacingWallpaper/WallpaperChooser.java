package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.app.Activity;

/** This app has no alternative wallpaper chooser: a "set as" chooser that can't start falls back to WallpaperManager. */
public final class WallpaperChooser {
    public static boolean isSupported() {
        return true;
    }

    public static boolean hasAlternative() {
        return false;
    }

    public static void openAlternative(Activity activity) {
    }
}
