/*
 * Retrofit interface for hub lookups: a flat hub list, a list grouped by city, and a keyword
 * search over the city-grouped list. Each method returns a Call that the caller must execute or
 * enqueue.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.ApartmentListResponse;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HubListService {
    @GET("hub/list")
    Call<ApartmentListResponse> getApartmentList();

    @GET("hub/city-wise-hubs")
    Call<ApartmentBYcityResponse> getApartmentByCityList();
    @GET("hub/city-wise-hubs-search")
    Call<ApartmentBYcityResponse> getApartmentByCityListSearch(@Query("keyword") String keyword);
}
