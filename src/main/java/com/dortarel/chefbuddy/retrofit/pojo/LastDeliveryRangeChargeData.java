/*
 * Pairs a start distance with a price; without annotations, Gson's default naming binds the fields
 * to the keys "from" and "price".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class LastDeliveryRangeChargeData {

    private int from;
    private int price;

    public int getPrice() {
        return price;
    }

    public int getStartDistance() {
        return from;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStartDistance(int from) {
        this.from = from;
    }


}
