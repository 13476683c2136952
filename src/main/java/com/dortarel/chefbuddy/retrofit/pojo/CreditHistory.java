/*
 * Holds one dated credit amount from the history reply.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One credit entry of the buddy credits history.
 */
public class CreditHistory {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Boxed Integer: null, not 0, when the key is missing, so unboxing it needs a check.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    public String getDate() {
        return date;
    }

    public Integer getAmount() {
        return amount;
    }
}
