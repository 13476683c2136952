/*
 * Gson-mapped record of one used spin, pairing its spin id with a match id and a team id under
 * snake_case JSON keys; UserSpinsData.getUsedSpins builds these and fills only the spin and match
 * ids, so teamId stays null there.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsedSpinsPojo {

    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("spin_id")
    @Expose
    private String spinId;
    @SerializedName("team_id")
    @Expose
    private String teamId;

    public String getMatchId() {
        return matchId;
    }

    public String getSpinId() {
        return spinId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSpinId(String spinId) {
        this.spinId = spinId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
