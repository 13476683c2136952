/*
 * Holds a response payload that pairs a list of Match entries with a remaining-spins value; Gson
 * fills each field from the JSON key named in its @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContributeScoreData {

@SerializedName("matches")
@Expose
private List<Match> matches = null;
/**
 * The spin count is kept as a String, so numeric use needs parsing first.
 */
@SerializedName("remaining_spins")
@Expose
private String remainingSpins;

public List<Match> getMatches() {
return matches;
}

public String getRemainingSpins() {
return remainingSpins;
}

public void setMatches(List<Match> matches) {
this.matches = matches;
}

public void setRemainingSpins(String remainingSpins) {
this.remainingSpins = remainingSpins;
}

}
