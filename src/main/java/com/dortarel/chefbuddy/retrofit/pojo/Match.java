/*
 * Gson-mapped pairing of two teams, each with a name, an Integer id and a score. The match id and
 * team ids are Integer while the scores stay String, so a score is never parsed here. Boxed ids
 * are null when the JSON leaves them out.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Match {

    @SerializedName("team1_name")
    @Expose
    private String team1Name;
    @SerializedName("team2_name")
    @Expose
    private String team2Name;
    @SerializedName("team1_id")
    @Expose
    private Integer team1Id;
    @SerializedName("team2_id")
    @Expose
    private Integer team2Id;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as a String, so a value such as "2/1" or an empty score passes through unchanged and
     * callers do any parsing.
     */
    @SerializedName("team1_score")
    @Expose
    private String team1Score;
    @SerializedName("team2_score")
    @Expose
    private String team2Score;

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public Integer getTeam1Id() {
        return team1Id;
    }

    public void setTeam1Id(Integer team1Id) {
        this.team1Id = team1Id;
    }

    public Integer getTeam2Id() {
        return team2Id;
    }

    public void setTeam2Id(Integer team2Id) {
        this.team2Id = team2Id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }
}
