/*
 * Shows one buddy's photos in a three-column grid and lets that buddy add a new photo, which is
 * picked from the gallery or taken with the camera, cropped square and handed to a tagging screen.
 * Photos load one page at a time from a remote service. onCreate asks for the first page, and
 * scrolling near the end asks for the next. The shared flags mStopLoading and isAllImagesFetched
 * decide whether a request may start, and offset holds the page number to send. The add flow goes
 * from a bottom sheet, which can first step through four guideline panels, through permission
 * checks to onActivityResult. That chains gallery or camera, then UCrop, then
 * AddNewImageTagActivity, and ends by clearing the list and reloading from page one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyGalleryAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.mappers.DeletePhotoMapper;
import com.dortarel.chefbuddy.newmappers.BuddyGalleryMapper;
import com.dortarel.chefbuddy.newmappers.GetGalleryMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyImagesDatum;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the back arrow and the add-image button; onClick
 * tells them apart by comparing view references.
 */
public class ChefGalleryImagesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private RecyclerView galleryImagesRecyclerView;
    private GalleryResponse galleryResponse;
    private GridLayoutManager gridLayoutManager;
    private BuddyGalleryAdapter buddyGalleryAdapter;
    private GetGalleryMapper getGalleryMapper;
    private BuddyGalleryMapper buddyGalleryMapper;
    private TextView addNewImageButton;
    /**
     * Read from the "NoImageAddNewImage" intent extra; when true, onCreate opens the add-image
     * flow right after starting the first page load.
     */
    private boolean noImageAddNewImage;
    /**
     * Static, so it is shared by every instance of this activity; it holds the guideline panel on
     * screen (1 to 4), which the next and back handlers move and reset to 1.
     */
    private static int guidelinesIndex = 1;

    /**
     * Prefix for the uncropped temp image; takePicture and the gallery branch of onActivityResult
     * append a timestamp and ".jpg".
     */
    public final static String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery";
    public TextView addnewimg_gallery, addnewimg_camera;
    /**
     * Request code for the gallery pick; onActivityResult switches on it to copy the picked image
     * and start cropping.
     */
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public BottomSheetDialog mBottomSheetDialog;
    public View sheetView;
    private CheckBox checkBox;
    private LinearLayout guideLines_1, guideLines_2, guideLines_3, guideLines_4, addNewImageLL;
    private TextView backGuidelines, nextGuidelines, show_guidelines;
    private BuddyGalleryAdapter adapter;
    private RelativeLayout guidelines_ctrl_RL;
    static {
        AppCompatDelegate
                .setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The uncropped source image; takePicture or the gallery branch must assign it before
     * startCroppingTheImage reads it as the UCrop input.
     */
    private File mFileTemp;
    public int mPosition;
    private String buddyId = "";
    /**
     * mStopLoading is true while a page request is in flight, and isAllImagesFetched becomes true
     * once a page comes back empty; the scroll listener checks both before asking for more.
     */
    private boolean mStopLoading, isAllImagesFetched = false, isFromOwnGallery;
    private int page = 1, buddyGalleryPage = 1;
    private String dishId = "";
    private ImageData mImageData;
    /**
     * Destination URI given to UCrop for the cropped result.
     */
    private Uri mProfileCropImagedUri;
    private DeletePhotoMapper mDeletePhototMapper;
    private BuddyLikedImagesData imagesData;
    /**
     * Page number sent to the service. It starts at 1, rises by one after each HTTP-successful
     * response, and is set back to 1 before a full reload.
     */
    private int offset = 1;
    private boolean isFirstLoad = true;
    /**
     * Backing list for the grid; each page is appended here, and the adapter is built from it and
     * then refreshed with notifyDataSetChanged after later appends.
     */
    private List<TrendingImagesCombinedData> trendingImagesList = new ArrayList<>();
    private File croppedFile;

    /**
     * Builds, but does not create on disk, a file named folderName + "temp_crop.jpg" in the app's
     * external files directory; a null or empty prefix becomes "IMG_". For example, "PROFILE_42"
     * gives "PROFILE_42temp_crop.jpg". The result is also kept in the croppedFile field.
     */
    private File createNewProfilePicture(String folderName) {
        if (folderName == null || "".equalsIgnoreCase(folderName)) {
            folderName = "IMG_";
        }
        File directory = new File(getExternalFilesDir(null).toString());
        // mkdir creates only the last path level; the parent directory has to exist already.
        if (!directory.exists())
            directory.mkdir();

        croppedFile = new File(directory, folderName + "temp_crop.jpg");
        if (croppedFile.exists()) {
        }
        return croppedFile;
    }

    /**
     * Sends the delete through the mapper only when online, otherwise shows the shared offline
     * toast; the outcome is reported to mOnGetDeletePhotoListener.
     */
    private void deletePhoto(String imageId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mDeletePhototMapper.getDeletePhotoDetails(mContext, imageId, mOnGetDeletePhotoListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }


    /**
     * Fetches one page at the current offset and appends it to trendingImagesList. isFirstLoad
     * decides whether a new adapter is attached or the existing one is refreshed.
     */
    private void getAllImages(boolean isFirstLoad, boolean imageAdded) {
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<BuddyLikedImagesData> sellerProfileLikedImages;

        if (imageAdded) {
            // buddyId must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise; every caller shown checks only that it is
            // non-empty.
            sellerProfileLikedImages = trendingImageService.getSellerProfileLikedImages(preferences.getAccessToken(), Integer.parseInt(buddyId), offset);
        } else {
            sellerProfileLikedImages = trendingImageService.getSellerProfileLikedImages(preferences.getAccessToken(), Integer.parseInt(buddyId), offset);
        }


        CustomLog.e("Chef Buddy", sellerProfileLikedImages.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Set before the call is queued so that scroll events arriving while this page is loading
        // don't start a second request for the same offset.
        mStopLoading = true;
        sellerProfileLikedImages.enqueue(new Callback<BuddyLikedImagesData>() {
            @Override
            public void onResponse(Call<BuddyLikedImagesData> call, Response<BuddyLikedImagesData> response) {
                // The dialog is dismissed on both response and failure, so it never stays on screen
                // after the call completes.
                progressDialog.dismiss();
                // Cleared on every response, successful or not, so scrolling can trigger the next
                // request.
                mStopLoading = false;

                if (response.isSuccessful()) {
                    // The page counter advances on any HTTP success, even when the body reports
                    // failure or holds no images. For example, a first call sent with offset 1
                    // leaves offset at 2.
                    offset++;
                    if (response.body().getSuccess()) {
                        // A null or empty image list here is taken as the end of the gallery.
                        if (response.body().getBuddyImagesData() != null && response.body().getBuddyImagesData().size() > 0) {

                            // Each server item is copied field by field into the combined type the
                            // adapter displays; total likes is turned into a String on the way.
                            for (BuddyImagesDatum data : response.body().getBuddyImagesData()) {
                                TrendingImagesCombinedData trendingImage = new TrendingImagesCombinedData();
                                trendingImage.setDescription(data.getDescription());
                                trendingImage.setImage(data.getImage());
                                trendingImage.setImageId(data.getId());
                                trendingImage.setImageThumb(data.getImageThumb());
                                trendingImage.setIsLiked(data.getIsLiked());
                                trendingImage.setTagId(data.getTagId());
                                trendingImage.setTagName(data.getDishName());
                                trendingImage.setTotalComments(data.getTotalComments());
                                trendingImage.setTotalLikes(String.valueOf(data.getTotalLikes()));
                                trendingImage.setTotalShares(data.getTotalShares());
                                trendingImage.setTotalViews(data.getTotalViews());
                                trendingImage.setUserName(data.getUserName());
                                trendingImage.setUserProfile(data.getUserProfile());
                                trendingImage.setUserProfileThumb(data.getUserProfileThumb());
                                trendingImage.setIsSelected(data.getIsSelected());
                                trendingImage.setLove(data.getLove());
                                trendingImage.setPass(data.getPass());
                                trendingImagesList.add(trendingImage);
                            }

                            // The first load attaches a new adapter. Later pages refresh the
                            // existing one and pass it the advanced offset. If no adapter exists
                            // yet, for example because the first page was empty, one is created
                            // here.
                            if (isFirstLoad) {
                                adapter = new BuddyGalleryAdapter(trendingImagesList, ChefGalleryImagesActivity.this, buddyId, isFromOwnGallery, offset);
                                galleryImagesRecyclerView.setAdapter(adapter);
                            } else {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    adapter.offset = offset;
                                } else {
                                    adapter = new BuddyGalleryAdapter(trendingImagesList, ChefGalleryImagesActivity.this, buddyId, isFromOwnGallery, offset);
                                    galleryImagesRecyclerView.setAdapter(adapter);
                                }
                            }
                        } else {
                            // Stops the scroll listener from asking for more pages until a reload
                            // resets this flag.
                            isAllImagesFetched = true;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BuddyLikedImagesData> call, Throwable t) {
                progressDialog.dismiss();
                mStopLoading = false;
                Toast.makeText(mContext, "Couldn't get images", Toast.LENGTH_SHORT).show();
                Log.e("Error seller images", t.toString());
            }
        });

    }

    /**
     * Sets up a three-column grid with small item spacing, plus a scroll listener that loads the
     * next page near the bottom.
     */
    private void initRecyclerView() {
        galleryImagesRecyclerView = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        galleryImagesRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        PhotoItemOffsetDecoration photoItemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_padding_small);
        galleryImagesRecyclerView.addItemDecoration(
                photoItemOffsetDecoration);
        galleryImagesRecyclerView.setLayoutManager(gridLayoutManager);
        galleryImagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can start a page load.
                if (dy > 0) {
                    GridLayoutManager linearLayoutManager = (GridLayoutManager) galleryImagesRecyclerView
                            .getLayoutManager();
                    // Loads when the last fully visible position is within two of the item count.
                    // For example, with 30 items and the last fully visible position at 28, 30 <=
                    // 30, so it loads.
                    if ((linearLayoutManager.getItemCount() <= (linearLayoutManager
                            .findLastCompletelyVisibleItemPosition() + 2))) {

                        // All three guards must pass: a buddy is set, no request is running, and
                        // the last page has not come back empty.
                        if (buddyId != null && !buddyId.equals("") && !mStopLoading && !isAllImagesFetched)
                            getAllImages(false, false);
                    }
                }


            }
        });
    }


    /**
     * Must run after setContentView, because it looks up views. It decides ownership, builds the
     * bottom sheet once, and finds all sheet controls inside the inflated sheetView.
     */
    private void initializeViews() {
        mDeletePhototMapper = new DeletePhotoMapper();
        initRecyclerView();
        addNewImageButton = findViewById(R.id.addNewImageButton);
        addNewImageButton.setOnClickListener(this);
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
        }
        // Ownership is decided by comparing the buddy id from the intent with the stored user id;
        // only the owner sees the add button and gets isFromOwnGallery passed to the adapter.
        if (buddyId.equals(preferences.getUserID())) {
            addNewImageButton.setVisibility(View.VISIBLE);
            isFromOwnGallery = true;
        } else {
            addNewImageButton.setVisibility(View.GONE);
            isFromOwnGallery = false;
        }
        backImageView = (ImageView) findViewById(R.id.back_arrow);
        getGalleryMapper = new GetGalleryMapper(this);
        buddyGalleryMapper = new BuddyGalleryMapper(this);
        backImageView.setOnClickListener(this);
        mBottomSheetDialog = new BottomSheetDialog(this);
        // The sheet layout is inflated once and reused; the click handlers set later attach to
        // these same view instances.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_gallery_view, null);
        addnewimg_camera = sheetView.findViewById(R.id.addnewimg_camera);
        addnewimg_gallery = sheetView.findViewById(R.id.addnewimg_gallery);
        backGuidelines = sheetView.findViewById(R.id.back_guidlines);
        nextGuidelines = sheetView.findViewById(R.id.next_guidlines);
        guideLines_1 = sheetView.findViewById(R.id.guideLinesLL_1);
        addNewImageLL = sheetView.findViewById(R.id.addNewImageLL);
        guideLines_2 = sheetView.findViewById(R.id.guideLinesLL_2);
        guideLines_3 = sheetView.findViewById(R.id.guideLinesLL_3);
        guideLines_4 = sheetView.findViewById(R.id.guideLinesLL_4);
        show_guidelines = sheetView.findViewById(R.id.show_guidelines);
        guidelines_ctrl_RL = sheetView.findViewById(R.id.guidelines_ctrl);

        checkBox = sheetView.findViewById(R.id.item_check);
        checkBox.setText(R.string.don_t_show_these_guidelines_again);
        // Each time the views are built, the show-guidelines preference is set to false, so the
        // sheet opens on the add-image panel unless itemClicked or onAcceptClicked later stores
        // true.
        preferences.setShowGuidelines(false);

        Typeface raleway = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        checkBox.setTypeface(raleway);
        mBottomSheetDialog.setContentView(sheetView);
        // Built hidden; it is shown only by the add-image flow or the StartImageCapture extra
        // below.
        mBottomSheetDialog.hide();

        //Add new image button tapped from other activities
        if (getIntent().hasExtra("StartImageCapture")
                && getIntent().getBooleanExtra("StartImageCapture", false)) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * Opens a picker for any image type; the chosen item comes back to onActivityResult under
     * REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Every way out of this screen goes through here, so the caller always receives RESULT_OK with
     * an empty intent. The exit plays a slide-right animation with no enter animation.
     */
    private void sendResult() {
        Intent intentWithData = new Intent();
        setResult(RESULT_OK, intentWithData);
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    /**
     * Replays the add-image button click when the intent asked to start adding an image.
     */
    private void setGallery() {
        if (noImageAddNewImage) {
            addNewImageButton.callOnClick();
        }
    }

    /**
     * When selected is true, shows the control bar and exactly one panel for index 1 to 4, hiding
     * the add-image area. Panel 4 also hides the control bar, and any other index leaves the
     * panels as they are. When selected is false, the index is ignored, the sheet becomes
     * cancelable and only the add-image area shows.
     */
    private void setGuidelinesUI(Boolean ifguidlineSelected, int index) {

        if (ifguidlineSelected) {
            guidelines_ctrl_RL.setVisibility(View.VISIBLE);
            addNewImageLL.setVisibility(View.GONE);

            if (index == 1) {
                guideLines_1.setVisibility(View.VISIBLE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 2) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.VISIBLE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 3) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.VISIBLE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 4) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.VISIBLE);
            }
        } else {
            mBottomSheetDialog.setCancelable(true);
            guidelines_ctrl_RL.setVisibility(View.GONE);
            addNewImageLL.setVisibility(View.VISIBLE);
            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);
        }
    }

    /**
     * Crops mFileTemp to a 1:1 JPEG at quality 50 in the app's colours; mFileTemp must already
     * point at the source image. UCrop returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        // The millisecond timestamp makes each crop target unique, for example
        // "PROFILE_42temp_crop.jpg" for time 42.
        File croppedFile = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            // A failure to create the file is only logged, and cropping still starts with the same
            // target URI.
            croppedFile.createNewFile();
        } catch (IOException ex) {
            CustomLog.e("Chef Buddy", "" + ex);
        }

        mProfileCropImagedUri = Uri.fromFile(croppedFile);
        UCrop.of(Uri.fromFile(mFileTemp), mProfileCropImagedUri).withAspectRatio(1, 1).withOptions(options).start(this);

    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it closes neither stream, so the caller
     * must.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Launches the camera so it writes straight to a file. With external storage mounted, the
     * target is a new temp file in the app's external files directory, named with Date.toString();
     * otherwise it is the internal content provider's URI and mFileTemp is left unchanged.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageCaptureUri = null;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME
                            + new Date().toString() + ".jpg");
                } else {
                    mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME
                            + new Date().toString() + ".jpg");
                }
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                // No external storage: let the camera write through the internal content provider
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }


            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    mImageCaptureUri);
            // Also asks the camera app to return the image data in the result intent.
            intent.putExtra("return-data", true);

            // Start a camera capturing activity; the result arrives in onActivityResult()
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {

            CustomLog.e("Chef Buddy", "" + e);
        }

    }

    /**
     * Stores the inverse of the checkbox: checked means "don't show again", so the preference
     * becomes false.
     */
    public void itemClicked(View v) {
        if (checkBox != null) {
            Log.e("ChefGallery>>>", "isChecked : " + checkBox.isChecked());
            if (checkBox.isChecked()) {
                preferences.setShowGuidelines(false);
            } else {
                preferences.setShowGuidelines(true);
            }
        }
    }

    /**
     * Saves the checkbox choice the same way as itemClicked, then switches the sheet from the
     * guidelines to the add-image panel.
     */
    public void onAcceptClicked(View view) {
        if (checkBox != null) {
            Log.e("ChefGallery>>>", "isChecked : " + checkBox.isChecked());
            if (checkBox.isChecked()) {
                preferences.setShowGuidelines(false);
            } else {
                preferences.setShowGuidelines(true);
            }
        }
        setGuidelinesUI(false, 0);
    }

    /**
     * Drives the add-photo chain: gallery pick or camera capture leads to crop, crop leads to the
     * tagging screen, and the upload result leads to a full reload. A delete made in the
     * full-screen viewer also triggers a full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-registers this activity as the current context, since another activity was in front
        // while the result was pending.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Any cancelled or failed result, including a crop
        // the user backs out of, returns here before the switch, so no refetch or crop step runs
        // for it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A true "isDeleted" extra resets paging, empties the adapter and reloads from the
            // first page. data is assumed non-null on this path.
            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                if (data.hasExtra("isDeleted")) {
                    if (data.getExtras().getBoolean("isDeleted")) {
                        isAllImagesFetched = false;
                        page = 1;
                        offset = 1;
                        if (adapter != null) {
                            adapter.clear();
                        }
                        if (buddyId != null && !buddyId.equals("")) {
                            getAllImages(false, false);
                        }
                    }
                }
                break;
            case REQUEST_CODE_GALLERY:

                // The picked content is copied into a local temp file, because
                // startCroppingTheImage builds its source from mFileTemp with Uri.fromFile. Any
                // exception is logged and cropping is skipped.
                try {
                    InputStream inputStream = getContentResolver().openInputStream(
                            data.getData());

                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        // The millisecond timestamp keeps each temp copy's name unique.
                        mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME
                                + new Date().getTime() + ".jpg");
                    } else {
                        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME
                                + new Date().getTime() + ".jpg");
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(
                            mFileTemp);

                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    startCroppingTheImage();

                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }

                break;
            // The camera wrote its output to the target chosen in takePicture, so cropping reads
            // mFileTemp directly.
            case REQUEST_CODE_TAKE_PICTURE:
                startCroppingTheImage();
                break;
            // Passes the cropped file path and the buddy id to the tagging screen and waits for
            // REQUEST_CODE_IMAGE_UPLOADED.
            case UCrop.REQUEST_CROP:

                if (data != null) {
                    mProfileCropImagedUri.getPath();
                    Uri finalCroppedImageURI = UCrop.getOutput(data);
                    Intent editIntent = new Intent(this, AddNewImageTagActivity.class);
                    editIntent.putExtra("ImageURI", finalCroppedImageURI.getPath());
                    editIntent.putExtra("buddyId", buddyId);
                    startActivityForResult(editIntent, Constants.REQUEST_CODE_IMAGE_UPLOADED);
                }
                break;
            // After an upload, paging and the adapter are reset and the first page is fetched
            // again, so the new image appears; the sheet is hidden too.
            case Constants.REQUEST_CODE_IMAGE_UPLOADED:

                isAllImagesFetched = false;
                offset = 1;
                if (adapter != null) {
                    adapter.clear();
                }
                if (buddyId != null && !buddyId.equals("")) {
                    getAllImages(false, true);
                }

                mBottomSheetDialog.hide();
                break;
        }
    }

    /**
     * Routed through sendResult so the system back button also returns RESULT_OK with the slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        sendResult();
    }

    /**
     * The back arrow leaves the screen. The add button first checks camera and storage
     * permissions; the REQUEST_CODE_ADD_IMAGE_PERM branch of onRequestPermissionsResult repeats
     * this same sheet setup.
     */
    @Override
    public void onClick(final View v) {
        if (v == backImageView) {
            sendResult();
        } else if (v == addNewImageButton) {
            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM)) {

                // Setting dialogue
                mBottomSheetDialog.show();
                // In guideline mode the sheet can't be dismissed until the user steps past the
                // last panel or accepts; it starts on panel 1 with the back control hidden.
                if (preferences.getShowGuidelines()) {
                    mBottomSheetDialog.setCancelable(false);
                    backGuidelines.setVisibility(View.GONE);
                    guidelinesIndex = 1;
                    setGuidelinesUI(true, guidelinesIndex);
                } else {
                    mBottomSheetDialog.setCancelable(true);
                    guidelines_ctrl_RL.setVisibility(View.GONE);
                    guidelinesIndex = 1;
                    setGuidelinesUI(false, guidelinesIndex);

                }

                // These listeners are set again each time the sheet opens, replacing the earlier
                // ones, and all of them act on the shared guidelinesIndex.
                show_guidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.setCancelable(false);
                        backGuidelines.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                        setGuidelinesUI(true, guidelinesIndex);
                    }
                });

                addnewimg_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is hidden before the permission check so it does not sit over
                        // the picker or the permission prompt.
                        mBottomSheetDialog.hide();
                        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    }
                });
                addnewimg_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.hide();
                        // Runtime permissions exist from Android M on; older versions grant at
                        // install, so the camera opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    }
                });

                // Moves forward through the panels 1→2→3→4. From 3 it shows panel 4 and sets the
                // index to 4, and the next press falls to default, which resets to 1 and shows the
                // cancelable add-image panel.
                nextGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 1: {
                                // Leaving panel 1 is the only step that reveals the back control.
                                backGuidelines.setVisibility(View.VISIBLE);

                                setGuidelinesUI(true, 2);
                                guidelinesIndex += 1;
                                break;
                            }
                            case 2: {
                                setGuidelinesUI(true, 3);
                                guidelinesIndex += 1;
                                break;
                            }
                            case 3: {
                                setGuidelinesUI(true, 4);
                                guidelinesIndex += 1;
                                break;
                            }
                            default: {
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                            }
                        }
                    }
                });

                // Steps back 4→3→2→1, hiding the back control on reaching panel 1; any other index
                // resets to 1 and shows the add-image panel.
                backGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 2: {
                                setGuidelinesUI(true, 1);
                                backGuidelines.setVisibility(View.GONE);
                                guidelinesIndex -= 1;
                                break;
                            }
                            case 3: {
                                setGuidelinesUI(true, 2);
                                guidelinesIndex -= 1;
                                break;
                            }
                            case 4: {
                                setGuidelinesUI(true, 3);
                                guidelinesIndex -= 1;
                                break;
                            }
                            default: {
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * initializeViews runs before the intent extras are read here, so the ownership check and the
     * sheet exist before the first page request and any automatic add-image click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        initializeViews();

        if (getIntent().hasExtra("NoImageAddNewImage")) {
            noImageAddNewImage = getIntent().getBooleanExtra("NoImageAddNewImage", false);

        }
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
        } else {
            // finish() does not stop this method; with no extra, buddyId stays "" and the fetch
            // below is skipped.
            finish();
        }
        if (getIntent().hasExtra("dish_id")) {
            dishId = getIntent().getExtras().getString("dish_id");

        }
        if (buddyId != null && !buddyId.equals("")) {
            getAllImages(true, false);
        }
        // Runs after the first page request has been queued, so the add-image flow opens while the
        // grid loads.
        if (noImageAddNewImage) {
            addNewImageButton.callOnClick();
        }
    }

    /**
     * The sheet is hidden first; each branch then either reopens it or goes on to the camera or
     * gallery. Only grantResults[0] is examined; for the camera request that is CAMERA, since it
     * is listed first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hide the sheet whenever a permission result arrives
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }


        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext,
                            "Please grant accessing camera permission to capture photos.",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Reopens the sheet without looking at the grant results; the gallery and camera
            // buttons check their own permissions again when tapped.
            case PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM: {
                mBottomSheetDialog.show();
                if (preferences.getShowGuidelines()) {
                    mBottomSheetDialog.setCancelable(false);
                    backGuidelines.setVisibility(View.GONE);
                    guidelinesIndex = 1;
                    setGuidelinesUI(true, guidelinesIndex);
                } else {
                    mBottomSheetDialog.setCancelable(true);
                    guidelines_ctrl_RL.setVisibility(View.GONE);
                    guidelinesIndex = 1;
                    setGuidelinesUI(false, guidelinesIndex);
                }

                show_guidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mBottomSheetDialog.setCancelable(false);
                        backGuidelines.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                        setGuidelinesUI(true, guidelinesIndex);
                    }
                });

                addnewimg_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.hide();
                        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }

                    }
                });
                addnewimg_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.hide();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    }
                });
                nextGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 1: {
                                backGuidelines.setVisibility(View.VISIBLE);
                                setGuidelinesUI(true, 2);
                                guidelinesIndex += 1;
                                break;
                            }
                            case 2: {
                                setGuidelinesUI(true, 3);
                                guidelinesIndex += 1;
                                break;
                            }
                            case 3: {
                                setGuidelinesUI(true, 4);
                                guidelinesIndex += 1;
                                break;
                            }
                            default: {
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                            }
                        }
                    }
                });

                backGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 2: {
                                setGuidelinesUI(true, 1);
                                backGuidelines.setVisibility(View.GONE);
                                guidelinesIndex -= 1;
                                break;
                            }
                            case 3: {
                                setGuidelinesUI(true, 2);
                                guidelinesIndex -= 1;
                                break;
                            }
                            case 4: {
                                setGuidelinesUI(true, 3);
                                guidelinesIndex -= 1;
                                break;
                            }
                            default: {
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                            }
                        }

                    }
                });

                break;
            }
            // When the storage grant arrives, the gallery pick started from the sheet or the photo
            // dialog goes ahead.
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext,
                            "Please grant accessing media permission to add photos.",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the sheet each time the activity comes back to the front, so it is not left open after
     * returning from the picker, camera, crop or tagging screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }
    }

    /**
     * An alternative picker dialog with gallery and camera choices; the remove option is hidden,
     * and both choices go through the same permission checks as the bottom sheet.
     */
    public void showPickaPhotoAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pickphoto);
        TextView fromGallery = (TextView) dialog.findViewById(R.id.pick_from_gallery);
        TextView fromCamera = (TextView) dialog.findViewById(R.id.pick_from_camera);
        TextView removePhoto = (TextView) dialog.findViewById(R.id.pick_remove_photo);
        removePhoto.setVisibility(View.GONE);
        fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            }
        });

        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();
                }
            }
        });

        dialog.show();
    }

    /**
     * Only a failed delete is shown to the user, as the server message plus a retry hint; a
     * success produces no UI change here, and the grid is not reloaded.
     */
    private DeletePhotoMapper.OnGetDeletePhotoListener mOnGetDeletePhotoListener = new DeletePhotoMapper.OnGetDeletePhotoListener() {
        @Override
        public void onSuccess(DeletePhotoResponse response) {

            if (!response.getSuccess()) {
                Toast.makeText(mContext, response.getMessage() + " Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Asks for confirmation in a full-width dialog; "yes" sends the delete for the image's id and
     * then closes the dialog.
     */
    private void showDeleteDialog(ImageData mImageData) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_order_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first means only the width and height below change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
        titleTextView.setText("Are you sure you want to delete this photo?");
        TextView yesTextViewView = (TextView) dialog.findViewById(R.id.yesTextView);
        TextView noTextView = (TextView) dialog.findViewById(R.id.noTextView);
        yesTextViewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto(mImageData.getId());
                dialog.cancel();
            }
        });

        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();

    }
}
