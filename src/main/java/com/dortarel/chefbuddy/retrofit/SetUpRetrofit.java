/*
 * Builds typed Retrofit service proxies for the backend through three static factories that differ
 * only in timeouts and base path. Each call constructs a fresh OkHttpClient with the same three
 * interceptors in the same order. It then builds a Retrofit instance with a Gson converter and
 * returns retrofit.create for the given interface. Nothing is cached between calls, so a caller
 * that wants one client for many requests should keep the returned proxy.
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

public class SetUpRetrofit {
    /**
     * Returns a proxy whose calls go under the api/ path with 60-second connect and read timeouts,
     * while the write timeout stays at OkHttp's default of 10 seconds. serviceClass must be an
     * interface, or Retrofit's create throws IllegalArgumentException.
     */
    public static <S> S createService(Context context, Class<S> serviceClass) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added on the way out and in reverse on the way
        // back. The request interceptor therefore sees each request first, and the response
        // interceptor sees each response after the third interceptor has handled it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        // Retrofit requires the base URL to end with a slash. Relative endpoint paths declared in
        // the service interface are resolved against it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BackendAddress.of("https://app.backend.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Same setup, but connect, read and write timeouts are all 300 seconds, so each phase of a
     * request may take up to five minutes before OkHttp gives up.
     */
    public static <S> S createServiceLongerTimeout(Context context, Class<S> serviceClass) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300,TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BackendAddress.of("https://app.backend.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Same as createService except that the base path ends in v1/, so an endpoint "x" in the
     * service interface resolves to api/v1/x.
     */
    public static <S> S createV1Service(Context context, Class<S> serviceClass) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BackendAddress.of("https://app.backend.example/api/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);
        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }
}
