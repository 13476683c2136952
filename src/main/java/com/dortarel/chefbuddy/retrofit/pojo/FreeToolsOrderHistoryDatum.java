/*
 * Maps one dated entry of an order-history JSON response onto Java fields through Gson
 * annotations, and exposes each value through a plain getter and setter. Identity rests on rawDate
 * alone: equals and hashCode both read it. So in a HashSet, or as HashMap keys, two entries with
 * the same rawDate collapse into one, even when their amounts or order lists differ.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsOrderHistoryDatum {

    @SerializedName("formattedDate")
    @Expose
    private String formattedDate;
    @SerializedName("orderAmount")
    @Expose
    private String orderAmount;
    @SerializedName("orderIds")
    @Expose
    private List<Integer> orderIds = null;
    /**
     * Both pending counts arrive as strings, unlike the Integer totalOrdersCount, so numeric use
     * needs parsing first.
     */
    @SerializedName("pendingOrderStatusCount")
    @Expose
    private String pendingOrderStatusCount;
    @SerializedName("pendingPaymentStatusCount")
    @Expose
    private String pendingPaymentStatusCount;
    @SerializedName("rawDate")
    @Expose
    private String rawDate;
    @SerializedName("totalOrdersCount")
    @Expose
    private Integer totalOrdersCount;

    @Override
    public boolean equals(Object obj) {
        // Compares only rawDate; formattedDate, amounts, counts and order ids play no part in
        // equality.
        FreeToolsOrderHistoryDatum freeToolsOrderHistoryDatum = (FreeToolsOrderHistoryDatum) obj;
        if (this.getRawDate().equals(freeToolsOrderHistoryDatum.getRawDate())){
            return true;
        }else{
            return false;
        }
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public List<Integer> getOrderIds() {
        return orderIds;
    }

    public String getPendingOrderStatusCount() {
        return pendingOrderStatusCount;
    }

    public String getPendingPaymentStatusCount() {
        return pendingPaymentStatusCount;
    }

    public String getRawDate() {
        return rawDate;
    }

    public Integer getTotalOrdersCount() {
        return totalOrdersCount;
    }

    @Override
    public int hashCode() {
        // Hashes the same rawDate string that equals compares, which keeps equal entries in the
        // same hash bucket.
        return getRawDate().hashCode();
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderIds(List<Integer> orderIds) {
        this.orderIds = orderIds;
    }

    public void setPendingOrderStatusCount(String pendingOrderStatusCount) {
        this.pendingOrderStatusCount = pendingOrderStatusCount;
    }

    public void setPendingPaymentStatusCount(String pendingPaymentStatusCount) {
        this.pendingPaymentStatusCount = pendingPaymentStatusCount;
    }

    public void setRawDate(String rawDate) {
        this.rawDate = rawDate;
    }

    public void setTotalOrdersCount(Integer totalOrdersCount) {
        this.totalOrdersCount = totalOrdersCount;
    }

}
