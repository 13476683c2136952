/*
 * Holds four order fields that Gson maps from JSON keys of the same camelCase names. Charge,
 * discount and time are all kept as text, so any number or time parsing is left to the caller.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExcelOrder {
        @SerializedName("buyerNotes")
        @Expose
                private String buyerNotes;
        /**
         * String, not a number: a value such as a currency amount arrives as it is written.
         */
        @SerializedName("deliveryCharge")
        @Expose
                private String deliveryCharge;
        @SerializedName("deliveryTime")
        @Expose
                private String deliveryTime;
        @SerializedName("discount")
        @Expose
                private String discount;

    public String getBuyerNotes() {
        return buyerNotes;
    }

    public void setBuyerNotes(String buyerNotes) {
        this.buyerNotes = buyerNotes;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

    }
