/*
 * Fetches one page of order history and reports the page's orders together with the server's
 * per-page count. fetchOrderHistory records isBuddy and the listener in fields, shows a loading
 * dialog and enqueues the call. The callback hides the dialog and reports onSuccess only for a
 * non-empty list. An HTTP error status also toasts the status message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.responses.OrderHistory;
import com.dortarel.chefbuddy.retrofit.responses.OrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryMapper {
    private OrderHistoryListener orderHistoryListener;
    private Context mContext;
    private Preferences preferences;
    /**
     * Holds the isBuddy value from the last fetchOrderHistory call, and is "0" before any call.
     */
    private String isBuddy = "0";

    public OrderHistoryMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    /**
     * page must be non-null because it is sent as its decimal string, so 2 becomes "2". isBuddy
     * and filter are passed through unchanged.
     */
    public void fetchOrderHistory(OrderHistoryListener orderHistoryListener, String token, Integer page, String isBuddy, String filter) {
        this.isBuddy = isBuddy;
        this.orderHistoryListener = orderHistoryListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        UserServices services = SetUpRetrofit.createService(mContext, UserServices.class);
        // The request authenticates with the access token stored in preferences.
        Call<OrderHistoryResponse> call = services.getOrderHistory(preferences.getAccessToken(), page.toString(), isBuddy, filter);
        call.enqueue(callback);
    }

    private Callback<OrderHistoryResponse> callback = new Callback<OrderHistoryResponse>() {
        @Override
        public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            orderHistoryListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                OrderHistoryResponse successResponse = response.body();
                OrderHistory orderHistory = successResponse.getData();
                // No success flag is checked here; only the list decides. A list of size 0 is
                // reported as onError, the same as a failed request, so a caller paging forward
                // cannot tell the end of the history from an error through this listener alone.
                if (orderHistory != null && orderHistory.getList() != null && orderHistory.getList().size() > 0) {
                    // perPage comes from getCountPerPage and not from the list's size, so the two
                    // values can differ.
                    orderHistoryListener.onSuccess(orderHistory.getList(), orderHistory.getCountPerPage());
                } else {
                    orderHistoryListener.onError();
                }
            } else {
                orderHistoryListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface OrderHistoryListener {
        void onSuccess(List<Order> bookings, int perPage);

        void onError();
    }
}
