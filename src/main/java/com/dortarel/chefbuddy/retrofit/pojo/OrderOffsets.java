/*
 * Maps two integer offsets from the JSON keys "_REGULAR_ORDERS" and "_FREE_TOOL_ORDERS".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderOffsets {

    /**
     * Primitive ints, so a missing key leaves its offset at 0.
     */
    @SerializedName("_REGULAR_ORDERS")
    @Expose
    private int regularOrderOffset;
    @SerializedName("_FREE_TOOL_ORDERS")
    @Expose
    private int freeToolOrderOffset;

    public int getFreeToolOrderOffset() {
        return freeToolOrderOffset;
    }

    public int getRegularOrderOffset() {
        return regularOrderOffset;
    }

    public void setFreeToolOrderOffset(int freeToolOrderOffset) {
        this.freeToolOrderOffset = freeToolOrderOffset;
    }

    public void setRegularOrderOffset(int regularOrderOffset) {
        this.regularOrderOffset = regularOrderOffset;
    }
}
