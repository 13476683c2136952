/*
 * Declares one Retrofit GET that fetches a private kitchen's statistics by kitchen id, with the
 * token as a query parameter.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenStatsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PrivateKitchenStatsService {

    @GET("private_kitchens/{pk_id}/stats")
    Call<PrivateKitchenStatsResponse> getStats(@Path("pk_id") String pk_id, @Query("token") String token);

}
