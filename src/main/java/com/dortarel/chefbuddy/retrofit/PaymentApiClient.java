/*
 * Keeps one lazily built Retrofit instance for the payment v1 path on the api host. It is created
 * with the first caller's Context and a default Gson converter, then returned to every later
 * caller.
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

public class PaymentApiClient {
    private static Retrofit retrofit;

    /**
     * The version comes only from the base URL below; paths resolve under it, so "x" becomes
     * .../api/payment/v1/x.
     */
    public static Retrofit getPaymentV1Client(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        // Only the call that finds retrofit null attaches its OkHttp client, and with it that
        // call's Context.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/payment/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
