/*
 * Collects a buyer's name, phone, door number, locality, notes and an optional photo, then either
 * creates a new buyer or updates an existing one through FreeToolsService. The mode is set once in
 * onCreate: a "freeToolsBuyer" extra fills the freeToolsBuyer field and means edit, and its
 * absence means add. A photo goes from the picker sheet to the gallery or camera, is written into
 * the temp file mProfileTemp, is cropped by UCrop into the same file, and the result is held in
 * resultUri and shown in the avatar. On save, checkAllFields runs first; if a cropped photo
 * exists, uploadImage runs and its callback chains into updateBuyer or addNewBuyer with the
 * returned file name, otherwise those are called directly. The outcome goes back to the caller as
 * a "freeToolsBuyer" result extra, or, when isFromHome is set, the app navigates to buyer search
 * instead.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostFileAndFetchUrlResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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

/**
 * Receives clicks for the save button and the avatar through onClick. The back arrow, the picker
 * options and the success sheet button use method references instead.
 */
public class FreeToolsAddNewBuyerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture. Crop
     * results come back under UCrop.REQUEST_CROP instead.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_TAKE_PICTURE = 2;
    private ImageView back;
    private TextView toolbarTitle;
    private TextView phoneHeaderText;
    private TextView nameHeaderText;
    private TextView stepNumText;
    private CircleImageView userImage;
    private TextInputLayout fullName;
    private TextInputEditText fullNameText;
    private TextInputLayout phoneNumber;
    private TextInputEditText phoneNumberText;
    private TextInputLayout doorNumber;
    private TextInputEditText doorNumberText;
    private TextInputLayout residence;
    private TextInputEditText residenceText;
    private TextInputLayout buyerNotes;
    private TextInputEditText buyerNotesText;
    private TextView buyerNoteInfoText;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button save;
    private TextView chooseFromGallery, takeAPhoto;
    private BottomSheetDialog dialog;
    /**
     * Non-null means edit mode. It is filled from the intent in edit mode, or from the server's
     * reply after an add, and it is the object handed back to the caller.
     */
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Only changes the save button label in add mode.
     */
    private Boolean fromNewOrderFlow = false;
    private Toolbar foodyBuddyToolbar;
    private BottomSheetDialog successBottomSheetDialog;
    private View successSheetView;
    /**
     * The gallery copy or the camera output is written into this file. It is also the crop
     * destination, so the cropped image replaces the original at the same path.
     */
    private File mProfileTemp;
    /**
     * File URI of mProfileTemp. It is passed to the camera as EXTRA_OUTPUT and to UCrop as the
     * destination.
     */
    private Uri uriSavedImage;
    /**
     * URI of the cropped image. When it is non-null, a save uploads the image before the buyer
     * request is sent.
     */
    private Uri resultUri;
    /**
     * Image URL returned by the upload. updateBuyer copies it into freeToolsBuyer so the caller's
     * copy shows the new photo.
     */
    private String imageUpdateUrl = null;
    /**
     * When true, a successful add opens buyer search instead of returning a result.
     */
    private Boolean isFromHome = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before labels are set and before the intent extras are copied into
        // the fields.
        setContentView(R.layout.free_tools_add_new_buyer_activity);
        findViews();
        setLocalizationStaticLabels();
        initSuccessBottomSheet();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Edit mode skips the other extras, so fromNewOrderFlow and isFromHome keep their
            // false defaults when editing.
            if (getIntent().hasExtra("freeToolsBuyer")) {
                save.setText(getFTString("save_caps", R.string.save_caps));
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
            } else {
                // Prefills the fields from the caller. Only name and phone can be passed this way.
                if (getIntent().hasExtra("FULL_NAME")) {
                    fullNameText.setText(getIntent().getStringExtra("FULL_NAME"));
                }
                if (getIntent().hasExtra("NUMBER")) {
                    phoneNumberText.setText(getIntent().getStringExtra("NUMBER"));
                }
                if (getIntent().hasExtra("fromNewOrderFlow")) {
                    fromNewOrderFlow = getIntent().getBooleanExtra("fromNewOrderFlow", false);
                }
                if (getIntent().hasExtra("isFromHome")) {
                    isFromHome = getIntent().getBooleanExtra("isFromHome", false);
                }
                // The button label reflects what happens next: "add and proceed" inside the order
                // flow, "save buyer details" otherwise.
                if (fromNewOrderFlow) {
                    save.setText(getFTString("add_proceed", R.string.add_proceed));
                } else {
                    save.setText(getFTString("ftao_save_buyer_details", R.string.ftao_save_buyer_details));
                }
            }
        }
        // Copies the existing buyer into the form. The address can be null, in which case the door
        // and locality fields stay empty.
        if (freeToolsBuyer != null) {
            fullNameText.setText(freeToolsBuyer.getFullName());
            if (freeToolsBuyer.getImageUrl() != null
                    && freeToolsBuyer.getImageUrl().length() > 0) {
                FoodyBuddyApplication.getInstance().loadImage(userImage, freeToolsBuyer.getImageUrl());
            }
            phoneNumberText.setText(freeToolsBuyer.getPhone());
            buyerNotesText.setText(freeToolsBuyer.getNotes());
            if (freeToolsBuyer.getAddress() != null) {
                doorNumberText.setText(freeToolsBuyer.getAddress().getDoorNumber());
                residenceText.setText(freeToolsBuyer.getAddress().getApartmentLocality());
            }
            // Alpha is only a visual cue. The button stays clickable, and onClick still runs
            // checkAllFields(true) before any request is made.
            save.setAlpha(1);
        } else {
            save.setAlpha((float) 0.4);
        }
        // The watchers are attached after prefilling, so the setText calls above do not trigger
        // the empty-field error and refocus logic.
        textWatcherForFields();
        // Hides the keyboard when the form opens already filled, whether in edit mode or from a
        // prefilled name.
        if (freeToolsBuyer != null || !TextUtils.isEmpty(fullNameText.getText())) {
            closeKeyboard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hides the picker sheet in case it is still up when the prompt returns.
        if (null != dialog) {
            dialog.hide();
        }
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, getFTString("grant_media_permission", R.string.grant_media_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, getFTString("grant_camera_permission", R.string.grant_camera_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Runs after the local handling so the base activity still sees every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If checkPermission returns true the gallery opens at once. Otherwise the gallery opens only
     * if onRequestPermissionsResult later reports a grant for REQUEST_CODE_STORAGE_PHOTOS.
     */
    private void onChooseGalleryClicked(View view) {
        if (null != dialog) {
            dialog.hide();
        }
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    private void onTakePhotoClicked(View view) {
        if (null != dialog) {
            dialog.hide();
        }
        // Runtime permissions exist from API 23 onward. Below that they are granted at install, so
        // the camera is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }
        } else {
            takePicture();
        }
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Closes the success sheet, then applies the same exit as a successful add: buyer search when
     * isFromHome, otherwise the current freeToolsBuyer is returned with RESULT_OK.
     */
    private void onProceedToNextStepClicked(View view) {
        if (null != successBottomSheetDialog) {
            successBottomSheetDialog.hide();
        }
        if (isFromHome) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("freeToolsBuyer", freeToolsBuyer);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the add request from the form. imageFileName is the name returned by uploadImage, or
     * null when no photo was chosen. The access token and user id come from Preferences. A
     * cancelable spinner covers the request while it runs.
     */
    private void addNewBuyer(String imageFileName) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject buyerToBeAdded = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress address = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject requestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            address.setDoorNumber(doorNumberText.getText().toString());
            address.setApartmentLocality(residenceText.getText().toString());
            buyerToBeAdded.setFullName(fullNameText.getText().toString());
            // Phone is optional here; when the field has no text the request carries no phone.
            if (phoneNumberText.getText() != null) {
                buyerToBeAdded.setPhone(phoneNumberText.getText().toString());
            }
            buyerToBeAdded.setimageFileName(imageFileName);
            buyerToBeAdded.setNotes(buyerNotesText.getText().toString());
            // New buyers always get source id 2, while updateBuyer keeps the existing buyer's own
            // source id.
            buyerToBeAdded.setSourceId(2);
            buyerToBeAdded.setAddress(address);
            requestObject.setBuyer(buyerToBeAdded);
        } catch (Exception e) {

        }
        Call<FreeToolsBuyerObject> response = freeToolsService.addNewBuyer(new Preferences(FreeToolsAddNewBuyerActivity.this).getAccessToken(), new Preferences(FreeToolsAddNewBuyerActivity.this).getUserID(), requestObject);
        // Logs the resolved request URL before the call is queued.
        CustomLog.e("Chef Buddy", "" + response.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(FreeToolsAddNewBuyerActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Retrofit runs the call in the background and delivers the callbacks on the Android main
        // thread, so the UI can be touched inside them.
        response.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                progressDialog.dismiss();
                // Every level of the reply can be null, so each one is checked. Only a reply
                // carrying data.buyer counts as success.
                if (response != null
                        && response.isSuccessful()
                        && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().getBuyer() != null
                ) {
                    // The server's buyer, which carries its id, replaces the local field so the
                    // caller receives the stored record.
                    freeToolsBuyer = response.body().getData().getBuyer();
                    if (isFromHome) {
                        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // The server's message is preferred. The generic error text is shown when the
                    // body or its message is missing.
                    if (response != null && response.body() != null && response.body().getMessage() != null) {
                        Toast.makeText(FreeToolsAddNewBuyerActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hiding the keyboard needs a window token from the focused view. If nothing has focus, the
     * call does nothing.
     */
    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager && null != getCurrentFocus() && null != getCurrentFocus().getWindowToken()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reuses a sheet layout from the dishes screen. Every section except the add-new-image options
     * is hidden. The local variable holding the inflated root shadows the chooseFromGallery field,
     * which is why the fields are written through this.
     */
    private void displayBottomSheet() {
        @SuppressLint("InflateParams")
        View chooseFromGallery = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        LinearLayout editDishLayout = chooseFromGallery.findViewById(R.id.editDishLL);
        LinearLayout addNewImageLayout = chooseFromGallery.findViewById(R.id.addNewImageLL);
        LinearLayout fbGalleryLayout = chooseFromGallery.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView chooseAnAction = chooseFromGallery.findViewById(R.id.choose_an_action);
        RobotoRegularTextView showGuidelinesText = chooseFromGallery.findViewById(R.id.show_guidelines);
        showGuidelinesText.setVisibility(View.GONE);
        fbGalleryLayout.setVisibility(View.GONE);
        editDishLayout.setVisibility(View.GONE);
        addNewImageLayout.setVisibility(View.VISIBLE);
        this.chooseFromGallery = chooseFromGallery.findViewById(R.id.choose_from_gallery);
        this.takeAPhoto = chooseFromGallery.findViewById(R.id.take_a_photo);
        chooseAnAction.setText(getFTString("ftcop_choose_an_action", R.string.ftcop_choose_an_action));
        this.chooseFromGallery.setText(getFTString("choose_from_gallery", R.string.choose_from_gallery));
        takeAPhoto.setText(getFTString("take_photo", R.string.take_photo));
        this.chooseFromGallery.setOnClickListener(this::onChooseGalleryClicked);
        this.takeAPhoto.setOnClickListener(this::onTakePhotoClicked);
        // Dismisses any earlier sheet before a new one replaces it, so only one picker is ever
        // attached to the window.
        if (dialog != null)
            dialog.dismiss();
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(chooseFromGallery);
        dialog.show();
    }

    /**
     * Binds every view once. Save and the avatar route to onClick, while back uses a method
     * reference. The step counter is hidden on this screen.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackButtonClicked);
        toolbarTitle = findViewById(R.id.toolbar_title);
        phoneHeaderText = findViewById(R.id.phoneHeaderText);
        nameHeaderText = findViewById(R.id.nameHeaderText);
        stepNumText = findViewById(R.id.stepNumText);
        stepNumText.setVisibility(View.GONE);
        userImage = findViewById(R.id.userImage);
        fullName = findViewById(R.id.fullName);
        fullNameText = findViewById(R.id.fullNameText);
        phoneNumber = findViewById(R.id.phoneNumber);
        phoneNumberText = findViewById(R.id.phoneNumberText);
        doorNumber = findViewById(R.id.doorNumber);
        doorNumberText = findViewById(R.id.doorNumberText);
        residence = findViewById(R.id.residence);
        residenceText = findViewById(R.id.residenceText);
        buyerNotes = findViewById(R.id.buyerNotes);
        buyerNotesText = findViewById(R.id.buyerNotesText);
        buyerNoteInfoText = findViewById(R.id.buyer_note_info_text);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        userImage.setOnClickListener(this);
    }

    /**
     * Builds the success sheet once. Because touching outside and pressing back are both disabled,
     * the sheet can only be left through okText, which runs onProceedToNextStepClicked.
     */
    private void initSuccessBottomSheet() {
        successSheetView = getLayoutInflater().inflate(R.layout.details_saved_bottom_sheet_layout, null);
        TextView headerText = successSheetView.findViewById(R.id.headerText);
        TextView subHeaderText = successSheetView.findViewById(R.id.subHeaderText);
        TextView okText = successSheetView.findViewById(R.id.okText);
        headerText.setText(getFTString("buyer_details_have_been_saved", R.string.buyer_details_have_been_saved));
        subHeaderText.setText(getFTString("buyer_added_to_customer_list", R.string.buyer_added_to_customer_list));
        okText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        okText.setOnClickListener(this::onProceedToNextStepClicked);
        successBottomSheetDialog = new BottomSheetDialog(this);
        successBottomSheetDialog.setContentView(successSheetView);
        successBottomSheetDialog.setCanceledOnTouchOutside(false);
        successBottomSheetDialog.setCancelable(false);
    }

    /**
     * Creates a timestamped target file ("QR_" plus yyyyMMdd_HHmmss) in the app's external files
     * directory before launching the picker. onActivityResult later copies the picked content into
     * this file, so the file must exist first.
     */
    private void openGallery() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoDir = new File(getExternalFilesDir(null).toString());
        // The mkdirs result is ignored; it returns false when the directory already exists, which
        // is fine here.
        photoDir.mkdirs();
        mProfileTemp = new File(photoDir, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, getFTString("pick_image", R.string.pick_image)), REQUEST_CODE_GALLERY);
    }

    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("ftao_add_buyer_details", R.string.ftao_add_buyer_details));
        // Fills the step placeholder with 1 of 3, even though the view is hidden in findViews.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 1, 3));
        fullNameText.setHint(getFTString("name_required", R.string.name_required));
        nameHeaderText.setText(getFTString("enter_buyer_s_name", R.string.enter_buyer_s_name));
        phoneHeaderText.setText(getFTString("enter_buyer_s_phone_number", R.string.enter_buyer_s_phone_number));
        phoneNumberText.setHint(getFTString("phone_number", R.string.phone_number));
        doorNumberText.setHint(getFTString("door_number", R.string.door_number));
        residenceText.setHint(getFTString("apartment_locality", R.string.apartment_locality));
        buyerNotesText.setHint(getFTString("buyer_notes", R.string.buyer_notes));
        buyerNoteInfoText.setText(getFTString("any_info_buyer", R.string.any_info_buyer));
    }

    /**
     * Runs only when the temp file exists, so a camera capture that wrote nothing does nothing
     * here. It crops to a 1:1 square, saved as JPEG at quality 50, from mProfileTemp back into the
     * same file. The result arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
        if (mProfileTemp != null && mProfileTemp.exists()) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(50);
            options.setToolbarColor(getResources().getColor(R.color.primary));
            options.setToolbarTitle(getFTString("crop", R.string.crop));
            options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(this);
        }

    }

    private void takePicture() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new file name is made for each capture. Two captures within the same second reuse the
        // same name and overwrite it.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoDir = new File(getExternalFilesDir(null).toString());
        photoDir.mkdirs();
        mProfileTemp = new File(photoDir, "QR_" + time + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        // The camera app writes the full-size image to this file URI.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        captureIntent.putExtra("return-data", true);
        startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Each field shows an error and takes focus back when it is emptied. When it has text, the
     * error is cleared and checkAllFields(false) only refreshes the save button's alpha. Phone is
     * watched, but checkAllFields requires only the name, so an empty phone never dims the button.
     */
    private void textWatcherForFields() {
        fullNameText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    fullName.setError(null);
                    checkAllFields(false);
                } else {
                    fullName.setError(getFTString("fill_full_name", R.string.fill_full_name));
                    fullNameText.requestFocus();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        phoneNumberText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    phoneNumber.setError(null);
                    checkAllFields(false);
                } else {
                    phoneNumber.setError(getFTString("fill_phone_number", R.string.fill_phone_number));
                    phoneNumberText.requestFocus();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Sends the same request shape as addNewBuyer, addressed by the buyer's id. It also writes the
     * edited values into freeToolsBuyer so the caller gets the updated object without fetching it
     * again. imageFileName is either the fresh upload's name or the buyer's existing file name, so
     * the photo is kept when none was chosen.
     */
    private void updateBuyer(String imageFileName) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject buyerToBeUpdated = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress address = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject requestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            address.setDoorNumber(doorNumberText.getText().toString());
            address.setApartmentLocality(residenceText.getText().toString());
            buyerToBeUpdated.setFullName(fullNameText.getText().toString());
            buyerToBeUpdated.setPhone(phoneNumberText.getText().toString());
            buyerToBeUpdated.setimageFileName(imageFileName);
            buyerToBeUpdated.setNotes(buyerNotesText.getText().toString());
            buyerToBeUpdated.setAddress(address);
            requestObject.setBuyer(buyerToBeUpdated);
            // Parses the existing buyer's source id string into the int the request needs, so an
            // edit keeps the buyer's original source id.
            buyerToBeUpdated.setSourceId(Integer.parseInt(freeToolsBuyer.getSourceId()));
            freeToolsBuyer.setNotes(buyerToBeUpdated.getNotes());
            freeToolsBuyer.setFullName(buyerToBeUpdated.getFullName());
            freeToolsBuyer.setPhone(buyerToBeUpdated.getPhone());
            if (buyerNotesText.getText() != null && buyerNotesText.getText().toString().length() > 0) {
                freeToolsBuyer.setNotes(buyerNotesText.getText().toString());
            }
            // A fresh address object replaces the buyer's address instead of changing the old one
            // in place.
            FreeToolsBuyerAddress buyerAddress = new FreeToolsBuyerAddress();
            buyerAddress.setDoorNumber(doorNumberText.getText().toString());
            buyerAddress.setApartmentLocality(residenceText.getText().toString());
            freeToolsBuyer.setAddress(buyerAddress);
            // Set only when an upload happened during this save; otherwise the buyer keeps its
            // previous image URL.
            if (imageUpdateUrl != null) {
                freeToolsBuyer.setImageUrl(imageUpdateUrl);
            }
            CustomLog.e("Sam >>>", "imageUpdateUrl : " + imageUpdateUrl);
        } catch (Exception e) {

        }
        // The buyer id is turned into a String by concatenation for the update call.
        Call<SuccessAndStatusCodeResponse> response = freeToolsService.updateBuyer(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), "" + freeToolsBuyer.getId(), requestObject);
        CustomLog.e("Chef Buddy", "" + response.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(FreeToolsAddNewBuyerActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        response.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                progressDialog.dismiss();
                // Any successful reply with a body counts, because this response carries no buyer.
                if (response != null
                        && response.isSuccessful()
                        && response.body() != null
                ) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("freeToolsBuyer", freeToolsBuyer);
                    // Also returns the cropped file's URI so the caller can show the local image.
                    if (resultUri != null) {
                        resultIntent.putExtra("IMAGE_URI", resultUri.toString());
                    }
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the cropped file as a multipart part named "image" with type image/png. The body
     * stays null without resultUri, but onClick calls this only when resultUri has a path. A
     * successful reply starts the buyer request, so the user sees two spinners one after the
     * other.
     */
    private void uploadImage() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        MultipartBody.Part body = null;
        if (resultUri != null && resultUri.getPath() != null) {
            File file = new File(resultUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
        Call<PostFileAndFetchUrlResponse> response = freeToolsService.getFileUrl(preferences.getAccessToken(), body);
        CustomLog.e("Chef Buddy", "" + response.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(FreeToolsAddNewBuyerActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        response.enqueue(new Callback<PostFileAndFetchUrlResponse>() {
            @Override
            public void onResponse(Call<PostFileAndFetchUrlResponse> call, Response<PostFileAndFetchUrlResponse> response) {
                progressDialog.dismiss();
                if (response != null
                        && response.isSuccessful()
                        && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().getImageFileName() != null
                ) {
                    // The URL is kept only for the local buyer object; the server gets the file
                    // name.
                    imageUpdateUrl = response.body().getData().getImageUrl();
                    // Chooses the follow-up request by mode: edit goes to updateBuyer, add goes to
                    // addNewBuyer.
                    if (freeToolsBuyer != null) {
                        updateBuyer(response.body().getData().getImageFileName());
                    } else {
                        addNewBuyer(response.body().getData().getImageFileName());
                    }
                } else {
                    Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostFileAndFetchUrlResponse> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsAddNewBuyerActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the full name is required. With showError true, as on save, an empty name shows the
     * error and takes focus. With false, as from the watchers, only the alpha changes. Example: a
     * name of "A" returns true and sets alpha 1, while an empty name returns false and sets alpha
     * 0.4.
     */
    public Boolean checkAllFields(Boolean showError) {
        Boolean allFieldsFilled = true;
        if (TextUtils.isEmpty(fullNameText.getText().toString())) {
            if (showError) {
                fullName.setError(getFTString("fill_full_name", R.string.fill_full_name));
                fullNameText.requestFocus();
            }
            allFieldsFilled = false;
        }
        // Before a valid save, clears focus from the fields and hides the keyboard so the spinner
        // and the result are not covered.
        if (allFieldsFilled && showError) {
            doorNumberText.clearFocus();
            fullNameText.clearFocus();
            phoneNumberText.clearFocus();
            residenceText.clearFocus();
            closeKeyboard();
        }
        if (allFieldsFilled) {
            save.setAlpha(1);
        } else {
            save.setAlpha((float) 0.4);
        }
        return allFieldsFilled;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, writing only the bytes actually
     * read. The streams are left open for the caller to close.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want

        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the picker sheet before the window goes away so it does not outlive the
        // activity.
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                if (null != dialog) {
                    dialog.hide();
                }
                if (data != null) {
                    if (data.getData() != null) {
                        try {
                            // Copies the picked content into mProfileTemp, because UCrop here
                            // crops from that local file.
                            InputStream inputStream = getContentResolver().openInputStream(data.getData());
                            FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            inputStream.close();
                            startCroppingTheImage();
                        } catch (Exception e) {
                            CustomLog.e("Chef Buddy", "" + e);
                        }
                    }
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                if (null != dialog) {
                    dialog.hide();
                }
                startCroppingTheImage();
                break;


            case UCrop.REQUEST_CROP:
                if (null != dialog) {
                    dialog.hide();
                }
                if (data != null) {
                    // A null output means the crop failed, so the avatar and resultUri stay as
                    // they were.
                    resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }
                    // The crop writes to the same path each time. Clearing the URI first makes
                    // ImageView reload, because setting the same URI again would not redraw it.
                    userImage.setImageURI(null);
                    userImage.invalidate();
                    userImage.setImageURI(resultUri);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The else-if below pairs with this outer condition, so a save that fails validation does
        // nothing more. With a cropped photo, the upload runs first and chains into the buyer
        // request. Without one, an edit keeps the existing file name and an add sends null.
        if (v == save && checkAllFields(true))
            if (freeToolsBuyer != null) {
                if (resultUri != null && resultUri.getPath() != null) {
                    uploadImage();
                } else {
                    updateBuyer(freeToolsBuyer.getImageFileName());
                }
            } else {
                if (resultUri != null && resultUri.getPath() != null) {
                    uploadImage();
                } else {
                    addNewBuyer(null);
                }
            }
        else if (v == userImage) {
            // Tapping the avatar opens the gallery/camera picker sheet.
            displayBottomSheet();
        }

    }
}
