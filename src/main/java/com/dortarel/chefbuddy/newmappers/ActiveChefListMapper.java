/*
 * Loads the active chef list for the hub id and access token held in Preferences and reports it
 * through a listener. A 2xx reply passes the body on. A transport failure shows the error and then
 * still calls onSuccess with an empty ActiveChefListResponse, so listeners must cope with an empty
 * result. fetchData shows no dialog itself, yet both error paths hide one.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.ActiveChefListResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveChefListMapper {

    private Context mContext;
    private Preferences preferences;
    private ActiveChefListListener activeChefListListener;

    private Callback<ActiveChefListResponse> callback = new Callback<ActiveChefListResponse>() {
        @Override
        public void onResponse(Call<ActiveChefListResponse> call, Response<ActiveChefListResponse> response) {
            // The dialog is not hidden on this path.
            if (response.isSuccessful()) {
                activeChefListListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.hideProgressDialog();
            }
        }

        @Override
        public void onFailure(Call<ActiveChefListResponse> call, Throwable e) {
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
            activeChefListListener.onSuccess(new ActiveChefListResponse());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    public ActiveChefListMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        // Built once, with the hub id and token read from it on each fetchData call.
        preferences = new Preferences(mContext);
    }

    public void fetchData(ActiveChefListListener activeChefListListener) {
        this.activeChefListListener = activeChefListListener;
        UserServices restaurantServices = SetUpRetrofit.createService(mContext, UserServices.class);
        Call<ActiveChefListResponse> call = restaurantServices.getActiveChefListResponse(preferences.getHubID(), preferences.getAccessToken());
        call.enqueue(callback);
    }

    public interface ActiveChefListListener {
        void onSuccess(ActiveChefListResponse activeChefListResponse);
    }

}
