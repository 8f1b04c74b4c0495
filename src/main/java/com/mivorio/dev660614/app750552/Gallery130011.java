/*
 * Shows the photos named in a string array as a grid of asset thumbnails, with a per-photo context
 * menu to set the photo as wallpaper or share it. onCreate registers a receiver for
 * wallpaper-change broadcasts, sizes square thumbnails from the display and attaches PhotoAdapter.
 * Its holders open a detail activity on tap and build the menu with the adapter position as item
 * id. onContextItemSelected reads that id back: sharing sends a content URI for the asset, and
 * setting a wallpaper may first wait for a storage permission, keeping the position in
 * pendingPosition. setAsWallpaper copies the asset to public pictures storage, registers it with
 * MediaStore and offers it to a set-as chooser, falling back to WallpaperManager; wallpaperPending
 * lets WallpaperReceiver toast only for wallpapers set directly here.
 */
package com.mivorio.dev660614.app750552;

import android.Manifest;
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

/**
 * The suppression covers the ignored boolean results of mkdirs and delete in exportPhoto.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class Gallery130011 extends MivorioActivity {
    /**
     * Static, so every instance shares it; checkNoneSetting asks it for the none setting.
     */
    final static private MivorioActivity.Options options = new Options();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    int activityIndex = -1;
    protected RecyclerView.LayoutManager layoutManager;
    private int selectedIndex = -1;
    /**
     * Read once per instance. It gates the wallpaper menu entry, the context-menu listener and
     * setAsWallpaper.
     */
    private boolean wallpaperEnabled = !(PermissionUtil.isWallpaperRestricted());
    private boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager call. It is cleared on failure, or by
     * WallpaperReceiver after its success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Computed in onCreate before the adapter exists; PhotoViewHolder reads thumbSize for its
     * square size.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list
     * without it.
     */
    private int layoutType = 1;


    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery130011_activity_title);
    }

    @Override
    protected final boolean checkNoneSetting() {
        return options.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTypeName() {
        return "Photo Index";
    }

    @Override
    protected final boolean usesToolbar() {
        return false;
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        String filePath;
        boolean result = true;
        // The item id is the adapter position stored by onCreateContextMenu; -1, RecyclerView's
        // no-position value, goes to the superclass.
        int index = menuItem.getItemId();
        if (index == -1)
            result = super.onContextItemSelected(menuItem);
        else {
            // Group ids match those in onCreateContextMenu: 1 is wallpaper and 3 is share; group 2
            // is accepted but does nothing.
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Saved so onRequestPermissionsResult can finish the same photo after the
                        // system dialog returns.
                        permissionRequestCode = 2;
                        pendingPosition = index;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, the request is sent only if the user
                            // confirms; cancel drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery130011.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            } else {
                                // Uses the literal 2, the same code stored in
                                // permissionRequestCode.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else
                            setAsWallpaper(index);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        android.content.Intent sendIntent;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            filePath = getPhotoPath(index);
                            // An empty path means the photo array entry is blank, and then nothing
                            // is shared.
                            if (filePath != "") {
                                // The URI is the provider authority plus the asset path, which
                                // FileAssetProvider turns back into the asset name by dropping the
                                // leading slash.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev660614.app750552.provider.FileAssetProvider/" + filePath));
                                sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                sendIntent = null;
                            }
                        } else {
                            sendIntent = null;
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        }
        return result;
    }

    private int pendingPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so the wallpaper-change broadcast is heard until onDestroy unregisters
        // it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1) {
            activityIndex = ActivityUtils.getActivityIndex(this);
        }
        setupLayout();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the smaller display side; the column count is then
            // rounded up and thumbnails shrink to fill the width. E.g. on 1000x1920: min(333, 640)
            // = 333, and 1000/333 = 3 but 3 < 3.003, giving 4 columns of 1000/4 = 250 pixels. On
            // 1080x1920 it stays 3 columns of 360.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;
            if (spanCount < (double)display.getWidth() / (double)thumbSize) {
                spanCount++;
            }
            thumbSize = display.getWidth() / spanCount;
            // The recycler's own size does not change with adapter contents, letting it skip a
            // full relayout on item changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Created after thumbSize is set, since its holders size themselves from it.
            adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denied or interrupted request (empty results) does nothing, and
                // pendingPosition is left as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // The direct WallpaperManager route is taken only on builds before Gingerbread where
            // WallpaperHelper reports no chooser. Otherwise the photo is exported and offered
            // through a chooser.
            boolean usingFallbackMethod = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported();
            if (!usingFallbackMethod) {
                if (wallpaperEnabled) {
                    String filePath = getPhotoPath(index);
                    if (filePath != "") {
                        android.net.Uri fileUri = exportPhoto(index, wallpaperEnabled);
                        File wallpaperFile = new File(fileUri.getPath());
                        Uri wallpaperUri = null;
                        InputStream in = null;
                        String absolutePath = wallpaperFile.getAbsolutePath();
                        String[] column = new String[] { MediaStore.Images.Media._ID };
                        String sel = MediaStore.Images.Media.DATA + "=? ";
                        String[] selArgs = new String[] { absolutePath };
                        // Looks for a MediaStore image row whose DATA equals that path. A hit
                        // gives a content URI ending in its _ID, e.g. id 42 gives
                        // .../images/media/42.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, selArgs, null);
                        int index_id;
                        int image_id;
                        if (cursor != null && cursor.moveToFirst()) {
                            index_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            image_id = cursor.getInt(index_id);
                            wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(image_id));
                        } else if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (wallpaperUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(wallpaperUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app picked in the chooser read the MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            String title = getString(R.string.set_as_chooser_title);
                            Intent chooser = Intent.createChooser(intent, title);
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (android.content.ActivityNotFoundException ex) {
                                if (WallpaperHelper.hasAlternativePicker()) {
                                    WallpaperHelper.openAlternativePicker(this);
                                } else {
                                    try {
                                        if (filePath != "") {
                                            try {
                                                // Set before setStream so WallpaperReceiver shows
                                                // its success toast for the resulting broadcast.
                                                wallpaperPending = true;
                                                in = getResources().getAssets().open(filePath);
                                                WallpaperManager man = WallpaperManager.getInstance(this);
                                                try {
                                                    man.setStream(in);
                                                } finally {
                                                    // Closed in finally so the asset stream is released
                                                    // whether setStream succeeds or throws.
                                                    in.close();
                                                }
                                            } catch (IOException ex2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex1) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Fallback route: no export and no MediaStore row; the asset stream goes straight
                // to WallpaperManager.
                if (wallpaperEnabled) {
                    String filePath = getPhotoPath(index);
                    if (filePath != "") {
                        try {
                            wallpaperPending = true;
                            InputStream in = getResources().getAssets().open(filePath);
                            WallpaperManager man = WallpaperManager.getInstance(this);
                            try {
                                man.setStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException ex) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }


    private class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only direct WallpaperManager calls here set the flag, so changes made via the
            // chooser or by other apps produce no toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery folder, or to an empty string for a blank
     * entry. Positions come from the thumbnail array, so this array must list the same photos in
     * the same order; an index past its end throws.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] files = getResources().getStringArray(R.array.Gallery130011_photo_files);
        if (!"".equals(files[index])) {
            photoPath = "Gallery130011/gallery_750552_660614_130011/" + files[index];
        }
        return photoPath;
    }

    private android.net.Uri exportPhoto(int index, boolean isWallpaperExport) {
        final String APPLICATION_FOLDER_NAME = "Ben10 Wallpaper";
        Uri fileUri = null;
        String extension = ".jpg";
        String imageName = "image";
        String filePath = getPhotoPath(index);
        File file = null;
        if (filePath != "") {
            android.net.Uri uri = android.net.Uri.parse(filePath);

            if (uri != null) {
                String assetName = uri.getLastPathSegment();
                // The extension runs from the last dot, e.g. a.b.jpg gives .jpg.
                extension = assetName.substring(assetName.lastIndexOf("."));
                if (isWallpaperExport) {
                    imageName = "wallpaper";
                    if (assetName != null && !"".equals(assetName)) {
                        extension = assetName.substring(assetName.lastIndexOf("."));
                        imageName = "wallpaper";
                    }
                }
                else if (assetName != null && !"".equals(assetName)) {
                    imageName = assetName;
                }
                File directory;
                // Froyo and later ask Environment for the public Pictures directory; older builds
                // join the external storage root and Pictures by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + APPLICATION_FOLDER_NAME);
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + APPLICATION_FOLDER_NAME);
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String filename = directory.getAbsolutePath();
                if (filename != null) {
                    filename = uniqueFileUri(filename, imageName, extension);
                }
                if (filename != null) {
                    fileUri = android.net.Uri.parse(filename);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(filePath), file);
                        // Asks the media scanner to index the copy. The broadcast is asynchronous,
                        // which is why setAsWallpaper may still need to insert the MediaStore row
                        // itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException ex) {
                        // A failed copy is removed, so nothing is registered or offered for it, and the
                        // failure is shown.
                        ex.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // fileUri is set before the copy, so it is returned even when the copy failed and the file
        // was deleted.
        return fileUri;
    }

    // Appends a counter to the name until no file of that name exists in base.
    private static String uniqueFileUri(String base, String name, String type) {
        String filename;
        // E.g. with wallpaper.jpg and wallpaper1.jpg already present, the loop ends at
        // wallpaper2.jpg.
        int count = 0;
        filename = name+ type;
        File file = new File(base, filename );
        while (file.exists())
        {
            count++;
            filename = name + count + type;
            file = new File(base, filename);
        }
        return "file://" + base + File.separator + filename;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destination) throws IOException{
        InputStream input = null;
        OutputStream output = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int length;
            input = new BufferedInputStream(assetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));
            while ((length = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, length);
            }
            input.close();
            output.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // Printed and rethrown so that exportPhoto deletes the partial file and shows its
            // failure toast.
            throw ex;
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    public final class PhotoAdapter extends RecyclerView.Adapter {
        private PhotoLoader loader = null;
        /**
         * Thumbnail names come from this array, and its length is the item count; the same
         * positions also index the full-size photo array.
         */
        int arrayRes = R.array.Gallery130011_photo_index_files;
        Resources resources = Gallery130011.this.getResources();
        String[] files = resources.getStringArray(arrayRes);
        private final LayoutInflater inflater;
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            loader = PhotoLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The tag records the URL just requested. It is cleared only when load returns a
                // drawable immediately; otherwise it keeps the pending URL.
                String imageUrl = "Gallery130011/gallery_750552_660614_130011/" + files[i];
                ImageViewTarget target = new ImageViewTarget(holder.thumbnail, imageUrl);
                holder.thumbnail.setTag(imageUrl);
                BitmapDrawable drawable = loader.load(imageUrl, target);
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }


        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The long-press menu is registered only if at least one entry would be added to
                // it.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square parameters sized to the thumbnail width computed in onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                final int position = getAdapterPosition();
                try {
                    // The detail activity is resolved by name at run time, and if that class is
                    // absent the tap does nothing. The index_position extra tells it which photo
                    // was tapped.
                    Class contentClass = Class.forName("com.mivorio.dev660614.app750552.Gallery130011_Content");
                    Intent intent = new Intent(Gallery130011.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    Navigator.launch(Gallery130011.this, intent);
                } catch (ClassNotFoundException ex) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id picks the action and the item id carries the position;
                    // onContextItemSelected reads both back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


    /**
     * Holds the code of the outstanding storage request, set to 2 before asking;
     * onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;

    }
