/*
 * Runs dish tag searches over Retrofit and hands 2xx bodies to the listener from the latest
 * reqfood call. The dialog appears only on the first reqfood call of an instance, because
 * isLoaderShowed is never cleared, while every reply or failure hides it.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a search tag with the given token. Keeps at most one request in flight per instance.
 */
public class WishFoodMapper {
    private Context context;
    private boolean isLoaderShowed=false;
    private OnWishFoodMapperlistener onWishFoodMapprlistner;
    private Call<DishTagResponse> call;
    public WishFoodMapper(Context context) {
        this.context = context;
    }
    public void reqfood(String token, String searchTag, OnWishFoodMapperlistener onWishFoodMapperlistener) {
        this.onWishFoodMapprlistner=onWishFoodMapperlistener;
        DishesServices dishesServices = SetUpRetrofit.createService(context,DishesServices.class);
        // Later calls skip the dialog even after a reply has hidden it, since nothing resets this
        // flag.
        if(!isLoaderShowed) {
            FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
            isLoaderShowed = true;
        }
        // Cancelling the previous call stops an older reply from reaching the listener after a
        // newer search. Retrofit reports a cancelled call through onFailure, which hides the
        // dialog.
        if (call!=null)
            call.cancel();
        call=dishesServices.getRequestFoodResponse(token,searchTag);
        call.enqueue(requestFoodResponseCallback);
    }
    public Callback<DishTagResponse> requestFoodResponseCallback=new Callback<DishTagResponse>() {
        @Override
        public void onResponse(Call<DishTagResponse> call, Response<DishTagResponse> response) {
            if(response.isSuccessful()) {
                onWishFoodMapprlistner.onSuccess(response.body(),"","");

            }
            // The dialog is hidden for error statuses as well, and no message is shown for them.
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<DishTagResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
        }
    };
    public interface OnWishFoodMapperlistener {
        void onSuccess(DishTagResponse requestFoodResponse, String latitude, String longitude );
    }
}
