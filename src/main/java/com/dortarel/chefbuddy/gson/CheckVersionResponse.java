/*
 * Holds the reply to a version check: force-update and maintenance markers, support contact
 * details and two Boolean flags, all filled by Gson from the named JSON keys.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckVersionResponse {

    /**
     * Both markers are Strings, so callers must compare the text the server sends rather than test
     * a boolean.
     */
    @SerializedName("is_force_update")
    @Expose
    private String isForceUpdate;
    @SerializedName("is_maintenance")
    @Expose
    private String isMaintenance;
    @SerializedName("support_email_id")
    @Expose
    private String supportEmailId;
    @SerializedName("support_phone")
    @Expose
    private String supportPhone;
    /**
     * status has no default, so it is null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getIsMaintenance() {
        return isMaintenance;
    }

    public void setIsMaintenance(String isMaintenance) {
        this.isMaintenance = isMaintenance;
    }

    public String getSupportEmailId() {
        return supportEmailId;
    }

    public void setSupportEmailId(String supportEmailId) {
        this.supportEmailId = supportEmailId;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Treats a missing success key as success. A null returns true, and only an explicit false
     * returns false.
     */
    public Boolean getSuccess() {
        if (success != null)
            return success;
        return true;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
