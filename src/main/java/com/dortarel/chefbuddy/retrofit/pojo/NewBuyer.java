/*
 * Describes a buyer read through Gson: id, full name, phone, address, the ids of order imports
 * linked to the buyer, and other buyer records given as partial matches. It implements
 * Serializable, so Java serialization needs every non-null object it holds to be serializable too.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewBuyer implements Serializable {

    @SerializedName("address")
    @Expose
    private ActiveOrderAddress address;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Null until the JSON has the key or a setter supplies a list, so callers must check it before
     * iterating.
     */
    @SerializedName("orderImportIds")
    @Expose
    private List<String> orderImportIds = null;
    /**
     * Nests the same type, so each match may carry its own partialMatches list in turn.
     */
    @SerializedName("partialMatches")
    @Expose
    private List<NewBuyer> partialMatches = null;

    public ActiveOrderAddress getAddress() {
        return address;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public List<String> getOrderImportIds() {
        return orderImportIds;
    }

    public List<NewBuyer> getPartialMatches() {
        return partialMatches;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(ActiveOrderAddress address) {
        this.address = address;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderImportIds(List<String> orderImportIds) {
        this.orderImportIds = orderImportIds;
    }

    public void setPartialMatches(List<NewBuyer> partialMatches) {
        this.partialMatches = partialMatches;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
