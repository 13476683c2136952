/*
 * Lists the menu items of one category loaded from the server and lets the user rename the
 * category, act on a single item, preview its variants and replace its thumbnail. Tapping an
 * item's options or variant entry stores that item in freeToolsPostMenuItemRequestData, and every
 * later sheet action reads that shared field. A new thumbnail goes from the gallery or camera into
 * mProfileTemp, then through uCrop, then to uploadImage, then to updateMenuItem, and finally
 * getMenuItems reloads the list. Results from other screens and item deletions also end in
 * getMenuItems. Without a categoriesData extra, onCreate returns before any list is loaded or any
 * search or add listener is attached.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemListInCategoryAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoryCreateRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the callbacks from both adapter interfaces, only optionsClicked and variantClicked do any
 * work; the others have empty bodies.
 */
public class MenuItemListInCategoryActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {

    private RecyclerView recyclerView;
    private MenuItemListInCategoryAdapter adapter;
    private VariantPreviewItemAdapter itemAdapter;
    private LinearLayout categoryLayout, successLayout, addNewItem;
    private RobotoMediumTextView header, successText, dismiss, saveCategory, headerText, categoryHeaderText;
    private TextView addNewItemText, editItemHeaderText, topSearchText, searchText, chooseFromGallery, takeAPhoto;
    private RobotoRegularEditText category;
    private RobotoRegularTextView editMenuItemDetails, addEditThumb, addVariant, addToCategory, deleteMenuItem;
    private CardView topSearchLayout;
    private Boolean noResults = false;
    /**
     * Category passed in the intent extra "categoriesData". Its name and menu item count build the
     * toolbar title, and its id is used as the category id in the path of the rename request.
     */
    private FreeToolsMenuItemCategories categoriesData;
    /**
     * editDialog is the rename sheet, bottomSheetDialog the item options sheet,
     * variantBottomSheetDialog the variant preview and dialog the picture-source sheet. Each is
     * replaced by a new instance every time its sheet is shown.
     */
    private BottomSheetDialog editDialog, bottomSheetDialog, variantBottomSheetDialog, dialog;
    /**
     * Item currently being acted on. optionsClicked and variantClicked set it before opening their
     * sheets, so every sheet action that reads it runs after it has been set.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Stays null until onCreate copies it from categoriesData. getMenuItems is only started when
     * it is non-null.
     */
    private Integer categoryId = null;
    /**
     * Holds the list from the last non-empty fetch. The adapter is built on this same list, so
     * clearing it and notifying the adapter empties the screen without a new adapter.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> dataList;
    private NestedScrollView nestedScrollView;
    /**
     * Raw image file that the camera writes or the gallery copy fills. It is the input that
     * startCroppingTheImage hands to uCrop.
     */
    private File mProfileTemp;
    /**
     * uriSavedImage first points at mProfileTemp in openGallery and is then reassigned to the crop
     * destination in startCroppingTheImage.
     */
    private Uri uriSavedImage, resultUri;
    /**
     * These two request codes, together with UCrop.REQUEST_CROP and the others checked in
     * onActivityResult, tell the returned results apart, so they must stay distinct.
     */
    private final int REQUEST_CODE_GALLERY = 1, REQUEST_CODE_TAKE_PICTURE = 2;
    private ImageView edit;


