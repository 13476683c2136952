/*
 * Carries a method string, a token and a list of kitchen ids as one object. The int array is
 * stored and returned as the same reference, so a caller that changes it afterwards changes what
 * this object holds.
 */
package com.dortarel.chefbuddy.utils;

public class OnboardingJoinPKData {

    public String method;
    public String token;
    public int[] kitchen_ids;

    public int[] getKitchen_ids() {
        return kitchen_ids;
    }

    public String getMethod() {
        return method;
    }

    public String getToken() {
        return token;
    }

    public void setKitchen_ids(int[] kitchen_ids) {
        this.kitchen_ids = kitchen_ids;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
