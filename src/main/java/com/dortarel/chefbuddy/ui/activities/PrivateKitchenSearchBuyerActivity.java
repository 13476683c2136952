/*
 * Lists the buyers of the current private kitchen and filters them by name as the user types.
 * onCreate sets up the toolbar and the list, then requests all members using the stored kitchen id
 * and access token. When the reply arrives, its three buyer groups are flattened into one combined
 * list that backs the adapter. Only after that is the search box's text watcher attached, so
 * filtering always has an adapter and a full list to work from.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchBuyerAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenFoodybuddyBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenManualAddition;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenOtherBuyers;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerCombinedData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenSearchBuyerActivity extends BaseActivity {

    private EditText buyerSearchView;

    /**
     * Holds every member from the reply in order: app buyers first, then contacts, then manual
     * additions. It is only appended to here, and filter reads it without changing it.
     */
    private ArrayList<PrivateKitchenBuyerCombinedData> combinedDataList = new ArrayList<>();

    /**
     * Created in the response callback, so it stays null until the member list has loaded; filter
     * relies on the watcher being added only after that point.
     */
    public PrivateKitchenSearchBuyerAdapter adapter;


    private RecyclerView buyerFoodyBuddyRecyclerView;
    private Toolbar toolbar;

    /**
     * Builds a new list of entries whose name contains the text, ignoring case, and hands it to
     * the adapter. combinedDataList stays whole, so widening the query brings entries back. For
     * example, typing "an" keeps names holding "an", "AN" or "An", and clearing the box keeps
     * every entry, since contains("") is true for any string.
     */
    private void filter(String text) {
        ArrayList<PrivateKitchenBuyerCombinedData> filteredList = new ArrayList<>();

        for (int i = 0; i < combinedDataList.size(); i++){
            if (combinedDataList.get(i).getName().toLowerCase().contains(text.toLowerCase())){
                filteredList.add(combinedDataList.get(i));
            }
        }

        adapter.filterList(filteredList);
    }

    private void getPrivateKitchenMembers() {
        Call<PrivateKitchenAllMembersData> allMembersDataCall = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class).getAllPrivateKitchenMembers(preferences.getPrivateKitchenId(), preferences.getAccessToken(), null);
        // The spinner is dismissed in both callbacks, so it closes whether the call succeeds,
        // fails or returns no body.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        allMembersDataCall.enqueue(new Callback<PrivateKitchenAllMembersData>() {
            @Override
            public void onFailure(Call<PrivateKitchenAllMembersData> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("Error All Members", t.toString());
            }

            @Override
            public void onResponse(Call<PrivateKitchenAllMembersData> call, Response<PrivateKitchenAllMembersData> response) {
                progressDialog.dismiss();
                // Retrofit leaves body() null for error statuses, so only the HTTP code is logged
                // and the list stays empty.
                if (response.body() == null) {
                    Log.d("Error All Members", "HTTP " + response.code());
                    return;
                }
                PrivateKitchenOtherBuyers otherBuyers = response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenOtherBuyers();
                List<PrivateKitchenContact> contactList = otherBuyers.getPrivateKitchenContacts();
                List<PrivateKitchenManualAddition> manualAdditionList = otherBuyers.getPrivateKitchenManualAdditions();
                // App buyers are the only group copied with a locality; contacts and manual
                // additions carry user id, name, profile and address only.
                for (PrivateKitchenFoodybuddyBuyer foodyBuddyBuyer: response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenFoodybuddyBuyers()){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setUserId(foodyBuddyBuyer.getUserId());
                    data.setName(foodyBuddyBuyer.getName());
                    data.setProfile(foodyBuddyBuyer.getProfile());
                    data.setLocality(foodyBuddyBuyer.getLocality());
                    data.setAddress(foodyBuddyBuyer.getAddress());
                    combinedDataList.add(data);
                }
                for (PrivateKitchenContact contact: contactList){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setUserId(contact.getUserId());
                    data.setName(contact.getName());
                    data.setProfile(contact.getProfile());
                    data.setAddress(contact.getAddress());
                    combinedDataList.add(data);
                }
                for (PrivateKitchenManualAddition addition: manualAdditionList){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setUserId(addition.getUserId());
                    data.setName(addition.getName());
                    data.setProfile(addition.getProfile());
                    data.setAddress(addition.getAddress());
                    combinedDataList.add(data);
                }
                // The adapter is given combinedDataList itself; later filtering passes it separate
                // filtered lists instead.
                adapter = new PrivateKitchenSearchBuyerAdapter(combinedDataList, PrivateKitchenSearchBuyerActivity.this);
                buyerFoodyBuddyRecyclerView.setAdapter(adapter);
                // The watcher is attached here rather than in onCreate, so no text change can
                // reach filter before adapter exists.
                searchBuyers();
            }
        });
    }

    private void initRecyclerViews() {
        buyerFoodyBuddyRecyclerView = findViewById(R.id.foodybuddy_buyers_recycler_view_parent);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buyerFoodyBuddyRecyclerView.setLayoutManager(manager);
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        buyerFoodyBuddyRecyclerView.setHasFixedSize(true);
    }

    private void searchBuyers(){
        buyerSearchView.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_search_buyer);
        toolbar = findViewById(R.id.search_buyer_toolbar);
        buyerSearchView = findViewById(R.id.buyer_search_view);
        setSupportActionBar(toolbar);
        // An empty title leaves only the up arrow on the toolbar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The RecyclerView must be found before the request, because the response callback sets
        // the adapter on it.
        initRecyclerViews();
        getPrivateKitchenMembers();
    }
}
