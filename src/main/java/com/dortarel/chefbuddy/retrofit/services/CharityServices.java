/*
 * Retrofit interface for survey and charity figures. Survey questions are fetched with a GET whose
 * values go into the query string and carry no token. Answers and charity amounts are posted as
 * form fields alongside the session token. For example, getSurveyQuestions("a", "1") requests
 * charity/get-survey-questions?type=a&is_buddy=1.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;
import com.dortarel.chefbuddy.retrofit.responses.SendSurveyResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CharityServices {
    //GET SURVEY QUESTIONS
    @GET("charity/get-survey-questions")
    Call<RegistrationSurvayResponse> getSurveyQuestions(@Query("type") String type,
                                                        @Query("is_buddy") String is_buddy);


    /**
     * answers is a single field, so every answer must be packed into one string by the caller.
     * hub_id and is_buddy are sent as given.
     */
    @FormUrlEncoded
    @POST("charity/save-survey-answers")
    Call<SendSurveyResponse> sendSurveyData(@Field("token") String token,
                                            @Field("answers") String answers,
                                            @Field("hub_id") String hub_id,
                                            @Field("is_buddy") String is_buddy);


    @FormUrlEncoded
    @POST("charity/get-charity-amounts")
    Call<CharityStatsResponse> getCharityStats(@Field("token") String token,
                                               @Field("hub_id") String hub_id);


}
