/*
 * Loads the user's planner preferences, shows them in an editable list, and on Done sends the
 * edited values and opens the scheduler for the hub passed in. The preferences are fetched through
 * PreferenceFilterMapper, and the adapter is created only when that data arrives. Filter screens
 * launched from the list return through onActivityResult, which updates the adapter at the
 * reported position.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PreferencesAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.newmappers.PreferenceFilterMapper;
import com.dortarel.chefbuddy.newmappers.SendPreferencesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.PreeferenceData;
import com.dortarel.chefbuddy.retrofit.pojo.PreferenceTimeslotData;
import com.dortarel.chefbuddy.retrofit.responses.SendPreferencesResponse;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.ParseException;

public class PlannerPreferenceActivity extends BaseActivity {


    /*View*/
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PreferencesAdapter preferencesAdapter;

    /* Data Class*/
    private String hubId = "";

    static {
        // Runs once when the class loads, letting AppCompat inflate vector drawables from
        // resources for this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner_preference);
        // Runs first so hubId is set before navigation can need it; getStringExtra yields null
        // when the extra is absent, replacing the empty default.
        parseIntent(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Manage Planner Preferences");
        // preferencesAdapter is assigned only in the fetch listener, so setRecyclerView may attach
        // a null adapter; the listener attaches the real one when data arrives.
        callService();
        setRecyclerView();

    }

    private void callService() {
        PreferenceFilterMapper mapper = new PreferenceFilterMapper(mContext);
        mapper.PreferenceDish(listener, preferences.getAccessToken());

    }

    private void parseIntent(Intent intent){
        hubId = intent.getStringExtra("hubId");
    }

    private void sendDataServie() {
        // Tapping Done before the preferences have loaded sends nothing.
        if (preferencesAdapter == null) {
            return;
        }
        // Sends the adapter's edited data: id, dish type, a JSON string of the settings, and
        // default servings.
        PreeferenceData data = preferencesAdapter.getUpdatedDataItem();
        SendPreferencesMapper mapper = null;
        try {
            mapper = new SendPreferencesMapper(mContext);
            mapper.sendPreferences(sendlistner, preferences.getAccessToken(), data.getId(), data.getDishType(), data.getJsonObject().toString(), data.getDefaultServings());
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    private void setRecyclerView() {
        recyclerView = findViewById(R.id.enable_dish_recycler_view);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(preferencesAdapter);
    }

    private PreferenceFilterMapper.PreferenceListener listener = new PreferenceFilterMapper.PreferenceListener() {
        @Override
        public void onSuccess(PreeferenceData response) {

            preferencesAdapter = new PreferencesAdapter(mContext, response);
            recyclerView.setAdapter(preferencesAdapter);
        }
    };

    private SendPreferencesMapper.SendPreferencesListner sendlistner = new SendPreferencesMapper.SendPreferencesListner() {
        @Override
        public void onSuccess(SendPreferencesResponse response) {
            // Closes this screen and opens the scheduler, passing null as the first argument and
            // the hub id from the intent.
            finish();
            Navigator navigator = new Navigator(mContext);
            navigator.gotoSchedulerActivity(null,hubId);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preferences_filters_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done logs an analytics event before sending; the method returns true for every item,
        // including ones passed to the superclass.
        switch (item.getItemId()) {

            case R.id.action_menu_done:
                Analytics.logEvent("Planner settings saved");
                sendDataServie();
                break;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the filter screen; position defaults to -1 when the extra is
        // missing and is passed to the adapter as is.
        if (requestCode == Constants.REQUEST_CODE_ADD_FILTERS && resultCode == RESULT_OK) {
            if(data.hasExtra("selectedFilters")) {
                PreferenceTimeslotData selectedFilters = data.getParcelableExtra("selectedFilters");
                int position = data.getIntExtra("position",-1);
                preferencesAdapter.updatePreferenceFilters(selectedFilters,position);
            }
        }
    }
}
