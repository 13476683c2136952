/*
 * Wraps a FreeToolsPostTosAcceptance under the JSON key tosAcceptance. It implements Serializable,
 * so writing it through Java serialization also needs the wrapped object to be Serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsPostTosAcceptanceRequest implements Serializable {

    @SerializedName("tosAcceptance") @Expose
    private FreeToolsPostTosAcceptance tosAcceptance;

    public FreeToolsPostTosAcceptance getTosAcceptance() {
        return tosAcceptance;
    }

    public void setTosAcceptance(FreeToolsPostTosAcceptance tosAcceptance) {
        this.tosAcceptance = tosAcceptance;
    }

}
