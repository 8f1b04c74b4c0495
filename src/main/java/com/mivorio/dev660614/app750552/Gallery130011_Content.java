package com.mivorio.dev660614.app750552;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the gallery's bundled photos, one PhotoViewerFragment per entry of the
 * Gallery130011_photo_files array, and offers share, caption toggle and set-as-wallpaper. The
 * activity is its own page listener, so the onPage callbacks below come from the pager.
 */
public class Gallery130011_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one instance is shared by every instance of this activity; here it is only read
     * by checkNoneSetting for the "none" key.
     */
    private static MivorioActivity.Options settingsHelper = new MivorioActivity.Options();

    int lastPosition = -1;

    /**
     * Whether to read the starting photo position from the "index_position" extra of the launching Intent.
     */
    private boolean useIntentIndex = true;

    /**
     * Indicates whether the Set as Wallpaper option is enabled for this activity.
     */
    private boolean wallpaperEnabled = !PermissionUtil.isWallpaperRestricted();
    /**
     * Indicates whether the Share option is enabled for this activity.
     */
    private boolean shareEnabled = true;

    /**
     * Indicates whether to provide a caption button, and therefor, for captions to be displayed within the app
     */
    private boolean captionsDefault = false;

    /**
     * For detecting change in the current system wallpaper. This helps to print a message saying the the wallpaper
     * was set successfully.
     */
    private final BroadcastReceiver wallpaperReceiver = new Gallery130011_Content.WallpaperSetReceiver();

    /**
     * Indicates whether a wallpaper is in the state of being set and we're waiting for successful set
     * notification.
     */
    private boolean wallpaperPending = false;

    /**
     * Keeps track of whether or not the captions should currently be displayed.
     * This is only relevant if captions are enabled (captionsDefault).
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Handed to every fragment that getItem creates. It is assigned in onCreate before the adapter
     * is attached, so fragments never receive the initial null.
     */
    private PhotoLoader photoLoader = null;

    /**
     * Saves the photo at the specified index to the device's photo storage.
     * @param index - The index of the photo to store
     * @param wallpaper - True indicates that the photo will be exported as a wallpaper photo
     * @return the file URI of the exported photo, or null if the photo has no path
     */
    private Uri exportPhoto(int index, boolean wallpaper) {
        Uri uri = null;
        File wallpaperFile = null;

        String path = getPhotoPath(index);
        if (path != "") {

            Uri pathUri = Uri.parse(path);
            if (pathUri != null) {

                // The extension is everything from the last dot, so "photos/ben.jpg" gives
                // fileName "ben.jpg" and ext ".jpg".
                String fileName = pathUri.getLastPathSegment();
                String ext = fileName.substring(fileName.lastIndexOf("."));

                if (wallpaper) {
                    if ((fileName != null) && !fileName.equals("")) {
                        //if the filename part of path is valid just use it's extension
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        // Wallpaper exports always use the base name "wallpaper" and keep the
                        // source extension, so repeated exports become wallpaper.jpg,
                        // wallpaper1.jpg, and so on through uniqueFileUri.
                        fileName = "wallpaper";
                    } else {
                        //default to jpg extension
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else if ((fileName == null) || fileName.equals("")) {
                    //default to jpg extension
                    fileName = "image";
                    ext = ".jpg";
                }

                File file;
                // getExternalStoragePublicDirectory exists from API 8 on. Older devices get the
                // same Pictures/<album> folder built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ben10 Wallpaper");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ben10 Wallpaper");
                }

                // The album folder is created on the first export, and later exports reuse it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String outputFileUri = file.getAbsolutePath();

                if (outputFileUri != null) {
                    outputFileUri = uniqueFileUri(outputFileUri, fileName, ext);
                }

                if (outputFileUri != null) {
                    uri = Uri.parse(outputFileUri);
                    if (uri != null) {
                        wallpaperFile = new File(uri.getPath());
                    }
                }

                if (wallpaperFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package.
                        // Otherwise it throws an IOException subclass, which the catch below
                        // handles.
                        copyAssetToFile(getResources().getAssets().openFd(path), wallpaperFile);

                        //This notifies the Android system's MediaScanner to look at the newly created file and
                        //add it to the MediaStore
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        // A failed copy is removed, so nothing is registered or offered for it, and
                        // the failure is shown.
                        e.printStackTrace();
                        wallpaperFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Generates a unique file (URI) name in the specified base directory. This name will be in the form of
     * baseDir/baseFileName.ext, or baseDir/baseFileNameN.ext with N counting up from 1 for as long as a file
     * with that name already exists.
     * @return the "file://" URI of the unique file
     */
    private static String uniqueFileUri(String baseDir, String baseFileName, String ext) {
        // The first candidate has no number. For example, if photo.jpg and photo1.jpg already
        // exist, the loop stops at photo2.jpg.
        String fileName = baseFileName + ext;
        File file = new File(baseDir, fileName);

        int counter = 0;
        while (file.exists()) {
            // Pre-increment makes the first numbered name use 1, not 0.
            fileName = baseFileName + ++counter + ext;
            file = new File(baseDir, fileName);
        }

        return "file://" + baseDir + File.separator + fileName;
    }

    /**
     * Causes the PhotoViewerFragment at the specified index to update its UI state. This is sometimes caused
     * by a UI event in which we need the state to be sync'd across all instantiated PhotoViewerFragments
     * @param index - The index of the PhotoViewerFragment to alter
     * @param captions - True indicates that captions should be made visible, False for hidden
     * @param animate - True indicates that the visibility should animate, False for no animation
     */
    private void updateFragment(int index, boolean captions, boolean animate) {
        // The bounds check lets callers pass position + 1 on the last page. instantiateItem
        // returns the adapter's existing fragment for that index, or creates one through getItem.
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (frag != null) {
                frag.setCaptionsVisible(captions, animate);
            }
        }
    }

    /**
     * Copies the asset's bytes into targetFile in 8 KB chunks, replacing any existing content. Any
     * IOException from reading, writing or closing is logged and then rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFD, final File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int read;
            // Only the count actually read is written, because the final chunk is usually shorter
            // than the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows a confirmation when the system wallpaper changes while a wallpaper set is pending.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Any wallpaper change counts while a set is pending. Clearing the flag limits the
            // toast to the first change after each set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter which handles providing the fragment for each position in the ViewPager.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
        * Constructs the PhotoPagerAdapter.
         *
        * @param fm - The FragmentManager used to manage the Fragments provided by this Adapter
        */
        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        // references to all created Fragments
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Only the weak reference is cleared; the map entry stays. fragmentRefs.get can
            // therefore return a reference whose get() is null, and the caption loop in
            // onOptionsItemSelected skips those.
            super.destroyItem(container, position, object);

            //remove the shared reference to the object being destroyed
            WeakReference<Fragment> objRef = fragmentRefs.get(position);
            if (objRef != null) {
                objRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes from the files array alone. getItem indexes the titles and
            // captions arrays with the same index, so they must be at least this long.
            return getResources().getStringArray(R.array.Gallery130011_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int index) {
            PhotoViewerFragment fragment = null;

            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery130011_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery130011_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery130011_photo_captions);
                if ((files != null) && (titles != null) && (captions != null)) {
                    // This prefix must match the one in getPhotoPath. captionsVisible is read at
                    // creation, so newly created pages start in the current caption state.
                    fragment = PhotoViewerFragment.newInstance("Gallery130011/gallery_750552_660614_130011/" + files[index],
                            titles[index], captions[index], captionsVisible, photoLoader);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // super returns either the fragment kept by the adapter or a new one from getItem.
            // Both cases are re-registered, so each position maps to its latest instance.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;

                //clear old (invalid)object reference that matches the one we just created
                WeakReference<Fragment> objRef = fragmentRefs.get(position);
                if (objRef != null) {
                    objRef.clear();
                }

                //re-add new object reference in place of the old one
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return object;
        }
    }

    /** The pager responsible for the swiping between sliding fragments */
    PhotoViewPager viewPager;

    /** The pager's adapter, which provides the pages to the viewPager widget */
    PhotoPagerAdapter pagerAdapter;

    /** The request code used when asking for the storage permission from the rationale dialog */
    private int permissionRequestCode;

    /**
    * Sets the specified photo as the current wallpaper. Depending on the version of Android running on the device,
    * the photo is either set directly or exported and handed to a "set as" chooser.
    *
    * @param index - The index of the photo
    */
    private void setAsWallpaper(final int index) {
        Uri wallpaperUri = null;
        if (wallpaperEnabled) { // only do anything if the action is enabled
            // The asset is set directly only on pre-API-9 devices without chooser support. All
            // other devices export a copy and offer it through an ACTION_ATTACH_DATA chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isChooserSupported()) {
                //set the wallpaper directly from the asset
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast arrives asynchronously. It is lowered on failure so a later,
                        // unrelated change shows no success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String path = getPhotoPath(index);
                if (path != "") {
                    //export file to a public location on device's photo storage
                    Uri exportedUri = exportPhoto(index, wallpaperEnabled);
                    File wallpaperFile = new File(exportedUri.getPath());
                    String wallpaperFilePath = wallpaperFile.getAbsolutePath();

                    ContentResolver cr = getContentResolver();
                    String[] projection = {MediaStore.Images.ImageColumns._ID};
                    // Check if the MediaStore contains the image.
                    Cursor cursor = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{wallpaperFilePath}, null);
                    // The DATA column holds the absolute file path. Reusing an existing row avoids
                    // a duplicate MediaStore entry. For example, id 42 gives
                    // EXTERNAL_CONTENT_URI/42.
                    if ((cursor != null) && cursor.moveToFirst()) {
                        //found it
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (wallpaperFile.exists()) {
                        //not found in MediaStore, so create an entry for the file on the storage media
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, wallpaperFilePath);
                        wallpaperUri = this.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (wallpaperUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(wallpaperUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        // The grant flags let whichever app is picked open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anf) {
                            if (WallpaperHelper.hasAlternativePicker()) {
                                WallpaperHelper.openAlternativePicker(this);
                            } else {
                                //try the direct way as a fallback
                                try {
                                    if (path != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(path);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            try {
                                                manager.setStream(is);
                                            } finally {
                                                is.close();
                                            }
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float v, final int positionOffsetPixels) {
        // Both the current page and the one to its right can be on screen together, so both are
        // synced without animation.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        // do nothing
    }

    @Override
    public final int getThemeResId() {
        // The unpinned detail styles are swapped for their pinned variants. Any other theme passes
        // through unchanged.
        int resId = super.getThemeResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            // These group ids must match those added in onCreateContextMenu: 1 is wallpaper and 3
            // is share. Group 2 is consumed without action.
            switch (item.getGroupId()) {
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    break;
                case 1:
                    if (wallpaperEnabled) {
                        // The permission check calls setAsWallpaper itself, either at once if
                        // storage access is already granted or after the grant arrives.
                        checkStoragePermission();
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();

        if (savedInstanceState != null) {
            // If the key is missing, restored state defaults to visible. A fresh start uses
            // captionsDefault.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        // This must run before setAdapter, because getItem passes photoLoader to every fragment it
        // creates.
        photoLoader = PhotoLoader.getInstance(this);

        // Wallpaper BroadcastReceiver setup
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy. Because the receiver stays registered until
        // then, the toast can appear while the activity is in the background.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // 16dp margin between pages
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A missing "index_position" extra, or a value of -1, leaves the pager on its default
        // page.
        if (useIntentIndex) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", position);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }

        // Banner Ad
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.BannerLocation.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // These group ids are the ones onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items from the XML menu are removed when their feature is off. Share is added in
            // code under R.id.share, which onOptionsItemSelected handles.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem item;

            item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Paired with registerReceiver in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        super.onDestroy();

        // Wallpaper BroadcastReceiver teardown
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                    Intent intent = createShareIntent(viewPager.getCurrentItem());
                    if (intent != null) {
                        startActivity(intent);
                    }

                    return true;
            case R.id.captions:
                //switch the flag so that it is as expected upon initialization of other PhotoViewFragments
                captionsVisible = !captionsVisible;

                // Only the visible page animates. The others switch instantly because they are off
                // screen.
                int currentItem = viewPager.getCurrentItem();
                updateFragment(currentItem, captionsVisible, true);

                // go through all of the fragments that have been created and set them to the new state
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // A missing or cleared reference yields null and is skipped. Pages not created
                    // yet pick up captionsVisible in getItem.
                    WeakReference<Fragment> frag = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment photoView = (frag != null) ? (PhotoViewerFragment) frag.get() : null;
                    if ((i != currentItem) && (photoView != null)) {
                        photoView.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:

                // There is no wallpaperEnabled check here because onCreateOptionsMenu removes this
                // item when wallpaper is disabled.
                checkStoragePermission();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
   * Callback received when a permissions request has been completed.
   */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // 2 is the request code both request paths in checkStoragePermission use. An empty
            // grantResults array is treated as a denial.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected final boolean checkNoneSetting() {
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as onCreate. Both must stay in step with onSaveInstanceState.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // "CaptionState" is read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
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
    protected final boolean usesToolbar() {
        return true;
    }

    @Override
    protected final String getPageTypeName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery130011_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Wraps an ACTION_SEND intent in a chooser. The stream is a content URI under the app's
     * FileAssetProvider authority followed by the asset path. Returns null when sharing is off or
     * the index has no photo.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);

                // The MIME type is always image/jpeg, whatever the file extension.
                intent.setType("image/jpeg");

                String filePath = getPhotoPath(index);
                if (filePath != "") {
                    filePath = "content://com.mivorio.dev660614.app750552.provider.FileAssetProvider/" + filePath;
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }

            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return intent;
    }

    /**
     * Returns the asset-relative path, or "" when the index is out of range or the entry is empty.
     * Callers treat "" as meaning there is no photo.
     */
    private String getPhotoPath(int index) {
        String path = "";
        String[] filePaths = getResources().getStringArray(R.array.Gallery130011_photo_files);
        if ((index >= 0) && (index < filePaths.length)) {
            if (!"".equals(filePaths[index])) {
                path = "Gallery130011/gallery_750552_660614_130011/" + filePaths[index];
            }
        }
        return path;
    }

    /**
     * If the permission is already granted, the wallpaper is set at once. If a rationale is due, a
     * dialog asks first. Otherwise the system request goes out directly. Either request reports
     * back to onRequestPermissionsResult with code 2.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery130011_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Only the positive button sends the request. Any other button dismisses the
                // dialog without asking.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery130011_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };

                String message = getString(R.string.file_save_permission_request);
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // The permission is granted, so perform the wallpaper action
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }
}
