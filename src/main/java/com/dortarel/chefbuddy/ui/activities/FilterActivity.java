/*
 * Lets the user choose dish filters and returns them as a SelectedFilters parcelable under the
 * "selectedFilters" extra. The filters are a home-delivery switch, veg and non-veg switches that
 * exclude each other, and multi-select groups of time-slot and dish-type toggles built from
 * database rows. onCreate reads the incoming filters, finds the views, loads both lists, creates
 * one toggle per row and then restores every state. Switch changes go into selectedFilters at
 * once, but toggle selections are copied into it only when Apply is pressed. Reset clears
 * everything and sets resetClicked, so a back press then returns empty filters.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.db.operations.FilterTimeSlotOperations;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by fetchTimeDishTypeData; a null or empty list hides its whole section.
     */
    private ArrayList<FilterDishType> filterDishType;
    private ArrayList<FilterTimeSlot> filterTimeSlots;
    /**
     * setViewStates and the apply helpers cast every child of these groups to CustomToggleButton
     * and rely on each one carrying its FilterTimeSlot or FilterDishType.
     */
    private MultiSelectToggleGroup dishGroup, timeGroup;
    private SwitchCompat homeDeliverySwitch, vegSwitch, nonVegSwitch;
    private TextView timeSlotTitleTextView,dishTypeTitleTextView;
    /**
     * The same object is mutated by the switch listeners and passed to setViewStates, so listeners
     * fired while states are restored can change values that are read later.
     */
    private SelectedFilters selectedFilters;
    private boolean resetClicked;

    private CompoundButton.OnCheckedChangeListener homeDeliveryCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Home delivery is independent and has no effect on the other switches.
            selectedFilters.setShowHomeDeliveryDishes(isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener nonVegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning non-veg on forces veg off on both the object and the switch; unchecking veg
            // fires its listener with false, which only clears its flag.
            if(nonVegSwitch.isChecked()){
                selectedFilters.setShowOnlyNonVegDishes(isChecked);
                selectedFilters.setShowOnlyVegDishes(!isChecked);
                nonVegSwitch.setChecked(isChecked);
                vegSwitch.setChecked(!isChecked);
            }
            else {
                selectedFilters.setShowOnlyNonVegDishes(isChecked);
                nonVegSwitch.setChecked(isChecked);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener vegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Mirror of the non-veg rule. Example: if both flags arrive true, setViewStates checks
            // veg first, and this branch clears non-veg before its switch is read, so veg wins.
            if(vegSwitch.isChecked()){
                selectedFilters.setShowOnlyVegDishes(isChecked);
                selectedFilters.setShowOnlyNonVegDishes(!isChecked);
                vegSwitch.setChecked(isChecked);
                nonVegSwitch.setChecked(!isChecked);
            }
            else {
                selectedFilters.setShowOnlyVegDishes(isChecked);
                vegSwitch.setChecked(isChecked);
            }
        }
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));
        findViewsAndSetListeners();
        // The order matters: the lists must be loaded before the toggles are built from them, and
        // setViewStates comes last because it matches the selected ids against those toggles.
        fetchTimeDishTypeData();
        setTimeElements();
        setDishCategories();
        setViewStates(selectedFilters);
    }

    // fetch time slots and dish types data from database
    private void fetchTimeDishTypeData() {
        // Each call builds a new operations object and reads the rows currently stored.
        filterTimeSlots = new FilterTimeSlotOperations(mContext).fetchTimeSlotsAvailable();
        filterDishType = new FilterDishTypeOperations(mContext).fetchDishTypesAvailable();
    }

    // initialize views
    private void findViewsAndSetListeners(){
        findViewById(R.id.filters_reset_button).setOnClickListener(this);
        findViewById(R.id.filters_apply_filters_button).setOnClickListener(this);
        homeDeliverySwitch = findViewById(R.id.filter_home_delivery_switch);
        vegSwitch = findViewById(R.id.filter_veg_switch);
        nonVegSwitch = findViewById(R.id.filter_non_veg_switch);
        timeSlotTitleTextView = findViewById(R.id.filter_time_slots_title);
        dishTypeTitleTextView = findViewById(R.id.filter_dish_types_title);
        dishGroup = findViewById(R.id.filter_dish_types_layout);
        timeGroup = findViewById(R.id.filter_time_slots_layout);
        homeDeliverySwitch.setOnCheckedChangeListener(homeDeliveryCheckListener);
        vegSwitch.setOnCheckedChangeListener(vegCheckListener);
        nonVegSwitch.setOnCheckedChangeListener(nonVegCheckListener);
    }

    // reset all filters values
    private void resetAllFilters(){
        resetClicked = true;
        selectedFilters.setShowOnlyNonVegDishes(false);
        selectedFilters.setShowOnlyVegDishes(false);
        selectedFilters.setShowHomeDeliveryDishes(false);
        // With both lists emptied, setViewStates finds no matching ids, so every toggle stays
        // unchecked after clearCheck.
        selectedFilters.removeAllSelectedTimeSlots();
        selectedFilters.removeAllSelectedDishCategories();
        setViewStates(selectedFilters);
    }

    // parse incoming intent and get selected filters
    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("selectedFilters"))
            selectedFilters = (SelectedFilters) intent.getParcelableExtra("selectedFilters");
        else selectedFilters = new SelectedFilters();
    }

    // setting view states from the given filters
    private void setViewStates(SelectedFilters selectedFilters){
        homeDeliverySwitch.setChecked(selectedFilters.isShowHomeDeliveryDishes());
        vegSwitch.setChecked(selectedFilters.isShowOnlyVegDishes());
        nonVegSwitch.setChecked(selectedFilters.isShowOnlyNonVegDishes());
        CustomToggleButton customToggleButton;
        FilterTimeSlot timeslotSelected;
        // clearCheck first drops any earlier selection, then each toggle is re-checked if its id
        // equals the id of a selected slot. Matching by id lets the unparceled selections match
        // toggles built from separately loaded objects. Example: with selected ids A and C and
        // toggles A, B, C, the first and third toggles are checked.
        timeGroup.clearCheck();
        for (int i = 0; i < timeGroup.getChildCount(); i++) {
            customToggleButton = (CustomToggleButton) timeGroup.getChildAt(i);
            timeslotSelected = customToggleButton.getTimeSlotData();
            for(int j=0;j<selectedFilters.getSelectedTimeSlots().size();j++){
                if(selectedFilters.getSelectedTimeSlots().get(j).getId().equals(timeslotSelected.getId())){
                    customToggleButton.setChecked(true);
                    // Stops at the first match, so duplicate selections have no further effect.
                    break;
                }
            }
        }
        FilterDishType dishTypeSelected;
        dishGroup.clearCheck();
        for (int i = 0; i < dishGroup.getChildCount(); i++) {
            customToggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            dishTypeSelected = customToggleButton.getDishCategoryData();
            for(int j=0;j<selectedFilters.getSelectedDishCategories().size();j++){
                if(selectedFilters.getSelectedDishCategories().get(j).getId().equals(dishTypeSelected.getId())){
                    customToggleButton.setChecked(true);
                    break;
                }
            }
        }
    }

    // setting time elements on screen
    private void setTimeElements() {
        // A null or empty list hides both the title and the group, so no empty section is shown.
        if (filterTimeSlots != null && filterTimeSlots.size() > 0) {
            timeSlotTitleTextView.setVisibility(View.VISIBLE);
            timeGroup.setVisibility(View.VISIBLE);
            CustomToggleButton customToggleButton;
            for (int i = 0; i < filterTimeSlots.size(); i++) {
                customToggleButton = new CustomToggleButton(mContext);
                customToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                customToggleButton.setTimeSlotData(filterTimeSlots.get(i));
                // The second argument counts down from the list size to 1; with three slots the
                // buttons get 3, 2 and 1 in turn.
                customToggleButton.setText(filterTimeSlots.get(i).calculateTimeString(mContext,filterTimeSlots.size()-i));
                timeGroup.addView(customToggleButton);
                // The params can only be read after addView, which gives the button the group's
                // default params; they are then overridden to wrap content.
                ViewGroup.LayoutParams params = customToggleButton.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                customToggleButton.setLayoutParams(params);
            }
        }else {
            timeSlotTitleTextView.setVisibility(View.GONE);
            timeGroup.setVisibility(View.GONE);
        }
    }

    // setting dish categories elements on screen
    private void setDishCategories() {
        if (filterDishType != null && filterDishType.size() > 0) {
            dishTypeTitleTextView.setVisibility(View.VISIBLE);
            dishGroup.setVisibility(View.VISIBLE);
            CustomToggleButton customToggleButton;
            for (int i = 0; i < filterDishType.size(); i++) {
                customToggleButton = new CustomToggleButton(mContext);
                customToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                customToggleButton.setDishCategoryData(filterDishType.get(i));
                customToggleButton.setText(filterDishType.get(i).getCategory());
                dishGroup.addView(customToggleButton);
                ViewGroup.LayoutParams params = customToggleButton.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                customToggleButton.setLayoutParams(params);
            }
        }else {
            dishTypeTitleTextView.setVisibility(View.GONE);
            dishGroup.setVisibility(View.GONE);
        }
    }

    // setting result with the selected filters
    private void setReturnData(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedFilters",selectedFilters);
        setResult(Activity.RESULT_OK,returnIntent);
    }

    @Override
    public void onBackPressed() {
        // if reset clicked then remove all filters
        if(resetClicked){
            // As in the feed filters screen: after a reset a new SelectedFilters is returned with
            // RESULT_OK. Otherwise no result is set, and toggle changes are never copied.
            selectedFilters = new SelectedFilters();
            setReturnData();
        }
        super.onBackPressed();
    }

    // convert the given dp in pixels corresponding to current screen density
    public Float dipToPixels(Context context,float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    // saving dish category data when clicked on apply button
    private void setDishTypesSelected(){
        CustomToggleButton customToggleButton;
        FilterDishType dishTypeSelected;
        // The list is rebuilt from scratch, so toggles that were unchecked drop out and the new
        // order follows the group's child order.
        selectedFilters.removeAllSelectedDishCategories();
        for (int i = 0; i < dishGroup.getChildCount(); i++) {
            customToggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            if(customToggleButton.isChecked()) {
                dishTypeSelected = customToggleButton.getDishCategoryData();
                selectedFilters.addDishCategorySelected(dishTypeSelected);
            }
        }
    }

    // saving time slots data when applied button is clicked
    private void setTimeSLotsSelected(){
        CustomToggleButton customToggleButton;
        FilterTimeSlot timeSlotSelected;
        // Same rebuild for time slots: the old list is cleared and the checked toggles are added
        // in child order.
        selectedFilters.removeAllSelectedTimeSlots();
        for (int i = 0; i < timeGroup.getChildCount(); i++) {
            customToggleButton = (CustomToggleButton) timeGroup.getChildAt(i);
            customToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(customToggleButton.isChecked()) {
                timeSlotSelected = customToggleButton.getTimeSlotData();
                selectedFilters.addTimeSlotSelected(timeSlotSelected);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filters_apply_filters_button:
                resetClicked = false;
                // Toggle selections reach selectedFilters only here, just before the result is
                // set, so both groups are current when the caller receives them.
                setTimeSLotsSelected();
                setDishTypesSelected();
                setReturnData();
                finish();
                break;
            case R.id.filters_reset_button:
                // Reset does not finish the screen, so the user can reselect before applying or
                // going back.
                resetAllFilters();
                break;
        }
    }
}
