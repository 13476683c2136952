/*
 * Lets the user choose or take a profile photo, crop it to a square, preview it and send it with
 * the profile details. Tapping the upload layout or the description opens a bottom sheet. Its two
 * options first check permissions, then start either the gallery picker or the camera, and the raw
 * image ends up in mProfileTemp. onActivityResult passes that file to UCrop, whose target path is
 * kept in profilePath and shown as a preview. Proceed builds a UserProfile from preferences, the
 * fetched email and profilePath and submits it; the update callback and the skip link both go on
 * to the basic-info screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.UpdateBuddyProfileMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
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
import java.util.Date;

/**
 * Upload profile photo
 *
 */
public class UploadProfilePictureActivity extends BaseActivity implements View.OnClickListener {

    private UserProfileMapper mGetUserProfileMapper;
    private UpdateBuddyProfileMapper buddyProfileMapper;
    private UserProfileResponse userProfileResponse;
    private ImageView backImageView;
    private TextView chooseAnotherPhotoTextView, takePhotoTextView;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    private ImageView uploadingImage;
    public final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    private LinearLayout uploadProfileLayout;
    private TextView proceedBtn, skipTextView;
    /**
     * Source image for the cropper. onCreate points it at a fixed name, so each gallery pick
     * overwrites the last copy, while takePicture re-points it at a new timestamped file.
     */
    private File mProfileTemp;
    /**
     * Crop destination handed to UCrop; it names the same file as profilePath.
     */
    private Uri mProfileCropImagedUri;
    /**
     * Both codes are switch labels in onActivityResult, so they need values distinct from each
     * other and from UCrop.REQUEST_CROP.
     */
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    /**
     * Null until a crop starts; updateProfile sends it only when it is non-empty, and the crop
     * result reads it for the preview.
     */
    private String profilePath;
    private TextView title, desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_upload_profile_picture);
        // Starts as an empty response, so the field is not null before the profile fetch succeeds;
        // updateProfile still null-checks its data before reading the email.
        userProfileResponse = new UserProfileResponse();
        buddyProfileMapper = new UpdateBuddyProfileMapper();

        mBottomSheetDialog = new BottomSheetDialog(this);

        // Inflated without a parent because setContentView below gives it to the dialog; the two
        // option views are looked up in this sheet, not in the activity layout.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_image_chooser_dialog_seller_onboarding, null);
        chooseAnotherPhotoTextView = (TextView) sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = (TextView) sheetView.findViewById(R.id.take_photo);
        backImageView = findViewById(R.id.back_arrow);
        skipTextView = findViewById(R.id.skip_textView);
        mBottomSheetDialog.setContentView(sheetView);

        uploadingImage = findViewById(R.id.uploadingImage);
        // The sheet stays closed until the upload layout or the description is tapped.
        mBottomSheetDialog.hide();

        uploadProfileLayout = findViewById(R.id.upload_profile);
        proceedBtn = findViewById(R.id.proceedBtn);

        proceedBtn.setOnClickListener(this);
        uploadProfileLayout.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        desc.setOnClickListener(this);
        chooseAnotherPhotoTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);

        // Create a temporary photograph.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Check whether there is a sdcard on the phone.
            mProfileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            // If there is no SD card.
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }

        // This local is read only for the user id; getUserProfile reads the hub id and buddy flag
        // from the inherited preferences.
        Preferences preferences = new Preferences(this);
        getUserProfile(preferences.getUserID());

    }


    /**
     * Creates the file that receives the cropped profile picture and remembers its path.
     */
    private File createNewProfilePicture(String name) {
        // A null or empty name falls back to "IMG_". startCroppingTheImage always passes
        // "PROFILE_" plus epoch millis, which gives a name like PROFILE_<millis>temp_crop.jpg.
        if (name == null || "".equalsIgnoreCase(name)) {
            name = "IMG_";
        }
        File dir = new File(getExternalFilesDir(null).toString());
        if (!dir.exists())
            dir.mkdir();

        File file = new File(dir, name + "temp_crop.jpg");

        // Storing the path here is a side effect the rest of the flow relies on: the crop result
        // decodes it and updateProfile uploads it.
        profilePath = file.getAbsolutePath();

        return file;
    }

    private void getUserProfile(String userId) {
        // When offline, only a toast appears and userProfileResponse keeps its empty initial
        // value.
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mGetUserProfileMapper = new UserProfileMapper();
            mGetUserProfileMapper.getUserProfile(mContext, true, userId, preferences.getHubID(), getUserProfileListener, preferences.isBuddy());

        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {

        @Override
        public void onSuccess(UserProfileResponse resultInfo,
                              String courseName, String courseType) {
            // On failure the earlier response is kept and the server message is shown; the ""
            // prefix turns a null message into the text "null".
            if (resultInfo.getSuccess()) {
                userProfileResponse = resultInfo;
            } else {
                Toast.makeText(mContext, "" + resultInfo.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    };


    /**
     * Start picture gallery.
     */
    private void openGallery() {
        // The pick result comes back to onActivityResult under REQUEST_CODE_GALLERY, with the
        // chosen content Uri in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Cropped picture.
     */
    private void startCroppingTheImage() {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // Each crop target gets a unique name from the current millis. An IOException from
        // createNewFile is only logged, and cropping still starts.
        File profile = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            profile.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", e + "");
        }

        // The source is whatever mProfileTemp points to now, either the gallery copy or the camera
        // file. The 1:1 ratio forces a square, and the result returns as UCrop.REQUEST_CROP.
        mProfileCropImagedUri = Uri.fromFile(profile);

        // Get access to crop images
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1).withOptions(options)
                .start(UploadProfilePictureActivity.this);

    }


    /**
     * Get images through the camera
     */
    private void takePicture() {

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The timestamp gives each capture its own file, named QR_yyyyMMdd_HHmmss.png.
        String imageFileName = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date());

        File image = new File(getExternalFilesDir(null).toString());
        image.mkdirs();
        String imageName = "QR_" + imageFileName
                + ".png";
        image = new File(image, imageName);

        Uri mOutPutFileUri = Uri.fromFile(image);
        // mProfileTemp is re-pointed at the capture so that startCroppingTheImage crops this file
        // once the camera returns.
        mProfileTemp = image;

        // EXTRA_OUTPUT makes the camera write the image into that file, which is why the camera
        // branch of onActivityResult reads nothing from the returned intent.
        openCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                mOutPutFileUri);
        openCameraIntent.putExtra("return-data", true);
        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Name and token come from preferences and info is blank. The email is set only after a
     * successful fetch has filled userProfileResponse.
     */
    private void updateProfile() {
        UserProfile profile = new UserProfile();
        profile.setName(preferences.getUserName());
        profile.setToken(preferences.getAccessToken());
        profile.setInfo("");
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
            profile.setEmail(userProfileResponse.getUserProfileData().getEmailId());

        // Each known hub id is appended in quotes with a trailing comma, then the last comma is
        // trimmed: both ids give ["a","b"], one gives ["a"], none gives [].
        String hubIds = "[";

        if (preferences.getApartmentData() != null) {
            hubIds += "\"" + preferences.getApartmentData().getHubId() + "\",";
        }

        if (preferences.getHubData() != null) {
            hubIds += "\"" + preferences.getHubData().getHubId() + "\",";
        }
        hubIds = (hubIds.endsWith(",") ? hubIds.substring(0, hubIds.length() - 1) : hubIds) + "]";
        profile.setHubId(hubIds);

        // Without a finished crop, profilePath is null and no photo path is sent.
        if (profilePath != null && profilePath.length() != 0) {
            profile.setProfilePath(profilePath);
        }

        buddyProfileMapper.updateProfile(mContext, profile, updateProfileListener);
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It neither flushes nor closes either stream;
     * the caller closes them.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code, so the screen does not
        // change.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    // The gallery content is copied into mProfileTemp because UCrop gets a file
                    // Uri as its source. Any failure, including a null data intent, is logged and
                    // the crop is skipped.
                    InputStream inputStream = getContentResolver()
                            .openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            mProfileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", e + "");
                }

                break;
            case REQUEST_CODE_TAKE_PICTURE:

                // The camera has already written into mProfileTemp, so cropping starts at once.
                startCroppingTheImage();

                break;
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    // The returned output Uri is not kept; the preview below reads profilePath,
                    // which names the same file.
                    UCrop.getOutput(data);

                    // Switches the screen to its after-upload state: hides the chooser layout,
                    // replaces both texts and shows the proceed button.
                    uploadProfileLayout.setVisibility(View.GONE);
                    title.setText(R.string.looks_great);
                    desc.setText(R.string.after_pic_upload_desc);
                    proceedBtn.setVisibility(View.VISIBLE);
                    try {
                        File f = new File(profilePath);
                        // Only an existing file is decoded. If decoding throws, the catch below
                        // keeps whatever image was shown before.
                        if (f.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(profilePath);
                            uploadingImage.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        // This is empty catch block.
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Proceed is tested in its own if, apart from the else-if chain. It matches none of the
        // views in that chain, so only updateProfile runs for it.
        if (view == proceedBtn) {
            updateProfile();
        }
        // The upload layout and the description both open the sheet; each option handler below
        // hides it before acting.
        if (view == uploadProfileLayout || view == desc) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
        } else if (view == takePhotoTextView) {

            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }

            // If checkPermission returns false, nothing starts here; onRequestPermissionsResult
            // starts the same action when this request code comes back granted.
            if (checkPermission(new String[]{"android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }

        } else if (view == chooseAnotherPhotoTextView) {

            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }

            if (checkPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                openGallery();
            }
        } else if (view == backImageView) {
            finish();
        } else if (view == skipTextView) {

            // Skipping moves on without uploading anything.
            navigator.gotoAddUserBaiscInfoActivity();

        }

    }

    private UpdateBuddyProfileMapper.OnUpdateProfileListener updateProfileListener = new UpdateBuddyProfileMapper.OnUpdateProfileListener() {

        @Override
        public void onSuccess(UserProfileResponse resultInfo,
                                       String courseName, String courseType) {
            // Both outcomes show the server message and then go to the basic-info screen, so a
            // failed update still leaves this screen.
            if (resultInfo.getSuccess()) {

                Toast.makeText(mContext, "" + resultInfo.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "" + resultInfo.getMessage(), Toast.LENGTH_LONG).show();
            }

            navigator.gotoAddUserBaiscInfoActivity();
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                // Only the first permission's result is checked; for the camera request that is
                // CAMERA, the first entry of the array passed in onClick.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant media access permission to share photos.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant camera access permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity again as the current context whenever it returns to the
        // foreground, as onCreate did.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}
