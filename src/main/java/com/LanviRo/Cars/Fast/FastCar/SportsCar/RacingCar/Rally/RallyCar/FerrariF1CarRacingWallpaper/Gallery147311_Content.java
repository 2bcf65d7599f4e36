/*
 * Shows one full-size photo from the app's assets. onCreate first lets the base class apply the
 * photo_detail layout and title through initActivity. It then reads the index extra, which is 0
 * when absent, picks that file name from the photo array, and has Glide load the asset into the
 * photo view. Ads are off, because the helper is given "none".
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the photo at the extra "index_position" full size, loaded with Glide. */
public class Gallery147311_Content extends AndromoActivity {
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected final boolean shouldShowAds() {
        return activityHelper.shouldShowAds(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery147311_activity_title);
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        // An index outside the photo file array throws ArrayIndexOutOfBoundsException at
        // files[position].
        int position = getIntent().getIntExtra("index_position", 0);
        String[] files = getResources().getStringArray(R.array.Gallery147311_photo_files);
        Glide.with(this).load("file:///android_asset/Gallery147311/gallery_786973_725390_147311/" + files[position]).into((ImageView) findViewById(R.id.photo));
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Detail";
    }
}
