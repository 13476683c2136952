/*
 * Retrofit declarations for a buddy's account summary and order list, sent as GET requests with
 * the user id in the path.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeOrdersResponse;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BuddyNodeServices {

    @GET("buddies/{userId}/accounts")
    public Call<AccountSummaryNodeResponse> getAccountSummary(@Path("userId") String userId, @Query("token") String tokenOnlyRequestObject);

    @GET("buddies/{userId}/orders")
    public Call<AccountSummaryNodeOrdersResponse> getAccountSummaryOrders(@Path("userId") String userId, @Query("token") String tokenOnlyRequestObject, @Query("month") String month, @Query("year") String year, @Query("ordersType") String ordersType);
}
