/*
 * Gson wrapper that maps the "feedback_list" array to an ArrayList of UserAppFeedbackItem held in
 * the field data. It can also be carried in a Parcel as a typed list, and the CREATOR rebuilds it.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUserAppFeedbackListData implements Parcelable {

    @SerializedName("feedback_list")
    @Expose
    private ArrayList<UserAppFeedbackItem> data;


    public GetUserAppFeedbackListData() {
    }

    public ArrayList<UserAppFeedbackItem> getData() {
        return data;
    }

    public void setData(ArrayList<UserAppFeedbackItem> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each item with the item's own writeToParcel and no class name, so
        // the reader must be given the item type's CREATOR. A null list is written as a length of
        // -1.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetUserAppFeedbackListData(Parcel in) {
        // Rebuilds the list using UserAppFeedbackItem.CREATOR. When -1 was written for a null
        // list, it returns null, so a null list stays null rather than becoming empty.
        this.data = in.createTypedArrayList(UserAppFeedbackItem.CREATOR);
    }

    public static final Parcelable.Creator<GetUserAppFeedbackListData> CREATOR = new Parcelable.Creator<GetUserAppFeedbackListData>() {
        @Override
        public GetUserAppFeedbackListData createFromParcel(Parcel source) {
            return new GetUserAppFeedbackListData(source);
        }

        @Override
        public GetUserAppFeedbackListData[] newArray(int size) {
            return new GetUserAppFeedbackListData[size];
        }
    };
}
