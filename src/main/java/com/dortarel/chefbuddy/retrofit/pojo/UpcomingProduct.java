/*
 * Describes one upcoming product order from JSON, with its title, description, thumbnail, end
 * time, status, ordered quantity and total, bound to fields by @SerializedName and exposed through
 * getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingProduct {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * end_time stays a raw string; no parsing happens here.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Boxed Double, null if absent; a JSON integer total such as 250 reads as 250.0.
     */
    @SerializedName("grand_total")
    @Expose
    private Double grandTotal;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    /**
     * Boxed Integer, so null means the key was absent rather than zero units.
     */
    @SerializedName("ordered_unit")
    @Expose
    private Integer orderedUnit;
    /**
     * status is free text; this class defines no set of allowed values, so any comparison depends
     * on the exact server string.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    @SerializedName("title")
    @Expose
    private String title;

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getOrderedUnit() {
        return orderedUnit;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setOrderedUnit(Integer orderedUnit) {
        this.orderedUnit = orderedUnit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
