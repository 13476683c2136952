/*
 * Fetches order count details for the signed-in user and hands them to a listener with a single
 * method. fetchData stores the listener, shows a loading dialog and enqueues the request, and the
 * callback hides the dialog first on every path. Every HTTP response, error statuses included,
 * ends in onSuccess. A transport failure only shows an error message and never calls the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.MyOrdersCount;
import com.dortarel.chefbuddy.retrofit.responses.FoodyMyOrderResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersMapper {
    private MyOrderListener myOrderListener;
    private String orderStatus;
    private Context mContext;
    private Preferences preferences;

    public MyOrdersMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    /**
     * The only input sent is the access token from preferences; the listener is the sole
     * parameter.
     */
    public void fetchData(MyOrderListener myOrderListener) {
        this.myOrderListener = myOrderListener;
        this.orderStatus = orderStatus;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        FoodyServices services = SetUpRetrofit.createService(mContext, FoodyServices.class);
        Call<FoodyMyOrderResponse> call = services.getOrderCountDetails(preferences.getAccessToken());
        call.enqueue(callback);
    }

    private Callback<FoodyMyOrderResponse> callback = new Callback<FoodyMyOrderResponse>() {
        @Override
        public void onFailure(Call<FoodyMyOrderResponse> call, Throwable t) {
            // No listener call happens here, so the caller gets no notice of a network failure
            // beyond the message shown.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<FoodyMyOrderResponse> call, Response<FoodyMyOrderResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                FoodyMyOrderResponse successResponse = response.body();
                // Passes getData straight through without checking a success flag or null, unlike
                // most of the other mappers.
                myOrderListener.onSuccess(successResponse.getData());
            } else {
                // A non-2xx status is reported as success with a newly constructed MyOrdersCount,
                // which holds whatever defaults that class gives it, rather than as an error.
                myOrderListener.onSuccess(new MyOrdersCount());
            }
        }
    };

    public interface MyOrderListener {
        void onSuccess(MyOrdersCount myOrdersCount);
    }
}
