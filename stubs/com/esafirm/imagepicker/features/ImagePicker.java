// Stand-in for esafirm ImagePicker (library not served): opens the system gallery picker (with the camera offered
// beside it when showCamera is set) for a result, and turns the returned intent into image file paths.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private static Context appContext;
    private static String pendingCameraPath;

    private final Activity activity;
    private boolean single, showCamera, returnAfterFirst, folderMode;
    private String folderTitle, imageTitle, imageDirectory = "Camera";
    private int theme;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker returnAfterFirst(boolean value) { returnAfterFirst = value; return this; }
    public ImagePicker folderMode(boolean value) { folderMode = value; return this; }
    public ImagePicker folderTitle(String value) { folderTitle = value; return this; }
    public ImagePicker imageTitle(String value) { imageTitle = value; return this; }
    public ImagePicker single() { single = true; return this; }
    public ImagePicker showCamera(boolean value) { showCamera = value; return this; }
    /** Sub-folder of the app's pictures folder that camera photos go to. */
    public ImagePicker imageDirectory(String value) { imageDirectory = value; return this; }
    /** The system picker brings its own look, so the theme is only kept. */
    public ImagePicker theme(int value) { theme = value; return this; }

    public void start(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (!single) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent intent = pick;
        if (showCamera) {
            File file = ImmediateCameraModule.newImageFile(activity, imageDirectory);
            pendingCameraPath = file.getAbsolutePath();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent = Intent.createChooser(pick, folderTitle != null ? folderTitle : imageTitle);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images chosen in the picker (or the photo taken from it), as file paths. */
    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) addImage(images, clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            addImage(images, data.getData());
        } else if (pendingCameraPath != null && new File(pendingCameraPath).length() > 0) {
            images.add(new Image(pendingCameraPath));
        }
        pendingCameraPath = null;
        return images;
    }

    private static void addImage(List<Image> images, Uri uri) {
        String path = toPath(uri);
        if (path != null) images.add(new Image(path));
    }

    /** File path for a file: or content: uri; content without a file behind it is copied to the cache folder. */
    private static String toPath(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) || appContext == null) return uri.getPath();
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no DATA column: copy below
        }
        File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
