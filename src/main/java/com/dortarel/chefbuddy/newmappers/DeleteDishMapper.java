/*
 * Deletes one dish by id on the server and reports the result to a listener, with a loading dialog
 * shown meanwhile. deleteDish stores the listener, sends the access token and dish id, and
 * enqueues the call. The shared callback closes the dialog and branches on HTTP status and then on
 * the body's success flag. Accepted deletes call onSuccess, rejected ones pass the server's
 * message to onError, and HTTP errors or transport failures are only shown to the user.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.DeleteDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteDishMapper {
    private final Context context;
    private final Preferences preferences;
    /**
     * Replaced on each deleteDish call, so a pending reply reports to the latest listener.
     */
    private DeleteDishListener deleteDishListener;

    public DeleteDishMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void deleteDish(String dishId, DeleteDishListener deleteDishListener) {
        this.deleteDishListener = deleteDishListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        Call<DeleteDishResponse> call = dishesServices.deleteDish(preferences.getAccessToken(), dishId);
        call.enqueue(callback);
    }

    private Callback<DeleteDishResponse> callback = new Callback<DeleteDishResponse>() {
        @Override
        public void onResponse(Call<DeleteDishResponse> call, Response<DeleteDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                if (response.body().isSuccess()) {
                    // The boolean is always true here; a rejected delete goes to onError instead.
                    deleteDishListener.onSuccess(true);
                } else {
                    deleteDishListener.onError(response.body().getMessage());
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<DeleteDishResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface DeleteDishListener {
        public void onSuccess(boolean b);

        public void onError(String errorMsg);
    }
}
