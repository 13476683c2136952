/*
 * Reply whose only mapped field is a GetAllLikedUsersListData object under "data"; Gson ignores
 * any other keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllLikedUsersListResponse {

    @SerializedName("data")
    @Expose
    private GetAllLikedUsersListData data;

    public GetAllLikedUsersListData getData() {
        return data;
    }
}
