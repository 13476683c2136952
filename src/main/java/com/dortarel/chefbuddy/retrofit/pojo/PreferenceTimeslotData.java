/*
 * Holds one preference timeslot: a name, a start time and an end time kept as strings, and a list
 * of selected dish category ids. It is mapped from JSON through Gson annotations and passed
 * between Android components as a Parcelable. The time strings move between three forms. The
 * set...Converted methods store 24-hour "HH:mm:ss" text in GMT, and get...Converted reads it back
 * as local 12-hour "hh:mm a" text. The ...Slot methods parse a 12-hour string into a Date, which
 * convert...ForServer then prints as "H:mm:ss". getJsonObject serialises the raw fields as they
 * are stored.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceTimeslotData implements Parcelable {

    private static final String JSON_IME_SLOT_NAME = "name";
    private static final String JSON_START_TIME_SLOT = "start_time";
    private static final String JSON_END_TIME_SLOT = "end_time";
    private static final String JSON_CATEGORIES_KEY = "dish_categories";
    private static final String JSON_VEG_KEY = "dish_type";

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator<PreferenceTimeslotData> CREATOR = new Creator<PreferenceTimeslotData>() {
        @Override
        public PreferenceTimeslotData createFromParcel(Parcel in) {
            return new PreferenceTimeslotData(in);
        }

        @Override
        public PreferenceTimeslotData[] newArray(int size) {
            return new PreferenceTimeslotData[size];
        }
    };

    private static final String JSON_KEY_ID = "id";

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    /**
     * Null until addDishCategorySelected, removeAllSelectedDishCategories or setDishCategories
     * gives it a list; the methods here treat null as no selection.
     */
    @SerializedName("dish_categories")
    @Expose
    public List<String> dishCategories ;

    public PreferenceTimeslotData(){

    }

    /**
     * Creates the list on first use, then appends the type's id unless it is already present.
     * Adding the same type twice leaves one entry, so this method never adds a duplicate.
     */
    public void addDishCategorySelected(FilterDishType filterDishType){
        if(dishCategories == null){
            dishCategories = new ArrayList<>();
            dishCategories.add(filterDishType.getId());
        }else{
            if(!dishCategories.contains(filterDishType.getId())){
                dishCategories.add(filterDishType.getId());
            }
        }
    }

    /**
     * True only when the list exists and holds at least one id; null and empty both count as no
     * filter.
     */
    public boolean areFilterSelected(){
        return dishCategories != null && !dishCategories.isEmpty();
    }

    /**
     * Formats the Date from getEndTimeSlot in 24-hour form without zero-padding the hour, so a
     * stored "09:05 AM" gives "9:05:00". If endTime does not parse, the current time is formatted
     * instead.
     */
    public String convertEndTimeForServer(){
        SimpleDateFormat simpleDate =  new SimpleDateFormat("H:mm:ss");
        return simpleDate.format(getEndTimeSlot());
    }

    public String convertStartTimeforServer(){
        SimpleDateFormat simpleDate =  new SimpleDateFormat("H:mm:ss");
        return simpleDate.format(getStartTimeSlot());
    }

    public List<String> getDishCategories() {
        return dishCategories;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Reads endTime as a 24-hour GMT time and renders it as 12-hour text in the device's zone and
     * locale. For example, "09:00:00" on a device at GMT+5:30 becomes "02:30 PM". If parsing
     * fails, the stored string is returned unchanged; this reverses setEndTimeConverted.
     */
    @SuppressLint("LongLogTag")
    public String getEndTimeConverted(){
        try {
            Log.e("getEndTimeConverted_actual_time", endTime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Parsing in GMT matches the zone setEndTimeConverted formats in; without it the shown
            // time would not match the hours and minutes originally set.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dt = sdf.parse(endTime);
            SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            final String dt1 = sdfs.format(dt);
            Log.e("getEndTimeConverted", dt1);
            return dt1;
        } catch (final ParseException e) {
            Log.e("ERROR_TIME","getEndTimeConverted: "+ e.getMessage(),e );
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * Parses endTime as 12-hour "hh:mm a" text in the default zone, so the Date holds only a time
     * of day on the epoch date. On ParseException the current date and time are returned, so the
     * result is never null. endTime must be non-null, because toString is called on it.
     */
    public Date getEndTimeSlot() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date timestamp;
        try {
            timestamp = sdf.parse(getEndTime().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            timestamp = new Date();
        }

        return timestamp;
    }

    /**
     * Puts the name, the raw start and end strings and the category list into a JSON object and
     * returns its text. org.json drops any key whose value is null, and a JSONException is only
     * printed, leaving whatever was put before it.
     */
    public String getJsonObject(){
        JSONObject slotJSONObject = new JSONObject();
        try {
            slotJSONObject.put(JSON_IME_SLOT_NAME, name);

            slotJSONObject.put(JSON_START_TIME_SLOT, getStartTime());
            slotJSONObject.put(JSON_END_TIME_SLOT, getEndTime());
            slotJSONObject.put(JSON_CATEGORIES_KEY, dishCategories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return slotJSONObject.toString();
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw start string typed as Object; getStartTimeSlot calls toString on it, so it
     * must not be null there.
     */
    public Object getStartTime() {
        return startTime;
    }

    /**
     * Same conversion as getEndTimeConverted, applied to startTime. For example, "03:45:00" on a
     * device at GMT+5:30 gives "09:15 AM".
     */
    @SuppressLint("LongLogTag")
    public String getStartTimeConverted(){
        try {
            Log.e("getStartTimeConverted_actual_time", startTime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dt = sdf.parse(startTime);
            SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            final String dt1 = sdfs.format(dt);
            Log.e("getStartTimeConverted", dt1);
            return dt1;
        } catch (final ParseException e) {
            Log.e("ERROR_TIME","getStartTimeConverted: "+ e.getMessage(),e );
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * Same as getEndTimeSlot but for startTime; an unparseable value yields the current time.
     */
    public Date getStartTimeSlot() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date timestamp;
        try {
            timestamp = sdf.parse(getStartTime().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            timestamp = new Date();
        }

        return timestamp;
    }

    /**
     * Leaves an empty, non-null list either way, so areFilterSelected returns false and later adds
     * reuse the list. A list given to setDishCategories is cleared in place, because its reference
     * is kept.
     */
    public void removeAllSelectedDishCategories(){
        if(dishCategories != null){
            dishCategories.clear();
        }else {
            dishCategories = new ArrayList<>();
        }
    }

    /**
     * Stores the caller's list by reference, with no copy and no duplicate check.
     */
    public void setDishCategories(List<String> dishCategories) {
        this.dishCategories = dishCategories;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Parses the hours and minutes as a 24-hour local time, then stores that instant as "HH:mm:ss"
     * in GMT. For example, "14" and "30" on a device at GMT+5:30 set endTime to "09:00:00". If the
     * inputs don't parse, endTime keeps its previous value.
     */
    @SuppressLint("LongLogTag")
    public void setEndTimeConverted(String hours,String minutes){
        Date endTimeDate = null;
        try {
            Log.e("setEndTimeConverted",String.format("hours:%s;minutes:%s",hours,minutes));
            endTimeDate = new SimpleDateFormat("HH mm", Locale.getDefault()).parse(hours + " "+minutes);
            Log.e("setEndTimeConverted_parsed",endTimeDate.toString());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.endTime = sdf.format(endTimeDate);
            Log.e("setEndTimeConverted",endTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    public void setName(String hours) {
        this.name = hours;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same conversion for the start time: "07" and "15" at GMT+5:30 store "01:45:00".
     */
    @SuppressLint("LongLogTag")
    public void setStartTimeConverted(String hours,String minutes){
        Date startTimeDate = null;
        try {
            Log.e("setStartTimeConverted",String.format("hours:%s;minutes:%s",hours,minutes));
            startTimeDate = new SimpleDateFormat("HH mm", Locale.getDefault()).parse(hours + " "+minutes);
            Log.e("setStartTimeConverted_parsed",startTimeDate.toString());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.startTime = sdf.format(startTimeDate);
            Log.e("setStartTimeConverted",startTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    /**
     * Writes the category list first, then name, start and end; the Parcel constructor must read
     * them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(dishCategories);
        dest.writeString(name);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    /**
     * Reads in writeToParcel's order; a list written as null comes back as null.
     */
    public PreferenceTimeslotData(Parcel in) {
        dishCategories = in.createStringArrayList();
        name = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
