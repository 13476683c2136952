/*
 * Maps the post order reply so that callers reach the new order's id as
 * getData().getOrderDetails().getId(). Each level is null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the post order call.
 */
public class FreeToolsCreateOrderResponse {

    @SerializedName("data")
    @Expose
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    /**
     * The "data" object: the order created.
     */
    public static class OrderData {
        @SerializedName("order")
        @Expose
        private OrderDetails orderDetails;

        public OrderDetails getOrderDetails() {
            return orderDetails;
        }
    }

    /**
     * Only the order's "id" key is read; Gson ignores any other key under "order".
     */
    public static class OrderDetails {
        @SerializedName("id")
        @Expose
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
