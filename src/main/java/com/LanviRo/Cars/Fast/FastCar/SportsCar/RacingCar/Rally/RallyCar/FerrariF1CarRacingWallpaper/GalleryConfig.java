/*
 * Reads the gallery id from the integer resource gallery_id, so the value is set in resources, not
 * in code.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.content.Context;

public final class GalleryConfig {
    public static int getGalleryId(Context context) {
        return context.getResources().getInteger(R.integer.gallery_id);
    }
}
