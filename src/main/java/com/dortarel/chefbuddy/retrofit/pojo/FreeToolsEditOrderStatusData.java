/*
 * Unwraps the order key of a reply into an EditOrderStatusData object; the Java field name differs
 * from the key, so only SerializedName links them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsEditOrderStatusData {

    @Expose
    @SerializedName("order")
    private EditOrderStatusData editOrderStatusData;

    public EditOrderStatusData getEditOrderStatusData() {
        return editOrderStatusData;
    }

    public void setEditOrderStatusData(EditOrderStatusData editOrderStatusData) {
        this.editOrderStatusData = editOrderStatusData;
    }
}
