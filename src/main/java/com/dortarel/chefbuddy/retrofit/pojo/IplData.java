/*
 * Groups a list of matches, a list of top weekly contributors and a remaining spin count from one
 * JSON response; the lists are null until Gson fills them or a setter runs.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IplData {
    @SerializedName("matches")
    @Expose
    private List<MatchesData> matches = null;
    @SerializedName("top_weekly_contributors")
    @Expose
    private List<TopWeeklyContributor> topWeeklyContributors = null;
    /**
     * Kept as text exactly as received, so any arithmetic on it needs a parse first, and a missing
     * key leaves it null.
     */
    @SerializedName("remaining_spins")
    @Expose
    private String remainingSpins;

    public List<MatchesData> getMatches() {
        return matches;
    }

    public String getRemainingSpins() {
        return remainingSpins;
    }

    public List<TopWeeklyContributor> getTopWeeklyContributors() {
        return topWeeklyContributors;
    }

    public void setMatches(List<MatchesData> matches) {
        this.matches = matches;
    }

    public void setRemainingSpins(String remainingSpins) {
        this.remainingSpins = remainingSpins;
    }

    public void setTopWeeklyContributors(List<TopWeeklyContributor> topWeeklyContributors) {
        this.topWeeklyContributors = topWeeklyContributors;
    }


}
