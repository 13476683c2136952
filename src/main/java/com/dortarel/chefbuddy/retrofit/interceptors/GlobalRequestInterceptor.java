package com.dortarel.chefbuddy.retrofit.interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the installed versionCode as a "version" header to every request, as the retrofit-1
 * requestInterceptor in FoodyBuddyApplication does; when it cannot be read the request goes out
 * unchanged.
 */
public class GlobalRequestInterceptor implements Interceptor {

    private Context context;

    public GlobalRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            request = request.newBuilder().header("version", version + "").build();
        } catch (Exception e) {
            // no version header
        }
        return chain.proceed(request);
    }
}
