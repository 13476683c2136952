/*
 * Gson target holding the single "answer_id" string from a response's data object; the field stays
 * null when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerIdData {

    @SerializedName("answer_id")
    @Expose
    private String answer_id;

    public AnswerIdData() {

    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }
}
