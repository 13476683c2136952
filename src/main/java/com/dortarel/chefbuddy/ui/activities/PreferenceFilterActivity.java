/*
 * Lets the user choose dish categories for a preference filter and hands the choice back to the
 * caller. The intent's selectedFilters and position are read first, or an empty
 * PreferenceTimeslotData is used when selectedFilters is absent. One toggle button is then built
 * for each locally stored dish type, and toggles whose id is already in the filter start checked.
 * Choosing the done menu item rebuilds the filter's categories from the checked toggles and
 * returns them, with the same position, as RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.PreferenceTimeslotData;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class PreferenceFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by parsing, view setup and the done action, and it is the object sent back to the
     * caller.
     */
    public PreferenceTimeslotData preferenceFilters;
    private MultiSelectToggleGroup dishGroup;
    private TextView dishTypeTitleTextView;
    /**
     * Echoed back unchanged. It is -1 when the intent has filters but no position, and 0 when it
     * has no filters at all.
     */
    private int position;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_filters);
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.preference_filter));
        findViewsAndSetListeners();
        // Toggles must exist before setViewStates, which checks them against the incoming filter.
        setDishCategories();
        setViewStates(preferenceFilters);
    }

    private void findViewsAndSetListeners() {
        dishTypeTitleTextView = findViewById(R.id.filter_dish_types_title);
        dishGroup = findViewById(R.id.filter_dish_types_layout);

    }

    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("selectedFilters")) {
            preferenceFilters = intent.getParcelableExtra("selectedFilters");
            position = intent.getIntExtra("position", -1);
        } else {
            preferenceFilters = new PreferenceTimeslotData();
        }
    }
    private void setDishCategories() {
        ArrayList<FilterDishType> dishCategories = new FilterDishTypeOperations(mContext).fetchDishTypesAvailable();
        // With no stored dish types, the title and group are hidden and the group stays empty.
        if (dishCategories != null && dishCategories.size() > 0) {
            dishTypeTitleTextView.setVisibility(View.VISIBLE);
            dishGroup.setVisibility(View.VISIBLE);
            int count = dishCategories.size();
            for (int i=0;i<count;i++) {
                CustomToggleButton toggleButton = new CustomToggleButton(mContext, 8, 6, 0);
                toggleButton.setDishCategoryData(dishCategories.get(i));
                toggleButton.setText(dishCategories.get(i).getCategory());
                dishGroup.addView(toggleButton);
                // Layout params are read after addView, which gives the button the group's default
                // params if it had none. They are then set to 100 by 30 dp.
                ViewGroup.LayoutParams params = toggleButton.getLayoutParams();
                int height = dipToPixels(mContext, 30.0f).intValue();
                int width = dipToPixels(mContext, 100.0f).intValue();
                params.height = height;
                params.width = width;
                toggleButton.setLayoutParams(params);
            }


        } else {
            dishTypeTitleTextView.setVisibility(View.GONE);
            dishGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with the display density. Example: at density 2.0, 30 dp is 60 px and
     * 100 dp is 200 px, and callers truncate with intValue.
     */
    public Float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.preferences_filters_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Collects the checked categories into preferenceFilters before building the result
        // intent, then closes.
        if (id == R.id.action_menu_done) {
            setDishTypesSelected();
            setReturnData();

            finish();
        }

        return true;
    }

    private void setDishTypesSelected() {
        // Clearing first means unchecked toggles drop out. Only checked ones are added back, in
        // the order they appear in the group.
        preferenceFilters.removeAllSelectedDishCategories();

        int count = dishGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of dishGroup is a CustomToggleButton added in setDishCategories, so the
            // cast holds.
            CustomToggleButton toggle = (CustomToggleButton) dishGroup.getChildAt(i);
            if (toggle.isChecked()) {
                FilterDishType data = toggle.getDishCategoryData();
                preferenceFilters.addDishCategorySelected(data);
            }
        }

    }

    private void setViewStates(PreferenceTimeslotData preferenceFilters) {
        // For each toggle, the selected ids are scanned and the first match checks it. This only
        // ever sets toggles to checked, never unchecks them. Newly built buttons start unchecked.
        List<String> dishIds = preferenceFilters.getDishCategories();
        int count = dishGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CustomToggleButton toggle = (CustomToggleButton) dishGroup.getChildAt(i);
            FilterDishType data = toggle.getDishCategoryData();
            if (dishIds != null) {
                int dishIdsCount = dishIds.size();
                for (int j = 0; j < dishIdsCount; j++) {
                    String arrayId = preferenceFilters.getDishCategories().get(j);
                    if (arrayId.equals(data.getId())) {
                        toggle.setChecked(true);
                        break;
                    }
                }
            }

        }
    }
    private void setReturnData() {
        Intent intent=new Intent();
        // Keys match the ones parseIntentData reads, so the caller can pass this result straight
        // back in later.
        intent.putExtra("selectedFilters",preferenceFilters);
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
    }

}
