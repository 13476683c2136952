/*
 * Edits a SelectedFilters object with home-delivery, veg and non-veg switches and returns it as
 * the activity result. The filters come in as the "selectedFilters" extra, or start empty, and
 * each switch listener writes its state straight into that object. Veg and non-veg are kept
 * mutually exclusive. Apply returns the edited filters and closes the screen; the cancel button
 * clears all filters. A back press after clearing returns a fresh SelectedFilters, while a back
 * press without clearing sets no result here.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;

public class RequestDishFilterActivity extends BaseActivity implements View.OnClickListener {
    private SelectedFilters selectedFilters;
    private SwitchCompat homeDeliverySwitch, vegSwitch, nonVegSwitch;
    /**
     * Set by the clear button and unset by apply; while set, back returns empty filters.
     */
    private boolean resetClicked;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_dish_filter);
        // The filters are parsed before the views are bound, because the listeners write into
        // selectedFilters as soon as setViewStates checks a switch.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));
        findViewsAndSetListeners();
        setViewStates(selectedFilters);
    }

    private void findViewsAndSetListeners() {
        findViewById(R.id.bookmark_filters_cancel_button).setOnClickListener(this);
        findViewById(R.id.bookmark_filters_apply_filters_button).setOnClickListener(this);

        homeDeliverySwitch = (SwitchCompat) findViewById(R.id.bookmark_filter_home_delivery_switch);
        vegSwitch = (SwitchCompat) findViewById(R.id.bookmark_filter_veg_switch);
        nonVegSwitch = (SwitchCompat) findViewById(R.id.bookmark_filter_non_veg_switch);

        homeDeliverySwitch.setOnCheckedChangeListener(homeDeliveryCheckListener);
        vegSwitch.setOnCheckedChangeListener(vegCheckListener);
        nonVegSwitch.setOnCheckedChangeListener(nonVegCheckListener);
    }

    /**
     * Turning non-veg on also turns veg off, both in the filters and on the switch, and the veg
     * switch's own listener then records veg as false. Turning non-veg off only clears non-veg.
     * Calling setChecked with a switch's current value changes nothing.
     */
    private CompoundButton.OnCheckedChangeListener nonVegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean value) {

            if (nonVegSwitch.isChecked()) {
                selectedFilters.setShowOnlyNonVegDishes(value);
                selectedFilters.setShowOnlyVegDishes(!value);
                nonVegSwitch.setChecked(value);
                vegSwitch.setChecked(!value);
            } else {
                selectedFilters.setShowOnlyNonVegDishes(value);
                nonVegSwitch.setChecked(value);
            }
        }
    };

    /**
     * Mirror of the non-veg listener, so at most one diet filter is on after any single toggle.
     */
    private CompoundButton.OnCheckedChangeListener vegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean value) {

            if (vegSwitch.isChecked()) {
                selectedFilters.setShowOnlyVegDishes(value);
                selectedFilters.setShowOnlyNonVegDishes(!value);
                vegSwitch.setChecked(value);
                nonVegSwitch.setChecked(!value);
            } else {
                selectedFilters.setShowOnlyVegDishes(value);
                vegSwitch.setChecked(value);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener homeDeliveryCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            selectedFilters.setShowHomeDeliveryDishes(b);
        }
    };

    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("selectedFilters")) {
            selectedFilters = intent.getParcelableExtra("selectedFilters");
        } else {
            selectedFilters = new SelectedFilters();
        }
    }

    /**
     * Checking the switches here fires their listeners, which write the same values back into the
     * filters.
     */
    private void setViewStates(SelectedFilters selectedFilters) {

        homeDeliverySwitch.setChecked(selectedFilters.isShowHomeDeliveryDishes());
        vegSwitch.setChecked(selectedFilters.isShowOnlyVegDishes());
        nonVegSwitch.setChecked(selectedFilters.isShowOnlyNonVegDishes());
    }

    @Override
    public void onBackPressed() {
        // After a clear, back returns a new SelectedFilters instead of the cleared object.
        if (resetClicked) {
            selectedFilters = new SelectedFilters();
            setReturnData();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookmark_filters_cancel_button:
                resetAllFilters();
                break;

            case R.id.bookmark_filters_apply_filters_button:
                resetClicked = false;
                setReturnData();
                finish();
                break;
            default:

                break;

        }
    }

    /**
     * Clears every filter, including chosen time slots, and redraws the switches but keeps the
     * screen open; the change goes back only through apply or back.
     */
    private void resetAllFilters() {
        resetClicked = true;
        selectedFilters.setShowOnlyNonVegDishes(false);
        selectedFilters.setShowOnlyVegDishes(false);
        selectedFilters.setShowHomeDeliveryDishes(false);
        selectedFilters.removeAllSelectedTimeSlots();
        setViewStates(selectedFilters);

    }

    private void setReturnData() {

        Intent returnData = new Intent();
        returnData.putExtra("selectedFilters", selectedFilters);
        setResult(RESULT_OK, returnData);
    }
}
