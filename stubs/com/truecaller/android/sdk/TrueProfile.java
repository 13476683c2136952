// Stand-in for the Truecaller sign-in SDK's TrueProfile (a sign-in service that is not rebuilt here): the profile
// fields the app reads. The stand-in SDK never delivers one.
package com.truecaller.android.sdk;

import java.util.Locale;

public class TrueProfile {
    public String firstName, lastName, phoneNumber, gender, street, city, zipcode, countryCode, facebookId, twitterId,
            email, url, avatarUrl, companyName, jobTitle, payload, signature, signatureAlgorithm, requestNonce,
            verificationMode;
    public boolean isTrueName, isAmbassador, isSimChanged;
    public long verificationTimestamp;
    public Locale userLocale;
}
