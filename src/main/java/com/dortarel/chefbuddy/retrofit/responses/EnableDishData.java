/*
 * Holds an Errors object and the ApartmentInstanceData found under the JSON key new, both filled
 * by Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Errors;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnableDishData {

    @SerializedName("errors")
    @Expose
    private Errors errors;
    /**
     * The key is new, a Java keyword, so the field is named detailsData while its accessors are
     * getNew and setNew.
     */
    @SerializedName("new")
    @Expose
    private ApartmentInstanceData detailsData;

    public Errors getErrors() {
        return errors;
    }

    public ApartmentInstanceData getNew() {
        return detailsData;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setNew(ApartmentInstanceData detailsData) {
        this.detailsData = detailsData;
    }
}
