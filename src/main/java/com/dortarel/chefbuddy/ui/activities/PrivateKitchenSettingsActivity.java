/*
 * Loads the private kitchen's details from the server and shows them as a vertical list of setting
 * cards. When the screen is created, getDataFromApi makes an asynchronous call with the stored
 * kitchen id and access token, and a spinner covers the wait. A successful response saves the
 * member count to the shared preferences file, then fills dataList in a fixed order: plan, kitchen
 * type, security level, a hub-count item and a stop-kitchen notice. That list goes to a new
 * adapter together with this activity. Pressing the toolbar home button or the back key opens the
 * dashboard and closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSettingsAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenTypeSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PlanSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSettings;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevelSettings;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.OperationalHubSettings;
import com.dortarel.chefbuddy.utils.PrivateKitchenSettingsData;
import com.dortarel.chefbuddy.utils.PrivateKitchenStopData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenSettingsActivity extends BaseActivity {

    private PrivateKitchenSettingsAdapter settingsAdapter;
    public PrivateKitchenSettingsData data1, data2, data3, data4, data5, data6;

    private String planId;
    private String typeId;
    private String securityId;
    private String kitchenPlan;
    private String kitchenPlanPrice;
    private String kitchenPlanLimit;
    private String kitchenType;
    private String changedKitchenType;
    private String kitchenSecurity;
    private String kitchenSecurityDesc;
    private int hubNumber;
    private boolean isDataFromResult = false;

    private RecyclerView settingsRecyclerView;
    private List<PrivateKitchenSettingsData> settingsData = new ArrayList<>();
    /**
     * Holds items of different types in the order they are added in onResponse, and is handed to
     * the adapter as one list.
     */
    private List<Object> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_settings);

        settingsRecyclerView = (RecyclerView) findViewById(R.id.private_kitchen_settings_recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        settingsRecyclerView.setLayoutManager(lm);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        settingsRecyclerView.setHasFixedSize(true);

        setUpToolBar();
        setToolBarTitle("Settings");
        displayBackIconOnToolBar();

        // Runs after the toolbar is set up, so the spinner appears over a fully built screen.
        getDataFromApi();
    }


    // Fetch Details from API and set the data
    private void getDataFromApi() {
        // The client is built from mContext, which the base activity provides.
        final PrivateKitchenSetupService settings = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class);

        Call<PrivateKitchenGetDetails> call = settings.getPrivateKitchenDetails(preferences.getPrivateKitchenId(),
                preferences.getAccessToken());

        // The spinner is shown before the call is queued, and both callbacks dismiss it first, so
        // it closes on every outcome.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenGetDetails>() {
            @Override
            public void onResponse(Call<PrivateKitchenGetDetails> call, Response<PrivateKitchenGetDetails> response) {
                progressDialog.dismiss();
                // A non-2xx status or an empty body only logs the HTTP code and returns, so no
                // adapter is set and the list stays blank.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", "HTTP " + response.code());
                    return;
                }
                // Reads nested objects without null checks, so the response must contain the data
                // and settings sections.
                PrivateKitchenSettings privateKitchenSettings = response.body().getDataSettings().getPrivateKitchenSettings();

                String membersCount = privateKitchenSettings.getMembersCount();
                // The member count goes into the same preferences file and key that other screens
                // can read; commit writes it synchronously before the list is built.
                SharedPreferences sharedPref = getSharedPreferences(
                        "com.foodybuddy", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("memberCount", membersCount);
                editor.commit();

                PlanSettings lstPlanSettings = privateKitchenSettings.getPlanSettings();
                KitchenTypeSettings lstKitchenType = privateKitchenSettings.getKitchenTypeSettings();
                SecurityLevelSettings lstSecurityLevel = privateKitchenSettings.getSecurityLevelSettings();
                String hubsCount = privateKitchenSettings.getHubsCount();

                // The first three items are the plan, kitchen type and security objects exactly as
                // received, so they sit at positions 0 to 2.
                dataList.add(lstPlanSettings);
                dataList.add(lstKitchenType);
                dataList.add(lstSecurityLevel);


                // getHubData always returns a one-element list, so get(0) is that single hub-count
                // item, placed at position 3.
                ArrayList<OperationalHubSettings> hubSettingsList = getHubData(hubsCount);
                dataList.add(hubSettingsList.get(0));

                // stopKitchenData also returns exactly one element, which becomes position 4.
                ArrayList<PrivateKitchenStopData> stopData = stopKitchenData();
                dataList.add(stopData.get(0));

                // A new adapter is created on each successful response and receives this activity
                // as well as the list.
                settingsRecyclerView.setAdapter(new PrivateKitchenSettingsAdapter(dataList, PrivateKitchenSettingsActivity.this));

            }

            @Override
            public void onFailure(Call<PrivateKitchenGetDetails> call, Throwable t) {
                // A network or parsing failure only logs the error, and the screen keeps an empty
                // list.
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });
    }

    /**
     * Wraps the hub count string unchanged in one OperationalHubSettings; for example "3" becomes
     * a single item whose hubs count is "3".
     */
    public static ArrayList<OperationalHubSettings> getHubData(String hubsCount) {
        ArrayList<OperationalHubSettings> hubsList = new ArrayList<>();
        OperationalHubSettings hubsCountObj = new OperationalHubSettings();
        hubsCountObj.setHubsCount(hubsCount);
        hubsList.add(hubsCountObj);
        return hubsList;
    }

    /**
     * Returns an empty string when no value has been stored under PK_ID.
     */
    private String getPrivateKitchenID() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.foodybuddy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PK_ID", "");
    }

    /**
     * Builds a single notice item with a fixed header and a fixed description about stopping the
     * kitchen.
     */
    public static ArrayList<PrivateKitchenStopData> stopKitchenData() {
        ArrayList<PrivateKitchenStopData> stopKitchenArray = new ArrayList<>();
        PrivateKitchenStopData stopkitchenObj = new PrivateKitchenStopData();
        stopkitchenObj.setPauseHeader("Stop Private Kitchen");
        stopkitchenObj.setPauseDesc("You can stop your Private Kitchen anytime. The charges for the kitchen will stop from the 1st of Next Calendar month. Any Orders you get after Stopping your Private Kitchen will be due for Service Charge on Chef Buddy");
        stopKitchenArray.add(stopkitchenObj);

        return stopKitchenArray;
    }

    /**
     * Reads a JSON array string stored under the given key and parses it with Gson into a list of
     * strings; if the key is absent, json is null and Gson returns null.
     */
    public ArrayList<String> getSelectedHubList(String key) {
        SharedPreferences appSharedPrefs = getSharedPreferences(
                "com.foodybuddy", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * After the default back handling, the dashboard is started and this activity is finished, so
     * back always leads to the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, PrivateKitchenDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Only the toolbar home button is handled, and it goes through the same path as the back key;
     * returning false for other items lets the system handle them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
}
