/*
 * Changes the status of a batch of requests by sending their order ids, the new status and a
 * reason to the buddy service. changeStatus stores the listener, turns a null reason into an empty
 * one, builds an array of ids and shows a loading dialog. It then queues the call with an access
 * token read from a new Preferences object. The callback closes the dialog and calls the
 * no-argument listener only when the reply is an HTTP success whose body reports success. A
 * transport failure shows the throwable's message instead.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RejectAcceptRequestMapper {
    private Context mContext;
    private RequestStatusListener requestStatusListener;
    private List<Request> requestList;
    private String requestStatus;

    public RejectAcceptRequestMapper(@NonNull Context context) {
        this.mContext = context;
    }

    public void changeStatus(RequestStatusListener listener, List<Request> requestList, String requestStatus, String reason) {
        this.requestStatusListener = listener;
        this.requestStatus = requestStatus;
        this.requestList = requestList;
        // A null reason is sent as an empty string, so the service gets a value even when the
        // caller gave none.
        if (reason == null){
            reason = "";
        }
        // Order ids are sent as a JSON array of strings
        StringBuilder orderIds = new StringBuilder();
        orderIds.append("[");
        // Ids a and b become ["a","b"], one id a becomes ["a"], and an empty list becomes [].
        for (int i = 0; i < requestList.size(); i++) {
            orderIds.append("\"" + requestList.get(i).getOrderId() + "\"");
            if (i != (requestList.size() - 1)) {
                orderIds.append(",");
            }
        }
        orderIds.append("]");
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Preferences is created here on each call, because this class keeps no Preferences field.
        SetUpRetrofit.createService(mContext, BuddyServices.class).changeOrderStatus(new Preferences(mContext).getAccessToken(), orderIds.toString(), requestStatus, reason).enqueue(callback);
    }

    public interface RequestStatusListener {
        void onSuccess();

    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful()) {
                // A 2xx reply whose body reports failure, or any other HTTP status, closes the
                // dialog without a message or a listener call.
                if (response.body().getSuccess()) {
                    requestStatusListener.onSuccess();
                }
            }

        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
