// Stand-in for the Truecaller sign-in SDK (a sign-in service that is not rebuilt here): it is never usable, so the
// app runs its own phone number + OTP sign-in; a profile request is answered at once with a failure.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class TruecallerSDK {

    /** Error type reported when a profile is asked for although the SDK is not usable. */
    private static final int ERROR_TYPE_NOT_USABLE = 0;

    private static TruecallerSDK instance;
    private final ITrueCallback callback;

    private TruecallerSDK(TruecallerSdkScope scope) {
        callback = scope.callback;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TruecallerSDK.init(scope) must be called first");
        return instance;
    }

    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(Activity activity) {
        if (callback != null) callback.onFailureProfileShared(new TrueError(ERROR_TYPE_NOT_USABLE));
    }

    /** No Truecaller screen is ever started, so no result is the SDK's. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
