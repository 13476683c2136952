/*
 * Pairs a feature key with its enabled flag, mapped from "feature" and "is_enabled".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature {

    @SerializedName("feature")
    @Expose
    private String feature;

    /**
     * Boxed Boolean: null when absent, and using null directly in an if throws
     * NullPointerException.
     */
    @SerializedName("is_enabled")
    @Expose
    private Boolean isEnabled;

    public String getFeature() {
        return feature;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
