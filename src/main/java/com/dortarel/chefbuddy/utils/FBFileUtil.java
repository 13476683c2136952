package com.dortarel.chefbuddy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Files the app shares.
 */
public class FBFileUtil {

    /**
     * Writes the bitmap as a JPEG in the cache folder (named after title, or "share_image") and
     * returns its content URI from the app's FileProvider, readable by the app it is shared with
     * (FLAG_GRANT_READ_URI_PERMISSION). The description is not stored.
     */
    public static String genImageFromBitmap(Context context, ContentResolver contentResolver, Bitmap bitmap,
                                            String title, String description) {
        File file = new File(context.getCacheDir(), (title != null ? title : "share_image") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file).toString();
    }
}
