/*
 * Wraps a reply whose "stores" array Gson reads into a list of FreeToolsPostLiveStore entries; the
 * list stays null when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileStoreFrontResponse {
    @SerializedName("stores")
    @Expose
    private List<FreeToolsPostLiveStore> stores = null;

    public List<FreeToolsPostLiveStore> getStores() {
        return stores;
    }

    public void setStores(List<FreeToolsPostLiveStore> stores) {
        this.stores = stores;
    }

}
