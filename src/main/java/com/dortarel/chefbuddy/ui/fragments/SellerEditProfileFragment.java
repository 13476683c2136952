/*
 * Lets a seller edit a profile's name, brand promise, contact flag and picture, prefilled from a
 * ProfileData passed in the fragment arguments. A new picture comes from the camera or the gallery
 * into a temp file. UCrop then crops it square into a new file whose path is kept in profilePath,
 * and the result is shown with isImageChanged set. postData carries the image and thumbnail keys
 * across these steps: loading seeds them, deleting blanks them, and a successful upload replaces
 * them. uploadProfilePicture needs a crop to have started first, and it ends by calling
 * updateDetails, which sends the form fields plus those keys to the profile service.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileDetailsPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileDetailsPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The host activity must be a BaseActivity, because every label and toast text is looked up by
 * casting getActivity() to it.
 */
public class SellerEditProfileFragment extends Fragment {
    private LinearLayout deletePhotoLayout, allowContactLayout;
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    private TextView uploadText, deleteText,  takePhotoTextView, chooseAnotherPhotoTextView, nameCharCountText, totalCharCountText, brandPromiseInfoText, allowAllInfoText, profilePictureHeaderText, brandNameHeaderText, brandPromiseHeaderText, contactHeaderText;
    private EditText nameEditText, brandPromiseEditText;
    private ProfileData profileData;
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    public static final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    /**
     * Source file for the crop. A gallery pick is copied into it, and takePicture repoints it to
     * the camera's output file, which then stays the target for later gallery copies too.
     */
    private File mProfileTemp;
    /**
     * Destination of the crop; it names the same file as profilePath.
     */
    private Uri mProfileCropImagedUri;
    private CircleImageView chefAvatar;
    /**
     * Set to true only after a crop result decodes into a bitmap, and reset by
     * onDeletePhotoClicked.
     */
    private boolean isImageChanged = false;
    /**
     * One request body for the whole view, so keys set by loading, deleting or uploading persist
     * until the next save.
     */
    private EditProfileDetailsPostData postData;
    private Preferences preferences;
    private CheckBox allowContactCheckBox;
    /**
     * Null until the first crop starts; uploadProfilePicture reads the file at this path.
     */
    private String profilePath;
    private boolean isContactLoaded = false;

