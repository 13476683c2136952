/*
 * Lets the user search their own menu items and act on one of them: edit its details, assign a
 * category, delete it, or attach a square thumbnail. Typing drives the list. At three characters
 * the items are fetched from the server; in order flow the full list is fetched up front instead.
 * Longer text filters the loaded list locally. Tapping an item's options stores it as the selected
 * item, which the options and the back result then read. The thumbnail path goes from a gallery
 * pick or camera shot into a temp file, through a 1:1 crop, an upload and a menu item update, and
 * ends with a list reload.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemsWithThumbAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.Constants;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsSearchMenuItemActivity extends BaseActivity implements View.OnClickListener, FreeToolsItemDeleteListener {

    /**
     * Temp file that receives the picked or captured image; it is created fresh by openGallery or
     * takePicture before either result arrives, and it is both the crop source and, through
     * uriSavedImage, the crop destination.
     */
    private File mProfileTemp;
    /**
     * Output of the crop screen, read by uploadImage; it is set only when the crop result carries
     * a non-null URI.
     */
    private Uri resultUri;
    /**
     * Read from the launching intent in onCreate; when true the whole list is fetched once with an
     * empty term and every search is filtered locally.
     */
    private Boolean fromOrderFlow = false;
    private Integer result = 0;
    /**
     * File URI of mProfileTemp; it is handed to the camera as its output and to the cropper as its
     * destination.
     */
    private Uri uriSavedImage;
    /**
     * Menu items from the last successful fetch; each fetch replaces it, and deletion removes the
     * deleted entry from it before the server call.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    /**
     * Term sent with the last search request: empty in order flow, otherwise the first three typed
     * characters.
     */
    public String searchTerm = "";
    private RecyclerView searchResults;
    private FreeToolsMenuItemsWithThumbAdapter freeToolsMenuItemsAdapter;
    /**
     * Image-source sheet (gallery or camera), as opposed to bottomSheetDialog, which holds the
     * per-item options.
     */
    private BottomSheetDialog dialog;
    private Toolbar toolbar;
    private EditText searchView;
    private ImageView closeIcon;
    private TextView cancelText;
    private TextView headerText;
    private RobotoMediumTextView bottomSheetHeaderText;
    private RobotoRegularTextView editMenuItemDetails, deleteMenuItem, addEditThumb, addToCategory;
    private SearchView.CloseListener closeListener = new SearchView.CloseListener() {
        @Override
        public void onClose() {
            finish();
        }
    };

    /**
     * Item chosen through optionsClicked; edit, category, delete, thumbnail update and the back
     * result all act on it.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;

    private TextView chooseFromGallery, takeAPhoto, header_text;

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Request codes for the gallery and camera results; they must differ from the other codes
     * switched on in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY      = 0x1;
    private final int REQUEST_CODE_TAKE_PICTURE = 0x2;


    @Override
    public void onClick(View v) {

    }

    /**
     * Both sheets are dismissed first so the picker opens over the list. When checkPermission
     * reports true the gallery opens at once; a pending request is handled under the same code in
     * onRequestPermissionsResult.
     */
    private void onChooseFromGalleryClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    private void onTakePhotoClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        // Runtime permission checks exist only from API 23; below that the permissions are granted
        // at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }
        } else {
            takePicture();
        }
    }

    private void onAddEditThumbClicked(View v) {
        displayBottomSheet();
    }

    /**
     * Passes the selected item to the category screen after closing the options sheet.
     */
    private void onAddToCategoryClicked(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        navigator.gotoFreeToolsAddItemToCategoryActivity(freeToolsPostMenuItemRequestData);
    }

    private void onEditDetailsClicked(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData);
    }

    /**
     * The match is taken from the loaded list by id; if several share the id, the last one is
     * kept. It is removed locally before the server call so later local filtering no longer shows
     * it, and a successful delete then reloads the list. Each loaded item needs a non-null id for
     * the equals call.
     */
    private void onDeleteMenuItemClicked(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataTemp = null;
        for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
            if (freeToolsPostMenuItemRequestData.getId().equals(this.freeToolsPostMenuItemRequestData.getId())) {
                freeToolsPostMenuItemRequestDataTemp = freeToolsPostMenuItemRequestData;
            }
        }
        if (freeToolsPostMenuItemRequestDataTemp != null) {
            freeToolsPostMenuItemRequestDataArrayList.remove(freeToolsPostMenuItemRequestDataTemp);
        }
        deleteMenuItem("" + freeToolsPostMenuItemRequestData.getId());
    }

    private void onCloseIconClicked(View v) {
        onBackPressed();
    }

    /**
     * Emptying the text fires the watcher, which hides the clear label and clears the results.
     */
    private void onClearSearchClicked(View v) {
        if (searchView.getText() != null) {
            searchView.setText("");
        }
    }

    /**
     * Sends the delete with the stored access token and user id and shows a cancelable spinner
     * until a reply comes. The list is reloaded only when the body reports success; an HTTP error
     * or a false flag shows a toast, and a network failure is logged and shown as a toast.
     */
    private void deleteMenuItem(String id) {
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = NodeTSApiClient.getFreeToolsClient(FreeToolsSearchMenuItemActivity.this).create(FreeToolsService.class).deleteMenuItem(preferences.getAccessToken(), preferences.getUserID(), id);
        CustomLog.e("Chef Buddy", successAndMessageResponseOnlyCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsSearchMenuItemActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    getMenuItems();
                } else {
                    Toast.makeText(FreeToolsSearchMenuItemActivity.this, "Error deleting menu item", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsSearchMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reuses a layout shared with another screen and hides everything except the add-image option,
     * leaving only the gallery and camera choices.
     */
    private void displayBottomSheet() {
        View view = LayoutInflater.from(FreeToolsSearchMenuItemActivity.this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        LinearLayout editDishOption = (LinearLayout) view.findViewById(R.id.editDishLL);
        LinearLayout addNewImageOption = (LinearLayout) view.findViewById(R.id.addNewImageLL);
        LinearLayout galleryLayoutDemo = (LinearLayout) view.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView showGuidelines = (RobotoRegularTextView) view.findViewById(R.id.show_guidelines);
        showGuidelines.setVisibility(View.GONE);
        galleryLayoutDemo.setVisibility(View.GONE);
        editDishOption.setVisibility(View.GONE);
        addNewImageOption.setVisibility(View.VISIBLE);
        chooseFromGallery = (TextView) view.findViewById(R.id.choose_from_gallery);
        takeAPhoto = (TextView) view.findViewById(R.id.take_a_photo);
        takeAPhoto.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(getFTString("choose_from_gallery", R.string.choose_from_gallery));
        chooseFromGallery.setOnClickListener(v -> onChooseFromGalleryClicked(v));
        takeAPhoto.setOnClickListener(v -> onTakePhotoClicked(v));
        dialog = new BottomSheetDialog(FreeToolsSearchMenuItemActivity.this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds the per-item options sheet with localized labels. Each option closes this sheet
     * before it acts, except add/edit thumbnail, which opens the image-source sheet on top of it.
     */
    private void displayMenuItemOptionsBottomSheet() {
        View view = LayoutInflater.from(FreeToolsSearchMenuItemActivity.this).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);
        bottomSheetHeaderText = (RobotoMediumTextView) view.findViewById(R.id.header_text);
        editMenuItemDetails = (RobotoRegularTextView) view.findViewById(R.id.editMenuItemDetails);
        addEditThumb = (RobotoRegularTextView) view.findViewById(R.id.addEditThumb);
        addToCategory = (RobotoRegularTextView) view.findViewById(R.id.addToCategory);
        deleteMenuItem = (RobotoRegularTextView) view.findViewById(R.id.deleteMenuItem);
        bottomSheetHeaderText.setText(getFTString("options", R.string.options));
        editMenuItemDetails.setText(getFTString("edit_menu_item_details", R.string.edit_menu_item_details));
        addEditThumb.setText(getFTString("add_edit_thumbnail_image", R.string.add_edit_thumbnail_image));
        addToCategory.setText(getFTString("add_edit_category", R.string.add_edit_category));
        deleteMenuItem.setText(getFTString("delete_this_menu_item", R.string.delete_this_menu_item));
        addEditThumb.setOnClickListener(v -> onAddEditThumbClicked(v));
        addToCategory.setOnClickListener(v -> onAddToCategoryClicked(v));
        editMenuItemDetails.setOnClickListener(v -> onEditDetailsClicked(v));
        deleteMenuItem.setOnClickListener(v -> onDeleteMenuItemClicked(v));
        bottomSheetDialog = new BottomSheetDialog(FreeToolsSearchMenuItemActivity.this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * The clear label starts hidden, and the field takes focus before the keyboard is requested so
     * the keyboard attaches to it.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (EditText) findViewById(R.id.searchAll);
        searchView.setCursorVisible(true);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        headerText = (TextView) findViewById(R.id.header_text);
        cancelText.setVisibility(View.GONE);
        searchResults = (RecyclerView) findViewById(R.id.searchResults);
        searchResults.setLayoutManager(new LinearLayoutManager(FreeToolsSearchMenuItemActivity.this));
        searchView.requestFocus();
        showKeyBoard();

        closeIcon.setOnClickListener(v -> onCloseIconClicked(v));
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                // Under three characters the results are emptied, but the loaded list is kept for
                // later local filtering.
                if (s == null || s.toString().length() < 3) {
                    if (freeToolsMenuItemsAdapter != null) {
                        freeToolsMenuItemsAdapter.clear();
                        searchResults.setAdapter(freeToolsMenuItemsAdapter);
                    }
                } else {
                    String searchString = s.toString();
                    // Exactly three characters triggers the single server search outside order
                    // flow. For example, typing "chi" fetches with term "chi", and "chic" then
                    // filters that fetched list locally.
                    if(searchString.length() == 3){
                        if(fromOrderFlow){
                            if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                                freeToolsMenuItemsAdapter.clear();
                                searchResults.setAdapter(freeToolsMenuItemsAdapter);
                                freeToolsMenuItemsAdapter.addAll(menuItemsContaining(searchString));
                            }
                        } else {
                            searchTerm = searchString;
                            getMenuItems();
                        }
                    } else {
                        // Past three characters only the loaded list is searched; if nothing has
                        // been loaded yet, the results are left unchanged.
                        if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                            freeToolsMenuItemsAdapter.clear();
                            searchResults.setAdapter(freeToolsMenuItemsAdapter);
                            freeToolsMenuItemsAdapter.addAll(menuItemsContaining(searchString));
                        }
                    }
                }
            }
        });
        cancelText.setOnClickListener(v -> onClearSearchClicked(v));
        // In order flow the complete list is loaded once here with an empty term, so every search
        // after that stays local.
        if (fromOrderFlow) {
            searchTerm = "";
            getMenuItems();
        }
    }

    /**
     * Each successful response replaces both the loaded list and the adapter. The second query
     * argument is passed as given; a failure shows a toast, and a response without data changes
     * nothing.
     */
    private void getMenuItems() {
        Call<FreeToolsGetMenuItemsResponse> freeToolsGetMenuItemsResponseCall = NodeTSApiClient.getFreeToolsClient(FreeToolsSearchMenuItemActivity.this).create(FreeToolsService.class).searchMenuItems(new Preferences(FreeToolsSearchMenuItemActivity.this).getAccessToken(), new Preferences(FreeToolsSearchMenuItemActivity.this).getUserID(), searchTerm, "menuItemCategory,menuItemCategoryCount");
        CustomLog.e("Chef Buddy", freeToolsGetMenuItemsResponseCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsSearchMenuItemActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        freeToolsGetMenuItemsResponseCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                    freeToolsMenuItemsAdapter = new FreeToolsMenuItemsWithThumbAdapter(FreeToolsSearchMenuItemActivity.this, false, true, FreeToolsSearchMenuItemActivity.this);
                    String currentText = searchView.getText() != null ? searchView.getText().toString() : "";
                    // Text may have grown while the request was in flight. If the user typed
                    // "chic" after the "chi" request went out, currentText is longer than
                    // searchTerm, so only items containing "chic" are shown. Otherwise the whole
                    // fetched list is shown, which in order flow with an empty field means every
                    // item.
                    if (freeToolsPostMenuItemRequestDataArrayList != null && currentText.length() > searchTerm.length() && currentText.length() >= 3) {
                        freeToolsMenuItemsAdapter.addAll(menuItemsContaining(currentText));
                    } else {
                        freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
                    }
                    searchResults.setAdapter(freeToolsMenuItemsAdapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FreeToolsSearchMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Creates the temp file first, because the gallery result is copied into it in
     * onActivityResult. Names use a second-resolution timestamp, so two picks within one second
     * reuse the same name.
     */
    private void openGallery() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File path = new File(getExternalFilesDir(null).toString());
        if (!path.exists()) {
            path.mkdirs();
        }
        mProfileTemp = new File(path, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    private void setLocalizationStaticLabels() {
        searchView.setHint(getFTString("start_searching", R.string.start_searching));
        cancelText.setText(getFTString("clear", R.string.clear));
        headerText.setText(getFTString("search_results", R.string.search_results));
    }

    /**
     * Any failure is swallowed, so a missing input service just leaves the keyboard hidden.
     */
    private void showKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) FreeToolsSearchMenuItemActivity.this.getSystemService(FreeToolsSearchMenuItemActivity.this.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) { }
    }

    /**
     * Does nothing unless the temp file exists, so a cancelled or empty capture never opens the
     * cropper. The crop is forced square and saved as JPEG at quality 50 over the same file, whose
     * URI comes back in the crop result.
     */
    private void startCroppingTheImage() {
        if (mProfileTemp != null && mProfileTemp.exists()) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(50);
            options.setToolbarColor(getResources().getColor(R.color.primary));
            options.setToolbarTitle(getResources().getString(R.string.crop));
            options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(FreeToolsSearchMenuItemActivity.this);
        }
    }

    /**
     * The camera writes the full image to the EXTRA_OUTPUT file, so the result handler can crop
     * mProfileTemp without reading the returned intent.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File path = new File(getExternalFilesDir(null).toString());
        if (!path.exists()) {
            path.mkdirs();
        }
        mProfileTemp = new File(path, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * The id is saved as a string before being cleared, and is passed to putMenuItem separately
     * from the body. The image URL and category are cleared as well, so the body carries only the
     * remaining fields, including the new image key. These fields stay null on the selected item
     * afterwards, because it is changed in place. Any successful response with a body reloads the
     * list.
     */
    private void updateMenuItem() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        String menuItemID = "" + freeToolsPostMenuItemRequestData.getId();
        freeToolsPostMenuItemRequestData.setId(null);
        freeToolsPostMenuItemRequestData.setImageUrl(null);
        freeToolsPostMenuItemRequestData.setCategory(null);
        FreeToolsPostMenuItemRequestObject freeToolsPostMenuItemRequestObject = new FreeToolsPostMenuItemRequestObject(freeToolsPostMenuItemRequestData);
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = freeToolsService.putMenuItem(new Preferences(FreeToolsSearchMenuItemActivity.this).getAccessToken(), new Preferences(FreeToolsSearchMenuItemActivity.this).getUserID(), menuItemID, freeToolsPostMenuItemRequestObject);
        CustomLog.e("Chef Buddy", successAndMessageResponseOnlyCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsSearchMenuItemActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if((response != null) && response.isSuccessful() && (response.body() != null)){
                    getMenuItems();
                } else {
                    Toast.makeText(FreeToolsSearchMenuItemActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsSearchMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Sends the cropped file as the multipart field "file" with type image/jpeg, using the base
     * client and only the access token. A returned file key is stored on the selected item, and
     * then updateMenuItem saves it.
     */
    private void uploadImage() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsBaseClient(FreeToolsSearchMenuItemActivity.this).create(FreeToolsService.class);
        MultipartBody.Part multipartBody = null;
        if (resultUri != null && resultUri.getPath() != null) {
            File file = new File(resultUri.getPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }
        Call<FreeToolsPostMenuItemImageResponse> freeToolsPostMenuItemImageResponseCall = freeToolsService.uploadMenuItemImage(preferences.getAccessToken(), multipartBody);
        CustomLog.e("Chef Buddy", freeToolsPostMenuItemImageResponseCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsSearchMenuItemActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        freeToolsPostMenuItemImageResponseCall.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                progressDialog.dismiss();
                // A response without a file key shows an error toast. The key is only applied
                // when an item was chosen through optionsClicked.
                if ((response != null) && response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null) {
                    if (freeToolsPostMenuItemRequestData != null) {
                        freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
                        updateMenuItem();
                    }
                } else {
                    Toast.makeText(FreeToolsSearchMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FreeToolsSearchMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The loaded menu items whose names contain the text, ignoring case.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> menuItemsContaining(String text) {
        // The match is a case-insensitive substring test that keeps list order; for example, "chi"
        // matches "Chicken Tikka" and "Red Chili". Every loaded item needs a non-null name.
        ArrayList<FreeToolsPostMenuItemRequestData> availableMenuItems = new ArrayList<>();
        for (FreeToolsPostMenuItemRequestData availableMenuItem : freeToolsPostMenuItemRequestDataArrayList) {
            if (availableMenuItem.getName().toLowerCase().contains(text.toLowerCase())) {
                availableMenuItems.add(availableMenuItem);
            }
        }
        return availableMenuItems;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte image goes in writes of 1024,
     * 1024 and 452. Neither stream is closed here, since the caller's try-with-resources closes
     * both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act; any cancelled or failed result is just logged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A successful result for either of these codes reloads the list from the server
                // with the current term.
                case Constants.FREE_TOOLS_MENU_ITEM:
                case 11231:
                    getMenuItems();
                    break;
                case REQUEST_CODE_GALLERY:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The picked content is copied into the temp file because the cropper works on
                    // that file. An exception from opening or copying is logged and stops the flow
                    // before cropping.
                    if (data != null && data.getData() != null) {
                        try {
                            Uri imageUri = data.getData();
                            try (InputStream in = getContentResolver().openInputStream(imageUri);
                                 FileOutputStream out = new FileOutputStream(mProfileTemp)) {
                                copyStream(in, out);
                            }
                            startCroppingTheImage();
                        } catch (Exception e) {
                            CustomLog.e("Chef Buddy", "" + e);
                        }
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    startCroppingTheImage();
                    break;
                case UCrop.REQUEST_CROP:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (data != null) {
                        // A crop result without an output URI ends the flow with nothing uploaded.
                        resultUri = UCrop.getOutput(data);
                        if (resultUri == null) {
                            return;
                        }
                        uploadImage();
                    }
                    break;
            }
        } else {
            CustomLog.e("Failed", "Not able to pick contact");
        }
    }

    @Override
    public void onBackPressed() {
        // When an item was chosen through its options it is returned to the caller under
        // "FreeToolsMenuItem" with RESULT_OK; otherwise no result is set before finishing.
        if (freeToolsPostMenuItemRequestData != null) {
            Intent intent = new Intent();
            intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The header is set here, but findViews and setLocalizationStaticLabels look up the same
        // view id again, and the later setText leaves the "search_results" text showing.
        // fromOrderFlow must be read before findViews, which uses it to start the initial fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_search_user_menu_item_activity);
        header_text = (TextView) findViewById(R.id.header_text);
        header_text.setText(getFTString("ft_search_results", R.string.ft_search_results));
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromOrderFlow = getIntent().getBooleanExtra("fromOrderFlow", false);
        }
        findViews();
        setLocalizationStaticLabels();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The image-source sheet is dismissed whatever the permission outcome.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                // Only the first result is checked. For code 14 that result belongs to CAMERA, so
                // storage is not checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, getFTString("grant_media_permission", R.string.grant_media_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                // Only the first grant result is checked, so the camera opens when that entry is
                // granted, whatever the others say.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, getFTString("grant_camera_permission", R.string.grant_camera_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
        // The base class's handler runs after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void optionsClicked(Object data) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) data;
        displayMenuItemOptionsBottomSheet();
    }

    @Override
    public void deleteClicked(Object data) {

    }
}
