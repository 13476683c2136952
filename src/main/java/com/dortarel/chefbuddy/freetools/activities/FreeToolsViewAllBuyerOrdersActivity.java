/*
 * Shows every order of a single buyer, whose id and name come from the intent, in a vertical list
 * that loads pages of 100 as the user scrolls down. getOrders appends each page to the shared
 * dataList and advances page, while isLoading and isLastPage gate further scroll-triggered loads.
 * A swipe refresh or a return from an order screen clears the list and reloads from page 1. An
 * empty or failed first page shows the no-data layout instead of the list.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsViewAllBuyerOrdersActivity extends BaseActivity
        implements FreeToolsActiveOrdersAdapter.ItemDeleteListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request; it starts at 1 and is incremented only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * isLoading blocks overlapping scroll loads, and isLastPage stops them once a later page comes
     * back empty or unusable.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * The adapter is built over this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    private FreeToolsActiveOrdersAdapter adapter;
    private LinearLayout noDataLayout;
    private String buyerId, buyerName;
    private TextView buyerNameText,noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_view_all_buyer_orders);
        buyerId = getIntent().getStringExtra("buyerId");
        buyerName = getIntent().getStringExtra("buyerName");

        setUpToolBar();
        setToolBarTitle(getFTString("all_buyer_orders",R.string.all_buyer_orders));
        changeBackIcon(R.drawable.back_white);
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();


        buyerNameText.setText(String.format(getFTString("buyer_name_orders",R.string.buyer_name_orders),buyerName));
        getOrders(true);

    }

    /**
     * Resets paging and empties the list before asking for page 1 again as an initial load, which
     * builds a fresh adapter.
     */
    private void reloadFromFirstPage() {
        page = 1;
        isLastPage = false;
        if(dataList != null) {
            dataList.clear();
        }
        getOrders(true);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        noDataText = (TextView) findViewById(R.id.desc_text);


        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void getOrders(boolean isInitialLoading) {
        TrendingImageService mService = NodeTSApiClient.getFreeToolsClient(this)
                .create(TrendingImageService.class);

        // Only the access token, user id, buyerId, page and a page size of 100 are passed; the
        // other filters are null.
        Call<FreeToolsActiveOrderResponse> call = mService.getFreeToolsActiveOrders(getHeaderMap(new Preferences(mContext).getAccessToken())
                , new Preferences(mContext).getUserID(), null, null, buyerId, null, null, page, 100);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));

        // Set before enqueueing so that scroll events during the request do not start a second
        // one.
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // Stops the pull-to-refresh spinner when this call came from a swipe.
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {


                    dataList.addAll(response.body().getActiveOrder().getFreeToolsActiveOrdersData());
                    // Page advances only on a non-empty result, so a later page that failed over
                    // the network is requested again on the next scroll.
                    page++;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // An initial load replaces the adapter; later pages only notify it, because
                    // dataList already holds the new rows.
                    if(isInitialLoading) {
                        adapter = new FreeToolsActiveOrdersAdapter(dataList,FreeToolsViewAllBuyerOrdersActivity.this,true,false,false,null,FreeToolsViewAllBuyerOrdersActivity.this,null);
                        recyclerView.setAdapter(adapter);
                    }  else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if(isInitialLoading) {
                        setNoDataLayout();
                    } else {
                        // An empty or unusable later page marks the end, so scrolling loads
                        // nothing more until a reload resets the flag.
                        isLastPage = true;
                    }
                }

            }
            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A network failure on a first load shows the empty state; later pages keep the shown list.
                if(isInitialLoading) {
                    setNoDataLayout();
                }
                CustomLog.e("Error Active Orders", t.toString());
            }
        });

    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(FreeToolsViewAllBuyerOrdersActivity.this,LinearLayoutManager.VERTICAL,false));
        recyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger a load.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(layoutManager != null) {
                    // Loads when the last fully visible row is within two of the end: with 100
                    // items, position 98 gives 100 <= 100 and fetches page 2.
                    if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                        //bottom of list!
                        if(!isLoading && !isLastPage) {
                            getOrders(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Pull-to-refresh restarts from page 1.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadFromFirstPage();

    private void setLocalizationStaticLabels() {
        noDataText.setText(getFTString("no_orders_yet",R.string.no_orders_yet));
    }

    private void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code reloads from page 1 whatever the result code, doing the same reset
        // as reloadFromFirstPage.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED || requestCode == 2115) {
            page = 1;
            isLastPage = false;
            dataList.clear();
            getOrders(true);
        }
    }

    @Override
    public void onItemDelete() {
        setNoDataLayout();
    }
}
