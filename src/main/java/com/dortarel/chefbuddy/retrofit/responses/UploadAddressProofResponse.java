/*
 * Wraps only the reply's "data" object as UploadAddressProofData; it is null when the key is
 * missing, and no success flag is parsed.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.UploadAddressProofData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadAddressProofResponse {

    @SerializedName("data")
    @Expose
    private UploadAddressProofData data;

    public UploadAddressProofData getData() {
        return data;
    }
}
