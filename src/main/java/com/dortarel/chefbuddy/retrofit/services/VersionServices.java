/*
 * Posts the app version and the token as form fields to version/check-update and parses the reply
 * as CheckVersionResponse.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.CheckVersionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionServices {
    @FormUrlEncoded
    @POST("version/check-update")
    Call<CheckVersionResponse> checkVersion(@Field("version") String version, @Field("token") String token);
}
