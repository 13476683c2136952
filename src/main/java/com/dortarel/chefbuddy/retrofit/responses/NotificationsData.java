/*
 * Groups notifications under one date_keyword label, both as a JSON object for Gson and as a
 * Parcelable for Android. NotificationsDataKey holds a list of these groups, and each group holds
 * a list of UserNotifications, so parceling one group also parcels every notification in it.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsData implements Parcelable
{

    @SerializedName("date_keyword")
    @Expose
    private String dateKeyword;
    @SerializedName("notifications")
    @Expose
    private ArrayList<UserNotifications> notifications;
    public final static Parcelable.Creator<NotificationsData> CREATOR = new Creator<NotificationsData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NotificationsData createFromParcel(Parcel in) {
            return new NotificationsData(in);
        }

        public NotificationsData[] newArray(int size) {
            return (new NotificationsData[size]);
        }

    }
            ;

    public String getDateKeyword() {
        return dateKeyword;
    }

    public void setDateKeyword(String dateKeyword) {
        this.dateKeyword = dateKeyword;
    }

    public ArrayList<UserNotifications> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<UserNotifications> notifications) {
        this.notifications = notifications;
    }

    public NotificationsData(Parcel in) {
        // Reads must follow the write order in writeToParcel, the string first and then the typed
        // list; changing the order on one side only corrupts the values read back.
        this.dateKeyword = in.readString();
        this.notifications = in.createTypedArrayList(UserNotifications.CREATOR);
    }

    public NotificationsData() {
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null keyword is written as a null string, and readString returns it as null.
        dest.writeString(dateKeyword);
        dest.writeTypedList(notifications);
    }


}
