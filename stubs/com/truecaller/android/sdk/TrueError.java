// Stand-in for the Truecaller sign-in SDK's TrueError (a sign-in service that is not rebuilt here): why no profile came.
package com.truecaller.android.sdk;

public class TrueError {

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
