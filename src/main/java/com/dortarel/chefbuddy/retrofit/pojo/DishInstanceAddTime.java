/*
 * Holds a single header string, given at construction and replaceable through the setter; no JSON
 * keys or formatting are attached.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class DishInstanceAddTime {


    public DishInstanceAddTime(String headerString) {
        this.headerString = headerString;
    }

    private String headerString;

    public String getHeaderString() {
        return headerString;
    }

    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }
}
