/*
 * Shows the signed-in user's menu items from the server and lets the user add, edit, categorise,
 * delete or re-thumbnail each item, and import unsynced dishes. onCreate starts two requests:
 * getMenuItems fills the list, grouped under category headers when the server reports categories,
 * and getMenuItemNonSyncedCount decides whether the import banner appears. optionsClicked stores
 * the tapped item in freeToolsPostMenuItemRequestData, and every option handler acts on that
 * stored item. A new thumbnail goes from camera or gallery into the temp file mProfileTemp, is
 * cropped square, uploaded by uploadImage, attached by updateMenuItem, and the list is then
 * fetched again. lastFirstVisiblePosition is saved before leaving the screen and is used to scroll
 * back after a later fetch.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemsWithThumbAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsDishesUnsyncedCountResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.NodeTS1Service;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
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
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsMenuItemListActivity extends BaseActivity implements FreeToolsItemDeleteListener {

    private RobotoMediumTextView noResultsTitle;
    private RobotoRegularTextView noResultsText;
    private LinearLayout atleastOneResultLayout, searchLayout, noResultsLayout;
    private RobotoMediumTextView addMenuItem;
    private TextView searchTextView;
    private RecyclerView itemList;
    private LinearLayout importLayout;
    private LinearLayout addNewItem;
    private TextView addNewItemText;
    private RobotoRegularTextView noOfItems;
    private RobotoMediumTextView importNow, importLater;
    /**
     * Unsynced dish count from the last successful count response; showAlertDialog puts it into
     * the import prompt text.
     */
    private Integer unSyncedCount = 0;
    /**
     * Item list from the last successful getMenuItems response. Deleting removes an item here
     * before the server call, and an empty or failed response clears it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList;
    /**
     * Item whose options sheet was opened last, set by optionsClicked. Every option handler reads
     * it, so optionsClicked must run before any of them.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private FreeToolsMenuItemsWithThumbAdapter freeToolsMenuItemsAdapter;
    /**
     * First fully visible row saved before navigating away. getMenuItems scrolls back to it only
     * when it is above 0 and below the item count.
     */
    private int lastFirstVisiblePosition = 0;
    /**
     * Options sheet for the selected item, built by displayMenuItemOptionsBottomSheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_TAKE_PICTURE = 2;
    /**
     * Camera-or-gallery sheet from displayBottomSheet. It is separate from bottomSheetDialog, so
     * both sheets can be open at once.
     */
    private BottomSheetDialog dialog;
    private TextView takeAPhoto;
    private TextView chooseFromGallery;
    /**
     * File URI of mProfileTemp. The camera writes to it, and uCrop uses it as the crop
     * destination, so the cropped image replaces the original in the same file.
     */
    private Uri uriSavedImage;
    private File mProfileTemp;
    /**
     * Output URI that uCrop returns. uploadImage reads the file at this path.
     */
    private Uri resultUri;
    private RobotoMediumTextView headerText;
    private RobotoRegularTextView editMenuItemDetails;
    private RobotoRegularTextView addEditThumb;
    private RobotoRegularTextView addToCategory;
    private RobotoRegularTextView deleteMenuItem;
    private RobotoMediumTextView cancel;
    private RobotoMediumTextView confirm;
    private RobotoRegularTextView alertMessage;

    /**
     * Closes both sheets before the picker opens. If checkPermission returns false, the gallery
     * opens later from onRequestPermissionsResult once REQUEST_CODE_STORAGE_PHOTOS is granted.
     */
    private void onChooseFromGalleryClicked(View view) {
        if (dialog != null)
            dialog.dismiss();
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();

        if (
                checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    private void onTakePhotoClicked(View view) {
        if (dialog != null)
            dialog.dismiss();
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // Runtime permission checks exist only from API 23. Older versions grant permissions at
        // install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }
        } else {
            takePicture();
        }
    }

    /**
     * Opens the image source sheet on top of the options sheet. The options sheet is only
     * dismissed when the user picks a source.
     */
    private void onEditThumbnailClicked(View view) {
        displayBottomSheet();
    }

    private void onAddToCategoryClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // Passes the stored item so the category screen edits that item.
        navigator.gotoFreeToolsAddItemToCategoryActivity(freeToolsPostMenuItemRequestData);
    }

    private void onEditDetailsClicked(View view) {

        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // Records the scroll position so a later getMenuItems can return the user to the same
        // place.
        if (itemList.getLayoutManager() != null) {
            lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData);
    }

    /**
     * Removes the selected item from the local list by matching id, then asks the server to delete
     * it. The loop keeps scanning after a match, so if ids repeat, only the last matching object
     * is removed. The adapter is not touched here, so the row disappears only when getMenuItems
     * runs again after a successful delete.
     */
    private void onDeleteItemClicked(View view) {

        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();

        FreeToolsPostMenuItemRequestData removeObject = null;
        for (FreeToolsPostMenuItemRequestData menuItemObject : freeToolsPostMenuItemRequestDataArrayList) {
            if (menuItemObject.getId().equals(freeToolsPostMenuItemRequestData.getId())) {
                removeObject = menuItemObject;
            }
        }

        if (removeObject != null) {
            freeToolsPostMenuItemRequestDataArrayList.remove(removeObject);
        }

        deleteMenuItem("" + freeToolsPostMenuItemRequestData.getId());
    }

    private void onSearchLayoutClicked(View view) {
        if (itemList.getLayoutManager() != null) {
            lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        // Opens search with no starting argument, after saving the scroll position like the other
        // navigation handlers.
        navigator.gotoFreeToolsSearchMenuItemActivity(null);
    }

    private void onAddNewItemClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onAddMenuItemClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Hides the import banner for this screen only. A new onCreate asks for the count again and
     * shows the banner if dishes are still unsynced.
     */
    private void onImportLaterClicked(View view) {
        importLayout.setVisibility(View.GONE);
    }

    /**
     * Confirm in the import dialog hides the banner, closes the dialog, saves the scroll position
     * and opens the dish sync screen.
     */
    private void onConfirmImportClicked(AlertDialog alertDialog, View view) {
        if (importLayout != null) importLayout.setVisibility(View.GONE);
        if (alertDialog != null) alertDialog.cancel();

        if (itemList.getLayoutManager() != null) {
            lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        navigator.gotoFreeToolsMenuItemsToDishSyncActivity();
    }

    /**
     * Cancel hides the banner and closes the dialog without navigating anywhere.
     */
    private void onCancelImportClicked(AlertDialog alertDialog, View view) {
        if (importLayout != null) importLayout.setVisibility(View.GONE);
        if (alertDialog != null) alertDialog.cancel();
    }

    /**
     * Binds the views, sets the localised texts through getFTString with a resource fallback, and
     * wires the click handlers. It then starts the list and unsynced-count requests, each with its
     * own progress dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_items_fragment);
        setUpToolBar();
        setToolBarTitle(getFTString("your_menu_items", R.string.your_menu_items));
        changeBackIcon(R.drawable.back_white);

        noResultsTitle = findViewById(R.id.noResultsTitle);
        noResultsText = findViewById(R.id.noResultsText);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        searchLayout = findViewById(R.id.searchLayout);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        addMenuItem = findViewById(R.id.addMenuItem);
        searchTextView = findViewById(R.id.searchTextView);
        searchTextView.setText(getFTString("search_in_menu_items", R.string.search_in_menu_items));
        itemList = findViewById(R.id.itemList);
        itemList.setLayoutManager(new LinearLayoutManager(this));

        importLayout = findViewById(R.id.importLayout);
        noOfItems = findViewById(R.id.noOfItems);
        importNow = findViewById(R.id.importNow);
        importLater = findViewById(R.id.importLater);

        addNewItem = findViewById(R.id.addNewItem);
        addNewItemText = findViewById(R.id.addNewItemText);
        addNewItemText.setText(getFTString("add_new_menu_item", R.string.add_new_menu_item));

        noResultsTitle.setText(getFTString("add_items_to_your_menu", R.string.add_items_to_your_menu));
        noResultsText.setText(getFTString("you_don_t_seem_to_have_any_menu", R.string.you_don_t_seem_to_have_any_menu));
        addMenuItem.setText(getFTString("add_menu_items", R.string.add_menu_items));

        searchLayout.setOnClickListener((view) -> onSearchLayoutClicked(view));
        addNewItem.setOnClickListener((view) -> onAddNewItemClicked(view));
        addMenuItem.setOnClickListener((view) -> onAddMenuItemClicked(view));
        // The banner starts hidden. Only a positive unsynced count from getMenuItemNonSyncedCount
        // makes it visible.
        importLayout.setVisibility(View.GONE);
        importLater.setOnClickListener((view) -> onImportLaterClicked(view));
        getMenuItems();
        getMenuItemNonSyncedCount();
    }

    /**
     * Resumes the image flow after a permission prompt. Only grantResults[0] is checked. For the
     * camera request, which asks for CAMERA and WRITE_EXTERNAL_STORAGE in that order, granting the
     * camera alone is enough to call takePicture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (dialog != null)
            dialog.dismiss();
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
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Adapter callback for a row's options control. The cast assumes the adapter passes
     * FreeToolsPostMenuItemRequestData; the stored item is then used by every option in the sheet.
     */
    @Override
    public void optionsClicked(Object item) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) item;
        displayMenuItemOptionsBottomSheet();
    }

    @Override
    public void deleteClicked(Object item) {

    }

    /**
     * Sends the delete for the given id with the stored access token and user id. Only a
     * successful HTTP response whose body reports success reloads the list; anything else shows an
     * error toast. The progress dialog can be cancelled, but that only hides it, and the call
     * still completes.
     */
    private void deleteMenuItem(String menuItemId) {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = apiService.deleteMenuItem(preferences.getAccessToken()
                , preferences.getUserID(), menuItemId);
        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

                    getMenuItems();
                } else {
                    Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("error_delete_menu_item", R.string.error_delete_menu_item), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reuses a layout shared with another screen, hiding its edit, guideline and extra gallery
     * sections so only the take-photo and choose-from-gallery actions remain.
     */
    private void displayBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        LinearLayout editDishLayout = view.findViewById(R.id.editDishLL);
        LinearLayout addImageLayout = view.findViewById(R.id.addNewImageLL);
        LinearLayout galleryLayout = view.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView showGuideLinesText = view.findViewById(R.id.show_guidelines);
        showGuideLinesText.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
        editDishLayout.setVisibility(View.GONE);
        addImageLayout.setVisibility(View.VISIBLE);
        chooseFromGallery = view.findViewById(R.id.choose_from_gallery);
        takeAPhoto = view.findViewById(R.id.take_a_photo);
        takeAPhoto.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(getFTString("choose_from_gallery", R.string.choose_from_gallery));
        chooseFromGallery.setOnClickListener((v) -> onChooseFromGalleryClicked(v));
        takeAPhoto.setOnClickListener((view1) -> onTakePhotoClicked(view1));
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds a fresh options sheet each time, replacing the views and the bottomSheetDialog
     * reference from any earlier sheet.
     */
    private void displayMenuItemOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);
        headerText = view.findViewById(R.id.header_text);
        editMenuItemDetails = view.findViewById(R.id.editMenuItemDetails);
        addEditThumb = view.findViewById(R.id.addEditThumb);
        addToCategory = view.findViewById(R.id.addToCategory);
        deleteMenuItem = view.findViewById(R.id.deleteMenuItem);


        headerText.setText(getFTString("options", R.string.options));
        editMenuItemDetails.setText(getFTString("edit_menu_item_details", R.string.edit_menu_item_details));
        addEditThumb.setText(getFTString("add_edit_thumbnail_image", R.string.add_edit_thumbnail_image));
        addToCategory.setText(getFTString("add_edit_category", R.string.add_edit_category));
        deleteMenuItem.setText(getFTString("delete_this_menu_item", R.string.delete_this_menu_item));

        addEditThumb.setOnClickListener((view1) -> onEditThumbnailClicked(view1));
        addToCategory.setOnClickListener((view1) -> onAddToCategoryClicked(view1));
        editMenuItemDetails.setOnClickListener((view1) -> onEditDetailsClicked(view1));
        deleteMenuItem.setOnClickListener((view1) -> onDeleteItemClicked(view1));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Asks a different client (NodeTS1ApiClient) for the number of dishes not yet synced into menu
     * items. A count above 0 shows the banner with the formatted text; for example, a count of 3
     * is passed to String.format for the you_have_dishes_to_add text. A null or zero count hides
     * the banner. A network failure hides it and shows a toast. An unsuccessful response changes
     * nothing.
     */
    private void getMenuItemNonSyncedCount() {
        CustomLog.e("Debug >>>", "getMenuItemNonSyncedCount");
        NodeTS1Service apiService = NodeTS1ApiClient.getClient(this).create(NodeTS1Service.class);
        Call<FreeToolsDishesUnsyncedCountResponse> call = apiService.getDishItemSyncCount(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDishesUnsyncedCountResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDishesUnsyncedCountResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (importLayout != null) importLayout.setVisibility(View.GONE);
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsDishesUnsyncedCountResponse> call, Response<FreeToolsDishesUnsyncedCountResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {
                    {
                        if (response.body().getData().getUsynced_dish_count() != null
                                && response.body().getData().getUsynced_dish_count() > 0) {
                            if (importLayout != null) {
                                // The count is saved so the confirmation dialog can repeat it. The
                                // import click listener is attached here, so Import Now does
                                // nothing until a positive count has arrived.
                                unSyncedCount = response.body().getData().getUsynced_dish_count();
                                importLayout.setVisibility(View.VISIBLE);
                                noOfItems.setText(String.format(getFTString("you_have_dishes_to_add", R.string.you_have_dishes_to_add), response.body().getData().getUsynced_dish_count()));
                                importNow.setOnClickListener((view) -> onImportNowClicked(view));
                            }
                        } else {
                            if (importLayout != null) importLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }

            // Lives inside the callback because it is only wired up once a positive count is
            // known.
            private void onImportNowClicked(View view) {
                showAlertDialog();
            }
        });
    }

    /**
     * Fetches all menu items for the user. The third argument names menuItemCategory and
     * menuItemCategoryCount, and the two trailing arguments are null. Each successful non-empty
     * response builds a new adapter, so no rows from an earlier fetch remain. A network failure
     * only shows a toast and leaves the current list on screen.
     */
    private void getMenuItems() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsGetMenuItemsResponse> call = apiService.getMenuItemsWithCategory(preferences.getAccessToken()
                , preferences.getUserID(), "menuItemCategory,menuItemCategoryCount", null, null);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getMenuItems() != null) {
                    // A non-empty list hides the empty-state layout. Grouping is used only when
                    // the metadata reports at least one category; otherwise the flat branch below
                    // runs.
                    if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                        noResultsLayout.setVisibility(View.GONE);
                        if (response.body().getData().getMetadata() != null
                                && response.body().getData().getMetadata().getMenuItemCategoriesCount() != null
                                && response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                            if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                                freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                                freeToolsMenuItemsAdapter = new FreeToolsMenuItemsWithThumbAdapter(FreeToolsMenuItemListActivity.this
                                        , false, true, FreeToolsMenuItemListActivity.this);
                                itemList.setAdapter(freeToolsMenuItemsAdapter);
                                //Group the menu items by category name; items without one go under "Others"
                                LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>>
                                        catergory = new LinkedHashMap<>();
                                // LinkedHashMap keeps categories in the order they first appear.
                                // For example, items A in Soup, B with no category and C in Soup
                                // give Soup to [A, C] and Others to [B]. The adapter then gets the
                                // rows Soup, A, C, Others, B. An item whose category is actually
                                // named Others joins the uncategorised group.
                                for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
                                    if (freeToolsPostMenuItemRequestData.getCategory() != null && freeToolsPostMenuItemRequestData.getCategory()
                                            .getCategoryName() != null) {
                                        String key = freeToolsPostMenuItemRequestData.getCategory()
                                                .getCategoryName();
                                        if (
                                                catergory.containsKey(key) && catergory.get(key) != null) {
                                            catergory.get(key).add(freeToolsPostMenuItemRequestData);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> value = new ArrayList<>();
                                            value.add(freeToolsPostMenuItemRequestData);
                                            catergory.put(key, value);
                                        }
                                    } else {
                                        if (
                                                catergory.containsKey("Others") && catergory.get("Others") != null) {
                                            catergory.get("Others").add(freeToolsPostMenuItemRequestData);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> value = new ArrayList<>();
                                            value.add(freeToolsPostMenuItemRequestData);
                                            catergory.put("Others", value);
                                        }
                                    }
                                }

                                //Here adding the data to the adapter based on the category one by one
                                for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>>
                                        freeToolsPostMenuItemRequestData : catergory.entrySet()) {

                                    String category = freeToolsPostMenuItemRequestData.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> menuItems = freeToolsPostMenuItemRequestData.getValue();

                                    // Each category name is added as a single header entry,
                                    // followed by that category's items in server order.
                                    freeToolsMenuItemsAdapter.add(category);
                                    freeToolsMenuItemsAdapter.addAll(menuItems);
                                }
                                // Position 0 is skipped because a new list already starts at the
                                // top. The upper bound is compared with the item count, not with
                                // the adapter rows, which also include headers.
                                if (itemList.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null && lastFirstVisiblePosition > 0
                                        && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                                    itemList.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                                }

                            }
                        } else {
                            // With no categories reported, items are shown flat with no header
                            // rows, and the same scroll restore applies.
                            freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                            freeToolsMenuItemsAdapter = new FreeToolsMenuItemsWithThumbAdapter(FreeToolsMenuItemListActivity.this
                                    , false, true, FreeToolsMenuItemListActivity.this);
                            itemList.setAdapter(freeToolsMenuItemsAdapter);
                            freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
                            if (itemList.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null && lastFirstVisiblePosition > 0
                                    && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                                itemList.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                            }
                        }
                    } else {
                        // An empty item list clears both the adapter and the stored list and shows
                        // the empty-state layout. A missing or unsuccessful response is handled
                        // the same way below.
                        if (freeToolsMenuItemsAdapter != null) {
                            freeToolsMenuItemsAdapter.clear();
                        }
                        if (freeToolsPostMenuItemRequestDataArrayList != null) {
                            freeToolsPostMenuItemRequestDataArrayList.clear();
                        }
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (freeToolsMenuItemsAdapter != null) {
                        freeToolsMenuItemsAdapter.clear();
                    }
                    if (freeToolsPostMenuItemRequestDataArrayList != null) {
                        freeToolsPostMenuItemRequestDataArrayList.clear();
                    }
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates a timestamped file in the app's external files directory and asks the camera app to
     * write the photo there. The name has one-second resolution, so two captures in the same
     * second share a file. The .png extension is kept even though the crop later writes JPEG into
     * the same file.
     */
    private void takePicture() {
        Intent takePickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String fileName = timeStampFormat.format(now);
        File avatarStorageDir = new File(getExternalFilesDir(null).toString());
        avatarStorageDir.mkdirs();
        mProfileTemp = new File(avatarStorageDir, "QR_" + fileName + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        takePickIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        takePickIntent.putExtra("return-data", true);
        startActivityForResult(takePickIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Prepares the same kind of temp file, but nothing writes to it yet. onActivityResult copies
     * the picked image into it before cropping.
     */
    private void openGallery() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String fileName = timeStampFormat.format(now);
        File avatarStorageDir = new File(getExternalFilesDir(null).toString());
        avatarStorageDir.mkdirs();
        mProfileTemp = new File(avatarStorageDir, "QR_" + fileName + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openGalleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(openGalleryIntent, "Pick Image"), REQUEST_CODE_GALLERY);
    }


    /**
     * The dialog cannot be cancelled, so only the confirm or cancel view closes it, and both of
     * those also hide the banner.
     */
    private void showAlertDialog() {
        LayoutInflater li = getLayoutInflater();
        View convertView = li.inflate(R.layout.free_tools_custom_alert_layout, null);
        alertMessage = convertView.findViewById(R.id.alertMessage);
        cancel = convertView.findViewById(R.id.cancel);
        confirm = convertView.findViewById(R.id.confirm);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getFTString("import_dishes", R.string.import_dishes));
        alertDialog.setView(convertView);
        alertDialog.setCancelable(false);
        // Uses the count stored by getMenuItemNonSyncedCount, which is 0 if no positive count has
        // arrived.
        alertMessage.setText(String.format(getFTString("import_all_dishes", R.string.import_all_dishes), unSyncedCount));
        cancel.setText(getFTString("import_them_later", R.string.import_them_later));
        confirm.setText(getFTString("view_dishes_import", R.string.view_dishes_import));

        AlertDialog alertDialogAndroid = alertDialog.create();
        confirm.setOnClickListener((view) -> onConfirmImportClicked(alertDialogAndroid, view));
        cancel.setOnClickListener((view) -> onCancelImportClicked(alertDialogAndroid, view));
        alertDialogAndroid.show();
    }

    /**
     * Does nothing unless the temp file exists, for example when the camera did not write a photo
     * or the gallery copy failed. The crop is locked to a 1:1 ratio and outputs JPEG at quality
     * 50. The result comes back to onActivityResult under UCrop.REQUEST_CROP.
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
                    .start(this);

        }
    }

    /**
     * Sends the selected item back to the server after uploadImage has set its new image key. The
     * id is read into menuId first, because it goes into the request path and is then cleared from
     * the object. This clears fields on the stored item itself, so the item has no id until
     * optionsClicked stores a fresh item from the reloaded list.
     */
    private void updateMenuItem() {

        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        String menuId = "" + freeToolsPostMenuItemRequestData.getId();
        freeToolsPostMenuItemRequestData.setId(null);
        freeToolsPostMenuItemRequestData.setImageUrl(null);
        freeToolsPostMenuItemRequestData.setCategory(null);
        FreeToolsPostMenuItemRequestObject freeToolsPostMenuItemRequestObject =
                new FreeToolsPostMenuItemRequestObject(freeToolsPostMenuItemRequestData);

        // Builds two new Preferences objects for the token and user id, while the other requests
        // use the inherited preferences field.
        Call<SuccessAndMessageResponseOnly> call = apiService.putMenuItem(new Preferences(this).getAccessToken()
                , new Preferences(this).getUserID(), menuId, freeToolsPostMenuItemRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                // The list is reloaded on every outcome, including network failure, so the screen
                // always reflects the server's state.
                getMenuItems();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Success here is judged by HTTP status and a present body only; the body's
                // success flag is not checked.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    getMenuItems();
                } else {
                    Toast.makeText(FreeToolsMenuItemListActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
                    getMenuItems();
                }
            }
        });

    }

    /**
     * Uploads the cropped file as a multipart part named file with type image/jpeg, matching the
     * crop's output format. If resultUri or its path is null, the part stays null and the call is
     * still made. A successful response carrying a file key and a selected item triggers
     * updateMenuItem. A response without a key, or with no selected item, ends silently.
     */
    private void uploadImage() {
        // Uses getFreeToolsBaseClient, a different client factory from the list, delete and update
        // calls.
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsBaseClient(this).create(FreeToolsService.class);
        MultipartBody.Part image = null;
        if (resultUri != null && resultUri.getPath() != null) {
            File imageFile = new File(resultUri.getPath());
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
            image = MultipartBody.Part.createFormData("file", imageFile.getName(), fileRequestBody);
        }
        Call<FreeToolsPostMenuItemImageResponse> call = apiService.uploadMenuItemImage(preferences.getAccessToken(), image);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {

                    if (response.body().getFile() != null && response.body().getFile().getKey() != null
                            && freeToolsPostMenuItemRequestData != null) {
                        freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
                        updateMenuItem();
                    }
                } else {
                    Toast.makeText(FreeToolsMenuItemListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. For
     * example, 2500 bytes are written as 1024, 1024 and 452. Neither stream is closed here; the
     * caller owns them.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Handles results from the gallery, the camera, uCrop and the screens that can change items.
     * Any result other than RESULT_OK, including a cancelled crop, only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.e("Debug >>>", "resultCode : " + resultCode);
        CustomLog.e("Debug >>>", "requestCode : " + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY: {
                    if (dialog != null)
                        dialog.dismiss();
                    // The picked image is copied into mProfileTemp so uCrop works from a local
                    // file. try-with-resources closes both streams. Any exception, including a
                    // null stream from the resolver, is logged and the crop is skipped.
                    if (data != null && data.getData() != null) {
                        try {
                            InputStream inputStream = getContentResolver().openInputStream(data.getData());

                            try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                                copyStream(in, fileOutputStream);
                            }
                            startCroppingTheImage();

                        } catch (Exception e) {
                            CustomLog.e("Chef Buddy", "" + e);
                        }
                    }
                    break;
                }
                // The camera has already written the photo to mProfileTemp through EXTRA_OUTPUT,
                // so cropping starts right away.
                case REQUEST_CODE_TAKE_PICTURE:
                    if (dialog != null)
                        dialog.dismiss();
                    startCroppingTheImage();
                    break;
                case UCrop.REQUEST_CROP:
                    if (dialog != null)
                        dialog.dismiss();
                    if (data != null) {
                        // UCrop.getOutput returns the cropped image's URI. Only a non-null URI
                        // starts the upload.
                        resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            uploadImage();
                        }
                    }
                    break;
                // Both request codes just reload the list, which may then restore the saved scroll
                // position.
                case 11231:
                case Constants.FREE_TOOLS_MENU_ITEM:
                    getMenuItems();
                    break;
                default:
                    break;
            }

        } else {
            CustomLog.e("Failed", "Not able to pick contact");
        }
    }

}
