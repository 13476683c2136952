/*
 * Covers the dish catalogue and posting endpoints: reading dish details and lists, creating,
 * posting, hiding, disabling and deleting dishes, plus tag lookup, price tax calculation, reviews
 * and a few feed and visit calls. Every method is a form-encoded POST returning an unexecuted
 * Call. Values travel as strings except two int fields, which Retrofit writes as their decimal
 * text. Two response classes share the simple name BuddyDishDetailsResponse: one is imported from
 * the gson package and the other is written out in full. Some paths are shared by two methods that
 * differ only in the fields they send.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.gson.SendWishResponse;
import com.dortarel.chefbuddy.gson.WatsappshareUrlResponse;
import com.dortarel.chefbuddy.retrofit.responses.AddDishTagResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyListResponse;
import com.dortarel.chefbuddy.retrofit.responses.CalculateGSTResponse;
import com.dortarel.chefbuddy.retrofit.responses.CheckFOrTagDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.CheckInstancesResponse;
import com.dortarel.chefbuddy.retrofit.responses.CreateDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.DeleteDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.DisableApartmentResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;
import com.dortarel.chefbuddy.retrofit.responses.EnableBulkDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.EnableDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetTagSuggestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.MenuFullDishesResponse;
import com.dortarel.chefbuddy.retrofit.responses.OtherDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.SignatureDishesResponse;
import com.dortarel.chefbuddy.retrofit.responses.TestimonialsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DishesServices {

    /**
     * The reply is parsed into the gson-package BuddyDishDetailsResponse, not the
     * responses-package class of the same name used by getBuddyDishDetails.
     */
    @FormUrlEncoded
    @POST("dishes/dish-details")
    Call<BuddyDishDetailsResponse> activeApartments(@Field("dish_id") String dish_id, @Field("token") String token);

    @FormUrlEncoded
    @POST("dishes/get-dish-details-by-tag")
    Call<CheckFOrTagDishResponse> checkIfDishByTagExists(@Field("token") String token, @Field("tag_id") String tag_id);

    /**
     * {id} in the path is filled from the first argument and URL-encoded. So
     * getDishDataFromId("42", h, d, t) posts to dishes/dish/42, with hub_id, date and token in the
     * form body.
     */
    @FormUrlEncoded
    @POST("dishes/dish/{id}")
    Call<DishDetailsResponse> getDishDataFromId(@Path("id") String id, @Field("hub_id") String hub_id, @Field("date") String date, @Field("token") String token);

    /**
     * Uses the same path substitution as getDishDataFromId, but the trailing fields come in the
     * order hub_id, token, date. Callers must follow this method's own argument order.
     */
    @FormUrlEncoded
    @POST("dishes/dish-multiple-days/{id}")
    Call<DishListResponse> getDishMulitpleDays(@Path("id") String id, @Field("hub_id") String hub_id, @Field("token") String token, @Field("date") String date);

    /**
     * The response type is fully qualified because the imported BuddyDishDetailsResponse is the
     * gson-package class. Without the package prefix, this method would parse into that other
     * type.
     */
    @FormUrlEncoded
    @POST("dishes/new-dish-details")
    Call<com.dortarel.chefbuddy.retrofit.responses.BuddyDishDetailsResponse> getBuddyDishDetails(@Field("dish_id") String dish_id, @Field("token") String token, @Field("type") String type);

    /**
     * Shares its path with fetchDishesListOtherDays. This variant sends no is_others field and
     * reads the reply as DishListResponse. page is text, so page 2 is passed as "2".
     */
    @FormUrlEncoded
    @POST("dishes/today-tomorrow-list")
    Call<DishListResponse> fetchDishesList(@Field("hub_id") String hub_id, @Field("token") String token, @Field("is_today") String is_today, @Field("page") String page, @Field("filters") String filters);

    /**
     * Adds the is_others field and reads the reply as OtherDishResponse instead of
     * DishListResponse, even though the path is the same.
     */
    @FormUrlEncoded
    @POST("dishes/today-tomorrow-list")
    Call<OtherDishResponse> fetchDishesListOtherDays(@Field("hub_id") String hub_id, @Field("token") String token, @Field("is_today") String is_today, @Field("is_others") String is_others, @Field("page") String page, @Field("filters") String filters);

    /**
     * Takes the same hub_id, token, is_today and is_others fields as the list calls, but reads the
     * reply as BuddyListResponse.
     */
    @FormUrlEncoded
    @POST("dishes/get-active-chefs")
    Call<BuddyListResponse> fetchBuddyList(@Field("hub_id") String hub_id, @Field("token") String token, @Field("is_today") String is_today, @Field("is_others") String is_others);

    /**
     * No token is sent here. The only field is dish_name.
     */
    @FormUrlEncoded
    @POST("dishes/get-tag-suggestions")
    Call<GetTagSuggestionsResponse> getDishTagSuggestions(@Field("dish_name") String dish_name);

    @FormUrlEncoded
    @POST("dishes/my-dishes")
    Call<MenuFullDishesResponse> menuDishes(
            @Field("token") String token,
            @Field("filters") String filters
    );

    /**
     * The device does no calculation in this call. It posts the price string and parses whatever
     * CalculateGSTResponse the server returns.
     */
    @FormUrlEncoded
    @POST("dishes/calculate-gst")
    Call<CalculateGSTResponse> calculateGST(
            @Field("price") String price
    );

    /**
     * is_enable is an int, so Retrofit writes its decimal text: passing 1 yields is_enable=1 in
     * the body. The money fields gst, buddy_earnings, service_charge and net_cost are strings, so
     * the caller formats them.
     */
    @FormUrlEncoded
    @POST("dishes/create-dish")
    Call<CreateDishResponse> createDish(@Field("dish_id") String dish_id,
                                        @Field("token") String token,
                                        @Field("name") String name,
                                        @Field("dish_content") String dish_content,
                                        @Field("dish_type") String dish_type,
                                        @Field("category_id") String category_id,
                                        @Field("gst") String gst,
                                        @Field("buddy_earnings") String buddy_earnings,
                                        @Field("service_charge") String service_charge,
                                        @Field("net_cost") String net_cost,
                                        @Field("is_enable") int is_enable,
                                        @Field("tag_id") String tag_id,
                                        @Field("is_signature_dish") String is_signature_dish
    );


    @FormUrlEncoded
    @POST("dishes/delete-dish")
    Call<DeleteDishResponse> deleteDish(@Field("token") String token,
                                        @Field("id") String id
    );


    /**
     * instance_ids is one field, so several ids must be joined into a single string by the caller.
     */
    @FormUrlEncoded
    @POST("dishes/instance-check")
    Call<CheckInstancesResponse> checkInstanceData(@Field("token") String token,
                                                   @Field("instance_ids") String instance_ids);


    /**
     * Posts one dish to a single hub_id. postDish below covers several hubs through hub_ids and
     * adds delivery-slot and activation fields.
     */
    @FormUrlEncoded
    @POST("dishes/post-dish")
    Call<EnableDishResponse> enableDish(@Field("token") String token,
                                        @Field("hub_id") String hub_id,
                                        @Field("dish_id") String dish_id,
                                        @Field("servings") String servings,
                                        @Field("address_option") String address_option,
                                        @Field("auto_confirm") String auto_confirm,
                                        @Field("order_timings") String order_timings,
                                        @Field("advance_order_time") String advance_order_time,
                                        @Field("delivery_charge_id") String delivery_charge_id,
                                        @Field("address_id") String address_id);


    /**
     * Shares dishes/disable-dishes with disableDish. This variant adds hub_id, while disableDish
     * sends only token and dish_id.
     */
    @FormUrlEncoded
    @POST("dishes/disable-dishes")
    Call<DisableApartmentResponse> disableApartment(@Field("token") String token,
                                                    @Field("dish_id") String dish_id,
                                                    @Field("hub_id") String hub_id);

    @FormUrlEncoded
    @POST("dishes/add-dish-tag")
    Call<AddDishTagResponse> addNewDishTag(@Field("token") String token,
                                           @Field("tag_name") String tag_name
    );

    /**
     * dish_ids carries every dish to change in one string, and the single is_hidden value applies
     * to all of them.
     */
    @FormUrlEncoded
    @POST("dishes/hide-un-hide-dishes")
    Call<PhotoLikeResponse> changeHideStatus(
            @Field("token") String token,
            @Field("dish_ids") String dish_ids,
            @Field("is_hidden") String is_hidden
    );


    /**
     * Sends only the token and dish_id. No flag field is included, so the request names no target
     * state.
     */
    @FormUrlEncoded
    @POST("dishes/signature-dish-change")
    Call<PhotoLikeResponse> addSignatureDish(
            @Field("token") String token,
            @Field("dish_id") String dish_id
    );

    /**
     * hub_ids is one string covering every target hub, and the reply type EnableBulkDishResponse
     * differs from the one enableDish uses. is_exact_delivery_slot, delivery_time_slot and
     * is_activate are strings like the other fields.
     */
    @FormUrlEncoded
    @POST("dishes/post-dish-in-multiple-hubs")
    Call<EnableBulkDishResponse> postDish(
            @Field("token") String token,
            @Field("hub_ids") String hub_ids,
            @Field("dish_id") String dish_id,
            @Field("servings") String servings,
            @Field("address_option") String address_option,
            @Field("auto_confirm") String auto_confirm,
            @Field("order_timings") String order_timings,
            @Field("advance_order_time") String advance_order_time,
            @Field("delivery_charge_id") String delivery_charge_id,
            @Field("address_id") String address_id,
            @Field("is_exact_delivery_slot") String is_exact_delivery_slot,
            @Field("delivery_time_slot") String delivery_time_slot,
            @Field("is_activate") String is_activate
    );


    /**
     * Same path as disableApartment, minus the hub_id field.
     */
    @FormUrlEncoded
    @POST("dishes/disable-dishes")
    Call<DisableApartmentResponse> disableDish(
            @Field("token") String token,
            @Field("dish_id") String dish_id
    );


    @FormUrlEncoded
    @POST("dishes/get-signature-dishes")
    Call<SignatureDishesResponse> getSignatureDishes(@Field("token") String token,
                                                     @Field("hub_id") String hub_id);


    /**
     * Posts to live-feed/add-wish, the same path as FeedServices.wishDish, but sends tag_id as an
     * int (5 becomes tag_id=5). It sends no wish_id or is_wished.
     */
    @FormUrlEncoded
    @POST("live-feed/add-wish")
    Call<SendWishResponse> sendWishResponse(@Field("token") String token,
                                            @Field("hub_id") String hub_id,
                                            @Field("tag_id") int tag_id
    );


    /**
     * Sends both dish_id and buddy_id alongside the token and parses the reply as
     * TestimonialsResponse.
     */
    @FormUrlEncoded
    @POST("dishes/dish-reviews")
    Call<TestimonialsResponse> getReviews(
            @Field("token") String token,
            @Field("dish_id") String dish_id,
            @Field("buddy_id") String buddy_id
    );


    /**
     * search_tag is the raw search text. Form encoding escapes spaces and symbols, so the caller
     * must not pre-encode it.
     */
    @FormUrlEncoded
    @POST("live-feed/search-tag")
    Call<DishTagResponse> getRequestFoodResponse(@Field("token") String token,
                                                 @Field("search_tag") String search_tag);


    /**
     * Posts to a foody path with dish_id first. device_type is a plain string chosen by the
     * caller.
     */
    @FormUrlEncoded
    @POST("foody/add-visit")
    Call<WatsappshareUrlResponse> watsapurl(@Field("dish_id") String dish_id,
                                            @Field("token") String token,
                                            @Field("device_type") String device_type
    );
}
