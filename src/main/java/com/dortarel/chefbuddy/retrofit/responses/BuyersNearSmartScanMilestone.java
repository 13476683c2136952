/*
 * Holds one buyer entry with order progress, decoded by Gson from camelCase keys that match the
 * field names; the class only stores values and derives nothing from them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyersNearSmartScanMilestone {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Integer wrappers throughout, so a missing id or count comes back null and must be checked
     * before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * imageFileName and imageUrl come from separate keys, and nothing here builds one from the
     * other.
     */
    @SerializedName("imageFileName")
    @Expose
    private String imageFileName;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * orderCount, ordersRequired and remainingOrdersCount are each read from their own key; no
     * code here checks or computes one from the others, so they agree only if the payload makes
     * them agree.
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
