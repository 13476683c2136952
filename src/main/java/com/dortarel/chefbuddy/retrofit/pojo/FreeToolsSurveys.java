/*
 * Describes one survey as Gson reads it from JSON: its id, title, subtitle, status, the screen it
 * belongs to and its list of questions. It also holds fields about which users receive it and the
 * processing state of a related CSV file. Every field is explicitly mapped and exposed, and the
 * accessors hand back the stored values directly.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsSurveys{
    @Expose
    @SerializedName("surveyQuestions")
    private ArrayList<FreeToolsSurveyQuestion> surveyQuestions = null;
    @Expose
    @SerializedName("screen")
    private String screen;
    /**
     * Accessed as getSendToAllUsers and setSendToAllUsers, without the is prefix; being a Boolean,
     * it is null when the key is absent.
     */
    @Expose
    @SerializedName("isSendToAllUsers")
    private Boolean isSendToAllUsers;
    /**
     * The key and URL of the CSV file are stored side by side, and nothing here derives one from
     * the other.
     */
    @Expose
    @SerializedName("usersCsvFileKey")
    private String usersCsvFileKey;
    @Expose
    @SerializedName("usersCsvFileUrl")
    private String usersCsvFileUrl;
    /**
     * Status values are kept as plain strings, so nothing here checks them against a set of
     * allowed values.
     */
    @Expose
    @SerializedName("fileProcessingStatus")
    private String fileProcessingStatus;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("id")
    private Integer id;

    public String getFileProcessingStatus() {
        return fileProcessingStatus;
    }

    public Integer getId() {
        return id;
    }

    public String getScreen() {
        return screen;
    }

    public Boolean getSendToAllUsers() {
        return isSendToAllUsers;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ArrayList<FreeToolsSurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public String getTitle() {
        return title;
    }

    public String getUsersCsvFileKey() {
        return usersCsvFileKey;
    }

    public String getUsersCsvFileUrl() {
        return usersCsvFileUrl;
    }

    public void setFileProcessingStatus(String fileProcessingStatus) {
        this.fileProcessingStatus = fileProcessingStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSendToAllUsers(Boolean sendToAllUsers) {
        isSendToAllUsers = sendToAllUsers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSurveyQuestions(ArrayList<FreeToolsSurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsersCsvFileKey(String usersCsvFileKey) {
        this.usersCsvFileKey = usersCsvFileKey;
    }

    public void setUsersCsvFileUrl(String usersCsvFileUrl) {
        this.usersCsvFileUrl = usersCsvFileUrl;
    }
}
