/*
 * Holds one address as plain fields with getters and setters and no validation, for building a
 * request body. Street parts, city, state, zip and country sit beside optional coordinates, the
 * buyer's user id, free address text, and contact objects for buyer and seller.
 * FreeToolsDelhiveryPostAddressRequestObject carries two of these, one for pickup and one for
 * delivery.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;

import java.util.List;

public class FreeToolsDelhiveryPostAddress {

    private String addressText;
    private Integer buyerUserId;

    private String apartment;
    private String city;
    private DeliveryBuyerContactDetails contactDetails;
    private String country;
    private String landmark;
    /**
     * Coordinates are stored as the list passed in; nothing here checks its length or order.
     */
    private List<Double> longLat;
    private String state;
    private DeliverySellerContactDetails user;
    private String zip;

    /**
     * Accessor names differ from the fields: addressLine1 reads apartment and addressLine2 reads
     * landmark, so a field-based serializer such as Gson would use the keys apartment and
     * landmark, not the accessor names.
     */
    public String getAddressLine1() {
        return apartment;
    }

    public String getAddressLine2() {
        return landmark;
    }

    public String getAddressText() {
        return addressText;
    }

    public Integer getBuyerUserId() {
        return buyerUserId;
    }

    public String getCity() {
        return city;
    }

    public DeliveryBuyerContactDetails getContactDetails() {
        return contactDetails;
    }

    public String getCountry() {
        return country;
    }

    public List<Double> getLongLat() {
        return longLat;
    }

    public String getState() {
        return state;
    }

    public DeliverySellerContactDetails getUser() {
        return user;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(String addressLine1) {
        this.apartment = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.landmark = addressLine2;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setBuyerUserId(Integer buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactDetails(DeliveryBuyerContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLongLat(List<Double> longLat) {
        this.longLat = longLat;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUser(DeliverySellerContactDetails user) {
        this.user = user;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
