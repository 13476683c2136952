/*
 * Fetches the user's promotion request summary from PromotionsServices, passing the caller's token
 * and a lastUpdatedAt value, and hands the raw body to a listener.
 * getUserPromotionsRequestsSumamry stores the listener and enqueues the public callback, which
 * reads that field when the response arrives.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.responses.UserPromotionsRequestsResponse;
import com.dortarel.chefbuddy.retrofit.services.PromotionsServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionPopMapper {

    public interface UserPromotionRequestSummaryListener {
        /**
         * Receives response.body() as it is for any 2xx status, with no success-flag check;
         * Retrofit may deliver a null body.
         */
        void onSuccess(UserPromotionsRequestsResponse userPromotionsRequestsResponse);
    }

    private Context mContext;
    private Preferences preferences;
    private UserPromotionRequestSummaryListener summaryListener;
    private RequestOperations requestOperations;

    private GetRequestListener getRequestListener = new GetRequestListener() {
        @Override
        public void onSaveRequests(List<Request> requests) {
            requestOperations.add((ArrayList<Request>) requests, "0");
        }
    };

    public Callback<UserPromotionsRequestsResponse> callBack = new Callback<UserPromotionsRequestsResponse>() {
        @Override
        public void onResponse(Call<UserPromotionsRequestsResponse > call, Response<UserPromotionsRequestsResponse> response) {
            // Any 2xx status counts as success here, and the body's contents are not examined.
            if (response.isSuccessful()) {
                summaryListener.onSuccess(response.body());
            } else {
                // A non-2xx status shows the HTTP status message and does not call the listener.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UserPromotionsRequestsResponse> call, Throwable t) {
            // Only the failure path hides the progress dialog; the success and non-2xx paths leave
            // it unchanged.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface GetRequestListener{
        void onSaveRequests(List<Request> requestList);
    }

    public PromotionPopMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
        requestOperations = new RequestOperations(context);
    }

    public void getUserPromotionsRequestsSumamry(String accessToken, UserPromotionRequestSummaryListener summaryListener, String lastUpdatedAt) {
        this.summaryListener = summaryListener;
        // The token and lastUpdatedAt are forwarded unchanged; nothing is read from Preferences
        // for this call.
        SetUpRetrofit.createService(mContext, PromotionsServices.class).getUserPromotionsRequestsSummary(accessToken, lastUpdatedAt).enqueue(callBack);
    }
}
