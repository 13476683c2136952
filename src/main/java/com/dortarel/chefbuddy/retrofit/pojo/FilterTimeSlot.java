/*
 * Holds a time range with an id and timestamps, filled by Gson from JSON and sent between Android
 * components as a Parcelable through CREATOR, writeToParcel and the Parcel constructor. Both
 * calculateTimeString overloads build display text by passing the 24-hour from and to strings
 * through convertTimeStringFormat, which yields an hour with an AM/PM marker.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilterTimeSlot implements Parcelable {

    public static final Creator<FilterTimeSlot> CREATOR = new Creator<FilterTimeSlot>() {
        @Override
        public FilterTimeSlot createFromParcel(Parcel in) {
            return new FilterTimeSlot(in);
        }

        @Override
        public FilterTimeSlot[] newArray(int size) {
            return new FilterTimeSlot[size];
        }
    };
    /**
     * Holds "0", the id for which calculateTimeString(Context) returns the R.string.other label
     * instead of a time range.
     */
    public static final String DEFAULT_FILTER_ID = "0";
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Leaves every field null; Gson and callers fill them afterwards.
     */
    public FilterTimeSlot() {

    }

    /**
     * Parses the input with the first pattern and re-formats it with the second, both in the
     * default locale; for example, 14:30:00 read as HH:mm:ss and written as hh a gives 02 PM in an
     * English locale, so minutes are dropped. On a ParseException it prints the stack trace and
     * returns an empty string; only that exception is caught.
     */
    private String convertTimeStringFormat(String originalTimeString, String toExistingFormat, String toNewFormat) {
        DateFormat inputFormat = new SimpleDateFormat(toExistingFormat, Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat(toNewFormat, Locale.getDefault());

        try {
            Date originalTime = inputFormat.parse(originalTimeString);
            return outputFormat.format(originalTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Type 0 gives R.string.after, a space and the from hour, ignoring to, such as "<after> 06
     * PM"; any other type gives "from - to", such as 09 AM - 11 AM.
     */
    public String calculateTimeString(Context context, int type) {
        if (type == 0) {
            return context.getString(R.string.after) + " " + convertTimeStringFormat(getFrom(), "HH:mm:ss", "hh a");
        } else {
            return convertTimeStringFormat(getFrom(), "HH:mm:ss", "hh a") + " - "
                    + convertTimeStringFormat(getTo(), "HH:mm:ss", "hh a");
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getTo() {
        return to;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them; a new field must be
     * added at the same position in both, or values land in the wrong fields.
     */
    public FilterTimeSlot(Parcel in) {
        id = in.readString();
        from = in.readString();
        to = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public String calculateTimeString(Context context) {
        // A null id throws NullPointerException here, because equals is called on id itself.
        if (id.equals("0")) {
            return context.getString(R.string.other);
        } else
            return convertTimeStringFormat(getFrom(), "HH:mm:ss", "hh a") + " - "
                    + convertTimeStringFormat(getTo(), "HH:mm:ss", "hh a");
    }
}
