/*
 * Lets a buddy edit their profile: name, email, pincode, basic info, profile photo and cover
 * photo. When the intent carries a buddyId, two loads start together. A UserProfileMapper request
 * fills the name, email, images and cuisines. A FreeToolsService request fills the city and
 * pincode and keeps the profile that a later PUT reuses. Saving validates the form, then sends the
 * fields, image paths and delete flags through UpdateBuddyProfileMapper. On success it re-reads
 * the free-tools profile and PUTs it only when the pincode changed. Photos move from picker or
 * camera to a temp file, then through UCrop to a preview, with the static isProfilePic choosing
 * profile or cover at every step.
 */
package com.dortarel.chefbuddy.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.UpdateBuddyProfileMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfile;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileLocation;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.UserProfile;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every tap on the screen, the bottom sheet and the custom action bar comes to the single onClick
 * below. That method tells the sources apart by comparing the view with the stored fields, so each
 * clickable view must be assigned before its listener can fire.
 */
public class EditProfileActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code for the system overlay-permission screen. onActivityResult checks it in its
     * second switch, and only when the result is RESULT_OK.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    /**
     * Static, so it is shared by every instance of this screen. It is set to true or false just
     * before the photo sheet opens. It then decides which temp file, crop file, path field,
     * preview view and delete flag each later step uses.
     */
    public static boolean isProfilePic;
    private ImageView buddyProfileImageView, addBuddyProfileImageView;
    private EditText buddyNameEditText, emailIdEditText, zipCodeText, basicInfoEditText;
    private RobotoRegularTextView phoneNumber;
    /**
     * imageChanged and the typed name drive the unsaved-changes prompt. goBack asks the save chain
     * to finish the screen once the profile refresh or the pincode PUT succeeds.
     */
    private Boolean imageChanged = false, goBack = false, isBuddyVerified = false;
    public BottomSheetDialog mBottomSheetDialog;
    public View sheetView;
    private TextView deletePhotoTextView, chooseAnotherPhotoTextView, takePhotoTextView;
    /**
     * The gallery result arrives as 1 and the camera result as 2. Crop results come back under
     * UCrop.REQUEST_CROP, not REQUEST_CODE_CROP_IMAGE.
     */
    public final int REQUEST_CODE_GALLERY = 0x1, REQUEST_CODE_TAKE_PICTURE = 0x2,
            REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Crop sources. The gallery result is copied into them, and takePicture() replaces whichever
     * one is current with the camera's target file.
     */
    private File mProfileTemp, mCoverTemp;
    /**
     * Absolute paths of the crop output files, set in createNewProfilePicture(). updateProfile()
     * uploads them when the matching "added" flag is set.
     */
    private String coverPath, profilePath;
    /**
     * Output URI handed to UCrop. The same field is used for profile and cover crops.
     */
    private Uri mProfileCropImagedUri;
    public static final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    public static final String TEMP_PHOTO_COVER_NAME = "temp_photo_cover.jpg";
    private RobotoRegularTextView city, cityHeader;
    private TextView cuisinesTextView, editCuisinesTextView, editPhotoText;
    private UserProfileMapper mGetUserProfileMapper;
    private UpdateBuddyProfileMapper buddyProfileMapper;
    private View actionBarView, cityDivider;
    private TextView actionBarTitleTextView, actionBarDoneTextView, buyerHubName;
    private LinearLayout cuisinesLayout;
    /**
     * Set only when a cropped bitmap decoded and was previewed. They gate whether updateProfile()
     * attaches profilePath or coverPath.
     */
    private boolean isProfileImageAdded, isCoverImageAdded;

    /**
     * Runs when UpdateBuddyProfileMapper finishes a save. On success it clears imageChanged and
     * starts the post-save refresh; on failure it shows the server message and leaves the screen
     * open with its edits.
     */
    public UpdateBuddyProfileMapper.OnUpdateProfileListener updateProfileListener =
            (response, toastCode, actionCode) -> {
                if(response.getSuccess()) {
                    imageChanged = false;
                    // Passing true makes the refresh compare the typed pincode with the stored one
                    // and PUT the free-tools profile when they differ. It also finishes the screen
                    // if goBack is set.
                    getUserProfile(true);

                    JSONObject profileObject = new JSONObject();
                    try {
                        profileObject.put("NAME", preferences.getUserName());
                        profileObject.put("MOBILE", preferences.getPhoneNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The stored user name is replaced only by a non-null, non-empty name from the
                    // response, so an empty name in the reply keeps the old one.
                    if (response.getUserProfileData() != null
                            && response.getUserProfileData().getName() != null
                            && response.getUserProfileData().getName().length() > 0) {
                        preferences.setUserName(response.getUserProfileData().getName());
                    }
                } else {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                }
            };

    /**
     * buddyNameString is the baseline name, taken after each load and each save. onBackPressed and
     * the title tap compare the typed name against it.
     */
    private String buddyNameString = "", buddyDescription = "";
    private Boolean buyerPrefsEdit = false;
    /**
     * Set by the delete action and cleared when a new crop previews. updateProfile() sends each
     * one as "1".
     */
    private boolean isDeleteProfileImage;
    private boolean isDeleteCoverImage;
    private FreeToolsUserProfileLocation freeToolsUserProfileLocation;
    private UserProfileResponse userProfileResponse;
    /**
     * Free-tools profile from the last successful getUserProfile(Boolean). putUserProfile() reads
     * its phone and image key, so it must be loaded before a PUT.
     */
    private FreeToolsUserProfile profile;
    /**
     * Taken from the "buddyId" intent extra. It is used for the first load and again for the
     * reload after result 1053.
     */
    private String buddyId;

    static {
        // Runs once when the class loads, before any instance exists. It turns on AppCompat's
        // loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, putting the error and
     * focus on that field. The order is: email present and valid, pincode present, name present,
     * name at most 20 characters, pincode exactly 6 characters. It returns true only when every
     * check passes.
     */
    private boolean checkValidations() {
        boolean state = false;
        if (!TextUtils.isEmpty(emailIdEditText.getText().toString())
                && isValidEmail(emailIdEditText.getText().toString())) {
            if (TextUtils.isEmpty(zipCodeText.getText().toString())) {
                zipCodeText.setError("Please enter your Pincode");
                zipCodeText.requestFocus();
            } else if (TextUtils.isEmpty(buddyNameEditText.getText().toString())) {
                buddyNameEditText.setError("Please enter your name");
                buddyNameEditText.requestFocus();
            } else if (buddyNameEditText.getText().toString().length() > 20) {
                buddyNameEditText.setError("Name can not be more than 20 characters");
                buddyNameEditText.requestFocus();
            } else if (zipCodeText.getText().toString().length() != 6) {
                zipCodeText.setError("Enter correct Pincode to continue");
                zipCodeText.requestFocus();
            } else {
                state = true;
            }
        } else {
            emailIdEditText.setError("Please enter valid email id");
            emailIdEditText.requestFocus();
        }
        return state;
    }

    /**
     * Copies in 1024-byte chunks until read() returns -1. Neither stream is closed here; the
     * caller's try-with-resources does that.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled or failed results stop here. That includes the overlay-settings result, which
        // the second switch then never sees.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked content into the temp file of the current target, because
                    // UCrop is then started on that local file. Any failure, including a null
                    // intent, is only logged and no crop starts.
                    try (InputStream inputStream = getContentResolver().openInputStream(
                            imageReturnedIntent.getData());
                         FileOutputStream outputStream = new FileOutputStream(isProfilePic ? mProfileTemp : mCoverTemp)) {
                        copyStream(inputStream, outputStream);
                    }

                    startCroppingTheImage();

                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }

                break;

            case REQUEST_CODE_TAKE_PICTURE:
                // The camera already wrote into the file passed as EXTRA_OUTPUT in takePicture(),
                // so the crop can start at once.
                startCroppingTheImage();
                break;

            // Reloads both profile sources when this request code returns OK, but only if a
            // buddyId came in the intent.
            case 1053:
                if (this.buddyId != null) {
                    getUserProfile(this.buddyId);
                }
                break;
            // Result of the UCrop screen started in startCroppingTheImage(). The cropped file is
            // decoded here only for preview, in the view of its target. The path saved in
            // profilePath or coverPath is what updateProfile() uploads.
            case UCrop.REQUEST_CROP:
                if (imageReturnedIntent != null) {
                    final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                    if (resultUri != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap selectedImage = BitmapFactory.decodeFile(resultUri.getPath(), options);
                        if (selectedImage != null) {
                            if (isProfilePic) {
                                isProfileImageAdded = true;
                                isDeleteProfileImage = false;
                                buddyProfileImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                buddyProfileImageView.setImageBitmap(selectedImage);
                                imageChanged = true;
                            } else {
                                isCoverImageAdded = true;
                                isDeleteCoverImage = false;
                                addBuddyProfileImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                addBuddyProfileImageView.setImageBitmap(selectedImage);
                                imageChanged = true;
                            }
                        }
                    }
                }
                break;
        }
        // Runs for every OK result after the first switch, and only acts on the overlay request.
        switch (requestCode) {
            case PERM_REQUEST_CODE_DRAW_OVERLAYS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        permissionToDrawOverlays();
                        // Asks again for the permission, then restarts: triggerRebirth starts a
                        // new instance in a new task, finishes this one and exits the process.
                        triggerRebirth(this, imageReturnedIntent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a changed photo or a changed name counts as an unsaved edit. Edits to email,
        // pincode or basic info alone close the screen with no prompt.
        if ((imageChanged
                || (!buddyNameString.equals("" + buddyNameEditText.getText().toString())))) {
            goBack = true;
            showAlertDialog();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        }
    }

    @Override
    public void onClick(View v) {
        // The Save tap clears goBack, so a successful save keeps the screen open and refreshes it.
        if (v == actionBarDoneTextView) {
            if (checkValidations() == true) {
                Analytics.logEvent("Buddies clicking 'Save' button in profile screen");
                goBack = false;
                updateProfile();
            }
        } else if (v == actionBarTitleTextView) {
            // The title view acts as a back control with the same change test as onBackPressed,
            // plus a null guard on the baseline name.
            if (imageChanged || (buddyNameString != null
                    && !buddyNameString.equals(
                    "" + buddyNameEditText.getText().toString()))) {
                goBack = true;
                showAlertDialog();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_right_activity);
            }
        } else if (v == editPhotoText) {
            // Both photo taps use request code 15 and open the sheet only when checkPermission
            // returns true. Setting isProfilePic before the sheet shows is what routes the rest of
            // the flow.
            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    15)) {
                isProfilePic = true;
                mBottomSheetDialog.show();
            }
        } else if (v == addBuddyProfileImageView) {
            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    15)) {
                isProfilePic = false;
                mBottomSheetDialog.show();
            }
        } else if (v == deletePhotoTextView) {
            mBottomSheetDialog.hide();
            // Deleting the profile photo shows the placeholder at once, and updateProfile() sends
            // the delete flag. Deleting the cover only sets its flag, which updateProfile() sends too,
            // and does not mark the screen as changed.
            if (isProfilePic) {
                isDeleteProfileImage = true;
                imageChanged = true;
                buddyProfileImageView.setImageResource(R.drawable.chef_profile_place_holder_lg);
            } else {
                isDeleteCoverImage = true;
            }
        } else if (v == chooseAnotherPhotoTextView) {
            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                mBottomSheetDialog.hide();
                openGallery();
            }
        } else if (v == takePhotoTextView) {
            // The sheet is hidden before the permission check, so a refusal leaves only the toast
            // on screen.
            mBottomSheetDialog.hide();
            if (checkPermission(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
                takePicture();
            } else {
                Toast.makeText(this,
                        getFTString("grant_camera_permission", R.string.grant_camera_permission),
                        Toast.LENGTH_LONG).show();
            }
        } else if (v == editCuisinesTextView) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            // Opens the cuisines editor only after the mapper load succeeded, passing the profile
            // id and its current cuisines.
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoProfileAddCuisinesActivity(
                        userProfileResponse.getUserProfileData().getId(),
                        userProfileResponse.getUserProfileData().getCuisines(), null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        FoodyBuddyApplication.setCurrentActvityContext(this);

        // Views must exist before parseIntentData() starts the loads, because both load callbacks
        // write into them.
        initializeViews();

        Intent intent = getIntent();
        parseIntentData(intent);

        setActionBar(getFTString("edit_profile", R.string.edit_profile));
        ((RobotoRegularTextView) findViewById(R.id.fullNameHeader)).setText(
                getFTString("full_name", R.string.full_name));
        ((RobotoRegularTextView) findViewById(R.id.emailIdHeader)).setText(
                getFTString("email", R.string.email));
        ((RobotoRegularTextView) findViewById(R.id.pincodeHeader)).setText(
                getFTString("pincode", R.string.pincode));
        ((RobotoRegularTextView) findViewById(R.id.phoneNumberHeader)).setText(
                getFTString("phone_number", R.string.phone_number));
        ((RobotoRegularTextView) findViewById(R.id.cityHeader)).setText(
                getFTString("city", R.string.city));
        editPhotoText.setText(getFTString("edit_photo", R.string.edit_photo));

        // This local Preferences shadows the preferences used elsewhere in the class, for the rest
        // of onCreate only.
        Preferences preferences = new Preferences(this);
        ApartmentListData apartmentData = preferences.getApartmentData();
        if (apartmentData != null) {
            // True when the apartment status equals "VERIFIED", ignoring case. With no apartment
            // data the flag stays false.
            isBuddyVerified = apartmentData.getStatus().equalsIgnoreCase("VERIFIED");
        }
    }

    /**
     * Builds the crop output file in the app's external files folder and records its absolute path
     * in profilePath or coverPath, per isProfilePic. A null or empty identifier falls back to
     * "IMG_". Only the top folder is created if it is missing.
     */
    private File createNewProfilePicture(String identifier) {
        File file;
        if (identifier == null || "".equalsIgnoreCase(identifier)) {
            identifier = "IMG_";
        }
        File dir = new File(getExternalFilesDir(null).toString());
        if (!dir.exists()) {
            dir.mkdir();
        }
        // For example, "PROFILE_123" gives PROFILE_123temp_crop.jpg, while "COVER_" always gives
        // COVER_temp_crop.jpg, so each new cover crop reuses the same file.
        file = new File(dir, identifier + "temp_crop.jpg");

        if (isProfilePic) {
            profilePath = file.getAbsolutePath();
        } else {
            coverPath = file.getAbsolutePath();
        }
        return file;
    }

    /**
     * Fetches the free-tools profile with the stored token and user id. With updateProfile false
     * it is part of the initial load. With true it is the post-save refresh, which may follow up
     * with putUserProfile().
     */
    private void getUserProfile(Boolean updateProfile) {
        Call<FreeToolsUserProfileResponse> call =
                TrendingImageApiClient.getClient(this).create(FreeToolsService.class).getUserProfile(
                        preferences.getAccessToken(), preferences.getUserID());

        // A progress dialog is shown before the request and hidden at the start of both callbacks.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call,
                                   Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (response.body().getData() != null
                            && response.body().getData().getProfile() != null) {

                        // Kept so putUserProfile() can resend the phone and image key it cannot
                        // edit.
                        profile = response.body().getData().getProfile();

                        if (response.body().getData().getProfile().getLocation() != null
                                && response.body().getData().getProfile().getLocation().getZipCode() != null) {
                            freeToolsUserProfileLocation = response.body().getData().getProfile().getLocation();

                            if (response.body().getData().getProfile().getLocation().getProfileCity() != null) {
                                city.setText(response.body().getData().getProfile().getLocation().getProfileCity().getName());
                            }

                            // The pincode field is filled from the server only on the initial
                            // load. After a save, the typed value stays in place for the
                            // comparison below.
                            if (updateProfile == false) {
                                zipCodeText.setText(response.body().getData().getProfile().getLocation().getZipCode());
                            }
                        }

                        if (updateProfile) {
                            CustomLog.e("Sam >>>", "preferences.getZipCode() : " + preferences.getZipCode());
                            CustomLog.e("Sam >>>", "zipCodeText.getText().toString() : " + zipCodeText.getText().toString());
                            CustomLog.e("Sam >>>", "Condition : " + ((preferences.getZipCode() != null) && preferences.getZipCode().equalsIgnoreCase(zipCodeText.getText().toString())));

                            // A PUT is sent when no pincode is stored or when the typed one
                            // differs, ignoring case. For example, stored "560001" and typed
                            // "560002" triggers a PUT, while equal values skip it.
                            if ((preferences.getZipCode() == null) || !preferences.getZipCode().equalsIgnoreCase(zipCodeText.getText().toString())) {
                                putUserProfile();
                            }

                            // finish() runs right after the PUT is enqueued, without waiting for
                            // its reply. If the response is unsuccessful or has no profile,
                            // nothing finishes the screen.
                            if (goBack) {
                                finish();
                            }
                        } else {
                            if (goBack) {
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(EditProfileActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Free Tools FAQ: ", t.toString());
            }
        });
    }

    /**
     * Creates the mappers and the bottom sheet, finds the views and wires their listeners. The
     * sheet's three actions share the isProfilePic set by the tap that opened it.
     */
    private void initializeViews() {
        buddyProfileMapper = new UpdateBuddyProfileMapper();
        mGetUserProfileMapper = new UserProfileMapper();
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);

        deletePhotoTextView = sheetView.findViewById(R.id.delete_photo);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);

        deletePhotoTextView.setText(getFTString("delete_photo", R.string.delete_photo));
        chooseAnotherPhotoTextView.setText(
                getFTString("choose_another_photo", R.string.choose_another_photo));
        takePhotoTextView.setText(getFTString("take_photo", R.string.take_photo));

        city = findViewById(R.id.city);
        cityDivider = findViewById(R.id.cityDivider);
        cityHeader = findViewById(R.id.cityHeader);
        cuisinesLayout = findViewById(R.id.cuisinesLayout);
        buyerHubName = findViewById(R.id.buyerHubName);

        mBottomSheetDialog.setContentView(sheetView);
        // The sheet starts hidden and is shown only from the two photo taps.
        mBottomSheetDialog.hide();

        deletePhotoTextView.setOnClickListener(this);
        chooseAnotherPhotoTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);

        buddyProfileImageView = findViewById(R.id.chef_profile_pic_imageView2);
        editPhotoText = findViewById(R.id.edit_pic);
        addBuddyProfileImageView = findViewById(R.id.add_chef_profile_imageView1);
        buddyNameEditText = findViewById(R.id.chef_name_edittext);
        emailIdEditText = findViewById(R.id.emailIdEditText);
        zipCodeText = findViewById(R.id.zipCodeText);
        // Pre-fills the pincode from preferences when it is stored and non-empty. The initial
        // free-tools load may overwrite it.
        if (preferences.getZipCode() != null && preferences.getZipCode().length() > 0) {
            zipCodeText.setText(preferences.getZipCode());
        }
        phoneNumber = findViewById(R.id.phoneNumber);
        basicInfoEditText = findViewById(R.id.basicInfo_editText1);
        cuisinesTextView = findViewById(R.id.cuisines);
        editCuisinesTextView = findViewById(R.id.edit_cuisines);

        editPhotoText.setOnClickListener(this);
        editCuisinesTextView.setOnClickListener(this);
        addBuddyProfileImageView.setOnClickListener(this);

        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        buddyNameEditText.setTypeface(regularTypeface);
        basicInfoEditText.setTypeface(regularTypeface);

        // The gallery copy and crop source go to external app storage when it is mounted, and
        // otherwise to internal files. takePicture() later replaces these files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
            mCoverTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_COVER_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
            mCoverTemp = new File(getFilesDir(), TEMP_PHOTO_COVER_NAME);
        }
    }

    /**
     * Null returns false; any other text must fully match Android's EMAIL_ADDRESS pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Picks an image through a chooser. The result comes back to onActivityResult as
     * REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * A "buddyId" extra starts the profile loads at once; without it the screen loads nothing.
     * "BuyerPrefsEdit" defaults to false.
     */
    private void parseIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("buddyId")) {
                buddyId = intent.getExtras().getString("buddyId");
                getUserProfile(buddyId);
            }

            if (intent.hasExtra("BuyerPrefsEdit")) {
                buyerPrefsEdit = intent.getExtras().getBoolean("BuyerPrefsEdit",
                        false);
            }
        }
    }

    /**
     * Called only from the post-save refresh, after profile has been set. It sends the typed
     * pincode, name and email with the server's phone and image key.
     */
    private void putUserProfile() {
        FreeToolsService freeToolsService =
                TrendingImageApiClient.getClient(this).create(FreeToolsService.class);

        FreeToolsUserProfileRequest freeToolsUserProfileRequest = new FreeToolsUserProfileRequest();
        FreeToolsUserProfileRequestObject freeToolsUserProfileRequestObject = new FreeToolsUserProfileRequestObject();
        FreeToolsUserProfileLocation location = new FreeToolsUserProfileLocation();
        location.setZipCode(zipCodeText.getText().toString());
        freeToolsUserProfileRequestObject.setLocation(location);
        freeToolsUserProfileRequestObject.setName(buddyNameEditText.getText().toString());
        freeToolsUserProfileRequestObject.setEmail(emailIdEditText.getText().toString());
        // Phone and image key are copied from the loaded profile, not from the form.
        freeToolsUserProfileRequestObject.setPhone(profile.getPhone());
        freeToolsUserProfileRequestObject.setProfileImageKey(profile.getProfileImageKey());

        freeToolsUserProfileRequest.setProfile(freeToolsUserProfileRequestObject);

        Call<FreeToolsUserProfileResponse> call = freeToolsService.putUserProfile(
                preferences.getAccessToken(), preferences.getUserID(), freeToolsUserProfileRequest);

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call,
                                   Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (response.body().getData() != null) {
                        // Storing the sent pincode makes the next post-save comparison equal, so
                        // the same pincode is not PUT twice.
                        preferences.setZipCode(zipCodeText.getText().toString());
                        Toast.makeText(mContext, getFTString("profile_updated_successfully", R.string.profile_updated_successfully), Toast.LENGTH_LONG).show();

                        if (goBack) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(EditProfileActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
            }
        });
    }

    /**
     * The cover picture, where the profile has one, shows in the view that picks it; with none the
     * view is left as it is.
     */
    private void setCoverPic() {
        if (userProfileResponse.getUserProfileData().getCover() != null && userProfileResponse
                .getUserProfileData()
                .getCover()
                .length() > 0) {
            FoodyBuddyApplication.getInstance()
                    .loadImage(addBuddyProfileImageView,
                            userProfileResponse.getUserProfileData().getCover());
        }
    }

    /**
     * Joins the cuisine names with ", ", so ["Thai", "Bengali"] shows as "Thai, Bengali". It does
     * nothing when the mapper response or its data is null.
     */
    private void setCuisines() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            if (userProfileResponse.getUserProfileData().getCuisines() != null
                    && !userProfileResponse.getUserProfileData().getCuisines().isEmpty()) {
                List<String> cuisineList = new ArrayList<>();
                for (CuisineData cuisineData : userProfileResponse.getUserProfileData()
                        .getCuisines()) {
                    cuisineList.add(cuisineData.getName());
                }
                cuisinesTextView.setVisibility(View.VISIBLE);
                cuisinesTextView.setText("" + TextUtils.join(", ", cuisineList));
            } else {
                cuisinesTextView.setVisibility(View.GONE);
                // With no cuisines the list is hidden and the edit link is relabelled from the
                // string resource, not through getFTString.
                editCuisinesTextView.setText(getString(R.string.add_cuisines));
            }
        }
    }

    /**
     * Loads the profile image URL with the placeholder as a fallback. A null or empty URL shows
     * the placeholder directly.
     */
    private void setProfilePic() {
        if (userProfileResponse.getUserProfileData().getProfile() != null && userProfileResponse
                .getUserProfileData()
                .getProfile()
                .length() > 0) {
            FoodyBuddyApplication.getInstance()
                    .loadImage(buddyProfileImageView,
                            userProfileResponse.getUserProfileData().getProfile(),
                            R.drawable.chef_profile_place_holder_lg);
        } else {
            buddyProfileImageView.setImageResource(R.drawable.chef_profile_place_holder_lg);
        }
    }

    /**
     * Fills the form from the mapper response. It needs userProfileResponse and its profile data
     * to be non-null, because the cover and profile helpers read them without checks.
     */
    private void setUserProfileData() {
        setCoverPic();
        setProfilePic();
        setCuisines();

        String userName = userProfileResponse.getUserProfileData().getName();
        try {
            // Capitalises the first letter, for example "ravi" becomes "Ravi". A null or
            // one-character-less name throws here and is left as it is.
            userName =
                    userProfileResponse.getUserProfileData().getName().substring(0, 1).toUpperCase()
                            + userProfileResponse.getUserProfileData().getName().substring(1);
        } catch (Exception e) {

        }
        emailIdEditText.setText(userProfileResponse.getUserProfileData().getEmailId());
        phoneNumber.setText(preferences.getPhoneNumber());
        buddyNameEditText.setText(userName != null ? userName : "");
        buddyNameEditText.setSelection(buddyNameEditText.getText().toString().length());
        if (userProfileResponse.getUserProfileData().getBasicInfo() != null
                && userProfileResponse.getUserProfileData().getBasicInfo().length() > 0) {
            basicInfoEditText.setText("" + userProfileResponse.getUserProfileData().getBasicInfo());
        }

        basicInfoEditText.setSelection(basicInfoEditText.getText().toString().length());

        // The name baseline is taken after capitalisation, so the capitalised name counts as
        // unchanged.
        buddyNameString = "" + buddyNameEditText.getText().toString();
        buddyDescription = "" + basicInfoEditText.getText().toString();

        buyerHubName.setText(userProfileResponse.getUserProfileData().getHubName());
    }

    /**
     * Full-width "save changes?" prompt used when leaving with unsaved edits. Callers set goBack
     * first, so a successful save from here ends with finish().
     */
    private void showAlertDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_order_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        TextView yesTextView = dialog.findViewById(R.id.yesTextView);
        TextView noTextView = dialog.findViewById(R.id.noTextView);

        titleTextView.setText(getFTString("ft_profile_save_changes", R.string.ft_profile_save_changes) + "?");
        yesTextView.setText(getFTString("yes", R.string.yes));
        noTextView.setText(getFTString("no", R.string.no));

        dialog.show();

        yesTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes either way. If validation fails the screen stays open, with
                // the error shown on the failing field.
                if (checkValidations()) {
                    updateProfile();
                }
                dialog.cancel();
            }
        });
        noTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the edits and leaves with the slide-out animation.
                dialog.cancel();
                finish();
                overridePendingTransition(0, R.anim.slide_right_activity);
            }
        });
    }

    /**
     * Full-width discard prompt: "discard" leaves the screen, while "cancel" runs a save without
     * validating the form first.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.discard_image_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView discardTextView = (TextView) dialog.findViewById(R.id.discard);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.cancel);
        dialog.show();

        discardTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                overridePendingTransition(0, R.anim.slide_right_activity);
            }
        });
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
                dialog.cancel();
            }
        });
    }

    /**
     * The crop source is mProfileTemp for the profile and mCoverTemp for the cover, whether it was
     * filled by the gallery copy or by the camera. The output is a 1:1 JPEG at quality 50. Profile
     * crops get a millisecond-stamped
     * name, so each crop writes a new file.
     */
    private void startCroppingTheImage() {
        File file;
        if (isProfilePic) {
            file = createNewProfilePicture("PROFILE_" + new Date().getTime());
        } else {
            file = createNewProfilePicture("COVER_");
        }
        try {
            // A failure to create the file is only logged and the crop still starts with this URI.
            file.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(file);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // Source and output are different files, so the temp copy is never overwritten by the
        // crop.
        UCrop.of(Uri.fromFile(isProfilePic ? mProfileTemp : mCoverTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Points the camera at a new timestamped file and makes it the new mProfileTemp or mCoverTemp,
     * per isProfilePic, so the following crop reads the captured photo.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the capture file after the current date and time in yyyyMMdd_HHmmss form with a
        // QR_ prefix. Two captures in the same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File dir = new File(getExternalFilesDir(null).toString());
        dir.mkdirs();
        if (isProfilePic) {
            mProfileTemp = new File(dir, "QR_" + timeStamp + ".png");
        } else {
            mCoverTemp = new File(dir, "QR_" + timeStamp + ".png");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(isProfilePic ? mProfileTemp : mCoverTemp));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Starts a fresh EditProfileActivity in a new task, finishes the given activity and then ends
     * the whole process with exit code 0.
     */
    public static void triggerRebirth(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Nothing after this call runs, because the process ends here.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Builds the save request from the form, the stored hub ids and the image state, then hands it
     * to the mapper. The reply goes to updateProfileListener.
     */
    private void updateProfile() {

        UserProfile userProfile = new UserProfile();
        userProfile.setName(buddyNameEditText.getText().toString());
        userProfile.setToken(preferences.getAccessToken());
        userProfile.setInfo(basicInfoEditText.getText().toString());
        userProfile.setEmail(emailIdEditText.getText().toString());

        // The baseline moves to the typed name before the server replies, so a back press during
        // the save sees no name change.
        buddyNameString = userProfile.getName();

        ApartmentListData apartmentListData = preferences.getApartmentData();
        // Builds a JSON-style array string. With apartment hub A1 and hub H2, the steps are "["
        // then "[\"A1\"," then "[\"A1\",\"H2\"," then the trailing comma is cut, giving
        // "[\"A1\",\"H2\"]". With neither hub the result is "[]".
        String houseIds = "[";
        if (apartmentListData != null) {
            houseIds = "[\"" + preferences.getApartmentData().getHubId() + "\",";
        }
        if (preferences.getHubData() != null) {
            houseIds = houseIds + "\"" + preferences.getHubData().getHubId() + "\",";
        }
        if (houseIds.endsWith(",")) {
            houseIds = houseIds.substring(0, houseIds.length() - 1);
        }
        houseIds = houseIds + "]";
        userProfile.setHubId(houseIds);

        // Adding path.
        if (isProfileImageAdded) {
            // The profile path must also be non-empty. The cover path is sent whenever a cover
            // crop previewed, and createNewProfilePicture() set it before that crop.
            if (profilePath != null && profilePath.length() != 0) {
                userProfile.setProfilePath(profilePath);
            }
        }
        if (isCoverImageAdded) {
            userProfile.setCoverPath(coverPath);
        }

        // Both delete flags are sent along with any new paths; the request carries every flag that
        // is set.
        if (isDeleteProfileImage) {
            userProfile.setDeleteProfile("1");
        }
        if (isDeleteCoverImage) {
            userProfile.setDeleteCover("1");
        }

        // The call is asynchronous. imageChanged is cleared only in the listener, after a
        // successful reply.
        buddyProfileMapper.updateProfile(mContext, userProfile, updateProfileListener);
    }

    /**
     * On Android M and later, opens this app's overlay-permission settings when the permission is
     * missing. The result returns as PERM_REQUEST_CODE_DRAW_OVERLAYS.
     */
    public void permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    /**
     * Replaces the action bar with a custom view. Its title doubles as a back control, and its
     * right-hand text becomes the Save button with its icons cleared; onClick handles both.
     */
    public void setActionBar(String title) {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBarView = mInflater.inflate(R.layout.actionbar_with_icon, null);
        actionBarTitleTextView = actionBarView.findViewById(R.id.title_textView1);
        actionBarDoneTextView = actionBarView.findViewById(R.id.next_textView2);
        actionBarDoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionBarDoneTextView.setText(getFTString("ftlspd_save", R.string.ftlspd_save));
        actionBarTitleTextView.setText(title);
        actionBarDoneTextView.setOnClickListener(this);
        actionBarTitleTextView.setOnClickListener(this);
        actionBar.setCustomView(actionBarView);

        // The width is set on the custom view's layout params after setCustomView, so the bar
        // spans the full width.
        View view = actionBar.getCustomView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    /*
     * Image Picker
     */
    public void showPickaPhotoAlert() {

        // Photo dialog offering gallery, camera or remove. Gallery opens with no permission check,
        // and camera checks for camera and storage permission first.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pickphoto);

        TextView pick_from_Gallery = (TextView) dialog.findViewById(R.id.pick_from_gallery);
        TextView pick_from_Camera = (TextView) dialog.findViewById(R.id.pick_from_camera);
        TextView pick_remove_Photo = (TextView) dialog.findViewById(R.id.pick_remove_photo);

        pick_from_Gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGallery();
            }
        });

        pick_from_Camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Camera use needs both camera and storage permission; without them only a toast
                // is shown.
                if (checkPermission(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
                    takePicture();
                } else {
                    Toast.makeText(EditProfileActivity.this,
                            getFTString("grant_media_permission", R.string.grant_media_permission),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        pick_remove_Photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removing here sets the delete flag, and for the profile it also shows the
                // placeholder. It does not set imageChanged, so back navigation does not prompt
                // for this alone.
                if (isProfilePic) {
                    isDeleteProfileImage = true;
                    buddyProfileImageView.setImageResource(R.drawable.chef_profile_place_holder_lg);
                } else {
                    isDeleteCoverImage = true;
                }

            }
        });

        dialog.show();

    }

    /**
     * Starts both loads only when online; offline it shows a toast and loads nothing. The
     * free-tools load fills city and pincode, and the mapper load fills the rest of the form.
     */
    private void getUserProfile(String buddyId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            // A fresh mapper replaces the one from initializeViews on every load.
            mGetUserProfileMapper = new UserProfileMapper();
            getUserProfile(false);
            mGetUserProfileMapper.getUserProfile(mContext, true, buddyId,
                    preferences.getHubID(), getUserProfileListener, preferences.isBuddy());
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Receives the mapper load. Only the onSuccess callback is handled here.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener =
            new UserProfileMapper.OnGetUserProfileListener() {

                @Override
                public void onSuccess(UserProfileResponse response, String toastCode,
                                      String actionCode) {
                    // A successful reply becomes the current response and fills the form;
                    // otherwise the server message is shown as a toast.
                    if (response.getSuccess()) {
                        userProfileResponse = response;
                        setUserProfileData();
                    } else {
                        Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            };
}
