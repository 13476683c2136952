/*
 * Holds one buyer with order progress, decoded by Gson from keys equal to the field names. It has
 * the same keys and fields as BuyersNearSmartScanMilestone but is a separate type, so an instance
 * of one cannot be assigned to the other.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClosestBuyerToUnlock {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Integer wrappers, so a missing id or count is null rather than zero.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("imageFileName")
    @Expose
    private String imageFileName;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * The three counts are read independently from the payload; nothing here checks that
     * remainingOrdersCount matches ordersRequired minus orderCount.
     */
    @SerializedName("orderCount")
    @Expose
    private Integer orderCount;
    @SerializedName("ordersRequired")
    @Expose
    private Integer ordersRequired;
    @SerializedName("remainingOrdersCount")
    @Expose
    private Integer remainingOrdersCount;

    public String getFullName() {
        return fullName;
    }

    public Integer getId() {
        return id;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getOrdersRequired() {
        return ordersRequired;
    }

    public Integer getRemainingOrdersCount() {
        return remainingOrdersCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrdersRequired(Integer ordersRequired) {
        this.ordersRequired = ordersRequired;
    }

    public void setRemainingOrdersCount(Integer remainingOrdersCount) {
        this.remainingOrdersCount = remainingOrdersCount;
    }
}
