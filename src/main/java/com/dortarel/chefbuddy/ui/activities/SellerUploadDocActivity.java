/*
 * Lets a seller attach an address proof and an ID proof, each picked from the gallery or taken
 * with the camera, cropped, then uploaded. An upload button opens a ProofUploadDialog that is
 * handed this activity as its ProceedUpload callback. The upload-clicked callbacks set isAddress
 * and show a bottom sheet whose rows start the gallery or camera. Both sources land in the one
 * staging file mFileTemp, which UCrop crops into a new file; its path is stored in addressProofUrl
 * or idProofUrl according to isAddress. Proceed uploads the address proof first, and its success
 * handler chains the ID upload, with the server status "1" kept in preferences for each proof.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.dialogs.ProofUploadDialog;
import com.dortarel.chefbuddy.newmappers.DeleteSellerProofMapper;
import com.dortarel.chefbuddy.newmappers.UploadAddresProofMapper;
import com.dortarel.chefbuddy.retrofit.responses.UploadAddressProofResponse;
import com.dortarel.chefbuddy.ui.interfaces.ProceedUpload;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Each proof has two separate markers of being present: a local cropped path held in a field for
 * this activity instance, and a server status string in preferences where "1" means uploaded. Most
 * visibility and proceed-button decisions combine the two.
 */
public class SellerUploadDocActivity extends BaseActivity implements View.OnClickListener, ProceedUpload {

    /**
     * Destination of the crop in progress; set in startCroppingTheImage and read when the UCrop
     * result returns.
     */
    private Uri mProfileCropImagedUri;
    /**
     * One staging file shared by gallery copies and camera captures, so each new pick overwrites
     * the last and only one image can be in flight at a time.
     */
    private File mFileTemp;
    private TextView chooseFromGallery;
    private TextView takeAPhoto;
    /**
     * Reused for both proof types; its two rows get new click listeners each time a proof is
     * chosen, so the most recent binding wins.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    /**
     * Gallery and camera results are told apart by these codes in onActivityResult; crop results
     * arrive under UCrop.REQUEST_CROP.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Set as a side effect of createNewProfilePicture; once a crop has started it is non-null, and
     * the crop branch of onActivityResult requires that before recording a path.
     */
    private File croppedFile;
    private TextView uploadAddressProofText;
    private TextView uploadIdProofText;
    private ImageView addressCheckImage;
    private ImageView idcheckImage;
    private ImageView deleteAddressProof;
    private ImageView deleteIdProof;
    private TextView proceedTextView;
    private ImageView AddressImageUploadFailed;
    private TextView addressImageUploadRetry;
    private ImageView idImageUploadFailed;
    private TextView idImageUploadFailedText;
    private TextView addressImageUploadFailedText;
    private TextView idImageUploadRetry;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery.jpg";
    /**
     * Chooses which proof a finished crop is filed under; written by the two upload-clicked
     * callbacks and the retry handlers, read only in the crop branch of onActivityResult.
     */
    private boolean isAddress = false;
    private ProofUploadDialog proofUploadDialog;
    /**
     * Server paths taken from upload responses; the stored copies used for viewing are the ones in
     * preferences.
     */
    public String addressImage;
    public String Idimage;
    private TextView viewAddressProofImage;
    private TextView viewIdProofImage;
    /**
     * Local path of the cropped proof picked in this activity instance; null until a crop finishes
     * and null again after a delete succeeds.
     */
    private String addressProofUrl;
    private String idProofUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and toolbar come first because initViews looks up views in the layout and
        // setListeners attaches to the views initViews found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_upload_doc);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Verification");
        initViews();
        setListeners();
        // Built before any upload click, since both upload-clicked callbacks and the permission
        // handler show this sheet without creating it.
        setBottomSheetDialog();
        // App-specific external storage is used when mounted, otherwise the internal files
        // directory; takePicture repeats the same mounted check when choosing the camera output
        // URI.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(this.getExternalFilesDir(null).toString(),
                    TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    @Override
    public void onResume() {
        // Reapplied every time the activity comes to the front, for example after the crop screen
        // or FullImageActivity, so a proof counts as present when its status is "1" or a local
        // path is held.
        super.onResume();
        if(preferences.getIdProofStatus().equals("1") || idProofUrl!=null){
            idcheckImage.setVisibility(View.VISIBLE);
            uploadIdProofText.setVisibility(View.GONE);
            deleteIdProof.setVisibility(View.VISIBLE);
            viewIdProofImage.setVisibility(View.VISIBLE);
        }

        if(preferences.getAddressProofStatus().equals("1") || addressProofUrl!=null){
            viewAddressProofImage.setVisibility(View.VISIBLE);
            addressCheckImage.setVisibility(View.VISIBLE);
            uploadAddressProofText.setVisibility(View.GONE);
            deleteAddressProof.setVisibility(View.VISIBLE);
        }

        // Red needs both proofs covered with at least one held as a local path. Example: local
        // address path and ID status "1" gives red; both statuses "1" but no local paths makes all
        // three tests false, so the light style is used.
        if((idProofUrl!=null && addressProofUrl!=null) || (addressProofUrl!=null && preferences.getIdProofStatus().equals("1")) || (idProofUrl!=null && preferences.getAddressProofStatus().equalsIgnoreCase("1"))){
            proceedTextView.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
        }else{
            proceedTextView.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
        }
    }


