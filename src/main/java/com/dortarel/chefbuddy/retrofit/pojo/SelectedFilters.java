/*
 * Holds the dish and feed filters a user has picked and turns them into a JSON string for an API
 * request or a comma-joined label for display. Dish filters (diet, home delivery, time slots,
 * categories, chefs) and feed filters (wishes, images, my hub) are kept apart.
 * getFiltersJsonString and getSelectedFilterText read the first group, and
 * getFeedFiltersJsonString and getSelectedFeedFilterText read the second. As a Parcelable it can
 * pass between Android components, and the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortarel.chefbuddy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose - This model class is used to save filters selected by the user
 */

public class SelectedFilters implements Parcelable {

    //Keys for creating Json object to send in API request

    private final String TIME_SLOTS_KEY = "time_slot_id";

    /**
     * One key carries either diet value, so only one diet choice can reach the request.
     */
    private final String VEG_KEY = "dish_type";

    private final String DELIVERY_KEY = "home_delivery";

    private final String DISH_CATEGORIES_KEY = "dish_categories";

    private final String SELECTED_CHEF_KEY = "buddy_ids";

    private final String FEED_TYPE = "feed_type";

    private final String MY_HUB = "my_hub";


    //Filter by dish type
    private boolean showOnlyVegDishes = false;
    /**
     * Both diet flags may be true at once. The JSON and label builders then let the non-veg value
     * win because they write it second.
     */
    private boolean showOnlyNonVegDishes = false;

    //Filter by home delivery
    private boolean showHomeDeliveryDishes = false;

    //Filter by time slots
    private ArrayList<FilterTimeSlot> selectedTimeSlots = new ArrayList<>();

    //Filter by dish categories
    private ArrayList<FilterDishType> selectedDishCategories = new ArrayList<>();

    //Filter by chefs dishes belongs to
    private ArrayList<Chef> selectedChefs = new ArrayList<>();


    /**
     * Feed filter flags, read only by the feed JSON and feed label methods.
     */
    private boolean showOnlyWishes = false;
    private boolean showOnlyImages = false;
    private boolean showOnlyMyHubFeed = false;

    public SelectedFilters() {

    }

