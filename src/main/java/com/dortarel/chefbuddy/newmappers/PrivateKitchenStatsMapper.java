/*
 * Fetches statistics for one private kitchen from the V1 PrivateKitchenStatsService using the
 * stored access token. It reports the result to the listener registered most recently. Every
 * outcome reaches the listener: a body reporting success goes to onSuccess, and each failure path
 * calls onError. No progress dialog is shown or hidden.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenStatsResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenStatsService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenStatsMapper {


    public interface PrivateKitchenStatsListener {
        void onSuccess(PrivateKitchenStatsResponse privateKitchenStatsResponse);
        /**
         * Receives the body's message for success false, an empty string for a non-2xx status, or
         * the throwable's message for a transport failure.
         */
        void onError(String errorMessage);
    }

    private Context mContext;
    private Preferences preferences;

    /**
     * Shares its name with the interface type; the callback reads this field, which each
     * getKitchenStats call replaces.
     */
    private PrivateKitchenStatsListener PrivateKitchenStatsListener;


    private Callback<PrivateKitchenStatsResponse> callback = new Callback<PrivateKitchenStatsResponse>() {
        @Override
        public void onResponse(Call<PrivateKitchenStatsResponse> call, Response<PrivateKitchenStatsResponse> response) {
            if (response.isSuccessful()) {
                PrivateKitchenStatsResponse kitchendata = response.body();
                if (kitchendata.getSuccess()) {
                    PrivateKitchenStatsListener.onSuccess(kitchendata);
                } else {
                    // For success false the message is both shown as a toast and passed to
                    // onError.
                    FoodyBuddyApplication.showToast(kitchendata.getMessage());
                    PrivateKitchenStatsListener.onError(kitchendata.getMessage());
                }
            } else {
                // No message is taken from the response here, so an empty string is passed and
                // nothing is shown to the user.
                PrivateKitchenStatsListener.onError("");
            }
        }

        @Override
        public void onFailure(Call<PrivateKitchenStatsResponse> call, Throwable t) {
            PrivateKitchenStatsListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public PrivateKitchenStatsMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    public void getKitchenStats(PrivateKitchenStatsListener listener, String kitchen_id) {
        PrivateKitchenStatsListener = listener;
        SetUpRetrofit.createV1Service(mContext, PrivateKitchenStatsService.class).getStats(kitchen_id,
                preferences.getAccessToken()).enqueue(callback);
    }
}
