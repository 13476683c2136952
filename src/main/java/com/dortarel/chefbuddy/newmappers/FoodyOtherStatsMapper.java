/*
 * Loads extra profile statistics for a user id with the stored access token. It uses the client
 * from TrendingImageApiClient rather than SetUpRetrofit. A 2xx response hands the parsed body to
 * onSuccess. A network failure logs the throwable, shows an error and calls onFaliure. An HTTP
 * error status reaches neither listener method.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;
import android.util.Log;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyProfileOtherStatsData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyOtherStatsMapper {

    private Context context;
    private Preferences preferences;
    private OtherStatsListener listener;

    public FoodyOtherStatsMapper(Context context){
        this.context = context;
        this.preferences = new Preferences(context);
    }

    public void fetchData(OtherStatsListener listener, int userId){
        this.listener = listener;
        // A new service is built from the client on every fetch.
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(context).create(TrendingImageService.class);
        trendingImageService.getFoodyProfileOtherStats(preferences.getAccessToken(), userId).enqueue(callback);
    }

    private Callback<FoodyProfileOtherStatsData> callback = new Callback<FoodyProfileOtherStatsData>() {
        @Override
        public void onResponse(Call<FoodyProfileOtherStatsData> call, Response<FoodyProfileOtherStatsData> response) {
            // No dialog is hidden on a response; only onFailure hides one.
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<FoodyProfileOtherStatsData> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            Log.e("Error Other Stats", t.toString());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // This is called after the error is shown, so the caller can leave its loading state.
            listener.onFaliure();
        }
    };

    public interface OtherStatsListener{
        void onSuccess(FoodyProfileOtherStatsData otherStatsData);
        void onFaliure();
    }
}
