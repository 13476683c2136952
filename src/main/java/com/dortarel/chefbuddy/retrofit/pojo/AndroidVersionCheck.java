/*
 * Holds the app version check reply: a status flag, force-update and maintenance markers kept as
 * strings, the version and message, and support contact fields. The class is Parcelable, so
 * writeToParcel and the Parcel constructor must handle the seven fields in one fixed order. Either
 * object can also be built empty and filled with setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndroidVersionCheck implements Parcelable {
    /**
     * status is a boxed Boolean and may be null, which is why it is parceled with writeValue
     * instead of a primitive write.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * isForceUpdate and isMaintenance are strings, so any check on them compares text rather than
     * booleans.
     */
    @Expose
    @SerializedName("is_force_update")
    private String isForceUpdate;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("is_maintenance")
    private String isMaintenance;
    @Expose
    @SerializedName("support_email_id")
    private String support_email_id;
    @Expose @SerializedName("support_phone")
    private String support_phone;

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getIsMaintenance() {
        return isMaintenance;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getSupport_email_id() {
        return support_email_id;
    }

    public String getSupport_phone() {
        return support_phone;
    }

    public String getVersion() {
        return version;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsMaintenance(String isMaintenance) {
        this.isMaintenance = isMaintenance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSupport_email_id(String support_email_id) {
        this.support_email_id = support_email_id;
    }

    public void setSupport_phone(String support_phone) {
        this.support_phone = support_phone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null status survive the round
        // trip; the constructor must read it first with readValue.
        dest.writeValue(status);
        dest.writeString(isForceUpdate);
        dest.writeString(version);
        dest.writeString(message);
        dest.writeString(isMaintenance);
        dest.writeString(support_email_id);
        dest.writeString(support_phone);
    }

    /**
     * No-argument constructor for creating an empty instance to fill with setters.
     */
    public AndroidVersionCheck(){

    }

    /**
     * Mirrors writeToParcel: status is read first through readValue and a cast, then the six
     * strings in the same order. Any change in order would place each string in the wrong field.
     */
    public AndroidVersionCheck(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isForceUpdate = in.readString();
        version = in.readString();
        message = in.readString();
        isMaintenance = in.readString();
        support_email_id = in.readString();
        support_phone = in.readString();
    }

    /**
     * Static CREATOR required by Parcelable to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<AndroidVersionCheck> CREATOR = new Creator<AndroidVersionCheck>() {
        @Override
        public AndroidVersionCheck createFromParcel(Parcel in) {
            return new AndroidVersionCheck(in);
        }

        @Override
        public AndroidVersionCheck[] newArray(int size) {
            return new AndroidVersionCheck[size];
        }
    };
}
