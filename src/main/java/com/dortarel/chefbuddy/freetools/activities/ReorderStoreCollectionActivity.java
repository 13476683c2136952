/*
 * Shows a store's active collections in a drag-to-reorder list and saves the new order to the
 * server. On create it fetches the store with its active collections, fills a shared list and
 * builds the adapter and drag helper once, on the first non-empty response. Pressing Save copies
 * the adapter's collection ids into the fetched store object, clears its other fields and sends it
 * as an update. Every update outcome triggers a fresh fetch, so the list and store object track
 * the server. A successful save flips a flag that makes leaving the screen return RESULT_OK.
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
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReorderStoreCollectionActivity extends BaseActivity implements StoreCollectionsAdapter.ShareCollectionListener {

    private TextView titleText;
    private RecyclerView recyclerView;
    private StoreCollectionsAdapter adapter;
    private TextView proceed;
    private LinearLayout proceedLayout;
    /**
     * The same list instance is handed to the adapter, so refreshes change its contents in place
     * instead of replacing it.
     */
    private List<StoreCollection> dataList = new ArrayList<>();
    /**
     * Stays null until a fetch returns a non-empty collection list; while it is null, pressing
     * Save does nothing.
     */
    private FreeToolsPostLiveStorePojo liveStorePojo;
    /**
     * Set only by a successful update and never reset, so one good save still yields RESULT_OK
     * after later failed saves.
     */
    private boolean isDataChanged = false;
    private ImageView checkIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_store_collection);
        findViews();
        setFTStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("reorder_active_collections", R.string.reorder_active_collections));
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        getActiveCollections();
        // Save starts greyed out and unclickable; only enableSave makes it clickable again.
        disableSave();
        proceedLayout.setOnClickListener(v -> {
            submitCollectionOrder(v);
        });
    }

    // Sends only the new order of collection ids; other store fields are cleared before the update
    private void submitCollectionOrder(View v) {
        if (adapter != null && liveStorePojo != null && liveStorePojo.getStore() != null) {
            // The ids are read from the adapter at click time and replace whatever ids the fetched
            // store carried.
            ArrayList<String> activeIds =adapter.getActiveCollectionIds();
            liveStorePojo.getStore().setActiveCollectionIds(activeIds);
            // These setters change the fetched store object itself; the fetch that follows every
            // update replaces liveStorePojo with a full store, so the cleared fields are not
            // reused.
            liveStorePojo.getStore().setActiveCollections(null);
            liveStorePojo.getStore().setId(null);
            liveStorePojo.getStore().setImageUrl(null);
            liveStorePojo.getStore().setShareUrl(null);
            liveStorePojo.getStore().setItems(null);
            updateCollectionOrder();
        }
    }

    private void findViews() {
        titleText = findViewById(R.id.titleText);
        recyclerView = findViewById(R.id.recyclerView);
        proceed = findViewById(R.id.proceed);
        proceedLayout = findViewById(R.id.proceedLayout);
        checkIcon = findViewById(R.id.checkIcon);
    }

    private void getActiveCollections() {
        // Requests the current store, passing "activeCollections" as the last argument, with auth
        // headers built from the access token.
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .getStoreWithCollections(BaseActivity.getHeaderMap(preferences.getAccessToken()),
                        preferences.getStoreId(), "activeCollections");
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed response, a missing store or an empty list changes nothing: the old
                // list stays shown, and on the first load the adapter and liveStorePojo remain
                // null.
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null &&
                        response.body().getStore().getActiveCollections() != null &&
                        !response.body().getStore().getActiveCollections().isEmpty()) {
                    // The returned store is wrapped in a new request object so that a later Save
                    // sends this store back.
                    liveStorePojo = new FreeToolsPostLiveStorePojo();
                    liveStorePojo.setStore(response.body().getStore());
                    // Clearing and refilling keeps the list instance the adapter already holds.
                    dataList.clear();
                    dataList.addAll(response.body().getStore().getActiveCollections());
                    // The adapter and its drag helper are created once; later fetches only notify,
                    // so the touch helper is never attached twice.
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter = new StoreCollectionsAdapter(dataList, ReorderStoreCollectionActivity.this,
                                ReorderStoreCollectionActivity.this, true, true);
                        ItemTouchHelper.Callback _ithCallback = new ItemMoveCallback(adapter);
                        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(_ithCallback);
                        mItemTouchHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                // A network failure only hides the dialog, leaving the previous list and store
                // object in place.
                FoodyBuddyApplication.hideProgressDialog();
            }

        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void setFTStrings() {
        titleText.setText(getFTString("drag_the_collections_up_and_down", R.string.drag_the_collections_up_and_down));
        proceed.setText(getFTString("fts_save_changes", R.string.fts_save_changes));
    }
    

    /**
     * The adapter requires these listener callbacks, but this screen gives switch and share clicks
     * no action.
     */
    @Override
    public void onSwitchClicked(StoreCollection storeCollection) {

    }

    @Override
    public void onShareClicked(StoreCollection collection) {

    }

    private void updateCollectionOrder() {
        // Sends the access token, user id, store id and the trimmed store object.
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), preferences.getStoreId(), liveStorePojo);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    isDataChanged = true;
                    Toast.makeText(ReorderStoreCollectionActivity.this, getFTString("collection_reordered",R.string.collection_reordered), Toast.LENGTH_SHORT).show();
                    // After a save the button stays disabled but shows the check icon and the
                    // saved label.
                    changesSaved();
                } else {
                    Toast.makeText(ReorderStoreCollectionActivity.this, getFTString("collection_reorder_failed",R.string.collection_reorder_failed), Toast.LENGTH_SHORT).show();
                }
                // Reloads after any HTTP response, successful or not, so the list matches the
                // server and liveStorePojo again holds a full store.
                getActiveCollections();
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderStoreCollectionActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                getActiveCollections();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Both branches close the screen; only a successful save sets RESULT_OK, otherwise the
        // platform's default result is returned.
        if (isDataChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed so that it returns the same result
            // as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * The three button states differ in clickability, alpha, check icon and label; only enableSave
     * leaves the button clickable.
     */
    public void changesSaved() {
        proceedLayout.setClickable(false);
        proceedLayout.setEnabled(false);
        proceedLayout.setAlpha(0.5f);
        checkIcon.setVisibility(View.VISIBLE);
        proceed.setText(getFTString("changes_saved",R.string.changes_saved));
    }

    public void disableSave() {
        proceedLayout.setClickable(false);
        proceedLayout.setEnabled(false);
        proceedLayout.setAlpha(0.5f);
        checkIcon.setVisibility(View.GONE);
        proceed.setText(getFTString("fts_save_changes",R.string.fts_save_changes));
    }

    public void enableSave() {
        proceedLayout.setClickable(true);
        proceedLayout.setEnabled(true);
        proceedLayout.setAlpha(1f);
        checkIcon.setVisibility(View.GONE);
        proceed.setText(getFTString("fts_save_changes",R.string.fts_save_changes));
    }
}
