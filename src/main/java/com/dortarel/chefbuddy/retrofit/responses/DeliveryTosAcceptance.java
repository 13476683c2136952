/*
 * Gson reads the "accepted" and "valid" flags of one terms sheet.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryTosAcceptance {

    /**
     * Both flags are boxed, so a missing key gives null, which callers must handle apart from
     * false.
     */
    @SerializedName("accepted")
    @Expose
    private Boolean accepted;
    @SerializedName("valid")
    @Expose
    private Boolean valid;

    public Boolean getAccepted() {
        return accepted;
    }

    public Boolean getValid() {
        return valid;
    }
}
