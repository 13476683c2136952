/*
 * Loads the order history one page at a time through OrderHistoryMapper and keeps every loaded
 * page in actualOrders. From those orders it rebuilds a flat adapter list in which a day heading
 * string comes before the orders of that day. The scroll listener drives paging, and it shares
 * page and mStopLoading with the mapper callback and with the refresh and filter handlers. A pull
 * to refresh, a changed filter or a clear tap each go through clearFilters and then
 * fetchOrderHistory, so the next request starts again at page 1 with the current filter string. A
 * filter comes back as a serialized OrderHistorySelectedFilters, and an order returned under
 * request code 1016 replaces the row at selectedOrderPosition.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.OrderHistoryAdapter;
import com.dortarel.chefbuddy.newmappers.OrderHistoryMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderHistorySelectedFilters;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity implements OrderHistoryAdapter.OrderClicks {
    /**
     * onActivityResult compares these request codes to tell an order result (extra orderDetails)
     * from a filter result (extra selectedFilters).
     */
    private static final int ACTIVITY_REQUEST_CODE_ORDER_HISTORY = 1016, ACTIVITY_REQUEST_CODE_FILTERS = 1038;
    /**
     * Next page to request: it starts at 1, goes up after each successful load and is put back to
     * 1 by clearFilters.
     */
    private int page = 1;
    /**
     * While this is true the scroll listener asks for no further page; it is set while a request
     * is in flight and after a short page.
     */
    private boolean mStopLoading;
    /**
     * Sent with each request and passed to the adapter; it is "0" when the launching intent has no
     * is_buddy extra.
     */
    private String isBuddy = "";
    /**
     * Adapter position of the last tapped order, used to replace that row when the order comes
     * back; it is -1 until a tap.
     */
    private int selectedOrderPosition = -1;
    private boolean isFromBuddyHome = false;
    /**
     * Filter string the current list was fetched with; a returned filter is compared against it so
     * an unchanged filter causes no reload.
     */
    private String selectedFilterString = "";
    private DateUtil dateUtil;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private OrderHistoryAdapter orderHistoryAdapter;
    /**
     * All orders loaded across pages since the last reset, unfiltered; assortedList is the
     * filtered view with headings that goes to the adapter.
     */
    private List<Order> actualOrders;
    private ArrayList<Object> assortedList;
    private OrderHistorySelectedFilters selectedFilter;
    private Navigator navigator;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout filterClearLayout;
    private TextView filterLayoutTitleTextView;
    private ImageView filterImageView, filterClearImageView;

    private OrderHistoryMapper.OrderHistoryListener orderHistoryListener = new OrderHistoryMapper.OrderHistoryListener() {
        @Override
        public void onSuccess(List<Order> orderHistoryList, int pageCount) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            // A page shorter than pageCount is taken as the last one: with pageCount 10, a reply
            // of 7 orders gives true and paging stops, while 10 orders leave paging open.
            mStopLoading = orderHistoryList.size() < pageCount;
            page++;
            actualOrders.addAll(orderHistoryList);
            // The adapter receives only the new page here, while actualOrders keeps every page so
            // that createItemsList can rebuild the whole list.
            orderHistoryAdapter.updateActualOrders(orderHistoryList);
            createItemsList();
            orderHistoryAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError() {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            // Clearing the flag lets the next scroll to the end ask for the same page again,
            // because page was not advanced on failure.
            mStopLoading = false;
        }
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Appends the order under its day heading, adding the heading string first the first time that
     * day is seen; orderTitles keeps headings already placed so each day gets one heading.
     */
    private void addOrder(List<String> orderTitles, Order order, String orderText) {
        if (orderTitles.contains(orderText)) {
            assortedList.add(order);
        } else {
            orderTitles.add(orderText);
            assortedList.add(orderText);
            assortedList.add(order);
        }
    }

    private void clearFilters () {
        page = 1;
        selectedFilterString = selectedFilter.getFilterString();
        actualOrders = new ArrayList<>();
        if (orderHistoryAdapter != null)
            orderHistoryAdapter.clear();
    }

    /**
     * Rebuilds the adapter contents from scratch out of actualOrders, then refreshes the filter
     * banner.
     */
    private void createItemsList() {
        assortedList = new ArrayList<>();
        if (actualOrders != null && !actualOrders.isEmpty()) {
            // The sort runs on every rebuild because new pages are appended to actualOrders
            // unsorted, and the grouping adds a heading only before the first order of each day.
            Collections.sort(actualOrders, Order.DESC_COMPARATOR);
            ArrayList<String> orderTitles = new ArrayList<>();
            for (Order order : actualOrders) {
                // The day text in the pattern "EEE, dd MMM" serves both as the shown heading and
                // as the grouping key.
                String orderText = dateUtil.getDayString(this, order.getDeliveryTime(), "EEE, dd MMM");
                // Only the first selected flag in this chain applies: with all off and both
                // cancelled and completed on, only statuses containing "cancelled" are kept. If no
                // flag is set, nothing is added and the list comes out empty.
                if (selectedFilter.isAllOrdersSelected()) {
                    addOrder(orderTitles, order, orderText);
                } else if (selectedFilter.isCancelledOrdersSelected()) {
                    if (order.getOrderStatus().contains("cancelled"))
                        addOrder(orderTitles, order, orderText);
                } else if (selectedFilter.isCompletedOrdersSelected()) {
                    if (order.getOrderStatus().contains("completed"))
                        addOrder(orderTitles, order, orderText);
                } else if (selectedFilter.isPendingCompletedOrdersSelected()) {
                    if (order.getOrderStatus().contains("confirmed"))
                        addOrder(orderTitles, order, orderText);
                }
            }
        }
        // The adapter is cleared and refilled instead of appended to, so its contents always match
        // assortedList.
        orderHistoryAdapter.clear();
        orderHistoryAdapter.addAll(assortedList);
        setSelectedFiltersLayout();
    }

    /**
     * Each call builds a new mapper and requests the current page with the current filter string;
     * the reply arrives in orderHistoryListener.
     */
    private void fetchOrderHistory() {
        new OrderHistoryMapper(mContext).fetchOrderHistory(orderHistoryListener, preferences.getAccessToken(), page, isBuddy, selectedFilterString);
    }

    private void intializeFields() {
        dateUtil = new DateUtil();
        actualOrders = new ArrayList<>();
        assortedList = new ArrayList<>();
        orderHistoryAdapter = new OrderHistoryAdapter(this, isBuddy, this);
        navigator = new Navigator(this);
        selectedFilter = new OrderHistorySelectedFilters();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
        filterClearLayout = findViewById(R.id.filter_clear_layout);
        filterLayoutTitleTextView = findViewById(R.id.selected_filters_text_view);
        filterClearImageView = findViewById(R.id.clear_filters_image_view);
        filterClearImageView.setOnClickListener(clearFilterListener);
    }

    /**
     * isFromBuddyHome is read only when is_buddy is present; otherwise isBuddy falls back to "0"
     * and isFromBuddyHome stays false.
     */
    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("is_buddy")) {
            isBuddy = intent.getStringExtra("is_buddy");
            if (intent.hasExtra("isFromBuddyHome")) {
                isFromBuddyHome = intent.getBooleanExtra("isFromBuddyHome", false);
            }
        } else {
            isBuddy = "0";
        }
    }

    private void setRecyclerView() {
        recyclerView = findViewById(R.id.order_history_recyclerview);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(orderHistoryAdapter);
    }


    /**
     * Hides the banner when all orders are shown, and otherwise shows it with the text of the
     * selected filters.
     */
    private void setSelectedFiltersLayout() {
        if (selectedFilter.isAllOrdersSelected()) {
            filterClearLayout.setVisibility(View.GONE);
        } else {
            filterClearLayout.setVisibility(View.VISIBLE);
            filterLayoutTitleTextView.setText(selectedFilter.getSelectedFiltersText());
        }
    }

    private void setUpToolBarContents() {
        setUpToolBar();
        setToolBarTitle(getString(R.string.title_order_history_activity));
        displayBackIconOnToolBar();
        filterImageView = findViewById(R.id.filter_orders);
        filterImageView.setOnClickListener(filterClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_REQUEST_CODE_ORDER_HISTORY) {
            if (resultCode == RESULT_OK && data.hasExtra("orderDetails")) {
                Order currentOrder = data.getParcelableExtra("orderDetails");
                // Under a pending-only filter (all and completed off), an order that is now
                // completed no longer matches, so the list reloads from page 1 instead of updating
                // the row in place.
                if (!selectedFilter.isAllOrdersSelected() && selectedFilter.isPendingCompletedOrdersSelected() && !selectedFilter.isCompletedOrdersSelected()) {
                    if (currentOrder.getOrderStatus().contains("completed")) {
                        clearFilters();
                        fetchOrderHistory();
                    } else {
                        orderHistoryAdapter.update(selectedOrderPosition, currentOrder);
                    }
                } else {
                    orderHistoryAdapter.update(selectedOrderPosition, currentOrder);
                }
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE_FILTERS) {
            // A filter result is applied only when it is OK, carries the extra and has a filter
            // string that differs from the one already fetched; an identical filter keeps the
            // loaded pages.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selectedFilters")) {
                selectedFilter = (OrderHistorySelectedFilters) data.getSerializableExtra("selectedFilters");
                if (!selectedFilterString.equals(selectedFilter.getFilterString())) {
                    clearFilters();
                    fetchOrderHistory();
                    setSelectedFiltersLayout();
                }
            }
        }
    }

    /**
     * The order matters: isBuddy must be parsed before intializeFields builds the adapter with it,
     * and the cancelled-only filter for buddy home must be set before selectedFilterString is
     * captured for the first fetch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_history);

        parseIntentData(getIntent());
        intializeFields();
        setUpToolBarContents();
        if (isFromBuddyHome) {
            selectedFilter.setAllOrdersSelected(false);
            selectedFilter.setCancelledOrdersSelected(true);
        }
        selectedFilterString = selectedFilter.getFilterString();
        fetchOrderHistory();
        setRecyclerView();
    }

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Keeps scroll events from starting another request while the refresh is loading;
            // onSuccess or onError then sets the flag again.
            mStopLoading = true;
            clearFilters();
            fetchOrderHistory();
        }
    };

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigator.gotoOrderHistoryFilters(selectedFilter, isBuddy);
        }
    };
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Load the next page once the end of the list is reached
            if (!mStopLoading) {
                // For example, with 20 rows, the first visible at 14 and 6 visible, 20 >= 20, so
                // the next page is requested. The flag is set before the call so later scroll
                // events send no duplicate requests.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    mStopLoading = true;
                    fetchOrderHistory();
                }
            }
        }
    };

    private View.OnClickListener clearFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The filter is replaced before clearFilters so that the reload uses the new object's
            // filter string.
            selectedFilter = new OrderHistorySelectedFilters();
            clearFilters();
            fetchOrderHistory();
        }
    };


    /**
     * Stores the tapped position so that a returned order can replace that row.
     */
    @Override
    public void onOrderClicked(int position) {
        selectedOrderPosition = position;
    }

}
