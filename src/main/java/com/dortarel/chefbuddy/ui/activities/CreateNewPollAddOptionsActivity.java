/*
 * Second step of building a poll: it collects two to four answer options, either as plain text or
 * as pictures with optional captions, and sends them with the poll data from the intent to a
 * preview screen. The radio buttons and option layouts set questionType, and validateFields reads
 * it to enable Proceed once at least two slots are filled. A picture reaches a slot through a
 * chain that shares optionClickedPosition and mPollOptionTemp: upload label, bottom sheet, camera
 * or gallery, a square UCrop crop, then onActivityResult, which decodes the crop and stores its
 * path. onProceedClick turns the filled slots into PostPollOptionData entries before navigating.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollData;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollOptionData;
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

import org.apache.commons.lang3.BooleanUtils;

/**
 * Each of the four slots has its own views and path fields, and every handler is written once per
 * slot rather than indexed. A change to one slot's behaviour must therefore be made in all four
 * copies: the touch handlers, upload and delete handlers, the branches in onProceedClick and
 * validateFields, and the crop branch in onActivityResult.
 */
public class CreateNewPollAddOptionsActivity extends BaseActivity {

    /**
     * Poll draft read from the intent extra "postPollData" in onCreate. onProceedClick sets its
     * options and then passes it to the preview.
     */
    private PostPollData postPollData;

    private LinearLayout textOptionSelectLayout;
    private RadioButton textRadioBtn;
    private LinearLayout imageOptionSelectLayout;
    private RadioButton imageRadioBtn;
    private LinearLayout textOptionsLayout;
    private EditText option1EditText;
    private EditText option2EditText;
    private EditText option3EditText;
    private EditText option4EditText;
    private RelativeLayout imageOptionsLayout;
    private TextView option1CharCount;
    private TextView option2CharCount;
    private TextView option3CharCount;
    private TextView option4CharCount;
    private ImageView optionImage1;
    private ImageView optionImage2;
    private ImageView optionImage3;
    private ImageView optionImage4;
    private EditText imageOption1NameEditText;
    private EditText imageOption2NameEditText;
    private EditText imageOption3NameEditText;
    private EditText imageOption4NameEditText;
    private TextView deleteDish1Text;
    private TextView deleteDish2Text;
    private TextView deleteDish3Text;
    private TextView deleteDish4Text;
    private TextView proceedText;
    private TextView imageText1CharCount;
    private TextView imageText2CharCount;
    private TextView imageText3CharCount;
    private TextView imageText4CharCount;
    private TextView optionsHeaderText;
    private TextView textOption;
    private TextView textImageOption;
    private TextView addOptionHeaderText;
    private TextView addOptionInfoText;
    /**
     * Shared watcher that onCreate attaches to the four text-option fields only. It reruns
     * validateFields on every edit.
     */
    private TextWatcher textWatcher;
    /**
     * Holds "text" or "image" and is assigned only by showTextOptionsLayout and
     * showImageOptionsLayout. validateFields and onProceedClick branch on it, and any value other
     * than "text" takes the image branch.
     */
    private String questionType;
    /**
     * Scratch list that onProceedClick fills and then empties at its end, so each tap rebuilds it
     * from the current fields.
     */
    private List<PostPollOptionData> optionList = new ArrayList<>();
    private String option1ImageKey;
    /**
     * Local path of each slot's cropped file; null or empty means the slot has no picture.
     * onActivityResult sets these paths, the delete handlers reset them to null, and
     * validateFields and onProceedClick read them.
     */
    private String option1ImagePath;
    private String option2ImageKey;
    private String option2ImagePath;
    private String option3ImageKey;
    private String option3ImagePath;
    private String option4ImageKey;
    private String option4ImagePath;
    private ImageView noOptionImage1;
    private ImageView noOptionImage2;
    private ImageView noOptionImage3;
    private ImageView noOptionImage4;
    private TextView uploadDishImage1Text;
    private TextView uploadDishImage2Text;
    private TextView uploadDishImage3Text;
    private TextView uploadDishImage4Text;
    private BottomSheetDialog mBottomSheetDialog; // Upload photo bottom sheet
    private View sheetView; // Upload photo sheet view
    private LinearLayout deletePhotoLayout; // delete photo layout
    private TextView takePhotoTextView; // Take photo TextView
    private TextView chooseAnotherPhotoTextView; // choose another photo
    private File mPollOptionTemp; // temporary file of the picked or captured photo
    public final static String TEMP_PHOTO_POLL_OPTION_NAME = "temp_poll_option.jpg";  // temporary photo file name
    public final int REQUEST_CODE_GALLERY      = 0x1;  // UploadPhoto (gallery)
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;  // UploadPhoto (take photo)
    private Uri mPollOptionCropImagedUri; // uri of the cropped image
    /**
     * Stays 0 until an upload label sets it to 1 to 4. onActivityResult uses it to choose the slot
     * that receives the crop; with 0 the crop is dropped.
     */
    private int optionClickedPosition = 0; // position of the option being edited
    /**
     * String extra "questionImageUri" from the intent, passed on unchanged to the preview.
     */
    private String questionImageUri;

