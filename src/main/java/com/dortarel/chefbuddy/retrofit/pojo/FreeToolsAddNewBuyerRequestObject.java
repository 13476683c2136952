/*
 * Request body that wraps a single FreeToolsAddNewBuyerObject under the field buyer.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsAddNewBuyerRequestObject {

    public FreeToolsAddNewBuyerObject getBuyer() {
        return buyer;
    }

    public void setBuyer(FreeToolsAddNewBuyerObject buyer) {
        this.buyer = buyer;
    }

    private FreeToolsAddNewBuyerObject buyer;
}
