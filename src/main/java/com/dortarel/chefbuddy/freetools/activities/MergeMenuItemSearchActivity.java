/*
 * Lets the user search their menu items and returns the one they tap to the calling activity. Text
 * in the search field drives the flow. A three-character query, or one that does not extend the
 * last fetched query, triggers a server request through getMenuItems. A longer query that does
 * extend it is filtered locally against dataList, and emptying the field clears the results. The
 * text watcher and the network callback share fetchedTerm and dataList, which must stay paired,
 * because local filtering assumes dataList holds the results for fetchedTerm.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MergeMenuItemSearchAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each new MergeMenuItemSearchAdapter gets this activity as its click listener, so taps on a
 * result land in onItemClicked.
 */
public class MergeMenuItemSearchActivity extends BaseActivity implements MergeMenuItemSearchAdapter.ItemClickListener {

    private EditText searchEditText;
    /**
     * The current query of at least three characters. It becomes null when the field is emptied
     * and keeps its old value while only one or two characters are typed.
     */
    private String searchTerm;
    private ImageView crossIcon;
    private RecyclerView recyclerView;
    private TextView headerText;
    private MergeMenuItemSearchAdapter adapter;
    /**
     * Holds the last successful server result. All local filtering for longer queries runs against
     * it.
     */
    private List<FreeToolsPostMenuItemRequestData> dataList = new ArrayList<>();
    /** The query whose server result is held in dataList. */
    private String fetchedTerm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_menu_item_search);

        findViews();
        initRecyclerView();
        setLocalizationStrings();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One or two characters match neither branch, so the list keeps showing the
                // previous results.
                if (s != null && s.toString().length() >= 3) {
                    // Example: with "pan" fetched, pasting "curry" fails the startsWith check and
                    // fetches, while "pant" is filtered locally.
                    searchTerm = s.toString();

                    // The exact 3-character query, or a longer one that does not extend the last
                    // fetched query, hits the server. Typing "pan" fetches, then "pane" filters
                    // those results locally. Deleting back to 3 characters fetches again.
                    if (searchTerm.length() == 3 || fetchedTerm == null || !searchTerm.startsWith(fetchedTerm)) {
                        // call api
                        getMenuItems();
                    } else {

                        // filter locally
                        List<FreeToolsPostMenuItemRequestData> filteredItems = new ArrayList<>();
                        // The new adapter gets its own filteredItems list, so dataList keeps the
                        // full server result for later, longer queries. Matching is
                        // case-insensitive and ignores surrounding spaces. When dataList is empty,
                        // no adapter is rebuilt.
                        if (dataList != null && !dataList.isEmpty()) {
                            for (FreeToolsPostMenuItemRequestData item : dataList) {
                                if (item.getName().toLowerCase().trim().contains(searchTerm.trim().toLowerCase())) {
                                    filteredItems.add(item);
                                }
                            }

                            adapter = new MergeMenuItemSearchAdapter(filteredItems, MergeMenuItemSearchActivity.this, MergeMenuItemSearchActivity.this);
                            recyclerView.setAdapter(adapter);
                        }

                    }

                } else if (s != null && s.toString().length() == 0) {
                    // clear query
                    searchTerm = null;
                    // A null fetchedTerm always takes the fetch branch, so the next query of three
                    // or more characters goes to the server.
                    fetchedTerm = null;
                    if (adapter != null) adapter.clear();
                }
            }
        });

        crossIcon.setOnClickListener(v-> {
            onCrossIconClicked(v);
        });



    }

    /**
     * With text present it empties the field, which fires afterTextChanged and resets the search
     * state. With an empty field it finishes without setting a result.
     */
    private void onCrossIconClicked(View v) {
        if (searchEditText.getText() != null && searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        } else {
            finish();
        }
    }

    private void findViews() {
        searchEditText = findViewById(R.id.search_edit_text);
        crossIcon = findViewById(R.id.cross_icon);
        headerText = findViewById(R.id.headerText);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Sends the access token, user ID and current query. requestedTerm captures the query at
     * request time, so fetchedTerm names the query that produced dataList even if typing continues
     * before the response arrives.
     */
    private void getMenuItems() {

        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        final String requestedTerm = searchTerm;
        Call<FreeToolsGetMenuItemsResponse> getMenuItemsCall = apiService.getMenuItems(preferences.getAccessToken(),
                preferences.getUserID(), searchTerm);

        FoodyBuddyApplication.showProgressDialog(getFTString( "dialog_please_wait", R.string.dialog_please_wait));

        getMenuItemsCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed response leaves dataList and the displayed list from the
                // previous search untouched, and shows no message. An empty result clears them.
                if (response.isSuccessful() && response.body() != null &&
                response.body().getData() != null) {
                    // replace results of the previous search
                    dataList.clear();
                    // A null item list still counts as success and leaves dataList empty, so the
                    // screen shows no results for that query.
                    if (response.body().getData().getMenuItems() != null) {
                        dataList.addAll(response.body().getData().getMenuItems());
                    }
                    fetchedTerm = requestedTerm;
                    adapter = new MergeMenuItemSearchAdapter(dataList, MergeMenuItemSearchActivity.this, MergeMenuItemSearchActivity.this);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure is only logged, and the previous results stay on screen with
                // no message.
                CustomLog.e("Error GET MenuItems: ", t.toString());
            }
        });

    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    private void setLocalizationStrings() {
        searchEditText.setHint(getFTString( "search_menu_items", R.string.search_menu_items));
        headerText.setText(getFTString( "your_menu_items", R.string.your_menu_items));

    }

    /**
     * Returns the tapped item under the menuItem extra and closes. The item type must be
     * Parcelable or Serializable for this putExtra overload to compile.
     */
    @Override
    public void onItemClicked(FreeToolsPostMenuItemRequestData menuItemData) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("menuItem", menuItemData);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
