/*
 * Lists a store's online-paid order payments in a vertical list that asks for twenty orders per
 * request and appends each new page as the user scrolls near the bottom. onCreate wires the views
 * and starts the first request. getAllPayments enqueues a request, and its callback fills dataList
 * and either installs the adapter or refreshes it. The scroll listener toggles a sticky search
 * header and decides when to fetch the next page. The callback, the scroll listener and onResume
 * share page, isLoading and isLastPage, which stop a new request while one is pending or after the
 * list has ended.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreAllPaymentsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderDeliveryDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderPaymentSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreOrderBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreOrderBuyerContact;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreAllOnlinePaymentsActivity extends BaseActivity {

    private RecyclerView parentRecyclerView;
    private StoreAllPaymentsAdapter parentAdapter;

    private CardView topSearchLayout; //* top sticky header
    private TextView topSearchText;

    /**
     * Page size sent with every request, alongside the page number.
     */
    private Integer PAGE_LIMIT = 20;
    /**
     * 1-based number of the next page to request. It advances after every response, whether or not
     * it held data, but not after a network failure, so a failed page is requested again.
     */
    private int page = 1;
    /**
     * True from the moment a request is enqueued until its callback runs. The scroll listener and
     * onResume check it so they do not start a second request meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set once a response is unsuccessful or has no orders, which stops all further paging. A
     * network failure resets it to false so loading can be retried.
     */
    private boolean isLastPage = false;

    /**
     * Collects every order received across pages. The same list is passed to the adapter on the
     * first load, and later pages are appended to it before the adapter is notified.
     */
    private List<FreeToolsLiveStoreOrderData> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_all_online_payments);
        setUpToolBar();
        setToolBarTitle(getFTString("all_payments", R.string.all_payments));
        changeBackIcon(R.drawable.back_white);

        // findViews must run first because initRecyclerView, the scroll listener and the response
        // callback all use the views it looks up.
        findViews();
        initRecyclerView();
        getAllPayments(true);

        // Tapping the search prompt opens the separate payment search screen through the
        // navigator.
        topSearchText.setOnClickListener(this::openStoreSearchPayments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the first payments page again if it has not loaded yet.
        if (parentAdapter == null && !isLoading && !isLastPage) {
            // getAllPayments sets isLoading synchronously in onCreate, so the onResume that
            // follows does not repeat the initial request. This fires only when the first request
            // failed (adapter still null, isLastPage false), so returning to the screen retries
            // page 1. An empty first result sets isLastPage and suppresses the retry.
            getAllPayments(true);
        }
    }

    private void openStoreSearchPayments(View view) {
        navigator.gotoStoreSearchPayments();
    }

    private void findViews() {
        parentRecyclerView = findViewById(R.id.parentRecyclerView);
        topSearchLayout = findViewById(R.id.topSearchLayout);
        topSearchText = findViewById(R.id.topSearchText);
        topSearchText.setText(getFTString("search_for_payment", R.string.search_for_payment));
    }

    // API call to get Store Orders' Payments List
    private void getAllPayments(boolean isFirstLoad) {
        // Builds the request from the stored access token and user ID, the page size, the current
        // page, the "onlinePaidOnly" filter and a null last argument. Nothing is sent until
        // enqueue.
        Call<FreeToolsLiveStoreOrderListResponse> getOrdersResponseCall = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getStoreOrdersPaymentStatus(
                        preferences.getAccessToken(),
                        preferences.getUserID(),
                        PAGE_LIMIT, page,"onlinePaidOnly",
                        null);

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        // Set before enqueue, so any scroll event or onResume that arrives while the response is
        // pending sees the request as in flight.
        isLoading = true;
        getOrdersResponseCall.enqueue(new Callback<FreeToolsLiveStoreOrderListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrderListResponse> call, Response<FreeToolsLiveStoreOrderListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // page advances even on an HTTP error or an empty body. The else branch below then
                // ends paging, so the skipped number is never requested.
                page++;
                isLoading = false;
                // A page counts only if the call succeeded and carried a non-empty list. Anything
                // else falls to the else branch.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getFreeToolsLiveStoreOrderDataArrayList() != null
                        && !response.body().getFreeToolsLiveStoreOrderDataArrayList().isEmpty()) {
                    dataList.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());
                    // On the first load the adapter is created over dataList and attached; later
                    // pages only append and refresh. For example, a first page of 20 creates the
                    // adapter over 20 rows, and a second page of 7 grows the same list to 27
                    // before notifyDataSetChanged.
                    if (isFirstLoad) {
                        parentAdapter = new StoreAllPaymentsAdapter(dataList, StoreAllOnlinePaymentsActivity.this);
                        parentRecyclerView.setAdapter(parentAdapter);
                    } else {
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isFirstLoad) {
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }
                    }
                    // Any unsuccessful or empty response ends paging for the life of the activity.
                    // After that, neither the scroll listener nor onResume requests again.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrderListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A network failure keeps paging open and leaves page unchanged, so the next
                // scroll near the end asks for the same page again. So does onResume if nothing
                // has loaded yet.
                isLastPage = false;
                Toast.makeText(StoreAllOnlinePaymentsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Store Orders: ", t.toString());
            }
        });
    }

    private void initRecyclerView () {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(StoreAllOnlinePaymentsActivity.this,
                        LinearLayoutManager.VERTICAL, false);
        parentRecyclerView.setLayoutManager(linearLayoutManager);
        parentRecyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {

                // The header shows once the first row has scrolled off (first visible position 1
                // or more). It hides at the top, or when the list is empty and the position is -1.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    topSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    topSearchLayout.setVisibility(View.GONE);
                }

                // Only downward scrolls can trigger the next page. Other movement only updates the
                // header.
                if (dy > 0) { // check for scroll down
                    // Despite the name, getItemCount is the total number of adapter rows, not the
                    // number on screen.
                    int visibleItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads when the last fully visible row is within two of the end. With 20
                    // rows, index 18 gives 20 <= 20 and fetches the next page, while index 17
                    // gives 20 <= 19 and waits. If no row is fully visible, the position is -1 and
                    // the test fails for any list of two or more rows.
                    if (visibleItemCount <= (lastVisibleItemPosition+2)) {
                        if (!isLoading && !isLastPage) {
                            getAllPayments(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds twelve sample orders, three each with the statuses PAYMENT_SUCCESSFUL,
     * REFUND_INITIATED, REFUND_FAILED and REFUND_SUCCESSFUL. All of them share the same buyer
     * fields, a total of 1000 and the same delivery time.
     */
    private void populateDummyData() {
        List<FreeToolsLiveStoreOrderData> dummyList = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            FreeToolsLiveStoreOrderData data = new FreeToolsLiveStoreOrderData();

            FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
            buyer.setName("FirstName LastName");

            FreeToolsStoreOrderBuyerContact buyerContact = new FreeToolsStoreOrderBuyerContact();
            buyerContact.setPhone("0123456789");

            buyer.setContact(buyerContact);
            buyer.setProfileImageUrl("https://i.redd.it/jeuusd992wd41.jpg");

            data.setBuyer(buyer);

            FreeToolsLiveStoreOrderPaymentSummary paymentSummary = new FreeToolsLiveStoreOrderPaymentSummary();
            paymentSummary.setTotalAmount(1000);

            data.setPaymentSummary(paymentSummary);
            data.setPaymentStatus("PAYMENT_SUCCESSFUL");

            FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails = new FreeToolsLiveStoreOrderDeliveryDetails();
            deliveryDetails.setTime("2021-06-02T02:50:12.208Z");

            data.setDeliveryDetails(deliveryDetails);

            dummyList.add(data);
        }

        for (int i = 0; i < 3; i++) {
            FreeToolsLiveStoreOrderData data = new FreeToolsLiveStoreOrderData();

            FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
            buyer.setName("FirstName LastName");

            FreeToolsStoreOrderBuyerContact buyerContact = new FreeToolsStoreOrderBuyerContact();
            buyerContact.setPhone("0123456789");

            buyer.setContact(buyerContact);
            buyer.setProfileImageUrl("https://i.redd.it/jeuusd992wd41.jpg");

            data.setBuyer(buyer);

            FreeToolsLiveStoreOrderPaymentSummary paymentSummary = new FreeToolsLiveStoreOrderPaymentSummary();
            paymentSummary.setTotalAmount(1000);

            data.setPaymentSummary(paymentSummary);
            data.setPaymentStatus("REFUND_INITIATED");

            FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails = new FreeToolsLiveStoreOrderDeliveryDetails();
            deliveryDetails.setTime("2021-06-02T02:50:12.208Z");

            data.setDeliveryDetails(deliveryDetails);

            dummyList.add(data);
        }

        for (int i = 0; i < 3; i++) {
            FreeToolsLiveStoreOrderData data = new FreeToolsLiveStoreOrderData();

            FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
            buyer.setName("FirstName LastName");

            FreeToolsStoreOrderBuyerContact buyerContact = new FreeToolsStoreOrderBuyerContact();
            buyerContact.setPhone("0123456789");

            buyer.setContact(buyerContact);
            buyer.setProfileImageUrl("https://i.redd.it/jeuusd992wd41.jpg");

            data.setBuyer(buyer);

            FreeToolsLiveStoreOrderPaymentSummary paymentSummary = new FreeToolsLiveStoreOrderPaymentSummary();
            paymentSummary.setTotalAmount(1000);

            data.setPaymentSummary(paymentSummary);
            data.setPaymentStatus("REFUND_FAILED");

            FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails = new FreeToolsLiveStoreOrderDeliveryDetails();
            deliveryDetails.setTime("2021-06-02T02:50:12.208Z");

            data.setDeliveryDetails(deliveryDetails);

            dummyList.add(data);
        }

        for (int i = 0; i < 3; i++) {
            FreeToolsLiveStoreOrderData data = new FreeToolsLiveStoreOrderData();

            FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
            buyer.setName("FirstName LastName");

            FreeToolsStoreOrderBuyerContact buyerContact = new FreeToolsStoreOrderBuyerContact();
            buyerContact.setPhone("0123456789");

            buyer.setContact(buyerContact);
            buyer.setProfileImageUrl("https://i.redd.it/jeuusd992wd41.jpg");

            data.setBuyer(buyer);

            FreeToolsLiveStoreOrderPaymentSummary paymentSummary = new FreeToolsLiveStoreOrderPaymentSummary();
            paymentSummary.setTotalAmount(1000);

            data.setPaymentSummary(paymentSummary);
            data.setPaymentStatus("REFUND_SUCCESSFUL");

            FreeToolsLiveStoreOrderDeliveryDetails deliveryDetails = new FreeToolsLiveStoreOrderDeliveryDetails();
            deliveryDetails.setTime("2021-06-02T02:50:12.208Z");

            data.setDeliveryDetails(deliveryDetails);

            dummyList.add(data);
        }

        // Installs an adapter over the sample list alone, apart from dataList and the paging
        // fields.
        parentAdapter = new StoreAllPaymentsAdapter(dummyList, this);
        parentRecyclerView.setAdapter(parentAdapter);
    }
}
