/*
 * Runs the first of three steps for creating a store collection: it loads collection templates
 * from the server, shows their names in a wrapping list with a locally built "other" entry added
 * at the end, and shows the selected template's cover images in a three-column grid. The user can
 * take a photo or pick one from the gallery. The image is placed in the temp file `mProfileTemp`,
 * cropped square with UCrop, uploaded as multipart, and its returned key is added as a new image
 * to the selected template's list. Proceed posts the collection. If the chosen image was one the
 * user uploaded, its key is then posted to the new collection, and the screen moves on to adding
 * menu items. Most methods share the selection fields `selectedTemplate` and
 * `selectedTemplateImage`, the per-template image map, and the temp and crop file locations.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionImageAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionNameAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplate;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplateImage;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplateResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostCollectionImage;
import com.dortarel.chefbuddy.retrofit.pojo.PostCollectionImageData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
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
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The template-name and image adapters call back into `onItemClicked` and `onImageClicked` through
 * the two listener interfaces, which is how user selections reach this activity.
 */
public class CreateStoreCollectionStep1Activity extends BaseActivity implements StoreCollectionNameAdapter.ItemClickListener, StoreCollectionImageAdapter.ImageClickListener {
    private TextView collectionHeaderText, coverImageHeaderText, uploadImageText, stepNumText;
    private RecyclerView typeRecyclerView, imageRecyclerView;
    private EditText collectionNameEditText;
    private TextView chooseAnotherPhotoTextView, takePhotoTextView;
    private Button proceed;
    private View underline;

    /**
     * Source file for cropping. The camera writes into it, or gallery content is copied into it.
     * It gets a default location when the bottom sheet is built and a new file on each camera
     * capture.
     */
    private File mProfileTemp;
    /**
     * Destination of the current crop, created fresh for each crop by `startCroppingTheImage`.
     */
    private Uri mProfileCropImagedUri;
    public final static String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    /**
     * Request code for the system overlay-permission screen; its result is handled in
     * `onActivityResult`.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    private StoreCollectionPostData storeCollectionPostData;
    /**
     * Absolute path of the latest crop output file, set as a side effect of
     * `createNewProfilePicture`. `uploadImage` reads its file from here.
     */
    private String profilePath;
    /**
     * Key of the most recent successful upload. `buildPostObject` uses it only when the selected
     * image has no key of its own.
     */
    private String uploadedImageKey;
    private StoreCollectionNameAdapter nameAdapter;
    private StoreCollectionImageAdapter imageAdapter;
    private CollectionTemplate selectedTemplate;
    /**
     * Maps each template id to the image list shown for it, keeping server order. The "other" id
     * maps to the same list object as `allImagesList`, so an upload made while "other" is selected
     * is added to that shared list.
     */
    private LinkedHashMap<String, List<CollectionTemplateImage>> typeImageMap = new LinkedHashMap<String, List<CollectionTemplateImage>>();
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    private CollectionTemplateImage selectedTemplateImage;
    /**
     * Collects the key of every successful upload in the order they arrived.
     */
    private List<String> uploadedImagesKeyList = new ArrayList<>();
    private int postImageCount = 0;
    /**
     * All templates' images joined in template order; this is the list shown when "other" is
     * selected.
     */
    private List<CollectionTemplateImage> allImagesList = new ArrayList<>();
    /**
     * Both flags come from intent extras in `onCreate` and are passed through unchanged to the
     * next screen.
     */
    private Boolean createFlow = false;
    private Boolean isLoginFlow = false;