    public SellerEditProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.seller_edit_profile_fragment_layout, container, false);
        // Inflate the layout for this fragment
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the loaded profile value on the first resume only, so a toggle the user made before
        // going to camera, gallery or crop is kept.
        if(profileData!=null && !isContactLoaded){
        if(profileData.isAllowContact())
            allowContactCheckBox.setChecked(true);
        else
            allowContactCheckBox.setChecked(false);
        isContactLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the sheet's window from outliving the view; onViewCreated builds a
        // new sheet each time the view is recreated.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no bundle or no such key, profileData stays null. The form then starts blank,
            // and the upload text and delete visibility stay as the layout sets them.
            profileData = (ProfileData) bundle.getSerializable("profileData");
        }
        postData = new EditProfileDetailsPostData();
        findViews(view);
        if(profileData!=null){
            nameEditText.setText(profileData.getName());
            brandPromiseEditText.setText(profileData.getBrandPromise());
            // With an image URL, the current image key is copied, so a save without a new photo
            // keeps the existing picture. Without one, the image key stays null.
            if (profileData.getProfileImageUrl() != null && !profileData.getProfileImageUrl().isEmpty()) {
                setExistingAvatarView();
                Glide.with(getActivity()).load(profileData.getProfileImageUrl()).dontAnimate().placeholder(R.drawable.buyer_default_icon).into(chefAvatar);
                postData.setProfileImageKey(profileData.getProfileImageKey());
            } else {
                setNoAvatarView();
            }
            // The thumbnail key is copied whether or not an image URL exists.
            postData.setThumbnailKey(profileData.getThumbnailKey());
        }
        // Seeds the counter from any prefilled name, e.g. "Tacos" shows "5"; an empty field shows
        // "0".
        if (nameEditText.getText() != null && !nameEditText.getText().toString().isEmpty()) {
                nameCharCountText.setText(String.valueOf(nameEditText.getText().toString().length()));
        } else {
                nameCharCountText.setText("0");
        }
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included.
                nameCharCountText.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        uploadText.setOnClickListener(view1 -> onUploadClicked(view1));
        deleteText.setOnClickListener(view1 -> onDeletePhotoClicked(view1));

        // Preferences and the bottom sheet are created only while attached. updateDetails and
        // uploadProfilePicture read preferences, and onUploadClicked shows the sheet.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());

            setLocalizationStaticLabels();

            initializeUploadPhotoBottomSheet();

        }
    }


    private void findViews(View root) {
        chefAvatar = root.findViewById(R.id.chef_avatar);
        uploadText = root.findViewById(R.id.upload_text);
        deleteText = root.findViewById(R.id.delete_text);
        nameEditText = root.findViewById(R.id.name_edit_text);
        nameCharCountText = root.findViewById(R.id.name_char_count_text);
        brandPromiseEditText = root.findViewById(R.id.brand_promise_edit_text);
        allowContactLayout = root.findViewById(R.id.contact_check_box_layout);
        allowContactCheckBox = root.findViewById(R.id.contact_check_box);
        profilePictureHeaderText = root.findViewById(R.id.profile_picture_header_text);
        brandNameHeaderText = root.findViewById(R.id.brand_name_header_text);
        totalCharCountText = root.findViewById(R.id.total_char_count_text);
        brandPromiseHeaderText = root.findViewById(R.id.brand_promise_header_text);
        brandPromiseInfoText = root.findViewById(R.id.brand_promise_info_text);
        contactHeaderText = root.findViewById(R.id.contact_header_text);
        allowAllInfoText = root.findViewById(R.id.allow_all_info_text);
    }

    private void onUploadClicked(View view) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If storage access is missing, it is requested and the sheet is not shown, so the user
        // must tap again after granting.
        if (checkPermission(permissions, 15)) {
            mBottomSheetDialog.show();
        }

    }

    /**
     * Clears the image and thumbnail keys to "" so the next updateDetails sends no image. No
     * upload is triggered.
     */
    private void onDeletePhotoClicked(View view) {
        Glide.with(getActivity()).load(R.drawable.buyer_default_icon).dontAnimate().into(chefAvatar);
        // Clearing the flag means a photo cropped before the delete is no longer reported as
        // changed, although profilePath still points at its file.
        isImageChanged = false;
        postData.setProfileImageKey("");
        postData.setThumbnailKey("");
        setNoAvatarView();
    }

    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);

        // The sheet's own delete row stays hidden; deleting is done through deleteText on the
        // form.
        deletePhotoLayout.setVisibility(View.GONE);

        takePhotoTextView.setText(((BaseActivity) getActivity()).getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(((BaseActivity) getActivity()).getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));

        mBottomSheetDialog.setContentView(sheetView);
        // The sheet is built hidden; onUploadClicked shows it.
        mBottomSheetDialog.hide();

        // temp file for the picked photo, on external storage when it is mounted
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getActivity().getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getActivity().getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }

        //Button to be pressed in bottom sheet for camera and handling it
        takePhotoTextView.setOnClickListener(view -> onTakePictureClicked(view));

        //functionality to open gallery and selecting image
        chooseAnotherPhotoTextView.setOnClickListener(view -> onGalleryClicked(view));
    }

    private void onTakePictureClicked(View view) {
        // The sheet hides before the permission check here, while the gallery path hides it only
        // once storage access is granted.
        mBottomSheetDialog.hide();
        String[] permissionsCamera = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (checkPermission(permissionsCamera, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
            takePicture();
        }
    }

    private void onGalleryClicked(View view) {
        String[] permissionsGallery = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (checkPermission(permissionsGallery, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    /**
     * Only permissions[0] is checked. If it is missing, every permission in the array is requested
     * through the activity and false is returned, so the caller stops and the action waits for
     * another tap. If the check throws, the catch falls through and true is returned.
     */
    public boolean checkPermission(String[] permissions, int requestCode) {
        // Checking for permission
        try {
            int result = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    private void takePicture() {
        // The camera writes its image to the file given in EXTRA_OUTPUT, so the
        // REQUEST_CODE_TAKE_PICTURE result can crop mProfileTemp without reading the returned
        // intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = formatter.format(new Date());
        File picturesDirectory = new File(getActivity().getExternalFilesDir(null).toString());
        picturesDirectory.mkdirs(); // make directory if it doesn't exist
        // The pattern yyyyMMdd_HHmmss yields "QR_" plus date, underscore and time, then ".png", so
        // shots taken in different seconds get separate files.
        mProfileTemp = new File(picturesDirectory, "QR_" + timeStamp + ".png");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        takePictureIntent.putExtra("return-data", true);

        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(pickIntent, "Pick Image");

        // Started from the fragment, so this result comes straight back to this fragment's
        // onActivityResult, unlike the crop.
        startActivityForResult(chooserIntent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed result is dropped, so backing out of the camera, gallery or crop
        // leaves the avatar, isImageChanged and postData as they were.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Because the crop is started with getActivity(), its
            // result goes to the activity, so this case runs only when the host passes that result
            // on to this fragment.
            case UCrop.REQUEST_CROP:
// UCrop returns the cropped photo
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The crop output is a file URI, so getPath gives the path decodeFile
                        // needs, the same file profilePath names. If decoding returns null,
                        // nothing changes and the photo is not marked as changed.
                        Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                        if (bitmap != null) {
                            chefAvatar.setImageBitmap(bitmap);
                            setExistingAvatarView();
                            isImageChanged = true;
                        }
                    }
                }
                break;
            case REQUEST_CODE_GALLERY:
                try {
                    // A null data or data.getData() throws here, and the catch below logs it and
                    // tells the user, with no crop. The streams are closed when the copy fails.
                    try (InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }

                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // No data check is needed because the camera already wrote to the file
                // mProfileTemp was set to in takePicture.
                startCroppingTheImage();
                break;
            case PERM_REQUEST_CODE_DRAW_OVERLAYS:
                //ensure overlay is allowed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        permissionToDrawOverlays();
                    }
                }
                break;
        }
    }

    private void startCroppingTheImage() {
        // For example, at time 123 ms the crop target is "PROFILE_123temp_crop.jpg" in the app's
        // external files dir; the call also stores that path in profilePath.
        File croppedFileName = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            // A failure to pre-create the target file is only logged, and the crop still starts.
            croppedFileName.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(croppedFileName);
        UCrop.Options op = new UCrop.Options();
        op.setToolbarColor(getResources().getColor(R.color.primary));
        op.setToolbarTitle(getResources().getString(R.string.crop));
        op.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        // The crop reads whatever file mProfileTemp points to at this moment and is locked to a
        // 1:1 aspect ratio.
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri).withAspectRatio(1, 1).withOptions(op).start(getActivity());
    }

    private void permissionToDrawOverlays() {
        //Check if the application has draw over other apps permission or not?
        //This permission is by default available for API<23. But for API > 23
        //you have to ask for the permission in runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //If the draw over permission is not available open the settings screen
            //to grant the permission.
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                        , Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    /**
     * Copies until read returns -1 and writes only the bytes read on each pass, so the last short
     * chunk is not padded. For example, 2500 bytes go out as 1024, 1024 and 452. Neither stream is
     * flushed or closed here; the gallery case's try-with-resources closes both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The name is trimmed before the test, so "   " counts as empty even though the counter shows
     * 3.
     */
    public boolean checkNameNonEmpty() {
        return !nameEditText.getText().toString().trim().isEmpty();
    }

    private void setLocalizationStaticLabels() {
        // Any exception, such as a failed cast to BaseActivity, silently skips the remaining
        // labels and leaves their layout text.
        try {
            profilePictureHeaderText.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture", R.string.ft_profile_picture));
            deleteText.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture_delete", R.string.ft_profile_picture_delete));
            brandNameHeaderText.setText(((BaseActivity)getActivity()).getFTString("what_is_name_brand_name", R.string.what_is_name_brand_name));
            nameEditText.setHint(((BaseActivity)getActivity()).getFTString("your_business_name", R.string.your_business_name));
            brandPromiseHeaderText.setText(((BaseActivity)getActivity()).getFTString("what_is_your_brand_promise", R.string.what_is_your_brand_promise));
            brandPromiseEditText.setHint(((BaseActivity)getActivity()).getFTString("your_brand_promise", R.string.your_brand_promise));
            brandPromiseInfoText.setText(((BaseActivity)getActivity()).getFTString("describe_your_brand", R.string.describe_your_brand));
            contactHeaderText.setText(((BaseActivity)getActivity()).getFTString("ft_edit_profile_contact", R.string.ft_edit_profile_contact));
            allowAllInfoText.setText(((BaseActivity)getActivity()).getFTString("allow_buyers_whatsapp", R.string.allow_buyers_whatsapp));
        } catch (Exception ignored) {}
    }

    private void setExistingAvatarView() {
        // These lookups run outside any try, so a host that is not a BaseActivity throws here.
        uploadText.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture_upload_new", R.string.ft_profile_picture_upload_new));
        deleteText.setVisibility(View.VISIBLE);
    }

    private void setNoAvatarView() {
        uploadText.setText(((BaseActivity)getActivity()).getFTString("ft_profile_upload", R.string.ft_profile_upload));
        deleteText.setVisibility(View.GONE);

    }

    /**
     * Public so other code can tell whether a new cropped photo awaits upload; setImageChanged
     * lets it reset the flag.
     */
    public boolean isImageChanged() {
        return isImageChanged;
    }

    public void setImageChanged(boolean imageChanged) {
        isImageChanged = imageChanged;
    }

    public void updateDetails() {
        // Name and brand promise are trimmed before sending, while the image keys go as last set
        // by loading, deleting or uploading.
        postData.setName(nameEditText.getText().toString().trim());
        postData.setBrandPromise(brandPromiseEditText.getText().toString().trim());
        if (allowContactCheckBox.isChecked())
            postData.setAllowContact(true);
        else
            postData.setAllowContact(false);
        EditProfileDetailsPostWrapperData data = new EditProfileDetailsPostWrapperData();
        data.setProfile(postData);
        Retrofit retrofit = ProfileApiClient.getClient(getActivity());
        ProfileServices services = retrofit.create(ProfileServices.class);
        // The access token and user ID come from the preferences created in onViewCreated.
        Call<ProfileDataResponse> call = services.editProfileDetails(preferences.getAccessToken(), preferences.getUserID(), data);
        // Each callback hides this dialog before its detached check, so the dialog closes even if
        // the user has left the screen.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                // Success needs an HTTP success and a body carrying profile data; anything else
                // shows the error toast. Neither branch changes local state.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("profile_updated_successfully", R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("error_profile_update", R.string.error_profile_update), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PATCH profile: ", t.toString());
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void uploadProfilePicture() {
        try {
            // If no crop has started, profilePath is null and new File throws. The catch turns
            // that into the could_not_update_profile toast without sending any request.
            File file = new File(profilePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // The cropped file is sent as the multipart part "file", with "thumbnail" passed as
            // the third argument of the upload call.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            Retrofit retrofit = ProfileApiClient.getFileClient(getActivity());
            ProfileServices services = retrofit.create(ProfileServices.class);

            Call<UploadedFileResponse> call = services.uploadProfilePicture(preferences.getAccessToken(), body, "thumbnail");
            FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
            call.enqueue(new Callback<UploadedFileResponse>() {
                @Override
                public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (getActivity() == null) return;
                    // Only a non-empty file key counts as success; the thumbnail key is stored
                    // exactly as returned, even if null.
                    if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        String fileKey = response.body().getUploadedFileData().getKey();
                        String thumb_fileKey = response.body().getUploadedFileData().getThumbnailKey();
                        postData.setProfileImageKey(fileKey);

                        postData.setThumbnailKey(thumb_fileKey);
                        // Chains into the profile save, which shows its own progress dialog after
                        // this one is hidden. On any upload failure updateDetails is not called,
                        // so text edits are not sent on this path.
                        updateDetails();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("could_not_update_profile", R.string.could_not_update_profile), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    CustomLog.e("Error Upload profile picture: ", t.toString());
                    if (getActivity() == null) return;
                        Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("could_not_update_profile", R.string.could_not_update_profile), Toast.LENGTH_SHORT).show();
        }
    }

    private File createNewProfilePicture(String timeStamp) {
        // A null or empty argument falls back to "IMG_", giving "IMG_temp_crop.jpg".
        if (timeStamp == null || "".equalsIgnoreCase(timeStamp))
            timeStamp = "IMG_";
        File storageDir = new File(getActivity().getExternalFilesDir(null).toString());
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level, unlike the mkdirs used in takePicture.
            storageDir.mkdir();
        }
        timeStamp = timeStamp + "temp_crop.jpg";
        File image = new File(storageDir, timeStamp);
        // Because of this side effect, each crop start retargets a later upload, even if that crop
        // is then cancelled.
        profilePath = image.getAbsolutePath();
        return image;
    }
}
