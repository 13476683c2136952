/*
 * Holds a poll's love and pass counts, which Gson reads as boxed Integers; a key missing from the
 * JSON leaves its count null rather than zero.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollData {

    @SerializedName("love")
    @Expose
    private Integer love;
    @SerializedName("pass")
    @Expose
    private Integer pass;

    public Integer getLove() {
        return love;
    }

    public Integer getPass() {
        return pass;
    }

    public void setLove(Integer love) {
        this.love = love;
    }

    public void setPass(Integer pass) {
        this.pass = pass;
    }

}
