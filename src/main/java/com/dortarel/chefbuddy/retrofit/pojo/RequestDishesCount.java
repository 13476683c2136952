/*
 * Holds one JSON entry with a count, a category id, a name and a request_served number, filled by
 * Gson from the annotated keys. The numbers are boxed Integers, so a missing key leaves null
 * rather than 0.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDishesCount {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Read from "request_served". Callers unboxing it must allow for null.
     */
    @SerializedName("request_served")
    @Expose
    private Integer requestServed;

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public Integer getRequestServed() {
        return requestServed;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestServed(Integer requestServed) {
        this.requestServed = requestServed;
    }
}
