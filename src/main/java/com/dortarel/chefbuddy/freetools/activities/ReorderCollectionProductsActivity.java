/*
 * Lets a user drag the products of one category in a store collection into a new order and save
 * it. onCreate takes the collection id, category id and initial product list from the intent. It
 * builds the adapter and drag helper straight from that list, with no first request. A save click
 * sends the adapter's id order through updateOrder, which then calls getCategoriesRefreshData to
 * fetch the collection's categories, pick the one matching categoryId and refresh the rows from
 * its products. isDataChanged tells onBackPressed whether to return RESULT_OK.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreProductViewsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionSequenceMenuItemData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategory;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReorderCollectionProductsActivity extends BaseActivity {

    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView proceed;
    private LinearLayout proceedLayout;
    private ImageView checkIcon;
    private StoreProductViewsAdapter adapter;
    /**
     * Product list given to the adapter; getCategoriesRefreshData refills it in place once both it
     * and an adapter exist, and otherwise replaces it.
     */
    private ArrayList<FreeToolsLiveStoreMenuItems> menuItems;
    /**
     * Set only after a successful save; read in onBackPressed.
     */
    private boolean isDataChanged = false;
    private CollectionSequenceMenuItemData postData;
    private String storeCollectionId;
    /**
     * Filled by autoboxing the primitive from getIntExtra, so it is not null after onCreate; it
     * holds -1 when the intent has no categoryId.
     */
    private Integer categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_collection_products);
        storeCollectionId = getIntent().getStringExtra("storeCollectionId");
        // May be null when the extra is absent; then no adapter is built below and save clicks do
        // nothing.
        menuItems = getIntent().getParcelableArrayListExtra("menuItems");
        categoryId = getIntent().getIntExtra("categoryId", -1);
        findViews();
        setFTStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("reorder_products",R.string.reorder_products));
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        // Runs after setFTStrings, so the save label set there is replaced; the button stays
        // disabled until enableSave runs.
        disableSave();
        // Unlike the categories screen, the first list comes from the intent, so nothing is
        // fetched until a save gets a server response.
        if (menuItems != null && !menuItems.isEmpty()) {
            adapter = new StoreProductViewsAdapter(menuItems, this,true);
            ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        }
        proceedLayout.setOnClickListener(this::onSaveClicked);
    }

    /**
     * Does nothing without an adapter or with no ids; otherwise the adapter's getItemIds order is
     * sent as the new product sequence.
     */
    private void onSaveClicked(View view) {
        if (adapter != null && adapter.getItemIds() != null && !adapter.getItemIds().isEmpty()) {
            postData = new CollectionSequenceMenuItemData();
            postData.setSequenceStoreItemIds(adapter.getItemIds());
            updateOrder();
        }
    }

    /**
     * Refetches every category of the collection together with its store items, and keeps only the
     * products of the category whose id equals categoryId.
     */
    private void getCategoriesRefreshData() {
        Call<StoreCollectionCategoryResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getCollectionMenuItemsCategories(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionId, "storeItems");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionCategoryResponse>() {
            @Override
            public void onFailure(Call<StoreCollectionCategoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderCollectionProductsActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET collection categories: ", t.toString());
            }

            @Override
            public void onResponse(Call<StoreCollectionCategoryResponse> call, Response<StoreCollectionCategoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getCategories() != null && !response.body().getCategories().isEmpty()) {
                    // Stops at the first category whose getId() equals categoryId; if none
                    // matches, menuItems keeps its old contents.
                    for (int i = 0; i < response.body().getCategories().size(); i++) {
                        if (response.body().getCategories().get(i).getId().equals(categoryId)) {
                            // With both an adapter and a list present, the existing list object is
                            // cleared and refilled in place. Without them, the category's own list
                            // is taken over and wrapped by a new adapter below.
                            if (adapter != null && menuItems != null) {
                                menuItems.clear();
                                menuItems.addAll(response.body().getCategories().get(i).getStoreItems());
                            } else {
                                menuItems = (ArrayList<FreeToolsLiveStoreMenuItems>) response.body().getCategories().get(i).getStoreItems();
                            }
                            break;
                        }
                    }
                    // A new adapter and ItemTouchHelper are made only when none exists; otherwise
                    // the current adapter is just notified of the refilled list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new StoreProductViewsAdapter(menuItems, ReorderCollectionProductsActivity.this,true);
                        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                        itemTouchHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                    }

                }
            }
        });


    }

    /**
     * Loads all store items of the collection without a category filter. On each non-empty result
     * it builds a new adapter and a new ItemTouchHelper over the response list, replacing any
     * adapter already set. That response list is not assigned to menuItems.
     */
    private void getCollectionMenuItems() {
        Call<StoreCollectionMenuItemsResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getCollectionMenuItems(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionId);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderCollectionProductsActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET collection menuItems: ", t.toString());
            }

            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed status, a null body or an empty item list leaves the current adapter as
                // it is and shows no toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStoreItems() != null && !response.body().getStoreItems().isEmpty()) {
                    adapter = new StoreProductViewsAdapter(response.body().getStoreItems(), ReorderCollectionProductsActivity.this,true);
                    ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                    recyclerView.setAdapter(adapter);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow goes through onBackPressed so the same result code is set as for the
            // system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void findViews() {
        titleText = findViewById(R.id.titleText);
        recyclerView = findViewById(R.id.recyclerView);
        proceed = findViewById(R.id.proceed);
        proceedLayout = findViewById(R.id.proceedLayout);
        checkIcon = findViewById(R.id.checkIcon);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void setFTStrings() {
        titleText.setText(getFTString("drag_the_products_up_and_down",R.string.drag_the_products_up_and_down));
        proceed.setText(getFTString("ft_profile_save_changes",R.string.ft_profile_save_changes));
    }

    /**
     * Unlike the categories screen, the request also carries categoryId, so the sequence applies
     * to that one category's products within the collection.
     */
    private void updateOrder() {
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class)
                        .updateCollectionMenuItemsOrder(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionId, categoryId, postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string",R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderCollectionProductsActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH collection: ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any successful HTTP status counts as saved; the response body is not read.
                if (response.isSuccessful()) {
                    isDataChanged = true;
                    Toast.makeText(ReorderCollectionProductsActivity.this, getFTString("products_reordered",R.string.products_reordered), Toast.LENGTH_SHORT).show();
                    changesSaved();
                } else {
                    Toast.makeText(ReorderCollectionProductsActivity.this, getFTString("products_reorder_failed",R.string.products_reorder_failed), Toast.LENGTH_SHORT).show();

                }
                // Refreshes after success and after an HTTP error alike, so the rows reflect the
                // order the server holds; onFailure does not refresh.
                getCategoriesRefreshData();
            }
        });
    }

    /**
     * Keeps the button disabled like disableSave, but shows the check icon and the saved label.
     */
    public void changesSaved() {
        proceedLayout.setClickable(false);
        proceedLayout.setEnabled(false);
        proceedLayout.setAlpha(0.5f);
        checkIcon.setVisibility(View.VISIBLE);
        proceed.setText(getFTString("changes_saved",R.string.changes_saved));
    }

    /**
     * Greys out and disables the button and hides the check icon; called once in onCreate.
     */
    public void disableSave() {
        proceedLayout.setClickable(false);
        proceedLayout.setEnabled(false);
        proceedLayout.setAlpha(0.5f);
        checkIcon.setVisibility(View.GONE);
        proceed.setText(getFTString("fts_save_changes",R.string.fts_save_changes));
    }

    /**
     * Restores full opacity and clickability and hides the check icon.
     */
    public void enableSave() {
        proceedLayout.setClickable(true);
        proceedLayout.setEnabled(true);
        proceedLayout.setAlpha(1f);
        checkIcon.setVisibility(View.GONE);
        proceed.setText(getFTString("fts_save_changes",R.string.fts_save_changes));
    }


    @Override
    public void onBackPressed() {
        // With no successful save the result is left untouched, which Android reports to the
        // caller as RESULT_CANCELED.
        if (isDataChanged) setResult(RESULT_OK);
        finish();
    }
}
