/*
 * Wraps Activity.startActivity: start launches the given intent from the given activity, adding no
 * checks or flags.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
