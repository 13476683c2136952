package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyCampaignStatusResponse {

    /**
     * The JSON key is "data", but the field is named campaignStatusData. The annotation value, not
     * the field name, must match the server.
     */
    @SerializedName("data")
    @Expose
    private CampaignStatusData campaignStatusData;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so a missing "success" key leaves null. Unboxing it then throws.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * No args constructor for use in serialization
     *
     */
    public BuddyCampaignStatusResponse() {
    }

    public CampaignStatusData getCampaignStatusData() {
        return campaignStatusData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCampaignStatusData(CampaignStatusData campaignStatusData) {
        this.campaignStatusData = campaignStatusData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
