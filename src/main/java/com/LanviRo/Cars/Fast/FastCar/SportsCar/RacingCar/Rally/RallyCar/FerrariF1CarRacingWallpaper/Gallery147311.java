/*
 * Shows the bundled asset photos as a grid of thumbnails, opens a detail screen when one is
 * tapped, and offers wallpaper and share actions from a long-press context menu. ThumbnailAdapter
 * builds one cell per entry in a string array and binds each cell through a shared thumbnail
 * cache. Each ThumbnailHolder reports taps to the activity through PhotoClickListener and builds
 * the context menu that onContextItemSelected then reads. Setting a wallpaper first obtains
 * storage write permission, then copies the asset to a public pictures folder, registers it with
 * MediaStore and offers a set-as chooser, with WallpaperManager as the fallback. The
 * wallpaperPending flag links a direct WallpaperManager write to the receiver that reports
 * success.
 */
package com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery147311 extends AndromoActivity implements PhotoClickListener {
    /**
     * Static so the nested static ThumbnailHolder can read it when deciding whether to attach a
     * context menu and add the share item.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads. It gates the wallpaper menu item, the permission flow
     * and every path inside setWallpaper.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    /**
     * Shared by all instances; shouldShowAds passes it this activity and the "none" key.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    ThumbnailAdapter adapter;
    /**
     * Final, so the instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and reset on IOException.
     * WallpaperReceiver shows the success toast only while it is true, so wallpaper changes made
     * through the chooser produce no toast here.
     */
    private boolean wallpaperPending = false;
    /**
     * -1 means not yet resolved; onCreate fills it from GalleryConfig on first creation.
     */
    int galleryId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 0 selects a vertical list, 1 a grid with spacing, and any other value falls back to the
     * list.
     */
    private int layoutType = 1;
    private int lastIndex = -1;
    /**
     * Request code reused by the rationale dialog's OK button. It is set to 2 so the eventual
     * callback lands in case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position kept across the asynchronous permission request, so the result callback can
     * set the photo that was long-pressed.
     */
    private int pendingPosition;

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
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole created lifetime rather than between start and stop, so a
        // WALLPAPER_CHANGED broadcast still arrives while another app is in front.
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.galleryId == -1) {
            this.galleryId = GalleryConfig.getGalleryId(this);
        }
        initActivity();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Starts the cell width at a third of the shorter screen side. Portrait 1080x1920
            // gives min(360, 640) = 360, 1080 / 360 = 3 columns, and stays 360. Landscape
            // 1920x1080 gives 360, 1920 / 360 = 5 rounded up to 6 columns, then 1920 / 6 = 320 per
            // cell.
            this.itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.itemWidth;
            // Round the column count up when the width does not divide evenly
            if (this.spanCount < (double) display.getWidth() / this.itemWidth) {
                this.spanCount++;
            }
            // Recomputes the width so spanCount cells exactly fill the screen width; after
            // rounding up, cells end up narrower than the first estimate.
            this.itemWidth = display.getWidth() / this.spanCount;
            // The list comes from a fixed resource array, so item changes never resize the
            // RecyclerView itself.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the final column width for square thumbnails, and this activity as
            // the tap listener.
            this.adapter = new ThumbnailAdapter(this, this.itemWidth, this);
            if (this.layoutType == 1) {
                // The 4.0f spacing decoration applies only to the grid layout, never to the list.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Fills contentAdLayout with a content ad; refreshAds repeats this load whenever ads are
        // refreshed.
        ContentAdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the content ad after the superclass refresh, so the embedded ad is renewed along
        // with the others.
        ContentAdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = null;
        // The item id carries the adapter position set in onCreateContextMenu. The group id picks
        // the action: 1 is wallpaper, 3 is share, and 2 is consumed with no action. NO_POSITION
        // goes to the superclass.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values are stored before any branch, because the permission may be
                        // granted later in a callback that has only these fields to work from.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        // When the permission is already granted, the wallpaper is set at once.
                        // Otherwise the user is either shown the rationale dialog first or asked
                        // directly.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // The same listener handles the other button, which
                                        // therefore does nothing.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery147311.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery147311.this.permissionRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // Uses the same code 2 that permissionRequestCode holds, so both
                                // request routes end in the same result case.
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            }
                        } else {
                            setWallpaper(this.pendingPosition);
                        }
                    }
                    // The click is consumed even when wallpaper is disabled or a permission prompt
                    // is still pending.
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        if (shareEnabled) {
                            // Sends the asset as a JPEG stream through the app's FileAssetProvider
                            // content URI with the asset path appended, for example
                            // ".../FileAssetProvider/Gallery147311/gallery_786973_725390_147311/a.jpg".
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("image/jpeg");
                            String imagePath = getPhotoPath(position);
                            if (imagePath != "") {
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.provider.FileAssetProvider/" + imagePath));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        // intent stays null when no path was found, and then nothing is started.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted. A denial falls through
                // and does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int i) {
        // The adapter position indexes this full-size array, while the grid is built from
        // Gallery147311_photo_index_files, so both arrays must list the photos in the same order
        // and length. A position outside the array throws ArrayIndexOutOfBoundsException.
        String[] files = getResources().getStringArray(R.array.Gallery147311_photo_files);
        if (files[i] != "") {
            return "Gallery147311/gallery_786973_725390_147311/" + files[i];
        }
        return "";
    }

    /**
     * On GINGERBREAD or newer, or when WallpaperChooser is supported, the asset is copied out and
     * handed to a set-as chooser. Otherwise it is streamed straight into WallpaperManager.
     */
    private void setWallpaper(int i) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooser.isSupported()) {
                if (wallpaperEnabled) {
                    String sourceUri = getPhotoPath(i);
                    if (sourceUri != "") {
                        // Each call copies the asset again under a new unique name, so repeated
                        // picks leave wallpaper.jpg, wallpaper1.jpg and so on in the pictures
                        // folder.
                        Uri destUri = createImageUri(i, wallpaperEnabled);
                        File destFile = new File(destUri.getPath());
                        String path = destFile.getAbsolutePath();
                        // Reuses an existing MediaStore row for this exact file path. If there is
                        // none, it inserts a row only when the copy exists on disk. Otherwise
                        // destUri becomes null and a failure toast is shown.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (destFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put("_data", path);
                                destUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                destUri = null;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Builds the MediaStore content URI from the found row id; id 42 gives
                            // the images content URI with "/42" appended.
                            destUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (destUri != null) {
                            // ATTACH_DATA is the "set as" action. The read and write grant flags
                            // let the chosen app open the MediaStore URI.
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(destUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is launched in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getString(R.string.Gallery147311_activity_title);
                            try {
                                startActivity(chooserIntent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // No app handles the chooser: an app-specific alternative is tried
                                // first, and if none exists the asset is written directly as in
                                // the pre-GINGERBREAD path.
                                if (WallpaperChooser.hasAlternative()) {
                                    WallpaperChooser.openAlternative(this);
                                    return;
                                }
                                try {
                                    if (sourceUri != "") {
                                        try {
                                            // Set before setStream so the WALLPAPER_CHANGED
                                            // broadcast triggered by the write finds the flag and
                                            // shows the success toast.
                                            this.wallpaperPending = true;
                                            // Try-with-resources closes the asset stream whether
                                            // or not setStream throws.
                                            try (InputStream is = getResources().getAssets().open(sourceUri)) {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            }
                                            getString(R.string.Gallery147311_activity_title);
                                            return;
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException e3) {
                                    return;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached only below GINGERBREAD when WallpaperChooser is not supported; the asset is
            // written directly with no copy and no MediaStore row.
            String sourceUri = getPhotoPath(i);
            if (sourceUri != "") {
                try {
                    this.wallpaperPending = true;
                    try (InputStream is = getResources().getAssets().open(sourceUri)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    getString(R.string.Gallery147311_activity_title);
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Uri createImageUri(int selectedIndex, boolean isWallpaper) {
        File file;
        String sourceUri = getPhotoPath(selectedIndex);
        File file2 = null;
        if (sourceUri != "") {
            Uri assetUri = Uri.parse(sourceUri);
            if (assetUri != null) {
                String sourceName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "a.jpg" gives ".jpg". In wallpaper mode the base
                // name is replaced by "wallpaper" and the extension is kept.
                String sourceExtension = sourceName.substring(sourceName.lastIndexOf("."));
                if (isWallpaper) {
                    if (sourceName != null && !"".equals(sourceName)) {
                        sourceExtension = sourceName.substring(sourceName.lastIndexOf("."));
                        sourceName = "wallpaper";
                    } else {
                        sourceName = "wallpaper";
                        sourceExtension = ".jpg";
                    }
                } else if (sourceName == null || "".equals(sourceName)) {
                    // Outside wallpaper mode a non-empty source name is kept as the file's base
                    // name.
                    sourceName = "image";
                    sourceExtension = ".jpg";
                }
                // On FROYO and newer the public Pictures directory comes from the platform. Older
                // builds compose the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ferrari F1 Car Racing");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ferrari F1 Car Racing");
                }
                if (!file.exists()) {
                    // If the folder cannot be created, opening the output file fails with an
                    // IOException, which is handled in the copy block below.
                    file.mkdirs();
                }
                String parentUri = file.getAbsolutePath();
                String destUri = parentUri != null ? uniqueFilePath(parentUri, sourceName, sourceExtension) : null;
                Uri destUri2 = destUri != null ? Uri.parse(destUri) : null;
                if (destUri2 != null) {
                    file2 = new File(destUri2.getPath());
                }
                if (file2 != null) {
                    try {
                        // A failed copy is logged and its partial file deleted; the URI is still
                        // returned. setWallpaper therefore checks destFile.exists() before inserting
                        // a MediaStore row.
                        copyAsset(getResources().getAssets().openFd(sourceUri), file2);
                        // Sent only after a successful copy, so the media scanner indexes the new
                        // file and gallery apps can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destUri2));
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        file2.delete();
                    }
                }
                return destUri2;
            }
            return null;
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists in the directory
    private static String uniqueFilePath(String destinationDir, String name, String ext) {
        // Tries the plain name first, then puts a counter between name and extension. If
        // wallpaper.jpg and wallpaper1.jpg exist, the loop returns wallpaper2.jpg.
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append(ext);
        int suffix = 0;
        File destFile = new File(destinationDir, builder.toString());
        while (destFile.exists()) {
            builder = new StringBuilder();
            suffix++;
            builder.append(name);
            builder.append(suffix);
            builder.append(ext);
            destFile = new File(destinationDir, builder.toString());
        }
        return "file://" + destinationDir + File.separator + destFile.getName();
    }

    /**
     * Streams the asset into destFile in chunks until read returns -1. Errors are printed and
     * rethrown so the caller can delete the partial file, and the finally block closes both
     * streams.
     */
    private static void copyAsset(AssetFileDescriptor asset, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies at most 8192 bytes per read; only the bytes actually read are written.
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(asset.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                os.write(buf, 0, len);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            throw e2;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                throw e3;
            }
        }
    }

    @Override
    public final void openPhotoDetail(int position) {
        try {
            // The detail activity is looked up by name at run time, so this class compiles and
            // runs even when that screen is absent.
            Class photoDetailClass = Class.forName("com.LanviRo.Cars.Fast.FastCar.SportsCar.RacingCar.Rally.RallyCar.FerrariF1CarRacingWallpaper.Gallery147311_Content");
            Intent intent = new Intent(this, photoDetailClass);
            // CLEAR_TOP reuses an existing detail activity in the task by clearing the activities
            // above it. "index_position" carries the tapped grid position.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);
        } catch (ClassNotFoundException e) {
            // No detail screen to open
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Inner rather than static so it can read and clear the activity's wallpaperPending flag. The
     * success toast therefore appears once per direct write.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery147311.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery147311.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Static nested class; it holds the context only through what its constructor extracts, and
     * calls back through the PhotoClickListener it is given.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
        private final LayoutInflater inflater;
        /**
         * Shared instance from ThumbnailCache.getInstance, so cached thumbnails outlive this
         * adapter.
         */
        private ThumbnailCache thumbnailCache = null;
        Resources resources;
        String[] photoFiles;
        private PhotoClickListener listener;
        private int itemWidth;
        /**
         * Index (thumbnail) file list; its length sets the item count, and the entries are paired
         * by position with the full-size array used in getPhotoPath.
         */
        int photoArrayId = R.array.Gallery147311_photo_index_files;

        @Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, this.itemWidth, this.listener);
        }

        @Override
        public final void onBindViewHolder(ThumbnailHolder holder, int pos) {
            if (holder != null && holder.thumbnail != null) {
                ImageView thumbView = holder.thumbnail;
                String imagePath = "Gallery147311/gallery_786973_725390_147311/" + this.photoFiles[pos];
                ThumbnailLoadListener callback = new ThumbnailLoadListener(thumbView, imagePath);
                // The view is tagged with the path it is waiting for. On a cache hit the drawable
                // is applied at once and the tag cleared; otherwise the callback built with the
                // same view and path is left to deliver the image.
                thumbView.setTag(imagePath);
                BitmapDrawable thumbnail = this.thumbnailCache.getThumbnail(imagePath, callback);
                if (thumbnail != null) {
                    thumbView.setImageDrawable(thumbnail);
                    thumbView.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        public ThumbnailAdapter(Context context, int width, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = ThumbnailCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.itemWidth = width;
            this.listener = listener;
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int width, PhotoClickListener onClickListener) {
                super(itemView);
                this.clickListener = onClickListener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of the two actions is
                // enabled.
                if (Gallery147311.wallpaperEnabled || Gallery147311.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes each thumbnail a square of width by width pixels, using the column
                    // width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // The position is read at click time, so it reflects the holder's current
                    // place in the adapter rather than the position it was bound at.
                    int position = getAdapterPosition();
                    this.clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery147311.wallpaperEnabled) {
                    // menu.add takes group id, item id, order and title. Group 1 with the position
                    // as item id is the wallpaper action.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery147311.shareEnabled) {
                    // Group 3 marks the share action; both items use order 0, so they appear in
                    // the order added.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
