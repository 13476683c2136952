/*
 * Wraps one expense name into a JSON object with a single "name" key, set through its only setter.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An expense name, sent as "expenseName".
 */
public class FreeToolsExpenseNameObject {

    @SerializedName("name")
    @Expose
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
