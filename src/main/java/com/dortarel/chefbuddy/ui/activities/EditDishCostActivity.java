/*
 * Hosts DishPriceFragment for editing the cost of one dish. parseIntentData copies dish fields
 * from the launching intent, but only when a "dish_name" extra is present. Of those fields, only
 * dishId and position reach the fragment. onCreate attaches the fragment only on first creation,
 * and back handling finishes the activity once only that fragment's entry remains.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.fragments.DishPriceFragment;

public class EditDishCostActivity extends BaseActivity {
    private int position;
    private String dishName, dishId, categoryId, dishTagId;
    public MenuDish dish = new MenuDish();
    private boolean editDisable = false;

    static {
        // Runs once when the class loads, so AppCompat can load vector drawables from resources
        // for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void parseIntentData(Intent data) {
        if (data.hasExtra("dish_name")) {
            dishName = data.getStringExtra("dish_name");
            dishId = data.getStringExtra("dish_id");
            categoryId = data.getStringExtra("category_id");
            dishTagId = data.getStringExtra("dish_tag_id");
            // The position falls back to -1 when the extra is missing; editDisable is set only on
            // this branch.
            position = data.getIntExtra("position", -1);
            editDisable = true;
        }
    }

    public void attachDishPriceFragment() {
        new DishPriceFragment();
        // The fragment gets the dish id and list position read from the intent, which may be null
        // and -1 if no "dish_name" extra was present.
        DishPriceFragment fragment = DishPriceFragment.newInstance(dishId, position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.edit_old_dish_frame_layout, fragment, "DishPrice");
        // The fragment goes on the back stack, which is what makes the support entry count of one
        // in onBackPressed mean only this fragment is showing.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // With exactly one support back-stack entry, the activity finishes, so back never pops to
        // an empty frame. Otherwise the platform fragment manager's stack is popped if it holds
        // more than one entry, and the default handling runs last.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            if (getFragmentManager().getBackStackEntryCount() > 1)
            getFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dish_cost);
        setUpToolBar();
        parseIntentData(getIntent());
        setToolBarTitle(getString(R.string.editing_dish_cost_string));
        displayBackIconOnToolBar();

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
            attachDishPriceFragment();
    }
}
