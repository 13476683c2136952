/*
 * Gson-mapped root object holding two lists, read from the JSON keys dummy_dish and dummy_foody,
 * with plain accessors.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DummyData {

    /**
     * Stays null, not empty, when the key is absent from the JSON, so callers that loop over it
     * need a null check.
     */
    @SerializedName("dummy_dish")
    @Expose
    private List<DummyDish> dummyDish = null;
    @SerializedName("dummy_foody")
    @Expose
    private List<DummyFoody> dummyFoody = null;

    public List<DummyDish> getDummyDish() {
        return dummyDish;
    }

    public void setDummyDish(List<DummyDish> dummyDish) {
        this.dummyDish = dummyDish;
    }

    public List<DummyFoody> getDummyFoody() {
        return dummyFoody;
    }

    public void setDummyFoody(List<DummyFoody> dummyFoody) {
        this.dummyFoody = dummyFoody;
    }

}
