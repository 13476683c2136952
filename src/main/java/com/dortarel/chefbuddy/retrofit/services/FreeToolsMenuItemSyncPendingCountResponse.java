/*
 * Wraps only the reply's "data" object as FreeToolsMenuItemSyncPendingCountData; it is null when
 * that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuItemSyncPendingCountResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsMenuItemSyncPendingCountData data;

    public FreeToolsMenuItemSyncPendingCountData getData() {
        return data;
    }
}
