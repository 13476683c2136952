/*
 * Sends a refund request for a list of orders and hands a successful reply's body to a listener.
 * refundAmount stores the listener, order list and status in fields, builds the order id array,
 * shows a loading dialog and queues the call with the access token from Preferences. The shared
 * callback closes the dialog on every outcome, passes the body on only for an HTTP success, and
 * shows the throwable's message on a transport failure. Each call overwrites the listener field,
 * so a reply still pending from an earlier call goes to the newest listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.WeeklyServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundAmountMapper {

    private Context mContext;
    private RefundAmountListener refundAmountListener;
    private List<Order> ordersList;
    private String orderStatus;
    private Preferences preferences;

    public RefundAmountMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    public void refundAmount(RefundAmountListener listener, List<Order> ordersList, String orderStatus) {
        this.refundAmountListener = listener;
        this.orderStatus = orderStatus;
        this.ordersList = ordersList;
        // Order ids are sent as a JSON array of strings
        StringBuilder orderIds = new StringBuilder();
        orderIds.append("[");
        // Each id is wrapped in quotes, with a comma between entries but none after the last. For
        // example, ids 7 and 9 give ["7","9"], one id 7 gives ["7"], and an empty list gives [].
        for (int i = 0; i < ordersList.size(); i++) {
            orderIds.append("\"" + ordersList.get(i).getOrderId() + "\"");
            if (i != (ordersList.size() - 1)) {
                orderIds.append(",");
            }
        }
        orderIds.append("]");
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // enqueue returns at once; the reply arrives later through callback, so the listener must
        // stay valid until then.
        SetUpRetrofit.createService(mContext, WeeklyServices.class).processRefund(preferences.getAccessToken(), orderIds.toString(), orderStatus).enqueue(callback);
    }

    public interface RefundAmountListener {
        void onSuccess(PhotoLikeResponse response);
    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // A non-2xx status closes the dialog but calls no listener and shows no message.
            if (response.isSuccessful()) {
                refundAmountListener.onSuccess(response.body());
            }

        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
