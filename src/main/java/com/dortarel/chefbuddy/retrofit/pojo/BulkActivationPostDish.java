/*
 * Collects one bulk dish activation: the form's string values plus a list of DishInstanceData
 * timing entries. convertDatesToInstanceData turns chosen days into entries, and
 * addOrderEndTimesBasedOnAdvanceOrderTime applies an hour advance to each stored entry.
 * getOrderTimingsObjectString serializes the entries as a JSON array. getValidInstances and
 * getInvalidDishInstances split the same list by its isFlexible flag and by the minutes between
 * two end times, and both re-sort the stored list in place. The whole object crosses components as
 * a Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class BulkActivationPostDish implements Parcelable {

    /**
     * Defaults to "1" for a new object; the setter or the parcel constructor replaces it.
     */
    private String autoConfirm = "1";
    private ArrayList<String> hubIds;
    private String dishId;
    private String totalServings;
    private String addressOption;
    private String dishTimings;
    private String advanceOrderTime;
    private String addressId;
    private String deliveryChargeId;
    private String isExactDeliverySlot = "-1";
    /**
     * getValidInstances parses this as an int and compares it with a gap in minutes, so it must
     * hold digits whenever flexible entries are filtered.
     */
    private String deliveryTimeSlot;
    /**
     * Starts empty, but setDishInstances and the parcel constructor can put null here, which is
     * why each reader checks for null first.
     */
    private List<DishInstanceData> dishInstances = new ArrayList<>();

    /**
     * Passes the same hour advance to every stored entry through
     * DishInstanceData.addOrderAdvanceTime. An empty list means nothing happens.
     */
    public void addOrderEndTimesBasedOnAdvanceOrderTime(String advanceOrderTimeInHours){
        for (DishInstanceData dishInstance : dishInstances){
            try {
                int hour = Integer.parseInt(advanceOrderTimeInHours);
                dishInstance.addOrderAdvanceTime(hour);
            } catch (Exception ex){
                // an unparsable advance time leaves the instance unchanged
            }
        }
    }

    /**
     * Fills a JSON array with each entry's getOrderTimingsJsonObject in the list's current order.
     * Calling a filter method beforehand therefore changes the array's order.
     */
    public String getOrderTimingsObjectString(){
        JSONArray jsonArray = new JSONArray();
        if (dishInstances == null || dishInstances.isEmpty()){
            // A null or empty list gives an empty string, not "[]".
            return "";
        } else {
            for (int i=0; i < dishInstances.size(); i++){
                jsonArray.put(dishInstances.get(i).getOrderTimingsJsonObject());
            }
            return jsonArray.toString();
        }
    }

    /**
     * When excludeFlexible is true, returns every entry flagged "0". Otherwise it returns only
     * entries flagged "1" whose end times are at least deliveryTimeSlot minutes apart. Entries
     * with any other flag are never returned.
     */
    public ArrayList<DishInstanceData> getValidInstances(boolean excludeFlexible){
        ArrayList<DishInstanceData> validDishInstances = new ArrayList<>();
        if (dishInstances == null || dishInstances.isEmpty()){
            return validDishInstances;
        } else {
            // Sorts the stored list itself with ascendingComparator, not a copy, so later reads of
            // dishInstances see this order too.
            Collections.sort(dishInstances, DishInstanceData.ascendingComparator);
            DateUtil dateUtil = new DateUtil();
            for (DishInstanceData dishInstanceData : dishInstances){
                if (excludeFlexible){
                    if (dishInstanceData.getIsFlexible().equals("0")){
                        validDishInstances.add(dishInstanceData);
                    }
                } else {
                    if (dishInstanceData.getIsFlexible().equals("1")){
                        if (dishInstanceData.getPreparationEndTime() != null && !dishInstanceData.getPreparationEndTime().isEmpty()
                                && dishInstanceData.getFlexiblePreparationEndTime() != null && !dishInstanceData.getFlexiblePreparationEndTime().isEmpty()){
                            try {
                                Date preparationEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishInstanceData.getPreparationEndTime());
                                Date flexibleEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishInstanceData.getFlexiblePreparationEndTime());
                                // Only the HH:mm clock part of each parsed time is kept, so the
                                // gap is measured between times of day and the dates are dropped.
                                String prepEndTime = dateUtil.getStringOfDate("HH:mm", preparationEndDate);
                                String flexEndTime = dateUtil.getStringOfDate("HH:mm", flexibleEndDate);
                                int diff = dateUtil.getTimeDifferenceInMinutes(prepEndTime, flexEndTime);
                                // With deliveryTimeSlot "30", a gap of 45 keeps the entry, a gap
                                // of exactly 30 keeps it, and a gap of 20 drops it.
                                if (diff >= Integer.parseInt(getDeliveryTimeSlot())){
                                    validDishInstances.add(dishInstanceData);
                                }
                            } catch (ParseException ex){
                                ex.printStackTrace();
                            }
                        }

                    }
                }
            }


        }
        return validDishInstances;
    }

    /**
     * With includeFlexible false, returns every entry flagged "0" plus each entry flagged "1"
     * whose end times are under diffTime minutes apart. With includeFlexible true, returns all
     * entries flagged "1" and nothing else. Like getValidInstances, it sorts the stored list in
     * place.
     */
    public ArrayList<DishInstanceData> getInvalidDishInstances(boolean includeFlexible, String diffTime){
        ArrayList<DishInstanceData> invalidDishInstances = new ArrayList<>();
        if (dishInstances == null || dishInstances.isEmpty()){
            return invalidDishInstances;
        } else {
            Collections.sort(dishInstances, DishInstanceData.ascendingComparator);
            DateUtil dateUtil = new DateUtil();
            for (DishInstanceData dishInstanceData : dishInstances){
                if (!includeFlexible){
                    if (dishInstanceData.getIsFlexible().equals("0")){
                        invalidDishInstances.add(dishInstanceData);
                    } else if (dishInstanceData.getIsFlexible().equals("1")){
                        // Flexible entries lacking either end time are not counted as invalid
                        // here.
                        if (dishInstanceData.getPreparationEndTime() != null && !dishInstanceData.getPreparationEndTime().isEmpty()
                                && dishInstanceData.getFlexiblePreparationEndTime() != null && !dishInstanceData.getFlexiblePreparationEndTime().isEmpty()){
                            try {
                                Date preparationEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishInstanceData.getPreparationEndTime());
                                Date flexibleEndDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishInstanceData.getFlexiblePreparationEndTime());
                                String prepEndTime = dateUtil.getStringOfDate("HH:mm", preparationEndDate);
                                String flexEndTime = dateUtil.getStringOfDate("HH:mm", flexibleEndDate);
                                int diff = dateUtil.getTimeDifferenceInMinutes(prepEndTime, flexEndTime);
                                // With diffTime "60", a gap of 59 is collected and a gap of 60 is
                                // not. This is the complement of the >= test in getValidInstances
                                // when diffTime equals deliveryTimeSlot.
                                if (diff < Integer.parseInt(diffTime)){
                                    invalidDishInstances.add(dishInstanceData);
                                }
                            } catch (ParseException ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    // This branch makes no time check, so every flexible entry is returned
                    // whatever its end times.
                    if (dishInstanceData.getIsFlexible().equals("1")){
                        invalidDishInstances.add(dishInstanceData);
                    }
                }
            }
        }
        return invalidDishInstances;
    }

    /**
     * Builds one new entry per date, in the order of the dates, and leaves the stored list
     * untouched. Passing -1 for hour or minute gives plain entries flagged "0". Otherwise every
     * entry is flagged "1" and gets two end times.
     */
    public ArrayList<DishInstanceData> convertDatesToInstanceData(ArrayList<Date> dates, int hour, int minute, int advanceOrderTimeHour, int advanceOrderTimeMinute){

        DateUtil dateUtil = new DateUtil();
        ArrayList<DishInstanceData> outDishInstances = new ArrayList<>();
        for (Date date: dates){
            DishInstanceData dishInstanceData = new DishInstanceData();
            dishInstanceData.setIsFlexible("0");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Resets the day to 00:00:00 in the default time zone, discarding the incoming time of
            // day before the advance is added.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Adding lets the advance cross midnight: 26 hours and 0 minutes gives 02:00 on the
            // next day.
            calendar.add(Calendar.HOUR_OF_DAY, advanceOrderTimeHour);
            calendar.add(Calendar.MINUTE, advanceOrderTimeMinute);
            if (hour != -1 && minute != -1) {
                // The midnight-plus-advance time becomes the flexible end time. For example, 10
                // hours 30 minutes gives 10:30.
                dishInstanceData.setFlexiblePreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
                dishInstanceData.setIsFlexible("1");
                // The clock then moves to hour:minute on that same calendar day, and the result
                // becomes the preparation end. With 14 and 0 it is 14:00.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                dishInstanceData.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
                outDishInstances.add(dishInstanceData);
            } else {
                dishInstanceData.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
                outDishInstances.add(dishInstanceData);
            }

        }
        return outDishInstances;
    }

    public BulkActivationPostDish() {
    }

    public String getIsExactDeliverySlot() {
        return isExactDeliverySlot;
    }

    public void setIsExactDeliverySlot(String isExactDeliverySlot) {
        this.isExactDeliverySlot = isExactDeliverySlot;
    }

    public String getAutoConfirm() {
        return autoConfirm;
    }

    public void setAutoConfirm(String autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    public ArrayList<String> getHubIds() {
        return hubIds;
    }

    public void setHubIds(ArrayList<String> hubIds) {
        this.hubIds = hubIds;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getTotalServings() {
        return totalServings;
    }

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }

    public String getAddressOption() {
        return addressOption;
    }

    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    public String getDishTimings() {
        return dishTimings;
    }

    public void setDishTimings(String dishTimings) {
        this.dishTimings = dishTimings;
    }

    public String getAdvanceOrderTime() {
        return advanceOrderTime;
    }

    public void setAdvanceOrderTime(String advanceOrderTime) {
        this.advanceOrderTime = advanceOrderTime;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public void setDeliveryChargeId(String deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public String getDeliveryTimeSlot() {
        return deliveryTimeSlot;
    }

    public void setDeliveryTimeSlot(String deliveryTimeSlot) {
        this.deliveryTimeSlot = deliveryTimeSlot;
    }

    public List<DishInstanceData> getDishInstances() {
        // Never returns null. When the field is null, a new empty list comes back, and anything
        // added to that list is not stored here.
        return dishInstances != null ? dishInstances : new ArrayList<>();
    }

    public void setDishInstances(List<DishInstanceData> dishInstances) {
        this.dishInstances = dishInstances;
    }

    /**
     * Reads in writeToParcel's order, in which advanceOrderTime comes before dishTimings, unlike
     * the declaration order. A new field must take the same position in both methods.
     */
    public BulkActivationPostDish(Parcel in) {
        autoConfirm = in.readString();
        hubIds = in.createStringArrayList();
        dishId = in.readString();
        totalServings = in.readString();
        addressOption = in.readString();
        advanceOrderTime = in.readString();
        dishTimings = in.readString();
        deliveryChargeId = in.readString();
        addressId = in.readString();
        isExactDeliverySlot = in.readString();
        deliveryTimeSlot = in.readString();
        // Rebuilds the entries through DishInstanceData.CREATOR in the order writeTypedList stored
        // them.
        dishInstances = in.createTypedArrayList(DishInstanceData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(autoConfirm);
        dest.writeStringList(hubIds);
        dest.writeString(dishId);
        dest.writeString(totalServings);
        dest.writeString(addressOption);
        dest.writeString(advanceOrderTime);
        dest.writeString(dishTimings);
        dest.writeString(deliveryChargeId);
        dest.writeString(addressId);
        dest.writeString(isExactDeliverySlot);
        dest.writeString(deliveryTimeSlot);
        dest.writeTypedList(dishInstances);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BulkActivationPostDish> CREATOR = new Creator<BulkActivationPostDish>() {
        @Override
        public BulkActivationPostDish createFromParcel(Parcel in) {
            return new BulkActivationPostDish(in);
        }

        @Override
        public BulkActivationPostDish[] newArray(int size) {
            return new BulkActivationPostDish[size];
        }
    };
}
