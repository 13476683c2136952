/*
 * Wraps the cart checkout endpoints. addItems posts the items, makePaymentService attaches a
 * payment type to a cart transaction, and removeItems cancels orders. Both of the later calls
 * identify the cart by the same cart_txn_id field. Each returns an unexecuted Call.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.AddToCartResponse;
import com.dortarel.chefbuddy.retrofit.responses.PaymentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Cart {

    /**
     * cart_items is one string field, so the whole item list must be serialized by the caller
     * before this call.
     */
    @FormUrlEncoded
    @POST("cart/add-items")
    Call<AddToCartResponse> addItems(@Field("token") String token,
                                     @Field("cart_items") String cart_items);

    @FormUrlEncoded
    @POST("cart/add-payment-type")
    Call<PaymentResponse> makePaymentService(@Field("token") String token,
                                             @Field("payment_type") String payment_type,
                                             @Field("cart_txn_id") String cart_txn_id);

    @FormUrlEncoded
    @POST("cart/cancel-orders")
    Call<AddToCartResponse> removeItems(@Field("token") String token,
                                        @Field("cart_txn_id") String cart_txn_id);
}
