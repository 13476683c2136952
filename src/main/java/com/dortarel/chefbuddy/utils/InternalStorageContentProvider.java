/*
 * Serves one fixed file for every URI: openFile ignores the path and the requested mode and opens
 * temp_photo.jpg in the files folder, creating it if needed. getType reports JPEG for any URI,
 * while query, insert, delete and update change nothing and return null or 0.
 */
package com.dortarel.chefbuddy.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write a photo into the app's internal storage when external storage is not
 * mounted: CONTENT_URI opens the file TEMP_PHOTO_FILE_NAME in the files folder for reading and
 * writing.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dortarel.chefbuddy.internalstorage";
    /**
     * Has no path segment, and since openFile ignores the path, any URI under this authority
     * reaches the same file.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        // Nothing needs setting up; returning true marks the provider as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // MODE_CREATE makes the file on first use, and the descriptor is read-write whatever mode
        // the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
