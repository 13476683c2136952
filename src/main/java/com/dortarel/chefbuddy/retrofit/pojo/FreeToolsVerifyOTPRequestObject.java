/*
 * Request body that sends the one-time code as a JSON number under "otp".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the verify OTP call.
 */
public class FreeToolsVerifyOTPRequestObject {

    @SerializedName("otp")
    @Expose
    private int otp;

    /**
     * otp is a primitive int, so a body sent without calling this carries 0.
     */
    public void setOtp(int otp) {
        this.otp = otp;
    }
}
