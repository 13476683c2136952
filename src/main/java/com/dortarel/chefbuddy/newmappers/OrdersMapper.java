/*
 * Fetches a user's order lists, filtered order lists and single order details from UserServices,
 * and mirrors the list results into local storage. fetchOrders and setFilterOrder both store their
 * listener and flags in fields and enqueue the same callback. That callback clears
 * PendingOrderOperations, saves the returned orders and, for requests with isBuddy "0", the
 * returned requests, then notifies the listener stored most recently. fetchOrder uses its own
 * callback and listener field. Each request shows the application progress dialog from the current
 * activity, and each callback hides it first.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.responses.OrderDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.OrdersResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersMapper {

    public interface OrdersListener {
        /**
         * page is always 0 from this class; ordersResponse is null unless the request was sent
         * with is_scheduler "1".
         */
        void onSuccess(OrdersResponse ordersResponse, int page);
        /**
         * Called only when the request fails at the transport level, not for an unsuccessful HTTP
         * status or a false success flag.
         */
        void onError();
    }

    public interface BuddyOrderListener {
        /**
         * Called only for a successful HTTP response whose body reports success; other outcomes
         * reach no listener.
         */
        void onSuccess(Order order);
    }


    private Context mContext;
    private Preferences preferences;
    private PendingOrderOperations operations;
    private OrdersListener listener;
    private BuddyOrderListener buddyListener;
    private RequestOperations requestOperations;
    /**
     * Snapshots of the last request's flags, read later by the asynchronous callback rather than
     * passed to it.
     */
    private String orderStatus, is_scheduler;
    private String isBuddy;

    private Callback<OrderDetailsResponse> buddyOrderDetailsCallBack = new Callback<OrderDetailsResponse>() {
        @Override
        public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A failed status or a false success flag only hides the dialog; the caller is not
            // told.
            if (response.isSuccessful() && response.body().getSuccess())
                buddyListener.onSuccess(response.body().getOrder());
        }

        @Override
        public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    private Callback<OrdersResponse> callback = new Callback<OrdersResponse>() {
        @Override
        public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // The local pending-order store is emptied before the status is checked, so any
            // response that arrives, even an unsuccessful one, leaves it empty unless new data is
            // added below.
            operations.clearAll();
            if (response.isSuccessful()) {
                OrdersResponse ordersResponse = response.body();
                if (ordersResponse.getSuccess()) {
                    if (ordersResponse.getData() != null) operations.add(ordersResponse.getData());
                    if (ordersResponse.getRequests() != null && !ordersResponse.getRequests().isEmpty()){
                        // Requests are saved only when isBuddy is exactly "0"; any other value,
                        // including null, skips them.
                        if("0".equals(isBuddy)){
                            getRequestListener.onSaveRequests(ordersResponse.getRequests(), isBuddy);
                        }
                    }
                }
                // Runs even when the body reports success false. Example: is_scheduler "1" passes
                // the full response with page 0, while "0" passes null, so the caller gets only
                // the notification.
                if (is_scheduler.equals("1")) {
                    listener.onSuccess(ordersResponse, 0);
                } else {
                    listener.onSuccess(null, 0);
                }
            }
        }

        @Override
        public void onFailure(Call<OrdersResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            listener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    private GetRequestListener getRequestListener = new GetRequestListener() {
        @Override
        public void onSaveRequests(List<Request> requests, String isBuddy) {
            // The cast requires the list to be an ArrayList at runtime; any other List type throws
            // ClassCastException.
            requestOperations.add((ArrayList<Request>) requests, isBuddy);
        }
    };

    public OrdersMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
        operations = new PendingOrderOperations(mContext);
        requestOperations = new RequestOperations(mContext);
    }

    public interface GetRequestListener{
        void onSaveRequests(List<Request> requestList, String isBuddy);
    }

    /**
     * The arguments are stored before enqueueing because the shared callback reads is_scheduler
     * and isBuddy when the response arrives.
     */
    public void fetchOrders(OrdersListener listener, String orderStatus, String isBuddy, String is_scheduler, String lastUpdatedAt) {
        this.listener = listener;
        this.orderStatus = orderStatus;
        this.is_scheduler = is_scheduler;
        this.isBuddy = isBuddy;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, UserServices.class).getOrdersByStatus(preferences.getAccessToken(), orderStatus, isBuddy, is_scheduler, lastUpdatedAt).enqueue(callback);
    }

    public void setFilterOrder(OrdersListener listener, String orderStatus, String is_scheduler, String lastUpdatedAt, String isBuddy, String hubIds, String dishIds) {
        this.listener = listener;
        // Only listener and is_scheduler are stored here, so the callback's isBuddy check uses the
        // value left by the last fetchOrders call.
        this.is_scheduler = is_scheduler;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, UserServices.class).setFiltersOrders(preferences.getAccessToken(), orderStatus, isBuddy, is_scheduler, lastUpdatedAt, hubIds, dishIds).enqueue(callback);
    }

    public void fetchOrder(String orderId, BuddyOrderListener listener, String isBuddy){
        this.buddyListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // orderId is passed before the token here, and the result goes through the separate
        // order-details callback.
        SetUpRetrofit.createService(mContext, UserServices.class).getBuddyOrderDetails(orderId, preferences.getAccessToken(), isBuddy).enqueue(buddyOrderDetailsCallBack);
    }

}
