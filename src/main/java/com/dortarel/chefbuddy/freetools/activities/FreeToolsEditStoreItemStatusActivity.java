/*
 * Shows the products in one store collection as a list and lets the user change a product's
 * status, remove it from the collection, view its combos, or open a screen to add more products.
 * The launching intent must carry a StoreCollection; without one the activity finishes at once.
 * List rows call back through MenuItemClickListener. optionsClicked stores the tapped item in a
 * shared field and opens a single reused bottom sheet, and that sheet's buttons then act on the
 * stored item. After each successful change, getCollectionMenuItems rebuilds the adapter from the
 * server's list, so the screen shows what the server holds rather than local edits. Each request
 * shows the shared progress dialog before it is queued and hides it in both callbacks.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemVariantsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdateStoreItemRequest;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list adapters get this activity as their MenuItemClickListener and call back into it on row
 * actions such as options and variants.
 */
public class FreeToolsEditStoreItemStatusActivity extends BaseActivity implements MenuItemClickListener {

    /**
     * Comes from the intent. Its id keys every collection request, and getCollectionMenuItems
     * writes the fetched items back onto it. If it is null, onCreate finishes the activity.
     */
    private StoreCollection storeCollection;
    private RecyclerView storeItems;
    /**
     * Read from the intent and used only by getLiveStore and deleteStoreItem. The collection,
     * removal and update requests take the store id from preferences instead.
     */
    private String storeId;
    /**
     * Views of the edit bottom sheet. initBottomSheet looks them up once, and optionsClicked
     * shows, hides or relabels them for each item.
     */
    public RobotoRegularTextView updateCombos, outOfStock, delete, live;
    private ArrayList<FreeToolsLiveStoreMenuItems> freeToolsLiveStoreMenuItemsArrayList = new ArrayList<>();
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    public RobotoBoldTextView header;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoMediumTextView addNewItemText;
    private LinearLayout addMenuItems;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The item the user last acted on, set by optionsClicked or variantClicked. The bottom-sheet
     * actions read this field, so they depend on one of those callbacks having run first.
     */
    private FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems;
    private View sheetView;
    /**
     * A new instance replaces this on each successful fetch; the old adapter is not updated in
     * place.
     */
    private FreeToolsLiveStoreItemsAdapter freeToolsLiveStoreItemsAdapter;
    private FreeToolsLiveStoreItemVariantsAdapter itemAdapter;
    /**
     * Set to true after a successful status update, a successful removal, or an OK result from the
     * add screen.
     */
    private boolean isDataChanged = false;
    private BottomSheetDialog variantBottomSheetDialog;
    private ArrayList<FreeToolsLiveStoreMenuItems> filteredDataList;
    private ArrayList<Object> objectList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_edit_store_item_status_activity);
        // Both extras are optional at this point. A missing storeCollection is handled further
        // down by finishing the activity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("storeId")) {
                storeId = getIntent().getStringExtra("storeId");
            }
            if (getIntent().hasExtra("storeCollection")) {
                storeCollection = getIntent().getParcelableExtra("storeCollection");
            }

        }
        // The views and the sheet must exist before the first fetch, because the response callback
        // binds the adapter to storeItems and optionsClicked writes into the sheet's views.
        findViews();
        initBottomSheet();
        setToolBarTitle(getFTString("products_in_collection",R.string.products_in_collection));

        // Without a collection there is no id to query, so the screen closes instead of showing an
        // empty list.
        if (storeCollection != null) {
            getCollectionMenuItems();
        } else {
            finish();
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        // Goes through onBackPressed so that leaving by the toolbar arrow also sets RESULT_OK.
        back.setOnClickListener(v -> onBackButtonClicked(v));
        toolbarTitle = findViewById(R.id.toolbar_title);

        addNewItemText = findViewById(R.id.addNewItemText);
        addNewItemText.setText(getFTString("add_products_to_collection",R.string.add_products_to_collection));
        storeItems = findViewById(R.id.storeItems);
        addMenuItems = findViewById(R.id.addMenuItems);

        storeItems.setLayoutManager(new LinearLayoutManager(this));
        addMenuItems.setOnClickListener(v -> onAddMenuItemsClicked(v));
    }

    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Wraps the current collection, including any items stored on it by the last fetch, in a
     * post-data object and passes it to the navigator. The outcome comes back through
     * onActivityResult.
     */
    private void onAddMenuItemsClicked(View v) {
        StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
        storeCollectionPostData.setCollection(storeCollection);
        navigator.gotoAddMenuItemsStoreCollectionActivity(storeCollectionPostData, false, true);
    }

    /**
     * Always reports RESULT_OK, whether or not anything changed, so the caller cannot tell from
     * the result code alone.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }



    /**
     * Fetches the whole store by storeId, passing "storeItems" as the third argument. It fills the
     * list from the store's items rather than from the collection's items.
     */
    private void getLiveStore() {
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .getLiveStore(preferences.getAccessToken(),storeId,"storeItems");

        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store",R.string.fetching_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a successful response with a non-null body and a non-null store replaces
                // the adapter. In any other case the current list stays as it is.
                if (response.isSuccessful() && response.body() != null && response.body().getStore()!=null){
                    freeToolsPostLiveStore = response.body().getStore();
                    freeToolsLiveStoreItemsAdapter = new FreeToolsLiveStoreItemsAdapter(FreeToolsEditStoreItemStatusActivity.this,FreeToolsEditStoreItemStatusActivity.this,true);
                    freeToolsLiveStoreItemsAdapter.clear();
                    freeToolsLiveStoreItemsAdapter.addAll(response.body().getStore().getItems());
                    storeItems.setAdapter(freeToolsLiveStoreItemsAdapter);
                }
            }
        });

    }

    /**
     * Builds the edit sheet once. optionsClicked retitles it and switches its buttons each time it
     * opens, so the same views serve every item.
     */
    private void initBottomSheet(){
        // Inflated without a parent; setContentView on the dialog then places the view inside the
        // dialog's own container.
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_edit_store_item_status, null);
        live = sheetView.findViewById(R.id.live);
        outOfStock = sheetView.findViewById(R.id.outOfStock);
        delete = sheetView.findViewById(R.id.delete);
        updateCombos = sheetView.findViewById(R.id.updateCombos);
        header = sheetView.findViewById(R.id.header);

        header.setText(getFTString("edit_item",R.string.edit_item));
        live.setText(getFTString("update_status_to_live",R.string.update_status_to_live));
        outOfStock.setText(getFTString("update_status_to_out_of_stock",R.string.update_status_to_out_of_stock));
        delete.setText(getFTString("ft_edit_top_dish_delete",R.string.ft_edit_top_dish_delete));

        live.setOnClickListener(v -> onLiveStatusClicked(v));

        outOfStock.setOnClickListener(v -> onOutOfStockClicked(v));


        delete.setOnClickListener(v -> onRemoveItemClicked(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Hides the sheet first. If no item has been selected, it stops there and sends no request.
     */
    private void onLiveStatusClicked(View v) {

        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        if (freeToolsLiveStoreMenuItems != null) {
            // The status is changed on the local object before the request, so it stays changed
            // until the list is reloaded if the update later fails.
            freeToolsLiveStoreMenuItems.setStatus("LIVE");
            updateStoreItem();
        }
    }

    /**
     * Mirrors onLiveStatusClicked, but sets OUT_OF_STOCK. The local object again keeps the new
     * status until the list is reloaded.
     */
    private void onOutOfStockClicked(View v) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        if (freeToolsLiveStoreMenuItems != null) {
            freeToolsLiveStoreMenuItems.setStatus("OUT_OF_STOCK");
            updateStoreItem();
        }
    }

    /**
     * The request below names the store, this collection and the selected item, so the item is
     * taken out of this collection only.
     */
    private void onRemoveItemClicked(View v) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();

        removeItemFromCollection();
    }

    /**
     * Deletes the selected item from the store itself, identified by the user id and storeId, and
     * reloads the collection on success. A non-success response only hides the progress dialog.
     */
    private void deleteStoreItem() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(mContext)
                .create(FreeToolsService.class)
                .deleteLiveStoreItem(preferences.getAccessToken(), preferences.getUserID(), storeId,
                        freeToolsLiveStoreMenuItems.get_id());
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store",R.string.fetching_store));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    getCollectionMenuItems();
                }
            }
        });
    }

    /**
     * Sends the token through getHeaderMap, while the update and store-delete calls pass the raw
     * token together with the user id.
     */
    private void removeItemFromCollection() {

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .deleteItemFromCollection(getHeaderMap(preferences.getAccessToken()),
                        preferences.getStoreId(),
                        storeCollection.getId(),
                        freeToolsLiveStoreMenuItems.get_id());
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string",R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error DELETE Collection MenuItems: ", t.toString());
                Toast.makeText(FreeToolsEditStoreItemStatusActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On success it marks the data as changed, reloads and confirms with a toast. A
                // non-success response shows a failure toast and leaves the list untouched.
                if (response.isSuccessful()) {
                    isDataChanged = true;
                    getCollectionMenuItems();
                    Toast.makeText(FreeToolsEditStoreItemStatusActivity.this, getFTString("product_deleted",R.string.product_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FreeToolsEditStoreItemStatusActivity.this, getFTString("product_delete_failed",R.string.product_delete_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The central refresh that every change path uses. It requests the collection's items and
     * builds a new adapter from them.
     */
    private void getCollectionMenuItems() {
        Call<StoreCollectionMenuItemsResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(FreeToolsEditStoreItemStatusActivity.this)
                .create(FreeToolsService.class)
                .getCollectionMenuItems(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollection.getId());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {
                // A network failure only hides the dialog, so the list keeps showing its previous
                // contents and no message appears.
                FoodyBuddyApplication.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Needs a successful response with a non-empty item list. For example, after the
                // last item is removed the server list is empty, and the else branch below clears
                // the old adapter so the screen empties.
                if (response.isSuccessful() && response.body() != null && response.body().getStoreItems() != null && !response.body().getStoreItems().isEmpty()) {
                    // Keeps the collection object in step with the list on screen;
                    // onAddMenuItemsClicked later passes this same object on to the add screen.
                    storeCollection.setStoreItems(response.body().getStoreItems());
                    freeToolsLiveStoreItemsAdapter = new FreeToolsLiveStoreItemsAdapter(FreeToolsEditStoreItemStatusActivity.this, FreeToolsEditStoreItemStatusActivity.this, true);
                    freeToolsLiveStoreItemsAdapter.clear();
                    freeToolsLiveStoreItemsAdapter.addAll(response.body().getStoreItems());
                    storeItems.setAdapter(freeToolsLiveStoreItemsAdapter);
                } else {
                    // If no adapter was ever set, for example when the first fetch came back
                    // empty, nothing is cleared and the list stays blank.
                    if (freeToolsLiveStoreItemsAdapter != null)
                        freeToolsLiveStoreItemsAdapter.clear();

                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item takes the same route as the back button, so it also returns
            // RESULT_OK.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void optionsClicked(Object object) {
        // The cast assumes the adapter passes a FreeToolsLiveStoreMenuItems. Storing it here is
        // what the sheet's buttons act on later.
        freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) object;
        header.setText(getFTString("edit_item",R.string.edit_item) + " - " + freeToolsLiveStoreMenuItems.getItemName());
        // Exactly one status button is shown. A status equal to "LIVE" in any letter case offers
        // only out of stock. Any other status, null included, offers only live. For example,
        // "live" hides live and shows outOfStock.
        if (freeToolsLiveStoreMenuItems.getStatus() != null && freeToolsLiveStoreMenuItems.getStatus().equalsIgnoreCase("LIVE")) {
            live.setVisibility(View.GONE);
            outOfStock.setVisibility(View.VISIBLE);
        } else {
            live.setVisibility(View.VISIBLE);
            outOfStock.setVisibility(View.GONE);
        }

        // The combos label is formatted with the variant count; an item with three variants, for
        // example, passes 3 into the format string.
        if (freeToolsLiveStoreMenuItems.getVariants() != null && freeToolsLiveStoreMenuItems.getVariants().size() > 0) {
            updateCombos.setVisibility(View.GONE);
            updateCombos.setText(String.format(getFTString("ftls_update_combos_available",R.string.ftls_update_combos_available), freeToolsLiveStoreMenuItems.getVariants().size()));
        } else {
            updateCombos.setVisibility(View.GONE);
        }
        // The same dialog built in initBottomSheet is shown again, now carrying this item's title
        // and buttons.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }


    }

    @Override
    public void selectionToggle(Object object) {
    }


    /**
     * Sends the selected item back with a new status. The id is read first because it goes in the
     * request path, and it must be taken before set_id(null) clears it. The id and item details
     * are cleared on the same object the list handed over, so they are left out of the request
     * body. On failure the id is put back and the list is reloaded from the server.
     */
    private void updateStoreItem() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        String itemId = freeToolsLiveStoreMenuItems.get_id();
        // A final reference to the same object, so the callbacks restore the id on the item that
        // was sent even if another row is picked before the response arrives.
        final FreeToolsLiveStoreMenuItems updatedItem = freeToolsLiveStoreMenuItems;
        freeToolsLiveStoreMenuItems.set_id(null);
        // itemDetails is not put back in either callback. The reload that follows replaces the
        // list objects with fresh ones from the server.
        freeToolsLiveStoreMenuItems.setItemDetails(null);
        FreeToolsUpdateStoreItemRequest freeToolsUpdateStoreItemRequest = new FreeToolsUpdateStoreItemRequest();
        freeToolsUpdateStoreItemRequest.setStoreItem(freeToolsLiveStoreMenuItems);
        // The saved id goes into the path and the stripped item goes into the body. The store id
        // comes from preferences, not from the intent.
        Call<SuccessAndMessageResponseOnly> call = service.updateLiveStoreItem(preferences.getAccessToken(), preferences.getUserID(),
                preferences.getStoreId(), itemId, freeToolsUpdateStoreItemRequest);
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store",R.string.fetching_store));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                updatedItem.set_id(itemId);
                getCollectionMenuItems();
                Toast.makeText(mContext, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both outcomes reload the list. Only a success marks the data as changed, and a
                // failed response first gives the item its id back.
                if (response.isSuccessful()) {
                    isDataChanged = true;
                    getCollectionMenuItems();
                } else {
                    updatedItem.set_id(itemId);
                    getCollectionMenuItems();
                }

            }
        });

    }

    @Override
    public void addImageClicked(Object object) {

    }

    @Override
    public void deleteClicked(Object object) {
    }

    @Override
    public void variantClicked(Object object) {
        // Stores the item so the combo sheet's title and variant list are built from it.
        freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) object;
        displayVariantBottomSheet();

    }

    private void displayVariantBottomSheet() {
        // Inflates a fresh view on every call. The dialog created below replaces
        // variantBottomSheetDialog, so dismissVariantBottomSheet acts on the most recent one.
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);

        TextView title_text = bottomSheetView.findViewById(R.id.title_text);
        TextView got_it_text = bottomSheetView.findViewById(R.id.got_it_text);
        TextView update_text = bottomSheetView.findViewById(R.id.update_text);
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        got_it_text.setText(getFTString("got",R.string.got));
        // The update action is hidden, which leaves the sheet read-only; the "got it" text is its
        // only control.
        update_text.setVisibility(View.GONE);
        update_text.setText(getFTString("update_combos",R.string.update_combos));

        // The combos_for string is formatted with the item's name as its single argument.
        title_text.setText(String.format(getFTString("combos_for",R.string.combos_for),freeToolsLiveStoreMenuItems.getItemName()));

        // The adapter receives the selected item's variant list and this activity.
        itemAdapter = new FreeToolsLiveStoreItemVariantsAdapter(freeToolsLiveStoreMenuItems.getVariants(), FreeToolsEditStoreItemStatusActivity.this,false);
        recyclerView.setAdapter(itemAdapter);

        got_it_text.setOnClickListener(v -> dismissVariantBottomSheet(v));

        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(bottomSheetView);
        // The sheet view has its container as parent only after setContentView, so this lookup
        // must come after that call. STATE_EXPANDED opens the full list instead of a peek height.
        BottomSheetBehavior behaviour = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);

        // isDestroyed exists only from API 17, so older versions check isFinishing alone. Showing
        // a dialog on a finishing or destroyed activity fails because its window is gone.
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
     * Uses the same API-dependent guard as the show path, and dismisses only when the dialog is
     * actually showing.
     */
    private void dismissVariantBottomSheet(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with the request code below trigger a reload. Every other result
        // goes to super and nothing more.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // request code used when returning from adding menu items to the collection
                case Constants.FREE_TOOLS_LIVE_STORE:
                    isDataChanged = true;
                    getCollectionMenuItems();
                    break;
            }
        }
    }
}
