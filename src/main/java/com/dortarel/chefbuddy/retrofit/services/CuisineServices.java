package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.CuisineResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CuisineServices {

    //GET CUSINES
    @GET("cuisine/get-cuisines")
    Call<CuisineResponse> getCuisines();

    /**
     * The second argument fills cuisine_ids. All selected ids go in that one field.
     */
    @FormUrlEncoded
    @POST("cuisine/add-selected-cuisines")
    Call<PhotoLikeResponse> addCuisines(
            @Field("token") String token,
            @Field("cuisine_ids") String cuisineIds);


}
