/*
 * Serializable Gson wrapper for one item variant, holding its details under the "itemDetails" key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreCollectionItemVariantsData implements Serializable{
    /**
     * This type also owns the variants list, so a variant's details can list further variants.
     */
    @SerializedName("itemDetails")
    @Expose
    private StoreCollectionItemDetails itemDetails;

    public StoreCollectionItemDetails getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(StoreCollectionItemDetails itemDetails) {
        this.itemDetails = itemDetails;
    }
}
