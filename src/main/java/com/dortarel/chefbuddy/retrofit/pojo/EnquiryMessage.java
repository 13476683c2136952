/*
 * Maps one enquiry with Gson keys; every field but createdAt has a setter, so an enquiry,
 * including a ContactSellerData that inherits these fields, can be built field by field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A buyer's enquiry to the seller's profile. Serializable: it travels as the "message" extra.
 */
public class EnquiryMessage implements Serializable {

    /**
     * Read from the "_id" key, not "id".
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * No setter: only Gson or Java deserialization fills it, so an enquiry built locally leaves it
     * null.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Primitive boolean, so an enquiry whose reply lacks "seen" reads as unseen (false).
     */
    @SerializedName("seen")
    @Expose
    private boolean seen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isSeen() {
        return seen;
    }

    /**
     * Changes only this copy; nothing here reports the change to the server.
     */
    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
