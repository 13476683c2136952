/*
 * Groups the other buyers of a private kitchen as a header string plus two lists that Gson fills
 * from JSON, one of contacts and one of manual additions.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Model for the Private Kitchen other buyers.
 */
public class PrivateKitchenOtherBuyers {

    /**
     * Starts as null and stays null if the key is absent, so callers must check before iterating.
     */
    @SerializedName("contacts")
    @Expose
    private List<PrivateKitchenContact> contacts = null;

    /**
     * The JSON key is spelled "mannual_additions" and must match the server's key character for
     * character; changing it to a different spelling makes Gson skip the field and leave it null.
     */
    @SerializedName("mannual_additions")
    @Expose
    private List<PrivateKitchenManualAddition> manualAdditions = null;

    @SerializedName("header")
    @Expose
    private String header;

    public String getHeader() {
        return header;
    }

    public List<PrivateKitchenContact> getPrivateKitchenContacts() {
        return contacts;
    }

    public List<PrivateKitchenManualAddition> getPrivateKitchenManualAdditions() {
        return manualAdditions;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPrivateKitchenContacts(List<PrivateKitchenContact> contacts) {
        this.contacts = contacts;
    }

    public void setPrivateKitchenManualAdditions(List<PrivateKitchenManualAddition> manualAdditions) {
        this.manualAdditions = manualAdditions;
    }
}
