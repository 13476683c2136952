/*
 * Has the same shape as KitchenType plus an upgrade text, with features typed as FeaturesSetting.
 * It is a separate class, so a value of one type cannot be used where the other is expected.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KitchenTypeSettings {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("info_text")
    @Expose
    private String infoText;
    /**
     * Boxed like the id, so both can be null when their keys are missing.
     */
    @SerializedName("is_recommended")
    @Expose
    private Boolean isRecommended;
    /**
     * The JSON key is "features" while the accessors are named getFeaturesSettings and
     * setFeaturesSettings; Gson binds by the annotation, so the method names play no part in
     * parsing.
     */
    @SerializedName("features")
    @Expose
    private List<FeaturesSetting> features = null;
    @SerializedName("upgrade_text")
    @Expose
    private String upgradeText;

    public List<FeaturesSetting> getFeaturesSettings() {
        return features;
    }

    public Integer getId() {
        return id;
    }

    public String getInfoText() {
        return infoText;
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

    public void setFeaturesSettings(List<FeaturesSetting> features) {
        this.features = features;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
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
