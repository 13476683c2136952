package com.dortarel.chefbuddy.retrofit;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.interceptors.GlobalRequestInterceptor;
import com.dortarel.chefbuddy.retrofit.interceptors.GlobalResponseInterceptor;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's v2 api (buddy/home), next to the api/ and api/v1/ bases of SetUpRetrofit. Built once on first use, so the context of the first call stays in effect.
 */
public class HostV2ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://app.backend.example/api/v2/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
