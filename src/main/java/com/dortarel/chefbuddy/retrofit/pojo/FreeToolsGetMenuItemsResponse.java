/*
 * Wraps the menu items reply so that callers reach its content through getData(), which is null
 * when the "data" key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the menu items calls.
 */
public class FreeToolsGetMenuItemsResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetMenuItemsData data;

    public FreeToolsGetMenuItemsData getData() {
        return data;
    }
}
