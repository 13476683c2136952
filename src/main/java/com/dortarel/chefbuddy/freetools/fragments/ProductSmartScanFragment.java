/*
 * Lists the user's menu items from a remote service, grouped under category headers, and lets the
 * user filter by category, open a per-item options sheet, preview variants, and replace an item's
 * thumbnail. Items with no category are gathered under a synthetic "Others" category with id -1,
 * and those items are also kept in a cache so they can still be shown when the server-side filter
 * leaves them out. The adapter callbacks store the tapped item in
 * freeToolsPostMenuItemRequestData, and every sheet, delete, update and upload that follows acts
 * on that item. A new thumbnail goes through several steps: pick or take a photo into a temp file,
 * crop it square with uCrop, upload it as multipart, then PUT the item with the returned image key
 * and reload the list. Filter state lives in menuItemCategoryIds and selectedCategoryFilterList,
 * is refreshed from activity results, and is read by getMenuItems on every reload.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSmartScanProductsListAdapter;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemTipsPagerAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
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
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both list adapters: the item adapter reports options, variant, image
 * and filter taps, and the variant preview adapter reports row events, which are ignored here.
 */
public class ProductSmartScanFragment extends Fragment implements MenuItemClickListener,
    VariantPreviewItemAdapter.VariantClickListener,
    FreeToolsSmartScanProductsListAdapter.FilterClickListener {

  private RobotoRegularTextView addEditThumb;
  private RobotoRegularTextView addVariant;
  private RobotoRegularTextView addToCategory;
  private RobotoMediumTextView bsdHeaderText;
  private RecyclerView recyclerView;
  private RelativeLayout noSSAvailableLayout;
  private TextView headerText, msgText;
  private TextView titleText;
  /**
   * Adapter position saved before leaving for the edit screen; the next successful load scrolls
   * back to it only when it is above 0 and below the number of returned items.
   */
  private int lastFirstVisiblePosition = 0;
  private FreeToolsSmartScanProductsListAdapter menuItemListAdapter;
  private BottomSheetDialog bottomSheetDialog;
  private LinearLayout dataLayout;
  private LinearLayout noDataLayout;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private MenuItemTipsPagerAdapter pagerAdapter;
  private Preferences preferences;
  private TextView noDataText;
  private TextView editItemHeaderText;
  private BottomSheetDialog variantBottomSheetDialog;
  private VariantPreviewItemAdapter itemAdapter;
  private TextView takeAPhoto;
  private TextView chooseFromGallery;
  private BottomSheetDialog dialog;
  private Navigator navigator;
  private List<FreeToolsPostMenuItemRequestData> othersDataList;
  private TextView addNewItemText;
  private TextView filterText;
  /**
   * The item the user last acted on, set by optionsClicked, variantClicked or addImageClicked
   * before any sheet opens. Every later edit, delete, upload or variant action reads it, so it
   * must be set first.
   */
  private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
  private TextView searchTextView;
  /**
   * Request codes for the two image sources; onActivityResult tells the gallery copy path from the
   * camera path by these values.
   */
  private final int REQUEST_CODE_GALLERY = 0x1;
  private final int REQUEST_CODE_TAKE_PICTURE = 0x2;
  private ArrayList<FreeToolsPostMenuItemRequestData>
      freeToolsPostMenuItemRequestDataArrayList;
  private TextView topSearchText;
  private CardView topSearchLayout;
  private TextView learnMoreText;
  /**
   * False after an empty or failed load, true once items are shown; the host activity can read it
   * through isDataFound.
   */
  private boolean dataFound = true;
  private LinearLayout addNewItem;
  private RobotoRegularTextView editMenuItemDetails;
  private RobotoRegularTextView deleteMenuItem;
  /**
   * Comma-free opaque filter string passed as-is to the list request and to the editor and search
   * screens; null or empty means no server-side category filter.
   */
  private String menuItemCategoryIds = null;
  /**
   * Category header to items, rebuilt on each grouped load. LinkedHashMap keeps insertion order,
   * and that order is the order of the sections on screen.
   */
  private LinkedHashMap<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> adapterList;
  private FragmentManager fragmentManager;
  /**
   * Set when the Others entry is the only thing selected and no category ids are sent; the list is
   * then built locally instead of from the server.
   */
  private boolean isOnlyOtherSelected = false;
  /**
   * Set when Others is selected together with at least one real category; the server returns only
   * the real categories, so the Others section is added from the cache.
   */
  private boolean isOtherSelected = false;
  /**
   * Size of the Others section, handed to the filter picker so it can show a count for Others.
   */
  private int otherCategoryItemsCount = 0;
  /**
   * One-shot flag: the next grouped load keeps only the Others section and then clears this flag.
   */
  private boolean refreshOthersList = false;
  /**
   * Categories chosen in the filter picker, including the synthetic Others entry with id -1; its
   * size drives the filter badge.
   */
  private ArrayList<FreeToolsMenuItemCategories> selectedCategoryFilterList;
  /**
   * Cache of uncategorized items merged from every load without duplicates. getMenuItems never
   * clears it; it shrinks only when a deleted or edited item is removed.
   */
  private ArrayList<FreeToolsPostMenuItemRequestData> otherCategoryItems = new ArrayList<>();
  /**
   * When false, the next load keeps the previous Others count even if that load has no Others
   * section; getMenuItems sets it back to true afterwards.
   */
  private boolean setOtherItemCountZero = true;
  private LinearLayout smartScanLayout;
  private LinearLayout smartScanAvailableLayout;
  private TextView smartScanDishesCount;
  private NestedScrollView nestedScrollView;
  private TextView viewReport;
  /**
   * Target Uri for the crop output; startCroppingTheImage overwrites whatever openGallery set.
   */
  private Uri uriSavedImage;

  public ProductSmartScanFragment() {
  }

  /**
   * Closes the source picker and the options sheet, then opens the gallery only if storage
   * permission is already granted; otherwise checkPermission issues the request and nothing opens
   * in this call.
   */
  private void onChooseFromGalleryClicked(View v) {

    if (dialog != null) {
      dialog.dismiss();
    }

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }

    if (checkPermission(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {

      openGallery();
    }
  }

  /**
   * Copies the selected item's editable fields into the request body used by updateMenuItem,
   * wrapped under a single menu item entry.
   */
  private PostMenuItemVariantWrapperData buildPostObject() {

    PostMenuItemVariantData data = new PostMenuItemVariantData();
    data.setName(freeToolsPostMenuItemRequestData.getName());
    data.setPrice(freeToolsPostMenuItemRequestData.getPrice());
    data.setDescription(freeToolsPostMenuItemRequestData.getDescription());
    // A null or empty image key is not copied, so the body carries a key only after a real upload
    // has set one.
    if (freeToolsPostMenuItemRequestData.getImageKey() != null && !freeToolsPostMenuItemRequestData.getImageKey()
        .isEmpty()) {
      data.setImageKey(freeToolsPostMenuItemRequestData.getImageKey());
    }
    data.setVariantName(freeToolsPostMenuItemRequestData.getVariantName());
    data.setMultiSelect(freeToolsPostMenuItemRequestData.isMultiSelect());
    data.setVeg(freeToolsPostMenuItemRequestData.getVeg());
    data.setVariants(freeToolsPostMenuItemRequestData.getVariants());

    PostMenuItemVariantWrapperData postMenuItemVariantWrapperData =
        new PostMenuItemVariantWrapperData();
    postMenuItemVariantWrapperData.setMenuItem(data);

    return postMenuItemVariantWrapperData;
  }

  /**
   * Closes both sheets before launching the camera so they are not left open behind it.
   */
  private void onTakePhotoClicked(View v) {
    if (dialog != null) {
      dialog.dismiss();
    }

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }
    // Runtime permissions exist only from API 23; below that, the permissions are granted at
    // install and the camera opens directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkPermission(new String[] {
          Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
      }, PermissionCodes.REQUEST_CODE_CAMERA)) {
        takePicture();
      }
    } else {
      takePicture();
    }
  }

  /**
   * Source image for cropping. openGallery and takePicture create the path, the gallery result
   * copies bytes into it, and startCroppingTheImage reads it.
   */
  private File mProfileTemp;

  /**
   * Returns a file in the app's external files directory named from the prefix plus
   * "temp_crop.jpg"; for example "MENU_IMAGE_12345" gives "MENU_IMAGE_12345temp_crop.jpg". The
   * file itself is not created here.
   */
  private File createNewProfilePicture(String imageName) {

    // A null or empty prefix falls back to "IMG_", which gives "IMG_temp_crop.jpg".
    if (imageName == null || "".equalsIgnoreCase(imageName)) {
      imageName = "IMG_";

    }
    // mkdir creates only the last directory level, which is enough because the parent of the app
    // files directory already exists.
    File ImageStorage =
        new File(getActivity().getExternalFilesDir(null).toString());

    if (!ImageStorage.exists()) {
      ImageStorage.mkdir();
    }

    File file = new File(ImageStorage, imageName + "temp_crop" + ".jpg");

    return file;
  }

  /**
   * Sends the delete request for the given id with the stored token and user id and shows a
   * progress dialog until it answers. On success it drops the selected item from the Others cache
   * and reloads the whole list, so the screen reflects the server.
   */
  private void deleteMenuItem(String id) {
    FreeToolsService service =
        NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);

    Call<SuccessAndMessageResponseOnly> deleteMenuItemRequest = service.deleteMenuItem(
        preferences.getAccessToken(), preferences.getUserID(),
        id);
    CustomLog.e("Chef Buddy", deleteMenuItemRequest.request().url().toString());

    FoodyBuddyApplication.showProgressDialog(
        ((BaseActivity) getActivity()).getFTString("dialog_please_wait",
            R.string.dialog_please_wait));

    deleteMenuItemRequest.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
      @Override
      public void onResponse(Call<SuccessAndMessageResponseOnly> call,
          Response<SuccessAndMessageResponseOnly> response) {

        FoodyBuddyApplication.hideProgressDialog();

        // A 2xx status alone is not enough; the body must also report success, or the error toast
        // is shown.
        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

          // Removing from the cache here keeps a deleted uncategorized item from coming back when
          // the Others section is rebuilt from the cache.
          otherCategoryItems.remove(freeToolsPostMenuItemRequestData);
          getMenuItems();
        } else {
          Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
              "error_delete_menu_item", R.string.error_delete_menu_item), Toast.LENGTH_SHORT)
              .show();
        }
      }

      @Override
      public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
        FoodyBuddyApplication.hideProgressDialog();
        CustomLog.e("Error Delete Menu Item: ", t.toString());

        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
            "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Image source picker. The gallery and edit sections of the shared layout are hidden, leaving
   * only take-photo and choose-from-gallery. The dialog is kept in dialog so the result handlers
   * can dismiss it.
   */
  private void displayBottomSheet() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
    LinearLayout editLayout = view.findViewById(R.id.editDishLL);
    LinearLayout addNewImageLayout = view.findViewById(R.id.addNewImageLL);
    LinearLayout galleryLayout = view.findViewById(R.id.fb_gallery_layout);
    RobotoRegularTextView showGuidelines = view.findViewById(R.id.show_guidelines);
    showGuidelines.setVisibility(View.GONE);
    galleryLayout.setVisibility(View.GONE);
    editLayout.setVisibility(View.GONE);
    addNewImageLayout.setVisibility(View.VISIBLE);

    chooseFromGallery = view.findViewById(R.id.choose_from_gallery);
    takeAPhoto = view.findViewById(R.id.take_a_photo);
    takeAPhoto.setText(
        ((BaseActivity) getActivity()).getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
    chooseFromGallery.setText(((BaseActivity) getActivity()).getFTString(
        "choose_from_gallery", R.string.choose_from_gallery));

    chooseFromGallery.setOnClickListener(this::onChooseFromGalleryClicked);
    takeAPhoto.setOnClickListener(this::onTakePhotoClicked);
    dialog = new BottomSheetDialog(getActivity());
    dialog.setContentView(view);
    dialog.show();
  }

  /**
   * Builds the options sheet for the selected item. Each of its five actions first dismisses this
   * sheet through the bottomSheetDialog field, so that field must point at the sheet shown here.
   */
  private void displayMenuItemOptionsBottomSheet() {
    View view = LayoutInflater.from(getActivity()).inflate(
        R.layout.bottom_sheet_free_tools_menu_item_options, null);
    bsdHeaderText = view.findViewById(R.id.header_text);
    editItemHeaderText = view.findViewById(R.id.edit_item_header_text);
    editMenuItemDetails = view.findViewById(R.id.editMenuItemDetails);
    addEditThumb = view.findViewById(R.id.addEditThumb);
    addVariant = view.findViewById(R.id.addVariant);
    addToCategory = view.findViewById(R.id.addToCategory);
    deleteMenuItem = view.findViewById(R.id.deleteMenuItem);

    // The generic "options" header is hidden and the item-specific "edit item - name" header is
    // shown instead; the hidden one still gets its text.
    bsdHeaderText.setVisibility(View.GONE);
    editItemHeaderText.setVisibility(View.VISIBLE);

    bsdHeaderText.setText(((BaseActivity) getActivity()).getFTString(
        "options", R.string.options));
    editItemHeaderText.setText(
        ((BaseActivity) getActivity()).getFTString("edit_item", R.string.edit_item) + " - "
            + freeToolsPostMenuItemRequestData.getName());
    editMenuItemDetails.setText(
        ((BaseActivity) getActivity()).getFTString("edit_menu_item_details",
            R.string.edit_menu_item_details));
    addEditThumb.setText(
        ((BaseActivity) getActivity()).getFTString("add_edit_thumbnail_image",
            R.string.add_edit_thumbnail_image));
    addToCategory.setText(
        ((BaseActivity) getActivity()).getFTString("add_edit_category",
            R.string.add_edit_category));
    deleteMenuItem.setText(
        ((BaseActivity) getActivity()).getFTString("delete_this_menu_item",
            R.string.delete_this_menu_item));
    addVariant.setText(
        ((BaseActivity) getActivity()).getFTString("add_edit_variants",
            R.string.add_edit_variants));

    addVariant.setOnClickListener(this::onAddVariantClicked);
    addEditThumb.setOnClickListener(this::onAddEditThumbClicked);
    addToCategory.setOnClickListener(this::onAddToCategoryClicked);
    editMenuItemDetails.setOnClickListener(this::onEditMenuItemDetailsClicked);
    deleteMenuItem.setOnClickListener(this::onDeleteMenuItemClicked);

    // A new dialog is created on every open, replacing the reference that the action handlers
    // dismiss.
    bottomSheetDialog = new BottomSheetDialog(getActivity());

    bottomSheetDialog.setContentView(view);
    bottomSheetDialog.show();
  }

  /**
   * Shows the selected item's variants in an expanded sheet titled with its variant group name and
   * item name. "Got it" just closes it; "Update" opens the editor in variant mode.
   */
  private void displayVariantBottomSheet() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.combo_bottom_sheet_layout,
        null);
    TextView titleText = view.findViewById(R.id.title_text);
    TextView gotIt = view.findViewById(R.id.got_it_text);
    TextView update = view.findViewById(R.id.update_text);
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    gotIt.setText(((BaseActivity) getActivity()).getFTString("got", R.string.got));
    update.setText(
        ((BaseActivity) getActivity()).getFTString("update_text", R.string.update_text));
    titleText.setText(
        String.format(((BaseActivity) getActivity()).getFTString("text_for_text",
            R.string.text_for_text),
            freeToolsPostMenuItemRequestData.getVariantName(),
            freeToolsPostMenuItemRequestData.getName()));

    // The adapter gets the item's variant list and its multi-select flag, so the preview matches
    // how the item is configured.
    itemAdapter =
        new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), getActivity(),
            freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
    recyclerView.setAdapter(itemAdapter);
    gotIt.setOnClickListener(this::onGotItClicked);
    update.setOnClickListener(this::onUpdateVariantClicked);

    variantBottomSheetDialog = new BottomSheetDialog(getActivity());

    variantBottomSheetDialog.setContentView(view);
    {
      // After setContentView the inflated view sits inside the sheet's container, so its parent
      // carries the BottomSheetBehavior; forcing STATE_EXPANDED shows the whole list instead of
      // the collapsed peek height.
      BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    // Activity.isDestroyed exists only from API 17, hence the two branches. Showing a dialog on a
    // finishing or destroyed activity raises a window token error, so show is skipped then.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (!getActivity().isFinishing() && !getActivity().isDestroyed() && !variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.show();
      }
    } else {
      if (!getActivity().isFinishing() && !variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.show();
      }
    }
  }

  /**
   * Opens the same editor as "edit details", but with mode argument 1 instead of 0 and the current
   * category filter.
   */
  private void onAddVariantClicked(View v) {

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }
    navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData,
        1, menuItemCategoryIds);
  }

  /**
   * Binds the layout views into fields and must run before setLocalizationStaticLabels and
   * initRecyclerView, which both read them.
   */
  private void findViews(View v) {
    dataLayout = v.findViewById(R.id.data_layout);
    recyclerView = v.findViewById(R.id.recycler_view);
    noDataLayout = v.findViewById(R.id.no_data_layout);
    addNewItem = v.findViewById(R.id.addNewItem);
    addNewItemText = v.findViewById(R.id.addNewItemText);
    learnMoreText = v.findViewById(R.id.learn_more_text);
    noDataText = v.findViewById(R.id.no_data_text);

    topSearchLayout = v.findViewById(R.id.top_search_layout);
    topSearchText = v.findViewById(R.id.top_search_text_view);

    smartScanLayout = v.findViewById(R.id.smartScanLayout);
    titleText = v.findViewById(R.id.title_text);
    headerText = v.findViewById(R.id.header_text);
    msgText = v.findViewById(R.id.msg_text);
    noSSAvailableLayout = v.findViewById(R.id.noSSAvailableLayout);

    viewReport = v.findViewById(R.id.view_report);
    viewReport.setOnClickListener(this::onViewReportClicked);
  }


  private void onAddEditThumbClicked(View v) {
    displayBottomSheet();
  }

  /**
   * Loads all menu items for the current category filter with fixed paging arguments and rebuilds
   * the adapter from scratch on every call. There are three outcomes: a grouped list when the
   * metadata reports categories, a flat list without filtering when it does not, and for an empty
   * response either the cached Others section or the empty state.
   */
  private void getMenuItems() {
    final FreeToolsService service =
        NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);

    // The include string asks for each item's category and for the category count; that count
    // later decides between the grouped and the flat layout.
    Call<FreeToolsGetMenuItemsResponse> freeToolsGetMenuItemsResponseCall =
        service.getMenuItemsWithCategory(preferences.getAccessToken(),
            preferences.getUserID(), "menuItemCategory,menuItemCategoryCount", menuItemCategoryIds, null, true, 2000, 1);

    FoodyBuddyApplication.showProgressDialog(
        ((BaseActivity) getActivity()).getFTString("dialog_please_wait",
            R.string.dialog_please_wait));

    freeToolsGetMenuItemsResponseCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
      @Override
      public void onResponse(Call<FreeToolsGetMenuItemsResponse> call,
          Response<FreeToolsGetMenuItemsResponse> response) {

        FoodyBuddyApplication.hideProgressDialog();
        // Once the fragment has left its activity, the views and localized strings below cannot be
        // used, so the response is dropped after the progress dialog is hidden.
        if (getActivity() == null) {
          return;
        }

        // Data counts as found only when the body, its data, and a non-empty item list are all
        // present; anything else goes to the Others fallback or empty-state branch.
        if (response.isSuccessful() && response.body() != null && response.body()
            .getData() != null && response.body().getData()
            .getMenuItems() != null && response.body().getData()
            .getMenuItems()
            .size() > 0) {
          dataLayout.setVisibility(View.VISIBLE);
          noSSAvailableLayout.setVisibility(View.GONE);
          noDataLayout.setVisibility(View.GONE);
          dataFound = true;

          if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
            ((MenuItemListParentActivity) getActivity()).showAddLayout();
          }

          // The grouped layout with a working filter is used only when the metadata reports at
          // least one category.
          if (response.body().getData().getMetadata() != null
              && response.body().getData().getMetadata().getMenuItemCategoriesCount() != null
              && response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
            if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
              freeToolsPostMenuItemRequestDataArrayList =
                  response.body().getData().getMenuItems();

              menuItemListAdapter =
                  new FreeToolsSmartScanProductsListAdapter(getActivity(), ProductSmartScanFragment.this, ProductSmartScanFragment.this, ProductSmartScanFragment.this);

              recyclerView.setAdapter(menuItemListAdapter);
              menuItemListAdapter.enableDisableFilter(true);
              if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                menuItemListAdapter.updateFilterCount(selectedCategoryFilterList.size());
              } else {
                menuItemListAdapter.updateFilterCount(0);
              }

              // A fresh map on every load, so sections from a previous filter never carry over.
              adapterList = new LinkedHashMap<>();

              // Groups the items in response order. For example, A in X, B uncategorized and C in
              // X give {X: [A, C], Others: [B]}, with X first because it was seen first.
              for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
                if (freeToolsPostMenuItemRequestData.getCategory() != null && freeToolsPostMenuItemRequestData.getCategory()
                    .getCategoryName() != null) {

                  FreeToolsMenuItemCategories freeToolsMenuItemCategories = freeToolsPostMenuItemRequestData.getCategory();

                  if (adapterList.containsKey(freeToolsMenuItemCategories) && adapterList.get(freeToolsMenuItemCategories) != null) {
                    adapterList.get(freeToolsMenuItemCategories).add(freeToolsPostMenuItemRequestData);
                  } else {

                    ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList1 = new ArrayList<>();

                    freeToolsPostMenuItemRequestDataArrayList1.add(freeToolsPostMenuItemRequestData);
                    adapterList.put(freeToolsMenuItemCategories, freeToolsPostMenuItemRequestDataArrayList1);
                  }

                } else {

                  // The Others key is rebuilt for each uncategorized item. Finding the existing
                  // section with a fresh object depends on the equality rules of the category
                  // class.
                  FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
                  freeToolsMenuItemCategories.setCategoryName(
                          ((BaseActivity) getActivity()).getFTString("others", R.string.others));
                  freeToolsMenuItemCategories.setId(-1);

                  if (adapterList.containsKey(freeToolsMenuItemCategories) && adapterList.get(freeToolsMenuItemCategories) != null) {
                    adapterList.get(freeToolsMenuItemCategories).add(freeToolsPostMenuItemRequestData);
                  } else {

                    ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList1 = new ArrayList<>();

                    freeToolsPostMenuItemRequestDataArrayList1.add(freeToolsPostMenuItemRequestData);
                    adapterList.put(freeToolsMenuItemCategories, freeToolsPostMenuItemRequestDataArrayList1);
                  }

                  // After each uncategorized item, the Others count follows the section size and
                  // the section is merged into the cache; the contains check prevents duplicates
                  // when an item appears in several loads.
                  if (adapterList.containsKey(freeToolsMenuItemCategories) && adapterList.get(freeToolsMenuItemCategories) != null) {
                    otherCategoryItemsCount = adapterList.get(freeToolsMenuItemCategories).size();

                    for (int i = 0; i < adapterList.get(freeToolsMenuItemCategories).size(); i++) {
                      if (!otherCategoryItems.contains(adapterList.get(freeToolsMenuItemCategories).get(i))) {

                        otherCategoryItems.add(adapterList.get(freeToolsMenuItemCategories).get(i));
                      }
                    }
                  }
                }
              }

              // If this load produced no Others section, the count drops to 0, unless
              // performOtherFilterSelectedActions asked to keep the earlier count for this one
              // reload.
              if (setOtherItemCountZero) {
                FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
                freeToolsMenuItemCategories.setCategoryName(
                    ((BaseActivity) getActivity()).getFTString("others", R.string.others));
                freeToolsMenuItemCategories.setId(-1);

                if (!adapterList.containsKey(freeToolsMenuItemCategories) || adapterList.get(freeToolsMenuItemCategories) == null) {
                  otherCategoryItemsCount = 0;
                }
              }

              // Re-armed here so a request to keep the count covers a single load only.
              setOtherItemCountZero = true;

              // With Others chosen alongside real categories, the server returns only the real
              // ones, so the cached Others items are added as a selected section carrying the
              // remembered count. A new key goes last; if an equal key already exists, its place
              // is kept and only its list is replaced.
              if (isOtherSelected) {
                FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
                freeToolsMenuItemCategories.setCategoryName(
                    ((BaseActivity) getActivity()).getFTString("others", R.string.others));
                freeToolsMenuItemCategories.setId(-1);
                freeToolsMenuItemCategories.setMenuItemCount(otherCategoryItemsCount);
                freeToolsMenuItemCategories.setSelected(true);

                adapterList.put(freeToolsMenuItemCategories, otherCategoryItems);
              }

              // Keeps only the Others section and recounts it. For example, {X: [A], Others: [B,
              // C]} becomes {Others: [B, C]} with a count of 2, after which the flag is cleared.
              if (refreshOthersList) {
                FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
                freeToolsMenuItemCategories.setCategoryName(
                    ((BaseActivity) getActivity()).getFTString("others", R.string.others));
                freeToolsMenuItemCategories.setId(-1);

                LinkedHashMap<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> filteredMap = new LinkedHashMap<>();

                for (FreeToolsMenuItemCategories key : adapterList.keySet()) {
                  ArrayList<FreeToolsPostMenuItemRequestData> menuItems = adapterList.get(key);
                  if (key.equals(freeToolsMenuItemCategories)) {
                    filteredMap.put(key, menuItems);
                  }
                }
                otherCategoryItemsCount = filteredMap.get(freeToolsMenuItemCategories) != null
                    ? filteredMap.get(freeToolsMenuItemCategories).size() : 0;

                setFilterSelectedText();
                adapterList.clear();
                adapterList.putAll(filteredMap);
                filteredMap.clear();
                refreshOthersList = false;
              }

              othersDataList = new ArrayList<>();

              // Flattens the map into adapter rows: each header followed by its items, so the
              // adapter holds a mix of category and item objects.
              for (FreeToolsMenuItemCategories categories : adapterList.keySet()) {

                ArrayList<FreeToolsPostMenuItemRequestData> menuItemCategoryItems = adapterList.get(categories);

                menuItemListAdapter.add(categories);
                menuItemListAdapter.addAll(menuItemCategoryItems);
              }

              // Restores the scroll position saved before editing; 0, -1 or a position past the
              // item count is ignored.
              if (recyclerView.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null) {

                if (lastFirstVisiblePosition > 0 && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                  recyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                }
              }
            }
          } else {
            // The metadata reports no categories, so the items are shown as a plain list with the
            // filter control disabled.
            freeToolsPostMenuItemRequestDataArrayList =
                    response.body().getData().getMenuItems();

            menuItemListAdapter =
                    new FreeToolsSmartScanProductsListAdapter(getActivity(), ProductSmartScanFragment.this, ProductSmartScanFragment.this, ProductSmartScanFragment.this);
            recyclerView.setAdapter(menuItemListAdapter);
            menuItemListAdapter.enableDisableFilter(false);

            menuItemListAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
            if (recyclerView.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null) {

              if (lastFirstVisiblePosition > 0 && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                recyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
              }
            }
          }

        } else {

          // The response had no items, so stale rows and the last item list are cleared before the
          // fallback decides what to show.
          if (menuItemListAdapter != null) {
            menuItemListAdapter.clear();
          }

          if (freeToolsPostMenuItemRequestDataArrayList != null) {
            freeToolsPostMenuItemRequestDataArrayList.clear();
          }

          // A category filter together with Others can return nothing from the server while the
          // Others cache still has items; in that case only the cached Others section is shown.
          if (isOtherSelected && otherCategoryItems != null && !otherCategoryItems.isEmpty()) {
            FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
            freeToolsMenuItemCategories.setCategoryName(
                ((BaseActivity) getActivity()).getFTString("others", R.string.others));
            freeToolsMenuItemCategories.setId(-1);
            freeToolsMenuItemCategories.setMenuItemCount(otherCategoryItemsCount);
            freeToolsMenuItemCategories.setSelected(true);

            adapterList = new LinkedHashMap<>();

            adapterList.put(freeToolsMenuItemCategories, otherCategoryItems);

            menuItemListAdapter =
                    new FreeToolsSmartScanProductsListAdapter(getActivity(), ProductSmartScanFragment.this, ProductSmartScanFragment.this, ProductSmartScanFragment.this);
            recyclerView.setAdapter(menuItemListAdapter);
            menuItemListAdapter.clear();
            menuItemListAdapter.add(freeToolsMenuItemCategories);
            menuItemListAdapter.addAll(adapterList.get(freeToolsMenuItemCategories));

            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            setFilterSelectedText();
            dataFound = true;

            adapterList.put(freeToolsMenuItemCategories, otherCategoryItems);
          } else {
            // Nothing to show: the "smart scan not available" layout replaces both the list and
            // the no-data layout, and the host activity hides its add control.
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            noSSAvailableLayout.setVisibility(View.VISIBLE);
            dataFound = false;

            if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
              ((MenuItemListParentActivity) getActivity()).hideAddLayout();
            }

            // With filters active, the empty-state texts switch to "no match" and "reset filters";
            // onAddNewItemClicked follows the same check to open the filter picker instead of the
            // create screen.
            if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
              noDataText.setText(((BaseActivity) getActivity()).getFTString(
                  "no_items_match_your_filter_criteria",
                  R.string.no_items_match_your_filter_criteria));
              addNewItemText.setText(((BaseActivity) getActivity()).getFTString(
                  "reset_filters", R.string.reset_filters));
            } else {
              noDataText.setText(((BaseActivity) getActivity()).getFTString(
                  "you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));
              addNewItemText.setText(
                  ((BaseActivity) getActivity()).getFTString("add_new_menu_item",
                      R.string.add_new_menu_item));
            }
          }
        }
      }

      // A transport failure shows the same unavailable state as an empty result, plus a generic
      // error toast.
      @Override
      public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {

        FoodyBuddyApplication.hideProgressDialog();

        dataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noSSAvailableLayout.setVisibility(View.VISIBLE);
        dataFound = false;

        if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
          ((MenuItemListParentActivity) getActivity()).hideAddLayout();
        }

        if (getActivity() != null) {
          Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
              "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Closes the options sheet and opens the category assignment screen for the selected item.
   */
  private void onAddToCategoryClicked(View view) {

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }
    navigator.gotoFreeToolsAddItemToCategoryActivity(freeToolsPostMenuItemRequestData);
  }

  /**
   * Sets up the vertical list and a scroll listener that shows the pinned search bar once the
   * first row has scrolled off the screen.
   */
  private void initRecyclerView() {

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
            LinearLayoutManager.VERTICAL, false);

    recyclerView.setLayoutManager(linearLayoutManager);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // When position 0 is still the first visible row, the inline search row is on screen, so
        // the pinned copy is hidden.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
          topSearchLayout.setVisibility(View.VISIBLE);
        } else {
          topSearchLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Saves the scroll position before leaving so the reload after returning can restore it, then
   * opens the editor in mode 0.
   */
  private void onEditMenuItemDetailsClicked(View view) {

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }

    if (recyclerView.getLayoutManager() != null) {
      // This returns -1 when no row is fully visible, and the restore step ignores any value below
      // 1.
      lastFirstVisiblePosition =
          ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData,
        0, menuItemCategoryIds);
  }

  /**
   * Removes the selected item from the loaded list by id, then asks the server to delete it; the
   * request is sent even when no local match is found.
   */
  private void onDeleteMenuItemClicked(View view) {

    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
    }

    FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataRemove = null;
    // The loop does not stop at the first match, so if several entries share the id, the last one
    // found is removed.
    for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData :
        freeToolsPostMenuItemRequestDataArrayList) {

      if (freeToolsPostMenuItemRequestData.getId().equals(this.freeToolsPostMenuItemRequestData.getId())) {

        freeToolsPostMenuItemRequestDataRemove = freeToolsPostMenuItemRequestData;
      }
    }
    if (freeToolsPostMenuItemRequestDataRemove != null) {
      freeToolsPostMenuItemRequestDataArrayList.remove(freeToolsPostMenuItemRequestDataRemove);
    }
    // The id is turned into a string by concatenation because the delete call takes the id as a
    // string.
    deleteMenuItem("" + freeToolsPostMenuItemRequestData.getId());
  }

  /**
   * Dismisses the variant sheet with the same finishing and destroyed guards used when it was
   * shown.
   */
  private void onGotItClicked(View view) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (!getActivity().isFinishing() && !getActivity().isDestroyed() && variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.dismiss();
      }
    } else {
      if (!getActivity().isFinishing() && variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.dismiss();
      }
    }
  }


  /**
   * Prepares a timestamped file in the app's external files directory as the destination for the
   * picked image, then opens an image picker in a chooser.
   */
  private void openGallery() {
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
        .format(new Date());
    File path = new File(getActivity().getExternalFilesDir(null).toString());
    path.mkdirs();
    // The gallery result copies the picked content into this file, because cropping reads from a
    // local file and not from the content Uri.
    mProfileTemp = new File(path, "QR_" + timeStamp + ".png");
    uriSavedImage = Uri.fromFile(mProfileTemp);
    Intent picImageIntent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    picImageIntent.setType("image/*");
    startActivityForResult(Intent.createChooser(picImageIntent, "Pick Image"),
        REQUEST_CODE_GALLERY);
  }

  /**
   * Applies a new filter selection. Others alone with no category ids is rendered locally from the
   * Others section or the cache, without a request. Any other selection caches the current Others
   * items, keeps their count and reloads from the server. When isDelete is true, the selected item
   * is also removed from the Others section or the cache.
   */
  private void performOtherFilterSelectedActions(boolean isDelete) {
    isOnlyOtherSelected = false;
    isOtherSelected = false;

    // For example, a selection of only Others arrives with null ids, so isOnlyOtherSelected is
    // set. Others plus a real category arrives with a non-empty ids string, so isOtherSelected is
    // set instead.
    if ((menuItemCategoryIds == null || menuItemCategoryIds.equals(""))
        && (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0)) {
      for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
        if (selectedCategoryFilterList.get(i).getId().equals(-1)) {
          isOnlyOtherSelected = true;
          break;
        }
      }
    } else {
      if (menuItemCategoryIds != null && !menuItemCategoryIds.isEmpty()) {

        if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
          for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
            if (selectedCategoryFilterList.get(i).getId().equals(-1)) {
              isOtherSelected = true;
              break;
            }
          }
        }
      }
    }
    // This branch reads adapterList without a null check, so it expects an earlier grouped load to
    // have built the map.
    if (isOnlyOtherSelected) {
      FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
      freeToolsMenuItemCategories.setCategoryName(
          ((BaseActivity) getActivity()).getFTString("others", R.string.others));
      freeToolsMenuItemCategories.setId(-1);
      freeToolsMenuItemCategories.setMenuItemCount(otherCategoryItemsCount);
      freeToolsMenuItemCategories.setSelected(true);

      if (adapterList.containsKey(freeToolsMenuItemCategories) && (adapterList.get(freeToolsMenuItemCategories) != null
          && adapterList.get(freeToolsMenuItemCategories).size() > 0)) {

        // The item is removed only once, and the loop exits right after.
        if (isDelete) {
          for (int index = 0; index < adapterList.get(freeToolsMenuItemCategories).size(); index++) {

            if (adapterList.get(freeToolsMenuItemCategories).contains(freeToolsPostMenuItemRequestData)) {
              adapterList.get(freeToolsMenuItemCategories)
                  .remove(freeToolsPostMenuItemRequestData);
              break;
            }
          }
        }

        otherCategoryItemsCount = adapterList.get(freeToolsMenuItemCategories).size();
        menuItemListAdapter.clear();
        menuItemListAdapter.add(freeToolsMenuItemCategories);
        menuItemListAdapter.addAll(adapterList.get(freeToolsMenuItemCategories));
        setFilterSelectedText();
      } else {
          // When the current map has no Others section, the cache is shown instead, in a new
          // adapter.
          if (otherCategoryItems != null && !otherCategoryItems.isEmpty()) {
              adapterList = new LinkedHashMap<>();

              adapterList.put(freeToolsMenuItemCategories, otherCategoryItems);

              menuItemListAdapter =
                      new FreeToolsSmartScanProductsListAdapter(getActivity(), ProductSmartScanFragment.this, ProductSmartScanFragment.this, ProductSmartScanFragment.this);
              recyclerView.setAdapter(menuItemListAdapter);
              menuItemListAdapter.clear();
              menuItemListAdapter.add(freeToolsMenuItemCategories);
              menuItemListAdapter.addAll(adapterList.get(freeToolsMenuItemCategories));
              setFilterSelectedText();
          } else {
              // Neither the section nor the cache has items, so the no-match state is shown with
              // "reset filters" as the action.
              noDataLayout.setVisibility(View.VISIBLE);
              dataLayout.setVisibility(View.GONE);
              noDataText.setText(((BaseActivity) getActivity()).getFTString(
                      "no_items_match_your_filter_criteria",
                      R.string.no_items_match_your_filter_criteria));

              addNewItemText.setText(((BaseActivity) getActivity()).getFTString(
                      "reset_filters", R.string.reset_filters));

              dataFound = false;
              if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                  ((MenuItemListParentActivity) getActivity()).hideAddLayout();
              }
          }
      }
    } else {
      // The Others section is copied into the cache before the reload, because a filtered reload
      // may not return uncategorized items.
      FreeToolsMenuItemCategories freeToolsMenuItemCategories = new FreeToolsMenuItemCategories();
      freeToolsMenuItemCategories.setCategoryName(
          ((BaseActivity) getActivity()).getFTString("others", R.string.others));
      freeToolsMenuItemCategories.setId(-1);

      if (adapterList != null) {
        if (adapterList.containsKey(freeToolsMenuItemCategories) && adapterList.get(freeToolsMenuItemCategories) != null
            && adapterList.get(freeToolsMenuItemCategories).size() > 0) {
          otherCategoryItemsCount = adapterList.get(freeToolsMenuItemCategories).size();

          for (int i = 0; i < adapterList.get(freeToolsMenuItemCategories).size(); i++) {
            if (!otherCategoryItems.contains(adapterList.get(freeToolsMenuItemCategories).get(i))) {
              otherCategoryItems.add(adapterList.get(freeToolsMenuItemCategories).get(i));
            }
          }
        }
        // Keeps the current Others count through the next load, even if that load brings no Others
        // section.
        setOtherItemCountZero = false;
      }
      // Removing the item here keeps the cache from putting it back under Others after the reload.
      if (isDelete) {
        otherCategoryItems.remove(freeToolsPostMenuItemRequestData);
      }
      getMenuItems();
    }
  }

  /**
   * Opens the editor in variant mode, then closes the variant sheet under the activity state
   * guards.
   */
  private void onUpdateVariantClicked(View v) {
    navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData,
        1, menuItemCategoryIds);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (!getActivity().isFinishing() && !getActivity().isDestroyed() && variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.dismiss();
      }
    } else {
      if (!getActivity().isFinishing() && variantBottomSheetDialog.isShowing()) {
        variantBottomSheetDialog.dismiss();
      }
    }
  }

  /**
   * Opens the sample report screen from the unavailable-state layout.
   */
  private void onViewReportClicked(View view) {
    navigator.gotoFreeToolsSmartScanProductsInfoActivity();
  }

  /**
   * Resets the filter badge to zero when an adapter exists.
   */
  private void setFilterNotSelectedText() {
    if (menuItemListAdapter != null) {
      menuItemListAdapter.updateFilterCount(0);
    }
  }

  /**
   * Sets the badge to the number of selected categories; a null or empty selection gives 0.
   */
  private void setFilterSelectedText() {
    if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
      if (menuItemListAdapter != null) {
        menuItemListAdapter.updateFilterCount(selectedCategoryFilterList.size());
      }
    } else {
      if (menuItemListAdapter != null) {
        menuItemListAdapter.updateFilterCount(0);
      }
    }
  }

  /**
   * Fills the static labels with localized strings that fall back to the listed resources.
   */
  private void setLocalizationStaticLabels() {

    noDataText.setText(((BaseActivity) getActivity()).getFTString(
        "you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));

    titleText.setText(
        ((BaseActivity) getActivity()).getFTString("smart_scan", R.string.smart_scan));
    headerText.setText(((BaseActivity) getActivity()).getFTString(
        "generate_useful_insights_dish", R.string.generate_useful_insights_dish));
    // A fresh Preferences is built here because onViewCreated calls this method before it assigns
    // the preferences field.
    msgText.setText(String.format(((BaseActivity) getActivity()).getFTString(
        "complete_n_orders_to_enable_smart_scan", R.string.complete_n_orders_to_enable_smart_scan),
        new Preferences(getActivity()).getRequiredSmartScanProductOrderCount()));
    viewReport.setText(((BaseActivity) getActivity()).getFTString(
        "view_sample_smart_scan_report", R.string.view_sample_smart_scan_report));

    addNewItemText.setText(
        ((BaseActivity) getActivity()).getFTString("add_new_menu_item",
            R.string.add_new_menu_item));

    learnMoreText.setText(((BaseActivity) getActivity()).getFTString(
        "learn_more_about_menu_items", R.string.learn_more_about_menu_items));

    topSearchText.setText(
        ((BaseActivity) getActivity()).getFTString("search_menu_items",
            R.string.search_menu_items));
  }

  private Uri resultUri;

  /**
   * Creates an empty JPEG target for the crop output and starts a square uCrop session from the
   * temp source file. The crop result is delivered under UCrop.REQUEST_CROP, and that result
   * starts the upload.
   */
  private void startCroppingTheImage() {

    // The millisecond timestamp makes the target name unique for each crop, so earlier crops are
    // not overwritten.
    File mProfileTemp2 =
        createNewProfilePicture("MENU_IMAGE_" + new Date().getTime());
    try {
      mProfileTemp2.createNewFile();
    } catch (IOException e) {
      CustomLog.e("Chef Buddy", "" + e);
    }
    uriSavedImage = Uri.fromFile(mProfileTemp2);

    // Cropping starts only if the source file exists, so a camera or copy step that wrote nothing
    // leads to no crop.
    if (mProfileTemp != null && mProfileTemp.exists()) {
      UCrop.Options options = new UCrop.Options();
      options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
      // A JPEG quality of 50 keeps the uploaded file small; the 1:1 aspect ratio gives a square
      // thumbnail.
      options.setCompressionQuality(50);
      options.setToolbarColor(getResources().getColor(R.color.primary));
      options.setToolbarTitle(getResources().getString(R.string.crop));
      options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
      // Started against the host activity, so the crop result goes through the activity's result
      // handling.
      UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
          .withAspectRatio(1, 1).withOptions(options)
          .start(getActivity());
    }
  }

  /**
   * Launches the camera to write a full-size image straight into a timestamped temp file. The
   * result intent's data is not read; onActivityResult goes directly to cropping that file.
   */
  private void takePicture() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
        .format(new Date());
    File path = new File(getActivity().getExternalFilesDir(null).toString());
    path.mkdirs();
    mProfileTemp = new File(path, "QR_" + timeStamp + ".png");
    // EXTRA_OUTPUT makes the camera app write the photo to this file, rather than returning only a
    // small thumbnail in the result intent.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
    intent.putExtra("return-data", true);
    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
  }

  /**
   * When only Others is selected, no category ids are sent, so the search runs without a category
   * restriction.
   */
  private void onTopSearchClicked(View view) {
    if (!isOnlyOtherSelected) {
      navigator.gotoSearchMenuItemActivity(menuItemCategoryIds, true);
    } else {
      navigator.gotoSearchMenuItemActivity(null, true);
    }
  }

  /**
   * PUTs the selected item's current fields, including any new image key, and reloads the list
   * after any server response, successful or not.
   */
  private void updateMenuItem() {
    FreeToolsService service =
        NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
    Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall =
        service.updateMenuItem(preferences.getAccessToken(),
            preferences.getUserID(), String.valueOf(freeToolsPostMenuItemRequestData.getId()),
            buildPostObject());

    FoodyBuddyApplication.showProgressDialog(
        ((BaseActivity) getActivity()).getFTString("dialog_please_wait",
            R.string.dialog_please_wait));

    successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
      @Override
      public void onResponse(Call<SuccessAndMessageResponseOnly> call,
          Response<SuccessAndMessageResponseOnly> response) {

        FoodyBuddyApplication.hideProgressDialog();

        // The reload puts the server's saved state on screen, including the new thumbnail.
        getMenuItems();
      }

      @Override
      public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
        FoodyBuddyApplication.hideProgressDialog();
        CustomLog.e("Error PUT menuItem: ", t.toString());
        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
            "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
      }
    });
  }


  /**
   * Uploads the cropped image as a multipart "file" part using the base client. A returned key
   * then leads to updateMenuItem and then to getMenuItems.
   */
  private void uploadImage(String filePath) {
    // This client is the base client, not the one used by the other requests in this class.
    FreeToolsService freeToolsService =
        NodeTSApiClient.getFreeToolsBaseClient(getActivity()).create(FreeToolsService.class);

    MultipartBody.Part image = null;

    // A null path leaves the part null, and the request is still sent without a file.
    if (filePath != null) {
      File file = new File(filePath);

      RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
      image = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    Call<FreeToolsPostMenuItemImageResponse> responseCall =
        freeToolsService.uploadMenuItemImage(preferences.getAccessToken(), image);

    FoodyBuddyApplication.showProgressDialog(
        ((BaseActivity) getActivity()).getFTString("dialog_please_wait",
            R.string.dialog_please_wait));

    responseCall.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
      @Override
      public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call,
          Response<FreeToolsPostMenuItemImageResponse> response) {
        FoodyBuddyApplication.hideProgressDialog();

        // The key is applied only while an item is still selected. Otherwise an error toast is
        // shown.
        if (response.isSuccessful() && response.body() != null && response.body().getFile() != null
            && response.body().getFile().getKey() != null && freeToolsPostMenuItemRequestData != null) {
          freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
          updateMenuItem();
        } else if (getActivity() != null) {
          Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
              "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
        FoodyBuddyApplication.hideProgressDialog();

        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
            "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * With filters active, this button reads "reset filters", so it opens the filter picker with the
   * current selection instead of the create screen.
   */
  private void onAddNewItemClicked(View v) {

    if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
      navigator.gotoSelectMenuItemCategoryFilter(selectedCategoryFilterList, otherCategoryItemsCount);
    } else {
      navigator.gotoFreeToolsCreateMenuItemActivity();
    }
  }

  /**
   * Opens the intro screens at the variants section.
   */
  private void onLearnMoreClicked(View v) {
    navigator.gotoFreeToolsFTUE(false, "MENU_ITEM_VARIANTS");
  }

  /**
   * Records the tapped item before the image source picker opens, so the upload later updates that
   * item.
   */
  @Override
  public void addImageClicked(Object o) {
    freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) o;
    displayBottomSheet();
  }

  @Override
  public void selectionToggle(Object o) {

  }

  /**
   * Copies the input to the output in 1024-byte chunks until read returns -1. It closes neither
   * stream; the caller's try-with-resources does that.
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
   * Only the first permission in the array is checked, but all of them are requested. A false
   * result means a request was just issued and the caller does nothing more in this call.
   */
  public boolean checkPermission(String[] permissions, int requestCode) {

    try {
      // For the camera, only CAMERA is checked here; WRITE_EXTERNAL_STORAGE is requested alongside
      // it but not checked.
      if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
        return false;
      } else {
        return true;
      }
    } catch (Exception e) {
      // Any exception during the check is treated as granted, so the caller goes ahead.
      return true;
    }
  }

  /**
   * Dims the filter control to half opacity and blocks taps on it.
   */
  public void disableFilterText() {
    filterText.setClickable(false);
    filterText.setEnabled(false);
    filterText.setAlpha(0.5f);
  }

  public void enableFilterText() {
    filterText.setClickable(true);
    filterText.setEnabled(true);
    filterText.setAlpha(1);
  }

  /**
   * The adapter reports either the search row or the filter button; the filter picker gets the
   * current selection and the Others count so it can show Others with its size.
   */
  @Override
  public void filterClicked(boolean ifItsSearch) {
    if (ifItsSearch) {
      if (!isOnlyOtherSelected) {
        navigator.gotoSearchMenuItemActivity(menuItemCategoryIds, true);
      } else {
        navigator.gotoSearchMenuItemActivity(null, true);
      }
    } else {
      navigator.gotoSelectMenuItemCategoryFilter(selectedCategoryFilterList, otherCategoryItemsCount);
    }
  }

  public FragmentManager getManagerFragment() {
    return fragmentManager;
  }

  public String getMenuItemCategoryIds() {
    return menuItemCategoryIds;
  }

  public boolean isDataFound() {
    return dataFound;
  }
  /**
   * Only RESULT_OK results are handled; a cancelled picker, camera, crop or child screen leaves
   * the state unchanged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // The picked content is copied into the temp file from openGallery, because the crop step
        // reads only that file.
        case REQUEST_CODE_GALLERY:
          if (dialog != null) {
            dialog.dismiss();
          }

          if (data != null && data.getData() != null) {
            try {

              InputStream inputStream =
                  getActivity().getContentResolver().openInputStream(data.getData());

              // try-with-resources closes both streams even if the copy fails, and the failure
              // goes to the catch below.
              try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                copyStream(in, fileOutputStream);
              }

              startCroppingTheImage();
            } catch (Exception e) {
              CustomLog.e("Chef Buddy", "" + e);
              Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString(
                  "toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
          }
          break;
        // The camera already wrote into the temp file through EXTRA_OUTPUT, so cropping can start
        // directly.
        case REQUEST_CODE_TAKE_PICTURE:

          if (dialog != null) {
            dialog.dismiss();
          }
          startCroppingTheImage();
          break;
        // Stores the new filter and updates the badge; performOtherFilterSelectedActions then
        // renders locally or reloads, depending on whether Others is involved.
        case Constants.MENU_ITEM_CATEGORY_FILTER:
          if (data != null) {
            menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
            selectedCategoryFilterList = data.getParcelableArrayListExtra("selectedCategoryFilterList");

            if (menuItemCategoryIds != null && !menuItemCategoryIds.isEmpty()) {
              setFilterSelectedText();
            } else {
              setFilterNotSelectedText();
            }

            performOtherFilterSelectedActions(false);
          }
          break;
        // Takes the new category ids from the result; if no intent comes back, the old ids stay.
        // Empty ids clear the filter and narrow the next load to the Others section, and the
        // host's category list is refreshed.
        case 11231:
          if (data != null) {
            menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
          }

          if (menuItemCategoryIds != null && !menuItemCategoryIds.isEmpty()) {
            setFilterSelectedText();
            getMenuItems();
          } else {
            // An empty string is turned into null so the request sends no category filter.
            menuItemCategoryIds = null;
            refreshOthersList = true;

            setFilterNotSelectedText();
            getMenuItems();
          }

          if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
            ((MenuItemListParentActivity) getActivity()).updateCategoryList();
          }
          break;
        // Like the previous case, but the load is narrowed to Others only when a category filter
        // selection still exists; otherwise it is a plain reload.
        case 106:
          if (data != null) {
            menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
          }
          if (menuItemCategoryIds != null && !menuItemCategoryIds.isEmpty()) {
            setFilterSelectedText();
            getMenuItems();
          } else if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
            menuItemCategoryIds = null;
            refreshOthersList = true;
            setFilterNotSelectedText();
            getMenuItems();
          } else {
            setFilterNotSelectedText();
            getMenuItems();
          }
          if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
            ((MenuItemListParentActivity) getActivity()).updateCategoryList();
          }
          break;
        // Removes the selected item from the Others section or cache, reapplies the current
        // filter, and refreshes the host's category list.
        case Constants.FREE_TOOLS_MENU_ITEM:
          performOtherFilterSelectedActions(true);
          if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
            ((MenuItemListParentActivity) getActivity()).updateCategoryList();
          }
          break;
        // After a search, the category filter is cleared and the full list is reloaded.
        case Constants.MENU_ITEM_SEARCH:
          menuItemCategoryIds = null;
          setFilterNotSelectedText();
          getMenuItems();
          if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
            ((MenuItemListParentActivity) getActivity()).updateCategoryList();
          }
          break;
        // The picker dialog is dismissed, then the cropped file's path is uploaded.
        case UCrop.REQUEST_CROP:

          if (dialog != null) {
            dialog.dismiss();
          }
          if (data != null) {
            Uri croppedUri = UCrop.getOutput(data);

            if (croppedUri != null && croppedUri.getPath() != null) {
              uploadImage(croppedUri.getPath());
            }
          }
      }
    }
  }

  /**
   * Only inflates the layout; all view lookups and wiring happen in onViewCreated.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View rootView =
        inflater.inflate(R.layout.free_tools_products_smart_scan_fragment_layout, container, false);
    return rootView;
  }

  /**
   * Order matters here: views are bound first, then preferences and navigator are created, and
   * only then is the list loaded, because getMenuItems reads preferences.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    findViews(view);
    // The child manager is kept for the host, which reads it through getManagerFragment.
    fragmentManager = getChildFragmentManager();

    if (getActivity() != null) {
      setLocalizationStaticLabels();
      // Created only while attached to an activity; later handlers assume these objects exist.
      preferences = new Preferences(getActivity());
      navigator = new Navigator(getActivity());
      initRecyclerView();
      getMenuItems();
    }

    topSearchLayout.setOnClickListener(this::onTopSearchClicked);
    addNewItem.setOnClickListener(this::onAddNewItemClicked);
    learnMoreText.setOnClickListener(this::onLearnMoreClicked);
  }

  /**
   * Records the tapped item, then opens its options sheet.
   */
  @Override
  public void optionsClicked(Object o) {
    freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) o;
    displayMenuItemOptionsBottomSheet();
  }

  public void setDataFound(boolean dataFound) {
    this.dataFound = dataFound;
  }

  /**
   * Records the tapped item, then shows its variants sheet.
   */
  @Override
  public void variantClicked(Object o) {
    freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) o;
    displayVariantBottomSheet();
  }

  @Override
  public void deleteClicked(Object o) {

  }

  @Override
  public void onItemClicked(MenuItemVariantResponseData menuItemVariantResponseData) {

  }

  @Override
  public void onQuantityChanged(MenuItemVariantResponseData menuItemVariantResponseData) {

  }
}
