/*
 * Reply with a primitive success flag, false when the key is missing, and a
 * GetUserAppFeedbackListData payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserAppFeedbackListResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private GetUserAppFeedbackListData data;

    public boolean isSuccess() {
        return success;
    }

    public GetUserAppFeedbackListData getData() {
        return data;
    }
}
