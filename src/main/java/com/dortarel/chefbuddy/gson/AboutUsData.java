package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsData {

    @SerializedName("about_app")
    @Expose
    private String aboutApp;
    /**
     * Timestamps are kept as raw strings; nothing here parses or validates their format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @Expose
    private String id;
    @SerializedName("privacy_policy")
    @Expose
    private String privacyPolicy;
    @SerializedName("terms_and_condition")
    @Expose
    private String termsAndCondition;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * As with id, the JSON key is the field name itself.
     */
    @Expose
    private String version;

    /**
     *
     * @return
     * The aboutApp
     */
    public String getAboutApp() {
        return aboutApp;
    }

    /**
     *
     * @param aboutApp
     * The about_app
     */
    public void setAboutApp(String aboutApp) {
        this.aboutApp = aboutApp;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The privacyPolicy
     */
    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     *
     * @param privacyPolicy
     * The privacy_policy
     */
    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     *
     * @return
     * The termsAndCondition
     */
    public String getTermsAndCondition() {
        return termsAndCondition;
    }

    /**
     *
     * @param termsAndCondition
     * The terms_and_condition
     */
    public void setTermsAndCondition(String termsAndCondition) {
        this.termsAndCondition = termsAndCondition;
    }

    /**
     *
     * @return
     * The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @param updatedAt
     * The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     *
     * @return
     * The version
     */
    public String getVersion() {
        return version;
    }

    /**
     *
     * @param version
     * The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
