/*
 * Carries a feedback payload made of a token, a buddy flag and either a selected option or a list
 * of feedback strings plus free text, and can be passed between Android components as a
 * Parcelable. The two value constructors fill different subsets and leave the other fields null,
 * and writeToParcel and the Parcel constructor must walk the same five fields in the same order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UpdateUserAppFeedbackObject implements Parcelable {

    private String token;
    private ArrayList<String> feedback_arr;
    private String feedback;
    private Boolean is_buddy;

    private String option_selected;

    /**
     * Option form: feedback_arr and feedback stay null.
     */
    public UpdateUserAppFeedbackObject(String token, Boolean is_buddy, String option_selected) {
        this.token = token;
        this.option_selected = option_selected;
        this.is_buddy = is_buddy;
    }

    /**
     * List form: option_selected stays null.
     */
    public UpdateUserAppFeedbackObject(String token, ArrayList<String> feedback_arr, String feedback, Boolean is_buddy) {
        this.token = token;
        this.feedback_arr = feedback_arr;
        this.feedback = feedback;
        this.is_buddy = is_buddy;
    }

    public UpdateUserAppFeedbackObject(Parcel in) {
        token = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // survives the round trip.
        feedback_arr = in.createStringArrayList();
        feedback = in.readString();
        // readValue with the Boolean class loader matches writeValue, which records a type tag and
        // so can carry a null Boolean that a plain byte could not.
        is_buddy = (Boolean) in.readValue(Boolean.class.getClassLoader());
        option_selected = in.readString();
    }

    public static final Creator<UpdateUserAppFeedbackObject> CREATOR = new Creator<UpdateUserAppFeedbackObject>() {
        @Override
        public UpdateUserAppFeedbackObject createFromParcel(Parcel in) {
            return new UpdateUserAppFeedbackObject(in);
        }

        @Override
        public UpdateUserAppFeedbackObject[] newArray(int size) {
            return new UpdateUserAppFeedbackObject[size];
        }
    };

    /**
     * getDescription and setDescription are aliases for feedback; both pairs read and write the
     * same field.
     */
    public String getDescription() {
        return feedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public ArrayList<String> getFeedback_arr() {
        return feedback_arr;
    }

    public Boolean getIs_buddy() {
        return is_buddy;
    }

    public String getOption_selected() {
        return option_selected;
    }

    public String getToken() {
        return token;
    }

    public void setDescription(String feedback) {
        this.feedback = feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setFeedback_arr(ArrayList<String> feedback_arr) {
        this.feedback_arr = feedback_arr;
    }

    public void setIs_buddy(Boolean is_buddy) {
        this.is_buddy = is_buddy;
    }

    public void setOption_selected(String option_selected) {
        this.option_selected = option_selected;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
        parcel.writeStringList(feedback_arr);
        parcel.writeString(feedback);
        parcel.writeValue(is_buddy);
        parcel.writeString(option_selected);
    }
}
