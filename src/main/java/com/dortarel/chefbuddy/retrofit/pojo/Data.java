/*
 * Groups several lookup lists from one response (plans, security levels and kitchen types)
 * together with an info text and an updated_at value. Each field is filled from the snake_case key
 * in its @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("info_text")
    @Expose
    private String infoText;
    /**
     * Lists left out of the response stay null, so a caller that reads only kitchen types may find
     * plans null.
     */
    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;
    @SerializedName("security_levels")
    @Expose
    private List<SecurityLevel> securityLevels = null;
    /**
     * updated_at is an Integer, so a JSON value above 2147483647 makes Gson throw rather than wrap
     * around.
     */
    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;
    @SerializedName("kitchen_types")
    @Expose
    private List<KitchenType> kitchenTypes = null;

    public String getInfoText() {
        return infoText;
    }

    public List<KitchenType> getKitchenTypes() {
        return kitchenTypes;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public List<SecurityLevel> getSecurityLevels() {
        return securityLevels;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setKitchenTypes(List<KitchenType> kitchenTypes) {
        this.kitchenTypes = kitchenTypes;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setSecurityLevels(List<SecurityLevel> securityLevels) {
        this.securityLevels = securityLevels;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

}
