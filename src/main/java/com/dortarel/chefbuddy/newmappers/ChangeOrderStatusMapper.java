/*
 * Changes the status of several orders with one server call. When the server confirms, it mirrors
 * the new status in the caller's Order objects and in local pending-order storage through
 * PendingOrderOperations. changeStatus stores the listener, status and list in fields, builds the
 * id array, shows a progress dialog and enqueues changeOrderStatus. The callback reads those
 * fields when the reply arrives and hides the dialog first on every outcome.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeOrderStatusMapper {

    private Context mContext;
    private OrderStatusListener orderStatusListener;
    private String orderStatus;
    private Preferences preferences;
    private List<Order> ordersList;
    private PendingOrderOperations pendingOrderOperations;

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // Local updates happen only when the body's success flag is set, but the listener is
            // called for every 2xx reply, so onSuccess does not by itself mean the status changed.
            // Non-2xx replies and transport failures never reach it.
            if (response.isSuccessful()) {
                if (response.body().getSuccess()) {
                    for (final Order order :
                            ordersList) {
                        // Each order is updated in memory before it is written to storage, so
                        // updateOrder receives the new status.
                        order.setOrderStatus(orderStatus);
                        pendingOrderOperations.updateOrder(order);
                    }
                }
                orderStatusListener.onSuccess();
            }


        }
    };

    public ChangeOrderStatusMapper(@NonNull Context context) {
        this.mContext = context;
        this.preferences = new Preferences(context);
        pendingOrderOperations = new PendingOrderOperations(context);
    }

    public void changeStatus(OrderStatusListener orderStatusListener, List<Order> ordersList, String orderStatus) {
        this.orderStatusListener = orderStatusListener;
        this.orderStatus = orderStatus;
        this.ordersList = ordersList;

        // JSON array of the quoted order ids
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Ids are quoted with commas only between them, so orders A1 and B2 give ["A1","B2"] and
        // an empty list gives [].
        for (int index = 0; index < ordersList.size(); index++) {
            builder.append("\"" + ordersList.get(index).getOrderId() + "\"");
            if (index != ordersList.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // The last request argument is always an empty string here.
        SetUpRetrofit.createService(mContext, BuddyServices.class)
                .changeOrderStatus(preferences.getAccessToken(), builder.toString(), orderStatus, "")
                .enqueue(callback);
    }

    public interface OrderStatusListener {
        void onSuccess();
    }
}
