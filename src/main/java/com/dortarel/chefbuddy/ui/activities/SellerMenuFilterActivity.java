/*
 * Lets a seller choose menu filters (veg only, non-veg only, and any set of dish categories) and
 * returns them as a SellerMenuFilters extra in the result Intent. onCreate reads any incoming
 * filters, builds one toggle per dish type loaded from the local database, and then shows the
 * filters in the views. The switches write to selectedFilters at once, but the category toggles
 * are copied into it only on apply. The cancel button clears everything and sets resetClicked, so
 * a later back press returns empty filters instead of no result.
 */
package com.dortarel.chefbuddy.ui.activities;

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
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;

public class SellerMenuFilterActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Lets AppCompat load vector drawables referenced from resources on older platforms; runs
        // once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Converts dp to pixels with the display density, for example 8dp at density 2.0 gives 16f.
     */
    public Float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    private ArrayList<FilterDishType> filterDishType;
    /**
     * Filter state shared by the switch listeners, the toggles and the result Intent; set in
     * parseIntentData before any view reads it.
     */
    private SellerMenuFilters selectedFilters;
    private SwitchCompat vegSwitch, nonVegSwitch;
    private TextView dishTypeTitleTextView;
    private MultiSelectToggleGroup dishGroup;
    /**
     * True after cancel until apply is pressed; read by onBackPressed.
     */
    private boolean resetClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_menu_filter);
        // Must come before the listeners are attached and setViewStates runs, since both read and
        // write selectedFilters.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));
        findViewsAndSetListeners();
        fetchTimeDishTypeData();
        // The toggles have to exist before setViewStates, which checks them by walking the group's
        // children.
        setDishCategories();
        setViewStates(selectedFilters);
    }

    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("selectedFilters")) {
            selectedFilters = intent.getParcelableExtra("selectedFilters");
        } else {
            selectedFilters = new SellerMenuFilters();
        }
    }

    private void findViewsAndSetListeners() {
        findViewById(R.id.seller_filters_cancel_button).setOnClickListener(this);
        findViewById(R.id.seller_filters_apply_filters_button).setOnClickListener(this);

        vegSwitch = (SwitchCompat) findViewById(R.id.seller_filter_veg_switch);
        nonVegSwitch = (SwitchCompat) findViewById(R.id.seller_filter_non_veg_switch);

        dishTypeTitleTextView = findViewById(R.id.seller_filter_dish_types_title);
        dishGroup = findViewById(R.id.seller_filter_dish_types_layout);

        // Attached before setViewStates, so its initial setChecked calls also fire these listeners
        // and write back into selectedFilters.
        vegSwitch.setOnCheckedChangeListener(vegCheckListener);
        nonVegSwitch.setOnCheckedChangeListener(nonVegCheckListener);
    }

    // Veg and non-veg filters exclude each other
    private CompoundButton.OnCheckedChangeListener vegCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Here b equals vegSwitch.isChecked(). Turning veg on forces non-veg off;
            // nonVegSwitch.setChecked(false) then fires the other listener, whose else branch just
            // clears the non-veg flag again. Turning veg off leaves non-veg as it was, so both can
            // be off.
            if (vegSwitch.isChecked()) {
                selectedFilters.setShowOnlyVegDishes(b);
                selectedFilters.setShowOnlyNonVegDishes(!b);
                // Setting the state it already has, so no further callback fires.
                vegSwitch.setChecked(b);
                nonVegSwitch.setChecked(!b);
            } else {
                selectedFilters.setShowOnlyVegDishes(b);
                vegSwitch.setChecked(b);
            }
        }
    };

    /**
     * Mirror of vegCheckListener with veg and non-veg swapped.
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

    private void fetchTimeDishTypeData() {
        FilterDishTypeOperations filterDishTypeOperations = new FilterDishTypeOperations(mContext);
        // May return null or an empty list; setDishCategories handles both.
        filterDishType = filterDishTypeOperations.fetchDishTypesAvailable();
    }

    /**
     * Adds one toggle per dish type, each carrying its FilterDishType so later code can match by
     * id. With no types, the title and the group are hidden and setViewStates finds no toggles.
     */
    private void setDishCategories() {
        if (filterDishType != null && filterDishType.size() > 0) {
            dishTypeTitleTextView.setVisibility(View.VISIBLE);
            dishGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < filterDishType.size(); i++) {
                CustomToggleButton dishCategoryToggleButton = new CustomToggleButton(mContext);
                dishCategoryToggleButton.setDishCategoryData(filterDishType.get(i));
                dishCategoryToggleButton.setText(filterDishType.get(i).getCategory());
                dishGroup.addView(dishCategoryToggleButton);
                // Layout params exist only after addView, so the size is set after adding; both
                // dimensions wrap the label.
                ViewGroup.LayoutParams params = dishCategoryToggleButton.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                dishCategoryToggleButton.setLayoutParams(params);
            }
        } else {
            dishTypeTitleTextView.setVisibility(View.GONE);
            dishGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Checks each toggle whose dish type id equals the id of some selected category. For example,
     * selected categories [id 3] check only the toggle for id 3. Cost is toggles times selected
     * categories.
     */
    private void setViewStates(final SellerMenuFilters sellerMenuFilters) {
        vegSwitch.setChecked(sellerMenuFilters.isShowOnlyVegDishes());
        nonVegSwitch.setChecked(sellerMenuFilters.isShowOnlyNonVegDishes());
        // Cleared first so that after a reset, toggles that were on end up unchecked.
        dishGroup.clearCheck();
        for (int i = 0; i < dishGroup.getChildCount(); i++) {
            CustomToggleButton dishCategoryToggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            FilterDishType categoryDataToBeChecked = dishCategoryToggleButton.getDishCategoryData();
            int size = sellerMenuFilters.getSelectedDishCategories().size();
            for (int j = 0; j < size; j++) {
                if (sellerMenuFilters.getSelectedDishCategories().get(j).getId().equals(categoryDataToBeChecked.getId())) {
                    dishCategoryToggleButton.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the category list from the checked toggles; called only on apply, so toggling alone
     * never changes selectedFilters.
     */
    private void setDishTypesSelected() {
        selectedFilters.removeAllSelectedDishCategories();
        for (int i = 0; i < dishGroup.getChildCount(); i++) {
            CustomToggleButton dishCategoryToggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            if (dishCategoryToggleButton.isChecked()) {
                FilterDishType dishType = dishCategoryToggleButton.getDishCategoryData();
                selectedFilters.addDishCategorySelected(dishType);
            }
        }
    }

    /**
     * Clears the flags and categories in place and refreshes the views; the activity stays open.
     */
    private void resetAllFilters() {
        resetClicked = true;
        selectedFilters.setShowOnlyNonVegDishes(false);
        selectedFilters.setShowOnlyVegDishes(false);
        selectedFilters.removeAllSelectedDishCategories();
        setViewStates(selectedFilters);
    }

    private void setReturnData() {
        Intent intent = new Intent();
        // Same key that parseIntentData reads.
        intent.putExtra("selectedFilters", selectedFilters);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seller_filters_cancel_button:
                resetAllFilters();
                break;
            case R.id.seller_filters_apply_filters_button:
                // Apply clears the reset mark; the returned data reflects the views as they are
                // now, including any earlier reset.
                resetClicked = false;
                setDishTypesSelected();
                setReturnData();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a reset, back sets no result, so the caller gets RESULT_CANCELED. After a reset,
        // a new empty SellerMenuFilters is returned with RESULT_OK, so leaving by back still
        // clears the filters.
        if (resetClicked) {
            selectedFilters = new SellerMenuFilters();
            setReturnData();
        }
        super.onBackPressed();


    }
}
