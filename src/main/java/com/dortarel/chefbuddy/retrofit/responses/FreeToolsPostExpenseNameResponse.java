/*
 * Reply with a success flag and a FreeToolsPostExpenseNameData payload under "data"; both are
 * object types, so either is null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostExpenseNameResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsPostExpenseNameData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsPostExpenseNameData getData() {
        return data;
    }
}
