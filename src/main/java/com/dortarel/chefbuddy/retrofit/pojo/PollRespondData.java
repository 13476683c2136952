/*
 * Wraps a PollOption list; without annotations, any Gson mapping uses the field name response as
 * its key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class PollRespondData {

    private List<PollOption> response;

    public List<PollOption> getResponse() {
        return response;
    }

    public void setResponse(List<PollOption> response) {
        this.response = response;
    }
}
