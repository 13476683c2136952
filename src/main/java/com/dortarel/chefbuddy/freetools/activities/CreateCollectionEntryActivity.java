/*
 * Shows the last screen before collection creation, reached in either a login or a regular flow.
 * onCreate reads the two flow flags from the intent, logs a landing event, fills in the toolbar
 * and text, and wires the create button. Tapping create logs a click event, opens the first
 * creation step with both flags, and closes this screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

/**
 * Intermediate screen before navigating to {@link CreateStoreCollectionStep1Activity} to create a new collection
 */
public class CreateCollectionEntryActivity extends BaseActivity {

    private TextView stepNumText, noDataText, createText;
    private Boolean isLoginFlow = false;
    private Boolean createFlow = false;

    private void onCreateClicked(View view) {
        // The login flow only changes the event name; both branches require the stored user ID to
        // parse as an int, or parseInt throws.
        if(isLoginFlow){
            trackFreeToolsEvent("ftue_digital_kitchen_create_menu_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }else{
            trackFreeToolsEvent("digital_kitchen_create_menu_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }
        // Both flags are passed on unchanged, so the next step sees the same flow this screen was
        // opened with.
        navigator.gotoCreateStoreCollectionStep1Activity(createFlow, isLoginFlow);

        // Back and create both return the same result code -113, so the caller cannot tell from
        // the code alone which one closed this screen.
        setResult(-113);
        finish();
    }

    private void findViews() {
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        noDataText = (TextView) findViewById(R.id.noDataText);
        createText = (TextView) findViewById(R.id.createText);
    }
    private void setFTStrings() {
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
        noDataText.setText(getFTString("create_menu_for_kitchen", R.string.create_menu_for_kitchen));
        createText.setText(getFTString("create_collection", R.string.create_collection));
    }

    @Override
    public void onBackPressed() {
       setResult(-113);
       finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_collection_entry);
        if (getIntent() != null) {
            // Without the extra, the field keeps its default of false.
            if (getIntent().hasExtra("isLoginFlow"))
                isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);

            if (getIntent().hasExtra("createFlow"))
                createFlow = getIntent().getBooleanExtra("createFlow", false);
        }
        if(isLoginFlow){
            trackFreeToolsEvent("ftue_digital_kitchen_create_menu_landing_page_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }else{
            trackFreeToolsEvent("digital_kitchen_create_menu_landing_page_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }
        setUpToolBar();
        setToolBarTitle(getFTString("create_a_collection", R.string.create_a_collection));
        changeBackIcon(R.drawable.back_white);
        findViews();
        setFTStrings();
        // The listener is set only after findViews, since createText is null until then.
        createText.setOnClickListener(view -> onCreateClicked(view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button goes through onBackPressed, so it also returns -113.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }
}
