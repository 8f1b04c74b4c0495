/*
 * Read-only content provider that serves the app's bundled assets, taking everything after the URI
 * path's leading slash as the asset name. Both asset-open methods return that asset's descriptor,
 * and query describes the asset in a one-row cursor. getType reports a JPEG type for any URI. The
 * write methods and openFile do nothing: delete and update report 0 rows, and insert and openFile
 * return null.
 */
package com.mivorio.dev660614.app750552;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    static private String errorMessage(Uri contentUri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, contentUri);
    }

    @Override
    public int delete(Uri uri, String s, String[] ss) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs before any other call, so the open methods and query can use assets directly.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String s) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String s) throws FileNotFoundException {
        // Drops the leading slash, e.g. path /Dir/a.jpg becomes asset name Dir/a.jpg; openFd only
        // succeeds for assets stored uncompressed in the package.
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return assets.openFd(assetPath);
            } catch (IOException e) {
            }
        }
        // Any failure to open, including a missing asset, surfaces as FileNotFoundException
        // carrying the formatted message.
        throw new FileNotFoundException(errorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle queryOpts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return assets.openFd(assetPath);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(errorMessage(uri));
    }


    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        long length = 0;
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(filePath);
                if (afd != null) {
                    length = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // a length already read is kept even if closing fails
            }
        }
        // The SIZE column appears only when a nonzero length was read, so a missing or empty asset
        // yields three columns. E.g. a 5000-byte asset gives DISPLAY_NAME, SIZE 5000, MIME_TYPE
        // and DATA.
        String[] cols = length == 0 ?
                new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor matrixCursor = new MatrixCursor(cols);
        if (length == 0)
            matrixCursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            matrixCursor.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] ss) {
        return 0;
    }


}