    /**
     * Reads in the order writeToParcel writes: three diet and delivery bytes, then three typed
     * lists, then three feed bytes. Moving one read without its matching write shifts every later
     * field.
     */
    public SelectedFilters(Parcel in) {
        showOnlyVegDishes = in.readByte() != 0;
        showOnlyNonVegDishes = in.readByte() != 0;
        showHomeDeliveryDishes = in.readByte() != 0;
        selectedTimeSlots = in.createTypedArrayList(FilterTimeSlot.CREATOR);
        selectedDishCategories = in.createTypedArrayList(FilterDishType.CREATOR);
        selectedChefs = in.createTypedArrayList(Chef.CREATOR);
        showOnlyWishes = in.readByte() != 0;
        showOnlyImages = in.readByte() != 0;
        showOnlyMyHubFeed = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays when unparceling.
     */
    public static final Creator<SelectedFilters> CREATOR = new Creator<SelectedFilters>() {
        @Override
        public SelectedFilters createFromParcel(Parcel in) {
            return new SelectedFilters(in);
        }

        @Override
        public SelectedFilters[] newArray(int size) {
            return new SelectedFilters[size];
        }
    };

    public boolean isShowHomeDeliveryDishes() {
        return showHomeDeliveryDishes;
    }

    public void setShowHomeDeliveryDishes(boolean showHomeDeliveryDishes) {
        this.showHomeDeliveryDishes = showHomeDeliveryDishes;
    }

    public boolean isShowOnlyNonVegDishes() {
        return showOnlyNonVegDishes;
    }

    public void setShowOnlyNonVegDishes(boolean showOnlyNonVegDishes) {
        this.showOnlyNonVegDishes = showOnlyNonVegDishes;
    }

    public boolean isShowOnlyVegDishes() {
        return showOnlyVegDishes;
    }

    public void setShowOnlyVegDishes(boolean showOnlyVegDishes) {
        this.showOnlyVegDishes = showOnlyVegDishes;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this filter set.
     */
    public ArrayList<FilterTimeSlot> getSelectedTimeSlots() {
        return selectedTimeSlots;
    }

    public ArrayList<FilterDishType> getSelectedDishCategories() {
        return selectedDishCategories;
    }

    public ArrayList<Chef> getSelectedChefs() {
        return selectedChefs;
    }

    public boolean isShowOnlyWishes() {
        return showOnlyWishes;
    }

    public void setShowOnlyWishes(boolean showOnlyWishes) {
        this.showOnlyWishes = showOnlyWishes;
    }

    public boolean isShowOnlyImages() {
        return showOnlyImages;
    }

    public void setShowOnlyImages(boolean showOnlyImages) {
        this.showOnlyImages = showOnlyImages;
    }

    public boolean isShowOnlyMyHubFeed() {
        return showOnlyMyHubFeed;
    }

    public void setShowOnlyMyHubFeed(boolean showOnlyMyHubFeed) {
        this.showOnlyMyHubFeed = showOnlyMyHubFeed;
    }

    /**
     * Skips a chef already present, as judged by Chef's equals, so the list holds no duplicates.
     */
    public void addChef(Chef chefDetail)
    {
        if(!selectedChefs.contains(chefDetail))
            selectedChefs.add(chefDetail);
    }

    public void addDishCategorySelected(FilterDishType dishCategorySelected)
    {
        if(!selectedDishCategories.contains(dishCategorySelected))
            selectedDishCategories.add(dishCategorySelected);
    }

    public void addTimeSlotSelected(FilterTimeSlot timeSlotSelected)
    {
        if(!selectedTimeSlots.contains(timeSlotSelected))
            selectedTimeSlots.add(timeSlotSelected);
    }

    /**
     * Removes the first entry equal to the argument, if there is one.
     */
    public void removeDishCategory(FilterDishType removeDishCategory)
    {
        if(selectedDishCategories.contains(removeDishCategory))
            selectedDishCategories.remove(removeDishCategory);
    }

    public void removeTimeSlot(FilterTimeSlot removeTimeSlot)
    {
        if(selectedTimeSlots.contains(removeTimeSlot))
            selectedTimeSlots.remove(removeTimeSlot);
    }

    /**
     * Clears the list in place, so a caller holding the list from getSelectedTimeSlots sees it
     * emptied too.
     */
    public void removeAllSelectedTimeSlots()
    {
        if(selectedTimeSlots != null)
            selectedTimeSlots.clear();
    }

    public void removeAllSelectedChefs()
    {
        if(selectedChefs != null)
            selectedChefs.clear();
    }

    public void removeAllSelectedDishCategories()
    {
        if(selectedDishCategories != null)
            selectedDishCategories.clear();
    }

    /**
     * Selected chefs do not count as a filter here, and getFiltersJsonString checks them on its
     * own. With only one chef chosen this returns false, yet the JSON string is not empty.
     */
    public boolean areFilterSelected()
    {
        if(showHomeDeliveryDishes || showOnlyNonVegDishes || showOnlyVegDishes || selectedTimeSlots.size() != 0 || selectedDishCategories.size() != 0)
        {
            return true;
        }

        return false;
    }

    /**
     * showOnlyImages is left out of this test, so getFeedFiltersJsonString checks it separately.
     */
    public boolean areFeedFiltersSelected()
    {
        if(showOnlyWishes || showOnlyMyHubFeed)
            return true;

        return false;
    }

    /**
     * Builds the dish filter request body and returns "" when no dish filter and no chef is set,
     * or when a put throws. For example, veg on and time slots with ids 3 and 5 give an object
     * with "dish_type":"vegetarian" and "time_slot_id":[3,5].
     */
    public String getFiltersJsonString()
    {
        JSONObject jsonObject = new JSONObject();
        if(!areFilterSelected() && getSelectedChefs().isEmpty())
            return "";

        try {

            if(showOnlyVegDishes)
                jsonObject.put(VEG_KEY, "vegetarian");

            // Uses the same key as the veg filter, so with both flags set this value replaces
            // "vegetarian".
            if(showOnlyNonVegDishes)
                jsonObject.put(VEG_KEY, "non-vegetarian");

            // The flag is sent as the string "true", not as a JSON boolean.
            if(showHomeDeliveryDishes)
                jsonObject.put(DELIVERY_KEY, "true");

            //Check if filter for time slots was selected
            if(selectedTimeSlots.size() > 0)
            {
                JSONArray timeSlotIds = new JSONArray();
                for(FilterTimeSlot timeSlot : selectedTimeSlots)
                {
                    timeSlotIds.put(timeSlot.getId());
                }

                jsonObject.put(TIME_SLOTS_KEY, timeSlotIds);
            }


            //Check if filter for dish categories was selected
            if(selectedDishCategories.size() > 0)
            {
                JSONArray dishCategoryIds = new JSONArray();
                for(FilterDishType dishCategory : selectedDishCategories)
                {
                    dishCategoryIds.put(dishCategory.getId());
                }

                jsonObject.put(DISH_CATEGORIES_KEY, dishCategoryIds);
            }

            //Check if filter for selected chefs
            if(selectedChefs.size() > 0)
            {
                JSONArray chefIds = new JSONArray();
                for(Chef chefDetail : selectedChefs)
                {
                    // Chefs are sent by buddy id, not by any other chef field.
                    chefIds.put(chefDetail.getBuddyId());
                }

                jsonObject.put(SELECTED_CHEF_KEY, chefIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Builds the feed filter body, or returns "" when no feed filter is set. With wishes and
     * images both on, "PHOTO" replaces "WISH" under the feed_type key, and my hub is sent as the
     * string "1".
     */
    public String getFeedFiltersJsonString()
    {
        JSONObject jsonObject = new JSONObject();
        if(!showOnlyImages  && !areFeedFiltersSelected())
            return "";

        try {

            if(showOnlyWishes)
                jsonObject.put(FEED_TYPE, "WISH");

            if(showOnlyImages)
                jsonObject.put(FEED_TYPE, "PHOTO");

            if(showOnlyMyHubFeed)
                jsonObject.put(MY_HUB, "1");

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Joins one label per dish filter with ", " in a fixed order: diet, home delivery, time slots,
     * categories, then chefs. A separator is added only after some text exists, so no leading
     * comma appears. For example, non-veg plus a category named Desserts gives the non-veg label
     * followed by ", Desserts".
     */
    public String getSelectedFilterText(Context context) {

        String filterText = "";

        if(showOnlyVegDishes)
        {
            filterText = context.getString(R.string.selected_filter_vegetarian);
        }
        if(showOnlyNonVegDishes)
        {
            filterText = context.getString(R.string.selected_filter_non_vegetarian);
        }

        if(showHomeDeliveryDishes)
        {
            if(!TextUtils.isEmpty(filterText))
                filterText += ", ";

            filterText += context.getString(R.string.selected_filter_home_delivery);
        }


        for(FilterTimeSlot filterTimeSlot : selectedTimeSlots)
        {
            if(!TextUtils.isEmpty(filterText))
                filterText += ", ";

            filterText += filterTimeSlot.calculateTimeString(context, 1);
        }



        for(FilterDishType dishCategory : selectedDishCategories)
        {
            if(!TextUtils.isEmpty(filterText))
                filterText += ", ";

            filterText += dishCategory.getCategory();
        }

        for(Chef chefDetail : selectedChefs)
        {
            if(!TextUtils.isEmpty(filterText))
                filterText += ", ";

            // Each chef appears as "Chef " followed by the buddy name.
            filterText += "Chef " + chefDetail.getBuddyName();
        }


        return filterText;
    }



    /**
     * Same join pattern for feed filters. Images override wishes because both assign filterText
     * directly instead of appending to it.
     */
    public String getSelectedFeedFilterText(Context context)
    {
        String filterText = "";
        if(showOnlyWishes)
            filterText = context.getString(R.string.selected_filter_wishes);

        if(showOnlyImages)
            filterText = context.getString(R.string.selected_filter_images);

        if(showOnlyMyHubFeed)
        {
            if(!TextUtils.isEmpty(filterText))
                filterText += ", ";

            filterText += context.getString(R.string.selected_filter_my_hub);
        }

        return filterText;
    }

    /**
     * Nothing here needs special marshalling flags, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back by comparing it with 0.
        dest.writeByte((byte) (showOnlyVegDishes ? 1 : 0));
        dest.writeByte((byte) (showOnlyNonVegDishes ? 1 : 0));
        dest.writeByte((byte) (showHomeDeliveryDishes ? 1 : 0));
        dest.writeTypedList(selectedTimeSlots);
        dest.writeTypedList(selectedDishCategories);
        dest.writeTypedList(selectedChefs);
        dest.writeByte((byte) (showOnlyWishes ? 1 : 0));
        dest.writeByte((byte) (showOnlyImages ? 1 : 0));
        dest.writeByte((byte) (showOnlyMyHubFeed ? 1 : 0));
    }
}
