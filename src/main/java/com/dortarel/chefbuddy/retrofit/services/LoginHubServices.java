/*
 * Retrofit interface with three POST calls under "hub/" for searching, finding and adding a hub.
 * Each request object is serialized into the request body by the Retrofit converter, and the
 * Content-Type header is declared on every call.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.AddNewHubRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FindHubRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.SearchHubRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AddNewHubResponse;
import com.dortarel.chefbuddy.retrofit.responses.FindHubResponse;
import com.dortarel.chefbuddy.retrofit.responses.SearchHubResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginHubServices {
    @POST("hub/search")
    @Headers("Content-Type: application/json")
    Call<SearchHubResponse> searchHub(@Body SearchHubRequestObject searchHubRequestObject);
    /**
     * Posts the FindHubRequestObject as a JSON body and returns a FindHubResponse.
     */
    @POST("hub/find")
    @Headers("Content-Type: application/json")
    Call<FindHubResponse> findHub(@Body FindHubRequestObject findHubRequestObject);

    /**
     * Posts the AddNewHubRequestObject as a JSON body and returns an AddNewHubResponse.
     */
    @POST("hub/add")
    @Headers("Content-Type: application/json")
    Call<AddNewHubResponse> addNewHub(@Body AddNewHubRequestObject addNewHubRequestObject);
}
