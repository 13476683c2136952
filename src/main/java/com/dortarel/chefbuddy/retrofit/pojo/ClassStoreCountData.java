/*
 * Holds two counts, cooking classes and curated products, read by Gson from the data object of the
 * count response. The boxed Integers stay null when a key is missing, so unboxing needs a check.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassStoreCountData {

    @SerializedName("cooking_classes")
    @Expose
    private Integer cookingClasses;
    @SerializedName("curated_products")
    @Expose
    private Integer curatedProducts;

    public Integer getCookingClasses() {
        return cookingClasses;
    }

    public Integer getCuratedProducts() {
        return curatedProducts;
    }

    public void setCookingClasses(Integer cookingClasses) {
        this.cookingClasses = cookingClasses;
    }

    public void setCuratedProducts(Integer curatedProducts) {
        this.curatedProducts = curatedProducts;
    }
}
