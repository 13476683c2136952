/*
 * Loads the user's merged order history from the server page by page and shows it as date headers,
 * each followed by that date's orders. Each response is added to dataList and merged into
 * ordersByDateMap. That map keeps dates in the order they first appeared. The map is then
 * flattened into consolidatedList, the list the adapter shows. The offsets returned by each
 * response set where the next page request starts. The scroll listener asks for that page only
 * while isLoading and isLastPage are both false. A swipe refresh, or a result from order details
 * that reports changed data, reloads from the first page. That replaces all the data held so far.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedOrderHistoryParentAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTS1V2Client;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrder;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderHistory;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderParentData;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.OrderOffsets;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class holds the merged order history with pagination
 */
public class MergedOrderHistoryActivity extends BaseActivity implements MergedOrderHistoryParentAdapter.ItemDeleteListener {

    private LinearLayout noDataLayout;
    private RecyclerView orderHistoryRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent as the user-type argument on every history request.
     */
    private String USER_TYPE = "buddy";

    //API response
    private List<MergedOrderHistory> dataList = new ArrayList<>();

    //Hash map to store the data per day
    private LinkedHashMap<String, List<MergedOrder>> ordersByDateMap = new LinkedHashMap<>();

    //List to hold the consolidated list of items
    private List<MergedOrderParentData> consolidatedList = new ArrayList<>();

    //Adapter
    private MergedOrderHistoryParentAdapter parentAdapter;

    //Pagination offsets
    private int regularOrderOffset, freeToolOrderOffset;

    //Pagination variables
    private boolean isLoading = false;
    /**
     * Set once a later page comes back empty. From then on, scrolling requests nothing more
     * until the list is loaded again from the first page.
     */
    private boolean isLastPage = false;

    //Add each order per date to the hash map
    private void addToList(String date, MergedOrder order) {

        // Merges one order into its date's list. A new date gets a new list. For a known date, the
        // order is appended only if no equal order is already there, so orders that are merged
        // again are not doubled.
        List<MergedOrder> mergedOrders = ordersByDateMap.get(date);

        if (mergedOrders == null) {

            mergedOrders = new ArrayList<>();
            mergedOrders.add(order);
            ordersByDateMap.put(date, mergedOrders);

        } else if (!mergedOrders.contains(order)) {
            mergedOrders.add(order);
        }
    }

