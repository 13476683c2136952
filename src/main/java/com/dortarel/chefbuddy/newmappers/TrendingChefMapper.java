/*
 * Fetches a list of trending chefs of a requested size, using the access token kept in
 * Preferences, and hands the list to a listener. getTrendingChefs stores the listener, builds a
 * FeedServices client and enqueues the call with the callback. The callback delivers a result only
 * for a successful HTTP response. A non-success status or a transport failure gives no listener
 * call and no message, and no progress dialog is shown or hidden along the way.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingChef;
import com.dortarel.chefbuddy.retrofit.responses.TrendingChefResponse;
import com.dortarel.chefbuddy.retrofit.services.FeedServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingChefMapper {
    private Context mContext;
    private Preferences preferences;
    private TrendingChefListener trendingChefListener;

    public TrendingChefMapper(Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    /**
     * The count is sent as its decimal string, so 10 becomes "10". A null count throws before any
     * request is made. The listener lives in a field, so the latest call's listener receives any
     * pending result.
     */
    public void getTrendingChefs(Integer no_of_chefs, TrendingChefListener trendingChefListener) {
        this.trendingChefListener = trendingChefListener;
        FeedServices mFeedService = SetUpRetrofit.createService(mContext, FeedServices.class);
        Call<TrendingChefResponse> call = mFeedService.getTrendingChef(no_of_chefs.toString(),preferences.getAccessToken());
        call.enqueue(callback);
    }

    public interface TrendingChefListener {
        void onSuccess(List<TrendingChef> trendingChefList);
    }

    public Callback<TrendingChefResponse> callback = new Callback<TrendingChefResponse>() {
        @Override
        public void onResponse(Call<TrendingChefResponse> call, Response<TrendingChefResponse> response) {
            if(response.isSuccessful()) {
                TrendingChefResponse mTrendingChefResponse = response.body();
                trendingChefListener.onSuccess(mTrendingChefResponse.getTrendingChefs());
            }
        }

        @Override
        public void onFailure(Call<TrendingChefResponse> call, Throwable t) {

        }
    };
}