    private void initViews() {
        uploadAddressProofText = (TextView) findViewById(R.id.address_upload_button);
        uploadIdProofText = (TextView) findViewById(R.id.id_upload_button);
        addressCheckImage = (ImageView) findViewById(R.id.address_checked_image);
        idcheckImage = (ImageView) findViewById(R.id.checked_image);
        deleteAddressProof = (ImageView) findViewById(R.id.delete_address_proof);
        deleteIdProof = (ImageView) findViewById(R.id.delete_id_proof);
        proceedTextView = (TextView)findViewById(R.id.proceed_button);
        idImageUploadFailedText = (TextView)findViewById(R.id.image_upload_failed_text);
        idImageUploadRetry = (TextView)findViewById(R.id.id_retry_text);
        idImageUploadFailed = (ImageView)findViewById(R.id.id_upload_fail_image);
        addressImageUploadFailedText = (TextView)findViewById(R.id.address_image_upload_failed_text);
        addressImageUploadRetry = (TextView)findViewById(R.id.address_retry_text);
        AddressImageUploadFailed = (ImageView)findViewById(R.id.address_upload_fail_image);
        viewAddressProofImage = (TextView) findViewById(R.id.view_address_proof_image);
        viewIdProofImage = (TextView) findViewById(R.id.view_id_proof_image);
        // Runs last so every view it changes has already been looked up.
        cheeckIfAlreadyUploaded();
    }

