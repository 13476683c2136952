/*
 * Reply with a success flag and, under "data", a FreeToolsPostExpenseNameListData payload; the
 * success flag is null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetExpenseNameResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsPostExpenseNameListData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsPostExpenseNameListData getData() {
        return data;
    }
}
