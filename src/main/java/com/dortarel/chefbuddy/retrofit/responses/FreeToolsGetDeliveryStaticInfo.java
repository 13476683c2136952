/*
 * Carries the delivery settings document that Gson reads from JSON: a support contact, creation
 * and update stamps, an id, and four terms sections that share the DeliveryStaticInfoTos type.
 * Values pass through plain getters and setters, and the object arrives wrapped in
 * FreeToolsGetDeliveryStaticInfoResponse.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsGetDeliveryStaticInfo implements Serializable {

    /**
     * codTos, deliveryTos, rateSheetTos and walletTos all use one type, so a change to
     * DeliveryStaticInfoTos affects all four.
     */
    @SerializedName("codTos")
    @Expose
    private DeliveryStaticInfoTos codTos;
    /**
     * Timestamps stay raw strings; nothing here parses them, so format checks belong to whoever
     * reads them.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("customerSupportContact")
    @Expose
    private String customerSupportContact;
    @SerializedName("deliveryTos")
    @Expose
    private DeliveryStaticInfoTos deliveryTos;
    /**
     * Bound to the JSON key "_id", so the Java name can change freely, but the annotation value
     * must match the server key.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Bound to the JSON key "rateCard" while the field, getter and setter say rateSheetTos, so a
     * search for either name alone misses the other.
     */
    @SerializedName("rateCard")
    @Expose
    private DeliveryStaticInfoTos rateSheetTos;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("walletTos")
    @Expose
    private DeliveryStaticInfoTos walletTos;

    public DeliveryStaticInfoTos getCodTos() {
        return codTos;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCustomerSupportContact() {
        return customerSupportContact;
    }

    public DeliveryStaticInfoTos getDeliveryTos() {
        return deliveryTos;
    }

    public String getId() {
        return id;
    }

    public DeliveryStaticInfoTos getRateSheetTos() {
        return rateSheetTos;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public DeliveryStaticInfoTos getWalletTos() {
        return walletTos;
    }

    public void setCodTos(DeliveryStaticInfoTos codTos) {
        this.codTos = codTos;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerSupportContact(String customerSupportContact) {
        this.customerSupportContact = customerSupportContact;
    }

    public void setDeliveryTos(DeliveryStaticInfoTos deliveryTos) {
        this.deliveryTos = deliveryTos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRateSheetTos(DeliveryStaticInfoTos rateSheetTos) {
        this.rateSheetTos = rateSheetTos;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletTos(DeliveryStaticInfoTos walletTos) {
        this.walletTos = walletTos;
    }
}
