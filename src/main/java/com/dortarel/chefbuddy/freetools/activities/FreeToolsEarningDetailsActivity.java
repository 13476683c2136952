/*
 * Shows a paged list of orders for a time range and filter passed in through the Intent, in either
 * a delivery-charge mode or an orders-captured mode. callService resets the paging state and loads
 * page 1 into a new adapter. The scroll listener calls getOrders(false) for later pages, which are
 * appended to dataList, the list the adapter shows. Page, isLoading, isLastPage and isApiCalled
 * together make sure a page is requested only when no load is running and more pages may remain.
 * Pull-to-refresh, a delete from the adapter and a changed-data result from a child screen all
 * restart from page 1.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsEarningDetailsActivity extends BaseActivity implements FreeToolsActiveOrdersAdapter.ItemDeleteListener {

    /**
     * Always the next page to request; it moves forward only after a page returns with at least
     * one order.
     */
    private int page = 1;
    /**
     * isLoading blocks overlapping requests. isLastPage stops paging after an empty page.
     * isApiCalled makes sure the page number goes up only once per requested page.
     */
    private boolean isLoading = false, isLastPage = false, isApiCalled = false;
    /**
     * Backs the adapter directly, so it is changed in place and then notified rather than
     * replaced.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    private Boolean isDeliveryChargeTab = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private FreeToolsActiveOrdersAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::callService;
    private RobotoBoldTextView toolbarTitle;
    private ImageView back;
    private TextView noDataText;
    private ImageView noDataImage;
    private String startTime, endTime, dayFilter;


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Paging is checked only on downward scrolls. It starts when the last fully visible
            // row is within two of the end: with 100 items and row 98 fully visible, 100 <= 98 + 2
            // holds and the next page is requested.
            if (dy > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null)
                    if ((linearLayoutManager.getItemCount() <=
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() + 2) &&
                            !isLoading && !isLastPage) {
                        // Clearing the flag lets the success callback advance page once this page
                        // arrives.
                        isApiCalled = false;
                        getOrders(false);
                    }
            }
        }
    };

    public void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_earnings_details_activity);


        // All four extras are read only if the Intent carries extras; otherwise dayFilter stays
        // null and the title code below calls equals on it.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                startTime = getIntent().getStringExtra("startTime");
                endTime = getIntent().getStringExtra("endTime");
                dayFilter = getIntent().getStringExtra("dayFilter");
                isDeliveryChargeTab = getIntent().getBooleanExtra("isDeliveryChargeTab", false);
            }
        }

        findViews();
        initRecyclerView();
        // Starts the first load before the title is set; the load is asynchronous, so the order
        // does not affect the title.
        callService();

        if (isDeliveryChargeTab) {
            // "week" and "month" pick period titles, and any other value falls back to the total
            // title for the current mode.
            if (dayFilter.equals("week")) {
                toolbarTitle.setText(getFTString("ftes_delivery_charges_this_week", R.string.ftes_delivery_charges_this_week));
            } else if (dayFilter.equals("month")) {
                toolbarTitle.setText(getFTString("ftes_delivery_charges_this_month", R.string.ftes_delivery_charges_this_month));
            } else {
                toolbarTitle.setText(getFTString("ftes_total_delivery_charges", R.string.ftes_total_delivery_charges));
            }
        } else {
            if (dayFilter.equals("week")) {
                toolbarTitle.setText(getFTString("ftes_orders_captured_this_week", R.string.ftes_orders_captured_this_week));
            } else if (dayFilter.equals("month")) {
                toolbarTitle.setText(getFTString("ftes_orders_captured_this_month", R.string.ftes_orders_captured_this_month));
            } else {
                toolbarTitle.setText(getFTString("ftes_total_orders_captured", R.string.ftes_total_orders_captured));
            }
        }
    }

    private void getOrders(boolean isOnRefresh) {

        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderResponse> call;

        // Both branches send the same range, the same "1,2,3" argument and a page size of 100. The
        // delivery-charge mode adds a trailing true argument.
        if (isDeliveryChargeTab) {
            call = trendingImageService.getFreeToolsActiveOrders(getHeaderMap(new Preferences(this).getAccessToken()),
                    new Preferences(this).getUserID(), startTime, endTime, null, null,
                    "1,2,3", page, 100, true);

        } else {
            call = trendingImageService.getFreeToolsActiveOrders(getHeaderMap(new Preferences(this).getAccessToken()),
                    new Preferences(this).getUserID(), startTime, endTime, null, null,
                    "1,2,3", page, 100);

        }

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        // Set before enqueue so scroll events during the request cannot start a second one; both
        // callbacks clear it.
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null &&
                        response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    FreeToolsActiveOrdersDatum dataObject;
                    for (int i = 0; i < response.body().getActiveOrder().getFreeToolsActiveOrdersData().size(); i++) {
                        dataObject = response.body().getActiveOrder().getFreeToolsActiveOrdersData().get(i);
                        // contains() depends on FreeToolsActiveOrdersDatum's equals and skips
                        // orders already in the list, which matters if a page is fetched again.
                        if (!dataList.contains(dataObject)) {
                            dataList.add(dataObject);
                        }
                    }
                    if (!isApiCalled) {
                        page++;
                    }

                    isApiCalled = true;

                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // A refresh builds a new adapter over dataList, while paging only notifies the
                    // existing one about the appended rows.
                    if (isOnRefresh) {
                        adapter = new FreeToolsActiveOrdersAdapter(dataList, FreeToolsEarningDetailsActivity.this, true, false, false, null, FreeToolsEarningDetailsActivity.this, null);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or unsuccessful page shows the no-data view on a refresh, but
                    // during paging it only marks the end, so orders already shown stay visible.
                    if (isOnRefresh) {
                        setNoDataLayout();
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Any failure hides the list, even when earlier pages were already loaded.
                setNoDataLayout();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Resets paging to page 1 and empties the shared list before loading, so a refresh starts
     * fresh instead of appending to old rows.
     */
    public void callService() {
        page = 1;
        isApiCalled = false;
        isLastPage = false;
        dataList.clear();

        noDataText.setText(getFTString("fted_no_payments_received", R.string.fted_no_payments_received));
        noDataImage.setImageResource(R.drawable.toast_sad);
        getOrders(true);
    }

    public void findViews() {

        toolbarTitle = findViewById(R.id.toolbar_title);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClicked);
        recyclerView = findViewById(R.id.orders_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = findViewById(R.id.desc_text);
        noDataImage = findViewById(R.id.desc_icon);

        // The refresh listener is callService, so pulling down goes through the same full reset as
        // the first load.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the child screen returns RESULT_OK with isDataChanged set to
        // true.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                    boolean isDataChanged = data.getBooleanExtra("isDataChanged", false);
                    if (isDataChanged) {
                        callService();
                    }
                }
            }
        }
    }

    @Override
    public void onItemDelete() {
        callService();
    }
}
