/*
 * Shows a screen for merging a newly imported menu item into an existing one. On create it reads
 * the new item and an import request id from the launching intent. It then loads recommended
 * partial matches for the new item's name and, once that call ends either way, loads all menu
 * items. Both result sets go into one shared list under header strings and are bound to the list.
 * A row tap or a pick returned from the search screen records the selection and shows a
 * confirmation bottom sheet. The sheet's merge button sends the merge request; on success the
 * screen returns the new item's id with RESULT_OK and finishes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MergeMenuItemAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MergeContactMenuItemPostData;
import com.dortarel.chefbuddy.retrofit.pojo.NewMenuItem;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so tapped rows call onItemClicked, which is also the
 * path used for picks coming back from search.
 */
public class ReviewMergeMenuItemActivity extends BaseActivity implements MergeMenuItemAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private String orderImportRequestId;
    private TextView searchText;
    private TextView noResultsText;
    private LinearLayout noResultsLayout;
    /**
     * Read from the intent extras. Its name drives the recommendation query, and its id is used in
     * the merge call and in the returned result.
     */
    private NewMenuItem newMenuItem;
    private View sheetView;
    private BottomSheetDialog bottomSheetDialog;
    private TextView nameText;
    private TextView descText;
    private TextView mergeText;
    /**
     * Set only by onItemClicked or onActivityResult. Merge does nothing while it is null.
     */
    private FreeToolsPostMenuItemRequestData selectedMenuItem;
    private MergeMenuItemAdapter adapter;
    /**
     * Mixes String section headers with menu item objects. Both loads append to it and nothing
     * clears it, so recommendations always come before the full list.
     */
    private List<Object> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_merge_menu_item);

        // getRecommendedMenuItems calls newMenuItem.getName(), so the launching screen must supply
        // this extra.
        newMenuItem = (NewMenuItem) getIntent().getSerializableExtra("newMenuItem");
        orderImportRequestId = getIntent().getStringExtra("orderImportRequestId");

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("merge_with_existing_menu_item", R.string.merge_with_existing_menu_item));
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        // Writes to searchText and noResultsText, so findViews must already have run.
        setLocalizationStrings();
        initBottomSheet();

        // Starts the chain of two sequential loads; getAllMenuItems is triggered from inside this
        // call's callbacks.
        getRecommendedMenuItems();

        // mergeText lives in the bottom sheet layout, so this listener can only be attached after
        // initBottomSheet has assigned it.
        mergeText.setOnClickListener(this::onMergeClicked);
        searchText.setOnClickListener(this::onSearchClicked);
    }

    @Override
    public void onDestroy() {
        // Dismissed rather than hidden so the dialog window does not outlive the activity.
        if (null != bottomSheetDialog) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Only hides the sheet, keeping the dialog and its views for the next show in onItemClicked.
     */
    private void hideBottomSheet(View view) {
        if (null != bottomSheetDialog) {
            bottomSheetDialog.hide();
        }
    }

    private void onMergeClicked(View view) {
        // A merge tap with nothing selected is ignored.
        if (null != selectedMenuItem) {
            mergeMenuItem();
        }
    }

    private void onSearchClicked(View view) {
        // The picked item comes back through onActivityResult, which accepts only the
        // Constants.MENU_ITEM_SEARCH request code.
        navigator.gotoMergeMenuItemSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105: a menu item picked on the search screen
        if (resultCode == RESULT_OK && requestCode == Constants.MENU_ITEM_SEARCH && null != data) {
            // A non-null pick is routed through onItemClicked, so it shows the same confirmation
            // sheet a list tap would.
            selectedMenuItem = data.getParcelableExtra("menuItem");
            if (null != selectedMenuItem) {
                onItemClicked(selectedMenuItem);
            }
        }
    }

    /**
     * Looks up only the main layout's views; the sheet's views are looked up in initBottomSheet.
     */
    private void findViews() {
        searchText = findViewById(R.id.searchText);
        noResultsText = findViewById(R.id.noResultsTitle);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Requests every menu item with an empty third argument. A non-empty result is appended after
     * any recommendations already in dataList. For example, 2 recommendations and 5 items give 9
     * entries: header, 2 items, header, 5 items.
     */
    private void getAllMenuItems() {
        Call<FreeToolsGetMenuItemsResponse> getCall = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getMenuItems(preferences.getAccessToken(), preferences.getUserID(), "");

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed, empty or partly null response adds nothing, so a header never appears
                // without items under it.
                if (response.isSuccessful() && null != response.body() && null != response.body().getData() &&
                        null != response.body().getData().getMenuItems() && !response.body().getData().getMenuItems().isEmpty()) {
                    dataList.add(getFTString("all_menu_items", R.string.all_menu_items));
                    dataList.addAll(response.body().getData().getMenuItems());
                    // Each load builds a new adapter over the same growing list instead of
                    // notifying the old one.
                    adapter = new MergeMenuItemAdapter(dataList, ReviewMergeMenuItemActivity.this, ReviewMergeMenuItemActivity.this);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error GET MenuItems: ", t.toString());
            }
        });
    }

    /**
     * Queries partial matches for the new item's name. This runs first, so its section sits at the
     * top of the list.
     */
    private void getRecommendedMenuItems() {
        Call<FreeToolsGetMenuItemsResponse> getCall = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getRecommendedMenuItems(preferences.getAccessToken(), preferences.getUserID(), "partialMatches", newMenuItem.getName());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && null != response.body() && null != response.body().getData() &&
                        null != response.body().getData().getMenuItems() && !response.body().getData().getMenuItems().isEmpty()) {
                    dataList.add(getFTString("recommendations", R.string.recommendations));
                    dataList.addAll(response.body().getData().getMenuItems());
                    adapter = new MergeMenuItemAdapter(dataList, ReviewMergeMenuItemActivity.this, ReviewMergeMenuItemActivity.this);
                    recyclerView.setAdapter(adapter);
                }
                // Called only after this response is handled, which fixes the section order. The
                // failure path makes the same call, so the full list still loads when
                // recommendations fail.
                getAllMenuItems();
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error GET MenuItems partialMatches: ", t.toString());
                getAllMenuItems();
            }
        });
    }

    private void initBottomSheet() {
        // Inflated with no parent because the dialog supplies the container in setContentView
        // below.
        sheetView = LayoutInflater.from(this)
                .inflate(R.layout.merge_menu_item_bottom_sheet_layout, null);
        TextView titleText = sheetView.findViewById(R.id.headerText);
        nameText = sheetView.findViewById(R.id.nameText);
        descText = sheetView.findViewById(R.id.phoneText);
        mergeText = sheetView.findViewById(R.id.mergeText);
        TextView cancelText = sheetView.findViewById(R.id.cancelText);

        titleText.setText(getFTString("are_you_sure_you_want_to_merge_this_dish", R.string.are_you_sure_you_want_to_merge_this_dish));
        mergeText.setText(getFTString("merge", R.string.merge));
        cancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));

        cancelText.setOnClickListener(this::hideBottomSheet);

        // Created once and reused for every selection; onItemClicked only shows it and refills its
        // text.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Sends the chosen existing item's id in the body, and the import request id and new item id
     * as call arguments. onMergeClicked guarantees selectedMenuItem is non-null here.
     */
    private void mergeMenuItem() {
        MergeContactMenuItemPostData postData = new MergeContactMenuItemPostData();
        postData.setId(selectedMenuItem.getId());

        Call<SuccessAndMessageResponseOnly> postCall = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .mergeMenuItem(preferences.getAccessToken(), orderImportRequestId, newMenuItem.getId(), postData);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        postCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any non-success status only shows the failure toast and leaves the screen and
                // the sheet open, so the user can try again.
                if (response.isSuccessful()) {
                    Toast.makeText(ReviewMergeMenuItemActivity.this, getFTString("menu_item_merged", R.string.menu_item_merged), Toast.LENGTH_SHORT).show();
                    Intent resultIntent = new Intent();
                    // Returns the new imported item's id, not the id of the item it was merged
                    // into.
                    resultIntent.putExtra("id", newMenuItem.getId());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Toast.makeText(ReviewMergeMenuItemActivity.this, getFTString("menu_item_merge_failed", R.string.menu_item_merge_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReviewMergeMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH mergeMenuItem: ", t.toString());
            }
        });
    }

    @Override
    public void onItemClicked(FreeToolsPostMenuItemRequestData requestData) {
        // Shown before its fields are filled; the text set below still lands in the same visible
        // sheet.
        if (null != bottomSheetDialog && null != sheetView) {
            bottomSheetDialog.show();
        }
        this.selectedMenuItem = requestData;
        nameText.setText(this.selectedMenuItem.getName());
        descText.setText(this.selectedMenuItem.getDescription());
        // Puts the veg or non-veg icon at the start of the name, chosen by the item's flag.
        if (selectedMenuItem.getVeg()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        }
    }

    /**
     * Text comes from getFTString, with the string resource passed alongside the key.
     */
    private void setLocalizationStrings() {
        searchText.setText(getFTString("search_menu_items", R.string.search_menu_items));
        noResultsText.setText(getFTString("you_do_not_have_any_menu_items", R.string.you_do_not_have_any_menu_items));
    }
}
