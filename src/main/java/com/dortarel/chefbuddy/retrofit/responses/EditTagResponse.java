/*
 * Only the reply's "data" object is kept, as EditTagData, and other keys are ignored.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditTagResponse {

    @SerializedName("data")
    @Expose
    private EditTagData data;

    public EditTagData getData() {
        return data;
    }
}
