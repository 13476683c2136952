/*
 * Declares one form-encoded POST that fetches a user's promotion request summary, sending the
 * token and last_updated_at as body fields instead of in the URL.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.UserPromotionsRequestsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PromotionsServices {

    @FormUrlEncoded
    @POST("promotions/get-user-promotions-requests-summary")
    Call<UserPromotionsRequestsResponse> getUserPromotionsRequestsSummary(@Field("token") String token, @Field("last_updated_at") String lastUpdatedAt);

}
