package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens. A screen names its layout, title and ads; initActivity applies
 * the layout and the title.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setLayout();

    protected abstract boolean isAdEnabled();

    protected abstract String getScreenName();

    protected void initActivity() {
        setLayout();
        setTitle(getActivityTitle());
    }

    public void refreshAds() {
    }

    public static class ActivityHelper {
        // The ad type "none" turns a screen's ads off.
        public boolean shouldShowAds(Activity activity, String adType) {
            return !"none".equals(adType);
        }
    }
}
