/*
 * Gson model for a security level in the settings reply, with the same id, name, description and
 * recommended keys as SecurityLevel plus an upgrade text. Every field is boxed or a String, so any
 * missing key leaves null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityLevelSettings {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("is_recommended")
    @Expose
    private Boolean isRecommended;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key contains a space, "upgrade text", and Gson reads it only through this
     * annotation, so it must match the server's key exactly.
     */
    @SerializedName("upgrade text")
    @Expose
    private String upgradeText;

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsRecommended() {
        return isRecommended;
    }

    public String getName() {
        return name;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }
}
