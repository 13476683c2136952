/*
 * Lets the user pick localities of the stored city from a searchable list and returns the picks on
 * leaving. onCreate only sets up the toolbar and starts the request, which always asks for the
 * "locality" hub type. A successful, non-empty reply builds the RecyclerView, wires the clear icon
 * and creates the adapter, then finds the search box and attaches its watcher. Selections arrive
 * through the adapter's single callback. They are put into the result on back press, which also
 * empties the list.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchResidencyAdapter;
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

public class PrivateKitchenSearchResidency extends BaseActivity {

    private EditText searchView;
    private ImageView cancelIcon;
    private RecyclerView recyclerView;
    /**
     * Replaced by the fetched list, so it stays null until a successful reply holding at least one
     * hub.
     */
    public List<HubsGroup> apartmentList;
    private PrivateKitchenSearchResidencyAdapter adapter;
    /**
     * Holds the adapter's latest selection; it is null until the first callback.
     */
    private ArrayList<HubsGroup> selectedApartmentList;
    private final String HUB_TYPE_LOCALITY = "locality";

    /**
     * Matches on hub name only, ignoring case; unlike the groups screen, the locality name is not
     * searched. The query goes to the adapter with the results.
     */
    private void filter(String text) {
        ArrayList<HubsGroup> filteredList = new ArrayList<>();

        for (int i = 0; i < apartmentList.size(); i++){
            if (apartmentList.get(i).getName().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(apartmentList.get(i));
            }
        }

        adapter.filterList(filteredList, text);
    }

    private void getPKGroups() {
        Call<PrivateKitchenGroupsData> apartmentDataCall = PrivateKitchenApiCilent.getClient(mContext)
                .create(PrivateKitchenSetupService.class).getPKGroups(new Preferences(this).getCityId(), HUB_TYPE_LOCALITY);
        CustomLog.e("Chef Buddy", apartmentDataCall.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching All Localities");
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
                // Success needs a parsed body whose own code is 200. An empty group list shows the
                // no-results toast instead of an empty screen.
                if (response.body() != null && response.body().getCode() == 200) {
                    if (response.body().getDataGroups().getHubsGroups().size() > 0) {
                        apartmentList = response.body().getDataGroups().getHubsGroups();
                        initRecyclerView();
                        setAdapter();
                        try {
                            // By this point Retrofit has already converted the body, so the
                            // underlying OkHttp body is closed; any error from closing is ignored.
                            response.raw().body().close();
                        } catch (Exception e) {}
                    } else {
                        Toast.makeText(PrivateKitchenSearchResidency.this, "No Apartments Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PrivateKitchenSearchResidency.this, "Unable to fetch Apartments", Toast.LENGTH_SHORT).show();
                    // With no parsed body, the HTTP status message from response.message() is
                    // logged instead.
                    Log.e("PK Apartments Not Found", response.body() != null ? response.body().getMessage() : response.message());
                }
            }
        });
    }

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
        recyclerView = findViewById(R.id.search_apartment_result_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The clear icon is wired here rather than in onCreate, so it does nothing until the list
        // has loaded. searchView is read at click time, by which point searchApartments has set
        // it.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
            }
        });
    }

    private void searchApartments() {
        // searchView is first assigned here, after the adapter exists, so filter never runs before
        // adapter is ready.
        searchView = findViewById(R.id.search_edit_text);
        searchView.addTextChangedListener(new TextWatcher() {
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

    private void setAdapter() {
        adapter = new PrivateKitchenSearchResidencyAdapter(apartmentList, this, new PrivateKitchenSearchResidencyAdapter.OnApartmentSelectedListener() {
            @Override
            public void onItemClick(ArrayList<Integer> selectedIds, ArrayList<HubsGroup> selectedItemsListToReturn ) {
                // Keeps only the latest selection the adapter reports; selectedIds is not stored.
                selectedApartmentList = selectedItemsListToReturn;
            }
        });
        recyclerView.setAdapter(adapter);
        searchApartments();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(this);
        Intent intent = new Intent();
        // The extra is added only for a non-empty selection, yet the result is always RESULT_OK,
        // so the caller must check for the extra rather than the result code.
        if (selectedApartmentList != null && selectedApartmentList.size() > 0){
            intent.putExtra("SelectedFromSearchList", selectedApartmentList);
        }
        setResult(RESULT_OK, intent );
        // adapter is non-null only after apartmentList was set, so this clear never meets a null
        // list.
        if (adapter != null) {
            apartmentList.clear();
            adapter.notifyDataSetChanged();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_search_residency);
        cancelIcon = findViewById(R.id.cancel_icon);
        setUpToolBar();
                displayBackIconOnToolBar();
        // No list or search setup happens here; all of it waits for the reply.
        getPKGroups();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Routes the up arrow through onBackPressed so the selection is returned the same way
            // as with the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
