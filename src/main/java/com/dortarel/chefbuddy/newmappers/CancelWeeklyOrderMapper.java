/*
 * Cancels a batch of weekly orders in one server call. Once the server confirms, it marks each
 * order in the caller's list with the requested status and stores the returned wallet amount as
 * credits. cancelOrder saves the listener, status and list in fields, serialises the order ids,
 * shows a progress dialog and enqueues the request. The shared callback reads those fields when
 * the reply arrives and hides the dialog on every outcome. Because the state lives in fields, a
 * second call on the same instance before the first reply replaces the list and listener that the
 * first reply will use.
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
import com.dortarel.chefbuddy.retrofit.pojo.WeeklyCancelOrdersResponse;
import com.dortarel.chefbuddy.retrofit.services.WeeklyServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelWeeklyOrderMapper {

    private Context mContext;
    private OrderStatusListener orderStatusListener;
    private String orderStatus;
    private Preferences preferences;
    private List<Order> ordersList;
    private PendingOrderOperations pendingOrderOperations;

    /**
     * A transport failure only hides the dialog and shows the error message; the listener is not
     * called.
     */
    private Callback<WeeklyCancelOrdersResponse> callback = new Callback<WeeklyCancelOrdersResponse>() {
        @Override
        public void onFailure(Call<WeeklyCancelOrdersResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<WeeklyCancelOrdersResponse> call, Response<WeeklyCancelOrdersResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // Orders are changed in memory, on the same objects the caller passed in. The listener
            // receives the body for any 2xx reply whether or not its success flag is set, so it
            // has to check that flag itself. A non-2xx reply reaches no listener.
            if (response.isSuccessful()) {
                if (response.body().getSuccess()) {
                    for (final Order order :
                            ordersList) {
                        order.setOrderStatus(orderStatus);
                    }
                    // Appending an empty string turns the wallet amount into its string form
                    // before it is saved.
                    preferences.setFoodyBuddyCredits(response.body().getData().getWalletAmount() + "");
                }
                orderStatusListener.onSuccess(response.body());
            }
        }
    };

    public CancelWeeklyOrderMapper(@NonNull Context context) {
        this.mContext = context;
        this.preferences = new Preferences(context);
        pendingOrderOperations = new PendingOrderOperations(context);
    }

    public void cancelOrder(OrderStatusListener orderStatusListener, List<Order> ordersList, String orderStatus, String refundType, String isFoody) {
        this.orderStatusListener = orderStatusListener;
        this.orderStatus = orderStatus;
        this.ordersList = ordersList;

        // JSON array of the quoted order ids
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Each id is quoted and commas go only between items, so ids 12 and 15 give ["12","15"]
        // and an empty list gives [].
        for (int index = 0; index < ordersList.size(); index++) {
            builder.append("\"" + ordersList.get(index).getOrderId() + "\"");
            if (index != ordersList.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, WeeklyServices.class)
                .cancelOrder(preferences.getAccessToken(), builder.toString(), orderStatus, refundType, isFoody)
                .enqueue(callback);
    }

    public interface OrderStatusListener {
        void onSuccess(WeeklyCancelOrdersResponse orderStatusResponse);
    }
}
