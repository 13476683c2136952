/*
 * Reply whose only mapped field is "data", a FreeToolsGetPaymentDetailData object; Gson ignores
 * any other keys in the JSON.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetPaymentDetailMsgResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetPaymentDetailData data;

    public FreeToolsGetPaymentDetailData getData() {
        return data;
    }
}
