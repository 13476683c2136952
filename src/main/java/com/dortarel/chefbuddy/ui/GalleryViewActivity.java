/*
 * Shows one user's photos in a three-column grid and, when the viewer is that user, lets them add
 * new ones. The first page is requested in onCreate through GetGalleryMapper, and its reply is
 * built into ChefGalleryRecyclerAdapter by setGallery. Further pages load as the grid scrolls to
 * its end; page, isAllImagesFetched and mStopLoading are shared by the scroll listener,
 * getUserGallery and the reply listener, and a delete, an upload or a full-screen deletion resets
 * all three kinds of state and reloads from page 1. Adding a photo goes through a bottom sheet
 * with optional guideline steps, then the system picker or camera, then a square UCrop crop, and
 * then AddNewImageTagActivity. Tapping a photo fetches the user's liked images over Retrofit and
 * opens the trending details page at the tapped position.
 */
package com.dortarel.chefbuddy.ui;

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
import com.dortarel.chefbuddy.adapters.ChefGalleryRecyclerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.mappers.DeletePhotoMapper;
import com.dortarel.chefbuddy.newmappers.BuddyGalleryMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.newmappers.GetGalleryMapper;
import com.dortarel.chefbuddy.newmappers.LikePhotoMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyImagesDatum;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.AddNewImageTagActivity;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.ImageTagDialog;
import com.dortarel.chefbuddy.ui.dialogs.PhotoGalleryLongClickDialog;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DishNameListener;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.PermissionCodes;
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

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onClick handles two views, compared by identity: the back arrow and the add-image button, both
 * registered in initializeViews.
 */
