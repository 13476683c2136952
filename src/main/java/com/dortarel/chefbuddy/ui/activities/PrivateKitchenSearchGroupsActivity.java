/*
 * Fetches the hubs of one type for the stored city, shows them in a searchable list and returns
 * what the user picks on leaving. onCreate reads the "hubType" and "isFromSettings" extras and
 * then requests the groups. A successful, non-empty reply sets up the RecyclerView, builds the
 * adapter and only then attaches the search watcher. The adapter reports selections through four
 * callbacks whose latest lists are kept in fields. onBackPressed, also reached from the toolbar's
 * up arrow, packs those fields into the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchGroupsAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGroupsData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks hubs of the type given in the "hubType" extra for the user's city. Outside settings mode,
 * it hands the chosen ids and names back to the caller on back press; in settings mode, the chosen
 * groups.
 */
public class PrivateKitchenSearchGroupsActivity extends BaseActivity{

    /**
     * Compared with hubType in onBackPressed to choose which settings-mode list to return.
     */
    private final String HUB_TYPE_APARTMENT = "apartment";
    private final String HUB_TYPE_RESIDENCY = "locality";

    private EditText searchEditText;
    private ImageView cancelIcon;
    private RecyclerView groupRecyclerView;

    /**
     * Set only by the settings-mode callbacks; either may still be null on back press, and then
     * null is returned as the extra.
     */
    private ArrayList<HubsGroup> apartmentsToReturn;
    private ArrayList<HubsGroup> residenciesToReturn;

    /**
     * The full fetched list; filter reads it but never narrows it, so deleting characters restores
     * matches.
     */
    private List<HubsGroup> apartmentList;

    private String hubType;

    /**
     * Read once from the intent, false when absent; it is passed to the adapter and picks the
     * result format in onBackPressed.
     */
    private boolean isFromSettings;

    /**
     * Each adapter callback replaces these lists whole, so they hold the adapter's latest lists
     * rather than an accumulation.
     */
    private List<String> apartmentIdList;
    private List<String> apartmentNameList;


    private List<String> residencyIdList;
    private List<String> residencyNameList;

    private PrivateKitchenSearchGroupsAdapter adapter;

    /**
     * Keeps a hub when the query appears, ignoring case, in either its name or its locality name.
     * For example, "park" finds a hub whose locality contains "Park" even if its name does not.
     * The query is passed to the adapter along with the results.
     */
    private void filter(String text) {
        ArrayList<HubsGroup> filteredList = new ArrayList<>();

        for (int i = 0; i < apartmentList.size(); i++){
            if (apartmentList.get(i).getName().toLowerCase().contains(text.toLowerCase()) || apartmentList.get(i).getLocalityName().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(apartmentList.get(i));
            }
        }

        adapter.filterList(filteredList, text);
    }

