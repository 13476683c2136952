// Stand-in for the Truecaller sign-in SDK's ITrueCallback (a sign-in service that is not rebuilt here).
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired();
}
