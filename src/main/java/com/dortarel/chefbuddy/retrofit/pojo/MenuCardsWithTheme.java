/*
 * Models one menu card as Gson decodes it, together with its theme info and item list. Most
 * accessors pass fields straight through, but the three time getters choose between the raw string
 * and a converted one. Text cards return the stored value. Cards whose isLegacy is explicitly
 * false go through formatDateToISTString, which reads the value as UTC and rewrites it in the
 * device's default time zone. Every other case returns the value unchanged. Setters store raw
 * values, so a converted value taken from a getter and set back is shifted again on the next read.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MenuCardsWithTheme {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("deliveryStartTime")
    @Expose
    private String deliveryStartTime;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("doorNo")
    @Expose
    private String doorNo;
    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;
    @SerializedName("deliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("orderEndTime")
    @Expose
    private String orderEndTime;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed, so an absent key stays null, and the time getters and isIsText treat null as false.
     */
    @SerializedName("isText")
    @Expose
    private Boolean isText;
    /**
     * Also boxed, but here null acts like true in the time getters, because only an explicit false
     * triggers conversion. isLegacy() by contrast reports null as false.
     */
    @SerializedName("isLegacy")
    @Expose
    private Boolean isLegacy;
    @SerializedName("menuCardThemeId")
    @Expose
    private Integer menuCardThemeId;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("menuCardItemsCount")
    @Expose
    private Integer menuCardItemsCount;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("quickOrderLink")
    @Expose
    private String quickOrderLink;
    /**
     * Filled from the JSON key menuCardItems and null when that key is absent.
     */
    @SerializedName("menuCardItems")
    @Expose
    private List<MenuCardThemeItem> menuCardThemeItems = null;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("menuCardTheme")
    @Expose
    private MenuCardThemeInfo menuCardThemeInfo;

    /**
     * Parses the text as yyyy-MM-dd HH:mm:ss in UTC and formats the same instant with the same
     * pattern in TimeZone.getDefault(). For example, 10:00:00 on a device set to UTC+05:30 reads
     * 15:30:00. A new SimpleDateFormat is built on each call, which avoids sharing that class
     * across threads, since it is not thread-safe.
     */
    private String formatDateToISTString(String dateString) {

        try {
            SimpleDateFormat sdfUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdfUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdfUtc.parse(dateString);
            SimpleDateFormat sdfIst = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdfIst.setTimeZone(TimeZone.getDefault());
            String formatedDate = sdfIst.format(date);
            return formatedDate;
        } catch (Exception e) {
            // Text that does not match the pattern throws here. It is logged and the method falls
            // through to null, so a time getter can return null even though its field is set.
            CustomLog.e("Alex >>>", "Exception formatting date : "+e);
        }
        return null;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryEndTime() {
        // The isText test comes first, so a text card whose isLegacy is false still gets its raw
        // string back.
        if(deliveryEndTime != null && isText != null && isText){
            return deliveryEndTime;
        }else if(deliveryEndTime != null && isLegacy != null && !isLegacy){
            return formatDateToISTString(deliveryEndTime);
        }
        // Reached when the field is null, or when isText is not true and isLegacy is null or true.
        // A legacy card, for instance, gets its stored string untouched.
        return deliveryEndTime;
    }

    public String getDeliveryStartTime() {
        // Same branch order as getDeliveryEndTime, applied to the start time.
        if(deliveryStartTime != null && isText != null && isText){
            return deliveryStartTime;
        }else if(deliveryStartTime != null && isLegacy != null && !isLegacy){
            return formatDateToISTString(deliveryStartTime);
        }
        return deliveryStartTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDescription() {
        return description;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public int getId() {
        return id;
    }

    public String getLocality() {
        return locality;
    }

    public Integer getMenuCardItemsCount() {
        return menuCardItemsCount;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public MenuCardThemeInfo getMenuCardThemeInfo() {
        return menuCardThemeInfo;
    }

    public List<MenuCardThemeItem> getMenuCardThemeItems() {
        return menuCardThemeItems;
    }

    public String getName() {
        return name;
    }

    public String getOrderEndTime() {
        // Same branch order as getDeliveryEndTime, applied to the order deadline.
        if(orderEndTime != null && isText != null && isText){
            return orderEndTime;
        }else if(orderEndTime != null && isLegacy != null && !isLegacy){
            return formatDateToISTString(orderEndTime);
        }
        return orderEndTime;
    }

    public String getQuickOrderLink() {
        return quickOrderLink;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A primitive field, so an absent isDeleted key reads as false.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    /**
     * Null-safe unboxing, so an absent isText key reads as false instead of throwing
     * NullPointerException.
     */
    public boolean isIsText() {
        return isText != null && isText;
    }

    /**
     * Gives false for null, unlike the time getters, which skip conversion when isLegacy is null.
     */
    public boolean isLegacy() {
        return isLegacy != null && isLegacy;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Stores the string as given and the getter converts on read, so a value already shifted to
     * local time is shifted again for non-legacy cards.
     */
    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Once set, isText can no longer be null, so the null cases above arise only from decoding.
     */
    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    /**
     * Like setIsText, this replaces a possible null with an explicit flag, and false turns
     * conversion on in the time getters.
     */
    public void setLegacy(boolean legacy) {
        isLegacy = legacy;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMenuCardItemsCount(Integer menuCardItemsCount) {
        this.menuCardItemsCount = menuCardItemsCount;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public void setMenuCardThemeInfo(MenuCardThemeInfo menuCardThemeInfo) {
        this.menuCardThemeInfo = menuCardThemeInfo;
    }

    public void setMenuCardThemeItems(List<MenuCardThemeItem> menuCardThemeItems) {
        this.menuCardThemeItems = menuCardThemeItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setQuickOrderLink(String quickOrderLink) {
        this.quickOrderLink = quickOrderLink;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
