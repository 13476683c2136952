/*
 * Reports address and ID proof uploads as two pairs, an integer value and a stored path for each,
 * read from JSON by @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadAddressProofData {

    /**
     * Primitive ints, so a missing address_proof or id_proof key reads as 0 and cannot be told
     * apart from a value of 0; the matching path fields are Strings and stay null instead.
     */
    @SerializedName("address_proof")
    @Expose
    private int addressProof;
    @SerializedName("address_proof_path")
    @Expose
    private String addressProofPath;
    @SerializedName("id_proof")
    @Expose
    private int idProof;
    @SerializedName("id_proof_path")
    @Expose
    private String idProofPath;

    public int getAddressProof() {
        return addressProof;
    }

    public String getAddressProofPath() {
        return addressProofPath;
    }

    public int getIdProof() {
        return idProof;
    }

    public String getIdProofPath() {
        return idProofPath;
    }

    public void setAddressProof(int addressProof) {
        this.addressProof = addressProof;
    }

    public void setAddressProofPath(String addressProofPath) {
        this.addressProofPath = addressProofPath;
    }

    public void setIdProof(int idProof) {
        this.idProof = idProof;
    }

    public void setIdProofPath(String idProofPath) {
        this.idProofPath = idProofPath;
    }
}