    private void getPKGroups() {
        Call<PrivateKitchenGroupsData> apartmentDataCall = PrivateKitchenApiCilent.getClient(mContext)
                .create(PrivateKitchenSetupService.class).getPKGroups(new Preferences(this).getCityId(), hubType);
        CustomLog.e("Chef Buddy", apartmentDataCall.request().url().toString());


        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        apartmentDataCall.enqueue(new Callback<PrivateKitchenGroupsData>() {
            @Override
            public void onFailure(Call<PrivateKitchenGroupsData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Getting Hubs: ", t.toString());
            }

            @Override
            public void onResponse(Call<PrivateKitchenGroupsData> call, Response<PrivateKitchenGroupsData> response) {
                progressDialog.dismiss();
                // Success needs both a parsed body and a code of 200 inside it; an HTTP success
                // carrying another code falls through to the error toast.
                if (response != null && response.body() != null && response.body().getCode() == 200) {
                    // An empty or missing list counts as nothing found. In that case the
                    // RecyclerView and adapter are never set up and search never starts.
                    if (response.body().getDataGroups() != null && response.body().getDataGroups().getHubsGroups() != null && response.body().getDataGroups().getHubsGroups().size() > 0) {
                            apartmentList = response.body().getDataGroups().getHubsGroups();
                            initRecyclerView();
                            setAdapter();
                    } else {
                        Toast.makeText(PrivateKitchenSearchGroupsActivity.this, "No Apartments Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PrivateKitchenSearchGroupsActivity.this, "Unable to fetch Apartments", Toast.LENGTH_SHORT).show();
                    // Error statuses leave body() null, so the server message is logged only when
                    // a body was parsed.
                    if (response != null && response.body() != null) {
                        Log.e("PK Apartments Not Found", response.body().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Static so that any activity can use it; passing 0 as flags hides the keyboard however it was
     * opened.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initRecyclerView() {
        // Looked up only after a successful fetch, since only setAdapter uses it.
        groupRecyclerView = findViewById(R.id.group_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupRecyclerView.setLayoutManager(layoutManager);
        groupRecyclerView.setHasFixedSize(true);
    }


    private void searchGroups() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * The four callbacks only store what the adapter hands over; nothing goes back to the caller
     * until onBackPressed.
     */
    private void setAdapter() {
        adapter = new PrivateKitchenSearchGroupsAdapter(
                apartmentList,
                this,
                hubType,
                isFromSettings,
                new PrivateKitchenSearchGroupsAdapter.OnApartmentSelectedListener() {
                    @Override
                    public void onItemClickApartments(ArrayList<String> IdList, ArrayList<String> nameList) {
                        apartmentIdList = IdList;
                        apartmentNameList = nameList;
                    }

                    @Override
                    public void onItemClickResidencies(ArrayList<String> IdList, ArrayList<String> nameList) {
                        residencyIdList = IdList;
                        residencyNameList = nameList;
                    }

                    @Override
                    public void onItemClickResidencyFromSettings(ArrayList<HubsGroup> residenciesToReturn) {
                        PrivateKitchenSearchGroupsActivity.this.residenciesToReturn = residenciesToReturn;
                    }

                    @Override
                    public void onItemClickApartmentFromSettings(ArrayList<HubsGroup> apartmentsToReturn) {
                        PrivateKitchenSearchGroupsActivity.this.apartmentsToReturn = apartmentsToReturn;
                    }
                }
        );
        groupRecyclerView.setAdapter(adapter);
        // The watcher is added last, so filter always finds apartmentList and adapter set.
        searchGroups();
    }


    @Override
    public void onBackPressed() {
        hideKeyboard(this);
        // In settings mode, the groups the FromSettings callbacks stored go back under
        // "SelectedFromSearchList", as the settings search screens return them.
        if(!isFromSettings){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectedHubIds", (ArrayList<String>) apartmentIdList);
            intent.putStringArrayListExtra("selectedHubs", (ArrayList<String>) apartmentNameList);
            intent.putStringArrayListExtra("selectedResidencyIdList",(ArrayList<String>) residencyIdList);
            intent.putStringArrayListExtra("selectedResidencyNameList",(ArrayList<String>)residencyNameList);
            setResult(RESULT_OK, intent );
            finish();
        } else {
            Intent intent = new Intent();
            // A null hubType does not equal "apartment", so it returns the residency list.
            intent.putExtra("SelectedFromSearchList", HUB_TYPE_APARTMENT.equals(hubType) ? apartmentsToReturn : residenciesToReturn);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_search_groups);
        searchEditText = findViewById(R.id.search_edit_text);
        cancelIcon = findViewById(R.id.cancel_icon);
        hubType = getIntent().getStringExtra("hubType");
        isFromSettings = getIntent().getBooleanExtra("isFromSettings", false);
        // Asks for the keyboard to show when the window opens, so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setUpToolBar();
        displayBackIconOnToolBar();
        getPKGroups();

        // Clearing the text fires afterTextChanged, so once the watcher is attached this resets
        // the list to every hub. Before loading, it only empties the box.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow goes through onBackPressed so it returns the same result as the back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
            // Other items are reported unhandled without calling the superclass.
            default:
                return false;
        }
    }
}
