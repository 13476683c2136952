/*
 * Request body that carries a list of new buyers under the field buyers, each built as a
 * FreeToolsAddNewBuyerObject, for one bulk add.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class FreeToolsAddMultipleBuyersRequestObject {

    public ArrayList<FreeToolsAddNewBuyerObject> getBuyers() {
        return buyers;
    }

    public void setBuyers(ArrayList<FreeToolsAddNewBuyerObject> buyers) {
        this.buyers = buyers;
    }

    private ArrayList<FreeToolsAddNewBuyerObject> buyers;
}
