/*
 * Fetches charity statistics for a hub and hands them to a CharityStatsListener. getCharityStats
 * stores the listener and enqueues the request with the token the caller passes in, not one read
 * from stored preferences. The callback then takes one of several outcomes depending on the reply.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.services.CharityServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads charity stats for a hub. It never shows a progress dialog itself. It hides one on
 * every outcome except success, leaving any caller-shown dialog for the listener to dismiss.
 */
public class CharityStatsMapper {

    private Context mContext;
    private CharityStatsListener charityStatsListener;
    private Preferences preferences;

    /**
     * A transport failure is the only case that calls onError. onError gets the exception message
     * before the error dialog shows the same text.
     */
    private Callback<CharityStatsResponse> callback = new Callback<CharityStatsResponse>() {
        @Override
        public void onFailure(Call<CharityStatsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            charityStatsListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<CharityStatsResponse> call, Response<CharityStatsResponse> response) {

            // A 2xx reply flagged unsuccessful only hides the dialog. A non-2xx reply hides it and
            // toasts the HTTP status message. Neither calls the listener, so a caller waiting on
            // onSuccess or onError hears nothing in those cases.
            if (response.isSuccessful()) {
                CharityStatsResponse charityStatsResponse = response.body();
                if (charityStatsResponse.getSuccess()) {
                    charityStatsListener.onSuccess(charityStatsResponse);
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            } else {
                FoodyBuddyApplication.hideProgressDialog();
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public CharityStatsMapper(@NonNull Context context) {
        this.mContext = context;
        this.preferences = new Preferences(context);
    }

    public void getCharityStats(CharityStatsListener charityStatsListener,
                                String token, String hubId) {
        this.charityStatsListener = charityStatsListener;
        // The token and hub id are passed through unchanged.
        SetUpRetrofit.createService(mContext, CharityServices.class)
                .getCharityStats(token, hubId)
                .enqueue(callback);
    }

    public interface CharityStatsListener {
        void onSuccess(CharityStatsResponse charityStatsResponse);

        void onError(String error);
    }
}
