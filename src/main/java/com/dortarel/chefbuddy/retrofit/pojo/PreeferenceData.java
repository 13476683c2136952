/*
 * Holds one preference record, keyed by id and foody_id, with a dish_type, a default servings
 * value and a list of timeslots, as read by Gson from snake_case keys. As a Parcelable it writes
 * six strings and then the timeslot list, and the Parcel constructor reads them back in that
 * order. It can also turn its timeslots into an org.json JSONArray and parse its servings value
 * into a Float.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;

public class PreeferenceData implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("foody_id")
    @Expose
    private String foodyId;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("default_servings")
    @Expose
    private String defaultServings;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("timeslots")
    @Expose
    private ArrayList<PreferenceTimeslotData> timeslots = null;

    public PreeferenceData(){}
    /**
     * Reads in the same order writeToParcel writes; timeslots comes last and is rebuilt with
     * PreferenceTimeslotData.CREATOR, giving null if a null list was written.
     */
    public PreeferenceData(Parcel in) {
        id = in.readString();
        foodyId = in.readString();
        dishType = in.readString();
        defaultServings = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        timeslots = in.createTypedArrayList(PreferenceTimeslotData.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR by name when unparcelling; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<PreeferenceData> CREATOR = new Creator<PreeferenceData>() {
        @Override
        public PreeferenceData createFromParcel(Parcel in) {
            return new PreeferenceData(in);
        }

        @Override
        public PreeferenceData[] newArray(int size) {
            return new PreeferenceData[size];
        }
    };

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDefaultServings() {
        return defaultServings;
    }

    public String getDishType() {
        return dishType;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a fresh JSONArray holding each timeslot's getJsonObject result in list order; an
     * empty list gives [] and a null timeslots list throws NullPointerException at the loop.
     */
    public JSONArray getJsonObject(){
        JSONArray jsonArray = new JSONArray();
        for (PreferenceTimeslotData object : timeslots){
            jsonArray.put(object.getJsonObject());
        }
        return jsonArray;
    }

    public Float getServingsCount() {
        // Parses the stored text on every call: "2" gives 2.0 and " 1.5 " gives 1.5 because
        // parseFloat trims whitespace, while non-numeric text throws NumberFormatException and
        // null throws NullPointerException.
        return Float.parseFloat(defaultServings);
    }

    public ArrayList<PreferenceTimeslotData> getTimeslots() {
        return timeslots;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDefaultServings(String defaultServings) {
        this.defaultServings = defaultServings;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeslots(ArrayList<PreferenceTimeslotData> timeslots) {
        this.timeslots = timeslots;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(foodyId);
        dest.writeString(dishType);
        dest.writeString(defaultServings);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Writes the list length and then each element through its own writeToParcel, or a null
        // marker when timeslots is null.
        dest.writeTypedList(timeslots);
    }
}
