/*
 * Gson-mapped record for a scheduled match between two teams, holding short and full team names,
 * scores, ids and several time fields. Unlike Match, every field here is a String, ids included,
 * so comparing ids between the two types needs a conversion. Time values such as scheduled_at,
 * match_time, created_at and updated_at are stored as received and never parsed. Any key missing
 * from the JSON leaves its field null, and the plain getters and setters add no validation or
 * defaults.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchesData {
    @SerializedName("team1_full_name")
    @Expose
    private String team1FullName;
    @SerializedName("scheduled_at")
    @Expose
    private String scheduledAt;
    @SerializedName("team1_score")
    @Expose
    private String team1Score;
    @SerializedName("team1_name")
    @Expose
    private String team1Name;
    @SerializedName("team2_name")
    @Expose
    private String team2Name;
    @SerializedName("team1_id")
    @Expose
    private String team1Id;
    @SerializedName("team2_id")
    @Expose
    private String team2Id;
    /**
     * A String id, so "7" and "07" count as different values when compared with equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Held apart from scheduledAt; nothing here relates the two values or checks that they agree.
     */
    @SerializedName("match_time")
    @Expose
    private String matchTime;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("team2_score")
    @Expose
    private String team2Score;
    @SerializedName("team2_full_name")
    @Expose
    private String team2FullName;

    public String getTeam1FullName() {
        return team1FullName;
    }

    public void setTeam1FullName(String team1FullName) {
        this.team1FullName = team1FullName;
    }

    public String getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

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

    public String getTeam1Id() {
        return team1Id;
    }

    public void setTeam1Id(String team1Id) {
        this.team1Id = team1Id;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public void setTeam2Id(String team2Id) {
        this.team2Id = team2Id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }

    public String getTeam2FullName() {
        return team2FullName;
    }

    public void setTeam2FullName(String team2FullName) {
        this.team2FullName = team2FullName;
    }
}
