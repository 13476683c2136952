/*
 * Turns a tap in a dish share sheet into an Android ACTION_SEND intent. The WhatsApp and Telegram
 * buttons first request a share count through ShareCountMapper. They then either open a
 * photo-picker dialog, when no dish image URL was given, or go straight to useDefaultImage, which
 * builds the message text and attaches an image. The other-options button sends plain text only.
 * onCreate must run before any click, because it creates the mapper and preferences that onClick
 * reads, and the host context must be an activity of the types the picker casts it to.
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
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsSingleApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.EnabledDishInfoActivity;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;

import java.text.ParseException;
import java.util.Date;

public class ShareDishDialog extends Dialog implements View.OnClickListener {


    /**
     * Holds the photo-picker AlertDialog built in showSelectPictureDialog so that each picker
     * option, which runs later, can close it.
     */
    private AlertDialog dialog;
    /**
     * Assigned in onCreate; onClick reads the access token from it each time it requests a share
     * count.
     */
    public Preferences preferences;

    /**
     * Host context: the picker casts it to BaseActivity and to one of two detail activities, and
     * every share intent is started from it.
     */
    private Context mContext;
    private String shareDishId, shareDishName, shareDishCost, shareDishAppartment, shareDishDate, imageUrl, hubId,
            availableTimeslots;
    private ApartmentInstanceData apartmentInstance;
    private String iconImageFilePath;
    /**
     * Chooses which activity type the picker casts mContext to: true means
     * BuddyDishDetailsSingleApartmentActivity, false means EnabledDishInfoActivity.
     */
    private boolean single;
    private ShareCountMapper shareCountMapper;
    private int REQUEST_IMAGE_FROM_GALLERY = 987, REQUEST_IMAGE_CAPTURE = 654;
    /**
     * Written by onClick before useDefaultImage reads it, so a picker option chosen later uses the
     * value from the last button tapped; true targets the com.whatsapp package, false
     * org.telegram.messenger.
     */
    private Boolean isWhatsapp = true;
    /**
     * Receives the loaded bitmap and the half-built intent when storage permission is missing on
     * API 23 and above.
     */
    private NoPermissionGranted noPermissionGranted;

    /**
     * Only stores the arguments; views, mapper and preferences are created in onCreate.
     * preparationDate must be in the "yyyy-MM-dd HH:mm:ss" GMT form both share paths parse it
     * with.
     */
    public ShareDishDialog(@NonNull Context context, String dishId, ApartmentInstanceData data, String dishName, String dishCost, String apartmentName, String preparationDate,
                           String hubId, boolean singleApartment, String availableTimeslots, String dishImageUrl, NoPermissionGranted noPermissionGranted) {
        super(context);
        mContext = context;
        shareDishId = dishId;
        shareDishName = dishName;
        shareDishCost = dishCost;
        shareDishAppartment = apartmentName;
        shareDishDate = preparationDate;
        imageUrl = dishImageUrl;
        this.hubId = hubId;
        single = singleApartment;
        apartmentInstance = data;
        this.availableTimeslots = availableTimeslots;
        this.noPermissionGranted = noPermissionGranted;
    }


    /**
     * Passed to every shareCounter call; onSuccess ignores the response, so nothing in the share
     * flow waits on or reads the counter result.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse response) {
        }
    };
    /**
     * Queries the content resolver for the URI and returns the DATA column of the first row; when
     * the query gives no cursor it falls back to the URI's own path.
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
     * Builds and shows a three-option picker. The gallery option checks no permission, the camera
     * option needs camera plus storage, and the default option needs storage; when checkPermission
     * returns false the handler stops after closing the picker.
     */
    private void showSelectPictureDialog(String dishId) {
        AlertDialog.Builder pickPhotoBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        View pickPhotoDialog = getLayoutInflater().inflate(R.layout.dialog_dish_pickphoto, null);
        TextView pickPic = pickPhotoDialog.findViewById(R.id.pick_dish_from_gallery);
        TextView takePic = pickPhotoDialog.findViewById(R.id.pick_dish_from_camera);
        TextView defaultPic = pickPhotoDialog.findViewById(R.id.pick_dish_default_photo);

        pickPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is closed before control passes to the activity, so it does not stay
                // on screen over the gallery.
                dialog.dismiss();
                if (single) {
                    ((BuddyDishDetailsSingleApartmentActivity) mContext).pickImageFromGallery(shareDishDate);
                } else {
                    ((EnabledDishInfoActivity) mContext).pickImageFromGallery(shareDishDate);
                }
            }
        });
        takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , 14)) {
                    if (single) {
                        ((BuddyDishDetailsSingleApartmentActivity) mContext).captureAndGetImage(shareDishDate);
                    } else {
                        ((EnabledDishInfoActivity) mContext).captureAndGetImage(shareDishDate);
                    }
                }
            }
        });
        defaultPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        12)) {
                    // The picker is only reached when imageUrl is null, so useDefaultImage takes
                    // its bundled-drawable branch here.
                    useDefaultImage(dishId);
                }
            }
        });

        pickPhotoBuilder.setView(pickPhotoDialog);
        // Kept in the field because the three listeners above dismiss it through that field.
        dialog = pickPhotoBuilder.create();
        dialog.show();
    }

    /**
     * Composes the message for the WhatsApp or Telegram package and attaches either the downloaded
     * dish image or a bundled drawable. When the apartment has no dish instances, nothing is sent.
     */
    private void useDefaultImage(String dishId) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            if (isWhatsapp)
                intent.setPackage("com.whatsapp");
            else
                intent.setPackage("org.telegram.messenger");

            // Spaces become underscores before the name is URI-encoded into the link, e.g. "Paneer
            // Tikka" becomes Paneer_Tikka.
            String dishNameWithUnderscore = shareDishName.replace(' ', '_');
            Date dishOrderDate = null;
            DateUtil dateUtil = new DateUtil();
            try {
                // A parse failure is only printed; dishOrderDate then stays null and is passed on
                // to both formatters below.
                dishOrderDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "dd MMM" is used in the message text; "dd-MM-yyyy" below is used for the link's date
            // parameter.
            String formattedDate = dateUtil.getStringOfDate("dd MMM", dishOrderDate);
            String dishNameDate = dateUtil.getStringOfDate("dd-MM-yyyy", dishOrderDate);

            String preparationBeforeHours = "";
            String preparationBeforeMins = "";
            String hoursSuffix = "";
            String minuteSuffix = "";

            if ((apartmentInstance.getDishInstances() != null) && apartmentInstance.getDishInstances().size() > 0) {
                // Both times come from the first dish instance only. Each is turned into a
                // difference from now, so the gap between them does not depend on the current
                // time.
                long orderEndTimeOfDish = dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getPreparationEndTime());
                long preparationEndTimeOfDish = dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getOrderEndTime());

                // The gap is treated as minutes. Example: 150 gives 150/60 = 2 and 150%60 = 30, so
                // "2 hrs : 30 mins"; 60 gives "1 hr"; 1 gives "1 min"; 45 gives "45 mins"; 0
                // leaves all four parts empty, giving "Order  in advance".
                long orderPrepMinutesFromNow = orderEndTimeOfDish - preparationEndTimeOfDish;
                if (((int) (orderPrepMinutesFromNow / 60)) != 0) {
                    preparationBeforeHours = String.valueOf((int) (orderPrepMinutesFromNow / 60));
                    if (((int) (orderPrepMinutesFromNow % 60)) != 0) {
                        preparationBeforeMins = String.valueOf((int) (orderPrepMinutesFromNow % 60));
                        if (((int) (orderPrepMinutesFromNow / 60)) == 1) {
                            hoursSuffix = " hr : ";
                        } else if (((int) (orderPrepMinutesFromNow / 60)) > 1) {
                            hoursSuffix = " hrs : ";
                        }
                    } else {
                        if (((int) (orderPrepMinutesFromNow / 60)) == 1) {
                            hoursSuffix = " hr";
                        } else if (((int) (orderPrepMinutesFromNow / 60)) > 1) {
                            hoursSuffix = " hrs";
                        }
                    }
                }
                // Sets minutes outside the hour branch so they also appear when the whole hours
                // are 0; when there are hours, this repeats the value already set above.
                if (((int) (orderPrepMinutesFromNow % 60)) != 0) {
                    preparationBeforeMins = String.valueOf((int) (orderPrepMinutesFromNow % 60));

                    if (((int) (orderPrepMinutesFromNow % 60)) == 1) {
                        minuteSuffix = " min";
                    } else if (((int) (orderPrepMinutesFromNow % 60)) > 1) {
                        minuteSuffix = " mins";
                    }
                }
                for (int i = 0; i < apartmentInstance.getDishInstances().size(); i++) {
                    String finalPreparationDate = apartmentInstance.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                    int listSize = apartmentInstance.getDishInstances().size();
                }

                String timings = "";
                // An isFlexible value of "0" produces "Available at", and any other value produces
                // "Available from".
                String flexible = apartmentInstance.getDishInstances().get(0).getIsFlexible();
                if (flexible.equals("0")) {
                    timings += "Available at ";
                } else {
                    timings += "Available from ";
                }

                // With timeslots text T and the 150-minute example, this yields "Available at T  |
                // Order 2 hrs : 30 mins in advance".
                String availability = timings + availableTimeslots + "  |  Order ";
                availability += preparationBeforeHours + hoursSuffix + preparationBeforeMins + minuteSuffix + " in advance";

                String strAppLinkUrl;
                String urlEndPoint = "https://webapp.example/dishinfo/";
                // The link carries the dish id, the encoded underscored name, the dd-MM-yyyy date
                // and the hub id as query parameters on the dish-info web endpoint.
                strAppLinkUrl = urlEndPoint + "?id=" + dishId + "&name=" + Uri.encode(dishNameWithUnderscore) + "&date=" + dishNameDate + "&hub=" + hubId;

                // Summary and availability form one pipe-separated line, with the link on the next
                // line.
                String shareText = shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + shareDishAppartment + " | on " + formattedDate + "  |  " + availability + "\n" + strAppLinkUrl;

                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                // A remote image URL is downloaded and attached; without one, the bundled share
                // drawable is attached instead.
                if (imageUrl != null) {
                    Glide.with(getContext())
                            .load(imageUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                    // This callback runs after useDefaultImage has returned, so
                                    // the outer ActivityNotFoundException catch no longer covers
                                    // it; each branch catches its own.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // Below API 23 storage permission is granted at install
                                        // time, so the else branch saves the bitmap without a
                                        // runtime check.
                                        if (getContext().checkSelfPermission(Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            try {
                                                // The bitmap is saved through FBFileUtil, and the
                                                // returned string becomes the stream URI; the image
                                                // type and read grant let the receiving app open it.
                                                String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                                intent.setType("image/*");
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                mContext.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Instead of saving, hands the bitmap and the intent
                                            // to the callback, and no activity is started here.
                                            noPermissionGranted.requestStoragePermission(bitmap, intent);
                                        }
                                    } else {
                                        try {
                                            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                            intent.setType("image/*");
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            mContext.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                } else {
                    try {
                        // Decodes the bundled drawable and saves it; the null check on the parsed
                        // result chooses between starting the share and the "Some error occurred"
                        // toast.
                        if (Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.share_image_whatsapp), null, null)) != null) {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(),
                                    R.drawable.share_image_whatsapp), null, null)));
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();
                        }
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(mContext, "No supported apps found", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks can only arrive after onCreate has set the listeners, so shareCountMapper and
        // preferences are already created here.
        switch (view.getId()) {
            case R.id.share_via_whatsapp:
                // Set before anything reads it, including a picker option chosen later.
                isWhatsapp = true;
                // The count is requested as soon as the button is tapped, before any image is
                // chosen or intent started, so a cancelled picker still sends the request.
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if (imageUrl == null)
                    showSelectPictureDialog(shareDishId);
                else {
                    useDefaultImage(shareDishId);
                }
                // Only this share sheet closes; the picker is a separate AlertDialog and stays
                // open.
                dismiss();
                break;

            case R.id.telegram:
                isWhatsapp = false;
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if (imageUrl == null)
                    showSelectPictureDialog(shareDishId);
                else {
                    useDefaultImage(shareDishId);
                }
                dismiss();
                break;
            case R.id.other_options:

                // Requested even when there are no dish instances and nothing ends up being
                // shared.
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);

                // Sends text only, with no image and no target package, so any app that handles
                // text/plain can receive it.
                if ((apartmentInstance.getDishInstances() != null) && apartmentInstance.getDishInstances().size() > 0) {
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");

                        String dishNameWithUnderscore = shareDishName.replace(' ', '_');

                        DateUtil dateUtil = new DateUtil();
                        // Unlike useDefaultImage, a ParseException here falls to the catch below
                        // and is only logged, so nothing is shared.
                        Date dishOrderDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
                        String formattedDate = dateUtil.getStringOfDate("dd MMM", dishOrderDate);

                        long preparationEndTimeOfDish = dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getPreparationEndTime());
                        long orderEndTimeOfDish = dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getOrderEndTime());
                        // Same gap as in useDefaultImage (preparation-end difference minus
                        // order-end difference), formatted by identical hour and minute rules.
                        long orderPrepMinutesFromNow = preparationEndTimeOfDish - orderEndTimeOfDish;
                        String preparationBeforeMins = "";
                        String preparationBeforeHours = "";
                        String hoursSuffix = "";
                        String minuteSuffix = "";
                        if (((int) (orderPrepMinutesFromNow / 60)) != 0) {
                            preparationBeforeHours = String.valueOf((int) (orderPrepMinutesFromNow / 60));
                            if (((int) (orderPrepMinutesFromNow % 60)) != 0) {
                                preparationBeforeMins = String.valueOf((int) (orderPrepMinutesFromNow % 60));
                                if (((int) (orderPrepMinutesFromNow / 60)) == 1) {
                                    hoursSuffix = " hr : ";
                                } else if (((int) (orderPrepMinutesFromNow / 60)) > 1) {
                                    hoursSuffix = " hrs : ";
                                }
                            } else {
                                if (((int) (orderPrepMinutesFromNow / 60)) == 1) {
                                    hoursSuffix = " hr";
                                } else if (((int) (orderPrepMinutesFromNow / 60)) > 1) {
                                    hoursSuffix = " hrs";
                                }
                            }
                        }
                        if (((int) (orderPrepMinutesFromNow % 60)) != 0) {
                            preparationBeforeMins = String.valueOf((int) (orderPrepMinutesFromNow % 60));

                            if (((int) (orderPrepMinutesFromNow % 60)) == 1) {
                                minuteSuffix = " min";
                            } else if (((int) (orderPrepMinutesFromNow % 60)) > 1) {
                                minuteSuffix = " mins";
                            }
                        }

                        // Always "Available at", with a comma separator, and the summary,
                        // availability and link on separate lines.
                        String availability = "Available at ";
                        availability += availableTimeslots + ", Order ";
                        availability += preparationBeforeHours + hoursSuffix + preparationBeforeMins + minuteSuffix + " in advance";
                        String dishNameDate = dateUtil.getStringOfDate("dd-MM-yyyy", dishOrderDate);
                        String urlEndPoint = "https://webapp.example/dishinfo/";
                        String strAppLinkUrl = urlEndPoint + "?id=" + shareDishId + "&name=" + Uri.encode(dishNameWithUnderscore) + "&date=" + dishNameDate + "&hub=" + hubId;

                        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + shareDishAppartment + " | on " + formattedDate + "\n" + availability + "\n" + strAppLinkUrl);
                        // Started with no chooser; if no app handles text/plain, the
                        // ActivityNotFoundException lands in the catch below and is only logged.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("dishDetailsActivity", "" + e.getMessage());
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_share);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Copies the current window attributes so only width and height change: full screen
            // width, height sized to the content.
            lWindowParams.copyFrom(window.getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lWindowParams);
        }
        LinearLayout whatsApp = findViewById(R.id.share_via_whatsapp);
        LinearLayout telegram = findViewById(R.id.telegram);
        telegram.setOnClickListener(this);
        LinearLayout otherOptions = findViewById(R.id.other_options);
        // Created here rather than in the constructor; onClick depends on both this and
        // preferences.
        shareCountMapper = new ShareCountMapper();
        preferences = new Preferences(mContext);
        whatsApp.setOnClickListener(this);
        otherOptions.setOnClickListener(this);
    }
}
