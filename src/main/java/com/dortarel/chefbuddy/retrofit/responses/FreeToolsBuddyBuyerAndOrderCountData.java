/*
 * Carries four counts from JSON, the number of buyers and the number of orders, each split between
 * the foodybuddy and freetools sides. The JSON keys are snake_case and the Java fields are
 * camelCase, and SerializedName bridges the two, so renaming a field does not change parsing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuddyBuyerAndOrderCountData {
    /**
     * Integer rather than int, so any count missing from the response is null, and callers doing
     * arithmetic must check it before unboxing.
     */
    @SerializedName("foodybuddy_buyers")
    @Expose
    private Integer foodybuddyBuyers;
    @SerializedName("freetools_buyers")
    @Expose
    private Integer freetoolsBuyers;
    @SerializedName("foodybuddy_orders")
    @Expose
    private Integer foodybuddyOrders;
    @SerializedName("freetools_orders")
    @Expose
    private Integer freetoolsOrders;

    public Integer getFoodybuddyBuyers() {
        return foodybuddyBuyers;
    }

    public void setFoodybuddyBuyers(Integer foodybuddyBuyers) {
        this.foodybuddyBuyers = foodybuddyBuyers;
    }

    public Integer getFreetoolsBuyers() {
        return freetoolsBuyers;
    }

    public void setFreetoolsBuyers(Integer freetoolsBuyers) {
        this.freetoolsBuyers = freetoolsBuyers;
    }

    public Integer getFoodybuddyOrders() {
        return foodybuddyOrders;
    }

    public void setFoodybuddyOrders(Integer foodybuddyOrders) {
        this.foodybuddyOrders = foodybuddyOrders;
    }

    public Integer getFreetoolsOrders() {
        return freetoolsOrders;
    }

    public void setFreetoolsOrders(Integer freetoolsOrders) {
        this.freetoolsOrders = freetoolsOrders;
    }

}
