/*
 * Retrofit declaration that fetches app info, passing the app name in an "appName" request header.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.AboutUsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AppInfoServices {
    @GET("app-info/info")
    public Call<AboutUsResponse> getAboutUs(@Header("appName") String appName);
}