    /**
     * The sheet is hidden before the check. `checkPermission` tests only the camera permission; if
     * it is missing, both permissions are requested and no picture is taken on this tap.
     */
    private void onTakePhotoClicked(View view) {
        mBottomSheetDialog.hide();
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CALL_CAMERA))
            takePicture();
    }

    /**
     * The sheet stays open when storage permission is missing, so the user can tap again after
     * granting it.
     */
    private void onChooseFromGalleryClicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    /**
     * Does nothing until templates have loaded and set `selectedTemplate`. Only the "other"
     * template requires a typed name, because every other template supplies its own name.
     */
    private void onProceedClicked(View view) {
        if (selectedTemplate == null)
            return;
        // "Other" is recognised by comparing against the localized string, the same value
        // `getOtherTemplate` uses as both name and id.
        if (selectedTemplate.getName().equals(getFTString("store_other", R.string.store_other))
                && collectionNameEditText.getText().toString().isEmpty()) {
            Toast.makeText(this, getFTString("enter_menu_name_to_proceed", R.string.enter_menu_name_to_proceed), Toast.LENGTH_SHORT).show();
        } else {
            // The tracked event name gets an "ftue_" prefix in the login flow; otherwise both
            // branches send the same data.
            if (isLoginFlow)
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_name_entered", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), CreateStoreCollectionStep1Activity.this);
            else
                trackFreeToolsEvent("digital_kitchen_create_menu_name_entered", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), CreateStoreCollectionStep1Activity.this);
            createCollection();
        }
    }

    /**
     * Uses request code 15 for the storage request. The chooser sheet opens only when the
     * permission is already held.
     */
    private void onUploadImageClicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15))
            mBottomSheetDialog.show();
    }

    /**
     * Builds the POST body from the current selection. Example: with "other" selected and "Brunch"
     * typed, the name is "Brunch" and the template id is null; with a server template, its name
     * and id are used and the text field is ignored.
     */
    private StoreCollectionPostData buildPostObject() {
        StoreCollectionPostData postData = new StoreCollectionPostData();
        StoreCollection collection = new StoreCollection();
        collection.setStoreId(preferences.getStoreId());
        if (selectedTemplate.getName().equals(getFTString("store_other", R.string.store_other))) {
            collection.setName(collectionNameEditText.getText().toString());
            collection.setCollectionTemplateId(null);
        } else {
            collection.setName(selectedTemplate.getName());
            collection.setCollectionTemplateId(selectedTemplate.getId());
        }
        // The selected image's key wins over the last uploaded key. Because uploaded images are
        // added to the list with their key, choosing one still sends that key. `uploadedImageKey`
        // is used only when no image is selected or the selected image has no key.
        if (selectedTemplateImage != null && selectedTemplateImage.getImageKey() != null)
            collection.setImageKey(selectedTemplateImage.getImageKey());
        else if (uploadedImageKey != null) {
            collection.setImageKey(uploadedImageKey);
        }
        postData.setCollection(collection);
        return postData;
    }

    /**
     * Posts the collection with the store id from preferences. The response body is kept in
     * `storeCollectionPostData`, because `postCollectionImage` needs its collection id and the
     * next screen receives it.
     */
    private void createCollection() {
        Call<StoreCollectionPostData> postCall = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class).postCollection(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        postCall.enqueue(new Callback<StoreCollectionPostData>() {
            @Override
            public void onResponse(Call<StoreCollectionPostData> call, Response<StoreCollectionPostData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx status, a body and a collection inside it; anything else
                // shows the failure toast with the template name.
                if (response.isSuccessful() && response.body() != null && response.body().getCollection() != null) {
                    storeCollectionPostData = response.body();
                    // Only images built by `uploadImage` carry an uploaded Uri, so only user
                    // uploads trigger the second request; stock template images travel as the
                    // collection's image key alone.
                    if (selectedTemplateImage != null && selectedTemplateImage.getUploadedImageUri() != null) {
                        postCollectionImage(selectedTemplateImage.getImageKey());
                    } else {
                        navigator.gotoAddMenuItemsStoreCollectionActivity(storeCollectionPostData, true, false, createFlow, isLoginFlow);
                    }
                } else
                    Toast.makeText(CreateStoreCollectionStep1Activity.this, String.format(getFTString("collection_create_failed", R.string.collection_create_failed), selectedTemplate.getName()), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<StoreCollectionPostData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CreateStoreCollectionStep1Activity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST Collection: ", t.toString());
            }
        });
    }

    /**
     * Returns the crop output file in the app's external files dir and records its path in
     * `profilePath`. A null or empty prefix becomes "IMG_"; for example, "PROFILE_123" gives
     * "PROFILE_123temp_crop.jpg". The file itself is not created here.
     */
    private File createNewProfilePicture(String i) {
        String name = i;
        if (name == null || "".equalsIgnoreCase(name)) {
            name = "IMG_";
        }
        File dir = new File(getExternalFilesDir(null).toString());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File image = new File(dir, name + "temp_crop" + ".jpg");
        profilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * The name field and its underline start hidden and are shown only when "other" is selected in
     * `onItemClicked`.
     */
    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        collectionHeaderText = findViewById(R.id.collectionHeaderText);
        typeRecyclerView = (RecyclerView) findViewById(R.id.typeRecyclerView);
        collectionNameEditText = (EditText) findViewById(R.id.collectionNameEditText);
        coverImageHeaderText = findViewById(R.id.coverImageHeaderText);
        uploadImageText = (TextView) findViewById(R.id.uploadImageText);
        imageRecyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        proceed = findViewById(R.id.proceed);
        underline = findViewById(R.id.underline);

        collectionNameEditText.setVisibility(View.GONE);
        underline.setVisibility(View.GONE);
    }

    /**
     * Name and id both hold the localized "other" string, which is how the rest of the class
     * recognises it. Its empty image list is replaced in `typeImageMap` by `allImagesList`.
     */
    private CollectionTemplate getOtherTemplate() {
        CollectionTemplate other = new CollectionTemplate();
        other.setName(getFTString("store_other", R.string.store_other));
        other.setId(getFTString("store_other", R.string.store_other));
        other.setImages(new ArrayList<>());
        return other;
    }

    /**
     * Fetches templates and fills both lists. Nothing is shown unless the server returns a
     * non-empty template list.
     */
    private void getTemplates() {
        Call<CollectionTemplateResponse> templateResponse = NodeTSApiClient.getFreeToolsLiveStoreClient(this).
                create(FreeToolsService.class).getCollectionTemplates(BaseActivity.getHeaderMap(preferences.getAccessToken()));
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        templateResponse.enqueue(new Callback<CollectionTemplateResponse>() {
            @Override
            public void onResponse(Call<CollectionTemplateResponse> call, Response<CollectionTemplateResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getCollectionTemplates() != null && !response.body().getCollectionTemplates().isEmpty()) {
                    // "Other" is added last, so by the time the loop reaches it, `allImagesList`
                    // already holds every server template's images.
                    response.body().getCollectionTemplates().add(getOtherTemplate());
                    nameAdapter = new StoreCollectionNameAdapter(response.body().getCollectionTemplates(), CreateStoreCollectionStep1Activity.this, CreateStoreCollectionStep1Activity.this);
                    typeRecyclerView.setAdapter(nameAdapter);
                    // Example: templates A with 2 images and B with 3, then "other", gives A→2,
                    // B→3 and other→the 5-item `allImagesList`. Adding "other"'s empty list adds
                    // nothing.
                    for (CollectionTemplate collectionTemplate : response.body().getCollectionTemplates()) {
                        allImagesList.addAll(collectionTemplate.getImages());
                        if (collectionTemplate.getId().equals(getFTString("store_other", R.string.store_other)))
                            typeImageMap.put(collectionTemplate.getId(), allImagesList);
                        else
                            typeImageMap.put(collectionTemplate.getId(), collectionTemplate.getImages());
                    }
                    // The first template and its first image are the default selection. The first
                    // template must carry at least one image, because `get(0)` is called on its
                    // image list.
                    selectedTemplate = response.body().getCollectionTemplates().get(0);
                    selectedTemplateImage = response.body().getCollectionTemplates().get(0).getImages().get(0);
                    imageAdapter = new StoreCollectionImageAdapter(response.body().getCollectionTemplates().get(0).getImages(), CreateStoreCollectionStep1Activity.this, CreateStoreCollectionStep1Activity.this);
                    imageRecyclerView.setAdapter(imageAdapter);
                }
            }

            // On failure only the dialog is hidden. The lists stay empty and Proceed does nothing,
            // because `selectedTemplate` stays null.
            @Override
            public void onFailure(Call<CollectionTemplateResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Template names wrap in rows using flexbox, and images use a three-column grid. Nested
     * scrolling is turned off so the lists move with the surrounding view. The item animator is
     * removed so adapter swaps and refreshes do not animate.
     */
    private void initRecyclerViews() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.setNestedScrollingEnabled(false);

        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setNestedScrollingEnabled(false);
        PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_padding_medium);
        imageRecyclerView.addItemDecoration(itemDecoration);
        imageRecyclerView.setItemAnimator(null);
    }

    /**
     * Builds the photo chooser sheet once, hiding its delete option. `mProfileTemp` defaults to
     * the external files dir when storage is mounted and to internal files otherwise.
     */
    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        LinearLayout deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);
        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }
        takePhotoTextView.setOnClickListener(this::onTakePhotoClicked);
        chooseAnotherPhotoTextView.setOnClickListener(this::onChooseFromGalleryClicked);
    }

    /**
     * The gallery result comes back with `REQUEST_CODE_GALLERY`, and `onActivityResult` copies the
     * picked image into `mProfileTemp`.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Opens the system overlay settings for this package only on API 23 and above, and only while
     * the permission is missing.
     */
    @TargetApi(23)
    private void permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    /**
     * Attaches an uploaded image key to the collection just created. It must run after
     * `createCollection` has stored `storeCollectionPostData`, since the collection id is read
     * from it. Moving on to the next screen happens only on a successful response.
     */
    private void postCollectionImage(String imageKey) {
        PostCollectionImageData collectionImageData = new PostCollectionImageData();
        PostCollectionImage collectionImage = new PostCollectionImage();
        collectionImage.setImageKey(imageKey);
        collectionImageData.setImage(collectionImage);
        Call<SuccessAndMessageResponseOnly> postCall = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class).postCollectionImage(BaseActivity.getHeaderMap(preferences.getAccessToken()), storeCollectionPostData.getCollection().getId(), collectionImageData);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        postCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    navigator.gotoAddMenuItemsStoreCollectionActivity(storeCollectionPostData, true, false, createFlow, isLoginFlow);
                } else
                    Toast.makeText(CreateStoreCollectionStep1Activity.this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CreateStoreCollectionStep1Activity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST Collection Image: ", t.toString());
            }
        });
    }

    /**
     * The step label is formatted with 1 of 3.
     */
    private void setLocalizationStrings() {
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
        coverImageHeaderText.setText(getFTString("cover_image", R.string.cover_image));
        uploadImageText.setText(getFTString("upload_cover", R.string.upload_cover));
        collectionNameEditText.setHint(getFTString("enter_name_of_collection", R.string.enter_name_of_collection));
        collectionHeaderText.setText(getFTString("what_would_you_like_to_call_this_collection", R.string.what_would_you_like_to_call_this_collection));
    }

    /**
     * Crops `mProfileTemp`, so that file must already hold the picked or captured image. An empty
     * destination file is created first. If that fails, the error is only logged and cropping
     * still starts. The result returns with `UCrop.REQUEST_CROP`.
     */
    private void startCroppingTheImage() {
        File croppedImageFile = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            croppedImageFile.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(croppedImageFile);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        // The 1:1 ratio forces a square cover image.
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(CreateStoreCollectionStep1Activity.this);
    }

    /**
     * Each capture gets its own timestamped file, which replaces `mProfileTemp`. `EXTRA_OUTPUT`
     * tells the camera app to write the full image there, so the result intent's data is not
     * needed.
     */
    private void takePicture() {
        // used to camera feature
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(getExternalFilesDir(null).toString());
        file.mkdirs();
        mProfileTemp = new File(file, "QR_" + timeStamp + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Only the first permission in the array is checked, but all of them are requested when it is
     * missing. Any exception, including an empty array, counts as granted.
     */
    @Override
    public boolean checkPermission(@NonNull String[] permission, int requestCode) {
        try {
            if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permission, requestCode);
                return false;
            }
        } catch (Exception ex) {
            return true;
        }
        return true;
    }

    /**
     * Copies in 1024-byte chunks until `read` returns -1. The streams are left open; the caller's
     * try-with-resources closes them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Results other than OK or -113, such as a cancelled pick, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a result code of -113 finishes this screen
        if (resultCode == -113) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The crop output is decoded only to confirm it is a readable image. The upload
                // sends the file at `profilePath`, which is the same crop output, and `resultUri`
                // is only attached to the new image entry.
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            final Bitmap loadedBitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                            if (null != loadedBitmap && selectedTemplate != null) {
                                uploadImage(resultUri);
                            }
                        }
                    }
                    break;
                // The camera has already written into `mProfileTemp`, so cropping can start
                // directly.
                case REQUEST_CODE_TAKE_PICTURE:
                    startCroppingTheImage();
                    break;
                // The picked content is copied into `mProfileTemp` so the crop always reads a
                // local file. Any failure, including missing result data, is logged and the crop
                // is skipped.
                case REQUEST_CODE_GALLERY:
                    try {
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        startCroppingTheImage();
                    } catch (Exception e) {
                        CustomLog.e("Chef Buddy", "" + e);
                    }
                    break;
                // Asks again while overlay permission is still not granted.
                case PERM_REQUEST_CODE_DRAW_OVERLAYS:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            permissionToDrawOverlays();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Flow flags are read from the intent before anything else. Views must be found before the
     * recycler setup, strings and listeners use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_collection_step1);
        if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
            isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
        }
        if (getIntent() != null && getIntent().hasExtra("createFlow")) {
            createFlow = getIntent().getBooleanExtra("createFlow", false);
        }
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("create_a_collection", R.string.create_a_collection));
        changeBackIcon(R.drawable.back_white);
        initRecyclerViews();
        setLocalizationStrings();
        getTemplates();
        initializeUploadPhotoBottomSheet();
        proceed.setOnClickListener(this::onProceedClicked);
        uploadImageText.setOnClickListener(this::onUploadImageClicked);
    }

    /**
     * Records the selection only; it is read when the collection is built and posted.
     */
    @Override
    public void onImageClicked(CollectionTemplateImage image) {
        selectedTemplateImage = image;
    }

    /**
     * Shows the name field only for "other", then defaults the selected image to the first one of
     * the chosen template, or null when the list is empty. The image grid is rebuilt with that
     * template's list.
     */
    @Override
    public void onItemClicked(CollectionTemplate selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
        if (selectedTemplate.getName().equals(getFTString("store_other", R.string.store_other))) {
            collectionNameEditText.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        } else {
            collectionNameEditText.setVisibility(View.GONE);
            underline.setVisibility(View.GONE);
        }
        if (typeImageMap.get(selectedTemplate.getId()) != null && !typeImageMap.get(selectedTemplate.getId()).isEmpty() && typeImageMap.get(selectedTemplate.getId()).get(0) != null)
            selectedTemplateImage = typeImageMap.get(selectedTemplate.getId()).get(0);
        else
            selectedTemplateImage = null;
        imageAdapter = new StoreCollectionImageAdapter(typeImageMap.get(selectedTemplate.getId()), CreateStoreCollectionStep1Activity.this, CreateStoreCollectionStep1Activity.this);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * Uploads the latest crop file from `profilePath`. A response counts as successful only with a
     * non-empty key. The new image is added to the selected template's list and the grid is
     * rebuilt. The selection itself does not change, so `buildPostObject` falls back to
     * `uploadedImageKey` only when no keyed image is selected.
     */
    public void uploadImage(Uri uri) {
        try {
            File file = new File(profilePath);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The server receives the file in a form part named "file", using the crop file's
            // name.
            MultipartBody.Part photoBody = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
            Call<UploadedFileResponse> uploadToServer = ProfileApiClient.getFileClient(this).create(FreeToolsService.class).uploadCollectionImage(preferences.getAccessToken(), photoBody, null);
            FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
            uploadToServer.enqueue(new Callback<UploadedFileResponse>() {
                @Override
                public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        uploadedImageKey = response.body().getUploadedFileData().getKey();
                        uploadedImagesKeyList.add(uploadedImageKey);
                        // When "other" is selected, this list is `allImagesList`, so the upload
                        // also appears for "other" on later visits.
                        if (typeImageMap.containsKey(selectedTemplate.getId())) {
                            List<CollectionTemplateImage> list = typeImageMap.get(selectedTemplate.getId());
                            CollectionTemplateImage image = new CollectionTemplateImage();
                            image.setImageKey(uploadedImageKey);
                            image.setUploadedImageUri(uri);
                            list.add(image);
                            imageAdapter = new StoreCollectionImageAdapter(typeImageMap.get(selectedTemplate.getId()), CreateStoreCollectionStep1Activity.this, CreateStoreCollectionStep1Activity.this);
                            imageRecyclerView.setAdapter(imageAdapter);
                        }
                    } else
                        Toast.makeText(CreateStoreCollectionStep1Activity.this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    CustomLog.e("Error Upload Cover image: ", t.toString());
                    Toast.makeText(CreateStoreCollectionStep1Activity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building the request, such as a null `profilePath`,
            // before anything is sent.
            Toast.makeText(this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
        }

    }
}