    /**
     * While this field has focus, the parent is told not to intercept the gesture, so the field
     * keeps the drag and can scroll its own text. On ACTION_SCROLL, interception is allowed again
     * and the event is consumed. Otherwise the method returns false, which lets the EditText run
     * its normal touch handling, including taking focus on the first tap.
     */
    private boolean onOption1EditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (option1EditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with ACTION_MASK strips the pointer index bits, so the comparison sees only
            // the action code.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the second text field.
     */
    private boolean onOption2EditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (option2EditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the third text field.
     */
    private boolean onOption3EditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (option3EditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the fourth text field.
     */
    private boolean onOption4EditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (option4EditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the first caption field in image mode.
     */
    private boolean onImageOption1NameEditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (imageOption1NameEditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the second caption field.
     */
    private boolean onImageOption2NameEditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (imageOption2NameEditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the third caption field.
     */
    private boolean onImageOption3NameEditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (imageOption3NameEditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onOption1EditTouch, applied to the fourth caption field.
     */
    private boolean onImageOption4NameEditTouch(View v, MotionEvent event) {
        // Init on EditText touch
        if (imageOption4NameEditText.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }

    private void onTakePhotoClick(View v) {
        // The sheet is hidden before the check, so it closes even when checkPermission does not
        // report both permissions. The camera then starts only when checkPermission returns true
        // for camera and storage.
        mBottomSheetDialog.hide();
        // check for permissions
        String[] permissionArray = new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if ( checkPermission( permissionArray, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
            takePicture();
        }
    }

    /**
     * Unlike the camera path, the sheet stays open when storage permission is not reported. It is
     * hidden only right before the gallery opens.
     */
    private void onChooseAnotherPhotoClick(View v) {
        // check for permissions
        String[] permissionArray = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (checkPermission( permissionArray, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    /**
     * Switches to text mode and rechecks Proceed, because the two modes count filled slots
     * differently.
     */
    private void onTextOptionSelectClick(View v) {
        showTextOptionsLayout();
        validateFields();
    }

    /**
     * Attaches the per-field scroll handlers. onCreate calls it once, after findViews, so every
     * field reference is already set.
     */
    private void addEditTextTouchListeners() {
        // Init on EditText touch
        option1EditText.setOnTouchListener((v, event) -> onOption1EditTouch(v, event));

        // Init on EditText touch
        option2EditText.setOnTouchListener((v, event) -> onOption2EditTouch(v, event));

        // Init on EditText touch
        option3EditText.setOnTouchListener((v, event) -> onOption3EditTouch(v, event));

        // Init on EditText touch
        option4EditText.setOnTouchListener((v, event) -> onOption4EditTouch(v, event));

        // Init on EditText touch
        imageOption1NameEditText.setOnTouchListener((v, event) -> onImageOption1NameEditTouch(v, event));

        // Init on EditText touch
        imageOption2NameEditText.setOnTouchListener((v, event) -> onImageOption2NameEditTouch(v, event));

        // Init on EditText touch
        imageOption3NameEditText.setOnTouchListener((v, event) -> onImageOption3NameEditTouch(v, event));

        // Init on EditText touch
        imageOption4NameEditText.setOnTouchListener((v, event) -> onImageOption4NameEditTouch(v, event));
    }

    /**
     * Switches to image mode and rechecks Proceed, since text typed earlier does not count toward
     * image slots.
     */
    private void onImageOptionSelectClick(View v) {
        showImageOptionsLayout();
        validateFields();
    }

    /**
     * Counts options that carry both a caption and an image key, and options that carry only an
     * image key. It returns false only when both counts are above zero, so in image mode captions
     * must be all present or all absent. Example: slot 1 captioned with a picture and slot 2 with
     * a picture only give counts 1 and 1, so the result is false and onProceedClick shows a toast.
     * Text options have an empty image key, so none are counted and the result is true.
     */
    private boolean checkIfTextImageValid(List<PostPollOptionData> optionList) {
        int textCount = 0;
        for (PostPollOptionData postPollOptionData: optionList) {
            if (postPollOptionData.getOptionText() != null &&
                    !postPollOptionData.getOptionText().isEmpty() && postPollOptionData.getImageKey() != null
                    && !postPollOptionData.getImageKey().isEmpty()) {
                textCount++;
            }
        }

        int imageCount = 0;
        for (PostPollOptionData postPollOptionData: optionList) {
            if ((postPollOptionData.getOptionText() == null ||
                    postPollOptionData.getOptionText().isEmpty() ) && postPollOptionData.getImageKey() != null
                    && !postPollOptionData.getImageKey().isEmpty()) {
                imageCount++;
            }
        }

        if (textCount == 0 || imageCount == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creating a new file for the picture taken from camera or gallery
     * @param name File name
     * @return File The created file
     */
    private File createNewProfilePicture(String name) {
        // A null or empty name falls back to the prefix IMG_, which gives IMG_temp_crop.jpg.
        if (name == null || "".equalsIgnoreCase(name)) {
            name = "IMG_";
        }
        // The file goes in the app-specific external files directory. mkdir creates only that last
        // directory level.
        File outputDir = new File(getExternalFilesDir(null).toString());
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        // The suffix is appended directly to the name, so "POLL_OPTION_123" becomes
        // "POLL_OPTION_123temp_crop.jpg". This only builds the File object; startCroppingTheImage
        // creates the file on disk.
        File image = new File(outputDir, name + "temp_crop.jpg");

        // The path is recorded for the slot in optionClickedPosition only once the crop result
        // decodes successfully in onActivityResult.

        return image;
    }

    /**
     * Records slot 2 before showing the sheet, so the later crop result lands in this slot.
     * Nothing changes when checkPermission returns false.
     */
    private void onUploadDishImage2Click(View v) {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(permissionArray, 15)) {
            optionClickedPosition = 2;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Blocks taps on Proceed and dims it to half opacity. enableProceedText reverses all three
     * settings, and validateFields chooses between the two.
     */
    private void disableProceedText() {
        proceedText.setClickable(false);
        proceedText.setEnabled(false);
        proceedText.setAlpha(0.5f);
    }

    private void enableProceedText() {
        proceedText.setClickable(true);
        proceedText.setEnabled(true);
        proceedText.setAlpha(1.0f);
    }

    /**
     * Same as onUploadDishImage2Click, but marks slot 3 as the target of the next crop.
     */
    private void onUploadDishImage3Click(View v) {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(permissionArray, 15)) {
            optionClickedPosition = 3;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Must run before any other setup in onCreate, because every later method dereferences these
     * views.
     */
    private void findViews() {
        textOptionSelectLayout = findViewById(R.id.text_option_select_layout);
        textRadioBtn = findViewById(R.id.text_radio_btn);
        imageOptionSelectLayout = findViewById(R.id.image_option_select_layout);
        imageRadioBtn = findViewById(R.id.image_radio_btn);
        textOptionsLayout = findViewById(R.id.text_options_layout);
        option1EditText = findViewById(R.id.option_1_edit_text);
        option1CharCount = findViewById(R.id.option_1_char_count);
        option2EditText = findViewById(R.id.option_2_edit_text);
        option2CharCount = findViewById(R.id.option_2_char_count);
        option3EditText = findViewById(R.id.option_3_edit_text);
        option3CharCount = findViewById(R.id.option_3_char_count);
        option4EditText = findViewById(R.id.option_4_edit_text);
        option4CharCount = findViewById(R.id.option_4_char_count);
        imageOptionsLayout = findViewById(R.id.image_options_layout);
        optionImage1 = findViewById(R.id.option_image_1);
        noOptionImage1 = findViewById(R.id.no_option_image_1);
        imageOption1NameEditText = findViewById(R.id.image_option_1_name_edit_text);
        uploadDishImage1Text = findViewById(R.id.upload_dish_image_1_text);
        deleteDish1Text = findViewById(R.id.delete_dish_1_text);
        optionImage2 = findViewById(R.id.option_image_2);
        noOptionImage2 = findViewById(R.id.no_option_image_2);
        imageOption2NameEditText = findViewById(R.id.image_option_2_name_edit_text);
        uploadDishImage2Text = findViewById(R.id.upload_dish_image_2_text);
        deleteDish2Text = findViewById(R.id.delete_dish_2_text);
        optionImage3 = findViewById(R.id.option_image_3);
        noOptionImage3 = findViewById(R.id.no_option_image_3);
        imageOption3NameEditText = findViewById(R.id.image_option_3_name_edit_text);
        uploadDishImage3Text = findViewById(R.id.upload_dish_image_3_text);
        deleteDish3Text = findViewById(R.id.delete_dish_3_text);
        optionImage4 = findViewById(R.id.option_image_4);
        noOptionImage4 = findViewById(R.id.no_option_image_4);
        imageOption4NameEditText = findViewById(R.id.image_option_4_name_edit_text);
        uploadDishImage4Text = findViewById(R.id.upload_dish_image_4_text);
        deleteDish4Text = findViewById(R.id.delete_dish_4_text);
        proceedText = findViewById(R.id.proceed_text);
        imageText1CharCount = findViewById(R.id.image_option_1_char_count);
        imageText2CharCount = findViewById(R.id.image_option_2_char_count);
        imageText3CharCount = findViewById(R.id.image_option_3_char_count);
        imageText4CharCount = findViewById(R.id.image_option_4_char_count);
        optionsHeaderText = findViewById(R.id.options_header_text);
        textOption = findViewById(R.id.text_option);
        textImageOption = findViewById(R.id.text_image_option);
        addOptionHeaderText = findViewById(R.id.add_option_header_text);
        addOptionInfoText = findViewById(R.id.add_option_info_text);
    }

    /**
     * Same as onUploadDishImage2Click, but marks slot 4 as the target of the next crop.
     */
    private void onUploadDishImage4Click(View v) {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(permissionArray, 15)) {
            optionClickedPosition = 4;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Builds the photo-source sheet once, from onCreate. The upload labels only show it, and the
     * camera and gallery actions hide it.
     */
    private void initializeUploadPhotoBottomSheet() {
        // Initialize and assign variable
        mBottomSheetDialog = new BottomSheetDialog(CreateNewPollAddOptionsActivity.this);
        sheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        deletePhotoLayout = sheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = sheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = sheetView.findViewById(R.id.take_photo);

        // hide the delete option and set the labels
        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));

        // set the bottom sheet content
        mBottomSheetDialog.setContentView(sheetView);
        // Hidden right after setup, so it appears only when an upload label is tapped.
        mBottomSheetDialog.hide();
        // if the storage is mounted
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPollOptionTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_POLL_OPTION_NAME);
        } else {
            mPollOptionTemp = new File(getFilesDir(), TEMP_PHOTO_POLL_OPTION_NAME);
        }

        // take photo
        takePhotoTextView.setOnClickListener((v) -> onTakePhotoClick(v));

        // take photo  from gallery
        chooseAnotherPhotoTextView.setOnClickListener((v) -> onChooseAnotherPhotoClick(v));
    }

    /**
     * Only the checked transition acts. The uncheck event caused by showImageOptionsLayout is
     * ignored, so text mode is not reapplied.
     */
    private void onTextRadioChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showTextOptionsLayout();
            validateFields();
        }
    }

    /**
     * Mirror of onTextRadioChecked; the uncheck caused by showTextOptionsLayout does nothing here.
     */
    private void onImageRadioChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showImageOptionsLayout();
            validateFields();
        }
    }

    /**
     * Walks slots 1 to 4 in order and adds one option per filled slot, so gaps collapse: filling
     * only slots 1 and 3 gives a two-entry list in that order. In text mode, an option holds the
     * trimmed text and an empty image key. In image mode, the picture path becomes the image key
     * and the trimmed caption becomes the text, or an empty string when there is no caption.
     */
    private void onProceedClick(View v) {
        if (questionType.equals("text")) {
            if (option1EditText.getText() != null && !option1EditText.getText().toString().isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                postPollOptionData.setOptionText(option1EditText.getText().toString().trim());
                postPollOptionData.setImageKey("");
                optionList.add(postPollOptionData);
            }

            if (option2EditText.getText() != null && !option2EditText.getText().toString().isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                postPollOptionData.setOptionText(option2EditText.getText().toString().trim());
                postPollOptionData.setImageKey("");
                optionList.add(postPollOptionData);
            }

            if (option3EditText.getText() != null && !option3EditText.getText().toString().isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                postPollOptionData.setOptionText(option3EditText.getText().toString().trim());
                postPollOptionData.setImageKey("");
                optionList.add(postPollOptionData);
            }

            if (option4EditText.getText() != null && !option4EditText.getText().toString().isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                postPollOptionData.setOptionText(option4EditText.getText().toString().trim());
                postPollOptionData.setImageKey("");
                optionList.add(postPollOptionData);
            }

            // Options are set on the draft before validation, so postPollData carries them even
            // when the toast path is taken.
            postPollData.setOptions(optionList);
        } else {
            // An image slot counts only when it has a cropped file path; a caption on its own adds
            // nothing.
            if (option1ImagePath != null && !option1ImagePath.isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                if (imageOption1NameEditText.getText() != null && !imageOption1NameEditText.getText().toString().isEmpty()) {
                    postPollOptionData.setOptionText(imageOption1NameEditText.getText().toString().trim());
                } else {
                    postPollOptionData.setOptionText("");
                }

                postPollOptionData.setImageKey(option1ImagePath);
                optionList.add(postPollOptionData);
            }

            if (option2ImagePath != null && !option2ImagePath.isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                if (imageOption2NameEditText.getText() != null && !imageOption2NameEditText.getText().toString().trim().isEmpty()) {
                    postPollOptionData.setOptionText(imageOption2NameEditText.getText().toString().trim());
                } else {
                    postPollOptionData.setOptionText("");
                }

                postPollOptionData.setImageKey(option2ImagePath);
                optionList.add(postPollOptionData);
            }

            if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                if (imageOption3NameEditText.getText() != null && !imageOption3NameEditText.getText().toString().trim().isEmpty()) {
                    postPollOptionData.setOptionText(imageOption3NameEditText.getText().toString().trim());
                } else {
                    postPollOptionData.setOptionText("");
                }

                postPollOptionData.setImageKey(option3ImagePath);
                optionList.add(postPollOptionData);
            }

            if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                PostPollOptionData postPollOptionData = new PostPollOptionData();
                if (imageOption4NameEditText.getText() != null && !imageOption4NameEditText.getText().toString().trim().isEmpty()) {
                    postPollOptionData.setOptionText(imageOption4NameEditText.getText().toString().trim());
                } else {
                    postPollOptionData.setOptionText("");
                }

                postPollOptionData.setImageKey(option4ImagePath);
                optionList.add(postPollOptionData);
            }

            postPollData.setOptions(optionList);
        }

        // Navigation happens only when checkIfTextImageValid accepts the mix of captioned and
        // uncaptioned pictures. The four slot paths are passed along as well, including null for
        // slots without a picture.
        if (checkIfTextImageValid(optionList)) {
            navigator.gotoCreatePollPreview(postPollData, questionImageUri, option1ImagePath,
                    option2ImagePath, option3ImagePath, option4ImagePath);
        } else {
            Toast.makeText(this, getFTString("enter_remove_option_text", R.string.enter_remove_option_text), Toast.LENGTH_SHORT).show();
        }

        // Cleared on both outcomes, so a retry after the toast does not append entries on top of
        // the previous ones.
        optionList.clear();
    }

    /**
     * Call Gallery to choose the photo
     */
    private void openGallery() {
        // Opens a chooser for picking an image. The result comes back to onActivityResult under
        // REQUEST_CODE_GALLERY.
        String title = "Pick Image";
        Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooseImageIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(chooseImageIntent, title), REQUEST_CODE_GALLERY);
    }

    /**
     * Empties slot 1. The null path drops the slot from validateFields and onProceedClick, and the
     * caption is cleared. setNoPictureView then replaces the background colour with the
     * placeholder and restores the upload label. validateFields runs last, so Proceed reflects the
     * slot count after removal.
     */
    private void onDeleteDish1Click(View v) {
        option1ImageKey = "";
        option1ImagePath = null;
        imageOption1NameEditText.setText("");
        optionImage1.setImageResource(R.color.app_theme_background);
        noOptionImage1.setVisibility(View.VISIBLE);
        setNoPictureView(1);
        validateFields();
    }

    /**
     * Same steps as onDeleteDish1Click, applied to slot 2.
     */
    private void onDeleteDish2Click(View v) {
        option2ImageKey = "";
        option2ImagePath = null;
        imageOption2NameEditText.setText("");
        optionImage2.setImageResource(R.color.app_theme_background);
        noOptionImage2.setVisibility(View.VISIBLE);
        setNoPictureView(2);
        validateFields();
    }

    /**
     * Switches a slot's upload label to the replace wording and shows its delete label. Positions
     * outside 1 to 4 change nothing.
     */
    private void setExistingPictureView(int position) {
        if (position == 1) {
            uploadDishImage1Text.setText(getFTString("ft_edit_top_dish_upload_new_picture", R.string.ft_edit_top_dish_upload_new_picture));
            deleteDish1Text.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            uploadDishImage2Text.setText(getFTString("ft_edit_top_dish_upload_new_picture", R.string.ft_edit_top_dish_upload_new_picture));
            deleteDish2Text.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            uploadDishImage3Text.setText(getFTString("ft_edit_top_dish_upload_new_picture", R.string.ft_edit_top_dish_upload_new_picture));
            deleteDish3Text.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            uploadDishImage4Text.setText(getFTString("ft_edit_top_dish_upload_new_picture", R.string.ft_edit_top_dish_upload_new_picture));
            deleteDish4Text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills static labels and hints through getFTString, which takes a key plus a fallback string
     * resource. The delete labels get their text here, while setNoPictureView and
     * setExistingPictureView decide whether they are shown.
     */
    private void setLocalizationStaticLabels() {
        optionsHeaderText.setText(getFTString("select_type_of_options", R.string.select_type_of_options));
        textOption.setText(getFTString("text_option", R.string.text_option));
        textImageOption.setText(getFTString("text_image", R.string.text_image));
        addOptionHeaderText.setText(getFTString("add_options", R.string.add_options));
        addOptionInfoText.setText(getFTString("please_add_2_4_options", R.string.please_add_2_4_options));
        option1EditText.setHint(getFTString("option_1", R.string.option_1));
        option2EditText.setHint(getFTString("option_2", R.string.option_2));
        option3EditText.setHint(getFTString("option_3", R.string.option_3));
        option4EditText.setHint(getFTString("option_4", R.string.option_4));
        imageOption1NameEditText.setHint(getFTString("option_1", R.string.option_1));
        imageOption2NameEditText.setHint(getFTString("option_2", R.string.option_2));
        imageOption3NameEditText.setHint(getFTString("option_3", R.string.option_3));
        imageOption4NameEditText.setHint(getFTString("option_4", R.string.option_4));
        deleteDish1Text.setText(getFTString("ft_edit_top_dish_delete", R.string.ft_edit_top_dish_delete));
        deleteDish2Text.setText(getFTString("ft_edit_top_dish_delete", R.string.ft_edit_top_dish_delete));
        deleteDish3Text.setText(getFTString("ft_edit_top_dish_delete", R.string.ft_edit_top_dish_delete));
        deleteDish4Text.setText(getFTString("ft_edit_top_dish_delete", R.string.ft_edit_top_dish_delete));
    }

    /**
     * Inverse of setExistingPictureView: it sets the upload wording, hides the delete label and
     * shows the placeholder image. onCreate calls it for all four slots to set the starting state.
     */
    private void setNoPictureView(int position) {
        if (position == 1) {
            uploadDishImage1Text.setText(getFTString("ft_edit_top_dish_upload_picture", R.string.ft_edit_top_dish_upload_picture));
            deleteDish1Text.setVisibility(View.GONE);
            optionImage1.setImageResource(R.drawable.no_dish_image_placeholder);
        } else if (position == 2) {
            uploadDishImage2Text.setText(getFTString("ft_edit_top_dish_upload_picture", R.string.ft_edit_top_dish_upload_picture));
            deleteDish2Text.setVisibility(View.GONE);
            optionImage2.setImageResource(R.drawable.no_dish_image_placeholder);
        } else if (position == 3) {
            uploadDishImage3Text.setText(getFTString("ft_edit_top_dish_upload_picture", R.string.ft_edit_top_dish_upload_picture));
            deleteDish3Text.setVisibility(View.GONE);
            optionImage3.setImageResource(R.drawable.no_dish_image_placeholder);
        } else if (position == 4) {
            uploadDishImage4Text.setText(getFTString("ft_edit_top_dish_upload_picture", R.string.ft_edit_top_dish_upload_picture));
            deleteDish4Text.setVisibility(View.GONE);
            optionImage4.setImageResource(R.drawable.no_dish_image_placeholder);
        }
    }

    /**
     * setChecked fires the radio listeners registered in onCreate, which call this method once
     * more. That nested pass changes no check state, so no further callbacks follow. The nested
     * pass also sets questionType and runs validateFields before the outer call finishes.
     */
    private void showImageOptionsLayout() {
        textRadioBtn.setChecked(false);
        imageRadioBtn.setChecked(true);
        imageOptionsLayout.setVisibility(View.VISIBLE);
        textOptionsLayout.setVisibility(View.GONE);
        questionType = "image";
    }

    /**
     * Mirror of showImageOptionsLayout. onCreate calls it before the radio listeners exist, so the
     * starting mode is set without running validateFields.
     */
    private void showTextOptionsLayout() {
        imageRadioBtn.setChecked(false);
        textRadioBtn.setChecked(true);
        textOptionsLayout.setVisibility(View.VISIBLE);
        imageOptionsLayout.setVisibility(View.GONE);
        questionType = "text";
    }

    /**
     * Start cropping the image
     */
    private void startCroppingTheImage() {
        // name for the cropped image
        File image = createNewProfilePicture("POLL_OPTION_" + (new Date()).getTime());
        // Creates an empty destination file named with the current millisecond time; a failure
        // here is only logged and cropping still starts. UCrop then reads mPollOptionTemp as its
        // source, and the result returns to onActivityResult under UCrop.REQUEST_CROP.
        try {
            image.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }

        Uri imageUri = Uri.fromFile(image);
        mPollOptionCropImagedUri = imageUri;
        // Toolbar colour, status bar colour and toolbar title for the crop screen come from app
        // resources.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // The fixed 1:1 ratio makes every slot picture square.
        UCrop.of(Uri.fromFile(mPollOptionTemp), imageUri).
                withAspectRatio(1, 1).withOptions(options).start(this);
    }

    /**
     * Same steps as onDeleteDish1Click, applied to slot 3.
     */
    private void onDeleteDish3Click(View v) {
        option3ImageKey = "";
        option3ImagePath = null;
        imageOption3NameEditText.setText("");
        optionImage3.setImageResource(R.color.app_theme_background);
        noOptionImage3.setVisibility(View.VISIBLE);
        setNoPictureView(3);
        validateFields();
    }

    /**
     * Call to take a photo from camera
     */
    private void takePicture() {
        // The camera writes its picture into the file passed as EXTRA_OUTPUT, named QR_ plus a
        // yyyyMMdd_HHmmss stamp and .png. mPollOptionTemp is replaced by this file, so the crop
        // reads from it and any later gallery copy also writes into it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // file for the captured image
        File outputDir = new File(getExternalFilesDir(null).toString());
        // mkdirs creates any missing parent directories, unlike the single mkdir in
        // createNewProfilePicture.
        outputDir.mkdirs();
        mPollOptionTemp = new File(outputDir, "QR_" + timeStamp + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPollOptionTemp));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Same steps as onDeleteDish1Click, applied to slot 4.
     */
    private void onDeleteDish4Click(View v) {
        option4ImageKey = "";
        option4ImagePath = null;
        imageOption4NameEditText.setText("");
        optionImage4.setImageResource(R.color.app_theme_background);
        noOptionImage4.setVisibility(View.VISIBLE);
        setNoPictureView(4);
        validateFields();
    }

    /**
     * Enables Proceed when at least two slots of the current mode are filled: non-empty text in
     * text mode, or a non-empty image path in image mode. Captions never count. The count is
     * rebuilt from the fields on each call, so the method can be called after any change.
     */
    private void validateFields() {
        if (questionType.equals("text")) {
            // Read the option texts.
            String text1 = option1EditText.getText().toString();
            String text2 = option2EditText.getText().toString();
            String text3 = option3EditText.getText().toString();
            String text4 = option4EditText.getText().toString();

            // At least two options must be filled in.
            boolean isOption1Valid = BooleanUtils.toBoolean(text1.length());
            // BooleanUtils.toBoolean(int) is true for any non-zero length, and toInteger maps true
            // to 1, so the sum is the number of filled fields. Example: texts "a", "", "bc", ""
            // have lengths 1, 0, 2, 0, which gives 1+0+1+0 = 2, and Proceed is enabled.
            boolean isOption2Valid = BooleanUtils.toBoolean(text2.length());
            boolean isOption3Valid = BooleanUtils.toBoolean(text3.length());
            boolean isOption4Valid = BooleanUtils.toBoolean(text4.length());
            int validInputs = BooleanUtils.toInteger(isOption1Valid) + BooleanUtils.toInteger(isOption2Valid) +
                    BooleanUtils.toInteger(isOption3Valid) + BooleanUtils.toInteger(isOption4Valid);
            if (validInputs >= 2) {
                enableProceedText();
            } else {
                disableProceedText();
            }
        } else {
            // A null path means no picture, so the null check runs before length is read.
            boolean isOption1Valid = false;
            if (option1ImagePath != null) {
                isOption1Valid = BooleanUtils.toBoolean(option1ImagePath.length());
            }

            boolean isOption2Valid = false;
            if (option2ImagePath != null) {
                isOption2Valid = BooleanUtils.toBoolean(option2ImagePath.length());
            }

            boolean isOption3Valid = false;
            if (option3ImagePath != null) {
                isOption3Valid = BooleanUtils.toBoolean(option3ImagePath.length());
            }

            boolean isOption4Valid = false;
            if (option4ImagePath != null) {
                isOption4Valid = BooleanUtils.toBoolean(option4ImagePath.length());
            }

            int validInputs =  BooleanUtils.toInteger(isOption1Valid) + BooleanUtils.toInteger(isOption2Valid) +
                    BooleanUtils.toInteger(isOption3Valid) + BooleanUtils.toInteger(isOption4Valid);
            // Example: pictures only in slots 2 and 4 give 0+1+0+1 = 2, so Proceed is enabled;
            // deleting either one drops the count to 1 and disables it.
            if (validInputs >= 2) {
                enableProceedText();
            } else {
                disableProceedText();
            }
        }
    }

    /**
     * Records slot 1 before showing the sheet, so the crop result lands in this slot. Nothing
     * changes when checkPermission returns false.
     */
    private void onUploadDishImage1Click(View v) {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(permissionArray, 15)) {
            optionClickedPosition = 1;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Copy the file from one location to another
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. It does not close either stream; the
        // caller in onActivityResult closes both with try-with-resources.
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            // Writing only bytesRead bytes keeps a short final read from copying stale bytes left
            // in the buffer.
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, picker or crop, returns at
        // once and leaves every slot as it was.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // The picked content is copied into mPollOptionTemp because UCrop uses that
                    // file as its source. Both streams close before cropping starts. Any failure,
                    // including a null data intent, is logged and no crop starts.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mPollOptionTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                // The camera has already written into mPollOptionTemp through EXTRA_OUTPUT, so the
                // returned intent is not read.
                startCroppingTheImage();
                break;

            case UCrop.REQUEST_CROP:
                if (data != null) {
                    // The output is the file created in startCroppingTheImage. Decoding it
                    // confirms a readable image before any slot takes the path; a null bitmap
                    // leaves all slots unchanged.
                    Uri imagedUri = UCrop.getOutput(data);
                    if (imagedUri != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap cropImageBitmap = BitmapFactory.decodeFile(imagedUri.getPath(), options);
                        if (cropImageBitmap != null) {
                            // optionClickedPosition, set by the upload label that was tapped,
                            // picks the slot. A value of 0 matches no branch, so the crop is
                            // ignored.
                            if (optionClickedPosition == 1) {
                                optionImage1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                optionImage1.setImageBitmap(cropImageBitmap);
                                // Storing the path is what makes the slot count in validateFields
                                // and produce an option in onProceedClick.
                                option1ImagePath = imagedUri.getPath();
                                setExistingPictureView(1);
                                validateFields();
                            } else if (optionClickedPosition == 2) {
                                optionImage2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                optionImage2.setImageBitmap(cropImageBitmap);
                                option2ImagePath = imagedUri.getPath();
                                setExistingPictureView(2);
                                validateFields();
                            } else if (optionClickedPosition == 3) {
                                optionImage3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                optionImage3.setImageBitmap(cropImageBitmap);
                                option3ImagePath = imagedUri.getPath();
                                setExistingPictureView(3);
                                validateFields();
                            } else if (optionClickedPosition == 4) {
                                optionImage4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                optionImage4.setImageBitmap(cropImageBitmap);
                                option4ImagePath = imagedUri.getPath();
                                setExistingPictureView(4);
                                validateFields();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog exists only once onCreate has reached initializeUploadPhotoBottomSheet, hence
        // the null check. Dismissing it before super keeps its window from outliving the activity.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters. Views are found before labels and listeners; text mode is shown
        // before the radio listeners are attached, so no validation fires yet; Proceed starts
        // disabled because no slot is filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_poll_add_options);
        // Both extras come from the previous step. onProceedClick calls setOptions on
        // postPollData, so this extra must be present.
        postPollData = (PostPollData) getIntent().getSerializableExtra("postPollData");
        questionImageUri = getIntent().getStringExtra("questionImageUri");

        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle(getFTString("create_new_poll_2_3", R.string.create_new_poll_2_3));
        proceedText.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
        changeBackIcon(R.drawable.back_white);
        showTextOptionsLayout();
        disableProceedText();
        setNoPictureView(1);
        setNoPictureView(2);
        setNoPictureView(3);
        setNoPictureView(4);
        // Must run before the upload labels can be tapped, because their handlers call show on
        // mBottomSheetDialog.
        initializeUploadPhotoBottomSheet();

        textOptionSelectLayout.setOnClickListener((v) -> onTextOptionSelectClick(v));

        imageOptionSelectLayout.setOnClickListener((v) -> onImageOptionSelectClick(v));

        textRadioBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onTextRadioChecked(buttonView, isChecked));

        imageRadioBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onImageRadioChecked(buttonView, isChecked));

        // Each text field gets a watcher that shows its current length. These watchers do not
        // rerun validation; the shared textWatcher does that.
        option1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full text after the change, so its length is the field's character
                // count.
                option1CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        option2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                option2CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        option3EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                option3CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        option4EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                option4CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Caption counters only. Caption edits do not rerun validateFields, which ignores captions
        // in image mode.
        imageOption1NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageText1CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageOption2NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageText2CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageOption3NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageText3CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageOption4NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageText4CharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One watcher instance is shared by the four text fields, since validateFields reads all
        // of them on every call anyway.
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Added after the length watchers, so every edit to a text field both updates its counter
        // and rechecks Proceed.
        option1EditText.addTextChangedListener(textWatcher);
        option2EditText.addTextChangedListener(textWatcher);
        option3EditText.addTextChangedListener(textWatcher);
        option4EditText.addTextChangedListener(textWatcher);

        addEditTextTouchListeners();

        // Proceed clicks take effect only while the label is enabled, which validateFields
        // controls.
        proceedText.setOnClickListener((v) -> onProceedClick(v));

        // Delete labels are visible only for slots that hold a picture, as set by
        // setExistingPictureView.
        deleteDish1Text.setOnClickListener(v -> onDeleteDish1Click(v));

        deleteDish2Text.setOnClickListener(v -> onDeleteDish2Click(v));

        deleteDish3Text.setOnClickListener(v -> onDeleteDish3Click(v));

        deleteDish4Text.setOnClickListener(v -> onDeleteDish4Click(v));

        // Each upload label starts the picture chain for its slot through the bottom sheet.
        uploadDishImage1Text.setOnClickListener(v -> onUploadDishImage1Click(v));

        uploadDishImage2Text.setOnClickListener(v -> onUploadDishImage2Click(v));

        uploadDishImage3Text.setOnClickListener(v -> onUploadDishImage3Click(v));

        uploadDishImage4Text.setOnClickListener(v -> onUploadDishImage4Click(v));
    }
}
