/*
 * Lists pending orders in a RecyclerView, loading 20 at a time with a server-supplied cursor.
 * onCreate requests the first page, which creates the adapter over the shared dataList. After
 * that, a scroll listener requests further pages as the user nears the end of the list, and each
 * page is appended to the same list. The isLoading and isLastPage flags keep scrolling from
 * starting overlapping requests or continuing past the end. A child result of -113 closes this
 * screen with the same result.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsPendingOrdersListAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPendingOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrder;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsPendingOrdersActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so appending to it and notifying is enough to show new
     * pages.
     */
    private List<PendingOrder> dataList = new ArrayList<>();
    private FreeToolsPendingOrdersListAdapter adapter;
    /**
     * Sent with the first request and replaced by the cursor from each non-empty page, so every
     * request continues after the last page received.
     */
    private String cursor = "0&0";
    private boolean isLoading = false;
    /**
     * Set only when a later page comes back empty. A request failure clears it again so that
     * scrolling can retry.
     */
    private boolean isLastPage = false;

    private void findViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * isFirstPage decides between creating and attaching the adapter, or only notifying the
     * existing one.
     */
    private void getPendingOrders(boolean isFirstPage){
        retrofit2.Call<FreeToolsPendingOrderResponse> call = NodeTSApiClient
                .getFreeToolsClient(FreeToolsPendingOrdersActivity.this)
                .create(FreeToolsService.class)
                .getPendingOrders(BaseActivity
                        .getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), cursor,
                        20);
        // Set before the request is queued, so scroll events during the request cannot start a
        // duplicate.
        isLoading = true;

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsPendingOrderResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FreeToolsPendingOrderResponse> call,
                                   Response<FreeToolsPendingOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                // A page counts only when the call succeeded and returned a non-empty order list;
                // any other outcome falls to the else branch.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().isSuccess() && response.body().getPendingOrderData() != null
                && response.body().getPendingOrderData().getPendingOrders() != null && response.body().getPendingOrderData().getPendingOrders().size() >0) {
                    dataList.addAll(response.body().getPendingOrderData().getPendingOrders());
                    cursor = response.body().getPendingOrderData().getCursor();
                    if (isFirstPage){
                        // The adapter is created only once, after the first non-empty page.
                        adapter = new FreeToolsPendingOrdersListAdapter(dataList, FreeToolsPendingOrdersActivity.this);
                        recyclerView.setAdapter(adapter);
                    }else{
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty first page creates no adapter and does not mark the last page.
                    // An error response leaves paging open, as a failed request does.
                    if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                        Toast.makeText(FreeToolsPendingOrdersActivity.this, getFTString("something_went_wrong_text",
                                R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                    } else if (!isFirstPage)
                        isLastPage = true;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FreeToolsPendingOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // Clearing the flag after a failure lets the next scroll toward the end request
                // the same cursor again.
                isLastPage = false;
                Toast.makeText(FreeToolsPendingOrdersActivity.this, getFTString("something_went_wrong_text",
                        R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Pending Orders", t.toString());
            }
        });
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger a load.
            if (dy > 0){
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 20 items and item 18 the last fully visible, 20 <= 18 + 2
                // holds, so the next page loads once the previous one has finished.
                if (layoutManager != null && layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2) && !isLoading && !isLastPage){
                    getPendingOrders(false);
                }
            }
        }
    };

    private void initRecyclerView(){
        // The scroll listener casts to LinearLayoutManager, so the list must keep this type of
        // layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_pending_orders);
        setUpToolBar();
        setToolBarTitle("Pending Orders");
        changeBackIcon(R.drawable.back_white);
        findViews();
        initRecyclerView();
        // Loads the first page; later pages come only from scrolling.
        getPendingOrders(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a child screen finished with result -113: pass it on and close this screen too
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }
}
