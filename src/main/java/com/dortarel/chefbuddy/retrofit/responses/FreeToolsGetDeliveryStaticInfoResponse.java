/*
 * Wraps the JSON object whose "deliveryStaticInfo" key Gson reads into a
 * FreeToolsGetDeliveryStaticInfo. That field stays null when the key is absent, so unwrap it with
 * a null check.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsGetDeliveryStaticInfoResponse implements Serializable {

    @SerializedName("deliveryStaticInfo")
    @Expose
    private FreeToolsGetDeliveryStaticInfo deliveryStaticInfo;

    public FreeToolsGetDeliveryStaticInfo getDeliveryStaticInfo() {
        return deliveryStaticInfo;
    }

    public void setDeliveryStaticInfo(FreeToolsGetDeliveryStaticInfo deliveryStaticInfo) {
        this.deliveryStaticInfo = deliveryStaticInfo;
    }
}
