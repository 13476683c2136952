/*
 * Reply with a success flag, a server message and a GenerateSpinScoreData payload from the pojo
 * package.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.GenerateSpinScoreData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateSpinScoreResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Free text from the server, null when the key is absent; nothing here checks it against the
     * success flag.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private GenerateSpinScoreData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public GenerateSpinScoreData getData() {
        return data;
    }
}
