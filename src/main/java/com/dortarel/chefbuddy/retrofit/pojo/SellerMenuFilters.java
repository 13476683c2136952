/*
 * Holds the seller-menu filter choices: a vegetarian flag, a non-vegetarian flag and a list of
 * FilterDishType categories kept without duplicates. It turns them into a JSON string for requests
 * and a comma-joined label for display. It is Parcelable so a selection can pass between Android
 * components, and the Parcel constructor and writeToParcel must keep the same field order. The two
 * flag setters do not clear each other, so both flags can be true, and then both builders let the
 * non-vegetarian value win.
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

public class SellerMenuFilters implements Parcelable {

    public static final Creator<SellerMenuFilters> CREATOR = new Creator<SellerMenuFilters>() {
        @Override
        public SellerMenuFilters createFromParcel(Parcel in) {
            return new SellerMenuFilters(in);
        }

        @Override
        public SellerMenuFilters[] newArray(int size) {
            return new SellerMenuFilters[size];
        }
    };

    /**
     * Both JSON keys are instance constants used only by getFiltersJsonString; they are not
     * written to the parcel.
     */
    private final String VEG_KEY = "dish_type";

    private final String DISH_CATEGORY_KEY = "category_id";

    private boolean showOnlyVegDishes = false;

    private boolean showOnlyNonVegDishes = false;

    private ArrayList<FilterDishType> selectedDishCategories = new ArrayList<>();

    public SellerMenuFilters() { }

    public void addDishCategorySelected(FilterDishType dishCategory){
        // contains uses FilterDishType.equals, so whatever that class treats as equal is added
        // only once.
        if(!selectedDishCategories.contains(dishCategory)){
            selectedDishCategories.add(dishCategory);
        }
    }

    /**
     * Any one of the three choices counts as an active filter; getFiltersJsonString returns an
     * empty result when this is false.
     */
    public boolean areFilterSelected(){
        return showOnlyNonVegDishes
                || showOnlyVegDishes
                || selectedDishCategories.size() != 0;
    }

    /**
     * Returns an empty string rather than an empty JSON object both when nothing is selected and
     * when building the JSON fails.
     */
    public String getFiltersJsonString(){

        JSONObject jsonObject = new JSONObject();
        String filterString = "";

        if(!areFilterSelected()){
            return filterString;
        }

        try{
            if(showOnlyVegDishes){
                jsonObject.put(VEG_KEY, "vegetarian");
            }
            // This runs after the vegetarian put, and JSONObject.put replaces an existing key, so
            // with both flags set the request carries "non-vegetarian".
            if(showOnlyNonVegDishes){
                jsonObject.put(VEG_KEY, "non-vegetarian");
            }
            // The category ids go into a JSON array in list order, e.g. two categories give
            // "category_id" with both ids in the order they were added.
            if(selectedDishCategories.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for(FilterDishType dishCategory : selectedDishCategories){
                    jsonArray.put(dishCategory.getId());
                }
                jsonObject.put(DISH_CATEGORY_KEY, jsonArray);
            }
            filterString = jsonObject.toString();
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
        return filterString;
    }

    public ArrayList<FilterDishType> getSelectedDishCategories() {
        return selectedDishCategories;
    }

    /**
     * Builds the on-screen label: the diet text first, then each category's text. A ", " goes in
     * only when something precedes it, so veg plus categories A and B gives "<veg label>, A, B",
     * categories alone give "A, B", and no selection gives an empty string.
     */
    public String getSelectedFilterText(Context context){
        String str = "";
        if(showOnlyVegDishes){
            str = context.getString(R.string.selected_filter_vegetarian);
        }
        if(showOnlyNonVegDishes){
            // Assignment, not append: if both flags are set, the non-vegetarian text replaces the
            // vegetarian one.
            str = context.getString(R.string.selected_filter_non_vegetarian);
        }
        for(FilterDishType dishCategory : selectedDishCategories){
            if(!TextUtils.isEmpty(str)){
                str += ", ";
            }

            str += dishCategory.getCategory().toString();
        }
        return str;
    }

    public boolean isShowOnlyNonVegDishes() {
        return showOnlyNonVegDishes;
    }

    public boolean isShowOnlyVegDishes() {
        return showOnlyVegDishes;
    }

    /**
     * Reads the two flag bytes and then the typed list in exactly the order writeToParcel writes
     * them; changing one side alone corrupts the restored object.
     */
    public SellerMenuFilters(Parcel in) {
        showOnlyVegDishes = in.readByte() != 0;
        showOnlyNonVegDishes = in.readByte() != 0;
        selectedDishCategories = in.createTypedArrayList(FilterDishType.CREATOR);
    }

    public void removeAllSelectedDishCategories(){
        if(selectedDishCategories != null){
            selectedDishCategories.clear();
        }
    }

    public void removeDishCategory(FilterDishType dishCategory){
        // remove(Object) drops the first element equal to the argument, and the add path keeps at
        // most one such element.
        if(selectedDishCategories.contains(dishCategory)){
            selectedDishCategories.remove(dishCategory);
        }
    }

    public void setShowOnlyNonVegDishes(boolean showOnlyNonVegDishes) {
        this.showOnlyNonVegDishes = showOnlyNonVegDishes;
    }

    public void setShowOnlyVegDishes(boolean showOnlyVegDishes) {
        this.showOnlyVegDishes = showOnlyVegDishes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (showOnlyVegDishes ? 1 : 0));
        dest.writeByte((byte) (showOnlyNonVegDishes ? 1 : 0));
        dest.writeTypedList(selectedDishCategories);
    }
}
