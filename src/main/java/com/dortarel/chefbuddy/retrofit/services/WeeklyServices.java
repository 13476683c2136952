/*
 * Declares Retrofit form POSTs under weekly-planner/ that each carry the token. One reads the
 * planner for a hub, and two act on orders that are passed together as one order_ids string with a
 * refund_type.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.WeeklyCancelOrdersResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.responses.SchedulerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeeklyServices {
    @FormUrlEncoded
    @POST("weekly-planner/get-weekly-planner")
    Call<SchedulerResponse> getSchedulerDishes(@Field("token") String token, @Field("hub_id") String hubId);

    @FormUrlEncoded
    @POST("weekly-planner/handle-refund")
    Call<PhotoLikeResponse> processRefund(@Field("token") String token, @Field("order_ids") String orderId, @Field("refund_type") String method);

    /**
     * Unlike processRefund, this also sends status and is_foody, and its reply is parsed as
     * WeeklyCancelOrdersResponse.
     */
    @FormUrlEncoded
    @POST("weekly-planner/cancel-orders")
    Call<WeeklyCancelOrdersResponse> cancelOrder(@Field("token") String token, @Field("order_ids") String orderId, @Field("status") String status,
                                                 @Field("refund_type") String refundType, @Field("is_foody") String is_foody);
}
