package com.dortarel.chefbuddy.retrofit;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * Private-kitchen setup calls from the group and plan screens: the same client as PrivateKitchenCreateApiClient,
 * under the name these screens use.
 */
public class PrivateKitchenApiCilent {

    public static Retrofit getClient(Context context) {
        return PrivateKitchenCreateApiClient.getClient(context);
    }
}
