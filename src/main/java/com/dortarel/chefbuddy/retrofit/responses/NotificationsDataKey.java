/*
 * Acts as the top-level wrapper for the notifications_data JSON array, holding the date groups
 * that NotificationsData describes. It parcels as one typed list, so the whole nested structure of
 * groups and their UserNotifications passes between Android components in a single parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsDataKey implements Parcelable
{

    @SerializedName("notifications_data")
    @Expose
    private ArrayList<NotificationsData> notificationsDataArrayList;
    public final static Parcelable.Creator<NotificationsDataKey> CREATOR = new Creator<NotificationsDataKey>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NotificationsDataKey createFromParcel(Parcel in) {
            return new NotificationsDataKey(in);
        }

        public NotificationsDataKey[] newArray(int size) {
            return (new NotificationsDataKey[size]);
        }

    }
            ;

    public ArrayList<NotificationsData> getNotificationsDataArrayList() {
        return notificationsDataArrayList;
    }

    public void setNotificationsDataArrayList(ArrayList<NotificationsData> notificationsDataArrayList) {
        this.notificationsDataArrayList = notificationsDataArrayList;
    }

    public NotificationsDataKey(Parcel in) {
        // createTypedArrayList calls NotificationsData.CREATOR once per entry, and each call reads
        // that entry's string and its own notifications list in turn.
        this.notificationsDataArrayList = in.createTypedArrayList(NotificationsData.CREATOR);
    }

    public NotificationsDataKey() {
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(notificationsDataArrayList);
    }



}
