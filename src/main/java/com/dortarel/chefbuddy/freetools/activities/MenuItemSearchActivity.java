/*
 * Lets the user search their menu items and act on one of them from bottom sheets: edit details or
 * variants, change its category, delete it, or set a thumbnail image. When the text first reaches
 * three characters, the server is queried with it. Longer text is filtered locally against the
 * last fetched list, which is held in freeToolsPostMenuItemRequestDataArrayList. In order flow,
 * everything is fetched once at startup and all filtering is local. The item last tapped is kept
 * in freeToolsPostMenuItemRequestData, and every sheet action, upload and update works on it. The
 * image path runs: pick or capture into mProfileTemp, crop to a square JPEG with UCrop, upload,
 * store the returned key on the item, PUT the item, then refetch.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemListAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.ui.views.SearchView;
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
 * Implements both click-listener interfaces so the list and variant adapters can call back into
 * this screen; several of those callbacks are left empty.
 */
public class MenuItemSearchActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {

    private Toolbar toolbar;
    private EditText searchView;
    private TextView cancelText, headerText, header_text,takeAPhoto,chooseFromGallery;
    private ImageView closeIcon;
    /**
     * Read from the launching intent. When true, the full list is fetched with an empty term
     * during setup, and all typed text is filtered locally.
     */
    private Boolean fromOrderFlow = false;
    private RecyclerView searchResults;
    /**
     * Holds the items from the last successful fetch and is the source for local filtering. Each
     * successful fetch replaces it rather than merging into it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    private MenuItemListAdapter menuItemListAdapter;
    /**
     * Term sent to the server: either the first three characters typed or an empty string in order
     * flow.
     */
    public String searchTerm = "";
    /**
     * The item whose options or variants were last opened; deletion, upload and update all read
     * it.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Three separate sheets: bottomSheetDialog for item options, dialog for choosing an image
     * source, and variantBottomSheetDialog for the variant preview.
     */
    private BottomSheetDialog bottomSheetDialog, dialog, variantBottomSheetDialog;
    private RobotoMediumTextView dialogHeaderText;
    private TextView editItemHeaderText;
    private RobotoRegularTextView editMenuItemDetails, addEditThumb, addVariant, addToCategory, deleteMenuItem;
    private VariantPreviewItemAdapter itemAdapter;
    /**
     * Category ids taken from the intent and passed unchanged to every fetch; null when the extra
     * is absent.
     */
    private String menuItemCategoryIds = null;
    /**
     * First set by openGallery, then overwritten by startCroppingTheImage with the crop
     * destination.
     */
    private Uri uriSavedImage;
    /**
     * Raw image file written by the camera or by the gallery copy; UCrop reads it as its input.
     */
    private File mProfileTemp;
    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    private final int REQUEST_CODE_GALLERY = 1, REQUEST_CODE_TAKE_PICTURE = 2;
    private Uri resultUri;
    /**
     * Selects which fetch overload getMenuItems uses and is also handed to the list adapter.
     */
    private boolean isFromSmartScan = false;
    /**
     * Finishes the activity when the search view reports that it has closed.
     */
    private SearchView.CloseListener closeListener = new SearchView.CloseListener() {
        @Override
        public void onClose() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstance) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstance);
        setContentView(R.layout.free_tools_search_user_menu_item_activity);

        header_text = findViewById(R.id.header_text);
        // The same view is bound again as headerText in findViews, and
        // setLocalizationStaticLabels, which runs later, replaces this text.
        header_text.setText(getFTString("ft_search_results", R.string.ft_search_results));

        // The extras are read before findViews because findViews uses fromOrderFlow to decide
        // whether to fetch straight away. Missing extras leave the defaults: false, null, false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromOrderFlow = getIntent().getBooleanExtra("fromOrderFlow", false);
            menuItemCategoryIds = getIntent().getStringExtra("menuItemCategoryIds");
            isFromSmartScan  = getIntent().getBooleanExtra("isFromSmartScan", false);
        }

        findViews();
        setLocalizationStaticLabels();
    }


    /**
     * Binds the search views, shows the keyboard, attaches the text watcher and, in order flow,
     * starts the initial fetch.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (EditText) findViewById(R.id.searchAll);
        searchView.setCursorVisible(true);
        closeIcon = findViewById(R.id.close_icon);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        headerText = findViewById(R.id.header_text);
        // The clear label stays hidden until there is text; the watcher toggles it.
        cancelText.setVisibility(View.GONE);
        searchResults = (RecyclerView) findViewById(R.id.searchResults);
        searchResults.setLayoutManager(new LinearLayoutManager(this));
        // Focus is requested first because showSoftInput only works for the focused view.
        searchView.requestFocus();
        showKeyBoard();

        closeIcon.setOnClickListener(this::onCloseIconClicked);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text shows the clear label.
                if (s != null && s.toString().length() > 0)
                    cancelText.setVisibility(View.VISIBLE);
                else
                    cancelText.setVisibility(View.GONE);

                // Fewer than three characters falls through to the else branch and empties the
                // displayed list.
                if (s != null && s.toString().length() >= 3) {
                    String fieldText = s.toString();

                    // Example outside order flow: typing "pas" makes the text exactly 3 long, so
                    // "pas" is sent to the server. Typing "past" then filters those results
                    // locally, keeping names such as "Pasta". Deleting back to "pas" refetches.
                    // Text that reaches four or more characters without ever being exactly three,
                    // such as a paste, is filtered against whatever list is already held.
                    int searchIntervalLength = 3;
                    if (fieldText.length() == searchIntervalLength) {
                        // In order flow the whole list was fetched at startup, so even the third
                        // character only filters locally.
                        if (fromOrderFlow) {
                            ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestData = new ArrayList<>();
                            if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                                for (FreeToolsPostMenuItemRequestData data : freeToolsPostMenuItemRequestDataArrayList) {
                                    // The match is a case-insensitive substring test; both sides
                                    // are lower-cased with the default locale.
                                    if (data.getName().toLowerCase().contains(fieldText.toLowerCase()))
                                        freeToolsPostMenuItemRequestData.add(data);
                                }
                                // The adapter is cleared, set again and refilled with the subset.
                                // This only runs when the held list is non-empty; otherwise the
                                // current display stays as it was.
                                menuItemListAdapter.clear();
                                searchResults.setAdapter(menuItemListAdapter);
                                menuItemListAdapter.addAll(freeToolsPostMenuItemRequestData);
                            }
                        } else {
                            searchTerm = fieldText;
                            getMenuItems();
                        }
                    } else {
                        // Longer text always narrows locally. The server is never asked again
                        // until the text is once more exactly three characters.
                        ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestData = new ArrayList<>();
                        if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                            for (FreeToolsPostMenuItemRequestData data : freeToolsPostMenuItemRequestDataArrayList) {
                                if (data.getName().toLowerCase().contains(fieldText.toLowerCase()))
                                    freeToolsPostMenuItemRequestData.add(data);
                            }
                            menuItemListAdapter.clear();
                            searchResults.setAdapter(menuItemListAdapter);
                            menuItemListAdapter.addAll(freeToolsPostMenuItemRequestData);
                        }
                    }
                } else {
                    // The adapter is null until the first successful fetch, so there may be
                    // nothing to clear yet.
                    if (menuItemListAdapter != null) {
                        menuItemListAdapter.clear();
                        searchResults.setAdapter(menuItemListAdapter);
                    }
                }

            }
        });

        cancelText.setOnClickListener(this::onClearSearchClicked);

        // Order flow fetches every item with an empty term once, during setup.
        if (fromOrderFlow) {
            searchTerm = "";
            getMenuItems();
        }
    }

    /**
     * Routes through onBackPressed, so the close icon also returns RESULT_OK.
     */
    private void onCloseIconClicked(View view) {
        onBackPressed();
    }

    /**
     * Setting empty text fires the watcher, which hides the clear label and empties the list.
     */
    private void onClearSearchClicked(View view) {
        if (searchView.getText() != null)
            searchView.setText("");
    }

    /**
     * Builds the list request, shows a progress dialog and, on success, replaces both the held
     * list and the adapter. Both fetch calls ask for menuItemCategory and menuItemCategoryCount
     * and pass the category ids and the current searchTerm.
     */
    private void getMenuItems() {
        Call<FreeToolsGetMenuItemsResponse> call;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Smart scan mode uses the longer overload, which takes three extra fixed arguments.
        if (isFromSmartScan)
            call = freeToolsService.getMenuItemsWithCategory(preferences.getAccessToken(), preferences.getUserID(),
                    "menuItemCategory,menuItemCategoryCount", menuItemCategoryIds, searchTerm,Boolean.TRUE,2000,1);
        else
            call = freeToolsService.getMenuItemsWithCategory(preferences.getAccessToken(), preferences.getUserID(),
                    "menuItemCategory,menuItemCategoryCount", menuItemCategoryIds, searchTerm);

        // The progress dialog is hidden in both callbacks, so each fetch shows exactly one dialog
        // and removes it.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A new adapter is built on every success and given this activity, which
                // implements the click-listener interfaces it expects.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                    menuItemListAdapter = new MenuItemListAdapter(MenuItemSearchActivity.this, null,isFromSmartScan,MenuItemSearchActivity.this);
                    menuItemListAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
                    searchResults.setAdapter(menuItemListAdapter);
                } else {
                    if (menuItemListAdapter != null) {
                        menuItemListAdapter.clear();
                        menuItemListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                // On network failure only a toast is shown; the list and adapter stay as they
                // were.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuItemSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showKeyBoard() {
        try {
            // Any exception is swallowed, and the keyboard is simply not shown.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    private void setLocalizationStaticLabels() {
        // Each label is looked up with getFTString by key, with the matching string resource
        // passed alongside it.
        searchView.setHint(getFTString("start_searching", R.string.start_searching));
        cancelText.setText(getFTString("clear", R.string.clear));
        headerText.setText(getFTString("search_results", R.string.search_results));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; returning false leaves other items to other
        // handlers.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, whatever was changed, before the screen finishes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void optionsClicked(Object object) {
        // The adapter passes the tapped item as an Object; it is cast and stored so that each
        // option handler can use it.
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) object;
        displayMenuItemOptionsBottomSheet();
    }

    @Override
    public void deleteClicked(Object object) {
    }

    @Override
    public void variantClicked(Object object) {
        // Stores the item, then shows its variants in a preview sheet.
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) object;
        displayVariantBottomSheet();
    }

    @Override
    public void onItemClicked(MenuItemVariantResponseData menuItem) {
    }

    @Override
    public void addImageClicked(Object object) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData menuItem) {
    }

    @Override
    public void selectionToggle(Object object) {
    }


    /**
     * Inflates the options sheet. Its item-specific header reads "edit item - name", and the
     * generic options header stays hidden.
     */
    private void displayMenuItemOptionsBottomSheet() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);
        dialogHeaderText = dialogView.findViewById(R.id.header_text);
        editItemHeaderText = dialogView.findViewById(R.id.edit_item_header_text);
        editMenuItemDetails = dialogView.findViewById(R.id.editMenuItemDetails);
        addEditThumb = dialogView.findViewById(R.id.addEditThumb);
        addVariant = dialogView.findViewById(R.id.addVariant);
        addToCategory = dialogView.findViewById(R.id.addToCategory);
        deleteMenuItem = dialogView.findViewById(R.id.deleteMenuItem);
        dialogHeaderText.setVisibility(View.GONE);
        editItemHeaderText.setVisibility(View.VISIBLE);
        dialogHeaderText.setText(getFTString("options", R.string.options));
        editItemHeaderText.setText(getFTString("edit_item", R.string.edit_item) + " - " + freeToolsPostMenuItemRequestData.getName());
        editMenuItemDetails.setText(getFTString("edit_menu_item_details", R.string.edit_menu_item_details));
        addEditThumb.setText(getFTString("add_edit_thumbnail_image", R.string.add_edit_thumbnail_image));
        addToCategory.setText(getFTString("add_edit_category", R.string.add_edit_category));
        deleteMenuItem.setText(getFTString("delete_this_menu_item", R.string.delete_this_menu_item));
        addVariant.setText(getFTString("add_edit_variants", R.string.add_edit_variants));

        addVariant.setOnClickListener(this::onAddVariantClicked);
        addEditThumb.setOnClickListener(this::onAddEditThumbClicked);
        addToCategory.setOnClickListener(this::onAddToCategoryClicked);
        editMenuItemDetails.setOnClickListener(this::onEditDetailsClicked);
        deleteMenuItem.setOnClickListener(this::onDeleteMenuItemClicked);

        // A new sheet is built on each call and kept in the field, so the dismiss calls
        // in the option handlers act on the latest one.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    /**
     * Opens the create screen with a second argument of 1. Unlike the other options, it leaves the
     * options sheet open.
     */
    private void onAddVariantClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData,1);
    }

    /**
     * Opens the image-source sheet on top of the options sheet; both are dismissed once a source
     * is chosen.
     */
    private void onAddEditThumbClicked(View view) {
        displayBottomSheet();
    }

    private void onAddToCategoryClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        navigator.gotoFreeToolsAddItemToCategoryActivity(freeToolsPostMenuItemRequestData);
    }

    private void onEditDetailsClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData);
    }

    private void onDeleteMenuItemClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // Concatenating with an empty string turns the id into the string the delete call expects.
        deleteMenuItem(freeToolsPostMenuItemRequestData.getId() + "");
    }

    /**
     * Sends the delete request; on success the list is refetched with the current searchTerm so
     * the removed item disappears.
     */
    private void deleteMenuItem(String id) {
        Call<SuccessAndMessageResponseOnly> call;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        call = freeToolsService.deleteMenuItem(preferences.getAccessToken(), preferences.getUserID(), id);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success requires both an HTTP success and a body whose success flag is true. Any
                // other outcome shows a fixed English message.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    getMenuItems();
                } else {
                    Toast.makeText(MenuItemSearchActivity.this, "Error deleting menu item", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // On network failure the error is logged under the localized key as its tag, then
                // a toast is shown.
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(MenuItemSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reuses a shared sheet layout, hiding every section except the one offering a photo or a
     * gallery pick. The sheet is kept in dialog so the handlers and onActivityResult can dismiss
     * it.
     */
    private void displayBottomSheet() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        LinearLayout editDishLayout = (LinearLayout) dialogView.findViewById(R.id.editDishLL);
        LinearLayout addNewImageLayout = (LinearLayout) dialogView.findViewById(R.id.addNewImageLL);
        LinearLayout galleryLayout = (LinearLayout) dialogView.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView showGuidelines = (RobotoRegularTextView) dialogView.findViewById(R.id.show_guidelines);
        showGuidelines.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
        editDishLayout.setVisibility(View.GONE);
        addNewImageLayout.setVisibility(View.VISIBLE);

        chooseFromGallery = (TextView) dialogView.findViewById(R.id.choose_from_gallery);
        takeAPhoto = (TextView) dialogView.findViewById(R.id.take_a_photo);
        takeAPhoto.setText(getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(getFTString("choose_from_gallery", R.string.choose_from_gallery));
        chooseFromGallery.setOnClickListener(this::onChooseFromGalleryClicked);
        takeAPhoto.setOnClickListener(this::onTakePhotoClicked);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();

    }

    /**
     * Shows the selected item's variants in a preview sheet whose header formats the variant name
     * and the item name into text_for_text.
     */
    private void displayVariantBottomSheet() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView headerText = (TextView) dialogView.findViewById(R.id.title_text);
        TextView gotItText = (TextView) dialogView.findViewById(R.id.got_it_text);
        TextView updateText = (TextView) dialogView.findViewById(R.id.update_text);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        gotItText.setText(getFTString("got", R.string.got));
        updateText.setText(getFTString("update_text", R.string.update_text));

        headerText.setText(String.format(getFTString("text_for_text", R.string.text_for_text), freeToolsPostMenuItemRequestData.getVariantName(), freeToolsPostMenuItemRequestData.getName()));
        // The adapter takes the item's own variants list and its multi-select flag.
        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), this, freeToolsPostMenuItemRequestData.isMultiSelect(), false,this);
        recyclerView.setAdapter(itemAdapter);

        gotItText.setOnClickListener(this::onGotItClicked);
        updateText.setOnClickListener(this::onUpdateVariantClicked);

        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(dialogView);
        // After setContentView, the parent of dialogView is the sheet container. Setting it to
        // expanded shows the whole list at once.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // isDestroyed exists only from API 17, so older versions check isFinishing alone. Showing
        // a dialog for a finishing activity is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!MenuItemSearchActivity.this.isFinishing() && !MenuItemSearchActivity.this.isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        } else {
            if (!MenuItemSearchActivity.this.isFinishing()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        }
    }

    /**
     * Opens the create screen first, then closes the preview sheet under the same lifecycle guards
     * used when it was shown.
     */
    private void onUpdateVariantClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData,1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!MenuItemSearchActivity.this.isFinishing() && !MenuItemSearchActivity.this.isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!MenuItemSearchActivity.this.isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Only closes the preview sheet, under the same version-dependent lifecycle checks.
     */
    private void onGotItClicked(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!MenuItemSearchActivity.this.isFinishing() && !MenuItemSearchActivity.this.isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!MenuItemSearchActivity.this.isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    private void onChooseFromGalleryClicked(View view) {
        // Both sheets are closed before the permission check, so no sheet remains if a permission
        // prompt appears.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // When the check returns false, onRequestPermissionsResult opens the gallery later if
        // storage is granted.
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    private void onTakePhotoClicked(View view) {
        if (dialog != null)
            dialog.dismiss();
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        // From API 23, camera and storage are runtime permissions; below that they are granted at
        // install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }
        } else {
            takePicture();
        }
    }

    public String getMenuItemCategoryIds() {
        return menuItemCategoryIds;
    }

    /**
     * Open the gallery to pick an image for the menu item
     */
    private void openGallery() {
        // The file is named with a timestamp at one-second resolution, so two picks in the same
        // second reuse the name. The picked image is copied into this file in onActivityResult
        // because the crop step reads from a file.
        String imageFileName = "QR_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(null).toString());
        storageDir.mkdirs();
        mProfileTemp = new File(storageDir, imageFileName + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // A chooser lets the user choose which app supplies the image.
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Start camera intent to take a picture for the menu item
     */
    private void takePicture() {
        // The camera writes the full image to mProfileTemp through EXTRA_OUTPUT, so no image data
        // needs to be read from the result intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageFileName = "QR_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(null).toString());
        storageDir.mkdirs();
        mProfileTemp = new File(storageDir, imageFileName + ".png");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        takePictureIntent.putExtra("return-data", true);
        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Prepares the crop destination and launches UCrop on mProfileTemp. The result arrives in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
        // The name is MENU_IMAGE_ plus the current time in milliseconds; createNewProfilePicture
        // then appends temp_crop.jpg.
        String imageFileName = "MENU_IMAGE_" + new Date().getTime();
        File newProfileImage = createNewProfilePicture(imageFileName);
        try {
            // A failed createNewFile is only logged, and the crop is still attempted.
            newProfileImage.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }

        uriSavedImage = Uri.fromFile(newProfileImage);
        // If the raw image file is missing, nothing is launched and the flow ends without any
        // message.
        if (mProfileTemp != null && mProfileTemp.exists()) {
            UCrop.Options options = new UCrop.Options();
            // The output is a JPEG at quality 50, cropped to a fixed 1:1 ratio.
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(50);
            options.setToolbarColor(getResources().getColor(R.color.primary));
            options.setToolbarTitle(getResources().getString(R.string.crop));
            options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            Uri fromFileUri = Uri.fromFile(mProfileTemp);
            UCrop.of(fromFileUri, uriSavedImage)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(this);
        }
    }

    private File createNewProfilePicture(String imageFileName) {

        // A null or empty name falls back to IMG_, which gives the file name IMG_temp_crop.jpg.
        if (imageFileName == null || "".equalsIgnoreCase(imageFileName)) {
            imageFileName = "IMG_";
        }

        // Both the source and destination images live in the app-specific external files
        // directory.
        File storageDir = new File(getExternalFilesDir(null).toString());
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File file = new File(storageDir, imageFileName + "temp_crop.jpg");
        return file;
    }

    /**
     * Copy the stream of the selected image to temp file
     *
     * @param in  Input stream from the selected image
     * @param out Output stream temp file
     */
    public void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1. Neither stream is closed or
        // flushed here, because the caller owns both.
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled picks, photos or crops are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY: {
                    if (dialog != null)
                        dialog.dismiss();
                    ContentResolver cr = getContentResolver();

                    if (data != null && data.getData() != null) {
                        InputStream inputStream;
                        try {
                            // Any failure, including a failure to open the stream, is caught and
                            // logged, and the crop is skipped.
                            inputStream = cr.openInputStream(data.getData());
                            // Try-with-resources closes both streams before the crop reads the
                            // file.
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
                // The camera has already written mProfileTemp, so cropping can start directly.
                case REQUEST_CODE_TAKE_PICTURE: {
                    if (dialog != null)
                        dialog.dismiss();
                    startCroppingTheImage();
                    break;
                }
                // The cropped file's path is uploaded, which starts the upload, update and refetch
                // chain.
                case UCrop.REQUEST_CROP: {
                    if (dialog != null)
                        dialog.dismiss();
                    if (data != null) {
                        Uri croppedUri = UCrop.getOutput(data);
                        if (croppedUri != null && croppedUri.getPath() != null) {
                            uploadImage(croppedUri.getPath());
                        }
                    }
                    break;
                }
                // Both request codes refresh the list with the current searchTerm.
                case Constants.FREE_TOOLS_MENU_ITEM:
                case 11231:
                    getMenuItems();
                    break;

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The image-source sheet is closed whatever the request was.
        if (dialog != null) {
            dialog.dismiss();
        }

        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, getFTString("grant_media_permission", R.string.grant_media_permission), Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, getFTString("grant_camera_permission", R.string.grant_camera_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
        // The base class sees the result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Copies the selected item's fields into the PUT body. The item id is not included here;
     * updateMenuItem passes it separately.
     */
    private PostMenuItemVariantWrapperData buildPostObject() {
        PostMenuItemVariantData menuItemData = new PostMenuItemVariantData();
        menuItemData.setName(freeToolsPostMenuItemRequestData.getName());
        menuItemData.setPrice(freeToolsPostMenuItemRequestData.getPrice());
        menuItemData.setDescription(freeToolsPostMenuItemRequestData.getDescription());

        // The image key is set only when it is non-empty; otherwise that field is left unset in
        // the body.
        if (freeToolsPostMenuItemRequestData.getImageKey() != null && !freeToolsPostMenuItemRequestData.getImageKey().isEmpty())
            menuItemData.setImageKey(freeToolsPostMenuItemRequestData.getImageKey());

        menuItemData.setVariantName(freeToolsPostMenuItemRequestData.getVariantName());
        menuItemData.setMultiSelect(freeToolsPostMenuItemRequestData.isMultiSelect());

        menuItemData.setVeg(freeToolsPostMenuItemRequestData.getVeg());
        menuItemData.setVariants(freeToolsPostMenuItemRequestData.getVariants());

        PostMenuItemVariantWrapperData wrapperData = new PostMenuItemVariantWrapperData();
        wrapperData.setMenuItem(menuItemData);
        return wrapperData;
    }

    /**
     * Sends the selected item, with its current image key, to the server and refetches the list
     * afterwards.
     */
    private void updateMenuItem() {
        Call<SuccessAndMessageResponseOnly> call;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        call = freeToolsService.updateMenuItem(preferences.getAccessToken(), preferences.getUserID(), String.valueOf(freeToolsPostMenuItemRequestData.getId()), buildPostObject());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // The list is refetched for any HTTP response, whether or not the update
                // succeeded.
                FoodyBuddyApplication.hideProgressDialog();
                getMenuItems();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // On network failure the error is logged and a toast is shown; no refetch happens.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT menuItem: ", t.toString());
                Toast.makeText(MenuItemSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the cropped image as a multipart part named file with type image/jpeg, using the
     * base client instead of the client used by the other calls.
     */
    private void uploadImage(String imagePath) {
        Call<FreeToolsPostMenuItemImageResponse> call;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsBaseClient(this).create(FreeToolsService.class);
        RequestBody requestFile = null;
        MultipartBody.Part body = null;
        // A null path leaves the part null, and the call is still sent.
        if (imagePath != null) {
            File file = new File(imagePath);
            requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        call = freeToolsService.uploadMenuItemImage(preferences.getAccessToken(), body);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Continuing requires a body that carries a file key.
                if (response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null) {
                    // The new key is written onto the in-memory item before the PUT, so it stays
                    // on that object even if the update fails, until the next fetch replaces the
                    // list.
                    if (freeToolsPostMenuItemRequestData != null) {
                        freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
                        updateMenuItem();
                    }
                } else {
                    Toast.makeText(MenuItemSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuItemSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
