/*
 * Lists confirmed orders grouped under day headings, with a card summarising how many planner
 * requests were accepted or rejected. onCreate reads the is_buddy flag, builds the adapter with
 * it, then requests orders through OrdersMapper. The listener stores the response, updates the
 * request-status card and rebuilds the adapter list through createItemsList. actualOrders holds
 * the raw orders used by the adapter, the list builder and the cancel-orders menu action. Coming
 * back from the approve-requests screen, or from the cancel screen with a result, clears the
 * adapter and fetches again.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.WeeklyOrderAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.OrdersMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Counts;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.responses.OrdersResponse;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeeklyOrdersActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView weeklyOrderRecyclerView;
    /**
     * Raw orders from the latest response, cancelled ones included. createItemsList sorts this
     * list in place, and the cancel menu action passes it on as it stands.
     */
    private List<Order> actualOrders;
    private WeeklyOrderAdapter weeklyOrderAdapter;
    private DateUtil dateUtil;
    /**
     * Mixed list handed to the adapter: day heading strings, each followed by that day's orders.
     */
    private ArrayList<Object> assortedList;
    /**
     * Flag string sent to the adapter and to the orders request; it is "0" when the intent has no
     * is_buddy extra.
     */
    private String isBuddy;
    private CardView cancelledOrdersCountView;
    private TextView viewCancelledOrdersTextView;
    private Counts requestStatusCounts;
    private TextView requestsStatusTextView;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_orders);
        dateUtil = new DateUtil();
        actualOrders = new ArrayList<>();
        findViews();
        // Must run before setRecyclerView, since the adapter is built with isBuddy.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.weekly_planner));
        setRecyclerView();
        fetchWeeklyPendingOrders();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weekly_orders_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel_orders:
                navigator.gotoCancelWeeklyOrders(actualOrders);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_APPROVE_REQUESTS:
                // Always cleared and reloaded on return from the approve-requests screen, whatever
                // the result code.
                weeklyOrderAdapter.clear();
                fetchWeeklyPendingOrders();
                break;
            case Constants.REQUEST_CODE_CANCEL_WEEKLY_ORDERS:
                // The cancel screen causes a reload only when it reports RESULT_OK and includes
                // the weeklyOrders extra; any other return leaves the list as it is.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("weeklyOrders")) {
                    weeklyOrderAdapter.clear();
                    fetchWeeklyPendingOrders();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setRecyclerView() {
        weeklyOrderRecyclerView = findViewById(R.id.weekly_orders_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        weeklyOrderRecyclerView.setLayoutManager(layoutManager);
        weeklyOrderAdapter = new WeeklyOrderAdapter(mContext, isBuddy);
        weeklyOrderRecyclerView.setAdapter(weeklyOrderAdapter);
    }

    private OrdersMapper.OrdersListener ordersListener = new OrdersMapper.OrdersListener() {

        @Override
        public void onSuccess(OrdersResponse ordersResponse, int orderType) {
            // Null or unsuccessful responses are ignored, leaving the current list and card
            // unchanged.
            if (ordersResponse != null && ordersResponse.getSuccess()) {
                if (ordersResponse.getCounts() != null)
                    handleRequestStatusView(ordersResponse);
                // The server timestamp becomes the fetch date sent with the next request, and the
                // application's preferences are reset after it is stored.
                if (ordersResponse.getCurrentTimestamp() != null) {
                    preferences.setFoodyRequestFetchDate(ordersResponse.getCurrentTimestamp());
                    FoodyBuddyApplication.getInstance().resetPreferences();
                }
                // Orders are replaced only when the response has data. An empty or missing list
                // keeps the previous actualOrders but still shows the no-pending-orders toast.
                if (ordersResponse.getData() != null && !ordersResponse.getData().isEmpty()) {
                    actualOrders = ordersResponse.getData();
                    if (actualOrders.isEmpty())
                        FoodyBuddyApplication.showToast(WeeklyOrdersActivity.this, getString(R.string.no_pending_orders));
                } else
                    FoodyBuddyApplication.showToast(WeeklyOrdersActivity.this, getString(R.string.no_pending_orders));
                weeklyOrderAdapter.updateActualOrders(actualOrders);
                createItemsList();
            }
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Builds the grouped list. Orders are sorted with Order.ASC_COMPARATOR, any order whose status
     * contains "cancelled" is skipped, and a day heading formatted as EEE, dd MMM goes before the
     * first order of each new day. For example, orders A and B on one day and C on the next give
     * [heading1, A, B, heading2, C]. A heading already used is never repeated, so a later order
     * for that day is appended without one.
     */
    private void createItemsList() {
        assortedList = new ArrayList<>();
        if (actualOrders != null && !actualOrders.isEmpty()) {
            Collections.sort(actualOrders, Order.ASC_COMPARATOR);
            List<String> dateStringList = new ArrayList<>();
            for (Order order : actualOrders) {
                if (!order.getOrderStatus().contains("cancelled")) {
                    String orderdate = dateUtil.getDayString(this, order.getDeliveryTime(), "EEE, dd MMM");
                    if (!dateStringList.contains(orderdate)) {
                        dateStringList.add(orderdate);
                        assortedList.add(orderdate);
                        assortedList.add(order);
                    } else {
                        assortedList.add(order);
                    }
                }
            }
        }
        // The list is rebuilt from scratch on each call, then handed to the adapter and followed
        // by a full refresh.
        weeklyOrderAdapter.addAll(assortedList);
        weeklyOrderAdapter.notifyDataSetChanged();
    }

    private void fetchWeeklyPendingOrders() {
        // Requests confirmed orders with a fixed "1" argument and the fetch date stored by an
        // earlier successful response.
        new OrdersMapper(mContext).fetchOrders(ordersListener, "confirmed", isBuddy, "1",preferences.getFoodyRequestFetchDate());
    }

    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("is_buddy"))
            isBuddy = intent.getStringExtra("is_buddy");
        else
            isBuddy = "0";
    }

    private void findViews() {
        cancelledOrdersCountView = findViewById(R.id.cancelled_orders_count_card);
        viewCancelledOrdersTextView = findViewById(R.id.view);
        requestsStatusTextView = findViewById(R.id.requests_status_text);

        viewCancelledOrdersTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view-cancelled text is given this listener, so clicks on it open the
        // approve-requests screen.
        if (v == viewCancelledOrdersTextView)
            navigator.gotoViewApproveRequests();
    }

    /**
     * Builds the full sentence for one status, using the plural when the count is above 1. A count
     * of 3 gives "3 requests from planner were accepted", and 1 gives "1 request from planner was
     * accepted".
     */
    private String setRequestsStatusCounts(int count, String requestStatus) {
        String string = "";
        if (count > 1) {
            string = count + " requests from planner were " + requestStatus;
        } else {
            string = count + " request from planner was " + requestStatus;
        }
        return string;
    }

    private void handleRequestStatusView(OrdersResponse response) {
        requestStatusCounts = response.getCounts();
        // When both counts are positive, the two are joined into one sentence: 3 accepted and 1
        // rejected gives "3 requests from planner were accepted and 1 was rejected". When neither
        // is positive the card is hidden. Otherwise the card shows the sentence for whichever
        // count is positive.
        if ((requestStatusCounts.getRequestConfirmed() > 0) && (requestStatusCounts.getRequestRejected() > 0)) {
            cancelledOrdersCountView.setVisibility(View.VISIBLE);
            String firstPartString = setRequestsStatusCounts(requestStatusCounts.getRequestConfirmed(), "accepted");
            String secondPartString = getRequestsStatusPartialString(requestStatusCounts.getRequestRejected(), "rejected");
            requestsStatusTextView.setText(firstPartString + secondPartString);
        } else if ((requestStatusCounts.getRequestRejected() <= 0) && (requestStatusCounts.getRequestConfirmed() <= 0)) {
            cancelledOrdersCountView.setVisibility(View.GONE);
        } else {
            cancelledOrdersCountView.setVisibility(View.VISIBLE);
            if (requestStatusCounts.getRequestRejected() > 0)
                requestsStatusTextView.setText(setRequestsStatusCounts(requestStatusCounts.getRequestRejected(), "rejected"));
            else
                requestsStatusTextView.setText(setRequestsStatusCounts(requestStatusCounts.getRequestConfirmed(), "accepted"));
        }

    }

    /**
     * Tail clause appended after the accepted sentence, with the same plural rule: 2 gives " and 2
     * were rejected".
     */
    private String getRequestsStatusPartialString(int count, String requestStatus) {
        String secondPartString = "";
        if (count > 1) {
            secondPartString = " and " + count + " were " + requestStatus;
        } else {
            secondPartString = " and " + count + " was " + requestStatus;
        }
        return secondPartString;
    }
}
