/*
 * Lets the user choose dish filters (home delivery, veg-only or non-veg-only, and dish categories)
 * and returns them to the caller as an activity result. The filters arrive as a SelectedFilters
 * parcelable under "selectedFilters", or start empty if that extra is missing. The switch
 * listeners write straight into that object, but dish categories are toggle buttons built from the
 * available dish types and are copied into it only when Apply is pressed. Apply returns RESULT_OK
 * with the filters and closes. Reset clears the object and the views, and if the user then backs
 * out, a new empty SelectedFilters is returned instead. The time-slot views are hidden.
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
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;

public class BookMarkFilterActivity extends BaseActivity implements View.OnClickListener{

    private SwitchCompat homeDeliverySwitch, vegSwitch, nonVegSwitch;
    private TextView dishTypeTitleTextView;
    private MultiSelectToggleGroup dishGroup;
    private ArrayList<FilterDishType> filterDishType;
    private SelectedFilters selectedFilters;

    /**
     * Set by Reset and cleared by Apply. It is read only in onBackPressed, to decide whether
     * backing out should still return cleared filters.
     */
    private boolean resetClicked;

    private CompoundButton.OnCheckedChangeListener homeDeliveryCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            selectedFilters.setShowHomeDeliveryDishes(b);
        }
    };

    /**
     * Keeps veg and non-veg from both being on. Turning non-veg on sets non-veg true and veg false
     * in the model and on the switches. Turning it off changes only non-veg and leaves veg as it
     * is. Example: with veg on, checking non-veg sets veg off, and veg's own listener then runs
     * its unchecked branch, which only writes veg=false again. Calling setChecked with the state a
     * switch already has does not fire its listener, so this does not loop.
     */
    private CompoundButton.OnCheckedChangeListener nonVegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (nonVegSwitch.isChecked()) {
                selectedFilters.setShowOnlyNonVegDishes(b);
                selectedFilters.setShowOnlyVegDishes(!b);
                nonVegSwitch.setChecked(b);
                vegSwitch.setChecked(!b);
            } else {
                selectedFilters.setShowOnlyNonVegDishes(b);
                nonVegSwitch.setChecked(b);
            }
        }
    };

    /**
     * Mirrors the non-veg listener. Turning veg on forces non-veg off, and turning veg off leaves
     * non-veg unchanged.
     */
    private CompoundButton.OnCheckedChangeListener vegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (vegSwitch.isChecked()) {
                selectedFilters.setShowOnlyVegDishes(b);
                selectedFilters.setShowOnlyNonVegDishes(!b);
                vegSwitch.setChecked(b);
                nonVegSwitch.setChecked(!b);
            } else {
                selectedFilters.setShowOnlyVegDishes(b);
                vegSwitch.setChecked(b);
            }
        }
    };

    static {
        // Lets AppCompat load vector drawables from resources on older platforms for this class's
        // views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Order matters here. selectedFilters must exist before any listener can fire, and the
     * switches and dish buttons must be created before setViewStates checks them. setViewStates
     * also triggers the switch listeners, which write the same values back into selectedFilters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        parseIntentData(getIntent());

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));

        findViewsAndSetListeners();

        fetchTimeDishTypeData();

        setDishCategories();

        setViewStates(selectedFilters);
    }

    /**
     * After Reset without Apply, a new default SelectedFilters is sent back as RESULT_OK.
     * Otherwise no result is set here, so the caller gets whatever result was set before.
     */
    @Override
    public void onBackPressed() {
        if (resetClicked) {
            selectedFilters = new SelectedFilters();
            setReturnData();
        }

        super.onBackPressed();
    }

    /**
     * A null intent or a missing extra both start from empty filters.
     */
    private void parseIntentData(Intent intentData) {
        if (intentData != null && intentData.hasExtra("selectedFilters")) {
            selectedFilters = intentData.getParcelableExtra("selectedFilters");
        } else {
            selectedFilters = new SelectedFilters();
        }
    }

    /**
     * Syncs every view to the given filters. All dish buttons are first unchecked, then each
     * button is checked if its category id equals the id of any selected category. Example:
     * selected ids {3, 7} and buttons with ids 1, 3 and 7 leave the last two checked.
     */
    private void setViewStates(SelectedFilters selectedFilters) {
        homeDeliverySwitch.setChecked(selectedFilters.isShowHomeDeliveryDishes());
        vegSwitch.setChecked(selectedFilters.isShowOnlyVegDishes());
        nonVegSwitch.setChecked(selectedFilters.isShowOnlyNonVegDishes());
        dishGroup.clearCheck();
        int count = dishGroup.getChildCount();
        for (int i = 0; i < count; i++){
            CustomToggleButton customToggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            FilterDishType category = customToggleButton.getDishCategoryData();
            // Stops at the first matching id, so duplicate selections check the button only once.
            for (int j = 0; j < selectedFilters.getSelectedDishCategories().size(); j++) {
                if (selectedFilters.getSelectedDishCategories().get(j).getId().equals(category.getId())){
                    customToggleButton.setChecked(true);
                    break;
                }
            }
        }
    }

    private void findViewsAndSetListeners() {
        findViewById(R.id.filters_reset_button).setOnClickListener(this);
        findViewById(R.id.filters_apply_filters_button).setOnClickListener(this);

        homeDeliverySwitch = (SwitchCompat) findViewById(R.id.filter_home_delivery_switch);
        vegSwitch = (SwitchCompat) findViewById(R.id.filter_veg_switch);
        nonVegSwitch = (SwitchCompat) findViewById(R.id.filter_non_veg_switch);

        findViewById(R.id.filter_time_slots_title).setVisibility(View.GONE);
        findViewById(R.id.filter_time_slots_layout).setVisibility(View.GONE);

        dishTypeTitleTextView = (TextView) findViewById(R.id.filter_dish_types_title);
        dishGroup = (MultiSelectToggleGroup) findViewById(R.id.filter_dish_types_layout);

        homeDeliverySwitch.setOnCheckedChangeListener(homeDeliveryCheckListener);
        vegSwitch.setOnCheckedChangeListener(vegCheckListener);
        nonVegSwitch.setOnCheckedChangeListener(nonVegCheckListener);
    }

    /**
     * Converts dp to pixels using the screen density, for example 8 dp at density 2.0 gives 16.0.
     */
    public Float dipToPixels(Context context, float dipValue){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * The result may be null or empty, and setDishCategories handles both.
     */
    private void fetchTimeDishTypeData() {
        FilterDishTypeOperations filterDishTypeOperations = new FilterDishTypeOperations(mContext);
        filterDishType = filterDishTypeOperations.fetchDishTypesAvailable();
    }

    /**
     * Adds one toggle per dish type, with its FilterDishType attached so a checked button can be
     * mapped back to its data. If there are no dish types, the title and the group are hidden.
     */
    private void setDishCategories() {
        if (filterDishType != null && filterDishType.size() > 0) {
            dishTypeTitleTextView.setVisibility(View.VISIBLE);
            dishGroup.setVisibility(View.VISIBLE);
            int count = filterDishType.size();
            for (int i = 0; i < count; i++) {
                CustomToggleButton dishButton = new CustomToggleButton(mContext);
                dishButton.setDishCategoryData(filterDishType.get(i));
                dishButton.setText(filterDishType.get(i).getCategory());
                dishGroup.addView(dishButton);
                // The layout params are read after addView because the group creates default
                // params for a child added without any.
                ViewGroup.LayoutParams params = dishButton.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                dishButton.setLayoutParams(params);
            }
        } else {
            dishTypeTitleTextView.setVisibility(View.GONE);
            dishGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the selected category list from the checked buttons, in button order, replacing any
     * earlier selection.
     */
    private void setDishTypesSelected() {
        selectedFilters.removeAllSelectedDishCategories();
        int count = dishGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CustomToggleButton dishButton = (CustomToggleButton) dishGroup.getChildAt(i);
            if (dishButton.isChecked()) {
                FilterDishType filterDishType = dishButton.getDishCategoryData();
                selectedFilters.addDishCategorySelected(filterDishType);
            }
        }
    }

    /**
     * Clears the model, including time slots that have no visible views, and refreshes the views.
     * It neither sets a result nor finishes, so the user must still press Apply or go back.
     */
    private void resetAllFilters() {
        resetClicked = true;
        selectedFilters.setShowOnlyNonVegDishes(false);
        selectedFilters.setShowOnlyVegDishes(false);
        selectedFilters.setShowHomeDeliveryDishes(false);
        selectedFilters.removeAllSelectedTimeSlots();
        selectedFilters.removeAllSelectedDishCategories();
        setViewStates(selectedFilters);
    }

    private void setReturnData() {
        Intent returnData = new Intent();
        returnData.putExtra("selectedFilters", selectedFilters);
        setResult(Activity.RESULT_OK, returnData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filters_reset_button:
                resetAllFilters();
                break;

            // Apply clears resetClicked, copies the checked categories into the filters, returns
            // them and closes the screen.
            case R.id.filters_apply_filters_button:
                resetClicked = false;
                setDishTypesSelected();
                setReturnData();
                finish();
                break;
        }
    }
}
