/*
 * Carries the platform and purchase token for a theme purchase. Both fields start with fixed
 * default strings, which stay in place unless a setter replaces them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsThemePurchaseDetails {
    private String platform = "android";
    private String purchaseToken = "DEFAULT";

    public String getPlatform() {
        return platform;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
