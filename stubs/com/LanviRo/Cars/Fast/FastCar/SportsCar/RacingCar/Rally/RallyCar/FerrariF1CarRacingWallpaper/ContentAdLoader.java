/*
 * Stand-in for the ad service's content-ad loader: the ad service is not rebuilt here. It shows no
 * ad and leaves the slot empty and hidden.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class ContentAdLoader {
    public static void load(Context context, LinearLayout slot) {
        if (slot != null) {
            slot.removeAllViews();
            slot.setVisibility(View.GONE);
        }
    }
}
