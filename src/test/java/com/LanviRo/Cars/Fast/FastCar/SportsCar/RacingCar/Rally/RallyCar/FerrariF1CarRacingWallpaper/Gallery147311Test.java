/*
 * Robolectric tests for the gallery's launcher screen and its photo detail screen. launch starts
 * the launcher the way the system would, then waitFor alternates real sleeps with advancing the
 * main looper, so background thumbnail decodes can post their results back. The tests then check
 * the grid, the tap and long-press flows, the shared content URI, the ad slot and the list of
 * screens. asset decodes a photo straight from the assets, so the images shown can be compared
 * pixel by pixel.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery147311Test {
    /**
     * Asset folder that holds the gallery's images; WallpaperTest shares it through a static
     * import.
     */
    static final String FOLDER = "Gallery147311/gallery_786973_725390_147311/";
    final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity as the system does and waits for its thumbnails. */
    static Gallery147311 launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Also pins the manifest's launcher entry to Gallery147311.
        assertEquals(Gallery147311.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the grid is laid out before the
        // wait begins.
        final Gallery147311 activity = Robolectric.buildActivity(Gallery147311.class, intent).setup().get();
        // Done only when the grid has children and each attached cell has a drawable; an empty
        // grid does not count as done.
        waitFor(() -> {
            for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
                if (((ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return activity.recyclerView.getChildCount() > 0;
        });
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds: the sleep gives the decoder thread
        // time, and idleFor runs main-thread tasks it posted, such as ThumbnailCache's callbacks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Decodes straight from the assets, independent of the app's own loading code, to give a
     * reference bitmap.
     */
    static Bitmap asset(String name) throws Exception {
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    @Test
    public void launchShowsTitleAndAGridOfThumbnails() throws Exception {
        Gallery147311 activity = launch();
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
        // The default display is 320x470 px: min(106, 156) = 106, 320 / 106 = 3, rounded up to 4.
        assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        String[] thumbnails = context.getResources().getStringArray(R.array.Gallery147311_photo_index_files);
        RecyclerView grid = activity.recyclerView;
        // Every thumbnail must be attached at once, so the whole array has to fit on the default
        // display.
        assertEquals(thumbnails.length, grid.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, cell.getLayoutParams().width);
            Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
            Bitmap expected = asset(thumbnails[i]);
            assertEquals(expected.getWidth(), shown.getWidth());
            // Width plus one pixel at (3, 3) is enough to show that the right image sits in the
            // right cell, without comparing whole bitmaps.
            assertEquals(expected.getPixel(3, 3), shown.getPixel(3, 3));
        }
    }

    @Test
    public void tapOpensTheDetailScreenWithThePhotoLoadedByGlide() throws Exception {
        Gallery147311 activity = launch();
        // Tapping the second cell must start the detail screen with index 1.
        activity.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery147311_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // The intent that was started is handed to a new detail activity, just as the system would
        // deliver it.
        final ImageView photo = Robolectric.buildActivity(Gallery147311_Content.class, started).setup().get().findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        // The cast to GlideBitmapDrawable shows that Glide set this image, not ThumbnailCache.
        Bitmap shown = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        // GlideConfiguration's format; Glide's own default would decode this JPEG as RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, shown.getConfig());
        // Position 1 must show photo_2.jpg.
        assertEquals(asset("photo_2.jpg").getPixel(3, 3), shown.getPixel(3, 3));
    }

    /** Builds the context menu of the grid cell at that position, as a long press does. */
    static ContextMenuBuilder longPress(Gallery147311 activity, int position) {
        // createContextMenu fills the builder through the cell's context-menu listener, just as a
        // long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.recyclerView.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressOffersWallpaperAndShareAndShareSendsTheProvidersUri() throws Exception {
        Gallery147311 activity = launch();
        ContextMenuBuilder menu = longPress(activity, 1);
        assertEquals("Photo", menu.getHeaderTitle());
        // The menu must hold exactly two items, with group ids 1 and 3 and Share's item id 1
        // pinned.
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        assertEquals(1, menu.getItem(0).getGroupId());
        MenuItem share = menu.getItem(1);
        assertEquals("Share", share.getTitle());
        assertEquals(3, share.getGroupId());
        assertEquals(1, share.getItemId());

        // A true return means the activity handled the Share item itself.
        assertTrue(activity.onContextItemSelected(share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is the provider's authority followed by the asset path, which
        // FileAssetProvider turns back into an asset path by dropping the leading slash.
        assertEquals("content://" + context.getPackageName() + ".provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());
        try (InputStream shared = context.getContentResolver().openInputStream(stream);
             InputStream asset = context.getAssets().open(FOLDER + "photo_2.jpg")) {
            // Reading through the content resolver must give exactly the asset's bytes.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void refreshAdsLoadsTheContentAdSlotAgain() throws Exception {
        Gallery147311 activity = launch();
        LinearLayout slot = activity.findViewById(R.id.contentAdLayout);
        // The slot is filled and shown first, so the assertions can see refreshAds empty it and
        // hide it again.
        slot.addView(new View(activity));
        slot.setVisibility(View.VISIBLE);
        activity.refreshAds();
        assertEquals(0, slot.getChildCount());
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void activityClassesNameTheAppsScreens() throws Exception {
        // Launcher first, then the detail screen.
        assertArrayEquals(new String[] {Gallery147311.class.getName(), Gallery147311_Content.class.getName()}, launch().getActivityClasses());
    }
}