    /**
     * Applies the uploaded state from the stored statuses alone, before any local path can exist.
     */
    private void cheeckIfAlreadyUploaded() {
        if (preferences.getIdProofStatus().equals("1")) {
            idcheckImage.setVisibility(View.VISIBLE);
            uploadIdProofText.setVisibility(View.GONE);
            deleteIdProof.setVisibility(View.VISIBLE);
            viewIdProofImage.setVisibility(View.VISIBLE);
        }
        if(preferences.getAddressProofStatus().equals("1")){
            viewAddressProofImage.setVisibility(View.VISIBLE);
            addressCheckImage.setVisibility(View.VISIBLE);
            uploadAddressProofText.setVisibility(View.GONE);
            deleteAddressProof.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The next finished crop is filed as the address proof; the rows are rebound here because
     * idProofUrl and the permission handler also rebind them.
     */
    @Override
    public void addressProofUploadClicked() {
        CustomLog.e("Dev >>>","addressProofUploadClicked");
        isAddress = true;
        mBottomSheetDialog.show();
        chooseFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                // The gallery opens immediately only when checkPermission returns true; otherwise
                // it opens from the REQUEST_CODE_STORAGE_PHOTOS branch of
                // onRequestPermissionsResult if that grant succeeds.
                if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            }
        });
        takeAPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                // Below API 23 permissions are granted at install time, so the camera starts
                // without a runtime check; the gallery row checks on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard and finishes this activity instead of returning to the
        // previous screen.
        navigator.gotoDashboard(false);
        finish();
    }

    @Override
    public void idProofUploadClicked() {
        // Same flow as the address callback, but the next crop is filed as the ID proof.
        isAddress = false;
        mBottomSheetDialog.show();
        chooseFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            }
        });
        takeAPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();
                }
            }
        });
    }

    /**
     * The camera writes its image to the output URI. The REQUEST_CODE_TAKE_PICTURE branch reads
     * nothing from the returned intent and crops mFileTemp directly.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
    }

    private void openGallery() {
        // The chosen image comes back as a content URI in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled gallery, camera or crop screens return here, leaving both stored paths and the
        // UI unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    // The picked content is copied into mFileTemp because UCrop always takes
                    // mFileTemp as its source. Try-with-resources closes both streams before
                    // cropping starts. Any failure, such as null data or an unreadable URI, is
                    // logged and the crop is skipped.
                    try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                startCroppingTheImage();
                break;
            // UCrop has written its output to mProfileCropImagedUri, so that file's path is what
            // gets stored and later uploaded.
            case UCrop.REQUEST_CROP:
                mBottomSheetDialog.hide();
                if (mProfileCropImagedUri == null) {
                    return;
                }
                String imagePath = mProfileCropImagedUri.getPath();
                if (imagePath == null) {
                    return;
                }
                isImageAdded = true;

                // croppedFile and mProfileCropImagedUri are set together in startCroppingTheImage,
                // so this holds whenever a crop has started.
                if (croppedFile != null) {
                    if (isAddress) {
                        viewAddressProofImage.setVisibility(View.VISIBLE);
                        deleteAddressProof.setVisibility(View.VISIBLE);
                        addressProofUrl= imagePath;
                    } else {
                        viewIdProofImage.setVisibility(View.VISIBLE);
                        deleteIdProof.setVisibility(View.VISIBLE);
                        idProofUrl= imagePath;
                    }
                }

                // Same proceed rule as onResume, but this branch only ever switches the button to
                // red, never back.
                if ((addressProofUrl!=null && idProofUrl!=null) || (addressProofUrl!=null && preferences.getIdProofStatus().equals("1")) || (idProofUrl!=null && preferences.getAddressProofStatus().equalsIgnoreCase("1"))){
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        proceedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_btn_plain));

                    } else {
                        proceedTextView.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The sheet is hidden for every permission result, including the branch below that shows
        // it again.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }

        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                // Only the first grant result is checked. For the camera request the first entry
                // is CAMERA, so the storage grant is not examined there.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {                    //Permission granted
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {                    //Permission granted
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant accessing camera permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                break;
            // Shows the sheet again and rebinds its rows with the same handlers as the upload
            // callbacks, then also opens the gallery on grant. isAddress is left as it was, so the
            // crop is filed under whichever proof was chosen last.
            case PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.show();
                }
                chooseFromGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.hide();
                        }
                        if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    }
                });
                takeAPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.hide();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            if(checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    }
                });
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {                    //Permission granted
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private boolean isImageAdded = false;

    /**
     * Output is JPEG at quality 50 with themed toolbar and status bar colors.
     */
    private void startCroppingTheImage() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        // The name gets a millisecond time here, and createNewProfilePicture appends a second one
        // plus "temp_crop.jpg", giving a name of the form PROOF_<ms><ms>temp_crop.jpg.
        File file= (createNewProfilePicture("PROOF_" + new Date().getTime()));
        try {
            // A failed create is only logged; UCrop is still started with the same destination.
            file.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        mProfileCropImagedUri = Uri.fromFile(file);
        // The source is always mFileTemp, whether the image came from the gallery copy or the
        // camera.
        UCrop.of(Uri.fromFile(mFileTemp), mProfileCropImagedUri)
                .withOptions(options)
                .start(this);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
     * owns both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void setBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        // Inflated with a null parent because the dialog supplies the container when
        // setContentView is called.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_upload_docs, null);
        chooseFromGallery = (TextView) sheetView.findViewById(R.id.choose_from_gallery);
        takeAPhoto = (TextView) sheetView.findViewById(R.id.take_a_photo);
        mBottomSheetDialog.setContentView(sheetView);
        // Schedules a redraw of the sheet on the next animation frame.
        ViewCompat.postOnAnimation(sheetView, new Runnable() {
            @Override
            public void run() {
                ViewCompat.postInvalidateOnAnimation(sheetView);
            }
        });
    }

    private void setListeners() {
        // Every view routes to the single onClick switch by id; the retry views are wired now even
        // though they stay hidden until an upload fails.
        uploadIdProofText.setOnClickListener(this);
        uploadAddressProofText.setOnClickListener(this);
        proceedTextView.setOnClickListener(this);
        deleteIdProof.setOnClickListener(this);
        deleteAddressProof.setOnClickListener(this);
        viewIdProofImage.setOnClickListener(this);
        viewAddressProofImage.setOnClickListener(this);
        viewAddressProofImage.setClickable(true);
        viewIdProofImage.setClickable(true);
        addressImageUploadRetry.setOnClickListener(this);
        idImageUploadRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_upload_button:
                // The dialog gets this activity as both its context and its ProceedUpload
                // callback; the boolean is true for the address proof and false for the ID proof.
                proofUploadDialog = new ProofUploadDialog(this, false, this);
                proofUploadDialog.show();
                break;
            case R.id.address_upload_button:
                proofUploadDialog = new ProofUploadDialog(this, true, this);
                proofUploadDialog.show();
                break;
            case R.id.proceed_button:
                // With the proceed rule unmet, the click does nothing. Only one upload starts,
                // preferring the address path. Example: both local paths held leads to the address
                // upload, and its success handler then uploads the ID path.
                if((addressProofUrl!=null && idProofUrl!=null) || (addressProofUrl!=null && preferences.getIdProofStatus().equals("1")) ||(idProofUrl!=null && preferences.getAddressProofStatus().equalsIgnoreCase("1"))) {
                    if (addressProofUrl != null && addressProofUrl.length() > 0) {
                        FoodyBuddyApplication.showProgressDialog("Uploading");
                        UploadAddresProofMapper uploadAddresProofMapper = new UploadAddresProofMapper();
                        uploadAddresProofMapper.uploadImage(mContext,preferences.getAccessToken(),addressProofUrl,true,imageListener );
                    } else if (idProofUrl != null && idProofUrl.length() > 0) {
                        FoodyBuddyApplication.showProgressDialog("Uploading");
                        UploadAddresProofMapper uploadAddresProofMapper = new UploadAddresProofMapper();
                        uploadAddresProofMapper.uploadImage(mContext,preferences.getAccessToken(),idProofUrl,false,imageListener );
                    }

                }
                break;
            case R.id.view_address_proof_image:
                // With no local path, the server path from preferences is shown. It is kept out
                // of addressProofUrl, so it does not count as a held path in the proceed checks.
                String addressImageToShow = addressProofUrl;
                if(addressProofUrl ==null){
                    addressImageToShow = preferences.getUploadedAddressProofImage();
                }
                Intent FullImageIntent = new Intent(SellerUploadDocActivity.this, FullImageActivity.class);
                FullImageIntent.putExtra("image", addressImageToShow);
                startActivity(FullImageIntent);
                break;
            case R.id.view_id_proof_image:
                // With no local path, the server path from preferences is shown. It is kept out
                // of idProofUrl, so it does not count as a held path in the proceed checks.
                String idImageToShow = idProofUrl;
                if(idProofUrl ==null){
                    idImageToShow = preferences.getUploadedIdProofImage();
                }
                Intent FullImageIntent2 = new Intent(SellerUploadDocActivity.this, FullImageActivity.class);
                FullImageIntent2.putExtra("image", idImageToShow);
                startActivity(FullImageIntent2);
                break;
            case R.id.delete_address_proof:
                // The two numbers are flags for address and ID, so 1,0 selects the address proof.
                showUploadedProofDialog("address proof",1,0);
                break;
            case R.id.delete_id_proof:
                showUploadedProofDialog("id proof",0,1);
                break;
            case R.id.address_retry_text:
                // Set so that, if no local path exists, a fresh pick from the reopened dialog is
                // filed under the address proof. A held path is uploaded again directly, without
                // the progress dialog.
                isAddress = true;
                if (addressProofUrl != null && addressProofUrl.length() > 0) {
                    UploadAddresProofMapper uploadAddresProofMapper = new UploadAddresProofMapper();
                    uploadAddresProofMapper.uploadImage(mContext,preferences.getAccessToken(),addressProofUrl,true,imageListener );
                }else{
                    proofUploadDialog = new ProofUploadDialog(this, true, this);
                    proofUploadDialog.show();
                }
                break;
            case R.id.id_retry_text:
                // Mirror of the address retry, filing any new pick under the ID proof.
                isAddress = false;
                if (idProofUrl != null && idProofUrl.length() > 0) {
                    UploadAddresProofMapper uploadAddresProofMapper = new UploadAddresProofMapper();
                    uploadAddresProofMapper.uploadImage(mContext,preferences.getAccessToken(),idProofUrl,false,imageListener );
                }else{
                    proofUploadDialog = new ProofUploadDialog(this, false, this);
                    proofUploadDialog.show();
                }
                break;
        }
    }



    /**
     * addressProof and idProof are 1 for the proof to delete and 0 for the other; the mapper is
     * called with the ID flag first.
     */
    public void showUploadedProofDialog(String title,int addressProof, int idProof) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.do_you_want_delete_proof,title));
        builder.setCancelable(true);
        // The positive button is labelled Cancel and only closes; the negative button labelled
        // Delete is the one that calls the server.
        builder.setPositiveButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("Delete", (dialog, which) -> {
            DeleteSellerProofMapper deleteSellerProofMapper = new DeleteSellerProofMapper(mContext);
            deleteSellerProofMapper.deletProof(preferences.getAccessToken(),idProof,addressProof,deleteProofListener);
            dialog.dismiss();
        }).create();
        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the dialog's buttons only after show, so the Delete color is set here.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
    }

    /**
     * On success the affected proof is fully reset: stored image path emptied, status set to "0",
     * local path cleared and the upload button restored. Proceed goes back to the light style
     * because one proof is now missing.
     */
    private DeleteSellerProofMapper.DeleteProofListener deleteProofListener = new DeleteSellerProofMapper.DeleteProofListener() {
        @Override
        public void onSuccess(boolean isIdProof) {
            if(isIdProof){
                preferences.setUploadedIdProofImage("");
                preferences.setIdProofStatus("0");
                idProofUrl = null;
                idcheckImage.setVisibility(View.GONE);
                uploadIdProofText.setText(getResources().getString(R.string.upload));
                uploadIdProofText.setVisibility(View.VISIBLE);
                deleteIdProof.setVisibility(View.GONE);
                viewIdProofImage.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    proceedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.primary_light_btn));
                } else {
                    proceedTextView.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                }
            }else {
                preferences.setUploadedAddressProofImage("");
                preferences.setAddressProofStatus("0");
                deleteAddressProof.setVisibility(View.GONE);
                addressCheckImage.setVisibility(View.GONE);
                addressProofUrl = null;
                uploadAddressProofText.setVisibility(View.VISIBLE);
                uploadAddressProofText.setText(getResources().getString(R.string.upload));
                viewAddressProofImage.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    proceedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.primary_light_btn));
                } else {
                    proceedTextView.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                }
            }
            }

        @Override
        public void onError(String message) {

        }
    };

    /**
     * Receives the server's answer for each proof upload; the boolean and the response data say
     * which proof it was.
     */
    private UploadAddresProofMapper.OnPostImageListener imageListener = new UploadAddresProofMapper.OnPostImageListener() {
        @Override
        public void onFailure(boolean isAddressProof) {
            // The failed proof's row switches to an error message with a retry link, and its
            // check, delete and view controls are hidden.
            if(isAddressProof){
                AddressImageUploadFailed.setVisibility(View.VISIBLE);
                uploadAddressProofText.setVisibility(View.GONE);
                addressCheckImage.setVisibility(View.GONE);
                addressImageUploadFailedText.setVisibility(View.VISIBLE);
                addressImageUploadFailedText.setText("Image upload failed");
                addressImageUploadRetry.setVisibility(View.VISIBLE);
                deleteAddressProof.setVisibility(View.GONE);
                viewAddressProofImage.setVisibility(View.GONE);
            }else{
                idImageUploadFailed.setVisibility(View.VISIBLE);
                uploadIdProofText.setVisibility(View.GONE);
                idImageUploadFailedText.setVisibility(View.VISIBLE);
                idImageUploadFailedText.setText("Image upload failed");
                idImageUploadRetry.setVisibility(View.VISIBLE);
                idcheckImage.setVisibility(View.GONE);
                deleteIdProof.setVisibility(View.GONE);
                viewIdProofImage.setVisibility(View.GONE);
            }

        }
        @Override
        public void onSuccess(UploadAddressProofResponse response,String proofImagePath,String profileImagePath) {

            // The ID result is checked before the address result, so a response marking both
            // proofs is handled as an ID success only.
            if(response!=null && response.getData()!=null){
                if(response.getData().getIdProof()==1){
                    FoodyBuddyApplication.hideProgressDialog();
                    preferences.setIdProofStatus("1");
                    preferences.setUploadedIdProofImage(response.getData().getIdProofPath());
                    Idimage = response.getData().getIdProofPath();
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idImageUploadFailed.setVisibility(View.GONE);
                            idImageUploadFailedText.setVisibility(View.GONE);
                            idImageUploadRetry.setVisibility(View.GONE);
                            uploadIdProofText.setVisibility(View.GONE);
                            idcheckImage.setVisibility(View.VISIBLE);
                            deleteIdProof.setVisibility(View.VISIBLE);
                            viewIdProofImage.setVisibility(View.VISIBLE);
                        }
                    });
                    FoodyBuddyApplication.showToast(SellerUploadDocActivity.this, getString(R.string.id_proof_uploaded));

                    // When both statuses are now "1" an analytics event is logged and the flow
                    // moves to the registration screen, finishing this one; otherwise the user is
                    // told both proofs are needed.
                    if(preferences.getAddressProofStatus()!=null && (preferences.getAddressProofStatus().equalsIgnoreCase("1") && preferences.getIdProofStatus()!=null && preferences.getIdProofStatus().equalsIgnoreCase("1"))) {
                        Analytics.logEvent("Seller_uploads_proofs");
                        navigator.gotoProceedBuddyRegistraionActivity();
                        finish();
                    } else {
                        Toast.makeText(SellerUploadDocActivity.this, "Please upload both Address and ID Proof to process your request", Toast.LENGTH_SHORT).show();
                    }
                }else if(response.getData().getAddressProof()==1){
                    preferences.setAddressProofStatus("1");
                    preferences.setUploadedAddressProofImage(response.getData().getAddressProofPath());
                    addressImage = response.getData().getAddressProofPath();
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddressImageUploadFailed.setVisibility(View.GONE);
                            addressImageUploadFailedText.setVisibility(View.GONE);
                            addressImageUploadRetry.setVisibility(View.GONE);
                            uploadAddressProofText.setVisibility(View.GONE);
                            addressCheckImage.setVisibility(View.VISIBLE);
                            deleteAddressProof.setVisibility(View.VISIBLE);
                            viewAddressProofImage.setVisibility(View.VISIBLE);
                        }
                    });

                    FoodyBuddyApplication.showToast(SellerUploadDocActivity.this, getString(R.string.address_proof_uploaded));

                    // After the address proof is accepted, a held ID path is uploaded next; this
                    // is how a single proceed click sends both proofs in sequence.
                    if(idProofUrl!=null && idProofUrl.length()> 0 ){
                        UploadAddresProofMapper uploadAddresProofMapper = new UploadAddresProofMapper();
                        uploadAddresProofMapper.uploadImage(mContext,preferences.getAccessToken(),idProofUrl,false,imageListener );
                    }else{
                        // Same completion check as the ID branch, but without the analytics event.
                        if(preferences.getAddressProofStatus()!=null && (preferences.getAddressProofStatus().equalsIgnoreCase("1") && preferences.getIdProofStatus()!=null && preferences.getIdProofStatus().equalsIgnoreCase("1"))) {
                            navigator.gotoProceedBuddyRegistraionActivity();
                            finish();
                        } else {
                            Toast.makeText(SellerUploadDocActivity.this, "Please upload both Address and ID Proof to process your request", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            // Runs after either branch, and even when the response or its data is null: red only
            // when both stored statuses are "1", light otherwise.
            if(preferences.getIdProofStatus()!=null && preferences.getIdProofStatus().equalsIgnoreCase("1") && preferences.getAddressProofStatus()!=null && preferences.getAddressProofStatus().equalsIgnoreCase("1")){
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    proceedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_btn_plain));
                } else {
                    proceedTextView.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
                }
            }else{
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    proceedTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.primary_light_btn));
                } else {
                    proceedTextView.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                }
            }
        }
    };

    /**
     * A null or empty prefix becomes "IMG_". A millisecond timestamp and "temp_crop.jpg" are
     * appended, and the file sits next to mFileTemp. The result is also stored in croppedFile.
     */
    private File createNewProfilePicture(String fileData) {
        String mFileName = "";
        if (fileData == null || "".equalsIgnoreCase(fileData)) {
            mFileName = "IMG_";
        } else {
            mFileName = fileData;
        }
        String timeStamp = Calendar.getInstance().getTime().getTime()+"";
        mFileName += timeStamp;
        File mFileImagePath = mFileTemp.getParentFile();
        // mkdir creates only the last directory level, which is enough because the staging
        // directory's own parent already exists.
        if (!mFileImagePath.exists()) {
            mFileImagePath.mkdir();
        }
        croppedFile = new File(mFileImagePath, mFileName + "temp_crop.jpg");
        return croppedFile;
    }



}
