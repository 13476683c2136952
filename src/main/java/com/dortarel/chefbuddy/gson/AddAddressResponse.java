package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for adding an address; apartment lead and spin score submissions reuse it.
 */
public class AddAddressResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private AddAddressData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public AddAddressData getAddAddressData() {
        return data;
    }

    /**
     * The "data" object of the reply: the id of the address just stored.
     */
    public static class AddAddressData {

        @SerializedName("address_id")
        @Expose
        private String addressId;

        public String getAddressId() {
            return addressId;
        }
    }
}
