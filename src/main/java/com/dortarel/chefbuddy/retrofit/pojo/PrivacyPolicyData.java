/*
 * Gson-mapped payload with a seen value and two privacy policy URLs, carried inside
 * PrivacyPolicyResponse under "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyPolicyData {

    /**
     * A primitive int, so a missing "seen" key leaves 0 rather than null.
     */
    @SerializedName("seen")
    @Expose
    private int seen;
    /**
     * These keys are camelCase, unlike the snake_case keys in the other classes, so the annotation
     * names must stay exactly as written.
     */
    @SerializedName("privacyPolicyPageUrl")
    @Expose
    private String privacyPolicyPageUrl;
    @SerializedName("privacyPolicyChefBuddyUrl")
    @Expose
    private String privacyPolicyChefBuddyUrl;

    public String getPrivacyPolicyChefBuddyUrl() {
        return privacyPolicyChefBuddyUrl;
    }

    public String getPrivacyPolicyPageUrl() {
        return privacyPolicyPageUrl;
    }

    public int getSeen() {
        return seen;
    }

    public void setPrivacyPolicyChefBuddyUrl(String privacyPolicyChefBuddyUrl) {
        this.privacyPolicyChefBuddyUrl = privacyPolicyChefBuddyUrl;
    }

    public void setPrivacyPolicyPageUrl(String privacyPolicyPageUrl) {
        this.privacyPolicyPageUrl = privacyPolicyPageUrl;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }
}
