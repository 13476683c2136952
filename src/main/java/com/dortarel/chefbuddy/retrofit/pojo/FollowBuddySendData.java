/*
 * Carries an int array of buddy ids and a token; the setter stores the array reference, so later
 * edits to it show through.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FollowBuddySendData {
    private int[] buddy_ids;
    private String token;

    public int[] getBuddy_ids() {
        return buddy_ids;
    }

    public String getToken() {
        return token;
    }

    public void setBuddy_ids(int[] buddy_ids) {
        this.buddy_ids = buddy_ids;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
