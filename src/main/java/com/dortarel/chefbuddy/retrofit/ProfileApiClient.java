/*
 * Serves two lazily built Retrofit instances on the api host, one for profile v1 and one for file
 * v1 files, each cached in its own static field. The profile instance uses a Gson that serializes
 * nulls, while the file instance uses a default Gson that omits null fields. Both carry the shared
 * request, response and Chuck interceptors and 60-second connect and read timeouts.
 */
package com.dortarel.chefbuddy.retrofit;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.interceptors.GlobalRequestInterceptor;
import com.dortarel.chefbuddy.retrofit.interceptors.GlobalResponseInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfileApiClient {
    private static Retrofit retrofit,retrofitFile;
    /**
     * Reassigned to a new null-serializing Gson on every getClient call, while the cached Retrofit
     * keeps the converter built from the first one.
     */
    private static Gson gson;

    public static Retrofit getClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/profile/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    /**
     * Cached separately from the profile instance, so the two may carry interceptors built from
     * different Contexts.
     */
    public static Retrofit getFileClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        if (retrofitFile==null) {
            // The base URL already includes files/, so a relative path "x" resolves to
            // .../file/v1/files/x.
            retrofitFile = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/file/v1/files/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFile;
    }

}
