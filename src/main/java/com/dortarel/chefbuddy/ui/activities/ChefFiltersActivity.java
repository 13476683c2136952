/*
 * Lets the user pick chefs to filter by and hands the choice back to the calling screen as a
 * SelectedFilters result. onCreate reads the incoming filters and the isToday and isOthers flags,
 * then asks BuddyListMapper for the hub's chef list. buddyListListener marks chefs already in the
 * filters as selected and loads the adapter. Apply copies the adapter's selection into
 * selectedFilters and returns it with RESULT_OK. Reset clears both selections and sets
 * resetClicked, so leaving with back then returns an empty SelectedFilters. Back with no reset or
 * apply sets no result here.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ChefsListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.BuddyListMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Chef;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChefFiltersActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView chefsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ChefsListAdapter chefsListAdapter;
    private SelectedFilters selectedFilters;
    private BuddyListMapper buddyListMapper;
    private boolean resetClicked;
    private Preferences preferences;
    private HashMap<String, Chef> selectedChefHashMap;
    private String isToday = "0";
    private String isOthers = "0";
    /**
     * The selected-chef map is built before the list is added, so the adapter receives the
     * preselection together with the chefs.
     */
    private BuddyListMapper.BuddyListListener buddyListListener = new BuddyListMapper.BuddyListListener() {
        @Override
        public void onSuccess(List<Chef> chefs) {
            setSelectedChefsMap(chefs);
            chefsListAdapter.setSelectedChefs(selectedChefHashMap);
            chefsListAdapter.addAll(chefs);
            chefsListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(boolean isListToday) {
            FoodyBuddyApplication.showToast(ChefFiltersActivity.this, "No chefs found!!!");
        }
    };

    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * With no selectedFilters extra, an empty SelectedFilters is used; isToday and isOthers keep
     * "0" unless their extras exist.
     */
    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("selectedFilters")) {
            selectedFilters = (SelectedFilters) intent.getParcelableExtra("selectedFilters");
        } else {
            selectedFilters = new SelectedFilters();
        }
        if(intent != null && intent.hasExtra("isToday")){
            isToday = intent.getExtras().getString("isToday");
        }
        if(intent != null && intent.hasExtra("isOthers")){
            isOthers = intent.getExtras().getString("isOthers");
        }
    }

    /**
     * Sets no result itself. The cleared state reaches the caller through apply, or through
     * onBackPressed via resetClicked.
     */
    private void resetAllFilters() {
        selectedFilters.removeAllSelectedChefs();
        chefsListAdapter.clearSelectedChefs();
    }

    @Override
    public void onBackPressed() {
        // After a reset, back returns a fresh empty SelectedFilters rather than the one passed in.
        if (resetClicked) {
            selectedFilters = new SelectedFilters();
            setReturnData();
        }
        super.onBackPressed();
    }

    private void setReturnData() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectedFilters", selectedFilters);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * Rebuilds the chef list in selectedFilters from the adapter's selected entries, removing each
     * entry from the returned map as it is copied.
     */
    private void setSelectedChefs() {
        HashMap<String, Chef> selectedChefsHashMap = new HashMap<>();
        Iterator it = chefsListAdapter.getSelectedChefs().entrySet().iterator();
        selectedFilters.removeAllSelectedChefs();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            Chef chef = (Chef) pair.getValue();
            selectedFilters.addChef(chef);
            it.remove();
        }
    }

    /**
     * Matches fetched chefs to previously selected ones by buddy ID and keys the fetched Chef
     * object by that ID. Example: selected IDs 5 and 9 with fetched chefs 5 and 7 give {5: fetched
     * chef 5}, and 9 gets no entry.
     */
    private void setSelectedChefsMap(List<Chef> chefList) {
        for (Chef chef : chefList) {
            for (int i = 0; i < selectedFilters.getSelectedChefs().size(); i++) {
                if (chef.getBuddyId().equals(selectedFilters.getSelectedChefs().get(i).getBuddyId())) {
                    selectedChefHashMap.put(chef.getBuddyId(), chef);
                }
            }
        }
    }

    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chefsRecyclerView.setLayoutManager(linearLayoutManager);
        chefsRecyclerView.setAdapter(chefsListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filters_apply_filters_button:
                resetClicked = false;
                setSelectedChefs();
                setReturnData();
                finish();
                break;
            case R.id.filters_reset_button:
                resetClicked = true;
                resetAllFilters();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_filters);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        parseIntentData(getIntent());
        preferences = new Preferences(this);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.chef_title));
        chefsListAdapter = new ChefsListAdapter(this);
        chefsRecyclerView = findViewById(R.id.chefs_recycler_view);
        findViewById(R.id.filters_reset_button).setOnClickListener(this);
        findViewById(R.id.filters_apply_filters_button).setOnClickListener(this);
        buddyListMapper = new BuddyListMapper(this);
        // Created before the fetch starts, because the listener writes into it.
        selectedChefHashMap = new HashMap<>();
        setUpRecyclerView();
        // A value of "1", in any case, picks the four-argument fetch that also sends isOthers; any
        // other value uses the three-argument call.
        if(isOthers !=null && isOthers!= null && isOthers.equalsIgnoreCase("1")){
            buddyListMapper.fetchBuddyList(buddyListListener, preferences.getHubID(), isToday, isOthers);
            return;
        }
        buddyListMapper.fetchBuddyList(buddyListListener, preferences.getHubID(), isToday);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity with the application again each time it returns to the
        // foreground, as onCreate does.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}
