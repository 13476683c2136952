/*
 * Sends a new dish tag to the dishes service with a token supplied by the caller, and passes the
 * server's reply to a listener. addNewDishTag stores the listener in a shared field, shows a
 * progress dialog and enqueues the request. The callback hides the dialog, then either hands the
 * body to the listener or shows a toast or error message. Each call overwrites the listener field,
 * so a reply reaches whichever listener was set last.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.AddDishTagResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewDishTagMapper {
    public AddNewTagListener addNewTagListener;

    /**
     * The token is forwarded exactly as given; this mapper does not read it from Preferences.
     */
    public void addNewDishTag(Context context,String token, String tagText, final AddNewTagListener addNewTagListener) {
        this.addNewTagListener = addNewTagListener;
        FoodyBuddyApplication.showProgressDialog("Loading");
        SetUpRetrofit.createService(context, DishesServices.class).addNewDishTag(token,tagText).enqueue(callBack);
    }

    public Callback<AddDishTagResponse> callBack = new Callback<AddDishTagResponse>() {
        @Override
        public void onResponse(Call<AddDishTagResponse> call, Response<AddDishTagResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // Only a successful HTTP reply reaches the listener, and the body is passed on
                // without a null check. HTTP errors and network failures show a message, but the
                // caller gets no callback.
                addNewTagListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddDishTagResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface AddNewTagListener{
        void onSuccess(AddDishTagResponse addDishTagResponse);
    }
}
