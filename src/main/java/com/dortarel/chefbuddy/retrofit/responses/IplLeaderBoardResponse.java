/*
 * Reply whose only mapped field is an IplData object under "data"; Gson ignores any other keys in
 * the JSON.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.IplData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IplLeaderBoardResponse {

    @SerializedName("data")
    @Expose
    private IplData data;

    public IplData getData() {
        return data;
    }
}
