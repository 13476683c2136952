/*
 * Wraps one Context and asks ConnectivityManager afresh on each call; nothing is cached between
 * calls.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection up or coming up.
 */
public class InternetConnectionDetector {

    private final Context context;

    public InternetConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service available, no connection is reported.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network means no connection, and a network that is still connecting counts
        // as connected.
        return info != null && info.isConnectedOrConnecting();
    }
}
