/*
 * Requests trending dish image data through a client built by TrendingImageApiClient rather than
 * SetUpRetrofit, sending the stored access token, and reports to a listener kept in a field. The
 * callback treats outcomes differently. A successful response passes its body straight on without
 * touching the progress dialog. A non-success status only hides the dialog. A transport failure
 * shows the error, gives the listener an empty TrendingDishImageData and then hides the dialog.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishImageData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingDishImageMapper {
    private Context context;
    private Preferences preferences;
    private TrendingDishListListener listener;

    public TrendingDishImageMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void fetchData(TrendingDishListListener listener) {
        this.listener = listener;
        TrendingImageService service = TrendingImageApiClient.getClient(context).create(TrendingImageService.class);
        Call<TrendingDishImageData> LoginResponseCall = service.getTrendingDishImageData(preferences.getAccessToken());
        LoginResponseCall.enqueue(callback);
    }

    private Callback<TrendingDishImageData> callback = new Callback<TrendingDishImageData>() {
        @Override
        public void onResponse(Call<TrendingDishImageData> call, Response<TrendingDishImageData> response) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.hideProgressDialog();
            }
        }

        @Override
        public void onFailure(Call<TrendingDishImageData> call, Throwable t) {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // The listener's onSuccess runs even on failure, so callers must treat a freshly
            // constructed TrendingDishImageData as the no-data case; there is no separate error
            // callback.
            listener.onSuccess(new TrendingDishImageData());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    public interface TrendingDishListListener {
        void onSuccess(TrendingDishImageData mTrendingDishImageData);
    }
}
