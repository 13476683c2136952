/*
 * Fetches every locality from the backend once, when the screen is created, and shows them in a
 * vertical list that narrows as the user types in the action-bar search box. onCreate builds the
 * toolbar and RecyclerView before starting the request, so the response callback can attach an
 * adapter to a view that already exists. The full list and its adapter are fields shared by the
 * callback and filter; filter leaves the full list untouched and hands the adapter a new, narrower
 * list on each keystroke. The toolbar home button is routed through onBackPressed, which also
 * finishes the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChooseLocalityAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DataLocality;
import com.dortarel.chefbuddy.retrofit.pojo.LocalitiesAll;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllLocalityData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChooseLocalityActivity extends BaseActivity {

    private RecyclerView localityRecyclerView;
    /**
     * Full, unfiltered list from the last successful response; null until then. filter always
     * starts from this list, so deleting characters from the query widens the results again.
     */
    public List<LocalitiesAll> localitiesAllList;
    private PrivateKitchenChooseLocalityAdapter adapter;
    private SearchView searchView;

    /**
     * Matching is a case-insensitive prefix test on the locality name: for the query "ba",
     * "Bandra" is kept and "Kalbadevi" is not. An empty query matches every name, because
     * startsWith("") is true, which restores the whole list.
     */
    private void filter(String text) {
        // nothing to filter until the localities have been loaded
        if (localitiesAllList == null || adapter == null) {
            return;
        }

        //new array list that will hold the filtered data
        ArrayList<LocalitiesAll> filteredNames = new ArrayList<>();
        for (int i = 0; i < localitiesAllList.size(); i++) {
            //if the existing element starts with the search input
            if (localitiesAllList.get(i).getLocalityName().toLowerCase().startsWith(text.toLowerCase())) {
                //adding the element to filtered list
                filteredNames.add(localitiesAllList.get(i));
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filteredNames);
    }

    /**
     * Loads the localities. The spinner is dismissed on both success and failure. On failure the
     * list stays null, so searching does nothing.
     */
    private void getDataFromApi(){
        PrivateKitchenSetupService service = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        // The client and service are created for this one request, which carries the access token
        // stored in preferences.
        Call<PrivateKitchenAllLocalityData> allLocalityCall = service.getAllLocalityData(preferences.getAccessToken());

        CustomLog.e("Chef Buddy",allLocalityCall.request().toString());

        // The spinner is shown before the call is enqueued, and each callback dismisses it as its
        // first step, so a success, an HTTP error and a network failure all remove it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        allLocalityCall.enqueue(new Callback<PrivateKitchenAllLocalityData>() {
            @Override
            public void onResponse(Call<PrivateKitchenAllLocalityData> call, Response<PrivateKitchenAllLocalityData> response) {
                progressDialog.dismiss();
                PrivateKitchenAllLocalityData allLocalityData = response.body();
                // Retrofit gives a null body for non-2xx responses such as 404. Returning here
                // leaves the list and adapter null, so filter keeps returning early and the list
                // stays empty.
                if (allLocalityData == null) {
                    Log.e("Error LocalityList: ", "HTTP " + response.code());
                    return;
                }
                DataLocality dataLocality = allLocalityData.getDataLocality();
                localitiesAllList = dataLocality.getLocalitiesAll();
                // The adapter is built on the same list object that filter reads from; filter only
                // ever builds new lists and passes those to the adapter.
                adapter = new PrivateKitchenChooseLocalityAdapter(localitiesAllList,PrivateKitchenChooseLocalityActivity.this);
                localityRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<PrivateKitchenAllLocalityData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error LocalityList: ", t.toString());
            }
        });
    }

    private void initRecyclerView(){
        localityRecyclerView = findViewById(R.id.locality_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateKitchenChooseLocalityActivity.this);
        localityRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself on each update.
        localityRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; the toolbar's home button also ends up here
        // through onOptionsItemSelected.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_choose_locality);
        setUpToolBar();
        setToolBarTitle("Choose Locality");
        changeBackIcon(R.drawable.close_icon);
        // Must run before getDataFromApi, because the response callback sets the adapter on this
        // RecyclerView.
        initRecyclerView();
        getDataFromApi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint("Start searching...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every change, including when the query is cleared, which brings back
                // the full list.
                filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Consumed without further action; the SearchView attached to this item handles the
            // query itself.
            return true;
        }

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
