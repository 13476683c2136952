/*
 * Holds a nullable seen flag, which Gson by default maps under the key isSeen.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsSurveyParticipant {
    private Boolean isSeen;

    public Boolean getSeen() {
        return isSeen;
    }

    public void setSeen(Boolean seen) {
        isSeen = seen;
    }
}
