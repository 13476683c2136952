/*
 * Reply with a success flag and a FreeToolsGetMenuItemByIdData payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemByIdData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostMenuItemResponse {

    /**
     * Primitive boolean, so a missing key reads as false and cannot be told apart from an explicit
     * failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsGetMenuItemByIdData data;

    public boolean isSuccess() {
        return success;
    }

    public FreeToolsGetMenuItemByIdData getData() {
        return data;
    }
}
