/*
 * Shares a dish through WhatsApp, Telegram or any app that accepts text, each time as an
 * ACTION_SEND intent whose message holds the dish name, the buddy name and a web link built from
 * the dish id. onCreate builds the view and creates the helpers that onClick uses, so taps only
 * work once the dialog has been shown. Each tap first reports the share through ShareCountMapper.
 * It then either sends at once or, when there is no image URL, opens a second picker dialog whose
 * choices are passed back to the hosting activity. For WhatsApp, an image is downloaded or taken
 * from the app's resources, saved through FBFileUtil and attached as a stream.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsMultiApartmentActivity;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.FBFileUtil;

/**
 * Share dialog for dish
 */
public class ShareGenericDishUrlDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to start intents and also cast to the hosting activity types in
     * showSelectPictureDialog, so it must be that activity.
     */
    private Context mContext;
    /**
     * Stays null until onCreate runs; onClick reads the access token from it.
     */
    public Preferences preferences;
    private String shareDishId;
    private String shareDishName;
    private String imageUrl;
    /**
     * Starts as true and is set to false only by a Telegram tap, so after that tap it stays false
     * for this dialog instance.
     */
    private Boolean isWhatsapp = true;
    private String buddyName;
    /**
     * Receives the downloaded bitmap and the prepared WhatsApp intent when storage permission is
     * missing on Android 6.0 and later.
     */
    private NoPermissionGranted noPermissionGranted;

    private ShareCountMapper shareCountMapper;
    /**
     * Ignores the response; onClick goes on to the share straight after calling shareCounter.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse response) {
        }
    };
    /**
     * Holds the picker built in showSelectPictureDialog, so its option handlers can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Only stores the arguments; views and helpers are created later in onCreate. A null imageUrl
     * sends WhatsApp and Telegram taps to the picture picker.
     */
    public ShareGenericDishUrlDialog(@NonNull Context context, String dishId, String dishName, String imageUrl, NoPermissionGranted noPermissionGranted, String buddyName) {
        super(context);
        this.mContext = context;
        this.shareDishId = dishId;
        this.shareDishName = dishName;
        this.imageUrl = imageUrl;
        this.buddyName = buddyName;
        this.noPermissionGranted = noPermissionGranted;
    }


    /**
     * Asks the content resolver for the URI; if no cursor comes back it falls back to the URI's
     * own path, otherwise it reads the DATA column of the first row.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Builds one ACTION_SEND intent aimed at a single package chosen by isWhatsapp. Telegram gets
     * text only, while WhatsApp gets the text plus an image stream.
     */
    private void useDefaultImage(String id) {
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // The Telegram branch never attaches an image, whatever imageUrl holds.
            if (!isWhatsapp) {
                whatsappIntent.setPackage("org.telegram.messenger");
                // Spaces in the name become underscores for the link, e.g. "Paneer Tikka" gives
                // "&name=Paneer_Tikka". Other reserved characters are percent-encoded.
                String shareableWebUrl = "https://webapp.company.example/dishinfo/?id=" + id + "&name=" + Uri.encode(shareDishName.replace(' ', '_'));
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + buddyName + " only on Chef Buddy " + "\n" + shareableWebUrl);
                whatsappIntent.setType("text/plain");
                // If the target package is not installed this throws ActivityNotFoundException,
                // which the outer catch turns into a toast.
                mContext.startActivity(whatsappIntent);
            } else {
                whatsappIntent.setPackage("com.whatsapp");
                // Same link format as the Telegram branch above.
                String shareableWebUrl = "https://webapp.company.example/dishinfo/?id=" + id + "&name=" + Uri.encode(shareDishName.replace(' ', '_'));
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + buddyName + " only on Chef Buddy " + "\n" + shareableWebUrl);

                // A non-null URL means the dish's own picture is attached; otherwise a bundled
                // drawable is used.
                if (imageUrl != null) {
                    // Glide delivers the bitmap later, after this method has returned, so the
                    // outer try no longer covers it; that is why the callback has its own catches.
                    // SIZE_ORIGINAL keeps the full resolution.
                    Glide.with(getContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            // Below Android 6.0 storage permission is granted at install, so the
                            // else branch saves without a runtime check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    try {
                                        String path =
                                                FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                        bitmap, "Title", null);
                                        // A null path means nothing was saved; the share is then
                                        // dropped without a message.
                                        if (path != null) {
                                            Uri imageUri = Uri.parse(path);
                                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                            whatsappIntent.setType("image/*");
                                            // Lets the receiving app read the content URI of the
                                            // saved image.
                                            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            mContext.startActivity(whatsappIntent);
                                        }
                                    } catch (ActivityNotFoundException exception) {
                                        if (isWhatsapp) {
                                            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                        } else
                                            Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Nothing is shared here; the bitmap and the ready intent are
                                    // handed over to the permission handler.
                                    noPermissionGranted.requestStoragePermission(bitmap, whatsappIntent);
                                }
                            } else {
                                try {
                                    String path =
                                            FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                    bitmap, "Title", null);
                                    if (path != null) {
                                        Uri imageUri = Uri.parse(path);
                                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        whatsappIntent.setType("image/*");
                                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        mContext.startActivity(whatsappIntent);
                                    }
                                } catch (ActivityNotFoundException exception) {
                                    if (isWhatsapp) {
                                        Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    try {
                        // Decodes the bundled share image and saves it with no title or
                        // description before attaching it.
                        if (Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_image_whatsapp), null, null)) != null) {
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_image_whatsapp), null, null)));
                            whatsappIntent.setType("image/*");
                            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(whatsappIntent);
                        } else {
                            Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(mContext, "No supported apps found", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All three options report the share count first, then share, then close this dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telegram:
                // Marks the share as Telegram for useDefaultImage and for the picker choices
                // passed to the activity.
                isWhatsapp = false;
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if(imageUrl == null) {
                    showSelectPictureDialog(shareDishId);
                } else {
                    useDefaultImage(shareDishId);
                }
                // The picker is a separate AlertDialog, so dismissing this dialog leaves the
                // picker on screen.
                dismiss();
                break;

            case R.id.share_via_whatsapp:
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if(imageUrl == null) {
                    showSelectPictureDialog(shareDishId);
                } else {
                    useDefaultImage(shareDishId);
                }
                dismiss();
                break;

            case R.id.other_options:
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    // With no package set, Android lets the user choose any app that handles
                    // text/plain.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    String temp = shareDishName.replace(' ', '_');
                    String shareableWebUrl = "https://webapp.company.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(temp);
                    i.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " +
                            buddyName + " only on Chef Buddy " + "\n" + shareableWebUrl);
                    mContext.startActivity(i);
                } catch (Exception e) {
                    // Failures are only logged; the dialog is still dismissed below.
                    Log.e("dishDetailsActivity", "" + e.getMessage());
                }
                dismiss();
                break;

        }
    }


    /**
     * Must run before any tap, because it creates shareCountMapper and preferences, which onClick
     * uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_share);
        WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        // getWindow can return null, so width and height are only applied when a window exists;
        // the dialog then spans the full screen width.
        if (window != null) {
            dialogParams.copyFrom(window.getAttributes());
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParams);
        }

        LinearLayout shareViaWhatsapp = (LinearLayout) findViewById(R.id.share_via_whatsapp);
        LinearLayout shareViaTelegram = (LinearLayout) findViewById(R.id.telegram);
        LinearLayout shareViaOthers = (LinearLayout) findViewById(R.id.other_options);
        shareCountMapper = new ShareCountMapper();
        preferences = new Preferences(mContext);

        shareViaWhatsapp.setOnClickListener(this);
        shareViaTelegram.setOnClickListener(this);
        shareViaOthers.setOnClickListener(this);
    }

    /**
     * Offers the gallery, the camera or the default image. dishId is captured for the default
     * option.
     */
    public void showSelectPictureDialog(String dishId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dish_pickphoto, null);
        TextView pickFromGallery = (TextView) dialogView.findViewById(R.id.pick_dish_from_gallery);
        TextView pickFromCamera = (TextView) dialogView.findViewById(R.id.pick_dish_from_camera);
        TextView useDefaultImage = (TextView) dialogView.findViewById(R.id.pick_dish_default_photo);
        pickFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned at build time below, before any option can be tapped.
                dialog.dismiss();
                ((BuddyDishDetailsMultiApartmentActivity) mContext).pickImageFromGallery(isWhatsapp);
            }
        });

        pickFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((BuddyDishDetailsMultiApartmentActivity) mContext).captureAndGetImage(isWhatsapp);
            }
        });

        useDefaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shares only when the permission is already held; the request code 12 is passed
                // to checkPermission in BaseActivity.
                if(((BaseActivity)mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12)) {
                    useDefaultImage(dishId);
                }
            }
        });

        builder.setView(dialogView);
        // Stored in the field so the three option handlers above can dismiss it.
        dialog = builder.create();
        dialog.show();
    }
}
