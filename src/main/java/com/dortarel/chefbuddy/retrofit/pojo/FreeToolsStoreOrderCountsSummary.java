/*
 * Holds three order counts parsed from JSON, where the field names are shorter than the keys they
 * are read from.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsStoreOrderCountsSummary {
    /**
     * Filled from the confirmedAndDelivered key, not from a key named confirmed.
     */
    @SerializedName("confirmedAndDelivered")
    @Expose
    private Integer confirmed;

    public Integer getConfirmed() {
        return confirmed;
    }

    public Integer getPending() {
        return pending;
    }

    public Integer getRejected() {
        return rejected;
    }

    public void setConfirmed(Integer confirmed) {
        this.confirmed = confirmed;
    }

    @SerializedName("pending")
    @Expose
    private Integer pending;

    /**
     * Read from rejectedAndNotAccepted; renaming the field keeps the mapping intact because the
     * key is fixed here.
     */
    @SerializedName("rejectedAndNotAccepted")
    @Expose
    private Integer rejected;

    public void setPending(Integer pending) {
        this.pending = pending;
    }

    public void setRejected(Integer rejected) {
        this.rejected = rejected;
    }
}
