/*
 * Holds the parsed reply to a fetch of one order by its id: a status flag, a message and the order
 * itself under the JSON key "data". Gson fills the fields by reflection, and callers read the
 * results through the getters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetOrderByIdResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean isSuccess;
    @SerializedName("data")
    @Expose
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum;

    public FreeToolsActiveOrdersDatum getFreeToolsActiveOrdersDatum() {
        return freeToolsActiveOrdersDatum;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setFreeToolsActiveOrdersDatum(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum) {
        this.freeToolsActiveOrdersDatum = freeToolsActiveOrdersDatum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
