/*
 * Lets the user type a poll question and optionally attach a square-cropped image before moving on
 * to the options step. The image comes from the camera or the gallery, both chosen in a bottom
 * sheet. The picture first lands in the temp file mProfileTemp, then UCrop crops it into a new
 * timestamped file, and that file's path becomes profilePath once it decodes. onActivityResult
 * chains these steps by request code: gallery or camera result, then crop, then view update.
 * Proceed stays disabled while the question field is empty, and the image path is forwarded only
 * while the image checkbox is ticked.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollData;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateNewPollAddQuestionActivity extends BaseActivity {
    /**
     * Request code for the overlay-permission settings screen; all request codes here differ so
     * onActivityResult can tell which flow returned.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;
    public static final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_poll.jpg";
    private EditText questionEditText;
    private TextView textCharCount;
    private CheckBox addImageCheckBox;
    private TextView questionHeaderText;
    private TextView addImageHeaderText;
    private ImageView questionImageView;
    private ImageView imagePlaceholder;
    private TextView uploadNewText, deleteText;
    private TextView proceedText;
    /**
     * Mirrors the add-image checkbox; onProceedClicked reads it so an image that was cropped but
     * then unticked is not sent.
     */
    private boolean isImageQuestion = false;
    private RelativeLayout imageLayout;
    private View sheetView;
    private TextView chooseAnotherPhotoTextView;
    private TextView takePhotoTextView;
    /**
     * Request codes for the gallery picker and the camera, matched in onActivityResult.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Source file handed to UCrop. It gets a fixed temp name in initializeUploadPhotoBottomSheet
     * and is replaced by a new camera file in takePicture, after which gallery picks are copied
     * into that camera file instead.
     */
    private File mProfileTemp;
    private LinearLayout deletePhotoLayout;
    private PostPollData postPollData;
    /**
     * Path of the last cropped image that decoded; null until a crop succeeds and again after
     * delete is tapped.
     */
    private String profilePath;
    /**
     * Destination URI of the crop currently being run.
     */
    private Uri mProfileCropImagedUri;

    /**
     * Hides the sheet first, then starts the camera only when checkPermission reports both camera
     * and storage access, with request code 15.
     */
    private void onTakePhotoClicked(View view) {
        mBottomSheetDialog.hide();
        if (checkPermission(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15)) {
            takePicture();
        }
    }

    /**
     * Unlike the camera path, the sheet is hidden only once storage access is granted (request
     * code 12).
     */
    private void onGalleryClicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 12)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    private void onImageToggled(CompoundButton compoundButton, boolean b) {
        if (b) {
            imageLayout.setVisibility(View.VISIBLE);
            isImageQuestion = true;
            // A path kept from an earlier crop means the image view still shows that picture, so
            // unticking and ticking again offers replace and delete rather than a fresh upload.
            if (profilePath != null && !profilePath.isEmpty()) {
                setUploadNewImageView();
            } else {
                setUploadImageView();
            }
        } else {
            imageLayout.setVisibility(View.GONE);
            isImageQuestion = false;
        }
    }

    /**
     * Opens the camera/gallery sheet after the storage check, using the same request code 15 as
     * the camera path.
     */
    private void onUploadNewClicked(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                15)) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * Clearing the path stops it being sent on proceed and makes a later re-tick show the empty
     * upload state.
     */
    private void onDeleteImageClicked(View view) {
        profilePath = null;
        setUploadImageView();
    }

    private void onProceedClicked(View view) {
        postPollData = new PostPollData();
        postPollData.setQuestionText(questionEditText.getText().toString().trim());
        // The path is passed only if the checkbox is on and a crop has produced a non-empty path;
        // otherwise the next step gets null.
        if (isImageQuestion && profilePath != null && !profilePath.isEmpty()) {
            navigator.gotoCreatePollAddOptions(postPollData, profilePath);
        } else {
            navigator.gotoCreatePollAddOptions(postPollData, null);
        }
    }

    /**
     * Lets the multi-line question field scroll its own text inside a scrolling parent. Returning
     * false leaves normal touch handling, such as cursor placement, to the EditText.
     */
    private boolean onQuestionEditTouch(View view, MotionEvent motionEvent) {
        // Disallow the touch request for parent scroll on touch of child view
        if (questionEditText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // On a scroll action the parent may intercept again, and the event is consumed.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * profilePath is set only once the crop succeeds. Example: "POLL_QUESTION_123" gives
     * "POLL_QUESTION_123temp_crop.jpg"; null or empty gives "IMG_temp_crop.jpg".
     */
    private File createNewProfilePicture(String name) {
        if (name == null || "".equalsIgnoreCase(name)) {
            name = "IMG_";
        }
        // This is the app-specific external files directory; mkdir creates only its last level if
        // it is absent.
        File directory = new File(getExternalFilesDir(null).toString());
        if (!directory.exists()) {
            directory.mkdir();
        }
        File file = new File(directory, name + "temp_crop.jpg");
        return file;
    }

    private void disableProceed() {
        proceedText.setClickable(false);
        proceedText.setEnabled(false);
        proceedText.setAlpha(0.5f);
    }

    private void enableProceed() {
        proceedText.setClickable(true);
        proceedText.setEnabled(true);
        proceedText.setAlpha(1f);
    }

    private void findViews() {
        questionEditText = (EditText) findViewById(R.id.question_edit_text);
        textCharCount = (TextView) findViewById(R.id.text_char_count);
        addImageCheckBox = (CheckBox) findViewById(R.id.add_image_check_box);
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        questionImageView = (ImageView) findViewById(R.id.question_image_view);
        imagePlaceholder = (ImageView) findViewById(R.id.image_placeholder);
        uploadNewText = (TextView) findViewById(R.id.upload_new_text);
        deleteText = (TextView) findViewById(R.id.delete_text);
        proceedText = (TextView) findViewById(R.id.proceed_text);
        questionHeaderText = (TextView) findViewById(R.id.question_header_text);
        addImageHeaderText = (TextView) findViewById(R.id.add_image_header_text);
    }

    /**
     * Builds the image-source sheet once at creation. Its delete row is hidden because this screen
     * has its own delete text.
     */
    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);
        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        // The temp file goes to external app storage when that is mounted, else to internal app
        // storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }
        takePhotoTextView.setOnClickListener(v -> onTakePhotoClicked(v));
        chooseAnotherPhotoTextView.setOnClickListener(v -> onGalleryClicked(v));
    }

    /**
     * ACTION_PICK on the image store, wrapped in a chooser; the chosen content URI arrives in
     * onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * From Android M on, opens the system screen that allows drawing over other apps unless that
     * is already granted; its result returns under PERM_REQUEST_CODE_DRAW_OVERLAYS.
     */
    private void permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    private void setLocalizationStaticLabels() {
        questionHeaderText.setText(getFTString("what_do_you_want_to_ask", R.string.what_do_you_want_to_ask));
        questionEditText.setHint(getFTString("ask_your_question", R.string.ask_your_question));
        addImageHeaderText.setText(getFTString("add_image_to_the_question", R.string.add_image_to_the_question));
        deleteText.setText(getFTString("ft_profile_picture_delete", R.string.ft_profile_picture_delete));
        proceedText.setText(getFTString("proceed", R.string.proceed));
    }

    /**
     * Empty state: upload label, no delete option, the image view reset to the theme background
     * colour and the placeholder icon shown.
     */
    private void setUploadImageView() {
        uploadNewText.setText(getFTString("upload_poll_image", R.string.upload_poll_image));
        deleteText.setVisibility(View.GONE);
        questionImageView.setImageResource(R.color.app_theme_background);
        imagePlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Filled state used after a crop: replace label and delete option; the image view keeps
     * whatever bitmap was last set.
     */
    private void setUploadNewImageView() {
        uploadNewText.setText(getFTString("upload_new_poll_image", R.string.upload_new_poll_image));
        deleteText.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    /**
     * Crops mProfileTemp to a 1:1 square with the app's toolbar and status-bar colours. The output
     * file is named from the current epoch milliseconds, so each crop writes a new file. UCrop
     * returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
        File file = createNewProfilePicture("POLL_QUESTION_" + new Date().getTime());
        try {
            // If the empty file cannot be created, the error is only logged and the crop still
            // starts with that URI.
            file.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(file);

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1,1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Asks a camera app to write a full-size image to a new file in the app's external files
     * directory, named QR_ plus a yyyyMMdd_HHmmss timestamp and .png.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File folder = new File(getExternalFilesDir(null).toString());
        folder.mkdirs();
        File image = new File(folder, "QR_" + timeStamp + ".png");
        // The crop step reads mProfileTemp, so it must point at the camera output before the
        // camera returns.
        mProfileTemp = image;
        Uri uriSavedImage = Uri.fromFile(image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Starts a new instance of this activity in a new task, finishes the calling activity if it is
     * one, then ends the whole process; code after this call does not run.
     */
    public static void triggerRebirth(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, CreateNewPollAddQuestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Runtime.getRuntime().exit(0); // Kill kill kill!
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
     * closes both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, camera or crop, are ignored
        // and leave the current image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                try {
                    Uri selectedImage = data.getData();

                    // The picked content is copied into mProfileTemp because the crop reads a file
                    // URI. Any failure, including a null data intent, is logged and the crop is
                    // skipped.
                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                    FileOutputStream outputStream = new FileOutputStream(mProfileTemp);
                    copyStream(inputStream, outputStream);
                    outputStream.close();
                    inputStream.close();

                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The camera already wrote into mProfileTemp, so it is cropped directly.
                startCroppingTheImage();
            } else if (requestCode == PERM_REQUEST_CODE_DRAW_OVERLAYS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If overlay access is still missing on return, the settings screen is
                    // requested again and the process then restarts via triggerRebirth.
                    if (!Settings.canDrawOverlays(this)) {
                        permissionToDrawOverlays();
                        triggerRebirth(this, data);
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The bitmap is decoded at full size from the crop output path; the UI and
                        // profilePath change only if decoding succeeds.
                        Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                        if (bitmap != null) {
                            questionImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            questionImageView.setImageBitmap(bitmap);
                            // Setting profilePath here is what makes the image eligible to be sent
                            // on proceed.
                            profilePath = resultUri.getPath();
                            setUploadNewImageView();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_poll_add_question);
        // Initialize views
        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle(getFTString("create_new_poll_1_3", R.string.create_new_poll_1_3));
        changeBackIcon(R.drawable.close_x_white_icon);
        initializeUploadPhotoBottomSheet();
        // Set values / configuration to views
        imageLayout.setVisibility(View.GONE);
        // Starts disabled because the field begins empty; the watcher below toggles it.
        disableProceed();
        // Add listeners
        questionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts raw characters, spaces included, and any length above zero enables
                // proceed, even though the text is trimmed when sent.
                textCharCount.setText(String.valueOf(charSequence.length()));
                if (charSequence.length() > 0) {
                    enableProceed();
                } else {
                    disableProceed();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addImageCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onImageToggled(compoundButton, b));
        // The listener fires only on a change of state, so if the box is already unchecked this
        // does not call onImageToggled, and the image section stays hidden from the step above.
        addImageCheckBox.setChecked(false);
        uploadNewText.setOnClickListener(v -> onUploadNewClicked(v));
        deleteText.setOnClickListener(v -> onDeleteImageClicked(v));
        proceedText.setOnClickListener(v -> onProceedClicked(v));
        questionEditText.setOnTouchListener((v, event) -> onQuestionEditTouch(v, event));
    }
}
