/*
 * Lets the user pick apartment groups for a bulk turn-on request and then moves on to updating
 * delivery charges. The intent's apartment list is split by getIsPrivateKitchenHub into ordinary
 * groups (0) and private kitchen groups (1). Each group type gets its own recycler view, adapter
 * and select-all checkbox. Each adapter reports its selected group ids through a callback, and the
 * activity stores them per group type without duplicates. The proceed button merges both stored
 * lists and passes them on with the first apartment entry, then closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BulkTurnOnRequestHubAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BulkTurnOnRequestHubActivity extends BaseActivity {

    private boolean isChildChecked = false;

    private RecyclerView foodyBuddyApartmentRecyclerView;
    private RecyclerView pkApartmentRecyclerView;

    private CheckBox selectAllFbGroupsCheckBox, selectAllPkGroupsCheckBox;
    private int fbGroupCheckedCount = 0;
    private int pkGroupCheckedCount = 0;
    private List<ManageApartmentData> apartmentDataList;
    private RelativeLayout fbGroupsHeaderLayout;
    private RelativeLayout pkGroupsHeaderLayout;
    private BulkTurnOnRequestHubAdapter fbGroupsAdapter;
    private BulkTurnOnRequestHubAdapter pkGroupsAdapter;
    private TextView proceedText;
    /**
     * Latest de-duplicated ids reported by the ordinary groups adapter. It is null until that
     * adapter first calls back, which is why the proceed handler checks for null.
     */
    private List<Integer> selectedFbGroupList;
    private List<Integer> selectedPkGroupList;
    private int totalGroupCheckedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_turn_on_request_hub);
        proceedText = (TextView) findViewById(R.id.proceed_text);
        selectAllFbGroupsCheckBox = (CheckBox) findViewById(R.id.checkbox_select_all_foodybuddy_hubs);
        selectAllPkGroupsCheckBox = (CheckBox) findViewById(R.id.checkbox_select_all_pk_hubs);
        fbGroupsHeaderLayout = (RelativeLayout) findViewById(R.id.foody_buddy_hubs_header_layout);
        pkGroupsHeaderLayout = (RelativeLayout) findViewById(R.id.pk_hubs_header_layout);

        setUpToolBar();
        setToolBarTitle("Bulk Turn On Requests");
        changeBackIcon(R.drawable.back_white);

        // Read as a Serializable with an unchecked cast. populateData iterates this list, so the
        // caller has to supply the extra.
        apartmentDataList = (List<ManageApartmentData>) getIntent().getSerializableExtra("apartmentDataList");

        initRecyclerView();

        populateData();

        // Checking select-all asks the adapter to check every group of its type, and unchecking
        // clears them. The stored selection lists change only when the adapter calls back.
        selectAllFbGroupsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    fbGroupsAdapter.setAllFBGroupChecked();
                } else fbGroupsAdapter.setAllFBGroupUnChecked();
            }
        });

        selectAllPkGroupsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pkGroupsAdapter.setAllPKGroupChecked();
                } else pkGroupsAdapter.setAllPKGroupUnChecked();
            }
        });

        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ordinary group ids come first, then private kitchen ids. Either list may still
                // be null if its adapter never reported.
                ArrayList<Integer> selectedGroups = new ArrayList<>();
                if (selectedFbGroupList != null)
                    selectedGroups.addAll(selectedFbGroupList);
                if (selectedPkGroupList != null)
                    selectedGroups.addAll(selectedPkGroupList);
                for (Integer selectedPos : selectedGroups) {
                    CustomLog.e("Chef Buddy", "Selected: " + selectedPos.intValue());
                }
                // With nothing selected, a short toast asks for at least one. Otherwise the merged
                // ids and the first apartment entry go to the next screen, and this one finishes
                // so back does not return here.
                if (selectedGroups.size() > 0) {
                    navigator.gotoBulkUpdateDeliveryChargeActivity(selectedGroups, apartmentDataList.get(0));
                    finish();
                } else Toast.makeText(BulkTurnOnRequestHubActivity.this, "Select at least 1 to proceed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Nested scrolling is off for both lists, so they scroll with their enclosing layout instead
     * of separately.
     */
    private void initRecyclerView() {

        foodyBuddyApartmentRecyclerView = (RecyclerView) findViewById(R.id.apartment_recycler_view_foodybuddy_hubs);
        pkApartmentRecyclerView = (RecyclerView) findViewById(R.id.pk_apartment_recycler_view);

        foodyBuddyApartmentRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        pkApartmentRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        foodyBuddyApartmentRecyclerView.setNestedScrollingEnabled(false);
        pkApartmentRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each header is shown only when its filtered list has entries. The lists are filtered again
     * for the adapters, so each adapter receives its own new list.
     */
    private void populateData() {
        if (getFBGroupsData(apartmentDataList).size() > 0)
            fbGroupsHeaderLayout.setVisibility(View.VISIBLE);
        else fbGroupsHeaderLayout.setVisibility(View.GONE);

        if (getPKGroupsData(apartmentDataList).size() > 0)
            pkGroupsHeaderLayout.setVisibility(View.VISIBLE);
        else pkGroupsHeaderLayout.setVisibility(View.GONE);
        fbGroupsAdapter = new BulkTurnOnRequestHubAdapter(getFBGroupsData(apartmentDataList), this, new BulkTurnOnRequestHubAdapter.OnItemCheckboxInteraction() {
            @Override
            public void onItemSelected(List<Integer> fbGroupContactsGroupIds) {
                // Each callback replaces the stored list rather than adding to it, so the stored
                // ids follow the adapter's latest report.
                selectedFbGroupList = removeDuplicates(fbGroupContactsGroupIds);
            }
        });
        foodyBuddyApartmentRecyclerView.setAdapter(fbGroupsAdapter);

        pkGroupsAdapter = new BulkTurnOnRequestHubAdapter(getPKGroupsData(apartmentDataList), this, new BulkTurnOnRequestHubAdapter.OnItemCheckboxInteraction() {
            @Override
            public void onItemSelected(List<Integer> pkGroupContactsGroupIds) {
                selectedPkGroupList = removeDuplicates(pkGroupContactsGroupIds);
            }
        });
        pkApartmentRecyclerView.setAdapter(pkGroupsAdapter);
    }

    /**
     * Order is not kept because ids pass through a HashSet. For example, [5, 3, 5] becomes two
     * entries, 3 and 5, in the set's iteration order.
     */
    private List<Integer> removeDuplicates(List<Integer> listWithDuplicates) {
        List<Integer> listWithoutDuplicates = new ArrayList<>();
        Set<Integer> listWithoutDuplicatesSet = new HashSet<>();
        listWithoutDuplicatesSet.addAll(listWithDuplicates);
        listWithoutDuplicates.addAll(listWithoutDuplicatesSet);
        return listWithoutDuplicates;
    }

    /**
     * Keeps entries whose getIsPrivateKitchenHub is 0, while getPKGroupsData keeps those with 1.
     * An entry with any other value appears in neither list.
     */
    private List<Object> getFBGroupsData(List<ManageApartmentData> dataList) {
        List<Object> fbList = new ArrayList<>();

        for (ManageApartmentData data : dataList) {
            if (data.getIsPrivateKitchenHub() == 0) {
                fbList.add(data);
            }
        }
        return fbList;
    }

    private List<Object> getPKGroupsData(List<ManageApartmentData> dataList) {
        List<Object> fbList = new ArrayList<>();

        for (ManageApartmentData data : dataList) {
            if (data.getIsPrivateKitchenHub() == 1) {
                fbList.add(data);
            }
        }
        return fbList;
    }

    /**
     * Sets isChildChecked and ticks the ordinary groups select-all box if it is not already
     * ticked. Ticking it fires the listener set in onCreate, which checks every ordinary group.
     */
    private void checkFbGroupsParent() {
        isChildChecked = true;
        if (!selectAllFbGroupsCheckBox.isChecked())
            selectAllFbGroupsCheckBox.setChecked(true);
    }

    /**
     * Sets isChildChecked and unticks the select-all box if it is ticked. That fires the listener,
     * which unchecks every ordinary group.
     */
    private void unCheckFbGroupsParent() {
        isChildChecked = true;
        if (selectAllFbGroupsCheckBox.isChecked())
            selectAllFbGroupsCheckBox.setChecked(false);
    }

    /**
     * A positive count enables proceed at full opacity, while zero or less disables it and dims it
     * to half opacity. totalGroupCheckedCount is reset to zero in both cases.
     */
    private void enableProceedBtn(int childCheckedCount) {
        if (childCheckedCount > 0) {
            proceedText.setEnabled(true);
            proceedText.setClickable(true);
            proceedText.setAlpha(1f);
        } else {
            proceedText.setEnabled(false);
            proceedText.setClickable(false);
            proceedText.setAlpha(0.5f);
        }
        totalGroupCheckedCount = 0;
    }

}
