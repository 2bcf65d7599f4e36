/*
 * Robolectric tests of the long-press "Set as wallpaper" action, reusing launch, longPress, asset
 * and FOLDER from Gallery147311Test. With the storage-write permission, the photo is copied under
 * Pictures, scanned, and inserted into MediaStore, then offered in an ATTACH_DATA "Set as"
 * chooser. The tests also cover a copy that fails, the permission request and its rationale
 * dialog, and the fallback to WallpaperManager when no activity can handle the chooser.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import static com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.Gallery147311Test.FOLDER;
import static com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.Gallery147311Test.asset;
import static com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.Gallery147311Test.launch;
import static com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.Gallery147311Test.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    final Application app = RuntimeEnvironment.getApplication();

    static void pressSetAsWallpaper(Gallery147311 activity, int position) {
        // Item 0 of the cell's context menu is "Set as wallpaper", as Gallery147311Test pins.
        assertTrue(activity.onContextItemSelected(longPress(activity, position).getItem(0)));
    }

    /** Checks the "set as" chooser for ATTACH_DATA on a MediaStore row and returns the copied file. */
    File assertSetAsChooserStarted(Gallery147311 activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data must be a row under MediaStore's external images URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be the media scan, and its path names the copied file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File copy = new File(scan.getData().getPath());
        List<InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The newest MediaStore insert must record that same absolute path in its _data column.
        assertEquals(copy.getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
        return copy;
    }

    static void assertCopyOf(String photo, File copy) throws Exception {
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + photo)) {
            // The copy must match the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void withPermissionEachPhotoIsCopiedToPicturesAndOfferedToSetAs() throws Exception {
        // With the permission granted up front, pressing goes straight to copying.
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery147311 activity = launch();
        pressSetAsWallpaper(activity, 0);
        File first = assertSetAsChooserStarted(activity);
        assertEquals("wallpaper.jpg", first.getName());
        // The first copy is wallpaper.jpg, in a folder directly under the public Pictures
        // directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), first.getParentFile().getParentFile());
        assertCopyOf("photo_1.jpg", first);

        pressSetAsWallpaper(activity, 1);
        File second = assertSetAsChooserStarted(activity);
        // A second copy in the same folder does not overwrite the first; it is named
        // wallpaper1.jpg.
        assertEquals(new File(first.getParentFile(), "wallpaper1.jpg"), second);
        assertCopyOf("photo_2.jpg", second);

        RoboCursor existingRow = new RoboCursor();
        existingRow.setColumnNames(Collections.singletonList("_id"));
        existingRow.setResults(new Object[][] {{7}});
        // MediaStore queries now return a row with _id 7, as if the file were already indexed.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, existingRow);
        pressSetAsWallpaper(activity, 2);
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The attach URI then uses the id that was found: the images URI plus /7.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attach.getData());
        // The lookup cursor must be closed afterwards.
        assertTrue(existingRow.isClosed());
    }

    @Test
    public void whenTheCopyFailsNothingIsOfferedAndAToastSaysSo() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file that takes the folder's name under Pictures makes the copy fail.
        assertTrue(new File(pictures, "Ferrari F1 Car Racing").createNewFile());
        Gallery147311 activity = launch();
        pressSetAsWallpaper(activity, 0);
        // Nothing is started after the failure; the only result is the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks a button of the latest dialog, then runs any main-looper tasks that the click posted.
     */
    static void clickRationale(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPermissionTheRequestComesFirstAndOnlyAGrantSetsTheWallpaper() throws Exception {
        Gallery147311 direct = launch();
        // Without the permission and with no rationale due, the press requests it right away with
        // code 2, and no dialog appears.
        pressSetAsWallpaper(direct, 2);
        assertEquals(2, shadowOf(direct).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        Gallery147311 activity = launch();
        // Once a rationale is due, the press first shows a dialog with the permission request
        // text.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        pressSetAsWallpaper(activity, 1);
        assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickRationale(DialogInterface.BUTTON_NEGATIVE);
        // Declining the dialog requests nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        pressSetAsWallpaper(activity, 1);
        clickRationale(DialogInterface.BUTTON_POSITIVE);
        // Accepting requests exactly the storage permission, with code 2.
        assertArrayEquals(new String[] {PERMISSION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Clears earlier starts, so the null check below can only see starts caused by these
        // results.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        // Neither a denial nor an empty result, as after an interrupted request, may start
        // anything or insert anything.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        // Only a grant for code 2 goes on to copy the photo from the earlier press at position 1
        // and start the chooser.
        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopyOf("photo_2.jpg", assertSetAsChooserStarted(activity));
    }

    @Test
    public void withNoSetAsActivityThePhotoGoesToWallpaperManagerAndOneToastFollows() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery147311 activity = launch();
        // checkActivities(true) makes a start with no matching activity throw, as on a device with
        // no "Set as" handler, which leads to the WallpaperManager fallback.
        shadowOf(app).checkActivities(true);
        pressSetAsWallpaper(activity, 2);
        // The system wallpaper must be photo_3.jpg, matched by size and one pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap photo = asset("photo_3.jpg");
        assertEquals(photo.getWidth(), wallpaper.getWidth());
        assertEquals(photo.getHeight(), wallpaper.getHeight());
        assertEquals(photo.getPixel(3, 3), wallpaper.getPixel(3, 3));

        // No toast appears until the system reports the change.
        assertEquals(0, ShadowToast.shownToastCount());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The WALLPAPER_CHANGED broadcast brings the "Wallpaper set" toast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast adds no toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
