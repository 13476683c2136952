package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the contribute spin score call: the scores picked.
 */
public class ContributeSpinScorePojo {

    @SerializedName("data")
    @Expose
    private ArrayList<Score> data;

    public void setData(ArrayList<Score> data) {
        this.data = data;
    }
}
