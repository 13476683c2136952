/*
 * Pairs a feature name with a nullable enabled flag, mapped from "feature" and "is_enabled", the
 * same keys Feature reads.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturesSetting {

    @SerializedName("feature")
    @Expose
    private String feature;
    /**
     * Boxed Boolean; null when absent, so check for null before unboxing.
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
