/*
 * Loads reviews for a dish of a given buddy with the stored access token and passes the parsed
 * body to the listener. A loading dialog is shown before the request and hidden on any response or
 * failure. Only a 2xx status calls the listener. An error status is dropped with no message, and a
 * network failure shows an error.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.TestimonialsResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDishTestimonialsMapper {
    private Context mContext;
    private Preferences preferences;
    private GetTestimonialsListener getTestimonialsListener;

    public GetDishTestimonialsMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    public void fetchData(GetTestimonialsListener listener, String dishId, String buddyId) {
        this.getTestimonialsListener = listener;
        // The dialog text is read from the current activity context, not from mContext.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext()
                .getString(R.string.loading_string));
        DishesServices dishesServices = SetUpRetrofit.createService(
                mContext, DishesServices.class);
        // The arguments go in the order token, dishId, buddyId.
        Call<TestimonialsResponse> call = dishesServices.getReviews(preferences.getAccessToken(),
                dishId, buddyId);
        call.enqueue(callback);
    }

    private Callback<TestimonialsResponse> callback = new Callback<TestimonialsResponse>() {
        @Override
        public void onResponse(Call<TestimonialsResponse> call, Response<TestimonialsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // There is no else branch, so an error status ends with the dialog hidden and no
            // callback.
            if (response.isSuccessful()) {
                getTestimonialsListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<TestimonialsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface GetTestimonialsListener {
        void onSuccess(TestimonialsResponse response);
    }

}
