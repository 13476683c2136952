/*
 * Models one delivery as Gson builds it from JSON. It holds pickup and drop addresses, an agent,
 * estimates, gateway data, the items and orders carried, recipient details and several status
 * strings, all reached through plain getters and setters. The same type serves as a list element
 * of FreeToolsGetDeliveriesResponse and as the single delivery in
 * FreeToolsGetDeliveryByIdResponse. Two deliveries are equal when their id strings match, whatever
 * their other fields hold, so list lookups such as indexOf or contains find a delivery by id
 * alone.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRecipientDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeToolsGetDeliveries implements Serializable {


    /**
     * Gson creates instances through a no-argument constructor when one exists, so the field
     * initializers run before JSON values are set; that keeps isCancelable true for replies that
     * omit the key.
     */
    public FreeToolsGetDeliveries() {
    }

    /**
     * Defaults to true. Only a JSON value or setCancelable changes it, and an explicit JSON null
     * sets it to null.
     */
    @SerializedName("isCancelable")
    @Expose
    private Boolean isCancelable = true;
    /**
     * Boxed, so an absent amount reads as null rather than 0.
     */
    @SerializedName("codAmount")
    @Expose
    private Integer codAmount;
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    @SerializedName("delhiveryStatus")
    @Expose
    private String delhiveryStatus;
    /**
     * pickupAddress below reuses the same FreeToolsDeliveryAddress type, so both ends of the trip
     * share one shape.
     */
    @SerializedName("deliveryAddress")
    @Expose
    private FreeToolsDeliveryAddress deliveryAddress;
    @SerializedName("deliveryAgent")
    @Expose
    private FreeToolsDelhiveryDeliveryAgent deliveryAgent;
    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;
    @SerializedName("estimations")
    @Expose
    private FreeToolsDelhiveryEstimation estimations;
    @SerializedName("gatewayData")
    @Expose
    private DeliveriesGatewayData gatewayData;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Left null, not an empty list, when the JSON has no items key.
     */
    @SerializedName("items")
    @Expose
    private List<FreeToolsPostDeliveryItems> items = null;
    @SerializedName("lastUserGivenStatus")
    @Expose
    private String lastUserGivenStatus;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the getter and
     * setter expose that concrete type to callers.
     */
    @SerializedName("orders")
    @Expose
    private ArrayList<FreeToolsPostDeliveryOrderDetails> orders;
    @SerializedName("pickupAddress")
    @Expose
    private FreeToolsDeliveryAddress pickupAddress;
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;
    @SerializedName("recipientDetails")
    @Expose
    private FreeToolsPostDeliveryRecipientDetails recipientDetails;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    /**
     * Compares by id only. The identity and exact-class checks come first, then the two id strings
     * are compared with String.equals, so two fetches of the same delivery that differ in status
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FreeToolsGetDeliveries deliveries = (FreeToolsGetDeliveries) obj;
        return id.equals(deliveries.id);
    }

    /**
     * The getter and setter drop the "is" prefix of the isCancelable field.
     */
    public Boolean getCancelable() {
        return isCancelable;
    }

    public Integer getCodAmount() {
        return codAmount;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getDelhiveryStatus() {
        return delhiveryStatus;
    }

    public FreeToolsDeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public FreeToolsDelhiveryDeliveryAgent getDeliveryAgent() {
        return deliveryAgent;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public FreeToolsDelhiveryEstimation getEstimations() {
        return estimations;
    }

    public DeliveriesGatewayData getGatewayData() {
        return gatewayData;
    }

    /**
     * The id is a String here, unlike the Integer ids of the bank account and payment records, and
     * it is the only field equals reads.
     */
    public String getId() {
        return id;
    }

    public List<FreeToolsPostDeliveryItems> getItems() {
        return items;
    }

    public String getLastUserGivenStatus() {
        return lastUserGivenStatus;
    }

    public ArrayList<FreeToolsPostDeliveryOrderDetails> getOrders() {
        return orders;
    }

    public FreeToolsDeliveryAddress getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public FreeToolsPostDeliveryRecipientDetails getRecipientDetails() {
        return recipientDetails;
    }

    public String getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCancelable(Boolean cancelable) {
        isCancelable = cancelable;
    }

    public void setCodAmount(Integer codAmount) {
        this.codAmount = codAmount;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDelhiveryStatus(String delhiveryStatus) {
        this.delhiveryStatus = delhiveryStatus;
    }

    public void setDeliveryAddress(FreeToolsDeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryAgent(FreeToolsDelhiveryDeliveryAgent deliveryAgent) {
        this.deliveryAgent = deliveryAgent;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setEstimations(FreeToolsDelhiveryEstimation estimations) {
        this.estimations = estimations;
    }

    public void setGatewayData(DeliveriesGatewayData gatewayData) {
        this.gatewayData = gatewayData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<FreeToolsPostDeliveryItems> items) {
        this.items = items;
    }

    public void setLastUserGivenStatus(String lastUserGivenStatus) {
        this.lastUserGivenStatus = lastUserGivenStatus;
    }

    public void setOrders(ArrayList<FreeToolsPostDeliveryOrderDetails> orders) {
        this.orders = orders;
    }

    public void setPickupAddress(FreeToolsDeliveryAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setRecipientDetails(FreeToolsPostDeliveryRecipientDetails recipientDetails) {
        this.recipientDetails = recipientDetails;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
