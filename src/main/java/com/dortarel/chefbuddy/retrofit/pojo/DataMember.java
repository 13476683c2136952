/*
 * Gson model that splits a result into added and failed lists under those JSON keys. Each list is
 * set independently of the other, and either one may be null if its key is missing from the
 * response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataMember {

    @SerializedName("added")
    @Expose
    private List<AddedContact> added = null;
    @SerializedName("failed")
    @Expose
    private List<FailedContact> failed = null;

    public List<AddedContact> getAddedContacts() {
        return added;
    }

    public List<FailedContact> getFailedContacts() {
        return failed;
    }

    public void setAddedContacts(List<AddedContact> added) {
        this.added = added;
    }

    public void setFailedContacts(List<FailedContact> failed) {
        this.failed = failed;
    }
}