    private void findViews() {

        orderHistoryRecyclerView = findViewById(R.id.order_history_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        noDataLayout = findViewById(R.id.no_data_layout);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Refresh listener
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadFromStart();

    /**
     * Reset the page loading
     */
    private void reloadFromStart() {
        // Offsets go back to zero before a first-page load. That load itself sends null offsets,
        // and the offsets are overwritten only if the response carries new ones.
        regularOrderOffset = 0;
        freeToolOrderOffset = 0;
        getOrderHistoryData(true);
    }

    /**
     * This method is to make a API call and get the orders
     */
    private void getOrderHistoryData(boolean isFirstLoad) {

        TrendingImageService service =
                NodeTS1V2Client.getClient(this).create(TrendingImageService.class);

        Call<MergedOrderHistoryResponse> call;

        //Check for first page load or not
        isLoading = true;
        // A first load sends null for both offsets and clears isLastPage, so paging can continue
        // after an earlier page ran out.
        if (isFirstLoad) {
            isLastPage = false;
            call = service.getMergedHistoryData(
                    preferences.getAccessToken(),
                    preferences.getUserID(),
                    USER_TYPE,
                    null,
                    null
                    );
        } else {
            // A later page sends the offsets saved from the previous response, as strings.
            call = service.getMergedHistoryData(
                    preferences.getAccessToken(),
                    preferences.getUserID(),
                    USER_TYPE,
                    String.valueOf(regularOrderOffset),
                    String.valueOf(freeToolOrderOffset)
                    );
        }

        FoodyBuddyApplication
                .showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<MergedOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<MergedOrderHistoryResponse> call, Response<MergedOrderHistoryResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Ends the swipe spinner whether or not this load came from a swipe.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // An empty history list is treated the same as a failed body: no data on a first
                // load, or the end of paging on a later page.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getMergedOrderHistorydata() != null
                        && response.body().getMergedOrderHistorydata().getMergedOrderHistory() != null && response.body().getMergedOrderHistorydata().getMergedOrderHistory().size() > 0) {

                    //Add all the data to the list
                    if (isFirstLoad) {
                        // On a first load the data held so far is dropped, so a refresh replaces
                        // the list instead of adding to it.
                        dataList.clear();
                        ordersByDateMap.clear();
                    }
                    dataList.addAll(response.body().getMergedOrderHistorydata().getMergedOrderHistory());

                    //Page loading done
                    isLoading = false;

                    //Data is present, show it on the RV
                    orderHistoryRecyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    //Inserting into HashMap
                    for (int index = 0; index < dataList.size(); index++) {

                        if (isFirstLoad) {
                            // On a first load each date's list from the response is stored as it
                            // is. A date that occurs twice in that page keeps only the later
                            // entry.
                            ordersByDateMap.put(dataList.get(index).getDate(), dataList.get(index).getMergedOrders());
                        } else if (ordersByDateMap.get(dataList.get(index).getDate()) != null) {
                            for (int subIndex = 0; subIndex < dataList.get(index).getMergedOrders().size(); subIndex++) {
                                addToList(dataList.get(index).getDate(), dataList.get(index).getMergedOrders().get(subIndex));
                            }
                        } else {
                            ordersByDateMap.put(dataList.get(index).getDate(), dataList.get(index).getMergedOrders());
                        }
                    }

                    //Consolidating the list
                    consolidatedList.clear();
                    // Each date becomes a header row followed by one wrapper row per order. Date A
                    // with two orders and date B with one give five rows: A, order, order, B,
                    // order.
                    for (String date : ordersByDateMap.keySet()) {

                        MergedOrderHistory history = new MergedOrderHistory();
                        history.setDate(date);
                        consolidatedList.add(history);

                        for (MergedOrder order : ordersByDateMap.get(date)) {
                            MergedOrderWrapperData data = new MergedOrderWrapperData();
                            data.setOrder(order);
                            consolidatedList.add(data);
                        }
                    }

                    // If the response has no offsets, the saved ones stay, and the next page
                    // request repeats the same offsets.
                    if (response.body().getMergedOrderHistorydata().getOrderOffsets() != null) {

                        OrderOffsets orderOffsets = response.body().getMergedOrderHistorydata().getOrderOffsets();
                        regularOrderOffset = orderOffsets.getRegularOrderOffset();
                        freeToolOrderOffset = orderOffsets.getFreeToolOrderOffset();
                    }

                    //Setup adapter
                    if (isFirstLoad) {
                        // A new adapter is made for each first load. Later pages change
                        // consolidatedList in place and only notify the adapter.
                        parentAdapter = new MergedOrderHistoryParentAdapter(consolidatedList, MergedOrderHistoryActivity.this, MergedOrderHistoryActivity.this);
                        orderHistoryRecyclerView.setAdapter(parentAdapter);
                    } else {
                        if (parentAdapter != null)
                            parentAdapter.notifyDataSetChanged();
                    }


                } else {

                    // No data on a first load shows the empty layout. On a later page it only
                    // marks the end of paging.
                    if (isFirstLoad)
                        setNoDataLayout();
                    else
                        isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<MergedOrderHistoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A failure on the first page hides the list and shows the no-data layout.
                // On a later page the orders already loaded stay shown.
                if (isFirstLoad)
                    setNoDataLayout();
                Toast.makeText(MergedOrderHistoryActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());

            }
        });
    }

    /**
     * Recycler View Scroll listener to handle pagination
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can start a page load.
            if (dy > 0) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page when the last fully visible row is within two rows of the
                // end. With 20 rows, a last visible position of 18 gives 20 <= 20, so the next
                // page is requested. The isLoading check stops a second request starting while one
                // is running.
                if (manager != null && manager.getItemCount() <= (manager.findLastCompletelyVisibleItemPosition() + 2) && !isLoading && !isLastPage) {
                    getOrderHistoryData(false);
                }
            }
        }
    };

    /**
     * Initialise the recycler view
     */
    private void initRecyclerView() {
        orderHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderHistoryRecyclerView.addOnScrollListener(scrollListener);
        orderHistoryRecyclerView.setItemAnimator(null);
    }

    /**
     * Set up no data layout
     */
    private void setNoDataLayout() {

        orderHistoryRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hash Map getter
     */
    public LinkedHashMap<String, List<MergedOrder>> getOrdersByDateMap() {
        // Returns the map field itself, so callers see the same map this activity changes.
        return ordersByDateMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merged_order_history);

        findViews();

        setUpToolBar();
        setToolBarTitle("Order History");
        changeBackIcon(R.drawable.back_white);

        initRecyclerView();

        // The first load runs after initRecyclerView, so the layout manager and scroll listener
        // are already in place when rows arrive.
        getOrderHistoryData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes are handled the same way. The list is reloaded from the first page
        // only when the result is OK and the returned intent has isDataChanged set to true.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isDataChanged", false)) {
                regularOrderOffset = 0;
                freeToolOrderOffset = 0;
                getOrderHistoryData(true);
            }
        } else if (requestCode == Constants.REQUEST_CODE_ORDER_DETAILS && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isDataChanged", false)) {
                regularOrderOffset = 0;
                freeToolOrderOffset = 0;
                getOrderHistoryData(true);
            }
        }
    }

    @Override
    public void onItemDelete() {

        setNoDataLayout();
    }
}
