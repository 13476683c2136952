/*
 * Holds order counts and price sums for cash-only orders, for other orders and for the totals.
 * Nothing here computes the totals or checks that they equal the sum of the two parts; whoever
 * fills the object sets each field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class OrderTypeDetails {

    /**
     * All six fields start at zero, so an object that is never filled reports no orders and no
     * price.
     */
    private int cashOnlyOrdersCount = 0;
    private int otherOrdersCount = 0;
    private int totalOrdersCount = 0;

    /**
     * Prices are doubles, so sums of decimal amounts can carry binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double cashOnlyOrdersPrice = 0;
    private double otherOrdersPrice = 0;
    private double totalPrice = 0;

    public int getCashOnlyOrdersCount() {
        return cashOnlyOrdersCount;
    }

    public double getCashOnlyOrdersPrice() {
        return cashOnlyOrdersPrice;
    }

    public int getOtherOrdersCount() {
        return otherOrdersCount;
    }

    public double getOtherOrdersPrice() {
        return otherOrdersPrice;
    }

    public int getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setCashOnlyOrdersCount(int cashOnlyOrdersCount) {
        this.cashOnlyOrdersCount = cashOnlyOrdersCount;
    }

    public void setCashOnlyOrdersPrice(double cashOnlyOrdersPrice) {
        this.cashOnlyOrdersPrice = cashOnlyOrdersPrice;
    }

    public void setOtherOrdersCount(int otherOrdersCount) {
        this.otherOrdersCount = otherOrdersCount;
    }

    public void setOtherOrdersPrice(double otherOrdersPrice) {
        this.otherOrdersPrice = otherOrdersPrice;
    }

    public void setTotalOrdersCount(int totalOrdersCount) {
        this.totalOrdersCount = totalOrdersCount;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
