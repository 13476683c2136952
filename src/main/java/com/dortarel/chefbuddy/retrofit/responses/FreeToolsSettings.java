/*
 * Carries storefront phone settings that Gson fills from a JSON object, matching each field to the
 * key in its SerializedName annotation. Every field is a boxed type, so a key missing from the
 * JSON leaves it null instead of false or zero, and callers must null-check before unboxing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSettings {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("storefrontUseAlternatePhone")
    @Expose
    private Boolean storefrontUseAlternatePhone;
    @SerializedName("storefrontPreselectPhone")
    @Expose
    private Boolean storefrontPreselectPhone;
    /**
     * Nested object parsed from the alternatePhone key; it is null when the key is absent or holds
     * JSON null.
     */
    @SerializedName("alternatePhone")
    @Expose
    private FreeToolsAlternatePhone alternatePhone;

    public FreeToolsAlternatePhone getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(FreeToolsAlternatePhone alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getStorefrontPreselectPhone() {
        return storefrontPreselectPhone;
    }

    public void setStorefrontPreselectPhone(Boolean storefrontPreselectPhone) {
        this.storefrontPreselectPhone = storefrontPreselectPhone;
    }

    public Boolean getStorefrontUseAlternatePhone() {
        return storefrontUseAlternatePhone;
    }

    public void setStorefrontUseAlternatePhone(Boolean storefrontUseAlternatePhone) {
        this.storefrontUseAlternatePhone = storefrontUseAlternatePhone;
    }
}
