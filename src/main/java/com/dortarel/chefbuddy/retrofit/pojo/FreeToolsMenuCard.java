/*
 * Models a menu card exchanged with the API through Gson and passed between screens as a
 * Parcelable. The three time strings (order end, delivery start and delivery end) are stored
 * exactly as received. Only their getters decide, on each call, whether to return the raw text or
 * a copy converted from UTC into the device's time zone, based on the isText and isLegacy flags.
 * Parceling copies the raw stored strings, so a card rebuilt from a Parcel applies the same rules
 * on the receiving side.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class FreeToolsMenuCard implements Parcelable {

    @SerializedName("orderEndTime")
    @Expose
    private String orderEndTime;

    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;

    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;

    @SerializedName("id")
    @Expose
    private Integer menuCardId;

    @SerializedName("menuCardTheme")
    @Expose
    private FreeToolsGetMenuCardTheme menuCardTheme;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("deliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("menuCardThemeId")
    @Expose
    private Integer menuCardThemeId;
    @SerializedName("doorNo")
    @Expose
    private String doorNo;
    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("quickOrderLink")
    @Expose
    private String quickOrderLink;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    /**
     * Starts false, so a card from the no-arg constructor, or from JSON that lacks isLegacy, has
     * its times converted by the getters; an explicit JSON null makes them return the raw strings
     * instead.
     */
    @SerializedName("isLegacy")
    @Expose
    private Boolean isLegacy = false;
    /**
     * Also starts false; when true it takes precedence over isLegacy and the time getters return
     * raw text.
     */
    @SerializedName("isText")
    @Expose
    private Boolean isText = false;
    /**
     * Stays null until the JSON key menuItems or the setter supplies a list.
     */
    @SerializedName("menuItems")
    @Expose
    private ArrayList<FreeToolsPostMenuItemRequestData> menuCardItems = null;

    /**
     * Has no JSON key annotation, unlike the fields above; it is still parceled, last, and appears
     * in toString output.
     */
    private String themeUrl = null;

    public FreeToolsMenuCard() {
    }

    /**
     * Creates both formatters on each call, because SimpleDateFormat instances keep mutable state
     * and are not thread-safe. The input is read as UTC in the pattern yyyy-MM-dd HH:mm:ss and
     * written back in the same pattern in the device's default zone: 18:30:00 on one day, on a
     * device at UTC+05:30, becomes 00:00:00 of the next day. Text after the seconds is ignored by
     * parse, while input that does not match, such as one with a T separator, is logged and yields
     * null.
     */
    private String formatDateToISTString(String dateTimeStr) {
        try {
            // Parse the input date string to a Date object using UTC timezone
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(dateTimeStr);

            // Define the format for the output in the device's default time zone
            SimpleDateFormat istFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            istFormat.setTimeZone(TimeZone.getDefault());

            return istFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Returns null for a null field. Otherwise, isText true returns the raw string; failing that,
     * isLegacy false returns the converted time, which is null if parsing fails; isLegacy true or
     * null returns the raw string. With both flags at their defaults, a stored 18:30:00 reads back
     * as 00:00:00 of the next day on a device at UTC+05:30.
     */
    public String getOrderEndTime() {
        if (orderEndTime != null && isText != null && isText){
            return orderEndTime;
        }else if(orderEndTime != null && isLegacy!= null && !isLegacy){
            return formatDateToISTString(orderEndTime);
        }
        return orderEndTime;
    }

    /**
     * Stores the text as given; any conversion happens in the getter.
     */
    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    /**
     * May return null; the time getters treat null the same as false here.
     */
    public Boolean getText() {
        return isText;
    }

    public void setText(Boolean text) {
        isText = text;
    }

    /**
     * A null value here makes the time getters skip conversion, unlike false.
     */
    public Boolean getLegacy() {
        return isLegacy;
    }

    public void setLegacy(Boolean legacy) {
        isLegacy = legacy;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public ArrayList<FreeToolsPostMenuItemRequestData> getMenuCardItems() {
        return menuCardItems;
    }

    public void setMenuCardItems(ArrayList<FreeToolsPostMenuItemRequestData> menuCardItems) {
        this.menuCardItems = menuCardItems;
    }

    /**
     * Follows the same rules as getOrderEndTime, applied to deliveryStartTime.
     */
    public String getDeliveryStartTime() {
        if (deliveryStartTime != null && isText != null && isText){
            return deliveryStartTime;
        }else if(deliveryStartTime != null && isLegacy!= null && !isLegacy){
            return formatDateToISTString(deliveryStartTime);
        }
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    /**
     * Follows the same rules as getOrderEndTime, applied to deliveryEndTime.
     */
    public String getDeliveryEndTime() {
        if (deliveryEndTime != null && isText != null && isText){
            return deliveryEndTime;
        }else if(deliveryEndTime != null && isLegacy!= null && !isLegacy){
            return formatDateToISTString(deliveryEndTime);
        }
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public Integer getMenuCardId() {
        return menuCardId;
    }

    public void setMenuCardId(Integer id) {
        this.menuCardId = id;
    }

    public FreeToolsGetMenuCardTheme getMenuCardTheme() {
        return menuCardTheme;
    }

    public void setMenuCardTheme(FreeToolsGetMenuCardTheme menuCardTheme) {
        this.menuCardTheme = menuCardTheme;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getQuickOrderLink() {
        return quickOrderLink;
    }

    public void setQuickOrderLink(String quickOrderLink) {
        this.quickOrderLink = quickOrderLink;
    }

    /**
     * Builds a new Gson with default settings on each call, so the text is the JSON of every
     * field, including themeUrl and the nested theme and items, with raw rather than converted
     * times.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw times and uses writeValue for the boxed Integer and Boolean fields so nulls
     * survive; every step must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderEndTime);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        dest.writeValue(this.menuCardId);
        dest.writeParcelable(this.menuCardTheme, flags);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeValue(this.userId);
        dest.writeString(this.deliveryType);
        dest.writeValue(this.menuCardThemeId);
        dest.writeString(this.doorNo);
        dest.writeString(this.locality);
        dest.writeString(this.quickOrderLink);
        dest.writeValue(this.isDeleted);
        dest.writeValue(this.isLegacy);
        dest.writeValue(this.isText);
        // writeTypedList records a null list, so the reading side gets null back rather than an
        // empty list.
        dest.writeTypedList(this.menuCardItems);
        dest.writeString(this.themeUrl);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field.
     */
    public FreeToolsMenuCard(Parcel in) {
        this.orderEndTime = in.readString();
        this.deliveryStartTime = in.readString();
        this.deliveryEndTime = in.readString();
        this.menuCardId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.menuCardTheme = in.readParcelable(FreeToolsGetMenuCardTheme.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deliveryType = in.readString();
        this.menuCardThemeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doorNo = in.readString();
        this.locality = in.readString();
        this.quickOrderLink = in.readString();
        this.isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isLegacy = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isText = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Uses the item class's CREATOR to rebuild each element.
        this.menuCardItems = in.createTypedArrayList(FreeToolsPostMenuItemRequestData.CREATOR);
        this.themeUrl = in.readString();
    }

    public static final Parcelable.Creator<FreeToolsMenuCard> CREATOR = new Parcelable.Creator<FreeToolsMenuCard>() {
        @Override
        public FreeToolsMenuCard createFromParcel(Parcel source) {
            return new FreeToolsMenuCard(source);
        }

        @Override
        public FreeToolsMenuCard[] newArray(int size) {
            return new FreeToolsMenuCard[size];
        }
    };
}
