/*
 * Lets the user upload an address proof and an ID proof as images. Tapping a row records which
 * proof is wanted in isAddress, checks storage permission and opens a dialog offering gallery or
 * camera. Either source writes the picture into mFileTemp, which is handed to the system crop
 * activity with its output pointed at the file from createNewProfilePicture. The crop result is
 * uploaded through UploadAddresProofMapper with the saved access token, and imageListener then
 * marks the matching row done with an animated tick. Rows already marked done in preferences are
 * shown as done on create, and both Back and OK return to the dashboard.
 */
package com.dortarel.chefbuddy.ui.activities;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.UploadAddresProofMapper;
import com.dortarel.chefbuddy.retrofit.responses.UploadAddressProofResponse;
import com.dortarel.chefbuddy.ui.BaseActivity;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.PermissionCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadDocumentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name of mFileTemp, the staging file that receives both the gallery copy and the camera
     * output before cropping.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery.jpg";
    private TextView actionBarNextTextView;
    private TextView actionBarTitleTextView;
    private View actionBarView;
    private LinearLayout addressGreenLayout;
    private LinearLayout addressWhiteLayout;
    private ImageView addresstickImage;
    /**
     * Created lazily by getCameraModule and used only by captureAndGetImage.
     */
    public ImmediateCameraModule cameraModule;
    /**
     * Set by createNewProfilePicture; onActivityResult uploads a crop only when this is non-null.
     */
    private File croppedFile;
    private String dateShare;
    private LinearLayout idGreenLayout;
    private LinearLayout idWhiteLayout;
    private ImageView idtickImage;
    /**
     * Placed by initViews in the app's external files directory when storage is mounted, otherwise
     * in internal files.
     */
    private File mFileTemp;
    private ImageView mImageCheck;
    /**
     * File Uri given to the crop activity as its output; its path is what gets uploaded.
     */
    private Uri mProfileCropImagedUri;
    private Button okButton;
    public LinearLayout uploadAddressProof;
    public LinearLayout uploadIdProof;
    /**
     * The three request codes tell onActivityResult which step of gallery, camera, crop has just
     * finished.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public final int REQUEST_CODE_CROP_IMAGE = 3;
    private boolean isImageAdded = false;
    /**
     * Set by onClick before the picker flow and passed to uploadImage, so it must hold the right
     * row's value until the crop result arrives.
     */
    private boolean isAddress = false;

    static {
        // Runs once when the class loads, so vector resources such as the animated check can be
        // used before any layout of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public UploadDocumentsActivity() {
    }

    /**
     * Needs initViews to have run first, because it uses the row layouts and tick images found
     * there; onCreate keeps that order. Unlike the address branch, the ID branch also hides the
     * upload row itself.
     */
    private void checkUploadedProofs() {
        // The address row switches to done when its status is "1". Both preference values
        // must be non-null because equals() is called on them.
        if (this.preferences.getAddressProofStatus().equals("1")) {
            this.addressWhiteLayout.setVisibility(View.VISIBLE);
            this.addressGreenLayout.setVisibility(View.GONE);
            ((Animatable) this.addresstickImage.getDrawable()).start();
            this.uploadAddressProof.setClickable(false);
        }
        if (this.preferences.getIdProofStatus().equals("1")) {
            this.uploadIdProof.setVisibility(View.GONE);
            this.idGreenLayout.setVisibility(View.GONE);
            this.idWhiteLayout.setVisibility(View.VISIBLE);
            ((Animatable) this.idtickImage.getDrawable()).start();
            this.uploadIdProof.setClickable(false);
        }
    }

    /**
     * A null or empty prefix falls back to "IMG_". For example, "PROFILE_" gives
     * PROFILE_temp_crop.jpg in the external files directory. A given prefix always maps to the
     * same file name, so successive crops target one file.
     */
    private File createNewProfilePicture(String prefix) {
        if (prefix == null || "".equalsIgnoreCase(prefix)) {
            prefix = "IMG_";
        }
        File storageDir = new File(getExternalFilesDir(null).toString());
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        this.croppedFile = new File(storageDir, prefix + "temp_crop.jpg");
        if (this.croppedFile.exists()) {
        }
        return this.croppedFile;
    }

    /**
     * Builds the module on first use and reuses it afterwards.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            this.cameraModule = new ImmediateCameraModule();
        }
        return this.cameraModule;
    }

    /**
     * setAnimatedCheck runs here, so the tick drawables exist before checkUploadedProofs starts
     * them.
     */
    private void initViews() {
        setActionBar();
        setAnimatedCheck();
        this.uploadAddressProof = (LinearLayout) findViewById(R.id.upload_address);
        this.uploadIdProof = (LinearLayout) findViewById(R.id.upload_id);
        this.okButton = (Button) findViewById(R.id.ok_button);
        this.addressGreenLayout = (LinearLayout) findViewById(R.id.address_green_layout);
        this.addressWhiteLayout = (LinearLayout) findViewById(R.id.address_white_layout);
        this.idGreenLayout = (LinearLayout) findViewById(R.id.id_proof_green_layout);
        this.idWhiteLayout = (LinearLayout) findViewById(R.id.id_white_layouut);
        // "mounted" is the value of Environment.MEDIA_MOUNTED; takePicture applies the same test
        // when choosing its output target.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME);
        } else {
            this.mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        this.uploadIdProof.setOnClickListener(this);
        this.uploadAddressProof.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
    }

    /**
     * Asks any app that handles ACTION_PICK for an image; the chosen Uri comes back under
     * REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent intentGallery = new Intent("android.intent.action.PICK");
        intentGallery.setType("image/*");
        startActivityForResult(intentGallery, REQUEST_CODE_GALLERY);
    }

    /**
     * Creates one animated check and sets that same instance on the general check and on both row
     * ticks. Only the general check is started here; the row ticks start when a proof is marked
     * done.
     */
    private void setAnimatedCheck() {
        this.mImageCheck = (ImageView) findViewById(R.id.imageView);
        this.idtickImage = (ImageView) findViewById(R.id.uploaded_id_tick_image);
        AnimatedVectorDrawableCompat mAnimatableDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.animated_check);
        this.addresstickImage = (ImageView) findViewById(R.id.uploaded_address_tick_image);
        this.mImageCheck.setImageDrawable(mAnimatableDrawable);
        this.idtickImage.setImageDrawable(mAnimatableDrawable);
        this.addresstickImage.setImageDrawable(mAnimatableDrawable);
        ((Animatable) this.mImageCheck.getDrawable()).start();
    }

    /**
     * Called after both the gallery copy and the camera capture, so mFileTemp must already hold
     * the image. The output extra points the crop activity at the prepared file. If createNewFile
     * fails, the error is logged and cropping still starts. The result returns under
     * REQUEST_CODE_CROP_IMAGE.
     */
    private void startCroppingTheImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(this.mFileTemp), "image/*");
        intent.putExtra("scale", true);
        File croppedFileName = createNewProfilePicture("PROFILE_");
        try {
            croppedFileName.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        this.mProfileCropImagedUri = Uri.fromFile(croppedFileName);
        intent.putExtra("output", this.mProfileCropImagedUri);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Writes to mFileTemp when storage is mounted, otherwise to
     * InternalStorageContentProvider.CONTENT_URI. If no app handles the capture intent, the
     * ActivityNotFoundException is logged and nothing else happens.
     */
    private void takePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            intent.putExtra("output", "mounted".equals(Environment.getExternalStorageState()) ? Uri.fromFile(this.mFileTemp) : InternalStorageContentProvider.CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
    }

    /**
     * Stores dateShare and launches the camera module's intent under
     * Constants.REQUEST_IMAGE_CAPTURE.
     */
    public void captureAndGetImage(String dateShare) {
        this.dateShare = dateShare;
        startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. A 2500-byte stream, for example, is
     * typically written as 1024, 1024 and 452 bytes. Neither stream is closed here; the caller
     * owns them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead != -1) {
                output.write(buffer, 0, bytesRead);
            } else {
                return;
            }
        }
    }

    /**
     * Drives the chain: gallery leads to copy and crop, camera leads to crop, and crop leads to
     * upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try {
                    // Try-with-resources closes both streams before cropping begins, so the crop
                    // activity reads a complete file. Any exception, including a missing Uri, is
                    // logged and skips the crop.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(this.mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();
                    break;
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                    break;
                }
            case REQUEST_CODE_TAKE_PICTURE:
                startCroppingTheImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // Path of the crop output; it is uploaded only when croppedFile was set by
                // createNewProfilePicture.
                String imagepath = this.mProfileCropImagedUri.getPath();
                if (imagepath == null) {
                    return;
                }
                this.isImageAdded = true;
                if (this.croppedFile != null) {
                    // The mapper posts the file with the token and the isAddress flag, and reports
                    // the outcome to imageListener.
                    new UploadAddresProofMapper().uploadImage(this.mContext, this.preferences.getAccessToken(), imagepath, this.isAddress, this.imageListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * super finishes this activity; the dashboard is then brought forward and this screen slides
     * out to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, DashBoardActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    /**
     * For the two upload rows, a false return from checkPermission skips the dialog here. A later
     * grant under the storage code is handled in onRequestPermissionsResult, which opens the
     * gallery directly.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Same navigation as Back, but without the super call that finishes this activity.
            case R.id.ok_button:
                intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, R.anim.slide_right_activity);
                return;
            case R.id.upload_address:
                this.isAddress = true;
                if (checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    showPickaPhotoAlert();
                    return;
                }
                return;
            case R.id.upload_id:
                this.isAddress = false;
                if (checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    showPickaPhotoAlert();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The layout must be set before initViews looks up its views, and initViews must run before
     * checkUploadedProofs uses them.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.upload_docments_activity);
        initViews();
        checkUploadedProofs();
    }

    /**
     * An empty grantResults counts as a denial. Only the first entry is checked, so for the camera
     * request, which asks for two permissions, the CAMERA result alone decides.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this.mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    openGallery();
                    return;
                }
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this.mContext, "Please grant accessing camera permission to capture photos.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    takePicture();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Replaces the standard action bar with a custom view showing the logo and "Thank You", with
     * the next label hidden. getSupportActionBar must not return null here.
     */
    public void setActionBar() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        this.actionBarView = layoutInflater.inflate(R.layout.actionbar_with_icon, null);
        this.actionBarTitleTextView = (TextView) this.actionBarView.findViewById(R.id.title_textView1);
        this.actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
        this.actionBarNextTextView = (TextView) this.actionBarView.findViewById(R.id.next_textView2);
        this.actionBarTitleTextView.setText("Thank You");
        this.actionBarNextTextView.setVisibility(View.GONE);
        this.actionBarTitleTextView.setOnClickListener(this);
        actionBar.setCustomView(this.actionBarView);
        Object parent = actionBar.getCustomView();
        ViewGroup.LayoutParams layoutParams = ((View) parent).getLayoutParams();
        // With MATCH_PARENT the custom action bar view spans the full width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((View) parent).setLayoutParams(layoutParams);
    }


    /**
     * Builds a title-less pick dialog with the remove option hidden. Gallery asks for write
     * storage under the storage code. Camera asks for camera and storage under the camera code on
     * API 23 and above; below that, runtime permissions do not exist, so it captures directly.
     */
    public void showPickaPhotoAlert() {
        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pickphoto);
        TextView pickGalleryText = (TextView) dialog.findViewById(R.id.pick_from_gallery);
        TextView pickCameraText = (TextView) dialog.findViewById(R.id.pick_from_camera);
        ((TextView) dialog.findViewById(R.id.pick_remove_photo)).setVisibility(View.GONE);
        pickGalleryText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (UploadDocumentsActivity.this.checkPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    UploadDocumentsActivity.this.openGallery();
                }
            }
        });
        pickCameraText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (UploadDocumentsActivity.this.checkPermission(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        UploadDocumentsActivity.this.takePicture();
                    }
                } else {
                    UploadDocumentsActivity.this.takePicture();
                }
            }
        });
        dialog.show();
    }

    /**
     * onSuccess tests the ID flag first, so a response with both flags at 1 updates only the ID
     * row. The address branch leaves the upload row visible, matching checkUploadedProofs.
     * onFailure does nothing, so the rows stay as they were.
     */
    private UploadAddresProofMapper.OnPostImageListener imageListener = new UploadAddresProofMapper.OnPostImageListener() {
        @Override
        public void onSuccess(UploadAddressProofResponse response, String strRequestTag, String string) {
            if (response.getData().getIdProof() == 1) {
                uploadIdProof.setVisibility(View.GONE);
                idGreenLayout.setVisibility(View.GONE);
                idWhiteLayout.setVisibility(View.VISIBLE);
                ((Animatable) idtickImage.getDrawable()).start();
                FoodyBuddyApplication.showToast(UploadDocumentsActivity.this, getString(R.string.id_proof_uploaded));
            } else if (response.getData().getAddressProof() == 1) {
                addressWhiteLayout.setVisibility(View.VISIBLE);
                addressGreenLayout.setVisibility(View.GONE);
                FoodyBuddyApplication.showToast(UploadDocumentsActivity.this, getString(R.string.address_proof_uploaded));
                ((Animatable) addresstickImage.getDrawable()).start();
            }
        }

        @Override
        public void onFailure(boolean isServerError) {

        }
    };
}
