/*
 * Wraps a FreeToolsThemePurchaseInfo in a single purchaseInfo field, giving the request one outer
 * object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsThemePurchaseRequestObject {

    private FreeToolsThemePurchaseInfo purchaseInfo;

    public FreeToolsThemePurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(FreeToolsThemePurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
