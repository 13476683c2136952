/*
 * Wraps one FreeToolsPostDelivery under the JSON key delivery; because it is Serializable, the
 * nested delivery must be Serializable as well.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsPostDeliveryRequestObject implements Serializable
{
    @SerializedName("delivery")
    @Expose
    private FreeToolsPostDelivery delivery;

    public FreeToolsPostDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(FreeToolsPostDelivery delivery) {
        this.delivery = delivery;
    }
}
