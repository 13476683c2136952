/*
 * Hosts the dish-editing steps in one frame: it starts with DishTypeFragment, and a later call to
 * attachDishNameFragment replaces it with DishNameFragment, built from the edit data read from the
 * intent. The public dish field is a MenuDish that the hosted fragments can reach through the
 * activity. Both attach methods push onto the back stack, so onBackPressed finishes the activity
 * when one entry is left rather than popping to an empty frame.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.fragments.DishNameFragment;
import com.dortarel.chefbuddy.ui.fragments.DishTypeFragment;

public class AddDishCategoryAndTagActivity extends BaseActivity {

    public MenuDish dish = new MenuDish();

    private String dishName;
    private String dishId;
    private String categoryId;
    private String dishTagId;
    private boolean editDisable = false;

    // Allow vector drawables from resources on older API levels
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dish_category_and_tag);

        setUpToolBar();
        parseIntentData(getIntent());
        setToolBarTitle(getString(R.string.editing_your_dish_string));
        displayBackIconOnToolBar();
        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment and its back stack, and attaching again would add a second copy.
        if (savedInstanceState == null) {
            attachDishTypeFragment();
        }
    }

    /**
     * The presence of "dish_name" marks an existing dish: the other three extras are read and
     * editDisable becomes true; otherwise all four stay null and editDisable stays false.
     */
    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("dish_name")) {
            dishName = intent.getStringExtra("dish_name");
            dishId = intent.getStringExtra("dish_id");
            categoryId = intent.getStringExtra("category_id");
            dishTagId = intent.getStringExtra("dish_tag_id");
            editDisable = true;
        }
    }

    /**
     * Replaces the frame's content under the tag "DishName" and records the step, so back returns
     * to the type step.
     */
    public void attachDishNameFragment() {
        DishNameFragment dishNameFragment = new DishNameFragment();

        dishNameFragment = DishNameFragment.newInstance(editDisable, dishName, dishTagId, dishId);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.edit_old_dish_frame_layout, dishNameFragment, "DishName");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void attachDishTypeFragment() {
        DishTypeFragment dishNameFragment = new DishTypeFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.edit_old_dish_frame_layout, dishNameFragment, "DishType");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // One entry means only the first step is showing, so back closes the screen. Otherwise the
        // platform fragment manager is checked, and failing that super.onBackPressed pops the
        // support back stack.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            if(getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }


    }
}
