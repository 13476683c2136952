/*
 * Retrofit interface for a single GET to "notifications", filtered by the token and category query
 * parameters.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.NotificationsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationsService {
    @GET("notifications")
    Call<NotificationsResponse> getNotifications(@Query("token") String token, @Query("category") String category);
}
