/*
 * Sends a share-link request for a dish and ignores the outcome. Both callback methods are empty,
 * so neither a response nor a failure reaches the caller, and linkShared shows no dialog.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.gson.WatsappshareUrlResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class shareurlMapper {

    public Callback<WatsappshareUrlResponse> dishesDataCallBack=new Callback<WatsappshareUrlResponse>() {
        @Override
        public void onResponse(Call<WatsappshareUrlResponse> call,
                               Response<WatsappshareUrlResponse> response) {


        }

        @Override
        public void onFailure(Call<WatsappshareUrlResponse> call, Throwable t) {

        }
    };
    public void linkShared(Context context, String dishId, String token, String deviceType){
        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        // The call is not kept, so it cannot be cancelled later.
        dishesServices.watsapurl(dishId, token,deviceType).enqueue(dishesDataCallBack);
    }
}
