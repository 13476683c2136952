/*
 * Fetches the cuisine list, with no access token or loading dialog, and hands it to a listener.
 * getCuisines stores the listener, which the shared callback reads when the reply arrives. A reply
 * is passed on only when HTTP succeeds and the body's success flag is true. A false flag is
 * dropped without notice, an HTTP error becomes a toast, and a transport failure goes to onError
 * and is also shown as an error message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.CuisineResponse;
import com.dortarel.chefbuddy.retrofit.services.CuisineServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuisineMapper {

    private Context mContext;
    private CuisineListener cuisineListener;
    private Preferences preferences;

    public CuisineMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    /*
     * Method to get cuisines
     */
    public void getCuisines(CuisineListener cuisineListener) {
        this.cuisineListener = cuisineListener;
        CuisineServices cuisineServices = SetUpRetrofit.createService(mContext, CuisineServices.class);
        Call<CuisineResponse> call = cuisineServices.getCuisines();
        call.enqueue(callback);
    }

    private Callback<CuisineResponse> callback = new Callback<CuisineResponse>() {
        @Override
        public void onResponse(Call<CuisineResponse> call, Response<CuisineResponse> response) {
            if (response.isSuccessful()) {
                CuisineResponse cuisineResponse = response.body();
                // With a false success flag nothing is called, so the caller gets neither
                // onSuccess nor onError.
                if (cuisineResponse.getSuccess()) {
                    cuisineListener.onSuccess(cuisineResponse);
                }
            }else{
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<CuisineResponse> call, Throwable t) {
            // The listener hears of the failure before the shared error display runs.
            cuisineListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface CuisineListener {
        public void onError(String errorMessage);

        public void onSuccess(CuisineResponse cuisineResponse);
    }
}
