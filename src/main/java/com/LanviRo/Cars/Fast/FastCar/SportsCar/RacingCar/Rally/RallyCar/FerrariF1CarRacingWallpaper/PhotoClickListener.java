/*
 * Callback that opens the detail screen for a tapped grid position.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
