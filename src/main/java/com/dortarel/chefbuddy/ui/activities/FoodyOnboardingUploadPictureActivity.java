/*
 * Lets the user pick or take a profile picture, crop it square, and submit it with their profile
 * details, or skip straight to the landing page. onCreate builds a hidden bottom sheet of source
 * choices, picks a temp file location, and fetches the user's profile so its email can be reused
 * later. The gallery and camera choices pass a permission check first; onActivityResult then
 * copies or captures the image into mProfileTemp and starts UCrop, whose output path is kept in
 * profilePath. When the crop returns and that file exists, readyToProceed becomes true and the
 * button reads Proceed. The next tap calls updateProfile, whose listener goes to the landing page
 * whatever the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dortarel.chefbuddy.utils.Navigator;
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

public class FoodyOnboardingUploadPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the default temp file for an image before cropping; takePicture replaces
     * mProfileTemp with a timestamped file instead.
     */
    public final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";

    /**
     * These codes share a switch with UCrop.REQUEST_CROP in onActivityResult, so their values must
     * differ from it.
     */
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    private BottomSheetDialog mBottomSheetDialog;
    private Button uploadProfileLayout;
    private ImageView uploadingImage,backImageView;
    private File mProfileTemp;
    private Uri mProfileCropImagedUri;
    private View sheetView;
    private TextView chooseAnotherPhotoTextView;
    private TextView takePhotoTextView,profilePicUpdatedHeader,profilePicUpdatedMsg, desc,title,skipTextView;
    private UserProfileResponse userProfileResponse;
    private UserProfileMapper mGetUserProfileMapper;
    private String profilePath;
    /**
     * This flag becomes true only after a crop result whose file exists, and it decides whether
     * the main button opens the chooser sheet or submits the profile.
     */
    private Boolean readyToProceed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_oboarding_profile_pic);
        userProfileResponse = new UserProfileResponse();
        buddyProfileMapper = new UpdateBuddyProfileMapper();
        mBottomSheetDialog = new BottomSheetDialog(FoodyOnboardingUploadPictureActivity.this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_image_chooser_dialog_seller_onboarding, null);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);
        skipTextView = findViewById(R.id.skip);
        mBottomSheetDialog.setContentView(sheetView);
        uploadingImage = (ImageView) findViewById(R.id.uploadingImage);
        // The sheet is built once and kept hidden; onClick shows it and hides it again when a
        // source is chosen.
        mBottomSheetDialog.hide();
        uploadProfileLayout = (Button) findViewById(R.id.upload_profile);
        changeBackIcon(R.drawable.back_grey);


        uploadProfileLayout.setOnClickListener(FoodyOnboardingUploadPictureActivity.this);
        skipTextView.setOnClickListener(this);
        profilePicUpdatedHeader = (TextView) findViewById(R.id.profilePicUpdatedHeader);
        profilePicUpdatedMsg = (TextView) findViewById(R.id.profilePicUpdatedMsg);
        profilePicUpdatedMsg.setOnClickListener(FoodyOnboardingUploadPictureActivity.this);

        title = (TextView) findViewById(R.id.profilePicUpdateHeader);
        desc = (TextView) findViewById(R.id.profilePicUpdateMsg);
        desc.setOnClickListener(FoodyOnboardingUploadPictureActivity.this);

        chooseAnotherPhotoTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);

        // The temp image goes to the app's external files directory when storage is mounted, and
        // to internal files otherwise.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null).toString() + "", TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);  // 这样定义内存卡不可用
        }
        // The profile is fetched on open so updateProfile can copy the email. If the fetch fails
        // or has not finished, userProfileResponse stays the empty object created above.
        getUserProfile(new Preferences(this).getUserID());
    }


    private UpdateBuddyProfileMapper buddyProfileMapper;

    /**
     * The listener shows the server message whether or not the update succeeded, then moves to the
     * landing page and finishes, so a failed update does not keep the user on this screen.
     */
    private UpdateBuddyProfileMapper.OnUpdateProfileListener updateProfileListener = new UpdateBuddyProfileMapper.OnUpdateProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse profileResponse, String emailText,String mobileNo) {

            if (profileResponse.getSuccess()) {
                Toast.makeText(mContext, "" + profileResponse.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "" + profileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
            new Navigator(FoodyOnboardingUploadPictureActivity.this).gotoFoodyLandingPage();
            finish();
        }
    };

    /**
     * The file name is the prefix followed by temp_crop.jpg; for example, prefix PROFILE_123 gives
     * PROFILE_123temp_crop.jpg, and a null or empty prefix becomes IMG_. As a side effect, the
     * absolute path is stored in profilePath, which the crop result and updateProfile both read.
     */
    private File createNewProfilePicture(String prefix) {
        if (prefix == null || "".equalsIgnoreCase(prefix)) {
            prefix = "IMG_";
        }
        String imageName = prefix + "temp_crop.jpg";
        File dir = new File(getExternalFilesDir(null).toString());

        if (!dir.exists()) {
            dir.mkdir();
        }
        File newFile = new File(dir, imageName);
        profilePath = newFile.getAbsolutePath();
        return newFile;
    }

    /**
     * On a failed lookup the listener only shows a toast, and the earlier userProfileResponse is
     * kept.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse profileResponse, String emailText,String mobileNo) {
            if (profileResponse.getSuccess()) {
                userProfileResponse = profileResponse;

            } else {
                Toast.makeText(mContext, "" + profileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * When offline, the listener shows the connection toast and skips the fetch, leaving the
     * profile empty.
     */
    private void getUserProfile(String id) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mGetUserProfileMapper = new UserProfileMapper();
            mGetUserProfileMapper.getUserProfile(mContext, true, id, preferences.getHubID(), getUserProfileListener,preferences.isBuddy());
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        Intent chooser = Intent.createChooser(pickIntent, "Pick Image");
        startActivityForResult(chooser, REQUEST_CODE_GALLERY);

    }

    /**
     * readyToProceed is cleared before each crop, so a crop that is cancelled leaves the button
     * opening the chooser sheet rather than submitting.
     */
    private void startCroppingTheImage() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        File croppedProfileImageFile = createNewProfilePicture("PROFILE_" + new Date().getTime());
        readyToProceed = false;

        try {
            // An empty output file is created in advance; if that fails, the error is only logged
            // and cropping still starts.
            croppedProfileImageFile.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(croppedProfileImageFile);
        // UCrop reads from mProfileTemp, writes to the new file, and is held to a 1:1 aspect
        // ratio.
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Copies the data in 1024-byte chunks until read returns -1; the caller opens and closes both
     * streams.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // The timestamp gives each capture its own file, and reassigning mProfileTemp makes the
        // following crop read this capture.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File dir = new File(getExternalFilesDir(null).toString());
        dir.mkdirs();

        mProfileTemp = new File(dir, "QR_" + timeStamp + ".png");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);

    }
    /**
     * Builds the update from the stored name and token, an empty info field, and the email only
     * when the profile fetch has succeeded.
     */
    private void updateProfile(){
        UserProfile userProfile = new UserProfile();
        userProfile.setName(preferences.getUserName());
        userProfile.setToken(preferences.getAccessToken());
        userProfile.setInfo("");


        if(userProfileResponse!=null && userProfileResponse.getUserProfileData()!=null) {
            userProfile.setEmail(userProfileResponse.getUserProfileData().getEmailId());
        }

        // Hub ids are sent as a JSON array of strings
        String hubId = "[";

        if(preferences.getApartmentData()!=null)
            hubId+="\""+preferences.getApartmentData().getHubId()+"\",";
        if(preferences.getHubData()!=null)
            hubId+="\""+preferences.getHubData().getHubId()+"\",";
        // Only a trailing comma is trimmed. With both hubs, for example a and b, the value is
        // ["a","b"]; with one hub it is ["a"]; with none it is [].
        hubId = (hubId.endsWith(",") ? hubId.substring(0,hubId.length()-1) : hubId)+"]";
        userProfile.setHubId(hubId);

        // profilePath is sent only when it is non-empty; onClick has already confirmed that the
        // file exists before this runs.
        if(profilePath!=null && profilePath.length()!=0) {
            userProfile.setProfilePath(profilePath);
        }
        buddyProfileMapper.updateProfile(mContext,userProfile,updateProfileListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return here, leaving the current image and flags unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    // The picked content is copied into mProfileTemp so that UCrop reads a local
                    // file. Any exception, including a null intent, is logged and cropping is
                    // skipped.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();

                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }

                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera wrote straight to mProfileTemp through EXTRA_OUTPUT, so cropping can
                // start at once.
                startCroppingTheImage();
                break;
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    UCrop.getOutput(data);

                    // The prompt texts are swapped for the updated-picture texts, even if the
                    // preview below fails to load.
                    title.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);


                    profilePicUpdatedMsg.setVisibility(View.VISIBLE);
                    profilePicUpdatedHeader.setVisibility(View.VISIBLE);

                    try {
                        File lp = new File(profilePath);

                        // Only an existing output file shows the preview and enables Proceed; a
                        // decode exception is ignored, and the button stays unchanged.
                        if (lp.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(profilePath);
                            uploadingImage.setImageBitmap(bitmap);

                            uploadProfileLayout.setText("Proceed");
                            readyToProceed = true;
                        }
                    } catch (Exception ex) {

                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // This is not an else-if, so after the sheet opens the remaining checks still run, though
        // none of them match this view.
        if(v==profilePicUpdatedMsg)
        {
            if(mBottomSheetDialog!=null)
                mBottomSheetDialog.show();
        }

        // Before a crop, a tap opens the chooser sheet; after a crop, it submits only if the
        // cropped file still exists.
        if (v == uploadProfileLayout || v==desc) {
            if(!readyToProceed)
            {
                if(mBottomSheetDialog!=null)
                    mBottomSheetDialog.show();
                return;
            }
            File lp = new File(profilePath);

            if(lp.exists() && readyToProceed)
            {
                updateProfile();
            }
            return;

        }
        if (v == takePhotoTextView) {

            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            // If the permissions are already granted, the camera starts now; otherwise
            // onRequestPermissionsResult starts it once access is granted.
            if(checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }


        } else if (v == chooseAnotherPhotoTextView) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                openGallery();
            }


        }
        else if(v==backImageView)
        {
            finish();
        }
        else if(v==skipTextView)
        {
            new Navigator(this).gotoFoodyLandingPage();
            finish();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            // Only grantResults[0] is checked, so for the camera request the first permission
            // asked for, CAMERA, decides the outcome.
            case PermissionCodes.REQUEST_CODE_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant camera access permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant media access permission to share photos.", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This re-registers on resume so the application points at this activity again when it
        // returns to the foreground.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

}
