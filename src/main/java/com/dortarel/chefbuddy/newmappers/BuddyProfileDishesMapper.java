/*
 * Fetches the dish list on a chef's profile from the user service and hands the response body to a
 * listener. The constructor builds Preferences so the request can carry the stored access token.
 * getBuddyProfileDishes stores the listener, shows a progress dialog and enqueues the call. The
 * callback hides the dialog and forwards successful bodies. Only network failures produce a
 * message for the user.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.BuddyProfileDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the dishes on a chef's profile for the given hub.
 */
public class BuddyProfileDishesMapper {
    private Context mContext;
    private Preferences preferences;
    private BuddyProfileDishesListener buddyProfileDishesListener;

    public BuddyProfileDishesMapper(@NonNull Context context) {
        mContext=context;
        preferences=new Preferences(context);
    }

    /**
     * isBuddy is forwarded unchanged as a string; this method does not interpret it.
     */
    public void getBuddyProfileDishes(String chefId, String hubId, BuddyProfileDishesListener buddyProfileDishesListener, String isBuddy){
        this.buddyProfileDishesListener = buddyProfileDishesListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Arguments go to the service in the order chef id, stored access token, hub id,
        // isBuddy.
        SetUpRetrofit.createService(mContext, UserServices.class).getBuddyProfileDishes(chefId,preferences.getAccessToken(),hubId, isBuddy).enqueue(callback);
    }

    private Callback<BuddyProfileDishesResponse> callback=new Callback<BuddyProfileDishesResponse>(){
        @Override
        public void onResponse(Call<BuddyProfileDishesResponse> call, Response<BuddyProfileDishesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // The body goes to the listener without a null check or a look at any success flag. An
            // HTTP error only hides the dialog, with no toast and no listener call.
            if (response.isSuccessful()) {
                buddyProfileDishesListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<BuddyProfileDishesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The listener has no error method, so on failure the caller is not notified and only
            // the user sees the message.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface BuddyProfileDishesListener {
        void onSuccess(BuddyProfileDishesResponse buddyProfileDishesResponse);
    }
}
