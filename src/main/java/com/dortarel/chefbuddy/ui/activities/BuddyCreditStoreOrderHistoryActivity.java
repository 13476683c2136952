/*
 * Loads the user's credit store order history from a remote service and shows it in a vertical
 * list. onCreate sets the layout and toolbar, initViews prepares the RecyclerView and the
 * empty-state view, and then fetchOrderHistory sends the stored access token through Retrofit
 * while a spinner dialog is shown. On a successful, non-empty reply, each day's date goes into one
 * flat list followed by that day's orders, and the adapter is given that mixed list. Otherwise the
 * list is hidden and the empty-state layout is shown. initViews must run before the fetch, because
 * both callbacks use the views it looks up.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyCreditStoreOrderHistoryItemAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreOrderHistoryData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCreditStoreOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyCreditStoreServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BuddyCreditStoreOrderHistoryActivity extends BaseActivity {
    private RecyclerView orderHistory;
    /**
     * Holds mixed elements: the value from each entry's getDate, followed by that date's order
     * objects, which is why the element type is Object. The adapter is built from this same list.
     */
    private ArrayList<Object> orderHistoryList = new ArrayList<>();
    private BuddyCreditStoreOrderHistoryItemAdapter buddyCreditStoreOrderHistoryItemAdapter;
    private LinearLayout empty_order_history;

    /**
     * Builds the request body from the access token kept in preferences and logs the request URL.
     * It shows a spinner, then enqueues the call so the reply is handled asynchronously in the
     * callback below.
     */
    private void fetchOrderHistory() {
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken());
        Retrofit retrofit = TrendingImageApiClient.getClient(BuddyCreditStoreOrderHistoryActivity.this);
        BuddyCreditStoreServices services = retrofit.create(BuddyCreditStoreServices.class);
        Call<BuddyCreditStoreOrderHistoryResponse> buddyCreditStoreItemListResponseCall = services.getStoreOrderHistory(tokenOnlyRequestObject);
        CustomLog.e("Chef Buddy", buddyCreditStoreItemListResponseCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(BuddyCreditStoreOrderHistoryActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        buddyCreditStoreItemListResponseCall.enqueue(new Callback<BuddyCreditStoreOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<BuddyCreditStoreOrderHistoryResponse> call, Response<BuddyCreditStoreOrderHistoryResponse> response) {
                progressDialog.dismiss();
                // Every condition must hold to fill the list. An unsuccessful HTTP code, a false
                // success flag, or a null or empty data list all lead to the empty-state branch.
                // Example: two dates holding 3 and 1 orders give a 6-element list: date, three
                // orders, date, one order.
                if (response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    for (BuddyCreditStoreOrderHistoryData buddyOrderHistoryItem : response.body().getData()) {
                        orderHistoryList.add(buddyOrderHistoryItem.getDate());
                        orderHistoryList.addAll(buddyOrderHistoryItem.getOrders());
                    }
                    // The adapter is only created here, after the list is filled, so the
                    // RecyclerView has no adapter until a non-empty reply arrives.
                    buddyCreditStoreOrderHistoryItemAdapter = new BuddyCreditStoreOrderHistoryItemAdapter(BuddyCreditStoreOrderHistoryActivity.this, orderHistoryList);
                    orderHistory.setAdapter(buddyCreditStoreOrderHistoryItemAdapter);
                } else {
                    orderHistory.setVisibility(View.GONE);
                    empty_order_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditStoreOrderHistoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(BuddyCreditStoreOrderHistoryActivity.this, "Error fetching list : " + t.toString(), Toast.LENGTH_SHORT).show();
                orderHistory.setVisibility(View.GONE);
                empty_order_history.setVisibility(View.VISIBLE);
                finish();
            }
        });
    }

    private void initViews() {
        orderHistory = findViewById(R.id.orderHistory);
        orderHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        empty_order_history=findViewById(R.id.empty_order_history);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the toolbar calls and initViews, which look up views inside it.
        setContentView(R.layout.buddy_credit_store_order_history_activity);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        displayBackIconOnToolBar();
        changeBackIcon((R.drawable.back_white));
        initViews();
        fetchOrderHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
