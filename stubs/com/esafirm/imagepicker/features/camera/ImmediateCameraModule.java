// Stand-in for esafirm ImagePicker's ImmediateCameraModule (library not served): builds the system camera intent
// that writes the photo to a new file, and after the camera returns hands that file back as an Image.
package com.esafirm.imagepicker.features.camera;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImmediateCameraModule {

    private String currentImagePath;

    public Intent getCameraIntent(Context context) {
        File file = newImageFile(context, Environment.DIRECTORY_PICTURES);
        currentImagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /** Calls back with the photo taken after {@link #getCameraIntent}, or with null when none was written. */
    public void getImage(Context context, Intent intent, OnImageReadyListener listener) {
        File file = currentImagePath == null ? null : new File(currentImagePath);
        currentImagePath = null;
        if (file == null || !file.exists() || file.length() == 0) {
            listener.onImageReady(null);
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        List<Image> images = new ArrayList<>();
        images.add(new Image(file.getAbsolutePath()));
        listener.onImageReady(images);
    }

    /** A new, not yet existing file named after the current time in the app's pictures folder (sub-folder dir). */
    public static File newImageFile(Context context, String dir) {
        File base = context.getExternalFilesDir(dir);
        if (base == null) base = new File(context.getFilesDir(), dir);
        base.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(base, name);
    }
}
