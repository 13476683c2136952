/*
 * A plain Serializable bean that collects the address details, contact details and device
 * identifiers for one submitted building lead, with a flag that marks the lead as an office. It
 * has no serialized-name annotations, so any reflection-based mapping uses the field names as
 * written, which mix snake_case (street_name, house_number) and camelCase. Every value except the
 * flag is held as text, including the flat count, and nothing is checked or converted on the way
 * in or out.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class ApartmentLead implements Serializable{

    /**
     * The underscored field names carry through into the accessor names getStreet_name and
     * setHouse_number.
     */
    private String street_name;
    private String house_number;
    private String locality;
    private String city;
    private String zipcode;
    /**
     * Kept as a string, so any numeric check is left to the code that fills or reads it.
     */
    private String noOfFlats;
    private String apartmentName;
    private String userName;
    private String phone;
    private String email;
    private String deviceToken;
    private String deviceId;
    /**
     * Defaults to false, so a lead counts as an apartment unless setOffice(true) is called.
     */
    private boolean isOffice = false;

    public String getApartmentName() {
        return apartmentName;
    }

    public String getCity() {
        return city;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getLocality() {
        return locality;
    }

    public String getNoOfFlats() {
        return noOfFlats;
    }

    public String getPhone() {
        return phone;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getUserName() {
        return userName;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isOffice() {
        return isOffice;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setNoOfFlats(String noOfFlats) {
        this.noOfFlats = noOfFlats;
    }

    public void setOffice(boolean office) {
        isOffice = office;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
