/*
 * Holds a parsed reply: a boxed success flag and a UserPrivateKitchensData object.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.UserPrivateKitchensData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPrivateKitchensResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The JSON key is "data", although the field and its getter use a longer name.
     */
    @SerializedName("data")
    @Expose
    private UserPrivateKitchensData userPrivateKitchensData;

    public Boolean getSuccess() {
        return success;
    }

    public UserPrivateKitchensData getUserPrivateKitchensData() {
        return userPrivateKitchensData;
    }
}
