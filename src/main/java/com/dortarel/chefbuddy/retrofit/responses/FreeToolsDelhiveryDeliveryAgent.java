/*
 * Holds a delivery agent's name and phone as Gson decodes them from JSON; it is Serializable, so
 * instances can pass through Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsDelhiveryDeliveryAgent implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, so the phone value keeps whatever formatting the server sends.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
