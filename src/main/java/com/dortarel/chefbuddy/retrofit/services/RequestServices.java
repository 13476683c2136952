/*
 * Declares Retrofit calls for request/home counts, carousel items and dish-name search, each keyed
 * by a token and a hub id. getCategoryCounts puts both values in the URL query string, while the
 * other two send them as form fields in a POST body.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.CarouselResponse;
import com.dortarel.chefbuddy.retrofit.responses.CategoryCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PopularDishesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestServices {

    @GET("request/home")
    Call<CategoryCountResponse> getCategoryCounts(
            @Query("token") String token,
            @Query("hub_id") String hub_id);

    @FormUrlEncoded
    @POST("request/get-carousel-data")
    Call<CarouselResponse> getCarouselItems(@Field("token") String token,
                                            @Field("hub_id") String hub_id,
                                            @Field("category_id") String category_id);

    /**
     * All five values, page included, travel as strings. A null value drops that field from the
     * form, so the server sees it as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("request/search-by-dish-name")
    Call<PopularDishesResponse> getSearchResults(@Field("token") String token,
                                                 @Field("hub_id") String hub_id,
                                                 @Field("dish_name") String dish_name,
                                                 @Field("page") String page,
                                                 @Field("buddy_id") String buddy_id);

}
