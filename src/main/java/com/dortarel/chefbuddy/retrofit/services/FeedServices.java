/*
 * Live-feed endpoints: fetching a paged feed, liking a photo, listing trending chefs and wishing
 * for a dish. Each is a form-encoded POST returning an unexecuted Call. Flags such as is_liked and
 * is_wished are strings, so the caller passes the exact text the server expects.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.FeedResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.TrendingChefResponse;
import com.dortarel.chefbuddy.retrofit.responses.WishDishResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedServices {

    /**
     * page and filters are strings. A page number such as 3 goes out as "3", and any filter
     * structure is serialized by the caller.
     */
    @FormUrlEncoded
    @POST("live-feed/get")
    Call<FeedResponse> fetchFeed(@Field("token") String token, @Field("hub_id") String hub_id, @Field("page") String page, @Field("filters") String filters);

    /**
     * PhotoLikeResponse is also the reply type of order status, hide and nudge calls elsewhere, so
     * this type is shared across unrelated posts.
     */
    @FormUrlEncoded
    @POST("live-feed/like-photo")
    Call<PhotoLikeResponse> likeDishPhoto(
            @Field("token") String token,
            @Field("photo_id") String photo_id,
            @Field("is_liked") String is_liked
    );

    @FormUrlEncoded
    @POST("live-feed/get-trending-chefs")
    Call<TrendingChefResponse> getTrendingChef(
            @Field("hub_id") String hub_id,
            @Field("token") String token
    );

    /**
     * Same path as DishesServices.sendWishResponse, but this call sends wish_id and is_wished
     * instead of an int tag_id.
     */
    @FormUrlEncoded
    @POST("live-feed/add-wish")
    Call<WishDishResponse> wishDish(
            @Field("hub_id") String hub_id,
            @Field("token") String token,
            @Field("wish_id") String wish_id,
            @Field("is_wished") String is_wished

    );
}
