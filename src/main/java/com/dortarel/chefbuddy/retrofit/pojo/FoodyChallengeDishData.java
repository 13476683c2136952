package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the foody active challenge call.
 */
public class FoodyChallengeDishData {

    @SerializedName("data")
    @Expose
    private List<Object> challengeResult;

    public List<Object> getChallengeResult() {
        return challengeResult;
    }
}
