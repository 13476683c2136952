/*
 * Runs a step-by-step wizard for adding a dish to a menu, with one fragment per step swapped into
 * a single frame layout. onCreate sets the layout, toolbar and current activity context, reads the
 * intent extras, and then shows the first step. Each attach method replaces the frame's fragment
 * and calls setSeekBar to mark the matching indicator. The step indexes are: new dish 0, type 1,
 * name 2, description 3, price 4 and review 5. All steps after the first go on the back stack, so
 * going back shows the previous fragment. The public dish object collects the data and is handed
 * to the review step.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.ui.fragments.DishDescriptionFragment;
import com.dortarel.chefbuddy.ui.fragments.DishNameFragment;
import com.dortarel.chefbuddy.ui.fragments.DishPriceFragment;
import com.dortarel.chefbuddy.ui.fragments.DishReviewFragment;
import com.dortarel.chefbuddy.ui.fragments.DishTypeFragment;
import com.dortarel.chefbuddy.ui.fragments.NewDishFragment;

/**
 * Activity used to handle creation of a new dish added to a menu
 */
public class CreateDishActivity extends BaseActivity {

    // Dish object for holding information regarding the newly created dish
    public Dish dish = new Dish();
    /**
     * When a tag arrives in the intent, editDisable becomes true and both are passed to
     * DishNameFragment.
     */
    private String dishTag = null; //tag name passed in the intent; when set, editing of it is disabled
    private boolean editDisable = false;
    /**
     * Six step indicators, indexes 0 to 5, joined by the five connector lines below; connector i
     * sits between indicators i and i+1.
     */
    private int[] imageViewIds = {R.id.image_view_one, R.id.image_view_two, R.id.image_view_three, R.id.image_view_four, R.id.image_view_five, R.id.image_view_six};
    private int[] lineImageViewIds = {R.id.view_one, R.id.view_two, R.id.view_three, R.id.view_four, R.id.view_five};
    private String signatureDish = "";
    private boolean isSignatureDishFromProfile = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dish);
        // The context must be set before attachNewDishFragment, because setSeekBar uses
        // getCurrentActivityContext to resolve the connector colour.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setUpToolBar();
        parseIntentData(getIntent());
        setToolBarTitle(getString(R.string.add_new_dish_to_menu));
        displayBackIconOnToolBar();
        attachNewDishFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume so the shared context points back at this activity after another
        // activity has been in front.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // This adds functionality to the back button of the toolbar
                // The keyboard is hidden after onBackPressed, so a text field in the step being
                // left does not keep the keyboard open.
                onBackPressed();
                hideSoftKeyboard();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the dish tag and signature dish data passed in the intent.
     *
     * @param intent passed which holds the dish data
     */
    private void parseIntentData(Intent intent) {

        if (intent.hasExtra("dish_tag_name")) {
            dishTag = intent.getStringExtra("dish_tag_name");
            editDisable = true;
        }

        if (intent.hasExtra("signature_dish")) {
            signatureDish = intent.getStringExtra("signature_dish");
            // Only a non-null, non-empty value is copied into dish, so an empty extra leaves the
            // dish's signature value untouched.
            if (signatureDish != null && !signatureDish.isEmpty())
                dish.setSignatureDish(signatureDish);
        }
        // Defaults to false when the key is present without a boolean value; the flag is passed
        // only to DishReviewFragment.
        if (intent.hasExtra("is_signature_dish"))
            isSignatureDishFromProfile = intent.getBooleanExtra("is_signature_dish", false);

    }

    /**
     * function to attach the first fragment i.e. 'NewDishFragment' to 'CreateDishActivity'
     */
    private void attachNewDishFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Step 0 is shown by replace without addToBackStack, so it is the base state that later
        // steps pop back to.
        setSeekBar(0);
        NewDishFragment newDishFragment = new NewDishFragment();
        FragmentTransaction newDishFragmentTransaction = fragmentManager.beginTransaction();
        newDishFragmentTransaction.
                replace(R.id.new_dish_frame_layout, newDishFragment, "NewDish");
        newDishFragmentTransaction.commit();
    }

    /**
     * function to hide soft keyboard from current activity
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so nothing is done unless a view has focus
        // and that view is attached to a window.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * method to attach DishNameFragment
     */
    public void attachDishNameFragment() {
        setSeekBar(2);
        Fragment dishNameFragment = new DishNameFragment();
        // The tag and editDisable flag go to the name step, which receives the tag from the intent
        // and whether editing is turned off.
        dishNameFragment = DishNameFragment.newInstance(editDisable, dishTag, null, null);
        FragmentTransaction dishNameFragmentTransaction = getSupportFragmentManager().beginTransaction();
        dishNameFragmentTransaction.
                replace(R.id.new_dish_frame_layout, dishNameFragment, "DishName");
        // addToBackStack(null) lets the back key undo this replace and show the previous step
        // again.
        dishNameFragmentTransaction.addToBackStack(null);
        dishNameFragmentTransaction.commit();
    }

    /**
     * method to attach DishTypeFragment
     */
    public void attachDishTypeFragment() {
        setSeekBar(1);
        Fragment dishTypeFragment = new DishTypeFragment();
        FragmentTransaction dishTypeFragmentTransaction = getSupportFragmentManager().beginTransaction();
        dishTypeFragmentTransaction.
                replace(R.id.new_dish_frame_layout, dishTypeFragment, "DishType");
        dishTypeFragmentTransaction.addToBackStack(null);
        dishTypeFragmentTransaction.commit();
    }

    /**
     * method to attach DishPriceFragment
     */
    public void attachDishPriceFragment() {
        setSeekBar(4);
        Fragment dishPriceFragment = new DishPriceFragment();
        FragmentTransaction dishPriceFragmentTransaction = getSupportFragmentManager().beginTransaction();
        dishPriceFragmentTransaction.
                replace(R.id.new_dish_frame_layout, dishPriceFragment, "DishPrice");
        dishPriceFragmentTransaction.addToBackStack(null);
        dishPriceFragmentTransaction.commit();
    }

    /**
     * method to attach DishDescriptionFragment
     */
    public void attachDishDescriptionFragment() {
        setSeekBar(3);
        Fragment dishDescriptionFragment = new DishDescriptionFragment();
        FragmentTransaction dishDescriptionFragmentTransaction = getSupportFragmentManager().beginTransaction();
        dishDescriptionFragmentTransaction.
                replace(R.id.new_dish_frame_layout, dishDescriptionFragment, "DishDescription");
        dishDescriptionFragmentTransaction.addToBackStack(null);
        dishDescriptionFragmentTransaction.commit();
    }

    /**
     * method to attach DishReviewFragment
     */
    public void attachReviewDishFragment() {
        setSeekBar(5);
        Fragment dishReviewFragment = new DishReviewFragment();
        // The review step gets the dish filled in during earlier steps, along with the flag for a
        // signature dish chosen from the profile.
        dishReviewFragment = DishReviewFragment.newInstance(dish, isSignatureDishFromProfile);
        FragmentTransaction dishReviewFragmentTransaction = getSupportFragmentManager().beginTransaction();
        dishReviewFragmentTransaction.
                replace(R.id.new_dish_frame_layout, dishReviewFragment, "DishReview");
        dishReviewFragmentTransaction.addToBackStack(null);
        dishReviewFragmentTransaction.commit();
    }

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * method to highlight the current fragment in seekbar
     */
    public void setSeekBar(int position) {
        // Example for position 2: indicators 0 and 1 get the small red circle, indicator 2 the
        // large red circle, and 3 to 5 the grey circle.
        for (int i = 0; i < imageViewIds.length; i++) {
            if (i == position)
                ((ImageView) (findViewById(imageViewIds[i]))).setImageResource(R.drawable.red_large_circle);
            else if (i < position)
                ((ImageView) (findViewById(imageViewIds[i]))).setImageResource(R.drawable.red_small_circle);
            else
                ((ImageView) (findViewById(imageViewIds[i]))).setImageResource(R.drawable.grey_small_circle);
        }
        // For position 2, connectors 0 and 1, which lead up to the current step, turn solid red,
        // and connectors 2 to 4 stay dotted; at position 5 all five are red.
        for (int i = 0; i < lineImageViewIds.length; i++) {
            if (i < position) {
                ((ImageView) (findViewById(lineImageViewIds[i]))).setBackgroundResource(R.drawable.transaparentimage);
                ((ImageView) (findViewById(lineImageViewIds[i]))).setBackgroundColor(ContextCompat.getColor(FoodyBuddyApplication.getCurrentActivityContext(), R.color.red));
            } else
                ((ImageView) (findViewById(lineImageViewIds[i]))).setBackgroundResource(R.drawable.dotted_line);
        }
    }
}
