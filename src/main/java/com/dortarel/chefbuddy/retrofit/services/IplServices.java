/*
 * Retrofit interface for endpoints under "ipl-community/": the leaderboard, the user's spins, spin
 * score generation, contributing spins to a team for a match, and the match schedule. GET calls
 * send the token as a query parameter and POST calls send it as a form field, while
 * getScheduledMatches sends no token at all.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.ContributeScoreResponse;
import com.dortarel.chefbuddy.retrofit.responses.GenerateSpinScoreResponse;
import com.dortarel.chefbuddy.retrofit.responses.IplLeaderBoardResponse;
import com.dortarel.chefbuddy.retrofit.responses.MatchesResponse;
import com.dortarel.chefbuddy.retrofit.responses.UserSpinsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IplServices {
    @GET("ipl-community/get-leader-board-data")
    Call<IplLeaderBoardResponse> getLeaderBoardData(@Query("token") String token);

    @FormUrlEncoded
    @POST("ipl-community/generate-spin-score")
    Call<GenerateSpinScoreResponse> generateSpinScore(
            @Field("token") String token,
            @Field("spin_id") String spin_id
    );
    @GET("ipl-community/user-spins")
    Call<UserSpinsResponse> getUserSpins(@Query("token") String token);

    @FormUrlEncoded
    @POST("ipl-community/contribute-score")
    Call<ContributeScoreResponse> contributeScore(
            @Field("token") String token,
            @Field("team_id") String team_id,
            @Field("match_id") String match_id,
            @Field("spins") String spins
    );

    @GET("ipl-community/get-matches")
    Call<MatchesResponse> getScheduledMatches();

}
