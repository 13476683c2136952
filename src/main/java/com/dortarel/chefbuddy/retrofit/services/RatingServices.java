/*
 * Declares the Retrofit interface for rating calls. Two endpoints send form-encoded fields that
 * include a token, and two send a JSON body. Retrofit builds the implementation at run time, and
 * each method returns a Call that sends nothing until it is executed or enqueued, and a Call can
 * run only once.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.CreateRatingResponse;
import com.dortarel.chefbuddy.gson.PendingRatingResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingObjectData;
import com.dortarel.chefbuddy.retrofit.pojo.PendingRatingsData;
import com.dortarel.chefbuddy.retrofit.responses.CreateRatingsResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RatingServices {

    /**
     * Each argument becomes one form field. Retrofit leaves out any field whose value is null, so
     * callers can pass null for the fields they do not use, such as review_id.
     */
    @FormUrlEncoded
    @POST("rating/create")
    Call<CreateRatingResponse> createRating(
            @Field("token") String token,
            @Field("order_id") String order_id,
            @Field("rating") String rating,
            @Field("rating_to") String rating_to,
            @Field("review") String review,
            @Field("type") String type,
            @Field("review_id") String review_id);

    @Headers("Content-Type: application/json")
    @POST("ratings/create")
    Call<CreateRatingsResponse> createRatings(@Body CreateRatingObjectData createRatingObjectData);

    @FormUrlEncoded
    @POST("rating/pending")
    Call<PendingRatingResponse> getPendingRatings(@Field("token") String token);

    @Headers("Content-Type: application/json")
    @POST("getRating")
    Call<PendingRatingsData> getRatings(@Body JsonObject jsonObject);

}
