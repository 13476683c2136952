/*
 * Acts as a registry of lazily created Retrofit instances, one static field per base URL, spread
 * across the api host and the app host. Every getter follows the same steps: build an OkHttp
 * client with 60-second timeouts and the request, response and Chuck interceptors, create the
 * Retrofit instance if its field is still null, then return the field. Only
 * getFreeToolsSerializeNullsClient hands its null-serializing Gson to the converter. Every other
 * getter uses a default Gson, which leaves null fields out of request bodies.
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

public class NodeTSApiClient {
    /**
     * Each field caches the instance for one getter and stays null until that getter first runs.
     * Once set, it is never reset, so a changed base URL or interceptor setup only takes effect in
     * a new process.
     */
    private static Retrofit retrofit,retrofitFreeToolsClient,retrofitDeliveriesClient,retrofitFreeToolsPaymentsClient,retrofitFreeToolsLiveStoreClient,retrofitFreeToolsV2Client,retrofitFreeToolsBaseClient,retrofitV1Client,retrofitFreeToolsSerializeNullsClient;

    /**
     * Returns the instance for the unversioned ts/ path on the api host; a relative path "menu"
     * resolves to .../ts/menu.
     */
    public static Retrofit getClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The client is rebuilt on every call, but only the one from the call that finds retrofit
        // null is attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/ts/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Root client for the api host's api/ path, so service paths must carry the rest of the route.
     * For example, "delivery/v1/x" here reaches the same URL as "x" on the deliveries client.
     */
    public static Retrofit getFreeToolsBaseClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofitFreeToolsBaseClient==null) {
            retrofitFreeToolsBaseClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFreeToolsBaseClient;
    }

    public static Retrofit getFreeToolsClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the order added for requests and in reverse for responses, so Chuck
        // sees the request after both global interceptors.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        // Shares its base URL with getFreeToolsSerializeNullsClient but is a separate instance
        // with the default converter, on the app host rather than the api host.
        if (retrofitFreeToolsClient==null) {
            retrofitFreeToolsClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://app.kitchenhub.example/ts/freetools/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFreeToolsClient;
    }


    /**
     * Unlike its siblings, this getter's cache field has no FreeTools prefix: it stores into
     * retrofitDeliveriesClient, rooted at api/delivery/v1/.
     */
    public static Retrofit getFreeToolsDeliveriesClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect and read each allow 60 seconds; the write timeout stays at OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        if (retrofitDeliveriesClient==null) {
            retrofitDeliveriesClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/delivery/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitDeliveriesClient;
    }


    /**
     * Store client rooted at api/store/v1/ on the api host; it decodes with the default Gson
     * converter.
     */
    public static Retrofit getFreeToolsLiveStoreClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        // Later calls skip construction and return the cached store instance, whatever Context
        // they pass.
        if (retrofitFreeToolsLiveStoreClient==null) {
            retrofitFreeToolsLiveStoreClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/store/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFreeToolsLiveStoreClient;
    }

    /**
     * Payment client at api/payment/v1/. PaymentApiClient.getPaymentV1Client uses the same base
     * URL but keeps its own static instance, so the two share no interceptors or state.
     */
    public static Retrofit getFreeToolsPaymentsClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        if (retrofitFreeToolsPaymentsClient==null) {
            retrofitFreeToolsPaymentsClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/api/payment/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFreeToolsPaymentsClient;
    }




    /**
     * Same base URL as getFreeToolsClient, but request bodies keep null fields: a field note set
     * to null is sent as "note":null instead of being dropped.
     */
    public static Retrofit getFreeToolsSerializeNullsClient(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofitFreeToolsSerializeNullsClient==null) {
            retrofitFreeToolsSerializeNullsClient = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://app.kitchenhub.example/ts/freetools/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitFreeToolsSerializeNullsClient;
    }

    /**
     * Points at ts/freetools/v2/ on the app host, so the same relative path reaches a different
     * version than getFreeToolsClient: "x" becomes .../freetools/v2/x.
     */
    public static Retrofit getFreeToolsV2Client(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofitFreeToolsV2Client==null) {
            retrofitFreeToolsV2Client = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://app.kitchenhub.example/ts/freetools/v2/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitFreeToolsV2Client;
    }


    /**
     * Versioned ts/v1/ path on the api host, distinct from getClient's unversioned ts/ root: "x"
     * resolves to .../ts/v1/x here and .../ts/x there.
     */
    public static Retrofit getV1Client(Context context) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new GlobalRequestInterceptor(context))
                .addInterceptor(new GlobalResponseInterceptor(context))
                .addInterceptor(new ChuckInterceptor(context))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        if (retrofitV1Client==null) {
            retrofitV1Client = new Retrofit.Builder()
                    .baseUrl(BackendAddress.of("https://api.kitchenhub.example/ts/v1/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitV1Client;
    }

}