public class GalleryViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the picker and camera intents, matched in onActivityResult. They must
     * differ from UCrop.REQUEST_CROP and the Constants codes handled in the same switch, since
     * equal case labels would not compile.
     */
    public final int REQUEST_CODE_GALLERY = 0x1;
    public final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Prefix for temporary source files. The gallery copy appends a millisecond timestamp and
     * ".jpg", while takePicture appends Date.toString() and ".jpg".
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery";
    private RecyclerView galleryImagesRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * buddyId is the gallery owner's id from the "buddyId" extra and stays "" when the extra is
     * absent. dishId comes from the optional "dish_id" extra and is passed as the last argument to
     * every gallery fetch.
     */
    private String buddyId = "", dishId = "";
    /**
     * Set when a reply holds fewer items than its count per page, or an empty list. While it is
     * true, getUserGallery sends nothing; every reload sets it back to false together with page =
     * 1 and adapter.clear().
     */
    private boolean isAllImagesFetched = false;
    private GetGalleryMapper getGalleryMapper;
    private BuddyGalleryMapper buddyGalleryMapper;
    private GalleryResponse galleryResponse;
    private ChefGalleryRecyclerAdapter adapter;
    private BuddyGalleryAdapter buddyGalleryAdapter;
    /**
     * page is the next gallery page to request. It starts at 1 and grows by one after each
     * successful gallery reply. buddyGalleryPage does the same for the buddy gallery replies.
     */
    private int page = 1, buddyGalleryPage = 1, offset = 1;
    /**
     * Adapter position of the image whose tag is being edited. It is written before an
     * ImageTagDialog is shown and read later by nameEntered and chnageTagListener.
     */
    public int mPosition;
    /**
     * isFromOwnGallery is true when buddyId equals the logged-in user's id and is forwarded to the
     * trending details page. mStopLoading blocks a second page request while one is pending.
     */
    private boolean isFromOwnGallery, mStopLoading;
    private ImageView backImageView;
    private TextView addNewImageButton, backGuidelines, nextGuidelines, show_guidelines;
    private LinearLayout guideLines_1, addNewImageLL, guideLines_2, guideLines_3, guideLines_4;
    private RelativeLayout guidelines_ctrl_RL;
    /**
     * One-shot flag from the "NoImageAddNewImage" extra; setGallery clears it right after it
     * triggers the add-image click.
     */
    private boolean noImageAddNewImage;
    public TextView addnewimg_camera, addnewimg_gallery;
    public BottomSheetDialog mBottomSheetDialog;
    public View sheetView;
    /**
     * mFileTemp is the crop source, either the copied gallery pick or the camera output, and
     * croppedFile is the crop destination. mFileTemp and mProfileCropImagedUri are saved in
     * onSaveInstanceState and restored in onCreate, so a recreated activity still has them when
     * the camera or crop result arrives.
     */
    private File mFileTemp, croppedFile;
    private Uri mProfileCropImagedUri;
    private DeletePhotoMapper mDeletePhototMapper;
    /**
     * Image whose tag is being edited; always written together with mPosition.
     */
    private ImageData mImageData;
    /**
     * Cleared and refilled on each successful gotoTrendingImagesPage reply, then handed to the
     * navigator.
     */
    private List<TrendingImagesCombinedData> trendingImagesList = new ArrayList<>();
    private CheckBox checkBox;
    /**
     * Current guideline step, from 1 to 4. Being static, it is shared by every instance of this
     * activity in the process, so each opening of the sheet sets it back to 1.
     */
    private static int guidelinesIndex = 1;

    static {
        // Runs once when the class loads, before any instance exists, and turns on AppCompat's
        // support for vector drawables loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Given to the adapter in setGallery. It opens the tag dialog with no prefilled name and
     * records the position and image first, so nameEntered knows which row to change.
     */
    private DishNameListener dishNameListener = new DishNameListener() {

        @Override
        public void onAddNameCLicked(int position, ImageData imageData) {
            Dialog dialog = new ImageTagDialog(mContext, listener);
            mPosition = position;
            mImageData = imageData;
            dialog.show();
        }
    };

    private DeletePhotoMapper.OnGetDeletePhotoListener mOnGetDeletePhotoListener = new DeletePhotoMapper.OnGetDeletePhotoListener() {

        @Override
        public void onSuccess(DeletePhotoResponse response) {

            // A failure is reported to the user. On success the gallery is reloaded from page 1.
            if (!response.getSuccess()) {
                Toast.makeText(mContext, response.getMessage() + " Please try again.", Toast.LENGTH_LONG).show();
            } else {
                // The flag must be false before getUserGallery runs, or the call returns without a
                // request. Clearing the adapter makes setGallery see zero items, so the first page
                // is bound again and the listeners are set again.
                isAllImagesFetched = false;
                page = 1;
                adapter.clear();
                getUserGallery(buddyId);
            }
        }
    };

    /**
     * Replaces the row at mPosition with the ImageData the server returns. This assumes mPosition
     * has not been overwritten by another dialog before the reply arrives.
     */
    private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {

        @Override
        public void onSuccess(ImageData imageData) {
            adapter.updateItem(mPosition, imageData);
        }
    };

    public ImageTagDialog.NameListener listener = new ImageTagDialog.NameListener() {

        @Override
        public void nameEntered(String name, String tagId) {

            // mPosition of -1 or a null mImageData means no image was recorded, so no request is
            // sent.
            if (mPosition != -1 && mImageData != null) {
                new EditTagMapper(mContext).changeTag(mImageData.getId(), name, tagId, "", chnageTagListener);
            }
        }
    };

    /**
     * Runs after the server confirms a like and updates that row's like state in the adapter.
     */
    private LikePhotoMapper.LikePhotoListener likePhotoListener = new LikePhotoMapper.LikePhotoListener() {

        @Override
        public void onSuccess(String imageId, String userId, int position) {
            adapter.updateLikeStatus(imageId, userId, position);
        }
    };

    /**
     * Attached to the adapter when the first non-empty page is bound. Each tap builds a new
     * LikePhotoMapper, and the reply goes to likePhotoListener with the same position.
     */
    public ChefGalleryRecyclerAdapter.LikeListener likeListener = new ChefGalleryRecyclerAdapter.LikeListener() {

        @Override
        public void onLikeClicked(String imageId, String userId, int position) {
            new LikePhotoMapper(mContext).likePhoto(imageId, userId, position, likePhotoListener);
        }
    };

    /**
     * The tapped position becomes the start index of the trending details page opened by
     * gotoTrendingImagesPage.
     */
    private ChefGalleryRecyclerAdapter.ImageClickListener imageClickListener = new ChefGalleryRecyclerAdapter.ImageClickListener() {

        @Override
        public void onImageClicked(int position) {
            gotoTrendingImagesPage(position);
        }
    };

    /**
     * Receives the choices from the long-click dialog built in showDeletePhotoAlert. The
     * parameters hide the fields of the same name, so the fields are written through
     * GalleryViewActivity.this. Editing prefills the current dish name, and removing first asks
     * for confirmation.
     */
    private PhotoGalleryLongClickDialog.Listener photoGalleryListener = new PhotoGalleryLongClickDialog.Listener() {

        @Override
        public void onEditDishTag(ImageData mImageData, int mPosition) {
            Dialog dialog = new ImageTagDialog(mContext, listener, mImageData.getDishName());
            GalleryViewActivity.this.mPosition = mPosition;
            GalleryViewActivity.this.mImageData = mImageData;
            dialog.show();
        }

        @Override
        public void onRemovePhoto(ImageData mImageData, int mPosition) {
            showDeleteDialog(mImageData);
        }
    };

    private GetGalleryMapper.GetGalleryListener getGalleryListener = new GetGalleryMapper.GetGalleryListener() {

        @Override
        public void onSuccess(GalleryResponse response) {
            if (response.getSuccess()) {
                if (response.getGalleryResponseData() != null && response.getGalleryResponseData().getImageData() != null) {
                    // Worked example: with a count per page of 12, a reply of 12 items leaves more
                    // to fetch, while 7 items mark the gallery complete. A missing data block or
                    // image list leaves the flag as it was.
                    if (response.getGalleryResponseData().getImageData().size() < response.getGalleryResponseData().getCountPerPage()) {
                        isAllImagesFetched = true;
                    } else {
                        isAllImagesFetched = false;
                    }
                }
                setData(response);
                // Runs after setData even when the list is empty, so the next request asks for the
                // following page.
                page++;
                mStopLoading = false;
            } else {
                mStopLoading = false;
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    private BuddyGalleryMapper.BuddyGalleryListener buddyGalleryListener = new BuddyGalleryMapper.BuddyGalleryListener() {

        @Override
        public void onSuccess(BuddyLikedImagesData response) {
            if (response.getSuccess()) {
                if (response.getBuddyImagesData() != null && response.getBuddyImagesData().size() > 0) {
                    // A full reply of 20 items means more may follow, while 19 or fewer mark the
                    // end. An empty or missing list leaves the flag unchanged. This flag is the
                    // same isAllImagesFetched that gates the user's gallery.
                    if (response.getBuddyImagesData().size() < 20) {
                        isAllImagesFetched = true;
                    } else {
                        isAllImagesFetched = false;
                    }
                }
                setBuddyGalleryData(response);
                buddyGalleryPage++;
                mStopLoading = false;
            } else {
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Latest buddy gallery reply, stored by setBuddyGalleryData.
     */
    private BuddyLikedImagesData imagesData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys here must match those written in onSaveInstanceState. Restoring before the
        // layout is set keeps the crop and camera state ready for an onActivityResult that follows
        // recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("mFileTemp") != null) {
                mFileTemp = new File(savedInstanceState.getString("mFileTemp"));
            }
            mProfileCropImagedUri = savedInstanceState.getParcelable("mProfileCropImagedUri");
        }
        setContentView(R.layout.activity_gallery_view);

        // Registers this activity with the application as the current context. onResume and
        // onActivityResult do the same when the activity returns to the front.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        initializeViews();

        if (getIntent().hasExtra("NoImageAddNewImage")) {
            noImageAddNewImage = getIntent().getBooleanExtra("NoImageAddNewImage", false);
        }

        // finish() only schedules the activity's end, so the rest of onCreate, including the first
        // gallery request, still runs.
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
        } else {
            finish();
        }

        if (getIntent().hasExtra("dish_id")) {
            dishId = getIntent().getExtras().getString("dish_id");

        }

        // The first page request. Its reply goes through getGalleryListener to setData and
        // setGallery, which create the layout manager and the adapter.
        getUserGallery(buddyId);
    }

    /**
     * Reads buddyId on its own because the ownership check below runs before onCreate reads the
     * extra. The sheet views are looked up once and reused each time the sheet opens.
     */
    private void initializeViews() {
        mDeletePhototMapper = new DeletePhotoMapper();
        galleryImagesRecyclerView = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        addNewImageButton = (TextView) findViewById(R.id.addNewImageButton);
        addNewImageButton.setOnClickListener(this);
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
        }

        // When the extra is missing, "" is compared with the user id, so the add button is shown
        // only for a matching, non-empty owner id.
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
        // A single bottom sheet is built here. Its buttons get their click listeners later, in
        // onClick or onRequestPermissionsResult.
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_gallery_view, null);
        addnewimg_camera = (TextView) sheetView.findViewById(R.id.addnewimg_camera);
        addnewimg_gallery = (TextView) sheetView.findViewById(R.id.addnewimg_gallery);
        backGuidelines = (TextView) sheetView.findViewById(R.id.back_guidlines);
        nextGuidelines = (TextView) sheetView.findViewById(R.id.next_guidlines);
        guideLines_1 = (LinearLayout) sheetView.findViewById(R.id.guideLinesLL_1);
        addNewImageLL = (LinearLayout) sheetView.findViewById(R.id.addNewImageLL);
        guideLines_2 = (LinearLayout) sheetView.findViewById(R.id.guideLinesLL_2);
        guideLines_3 = (LinearLayout) sheetView.findViewById(R.id.guideLinesLL_3);
        guideLines_4 = (LinearLayout) sheetView.findViewById(R.id.guideLinesLL_4);
        show_guidelines = (TextView) sheetView.findViewById(R.id.show_guidelines);
        guidelines_ctrl_RL = (RelativeLayout) sheetView.findViewById(R.id.guidelines_ctrl);
        checkBox = (CheckBox) sheetView.findViewById(R.id.item_check);
        checkBox.setText(R.string.don_t_show_these_guidelines_again);

        // Runs on every initialization, so the sheet starts with guidelines hidden until
        // itemClicked or onAcceptClicked stores true again.
        preferences.setShowGuidelines(false);
        Typeface myCustomFont =
                Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        checkBox.setTypeface(myCustomFont);

        mBottomSheetDialog.setContentView(sheetView);
        // The sheet is created hidden. It appears only through the add-image flow or the
        // StartImageCapture extra below.
        mBottomSheetDialog.hide();

        if (getIntent().hasExtra("StartImageCapture")) {
            boolean startCapture = getIntent().getBooleanExtra("StartImageCapture", false);

            if (startCapture) {
                mBottomSheetDialog.show();
            }
        }

        // Pagination depends on this listener. It reads gridLayoutManager, which setGallery
        // creates together with the adapter on the first reply.
        galleryImagesRecyclerView.addOnScrollListener(recyclerScrollListener);
    }

    /**
     * The single entry point for gallery page requests. It does nothing once every page has been
     * fetched, and otherwise asks for the current page with dishId.
     */
    private void getUserGallery(String buddyId) {
        if (!isAllImagesFetched) {
            getGalleryMapper.fetchData(buddyId, getGalleryListener, page, "", dishId);
        }
    }

    /**
     * Same gate as getUserGallery, shared through isAllImagesFetched, but it goes to the buddy
     * gallery mapper with the given page and preferred image count.
     */
    private void getBuddyGalleryData(int page, int preferredImageCount) {
        if (!isAllImagesFetched) {
            buddyGalleryMapper.fetchData(page, buddyGalleryListener, preferredImageCount);
        }
    }

    /**
     * setGallery reads the reply from the galleryResponse field, so it must be stored first.
     */
    private void setData(GalleryResponse response) {
        galleryResponse = response;
        setGallery();
    }

    private void setBuddyGalleryData(BuddyLikedImagesData response) {
        imagesData = response;
    }

    /**
     * Creates the three-column grid, overscroll effect and adapter once. The adapter is attached
     * to the RecyclerView only when a non-empty reply arrives while it has zero items, as on first
     * load or after a reload clears it. Later pages are appended.
     */
    private void setGallery() {

        if (adapter == null) {
            gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            galleryImagesRecyclerView.setLayoutManager(gridLayoutManager);
            OverScrollDecoratorHelper.setUpOverScroll(galleryImagesRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            adapter = new ChefGalleryRecyclerAdapter(mContext, dishNameListener, buddyId, null);
        }

        if (galleryResponse != null && galleryResponse.getGalleryResponseData() != null && galleryResponse.getGalleryResponseData().getImageData() != null) {
            if (galleryResponse.getGalleryResponseData().getImageData().size() > 0) {
                if (adapter.getItemCount() == 0) {
                    adapter.addAll(galleryResponse.getGalleryResponseData().getImageData());
                    adapter.setLikeListener(likeListener);
                    adapter.setImageClickListener(imageClickListener);
                    galleryImagesRecyclerView.setAdapter(adapter);
                } else {
                    int currentItemCount = adapter.getItemCount();
                    adapter.addAll(galleryResponse.getGalleryResponseData().getImageData());
                }
            } else {
                // An empty page marks the end, so further downward scrolls send no requests.
                isAllImagesFetched = true;
            }
        }

        // When the NoImageAddNewImage extra is true, the first load opens the add-image flow
        // once.
        if (noImageAddNewImage) {
            // Cleared before the click, so a later reload does not open the add-image flow again.
            noImageAddNewImage = false;
            addNewImageButton.callOnClick();
        }
    }

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls can start a page load.
            if (dy > 0) {
                // Worked example: 9 attached children, first visible position 21 and 30 items
                // total give 9 + 21 = 30 >= 30, so the next page is requested.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                // Loads the next page once the last visible row reaches the end of the list.
                // mStopLoading is set before the request, so further scroll events don't send
                // duplicate requests. It is cleared when a gallery reply reaches the listener, its
                // success flag set or not, so loading resumes after each such answer; a network
                // failure or an HTTP error never reaches it.
                if (!mStopLoading && ((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                    mStopLoading = true;
                    getUserGallery(buddyId);
                }
            }
        }
    };

    /**
     * Reuses the confirm_order_layout with a delete question and widens the dialog to the full
     * screen width. Confirming sends the delete and closes the dialog, while cancelling only
     * closes it.
     */
    private void showDeleteDialog(final ImageData mImageData) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_order_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.titleTextView);
        textViewMessage.setText("Are you sure you want to delete this photo?");
        TextView confirmTextView = (TextView) dialog.findViewById(R.id.yesTextView);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.noTextView);

        confirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                deletePhoto(mImageData.getId());
                dialog.cancel();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * With no connection, a toast is shown and no request is sent. Otherwise the reply goes to
     * mOnGetDeletePhotoListener, which reloads the gallery on success.
     */
    private void deletePhoto(String id) {

        if (!FoodyBuddyApplication.isConnectedToInterNet()) {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
            return;
        }
        mDeletePhototMapper.getDeletePhotoDetails(mContext, id, mOnGetDeletePhotoListener);
    }

    /**
     * Returns RESULT_OK with an empty Intent to the caller. The transition is overridden after
     * finish() so the activity slides out to the right.
     */
    private void sendResult() {

        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    @Override
    public void onClick(View v) {
        if (v == backImageView) {
            sendResult();
        } else if (v == addNewImageButton) {
            // When checkPermission returns false, nothing opens here. The
            // REQUEST_CODE_ADD_IMAGE_PERM case in onRequestPermissionsResult repeats this setup
            // once the permission answer arrives.
            String[] manifestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM)) {
                mBottomSheetDialog.show();
                // With guidelines on, the sheet cannot be dismissed and step 1 is shown. With them
                // off, the image choice is shown and the sheet can be dismissed.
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

                // These listeners are set again on every opening and replace the earlier ones,
                // since a view holds a single click listener.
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
                    public void onClick(View arg0) {
                        // The sheet is hidden before the permission check, so a pending permission
                        // prompt does not appear on top of it.
                        mBottomSheetDialog.hide();
                        String[] manifestPermissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    }
                });

                addnewimg_camera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mBottomSheetDialog.hide();
                        // Runtime permissions exist from Android 6.0 (M), so older versions go
                        // straight to the camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] manifestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    }
                });

                // Steps forward: 1 goes to 2 and shows the back button, 2 goes to 3, and 3 goes to
                // 4. From any other index the guidelines close to the image choice, index 1 and a
                // dismissible sheet.
                nextGuidelines.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 1:
                                backGuidelines.setVisibility(View.VISIBLE);
                                setGuidelinesUI(true, 2);
                                guidelinesIndex++;
                                break;

                            case 2:
                                setGuidelinesUI(true, 3);
                                guidelinesIndex++;
                                break;

                            case 3:
                                setGuidelinesUI(true, 4);
                                guidelinesIndex++;
                                break;

                            default:
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                        }
                    }
                });

                // Steps back: 2 goes to 1 and hides the back button again, 3 goes to 2, and 4 goes
                // to 3. Any other index returns to the image choice.
                backGuidelines.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 2:
                                setGuidelinesUI(true, 1);
                                backGuidelines.setVisibility(View.GONE);

                                guidelinesIndex--;
                                break;

                            case 3:
                                setGuidelinesUI(true, 2);
                                guidelinesIndex--;
                                break;

                            case 4:
                                setGuidelinesUI(true, 3);
                                guidelinesIndex--;
                                break;

                            default:
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * With mValue true, the control row is shown, the image choice is hidden and only the panel
     * for mIndex is shown; index 4 also hides the control row. Any other index, such as 0, leaves
     * the panels as they were. With mValue false, the index is ignored: all panels and the control
     * row are hidden, the image choice is shown and the sheet becomes dismissible.
     */
    private void setGuidelinesUI(Boolean mValue, int mIndex) {
        if (mValue) {
            guidelines_ctrl_RL.setVisibility(View.VISIBLE);
            addNewImageLL.setVisibility(View.GONE);
            if (mIndex == 1) {
                guideLines_1.setVisibility(View.VISIBLE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (mIndex == 2) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.VISIBLE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (mIndex == 3) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.VISIBLE);
                guideLines_4.setVisibility(View.GONE);
            } else if (mIndex == 4) {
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
     * The picked item's content Uri comes back in onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        // Calling Image Picker to select image from gallery
        Intent iImagePicker = new Intent(Intent.ACTION_PICK);
        iImagePicker.setType("image/*");
        startActivityForResult(iImagePicker, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers the context again because control returns here from another activity.
        FoodyBuddyApplication.setCurrentActvityContext(this);

        // Any result other than OK, a cancelled pick or crop included, ends handling here and
        // leaves the state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // UCrop is given Uri.fromFile(mFileTemp), so the picked content is first copied into a
            // file: in the app's external files directory when storage is mounted, otherwise in
            // internal files.
            case REQUEST_CODE_GALLERY:
                try {
                    String externalStorageState = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                        mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME + new Date().getTime() + ".jpg");
                    } else {
                        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME + new Date().getTime() + ".jpg");
                    }

                    // try-with-resources closes both streams even if the copy throws. Any
                    // exception is caught below, where a toast is shown and no crop starts.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                    Toast.makeText(mContext, "Couldn't add the image. Please try again.", Toast.LENGTH_LONG).show();
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                // The camera wrote to the file given in EXTRA_OUTPUT by takePicture, so the crop
                // starts from mFileTemp.
                startCroppingTheImage();
                break;

            // The cropped image's path and the buddyId go to AddNewImageTagActivity. Its result
            // returns under REQUEST_CODE_IMAGE_UPLOADED, which reloads the grid.
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    String path = mProfileCropImagedUri.getPath();
                    Uri photoUri = UCrop.getOutput(data);
                    Intent addNewImageIntent = new Intent(GalleryViewActivity.this, AddNewImageTagActivity.class);
                    addNewImageIntent.putExtra("ImageURI", photoUri.getPath());
                    addNewImageIntent.putExtra("buddyId", buddyId);
                    startActivityForResult(addNewImageIntent, Constants.REQUEST_CODE_IMAGE_UPLOADED);
                }
                break;

            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                // The grid is reloaded from page 1 only when the result carries isDeleted set to
                // true.
                if (data.hasExtra("isDeleted")) {
                    if (data.getExtras().getBoolean("isDeleted")) {
                        isAllImagesFetched = false;
                        page = 1;
                        adapter.clear();
                        getUserGallery(buddyId);
                    }
                }
                break;

            case Constants.REQUEST_CODE_IMAGE_UPLOADED:
                // After an upload, the gallery reloads from page 1 so the new photo appears, and
                // the sheet is hidden.
                isAllImagesFetched = false;
                page = 1;
                adapter.clear();
                getUserGallery(buddyId);
                mBottomSheetDialog.hide();
                break;

            default:
                break;


        }
    }

    /**
     * Copies until read returns -1 and writes only bytesRead bytes each pass. For example, 2500
     * bytes go through as 1024, 1024 and 452, so no bytes left over from an earlier pass are
     * written. The streams are not closed here, so the caller closes them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;

        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Precondition: mFileTemp must point to the source image. The output is a square (1:1) JPEG at
     * compression quality 50, and the result returns under UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        croppedFile = createNewProfilePicture("PROFILE_" + new Date().getTime());

        try {
            // A failure to create the file is only logged, and the crop is still started.
            croppedFile.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }

        // Stored in the field so onSaveInstanceState can keep it across recreation.
        mProfileCropImagedUri = Uri.fromFile(croppedFile);
        UCrop.of(Uri.fromFile(mFileTemp), mProfileCropImagedUri).withAspectRatio(1, 1).withOptions(options).start(this);
    }

    /**
     * A null or empty name becomes "IMG_". mkdir creates only a single missing directory level. A
     * name such as "PROFILE_" plus millis gives "PROFILE_<millis>temp_crop.jpg". The croppedFile
     * field is also set as a side effect.
     */
    private File createNewProfilePicture(String fileName) {

        if (fileName == null || "".equalsIgnoreCase(fileName)) {
            fileName = "IMG_";
        }

        File storageDir = new File(getExternalFilesDir(null).toString());

        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        croppedFile = new File(storageDir, fileName + "temp_crop.jpg");

        croppedFile.exists();

        return croppedFile;
    }

    /**
     * When storage is mounted, the camera is told through EXTRA_OUTPUT to write into mFileTemp.
     * Otherwise it writes to the InternalStorageContentProvider URI. With no camera app,
     * ActivityNotFoundException is only logged and nothing opens.
     */
    private void takePicture() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri mImageCaptureUri;
            String externalStorageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                    mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME + new Date().toString() + ".jpg");
                } else {
                    mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME + new Date().toString() + ".jpg");
                }
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            pictureIntent.putExtra("return-data", true);
            startActivityForResult(pictureIntent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
    }

    /**
     * Writes the same keys that onCreate reads back. Null values are skipped, so onCreate's null
     * check on "mFileTemp" holds.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFileTemp != null) {
            outState.putString("mFileTemp", mFileTemp.getAbsolutePath());
        }
        if (mProfileCropImagedUri != null) {
            outState.putParcelable("mProfileCropImagedUri", mProfileCropImagedUri);
        }
    }

    /**
     * Hides the sheet each time the activity returns to the front, for example after the picker,
     * the camera or a permission prompt.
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
     * Only the first entry of the grant array is checked. For the camera request [CAMERA,
     * WRITE_EXTERNAL_STORAGE], CAMERA alone decides whether takePicture runs.
     */
    @Override
    public void onRequestPermissionsResult(int REQUEST_CODE, @NonNull String[] PERMISSIONS, @NonNull int[] PERMISSION_GRANTED_STATE) {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }

        switch (REQUEST_CODE) {
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (PERMISSION_GRANTED_STATE.length > 0 && PERMISSION_GRANTED_STATE[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant accessing camera permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                break;

            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                if (PERMISSION_GRANTED_STATE.length > 0 && PERMISSION_GRANTED_STATE[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                }
                break;

            // Repeats the sheet setup from onClick's add-image branch, so a change to either one
            // needs the same change in the other.
            case PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM:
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

                addnewimg_gallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mBottomSheetDialog.hide();
                        String[] manifestPermissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    }
                });

                addnewimg_camera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mBottomSheetDialog.hide();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] manifestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_CAMERA)) {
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
                            case 1:
                                backGuidelines.setVisibility(View.VISIBLE);
                                setGuidelinesUI(true, 2);
                                guidelinesIndex++;
                                break;

                            case 2:
                                setGuidelinesUI(true, 3);
                                guidelinesIndex++;
                                break;

                            case 3:
                                setGuidelinesUI(true, 4);
                                guidelinesIndex++;
                                break;

                            default:
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                        }
                    }
                });

                backGuidelines.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (guidelinesIndex) {
                            case 2:
                                setGuidelinesUI(true, 1);
                                backGuidelines.setVisibility(View.GONE);

                                guidelinesIndex--;
                                break;

                            case 3:
                                setGuidelinesUI(true, 2);
                                guidelinesIndex--;
                                break;

                            case 4:
                                setGuidelinesUI(true, 3);
                                guidelinesIndex--;
                                break;

                            default:
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Opens the long-click dialog for one image; its edit and remove choices come back through
     * photoGalleryListener.
     */
    public void showDeletePhotoAlert(ImageData imageData, int position) {
        Dialog photoGalleryDialog = new PhotoGalleryLongClickDialog(mContext, imageData, position, photoGalleryListener);
        photoGalleryDialog.show();
    }

    /**
     * A dialog that offers gallery or camera with the remove option hidden. Each choice closes the
     * dialog before the permission check, as the bottom sheet buttons do.
     */
    public void showPickaPhotoAlert() {
        final Dialog pickAPhotoFrom = new Dialog(this);
        pickAPhotoFrom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickAPhotoFrom.setContentView(R.layout.dialog_pickphoto);
        TextView selectPhotoFromGallery = (TextView) pickAPhotoFrom.findViewById(R.id.pick_from_gallery);
        TextView takeAPhoto = (TextView) pickAPhotoFrom.findViewById(R.id.pick_from_camera);
        TextView removePhoto = (TextView) pickAPhotoFrom.findViewById(R.id.pick_remove_photo);
        removePhoto.setVisibility(View.GONE);
        selectPhotoFromGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickAPhotoFrom.dismiss();
                String[] manifestPermissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            }
        });

        takeAPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickAPhotoFrom.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] manifestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    if (checkPermission(manifestPermissionArray, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();

                }
            }
        });

        pickAPhotoFrom.show();
    }

    private void gotoTrendingImagesPage(int position) {
        // buddyId must be a decimal integer string, or parseInt throws NumberFormatException
        // before any request is made. Page 1 of the liked images is requested with the stored
        // access token.
        Call<BuddyLikedImagesData> call = TrendingImageApiClient.getClient(this).create(TrendingImageService.class).getSellerProfileLikedImages(preferences.getAccessToken(), Integer.parseInt(buddyId), 1);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner stays up until one of the two callbacks dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<BuddyLikedImagesData>() {

            @Override
            public void onFailure(Call<BuddyLikedImagesData> call, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "Couldn't get images", Toast.LENGTH_SHORT).show();
                Log.e("Error seller images", throwable.toString());
            }

            @Override
            public void onResponse(Call<BuddyLikedImagesData> call, Response<BuddyLikedImagesData> response) {
                progressDialog.dismiss();
                // A non-successful response, a false success flag or an empty list only closes the
                // spinner. Otherwise each item is copied field by field, with total likes turned
                // into a String.
                if (response.isSuccessful() && response.body().getSuccess() && response.body().getBuddyImagesData() != null && response.body().getBuddyImagesData().size() > 0) {
                    trendingImagesList.clear();
                    for (BuddyImagesDatum datum : response.body().getBuddyImagesData()) {
                        TrendingImagesCombinedData data = new TrendingImagesCombinedData();
                        data.setDescription(datum.getDescription());
                        data.setImage(datum.getImage());
                        data.setImageId(datum.getId());
                        data.setImageThumb(datum.getImageThumb());
                        data.setIsLiked(datum.getIsLiked());
                        data.setTagId(datum.getTagId());
                        data.setTagName(datum.getDishName());
                        data.setTotalComments(datum.getTotalComments());
                        data.setTotalLikes(String.valueOf(datum.getTotalLikes()));
                        data.setTotalShares(datum.getTotalShares());
                        data.setTotalViews(datum.getTotalViews());
                        data.setUserName(datum.getUserName());
                        data.setUserProfile(datum.getUserProfile());
                        data.setUserProfileThumb(datum.getUserProfileThumb());
                        data.setIsSelected(datum.getIsSelected());
                        data.setLove(datum.getLove());
                        data.setPass(datum.getPass());
                        trendingImagesList.add(data);
                    }
                    // The tapped grid position becomes the start index, and the list is rebuilt on
                    // every tap.
                    navigator.gotoTrendingDishDetailsPage(trendingImagesList, position, 0, true, false, buddyId, isFromOwnGallery, 0);
                }
            }
        });
    }

    /**
     * Takes a View parameter, as a layout's android:onClick handler requires. A checked box stores
     * false for showing guidelines, and an unchecked box stores true.
     */
    public void itemClicked(View v) {
        //Code to check status of checkbox and based on status necessary actions can be performed
        if (checkBox != null) {
            Log.e("Robin>>>", "isChecked : " + checkBox.isChecked());
            if (checkBox.isChecked()) {
                preferences.setShowGuidelines(false);
            } else {
                preferences.setShowGuidelines(true);
            }
        }
    }

    public void onAcceptClicked(View v) {
        if (checkBox != null) {
            Log.e("Robin>>>", "isChecked : " + checkBox.isChecked());
            if (checkBox.isChecked()) {
                preferences.setShowGuidelines(false);
            } else {
                preferences.setShowGuidelines(true);
            }
        }

        // Returns to the image choice; the index 0 is ignored because the false branch does not
        // read it.
        setGuidelinesUI(false, 0);
    }
}
