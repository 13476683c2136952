/*
 * Gson-mapped row for one order's charges: an id, dish and foody names, ordered units, delivery
 * and online transaction charges, and a net amount. Every field, the amounts included, is a
 * String, so callers must parse numbers themselves. The class is Serializable, which lets it
 * travel in an Intent or Bundle as is.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivateKitchenGatewayChargeOrders implements Serializable {

    /**
     * Field names mirror the snake_case JSON keys, and the accessors follow them, as in
     * getNet_amount.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("dish_name")
    @Expose
    private String dish_name;
    @SerializedName("foody_name")
    @Expose
    private String foody_name;
    @SerializedName("ordered_units")
    @Expose
    private String ordered_units;
    /**
     * The charge and amount strings are kept exactly as received; nothing here parses or rounds
     * them, so "12.50" and "12.5" stay different values.
     */
    @SerializedName("delivery_charge")
    @Expose
    private String delivery_charge;
    @SerializedName("online_transaction_charges")
    @Expose
    private String online_transaction_charges;
    @SerializedName("net_amount")
    @Expose
    private String net_amount;

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public String getDish_name() {
        return dish_name;
    }

    public String getFoody_name() {
        return foody_name;
    }

    public String getId() {
        return id;
    }

    public String getNet_amount() {
        return net_amount;
    }

    public String getOnline_transaction_charges() {
        return online_transaction_charges;
    }

    public String getOrdered_units() {
        return ordered_units;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public void setFoody_name(String foody_name) {
        this.foody_name = foody_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNet_amount(String net_amount) {
        this.net_amount = net_amount;
    }

    public void setOnline_transaction_charges(String online_transaction_charges) {
        this.online_transaction_charges = online_transaction_charges;
    }

    public void setOrdered_units(String ordered_units) {
        this.ordered_units = ordered_units;
    }
}
