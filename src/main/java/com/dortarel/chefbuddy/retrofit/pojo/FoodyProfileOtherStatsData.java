/*
 * Holds a parsed response with a boxed success flag and an OtherStatsData object read from the
 * "data" key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyProfileOtherStatsData {

    /**
     * May be null when the key is absent, so check getSuccess before unboxing it.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private OtherStatsData otherStatsData;

    public Boolean getSuccess() {
        return success;
    }

    public OtherStatsData getOtherStatsData() {
        return otherStatsData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setOtherStatsData(OtherStatsData otherStatsData) {
        this.otherStatsData = otherStatsData;
    }
}
