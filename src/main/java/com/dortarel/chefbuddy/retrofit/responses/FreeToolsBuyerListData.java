/*
 * Holds a response's list of buyers, read from the buyers JSON key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsBuyerListData {

    /**
     * Null, not empty, when the key is absent, so callers check it before looping.
     */
    @SerializedName("buyers")
    @Expose
    private ArrayList<FreeToolsBuyer> buyers = null;

    public ArrayList<FreeToolsBuyer> getBuyers() {
        return buyers;
    }

    public void setBuyers(ArrayList<FreeToolsBuyer> buyers) {
        this.buyers = buyers;
    }

}
