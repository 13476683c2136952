/*
 * Lets the user pick feed filters with three switches and hands them back to the caller as a
 * SelectedFilters parcelable under the "selectedFilters" extra. onCreate reads the incoming
 * filters, or starts from a new SelectedFilters, attaches the switch listeners and then pushes the
 * filter values into the switches. The listeners write each change straight into that one
 * SelectedFilters object and keep the wishes filter exclusive of the other two. Apply returns the
 * object with RESULT_OK and finishes. Reset clears every flag and sets resetClicked, so a later
 * back press still returns empty filters.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;

public class FeedFiltersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One shared object: the check listeners mutate it and setViewStates reads from it, so a
     * listener fired during setViewStates can change values that have not been read yet.
     */
    private SelectedFilters selectedFilters;
    private SwitchCompat wishesOnlySwitch,imagesOnlySwitch,appartmentOnlySwitch;
    /**
     * Set by Reset and cleared by Apply; it is read only in onBackPressed, to decide whether
     * leaving by back returns empty filters.
     */
    private boolean resetClicked;

    // check listeners
    private CompoundButton.OnCheckedChangeListener wishesOnlyCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // CompoundButton updates its state before notifying, so this test matches isChecked.
            // Turning wishes on forces images and apartment off, and unchecking those switches
            // fires their own listeners with false, which clear their flags again.
            if(wishesOnlySwitch.isChecked()){
                selectedFilters.setShowOnlyWishes(isChecked);
                selectedFilters.setShowOnlyImages(!isChecked);
                selectedFilters.setShowOnlyMyHubFeed(!isChecked);
                wishesOnlySwitch.setChecked(isChecked);
                imagesOnlySwitch.setChecked(!isChecked);
                appartmentOnlySwitch.setChecked(!isChecked);
            }
            else {
                selectedFilters.setShowOnlyWishes(isChecked);
                wishesOnlySwitch.setChecked(isChecked);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener imagesOnlyCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Images excludes only wishes and leaves the apartment filter alone, so images and
            // apartment can both be on at once.
            if(imagesOnlySwitch.isChecked()){
                selectedFilters.setShowOnlyImages(isChecked);
                selectedFilters.setShowOnlyWishes(!isChecked);
                imagesOnlySwitch.setChecked(isChecked);
                wishesOnlySwitch.setChecked(!isChecked);
            }
            else {
                selectedFilters.setShowOnlyImages(isChecked);
                imagesOnlySwitch.setChecked(isChecked);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener appartmentOnlyCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Apartment likewise turns wishes off but never touches images; turning it off changes
            // only its own flag.
            if(appartmentOnlySwitch.isChecked()){
                selectedFilters.setShowOnlyMyHubFeed(isChecked);
                selectedFilters.setShowOnlyWishes(!isChecked);
                wishesOnlySwitch.setChecked(!isChecked);
            }
            else {
                selectedFilters.setShowOnlyMyHubFeed(isChecked);
            }
        }
    };

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_filters);
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));
        findViewsAndSetListeners();
        // Must follow findViewsAndSetListeners, because the switches have to exist. Since the
        // listeners are already attached, they fire here and enforce the exclusive rules on the
        // incoming values.
        setViewStates(selectedFilters);
    }

    // initialize views
    private void findViewsAndSetListeners(){
        findViewById(R.id.reset_filters_button).setOnClickListener(this);
        findViewById(R.id.apply_filters_button).setOnClickListener(this);
        wishesOnlySwitch = findViewById(R.id.wishes_only_filter_switch);
        imagesOnlySwitch = findViewById(R.id.images_only_filter_switch);
        appartmentOnlySwitch = findViewById(R.id.apparment_only_filter_switch);
        wishesOnlySwitch.setOnCheckedChangeListener(wishesOnlyCheckListener);
        imagesOnlySwitch.setOnCheckedChangeListener(imagesOnlyCheckListener);
        appartmentOnlySwitch.setOnCheckedChangeListener(appartmentOnlyCheckListener);
    }

    // reset all filters values
    private void resetAllFilters(){
        resetClicked = true;
        selectedFilters.setShowOnlyWishes(false);
        selectedFilters.setShowOnlyImages(false);
        selectedFilters.setShowOnlyMyHubFeed(false);
        setViewStates(selectedFilters);
    }

    // parse incoming intent and get selected filters
    private void parseIntentData(Intent intent) {
        // With a null intent or no extra, the screen starts from a new default SelectedFilters.
        if (intent != null && intent.hasExtra("selectedFilters"))
            selectedFilters = (SelectedFilters) intent.getParcelableExtra("selectedFilters");
        else selectedFilters = new SelectedFilters();
    }

    // setting view states from the given filters
    private void setViewStates(SelectedFilters selectedFilters){
        // Example: if the incoming wishes and images flags are both true, checking wishes runs its
        // listener, which sets images to false on this same object. The next line then reads
        // false, so only wishes stays on.
        wishesOnlySwitch.setChecked(selectedFilters.isShowOnlyWishes());
        imagesOnlySwitch.setChecked(selectedFilters.isShowOnlyImages());
        appartmentOnlySwitch.setChecked(selectedFilters.isShowOnlyMyHubFeed());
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
            selectedFilters = new SelectedFilters();
            setReturnData();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.apply_filters_button:
                resetClicked = false;
                setReturnData();
                finish();
                break;
            case R.id.reset_filters_button:
                // Reset keeps the screen open; the caller sees the cleared filters only after
                // Apply or a back press.
                resetAllFilters();
                break;
        }
    }
}
