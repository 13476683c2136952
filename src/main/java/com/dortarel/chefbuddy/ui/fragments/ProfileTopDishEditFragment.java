/*
 * Lets a user edit up to three top dishes, each a name plus an optional square photo, and saves
 * them to the profile over the network. onViewCreated fills three slots from the ProfileData
 * passed in the arguments. Each upload button opens a bottom sheet for the camera or the gallery.
 * The chosen image lands in a shared temp file, is cropped to 1:1 with UCrop and is shown in the
 * slot that dishClickedPosition names. Each cropped file's path waits in a per-slot path field
 * until uploadDishImages runs, which uploads pending images one after another in slot order. Each
 * returned key replaces that slot's image key, and a final request sends all names and keys.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTopDish;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTopDishPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTopDishPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTopDish;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a BaseActivity, because every label, hint and toast casts
 * getActivity() to it to fetch a localized string with a bundled fallback.
 */
public class ProfileTopDishEditFragment extends Fragment {
    /**
     * Request codes for the gallery and camera activities. onActivityResult tells the two apart by
     * these values, and UCrop.REQUEST_CROP marks the crop result.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    /**
     * File name of mTopDish1Temp as set in initializeUploadPhotoBottomSheet. takePicture later
     * points that field at a timestamped file instead.
     */
    public static final String TEMP_PHOTO_TOP_DISH_1_NAME = "temp_top_dish_1.jpg";
    public static final String TEMP_PHOTO_TOP_DISH_2_NAME = "temp_top_dish_2.jpg";
    public static final String TEMP_PHOTO_TOP_DISH_3_NAME = "temp_top_dish_3.jpg";
    private ImageView dishImage1, dishImage2, dishImage3;
    private ImageView noDishImage1, noDishImage2, noDishImage3;
    private EditText topDish1NameEditText, topDish2NameEditText, topDish3NameEditText;
    private TextView dish1TextCharCountText, dish2TextCharCountText, dish3TextCharCountText;
    private TextView uploadDishImage1Text, uploadDishImage2Text, uploadDishImage3Text, deleteDish1Text,deleteDish2Text,deleteDish3Text;
    private TextView topDishHeaderText, topDishSubHeaderText, topDish1TitleText,topDish2TitleText,topDish3TitleText;
    private TextView totalCharCount1Text, totalCharCount2Text, totalCharCount3Text;
    /**
     * Slot, 1 to 3, whose upload button was last pressed with storage permission granted; 0 before
     * any such press. The crop flow reads it to pick which path field to set and which ImageView
     * to fill, so it must not change between opening the picker and the crop result.
     */
    private int dishClickedPosition = 0;
    /**
     * mTopDish1CropImagedUri holds the crop destination for whichever slot is being edited; the
     * slot itself is known only through dishClickedPosition.
     */
    private Uri mTopDish1CropImagedUri, mTopDish2CropImagedUri, mTopDish3CropImagedUri;
    /**
     * Absolute path of a cropped file waiting for upload, per slot. It is set as soon as cropping
     * starts and cleared by a failed crop or a delete. A non-null, non-empty value is what makes
     * uploadDishImages upload that slot.
     */
    private String topDish1ImagePath, topDish2ImagePath, topDish3ImagePath;
    /**
     * Server key of each slot's image, as sent by updateTopDishes. It is loaded from the profile,
     * replaced by a successful upload, and set to "" by a delete or when the profile has no
     * dishes. A null key is sent as "".
     */
    private String topDish1ImageKey, topDish2ImageKey, topDish3ImageKey;
    /**
     * mTopDish1Temp is the one source file for every crop, whatever the slot. Gallery picks are
     * copied into it, and takePicture points it at the camera's output file.
     */
    private File mTopDish1Temp, mTopDish2Temp, mTopDish3Temp;
    private Preferences preferences;
    /**
     * Profile passed in the arguments under "profileData". It is read only while the slots are
     * filled in onViewCreated.
     */
    private ProfileData profileData;
    private BottomSheetDialog mBottomSheetDialog;
    private TextView takePhotoTextView,chooseAnotherPhotoTextView;
    private LinearLayout deletePhotoLayout;
    private View sheetView;
    public ProfileTopDishEditFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_top_dishes_edit_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, profileData stays null and all three slots start empty.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            profileData = (ProfileData) bundle.getSerializable("profileData");
        }
        // Views must be bound before any step below sets text or listeners on them.
        findViews(view);
        // Preferences and the bottom sheet are created only when an activity is attached. Upload
        // clicks and the network calls use them later, so those paths assume this branch ran.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
            setLocalizationStaticLabels();
            initializeUploadPhotoBottomSheet();
        }

        // Fills one slot per dish in list order: the name and its character count, the image
        // through Glide or the placeholder when the URL is null or empty, and the image key. Slots
        // with no dish get the no-picture look. For example, a list of two dishes fills slots 1
        // and 2 and resets slot 3.
        if (profileData != null && profileData.getProfileTopDishes() != null && profileData.getProfileTopDishes().size() > 0) {
            switch (profileData.getProfileTopDishes().size()) {
                case 1:
                    // A null name passed to setText shows as empty text, and the count below then
                    // reads 0.
                    topDish1NameEditText.setText(profileData.getProfileTopDishes().get(0).getName());
                    if (profileData.getProfileTopDishes().get(0).getName() != null && !profileData.getProfileTopDishes().get(0).getName().isEmpty()) {
                        dish1TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(0).getName().length()));
                    } else {
                        dish1TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(0).getImageUrl() != null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()) {
                        // The theme background colour shows while the remote image loads.
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(0).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage1);
                        setExistingPictureView(1);
                    } else {
                        dishImage1.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(1);
                    }
                    setNoPictureView(2);
                    setNoPictureView(3);
                    // Keeping the loaded key means an unchanged dish sends its existing image
                    // again in updateTopDishes.
                    topDish1ImageKey = profileData.getProfileTopDishes().get(0).getImageKey();
                    break;
                case 2:
                    topDish1NameEditText.setText(profileData.getProfileTopDishes().get(0).getName());
                    if (profileData.getProfileTopDishes().get(0).getName() != null && !profileData.getProfileTopDishes().get(0).getName().isEmpty()) {
                        dish1TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(0).getName().length()));
                    } else {
                        dish1TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(0).getImageUrl() != null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(0).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage1);
                        setExistingPictureView(1);
                    } else {
                        dishImage1.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(1);
                    }
                    topDish2NameEditText.setText(profileData.getProfileTopDishes().get(1).getName());
                    if (profileData.getProfileTopDishes().get(1).getName() != null && !profileData.getProfileTopDishes().get(1).getName().isEmpty()) {
                        dish2TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(1).getName().length()));
                    } else {
                        dish2TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(1).getImageUrl() != null && !profileData.getProfileTopDishes().get(1).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(1).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage2);
                        setExistingPictureView(2);
                    } else {
                        dishImage2.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(2);
                    }
                    setNoPictureView(3);
                    topDish1ImageKey = profileData.getProfileTopDishes().get(0).getImageKey();
                    topDish2ImageKey = profileData.getProfileTopDishes().get(1).getImageKey();
                    break;
                case 3:
                    topDish1NameEditText.setText(profileData.getProfileTopDishes().get(0).getName());
                    if (profileData.getProfileTopDishes().get(0).getName() != null && !profileData.getProfileTopDishes().get(0).getName().isEmpty()) {
                        dish1TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(0).getName().length()));
                    } else {
                        dish1TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(0).getImageUrl() != null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(0).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage1);
                        setExistingPictureView(1);
                    } else {
                        dishImage1.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(1);
                    }
                    topDish2NameEditText.setText(profileData.getProfileTopDishes().get(1).getName());
                    if (profileData.getProfileTopDishes().get(1).getName() != null && !profileData.getProfileTopDishes().get(1).getName().isEmpty()) {
                        dish2TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(1).getName().length()));
                    } else {
                        dish2TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(1).getImageUrl() != null && !profileData.getProfileTopDishes().get(1).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(1).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage2);
                        setExistingPictureView(2);
                    } else {
                        dishImage2.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(2);
                    }
                    topDish3NameEditText.setText(profileData.getProfileTopDishes().get(2).getName());
                    if (profileData.getProfileTopDishes().get(2).getName() != null && !profileData.getProfileTopDishes().get(2).getName().isEmpty()) {
                        dish3TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(2).getName().length()));
                    } else {
                        dish3TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(2).getImageUrl() != null && !profileData.getProfileTopDishes().get(2).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(2).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage3);
                        setExistingPictureView(3);
                    } else {
                        dishImage3.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(3);
                    }
                    topDish1ImageKey = profileData.getProfileTopDishes().get(0).getImageKey();
                    topDish2ImageKey = profileData.getProfileTopDishes().get(1).getImageKey();
                    topDish3ImageKey = profileData.getProfileTopDishes().get(2).getImageKey();
                    break;
                // Lists longer than three land here. Only the first three dishes are shown and
                // their keys kept, so any further dishes are not part of the list the next save
                // sends.
                default:
                    topDish1NameEditText.setText(profileData.getProfileTopDishes().get(0).getName());
                    if (profileData.getProfileTopDishes().get(0).getName() != null && !profileData.getProfileTopDishes().get(0).getName().isEmpty()) {
                        dish1TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(0).getName().length()));
                    } else {
                        dish1TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(0).getImageUrl() != null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(0).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage1);
                        setExistingPictureView(1);
                    } else {
                        dishImage1.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(1);
                    }
                    topDish2NameEditText.setText(profileData.getProfileTopDishes().get(1).getName());
                    if (profileData.getProfileTopDishes().get(1).getName() != null && !profileData.getProfileTopDishes().get(1).getName().isEmpty()) {
                        dish2TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(1).getName().length()));
                    } else {
                        dish2TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(1).getImageUrl() != null && !profileData.getProfileTopDishes().get(1).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(1).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage2);
                        setExistingPictureView(2);
                    } else {
                        dishImage2.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(2);
                    }
                    topDish3NameEditText.setText(profileData.getProfileTopDishes().get(2).getName());
                    if (profileData.getProfileTopDishes().get(2).getName() != null && !profileData.getProfileTopDishes().get(2).getName().isEmpty()) {
                        dish3TextCharCountText.setText(String.valueOf(profileData.getProfileTopDishes().get(2).getName().length()));
                    } else {
                        dish3TextCharCountText.setText("0");
                    }
                    if (profileData.getProfileTopDishes().get(2).getImageUrl() != null && !profileData.getProfileTopDishes().get(2).getImageUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .load(profileData.getProfileTopDishes().get(2).getImageUrl())
                                .placeholder(R.color.app_theme_background)
                                .into(dishImage3);
                        setExistingPictureView(3);
                    } else {
                        dishImage3.setImageResource(R.drawable.no_dish_image_placeholder);
                        setNoPictureView(3);
                    }
                    topDish1ImageKey = profileData.getProfileTopDishes().get(0).getImageKey();
                    topDish2ImageKey = profileData.getProfileTopDishes().get(1).getImageKey();
                    topDish3ImageKey = profileData.getProfileTopDishes().get(2).getImageKey();
                    break;
            }
        } else {
            // Empty keys, rather than null, are what updateTopDishes sends for slots without an
            // image.
            setNoPictureView(1);
            setNoPictureView(2);
            setNoPictureView(3);
            topDish1ImageKey = "";
            topDish2ImageKey = "";
            topDish3ImageKey = "";
        }

        // A delete button clears both the name and the picture of its own slot; the other slots
        // are untouched.
        deleteDish1Text.setOnClickListener(view1 -> {
            removeDish1(view1);
        });
        deleteDish2Text.setOnClickListener(view1 -> {
            removeDish2(view1);
        });
        deleteDish3Text.setOnClickListener(view1 -> {
            removeDish3(view1);
        });

        // Each upload button records its slot before the picker sheet is shown.
        uploadDishImage1Text.setOnClickListener(view1 -> {
            onUploadDish1Clicked(view1);
        });
        uploadDishImage2Text.setOnClickListener(view1 -> {
            onUploadDish2Clicked(view1);
        });
        uploadDishImage3Text.setOnClickListener(view1 -> {
            onUploadDish3Clicked(view1);
        });

        // The counter shows the whole current length on every change; typing "Pasta" shows 5. The
        // watcher is added after the initial fill, so the counts set above come from the manual
        // branches. Later setText calls, such as a delete, do fire it and reset the count to 0.
        topDish1NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dish1TextCharCountText.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        topDish2NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dish2TextCharCountText.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        topDish3NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dish3TextCharCountText.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // These handlers let a focused name field scroll its own text instead of the enclosing
        // scroll container taking the gesture.
        topDish1NameEditText.setOnTouchListener((view1, motionEvent) -> {
            return onDish1NameTouch(view1, motionEvent);
        });
        topDish2NameEditText.setOnTouchListener((view1, motionEvent) -> {
            return onDish2NameTouch(view1, motionEvent);
        });
        topDish3NameEditText.setOnTouchListener((view1, motionEvent) -> {
            return onDish3NameTouch(view1, motionEvent);
        });
    }

    /**
     * While the field has focus, asks its parent chain not to intercept touches, so the field
     * keeps the gesture. An ACTION_SCROLL event, masked to drop the pointer-index bits, hands
     * interception back and is consumed. Returning false otherwise lets the EditText run its
     * normal touch handling, so taps still place the cursor.
     */
    private boolean onDish3NameTouch(View view, MotionEvent motionEvent) {
        if (topDish3NameEditText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }

    /**
     * Same handling as onDish3NameTouch, for the second name field.
     */
    private boolean onDish2NameTouch(View view, MotionEvent motionEvent) {
        if (topDish2NameEditText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }

    /**
     * Same handling as onDish3NameTouch, for the first name field.
     */
    private boolean onDish1NameTouch(View view, MotionEvent motionEvent) {
        if (topDish1NameEditText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }

    /**
     * When storage permission is missing, it is requested with code 15 and the method returns
     * without setting the slot or showing the sheet. The user has to tap again after granting.
     */
    private void onUploadDish1Clicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15)) {
            dishClickedPosition = 1;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Same as onUploadDish1Clicked, for slot 2.
     */
    private void onUploadDish2Clicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15)) {
            dishClickedPosition = 2;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Same as onUploadDish1Clicked, for slot 3.
     */
    private void onUploadDish3Clicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15)) {
            dishClickedPosition = 3;
            mBottomSheetDialog.show();
        }
    }

    /**
     * The sheet is hidden only when permission is already granted. Otherwise it stays open behind
     * the permission request.
     */
    private void chooseFromGallery(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    /**
     * The sheet closes before the check, so a missing permission leaves it closed and the camera
     * not started. checkPermission tests only CAMERA, the first entry, though both permissions are
     * requested together.
     */
    private void onTakePhotoClicked(View view) {
        mBottomSheetDialog.hide();
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
            takePicture();
        }
    }

    /**
     * Built once per view. The sheet's delete row is hidden because each slot has its own delete
     * button. The content is set before hide, so later show calls from the upload buttons display
     * a ready sheet.
     */
    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);
        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture_take_photo",R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture_upload_from_gallery",R.string.ft_profile_picture_upload_from_gallery));
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        // The temp file goes to app-specific external storage when it is mounted, otherwise to
        // internal app files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mTopDish1Temp = new File(getActivity().getExternalFilesDir(null).toString(), TEMP_PHOTO_TOP_DISH_1_NAME);
        } else {
            mTopDish1Temp = new File(getActivity().getFilesDir(), TEMP_PHOTO_TOP_DISH_1_NAME);
        }
        takePhotoTextView.setOnClickListener(view -> {
            onTakePhotoClicked(view);
        });
        chooseAnotherPhotoTextView.setOnClickListener(view -> {
            chooseFromGallery(view);
        });
    }


    /**
     * Returns true only if the first permission in the array is already granted. When it is not,
     * every permission in the array is requested with the given code and false is returned. The
     * outcome of that request goes to the activity's permission callback, so the calling action is
     * not resumed here.
     */
    public boolean checkPermission(String[] permission, int id) {
        boolean permGranted = true;
        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    permission[0])
                    != PackageManager.PERMISSION_GRANTED) {
                permGranted = false;
                ActivityCompat.requestPermissions(getActivity(),
                        permission,
                        id);
            }
        } catch (Exception ex) {
        }
        return permGranted;

    }


    /**
     * A cancelled or failed result returns here with no change to state, except that a cancelled
     * or failed crop clears the pending image path of the current slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a failed crop needs cleanup, because createNewProfilePicture stored the slot's path
        // when cropping began. Without clearing it, uploadDishImages would try to upload that
        // unused file.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                if (dishClickedPosition == 1) {
                    topDish1ImagePath = null;
                } else if (dishClickedPosition == 2) {
                    topDish2ImagePath = null;
                } else if (dishClickedPosition == 3) {
                    topDish3ImagePath = null;
                }
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked image into mTopDish1Temp so UCrop gets a plain file as its
                    // source. A null result intent or an unreadable URI throws, is logged, and no
                    // crop starts.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mTopDish1Temp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    // Cropping starts only after both streams are closed, so UCrop reads a
                    // complete file.
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera wrote straight to mTopDish1Temp through EXTRA_OUTPUT, so cropping can
                // start at once.
                startCroppingTheImage();
                break;
            case UCrop.REQUEST_CROP:
                //handle cropping
                if (data != null) {
                    // UCrop returns the destination's file URI, so getPath gives a path
                    // BitmapFactory can decode.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoded with default options, at full size.
                        Bitmap myBitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                        // A null bitmap, from a missing or undecodable file, leaves the slot's
                        // view unchanged, though its pending path stays set.
                        if (myBitmap != null) {
                            // dishClickedPosition picks the slot; 0 matches no case and nothing is
                            // shown.
                            switch (dishClickedPosition) {
                                case 1:
                                    dishImage1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    dishImage1.setImageBitmap(myBitmap);
                                    setExistingPictureView(1);
                                    break;
                                case 2:
                                    dishImage2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    dishImage2.setImageBitmap(myBitmap);
                                    setExistingPictureView(2);
                                    break;
                                case 3:
                                    dishImage3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    dishImage3.setImageBitmap(myBitmap);
                                    setExistingPictureView(3);
                                    break;
                            }

                        }
                    }
                }
                break;
            default:

        }
    }


    /**
     * Copies until read returns -1 and writes only the bytes actually read, so a 2500-byte image
     * goes out as 1024, 1024 and 452 bytes. Neither stream is closed here; the caller closes both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The result comes back to this fragment's onActivityResult under REQUEST_CODE_GALLERY. The
     * chooser title is fixed text, not a localized string.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Points mTopDish1Temp at a new file so the camera app writes the full image there, and the
     * crop later reads it back from the same field.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Pattern yyyyMMdd_HHmmss gives 15 characters at one-second resolution, so two shots in
        // the same second get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The subdirectory is named after this fragment's toString(). mkdirs returns false when
        // the directory already exists, and that result is ignored.
        File dir = new File(getActivity().getExternalFilesDir(null), this.toString());
        dir.mkdirs();
        mTopDish1Temp = new File(dir, "QR_" + timeStamp + ".png");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTopDish1Temp));
        takePictureIntent.putExtra("return-data", true);
        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Creates the crop destination, which also records the slot's pending path. It then starts
     * UCrop from mTopDish1Temp to that file with a 1:1 ratio and themed toolbar. The crop is
     * started on the activity, so its result is delivered through the activity.
     */
    private void startCroppingTheImage() {
        File photo = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            // A failed createNewFile is only logged; its path is still handed to UCrop as the
            // destination.
            photo.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        // Stored in mTopDish1CropImagedUri whatever the slot.
        mTopDish1CropImagedUri = Uri.fromFile(photo);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        UCrop.of(Uri.fromFile(mTopDish1Temp), mTopDish1CropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(getActivity());
    }

    /**
     * Names the file fileNameParam plus "temp_crop.jpg", so "PROFILE_123" gives
     * PROFILE_123temp_crop.jpg, and a null or empty name gives IMG_temp_crop.jpg. As a side
     * effect, it stores the absolute path in the current slot's path field before the crop has
     * run. dishClickedPosition 0 stores nothing.
     */
    private File createNewProfilePicture(String fileNameParam) {
        String newFileName = "";
        if (fileNameParam == null || "".equalsIgnoreCase(fileNameParam)) {
            newFileName = "IMG_";
        } else {
            newFileName = fileNameParam;
        }
        // This is the same app-specific external directory that mTopDish1Temp uses when storage is
        // mounted.
        File externalFileDir = new File(getActivity().getExternalFilesDir(null).toString());
        // mkdir creates only this one directory level.
        if (!externalFileDir.exists()) {
            externalFileDir.mkdir();
        }
        File file = new File(externalFileDir, newFileName + "temp_crop.jpg");
        if (dishClickedPosition == 1) {
            topDish1ImagePath = file.getAbsolutePath();
        } else if (dishClickedPosition == 2) {
            topDish2ImagePath = file.getAbsolutePath();
        } else if (dishClickedPosition == 3) {
            topDish3ImagePath = file.getAbsolutePath();
        }
        return file;
    }


    /**
     * Each label asks BaseActivity.getFTString for a key, with a bundled string as fallback. An
     * exception stops the remaining calls and leaves those labels with their layout text.
     */
    private void setLocalizationStaticLabels() {
        try {
            topDishHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dishes", R.string.ft_edit_top_dishes));
            topDishSubHeaderText.setText(((BaseActivity) getActivity()).getFTString("what_are_your_top_3_dishes", R.string.what_are_your_top_3_dishes));
            topDish1TitleText.setText(((BaseActivity) getActivity()).getFTString("top_dish_1", R.string.top_dish_1));
            topDish2TitleText.setText(((BaseActivity) getActivity()).getFTString("top_dish_2", R.string.top_dish_2));
            topDish3TitleText.setText(((BaseActivity) getActivity()).getFTString("top_dish_3", R.string.top_dish_3));
            topDish1NameEditText.setHint(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_enter_name", R.string.ft_edit_top_dish_enter_name));
            topDish2NameEditText.setHint(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_enter_name",R.string.ft_edit_top_dish_enter_name));
            topDish3NameEditText.setHint(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_enter_name",R.string.ft_edit_top_dish_enter_name));
            deleteDish1Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_delete",R.string.ft_edit_top_dish_delete));
            deleteDish2Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_delete",R.string.ft_edit_top_dish_delete));
            deleteDish3Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_delete",R.string.ft_edit_top_dish_delete));
        } catch (Exception e) {

        }

    }

    /**
     * Binds every slot widget by id. All later code assumes these ids exist in the inflated
     * layout.
     */
    private void findViews(View view) {
        dishImage1 = view.findViewById(R.id.dish_image_1);
        noDishImage1 = view.findViewById(R.id.no_dish_image_1);
        topDish1NameEditText = view.findViewById(R.id.top_dish_1_name_edit_text);
        uploadDishImage1Text = view.findViewById(R.id.upload_dish_image_1_text);
        deleteDish1Text = view.findViewById(R.id.delete_dish_1_text);

        dishImage2 = view.findViewById(R.id.dish_image_2);
        noDishImage2 = view.findViewById(R.id.no_dish_image_2);
        topDish2NameEditText = view.findViewById(R.id.top_dish_2_name_edit_text);
        uploadDishImage2Text = view.findViewById(R.id.upload_dish_image_2_text);
        deleteDish2Text = view.findViewById(R.id.delete_dish_2_text);

        dishImage3 = view.findViewById(R.id.dish_image_3);
        noDishImage3 = view.findViewById(R.id.no_dish_image_3);
        topDish3NameEditText = view.findViewById(R.id.top_dish_3_name_edit_text);
        uploadDishImage3Text = view.findViewById(R.id.upload_dish_image_3_text);
        deleteDish3Text = view.findViewById(R.id.delete_dish_3_text);

        dish1TextCharCountText = view.findViewById(R.id.dish_1_text_char_count);
        dish2TextCharCountText = view.findViewById(R.id.dish_2_text_char_count);
        dish3TextCharCountText = view.findViewById(R.id.dish_3_text_char_count);

        topDishHeaderText = view.findViewById(R.id.top_dish_title);
        topDishSubHeaderText = view.findViewById(R.id.top_dish_sub_title);
        topDish1TitleText = view.findViewById(R.id.top_dish_1_title);
        topDish2TitleText = view.findViewById(R.id.top_dish_2_title);
        topDish3TitleText = view.findViewById(R.id.top_dish_3_title);
        totalCharCount1Text = view.findViewById(R.id.total_char_count_dish_1);
        totalCharCount2Text = view.findViewById(R.id.total_char_count_dish_2);
        totalCharCount3Text = view.findViewById(R.id.total_char_count_dish_3);
    }

    /**
     * Gives a slot the has-picture look: the upload text becomes the "upload new picture" label,
     * the empty-state image hides and the delete button shows. Any number other than 1 or 2 acts
     * on slot 3.
     */
    private void setExistingPictureView(int number) {
        if (number == 1) {
            uploadDishImage1Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_new_picture",R.string.ft_edit_top_dish_upload_new_picture));
            noDishImage1.setVisibility(View.GONE);
            deleteDish1Text.setVisibility(View.VISIBLE);
        } else if (number == 2) {
            uploadDishImage2Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_new_picture",R.string.ft_edit_top_dish_upload_new_picture));
            noDishImage2.setVisibility(View.GONE);
            deleteDish2Text.setVisibility(View.VISIBLE);
        } else {
            uploadDishImage3Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_new_picture",R.string.ft_edit_top_dish_upload_new_picture));
            noDishImage3.setVisibility(View.GONE);
            deleteDish3Text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives a slot the no-picture look: the upload label, the placeholder image and a hidden
     * delete button. It does not make noDishImage visible; only the remove methods do that. Any
     * number other than 1 or 2 acts on slot 3.
     */
    private void setNoPictureView(int number) {
        if (number == 1) {
            uploadDishImage1Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_picture",R.string.ft_edit_top_dish_upload_picture));
            dishImage1.setImageResource(R.drawable.no_dish_image_placeholder);
            deleteDish1Text.setVisibility(View.GONE);
        } else if (number == 2) {
            uploadDishImage2Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_picture",R.string.ft_edit_top_dish_upload_picture));
            dishImage2.setImageResource(R.drawable.no_dish_image_placeholder);
            deleteDish2Text.setVisibility(View.GONE);
        } else {
            uploadDishImage3Text.setText(((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_upload_picture",R.string.ft_edit_top_dish_upload_picture));
            dishImage3.setImageResource(R.drawable.no_dish_image_placeholder);
            deleteDish3Text.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the slot's key and pending path, so the next save neither uploads nor sends an image
     * for it. The emptied name also drops the dish from updateTopDishes' list. The theme colour
     * set first is replaced by setNoPictureView's placeholder.
     */
    private void removeDish1(View view) {
        topDish1ImageKey = "";
        topDish1ImagePath = null;
        dishImage1.setImageResource(R.color.app_theme_background);
        noDishImage1.setVisibility(View.VISIBLE);
        topDish1NameEditText.setText("");
        setNoPictureView(1);
    }

    /**
     * Same as removeDish1, for slot 2.
     */
    private void removeDish2(View view) {
        topDish2ImageKey = "";
        topDish2ImagePath = null;
        dishImage2.setImageResource(R.color.app_theme_background);
        noDishImage2.setVisibility(View.VISIBLE);
        topDish2NameEditText.setText("");
        setNoPictureView(2);
    }

    /**
     * Same as removeDish1, for slot 3.
     */
    private void removeDish3(View view) {
        topDish3ImageKey = "";
        topDish3ImagePath = null;
        dishImage3.setImageResource(R.color.app_theme_background);
        noDishImage3.setVisibility(View.VISIBLE);
        topDish3NameEditText.setText("");
        setNoPictureView(3);
    }

    /**
     * Starts a save by picking the first slot with a pending image path. That slot's upload
     * callback moves on to the later slots and finally to updateTopDishes. If the picked slot's
     * name is empty, a toast shows and nothing is sent, because no later step runs. With no
     * pending images, names and keys are saved directly. Example: paths pending in slots 1 and 3,
     * all names filled, runs upload 1, then upload 3, then the save.
     */
    public void uploadDishImages() {
        if (topDish1ImagePath != null && !topDish1ImagePath.isEmpty()) {
            if (!checkIfDishNameEmpty(1)) {
                uploadTopDish1Image();
            } else {
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
            }
        } else if (topDish2ImagePath != null && !topDish2ImagePath.isEmpty()) {
            if (!checkIfDishNameEmpty(2)) {
                uploadTopDish2Image();
            } else {
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
            }
        } else if (topDish3ImagePath != null && !topDish3ImagePath.isEmpty()) {
            if (!checkIfDishNameEmpty(3)) {
                uploadTopDish3Image();
            } else {
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
            }
        } else {
            updateTopDishes();
        }
    }

    /**
     * Uploads the slot 1 file as multipart field "file" through the file client and shows a
     * progress dialog until a callback arrives. Success and failure both continue the chain to
     * slot 2, slot 3 or the save. A failed or keyless response leaves topDish1ImageKey at its
     * previous value, so the save sends the old key or "".
     */
    private void uploadTopDish1Image() {
        File file = new File(topDish1ImagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ProfileServices apiServices = ProfileApiClient.getFileClient(getActivity()).create(ProfileServices.class);
        // The access token comes from preferences, which exists only if an activity was attached
        // when the view was created.
        Call<UploadedFileResponse> call = apiServices.uploadTopDishImages(preferences.getAccessToken(), body);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call,
                                   Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The key is taken only when every level of the response is present and the key is
                // non-empty.
                if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                    topDish1ImageKey = response.body().getUploadedFileData().getKey();
                }
                // Continues with the next pending slot. An empty name there shows a toast and ends
                // the chain without saving.
                if (topDish2ImagePath != null && !topDish2ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(2)) {
                        uploadTopDish2Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else if (topDish3ImagePath != null && !topDish3ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(3)) {
                        uploadTopDish3Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    updateTopDishes();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                // A failed upload still moves on, so the save runs without a new image for this
                // slot.
                FoodyBuddyApplication.hideProgressDialog();
                if (topDish2ImagePath != null && !topDish2ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(2)) {
                        uploadTopDish2Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else if (topDish3ImagePath != null && !topDish3ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(3)) {
                        uploadTopDish3Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    updateTopDishes();
                }
            }
        });
    }

    /**
     * Same as uploadTopDish1Image for slot 2, continuing only to slot 3 or to the save.
     */
    private void uploadTopDish2Image() {
        File file = new File(topDish2ImagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ProfileServices apiServices = ProfileApiClient.getFileClient(getActivity()).create(ProfileServices.class);
        Call<UploadedFileResponse> call = apiServices.uploadTopDishImages(preferences.getAccessToken(), body);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call,
                                   Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                    topDish2ImageKey = response.body().getUploadedFileData().getKey();
                }
                if (topDish3ImagePath != null && !topDish3ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(3)) {
                        uploadTopDish3Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    updateTopDishes();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (topDish3ImagePath != null && !topDish3ImagePath.isEmpty()) {
                    if (!checkIfDishNameEmpty(3)) {
                        uploadTopDish3Image();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_edit_top_dish_please_enter_name", R.string.ft_edit_top_dish_please_enter_name), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    updateTopDishes();
                }
            }
        });
    }

    /**
     * Last link of the chain: after slot 3's upload, whether it succeeds or fails, the save runs.
     */
    private void uploadTopDish3Image() {
        File file = new File(topDish3ImagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ProfileServices apiServices = ProfileApiClient.getFileClient(getActivity()).create(ProfileServices.class);
        Call<UploadedFileResponse> call = apiServices.uploadTopDishImages(preferences.getAccessToken(), body);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call,
                                   Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                    topDish3ImageKey = response.body().getUploadedFileData().getKey();
                }
                updateTopDishes();
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                updateTopDishes();
            }
        });
    }

    /**
     * Returns true when the chosen slot's trimmed name is empty, so a name of only spaces counts
     * as empty. An index other than 1 to 3 returns false.
     */
    private boolean checkIfDishNameEmpty(int i) {
        String dish1Name = topDish1NameEditText.getText().toString().trim();
        String dish2Name = topDish2NameEditText.getText().toString().trim();
        String dish3Name = topDish3NameEditText.getText().toString().trim();

        switch (i) {
            case 1:
                if (dish1Name.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            case 2:
                if (dish2Name.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            case 3:
                if (dish3Name.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Builds the final list with one entry per slot whose trimmed name is not empty, in slot
     * order, each with its key or "" for null. Empty slots are skipped, so positions compact:
     * names only in slots 1 and 3 give a two-entry list with slot 3's dish second. An image key
     * without a name is dropped together with its slot.
     */
    private void updateTopDishes() {
        EditProfileTopDishPostData editProfileTopDishPostData = new EditProfileTopDishPostData();
        List<EditProfileTopDish> topDishesList = new ArrayList<>();
        String dish1Name = topDish1NameEditText.getText().toString().trim();
        String dish2Name = topDish2NameEditText.getText().toString().trim();
        String dish3Name = topDish3NameEditText.getText().toString().trim();
        if (!dish1Name.isEmpty()) {
            EditProfileTopDish editProfileTopDish = new EditProfileTopDish();
            editProfileTopDish.setName(dish1Name);
            if (topDish1ImageKey != null) {
                editProfileTopDish.setImageKey(topDish1ImageKey);
            } else {
                editProfileTopDish.setImageKey("");
            }
            topDishesList.add(editProfileTopDish);
        }
        if (!dish2Name.isEmpty()) {
            EditProfileTopDish editProfileTopDish = new EditProfileTopDish();
            editProfileTopDish.setName(dish2Name);
            if (topDish2ImageKey != null) {
                editProfileTopDish.setImageKey(topDish2ImageKey);
            } else {
                editProfileTopDish.setImageKey("");
            }
            topDishesList.add(editProfileTopDish);
        }
        if (!dish3Name.isEmpty()) {
            EditProfileTopDish editProfileTopDish = new EditProfileTopDish();
            editProfileTopDish.setName(dish3Name);
            if (topDish3ImageKey != null) {
                editProfileTopDish.setImageKey(topDish3ImageKey);
            } else {
                editProfileTopDish.setImageKey("");
            }
            topDishesList.add(editProfileTopDish);
        }

        // The list is wrapped as profile, then topDishes, before it is sent with the user id and
        // access token.
        editProfileTopDishPostData.setTopDishes(topDishesList);
        EditProfileTopDishPostWrapperData editProfileTopDishPostWrapperData = new EditProfileTopDishPostWrapperData();
        editProfileTopDishPostWrapperData.setProfile(editProfileTopDishPostData);
        // Uses getClient, not the file client used for image uploads.
        ProfileServices apiServices = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class);
        Call<ProfileDataResponse> call = apiServices.editProfileTopDishes(preferences.getAccessToken(), preferences.getUserID(), editProfileTopDishPostWrapperData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                // On a network failure, logs the throwable and shows a generic error toast;
                // nothing is retried.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PATCH profile: ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx response whose body carries profile data; anything else
                // shows the update-error toast. The fragment's own profileData is not refreshed
                // either way.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("profile_updated_successfully", R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("error_profile_update", R.string.error_profile_update), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
