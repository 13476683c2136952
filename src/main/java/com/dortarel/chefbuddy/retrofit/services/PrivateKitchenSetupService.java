/*
 * Declares the Retrofit endpoints a chef uses to create and run a private kitchen: its plan, type,
 * security level and hubs, its members and buyers, join requests, blocked users and notifications.
 * Each method only describes an HTTP request; the caller gets an unstarted Call and must execute
 * or enqueue it to send anything. Almost every call passes the session token as a "token" query
 * parameter, except getPKGroups, which sends none. Many methods share one URL and differ only in
 * the fields they send or in the response type the body is parsed into, so picking the method
 * picks the payload.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;
import com.dortarel.chefbuddy.retrofit.pojo.HubList;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAddMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllLocalityData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenCreationData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGroupsData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenHubData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenHubsByLocality;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenInactiveMemberData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenNotificationData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenPendingRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenPreviousBuyersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRemoveBuyerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRequestActionData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSelectedGroupsData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStopKitchenResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.responses.BlockUserResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenJoinResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivatenKitchenNChefDetailsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PrivateKitchenSetupService {
    /**
     * The token goes in the query string while plan, security level, kitchen type and hubs go in
     * the form body; Retrofit repeats the hub_ids[] pair once per array element, e.g. {"3","7"}
     * becomes hub_ids[]=3&hub_ids[]=7, and a null array or null value adds no pair.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/private_kitchens?")
    Call<PrivateKitchenCreationData> createKitchen(
                                    @Query("token") String token,
                                    @Field("plan") String plan,
                                    @Field("security_level") String security_level,
                                    @Field("kitchen_type") String kitchenType,
                                    @Field("hub_ids[]") String[] hubIds);

    @GET("v1/private_kitchens/metadata?")
    Call<PrivateKitchenMetaData> getMetaData(@Query("token") String token);

    @GET("hub/list?")
    Call<HubList> getHubList(@Query("token") String token);


    /**
     * This method, the other three update methods below and stopOrResumeKitchen all POST to the
     * same kitchen URL; each puts only its own field(s) in the body, so the other kitchen settings
     * are not part of the request.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/private_kitchens/{id}?")
    Call<PrivateKitchenUpdateData> updateKitchenPlan(
            @Path("id") String kitchen_id,
            @Query("token") String token,
            @Field("plan") String plan);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/private_kitchens/{id}?")
    Call<PrivateKitchenUpdateData> updateKitchenType(
            @Path("id") String kitchen_id,
            @Query("token") String token,
            @Field("kitchen_type") String type);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/private_kitchens/{id}?")
    Call<PrivateKitchenUpdateData> updateKitchenSecurity(
            @Path("id") String kitchen_id,
            @Query("token") String token,
            @Field("security_level") String security_level);

    /**
     * Added and removed hubs travel as two repeated form fields in one request; an empty list adds
     * no pairs for that field, so a caller can add without deleting or the reverse.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/private_kitchens/{id}?")
    Call<PrivateKitchenUpdateData> updateKitchenHubs(
            @Path("id") String kitchen_id,
            @Query("token") String token,
            @Field("hub_ids[]") ArrayList<String> hubIds,
            @Field("deleted_hub_ids[]") ArrayList<String> deletedHubIds);

    @GET("v1/localities?")
    Call<PrivateKitchenAllLocalityData> getAllLocalityData(@Query("token") String token);

    @GET("v1/localities/{locality_id}/hubs?")
    Call<PrivateKitchenHubsByLocality> getHubsByLocality(@Path("locality_id") String locality_id,@Query("token") String token);


    /**
     * Same URL as getSelectedPrivateKitchenGroupsData; the two differ only in the class the JSON
     * reply is mapped to, so a change in the reply's shape affects both.
     */
    @GET("v1/private_kitchens/{id}/hubs?")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivateKitchenHubData> getPrivateKitchenHubData(@Path("id")String pk_id,
    @Query("token") String token);


    @GET("v1/private_kitchens/{id}/hubs?")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivateKitchenSelectedGroupsData> getSelectedPrivateKitchenGroupsData(@Path("id")String pk_id,
                                                                      @Query("token") String token);

    @GET("v1/private_kitchens/{id}/details?")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivatenKitchenNChefDetailsResponse> getPrivateKitchenNChefDetails(@Path("id") String pkid, @Query("token") String token);


    /**
     * Unlike the other endpoints here this sends no token, and both the city and the hub type are
     * path segments, so both must be non-null.
     */
    @GET("v1/cities/{city_id}/hubs/type/{hub_type}")
    Call<PrivateKitchenGroupsData> getPKGroups(@Path("city_id") String cityId, @Path("hub_type") String hubType);

    /**
     * The int is turned into its decimal text for the exclude-pk-members query parameter.
     */
    @GET("v1/buddies/buyers?")
    Call<PrivateKitchenPreviousBuyersData> getPreviousBuyers(@Query("token") String token, @Query("exclude-pk-members") int exclude_pk_members);

    /**
     * include_orders_count is passed as a String, so the caller chooses its exact text; a null
     * value leaves the parameter out.
     */
    @GET("v1/private_kitchens/{id}/members?")
    Call<PrivateKitchenAllMembersData> getAllPrivateKitchenMembers(@Path("id") String ID, @Query("token") String token,
                                                                  @Query("include_orders_count") String include_orders_count);

    /**
     * Members are sent as one form field holding a JSON string built by the caller, next to a
     * "method" field; addBuyersToPrivateKitchen posts the same two fields to the same URL but
     * reads the reply as a BuyersMember.
     */
    @FormUrlEncoded
    @POST("v1/private_kitchens/{id}/members?")
    Call<PrivateKitchenAddMembersData> addPrivateKitchenMembers(@Path("id") String id_number,
                                                             @Query("token") String token,
                                                                @Field("method") String api_method,
                                                                @Field("members") String members_JSON);

    /**
     * Removes one member named by two path segments; removeBuyersFromPK below removes several in
     * one request.
     */
    @DELETE("v1/private_kitchens/{id}/members/{userId}?")
    Call<BuyersMember> deleteBuyerFromPK(@Path("id") String pk_id,
                                         @Path("userId") String user_id,
                                         @Query("token") String token);


    @GET("v1/private_kitchens/{id}?")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivateKitchenGetDetails> getPrivateKitchenDetails(@Path("id")String pk_id,
                                                      @Query("token") String token);
    /**
     * Sends only a "status" field to the kitchen URL that the update methods also use, so stopping
     * or resuming changes no other setting in the request.
     */
    @FormUrlEncoded
    @POST("v1/private_kitchens/{id}?")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivateKitchenStopKitchenResponse> stopOrResumeKitchen(@Path("id") String pk_id, @Query("token") String token,
                                                                @Field("status") String status);

    /**
     * The least_active selection is fixed in the path; limit caps how many members are returned.
     */
    @GET("v1/private_kitchens/{id}/members/type/least_active")
    Call<PrivateKitchenInactiveMemberData> getInactiveMembers(@Path("id") String pk_id,
        @Query("token") String token,
        @Query("limit") int number);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v1/private_kitchens/{id}/members?",hasBody = true)
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<PrivateKitchenRemoveBuyerResponse> removeBuyersFromPK(@Path("id") String pk_id,
        @Query("token") String token,
        @Field("members[]") String[] userIds);


    /**
     * Despite the method name, this requests the user's basic-info record with only the token; no
     * kitchen id is sent.
     */
    @GET("user/basic-info?")
    Call<BasicInfoResponse> getPrivateKitchenLocalityId(@Query("token") String token);

    @FormUrlEncoded
    @POST("v1/private_kitchens/{id}/members?")
    Call<BuyersMember> addBuyersToPrivateKitchen(@Path("id") String kitchen_id,
                                                                 @Query("token") String token,
                                                                 @Field("method") String api_method,
                                                                 @Field("members") String members_JSON);

    /**
     * No request id is given, so the call targets the kitchen's whole requests collection for the
     * token's user.
     */
    @DELETE("v1/private_kitchens/{id}/requests?")
    Call<BlockUserResponse> deleteJoinRequestPK(@Path("id") String pk_id,
                                         @Query("token") String token);


    /**
     * The kitchen, request and action ids are all path segments and the PUT has no body, so the
     * action_id value alone chooses the outcome.
     */
    @PUT("v1/private_kitchens/{id}/requests/{request_id}/status/{action_id}?")
    Call<PrivateKitchenRequestActionData> acceptOrRejectRequest(@Path("id") String pk_id,
                                                                @Path("request_id") String request_id,
                                                                @Path("action_id") String action_id,
                                                                @Query("token") String token);

    /**
     * POST with no body and no form fields; the kitchen id and the token are the only inputs.
     */
    @POST("v1/private_kitchens/{id}/requests/method/USER_REQUEST")
    Call<PrivateKitchenJoinResponse> privateKitchenJoinRequest(@Path("id")String pk_id,
                                                               @Query("token")String token);

    /**
     * The status segment is fixed in the path, so only requests with that status are listed;
     * cursor is a path segment the caller supplies to page through results.
     */
    @GET("v1/private_kitchens/{id}/requests/status/2/cursor/{cursor}?")
    Call<PrivateKitchenPendingRequestData> getAllPendingRequests(@Path("id")String pk_id,
                                        @Path("cursor") String cursor,
                                                                 @Query("token") String token);

    /**
     * blockUser and unBlockUser share this URL and differ only in the HTTP method, POST to block
     * and DELETE to unblock.
     */
    @POST("v1/blocked_users/{id}")
    Call<BlockUserResponse> blockUser(@Path("id") String userId,@Query("token")String token);

    @DELETE("v1/blocked_users/{id}")
    Call<BlockUserResponse> unBlockUser(@Path("id") String userId,@Query("token")String token);


    /**
     * category filters the notifications by its text; a null category leaves the parameter out.
     */
    @GET("v1/notifications?")
    Call<PrivateKitchenNotificationData> getAllNotifications(@Query("token")String token,@Query("category") String category);


}
