/*
 * Holds a delivery address read by Gson, and lets other code build or edit one through setters
 * before passing it on. Only the id, serviceability, address text and two address lines have
 * getters. City, state, country, zip, the buyer ids, contact and coordinates can be set but are
 * not read back through this class.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery-service address of an order or a buyer. It travels in Intents through Java
 * serialization (alone and in HashMaps), so it is Serializable and not Parcelable; the
 * Parcelable form of the same JSON is FreeToolsParcelableDeliveryAddress.
 */
public class FreeToolsDelhiveryAddress implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Boxed, so this is null when the key is missing; getServiceable returns it unchanged.
     */
    @SerializedName("isServiceable")
    @Expose
    private Boolean isServiceable;
    @SerializedName("addressText")
    @Expose
    private String addressText;
    /**
     * The JSON key "apartment" maps to addressLine1 and "landmark" below maps to addressLine2.
     * When Gson serializes the object, set values go out under those keys.
     */
    @SerializedName("apartment")
    @Expose
    private String addressLine1;
    @SerializedName("landmark")
    @Expose
    private String addressLine2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("buyerId")
    @Expose
    private Integer buyerId;
    @SerializedName("buyerUserId")
    @Expose
    private Integer buyerUserId;
    /**
     * Java serialization of the address also serializes this object when it is non-null, so its
     * runtime class must be serializable or writeObject throws NotSerializableException.
     */
    @SerializedName("contactDetails")
    @Expose
    private DeliveryBuyerContactDetails contactDetails;
    /**
     * Keeps the order of the JSON array, and nothing here checks its length. A list passed to
     * setLongLat is stored as given, so it too must be serializable for the address to serialize.
     */
    @SerializedName("longLat")
    @Expose
    private List<Double> longLat;

    public String getId() {
        return id;
    }

    public Boolean getServiceable() {
        return isServiceable;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    /**
     * The setters store values as given, with no checks, and accept null for every field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerUserId(Integer buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setContactDetails(DeliveryBuyerContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setLongLat(List<Double> longLat) {
        this.longLat = longLat;
    }
}
