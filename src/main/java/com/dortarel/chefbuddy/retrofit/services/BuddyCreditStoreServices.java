/*
 * Retrofit declarations for the credit store: listing items, reading and saving the shipping
 * address, fetching order history and placing an order. Every method is a JSON POST. The three
 * read calls send only a TokenOnlyRequestObject, while the two writes send their own data objects.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStorePostOrder;
import com.dortarel.chefbuddy.retrofit.pojo.ShppingAddressData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCreditStoreListingResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCreditStoreOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.responses.ShippingAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.ShippingAddressUpdateResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BuddyCreditStoreServices {
    @Headers("Content-Type: application/json")
    @POST("store/get-all-store-items")
    public Call<BuddyCreditStoreListingResponse> getAllStoreItems(@Body TokenOnlyRequestObject tokenOnlyRequestObject);

    @Headers("Content-Type: application/json")
    @POST("user/get-shipping-address")
    public Call<ShippingAddressResponse> getShippingAddress(@Body TokenOnlyRequestObject tokenOnlyRequestObject);

    /**
     * Returns its own response type, unlike postOrder, which returns only a success flag and
     * message.
     */
    @Headers("Content-Type: application/json")
    @POST("user/add-shipping-address")
    public Call<ShippingAddressUpdateResponse> updateShippingAddress(@Body ShppingAddressData shppingAddressData);

    @Headers("Content-Type: application/json")
    @POST("store/get-order-history")
    public Call<BuddyCreditStoreOrderHistoryResponse> getStoreOrderHistory(@Body TokenOnlyRequestObject tokenOnlyRequestObject);

    /**
     * Placing an order returns only success and message, so order history must be fetched again to
     * see the new order.
     */
    @Headers("Content-Type: application/json")
    @POST("store/place-order")
    public Call<SuccessAndMessageResponseOnly> postOrder(@Body BuddyCreditStorePostOrder buddyCreditStorePostOrder);
}
