package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tools FAQ question with its answer, and a client-side collapsed flag. Serializable, as its
 * ToolsFaqData is.
 */
public class ToolsQuestion implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private ToolsAnswer toolsAnswer;

    private boolean collapsed;

    public String getQuestion() {
        return question;
    }

    public ToolsAnswer getToolsAnswer() {
        return toolsAnswer;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean getCollapsed() {
        return collapsed;
    }
}
