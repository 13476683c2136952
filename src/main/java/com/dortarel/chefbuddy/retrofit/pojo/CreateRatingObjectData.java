/*
 * Bundles a token with a list of CreateRatingData entries into one request body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class CreateRatingObjectData {

    private List<CreateRatingData> data;
    private String token;


    /**
     * Keeps the given list reference, so later changes to that list show up in this object.
     */
    public CreateRatingObjectData(String token, List<CreateRatingData> data) {
        this.token = token;
        this.data = data;
    }

    public List<CreateRatingData> getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public void setData(List<CreateRatingData> data) {
        this.data = data;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
