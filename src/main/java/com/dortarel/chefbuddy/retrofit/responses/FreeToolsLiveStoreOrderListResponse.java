/*
 * Wraps the JSON "orders" array into a list of order objects, and that list is null when the key
 * is missing from the response.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsLiveStoreOrderListResponse
{

    /**
     * Each element is mapped by Gson into FreeToolsLiveStoreOrderData through that class's
     * annotated fields.
     */
    @SerializedName("orders")
    @Expose
    private ArrayList<FreeToolsLiveStoreOrderData> freeToolsLiveStoreOrderDataArrayList;

    public ArrayList<FreeToolsLiveStoreOrderData> getFreeToolsLiveStoreOrderDataArrayList()
    {
        return freeToolsLiveStoreOrderDataArrayList;
    }

    public void setFreeToolsLiveStoreOrderDataArrayList(ArrayList<FreeToolsLiveStoreOrderData> freeToolsLiveStoreOrderDataArrayList)
    {
        this.freeToolsLiveStoreOrderDataArrayList = freeToolsLiveStoreOrderDataArrayList;
    }

}
