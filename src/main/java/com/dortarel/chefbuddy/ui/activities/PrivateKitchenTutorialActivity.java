/*
 * Shows a swipeable tutorial pager with a tab indicator and, in the background, fetches the user's
 * basic profile. On a successful response it saves the primary locality, the primary hub and the
 * user name to shared preferences, and sets the first-run flag. The request uses only the access
 * token. Failures are only logged, and the tutorial still works without the stored values.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenTutorialPagerAdapter;
import com.dortarel.chefbuddy.gson.BasicInfoData;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenTutorialActivity extends BaseActivity {

    /**
     * This is the same preferences file name that other activities pass as a literal string, so
     * they all share one file.
     */
    public static final String PREFS_NAME = "com.foodybuddy";
    private ViewPager viewPager;
    private PrivateKitchenTutorialPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_tutorial);

        // Set up View Pager
        viewPager = (ViewPager) findViewById(R.id.private_kitchen_tutorial_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.private_kitchen_tutorial_tablayout);
        // The adapter receives this activity as well as the fragment manager.
        pagerAdapter = new PrivateKitchenTutorialPagerAdapter(getSupportFragmentManager(), PrivateKitchenTutorialActivity.this);
        viewPager.setAdapter(pagerAdapter);

        // Passing true makes the tabs refresh on their own whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // The primary hub and locality that the area step shows first.
        getBasicInfoData();
    }

    private void getBasicInfoData() {
        PrivateKitchenSetupService privateKitchenSetupService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<BasicInfoResponse> call = privateKitchenSetupService.getPrivateKitchenLocalityId(preferences.getAccessToken());
        call.enqueue(new Callback<BasicInfoResponse>() {
            @Override
            public void onResponse(Call<BasicInfoResponse> call, Response<BasicInfoResponse> response) {
                // A non-2xx status or an empty body only logs the error and leaves any previously
                // stored values unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error BasicInfoData: ", "HTTP " + response.code());
                    return;
                }
                BasicInfoData data = response.body().getData();
                String localityId = data.getLocality_id();
                String hubId = data.getPrimaryHubId();
                data.getHubs();
                String hubName = data.getPrimaryHubName();
                String localityName = data.getPrimaryHubLocality();
                String userName = data.getName();

                // Every successful response overwrites these keys and sets is_first_run to true;
                // commit writes them synchronously on the main thread.
                SharedPreferences sharedPref = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("primary_locality_id", localityId);
                editor.putString("primary_hub_name", hubName);
                editor.putString("primary_hub_id", hubId);
                editor.putString("primary_locality_name", localityName);
                editor.putString("user_name", userName);
                editor.putBoolean("is_first_run", true);
                editor.commit();

            }

            @Override
            public void onFailure(Call<BasicInfoResponse> call, Throwable t) {
                // On network failure nothing is stored, so screens reading these keys get their
                // own default values.
                Log.e("Error BasicInfoData: ", t.toString());
            }
        });
    }
}