    /**
     * Closes both open sheets before asking for storage permission. If checkPermission returns
     * true, the gallery opens at once; otherwise onRequestPermissionsResult receives
     * REQUEST_CODE_STORAGE_PHOTOS and opens the gallery after a grant.
     */
    private void onChooseFromGalleryClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS))
            openGallery();
    }

    private void onTakePhotoClicked(View v) {
        if (dialog != null)
            dialog.dismiss();
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // Runtime permissions exist only from API 23 (M). Older devices grant permissions at
        // install time, so they go straight to the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA))
                takePicture();
        } else {
            takePicture();
        }
    }



    /**
     * Opens the create-item screen with the current item and the extra argument 1. Unlike the
     * other option actions, it does not dismiss the options sheet.
     */
    private void onAddVariantClicked(View v){
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1);

    }


    /**
     * Starts the thumbnail flow on top of the options sheet. The gallery and photo handlers close
     * both sheets later.
     */
    private void onEditThumbnailClicked(View v){
        displayBottomSheet();

    }


    private void onAddToCategoryClicked(View v){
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
     * The id is turned into a String by concatenation for the request path. After a successful
     * delete, deleteMenuItem reloads the list.
     */
    private void onDeleteMenuItemClicked(View v){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        deleteMenuItem(freeToolsPostMenuItemRequestData.getId() + "");


    }


    private void onGotItClicked(View v){

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check only
        // isFinishing before touching the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        }
    }


    /**
     * Starts the create-item screen with the current item and 1 first, then closes the variant
     * preview under the same lifecycle guards as onGotItClicked.
     */
    private void onUpdateVariantClicked(View v){
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        }

    }

    /**
     * Each tap inflates a fresh rename sheet, prefilled with the current category name.
     */
    private void onEditCategoryClicked(View v){
        initBottomSheet();
    }


    private void onSaveCategoryClicked(View v){
        // Null or empty text shows a toast and sends no request. Otherwise the Editable is turned
        // into a String by concatenation.
        if (category.getText() != null && category.getText().length() > 0) {
            updateMenuItemCategory(category.getText() + "");
        } else {
            Toast.makeText(mContext, getFTString("enter_valid_category", R.string.enter_valid_category), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closes the rename sheet; this handler is bound to the "okay" button that appears after a
     * successful rename.
     */
    private void onDismissCategoryDialogClicked(View v){
        if (editDialog != null) {
            editDialog.dismiss();
        }
    }




    /**
     * Copies the current item's fields into a variant payload wrapped under a menu item key. The
     * item id is not part of the body; updateMenuItem sends it in the path.
     */
    private PostMenuItemVariantWrapperData buildPostObject() {
        PostMenuItemVariantData postMenuItemVariantData = new PostMenuItemVariantData();
        postMenuItemVariantData.setName(freeToolsPostMenuItemRequestData.getName());
        postMenuItemVariantData.setPrice(freeToolsPostMenuItemRequestData.getPrice());
        postMenuItemVariantData.setDescription(freeToolsPostMenuItemRequestData.getDescription());
        // A null or empty image key is left unset on the payload rather than sent as an empty
        // value.
        if (freeToolsPostMenuItemRequestData.getImageKey() != null &&
                !freeToolsPostMenuItemRequestData.getImageKey().isEmpty())
            postMenuItemVariantData.setImageKey(freeToolsPostMenuItemRequestData.getImageKey());
        postMenuItemVariantData.setVariantName(freeToolsPostMenuItemRequestData.getVariantName());
        postMenuItemVariantData.setMultiSelect(freeToolsPostMenuItemRequestData.isMultiSelect());
        postMenuItemVariantData.setVeg(freeToolsPostMenuItemRequestData.getVeg());
        postMenuItemVariantData.setVariants(freeToolsPostMenuItemRequestData.getVariants());

        PostMenuItemVariantWrapperData postMenuItemVariantWrapperData = new PostMenuItemVariantWrapperData();
        postMenuItemVariantWrapperData.setMenuItem(postMenuItemVariantData);

        return postMenuItemVariantWrapperData;
    }


    /**
     * A null or empty sign falls back to "IMG_". The file sits in the app-specific external files
     * directory, and its name is sign plus "temp_crop.jpg", so sign "MENU_IMAGE_123" gives
     * "MENU_IMAGE_123temp_crop.jpg". Only the directory is created here; the file itself is not.
     */
    private File createNewProfilePicture(String sign) {
        if (sign == null || "".equalsIgnoreCase(sign)) {
            sign = "IMG_";
        }
        File file = new File(getExternalFilesDir(null).toString());
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, sign + "temp_crop.jpg");
    }


    /**
     * Shows the pinned search bar once the scroll position passes 4% of the scrollable range.
     */
    private void updateTopSearchVisibility() {
        int scrollY = nestedScrollView.getScrollY();
        int childHeight = nestedScrollView.getChildAt(0).getBottom();
        int seekAreaHeight = nestedScrollView.getHeight();

        // The range is the content bottom minus the viewport height. It is held as a double so the
        // division below is done in floating point rather than integer math.
        double totalHeight = childHeight - seekAreaHeight;

        double percentage = (scrollY / totalHeight) * 100;

        // Example: content bottom 2000 and viewport 1000 give a range of 1000. scrollY 50 is 5%,
        // so the bar is visible; scrollY 40 is exactly 4%, which is not greater than 4, so the bar
        // is gone.
        if (percentage > 4) {
            topSearchLayout.setVisibility(View.VISIBLE);
        } else {
            topSearchLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Deletes one item by id, logging the request URL first. Only a 2xx response with a body whose
     * success flag is true triggers a reload through getMenuItems, which shows its own progress
     * dialog. Anything else shows a delete error toast.
     */
    private void deleteMenuItem(String id) {
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .deleteMenuItem(preferences.getAccessToken(), preferences.getUserID(), id);
        CustomLog.e("Chef Buddy", successAndMessageResponseOnlyCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess())
                    getMenuItems();
                else
                    Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("error_delete_menu_item", R.string.error_delete_menu_item), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Delete Menu Item: ", t.toString());
                Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reuses a shared sheet layout but hides the guidelines, the gallery layout and the edit-dish
     * section, leaving only the two picture-source choices. The sheet is kept in dialog so the
     * choice handlers and onActivityResult can dismiss it.
     */
    private void displayBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);

        LinearLayout editDishLayout = view.findViewById(R.id.editDishLL);
        LinearLayout addNewImageLayout = view.findViewById(R.id.addNewImageLL);
        LinearLayout galleryLayout = view.findViewById(R.id.fb_gallery_layout);

        RobotoRegularTextView guidelines = view.findViewById(R.id.show_guidelines);

        guidelines.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);

        editDishLayout.setVisibility(View.GONE);
        addNewImageLayout.setVisibility(View.VISIBLE);

        chooseFromGallery = (TextView) view.findViewById(R.id.choose_from_gallery);
        takeAPhoto = view.findViewById(R.id.take_a_photo);

        takeAPhoto.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(getFTString("choose_from_gallery", R.string.choose_from_gallery));

        chooseFromGallery.setOnClickListener(v -> onChooseFromGalleryClicked(v));

        takeAPhoto.setOnClickListener(v -> onTakePhotoClicked(v));



        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();



    }


    /**
     * Builds the per-item options sheet. The plain header is hidden but still given text, while
     * the visible header reads the localized "edit item" label, " - " and the item name.
     */
    private void displayMenuItemOptionsBottomSheet(){
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);

        headerText = view.findViewById(R.id.header_text);
        editItemHeaderText = view.findViewById(R.id.edit_item_header_text);
        editMenuItemDetails = view.findViewById(R.id.editMenuItemDetails);
        addEditThumb = view.findViewById(R.id.addEditThumb);
        addVariant = view.findViewById(R.id.addVariant);
        addToCategory = view.findViewById(R.id.addToCategory);
        deleteMenuItem = view.findViewById(R.id.deleteMenuItem);

        headerText.setVisibility(View.GONE);
        editItemHeaderText.setVisibility(View.VISIBLE);

        headerText.setText(getFTString("options", R.string.options));
        editItemHeaderText.setText(getFTString("edit_item", R.string.edit_item) + " - "+ freeToolsPostMenuItemRequestData.getName());
        editMenuItemDetails.setText(getFTString("edit_menu_item_details", R.string.edit_menu_item_details));
        addEditThumb.setText(getFTString("add_edit_thumbnail_image", R.string.add_edit_thumbnail_image));
        addToCategory.setText(getFTString("add_edit_category", R.string.add_edit_category));
        deleteMenuItem.setText(getFTString("delete_this_menu_item", R.string.delete_this_menu_item));
        addVariant.setText(getFTString("add_edit_variants", R.string.add_edit_variants));


        addVariant.setOnClickListener(v -> onAddVariantClicked(v));
        addEditThumb.setOnClickListener(v -> onEditThumbnailClicked(v));
        addToCategory.setOnClickListener(v -> onAddToCategoryClicked(v));
        editMenuItemDetails.setOnClickListener(v -> onEditDetailsClicked(v));
        deleteMenuItem.setOnClickListener(v -> onDeleteMenuItemClicked(v));


        // Stored in bottomSheetDialog so each option handler can dismiss it before moving on.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }


    /**
     * Shows the current item's variants in a list titled by formatting the variant name and the
     * item name into a localized pattern. The adapter receives the variants, the item's
     * multi-select flag, false and this activity as listener; the listener methods here have empty
     * bodies.
     */
    private void displayVariantBottomSheet(){
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = bottomSheetView.findViewById(R.id.title_text);
        TextView gotItText = bottomSheetView.findViewById(R.id.got_it_text);
        TextView updateText = bottomSheetView.findViewById(R.id.update_text);
        RecyclerView variantItemsRecyclerView = bottomSheetView.findViewById(R.id.recycler_view);
        variantItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gotItText.setText(getFTString("got", R.string.got));
        updateText.setText(getFTString("update_text", R.string.update_text));
        titleText.setText(String.format(getFTString("text_for_text", R.string.text_for_text), freeToolsPostMenuItemRequestData.getVariantName(), freeToolsPostMenuItemRequestData.getName()));


        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), this, freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
        variantItemsRecyclerView.setAdapter(itemAdapter);

        gotItText.setOnClickListener(v -> onGotItClicked(v));

        updateText.setOnClickListener(v -> onUpdateVariantClicked(v));

        variantBottomSheetDialog = new  BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(bottomSheetView);
        // After setContentView, the content view sits inside the sheet container, so its parent is
        // the view the behavior is attached to. Setting it to expanded shows the whole list
        // instead of only the peek height.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The sheet is shown only while the activity is alive, because showing a dialog for a
        // finishing or destroyed activity can throw. Older APIs lack isDestroyed, so they check
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        }


    }


    /**
     * The pinned search bar and the inline search text both open the same search screen, scoped to
     * this category id as a String.
     */
    private void onTopSearchClicked(View v) {
        navigator.gotoFreeToolsSearchMenuItemActivity(String.valueOf(categoryId));

    }

    /**
     * Must run after setContentView. The edit icon is the entry point to the rename sheet.
     */
    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        topSearchLayout = findViewById(R.id.top_search_layout);
        searchText = findViewById(R.id.search_text_view);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        addNewItem = findViewById(R.id.addNewItem);
        topSearchText = findViewById(R.id.top_search_text_view);
        addNewItemText = findViewById(R.id.addNewItemText);
        edit = findViewById(R.id.edit);
        edit.setOnClickListener(view -> onEditCategoryClicked(view));

    }

    /**
     * Fetches the category's items. On a non-empty list it replaces dataList, builds a new adapter
     * and sets the title to name plus " (n)", so 3 items on "Soups" gives "Soups (3)". A network
     * failure only shows a toast and leaves the current list on screen.
     */
    private void getMenuItems() {
        Call<FreeToolsGetMenuItemsResponse> getMenuItemsWrapperCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .getMenuItemsInCategory(preferences.getAccessToken(), preferences.getUserID(), categoryId + "");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getMenuItemsWrapperCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A non-2xx status, a missing body or data, a null list and an empty list all take
                // the empty branch below.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {

                    dataList = response.body().getData().getMenuItems();
                    setToolBarTitle(categoriesData.getCategoryName() + " (" + dataList.size() + ")");

                    adapter = new MenuItemListInCategoryAdapter(dataList, MenuItemListInCategoryActivity.this, MenuItemListInCategoryActivity.this);
                    recyclerView.setAdapter(adapter);


                } else {
                    // The empty case writes the title without a space before the count, so
                    // "Soups(0)".
                    setToolBarTitle(categoriesData.getCategoryName() + "(0)");
                    if (dataList != null) {
                        // Clearing the list that the existing adapter already holds and notifying
                        // it removes stale rows left from an earlier fetch, such as after the last
                        // item is deleted.
                        dataList.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void onSearchTextClicked(View v) {
        navigator.gotoFreeToolsSearchMenuItemActivity(String.valueOf(categoryId));
    }

    /**
     * Builds the rename sheet. The save button is drawn at full opacity while text is present and
     * at 0.4 when empty. Its click handler still runs in both cases and does its own check.
     */
    private void initBottomSheet() {
        View sheetview = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_menu_item_category, null);
        categoryLayout = sheetview.findViewById(R.id.categoryLayout);
        header = sheetview.findViewById(R.id.header);
        category = sheetview.findViewById(R.id.category);
        saveCategory = sheetview.findViewById(R.id.saveCategory);
        categoryHeaderText = sheetview.findViewById(R.id.category_name_header_text);
        successText = sheetview.findViewById(R.id.success_text);
        successLayout = sheetview.findViewById(R.id.successLayout);
        dismiss = sheetview.findViewById(R.id.dismiss);

        // INVISIBLE rather than GONE, so the header's space in the layout is kept.
        header.setVisibility(View.INVISIBLE);

        categoryHeaderText.setText(getFTString("enter_your_category_name", R.string.enter_your_category_name));
        category.setHint(getFTString("e_g_desserts", R.string.e_g_desserts));
        saveCategory.setText(getFTString("save_caps", R.string.save_caps));
        successText.setText(getFTString("profile_updated_successfully", R.string.profile_updated_successfully));
        dismiss.setText(getFTString("okay", R.string.okay));

        category.setText(categoriesData.getCategoryName());
        category.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    saveCategory.setAlpha((float) 1);
                } else {
                    saveCategory.setAlpha((float) 0.4);
                }
            }
        });

        saveCategory.setAlpha((float) 1);
        saveCategory.setOnClickListener(v -> onSaveCategoryClicked(v));
        dismiss.setOnClickListener(v -> onDismissCategoryDialogClicked(v));
        editDialog = new BottomSheetDialog(this);
        editDialog.setContentView(sheetview);
        editDialog.show();



    }

    /**
     * Nested scrolling is turned off so the RecyclerView scrolls with the outer NestedScrollView.
     * The listener then recomputes search-bar visibility on every scroll change of that outer
     * view.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateTopSearchVisibility());


    }

    /**
     * Opens the create-item screen for a new item in this category, passing only the category id.
     */
    private void onAddNewItemClicked(View v){
        navigator.gotoFreeToolsCreateMenuItemActivity(categoryId);

    }

    private void openGallery() {
        // The timestamp uses the pattern yyyyMMdd_HHmmss, so each pick gets its own file in the
        // app's external files directory. onActivityResult later copies the chosen image into
        // mProfileTemp.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(getExternalFilesDir(null).toString());
        file.mkdirs();
        mProfileTemp = new File(file, "QR_" + timeStamp + ".png"); // name image with timestamp
        uriSavedImage = Uri.fromFile(mProfileTemp);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);

    }

    /**
     * Each text is fetched with getFTString, which takes a string key together with a resource id.
     */
    private void setLocalizationStrings() {
        searchText.setText(getFTString("search_menu_items", R.string.search_menu_items));
        topSearchText.setText(getFTString("search_menu_items", R.string.search_menu_items));
        addNewItemText.setText(getFTString("add_to_this_category", R.string.add_to_this_category));

    }

    /**
     * Creates an empty destination file named from the current time in milliseconds and points
     * uriSavedImage at it. An IOException here is only logged. Cropping starts only when
     * mProfileTemp exists; otherwise nothing happens and no message is shown.
     */
    private void startCroppingTheImage() {
        File fileTempCroppedProfile = createNewProfilePicture("MENU_IMAGE_" + new Date().getTime());
        try {
            fileTempCroppedProfile.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", e + "");
        }
        uriSavedImage = Uri.fromFile(fileTempCroppedProfile);
        if (mProfileTemp != null && mProfileTemp.exists()) {
            // uCrop is set to a square 1:1 crop, JPEG output at quality 50 and the app's primary
            // colors. Its result returns to onActivityResult with UCrop.REQUEST_CROP.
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
     * The camera app writes the full photo into mProfileTemp through EXTRA_OUTPUT. The
     * REQUEST_CODE_TAKE_PICTURE result then goes straight to cropping without reading the returned
     * intent.
     */
    private void takePicture() {
        Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(getExternalFilesDir(null).toString());
        file.mkdirs();
        mProfileTemp = new File(file, "QR_" + timeStamp + ".png"); // name image with timestamp
        intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        intentPicture.putExtra("return-data", true);
        startActivityForResult(intentPicture, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Sends the whole current item, built by buildPostObject, with the item id in the path. The
     * list is reloaded on any response, whatever its status or body. Only a network failure logs
     * and shows a toast.
     */
    private void updateMenuItem() {
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = NodeTSApiClient.getFreeToolsClient(MenuItemListInCategoryActivity.this).create(FreeToolsService.class)
                .updateMenuItem(preferences.getAccessToken(), preferences.getUserID(), freeToolsPostMenuItemRequestData.getId() + "", buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                getMenuItems();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT menuItem: ", t.toString());
                Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Sends a category body in which only the name is set; selected, id and count are explicitly
     * null, and the category id travels in the path. A 2xx response switches the sheet to its
     * success view and updates the local name and title. A non-2xx response only hides the
     * progress dialog.
     */
    private void updateMenuItemCategory(String categoryName) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsMenuItemCategoryCreateRequest freeToolsMenuItemCategoryCreateRequest = new FreeToolsMenuItemCategoryCreateRequest();
        FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
        freeToolsMenuItemCategories.setCategoryName(categoryName);
        freeToolsMenuItemCategories.setSelected(null);
        freeToolsMenuItemCategories.setId(null);
        freeToolsMenuItemCategories.setMenuItemCount(null);
        freeToolsMenuItemCategoryCreateRequest.setCategories(freeToolsMenuItemCategories);
        Call<SuccessAndMessageResponseOnly> call = service.updateMenuItemCategory(preferences.getAccessToken(), preferences.getUserID(), categoriesData.getId() + "", freeToolsMenuItemCategoryCreateRequest);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    successLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                    categoriesData.setCategoryName(categoryName);
                    // The count in this title comes from categoriesData as received in the intent,
                    // not from the size of the most recently fetched list.
                    setToolBarTitle(categoriesData.getCategoryName() + " (" + categoriesData.getMenuItemCount() + ")");


                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses getFreeToolsBaseClient rather than the client used by the other calls. The file goes as
     * a multipart part named "file" with type image/jpeg and its own file name, so a crop output
     * ".../MENU_IMAGE_123temp_crop.jpg" is sent as "MENU_IMAGE_123temp_crop.jpg". A null path
     * sends a null part.
     */
    private void uploadImage(String picturePath) {
        FreeToolsService backupAPIService = NodeTSApiClient.getFreeToolsBaseClient(this).create(FreeToolsService.class);
        MultipartBody.Part body = null;
        if (picturePath != null) {
            File photo = new File(picturePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), photo);
            body = MultipartBody.Part.createFormData("file", photo.getName(), requestFile);
        }

        Call<FreeToolsPostMenuItemImageResponse> call = backupAPIService.uploadMenuItemImage(preferences.getAccessToken(), body);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The uploaded file's key is stored on the item whose options sheet opened the
                // picker. updateMenuItem then sends the whole item with that key. Otherwise an
                // error toast is shown.
                if (response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null && freeToolsPostMenuItemRequestData != null) {
                    freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
                    updateMenuItem();
                } else {
                    Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuItemListInCategoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytesRead bytes of each
     * chunk. It closes neither stream; in onActivityResult, try-with-resources closes them.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Handles only RESULT_OK, so cancelled picks, photos and crops do nothing. The image chain
     * runs gallery (copy) or camera, then crop, then upload; results from other screens reload the
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // `dialog` is the picture-source sheet.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    InputStream is;
                    try {
                        is = getContentResolver().openInputStream(selectedImage);
                        // Both streams are closed before cropping starts, so uCrop reads a fully
                        // written file. Any exception while opening or copying is logged, and
                        // cropping is skipped.
                        try (InputStream in = is; OutputStream os = new FileOutputStream(mProfileTemp)) {
                            copyStream(in, os);
                        }
                        startCroppingTheImage();
                    } catch (Exception e) {
                        CustomLog.e("Chef Buddy", e + "");
                    }
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The camera has already written into mProfileTemp, so cropping can begin without
                // the returned intent.
                startCroppingTheImage();

            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (data != null) {
                    // The crop output is the file URI built in startCroppingTheImage, so its path
                    // is a local file path that uploadImage can open.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null && resultUri.getPath() != null) {
                        uploadImage(resultUri.getPath());
                    }

                }
            }
            else if (requestCode == 11231){
                getMenuItems();

            } else if (requestCode == Constants.FREE_TOOLS_MENU_ITEM){
                getMenuItems();

            }
        }
    }

    /**
     * Always returns RESULT_OK with an empty intent, whether or not anything changed here, then
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * setContentView has to come before findViews, and initRecyclerView before getMenuItems sets
     * an adapter. A missing extra returns early and leaves the search and add views without
     * listeners; a present extra with a null id attaches them but loads nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_list_in_category);
        if (getIntent().hasExtra("categoriesData"))
            categoriesData = getIntent().getParcelableExtra("categoriesData");
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        findViews();
        initRecyclerView();
        setLocalizationStrings();
        if (categoriesData != null) {
            setToolBarTitle(categoriesData.getCategoryName() + " (" + categoriesData.getMenuItemCount() + ")");
            categoryId = categoriesData.getId();
            if (categoryId != null)
                getMenuItems();
        }
        else{
            return;
        }


        topSearchLayout.setOnClickListener(view -> onTopSearchClicked(view));

        searchText.setOnClickListener(view -> onSearchTextClicked(view));

        addNewItem.setOnClickListener(view -> onAddNewItemClicked(view));


    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it sets the same result as the back
     * button.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * The picture-source sheet is dismissed first, whatever the outcome. Only the first grant
     * result is checked, so for the camera request only the CAMERA grant decides. The superclass
     * call comes last.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (dialog != null)
            dialog.dismiss();
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS: {
                // storage permission requested for the gallery
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, getFTString("grant_media_permission", R.string.grant_media_permission), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PermissionCodes.REQUEST_CODE_CAMERA: {
                // camera permission requested for taking a photo
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, getFTString("grant_camera_permission", R.string.grant_camera_permission), Toast.LENGTH_LONG).show();

                }
                break;
            }
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These list-adapter callbacks have empty bodies, so adding images, deleting and toggling
     * selection from the list rows have no effect on this screen.
     */
    @Override
    public void addImageClicked(Object items) {

    }


    @Override
    public void deleteClicked(Object item) {

    }

    @Override
    public void selectionToggle(Object item) {

    }

    /**
     * The item must be a FreeToolsPostMenuItemRequestData, or the cast throws. It becomes the
     * current item before the options sheet reads its name.
     */
    @Override
    public void optionsClicked(Object item) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) item;
        displayMenuItemOptionsBottomSheet();

    }

    /**
     * Sets the current item before the variant sheet reads its variants, variant name and
     * multi-select flag.
     */
    @Override
    public void variantClicked(Object item) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) item;
        displayVariantBottomSheet();

    }

    /**
     * The variant preview's callbacks have empty bodies, so taps and quantity changes in that
     * sheet are not passed on from here.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData menuItemVariantResponseData) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData menuItemVariantResponseData) {

    }


}
