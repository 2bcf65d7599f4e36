package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a decoded thumbnail on its view, but only while the view's tag is still the path it was
 * bound to: a recycled view waits for another path, and a cached thumbnail has cleared the tag.
 */
public class ThumbnailLoadListener {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadListener(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onThumbnailLoaded(BitmapDrawable thumbnail) {
        if (this.path.equals(this.view.getTag())) {
            this.view.setImageDrawable(thumbnail);
            this.view.setTag(null);
        }
    }
}
