/*
 * Holds the visitor totals split into logged-in and logged-out users, plus the share of each as a
 * percentage. Counts are primitive ints that read as 0 when missing, while the two percentages are
 * boxed and their getters substitute zero for null. Nothing here checks that the percentages sum
 * to 100 or match the counts.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreVisitorsCounts {

    @SerializedName("visitorsCount")
    @Expose
    private int visitors;
    @SerializedName("loggedInUsersCount")
    @Expose
    private int loggedIn;
    @SerializedName("loggedOutUsersCount")
    @Expose
    private int loggedOut;
    @SerializedName("loggedInPercent")
    @Expose
    private Double loggedInPercent;
    @SerializedName("loggedOutPercent")
    @Expose
    private Double loggedOutPercent;

    public int getLoggedIn() {
        return loggedIn;
    }

    /**
     * The int literal 0 and the Double operand promote the ternary to double, so a null field
     * returns 0.0 and a value such as 42.5 is unboxed and reboxed; the getter never returns null.
     */
    public Double getLoggedInPercent() {

        return loggedInPercent != null ? loggedInPercent : 0;
    }

    public int getLoggedOut() {
        return loggedOut;
    }

    /**
     * Same null-to-0.0 fallback as getLoggedInPercent, so it never returns null either.
     */
    public Double getLoggedOutPercent() {

        return loggedOutPercent != null ? loggedOutPercent : 0;

    }

    public int getVisitors() {
        return visitors;
    }

    public void setLoggedIn(int loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoggedInPercent(Double loggedInPercent) {
        this.loggedInPercent = loggedInPercent;
    }

    public void setLoggedOut(int loggedOut) {
        this.loggedOut = loggedOut;
    }

    public void setLoggedOutPercent(Double loggedOutPercent) {
        this.loggedOutPercent = loggedOutPercent;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }
}
