/*
 * Declares the Retrofit client for user registration, verification, profiles, orders, addresses,
 * galleries and proofs, with relative paths resolved against the Retrofit base URL. Three
 * encodings are mixed. @FormUrlEncoded POSTs send @Field pairs, @GET methods put the token and
 * filters in the query string, and @Multipart POSTs send RequestBody parts alongside file parts.
 * Several overloads target one path with different field sets, so the server receives only the
 * fields of the overload that was chosen.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.AccountSummaryResponse;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.gson.AddDeviceTokenResponse;
import com.dortarel.chefbuddy.gson.AddImageResponse;
import com.dortarel.chefbuddy.gson.AddShareInfoResponse;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;
import com.dortarel.chefbuddy.gson.ResendOTPResponse;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.gson.UserRegistrationResponse;
import com.dortarel.chefbuddy.retrofit.responses.ActiveChefListResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyProfileDishesResponse;
import com.dortarel.chefbuddy.retrofit.responses.DeleteSellerProofResponse;
import com.dortarel.chefbuddy.retrofit.responses.EditTagResponse;
import com.dortarel.chefbuddy.retrofit.responses.EnabledNotificationResponse;
import com.dortarel.chefbuddy.retrofit.responses.FlipperResponse;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetLocalitiesResponse;
import com.dortarel.chefbuddy.retrofit.responses.OrderDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.OrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.responses.OrdersResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;
import com.dortarel.chefbuddy.retrofit.responses.SendSurveyResponse;
import com.dortarel.chefbuddy.retrofit.responses.UploadAddressProofResponse;
import com.dortarel.chefbuddy.retrofit.responses.WalletSummaryResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserServices {

    /**
     * The appName header travels outside the form body. Retrofit drops a header, field or query
     * value that is null, so passing null omits it rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("user/resend-otp")
    Call<ResendOTPResponse> resendOTP(@Header("appName") String appName, @Field("phone_num") String phone);

    /**
     * All three createUser overloads post to user/create. This one sends the full profile plus
     * is_mobile_number_registration, the next omits that flag, and the third sends only the phone
     * and the flag. The platform, version and app fields and the appName header are common to all
     * three.
     */
    @FormUrlEncoded
    @POST("user/create")
    Call<UserRegistrationResponse> createUser(@Field("name") String name, @Field("email_id") String email, @Field("phone") String phone, @Field("ip_address") String ip, @Field("type") String type, @Field("hub_id") String hub_id, @Field("is_mobile_number_registration") String isMobileNumberRegistration, @Field("platform") String platform, @Field("version") String version, @Field("app") String app, @Header("appName") String appName);

    @FormUrlEncoded
    @POST("user/create")
    Call<UserRegistrationResponse> createUser(@Field("name") String name, @Field("email_id") String email, @Field("phone") String phone, @Field("ip_address") String ip, @Field("type") String type, @Field("hub_id") String hub_id, @Field("platform") String platform, @Field("version") String version, @Field("app") String app, @Header("appName") String appName);


    @FormUrlEncoded
    @POST("user/create")
    Call<UserRegistrationResponse> createUser(@Field("phone") String phone, @Field("is_mobile_number_registration") String isMobileNumberRegistration, @Field("platform") String platform, @Field("version") String version, @Field("app") String app, @Header("appName") String appName);

    /**
     * Both overloads post to user/add-device-session. This one sends only the device identifiers,
     * with no token or appName header. The next adds the token and sends the app name twice, as
     * the appName header and as an appName form field.
     */
    @FormUrlEncoded
    @POST("user/add-device-session")
    Call<AddDeviceTokenResponse> addDeviceToken(@Field("device_id") String device_id, @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("user/add-device-session")
    Call<AddDeviceTokenResponse> addDeviceToken(@Header("appName") String appName, @Field("token") String token, @Field("device_id") String device_id, @Field("appName") String appNameField, @Field("device_token") String device_token);

    /**
     * verifyOtp posts to user/verify-otp, while verifyUser and verifyUserNewRegistrationFlow both
     * post to user/verify into the same PhoneVerificationResponse. The new-flow variant adds the
     * appName header and the true_caller_details and app fields, but drops hub_id.
     */
    @FormUrlEncoded
    @POST("user/verify-otp")
    Call<PhoneVerificationResponse> verifyOtp(@Field("device_id") String device_id, @Field("device_token") String device_token, @Field("phone") String phone, @Field("verification_code") String verification_code);

    @FormUrlEncoded
    @POST("user/verify")
    Call<PhoneVerificationResponse> verifyUser(@Field("device_id") String device_id, @Field("device_token") String device_token, @Field("phone") String phone, @Field("verification_code") String verification_code, @Field("hub_id") String hub_id);

    @FormUrlEncoded
    @POST("user/verify")
    Call<PhoneVerificationResponse> verifyUserNewRegistrationFlow(@Header("appName") String appName, @Field("device_id") String deviceId, @Field("device_token") String deviceToken,  @Field("phone") String phone, @Field("verification_code") String verificationCode, @Field("true_caller_details") String trueCallerDetails, @Field("app") String app);


    // Basic Info Fetch
    @GET("user/basic-info")
    Call<BasicInfoResponse> getBasicInfo(@Query("token") String token);

    /**
     * Uses the same endpoint as the one-argument getBasicInfo, with version and type appended as
     * extra query parameters; either one is left out of the URL when null.
     */
    @GET("user/basic-info")
    Call<BasicInfoResponse> getBasicInfo(@Query("token") String token, @Query("version") String version, @Query("type") String type);

    // Wallet and Account summary
    @GET("user/wallet-summary")
    Call<WalletSummaryResponse> getWalletSummary(@Query("token") String token,@Query("page")String pageNo);

    /**
     * Sits under v1/users, unlike the user/ paths. Month and year are plain strings, so their
     * format is whatever the caller passes.
     */
    @GET("v1/users/account")
    Call<AccountSummaryResponse> getAccountSummary(@Query("token") String token,@Query("month") String month, @Query("year")String year);

    // User Profile
    @FormUrlEncoded
    @POST("user/update-first-time-buddy-flag")
    Call<PhotoLikeResponse> updateFirstTimeBuddy(@Field("token") String token);

    /**
     * The profileId value replaces the {profileId} segment and is URL-encoded by Retrofit. A null
     * profileId makes Retrofit throw while building the request, instead of being omitted like a
     * null query value.
     */
    @GET("user/profile/{profileId}")
    Call<UserProfileResponse> getUserProfile(@Path("profileId") String profileId, @Query("token") String token,@Query("hub_id") String hubId,@Query("is_buddy") String isBuddy);

    /**
     * Each text value is a RequestBody part named by its annotation, while profile and cover are
     * file parts whose names come from each MultipartBody.Part itself. Retrofit skips null parts,
     * so either image can be left out of the request.
     */
    @Multipart
    @POST("user/update")
    Call<UserProfileResponse> updateProfile(@Part("token") RequestBody token, @Part("name") RequestBody name,
                                            @Part("basic_info") RequestBody bio, @Part("email_id") RequestBody email_id,
                                            @Part("hub_id") RequestBody hub_id, @Part("change_reason") RequestBody change_reason,
                                            @Part("delete_profile") RequestBody delete_profile, @Part("delete_cover") RequestBody delete_cover,
                                            @Part MultipartBody.Part profile, @Part MultipartBody.Part cover);

    // Orders by status
    @FormUrlEncoded
    @POST("user/orders-by-status")
    Call<OrdersResponse> getOrdersByStatus(@Field("token") String token, @Field("status") String status,
                                           @Field("is_buddy") String is_buddy, @Field("is_scheduler") String is_scheduler,
                                           @Field("last_updated_at") String last_updated_at);

    /**
     * Posts to the same endpoint as getOrdersByStatus with hub_ids and dish_ids added. Each id
     * list travels as one string field, so joining the ids is left to the caller.
     */
    @FormUrlEncoded
    @POST("user/orders-by-status")
    Call<OrdersResponse> setFiltersOrders(@Field("token") String token, @Field("status") String status,
                                          @Field("is_buddy") String is_buddy, @Field("is_scheduler") String is_scheduler,
                                          @Field("last_updated_at") String last_updated_at, @Field("hub_ids") String hubIds,
                                          @Field("dish_ids") String dishIds);


    @FormUrlEncoded
    @POST("user/order-history")
    Call<OrderHistoryResponse> getOrderHistory(@Field("token") String token, @Field("page") String page,
                                               @Field("is_buddy") String is_buddy, @Field("filter") String filter);

    /**
     * The order id is a form field here, not a path segment, and is_buddy is a string like every
     * other is_buddy parameter in this interface.
     */
    @FormUrlEncoded
    @POST("user/order-details")
    Call<OrderDetailsResponse> getBuddyOrderDetails(@Field("id") String id, @Field("token") String token
            , @Field("is_buddy") String is_buddy);

    @GET("v1/buddies/registration-questions")
    Call<RegistrationSurvayResponse> getSurveyData(@Query("token") String token, @Query("qtype") String qtype);
    /**
     * Paired with getSurveyData: the questions are fetched by GET, and the answers are posted back
     * as a single string in the answers field together with hub_id.
     */
    @FormUrlEncoded
    @POST("buddy/add-selected-options")
    Call<SendSurveyResponse> sendSurveyData(@Field("token") String token, @Field("answers") String answers,@Field("hub_id") String hubId);

    /**
     * adddBlocks and both addAddress overloads post to user/add-address with the same nine base
     * fields. The addAddress variants add is_new_flow, an int sent as its decimal string, and
     * is_survey_filled; the last one also adds latitude and longitude.
     */
    @FormUrlEncoded
    @POST("user/add-address")
    Call<AddAddressResponse> adddBlocks(@Field("token") String token, @Field("door_num") String doorNum,
                                     @Field("block") String block, @Field("address") String address,
                                     @Field("landmark") String landmark, @Field("locality") String locality,
                                     @Field("type") String type, @Field("user_type") String user_type, @Field("hub_id") String hub_id);

    @FormUrlEncoded
    @POST("user/add-address")
    Call<AddAddressResponse> addAddress(@Field("token") String token, @Field("door_num") String doorNum,
                                     @Field("block") String block, @Field("address") String address,
                                     @Field("landmark") String landmark, @Field("locality") String locality,
                                     @Field("type") String type, @Field("user_type") String user_type, @Field("hub_id") String hub_id, @Field("is_new_flow") int is_new_flow, @Field("is_survey_filled") String isSurveyFilled);

    @FormUrlEncoded
    @POST("user/add-address")
    Call<AddAddressResponse> addAddress(@Field("token") String token, @Field("door_num") String doorNum,
                                     @Field("block") String block, @Field("address") String address,
                                     @Field("landmark") String landmark, @Field("locality") String locality,
                                     @Field("type") String type, @Field("user_type") String user_type, @Field("hub_id") String hub_id, @Field("is_new_flow") int is_new_flow, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("is_survey_filled") String isSurveyFilled);

    @GET("dishes/check-apartment-status")
    Call<FlipperResponse> getCount(@Query("token") String token, @Query("hub_id") String hubId);

    // Get Profile chefs
    @GET("user/get-active-seller-profiles")
    Call<ActiveChefListResponse> getActiveChefListResponse(@Query("hub_id") String hubId, @Query("token") String token);

    /**
     * Shares user/get-gallery/{profileId} with getCompleteGallery. Here page is a primitive int,
     * so it is always sent, while tag_id and dish_id are omitted when null; getCompleteGallery
     * sends neither page nor tag_id.
     */
    @GET("user/get-gallery/{profileId}")
    Call<GalleryResponse> getGallery(@Path("profileId") String profileId, @Query("token") String token, @Query("page") int page, @Query("tag_id") String tagId, @Query("dish_id") String dishId);


    @GET("user/get-gallery/{profileId}")
    Call<GalleryResponse> getCompleteGallery(@Path("profileId") String profileId, @Query("token") String token, @Query("dish_id") String dishId);

    /**
     * Mixes a path value with a form field: the photo id goes into the URL and only the token goes
     * into the body.
     */
    @FormUrlEncoded
    @POST("user/delete-gallery/{id}")
    Call<DeletePhotoResponse> getDeletePhotoResponse(@Path("id") String photoId, @Field("token") String token);

    @Multipart
    @POST("user/gallery")
    Call<AddImageResponse> addImage(@Part("token") RequestBody token, @Part("dish_name") RequestBody dishName, @Part MultipartBody.Part photo);

    @Multipart
    @POST("user/gallery")
    Call<AddImageResponse> addImage(@Part("token") RequestBody token, @Part("dish_name") RequestBody dishName, @Part("tag_id") RequestBody tagId, @Part("description") RequestBody description, @Part MultipartBody.Part photo);

    /**
     * Edits an existing photo, chosen by photo_id, sending the same dish_name, tag_id and
     * description that the fuller addImage overload sets at upload, but as form fields instead of
     * parts.
     */
    @FormUrlEncoded
    @POST("user/update-dish-name")
    Call<EditTagResponse> editImageTag(@Field("token") String token, @Field("dish_name") String dishName, @Field("tag_id") String tag_id, @Field("description") String description, @Field("photo_id") String photoId);

    /**
     * Posts pns_status to user/update-pns-status. The enabled argument is a boxed Integer, so null
     * leaves the field out of the form entirely.
     */
    @FormUrlEncoded
    @POST("user/update-pns-status")
    Call<EnabledNotificationResponse> getNotificationsStatus(@Field("token") String token, @Field("pns_status") Integer enabled);

    @GET("localities/get-localities")
    Call<GetLocalitiesResponse> getLocalities(@Query("city_id") String cityId);

    @FormUrlEncoded
    @POST("user/add-share-info")
    Call<AddShareInfoResponse> addShareInfo(@Field("token") String token, @Field("referrer_id") String referrer_id, @Field("registered_on") String registered_on);

    @Multipart
    @POST("user/upload-user-proofs")
    Call<UploadAddressProofResponse> uploadProof(@Part("token") RequestBody token, @Part MultipartBody.Part photo);

    /**
     * Both proof flags are primitive ints, so both are always sent as decimal strings. The field
     * name Id_proof is sent exactly as written, capital letter included.
     */
    @FormUrlEncoded
    @POST("user/delete-user-proofs")
    Call<DeleteSellerProofResponse> deleteProof(@Field("token") String token,@Field("Id_proof") int id_proof,@Field("address_proof") int address_proof);


    /**
     * Uses the same path and query shape as getUserProfile (profileId segment, token, hub_id,
     * is_buddy), but under get-buddy-profile-dishes, and parses into BuddyProfileDishesResponse.
     */
    @GET("user/get-buddy-profile-dishes/{profileId}")
    Call<BuddyProfileDishesResponse> getBuddyProfileDishes(@Path("profileId") String profileId, @Query("token") String token,@Query("hub_id") String hubId,@Query("is_buddy") String isBuddy);

}
