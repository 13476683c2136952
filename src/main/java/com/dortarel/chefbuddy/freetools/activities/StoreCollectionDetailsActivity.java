/*
 * Shows and edits one store collection passed in the launching intent: it fills in the name, cover
 * image, collection days and times, notice period and status, loads the collection's items from
 * the server and pages them into a list, and lets the user save, delete or share the collection.
 * When a new cover was cropped, saving runs in two steps: uploadImage sends the cropped file and
 * stores the returned key, then calls updateCollection, which sends the edited collection and
 * closes the screen on any server response. A new cover comes from the camera or gallery into
 * mProfileTemp and is cropped square by UCrop into the file whose path createNewProfilePicture
 * keeps in profilePath. Only a crop result that decodes to a bitmap sets isImageChanged. Editing
 * availability, notice time, products or category order opens other screens, and returning with
 * certain request codes reloads the items through onActivityResult.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemVariantsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.collections4.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreCollectionDetailsActivity extends BaseActivity implements MenuItemClickListener {

    private SwitchCompat availableSwitch;
    private LinearLayout optionLayout;
    private ImageView deleteIcon, shareIcon;
    /**
     * Header and label texts whose wording is filled in by setFTString, each through getFTString
     * with a key and a fallback resource.
     */
    private TextView collectionNameHeaderText, availabilityHeaderText, statusHeaderText, availableText, noticeTimeHeaderText;
    private EditText collectionNameEditText;
    private ImageView imageView;
    private TextView coverImageHeaderText, changeImageText, editAvailabilityText, daysText, timeText, minNoticeTimeHeaderText;
    private TextView noticeTimeText, editNoticeTimeText, productTitleText, reorderText, editProductsText;
    private FreeToolsLiveStoreItemsAdapter freeToolsLiveStoreItemsAdapter;
    private FreeToolsLiveStoreItemVariantsAdapter itemAdapter;
    private RecyclerView recyclerView;
    /**
     * The item whose variants were last clicked; displayVariantBottomSheet reads its name and
     * variants.
     */
    private FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems;
    private Button proceed;
    /**
     * bottomSheetDialog is the delete confirmation, shareBottomSheetDialog the share options and
     * variantBottomSheetDialog the variant list, which is rebuilt on each variant click.
     */
    private BottomSheetDialog bottomSheetDialog, shareBottomSheetDialog, variantBottomSheetDialog;
    private View sheetView, shareSheetView;
    private TextView takePhotoTextView;
    private TextView chooseAnotherPhotoTextView;
    /**
     * Photo source chooser (camera or gallery), built once in initializeUploadPhotoBottomSheet and
     * then shown and hidden as needed.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * These request codes are matched in onActivityResult; the camera, gallery and crop results
     * each start the next step of the cover image flow.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final String TEMP_PHOTO_PROFILE_NAME = "temp_photo_profile.jpg";
    /**
     * Source image for cropping. It defaults to a fixed temp file, the gallery copies the picked
     * image into it, and takePicture replaces it with a fresh camera file.
     */
    private File mProfileTemp;
    /**
     * Destination of the current crop; startCroppingTheImage points it at the file made by
     * createNewProfilePicture.
     */
    private Uri mProfileCropImagedUri;
    private View picSheetView;
    /**
     * The collection being shown and edited. It comes from the intent, the switch, name field,
     * item loader and save request all change it in place, and the edit screens are handed it as
     * well.
     */
    private StoreCollection storeCollection;
    /**
     * Server key of the uploaded cover. It is set only after a successful upload with a non-empty
     * key, and updateCollection then sends it as the image key.
     */
    private String uploadedImageKey;
    /**
     * Becomes true only after a crop result decodes to a bitmap, and decides whether saving
     * uploads the image first.
     */
    private boolean isImageChanged = false;
    /**
     * Flat list of every item across all categories from the last successful load; parentList is
     * cut from it.
     */
    private List<FreeToolsLiveStoreMenuItems> menuItemsList = new ArrayList<>();
    private int itemCount = 0;
    private boolean isAllItemsLoaded = false;
    /**
     * Page size for the item list. For example, 45 items split into pages of 20, 20 and 5.
     */
    private int targetSize = 20;
    /**
     * Pages of menuItemsList; loadedListPosition is the index of the next page to append to the
     * adapter.
     */
    private List<List<FreeToolsLiveStoreMenuItems>> parentList = new ArrayList<>();
    /**
     * Reset to 0 before each reload, and raised once for each page appended. No page is appended
     * once it equals parentList.size().
     */
    private int loadedListPosition = 0;
    private NestedScrollView nestedScrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_collection_details);
        // With no collection in the intent, everything in the block below is skipped, so the
        // screen shows its empty layout and none of the save, delete, share or edit buttons get
        // listeners.
        storeCollection = getIntent().getParcelableExtra("storeCollection");
        findViews();
        setFTStrings();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        initializeUploadPhotoBottomSheet();
        // The change-picture action is wired even when no collection was passed.
        changeImageText.setOnClickListener(this::showPhotoSheet);
        if (storeCollection != null) {

            initDeleteBottomSheet();
            initShareBottomSheet();
            // Starts the async item load; the list fills in when the response arrives.
            getCollectionMenuItems();
            setToolBarTitle(storeCollection.getName());
            collectionNameEditText.setText(storeCollection.getName());
            // The cover is loaded only for a non-empty URL; otherwise the image view keeps its
            // layout default.
            if (storeCollection.getImageUrl() != null && !storeCollection.getImageUrl().isEmpty())
                Glide.with(this).load(storeCollection.getImageUrl()).placeholder(R.color.app_theme_background).into(imageView);
            if (storeCollection.getStoreCollectionDate() != null) {
                if (storeCollection.getStoreCollectionDate().getCollectionTime() != null) {
                    CollectionTime collectionTime = storeCollection.getStoreCollectionDate().getCollectionTime();
                    if (collectionTime.getTimeRange() != null) {
                        // Start and end times arrive as HH:mm:ss strings and are shown in 12-hour
                        // form; see getTimeString.
                        timeText.setText(getTimeString(collectionTime.getTimeRange().getStartTime(), collectionTime.getTimeRange().getEndTime(), "HH:mm:ss"));
                    }
                }
                if (storeCollection.getStoreCollectionDate().getCollectionDate() != null) {
                    // Days of week take priority over day ranges. When both exist, the ranges are
                    // cleared so the collection carries only one kind of schedule onward to the
                    // edit screens and the save request.
                    if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().isEmpty()) {
                        storeCollection.getStoreCollectionDate().getCollectionDate().setDayRanges(null);
                        // Fewer than seven days are listed by name after the "every" text, e.g.
                        // days 1 and 3 give the every text followed by the Mon and Wed texts
                        // joined by a comma. Seven or more show the all-days text instead.
                        if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() < 7) {
                            StringBuilder daysBuilder = new StringBuilder();
                            daysBuilder.append(getFTString("every", R.string.every)).append(" ");
                            for (int i = 0; i < storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size(); i++) {
                                daysBuilder.append(getDaysFromInt(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().get(i)));
                                if (i != storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() - 1) {
                                    daysBuilder.append(", ");
                                }
                            }
                            daysText.setText(daysBuilder.toString());
                        } else {
                            daysText.setText(getFTString("all_days", R.string.all_days));
                        }
                    } else if (storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges().isEmpty()) {
                        // Day ranges are used only when there are no days of week; days of week
                        // are then cleared for the same one-kind-only reason.
                        storeCollection.getStoreCollectionDate().getCollectionDate().setDaysOfWeek(null);
                        List<DayRange> dayRanges = storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges();
                        // Range dates are parsed as yyyy-MM-dd in UTC and written as dd MMM yyyy
                        // in UTC as well, so the calendar day is kept.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy");
                        outputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        StringBuilder daysBuilder = new StringBuilder();
                        for (int i = 0; i < dayRanges.size(); i++) {
                            Date startDate = null;
                            Date endDate = null;
                            // A parse failure leaves that date null. Formatting null then throws
                            // in the next try, so that range and its following separator are left
                            // out of the text.
                            try {
                                startDate = sdf.parse(dayRanges.get(i).getStartDate());
                                endDate = sdf.parse(dayRanges.get(i).getEndDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Equal start and end strings give a single date; otherwise the
                                // range is written as start - end.
                                if (dayRanges.get(i).getStartDate().equals(dayRanges.get(i).getEndDate())) {
                                    daysBuilder.append(outputDateFormat.format(startDate));
                                } else {
                                    daysBuilder.append(outputDateFormat.format(startDate)).append(" - ").append(outputDateFormat.format(endDate));
                                }
                                if (i != dayRanges.size() - 1) {
                                    daysBuilder.append(", ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (daysBuilder.toString() != null) {
                            daysText.setText(daysBuilder.toString());
                        } else {
                            daysText.setText("");
                        }
                    }
                }
            }
            // The notice is shown in the largest whole unit that is at least one, and the rest is
            // dropped. For example, 1500 minutes gives 1 day, 90 minutes gives 1 hour and 45
            // minutes gives 45 minutes. A missing value shows 0 minutes.
            if (storeCollection.getNoticeMins() != null) {
                long day = TimeUnit.MINUTES.toDays(storeCollection.getNoticeMins());
                long hours = TimeUnit.MINUTES.toHours(storeCollection.getNoticeMins());
                long minutes = TimeUnit.MINUTES.toMinutes(storeCollection.getNoticeMins());
                if (day > 0) {
                    noticeTimeText.setText(String.format(getFTString("count_days", R.string.count_days), (int) day));
                } else if (hours > 0) {
                    noticeTimeText.setText(String.format(getFTString("count_hours", R.string.count_hours), (int) hours));
                } else
                    noticeTimeText.setText(String.format(getFTString("count_mins", R.string.count_mins), (int) minutes));
            } else
                noticeTimeText.setText(String.format(getFTString("count_mins", R.string.count_mins), 0));
            // The switch is set before its listener is attached, so this initial state does not
            // call onAvailabilityChanged.
            if (storeCollection.getStatus().equals("ACTIVE")) {
                availableSwitch.setChecked(true);
            } else {
                availableSwitch.setChecked(false);
            }
            // Toggling only changes the status on the local object; it is sent to the server on
            // save.
            availableSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onAvailabilityChanged(compoundButton, isChecked));
            // Both edit-schedule buttons receive this one wrapper around the collection, built
            // once when the screen is created.
            StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
            storeCollectionPostData.setCollection(storeCollection);
            editAvailabilityText.setOnClickListener(view -> gotoEditAvailability(storeCollectionPostData, view));
            editNoticeTimeText.setOnClickListener(view -> gotoEditNoticeTime(storeCollectionPostData, view));
            editProductsText.setOnClickListener(view -> gotoEditProducts(view));
            deleteIcon.setOnClickListener(view -> showDeleteBottomSheet(view));
            // Sharing is offered only for a collection that was active when the screen opened;
            // toggling the switch later does not change this icon.
            if (storeCollection.getStatus() != null && storeCollection.getStatus().equals("ACTIVE"))
                shareIcon.setVisibility(View.VISIBLE);
            else
                shareIcon.setVisibility(View.GONE);
            shareIcon.setOnClickListener(view -> showShareBottomSheet(view));
            reorderText.setOnClickListener(view -> gotoReorderCategories(view));
            proceed.setOnClickListener(view -> onSaveClicked(view));
        }
    }

    private void gotoReorderCategories(View view) {
        // Opens the category reorder screen for this collection's id.
        navigator.gotoReorderStoreCollectionCategories(storeCollection.getId());
    }

    /**
     * With a new cover, the upload runs first and its success callback continues with
     * updateCollection. Otherwise the collection is updated right away and keeps its existing
     * image key.
     */
    private void onSaveClicked(View view) {
        if (isImageChanged)
            uploadImage();
        else
            updateCollection();
    }

    private void openGallery() {
        // Picks from the shared image store; the chosen content URI comes back to onActivityResult
        // under REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Request code for the overlay settings screen; onActivityResult sends the user back there
     * while the permission is still missing.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    private void permissionToDrawOverlays() {
        // Overlay permission is a settings-screen grant from API 23 (M) on, so there is nothing to
        // ask for below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // ask for setting
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    /**
     * Fills each visible label from getFTString, which takes a text key and a fallback string
     * resource.
     */
    private void setFTStrings(){
        collectionNameHeaderText.setText(getFTString("collection_name", R.string.collection_name));
        collectionNameEditText.setHint(getFTString("enter_name_of_collection", R.string.enter_name_of_collection));
        coverImageHeaderText.setText(getFTString("cover_image", R.string.cover_image));
        changeImageText.setText(getFTString("change_picture", R.string.change_picture));
        availabilityHeaderText.setText(getFTString("availability", R.string.availability));
        editAvailabilityText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        editNoticeTimeText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        editProductsText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        noticeTimeHeaderText.setText(getFTString("notice_time", R.string.notice_time));
        minNoticeTimeHeaderText.setText(getFTString("minimum_notice_for_the_order", R.string.minimum_notice_for_the_order));
        statusHeaderText.setText(getFTString("status", R.string.status));
        availableText.setText(getFTString("make_the_collection_available_on_the_store", R.string.make_the_collection_available_on_the_store));
        productTitleText.setText(getFTString("products_in_collection", R.string.products_in_collection));
        reorderText.setText(getFTString("reorder", R.string.reorder));
        proceed.setText(getFTString("ft_profile_save_changes", R.string.ft_profile_save_changes));
    }

    /**
     * Crops mProfileTemp into a new file and opens the UCrop screen; its result returns under
     * UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {

        // The current time in milliseconds makes each crop file name distinct.
        // createNewProfilePicture also records the path in profilePath, which uploadImage later
        // reads.
        File croppedImage = createNewProfilePicture("PROFILE_" + new Date().getTime());
        try {
            // A failure to create the file is only logged, and cropping still starts with the same
            // destination URI.
            croppedImage.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", e + "");
        }
        mProfileCropImagedUri = Uri.fromFile(croppedImage);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));

        // The crop is locked to a square, 1:1 aspect ratio.
        UCrop.of(Uri.fromFile(mProfileTemp), mProfileCropImagedUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Starts the camera app and has it write the photo into a new file in the app's external files
     * folder. That file becomes the crop source.
     */
    private void takePicture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp gives each photo its own name, for example QR_ followed by yyyyMMdd_HHmmss
        // and .png.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File folder = new File(getExternalFilesDir(null).toString());
        if (!folder.exists())
            folder.mkdirs();

        File file = new File(folder, "QR_" + timeStamp + ".png");

        // The crop step reads from mProfileTemp, so it must point at the file the camera writes
        // before the camera starts.
        mProfileTemp = file;

        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Mutates storeCollection in place before sending. View count, images, store items and image
     * URL are cleared, and the id is moved out of the body into the path parameter. After this
     * call the object no longer carries its id, unless the request fails.
     */
    private void updateCollection() {
        StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
        // The name is read from the text field at save time, so unsaved edits to the field are
        // included.
        storeCollection.setName(collectionNameEditText.getText().toString());
        storeCollection.setViewsCount(null);
        storeCollection.setImages(null);
        storeCollection.setStoreItems(null);
        // The id is kept in a local variable for the URL path and for restoring in onFailure.
        String collectionId = storeCollection.getId();
        storeCollection.setId(null);
        storeCollection.setImageUrl(null);
        // The image key is replaced only when an upload returned one; otherwise whatever key the
        // collection already held is sent.
        if(uploadedImageKey != null && !uploadedImageKey.isEmpty())
            storeCollection.setImageKey(uploadedImageKey);
        storeCollectionPostData.setCollection(storeCollection);
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .updateCollection(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), collectionId, storeCollectionPostData);

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both success and HTTP error responses show a toast and then end the screen with
                // RESULT_OK.
                if (response.isSuccessful()) {
                    Toast.makeText(StoreCollectionDetailsActivity.this, String.format(getFTString("collection_updated", R.string.collection_updated), storeCollection.getName()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StoreCollectionDetailsActivity.this, String.format(getFTString("collection_update_failed", R.string.collection_update_failed), storeCollection.getName()), Toast.LENGTH_SHORT).show();
                }
                setResult(Activity.RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                storeCollection.setId(collectionId);
                Toast.makeText(StoreCollectionDetailsActivity.this, String.format(getFTString("collection_update_failed", R.string.collection_update_failed), storeCollection.getName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the cropped cover from profilePath as a multipart part named file. Only a successful
     * response with a non-empty key goes on to updateCollection; every other outcome shows a toast
     * and stops.
     */
    private void uploadImage() {
        try {

            File file = new File(profilePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // This call takes the raw access token, unlike the other requests here, which use
            // getHeaderMap.
            Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(FreeToolsService.class).uploadCollectionImage(preferences.getAccessToken(), body, null);
            FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
            call.enqueue(new Callback<UploadedFileResponse>() {
                @Override
                public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getUploadedFileData() != null) {
                            if (response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                                uploadedImageKey = response.body().getUploadedFileData().getKey();
                                updateCollection();
                            } else {
                                Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    CustomLog.e("Error Upload Cover image: ", t.toString());
                    Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, getFTString("could_not_upload_cover_image", R.string.could_not_upload_cover_image), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean checkPermission(String[] permissions, int requestCode) {

        boolean hasPermission = true;

        try {
            if (ContextCompat.checkSelfPermission(this, permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                hasPermission = false;
            }

        } catch (Exception e) {

        }

        return hasPermission;
    }

    /**
     * Copies until read returns -1, 1024 bytes at a time. It does not close either stream; the
     * caller's try-with-resources does that.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];

        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from the -113 code handled below, only RESULT_OK results are acted on; cancelled
        // pickers, camera and crop screens do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:

                    try {

                        // Copies the picked image into mProfileTemp so that the crop reads a local
                        // file. A null intent or URI, or any I/O error, is caught below, logged,
                        // and cropping is skipped.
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

                    // The camera already wrote into mProfileTemp through EXTRA_OUTPUT, so cropping
                    // can start straight away.
                    startCroppingTheImage();
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes the crop file only to check it and show it. The file itself,
                            // at profilePath, is what uploadImage sends.
                            Bitmap myBitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                            if (myBitmap != null) {
                                imageView.setImageBitmap(myBitmap);
                                // Set only when decoding worked, so a save never uploads a crop
                                // that failed to decode.
                                isImageChanged = true;
                            }
                        }
                    }
                    break;
                case PERM_REQUEST_CODE_DRAW_OVERLAYS:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The user came back from settings still without the overlay permission,
                        // so the settings screen opens again.
                        if (!Settings.canDrawOverlays(this)) {
                            permissionToDrawOverlays();
                        }
                    }
                    break;
                // returning from screens that change the collection's items
                case Constants.FREE_TOOLS_LIVE_STORE:
                    getCollectionMenuItems();
                    break;
                // This request code also reloads the collection's items.
                case 11244:
                    getCollectionMenuItems();
                    break;
            }
        } else if (resultCode == -113) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @Override
    public void addImageClicked(Object object) {

    }

    @Override
    public void variantClicked(Object object) {
        freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) object;
        displayVariantBottomSheet();
    }

    @Override
    public void deleteClicked(Object object) {

    }

    @Override
    public void optionsClicked(Object object) {

    }

    @Override
    public void selectionToggle(Object object) {

    }

    /**
     * Only the local status changes here; the server sees it after a save.
     */
    private void onAvailabilityChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            storeCollection.setStatus("ACTIVE");
        } else {
            storeCollection.setStatus("INACTIVE");
        }
    }

    /**
     * Absolute path of the latest crop destination, set by createNewProfilePicture and read by
     * uploadImage. It stays null until a crop is started.
     */
    private String profilePath;

    private void gotoEditAvailability(StoreCollectionPostData storeCollectionPostData, View view) {
        // Availability and notice time are both edited on the same step-3 screen, opened in edit
        // mode.
        navigator.gotoCreateStoreCollectionStep3Activity(storeCollectionPostData, true);
    }

    private void gotoEditNoticeTime(StoreCollectionPostData storeCollectionPostData, View view) {
        navigator.gotoCreateStoreCollectionStep3Activity(storeCollectionPostData, true);
    }

    /**
     * Builds the crop file path in the app's external files folder and records it in profilePath.
     * A null or empty id falls back to IMG_, and for example PROFILE_123 gives
     * PROFILE_123temp_crop.jpg. Only the File object is returned; the file is created by the
     * caller.
     */
    private File createNewProfilePicture(String uniqueId) {

        if (uniqueId == null || "".equalsIgnoreCase(uniqueId))
            uniqueId = "IMG_";

        File dir = new File(getExternalFilesDir(null).toString());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File imageFile = new File(dir, uniqueId + "temp_crop" + ".jpg");
        profilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    private void gotoEditProducts(View view) {
        // Passes the whole collection, including any store items set by the last load.
        navigator.gotoFreeToolsEditStoreItemStatusActivity(storeCollection);
    }

    /**
     * Deletes this collection by id. Only a successful response closes the screen with RESULT_OK;
     * an HTTP error shows a toast, and a network failure only hides the progress dialog.
     */
    private void deleteCollection() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .deleteCollection(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollection.getId());

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("collection_deleted", R.string.collection_deleted), Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(StoreCollectionDetailsActivity.this, getFTString("collection_delete_failed", R.string.collection_delete_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call that lists the current item's variants. The update
     * action is hidden, so the sheet only has the dismiss action.
     */
    private void displayVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);

        TextView titleText, gotItText, updateText;
        RecyclerView recyclerView;

        titleText = view.findViewById(R.id.title_text);
        gotItText = view.findViewById(R.id.got_it_text);
        updateText = view.findViewById(R.id.update_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        gotItText.setText(getFTString("got", R.string.got));
        updateText.setVisibility(View.GONE);
        updateText.setText(getFTString("update_combos", R.string.update_combos));


        titleText.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsLiveStoreMenuItems.getItemName()));
        itemAdapter = new FreeToolsLiveStoreItemVariantsAdapter(freeToolsLiveStoreMenuItems.getVariants(), this, false);
        recyclerView.setAdapter(itemAdapter);

// got It Listener
        gotItText.setOnClickListener(view1 -> dismissVariantBottomSheet(view1));

        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // The sheet's parent view exists only after setContentView, so the behavior is looked up
        // here and the sheet is opened fully expanded.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // isDestroyed needs API 17 (JELLY_BEAN_MR1); older versions check only isFinishing before
        // showing, so the dialog is not shown on a closing activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.show();
        } else {
            if (!isFinishing() && !variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.show();
        }
    }

    private void dismissVariantBottomSheet(View view) {
        // Uses the same API 17 split as showing, so the dialog is not dismissed while the activity
        // is closing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        } else {
            if (!isFinishing() && variantBottomSheetDialog.isShowing())
                variantBottomSheetDialog.dismiss();
        }
    }

    private void showDeleteBottomSheet(View view) {
        // Both objects are created only when a collection was passed, so this does nothing
        // otherwise.
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.show();
        }
    }

    private void dismissDeleteBottomSheet(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Closes the confirmation sheet first so the progress dialog of deleteCollection is shown on
     * its own.
     */
    private void onDeleteConfirmed(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }
        deleteCollection();
    }

    private void findViews() {
        optionLayout = findViewById(R.id.optionLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        deleteIcon = findViewById(R.id.deleteIcon);
        shareIcon = findViewById(R.id.shareIcon);
        collectionNameHeaderText = findViewById(R.id.collectionNameHeaderText);
        collectionNameEditText = findViewById(R.id.collectionNameEditText);
        coverImageHeaderText = findViewById(R.id.coverImageHeaderText);
        imageView = findViewById(R.id.imageView);
        changeImageText = findViewById(R.id.changeImageText);
        availabilityHeaderText = findViewById(R.id.availabilityHeaderText);
        editAvailabilityText = findViewById(R.id.editAvailabilityText);
        daysText = findViewById(R.id.daysText);
        timeText = findViewById(R.id.timeText);
        noticeTimeHeaderText = findViewById(R.id.noticeTimeHeaderText);
        editNoticeTimeText = findViewById(R.id.editnoticeTimeText);
        minNoticeTimeHeaderText = findViewById(R.id.minNoticeTimeHeaderText);
        noticeTimeText = findViewById(R.id.noticeTimeText);
        statusHeaderText = findViewById(R.id.statusHeaderText);
        availableText = findViewById(R.id.availableText);
        availableSwitch = findViewById(R.id.availableSwitch);
        productTitleText = findViewById(R.id.productTitleText);
        reorderText = findViewById(R.id.reorderText);
        editProductsText = findViewById(R.id.editProductsText);
        recyclerView = findViewById(R.id.recyclerView);
        proceed = findViewById(R.id.proceed);
    }

    /**
     * Reloads every item of the collection, flattened across its categories in response order, and
     * shows them in pages of targetSize. The lists and page index are reset before the request so
     * a reload starts again at the first page.
     */
    private void getCollectionMenuItems() {
        Call<StoreCollectionCategoryResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .getCollectionMenuItemsCategories(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollection.getId(), "storeItems");

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        menuItemsList.clear();
        parentList.clear();
        loadedListPosition = 0;
        call.enqueue(new Callback<StoreCollectionCategoryResponse>() {
            @Override
            public void onResponse(Call<StoreCollectionCategoryResponse> call, Response<StoreCollectionCategoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed, empty or category-less response clears any items already shown.
                if (response.isSuccessful() && response.body() != null && response.body().getCategories() != null && !response.body().getCategories().isEmpty()) {
                    List<FreeToolsLiveStoreMenuItems> storeItems = new ArrayList<>();
                    for (int i = 0; i < response.body().getCategories().size(); i++) {
                        if (response.body().getCategories().get(i).getStoreItems() != null) {
                            storeItems.addAll(response.body().getCategories().get(i).getStoreItems());
                        }
                    }
                    if (!storeItems.isEmpty()) {
                        // The flattened items are also stored on the collection, which the
                        // products edit screen receives.
                        storeCollection.setStoreItems(storeItems);
                        menuItemsList.addAll(storeItems);

                        // For example, 45 items give three pages of 20, 20 and 5.
                        parentList = ListUtils.partition(menuItemsList, targetSize);

                        // A new adapter is made on each load, and replacing the old one drops any
                        // pages it held.
                        freeToolsLiveStoreItemsAdapter = new FreeToolsLiveStoreItemsAdapter(StoreCollectionDetailsActivity.this, StoreCollectionDetailsActivity.this, false);

                        // With more than one page, only the first is shown and the scroll listener
                        // appends the rest. With 20 or fewer items, all are shown at once and no
                        // paging is needed.
                        if (menuItemsList.size() > targetSize) {
                            nestedScrollView.setOnScrollChangeListener(scrollListener);
                            freeToolsLiveStoreItemsAdapter.addAll(parentList.get(loadedListPosition));
                            isAllItemsLoaded = false;
                            loadedListPosition++;
                        } else {
                            isAllItemsLoaded = true;
                            freeToolsLiveStoreItemsAdapter.addAll(menuItemsList);
                        }
                        recyclerView.setAdapter(freeToolsLiveStoreItemsAdapter);
                    } else {
                        if (freeToolsLiveStoreItemsAdapter != null)
                            freeToolsLiveStoreItemsAdapter.clear();
                    }
                } else {
                    if (freeToolsLiveStoreItemsAdapter != null)
                        freeToolsLiveStoreItemsAdapter.clear();
                }
            }

            @Override
            public void onFailure(Call<StoreCollectionCategoryResponse> call, Throwable t) {
                // A network failure leaves the adapter showing whatever it had before.
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    // loads the next page of items when scrolled to the bottom
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The last child of the scroll view holds the content, so its height minus the
            // viewport height is the largest scroll offset.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

            // Appends one page on each downward scroll that reaches the bottom. For example, with
            // 3000 px of content and an 1800 px viewport it triggers at scrollY 1200 or more, and
            // it stops when the page index reaches the page count.
            if (view != null && scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY && !isAllItemsLoaded && loadedListPosition != parentList.size()) {
                freeToolsLiveStoreItemsAdapter.addAll(parentList.get(loadedListPosition));
                loadedListPosition++;
            }
        }
    };


    /**
     * Maps 0 to Sunday through 6 to Saturday using getFTString texts; any other value returns
     * null.
     */
    private String getDaysFromInt(int day) {
        String daysString = null;

        switch (day) {
            case 0:
                daysString = getFTString("sun", R.string.sun);
                break;

            case 1:
                daysString = getFTString("mon", R.string.mon);
                break;

            case 2:
                daysString = getFTString("tue", R.string.tue);
                break;

            case 3:
                daysString = getFTString("wed", R.string.wed);
                break;

            case 4:
                daysString = getFTString("thu", R.string.thu);
                break;

            case 5:
                daysString = getFTString("fri", R.string.fri);
                break;

            case 6:
                daysString = getFTString("sat", R.string.sat);
                break;
        }
        return daysString;
    }

    /**
     * Parses each given time with inputFormat and writes it as hh:mm a. Both sides use the default
     * time zone, so the clock time is kept, e.g. 09:30:00 and 17:00:00 give 09:30 AM - 05:00 PM.
     * With only one time, that time alone is returned. It returns null when both are null or
     * parsing throws.
     */
    private String getTimeString(String openingString, String closingString, String inputFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        String finalString = null;
        try {
            String openingTime = null;
            String closingTime = null;

            if (openingString != null) {
                Date openingDate = sdf.parse(openingString);
                SimpleDateFormat timeZoneSdf = new SimpleDateFormat("hh:mm a");
                timeZoneSdf.setTimeZone(TimeZone.getDefault());
                openingTime = timeZoneSdf.format(openingDate);
            }

            if (closingString != null) {
                Date closingDate = sdf.parse(closingString);
                SimpleDateFormat timeZoneSdf = new SimpleDateFormat("hh:mm a");
                timeZoneSdf.setTimeZone(TimeZone.getDefault());
                closingTime = timeZoneSdf.format(closingDate);
            }

            if (openingTime != null && closingTime != null) {
                finalString = openingTime + " - " + closingTime;
            } else if (openingTime == null && closingTime != null) {
                finalString = closingTime;
            } else if (closingTime == null && openingTime != null) {
                finalString = openingTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalString;
    }

    private void showShareBottomSheet(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.show();
        }
    }

    /**
     * The title and text are chosen from the status when the screen opened; toggling the switch
     * later does not change this sheet.
     */
    private void initDeleteBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.delete_collection_bottom_sheet_layout, null);
        TextView titleText = sheetView.findViewById(R.id.titleText);
        TextView descText = sheetView.findViewById(R.id.descText);
        TextView deleteText = sheetView.findViewById(R.id.deleteText);
        TextView cancelText = sheetView.findViewById(R.id.cancelText);

        if (storeCollection.getStatus().equals("ACTIVE")) {
            titleText.setText(getFTString("delete_active_collection", R.string.delete_active_collection));
            descText.setText(getFTString("this_collection_is_active", R.string.this_collection_is_active));
        } else {
            titleText.setText(getFTString("delete_inactive_collection", R.string.delete_inactive_collection));
            descText.setText(getFTString("are_you_sure_you_want_to_delete", R.string.are_you_sure_you_want_to_delete));
        }

        deleteText.setText(getFTString("delete_caps", R.string.delete_caps));
        cancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));

        deleteText.setOnClickListener(view -> onDeleteConfirmed(view));
        cancelText.setOnClickListener(view -> dismissDeleteBottomSheet(view));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off because the list sits inside the NestedScrollView, whose
        // scroll listener drives paging.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void copyMenuLink(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the collection's share URL to the clipboard as plain text labelled menuLink.
        ClipData clip = ClipData.newPlainText("menuLink", storeCollection.getShareUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, getFTString("menu_link_copied", R.string.menu_link_copied), Toast.LENGTH_SHORT).show();
    }

    private void shareAsText(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }
        if (storeCollection != null) {
            shareCollectionViaText(storeCollection);
        }
    }

    /**
     * Opens the theme picker screen with this collection for sharing it as an image menu.
     */
    private void shareAsImageMenu(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }
        if (storeCollection != null) {
            navigator.gotoStoreCollectionSelectTheme(storeCollection);
        }
    }

    /**
     * Built once when the screen is created; each option closes the sheet before acting.
     */
    private void initShareBottomSheet() {
        shareSheetView = LayoutInflater.from(this).inflate(R.layout.share_collection_bottom_sheet_layout, null);
        TextView titleText = shareSheetView.findViewById(R.id.titleText);
        LinearLayout textLayout = shareSheetView.findViewById(R.id.textLayout);
        TextView shareTextLink = shareSheetView.findViewById(R.id.shareTextLink);
        LinearLayout imageLayout = shareSheetView.findViewById(R.id.imageLayout);
        TextView shareImageMenu = shareSheetView.findViewById(R.id.shareImageMenu);
        LinearLayout copyLinkLayout = shareSheetView.findViewById(R.id.copyLinkLayout);
        TextView copyLink = shareSheetView.findViewById(R.id.copyLink);

        titleText.setText(getFTString("share_collection", R.string.share_collection));
        copyLink.setText(getFTString("copy_menu_link", R.string.copy_menu_link));
        shareTextLink.setText(getFTString("share_as_text_link", R.string.share_as_text_link));
        shareImageMenu.setText(getFTString("share_as_image_menu", R.string.share_as_image_menu));

        copyLinkLayout.setOnClickListener(this::copyMenuLink);
        textLayout.setOnClickListener(this::shareAsText);
        imageLayout.setOnClickListener(this::shareAsImageMenu);

        shareBottomSheetDialog = new BottomSheetDialog(this);
        shareBottomSheetDialog.setContentView(shareSheetView);
    }

    private void initializeUploadPhotoBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        picSheetView = getLayoutInflater().inflate(R.layout.image_chooser_dialog, null);
        LinearLayout deletePhotoLayout = picSheetView.findViewById(R.id.delete_photo_layout);
        chooseAnotherPhotoTextView = picSheetView.findViewById(R.id.choose_another_pic);
        takePhotoTextView = picSheetView.findViewById(R.id.take_photo);

        deletePhotoLayout.setVisibility(View.GONE);
        takePhotoTextView.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseAnotherPhotoTextView.setText(getFTString("ft_profile_picture_upload_from_gallery", R.string.ft_profile_picture_upload_from_gallery));

        mBottomSheetDialog.setContentView(picSheetView);
        // Prepared hidden; showPhotoSheet shows it only once the storage permission is granted.
        mBottomSheetDialog.hide();

        // The default crop source lives in external app storage when mounted, otherwise in
        // internal files; takePicture may later replace it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mProfileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_PROFILE_NAME);
        } else {
            mProfileTemp = new File(getFilesDir(), TEMP_PHOTO_PROFILE_NAME);
        }

        takePhotoTextView.setOnClickListener(this::onTakePhotoClicked);
        chooseAnotherPhotoTextView.setOnClickListener(this::onChooseFromGalleryClicked);
    }

    private void onTakePhotoClicked(View view) {
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The sheet is hidden before the permission check, so it also closes when only a
        // permission request is made.
        mBottomSheetDialog.hide();
        if (checkPermission(permissions, PermissionCodes.REQUEST_CODE_CALL_CAMERA)) {
            takePicture();
        }
    }

    private void onChooseFromGalleryClicked(View view) {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Unlike the camera path, the sheet stays open if the storage permission still has to be
        // requested.
        if (checkPermission(permissions, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            mBottomSheetDialog.hide();
            openGallery();
        }
    }

    private void showPhotoSheet(View view) {

        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without storage permission, the request is made and the chooser is not shown on this
        // tap.
        if (checkPermission(permissions, 15)) {
            mBottomSheetDialog.show();
        }

    }
}
