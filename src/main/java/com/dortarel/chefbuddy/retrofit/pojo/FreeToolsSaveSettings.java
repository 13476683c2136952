/*
 * Holds two storefront phone preferences as nullable Boolean flags; an unset flag stays null
 * rather than false, and under Gson's default handling it is left out of the JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsSaveSettings {
    private Boolean storefrontPreselectPhone;
    private Boolean storefrontUseAlternatePhone;

    public Boolean getStorefrontPreselectPhone() {
        return storefrontPreselectPhone;
    }

    public Boolean getStorefrontUseAlternatePhone() {
        return storefrontUseAlternatePhone;
    }

    public void setStorefrontPreselectPhone(Boolean storefrontPreselectPhone) {
        this.storefrontPreselectPhone = storefrontPreselectPhone;
    }

    public void setStorefrontUseAlternatePhone(Boolean storefrontUseAlternatePhone) {
        this.storefrontUseAlternatePhone = storefrontUseAlternatePhone;
    }
}
