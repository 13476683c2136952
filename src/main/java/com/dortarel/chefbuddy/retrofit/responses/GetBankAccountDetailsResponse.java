/*
 * Reply with a success flag and one BuddyBankAccountDetails object under "data"; each is null when
 * its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBankAccountDetailsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private BuddyBankAccountDetails data;

    public Boolean getSuccess() {
        return success;
    }

    public BuddyBankAccountDetails getData() {
        return data;
    }
}
