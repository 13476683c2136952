/*
 * Shows the user's groups in a list of two headed sections: regular groups first, then private
 * kitchen hub groups. The groups are fetched once at creation with the stored access token. On
 * success the grouped list goes into a new adapter. A result from request code 1004 replaces one
 * row in place using the returned data and position. Tapping the bulk layout passes the raw
 * fetched list to the navigator and closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ManageApartmentsAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.ManageApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentsHeaderDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageApartmentsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ManageApartmentsAdapter adapter;
    private ArrayList<Object> manageApartmentList;
    private boolean mStopLoading;
    private int page = 1;
    private List<ManageApartmentData> manageApartmentDataList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private ManageApartmentData manageApartmentData;
    private LinearLayout bulkTurnOnRequestLayout;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    private void fetchData() {
        // The token is read from preferences, which is used here without being assigned in this
        // class.
        new ManageApartmentMapper(mContext).fetchApartment(listener, preferences.getAccessToken());
    }

    private ManageApartmentMapper.ManageApartmentListener listener = new ManageApartmentMapper.ManageApartmentListener() {
        @Override
        public void onSuccess(ArrayList<ManageApartmentData> data) {
            // Each success rebuilds the list and the adapter from scratch. The unsorted data is
            // kept for the bulk screen.
            manageApartmentList = new ArrayList<>();
            manageApartmentDataList = data;
            manageApartmentList.addAll(getAssortedList(data));
            adapter = new ManageApartmentsAdapter(mContext, manageApartmentList);
                recyclerView.setAdapter(adapter);

        }

        @Override
        public void onError() {

        }
    };


    // Regular groups first, then private kitchen groups, each section led by a header
    private ArrayList<Object> getAssortedList(ArrayList<ManageApartmentData> data) {

        // A header goes in only when its section gets its first group. For example, with A (hub
        // 0), B (hub 1) and C (hub 0), the result is [regular header, A, C, kitchen header, B].
        // Empty data gives an empty list.
        ArrayList<Object> arrayList = new ArrayList<>();

        ArrayList<Object> foodyBuddyGroups = new ArrayList<>();
        ArrayList<Object> privateKitchenGroups = new ArrayList<>();


        for (ManageApartmentData apartment :
                data) {

            // Only the value 1 counts as a private kitchen hub; any other value puts the group in
            // the regular section.
            if (apartment.getIsPrivateKitchenHub() == 1) {
                if (privateKitchenGroups.isEmpty()) {
                    ManageApartmentsHeaderDetails headerDetails = new ManageApartmentsHeaderDetails();
                    headerDetails.setGroupTitle(getString(R.string.foodybuddy_groups_in_pk));
                    headerDetails.setGroupDescription(getString(R.string.foodybuddy_groups_in_pk_description));
                    privateKitchenGroups.add(headerDetails);
                }
                privateKitchenGroups.add(apartment);

            } else {
                if (foodyBuddyGroups.isEmpty()) {
                    ManageApartmentsHeaderDetails headerDetails = new ManageApartmentsHeaderDetails();
                    headerDetails.setGroupTitle(getString(R.string.your_foodybuddy_groups));
                    headerDetails.setGroupDescription(getString(R.string.foodybuddy_groups_description));
                    foodyBuddyGroups.add(headerDetails);
                }
                foodyBuddyGroups.add(apartment);

            }

        }
        arrayList.addAll(foodyBuddyGroups);
        arrayList.addAll(privateKitchenGroups);

        return arrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1004) {

                ManageApartmentData manageApartmentData = data.getParcelableExtra("data");

                // A missing "position" extra falls back to -1, and in that case no row is updated.
                if (adapter != null && manageApartmentData != null && data.getIntExtra("position", -1) != -1) {
                    adapter.update(manageApartmentData, data.getIntExtra("position", -1));
                }
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apartments);

        if(getIntent().hasExtra("nudge_received")){
            logNudgeOpenedEvent(this);
        }



        bulkTurnOnRequestLayout = findViewById(R.id.bulk_turn_on_request_layout);

        setUpToolBar();
        setToolBarTitle(getString(R.string.manage_fb_groups));
        displayBackIconOnToolBar();
        // The fetch starts before the list is set up. setRecyclerView attaches whatever adapter
        // exists at that moment, and onSuccess attaches the new adapter itself.
        fetchData();
        setRecyclerView();

        bulkTurnOnRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // manageApartmentDataList stays null until the first fetch succeeds.
                navigator.gotoBulkTurnOnRequestHubs(manageApartmentDataList);
                finish();
            }
        });

    }

    private void logNudgeOpenedEvent(Context context) {
        HashMap params = new HashMap<>();
        // The user id goes into the "buddyId" event parameter as a string.
        params.put("buddyId", "" + (new Preferences(context)).getUserID());


        Analytics.logEvent("nudge_pn_opened", params);
    }


    private void setRecyclerView() {
        recyclerView = findViewById(R.id.manage_apartment_recyclerview);
        linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();


    }



}
