/*
 * Describes one order within a delivery: its id, amount, type, paid value, delivery address, items
 * and buyer, each mapped by Gson to its annotated key. Two further fields, deliveryId and
 * deliveryTime, have setters but no Gson annotations.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsPostDeliveryOrderDetails implements Serializable
{
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * A whole-number amount, boxed so it may be null.
     */
    @SerializedName("orderAmount")
    @Expose
    private Integer orderAmount;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Holds a number rather than a boolean flag; null when absent.
     */
    @SerializedName("paid")
    @Expose
    private Integer paid;
    @SerializedName("deliveryAddress")
    @Expose
    private FreeToolsPostDeliveryAddressId deliveryAddress;
    @SerializedName("items")
    @Expose
    private List<FreeToolsPostDeliveryItems> items = null;
    /**
     * Uses the JSON key freetoolsBuyer; starts null and stays so if the response omits it.
     */
    @SerializedName("freetoolsBuyer")
    @Expose
    private FreeToolsPostDeliveryRecipientDetails freetoolsBuyer = null;

    /**
     * Has no SerializedName or Expose. Under a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation it is skipped on both read and write; otherwise it maps
     * to the key deliveryId.
     */
    private String deliveryId = null;
    /**
     * Follows the same rule as deliveryId, under the key deliveryTime.
     */
    private String deliveryTime = null;


    public FreeToolsPostDeliveryAddressId getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public FreeToolsPostDeliveryRecipientDetails getFreetoolsBuyer() {
        return freetoolsBuyer;
    }

    public List<FreeToolsPostDeliveryItems> getItems() {
        return items;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPaid() {
        return paid;
    }

    public String getType() {
        return type;
    }

    public void setDeliveryAddress(FreeToolsPostDeliveryAddressId deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryTime(String deliveryTime)
    {
        this.deliveryTime = deliveryTime;
    }

    public void setFreetoolsBuyer(FreeToolsPostDeliveryRecipientDetails freetoolsBuyer) {
        this.freetoolsBuyer = freetoolsBuyer;
    }

    public void setItems(List<FreeToolsPostDeliveryItems> items) {
        this.items = items;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaid(Integer paid) {
        this.paid = paid;
    }

    public void setType(String type) {
        this.type = type;
    }

}
