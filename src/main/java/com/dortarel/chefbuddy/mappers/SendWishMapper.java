/*
 * Sends a wish for a tag within a hub to the server and passes a successful reply to a listener.
 * The constructor keeps a context that is used to build the service. sendwish records the
 * listener, keeps the created Call in a field, and enqueues requestFoodResponseCallback. That
 * callback hides any open progress dialog and then either calls the listener or shows the error.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.SendWishResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendWishMapper {

    private Context context;
    /**
     * Holds only the most recent Call, because each sendwish replaces it.
     */
    private Call<SendWishResponse> call;
    private OnSendWishMapper onSendWishMapper;

    public SendWishMapper(Context context) {
        this.context = context;
    }

    /**
     * Sends the token, hub id and tag id as given, without showing a
     * progress dialog.
     */
    public void sendwish(String token, String hubId, int tagId, OnSendWishMapper listener) {

        this.onSendWishMapper = listener;
        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        // tagId is an int here, unlike the string ids in the other request.
        call = dishesServices.sendWishResponse(token, hubId, tagId);
        call.enqueue(requestFoodResponseCallback);
    }

    public Callback<SendWishResponse> requestFoodResponseCallback = new Callback<SendWishResponse>() {
        @Override
        public void onResponse(Call<SendWishResponse> call, Response<SendWishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // status and details are always empty strings, so every piece of data comes from
                // the body.
                onSendWishMapper.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<SendWishResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface OnSendWishMapper {
        void onSuccess(SendWishResponse response, String status, String details);
    }
}
