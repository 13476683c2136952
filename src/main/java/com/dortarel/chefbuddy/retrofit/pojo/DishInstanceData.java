/*
 * Models one scheduled instance of a dish as exchanged with the server, keeping every time as a
 * "yyyy-MM-dd HH:mm:ss" string read in GMT. Its helpers parse those strings into Dates, using the
 * current moment when a string is null or malformed, and format them in the device locale for
 * display. The isFlexible value chooses between a single preparation time and a window ending at
 * the flexible preparation time, both for display and for the JSON built by
 * getOrderTimingsJsonObject. Instances pass between Android components as a Parcelable with a
 * fixed field order, and ascendingComparator sorts lists of them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DishInstanceData implements Parcelable {

    /**
     * Server key is "posted_dish_id"; getOrderTimingsJsonObject sends it, and any deletion mark,
     * only when it is non-null.
     */
    @SerializedName("posted_dish_id")
    @Expose
    private String id;

    @SerializedName("dish_id")
    @Expose
    private String dishId;

    @SerializedName("order_end_time")
    @Expose
    private String orderEndTime;

    @SerializedName("preparation_end_time")
    @Expose
    private String preparationEndTime;

    /**
     * Must stay non-null, since several methods call isFlexible.equals("0"); "0" means fixed
     * timing and any other value is treated as flexible.
     */
    @SerializedName("is_flexible")
    @Expose
    private String isFlexible = "0";

    @SerializedName("flexible_order_time")
    @Expose
    private String flexibleOrderEndTime;

    /**
     * Upper end of the flexible window; parsed by getFlexiblePreparationDate and sent as
     * flexible_end_time.
     */
    @SerializedName("flexible_preparation_time")
    @Expose
    private String flexiblePreparationEndTime;

    @SerializedName("address_option")
    @Expose
    private String addressOption;

    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;

    @SerializedName("is_discount")
    @Expose
    private String isDiscount;

    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("servings")
    @Expose
    private String servings;

    @SerializedName("servings_left")
    @Expose
    private String servingsLeft;

    @SerializedName("is_exact_delivery_slot")
    @Expose
    private String isExactDeliverySlot;

    /**
     * No JSON key is bound to these three fields; they are filled through setters and kept across
     * parceling.
     */
    private String deliveryStartTime;

    private String deliveryEndTime;

    private String timeSlotForView;

    /**
     * Read as a whole number of minutes by getDeliveryEndTimeString; a value that does not parse
     * as an int sends that method to its fallback.
     */
    @SerializedName("delivery_time_slot")
    @Expose
    private String deliveryTimeSlot;

    @SerializedName("ordered_servings")
    @Expose
    private String orderedServings;

    //Default order advance time is 0
    private int orderAdvanceTimeInMinutes = 0;

    /**
     * Boolean object rather than primitive; ascendingComparator calls compareTo on it, so it must
     * not be null when a list is sorted.
     */
    private Boolean isDeleted = false;

    /**
     * Second sort key in ascendingComparator, after the deleted flag.
     */
    private int headerId;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("door_num")
    @Expose
    private String doorNum;

    @SerializedName("block")
    @Expose
    private String block;

    @SerializedName("address_id")
    @Expose
    private String addressId;

    public DishInstanceData() {
    }

    /**
     * Stores the advance time, then derives orderEndTime by moving the preparation time back by
     * that many minutes; for example a preparation end of 18:30:00 with 45 minutes gives an order
     * end of 17:45:00. preparationEndTime should be set first, because a null or unparsable value
     * makes getPreparationDate return now, so the order end becomes now minus the advance.
     */
    public void addOrderAdvanceTime(int orderAdvanceTimeInMinutes){
        this.orderAdvanceTimeInMinutes = orderAdvanceTimeInMinutes;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getPreparationDate());
        calendar.add(Calendar.MINUTE, orderAdvanceTimeInMinutes*(-1));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        // Writing in GMT matches the zone the parse helpers read with, so getOrderAdvanceTime
        // later recovers the same minute count.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        this.orderEndTime = simpleDateFormat.format(calendar.getTime());
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressOption() {
        return addressOption;
    }

    public String getBlock() {
        return block;
    }

    /**
     * The fresh formatter uses the device default zone, not GMT, so the day shown can differ from
     * the day in the stored string.
     */
    public String getDayFormattedString(){
        return new SimpleDateFormat(DATE_FORMAT_DELETE_INSTANCE, Locale.getDefault()).format(getPreparationDate());
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    /**
     * Adds deliveryTimeSlot minutes to the preparation end to get the slot end, then picks either
     * that slot end or the flexible preparation date by the sign of DateUtil.getDateDiff. Any
     * exception while parsing, including a null string or a non-numeric slot, is logged and the
     * current time is returned in the requested format.
     */
    public String getDeliveryEndTimeString(String dateTimeFormat) {
        SimpleDateFormat deliveryEndTimeFormat = new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
        DateUtil dateUtil = new DateUtil();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateUtil.getDateFromString(TIME_FORMAT_SERVER, TIME_ZONE_SERVER, preparationEndTime));
            calendar.add(Calendar.MINUTE, Integer.parseInt(deliveryTimeSlot));
        } catch (Exception e){
            CustomLog.e("Sam >>>", "e : "+ e);
            return deliveryEndTimeFormat.format(new Date());
        }

        // A negative difference selects the slot end; zero or positive selects the flexible
        // preparation date, which itself falls back to now when flexiblePreparationEndTime is
        // missing.
        long dateDiff = dateUtil.getDateDiff(getFlexiblePreparationDate(), new Date(calendar.getTimeInMillis()), TimeUnit.MINUTES);
        if(dateDiff <0){
            return deliveryEndTimeFormat.format(new Date(calendar.getTimeInMillis()));
        }else {
            return deliveryEndTimeFormat.format(getFlexiblePreparationDate());
        }
    }

    /**
     * Works on the date string passed in, not on the stored fields; a ParseException replaces it
     * with the current time. With isOnlyTime false, the day text from DateUtil.getDayString, built
     * from the same input string with "EEE, dd MMM", is put before the time.
     */
    public String getDeliveryEndTimeStringForLastInstance(Context context, String date, boolean isOnlyTime) {
        SimpleDateFormat deliveryEndTimeFormat = new SimpleDateFormat(TIME_FORMAT_INSTANCE_TIME, Locale.getDefault());
        SimpleDateFormat deliveryEndTimeFormatBackup = new SimpleDateFormat("h a", Locale.getDefault());
        DateUtil dateUtil = new DateUtil();
        Date date1;
        try {
            date1 =dateUtil.getDateFromStringWithoutTizone(TIME_FORMAT_SERVER, TIME_ZONE_SERVER, date);
        } catch (ParseException e) {
            CustomLog.e("Sam >>>", "getDeliveryEndTimeStringForLastInstance e : "+ e);
            date1 = new Date();
        }
        String timeString = deliveryEndTimeFormat.format(date1);
        // In "h:mm a" the only place "00" can appear is the minutes, since the hour runs 1 to 12
        // and a colon follows it; so "7:00 PM" becomes "7 PM" while "7:05 PM" is kept.
        if(timeString.contains("00")){
            timeString = deliveryEndTimeFormatBackup.format(date1);
        }

        if ( isOnlyTime ){
            return timeString;
        }else{
            return dateUtil.getDayString(context, date, "EEE, dd MMM") + ", " +timeString;
        }
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDeliveryTimeSlot() {
        return deliveryTimeSlot;
    }

    /**
     * The caller chooses the pattern; the zone is the device default.
     */
    public String getDeliveryTimeString(String dateTimeFormat) {
        return new SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(getPreparationDate());
    }

    public String getDiscount() {
        return discount;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public String getFlexibleOrderEndTime() {
        return flexibleOrderEndTime;
    }

    /**
     * A null string makes parse throw NullPointerException, and both that and a ParseException
     * yield the current time, so callers get a plausible date even when the flexible time is
     * missing.
     */
    public Date getFlexiblePreparationDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        Date preparationEndDate;
        try {
            preparationEndDate = simpleDateFormat.parse(flexiblePreparationEndTime);
        } catch (ParseException e) {
            preparationEndDate = new Date();
        } catch (NullPointerException e) {
            preparationEndDate = new Date();
        }
        return preparationEndDate;
    }

    public String getFlexiblePreparationEndTime() {
        return flexiblePreparationEndTime;
    }

    /**
     * Fixed timing yields one formatted time; flexible timing yields "start - end", for example
     * "6:30 PM - 8:00 PM", with the preparation end first and the flexible preparation end second.
     */
    public String getFormattedPreparationDate(String dateTimeFormat){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
        String toBeShown;
        if(isFlexible.equals("0")){
            toBeShown = simpleDateFormat.format(getPreparationDate());
        } else {
            toBeShown = simpleDateFormat.format(getPreparationDate()) + " - " + simpleDateFormat.format(getFlexiblePreparationDate());
        }
        return toBeShown;
    }

    /**
     * The addressOption parameter, not the field of the same name, is checked: "1" always gives
     * the single preparation time, otherwise flexibility decides as in
     * getFormattedPreparationDate. The argument must be non-null.
     */
    public String getFormattedPreparationTime(String dateTimeFormat, String addressOption) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
        if(addressOption.equals("1")){
            return simpleDateFormat.format(getPreparationDate());
        } else if(isFlexible.equals("0")){
            return simpleDateFormat.format(getPreparationDate());
        } else {
            return simpleDateFormat.format(getPreparationDate()) + " - " + simpleDateFormat.format(getFlexiblePreparationDate());
        }
    }

    /**
     * For flexible timing the range comes from the lists, not the stored times: orderDates is
     * appended into dates, which is then sorted in place, so the caller's list changes and must be
     * mutable. The earliest and latest entries give "first - last"; with both lists empty
     * dates.get(0) throws IndexOutOfBoundsException. Fixed timing ignores both lists.
     */
    public String getFormattedTimeSlots(String delimiter, String dateTimeFormat, List<Date> dates, List<Date> orderDates){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.getDefault());
        String toBeShown;
        if(isFlexible.equals("0")){
            toBeShown = simpleDateFormat.format(getPreparationDate());
        } else {
            dates.addAll(orderDates);
            Collections.sort(dates, new Comparator<Date>() {
                @Override
                public int compare(Date date, Date date1) {
                    // Plain chronological order; any failure from compareTo, such as a null
                    // element, is rethrown as IllegalArgumentException.
                    try {
                        return date.compareTo( date1 );
                    } catch ( Exception e ) {
                        throw new IllegalArgumentException( e );
                    }
                }
            });
            toBeShown = simpleDateFormat.format(dates.get(0)) + " - " + simpleDateFormat.format(dates.get(dates.size()-1));
        }
        return toBeShown;
    }

    public int getHeaderId() {
        return headerId;
    }

    /**
     * Parses preparationEndTime in GMT, then re-formats it with DishInstanceHeader.TIME_FORMAT; a
     * null or malformed string gives the current day instead.
     */
    public String getHeaderString(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        Date date;
        try {
            date = simpleDateFormat.parse(preparationEndTime);

            // The replacement formatter keeps the device zone, so a GMT time late in the day can
            // land on the next local day, e.g. 22:00 GMT shown in a zone five and a half hours
            // ahead reads as 03:30 the following day.
            simpleDateFormat = new SimpleDateFormat(DishInstanceHeader.TIME_FORMAT, Locale.getDefault());
        } catch (ParseException e) {
            date = new Date();
            simpleDateFormat = new SimpleDateFormat(DishInstanceHeader.TIME_FORMAT, Locale.getDefault());
        } catch (NullPointerException e) {
            date = new Date();
            simpleDateFormat = new SimpleDateFormat(DishInstanceHeader.TIME_FORMAT, Locale.getDefault());
        }
        return simpleDateFormat.format(date);
    }

    public String getId() {
        return id;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getIsExactDeliverySlot() {
        return isExactDeliverySlot;
    }

    public String getIsFlexible() {
        return isFlexible;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Derives the advance from the two stored times when both exist and parse, otherwise returns
     * orderAdvanceTimeInMinutes (0 unless addOrderAdvanceTime set it). For a preparation end of
     * 18:30:00 and an order end of 17:45:00 the gap is 2,700,000 ms, giving 45; an order end after
     * the preparation end gives a negative result.
     */
    public int getOrderAdvanceTime(){
        //Check if order end time and preparation end time is found or not
        if(orderEndTime!=null && preparationEndTime!=null){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
            Date orderEndDate;
            Date preparationEndDate;
            try {
                orderEndDate = simpleDateFormat.parse(orderEndTime);
                preparationEndDate = simpleDateFormat.parse(preparationEndTime);
                long timeDifferenceInMs = preparationEndDate.getTime() - orderEndDate.getTime();
                // Long division truncates toward zero, so a 90-second gap counts as 1 minute.
                return Long.valueOf(timeDifferenceInMs / (60 * 1000)).intValue();
            } catch (ParseException e) {
                //Unable to parse string to date. Return the stored advance time
                return orderAdvanceTimeInMinutes;
            } catch (NullPointerException e) {
                //Time parse problem
                return orderAdvanceTimeInMinutes;
            }
        }
        return orderAdvanceTimeInMinutes;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    /**
     * To get the DishInstanceData in the JSON object for API request
     */
    public JSONObject getOrderTimingsJsonObject(){
        // Fixed timing sends order_end_time and preparation_end_time; flexible timing sends
        // preparationEndTime as flexible_start_time and flexiblePreparationEndTime as
        // flexible_end_time, and flexibleOrderEndTime is never sent. JSONObject.put with a null
        // value removes the key, so a missing time leaves its key out. A JSONException is printed
        // and the partly filled object is still returned.
        JSONObject orderTimings = new JSONObject();
        try {
            if(isFlexible.equals("0")){
                orderTimings.put(ORDER_END_TIME, getOrderEndTime());
                orderTimings.put(PREPERATION_END_TIME, getPreparationEndTime());
            } else{
                orderTimings.put(FLEXIBLE_START_TIME, getPreparationEndTime());
                orderTimings.put(FLEXIBLE_END_TIME, getFlexiblePreparationEndTime());
            }
            orderTimings.put(IS_FLEXIBLE, getIsFlexible());
            // Without an id neither id nor is_deleted is written, so the deletion mark only goes
            // out together with an id.
            if (getId() != null) {
                orderTimings.put(ID, getId());
                if (isDeleted()) {
                    orderTimings.put(IS_DELETED, "1");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderTimings;
    }

    public String getOrderedServings() {
        return orderedServings;
    }

    /**
     * Central parser behind most display helpers, the comparator and addOrderAdvanceTime; null or
     * malformed input yields the current time rather than an error.
     */
    public Date getPreparationDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        Date preparationEndDate;
        try {
            preparationEndDate = simpleDateFormat.parse(preparationEndTime);
        } catch (ParseException e) {
            preparationEndDate = new Date();
        } catch (NullPointerException e) {
            preparationEndDate = new Date();
        }
        return preparationEndDate;
    }

    public String getPreparationEndTime() {
        return preparationEndTime;
    }

    public String getServings() {
        return servings;
    }

    public String getServingsLeft() {
        return servingsLeft;
    }

    public String getTimeSlotForView() {
        return timeSlotForView;
    }

    public Boolean isDeleted() {
        return isDeleted;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryTimeSlot(String deliveryTimeSlot) {
        this.deliveryTimeSlot = deliveryTimeSlot;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setFlexibleOrderEndTime(String flexibleOrderEndTime) {
        this.flexibleOrderEndTime = flexibleOrderEndTime;
    }

    public void setFlexiblePreparationEndTime(String flexiblePreparationEndTime) {
        this.flexiblePreparationEndTime = flexiblePreparationEndTime;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsExactDeliverySlot(String isExactDeliverySlot) {
        this.isExactDeliverySlot = isExactDeliverySlot;
    }

    public void setIsFlexible(String isFlexible) {
        this.isFlexible = isFlexible;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderedServings(String orderedServings) {
        this.orderedServings = orderedServings;
    }

    public void setPreparationEndTime(String preparationEndTime) {
        this.preparationEndTime = preparationEndTime;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public void setServingsLeft(String servingsLeft) {
        this.servingsLeft = servingsLeft;
    }

    public void setTimeSlotForView(String timeSlotForView) {
        this.timeSlotForView = timeSlotForView;
    }

    @Override
    public String toString() {
        // Default Gson serializes every non-static, non-transient field, annotated or not, and
        // omits null fields, so this dumps the whole state as JSON.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dishId);
        dest.writeString(this.id);
        dest.writeString(this.orderEndTime);
        dest.writeString(this.preparationEndTime);
        dest.writeString(this.isFlexible);
        dest.writeString(this.flexibleOrderEndTime);
        dest.writeString(this.flexiblePreparationEndTime);
        dest.writeString(this.addressOption);
        dest.writeString(this.deliveryCharge);
        dest.writeString(this.isDiscount);
        dest.writeString(this.discount);
        dest.writeString(this.servings);
        dest.writeString(this.servingsLeft);
        dest.writeString(this.isExactDeliverySlot);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        dest.writeString(this.timeSlotForView);
        dest.writeString(this.deliveryTimeSlot);
        dest.writeString(this.orderedServings);
        dest.writeInt(this.orderAdvanceTimeInMinutes);
        dest.writeValue(this.isDeleted);
        dest.writeInt(this.headerId);
        dest.writeString(this.locality);
        dest.writeString(this.address);
        dest.writeString(this.doorNum);
        dest.writeString(this.block);
        dest.writeString(this.addressId);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; readValue with the Boolean class loader
     * restores isDeleted as a Boolean or null.
     */
    public DishInstanceData(Parcel source) {
        this.dishId = source.readString();
        this.id = source.readString();
        this.orderEndTime = source.readString();
        this.preparationEndTime = source.readString();
        this.isFlexible = source.readString();
        this.flexibleOrderEndTime = source.readString();
        this.flexiblePreparationEndTime = source.readString();
        this.addressOption = source.readString();
        this.deliveryCharge = source.readString();
        this.isDiscount = source.readString();
        this.discount = source.readString();
        this.servings = source.readString();
        this.servingsLeft = source.readString();
        this.isExactDeliverySlot = source.readString();
        this.deliveryStartTime = source.readString();
        this.deliveryEndTime = source.readString();
        this.timeSlotForView = source.readString();
        this.deliveryTimeSlot = source.readString();
        this.orderedServings = source.readString();
        this.orderAdvanceTimeInMinutes = source.readInt();
        this.isDeleted = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.headerId = source.readInt();
        this.locality = source.readString();
        this.address = source.readString();
        this.doorNum = source.readString();
        this.block = source.readString();
        this.addressId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DishInstanceData> CREATOR = new Parcelable.Creator<DishInstanceData>() {
        @Override
        public DishInstanceData createFromParcel(Parcel source) {
            return new DishInstanceData(source);
        }

        @Override
        public DishInstanceData[] newArray(int size) {
            return new DishInstanceData[size];
        }
    };


    /**
     * Orders not-deleted before deleted, because Boolean false compares below true, then by
     * ascending headerId, then by preparation date. For two not-deleted items with header ids 1
     * and 2 the result is 1 - 2 = -1, so header 1 comes first; with equal ids the earlier
     * preparation time comes first. Both isDeleted values must be non-null.
     */
    public static final Comparator<? super DishInstanceData> ascendingComparator = new Comparator<DishInstanceData>() {
        @Override
        public int compare(DishInstanceData o1, DishInstanceData o2) {
            if (o1.isDeleted().compareTo(o2.isDeleted()) == 0) {
                if ( (o1.getHeaderId() - o2.getHeaderId()) == 0) {
                    return o1.getPreparationDate().compareTo(o2.getPreparationDate());
                } else {
                    return o1.getHeaderId() - o2.getHeaderId();
                }
            } else {
                return o1.isDeleted().compareTo(o2.isDeleted());
            }
        }
    };

    public static final String ORDER_END_TIME = "order_end_time";
    public static final String PREPERATION_END_TIME = "preparation_end_time";
    public static final String IS_FLEXIBLE = "is_flexible";
    public static final String FLEXIBLE_START_TIME = "flexible_start_time";
    public static final String FLEXIBLE_END_TIME = "flexible_end_time";
    /**
     * Paired with TIME_ZONE_SERVER in every parse in the class and in addOrderAdvanceTime, so
     * stored strings round-trip.
     */
    public static final String TIME_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_INSTANCE_TIME = "h:mm a";
    public static final String TIME_FORMAT_DELETE_INSTANCE = "h:mm a";
    public static final String TIME_ZONE_SERVER = "GMT";
    /**
     * Used by getDayFormattedString.
     */
    public static final String DATE_FORMAT_DELETE_INSTANCE = "dd MMM, EEE";
    public static final String IS_DELETED = "is_deleted";
    public static final String ID = "id";
}
