/*
 * Holds the contest participant list read from the contestParticipants JSON key, in a Serializable
 * class whose field is declared as a List rather than an ArrayList.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsContestParticipantsResponse implements Serializable {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("contestParticipants")
    @Expose
    private List<ContestParticipant> contestParticipants = null;

    public List<ContestParticipant> getContestParticipants() {
        return contestParticipants;
    }

    public void setContestParticipants(List<ContestParticipant> contestParticipants) {
        this.contestParticipants = contestParticipants;
    }
}
