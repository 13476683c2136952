/*
 * Lets the user pick whole localities or single hubs for one dish, then either opens a review
 * screen to activate the dish there or confirms and bulk-disables it. Intent extras supply the
 * locality list, the dish and the flow flag. The adapter reports each selection change through
 * switchListener, which re-checks the selection and enables or dims the action button. On click,
 * getSelectedLocalities rebuilds selectedHubs and a map of locality copies. Disabling goes through
 * a confirmation dialog and then a mapper call, whose success lowers the dish's active hub count.
 * Back, the home arrow and a successful disable all return the dish as the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BulkActivationLocalityAdapter;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectMultipleHubsActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarTitle, activateTextView;
    private ArrayList<Locality> localities;
    private RecyclerView localitiesRecyclerView;
    private BulkActivationLocalityAdapter bulkActivationLocalityAdapter;
    private MenuDish menuDish;
    private Navigator navigator;
    private boolean isActivationFlow = false;
    private ArrayList<ApartmentInstanceData> selectedHubs;

    /**
     * Must run before setRecyclerView, because it builds the adapter that screen attaches.
     * switchListener is already set by its field initializer at construction, so the adapter never
     * receives null.
     */
    private void getData(Intent intent) {
        localities = new ArrayList<>();
        if (intent.hasExtra("apartmentInstance")) {
            // Reads from getIntent() rather than the parameter. If the extra is absent the list
            // stays empty, so isHubSelected is false and the button stays disabled.
            localities = getIntent().getParcelableArrayListExtra("apartmentInstance");
        }
        if (intent.hasExtra("menu_dish")) {
            menuDish = intent.getExtras().getParcelable("menu_dish");
        }

        if (intent.hasExtra("is_activation_flow")) {
            // With no extra the flag stays false, so the screen defaults to the deactivation flow.
            isActivationFlow = intent.getExtras().getBoolean("is_activation_flow", false);
        }

        bulkActivationLocalityAdapter  = new BulkActivationLocalityAdapter(SelectMultipleHubsActivity.this, menuDish, switchListener, isActivationFlow);
    }

    /**
     * Called by the adapter whenever a locality or hub is toggled, so the button state tracks the
     * current selection.
     */
    private BulkActivationLocalityAdapter.SwitchListener switchListener = new BulkActivationLocalityAdapter.SwitchListener() {
        @Override
        public void onHubSelected() {
            handleProceedButton();
        }
    };

    /**
     * Builds detached copies holding only what was chosen. A selected locality keeps all its hubs,
     * while any other locality keeps just its selected hubs and is dropped if it has none. It also
     * appends every chosen hub to selectedHubs, so the caller must reset that list first or hubs
     * would be counted twice.
     */
    private HashMap<String, Locality> getSelectedLocalities() {
        HashMap<String, Locality> selectedLocalities = new HashMap<>();
        int i = 0;
        for (Locality locality : localities) {
            Locality dumyLocality = new Locality();
            dumyLocality.setLocalityName(locality.getLocalityName());
            dumyLocality.setLocalityId(locality.getLocalityId());
            if (locality.isLocalitySelected()) {
                dumyLocality.setHubs(locality.getHubs());
                dumyLocality.setLocalitySelected();
                // The key joins the locality id and its list position as strings, e.g. id 7 at
                // position 2 gives "72".
                selectedLocalities.put(dumyLocality.getLocalityId()+"" + i, dumyLocality);
                selectedHubs.addAll(locality.getHubs());
            } else {
                ArrayList<ApartmentInstanceData> hub = new ArrayList<>();
                for (ApartmentInstanceData apartmentInstanceData : locality.getHubs()) {
                    if (apartmentInstanceData.isSelected()) {
                        hub.add(apartmentInstanceData);
                    }
                }
                dumyLocality.setHubs(hub);
                selectedHubs.addAll(hub);
                if (!hub.isEmpty())
                    selectedLocalities.put(dumyLocality.getLocalityId() +"" + i, dumyLocality);
            }
            i++;
        }
        return selectedLocalities;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_activation_2);
        navigator = new Navigator(SelectMultipleHubsActivity.this);
        // Created before any click so the disable listener's size() call always has a list.
        selectedHubs = new ArrayList<>();
        getData(getIntent());
        setcustomToolbar();
        activateTextView = findViewById(R.id.activate_button);
        activateTextView.setOnClickListener(this);
        if(!isActivationFlow) {
            activateTextView.setText(getString(R.string.deactivate));
        }

        setRecyclerView();
        // Sets the initial enabled state from any hubs that arrive already selected.
        handleProceedButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes with the current dish instead of a plain up navigation, so any count change
            // reaches the caller.
            sendResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back is handled the same way and does not call super, so finishing depends only on
        // sendResult.
        sendResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activate_button:
                HashMap<String, Locality> locality = new HashMap<>();
                // Reset because getSelectedLocalities appends to this list on every call.
                selectedHubs = new ArrayList<>();
                 locality = getSelectedLocalities();
                // A selected locality with no hubs leaves selectedHubs empty, so that case also
                // shows the toast.
                if (locality != null && !locality.isEmpty() && selectedHubs != null && !selectedHubs.isEmpty()) {
                    ArrayList<Locality> selectedLocalities = new ArrayList<>(locality.values());
                    for(Locality locality1 : selectedLocalities) {
                        for (ApartmentInstanceData apartmentInstanceData1 : locality1.getHubs()) {
                            CustomLog.e("Sam >>> after activate btn click", "" + locality1.getLocalityName() + " : " + apartmentInstanceData1.getHubName());
                        }

                    }
                    if (isActivationFlow) {
                        // Activation skips the dialog and hands the chosen localities to the
                        // review screen.
                        navigator.gotoReviewPostDishActivity(menuDish, null, selectedLocalities, true);
                    } else {
                        // With exactly one hub the dialog is given that hub's name; with more it
                        // gets only the count and no name.
                        if(selectedHubs.size() == 1){
                            DisableDishInMultiHubDialog disableDishInMultiHubDialog = new  DisableDishInMultiHubDialog(mContext, dialogOptionsListener,menuDish.getName(),selectedHubs.size(),selectedHubs.get(0).getHubName());
                            disableDishInMultiHubDialog.show();
                        } else {
                            DisableDishInMultiHubDialog disableDishInMultiHubDialog = new  DisableDishInMultiHubDialog(mContext, dialogOptionsListener,menuDish.getName(),selectedHubs.size(),"");
                            disableDishInMultiHubDialog.show();
                        }
                    }
                } else {
                    Toast.makeText(this, "Please select a hub to proceed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * On success, subtracts the number of disabled hubs from the dish's active count. For example
     * "5" with 2 hubs gives "3", and a result of 0 or less also marks the dish disabled with "0".
     * A count that is not a number leaves the dish unchanged, but the result is still sent.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String message) {
            if (menuDish.getActiveHubCount() != null) {
                try {
                    int total_active_hub = Integer.parseInt(menuDish.getActiveHubCount()) - selectedHubs.size();
                    menuDish.setActiveHubCount(total_active_hub + "");
                    if (total_active_hub < 1) {
                        menuDish.setIsEnable("0");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            sendResult();

        }

        @Override
        public void onFailed() {
            //ignore
        }
    };


    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onDisableDish() {
            // Sends the whole selectedHubs list from the latest click; the result arrives in
            // disableApartmentListener.
            new com.dortarel.chefbuddy.newmappers.DisableApartmentMapper(mContext).disableBulkHubs(menuDish.getId(), selectedHubs, disableApartmentListener);
        }

        @Override
        public void onCancel() {

        }
    };
    private void sendResult() {
        Intent returnIntent = new Intent();
        // Uses the same "menu_dish" key the screen reads on entry, so the caller can read back the
        // possibly updated dish.
        returnIntent.putExtra("menu_dish", menuDish);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Enabled, clickable and alpha are always changed together, so a dimmed button also ignores
     * taps.
     */
    private void handleProceedButton() {
        if (isHubSelected()) {
            activateTextView.setAlpha(1.0f);
            activateTextView.setEnabled(true);
            activateTextView.setClickable(true);
        } else {
            activateTextView.setAlpha(0.3f);
            activateTextView.setEnabled(false);
            activateTextView.setClickable(false);
        }
    }

    /**
     * Stops at the first selected locality or hub. A null list counts as nothing selected.
     */
    private boolean isHubSelected() {
        if (localities != null) {
            for (Locality locality : localities) {
                if (locality.isLocalitySelected())
                    return true;
                for (ApartmentInstanceData apartmentInstanceData : locality.getHubs()) {
                    if (apartmentInstanceData.isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void setRecyclerView() {
        localitiesRecyclerView = findViewById(R.id.locality_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        localitiesRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached only when both the list and the dish are present; otherwise the
        // list shows empty.
        if (localities != null && menuDish != null) {
            localitiesRecyclerView.setAdapter(bulkActivationLocalityAdapter);
            bulkActivationLocalityAdapter.addAll(localities);

        }

    }

    /**
     * The title string depends on the flow and is written to both the custom title view and the
     * toolbar before it becomes the action bar.
     */
    private void setcustomToolbar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbar.setNavigationIcon(R.drawable.back_grey);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (isActivationFlow) {
            toolbarTitle.setText(getString(R.string.bulk_activation));
            toolbar.setTitle(getString(R.string.bulk_activation));
        } else {
            toolbarTitle.setText(getString(R.string.deactivate_dish));
            toolbar.setTitle(getString(R.string.deactivate_dish));
        }
        toolbarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.primary));
        setSupportActionBar(toolbar);
    }
}
