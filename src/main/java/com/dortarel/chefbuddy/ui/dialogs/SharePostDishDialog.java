/*
 * Shows a full-width dialog with three share buttons for a posted dish and builds the message each
 * one sends. Every button first reports the share through ShareCountMapper. The first two buttons
 * then either open a photo picker, when no imageUrl was given, or call useDefaultImage, which
 * composes the caption and link, attaches an image and starts an ACTION_SEND intent bound to one
 * messaging package. The third button sends a plain-text intent that any app can handle.
 * isWhatsapp is the shared state that picks the target package and toast text, and onCreate must
 * run before onClick because it creates shareCountMapper and preferences.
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
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsSingleApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.PostedDishInfoActivity;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * Everything needed to build the share text arrives once through the constructor; the only state
 * changed later is isWhatsapp, the picker dialog and the helpers created in onCreate.
 */
public class SharePostDishDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds the photo-picker AlertDialog built by showSelectPictureDialog; its option listeners
     * dismiss it through this field, which is assigned before the dialog is shown.
     */
    private AlertDialog dialog;
    private TextView whatsAppShareTextView;
    private TextView allShareTextView;
    /**
     * Created in onCreate and read in onClick for the access token sent with the share counter.
     */
    public Preferences preferences;
    private String shareDishId;
    private String shareDishName;
    private String shareDishCost;
    private String shareDishAppartment;
    /**
     * Expected as yyyy-MM-dd HH:mm:ss in GMT; it is reparsed on every share and also handed to the
     * host activity when a photo is picked.
     */
    private String shareDishDate;
    private int REQUEST_IMAGE_FROM_GALLERY = 987;
    private int REQUEST_IMAGE_CAPTURE = 654;
    private String imageUrl;
    private String iconImageFilePath;
    /**
     * Selects the target package in useDefaultImage and the not-installed toast; starts true and
     * is set false only by the Telegram button, after which it stays false for this instance.
     */
    private Boolean isWhatsapp = true;
    private String hubId;
    private ApartmentInstanceData apartmentInstanceData;
    /**
     * Inserted verbatim after the "Available at/from" wording of the caption.
     */
    private String availableTimeslots;
    /**
     * Chooses which host activity type mContext is cast to when a gallery or camera photo is
     * requested.
     */
    private boolean single;

    private ShareCountMapper shareCountMapper;
    /**
     * Receives the loaded bitmap and the prepared intent when storage permission is not yet
     * granted, instead of the image being written out here.
     */
    private NoPermissionGranted noPermissionGranted;

    /**
     * Only stores its arguments; views and helpers are created later in onCreate. A
     * private_kitchen hub type, compared case-insensitively, replaces the apartment text with the
     * chef's kitchen name. Later share paths read apartmentInstanceData without a null check, so
     * those paths need it non-null.
     */
    public SharePostDishDialog(@NonNull Context context, String shareDishId, String shareDishName, String shareDishCost, String shareDishAppartment, String shareDishDate, String hubId, boolean single, String slots, String imageUrl, NoPermissionGranted noPermissionGranted, ApartmentInstanceData apartmentInstanceData) {
        super(context);
        this.mContext = context;
        this.shareDishId = shareDishId;
        this.shareDishName = shareDishName;
        this.shareDishCost = shareDishCost;
        if (apartmentInstanceData!=null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
            this.shareDishAppartment = " Chef " + apartmentInstanceData.getBuddyName() + "'s Private Kitchen";
        } else {
            this.shareDishAppartment = shareDishAppartment;
        }
        this.shareDishDate = shareDishDate;
        this.imageUrl = imageUrl;
        this.hubId = hubId;
        this.single = single;
        this.apartmentInstanceData = apartmentInstanceData;
        this.availableTimeslots = slots;
        this.noPermissionGranted = noPermissionGranted;


    }

    /**
     * Resolves a content Uri to a file path: with no cursor from the resolver the Uri's own path
     * is returned, otherwise the first row's MediaStore DATA column.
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
     * Builds the caption and link, attaches an image and starts the share. A non-null imageUrl is
     * downloaded and shared; only when imageUrl is null is the bundled share_image_whatsapp
     * drawable used. Returns without sharing when there are no dish instances.
     */
    private void useDefaultImage(String shareDishId) {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Binding the intent to one package skips the chooser, so a missing app shows up as
            // ActivityNotFoundException.
            if (isWhatsapp) {
                shareIntent.setPackage("com.whatsapp");
            } else {
                shareIntent.setPackage("org.telegram.messenger");
            }
            // Spaces become underscores for the link's name parameter, e.g. "Paneer Tikka" becomes
            // "Paneer_Tikka" before URL encoding.
            String dishName = shareDishName.replace(' ', '_');
            DateUtil dateUtil=new DateUtil();
            Date date = null;
            // A parse failure is only printed, so date stays null and is still passed to the
            // formatters below.
            try {
                 date =dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate );
            } catch (ParseException e) {
                e.printStackTrace();
            }

           // "dd MMM" is the day shown in the caption; "dd-MM-yyyy" goes into the link.
           String shareDishDateNew = dateUtil.getStringOfDate("dd MMM", date);
            String shareDishDateForLink= dateUtil.getStringOfDate("dd-MM-yyyy", date);
            String hours = "";
            String hrUnit = "";
            String minutes = "";
            String minUnit = "";

            // Needed because the lead time and availability wording below read the first dish
            // instance.
            if (apartmentInstanceData.getDishInstances() == null ||  apartmentInstanceData.getDishInstances().size() <= 0) {
                return;
            }
            // Lead time is the gap between the first instance's preparation end and order end; the
            // code below treats it as minutes, splitting it into hours (divided by 60) and a
            // remainder.
            long orderBeforeTime = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

            // Worked example: 150 gives hours "2" and remainder 30, so hrUnit " hrs : " and "2 hrs
            // : 30 mins"; 60 gives "1 hr" with no minutes; 45 leaves hours empty and gives "45
            // mins". The " : " separator appears only when a minute part follows.
            if ((int) ((orderBeforeTime) / 60) != 0) {
                hours = String.valueOf((int) ((orderBeforeTime) / 60));
                if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) != 0) {
                    minutes = String.valueOf((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))));
                    if ((int) ((orderBeforeTime) / 60) == 1) {
                        hrUnit = " hr : ";
                    } else if ((int) ((orderBeforeTime) / 60) > 1) {
                        hrUnit = " hrs : ";
                    }
                } else {
                    if ((int) ((orderBeforeTime) / 60) == 1) {
                        hrUnit = " hr";
                    } else if ((int) ((orderBeforeTime) / 60) > 1) {
                        hrUnit = " hrs";
                    }
                }
            }
            // Checked independently of the hours branch so values under 60 still produce a minute
            // part and unit.
            if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) != 0) {
                minutes = String.valueOf((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))));
                if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) == 1) {
                    minUnit = " min";
                } else if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) > 1) {
                    minUnit = " mins";
                }
            }

            for (int n = 0; n < apartmentInstanceData.getDishInstances().size(); n++) {
                String PreparationEndTime = " " + apartmentInstanceData.getDishInstances().get(n).getFormattedPreparationDate("h:mm a");
                if (n == apartmentInstanceData.getDishInstances().size() - 1) {

                }
            }
            String available_time = "";
            // An isFlexible of "0" reads "Available at"; any other value reads "Available from".
            // getIsFlexible must not return null here.
            if (apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0")) {
                available_time = "Available at ";
            } else {
                available_time = "Available from ";
            }

            final String finalOrderBeforeTime =  available_time+ availableTimeslots+ "  |  "+"Order "+ hours + hrUnit + minutes + minUnit + " in advance";

            // The link carries the dish id, the encoded underscored name, the dd-MM-yyyy date and
            // hubId as query parameters.
            String pageUrl="https://webapp.mealshare.example/dishinfo/?id="+shareDishId+"&name="+Uri.encode(dishName)+"&date="+shareDishDateForLink+"&hub="+hubId;
            // Caption parts are joined with " | " separators, and the link goes on its own line.
            String shareText = shareDishName + "  |  " + "Order @ Rs " + shareDishCost + " (per serving)" + " | in " + shareDishAppartment + " | on " + shareDishDateNew+"  |  "+finalOrderBeforeTime + "\n" + pageUrl;
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            // The image is fetched asynchronously at full size, so startActivity runs later in
            // onResourceReady, after this method has returned.
            if (imageUrl != null) {

                Glide.with(getContext())
                        .load(imageUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                // From Android M, storage access is a runtime permission; without
                                // it the bitmap and intent go to noPermissionGranted and nothing
                                // is shared here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        try {
                                            // The bitmap is saved through FBFileUtil, and the
                                            // returned path becomes the EXTRA_STREAM Uri; a null
                                            // or empty path means no share is started.
                                            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                    bitmap, "Title", null);
                                            if (path != null && path.length() > 0) {
                                                Uri screenshotUri = Uri.parse(path);
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                                shareIntent.setType("image/*");
                                                // Lets the receiving app open the attached image
                                                // Uri.
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                mContext.startActivity(shareIntent);

                                            }
                                        } catch (android.content.ActivityNotFoundException ex) {
                                            if (isWhatsapp) {
                                                Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        noPermissionGranted.requestStoragePermission(bitmap, shareIntent);

                                    }
                                } else {
                                    // Below M the permission is granted at install, so the image
                                    // is saved and shared directly.
                                    try {
                                        String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                bitmap, "Title", null);
                                        if (path != null && path.length() > 0) {
                                            Uri screenshotUri = Uri.parse(path);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            shareIntent.setType("image/*");
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            mContext.startActivity(shareIntent);

                                        }
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        if (isWhatsapp) {
                                            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });
            } else {
                // imageUrl is null here, so the bundled drawable is decoded and saved to produce
                // the attached image.
                try {

                    if(Uri.parse(FBFileUtil.genImageFromBitmap(mContext,mContext.getContentResolver(),
                                       BitmapFactory.decodeResource(mContext.getResources(),
                                               R.drawable.share_image_whatsapp), null, null))!=null){
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse(FBFileUtil.genImageFromBitmap(mContext,mContext.getContentResolver(),
                                       BitmapFactory.decodeResource(mContext.getResources(),
                                               R.drawable.share_image_whatsapp), null, null)));
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(shareIntent);
                    }
                    else {
                        Toast.makeText(mContext,"Some error occurred",Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext,"No supported apps found",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any other exception, including one from saving the image, ends in a generic
                    // toast.
                    Toast.makeText(mContext,"Some problem occured. Please try again later.",Toast.LENGTH_SHORT).show();
                }

            }
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each button reports the share first, then shares, then dismisses this dialog;
     * shareCountMapper and preferences must already exist from onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_via_whatsapp:
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                // Without an image URL the user picks a photo first; the picker is a separate
                // AlertDialog, so dismissing this dialog below leaves it open.
                if (imageUrl == null) {
                    showSelectPictureDialog(shareDishId);
                } else {
                    useDefaultImage(shareDishId);
                }
                dismiss();
                break;
            case R.id.telegram:
                // Switches useDefaultImage and the picker callbacks to the Telegram package before
                // sharing.
                isWhatsapp = false;
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if (imageUrl == null) {
                    showSelectPictureDialog(shareDishId);
                } else {
                    useDefaultImage(shareDishId);
                }
                dismiss();
                break;

            case R.id.other_options:
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);

                // The generic option sends text only, with no image; when there are no dish
                // instances it only counts and dismisses.
                if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_SEND);
                        myIntent.setType("text/plain");

                        String dishName = shareDishName.replace(' ', '_');
                        DateUtil dateUtil=new DateUtil();
                        // Here a parse failure jumps to the catch below, and no share starts.
                        Date date =dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate );
                        String shareDishDateNew = dateUtil.getStringOfDate("dd MMM", date);
                        String hours = "";
                        String hrUnit = "";
                        String minutes = "";
                        String minUnit = "";


                        long orderBeforeTime = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());


                        if ((int) ((orderBeforeTime) / 60) != 0) {
                            hours = String.valueOf((int) ((orderBeforeTime) / 60));
                            if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) != 0) {
                                minutes = String.valueOf((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))));
                                if ((int) ((orderBeforeTime) / 60) == 1) {
                                    hrUnit = " hr : ";
                                } else if ((int) ((orderBeforeTime) / 60) > 1) {
                                    hrUnit = " hrs : ";
                                }
                            } else {
                                if ((int) ((orderBeforeTime) / 60) == 1) {
                                    hrUnit = " hr";
                                } else if ((int) ((orderBeforeTime) / 60) > 1) {
                                    hrUnit = " hrs";
                                }
                            }
                        }
                        if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) != 0) {
                            minutes = String.valueOf((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))));
                            if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) == 1) {
                                minUnit = " min";
                            } else if ((int) ((orderBeforeTime - (60 * ((orderBeforeTime) / 60)))) > 1) {
                                minUnit = " mins";
                            }

                        }

                        String available_time = "";

                        // This variant always says "Available at", whatever isFlexible holds.
                        available_time = "Available at " + availableTimeslots;


                        final String finalOrderBeforeTime =  available_time + ", " + "Order " + hours + hrUnit + minutes + minUnit + " in advance";


                        String shareDishDateForLink= dateUtil.getStringOfDate("dd-MM-yyyy", date);
                        String pageUrl="https://webapp.mealshare.example/dishinfo/?id="+shareDishId+"&name="+Uri.encode(dishName)+"&date="+shareDishDateForLink+"&hub="+hubId;

                        // Same caption as the messaging path, but the availability line sits on
                        // its own line between the date and the link.
                        String shareText = shareDishName + "  |  " + "Order @ Rs " + shareDishCost + " (per serving)" + " | in " + shareDishAppartment + " | on " + shareDishDateNew +"\n" + finalOrderBeforeTime + "\n" + pageUrl;
                        myIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                        mContext.startActivity(myIntent);
                    } catch (Exception e) {
                        // Any failure, including no app for text/plain, is only logged.
                        Log.e("dishDetailsActivity", e.getMessage() + "");
                    }
                }
                dismiss();
                break;
        }


    }

    /**
     * Makes the window title-less, full width and content height, wires the three buttons to
     * onClick and creates the helpers that onClick depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_share);

        WindowManager.LayoutParams dialogParam = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Copying the current attributes first keeps the other window settings while only
            // width and height change.
            dialogParam.copyFrom(window.getAttributes());
            dialogParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParam);
        }

        LinearLayout whatsAppShareTextView = (LinearLayout) findViewById(R.id.share_via_whatsapp);
        LinearLayout telegram = (LinearLayout) findViewById(R.id.telegram);
        LinearLayout otherOptions = (LinearLayout) findViewById(R.id.other_options);
        shareCountMapper = new ShareCountMapper();
        preferences = new Preferences(mContext);


        whatsAppShareTextView.setOnClickListener(this);
        telegram.setOnClickListener(this);
        otherOptions.setOnClickListener(this);

    }

    /**
     * Success responses from the share counter are ignored; the share goes ahead without waiting
     * for them.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse shareCounterResponse) {

        }
    };

    /**
     * Offers a gallery photo, a camera photo or the default photo. Gallery and camera hand off to
     * the host activity, so mContext must be a BuddyDishDetailsSingleApartmentActivity when single
     * is true and a PostedDishInfoActivity otherwise.
     */
    public void showSelectPictureDialog(String shareDishId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        View dialogLayout=getLayoutInflater().inflate(R.layout.dialog_dish_pickphoto, null);
        final TextView pickDishFromGalleryTextView=(TextView)dialogLayout.findViewById(R.id.pick_dish_from_gallery);
        final TextView pickDishFromCameraTextView=(TextView)dialogLayout.findViewById(R.id.pick_dish_from_camera);
        final TextView pickDishDefaultPhotoTextView=(TextView)dialogLayout.findViewById(R.id.pick_dish_default_photo);

        pickDishFromGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the picker first through the dialog field.
                dialog.dismiss();
                if(single){
                    ((BuddyDishDetailsSingleApartmentActivity)mContext).pickImageFromGallery(shareDishDate);
                }else {
                    ((PostedDishInfoActivity) mContext).pickImageFromGallery(shareDishDate, isWhatsapp);
                }
            }
        });

        pickDishFromCameraTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Camera needs camera and storage permission, requested under code 14 through
                // BaseActivity; when it is not yet granted nothing more happens here.
                if(((BaseActivity)mContext).checkPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14)){
                    if(single){
                        ((BuddyDishDetailsSingleApartmentActivity)mContext).captureAndGetImage(shareDishDate);
                    }else {
                        ((PostedDishInfoActivity) mContext).captureAndGetImage(shareDishDate, isWhatsapp);
                    }
                }
            }
        });

        pickDishDefaultPhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Default photo needs storage permission, requested under code 12. When reached
                // from onClick, imageUrl is null, so useDefaultImage shares the bundled drawable.
                if(((BaseActivity)mContext).checkPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12)){
                    useDefaultImage(shareDishId);
                }
            }
        });

        alertDialogBuilder.setView(dialogLayout);
        // Stored before show so the option listeners above can dismiss it.
        dialog = alertDialogBuilder.create();
        dialog.show();

    }
}
