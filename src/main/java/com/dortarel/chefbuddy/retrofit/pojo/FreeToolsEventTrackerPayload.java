/*
 * Holds a buyer id, a menu item id and a referral link for FreeToolsEventTracker; all three are
 * Strings, so ids are kept as text and no format or presence check happens here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsEventTrackerPayload {

    private String buyerId;
    private String menuItemId;
    private String referralLink;

    public FreeToolsEventTrackerPayload() {
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getMenuItemId() {
        return menuItemId;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setMenuItemId(String menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }
}
