/*
 * Delivery wallet summary decoded from the "deliveryWalletSummary" object: balance, current week's
 * spending, a delivery time buffer in minutes, nested counts and terms-of-service acceptances. The
 * numeric fields are boxed Integers, so a fractional JSON value such as 10.5 makes Gson throw
 * instead of rounding.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDeliveryWalletSummary {

    @SerializedName("balance")
    @Expose
    private Integer balance;
    @SerializedName("freeToolsDeliveryCurrentWeekSpending")
    @Expose
    private Integer freeToolsDeliveryCurrentWeekSpending;
    @SerializedName("deliveryTimeBufferMins")
    @Expose
    private Integer deliveryTimeBufferMins;
    @SerializedName("counts")
    @Expose
    private FreeToolsDeliveryHomeCounts counts;
    /**
     * DeliveryTosAcceptances is decoded as its own nested object and is null when the key is
     * absent.
     */
    @SerializedName("tosAcceptances")
    @Expose
    private DeliveryTosAcceptances tosAcceptances;

    public Integer getBalance() {
        return balance;
    }

    public Integer getFreeToolsDeliveryCurrentWeekSpending() {
        return freeToolsDeliveryCurrentWeekSpending;
    }

    public Integer getDeliveryTimeBufferMins() {
        return deliveryTimeBufferMins;
    }

    public FreeToolsDeliveryHomeCounts getCounts() {
        return counts;
    }

    public DeliveryTosAcceptances getTosAcceptances() {
        return tosAcceptances;
    }
}
