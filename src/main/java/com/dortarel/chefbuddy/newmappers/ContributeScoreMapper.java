/*
 * Sends a user's spin count for a team in a match and passes the server's reply to a listener.
 * contributeScore stores the listener and enqueues the call with the access token from
 * Preferences, and the callback declared above the constructor reads that field. An
 * HTTP-successful reply goes to onSuccess. An HTTP error becomes a toast with no listener call,
 * and a transport failure shows an error message and then calls onFailed.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.ContributeScoreResponse;
import com.dortarel.chefbuddy.retrofit.services.IplServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits a user's spins for one team of one match.
 */
public class ContributeScoreMapper {
    private Context context;
    private OnContributeScoreListener mOnContributeScoreListener;
    private Preferences preferences;
    /**
     * One public callback instance is shared by every call, so a reply reports to whichever
     * listener was stored last.
     */
    public Callback<ContributeScoreResponse> contributeScoreResponseCallback = new Callback<ContributeScoreResponse>() {
        @Override
        public void onResponse(Call<ContributeScoreResponse> call, Response<ContributeScoreResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The body is forwarded as is, without any check of a success flag.
                mOnContributeScoreListener.onSuccess(response.body());
            }
            else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<ContributeScoreResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            mOnContributeScoreListener.onFailed();
        }
    };


    public ContributeScoreMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }


    /**
     * The ids and spins travel as strings and are passed on unchanged.
     */
    public void contributeScore(String teamId, String matchId, String spins, OnContributeScoreListener mOnContributeScoreListener) {
        // Must be assigned before enqueue, because the callback reads this field.
        this.mOnContributeScoreListener = mOnContributeScoreListener;
        IplServices iplServices = SetUpRetrofit.createService(context, IplServices.class);
        Call<ContributeScoreResponse> call = iplServices.contributeScore(preferences.getAccessToken(), teamId, matchId, spins);
        call.enqueue(contributeScoreResponseCallback);
    }

    public interface OnContributeScoreListener {
        void onSuccess(ContributeScoreResponse contributeScoreResponse);

        void onFailed();
    }
}
