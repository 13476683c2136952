/*
 * Models a payment response envelope of message, success flag and a CartIdData object under the
 * data key, all filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.CartIdData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when the JSON has no data key or sets it to null, so read success and check this field
     * before using it.
     */
    @SerializedName("data")
    @Expose
    private CartIdData cartIdData;

    public CartIdData getCartIdData() {
        return cartIdData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCartIdData(CartIdData cartIdData) {
        this.cartIdData = cartIdData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
