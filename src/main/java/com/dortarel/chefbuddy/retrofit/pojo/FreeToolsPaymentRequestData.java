/*
 * Builds an outgoing payment request through setters only: the amount, the ids it pays for, the
 * gateway, and the payer's name, email and phone.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A payment request, sent as "paymentRequest".
 */
public class FreeToolsPaymentRequestData {

    /**
     * This is a boxed Integer, so an unset amount stays null and is omitted under Gson's default
     * settings.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    /**
     * The elements are typed as Object, so Gson writes each id by its runtime type: Integer 5 goes
     * out as 5, and String "5" goes out as "5".
     */
    @SerializedName("purposeReferenceIds")
    @Expose
    private ArrayList<Object> purposeReferenceIds;

    @SerializedName("gateway")
    @Expose
    private String gateway;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPurposeReferenceIds(ArrayList<Object> purposeReferenceIds) {
        this.purposeReferenceIds = purposeReferenceIds;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
