/*
 * Shows a user's menu items grouped under their categories, with an "others" group for items that
 * have no category. The user can filter, search, edit and delete items, preview their variants and
 * set a thumbnail image for each one. Data comes from getMenuItems, which rebuilds adapterList and
 * a fresh MenuItemListHomeAdapter on every load, and most actions end by calling it again. The row
 * callbacks store the tapped item in freeToolsPostMenuItemRequestData, and every option sheet, the
 * image steps and the delete call act on that shared item. Screens opened through Navigator report
 * back in onActivityResult, which updates the category id filter and the others flags before
 * reloading. A thumbnail goes from camera or gallery to a square crop, then an upload, then a PUT
 * of the whole item, then a reload.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentFragment;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemListHomeAdapter;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemTipsPagerAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the item, variant and filter listener passed to every adapter it creates. Its fields
 * hold the current filter, the others-group cache and the selected item, and these outlive each
 * reload while the adapter and the category map are rebuilt.
 */
public class MenuItemsListFragment extends FoodyLandingFragment implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener, MenuItemListHomeAdapter.FilterClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomSheetDialog bottomSheetDialog;
    private TextView searchTextView, editItemHeaderText;
    private RobotoRegularTextView addVariant,
            addEditThumb, addToCategory, deleteMenuItem, editMenuItemDetails;
    private RobotoMediumTextView headerText;
    private Preferences preferences;
    private FragmentManager fragmentManager;
    /**
     * The item the user last tapped, set by optionsClicked, addImageClicked or variantClicked.
     * Every option handler, uploadImage, updateMenuItem and buildPostObject read it, so it must be
     * set before any of those sheets opens.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private BottomSheetDialog dialog;
    /**
     * Source image for cropping. The camera writes into it through EXTRA_OUTPUT, and the gallery
     * branch copies the picked image into it; startCroppingTheImage does nothing while it is null
     * or the file does not exist.
     */
    private File mProfileTemp;
    private Navigator navigator;
    /**
     * Crop destination URI. openGallery sets it, but startCroppingTheImage replaces it with a
     * fresh file before every crop.
     */
    private Uri uriSavedImage;
    private Uri resultUri;
    /**
     * Request codes for the gallery and camera intents, matched in onActivityResult together with
     * UCrop.REQUEST_CROP and the navigation result codes.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_TAKE_PICTURE = 2;
    private RecyclerView recyclerView;
    private MenuItemListHomeAdapter menuItemListAdapter;
    private VariantPreviewItemAdapter itemAdapter;
    private CardView topSearchLayout;
    /**
     * Raw item list from the latest successful load. It bounds the scroll restore, and
     * deleteMenuItemClicked removes the matching item from it before the server call.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList;
    private TextView filterText;
    private NestedScrollView nestedScrollView;
    /**
     * Whether the last load or render showed items. Every no-data and failure path sets it false,
     * and isDataFound exposes it.
     */
    private boolean dataFound = true;
    private MenuItemTipsPagerAdapter pagerAdapter;
    /**
     * Categories chosen on the filter screen, parcelled back with MENU_ITEM_CATEGORY_FILTER. Its
     * size is the filter badge count, and an entry with id -1 stands for the others group.
     */
    private ArrayList<FreeToolsMenuItemCategories> selectedCategoryFilterList;
    private LinearLayout dataLayout, noDataLayout, addNewItem;
    private TextView noDataText, addNewItemText;
    private BottomSheetDialog variantBottomSheetDialog;
    private TextView takeAPhoto;
    private TextView chooseFromGallery;
    private TextView learnMoreText;
    /**
     * Maps each category to its items and is built in getMenuItems. The LinkedHashMap keeps
     * categories in the order they first appear in the response, and that order becomes the row
     * order. Elsewhere, fresh keys with id -1 and the localized others name are used to find the
     * others entry, so those lookups hit only if FreeToolsMenuItemCategories equality matches them
     * to the stored key.
     */
    private LinkedHashMap<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> adapterList;
    private List<FreeToolsPostMenuItemRequestData> othersDataList;
    /**
     * Category id filter string sent with every load and passed to search and edit screens; null
     * means the request carries no id filter.
     */
    private String menuItemCategoryIds = null;
    /**
     * True when the filter list contains the others entry (id -1) and no ids are set. In that case
     * the list is drawn from memory without a network call, and searches run with null ids.
     */
    private boolean isOnlyOtherSelected = false;
    /**
     * True when ids are set and the filter list also contains the others entry; each load then
     * appends the cached others group marked as selected.
     */
    private boolean isOtherSelected = false;
    /**
     * Size of the others group. It is passed to the filter screen and set as the count on the
     * others header.
     */
    private int otherCategoryItemsCount = 0;
    /**
     * Set when a filter is reset, so that the next successful grouped load keeps only the others
     * entry; that load consumes it.
     */
    private boolean refreshOthersList = false;
    /**
     * Others items collected across loads, each added only if not already contained. It lets the
     * others group be rebuilt when a load does not return it, and it loses an item only on delete
     * or when performOtherFilterSelectedActions removes the selected one.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> otherCategoryItems = new ArrayList<>();
    /**
     * When true, a load with no others entry resets otherCategoryItemsCount to 0.
     * performOtherFilterSelectedActions clears it so the carried-over count survives one load, and
     * getMenuItems sets it back to true right after.
     */
    private boolean setOtherItemCountZero = true;
    private TextView topSearchText, categoryTitleText;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_items_list_parent_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters here. findViews must run first because the label and list setup use
        // those views, and preferences must exist before getMenuItems reads the access token and
        // user id. Navigator is created before the click listeners that use it are attached.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        fragmentManager = getChildFragmentManager();
        setLocalizationStaticLabels();
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        initRecyclerView();
        getMenuItems();
        topSearchLayout.setOnClickListener(v -> searchMenuItemsClicked(v));
        addNewItem.setOnClickListener(v -> addNewItemClicked(v));
        learnMoreText.setOnClickListener(v -> learnMoreClicked(v));
    }

    /**
     * With only others filtered, the search gets no id filter; otherwise it gets the current ids,
     * which may themselves be null.
     */
    private void searchMenuItemsClicked(View view) {
        if(!(isOnlyOtherSelected)) {
            navigator.gotoSearchMenuItemActivity(menuItemCategoryIds, false);
        } else {
            navigator.gotoSearchMenuItemActivity(null, false);
        }
    }

    /**
     * The badge equals the filter list size, so two chosen categories show 2. It is a no-op while
     * no adapter exists, and getMenuItems reapplies the count to every new adapter.
     */
    private void setFilterSelectedText() {
        if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
            if(menuItemListAdapter != null) {
                menuItemListAdapter.updateFilterCount(selectedCategoryFilterList.size());
            }
        } else {
            if(menuItemListAdapter != null) {
                menuItemListAdapter.updateFilterCount(0);
            }
        }
    }

    private void setFilterNotSelectedText() {
        if(menuItemListAdapter != null) {
            menuItemListAdapter.updateFilterCount(0);
        }
    }

    private void learnMoreClicked(View view) {
        navigator.gotoFreeToolsFTUE(false, "MENU_ITEM_VARIANTS");
    }

    /**
     * On the no-data screen with an active filter, getMenuItems relabels this button as reset
     * filters. So it reopens the filter screen with the current choice and the others count,
     * instead of the create screen.
     */
    private void addNewItemClicked(View view) {
        if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
            navigator.gotoSelectMenuItemCategoryFilter(selectedCategoryFilterList, otherCategoryItemsCount);
        } else {
            navigator.gotoFreeToolsCreateMenuItemActivity();
        }
    }

    /**
     * Each label comes from getFTString with a key and a bundled string resource. The cast needs
     * the host activity to be a BaseActivity and throws ClassCastException otherwise.
     */
    private void setLocalizationStaticLabels() {
        noDataText.setText(((BaseActivity)getActivity()).getFTString("you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));
        addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_menu_item", R.string.add_new_menu_item));
        learnMoreText.setText(((BaseActivity)getActivity()).getFTString("learn_more_about_menu_items", R.string.learn_more_about_menu_items));
        topSearchText.setText(((BaseActivity)getActivity()).getFTString("search_menu_items", R.string.search_menu_items));
    }

    public void enableFilterText() {
        filterText.setClickable(true);
        filterText.setEnabled(true);
        filterText.setAlpha(1.0f);
    }

    public void disableFilterText() {
        filterText.setClickable(false);
        filterText.setEnabled(false);
        filterText.setAlpha(0.5f);
    }

    /**
     * Shows the pinned search card once the first visible row is past index 0 and hides it again
     * at the top. The listener reads the same layout manager this method installs.
     */
    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    topSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    topSearchLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getMenuItems() {
        // Sends the access token, the user id, an include list asking for categories and their
        // count, and the current id filter. Every callback path hides the progress dialog shown
        // next.
        Call<FreeToolsGetMenuItemsResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getMenuItemsWithCategory(preferences.getAccessToken(), preferences.getUserID(), "menuItemCategory,menuItemCategoryCount", menuItemCategoryIds, null);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An HTTP error, an empty body, missing data or an empty list all fall to the else
                // branch below. That branch clears the adapter and shows either the cached others
                // group or the no-data view.
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    dataFound = true;
                    // The host may be a MenuItemListParentFragment or a
                    // MenuItemListParentActivity. A failed cast or a null parent is swallowed
                    // here, and the activity case is handled just after.
                    try {
                        ((MenuItemListParentFragment) getParentFragment()).showAddLayout();
                    } catch (Exception exc) {

                    }
                    if(getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                        ((MenuItemListParentActivity)getActivity()).showAddLayout();
                    }
                    // A positive category count selects the grouped layout; otherwise the else
                    // branch shows the items flat with the filter disabled.
                    if(response.body().getData().getMetadata() != null && response.body().getData().getMetadata().getMenuItemCategoriesCount() != null && response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                        if(response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                            freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                            // Each load builds a new adapter, so rows from an earlier load never
                            // carry over, and the filter badge is reapplied to it straight away.
                            menuItemListAdapter = new MenuItemListHomeAdapter(getActivity(), MenuItemsListFragment.this, MenuItemsListFragment.this, MenuItemsListFragment.this, true);
                            recyclerView.setAdapter(menuItemListAdapter);
                            menuItemListAdapter.enableDisableFilter(true);
                            if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                                menuItemListAdapter.updateFilterCount(selectedCategoryFilterList.size());
                            } else {
                                menuItemListAdapter.updateFilterCount(0);
                            }

                            // Group items by category; items without a category go under "others" (id -1)
                            adapterList = new LinkedHashMap<>();
                            // Worked example: items A in Starters, B with no category and C in
                            // Starters give {Starters: [A, C], others(-1): [B]}. That yields rows
                            // Starters, A, C, others, B, with otherCategoryItemsCount 1. A and C
                            // share one entry only if their category objects are equal.
                            for(FreeToolsPostMenuItemRequestData item : freeToolsPostMenuItemRequestDataArrayList) {
                                if(item.getCategory() != null && item.getCategory().getCategoryName() != null) {
                                    FreeToolsMenuItemCategories category = item.getCategory();
                                    if(adapterList.containsKey(category) && adapterList.get(category) != null) {
                                        adapterList.get(category).add(item);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = new ArrayList<>();
                                        list.add(item);
                                        adapterList.put(category, list);
                                    }
                                } else {
                                    // Every uncategorized item builds a fresh others key. It joins
                                    // the stored entry only if it equals that entry's key;
                                    // otherwise it starts a new entry.
                                    FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
                                    if(getActivity() != null) {
                                        category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
                                    }
                                    category.setId(-1);
                                    if(adapterList.containsKey(category) && adapterList.get(category) != null) {
                                        adapterList.get(category).add(item);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = new ArrayList<>();
                                        list.add(item);
                                        adapterList.put(category, list);
                                    }
                                    // The count is refreshed after every uncategorized item, so it
                                    // ends at the final others size. Others items join the
                                    // cross-load cache only if they are not already in it.
                                    if(adapterList.containsKey(category) && adapterList.get(category) != null) {
                                        otherCategoryItemsCount = adapterList.get(category).size();
                                        for(int i = 0; i < adapterList.get(category).size(); i++) {
                                            if(!(otherCategoryItems.contains(adapterList.get(category).get(i)))) {
                                                otherCategoryItems.add(adapterList.get(category).get(i));
                                            }
                                        }
                                    }
                                }
                            }
                            // Clears a stale others count when this load produced no others entry.
                            // It skips that when performOtherFilterSelectedActions asked to keep
                            // the count for this one load.
                            if(setOtherItemCountZero) {
                                FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
                                if(getActivity() != null) {
                                    category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
                                }
                                category.setId(-1);
                                if(adapterList.containsKey(category) && adapterList.get(category) != null) {
                                } else {
                                    otherCategoryItemsCount = 0;
                                }
                            }
                            setOtherItemCountZero = true;
                            // With ids plus others filtered, the cached others list is put under a
                            // selected others key with the current count. If an equal key already
                            // exists, its value is replaced and its position kept; otherwise the
                            // entry goes last.
                            if(isOtherSelected) {
                                FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
                                category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
                                category.setId(-1);
                                category.setMenuItemCount(otherCategoryItemsCount);
                                category.setSelected(true);
                                adapterList.put(category, otherCategoryItems);
                            }
                            // After a filter reset, the map is cut down to the others entry alone
                            // and the filter badge is recounted. Without an others entry the
                            // others count becomes 0. The flag is consumed here, so only one
                            // load is affected.
                            if(refreshOthersList) {
                                FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
                                category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
                                category.setId(-1);
                                LinkedHashMap<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> list = new LinkedHashMap<>();
                                Iterator<Map.Entry<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>>> iterator = adapterList.entrySet().iterator();
                                while(iterator.hasNext()) {
                                    Map.Entry<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> key = iterator.next();
                                    FreeToolsMenuItemCategories item = key.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> value = key.getValue();
                                    if(item.equals(category)) {
                                        list.put(item, value);
                                    }
                                }
                                otherCategoryItemsCount = list.get(category) != null ? list.get(category).size() : 0;
                                setFilterSelectedText();
                                adapterList.clear();
                                adapterList.putAll(list);
                                list.clear();
                                refreshOthersList = false;
                            }
                            // Each category writes a header row followed by its items, in map
                            // order.
                            othersDataList = new ArrayList<>();
                            Iterator<Map.Entry<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>>> iterator = adapterList.entrySet().iterator();
                            while(iterator.hasNext()) {
                                Map.Entry<FreeToolsMenuItemCategories, ArrayList<FreeToolsPostMenuItemRequestData>> key = iterator.next();
                                FreeToolsMenuItemCategories item = key.getKey();
                                ArrayList<FreeToolsPostMenuItemRequestData> value = key.getValue();
                                menuItemListAdapter.add(item);
                                menuItemListAdapter.addAll(value);
                            }
                            // Restores the row recorded by editMenuItemDetailsClicked. Zero, or an
                            // index not below the item count, skips the scroll. The bound uses the
                            // raw item count, while the grouped adapter also holds header rows.
                            if(recyclerView.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null && lastFirstVisiblePosition > 0 && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                                recyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                            }
                        }
                    } else {
                        // Flat mode shows the items in response order with no headers, and the
                        // filter control is disabled in the adapter.
                        freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                        menuItemListAdapter = new MenuItemListHomeAdapter(getActivity(), MenuItemsListFragment.this, MenuItemsListFragment.this, MenuItemsListFragment.this, true);
                        recyclerView.setAdapter(menuItemListAdapter);
                        menuItemListAdapter.enableDisableFilter(false);
                        menuItemListAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
                        if(recyclerView.getLayoutManager() != null && freeToolsPostMenuItemRequestDataArrayList != null && lastFirstVisiblePosition > 0 && lastFirstVisiblePosition < freeToolsPostMenuItemRequestDataArrayList.size()) {
                            recyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
                        }
                    }
                } else {
                    // Clears both the adapter and the raw list, so a later delete or scroll
                    // restore sees no items from the earlier load.
                    if(menuItemListAdapter != null) {
                        menuItemListAdapter.clear();
                    }
                    if(freeToolsPostMenuItemRequestDataArrayList != null) {
                        freeToolsPostMenuItemRequestDataArrayList.clear();
                    }
                    // With ids plus others filtered, an empty result can still show the cached
                    // others group as the only section. Only when nothing is cached does the
                    // no-data view appear.
                    if(isOtherSelected) {
                        if(otherCategoryItems != null && !otherCategoryItems.isEmpty()) {
                            FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
                            category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
                            category.setId(-1);
                            category.setMenuItemCount(otherCategoryItemsCount);
                            category.setSelected(true);
                            adapterList = new LinkedHashMap<>();
                            adapterList.put(category, otherCategoryItems);
                            menuItemListAdapter = new MenuItemListHomeAdapter(getActivity(), MenuItemsListFragment.this, MenuItemsListFragment.this, MenuItemsListFragment.this, true);
                            recyclerView.setAdapter(menuItemListAdapter);
                            menuItemListAdapter.clear();
                            menuItemListAdapter.add(category);
                            menuItemListAdapter.addAll(adapterList.get(category));
                            dataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            setFilterSelectedText();
                            dataFound = true;
                            adapterList.put(category, otherCategoryItems);
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            dataFound = false;
                            try {
                                ((MenuItemListParentFragment) getParentFragment()).hideAddLayout();
                            } catch (Exception exc) {

                            }
                            if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                                ((MenuItemListParentActivity) getActivity()).hideAddLayout();
                            }
                            // The message and button label depend on whether a filter is active.
                            // When it is, they read as no matches and reset filters, which
                            // addNewItemClicked turns into reopening the filter screen.
                            if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                                noDataText.setText(((BaseActivity)getActivity()).getFTString("no_items_match_your_filter_criteria", R.string.no_items_match_your_filter_criteria));
                                addNewItemText.setText(((BaseActivity)getActivity()).getFTString("reset_filters", R.string.reset_filters));
                            } else {
                                noDataText.setText(((BaseActivity)getActivity()).getFTString("you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));
                                addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_menu_item", R.string.add_new_menu_item));
                            }
                        }
                    } else {
                        // Without others in the filter, any empty or failed response goes straight
                        // to the no-data view, with the same filter-dependent texts.
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataFound = false;
                        try {
                            ((MenuItemListParentFragment) getParentFragment()).hideAddLayout();
                        } catch (Exception exc) {

                        }
                        if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                            ((MenuItemListParentActivity) getActivity()).hideAddLayout();
                        }
                        if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                            noDataText.setText(((BaseActivity)getActivity()).getFTString("no_items_match_your_filter_criteria", R.string.no_items_match_your_filter_criteria));
                            addNewItemText.setText(((BaseActivity)getActivity()).getFTString("reset_filters", R.string.reset_filters));
                        } else {
                            noDataText.setText(((BaseActivity)getActivity()).getFTString("you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));
                            addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_menu_item", R.string.add_new_menu_item));
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                // A transport failure shows the no-data view and a toast. The previous adapter
                // rows stay in place behind the hidden data layout.
                FoodyBuddyApplication.hideProgressDialog();
                dataLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                dataFound = false;
                try {
                    ((MenuItemListParentFragment) getParentFragment()).hideAddLayout();
                } catch (Exception exc) {

                }
                if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                    ((MenuItemListParentActivity) getActivity()).hideAddLayout();
                }
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports what the last load or render found; setDataFound lets a caller override it.
     */
    public boolean isDataFound() {
        return dataFound;
    }

    public void setDataFound(boolean dataFound) {
        this.dataFound = dataFound;
    }

    private void findViews(View view) {
        dataLayout = view.findViewById(R.id.data_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        addNewItem = view.findViewById(R.id.addNewItem);
        addNewItemText = view.findViewById(R.id.addNewItemText);
        learnMoreText = view.findViewById(R.id.learn_more_text);
        noDataText = view.findViewById(R.id.no_data_text);
        topSearchLayout = view.findViewById(R.id.top_search_layout);
        topSearchText = view.findViewById(R.id.top_search_text_view);
    }

    /**
     * Builds a new options sheet on every tap, titled edit item plus the selected item's name; the
     * plain options header is filled but stays hidden. The sheet is shown only while the activity
     * exists and is not finishing.
     */
    private void displayMenuItemOptionsBottomSheet() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_menu_item_options, null);
        headerText = dialogView.findViewById(R.id.header_text);
        editItemHeaderText = dialogView.findViewById(R.id.edit_item_header_text);
        editMenuItemDetails = dialogView.findViewById(R.id.editMenuItemDetails);
        addEditThumb = dialogView.findViewById(R.id.addEditThumb);
        addVariant = dialogView.findViewById(R.id.addVariant);
        addToCategory = dialogView.findViewById(R.id.addToCategory);
        deleteMenuItem = dialogView.findViewById(R.id.deleteMenuItem);
        headerText.setVisibility(View.GONE);
        editItemHeaderText.setVisibility(View.VISIBLE);
        headerText.setText(((BaseActivity)getActivity()).getFTString("options", R.string.options));
        editItemHeaderText.setText(((BaseActivity)getActivity()).getFTString("edit_item", R.string.edit_item) + " - " + freeToolsPostMenuItemRequestData.getName());
        editMenuItemDetails.setText(((BaseActivity)getActivity()).getFTString("edit_menu_item_details", R.string.edit_menu_item_details));
        addEditThumb.setText(((BaseActivity)getActivity()).getFTString("add_edit_thumbnail_image", R.string.add_edit_thumbnail_image));
        addToCategory.setText(((BaseActivity)getActivity()).getFTString("add_edit_category", R.string.add_edit_category));
        deleteMenuItem.setText(((BaseActivity)getActivity()).getFTString("delete_this_menu_item", R.string.delete_this_menu_item));
        addVariant.setText(((BaseActivity)getActivity()).getFTString("add_edit_variants", R.string.add_edit_variants));
        addVariant.setOnClickListener(v -> addVariantClicked(v));
        addEditThumb.setOnClickListener(v -> addEditThumbnailClicked(v));
        addToCategory.setOnClickListener(v -> addToCategoryClicked(v));
        editMenuItemDetails.setOnClickListener(v -> editMenuItemDetailsClicked(v));
        deleteMenuItem.setOnClickListener(v -> deleteMenuItemClicked(v));
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(dialogView);
        if(getActivity() != null && !getActivity().isFinishing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * First fully visible row saved before the edit screen opens, so the next getMenuItems can
     * scroll back to it. It is never reset, so every later load restores to the same row; 0 means
     * no restore.
     */
    private int lastFirstVisiblePosition = 0;

    /**
     * Dismisses the options sheet and records the scroll row before leaving. It passes 0 as the
     * mode argument, where the two variant paths pass 1, along with the current id filter.
     */
    private void editMenuItemDetailsClicked(View view) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if(recyclerView.getLayoutManager() != null) {
            lastFirstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 0, menuItemCategoryIds);
    }

    /**
     * The local list drops the item whose id matches the selected one (the last match, if there
     * are several) before the request is sent. After a successful delete, the reload rebuilds the
     * list from the server.
     */
    private void deleteMenuItemClicked(View view) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData1 = null;
        for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
            if(freeToolsPostMenuItemRequestData.getId().equals(this.freeToolsPostMenuItemRequestData.getId())) {
                freeToolsPostMenuItemRequestData1 = freeToolsPostMenuItemRequestData;
            }
        }
        if(freeToolsPostMenuItemRequestData1 != null) {
            freeToolsPostMenuItemRequestDataArrayList.remove(freeToolsPostMenuItemRequestData1);
        }
        deleteMenuItem(freeToolsPostMenuItemRequestData.getId()+ "");

    }

    /**
     * Logs the request URL. On success the selected item is removed from the others cache and the
     * list reloads. An unsuccessful response shows a delete error and a transport failure shows a
     * generic toast; neither reloads.
     */
    private void deleteMenuItem(String menuItemId) {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).
                deleteMenuItem(preferences.getAccessToken(), preferences.getUserID(), menuItemId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    otherCategoryItems.remove(freeToolsPostMenuItemRequestData);
                    getMenuItems();
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("error_delete_menu_item", R.string.error_delete_menu_item), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Delete Menu Item: ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the options sheet before opening the category screen for the selected item.
     */
    private void addToCategoryClicked(View view) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        navigator.gotoFreeToolsAddItemToCategoryActivity(freeToolsPostMenuItemRequestData);
    }

    /**
     * Opens the image source sheet on top of the options sheet; both of its choices dismiss the
     * two sheets.
     */
    private void addEditThumbnailClicked(View view) {
        displayBottomSheet();
    }

    private void addVariantClicked(View view) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1, menuItemCategoryIds);
    }
    /**
     * Each row callback stores the tapped item as the shared selection before opening its sheet,
     * so the sheet handlers always act on the latest tap.
     */
    @Override
    public void optionsClicked(Object requestDataObject) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) requestDataObject;
        displayMenuItemOptionsBottomSheet();
    }

    @Override
    public void addImageClicked(Object requestDataObject) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) requestDataObject;
        displayBottomSheet();
    }

    @Override
    public void variantClicked(Object requestDataObject) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) requestDataObject;
        displayVariantBottomSheet();
    }

    /**
     * Any position triggers a full reload; the position itself is not used.
     */
    @Override
    public void callService(int position) {
        getMenuItems();
    }

    /**
     * A search tap opens search, following the same others rule as searchMenuItemsClicked. Any
     * other tap opens the filter screen with the current selection and the others count.
     */
    @Override
    public void filterClicked(boolean searchClicked) {
        if(searchClicked) {
            if(!isOnlyOtherSelected) {
                navigator.gotoSearchMenuItemActivity(menuItemCategoryIds, false);
            } else {
                navigator.gotoSearchMenuItemActivity(null, false);
            }
        } else {
            navigator.gotoSelectMenuItemCategoryFilter(selectedCategoryFilterList, otherCategoryItemsCount);
        }
    }

    /**
     * The row and variant listener methods left empty take no action on this screen.
     */
    @Override
    public void selectionToggle(Object dataObject) {

    }

    @Override
    public void deleteClicked(Object dataObject) {

    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and writes only the bytes read each time,
     * so 2500 bytes go out as 1024, 1024 and 452. Neither stream is closed here; the gallery
     * branch closes both with try-with-resources.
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
     * Builds a read-only variant preview. The title fills the text_for_text pattern with the
     * variant name and the item name, and the list shows the item's variants with its multi-select
     * setting. The click callbacks it reports to are empty, and isDestroyed exists only from API
     * 17, which is why the show check is split by version.
     */
    private void displayVariantBottomSheet() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = dialogView.findViewById(R.id.title_text);
        TextView gotItText = dialogView.findViewById(R.id.got_it_text);
        TextView updateText = dialogView.findViewById(R.id.update_text);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gotItText.setText(((BaseActivity)getActivity()).getFTString("got", R.string.got));
        updateText.setText(((BaseActivity)getActivity()).getFTString("update_text", R.string.update_text));
        titleText.setText(String.format(((BaseActivity)getActivity()).getFTString("text_for_text", R.string.text_for_text), freeToolsPostMenuItemRequestData.getVariantName(), freeToolsPostMenuItemRequestData.getName()));
        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), getActivity(), freeToolsPostMenuItemRequestData.isMultiSelect(), false, MenuItemsListFragment.this);
        recyclerView.setAdapter(itemAdapter);
        gotItText.setOnClickListener(v -> dismissVariantBottomSheet(v));
        updateText.setOnClickListener(v -> editVariantsClicked(v));
        variantBottomSheetDialog = new BottomSheetDialog(getActivity());
        variantBottomSheetDialog.setContentView(dialogView);
        // BottomSheetBehavior.from needs the sheet container, which exists as dialogView's parent
        // once setContentView has run. Forcing STATE_EXPANDED makes the whole variant list show at
        // once.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if((!getActivity().isFinishing() && !getActivity().isDestroyed()) && !variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.show();
            }
        } else {
            if((!getActivity().isFinishing()) && !variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.show();
            }
        }
    }

    /**
     * Opens the create screen with mode 1 first. It then dismisses the preview only if the
     * activity is still alive and the sheet is showing.
     */
    private void editVariantsClicked(View view) {
        navigator.gotoCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1, menuItemCategoryIds);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if((!getActivity().isFinishing() && !getActivity().isDestroyed()) && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        } else {
            if((!getActivity().isFinishing()) && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Same alive-and-showing guard as editVariantsClicked, so a tap during teardown does not
     * dismiss a detached dialog.
     */
    private void dismissVariantBottomSheet(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if((!getActivity().isFinishing() && !getActivity().isDestroyed()) && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        } else {
            if((!getActivity().isFinishing()) && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        }

    }

    /**
     * Reuses the dish image sheet layout with only the add-new-image block visible. A new dialog
     * is built on every call and shown only while the activity is not finishing.
     */
    private void displayBottomSheet() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        LinearLayout editDishLL = view.findViewById(R.id.editDishLL);
        LinearLayout addNewImageLL = view.findViewById(R.id.addNewImageLL);
        LinearLayout galleryLayout = view.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView showGuidelines = view.findViewById(R.id.show_guidelines);
        showGuidelines.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.GONE);
        editDishLL.setVisibility(View.GONE);
        addNewImageLL.setVisibility(View.VISIBLE);
        chooseFromGallery = view.findViewById(R.id.choose_from_gallery);
        takeAPhoto = view.findViewById(R.id.take_a_photo);
        takeAPhoto.setText(((BaseActivity)getActivity()).getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(((BaseActivity)getActivity()).getFTString("choose_from_gallery", R.string.choose_from_gallery));
        chooseFromGallery.setOnClickListener(v -> chooseFromGalleryClicked(v));
        takeAPhoto.setOnClickListener(v -> takePhotoClicked(v));
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        if(getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses both sheets first. From API 23 the capture starts only if camera permission is
     * already held; otherwise checkPermission requests it and nothing else happens here.
     */
    private void takePhotoClicked(View view) {
        if(dialog != null) {
            dialog.dismiss();
        }
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkPermission(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                takePicture();
            }
        } else {
            takePicture();
        }
    }

    /**
     * Names the target with a second-resolution timestamp in the app's external files directory
     * and passes its file URI as EXTRA_OUTPUT, so the camera writes the full image there.
     * mProfileTemp keeps that file for the crop step that follows a RESULT_OK.
     */
    private void takePicture() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File profileImageStoragePath = new File(this.getActivity().getExternalFilesDir(null).toString());
        profileImageStoragePath.mkdirs();
        mProfileTemp = new File(profileImageStoragePath, "QR_" + timeStamp + ".png");
        Uri mImageUri = Uri.fromFile(mProfileTemp);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        cameraIntent.putExtra("return-data", true);
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Prepares mProfileTemp the same way as takePicture. The picker returns a content URI, and
     * onActivityResult copies its bytes into that file; the uriSavedImage set here is replaced
     * before cropping.
     */
    private void openGallery() {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateformat.format(new Date());
        File profileImageStoragePath = new File(this.getActivity().getExternalFilesDir(null).toString());
        profileImageStoragePath.mkdirs();
        mProfileTemp = new File(profileImageStoragePath, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Unlike the camera path, storage permission goes through checkPermission on every API level,
     * and the picker opens only when it returns true.
     */
    private void chooseFromGalleryClicked(View view) {
        if(dialog != null) {
            dialog.dismiss();
        }
        if(bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if(checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    @Override
    public void onItemClicked(MenuItemVariantResponseData menuItemVariantResponseData) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData menuItemVariantResponseData) {

    }

    /**
     * Checks only permissions[0]. If that is granted it returns true; otherwise it requests every
     * listed permission and returns false, so callers proceed only when permission was already
     * held.
     */
    public boolean checkPermission(String[] permissions, int requestCode) {
        boolean hasPermission = false;
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            } else {
                hasPermission = true;
            }
        } catch (Exception exception) {
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void updateFollowersCount(String s, String s1) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isFav) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Child fragment manager saved in onViewCreated; it is null until then.
     */
    public FragmentManager getManagerFragment() {
        return fragmentManager;
    }

    /**
     * Current id filter, where null means none.
     */
    public String getMenuItemCategoryIds() {
        return menuItemCategoryIds;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery, crop or navigation result leaves
     * every field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Copies the picked image into mProfileTemp and then starts the crop. Any failure,
                // such as an unreadable URI, is logged and the crop is skipped.
                case REQUEST_CODE_GALLERY:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (data != null && data.getData() != null) {
                        Uri contentURI = data.getData();
                        try {
                            InputStream inputStream = getActivity().getContentResolver().openInputStream(contentURI);
                            try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                                copyStream(in, fileOutputStream);
                            }
                            startCroppingTheImage();
                        } catch (Exception exc) {
                            CustomLog.e("Chef Buddy", "" + exc);
                        }
                    }
                    break;
                // The camera has already written to mProfileTemp through EXTRA_OUTPUT, and
                // startCroppingTheImage checks that the file exists.
                case REQUEST_CODE_TAKE_PICTURE:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    startCroppingTheImage();
                    break;
                // UCrop returns the destination URI, and its file path, the cropped JPEG, is
                // uploaded for the selected item.
                case UCrop.REQUEST_CROP:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null && resultUri.getPath() != null) {
                            uploadImage(resultUri.getPath());
                        }
                    }
                    break;
                // Request code 106 carries a new id string. A non-empty string applies the filter
                // and reloads. An empty one clears the ids, and if a filter list is active it also
                // sets refreshOthersList. Missing data keeps the previous ids.
                case 106:
                    if (data != null) {
                        this.menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
                    }
                    if (this.menuItemCategoryIds != null && !this.menuItemCategoryIds.isEmpty()) {
                        setFilterSelectedText();
                        getMenuItems();
                    } else {
                        if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                            menuItemCategoryIds = null;
                            refreshOthersList = true;
                            setFilterNotSelectedText();
                            getMenuItems();
                        } else {
                            setFilterNotSelectedText();
                            getMenuItems();
                        }
                    }
                    // The host activity refreshes its category list after the reload has been
                    // queued.
                    if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                        ((MenuItemListParentActivity) getActivity()).updateCategoryList();
                    }
                    break;
                // Stores the returned ids and the parcelled filter list, then updates the badge.
                // performOtherFilterSelectedActions then chooses between an in-memory others view
                // and a reload.
                case Constants.MENU_ITEM_CATEGORY_FILTER:
                    // Category filter selection returned
                    if(data != null) {
                        this.menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
                        selectedCategoryFilterList = data.getParcelableArrayListExtra("selectedCategoryFilterList");
                        if(this.menuItemCategoryIds != null && !this.menuItemCategoryIds.isEmpty()) {
                            setFilterSelectedText();
                        } else {
                            setFilterNotSelectedText();
                        }
                        performOtherFilterSelectedActions(false);
                    }
                    break;
                // Coming back from search drops the id filter and reloads everything, but
                // selectedCategoryFilterList is kept.
                case Constants.MENU_ITEM_SEARCH:
                    this.menuItemCategoryIds = null;
                    setFilterNotSelectedText();
                    getMenuItems();
                    if(getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                        ((MenuItemListParentActivity)getActivity()).updateCategoryList();
                    }
                    break;
                // An empty or missing id string clears the ids before reloading; as for 106, only
                // an active filter list also sets refreshOthersList.
                case 11231:
                    if (data != null) {
                        this.menuItemCategoryIds = data.getStringExtra("menuItemCategoryIds");
                    }
                    if (this.menuItemCategoryIds != null && !this.menuItemCategoryIds.isEmpty()) {
                        setFilterSelectedText();
                        getMenuItems();
                    } else {
                        this.menuItemCategoryIds = null;
                        refreshOthersList = selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0;
                        setFilterNotSelectedText();
                        getMenuItems();
                    }
                    if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                        ((MenuItemListParentActivity) getActivity()).updateCategoryList();
                    }
                    break;
                // After the item screen returns, the others state is recomputed with the selected
                // item removed from the others data. Both possible hosts then refresh their
                // category lists.
                case Constants.FREE_TOOLS_MENU_ITEM:
                    performOtherFilterSelectedActions(true);
                    MenuItemListParentFragment fragment = ((MenuItemListParentFragment)getParentFragment());
                    if(fragment != null) {
                        fragment.updateCategoryList();
                    }
                    if(getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                        ((MenuItemListParentActivity)getActivity()).updateCategoryList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Worked example: a filter list [Starters id 5, others id -1] with ids set gives
     * isOtherSelected, and [others id -1] with null or empty ids gives isOnlyOtherSelected. With
     * no filter list both stay false. Only the only-others case renders without a network call;
     * every other case reloads.
     */
    private void performOtherFilterSelectedActions(boolean removeMenuItem) {
        isOnlyOtherSelected = false;
        isOtherSelected = false;
        if((menuItemCategoryIds == null || menuItemCategoryIds.equals("")) && (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0)) {

            for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                if (selectedCategoryFilterList.get(i).getId().equals(-1)) {
                    isOnlyOtherSelected = true;
                    break;
                }
            }
        } else if((menuItemCategoryIds != null && !menuItemCategoryIds.isEmpty()) && (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0)) {
            for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                if (selectedCategoryFilterList.get(i).getId().equals(-1)) {
                    isOtherSelected = true;
                    break;
                }
            }
        }
        // Builds a selected others key carrying the current count. A non-empty others entry in
        // adapterList is reused, losing the selected item when removeMenuItem is set, and the
        // count is refreshed. Otherwise the cache is shown in a new adapter, and with neither the
        // filtered no-data view appears.
        if (isOnlyOtherSelected) {
            FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
            category.setCategoryName(((BaseActivity) getActivity()).getFTString("others", R.string.others));
            category.setId(-1);
            category.setMenuItemCount(otherCategoryItemsCount);
            category.setSelected(true);
            if(adapterList.containsKey(category) && adapterList.get(category) != null && adapterList.get(category).size() > 0) {
                if(removeMenuItem) {
                    for (int i = 0; i < adapterList.get(category).size(); i++) {
                        if (adapterList.get(category).contains(freeToolsPostMenuItemRequestData)) {
                            adapterList.get(category).remove(freeToolsPostMenuItemRequestData);
                            break;
                        }
                    }
                }
                otherCategoryItemsCount = adapterList.get(category).size();
                // Refills the existing adapter with the others header and items. Every place that
                // assigns adapterList also creates menuItemListAdapter, so a stored others entry
                // implies an adapter.
                menuItemListAdapter.clear();
                menuItemListAdapter.add(category);
                menuItemListAdapter.addAll(adapterList.get(category));
                setFilterSelectedText();
            } else if(otherCategoryItems != null && !otherCategoryItems.isEmpty()){
                adapterList = new LinkedHashMap<>();
                adapterList.put(category, otherCategoryItems);
                menuItemListAdapter = new MenuItemListHomeAdapter(getActivity(), MenuItemsListFragment.this, MenuItemsListFragment.this, MenuItemsListFragment.this, true);
                recyclerView.setAdapter(menuItemListAdapter);
                menuItemListAdapter.clear();
                menuItemListAdapter.add(category);
                menuItemListAdapter.addAll(adapterList.get(category));
                setFilterSelectedText();
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                noDataText.setText(((BaseActivity)getActivity()).getFTString("no_items_match_your_filter_criteria", R.string.no_items_match_your_filter_criteria));
                addNewItemText.setText(((BaseActivity)getActivity()).getFTString("reset_filters", R.string.reset_filters));
                dataFound = false;
                try {
                    ((MenuItemListParentFragment) getParentFragment()).hideAddLayout();
                } catch (Exception exc) {

                }
                if (getActivity() != null && getActivity() instanceof MenuItemListParentActivity) {
                    ((MenuItemListParentActivity) getActivity()).hideAddLayout();
                }
            }
        } else {
            // Merges the others entry into the cache and clears setOtherItemCountZero before
            // reloading. The next load then keeps this count even if its response has no others
            // entry.
            FreeToolsMenuItemCategories category = new FreeToolsMenuItemCategories();
            category.setCategoryName(((BaseActivity)getActivity()).getFTString("others", R.string.others));
            category.setId(-1);
            if(adapterList != null) {
                if (adapterList.containsKey(category) && adapterList.get(category) != null && adapterList.get(category).size() > 0) {
                    otherCategoryItemsCount = adapterList.get(category).size();
                    for (int i = 0; i < adapterList.get(category).size(); i++) {
                        if (!(otherCategoryItems.contains(adapterList.get(category).get(i)))) {
                            otherCategoryItems.add(adapterList.get(category).get(i));
                        }
                    }
                }
                setOtherItemCountZero = false;
            }
            // With removeMenuItem set, the selected item leaves the cache before the reload, so
            // the reload does not put it back into the others group.
            if(removeMenuItem) {
                otherCategoryItems.remove(freeToolsPostMenuItemRequestData);
            }
            getMenuItems();
        }
    }

    /**
     * Copies the selected item's name, price, description, variant name, multi-select flag, veg
     * flag and variants into the PUT body. The image key is set only when it is non-empty, and the
     * item id is passed to updateMenuItem separately.
     */
    private PostMenuItemVariantWrapperData buildPostObject() {
        PostMenuItemVariantData postMenuItemVariantData = new PostMenuItemVariantData();
        postMenuItemVariantData.setName(freeToolsPostMenuItemRequestData.getName());
        postMenuItemVariantData.setPrice(freeToolsPostMenuItemRequestData.getPrice());
        postMenuItemVariantData.setDescription(freeToolsPostMenuItemRequestData.getDescription());
        if(freeToolsPostMenuItemRequestData.getImageKey() != null && !freeToolsPostMenuItemRequestData.getImageKey().isEmpty()) {
            postMenuItemVariantData.setImageKey(freeToolsPostMenuItemRequestData.getImageKey());
        }
        postMenuItemVariantData.setVariantName(freeToolsPostMenuItemRequestData.getVariantName());
        postMenuItemVariantData.setMultiSelect(freeToolsPostMenuItemRequestData.isMultiSelect());
        postMenuItemVariantData.setVeg(freeToolsPostMenuItemRequestData.getVeg());
        postMenuItemVariantData.setVariants(freeToolsPostMenuItemRequestData.getVariants());
        PostMenuItemVariantWrapperData postMenuItemVariantWrapperData = new PostMenuItemVariantWrapperData();
        postMenuItemVariantWrapperData.setMenuItem(postMenuItemVariantData);
        return postMenuItemVariantWrapperData;
    }

    /**
     * A null path sends a null file part. On success the returned key is stored on the item
     * currently selected, and the whole item is PUT. A response without a key shows an error
     * toast.
     */
    private void uploadImage(String filePath) {
        // The upload uses getFreeToolsBaseClient, while the list, delete and update calls use
        // getFreeToolsClient. The part is named "file" and typed image/jpeg, matching UCrop's JPEG
        // output.
        FreeToolsService service = NodeTSApiClient.getFreeToolsBaseClient(getActivity()).create(FreeToolsService.class);
        MultipartBody.Part multiPartFile = null;
        if (filePath != null) {
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            multiPartFile = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        Call<FreeToolsPostMenuItemImageResponse> call = service.uploadMenuItemImage(preferences.getAccessToken(), multiPartFile);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The selection is checked again because the response arrives later. The new key
                // goes onto that item before updateMenuItem sends the whole item.
                if(response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null && freeToolsPostMenuItemRequestData != null) {
                    freeToolsPostMenuItemRequestData.setImageKey(response.body().getFile().getKey());
                    updateMenuItem();
                } else if(getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any HTTP response, successful or not, triggers a reload; only a transport failure shows a
     * toast.
     */
    private void updateMenuItem() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).
                updateMenuItem(preferences.getAccessToken(), preferences.getUserID(), String.valueOf(freeToolsPostMenuItemRequestData.getId()), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                getMenuItems();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT menuItem: ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates an empty destination file named from the current millisecond time. It then starts a
     * square UCrop session from mProfileTemp into that file, using JPEG at quality 50 and the
     * app's primary colors. UCrop is started from the activity, and nothing starts when
     * mProfileTemp is null or missing.
     */
    private void startCroppingTheImage() {
        Date date = new Date();
        long time = date.getTime();
        File profileImageStoragePath = createNewProfilePicture("MENU_IMAGE_" + time);
        try {
            profileImageStoragePath.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
        uriSavedImage = Uri.fromFile(profileImageStoragePath);
        if (mProfileTemp != null && mProfileTemp.exists()) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(50);
            options.setToolbarColor(getResources().getColor(R.color.primary));
            options.setToolbarTitle(getResources().getString(R.string.crop));
            options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
                    .withAspectRatio(1, 1).withOptions(options).start(getActivity());
        }
    }

    /**
     * A null or empty name falls back to "IMG_". For example, "MENU_IMAGE_12345" gives
     * MENU_IMAGE_12345temp_crop.jpg in the app's external files directory, which is created if it
     * is absent.
     */
    private File createNewProfilePicture(String imageName) {
        if (imageName == null || "".equalsIgnoreCase(imageName)) {
            imageName = "IMG_";
        }
        File Dir = new File(getActivity().getExternalFilesDir(null).toString());
        if (!Dir.exists()) {
            Dir.mkdir();
        }
        return new File(Dir, imageName + "temp_crop.jpg");
    }
}
