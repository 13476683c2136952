/*
 * Inspects every response in the OkHttp chain and reacts to two status codes. A 400 whose body
 * contains "UPGRADE_REQUIRED" shows the app's force-update alert, and a 503 shows the maintenance
 * dialog. Both alerts are posted to the UI thread of the Activity held as context, so the
 * constructor must receive an Activity.
 */
package com.dortarel.chefbuddy.retrofit.interceptors;

import android.app.Activity;
import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GlobalResponseInterceptor implements Interceptor {

    private Context context;

    public GlobalResponseInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        // Reading the body consumes its stream, so the text is kept and the response is rebuilt
        // with a new body of the same content type. Without that, later readers of a 400 response
        // would find the body already used.
        if (response.code() == 400) {
            //Force App Update.
            try {
                String responseString = response.body().string();
                // The body is uppercased before matching, so "upgrade_required" or
                // "Upgrade_Required" anywhere in it also triggers the alert.
                if (responseString != null && responseString.toUpperCase().contains("UPGRADE_REQUIRED")) {
                    ((Activity) context).runOnUiThread(() -> {
                        FoodyBuddyApplication.showAppForceUpdateAlert();
                    });
                }
                return response.newBuilder()
                        .body(ResponseBody.create(
                                response.body().contentType(), responseString))
                        .build();
            } catch (Exception e) {
                // If reading or rebuilding the body throws, the error is only logged and the
                // original response object is returned.
                CustomLog.e("Dev>>>", "Exception parsing body : " + e);
            }
            return response;

        } else if (response.code() == 503) {
            //Show Maintenence Dialog
            ((Activity) context).runOnUiThread(() -> {
                FoodyBuddyApplication.showAppMaintenanceDialog();
            });
        }
        // Every other status, including other 4xx and 5xx codes, passes through as received.
        return response;
    }
}
