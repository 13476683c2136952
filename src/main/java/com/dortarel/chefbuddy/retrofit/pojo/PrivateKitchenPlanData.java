/*
 * Holds a private kitchen's plan summary as five flat strings mapped by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenPlanData {

    /**
     * Stored as a String, so any numeric use needs parsing by the caller.
     */
    @SerializedName("hubs_count")
    @Expose
    private String hubsCount;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A plain string here, unlike PrivateKitchenSettings, where the same "kitchen_type" key maps
     * to a nested KitchenTypeSettings object. The two classes therefore fit differently shaped
     * JSON.
     */
    @SerializedName("kitchen_type")
    @Expose
    private String kitchenType;

    @SerializedName("plan")
    @Expose
    private String plan;

    @SerializedName("security_level")
    @Expose
    private String securityLevel;

    public String getHubsCount() {
        return hubsCount;
    }

    public String getId() {
        return id;
    }

    public String getKitchenType() {
        return kitchenType;
    }

    public String getPlan() {
        return plan;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setHubsCount(String hubsCount) {
        this.hubsCount = hubsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKitchenType(String kitchenType) {
        this.kitchenType = kitchenType;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }
}
