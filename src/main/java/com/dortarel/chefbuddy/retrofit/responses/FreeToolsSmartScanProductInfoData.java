/*
 * Wrapper whose single field Gson fills from the smartScan key of a response body, left null when
 * the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanProductInfoData {
    @SerializedName("smartScan")
    @Expose
    private FreeToolsProductSmartScan smartScan;

    public FreeToolsProductSmartScan getSmartScan() {
        return smartScan;
    }

    public void setSmartScan(FreeToolsProductSmartScan smartScan) {
        this.smartScan = smartScan;
    }
}
