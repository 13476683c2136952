package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the get menu item by id call.
 */
public class FreeToolsGetMenuItemByIdResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetMenuItemByIdData data;

    public FreeToolsGetMenuItemByIdData getData() {
        return data;
    }
}
