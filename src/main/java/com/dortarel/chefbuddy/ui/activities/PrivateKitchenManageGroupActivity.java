/*
 * Lets a kitchen owner review and change the apartments and individual residencies it serves.
 * onCreate clears a list of newly chosen hub ids kept in shared preferences as JSON, then loads
 * the current groups from the server. Both adapters are built over one shared holder list. The add
 * buttons open search screens, and onActivityResult merges the hubs they return into that holder
 * and records their ids in the stored list. Saving sends those ids together with the ids the
 * adapters report as deleted. After a save or a back press, the next screen depends on two intent
 * flags.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenManageGroupApartmentAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenManageGroupResidencyAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSelectedGroupsData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsApartment;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsHubs;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsIndividualResidency;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenManageGroupActivity extends BaseActivity {

    public static final int REQUEST_CODE = 2;
    private RecyclerView apartmentRecyclerView, residencyRecyclerView;
    /**
     * Holds at most one element, the hubs object from the single load in onCreate. Both adapters
     * read this same list, so entries appended in onActivityResult reach them once they are
     * notified.
     */
    private List<SelectedGroupsHubs> selectedGroupsHubsList = new ArrayList<>();
    /**
     * Filled on a successful load with the server's apartments. Entries are appended, never
     * cleared.
     */
    public List<SelectedGroupsApartment> apartmentList = new ArrayList<>();
    public List<SelectedGroupsIndividualResidency> residencyList = new ArrayList<>();
    private PrivateKitchenManageGroupApartmentAdapter apartmentAdapter;
    private PrivateKitchenManageGroupResidencyAdapter residencyAdapter;
    private int addedGroupCount = 0, initialGroupCount = 0,deletedGroupCount = 0;
    private Button add_more_appt_btn, add_more_residency_btn, saveHubsBtn;
    /**
     * isAddMoreBtnClicked and isSaveBtnClicked are set by taps. The two delete flags are copied
     * from the adapters in onBackPressed. Together they decide whether leaving asks about unsaved
     * changes.
     */
    private boolean isSaveBtnClicked = false, isAddMoreBtnClicked = false,
            isApartmentDeleteClicked, isResidencyDeleteClicked;
    /**
     * Tells onActivityResult which search screen is returning, so it knows whether to build
     * apartment or residency entries.
     */
    private final int SEARCH_REQUEST_CODE_APPT = 1,SEARCH_REQUEST_CODE_RESIDENCY = 2;
    private List<HubsGroup> selectedApartmentsFromSearchList, selectedResidenciesFromSearchList;
    /**
     * Read once from the launching intent. With these two flags, save and back route in the same
     * way.
     */
    private boolean isFromConnectedHubs = false;
    private boolean isFromPKDashboard = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_manage_group);

        setUpToolBar();
        setToolBarTitle("Operational Areas");
        displayBackIconOnToolBar();

        // Starts each visit with an empty JSON array. Ids from an earlier visit are therefore not
        // sent again, and later reads find a stored list rather than no value.
        saveSelectedHubList(new ArrayList<String>(), "SelectedHubIdList");
        isFromConnectedHubs = getIntent().getBooleanExtra("isFromConnectedHubs",false);
        isFromPKDashboard = getIntent().getBooleanExtra("isFromPKDashboard",false);

        initRecyclerViews();

        add_more_appt_btn = findViewById(R.id.add_more_appt_btn);
        add_more_residency_btn = findViewById(R.id.add_more_residency_btn);

        add_more_appt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the search opens and never reset, so even a cancelled search counts
                // as a possible change in onBackPressed.
                isAddMoreBtnClicked = true;
                Intent intent = new Intent(PrivateKitchenManageGroupActivity.this, PrivateKitchenSearchApartments.class);
                intent.putExtra("isFromSettings",true);
                startActivityForResult(intent,SEARCH_REQUEST_CODE_APPT);
            }
        });

        add_more_residency_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAddMoreBtnClicked = true;
                Intent intent = new Intent(PrivateKitchenManageGroupActivity.this, PrivateKitchenSearchResidency.class);
                intent.putExtra("isFromSettings",true);
                startActivityForResult(intent,SEARCH_REQUEST_CODE_RESIDENCY);
            }
        });

        // Runs once per creation. The save button gets its listener only inside the success branch
        // of this call.
        getDataFromApi();
    }

    /**
     * Fetches the kitchen's current groups asynchronously with the stored kitchen id and access
     * token. A spinner is shown until the response or failure arrives. On success it fills the
     * lists, shows the hub count, attaches both adapters and wires the save button. A failure or a
     * code other than 200 only dismisses the spinner, so the adapters stay null and saving cannot
     * start.
     */
    private void getDataFromApi() {
        Call<PrivateKitchenSelectedGroupsData> call = PrivateKitchenCreateApiClient
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class).getSelectedPrivateKitchenGroupsData(preferences.getPrivateKitchenId(),preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenManageGroupActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenSelectedGroupsData>() {
            @Override
            public void onResponse(Call<PrivateKitchenSelectedGroupsData> call, Response<PrivateKitchenSelectedGroupsData> response) {
                progressDialog.dismiss();

                // Checks the code field inside the body, not the HTTP status. A null body, for
                // example from an error response, skips everything.
                if(response.body() != null && response.body().getCode() == 200) {
                    SelectedGroupsHubs selectedGroupsHubs = response.body().getSelectedGroupsData().getSelectedGroupsHubs();
                    // This object is the one both adapters display and the one onActivityResult
                    // appends to.
                    selectedGroupsHubsList.add(selectedGroupsHubs);
                    initialGroupCount = response.body().getSelectedGroupsData().getHubsCount();
                    setGroupCount(initialGroupCount);

                    List<SelectedGroupsApartment> selectedGroupsApartmentList = selectedGroupsHubs.getSelectedGroupsApartments();
                    if(selectedGroupsApartmentList != null && selectedGroupsApartmentList.size() > 0) {
                        for (int i=0;i< selectedGroupsApartmentList.size();i++) {
                            SelectedGroupsApartment apartment = selectedGroupsApartmentList.get(i);
                            apartmentList.add(apartment);
                        }
                    }

                    List<SelectedGroupsIndividualResidency> selectedGrSelectedGroupsIndividualResidencies = selectedGroupsHubs.getSelectedGroupsIndividualResidencies();
                    if(selectedGrSelectedGroupsIndividualResidencies != null && selectedGrSelectedGroupsIndividualResidencies.size() > 0) {
                        for (int i=0;i< selectedGrSelectedGroupsIndividualResidencies.size();i++) {
                            SelectedGroupsIndividualResidency residency = selectedGrSelectedGroupsIndividualResidencies.get(i);
                            residencyList.add(residency);
                        }
                    }

                    // The adapters exist only after this point. That is why onActivityResult and
                    // onBackPressed check them for null.
                    apartmentAdapter = new PrivateKitchenManageGroupApartmentAdapter(selectedGroupsHubsList, PrivateKitchenManageGroupActivity.this);
                    residencyAdapter = new PrivateKitchenManageGroupResidencyAdapter(selectedGroupsHubsList, PrivateKitchenManageGroupActivity.this);

                    apartmentRecyclerView.setAdapter(apartmentAdapter);
                    residencyRecyclerView.setAdapter(residencyAdapter);

                    // Looked up here rather than in onCreate, so the button is enabled, recoloured
                    // and given a listener only when there is loaded data to save.
                    saveHubsBtn = findViewById(R.id.private_kitchen_save_groups_proceed_btn);
                    saveHubsBtn.setEnabled(true);
                    saveHubsBtn.setClickable(true);
                    saveHubsBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
                    saveHubsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSaveBtnClicked = true;
                            updateGroups();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenSelectedGroupsData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Manage Hubs: ",t.toString());
            }
        });
    }

    /**
     * Each list gets its own vertical LinearLayoutManager, because a layout manager cannot be
     * shared between RecyclerViews.
     */
    private void initRecyclerViews() {
        apartmentRecyclerView = findViewById(R.id.apartment_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        apartmentRecyclerView.setLayoutManager(mLayoutManager);
        apartmentRecyclerView.setHasFixedSize(true);

        residencyRecyclerView = findViewById(R.id.residencies_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        residencyRecyclerView.setLayoutManager(layoutManager);
        residencyRecyclerView.setHasFixedSize(true);
    }

    private void setGroupCount(int count) {
        TextView groupCountTV = findViewById(R.id.area_desc);
        // The count is passed as text into the string resource. For example, 5 hubs fills the
        // template's placeholder with "5".
        groupCountTV.setText(String.format(getResources().getString(R.string.private_kitchen_you_are_live_in_hubs), String.valueOf(count)));
    }

    private Typeface setSansProRegularTypeface(){
        // A new Typeface is read from the assets on every call. The dialog below calls this once
        // for its message and twice through the semibold helper.
        Typeface sansProReguar = Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf");
        return sansProReguar;
    }

    private Typeface setSansProSemiBoldTypeface(){
        Typeface sansProSemiBold = Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Semibold.ttf");
        return sansProSemiBold;
    }

    /**
     * Asks whether to leave without saving. CANCEL only closes the dialog and keeps the edits on
     * screen. PROCEED opens the settings screen and finishes this one, dropping any edits not yet
     * sent. Styling happens after show(), because the message view and the buttons are looked up
     * from the dialog only after it is shown.
     */
    private void showDataChangedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PrivateKitchenManageGroupActivity.this);
        builder.setMessage("There might be some unsaved changes. Do you want to proceed without saving?");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This is the default behavior of Dismissing the Dialog
                dialog.cancel();
            }
        });

        builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PrivateKitchenManageGroupActivity.this, PrivateKitchenSettingsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Window view = alertDialog.getWindow();
        WindowManager.LayoutParams wm = view.getAttributes();

        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        messageText.setTypeface(setSansProRegularTypeface());

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        negativeButton.setTypeface(setSansProSemiBoldTypeface());

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        positiveButton.setTypeface(setSansProSemiBoldTypeface());

        // Once this is applied, a back press or a touch outside no longer dismisses the dialog, so
        // one of the two buttons must be chosen.
        alertDialog.setCancelable(false);
    }

    /**
     * Sends the added hub ids from preferences and the removed ids from both adapters in one
     * update call. A spinner is shown until the response. The navigation on success matches
     * onBackPressed without the unsaved-changes check.
     */
    private void updateGroups() {
        ArrayList<String> selectedHubsList = getSelectedHubList("SelectedHubIdList");
        ArrayList<String> deletedApartmentHubIdList = apartmentAdapter.getDeletedHubIdList();
        ArrayList<String> deletedResidencyHubIdList = residencyAdapter.getDeletedHubIdList();
        ArrayList<String> deletedHubsIdList = new ArrayList<>();
        deletedHubsIdList.addAll(deletedApartmentHubIdList);
        deletedHubsIdList.addAll(deletedResidencyHubIdList);
        // Drops any deleted id that was chosen again in a search. For example, if the adapters
        // report A and B as deleted and B was re-added, the call sends B as added and only A as
        // deleted.
        deletedHubsIdList.removeAll(selectedHubsList);
        Call<PrivateKitchenUpdateData> call = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).updateKitchenHubs(preferences.getPrivateKitchenId(),preferences.getAccessToken(),selectedHubsList,deletedHubsIdList);
        final ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenManageGroupActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        CustomLog.e("Chef Buddy", call.request().toString());
        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                progressDialog.dismiss();
                // The count shown comes from the update response, as a string.
                if(response.body() != null && response.body().getCode() == 200) {
                    PrivateKitchenUpdateData updateData = response.body();
                    String hubsCount = updateData.getUpdatedData().getData().getHubsCount();
                    Toast.makeText(PrivateKitchenManageGroupActivity.this,"Hubs Updated: "+hubsCount + " Hubs",Toast.LENGTH_SHORT).show();
                    // Only isFromConnectedHubs opens the connected-hubs screen. Any case with
                    // isFromPKDashboard just finishes, returning to the screen below. With neither
                    // flag set, the settings screen opens.
                    if(isFromConnectedHubs || isFromPKDashboard) {
                        if(isFromConnectedHubs && !isFromPKDashboard) {
                            navigator.gotoConnectedHubs();
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(PrivateKitchenManageGroupActivity.this, PrivateKitchenSettingsActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The user stays on this screen with the edits kept. A network failure below
                    // only logs the error, with no toast.
                    Toast.makeText(PrivateKitchenManageGroupActivity.this,"Could not Update Groups",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Creation Data: ",t.toString());
            }
        });
    }

    /**
     * Writes the list as a JSON array under itemName. apply() updates the in-memory preferences at
     * once, so a read straight after sees the new value.
     */
    public void saveSelectedHubList(ArrayList < String > hubsList, String itemName) {
        SharedPreferences mPrefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(hubsList);

        mEditor.putString(itemName, json).apply();
    }

    /**
     * Reads the JSON written by saveSelectedHubList and turns it back into a list of strings. If
     * nothing was stored under itemName, Gson gets a null string and returns null.
     */
    public ArrayList < String > getSelectedHubList(String itemName) {
        SharedPreferences mPrefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList < String > selectedHubList;
        String json = mPrefs.getString(itemName, null);
        Type type = new TypeToken < ArrayList < String >> () {}.getType();
        selectedHubList = gson.fromJson(json, type);
        return selectedHubList;
    }

    /**
     * Reads the stored id list first, then merges the hubs returned by the matching search screen.
     * Data is read only when the result is RESULT_OK. Each returned hub adds its id to the stored
     * list once, and becomes an apartment or residency entry appended to the shared holder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> selectedHubsList = getSelectedHubList("SelectedHubIdList");
        if (requestCode == SEARCH_REQUEST_CODE_APPT && resultCode == RESULT_OK) {
            selectedApartmentsFromSearchList = (List<HubsGroup>) data.getSerializableExtra("SelectedFromSearchList");

            if(selectedApartmentsFromSearchList != null && selectedApartmentsFromSearchList.size() > 0) {
                for(int i=0; i< selectedApartmentsFromSearchList.size(); i++) {
                    HubsGroup hubsGroup = selectedApartmentsFromSearchList.get(i);
                    SelectedGroupsApartment selectedApartment = new SelectedGroupsApartment();
                    // Keeps ids unique. Choosing hub 7 in two separate searches still stores "7"
                    // once.
                    if(!selectedHubsList.contains(hubsGroup.getId())) {
                        selectedHubsList.add(hubsGroup.getId());
                    }
                    selectedApartment.setHubId(hubsGroup.getId());
                    selectedApartment.setLocality(hubsGroup.getLocalityName());
                    selectedApartment.setName(hubsGroup.getName());

                    // get(0) needs the element added by a successful load, so nothing is appended
                    // without it. An apartment is appended only when the existing list holds no
                    // equal entry. A null list is first replaced with a new one.
                    if(selectedGroupsHubsList != null && !selectedGroupsHubsList.isEmpty() && selectedGroupsHubsList.get(0).getSelectedGroupsApartments() != null &&
                            !selectedGroupsHubsList.get(0).getSelectedGroupsApartments().contains(selectedApartment)) {
                        selectedGroupsHubsList.get(0).getSelectedGroupsApartments().add(selectedApartment);
                    } else if(selectedGroupsHubsList != null && !selectedGroupsHubsList.isEmpty() && selectedGroupsHubsList.get(0).getSelectedGroupsApartments() == null) {
                        selectedGroupsHubsList.get(0).setSelectedGroupsApartments(new ArrayList<SelectedGroupsApartment>());
                        selectedGroupsHubsList.get(0).getSelectedGroupsApartments().add(selectedApartment);
                    }
                }
                // Null when the load has not succeeded. The holder is then empty, so there is
                // nothing to refresh.
                if(apartmentAdapter != null) {
                    apartmentAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == SEARCH_REQUEST_CODE_RESIDENCY && resultCode == RESULT_OK) {
            selectedResidenciesFromSearchList = (List<HubsGroup>) data.getSerializableExtra("SelectedFromSearchList");
            if(selectedResidenciesFromSearchList != null && selectedResidenciesFromSearchList.size() > 0) {
                for(int i=0; i< selectedResidenciesFromSearchList.size(); i++) {
                    HubsGroup hubsGroup = selectedResidenciesFromSearchList.get(i);
                    SelectedGroupsIndividualResidency selectedResidency = new SelectedGroupsIndividualResidency();
                    selectedResidency.setHubId(hubsGroup.getId());
                    if(!selectedHubsList.contains(hubsGroup.getId())) {
                        selectedHubsList.add(hubsGroup.getId());
                    }
                    selectedResidency.setLocality(hubsGroup.getLocalityName());
                    selectedResidency.setName(hubsGroup.getName());
                    // Same rule as for apartments: the entry is appended only when the holder
                    // exists and its list does not already contain an equal residency, and a null
                    // list is first replaced with a new one.
                    if(selectedGroupsHubsList != null && !selectedGroupsHubsList.isEmpty() && selectedGroupsHubsList.get(0).getSelectedGroupsIndividualResidencies() != null &&
                            !selectedGroupsHubsList.get(0).getSelectedGroupsIndividualResidencies().contains(selectedResidency)) {
                        selectedGroupsHubsList.get(0).getSelectedGroupsIndividualResidencies().add(selectedResidency);
                    } else if(selectedGroupsHubsList != null && !selectedGroupsHubsList.isEmpty() && selectedGroupsHubsList.get(0).getSelectedGroupsIndividualResidencies() == null) {
                        selectedGroupsHubsList.get(0).setSelectedGroupsIndividualResidencies(new ArrayList<SelectedGroupsIndividualResidency>());
                        selectedGroupsHubsList.get(0).getSelectedGroupsIndividualResidencies().add(selectedResidency);
                    }
                }
                if(residencyAdapter != null) {
                    residencyAdapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every result, including cancelled ones, and then rewrites the list unchanged.
        // updateGroups later sends this stored list as the added ids.
        saveSelectedHubList(selectedHubsList,"SelectedHubIdList");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar back icon follows the same routing and unsaved-changes check as the
            // system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * With isFromConnectedHubs or isFromPKDashboard set, it leaves without any check, routing as
     * after a save. With neither flag, it warns when an adapter reports a delete, or when an add
     * button was tapped but save was not. Otherwise it opens the settings screen and finishes.
     */
    @Override
    public void onBackPressed() {
        // The adapters record whether a delete was tapped. Copying the flags here keeps any
        // earlier value when an adapter is still null.
        if(apartmentAdapter != null) {
            isApartmentDeleteClicked = apartmentAdapter.getIsDeleteClicked();
        }
        if(residencyAdapter != null) {
            isResidencyDeleteClicked = residencyAdapter.getIsDeleteClicked();
        }
        if(isFromConnectedHubs || isFromPKDashboard) {
            if(isFromConnectedHubs && !isFromPKDashboard) {
                navigator.gotoConnectedHubs();
                finish();
            } else {
                finish();
            }
        } else {
            // isSaveBtnClicked is set on any tap of save, whatever the server answers. After such
            // a tap, additions alone no longer trigger the alert, but a recorded delete still
            // does.
            if (((isApartmentDeleteClicked || isResidencyDeleteClicked) || (isAddMoreBtnClicked && !isSaveBtnClicked))) {
                showDataChangedAlert();
            } else {
                Intent intent = new Intent(PrivateKitchenManageGroupActivity.this, PrivateKitchenSettingsActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
