/*
 * Holds the reply to a single-delivery lookup: Gson fills delivery from the "delivery" key and
 * error from the "error" key. Each stays null when its key is absent, so a reply may carry a
 * delivery, an error, both or neither.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsGetDeliveryByIdResponse implements Serializable {

    @SerializedName("delivery")
    @Expose
    private FreeToolsGetDeliveries delivery;

    @SerializedName("error")
    @Expose
    private FreeToolsErrorResponse error;

    public FreeToolsGetDeliveries getDelivery() {
        return delivery;
    }

    public FreeToolsErrorResponse getError() {
        return error;
    }

    public void setDelivery(FreeToolsGetDeliveries delivery) {
        this.delivery = delivery;
    }

    public void setError(FreeToolsErrorResponse error) {
        this.error = error;
    }
}
