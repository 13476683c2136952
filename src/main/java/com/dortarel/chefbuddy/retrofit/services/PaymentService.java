/*
 * Retrofit interface that posts a payment result to "cashfree/return-url" as form fields: order
 * id, amount, mode, reference, status, time, message, subtype and hub id. Every value is a String,
 * and Retrofit leaves out fields whose value is null.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.RazorPayResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentService {
    @FormUrlEncoded
    @POST("cashfree/return-url")
    Call<RazorPayResponse> sendRazorPayData(
      @Field("orderId") String orderId,
      @Field("orderAmount") String orderAmount,
      @Field("paymentMode") String paymentMode,
      @Field("referenceId") String referenceId,
      @Field("txStatus") String txStatus,
      @Field("txTime") String txTime,
      @Field("txMsg") String txMsg,
      @Field("paymentSubType") String paymentSubType,
      @Field("hub_id") String hubId
    );
}
