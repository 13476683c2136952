/*
 * Screen for entering a store's name, location, notes, image, social media links and the
 * home-screen and notification switches. It is used both to create a store and to edit one: a
 * store object with an id means edit mode. For a new store, Proceed checks the name, fills a
 * FreeToolsPostLiveStore and moves on to the delivery-details step. For an existing store, Proceed
 * either uploads a newly cropped image first and then sends the update, or sends the update
 * directly. The image path runs from a bottom sheet to the camera or the gallery, then into a temp
 * file, then through UCrop into a fresh file, which onActivityResult decodes, setting bitmap,
 * isImageChanged and profilePath for the later upload.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.SocialMediaLinks;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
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

public class FreeToolsLiveStoreDetailsActivity extends BaseActivity {

    /**
     * Request code for the system overlay-permission screen; onActivityResult matches it and asks
     * again if the permission is still missing.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    /**
     * File name of the crop source used for gallery picks; takePicture points mProfileTemp at its
     * own timestamped file instead.
     */
    public static final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    /**
     * Source image for UCrop: a gallery pick is copied into it and the camera writes straight to
     * it, and startCroppingTheImage always reads from it.
     */
    private File mProfileTemp;
    /**
     * Crop destination, a new file for every crop so earlier outputs are not overwritten.
     */
    private Uri mProfileCropImagedUri;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView nameStoreHeader, storeLocationHeader, additionalNotesHeader, storeImageHeader, storeImageDesc, deleteText, uploadText,
            addHomeScreenText, previewText, notificationText, instagramHeader, twitterHeader, youtubeHeader, otherLinkHeader,
            previewStoreImageHeader, takePhotoTextView, chooseAnotherPhotoTextView, stepNumText, socialMediaDesc, socialMediaHeader;
    private Button proceed;
    private EditText storeName, storeLocation, additionalStoreNotes, instagramEditText, twitterEditText, youtubeEditText, otherLinkEditText;

    private LinearLayout editStoreLayout, previewStoreImageLayout, deletePhotoLayout, notificationLayout, basicInfoLayout, socialMediaLayout,
            storeNameLayout;
    private LinearLayout bottomView;
    private View buttonDivider;
    private CircleImageView storeImageView, storePreviewImage;
    private RobotoBoldTextView toolbarTitle;
    /**
     * Decoded crop result, shown in the avatar and preferred by the home-screen preview; cleared
     * by delete.
     */
    private Bitmap bitmap;
    private TextView storePreviewNameText;
    /**
     * Becomes true only after a crop decodes successfully, and decides in onProceedClicked whether
     * an upload must come before the update; delete resets it.
     */
    private boolean isImageChanged = false;
    private String profilePath;
    private SwitchCompat homeScreenSwitch;
    private SwitchCompat notificationSwitch;
    private BottomSheetDialog mBottomSheetDialog, previewBottomSheetDialog;
    /**
     * Null for a new store until Proceed creates it; a non-null id marks edit mode and switches
     * Proceed to the update call.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private View sheetView, previewSheetView;
    /**
     * Gallery and camera request codes; they must stay distinct from UCrop.REQUEST_CROP and the
     * overlay code, because onActivityResult dispatches on them in a single switch.
     */
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    /**
     * In edit mode picks the visible section: 0 shows name and basic info, 1 shows social links,
     * and any other value shows notifications.
     */
    private int editPosition = 0;
    /**
     * Chooses between the two analytics event names and is passed on to the delivery-details step.
     */
    private Boolean isLoginFlow = false;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Validates the name (with a toast on failure), copies every field into the store object, then
     * branches on whether the store already has an id.
     */
    private void onProceedClicked(View view) {
        if(checkAllFields(true)){
            proceed.setAlpha(1.0f);
            // The new-store path has no object yet, so the first Proceed creates one; later taps
            // reuse it.
            if(freeToolsPostLiveStore == null){
                freeToolsPostLiveStore = new FreeToolsPostLiveStore();
            }
            // Appending "" turns the Editable into a String.
            freeToolsPostLiveStore.setName(storeName.getText()+"");
            // An empty field stores "" rather than keeping an earlier value, so clearing the field
            // in edit mode clears it on the store.
            if(storeLocation.getText() != null && storeLocation.getText().length() > 0) {
                freeToolsPostLiveStore.setLocation(storeLocation.getText()+"");
            }else{
                freeToolsPostLiveStore.setLocation("");
            }
            if(additionalStoreNotes.getText() != null && additionalStoreNotes.getText().length() > 0) {
                freeToolsPostLiveStore.setNotes(additionalStoreNotes.getText() + "");
            }else{
                freeToolsPostLiveStore.setNotes("");
            }


            // A new links object is built each time, and only non-empty fields are set, so a link
            // field left blank has no value on the object sent.
            SocialMediaLinks socialMediaLinks = new SocialMediaLinks();
            if(!instagramEditText.getText().toString().isEmpty()){
                socialMediaLinks.setInstagram(instagramEditText.getText().toString());
            }
            if(!twitterEditText.getText().toString().isEmpty()){
                socialMediaLinks.setTwitter(twitterEditText.getText().toString());
            }
            if(!youtubeEditText.getText().toString().isEmpty()){
                socialMediaLinks.setYoutube(youtubeEditText.getText().toString());
            }
            if(!otherLinkEditText.getText().toString().isEmpty()){
                socialMediaLinks.setOther(otherLinkEditText.getText().toString());
            }
            freeToolsPostLiveStore.setSocialMediaLinks(socialMediaLinks);

            // An id of null or "" both take the new-store path.
            if(freeToolsPostLiveStore.getId() != null && freeToolsPostLiveStore.getId().length() > 0){
                // update call
                if(isImageChanged){
                    // uploadProfilePicture calls updateLiveStore itself once the server returns an
                    // image key, so only one of the two is called here.
                    uploadProfilePicture();
                }else{
                    updateLiveStore();
                }

            }else{
                // new store: continue to the delivery details step
                if(isLoginFlow){
                    // The user id must parse as an int, otherwise parseInt throws
                    // NumberFormatException before any navigation.
                    BaseActivity.trackFreeToolsEvent("ftue_digital_kitchen_name_entered", preferences.getAccessToken(),
                            Integer.parseInt(preferences.getUserID()), this);
                }else{
                    BaseActivity.trackFreeToolsEvent("digital_kitchen_name_entered", preferences.getAccessToken(),
                            Integer.parseInt(preferences.getUserID()), this);
                }
                BaseActivity.trackFreeToolsEvent("stcr_store_name_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                // The store object and login flag go to the next step; this activity stays on the
                // back stack.
                navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(freeToolsPostLiveStore, isLoginFlow);
            }

        }else{
            // Only dims the button; it stays clickable and every tap runs the check again.
            proceed.setAlpha(0.4f);
        }
    }

    private void onPreviewOkClicked(View view) {
        // hide rather than dismiss, so the same sheet can be shown again on the next Preview tap.
        if(previewBottomSheetDialog != null){
            previewBottomSheetDialog.hide();
        }
    }

    private void onTakePhotoClicked(View view) {
        // The sheet is hidden before the check, so if permission has to be requested the user must
        // open it again after granting.
        mBottomSheetDialog.hide();
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
            takePicture();
        }
    }

    private void onChooseGalleryClicked(View view) {
        // Unlike the camera path, the sheet stays open while the storage permission is being
        // requested.
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    /**
     * Shows the preview sheet using the freshly cropped bitmap first, then the saved image URL,
     * then a placeholder; the name comes from the text field, not from the saved object.
     */
    private void onPreviewClicked(View view) {
        if(previewBottomSheetDialog != null && previewSheetView != null){
            previewBottomSheetDialog.show();
            if(bitmap != null) {
                storePreviewImage.setImageBitmap(bitmap);
            }else{
                if(freeToolsPostLiveStore != null && freeToolsPostLiveStore.getImageUrl() != null &&
                        !freeToolsPostLiveStore.getImageUrl().isEmpty()) {
                    Glide.with(this).load(freeToolsPostLiveStore.getImageUrl()).dontAnimate()
                            .placeholder(R.drawable.no_dish_image_circle).into(storePreviewImage);
                }else{
                    storePreviewImage.setImageResource(R.drawable.no_dish_image_circle);
                }
            }
            storePreviewNameText.setText(storeName.getText().toString());
        }
    }

    private void onUploadClicked(View view) {
        // The sheet is shown only when storage permission is already granted; otherwise only the
        // permission request is raised in this call.
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15)) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * Puts back the default icon, clears the local image state and blanks imageKey and imageUrl on
     * the store, so the next update sends an empty key.
     */
    private void onDeleteClicked(View v) {
        Glide.with(this).load(R.drawable.buyer_default_icon).dontAnimate().into(storeImageView);
        isImageChanged = false;
        bitmap = null;
        freeToolsPostLiveStore.setImageKey("");
        freeToolsPostLiveStore.setImageUrl(null);
        setNoAvatarView();
    }

    /**
     * Only toggles the preview section here; updateLiveStore reads the switch's checked state when
     * saving.
     */
    private void onHomeScreenSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            previewStoreImageLayout.setVisibility(View.VISIBLE);
        }else{
            previewStoreImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posted from onCreate through storeName.post, so it runs after the view is attached; on the
     * UI thread runOnUiThread runs the block at once.
     */
    private void showKeyBoardDelayed() {
        runOnUiThread(() -> {
            showKeyBoard();
            
        });
    }

    /**
     * Only the store name is required, and any non-empty text passes, including spaces. Called
     * with false from the text watcher and onCreate to set the button alpha, and with true from
     * Proceed.
     */
    private Boolean checkAllFields(Boolean showToast){
        Boolean isFormValid = true;
        if(storeName.getText() == null || !(storeName.getText().length() > 0)){
            isFormValid = false;
            if(showToast) {
                Toast.makeText(this, getFTString("ftlsc_enter_store_name_to_proceed", R.string.ftlsc_enter_store_name_to_proceed),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return isFormValid;
    }

    /**
     * profilePath is set to this file only once its crop succeeds. uploadProfilePicture later reads
     * that file, so the upload always takes the most recent crop output. For photoName "PROFILE_42", the file is
     * <external files dir>/PROFILE_42temp_crop.jpg. A null or empty name falls back to the "IMG_"
     * prefix.
     */
    private File createNewProfilePicture(String photoName) {
        if (photoName == null || "".equalsIgnoreCase(photoName)) {
            photoName = "IMG_";
        }

        // Both the crop output and camera files live in the app's external files directory.
        File path = new File(getExternalFilesDir(null).toString());
        // mkdir creates only the last directory level, unlike mkdirs in takePicture.
        if (!path.exists()) {
            path.mkdir();
        }
        File f = new File(path, photoName + "temp_crop.jpg");
        return f;
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        // Back just finishes, so nothing typed here is saved.
        back.setOnClickListener(this::onBackClicked);

        additionalNotesHeader = findViewById(R.id.additionalNotesHeader);
        previewStoreImageHeader = findViewById(R.id.previewStoreImageHeader);
        nameStoreHeader = findViewById(R.id.nameStoreHeader);
        storeLocationHeader = findViewById(R.id.storeLocationHeader);
        storeName = findViewById(R.id.storeName);
        storeLocation = findViewById(R.id.storeLocation);
        additionalStoreNotes = findViewById(R.id.additionalStoreNotes);
        editStoreLayout = findViewById(R.id.editStoreLayout);

        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);

        storeImageHeader = findViewById(R.id.storeImageHeader);
        storeImageDesc = findViewById(R.id.storeImageDesc);
        storeImageView = findViewById(R.id.chef_avatar);

        uploadText = findViewById(R.id.upload_text);
        deleteText = findViewById(R.id.delete_text);
        addHomeScreenText = findViewById(R.id.addHomeScreenText);
        homeScreenSwitch = findViewById(R.id.homeScreenSwitch);
        previewStoreImageLayout = findViewById(R.id.previewStoreImageLayout);
        previewText = findViewById(R.id.previewText);
        notificationText = findViewById(R.id.notificationText);
        notificationSwitch = findViewById(R.id.notificationSwitch);
        socialMediaHeader = findViewById(R.id.socialMediaHeader);
        socialMediaDesc = findViewById(R.id.socialMediaDesc);
        instagramHeader = findViewById(R.id.instagramHeader);
        instagramEditText = findViewById(R.id.instagramEditText);
        twitterHeader = findViewById(R.id.twitterHeader);
        twitterEditText = findViewById(R.id.twitterEditText);
        youtubeHeader = findViewById(R.id.youtubeHeader);
        youtubeEditText = findViewById(R.id.youtubeEditText);
        otherLinkHeader = findViewById(R.id.otherLinkHeader);
        otherLinkEditText = findViewById(R.id.otherLinkEditText);
        previewStoreImageHeader = findViewById(R.id.previewStoreImageHeader);
        storeNameLayout = findViewById(R.id.storeNameLayout);
        basicInfoLayout = findViewById(R.id.basicInfoLayout);
        notificationLayout = findViewById(R.id.notificationLayout);
        socialMediaLayout = findViewById(R.id.socialMediaLayout);
        stepNumText = findViewById(R.id.stepNumText);

        // Updates the Proceed alpha on every edit of the name so the button's look follows
        // validity.
        storeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(checkAllFields(false)){
                    proceed.setAlpha(1.0f);
                }else{
                    proceed.setAlpha(0.4f);
                }
            }
        });

        // All other listeners are attached in onCreate after the bottom sheets exist.
        proceed.setOnClickListener(this::onProceedClicked);
    }

    /**
     * Builds the preview sheet once; onPreviewClicked fills its image and name each time it is
     * shown.
     */
    private void initHomeScreenPreviewBottomSheet() {
        previewSheetView = getLayoutInflater().inflate(R.layout.home_screen_preview_layout, null);
        storePreviewImage = previewSheetView.findViewById(R.id.storeImage);
        storePreviewNameText = previewSheetView.findViewById(R.id.storeNameText);
        TextView okText = previewSheetView.findViewById(R.id.okText);
        TextView headerText = previewSheetView.findViewById(R.id.headerText);

        headerText.setText(getFTString("home_screen_preview", R.string.home_screen_preview));
        okText.setText(getFTString("okay", R.string.okay));
        okText.setOnClickListener(this::onPreviewOkClicked);

        previewBottomSheetDialog = new BottomSheetDialog(this);
        previewBottomSheetDialog.setContentView(previewSheetView);
    }

    /**
     * Builds the camera/gallery chooser and decides where mProfileTemp lives before any pick can
     * happen.
     */
    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);

        // Deletion is handled by deleteText on the main screen, so the sheet's own delete row
        // stays hidden.
        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();

        // When external storage is not mounted, the temp file goes in internal app storage
        // instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null)
                    .toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }

        takePhotoTextView.setOnClickListener(this::onTakePhotoClicked);
        chooseAnotherPhotoTextView.setOnClickListener(this::onChooseGalleryClicked);
    }

    /*opens gallery*/
    private void openGallery() {
        // The chosen image comes back under REQUEST_CODE_GALLERY with its content URI in the
        // result data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Only the first permission is checked: for {CAMERA, WRITE_EXTERNAL_STORAGE} with camera
     * granted this returns true whatever the storage state. When the first is missing, all of them
     * are requested and false is returned.
     */
    @Override
    public boolean checkPermission(String[] permission, int requestCode) {
        try {
            if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permission, requestCode);
                return false;
            }
        } catch (Exception ex) {
        }
        return true;
    }

    /*requests permission to draw over other apps */
    private void permissionToDrawOverlays() {
        // The overlay check exists only on API 23 and up; on older versions nothing happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    /**
     * Avatar-present state: the label invites a new upload and delete is offered.
     */
    private void setExistingAvatarView() {
        uploadText.setText(getFTString("ft_profile_picture_upload_new", R.string.ft_profile_picture_upload_new));
        deleteText.setVisibility(View.VISIBLE);
    }

    /**
     * No-avatar state: the label invites a first upload and delete is hidden.
     */
    private void setNoAvatarView() {
        uploadText.setText(getFTString("upload_store_image", R.string.upload_store_image));
        deleteText.setVisibility(View.GONE);
    }

    /**
     * Handles only RESULT_OK for the request codes below; a result code of -113 from a child
     * screen is passed up and this screen closes, so the whole chain finishes together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Launches the settings screen again while overlays are still not allowed.
                case PERM_REQUEST_CODE_DRAW_OVERLAYS:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            permissionToDrawOverlays();
                        }
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    try {
                        // Copies the picked content into mProfileTemp; try-with-resources closes
                        // both streams before UCrop reads the file. Any failure is logged and no
                        // crop starts.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }

                        startCroppingTheImage();

                    } catch (Exception e) {
                        CustomLog.e("Chef Buddy", e + "");
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera wrote to mProfileTemp through EXTRA_OUTPUT, so the crop can read
                    // it directly.
                    startCroppingTheImage();
                    break;

                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                            // Decodes the crop output at full size; the state is updated only if
                            // decoding gives a bitmap, so a failed decode leaves the previous
                            // image and flags as they were.
                            bitmap = BitmapFactory.decodeFile(resultUri.getPath(), bitmapOptions);
                            if(bitmap != null) {
                                storeImageView.setImageBitmap(bitmap);
                                //Set existing avatar
                                setExistingAvatarView();

                                isImageChanged = true;
                                // This path is what uploadProfilePicture reads.
                                profilePath = resultUri.getPath();
                            }
                        }
                    }
                    break;
            }
        }else if(resultCode == -113){
            // Passes -113 up the chain, the same code a successful update returns.
            setResult(-113);
            finish();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, which is
     * left to the caller.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void showKeyBoard() {
        try {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED shows the keyboard for storeName; any exception is ignored so a keyboard
            // failure never affects the screen.
            mgr.showSoftInput(storeName, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }

    private void startCroppingTheImage() {
        // Epoch milliseconds give each crop its own name, such as PROFILE_<millis>temp_crop.jpg.
        File f = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            // A failure to create the file is only logged, and the crop is still started.
            f.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", e + "");
        }
        mProfileCropImagedUri = Uri.fromFile(f);

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // Crops mProfileTemp into a 1:1 square; the result comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    private void takePicture() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The second-level timestamp makes each capture a new QR_<stamp>.png file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoPath = new File(getExternalFilesDir(null).toString());
        photoPath.mkdirs();
        File imagePath = new File(photoPath, "QR_" + timeStamp + ".png");
        // Repointing mProfileTemp makes the camera photo the next crop's source.
        mProfileTemp = imagePath;
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
        takePhotoIntent.putExtra("return-data", true);
        // The result is handled under REQUEST_CODE_TAKE_PICTURE, which goes straight to cropping.
        startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Sends the edited store, wrapped in a FreeToolsPostLiveStorePojo, to the live-store service
     * with the token, user id and store id. On success it returns -113 and closes; on any failure
     * the id is put back and a toast is shown.
     */
    private void updateLiveStore(){
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        // The id is kept in a local and then cleared on the object because it travels in the
        // request path, not in the body. The image URL is cleared too, so that only imageKey
        // describes the image. The id is put back on the object if the request fails.
        String storeId = freeToolsPostLiveStore.getId();
        freeToolsPostLiveStore.setId(null);
        freeToolsPostLiveStore.setImageUrl(null);

        // Both switches are copied every time, even when their section is hidden in the current
        // edit mode.
        if(homeScreenSwitch.isChecked()){
            freeToolsPostLiveStore.setEnableHomescreenShortcut(true);
        }else{
            freeToolsPostLiveStore.setEnableHomescreenShortcut(false);
        }

        if(notificationSwitch.isChecked()){
            freeToolsPostLiveStore.setEnableNotifications(true);
        }else{
            freeToolsPostLiveStore.setEnableNotifications(false);
        }

        FreeToolsPostLiveStorePojo updateLiveStore = new FreeToolsPostLiveStorePojo();
        updateLiveStore.setStore(freeToolsPostLiveStore);

        Call<FreeToolsPostLiveStorePojo> call =  service.updateLiveStore(preferences.getAccessToken(), preferences.getUserID(),
                storeId, updateLiveStore);
        // The progress dialog is hidden in both callbacks, so it never stays up after the call
        // ends.
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));

        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx response and a body with a non-null store; anything else
                // counts as failure.
                if(response.isSuccessful() && response.body() != null && response.body().getStore() != null){

                    setResult(-113);
                    finish();

                }else{
                    // Putting the id back keeps the next Proceed on the update path.
                    freeToolsPostLiveStore.setId(storeId);
                    Toast.makeText(mContext, getFTString("something_went_wrong_text",
                            R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                freeToolsPostLiveStore.setId(storeId);
                Toast.makeText(mContext, getFTString("something_went_wrong_text",
                        R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_live_store_details_activity);

        // The store, edit section and login flag all come from extras; without extras the screen
        // starts in new-store mode.
        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().hasExtra("freeToolsPostLiveStore")){
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
            }else{
                freeToolsPostLiveStore = null;
            }
            if(getIntent().hasExtra("editPosition")){
                editPosition = getIntent().getIntExtra("editPosition", 0);
            }
            if(getIntent() != null && getIntent().hasExtra("isLoginFlow")){
                isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
            }
        }else{
            freeToolsPostLiveStore = null;
        }

        findViews();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        // The step label reads step 1 of 3 and is shown only in new-store mode.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
        setToolBarTitle(getFTString("store_description", R.string.store_description));
        // setFTStrings sets the toolbar title and Proceed text again, so its values override the
        // title set above.
        setFTStrings();
        // Edit mode needs a non-null id; a store passed without an id still fills the fields below
        // but keeps the step label visible.
        if(freeToolsPostLiveStore != null && freeToolsPostLiveStore.getId() != null){

            stepNumText.setVisibility(View.GONE);

            if(editPosition == 0){
                storeNameLayout.setVisibility(View.VISIBLE);
                basicInfoLayout.setVisibility(View.VISIBLE);
                notificationLayout.setVisibility(View.GONE);
                socialMediaLayout.setVisibility(View.GONE);
            }else if(editPosition == 1){
                storeNameLayout.setVisibility(View.GONE);
                basicInfoLayout.setVisibility(View.GONE);
                notificationLayout.setVisibility(View.GONE);
                socialMediaLayout.setVisibility(View.VISIBLE);
            }else{
                storeNameLayout.setVisibility(View.GONE);
                basicInfoLayout.setVisibility(View.GONE);
                notificationLayout.setVisibility(View.VISIBLE);
                socialMediaLayout.setVisibility(View.GONE);
            }
        }else{
            stepNumText.setVisibility(View.VISIBLE);
        }
        // The sheets must exist before any listener that can show them is attached.
        initializeUploadPhotoBottomSheet();
        initHomeScreenPreviewBottomSheet();
        homeScreenSwitch.setOnCheckedChangeListener(this::onHomeScreenSwitchChanged);

        // Fills every field from the passed store; coming after setFTStrings, the Save label here
        // replaces the next-step label.
        if(freeToolsPostLiveStore != null){
            editStoreLayout.setVisibility(View.VISIBLE);
            storeName.setText(freeToolsPostLiveStore.getName());
            if(freeToolsPostLiveStore.getNotes() != null && freeToolsPostLiveStore.getNotes().length() > 0) {
                additionalStoreNotes.setText(freeToolsPostLiveStore.getNotes());
            }
            storeLocation.setText(freeToolsPostLiveStore.getLocation());
            proceed.setText(getFTString("save_caps", R.string.save_caps));

            if(freeToolsPostLiveStore.getEnableHomescreenShortcut()){
                previewStoreImageLayout.setVisibility(View.VISIBLE);
                homeScreenSwitch.setChecked(true);

            }else{
                previewStoreImageLayout.setVisibility(View.GONE);
                homeScreenSwitch.setChecked(false);
            }

            if(freeToolsPostLiveStore.getEnableNotifications()){
                notificationSwitch.setChecked(true);
            }else{
                notificationSwitch.setChecked(false);
            }

            // A non-empty image URL means the store already has an image, so the upload label and
            // delete option switch to their avatar-present state.
            if(freeToolsPostLiveStore.getImageUrl() != null && !freeToolsPostLiveStore.getImageUrl().isEmpty()) {
                setExistingAvatarView();
                Glide.with(this).load(freeToolsPostLiveStore.getImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(storeImageView);
            }else{
                setNoAvatarView();
            }

            // Only non-empty links are written, so hints stay visible for missing ones.
            if(freeToolsPostLiveStore.getSocialMediaLinks() != null){
                if(freeToolsPostLiveStore.getSocialMediaLinks().getInstagram() != null && !freeToolsPostLiveStore.getSocialMediaLinks().getInstagram().isEmpty()){
                    instagramEditText.setText(freeToolsPostLiveStore.getSocialMediaLinks().getInstagram());
                }
                if(freeToolsPostLiveStore.getSocialMediaLinks().getTwitter() != null && !freeToolsPostLiveStore.getSocialMediaLinks().getTwitter().isEmpty()){
                    twitterEditText.setText(freeToolsPostLiveStore.getSocialMediaLinks().getTwitter());
                }
                if(freeToolsPostLiveStore.getSocialMediaLinks().getYoutube() != null && !freeToolsPostLiveStore.getSocialMediaLinks().getYoutube().isEmpty()){
                    youtubeEditText.setText(freeToolsPostLiveStore.getSocialMediaLinks().getYoutube());
                }
                if(freeToolsPostLiveStore.getSocialMediaLinks().getOther() != null && !freeToolsPostLiveStore.getSocialMediaLinks().getOther().isEmpty()){
                    otherLinkEditText.setText(freeToolsPostLiveStore.getSocialMediaLinks().getOther());
                }
            }

        }else{
            setNoAvatarView();
            editStoreLayout.setVisibility(View.GONE);
        }

        previewText.setOnClickListener(this::onPreviewClicked);

        // Sets the initial alpha from the prefilled name, because the text watcher only reacts to
        // later edits.
        if(checkAllFields(false)){
            proceed.setAlpha(1.0f);
        }else{
            proceed.setAlpha(0.4f);
        }

        uploadText.setOnClickListener(this::onUploadClicked);
        deleteText.setOnClickListener(this::onDeleteClicked);

        storeName.requestFocus();
        // Posting waits until the view is attached, so the keyboard request has a focused field to
        // target.
        storeName.post(this::showKeyBoardDelayed);

    }

    /**
     * Sets all labels, hints, the toolbar title and the Proceed text, each fetched through
     * getFTString with a key and a resource id.
     */
    public void setFTStrings() {
        setToolBarTitle(getFTString("ftlsc_kitchen_details", R.string.ftlsc_kitchen_details));
        nameStoreHeader.setText(getFTString("ftlsc_name_your_store", R.string.ftlsc_name_your_store));
        storeName.setHint(getFTString("ex_bakers_dozen", R.string.ex_bakers_dozen));
        storeLocationHeader.setText(getFTString("store_areas_operation", R.string.store_areas_operation));
        storeLocation.setHint(getFTString("ftlsc_locality_or_city_name", R.string.ftlsc_locality_or_city_name));
        additionalNotesHeader.setText(getFTString("ftlsc_additional_notes_about_the_store", R.string.ftlsc_additional_notes_about_the_store));
        additionalStoreNotes.setHint(getFTString("ftlsc_additional_notes_hint", R.string.ftlsc_additional_notes_hint));
        storeImageHeader.setText(getFTString("store_image", R.string.store_image));
        storeImageDesc.setText(getFTString("this_image_will_be_displayed", R.string.this_image_will_be_displayed));
        deleteText.setText(getFTString("delete", R.string.delete));
        addHomeScreenText.setText(getFTString("request_add_store_to_home_screen", R.string.request_add_store_to_home_screen));
        previewStoreImageHeader.setText(getFTString("preview_store_image", R.string.preview_store_image));
        previewText.setText(getFTString("preview_homescreen", R.string.preview_homescreen));
        notificationText.setText(getFTString("request_turn_on_notifications", R.string.request_turn_on_notifications));
        socialMediaHeader.setText(getFTString("store_s_social_media_presence", R.string.store_s_social_media_presence));
        socialMediaDesc.setText(getFTString("link_your_store_s_social_media", R.string.link_your_store_s_social_media));
        instagramHeader.setText(getFTString("instgram_url", R.string.instgram_url));
        instagramEditText.setHint(getFTString("instgram_url_hint", R.string.instgram_url_hint));
        twitterHeader.setText(getFTString("twitter_url", R.string.twitter_url));
        twitterEditText.setHint(getFTString("twitter_url_hint", R.string.twitter_url_hint));
        youtubeHeader.setText(getFTString("youtube_url", R.string.youtube_url));
        youtubeEditText.setHint(getFTString("youtube_url_hint", R.string.youtube_url_hint));
        otherLinkHeader.setText(getFTString("other_url", R.string.other_url));
        otherLinkEditText.setHint(getFTString("other_url_hint", R.string.other_url_hint));
        proceed.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
    }

    /**
     * profilePath is only set once a crop has succeeded. If it is still null, the File constructor
     * throws, and the catch below shows the error toast.
     */
    public void uploadProfilePicture(){
        try {
            File file = new File(profilePath);
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileReqBody);
            FreeToolsService service = ProfileApiClient.getFileClient(this).create(FreeToolsService.class);
            Call<UploadedFileResponse> call = service.uploadStoreImage(preferences.getAccessToken(), part);
            FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
            call.enqueue(new Callback<UploadedFileResponse>() {
                @Override
                public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    // Every link in the chain is checked, so an empty body, missing data or a
                    // blank key all lead to the toast branch.
                    if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null &&
                            response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        String imageKey = response.body().getUploadedFileData().getKey();
                        String thumbnail = response.body().getUploadedFileData().getThumbnailKey();

                        // The new key replaces the old image reference, and updateLiveStore then
                        // clears imageUrl before sending.
                        freeToolsPostLiveStore.setImageKey(imageKey);
                        updateLiveStore();

                    } else {
                        Toast.makeText(FreeToolsLiveStoreDetailsActivity.this, getFTString("could_not_update_profile",
                                R.string.could_not_update_profile), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    CustomLog.e("Error Upload profile picture: ", t.toString());
                    Toast.makeText(FreeToolsLiveStoreDetailsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Toast.makeText(this, getFTString("could_not_update_profile", R.string.could_not_update_profile), Toast.LENGTH_SHORT).show();
        }
    }
}
