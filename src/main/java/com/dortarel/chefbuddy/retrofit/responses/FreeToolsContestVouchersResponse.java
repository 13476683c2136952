/*
 * Holds the contest voucher types read from the contestVoucherTypes JSON key, in a class declared
 * Serializable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeToolsContestVouchersResponse implements Serializable {

    /**
     * Stays null, not an empty list, when the response lacks the key.
     */
    @SerializedName("contestVoucherTypes")
    @Expose
    private ArrayList<ContestVoucherType> contestVoucherTypes = null;

    public ArrayList<ContestVoucherType> getContestVoucherTypes() {
        return contestVoucherTypes;
    }

    public void setContestVoucherTypes(ArrayList<ContestVoucherType> contestVoucherTypes) {
        this.contestVoucherTypes = contestVoucherTypes;
    }
}
