/*
 * Lets the user search pin codes or localities, chosen by the "isSearchPinCode" extra, and returns
 * the picked entry to the caller as an activity result. Each edit of three or more characters
 * calls getSearchResults, which either starts a new search at page 1 or appends the next page.
 * Paging is tracked by second_page, isLoading and isLastPage. Scrolling the NestedScrollView to
 * its bottom requests further pages for lastSearchKey, and currentSearchCall holds the newest
 * request so that older responses are ignored.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SecondaryHubSearchAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.HubLevelPinLocalitySearchData;
import com.dortarel.chefbuddy.retrofit.pojo.PinSearchDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.HubLevelUpData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondaryHubSearchActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private SecondaryHubSearchAdapter adapter;
    private TextView headerText;
    private LinearLayout createNewLayout;
    private boolean isSearchPinCode;
    private List<PinSearchDatum> dataList = new ArrayList<>();
    private NestedScrollView nestedScrollView;
    /**
     * first_page is always 1; second_page is the next page to request for the current key, reset
     * to 2 on each new search and raised after each appended page.
     */
    private int first_page = 1, second_page = 2;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private String lastSearchKey = "";
    private int pinCode;
    private String localityName;
    private int searchLastPagePos;
    /**
     * Only the response whose call matches this field is applied.
     */
    private Call<HubLevelPinLocalitySearchData> currentSearchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_hub_search);
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.back_white);
        // Read before setHeaderText and the adapter, so the hint, keyboard type and item display
        // all follow the mode.
        isSearchPinCode = getIntent().getBooleanExtra("isSearchPinCode", false);
        findViews();
        initRecyclerView();
        setHeaderText();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >= 3) {
                    // Text whose trimmed, case-insensitive form equals the last key, such as the
                    // same word with a trailing space added, asks for the next page instead of
                    // restarting at page 1.
                    if (lastSearchKey.equalsIgnoreCase(editable.toString().trim())) {
                        getSearchResults(editable.toString().trim(), false);
                    } else {
                        getSearchResults(editable.toString().trim(), true);
                    }
                }
            }
        });
        createNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoCreateNewHub();
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.search_recycler_view);
        searchEditText = findViewById(R.id.search_edit_text);
        headerText = findViewById(R.id.header_text);
        createNewLayout = findViewById(R.id.create_new_layout);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
    }

    private void getSearchResults(String key, boolean firstLoad) {
        // A new key clears the adapter and reopens paging; page loads keep dataList and append to
        // it.
        if (firstLoad && adapter != null) {
            adapter.clear();
        }
        lastSearchKey = key;
        if (firstLoad) {
            isLastPage = false;
            second_page = 2;
        }

        TrendingImageService service = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<HubLevelPinLocalitySearchData> call;
        if (firstLoad)
            call = service.getPinLocality(preferences.getAccessToken(), key, first_page);
        else
            call = service.getPinLocality(preferences.getAccessToken(), key, second_page);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        // isLoading blocks the scroll listener from stacking page requests; only a non-empty
        // success or a failure clears it.
        isLoading = true;
        currentSearchCall = call;
        call.enqueue(new Callback<HubLevelPinLocalitySearchData>() {
            @Override
            public void onResponse(Call<HubLevelPinLocalitySearchData> call, Response<HubLevelPinLocalitySearchData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A newer call replaced this one while it was in flight, so its data is dropped;
                // the progress dialog is still hidden above.
                if (call != currentSearchCall) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null
                        && response.body().getSuccess() && response.body().getPinSearchData() != null
                        && response.body().getPinSearchData().size() > 0) {
                    isLoading = false;
                    dataList.addAll(response.body().getPinSearchData());
                    if (!firstLoad)
                        second_page++;

                    if (firstLoad) {
                        // Example: a first load of 10 rows gives 9; a following page of 10 makes
                        // dataList 20 and gives 20 - 10 - 1 = 9, the last row of the earlier page,
                        // so the view returns there after the adapter is rebuilt.
                        searchLastPagePos = dataList.size() - 1;
                    } else {
                        searchLastPagePos = dataList.size() - response.body().getPinSearchData().size() - 1;
                    }
                    // The adapter is rebuilt over the whole dataList on every successful page.
                    adapter = new SecondaryHubSearchAdapter(dataList, SecondaryHubSearchActivity.this, isSearchPinCode,
                            new SecondaryHubSearchAdapter.OnItemSelected() {
                                @Override
                                public void itemSelected(PinSearchDatum pinSearchDatum) {
                                    // Picking a row returns its name under "localityName" and its
                                    // pin code under "pinCode" with RESULT_OK, then closes the
                                    // screen.
                                    localityName = pinSearchDatum.getName();
                                    pinCode = pinSearchDatum.getPinCode();
                                    Intent intent = new Intent();
                                    intent.putExtra("localityName", localityName);
                                    intent.putExtra("pinCode", pinCode);
                                    setResult(android.app.Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                    recyclerView.setAdapter(adapter);
                    if (!firstLoad) {
                        recyclerView.scrollToPosition(searchLastPagePos);
                    }
                } else {
                    // An empty or unsuccessful page ends paging for this key until a new key
                    // resets isLastPage.
                    isLastPage = true;
                    if (firstLoad && adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HubLevelPinLocalitySearchData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                Toast.makeText(SecondaryHubSearchActivity.this, "Sorry, couldn't fetch pinCodes/localities", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Groups", t.toString());
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView scrolls the list, which is why
        // paging listens to that view instead of the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(scrollListener);
    }

    // Loads the next page when scrolling down reaches the bottom of the content
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

            if (view != null) {
                // diff is the content height minus the viewport height, the largest scrollY; for
                // content 2000 px tall in an 800 px view it is 1200, and a downward scroll
                // reaching 1200 loads the next page.
                int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());

                if (scrollY >= diff && scrollY > oldScrollY && isLoading == false && !isLastPage) {
                    getSearchResults(lastSearchKey, false);
                }
            }
        }
    };

    /**
     * Builds ten identical HubLevelUpData entries with a fixed hub name and pin code.
     */
    private List<HubLevelUpData> populateList() {
        List<HubLevelUpData> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HubLevelUpData hubLevelUpData = new HubLevelUpData();
            hubLevelUpData.setHubName("Koramangala 6th Block");
            hubLevelUpData.setPinCode("560001");
            list.add(hubLevelUpData);
        }
        return list;
    }

    private void setHeaderText() {
        if (isSearchPinCode) {
            searchEditText.setHint("Search pin code...");
            // Pin code mode switches to a numeric keyboard; locality mode uses plain text.
            searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            searchEditText.setHint("Search locality...");
            searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
