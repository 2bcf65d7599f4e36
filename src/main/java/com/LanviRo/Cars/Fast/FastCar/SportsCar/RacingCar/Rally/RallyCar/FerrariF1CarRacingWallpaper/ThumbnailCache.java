/*
 * Process-wide singleton that decodes asset images off the main thread and caches them by asset
 * path. On a hit, getThumbnail returns the drawable at once. On a miss it returns null, and later
 * the listener receives the drawable on the main thread. Results are stored in the map only from
 * the main thread, through mainHandler; reads happen on the caller's thread.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the app's decoded asset thumbnails. A thumbnail that is not cached yet is decoded in the
 * background, then cached and handed to its listener on the main thread.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;
    private final Context context;
    private final Map<String, BitmapDrawable> thumbnails = new HashMap<>();
    /**
     * A single worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailCache(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; after that, the
     * context argument is ignored.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    /** Returns the cached thumbnail, or null after starting its decode. */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailLoadListener listener) {
        BitmapDrawable cached = this.thumbnails.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Pending decodes are not tracked, so two misses for the same path before the first decode
        // finishes decode it twice and call both listeners.
        this.decoder.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = context.getAssets().open(assetPath)) {
                    final BitmapDrawable thumbnail = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Storing here, on the main thread, keeps the map's writes on one
                            // thread; the listener runs right after, on that same thread.
                            thumbnails.put(assetPath, thumbnail);
                            listener.onThumbnailLoaded(thumbnail);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
