package com.dortarel.chefbuddy.retrofit.responses;

/**
 * No caller reads this reply, so it has no fields and Gson accepts any JSON object.
 */
public class SendSurveyResponse {
}
