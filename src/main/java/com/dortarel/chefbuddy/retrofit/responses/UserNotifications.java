/*
 * Notification record that Gson fills from JSON and that can be passed between Android components
 * as a Parcelable, together with its nested PrivateKitchenNotificationsData payload. writeToParcel
 * and the Parcel constructor must stay in step: both handle the same ten values in the same order,
 * nine strings followed by the nested payload. A field added to one side must be added to the
 * other at the same position.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenNotificationsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNotifications implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("notification_type")
    private String notification_type;
    @Expose
    @SerializedName("notification_title")
    private String notification_title;
    @Expose
    @SerializedName("notification_text")
    private String notification_text;
    @Expose
    @SerializedName("image_url")
    private String image_url;
    /**
     * Kept as a String, just as the server sends it, so callers compare text rather than read a
     * boolean.
     */
    @Expose
    @SerializedName("is_deleted")
    private String is_deleted;
    /**
     * The date and time keywords are stored as plain strings and are not parsed into date types
     * here.
     */
    @Expose
    @SerializedName("date_keyword")
    private String date_keyword;
    @Expose
    @SerializedName("time_keyword")
    private String time_keyword;
    /**
     * Nested object from the JSON "data" key, and the only field not written to the parcel as a
     * string.
     */
    @Expose
    @SerializedName("data")
    private PrivateKitchenNotificationsData data;

    public UserNotifications() {
    }

    public PrivateKitchenNotificationsData getData() {
        return data;
    }

    public String getDate_keyword() {
        return date_keyword;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getTime_keyword() {
        return time_keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setData(PrivateKitchenNotificationsData data) {
        this.data = data;
    }

    public void setDate_keyword(String date_keyword) {
        this.date_keyword = date_keyword;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public void setTime_keyword(String time_keyword) {
        this.time_keyword = time_keyword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nine strings are written in declaration order, and writeString keeps nulls intact.
        parcel.writeString(id);
        parcel.writeString(userId);
        parcel.writeString(notification_type);
        parcel.writeString(notification_title);
        parcel.writeString(notification_text);
        parcel.writeString(image_url);
        parcel.writeString(is_deleted);
        parcel.writeString(date_keyword);
        parcel.writeString(time_keyword);
        // The flags are passed on to the nested payload. writeParcelable records a null marker
        // when data is null, so readParcelable gives back null on the other side.
        parcel.writeParcelable(data, i);
    }
    /**
     * Reads the values in exactly the order writeToParcel wrote them, because a parcel has no
     * field names and a mismatch would assign values to the wrong fields.
     */
    public UserNotifications(Parcel parcel){
        id = parcel.readString();
        userId = parcel.readString();
        notification_type = parcel.readString();
        notification_title = parcel.readString();
        notification_text = parcel.readString();
        image_url = parcel.readString();
        is_deleted = parcel.readString();
        date_keyword = parcel.readString();
        time_keyword = parcel.readString();
        // The payload's class loader is passed so the framework can find its Creator when
        // unparcelling.
        data = parcel.readParcelable(PrivateKitchenNotificationsData.class.getClassLoader());
    }

    /**
     * The Android framework uses this to recreate notifications and arrays of notifications from a
     * parcel.
     */
    public static final Creator<UserNotifications> CREATOR = new Creator<UserNotifications>() {
        @Override
        public UserNotifications createFromParcel(Parcel parcel) {
            return new UserNotifications(parcel);
        }

        @Override
        public UserNotifications[] newArray(int size) {
            return new UserNotifications[size];
        }
    };
}
