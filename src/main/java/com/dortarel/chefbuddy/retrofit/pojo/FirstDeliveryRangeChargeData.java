/*
 * Pairs a distance limit with a price; the field to is reached through getEndDistance and
 * setEndDistance, so accessor and field names differ.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FirstDeliveryRangeChargeData {

    private int to;

    private int price;

    public int getEndDistance() {
        return to;
    }

    public int getPrice() {
        return price;
    }

    public void setEndDistance(int endDistance) {
        this.to = endDistance;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
