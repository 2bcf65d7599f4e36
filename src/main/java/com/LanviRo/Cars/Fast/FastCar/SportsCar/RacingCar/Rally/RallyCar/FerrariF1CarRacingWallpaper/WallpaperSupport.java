package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

/** The app's switch for the "set as wallpaper" action, which this app has on. */
public final class WallpaperSupport {
    public static boolean isDisabled() {
        return false;
    }
}
