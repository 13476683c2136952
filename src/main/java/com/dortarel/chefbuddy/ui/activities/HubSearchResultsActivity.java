/*
 * Runs a hub search for a name and type received from the previous screen and lists the matches.
 * initViews reads the extras, sets the wording and the share-more-details link, and prepares the
 * RecyclerView; then it calls searchHub. The asynchronous response either fills a
 * LoginHubListAdapter or swaps the list for a no-result message. A tapped result reaches hubClick,
 * which turns it into a PlacesDataClass and navigates onward. The share link instead opens
 * AddNewApartmentActivity so the user can describe the missing hub.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.LoginHubListAdapter;
import com.dortarel.chefbuddy.retrofit.RatingApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.pojo.SearchHubRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SearchHubResponse;
import com.dortarel.chefbuddy.retrofit.responses.SearchHubResponseData;
import com.dortarel.chefbuddy.retrofit.services.LoginHubServices;
import com.dortarel.chefbuddy.ui.interfaces.HubClick;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HubSearchResultsActivity extends BaseActivity implements HubClick {
    private Boolean fromSettings = false;
    private TextView headerTextView;
    private TextView back;
    private RecyclerView hubSearchResult;
    private TextView noResultFound;
    private TextView notYourHub;
    /**
     * hubName and hubType come from the launching intent and are both sent in the search request.
     * hubType is also forwarded when a hub is selected.
     */
    private String hubName;
    private String hubType;
    private TextView shareMoreDetails;
    private LoginHubListAdapter loginHubListAdapter;


    private void initViews() {
        setUpToolBar();
        changeBackIcon(R.drawable.back);
        back = (TextView) findViewById(R.id.back);
        headerTextView = findViewById(R.id.headerTextView);
        notYourHub = findViewById(R.id.notYourHub);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getIntent().hasExtra("IS_FROM_SETTINGS")) {
            fromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        }

        if (getIntent().hasExtra("hubType")) {
            hubType = getIntent().getStringExtra("hubType");

        }

        if (getIntent().hasExtra("hubNameTextView")) {
            hubName = getIntent().getStringExtra("hubNameTextView");

        }

        if (hubType != null && hubType.equalsIgnoreCase("apartment")) {
            notYourHub.setText("Still can't find your apartment? Share more details and we will add it soon.");

        } else {
            notYourHub.setText("Still can't find your locality? Share more details and we will add it soon.");
        }

        noResultFound = findViewById(R.id.noResultFound);
        shareMoreDetails = findViewById(R.id.shareMoreDetails);
        // Both branches open AddNewApartmentActivity with isOffice false and finish this screen.
        // localities is false for apartment searches and true for everything else, including a
        // null hubType.
        shareMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hubType != null && hubType.equalsIgnoreCase("apartment")) {
                    startActivity(new Intent(HubSearchResultsActivity.this, AddNewApartmentActivity.class).putExtra("isOffice", false)
                            .putExtra("localities", false));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    startActivity(new Intent(HubSearchResultsActivity.this, AddNewApartmentActivity.class).putExtra("isOffice", false)
                            .putExtra("localities", true));

                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            }
        });
        hubSearchResult = (RecyclerView) findViewById(R.id.hubSearchResult);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        hubSearchResult.setLayoutManager(linearLayoutManager);
        // The network call starts last, after the layout manager is set, so the adapter attached
        // in the callback renders into a configured list.
        searchHub();
    }

    /**
     * Builds the request from the stored access token, hubType and hubName, logs it, and enqueues
     * it asynchronously behind a spinner. Every callback path dismisses that spinner.
     */
    private void searchHub() {
        SearchHubRequestObject searchHubRequestObject = new SearchHubRequestObject(preferences.getAccessToken(),
                hubType, hubName);
        Call<SearchHubResponse> call = RatingApiClient.getClient(mContext).create(LoginHubServices.class)
                .searchHub(searchHubRequestObject);
        CustomLog.e("Chef Buddy", call.request().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        call.enqueue(new Callback<SearchHubResponse>() {
            @Override
            public void onResponse(Call<SearchHubResponse> call, Response<SearchHubResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A body with success true but null data changes nothing: the list stays
                    // visible with no adapter, and the no-result text stays hidden.
                    if (response.body() != null && response.body().getSuccess()) {
                        if (response.body().getData() != null) {

                            ArrayList<SearchHubResponseData> searchHubResponseData
                                    = response.body().getData();

                            // A new adapter is created for each response, given this activity,
                            // which implements HubClick.
                            loginHubListAdapter = new LoginHubListAdapter(HubSearchResultsActivity.this);
                            loginHubListAdapter.addAll(searchHubResponseData);
                            hubSearchResult.setAdapter(loginHubListAdapter);

                        }
                    } else {
                        // Example: an HTTP 200 with success false, a non-2xx status, or a network
                        // failure each hides the list and shows noResultFound.
                        hubSearchResult.setVisibility(View.GONE);
                        noResultFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    hubSearchResult.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SearchHubResponse> call, Throwable t) {
                progressDialog.dismiss();
                hubSearchResult.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                Log.d("Error post ratings", t.toString());
            }
        });


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hub_search_result_activity);
        initViews();
    }

    @Override
    public void hubClick(SearchHubResponseData searchHubResponseData) {
        PlacesDataClass placesDataClass = new PlacesDataClass();
        placesDataClass.setPlaceName(searchHubResponseData.getHub_name());
        placesDataClass.setAddress(searchHubResponseData.getAddress());
        placesDataClass.setPincode(searchHubResponseData.getPin_code());
        navigator.goToSelectedHubActivity(hubType,placesDataClass,fromSettings);
    }
}
