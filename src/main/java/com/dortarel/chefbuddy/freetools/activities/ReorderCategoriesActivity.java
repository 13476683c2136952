/*
 * Lets a user drag the categories of one store collection into a new order and save it. onCreate
 * reads the collection id from the launching intent. getCategories then loads the categories into
 * dataList, and on the first non-empty result it builds the adapter and attaches a drag helper to
 * the list. The save button sends the adapter's current id order through updateOrder, which
 * reloads the list after any server response. isDataChanged records a successful save or a
 * successful child screen, so onBackPressed can report RESULT_OK to the caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionProductCategoriesAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionCategoryPostData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategory;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategoryResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReorderCategoriesActivity extends BaseActivity {

    private TextView titleText;
    private RecyclerView recyclerView;
    private StoreCollectionProductCategoriesAdapter adapter;
    /**
     * Backing list handed to the adapter when it is first created; getCategories clears and
     * refills this same object with addAll rather than assigning a new list.
     */
    private List<StoreCollectionCategory> dataList = new ArrayList<>();
    private TextView proceed;
    private LinearLayout proceedLayout;
    private ImageView checkIcon;
    /**
     * Set after a successful save or after a RESULT_OK for request 11244; read only in
     * onBackPressed to choose the activity result.
     */
    private boolean isDataChanged = false;
    private String storeCollectionId;
    /**
     * Request body for updateOrder, rebuilt on every save click from the adapter's current ids.
     */
    private CollectionCategoryPostData postData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_categories);
        // Passed to both the GET and the order update; stays null if the caller sent no such
        // extra.
        storeCollectionId = getIntent().getStringExtra("storeCollectionId");
        findViews();
        setFTStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("reorder_categories",R.string.reorder_categories));
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        getCategories();
        // Runs after setFTStrings, so its label replaces the save text set there; the button
        // starts disabled, and only enableSave makes it clickable again.
        disableSave();
        proceedLayout.setOnClickListener(this::onSaveClicked);
    }

    /**
     * Sends nothing when no adapter exists yet (no categories have loaded) or it reports no ids;
     * otherwise whatever order getItemIds returns becomes the new sequence.
     */
    private void onSaveClicked(View view) {
        if (adapter != null && adapter.getItemIds() != null && !adapter.getItemIds().isEmpty()) {
            postData = new CollectionCategoryPostData();
            postData.setSequenceCategoryIds(adapter.getItemIds());
            updateOrder();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow goes through onBackPressed so the same result code is set
            // as for the system back button.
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

    private void getCategories() {
        Call<StoreCollectionCategoryResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getCollectionMenuItemsCategories(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionId, "storeItems");
        // The list is emptied and redrawn before the request, so a failed or empty reload leaves
        // the screen with no rows.
        dataList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionCategoryResponse>() {
            @Override
            public void onFailure(Call<StoreCollectionCategoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderCategoriesActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET collection categories: ", t.toString());
            }

            @Override
            public void onResponse(Call<StoreCollectionCategoryResponse> call, Response<StoreCollectionCategoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An error status, a missing body and an empty category list are handled alike:
                // the progress dialog closes and nothing else happens, with no toast.
                if (response.isSuccessful() && response.body() != null && response.body().getCategories() != null && !response.body().getCategories().isEmpty()) {
                    dataList.addAll(response.body().getCategories());
                    // The adapter and its ItemTouchHelper are created only on the first non-empty
                    // load; later reloads just notify the existing adapter, so this method
                    // attaches one drag helper at most.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new StoreCollectionProductCategoriesAdapter(dataList, ReorderCategoriesActivity.this,storeCollectionId);
                        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                        itemTouchHelper.attachToRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                    }

                }
            }
        });


    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void setFTStrings() {
        titleText.setText(getFTString("drag_the_categories_up_and_down",R.string.drag_the_categories_up_and_down));
        proceed.setText(getFTString("ft_profile_save_changes",R.string.ft_profile_save_changes));
    }

    private void updateOrder() {
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                        .updateCollectionCategoriesOrder(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionId, postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string",R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReorderCategoriesActivity.this, getFTString("something_went_wrong_text",R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT collection categories: ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any successful HTTP status counts as saved; the response body is not inspected.
                if (response.isSuccessful()) {
                    isDataChanged = true;
                    Toast.makeText(ReorderCategoriesActivity.this, getFTString("categories_reordered",R.string.categories_reordered), Toast.LENGTH_SHORT).show();
                    changesSaved();
                } else {
                    Toast.makeText(ReorderCategoriesActivity.this, getFTString("categories_reorder_failed",R.string.categories_reorder_failed), Toast.LENGTH_SHORT).show();
                }
                // Reloads after both success and HTTP error so the rows show the order the server
                // now holds; a network failure in onFailure does not reload.
                getCategories();
            }
        });
    }

    /**
     * Leaves the button disabled like disableSave, but shows the check icon and the saved label.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Save is disabled for every returned result, whatever the request code.
        disableSave();
        // Only request 11244 with RESULT_OK counts as a change from the child screen and triggers
        // a reload.
        if (requestCode == 11244 && resultCode == RESULT_OK) {
            isDataChanged = true;
            getCategories();
        }
    }


    @Override
    public void onBackPressed() {
        // With no change the result is left untouched, which Android reports to the caller as
        // RESULT_CANCELED.
        if (isDataChanged) setResult(RESULT_OK);
        finish();
    }
}
