/*
 * Nests one PollRespondData; the unannotated field's own name, pollResponse, serves as the key in
 * any Gson mapping.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PollRespondWrapperData {

    private PollRespondData pollResponse;

    public PollRespondData getPollResponse() {
        return pollResponse;
    }

    public void setPollResponse(PollRespondData pollResponse) {
        this.pollResponse = pollResponse;
    }
}
