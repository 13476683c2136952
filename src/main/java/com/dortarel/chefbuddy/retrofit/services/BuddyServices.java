/*
 * Declares the chef-side HTTP endpoints as a Retrofit interface. Each method maps to a POST on a
 * path relative to the Retrofit instance's base URL and returns an unexecuted Call, whose body is
 * converted into the named response type. Nearly every request carries the session token, most as
 * form-encoded fields and one upload as multipart parts. Nothing is sent until the caller runs
 * execute() or enqueue() on the returned Call. Each Call runs only once, so a retry needs clone().
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.ClearAmountResponse;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SaveBuddyNotesResponse;
import com.dortarel.chefbuddy.retrofit.responses.AcceptRequestResponse;
import com.dortarel.chefbuddy.retrofit.responses.AddDishThumbResponse;
import com.dortarel.chefbuddy.retrofit.responses.ManageApartmentResponse;
import com.dortarel.chefbuddy.retrofit.responses.PendingOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.SaveManageApartmentResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BuddyServices {

    /**
     * Sends three form fields: token, last_updated_at and hub_id. All are plain strings, so any
     * timestamp or id formatting has to happen in the caller before this call.
     */
    @FormUrlEncoded
    @POST("buddy/home")
    Call<PendingOrdersCountResponse> getPendingOrderCountDetails(@Field("token") String token, @Field("last_updated_at") String lastUpdatedAt, @Field("hub_id") String hub_id);

    @FormUrlEncoded
    @POST("request/get-apartment")
    Call<ManageApartmentResponse> getApartments(@Field("token") String token);

    /**
     * All seven values after the token travel as strings, including the is_request_accepted flag,
     * so the caller must pass the exact text the server expects. Retrofit writes the form fields
     * in parameter order.
     */
    @FormUrlEncoded
    @POST("request/save-apartment")
    Call<SaveManageApartmentResponse> saveChanges(@Field("token") String token,
                                                  @Field("hub_id") String hub_id,
                                                  @Field("id") String id,
                                                  @Field("delivery_charge") String deliveryCharge,
                                                  @Field("delivery_type") String deliveryType,
                                                  @Field("delivery_charge_id") String delivery_charge_id,
                                                  @Field("address_id") String address_id,
                                                  @Field("is_request_accepted") String is_request_accepted);

    /**
     * amount is a String, so the figure goes out exactly as the caller formatted it. For example,
     * "150.00" stays that text in the body, and no rounding or parsing happens on this side.
     */
    @FormUrlEncoded
    @POST("buddy/clear-pending-amount")
    Call<ClearAmountResponse> clearAmount(@Field("token") String token, @Field("amount") String amount);


    @FormUrlEncoded
    @POST("buddy/save-buddy-notes")
    Call<SaveBuddyNotesResponse> saveBuddyNotes(@Field("token") String token,
                                                @Field("foody_id") String foody_id,
                                                @Field("address_notes") String address_notes,
                                                @Field("preference_notes") String preference_notes
    );

    /**
     * is_buddy is a string flag rather than a boolean. last_updated_at is passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("request/get-request")
    Call<AcceptRequestResponse> getRequests(@Field("token") String token,
                                            @Field("is_buddy") String is_buddy,
                                            @Field("last_updated_at") String last_updated_at);

    /**
     * order_ids is a single field, so several orders must be joined into one string by the caller
     * before the call. status and note_from_chef apply to every order in that string. The reply is
     * parsed into the same PhotoLikeResponse type that the like and hide calls use.
     */
    @FormUrlEncoded
    @POST("buddy/orders-status-change")
    Call<PhotoLikeResponse> changeOrderStatus(
            @Field("token") String token,
            @Field("order_ids") String order_ids,
            @Field("status") String status,
            @Field("note_from_chef") String note_from_chef
    );

    /**
     * dish_id comes before token here, and the form body follows parameter order. So
     * addShareCount("7", t) encodes dish_id=7 first, then token.
     */
    @FormUrlEncoded
    @POST("buddy/add-share")
    Call<ShareCounterResponse> addShareCount(
            @Field("dish_id") String dish_id,
            @Field("token") String token
    );

    /**
     * Two saveThumbnail overloads post to this same path. This one picks an existing thumbnail by
     * thumb_id using form fields. The multipart overload below uploads a file part plus dish text
     * parts. Java chooses between them by argument types, String versus RequestBody.
     */
    @FormUrlEncoded
    @POST("dishes/update-dish-thumb")
    Call<AddDishThumbResponse> saveThumbnail(

            @Field("token") String token,
            @Field("thumb_id") String thumbId,
            @Field("dish_id") String dishId
    );

    /**
     * The file part carries its own name and filename inside MultipartBody.Part, so it takes no
     * name here. Named parts must be RequestBody.
     */
    @Multipart
    @POST("dishes/update-dish-thumb")
    Call<AddDishThumbResponse> saveThumbnail(
            @Part("token") RequestBody token,
            @Part MultipartBody.Part file,
            @Part("dish_id") RequestBody dishId,
            @Part("tag_id") RequestBody tag_id,
            @Part("dish_name") RequestBody dish_name,
            @Part("description") RequestBody description
    );
}
