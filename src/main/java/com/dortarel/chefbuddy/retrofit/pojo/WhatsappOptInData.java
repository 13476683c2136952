/*
 * Gson model of one WhatsApp opt-in record, using camelCase keys and _id as its identifier.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhatsappOptInData {

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Declared boolean, so Gson expects a JSON true or false under updatedAt, and isUpdatedAt
     * returns it.
     */
    @SerializedName("updatedAt")
    @Expose
    private boolean updatedAt;
    /**
     * An Integer, unlike the String _id.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    /**
     * A primitive, so a record with no deleted key reads as false.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }


    public Integer getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdatedAt(boolean updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
