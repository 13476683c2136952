/*
 * Posts a dish-posted notification request as a JSON body. Both methods send the same request
 * object and differ only in path, with the v1 variant under dishes/v1. The explicit Content-Type
 * header marks the body as JSON, and the converter configured on the Retrofit instance serializes
 * the object.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.SendPostedDishNotificationRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageOnlyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DishNodeServices {


    @Headers("Content-Type: application/json")
    @POST("dishes/v1/send-notification")
    Call<SuccessMessageOnlyResponse> sendPostedDishNotificationV1(@Body SendPostedDishNotificationRequestObject body);

    @Headers("Content-Type: application/json")
    @POST("dishes/send-notification")
    Call<SuccessMessageOnlyResponse> sendPostedDishNotification(@Body SendPostedDishNotificationRequestObject body);
}
