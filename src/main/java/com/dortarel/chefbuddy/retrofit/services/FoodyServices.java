/*
 * Endpoints for the customer side: home counts, dishes by category, saved food preferences and
 * their metadata, weekly-planner preferences, nudging a chef, following a chef and bookmarking
 * dishes. All are form-encoded POSTs except getPrefsMetaData, a GET whose token goes into the
 * query string. List values such as cuisine_ids, regular_look_outs and additional_preferences are
 * single string fields, so the caller serializes each list first.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.FollowChefResponse;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkResponse;
import com.dortarel.chefbuddy.retrofit.responses.FoodyMyOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesMetadata;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.GenericResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.PopularDishesResponse;
import com.dortarel.chefbuddy.retrofit.responses.PreferenceFilterResponse;
import com.dortarel.chefbuddy.retrofit.responses.SendPreferencesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FoodyServices {
    @FormUrlEncoded
    @POST("foody/foody-home")
    Call<FoodyMyOrderResponse> getOrderCountDetails(@Field("token") String token);


    /**
     * The field name is filter (singular) here, while the list calls in the other interfaces send
     * filters. page is text, so page 3 is passed as "3".
     */
    @FormUrlEncoded
    @POST("foody/dishes-by-category")
    Call<PopularDishesResponse> getPopularDishes(@Field("token") String token, @Field("hub_id") String hub_id, @Field("category_id") String category_id, @Field("page") String page, @Field("filter") String filter);

    /**
     * time_slots and dish_type are single strings, so multiple slots must be combined by the
     * caller. default_servings is also sent as text.
     */
    @FormUrlEncoded
    @POST("weekly-planner/set-preferences")
    Call<SendPreferencesResponse> sendPreferences(@Field("token") String token, @Field("id") String id, @Field("dish_type") String dish_type, @Field("time_slots") String time_slots, @Field("default_servings") String default_servings);

    /**
     * A GET cannot carry form fields, so the token is a query parameter. getPrefsMetaData("t")
     * requests foody/get-foody-preferences-meta-data?token=t, which puts the token in the URL.
     */
    @GET("foody/get-foody-preferences-meta-data")
    Call<FoodyPreferencesMetadata> getPrefsMetaData(@Query("token") String token);

    /**
     * Sends foody_id in addition to the caller's token.
     */
    @FormUrlEncoded
    @POST("foody/get-foody-preferences")
    Call<FoodySavedPreferences> getFoodyPrefs(@Field("token") String token,
                                              @Field("foody_id") String foody_id);

    /**
     * The two *_others_text fields carry free text. cuisine_ids, regular_look_outs and
     * additional_preferences are each one pre-serialized string.
     */
    @FormUrlEncoded
    @POST("foody/save-foody-preferences")
    Call<GenericResponse> postFoodyPreferences(@Field("token") String token,
                                               @Field("regular_look_out_others_text") String regular_look_out_others_text,
                                               @Field("additional_preferences_others_text") String additional_preferences_others_text,
                                               @Field("cuisine_ids") String cuisine_ids,
                                               @Field("regular_look_outs") String regular_look_outs,
                                               @Field("additional_preferences") String additional_preferences);


    @FormUrlEncoded
    @POST("weekly-planner/get-preferences")
    Call<PreferenceFilterResponse> getPreferences(@Field("token") String token);



    /**
     * is_today and is_request are string flags. Together with buddy_id and hub_id, they go in one
     * form body after the token.
     */
    @FormUrlEncoded
    @POST("foody/nudge-the-buddy")
    Call<PhotoLikeResponse> nudgeBuddy(
            @Field("token") String token,
            @Field("is_today") String is_today,
            @Field("is_request") String is_request,
            @Field("buddy_id") String buddy_id,
            @Field("hub_id") String hub_id
    );

    /**
     * follow is passed as a string, so the state sent is whatever text the caller supplies. The
     * reply is the gson-package FollowChefResponse.
     */
    @FormUrlEncoded
    @POST("foody/follow-buddy")
    Call<FollowChefResponse> getFollowChefResponse(@Field("token") String token,
                                                         @Field("buddy_id") String buddy_id,
                                                         @Field("follow") String follow
    );

    /**
     * is_bookmarked is a string flag, so the caller supplies the exact value to send with dish_id.
     */
    @FormUrlEncoded
    @POST("foody/bookmarks")
    Call<BookmarkResponse> bookmarkDish(
            @Field("token") String token,
            @Field("dish_id") String dish_id,
            @Field("is_bookmarked") String is_bookmarked
    );



}
