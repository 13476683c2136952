package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the add buyer and get buyer by id calls.
 */
public class FreeToolsBuyerObject {

    @SerializedName("data")
    @Expose
    private BuyerData data;

    @SerializedName("message")
    @Expose
    private String message;

    public BuyerData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The "data" object: the buyer added or fetched.
     */
    public static class BuyerData {
        @SerializedName("buyer")
        @Expose
        private FreeToolsBuyer buyer;

        public FreeToolsBuyer getBuyer() {
            return buyer;
        }
    }
}
