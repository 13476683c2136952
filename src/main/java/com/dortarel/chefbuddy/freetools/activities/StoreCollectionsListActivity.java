/*
 * Shows the store's active and inactive collections from the server in one list, and lets the user
 * share a collection or switch it between live and inactive. getCollections rebuilds the list and
 * a fresh adapter on every load. The adapter calls back into onShareClicked and onSwitchClicked,
 * which set selectedCollection, and that field is what the share actions and updateCollection act
 * on. Each status update ends by calling getCollections again, and a server limit error opens a
 * dedicated bottom sheet. On back, the activity returns isDataChanged to its caller so the caller
 * can tell whether any status was changed.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionListAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.TimeRange;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is given this activity as its ShareCollectionListener, so share and switch taps on a
 * row come back as onShareClicked and onSwitchClicked with that row's collection.
 */
public class StoreCollectionsListActivity extends BaseActivity implements StoreCollectionListAdapter.ShareCollectionListener {

    private RecyclerView recyclerView;
    private LinearLayout noMenuLayout, noActiveMenuLayout, addNewItem, addNewMenuLayout;
    private TextView addNewItemText, addNewMenuText, noExistingMenuTitle, noExistingMenuDesc, noMenuTitle, noMenuDesc;
    private StoreCollectionListAdapter adapter;
    /**
     * Holds a mix of String section headers and collection objects in display order. It is cleared
     * at the start of every getCollections call.
     */
    private List<Object> dataList = new ArrayList<>();
    private View sheetView, shareSheetView;
    private BottomSheetDialog bottomSheetDialog, shareBottomSheetDialog;
    /**
     * Set by the adapter callbacks just before the share sheet opens or a status update is sent.
     * The copy, text-share, theme and update paths all read it, so it must be set first.
     */
    private StoreCollection selectedCollection;
    /**
     * isDataChanged only ever becomes true, after a successful status update. The two exist flags
     * record what the last successful load found and decide which empty-state layouts show.
     */
    private boolean isDataChanged = false, activeMenuExist = false, inactiveMenuExist = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_collections_list);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("collections", R.string.collections));
        changeBackIcon(R.drawable.back_white);

        initRecyclerView();
        // Built once here so that updateCollection's error path only has to show it.
        initLimitReachedBottomSheet();

        addNewItem.setOnClickListener(this::onAddNewItemClicked);
        addNewMenuLayout.setOnClickListener(this::onAddNewMenuClicked);

        initShareBottomSheet();
        getCollections();
    }

    /**
     * The sheet is neither cancelable nor closed by an outside touch, so the user can dismiss it
     * only with its okay button.
     */
    private void initLimitReachedBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.collection_create_status_bottom_sheet_layout, null);
        TextView closeText = sheetView.findViewById(R.id.close);
        TextView descText = sheetView.findViewById(R.id.descText);
        TextView titleText = sheetView.findViewById(R.id.titleText);
        titleText.setText(getFTString("collection_limit_reached", R.string.collection_limit_reached));
        descText.setText(getFTString("active_collections_limit_reached", R.string.active_collections_limit_reached));
        closeText.setText(getFTString("okay", R.string.okay));
        closeText.setOnClickListener(this::dismissLimitReachedSheet);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    private void dismissLimitReachedSheet(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * The add button above the list and the one in the empty state both start the same collection
     * creation flow.
     */
    private void onAddNewItemClicked(View view) {
        navigator.gotoCreateStoreCollectionStep1Activity();
    }

    private void onAddNewMenuClicked(View view) {
        navigator.gotoCreateStoreCollectionStep1Activity();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void findViews() {
        addNewItem = findViewById(R.id.addNewItem);
        noActiveMenuLayout = findViewById(R.id.noActiveMenuLayout);
        noMenuTitle = findViewById(R.id.noMenuTitle);
        noMenuDesc = findViewById(R.id.noMenuDesc);
        recyclerView = findViewById(R.id.recyclerView);
        addNewItemText = findViewById(R.id.addNewItemText);
        noMenuLayout = findViewById(R.id.noMenuLayout);
        noExistingMenuTitle = findViewById(R.id.noExistingMenuTitle);
        noExistingMenuDesc = findViewById(R.id.noExistingMenuDesc);
        addNewMenuLayout = findViewById(R.id.addNewMenuLayout);
        addNewMenuText = findViewById(R.id.addNewMenuText);

        addNewItemText.setText(getFTString("create_a_collection_caps", R.string.create_a_collection_caps));
        addNewMenuText.setText(getFTString("create_a_collection_caps", R.string.create_a_collection_caps));
        noMenuTitle.setText(getFTString("customers_can_t_see_your_products", R.string.customers_can_t_see_your_products));
        noMenuDesc.setText(getFTString("your_store_doesn_t_have_any_active_menus", R.string.your_store_doesn_t_have_any_active_menus));
        noExistingMenuTitle.setText(getFTString("you_don_t_have_any_menus", R.string.you_don_t_have_any_menus));
        noExistingMenuDesc.setText(getFTString("create_new_menu_to_get_started", R.string.create_new_menu_to_get_started));
    }

    /**
     * Requests the store with both collection groups named in the third argument. The progress
     * dialog is opened before the call is queued and is hidden in both callbacks.
     */
    private void getCollections() {
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).getStoreWithCollections(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), "activeCollections,inactiveCollections");
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        // The list is emptied before the response arrives, so the rebuilt list holds only this
        // response's entries and never duplicates rows from a previous load.
        dataList.clear();
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful response, a null body or a null store only hides the dialog. The
                // layouts and adapter are then left as they were, while dataList stays empty.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getStore() != null) {

                            // Each non-empty group adds a header with its count, followed by its
                            // items. For example, two active and one inactive collection give five
                            // entries: the active header ending in " (2)", two collections, the
                            // inactive header ending in " (1)", and one collection.
                            if (response.body().getStore().getActiveCollections() != null && !response.body().getStore().getActiveCollections().isEmpty()) {
                                activeMenuExist = true;
                                noActiveMenuLayout.setVisibility(View.GONE);
                                dataList.add(getFTString("active_collections", R.string.active_collections) + " (" + response.body().getStore().getActiveCollections().size() + ")");
                                dataList.addAll(response.body().getStore().getActiveCollections());
                            } else {
                                // The no-active banner appears when no collection is live, even if
                                // inactive ones exist below it.
                                noActiveMenuLayout.setVisibility(View.VISIBLE);
                                activeMenuExist = false;
                            }

                            if (response.body().getStore().getInActiveCollections() != null && !response.body().getStore().getInActiveCollections().isEmpty()) {
                                inactiveMenuExist = true;
                                dataList.add(getFTString("inactive_collections", R.string.inactive_collections) + " (" + response.body().getStore().getInActiveCollections().size() + ")");
                                dataList.addAll(response.body().getStore().getInActiveCollections());
                            } else {
                                inactiveMenuExist = false;
                            }

                            // A new adapter is created on every successful load instead of
                            // updating the old one. The activity is passed both as context and as
                            // the row listener.
                            adapter = new StoreCollectionListAdapter(dataList, StoreCollectionsListActivity.this, StoreCollectionsListActivity.this);
                            recyclerView.setAdapter(adapter);

                            // With no collections at all, the full empty state replaces the add
                            // button. The no-active banner set above is hidden again so that the
                            // two messages never show together.
                            if (!activeMenuExist && !inactiveMenuExist) {
                                noMenuLayout.setVisibility(View.VISIBLE);
                                addNewItem.setVisibility(View.GONE);
                                noActiveMenuLayout.setVisibility(View.GONE);
                            } else {
                                noMenuLayout.setVisibility(View.GONE);
                                addNewItem.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                // On a network failure the cleared list is redrawn and the error is shown.
                FoodyBuddyApplication.hideProgressDialog();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each of the three share options first dismisses the sheet and then acts on
     * selectedCollection.
     */
    private void initShareBottomSheet() {
        shareSheetView = LayoutInflater.from(this).inflate(R.layout.share_collection_bottom_sheet_layout, null);
        TextView titleText = shareSheetView.findViewById(R.id.titleText);
        LinearLayout textLayout = shareSheetView.findViewById(R.id.textLayout);
        LinearLayout copyLinkLayout = shareSheetView.findViewById(R.id.copyLinkLayout);
        TextView copyLinkText = shareSheetView.findViewById(R.id.copyLink);
        TextView shareTextLinkText = shareSheetView.findViewById(R.id.shareTextLink);
        LinearLayout imageLayout = shareSheetView.findViewById(R.id.imageLayout);
        TextView shareImageMenuText = shareSheetView.findViewById(R.id.shareImageMenu);

        titleText.setText(getFTString("share_collection", R.string.share_collection));
        copyLinkText.setText(getFTString("copy_menu_link", R.string.copy_menu_link));
        shareTextLinkText.setText(getFTString("share_as_text_link", R.string.share_as_text_link));
        shareImageMenuText.setText(getFTString("share_as_image_menu", R.string.share_as_image_menu));

        copyLinkLayout.setOnClickListener(this::copyMenuLink);
        textLayout.setOnClickListener(this::shareAsTextLink);
        imageLayout.setOnClickListener(this::openSelectTheme);

        shareBottomSheetDialog = new BottomSheetDialog(this);
        shareBottomSheetDialog.setContentView(shareSheetView);
    }

    /**
     * Places the collection's share URL on the clipboard as plain text labelled "menuLink", then
     * confirms with a short toast.
     */
    private void copyMenuLink(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("menuLink", selectedCollection.getShareUrl());
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(mContext, getFTString("menu_link_copied", R.string.menu_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sharing as text first loads the collection's menu items, because the text share needs them
     * attached to the collection.
     */
    private void shareAsTextLink(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }
        if (selectedCollection != null) {
            getCollectionMenuItems();
        }
    }

    private void openSelectTheme(View view) {
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.dismiss();
        }
        if (selectedCollection != null) {
            navigator.gotoStoreCollectionSelectTheme(selectedCollection);
        }
    }

    /**
     * Fetches the items of selectedCollection. Only a successful response with at least one item
     * stores the items on the collection and starts the text share. An empty list, an error
     * response or a network failure just hides the dialog, and nothing is shared.
     */
    private void getCollectionMenuItems() {
        Call<StoreCollectionMenuItemsResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class).getCollectionMenuItems(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), selectedCollection.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStoreItems() != null && !response.body().getStoreItems().isEmpty()) {
                            selectedCollection.setStoreItems(response.body().getStoreItems());
                            shareCollectionViaText(selectedCollection);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Remembers the tapped collection so that whichever share option is picked next acts on it.
     */
    @Override
    public void onShareClicked(StoreCollection collection) {
        this.selectedCollection = collection;
        if (shareBottomSheetDialog != null && shareSheetView != null) {
            shareBottomSheetDialog.show();
        }
    }

    /**
     * A switch tap sends the status change at once, without asking for confirmation.
     */
    @Override
    public void onSwitchClicked(StoreCollection collection) {
        this.selectedCollection = collection;
        updateCollection();
    }

    /**
     * Sends a new collection object that carries only the target status, plus a schedule when
     * activating. It flips ACTIVE to INACTIVE, and any other status becomes ACTIVE.
     */
    private void updateCollection() {
        StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
        StoreCollection storeCollection = new StoreCollection();

        if (selectedCollection.getStatus().equals("ACTIVE")) {
            storeCollection.setStatus("INACTIVE");
        } else {
            storeCollection.setStatus("ACTIVE");

            // Activating also sends an all-week, all-day schedule with no day ranges, running from
            // 00:00:00 to 23:59:00.
            StoreCollectionDate storeCollectionDate = new StoreCollectionDate();
            CollectionDate collectionDate = new CollectionDate();
            CollectionTime collectionTime = new CollectionTime();
            TimeRange timeRange = new TimeRange();
            List<Integer> daysOfWeek = new ArrayList<>();
            // Produces the seven day indexes 0 through 6.
            for (int i = 0; i < 7; i++) {
                daysOfWeek.add(i);
            }
            collectionDate.setDaysOfWeek(daysOfWeek);
            collectionDate.setDayRanges(null);
            timeRange.setStartTime("00:00:00");
            timeRange.setEndTime("23:59:00");
            collectionTime.setTimeRange(timeRange);
            storeCollectionDate.setCollectionTime(collectionTime);
            storeCollectionDate.setCollectionDate(collectionDate);
            storeCollection.setStoreCollectionDate(storeCollectionDate);
        }

        storeCollectionPostData.setCollection(storeCollection);

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).updateCollection(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), selectedCollection.getId(), storeCollectionPostData);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    isDataChanged = true;
                    // The toast wording follows the status that was sent, not anything read from
                    // the response.
                    if (storeCollection.getStatus().equals("ACTIVE")) {
                        Toast.makeText(StoreCollectionsListActivity.this, String.format(getFTString("collection_set_live", R.string.collection_set_live), selectedCollection.getName()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StoreCollectionsListActivity.this, String.format(getFTString("collection_set_inactive", R.string.collection_set_inactive), selectedCollection.getName()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // Expects an error body shaped like {"error":{"code":...}}. Only the
                            // active-collections limit code opens the limit sheet, and other codes
                            // show nothing. A body that is not JSON, or that lacks these keys,
                            // ends in a toast with the exception message.
                            JSONObject jObj = new JSONObject(response.errorBody().string());
                            JSONObject errorObj = jObj.getJSONObject("error");
                            String code = errorObj.getString("code");
                            if (code.equalsIgnoreCase("STORE_ACTIVE_COLLECTIONS_LIMIT_EXCEEDED")) {
                                if (bottomSheetDialog != null && sheetView != null) {
                                    bottomSheetDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The list reloads after both success and server error so that the switches match
                // the server's state. A network failure reloads as well.
                getCollections();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                getCollections();
            }
        });
    }

    /**
     * Results with any other request code, or without RESULT_OK, leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the collections when one of the started screens returns OK
        if (requestCode == 11244 && resultCode == RESULT_OK) {
            getCollections();
        } else if (requestCode == Constants.CREATE_COLLECTION && resultCode == RESULT_OK) {
            getCollections();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow goes through onBackPressed, so it also hands back the
            // result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

    /**
     * Always finishes with RESULT_OK and the isDataChanged extra, without calling super. The
     * caller must therefore read the extra to know whether any status actually changed.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
