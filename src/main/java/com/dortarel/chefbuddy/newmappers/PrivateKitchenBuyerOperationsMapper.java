/*
 * Sends join, cancel-request and leave actions for a private kitchen through the V1
 * PrivateKitchensBuyerServices, authenticated with the stored access token. Join and cancel share
 * one callback and one listener field, both typed with JoinKitchenResponse; leave has its own
 * callback and listener. Every call shows the progress dialog before enqueueing, and every
 * callback path hides it first. Server-side refusals are shown as toasts, and only transport
 * failures reach a listener's onError.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.LeaveKitchenResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchensBuyerServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenBuyerOperationsMapper {

    /**
     * Serves both joinPrivateKitchen and cancelKitchenRequest, so both results arrive as a
     * JoinKitchenResponse.
     */
    public interface PrivateKitchenListener {
        void onSuccess(JoinKitchenResponse privateKitchenResponse);

        /**
         * Receives the throwable's message, which may be null.
         */
        void onError(String errorMessage);
    }

    public interface LeaveKitchenListener {
        void onSuccess(LeaveKitchenResponse response);

        /**
         * Called only from onFailure; a non-2xx status or a body with success false goes to a
         * toast instead.
         */
        void onError(String errorMessage);
    }


    private Context mContext;
    private Preferences preferences;

    /**
     * Shares its name with the interface type; uses of PrivateKitchenListener below mean this
     * field. It is replaced on every join or cancel call, so a pending response from an earlier
     * call reaches the newer listener.
     */
    private PrivateKitchenListener PrivateKitchenListener;
    private LeaveKitchenListener leaveKitchenListener;

    private Callback<LeaveKitchenResponse> leaveKitchenResponseCallback = new Callback<LeaveKitchenResponse>() {
        @Override
        public void onResponse(Call<LeaveKitchenResponse> call, Response<LeaveKitchenResponse> response) {
            // Hidden before any branch, so the dialog closes whatever the outcome.
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                LeaveKitchenResponse responseData = response.body();
                if (responseData.getSuccess()) {
                    leaveKitchenListener.onSuccess(responseData);
                } else {
                    // The body's own message is shown when the request succeeded at the HTTP level
                    // but the server reported failure.
                    FoodyBuddyApplication.showToast(responseData.getMessage());
                }
            } else {
                // For a non-2xx status, Retrofit's HTTP status message is shown and the listener
                // is not called.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<LeaveKitchenResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The listener is told before the error is shown to the user.
            leaveKitchenListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
    private Callback<JoinKitchenResponse> callback = new Callback<JoinKitchenResponse>() {
        @Override
        public void onResponse(Call<JoinKitchenResponse> call, Response<JoinKitchenResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                JoinKitchenResponse kitchendata = response.body();
                if (kitchendata.getSuccess()) {
                    PrivateKitchenListener.onSuccess(kitchendata);
                } else {
                    FoodyBuddyApplication.showToast(kitchendata.getMessage());
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<JoinKitchenResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            PrivateKitchenListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public PrivateKitchenBuyerOperationsMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    public void joinPrivateKitchen(PrivateKitchenListener listener, String kitchen_id) {
        PrivateKitchenListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Uses the V1 service factory, passing the kitchen id first and the stored token second.
        SetUpRetrofit.createV1Service(mContext, PrivateKitchensBuyerServices.class).joinKitchen(kitchen_id,
                preferences.getAccessToken()).enqueue(callback);
    }

    public void cancelKitchenRequest(PrivateKitchenListener listener, String kitchen_id) {
        PrivateKitchenListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Cancel reuses the join callback, so its result comes through the same onSuccess as a
        // join.
        SetUpRetrofit.createV1Service(mContext, PrivateKitchensBuyerServices.class).cancelRequest(kitchen_id,
                preferences.getAccessToken()).enqueue(callback);
    }

    public void leaveKitchen(LeaveKitchenListener leaveKitchenListener, String kitchenId) {
        this.leaveKitchenListener = leaveKitchenListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createV1Service(mContext, PrivateKitchensBuyerServices.class).leaveKitchen(
                kitchenId,
                preferences.getAccessToken()).enqueue(leaveKitchenResponseCallback);
    }
}
