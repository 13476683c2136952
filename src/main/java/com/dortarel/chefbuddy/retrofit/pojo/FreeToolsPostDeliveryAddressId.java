/*
 * Holds an address with free text, two detail lines and an id, mapped by Gson and writable through
 * Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsPostDeliveryAddressId implements Serializable{

    @SerializedName("addressText")
    @Expose
    private String addressText;
    /**
     * The Java name differs from the JSON key apartment. Gson uses the annotation, so renaming the
     * field keeps the wire format, while editing the string changes it.
     */
    @SerializedName("apartment")
    @Expose
    private String addressLine1;
    /**
     * Likewise, addressLine2 travels under the key landmark.
     */
    @SerializedName("landmark")
    @Expose
    private String addressLine2;
    /**
     * Read from and written to the key _id.
     */
    @SerializedName("_id")
    @Expose
    private String _id;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressText() {
        return addressText;
    }

    public String get_id() {
        return _id;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
