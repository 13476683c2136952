/*
 * Holds one dish row of an active-order response, decoded by Gson from the keys id, name,
 * quantity, amount, isVeg and orderType. Identity rests on the dish id alone, so equals and
 * hashCode let collections merge rows that belong to the same dish.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedActiveDishOrder {
    /**
     * Boxed Integer, unlike the int counters below, so a missing id key leaves it null rather than
     * 0.
     */
    @SerializedName("id")
    @Expose
    private Integer dishId;
    @SerializedName("name")
    @Expose
    private String dishName;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("amount")
    @Expose
    private int amount;
    /**
     * Kept as the raw int the server sends; no conversion to boolean happens here.
     */
    @SerializedName("isVeg")
    @Expose
    private int isVeg;
    @SerializedName("orderType")
    @Expose
    private String orderType;

    public int getAmount() {
        return amount;
    }

    public Integer getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public int getIsVeg() {
        return isVeg;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDishId(Integer dishId) {
        this.dishId = dishId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setIsVeg(int isVeg) {
        this.isVeg = isVeg;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    /**
     * Compares only dish ids with Integer.equals and ignores name, quantity, amount and type; for
     * example rows {id 7, quantity 2} and {id 7, quantity 5} are equal, so a HashSet keeps only
     * the first one added.
     */
    @Override
    public boolean equals(Object obj) {
        MergedActiveDishOrder dishOrder = (MergedActiveDishOrder) obj;
        if (this.getDishId().equals(dishOrder.getDishId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hashes the same dish id that equals compares, so equal rows always land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return this.getDishId().hashCode();
    }
}
