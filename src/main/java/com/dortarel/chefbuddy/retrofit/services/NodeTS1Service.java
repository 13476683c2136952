/*
 * Retrofit interface for dish endpoints that passes the token in an HTTP header named "token"
 * rather than in a query or form field. It creates a dish from a menu item, counts unsynced dishes
 * and lists them.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateDishFromMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NodeTS1Service {

    /**
     * The request object is serialized into the body, and the response carries only success and
     * message fields.
     */
    @POST("dishes/create")
    Call<SuccessAndMessageResponseOnly> createDishFromMenuItem(
            @Header("token") String token,
            @Body FreeToolsCreateDishFromMenuItemRequestObject freeToolsCreateDishFromMenuItemRequestObject
    );

    @GET("dishes/un-synced/count")
    Call<FreeToolsDishesUnsyncedCountResponse> getDishItemSyncCount(
            @Header("token") String token
    );

    @GET("dishes/un-synced")
    Call<FreeToolsGetUnSyncedDishesResponse> getUnSyncedDishes(
            @Header("token") String token
    );


}
