/*
 * Holds one dish offering as Gson maps it from JSON, with every scalar kept as the raw string the
 * server sent, plus a list of DishInstanceData and a local selection flag. Three values are built
 * from the instance list: a comma-separated list of distinct preparation dates, a home-delivery
 * price, and a JSON array of order timings. getActivatedDatesString sorts that shared list in
 * place, so its order depends on whether that method has already run. Instances travel between
 * Android components as a Parcel, where writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ApartmentInstanceData implements Parcelable{

    @SerializedName("buddy_status")
    @Expose
    private String buddyStatus;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_type")
    @Expose
    private String dishType;
    @SerializedName("dish_content")
    @Expose
    private String dishContent;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("points")
    @Expose
    private String points;
    /**
     * Kept as text; getHomeDeliveryPrice parses it with BigDecimal, so it must be plain decimal
     * text whenever that price is asked for.
     */
    @SerializedName("net_cost")
    @Expose
    private String netCost;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("total_servings")
    @Expose
    private String totalServings;
    @SerializedName("servings_per_day")
    @Expose
    private String servigsPerDay;
    @SerializedName("servings_left")
    @Expose
    private String servingsLeft;
    @SerializedName("active_days_count")
    @Expose
    private String activeDaysCount;
    /**
     * Stored as a string flag; setDishDisabledParams sets it to "0".
     */
    @SerializedName("is_enabled")
    @Expose
    private String isEnabled;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;
    /**
     * Null when the key is absent. getActivatedDatesString and getHomeDeliveryPrice check for
     * null, but addOrderEndTimesBasedOnAdvanceOrderTime and getOrderTimingsObjectString iterate
     * the list directly, so those two need a non-null list.
     */
    @SerializedName("dish_instances")
    @Expose
    private List<DishInstanceData> dishInstances = null;
    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;

    @SerializedName("advance_order_time")
    @Expose
    private String advanceOrderTime;

    /**
     * The advance time comes from the argument, not from the advanceOrderTime field, so callers
     * pass in whichever value applies. The string is parsed again for each instance and the int
     * goes to that instance's addOrderAdvanceTime. A null or non-numeric argument throws inside
     * the try on every pass; the trace is printed and no instance is changed.
     */
    public void addOrderEndTimesBasedOnAdvanceOrderTime(String advanceOrderTIme){
        for (DishInstanceData dishInstance : dishInstances){
            try {
                dishInstance.addOrderAdvanceTime(Integer.parseInt(advanceOrderTIme));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Carries no serialization annotations, so it is local selection state rather than server
     * data; it still survives parcelling as the final byte.
     */
    private boolean isSelected = false;

    /**
     * Produces one "day month" entry per distinct preparation-end date, in ascending order and
     * joined by ", ". Each entry is the day formatted with the "dd" pattern, followed by the
     * suffix getOrdinal returns for that day's integer, a space and the "MMM" month text. Returns
     * "" when the list is null or empty.
     */
    public String getActivatedDatesString(){
        String activerDates = "";
        if (dishInstances!=null && !dishInstances.isEmpty()){

            // Sorts the stored list itself, not a copy, so afterwards get(0) in
            // getHomeDeliveryPrice and the array order in getOrderTimingsObjectString follow the
            // ascending order.
            Collections.sort(dishInstances, DishInstanceData.ascendingComparator);
            DateUtil dateUtil = new DateUtil();

            for(DishInstanceData dishInstance : dishInstances){

                String activerDate = "";
                Date   date;
                try {

                    // Only the "yyyy-MM-dd" date part is read, in GMT, so two instances ending on
                    // the same day give the same text.
                    date = dateUtil.getDateFromString("yyyy-MM-dd", "GMT", dishInstance.getPreparationEndTime());
                    String day  = dateUtil.getDate(date, "dd");
                    activerDate = day + dateUtil.getOrdinal(Integer.parseInt(day));
                    activerDate = activerDate + " " + dateUtil.getDate(date, "MMM");

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    activerDate = "";
                } catch (ParseException e) {
                    e.printStackTrace();
                    activerDate = "";
                }

                // Removes duplicates by text: if two instances both yield the same day and month,
                // the second finds that text already present and is skipped.
                if (!activerDates.contains(activerDate)){
                    if (!activerDates.isEmpty()) {
                        activerDates = activerDates + ", " + activerDate;

                    } else {
                        activerDates = activerDate;
                    }
                }
            }
        }
        return activerDates;
    }

    public String getAdvanceOrderTime() {
        return advanceOrderTime;
    }

    public void setAdvanceOrderTime(String advanceOrderTime) {
        this.advanceOrderTime = advanceOrderTime;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public void setDeliveryChargeId(String deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public String getActiveDaysCount() {
        return activeDaysCount;
    }

    public void setActiveDaysCount(String activeDaysCount) {
        this.activeDaysCount = activeDaysCount;
    }

    public String getBookmarksCount() {
        return bookmarksCount;
    }

    public void setBookmarksCount(String bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    public String getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public String getBuddyPhone() {
        return buddyPhone;
    }

    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    public String getBuddyProfile() {
        return buddyProfile;
    }

    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    public String getBuddyStatus() {
        return buddyStatus;
    }

    public void setBuddyStatus(String buddyStatus) {
        this.buddyStatus = buddyStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDishContent() {
        return dishContent;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public void setMealsSold(String mealsSold) {
        this.mealsSold = mealsSold;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetCost() {
        return netCost;
    }

    public void setNetCost(String netCost) {
        this.netCost = netCost;
    }

    /**
     * The home-delivery price: the first dish instance's delivery charge (0 without instances)
     * plus the net cost. Amounts arrive as strings and are added as decimals, and a fraction of
     * zeros is dropped, so "20.0" plus "150.00" gives "170" and "20.50" plus "150" gives "170.50".
     */
    public String getHomeDeliveryPrice() {
        // Uses the first instance's charge, which is the earliest one only if
        // getActivatedDatesString has already sorted the list. A null or non-numeric charge or
        // netCost makes BigDecimal throw NumberFormatException, or NullPointerException for null.
        BigDecimal deliveryCharge = dishInstances != null && !dishInstances.isEmpty()
                ? new BigDecimal(dishInstances.get(0).getDeliveryCharge()) : BigDecimal.ZERO;
        return deliveryCharge.add(new BigDecimal(netCost)).toPlainString().replaceFirst("\\.0+$", "");
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getServigsPerDay() {
        return servigsPerDay;
    }

    public void setServigsPerDay(String servigsPerDay) {
        this.servigsPerDay = servigsPerDay;
    }

    public String getServingsLeft() {
        return servingsLeft;
    }

    public void setServingsLeft(String servingsLeft) {
        this.servingsLeft = servingsLeft;
    }

    public String getTotalServings() {
        return totalServings;
    }

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }

    public List<DishInstanceData> getDishInstances() {
        return dishInstances;
    }

    public void setDishInstances(List<DishInstanceData> dishInstances) {
        this.dishInstances = dishInstances;
    }

    /**
     * Each dish instance supplies its own timings object through getOrderTimingsJsonObject, and
     * the objects are placed in current list order. The array is returned as JSON text, "[]" for
     * an empty list.
     */
    public String getOrderTimingsObjectString(){

        JSONArray orderTimingsJSONArray = new JSONArray();

        for(int i=0;i<dishInstances.size();i++){
            orderTimingsJSONArray.put(dishInstances.get(i).getOrderTimingsJsonObject());
        }

        return orderTimingsJSONArray.toString();
    }

    /**
     * Although declared after the methods, these fields are still mapped from JSON and are
     * parcelled after advanceOrderTime, in the order shown in writeToParcel.
     */
    @SerializedName("address_option")
    @Expose
    private String addressOption;
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("is_hide")
    @Expose
    private String isHide;
    @SerializedName("tag_id")
    @Expose
    private String tagId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("points_info")
    @Expose
    private String pointsInfo;
    @SerializedName("regular_buyer_count")
    @Expose
    private String regularBuyerCount;
    @SerializedName("private_kitchen_buyer_count")
    @Expose
    private String pkBuyerCount;
    @SerializedName("only_private_kitchen_user_count")
    @Expose
    private String onlyPrivateKitchenUserCount;

    @SerializedName("remaining_days_to_update_dish_price")
    @Expose
    private String remainingDaysToUpdateDishPrice;


    public String getRemainingDaysToUpdateDishPrice() {
        return remainingDaysToUpdateDishPrice;
    }

    public void setRemainingDaysToUpdateDishPrice(String remainingDaysToUpdateDishPrice) {
        this.remainingDaysToUpdateDishPrice = remainingDaysToUpdateDishPrice;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressOption() {
        return addressOption;
    }

    public void setAddressOption(String addressOption) {
        this.addressOption = addressOption;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPointsInfo() {
        return pointsInfo;
    }

    public void setPointsInfo(String pointsInfo) {
        this.pointsInfo = pointsInfo;
    }

    public String getRegularBuyerCount() {
        return regularBuyerCount;
    }

    public void setRegularBuyerCount(String regularBuyerCount) {
        this.regularBuyerCount = regularBuyerCount;
    }

    public String getPkBuyerCount() {
        return pkBuyerCount;
    }

    public void setPkBuyerCount(String pkBuyerCount) {
        this.pkBuyerCount = pkBuyerCount;
    }

    public String getOnlyPrivateKitchenUserCount() {
        return onlyPrivateKitchenUserCount;
    }

    public void setOnlyPrivateKitchenUserCount(String onlyPrivateKitchenUserCount) {
        this.onlyPrivateKitchenUserCount = onlyPrivateKitchenUserCount;
    }

    /**
     * Zeroes the count fields and the enabled flag to mark the offering as off. The dish
     * instances, prices and every other field keep their values.
     */
    public void setDishDisabledParams(){
        this.activeDaysCount = "0";
        this.servigsPerDay = "0";
        this.servingsLeft = "0";
        this.isEnabled = "0";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The sequence of writes defines the parcel layout. The Parcel constructor reads the values
     * back by position, so any field added, removed or moved here must change at the same position
     * there, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buddyStatus);
        dest.writeString(id);
        dest.writeString(buddyId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(dishType);
        dest.writeString(dishContent);
        dest.writeString(rating);
        dest.writeString(level);
        dest.writeString(points);
        dest.writeString(netCost);
        dest.writeString(hubName);
        dest.writeString(hubType);
        dest.writeString(hubId);
        dest.writeString(buddyName);
        dest.writeString(buddyPhone);
        dest.writeString(buddyProfile);
        dest.writeString(buddyCompletedOrders);
        dest.writeString(totalServings);
        dest.writeString(servigsPerDay);
        dest.writeString(servingsLeft);
        dest.writeString(activeDaysCount);
        dest.writeString(isEnabled);
        dest.writeString(mealsSold);
        dest.writeString(followersCount);
        dest.writeString(bookmarksCount);
        // writeTypedList requires DishInstanceData to be Parcelable. A null list is written as a
        // marker, and createTypedArrayList turns it back into null on the reading side.
        dest.writeTypedList(dishInstances);
        dest.writeString(deliveryChargeId);
        dest.writeString(deliveryCharge);
        dest.writeString(advanceOrderTime);
        dest.writeString(addressOption);
        dest.writeString(addressId);
        dest.writeString(isHide);
        dest.writeString(tagId);
        dest.writeString(categoryId);
        dest.writeString(pointsInfo);
        dest.writeString(regularBuyerCount);
        dest.writeString(pkBuyerCount);
        dest.writeString(onlyPrivateKitchenUserCount);
        // The selection flag is written last as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public ApartmentInstanceData(){
        isSelected = false;
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them. isSelected is first reset to
     * false, then overwritten by the final byte.
     */
    public ApartmentInstanceData(Parcel in) {
        isSelected = false;
        this.buddyStatus = in.readString();
        this.id = in.readString();
        this.buddyId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.dishType = in.readString();
        this.dishContent = in.readString();
        this.rating = in.readString();
        this.level = in.readString();
        this.points = in.readString();
        this.netCost = in.readString();
        this.hubName = in.readString();
        this.hubType = in.readString();
        this.hubId = in.readString();
        this.buddyName = in.readString();
        this.buddyPhone = in.readString();
        this.buddyProfile = in.readString();
        this.buddyCompletedOrders = in.readString();
        this.totalServings = in.readString();
        this.servigsPerDay = in.readString();
        this.servingsLeft = in.readString();
        this.activeDaysCount = in.readString();
        this.isEnabled = in.readString();
        this.mealsSold = in.readString();
        this.followersCount = in.readString();
        this.bookmarksCount = in.readString();
        this.dishInstances = in.createTypedArrayList(DishInstanceData.CREATOR);
        this.deliveryChargeId = in.readString();
        this.deliveryCharge = in.readString();
        this.advanceOrderTime = in.readString();
        this.addressOption = in.readString();
        this.addressId = in.readString();
        this.isHide = in.readString();
        this.tagId = in.readString();
        this.categoryId = in.readString();
        this.pointsInfo = in.readString();
        this.regularBuyerCount = in.readString();
        this.pkBuyerCount = in.readString();
        this.onlyPrivateKitchenUserCount = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ApartmentInstanceData> CREATOR = new Parcelable.Creator<ApartmentInstanceData>() {
        @Override
        public ApartmentInstanceData createFromParcel(Parcel source) {
            return new ApartmentInstanceData(source);
        }

        @Override
        public ApartmentInstanceData[] newArray(int size) {
            return new ApartmentInstanceData[size];
        }
    };
}
