/*
 * Lets the user search the apartment-type hub groups of their stored city and pick some, then
 * hands the picks back to the calling screen. onCreate fetches the groups, and only a successful,
 * non-empty result sets up the list, the adapter and then the search box, so filtering and
 * selection exist only after loading. Each change to the search text filters the loaded list by
 * name or locality, and the adapter reports the current selection through a callback. Leaving by
 * the back key or the toolbar home button returns that selection as a result extra and closes the
 * screen.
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
import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchApartmentAdapter;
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

public class PrivateKitchenSearchApartments extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Full loaded list. filter always searches this rather than the filtered view, so deleting
     * characters widens the results again.
     */
    public List<HubsGroup> apartmentList;
    private PrivateKitchenSearchApartmentAdapter adapter;
    private EditText searchView;

    /**
     * Latest selection reported by the adapter; null until the first selection callback.
     */
    private ArrayList<HubsGroup> apartmentsToReturn;
    private ImageView cancelIcon;

    /**
     * Hub type sent with the groups request so that only apartments come back.
     */
    private final String HUB_TYPE_APARTMENT = "apartment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_search_apartments);
        cancelIcon = findViewById(R.id.cancel_icon);
        setUpToolBar();
        displayBackIconOnToolBar();
        getPKGroups();
    }

    private void getPKGroups(){
        Call<PrivateKitchenGroupsData> call = PrivateKitchenApiCilent
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getPKGroups(new Preferences(this).getCityId(), HUB_TYPE_APARTMENT);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching All Apartments");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenGroupsData>() {
            @Override
            public void onResponse(Call<PrivateKitchenGroupsData> call, Response<PrivateKitchenGroupsData> response) {
                progressDialog.dismiss();
                // Success needs a parsed body whose own code field is 200. A missing or empty
                // group list counts as no apartments, and in that case the list, the adapter and
                // the search box all stay unset.
                if (response != null && response.body() != null &&response.body().getCode() == 200){
                    if (response.body().getDataGroups() == null||
                            response.body().getDataGroups().getHubsGroups() == null ||
                            !(response.body().getDataGroups().getHubsGroups().size()>0)){
                        Toast.makeText(PrivateKitchenSearchApartments.this, "No Apartments Found", Toast.LENGTH_SHORT).show();
                    }else {
                        apartmentList = response.body().getDataGroups().getHubsGroups();
                        initRecyclerView();
                        setAdapter();
                    }
                }else {
                    Toast.makeText(PrivateKitchenSearchApartments.this, "Unable to fetch Apartments",
                            Toast.LENGTH_SHORT).show();
                    if (response != null && response.body() != null) {
                        Log.e("PK Apartments Not Found",response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenGroupsData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Getting Hubs: ", t.toString());
            }
        });

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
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
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManagers);
        recyclerView.setHasFixedSize(true);

        // Clearing the text fires afterTextChanged with "", and since every string contains "",
        // the full list comes back.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
            }
        });
    }

    /**
     * Binds the search box. It is called from setAdapter, so the watcher only runs once the
     * adapter and apartmentList exist.
     */
    private void searchApartments() {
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

    /**
     * The selection callback replaces apartmentsToReturn with the adapter's list each time; the
     * checkOuts argument is not used here.
     */
    private void setAdapter() {
        adapter = new PrivateKitchenSearchApartmentAdapter(apartmentList,
                PrivateKitchenSearchApartments.this, new PrivateKitchenSearchApartmentAdapter
                .OnApartmentSelectedListener() {
            @Override
            public void onItemClick(ArrayList<Integer> checkOuts, ArrayList<HubsGroup> apartmentsSelectedFromSearchList) {
                apartmentsToReturn = apartmentsSelectedFromSearchList;
            }
        });
        recyclerView.setAdapter(adapter);
        searchApartments();
    }

    /**
     * Case-insensitive substring match on name or locality. With the text "park", "Green Park"
     * matches by name and an apartment in the locality "Parkside" matches by locality. The text is
     * passed to the adapter along with the matches.
     */
    private void filter(String text){
        ArrayList<HubsGroup> filterList = new ArrayList<>();
        for (int i=0; i<apartmentList.size(); i++){
            if (apartmentList.get(i).getName().toLowerCase().contains(text.toLowerCase()) ||
                apartmentList.get(i).getLocalityName().toLowerCase().contains(text.toLowerCase())){
                filterList.add(apartmentList.get(i));
            }
        }
        adapter.filterList(filterList, text);
    }

    /**
     * The result is always RESULT_OK. The SelectedFromSearchList extra is added only for a
     * non-empty selection, so callers must handle an intent without it.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard(this);
        Intent intent = new Intent();
        if (apartmentsToReturn != null) {
            if (apartmentsToReturn.size() > 0) {
                intent.putExtra("SelectedFromSearchList", apartmentsToReturn);
            }
        }
        setResult(Activity.RESULT_OK, intent);
        // The list and adapter are only set once apartments have been loaded
        if (apartmentList != null) {
            apartmentList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finish();
    }

    /**
     * The toolbar back arrow goes through the same path as the back key, so the selection is
     * returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return false;
        }
    }
}
