/*
 * Requests one dish's details by id and type, then passes the whole response object, not just its
 * data, to the listener. getBuddyDishDetails stores the listener in a field before it enqueues the
 * call. The shared callback reads that field once the network replies, so only the most recent
 * listener is notified. The callback hides the loading dialog on every path and treats a response
 * as usable only when it carries at least one locality.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyDishDetailsData;
import com.dortarel.chefbuddy.retrofit.responses.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one dish's details for a buddy.
 */
public class NewBuddyDishDetailsMapper {
    /**
     * Replaced by each request and read only by the callback.
     */
    private BuddyDishDetailsListener dishDetailsListener;
    private Context mContext;
    private Preferences preferences;

    public NewBuddyDishDetailsMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    /**
     * The service takes dishId, access token and type in that order, which differs from this
     * method's parameter order.
     */
    public void getBuddyDishDetails(BuddyDishDetailsListener dishDetailsListener, String dishId, String type) {
        this.dishDetailsListener = dishDetailsListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        DishesServices services = SetUpRetrofit.createService(mContext, DishesServices.class);
        Call<BuddyDishDetailsResponse> call = services.getBuddyDishDetails(dishId, preferences.getAccessToken(), type);
        call.enqueue(callback);
    }

    private Callback<BuddyDishDetailsResponse> callback = new Callback<BuddyDishDetailsResponse>() {

        @Override
        public void onFailure(Call<BuddyDishDetailsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The listener is told before the error message is shown and before the log line is
            // written.
            dishDetailsListener.onError();
            CustomLog.e("Alex >>>", "error : " + t.getMessage());

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<BuddyDishDetailsResponse> call, Response<BuddyDishDetailsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                BuddyDishDetailsResponse successResponse = response.body();
                BuddyDishDetailsData buddyDishDetailsData = successResponse.getData();
                // Success needs the success flag, a data object and a non-empty localities list.
                // For example, data with zero localities goes to onError even when the flag is
                // true.
                if (successResponse.getSuccess() && buddyDishDetailsData != null && buddyDishDetailsData.getLocalities() != null && buddyDishDetailsData.getLocalities().size() > 0) {
                    // The full response is passed, so the listener reads both the flag and the
                    // data through getData itself.
                    dishDetailsListener.onSuccess(successResponse);
                } else {
                    dishDetailsListener.onError();
                }
            } else {
                // For a non-2xx status the listener hears onError and the HTTP status message is
                // toasted.
                dishDetailsListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface BuddyDishDetailsListener {
        void onSuccess(BuddyDishDetailsResponse buddyDishDetailsResponse);

        void onError();
    }
}
