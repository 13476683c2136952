/*
 * Request body that nests one FreeToolsSurveyParticipant, which carries its seen flag, under the
 * surveyParticipant key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPutSurveySeenRequest {
    private FreeToolsSurveyParticipant surveyParticipant;

    public FreeToolsSurveyParticipant getSurveyParticipant() {
        return surveyParticipant;
    }

    public void setSurveyParticipant(FreeToolsSurveyParticipant surveyParticipant) {
        this.surveyParticipant = surveyParticipant;
    }
}
