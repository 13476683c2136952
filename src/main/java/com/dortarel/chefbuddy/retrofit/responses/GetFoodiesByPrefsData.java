/*
 * Describes one preference group with its id, name, number of foodies and a notify-all flag. Gson
 * reads these from the keys preferences_id, name, foody_count and is_notified_all. For Parcel
 * transport, writeToParcel and the Parcel constructor use the same order: id, name, count, flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFoodiesByPrefsData implements Parcelable {

    @SerializedName("preferences_id")
    @Expose
    private String preferences_id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive int, so a missing "foody_count" key leaves 0, and the parcel uses writeInt and
     * readInt for it.
     */
    @SerializedName("foody_count")
    @Expose
    private int foody_count;

    /**
     * Boxed Boolean, so an absent key leaves null, which is different from an explicit false.
     */
    @SerializedName("is_notified_all")
    @Expose
    private Boolean is_notified_all;

    public GetFoodiesByPrefsData() {
    }

    public int getFoody_count() {
        return foody_count;
    }

    public Boolean getIs_notified_all() {
        return is_notified_all;
    }

    public String getName() {
        return name;
    }

    public String getPreferences_id() {
        return preferences_id;
    }

    public void setFoody_count(int foody_count) {
        this.foody_count = foody_count;
    }

    public void setIs_notified_all(Boolean is_notified_all) {
        this.is_notified_all = is_notified_all;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferences_id(String preferences_id) {
        this.preferences_id = preferences_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.preferences_id);
        dest.writeString(this.name);
        dest.writeInt(this.foody_count);
        // writeValue records a type marker, so null, true and false can all be told apart when
        // read back.
        dest.writeValue(this.is_notified_all);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GetFoodiesByPrefsData(Parcel in) {
        this.preferences_id = in.readString();
        this.name = in.readString();
        this.foody_count = in.readInt();
        // The cast turns the Object from readValue back into a Boolean; a null that was written
        // comes back as null.
        this.is_notified_all = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetFoodiesByPrefsData> CREATOR = new Parcelable.Creator<GetFoodiesByPrefsData>() {
        @Override
        public GetFoodiesByPrefsData createFromParcel(Parcel source) {
            return new GetFoodiesByPrefsData(source);
        }

        @Override
        public GetFoodiesByPrefsData[] newArray(int size) {
            return new GetFoodiesByPrefsData[size];
        }
    };
}
