/*
 * Wraps one FreeToolsLiveStoreMenuItems under the JSON key storeItem, so Gson writes or reads the
 * item nested one level inside an outer object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUpdateStoreItemRequest {

    @SerializedName("storeItem")
    @Expose
    private FreeToolsLiveStoreMenuItems storeItem;

    public FreeToolsUpdateStoreItemRequest() {
    }

    public FreeToolsLiveStoreMenuItems getStoreItem() {
        return storeItem;
    }

    public void setStoreItem(FreeToolsLiveStoreMenuItems storeItem) {
        this.storeItem = storeItem;
    }
}
