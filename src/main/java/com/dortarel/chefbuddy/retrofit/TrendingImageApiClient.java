/*
 * Hands out one shared Retrofit instance for the secure API path, created on the first call to
 * getClient and returned unchanged afterwards.
 */
package com.dortarel.chefbuddy.retrofit;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.interceptors.GlobalRequestInterceptor;
import com.dortarel.chefbuddy.retrofit.interceptors.GlobalResponseInterceptor;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrendingImageApiClient {
    /**
     * Holds the instance across calls for the rest of the process once it has been set.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Only the client built during the call that creates the Retrofit instance is attached to
        // it. Its interceptors therefore keep the Context passed on that first call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();


        // Later calls skip the builder and return the same instance, whatever Context they pass.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.backend.example/api/secure/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
