/*
 * Declares the buyer-side Retrofit calls for private kitchens: listing the user's kitchens,
 * searching kitchens in a hub, asking to join, leaving and cancelling a pending request. Each
 * method returns an unstarted Call. Most calls send the token as a query parameter; joinKitchen
 * puts it in the form body instead.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.LeaveKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;
import com.dortarel.chefbuddy.retrofit.responses.UserPrivateKitchensResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PrivateKitchensBuyerServices {
    @GET("private_kitchens/get-user-private-kitchens")
    Call<UserPrivateKitchensResponse> getUserKitchens(@Query("token") String token, @Query("hub_id") String hubId);

    /**
     * The URL order is hub, search, limit no matter the argument order; Retrofit percent-encodes
     * each path value, so a search term with spaces or slashes stays inside its own segment.
     */
    @GET("private_kitchens/hub_id/{hub_id}/search/{search}/limit/{limit}")
    Call<PrivateKitchensResponse> getKitchens(@Path("hub_id") String hubId,
                                             @Path("limit") String limit,
                                             @Path("search") String search,
                                             @Query("token") String token);

    /**
     * The token is the only form field, so it travels in the POST body, not the URL.
     */
    @FormUrlEncoded
    @POST("private_kitchens/{id}/requests/method/USER_REQUEST")
    Call<JoinKitchenResponse> joinKitchen(@Path("id") String pkId, @Field("token") String token);

    @DELETE("private_kitchens/{id}/members")
    Call<LeaveKitchenResponse> leaveKitchen(@Path("id") String pkId, @Query("token") String token);

    @DELETE("private_kitchens/{id}/requests")
    Call<JoinKitchenResponse> cancelRequest(@Path("id") String pkId, @Query("token") String token);

}
