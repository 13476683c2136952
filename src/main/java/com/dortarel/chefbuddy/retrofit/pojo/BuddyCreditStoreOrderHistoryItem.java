/*
 * Models one order from a history, read by Gson from eleven JSON keys into String fields with
 * matching snake_case names. It is Parcelable, so lists of these items can be written and rebuilt
 * through BuddyCreditStoreOrderHistoryData, using the CREATOR defined here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including price, buddy_credits and ordered_quantity, so any sum or
 * comparison of these values needs parsing by the caller and must deal with null or non-numeric
 * text.
 */
public class BuddyCreditStoreOrderHistoryItem implements Parcelable{

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("order_id")
    @Expose
    private String order_id;

    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;

    @SerializedName("product_name")
    @Expose
    private String product_name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("thumb_image")
    @Expose
    private String thumb_image;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("buddy_credits")
    @Expose
    private String buddy_credits;

    /**
     * Kept as the raw text from JSON; nothing here parses it as a date or checks its format.
     */
    @SerializedName("ordered_on")
    @Expose
    private String ordered_on;

    @SerializedName("ordered_quantity")
    @Expose
    private String ordered_quantity;

    /**
     * Held as free text; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The empty constructor lets Gson and other callers create an instance and fill it through
     * setters.
     */
    public BuddyCreditStoreOrderHistoryItem(){
    }

    public String getBuddy_credits() {
        return buddy_credits;
    }

    public String getDescription() {
        return description;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrdered_on() {
        return ordered_on;
    }

    public String getOrdered_quantity() {
        return ordered_quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getStatus() {
        return status;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBuddy_credits(String buddy_credits) {
        this.buddy_credits = buddy_credits;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrdered_on(String ordered_on) {
        this.ordered_on = ordered_on;
    }

    public void setOrdered_quantity(String ordered_quantity) {
        this.ordered_quantity = ordered_quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Writes all eleven Strings in field order; writeString accepts null, so absent JSON values
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(order_id);
        dest.writeString(transaction_id);
        dest.writeString(product_name);
        dest.writeString(description);
        dest.writeString(thumb_image);
        dest.writeString(price);
        dest.writeString(buddy_credits);
        dest.writeString(ordered_on);
        dest.writeString(ordered_quantity);
        dest.writeString(status);
    }

    /**
     * BuddyCreditStoreOrderHistoryData passes this CREATOR to createTypedArrayList to rebuild each
     * order, so its name and public static form must stay as they are.
     */
    public static final Parcelable.Creator<BuddyCreditStoreOrderHistoryItem> CREATOR
            = new Parcelable.Creator<BuddyCreditStoreOrderHistoryItem>() {
        @Override
        public BuddyCreditStoreOrderHistoryItem createFromParcel(Parcel in) {
            return new BuddyCreditStoreOrderHistoryItem(in);
        }

        @Override
        public BuddyCreditStoreOrderHistoryItem[] newArray(int size) {
            return new BuddyCreditStoreOrderHistoryItem[size];
        }
    };

    /**
     * Reads the eleven Strings in the same order writeToParcel wrote them; a change in either
     * order would shift values into the wrong fields with no error reported.
     */
    public BuddyCreditStoreOrderHistoryItem(Parcel in){

        user_id = in.readString();

        order_id = in.readString();

        transaction_id = in.readString();

        product_name = in.readString();

        description = in.readString();

        thumb_image = in.readString();

        price = in.readString();

        buddy_credits = in.readString();

        ordered_on = in.readString();

        ordered_quantity = in.readString();

        status = in.readString();
    }
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
