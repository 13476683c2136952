/*
 * Fetches a dish's active apartments from the dishes service and reports either the whole response
 * or a bare error to a listener. The constructor builds Preferences for the access token.
 * fetchActiveApartments stores the listener, shows a progress dialog and enqueues the call. The
 * callback hides the dialog and then checks the reply. Each outcome, including a network failure,
 * ends in one listener call.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveApartmentData;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a dish's active apartments together with their dishes. The listener receives the whole
 * response, not just the data part.
 */
public class BuddyDishDetailsMapper {
    private Context mContext;
    private Preferences preferences;
    private BuddyDishDetailsListener dishDetailsListener;

    public BuddyDishDetailsMapper(@NonNull Context context) {
        mContext=context;
        preferences=new Preferences(context);
    }

    public void fetchActiveApartments(BuddyDishDetailsListener dishDetailsListener,String dishId){
        this.dishDetailsListener=dishDetailsListener;
        // The dialog string is resolved through the current activity's context; mContext only
        // builds the service.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));

        // Sends the dish id with the stored access token.
        SetUpRetrofit.createService(mContext, DishesServices.class).activeApartments(dishId,preferences.getAccessToken()).enqueue(callback);
    }

    private Callback<BuddyDishDetailsResponse> callback = new Callback<BuddyDishDetailsResponse>() {
        @Override
        public void onResponse(Call<BuddyDishDetailsResponse> call, Response<BuddyDishDetailsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful()) {
                BuddyDishDetailsResponse buddyDishDetailsResponse = response.body();
                ActiveApartmentData activeApartmentData = buddyDishDetailsResponse.getData();
                // Success needs the flag to be true and a non-null, non-empty dish list inside the
                // data. A successful request that returns an empty dish list is reported through
                // onError, just like a failure.
                if (buddyDishDetailsResponse.isSuccess() && activeApartmentData != null &&
                        activeApartmentData.getDishes() != null && activeApartmentData.getDishes().size() > 0) {
                    // The listener gets the full response, so it must call getData itself.
                    dishDetailsListener.onSuccess(buddyDishDetailsResponse);
                } else {
                    dishDetailsListener.onError();
                }
            } else {
                // For an HTTP error, onError runs first and the toast is shown after it.
                dishDetailsListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<BuddyDishDetailsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // onError takes no argument; the user sees the failure text only through
            // showRetrofitErrorResponse.
            dishDetailsListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface BuddyDishDetailsListener {
        void onSuccess(BuddyDishDetailsResponse buddyDishDetailsResponse);

        void onError();
    }
}
