/*
 * Gson envelope for a weekly cancelled-orders reply: a success flag and message, a CancelOrderData
 * payload, and summary figures for the order count, the total order count and a net amount. Every
 * field is boxed, so any key the server leaves out reads back as null rather than zero or false.
 * Callers should check getSuccess and test for null before unboxing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeeklyCancelOrdersResponse {

    @SerializedName("data")
    @Expose
    private CancelOrderData data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A Double, unlike the Integer counts, so fractional amounts keep their decimals.
     */
    @SerializedName("net_amount")
    @Expose
    private Double netAmount;
    @SerializedName("order_count")
    @Expose
    private Integer orderCount;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("total_order_count")
    @Expose
    private Integer totalOrderCount;

    public CancelOrderData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Integer getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setData(CancelOrderData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotalOrderCount(Integer totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }
}
