/*
 * Gson-mapped pair of string ids read from the match_id and spin_id keys, with plain getters and
 * setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Score {

    /**
     * Left null when the JSON lacks the key, as Gson leaves fields it finds no value for at their
     * default.
     */
    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("spin_id")
    @Expose
    private String spinId;

    /**
     * @return The matchId
     */
    public String getMatchId() {
        return matchId;
    }

    /**
     * @param matchId The match_id
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * @return The spinId
     */
    public String getSpinId() {
        return spinId;
    }

    /**
     * @param spinId The spin_id
     */
    public void setSpinId(String spinId) {
        this.spinId = spinId;
    }

}
