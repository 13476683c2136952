/*
 * Searches the user's buyers by name and returns the tapped buyer to the caller under the "buyer"
 * extra. Typing at least three characters does one of two things. It starts a fresh paged server
 * query, which resets paging state and records the query in fetchedTerm. Or, when the text only
 * extends fetchedTerm, it filters the already loaded buyers locally. Further pages load on scroll
 * only while the shown list is the server result for the current text, and clearing the text drops
 * both terms and empties the list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MergeReviewBuyerSearchAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MergeReviewBuyerSearchActivity extends BaseActivity implements MergeReviewBuyerSearchAdapter.ItemClickListener {

    private EditText searchEditText;
    private ImageView crossIcon;
    private TextView headerText;
    private RecyclerView recyclerView;
    private MergeReviewBuyerSearchAdapter adapter;
    /**
     * Server results for fetchedTerm, in page order. The first-load adapter is bound to this list
     * directly, so later pages appear through notifyDataSetChanged.
     */
    private List<FreeToolsBuyer> dataList = new ArrayList<>();
    /**
     * Holds the current text once it reaches three characters, and becomes null after the field is
     * emptied.
     */
    private String searchTerm;
    /** The query whose server results are held in dataList. */
    private String fetchedTerm;
    /**
     * Next server page for fetchedTerm, reset to 1 by resetApiCall.
     */
    private int page = 1;
    private boolean isLoading = false, isLastPage = false;

    // Loads the next page of buyers when the list is scrolled near its end
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)
                                    && !isLoading && !isLastPage && searchTerm != null && searchTerm.equals(fetchedTerm)) {
                                getBuyers(false);
                            }
                        }
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_review_buyer_search);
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
                // Texts of one or two characters fall through both branches and leave the current
                // list as it is.
                if (s != null && s.toString().length() >= 3) {
                    searchTerm = s.toString();
                    // Query the server at three characters or for a query that does not extend the
                    // fetched one, filter the loaded buyers locally beyond that
                    if (searchTerm.length() == 3 || fetchedTerm == null || !searchTerm.startsWith(fetchedTerm)) {
                        // For example, "ann" queries the server and "anna" then filters those
                        // results locally. Deleting back to "ann" queries again because the length
                        // is three. Typing "bob" after "anna" queries because it does not start
                        // with "ann".
                        resetApiCall();
                    } else {
                        // The filter is a case-insensitive substring match on the trimmed full
                        // name. It shows a new adapter over the matches while dataList keeps every
                        // fetched buyer.
                        List<FreeToolsBuyer> tempList = new ArrayList<>();
                        // With nothing loaded yet, the list is left unchanged.
                        if (dataList != null && !dataList.isEmpty()) {
                            for (FreeToolsBuyer buyer: dataList) {
                                if (buyer.getFullName().toLowerCase().trim().contains(searchTerm.trim().toLowerCase())) {
                                    tempList.add(buyer);
                                }
                            }
                            adapter = new MergeReviewBuyerSearchAdapter(tempList, MergeReviewBuyerSearchActivity.this,
                                    MergeReviewBuyerSearchActivity.this);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                } else if (s != null && s.toString().length() == 0) {
                    // Resetting fetchedTerm makes the next text of three or more characters query
                    // the server.
                    searchTerm = null;
                    fetchedTerm = null;
                    if (adapter != null) {
                        adapter.clear();
                    }
                }
            }
        });

        crossIcon.setOnClickListener(this::onCrossIconClicked);
    }

    private void onCrossIconClicked(View view) {
        // The first tap clears the text, which empties the list through the watcher; a tap on an
        // empty field closes the screen.
        if (searchEditText.getText() != null && searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        } else {
            finish();
        }
    }

    private void findViews() {
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        crossIcon = (ImageView) findViewById(R.id.cross_icon);
        headerText = (TextView) findViewById(R.id.headerText);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * Requests the current page filtered by searchTerm. A first load binds a new adapter over
     * dataList, and later pages just notify it. An empty or unsuccessful response marks the last
     * page and, on a first load, refreshes the already cleared adapter so the old rows disappear.
     * A network failure only clears isLoading, so scrolling can retry.
     */
    private void getBuyers(boolean isFirstLoad) {
        Call<FreeToolsBuyerListResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(), searchTerm, null, null, page, null, null);
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getBuyers() != null && !response.body().getData().getBuyers().isEmpty()) {
                    page++;
                    dataList.addAll(response.body().getData().getBuyers());
                    if (isFirstLoad) {
                        adapter = new MergeReviewBuyerSearchAdapter(dataList, MergeReviewBuyerSearchActivity.this,
                                MergeReviewBuyerSearchActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isFirstLoad) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                CustomLog.e("Error GET Buyers: ", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void resetApiCall() {
        // Clears the previous query's rows and resets paging for the new term. fetchedTerm is
        // recorded before the response arrives, so the scroll check already matches the current
        // text.
        dataList.clear();
        if (adapter != null) {
            adapter.clear();
        }
        fetchedTerm = searchTerm;
        page = 1;
        isLoading = false;
        isLastPage = false;
        getBuyers(true);
    }

    private void setLocalizationStrings() {
        searchEditText.setHint(getFTString("search_buyers", R.string.search_buyers));
        headerText.setText(getFTString("your_buyers", R.string.your_buyers));
    }

    /**
     * Returns the tapped buyer under "buyer" with RESULT_OK.
     * MergeReviewBuyerActivity.onActivityResult reads it to open its merge sheet.
     */
    @Override
    public void onItemClicked(FreeToolsBuyer buyer) {
        Intent intent = new Intent();
        intent.putExtra("buyer", buyer);
        setResult(RESULT_OK, intent);
        finish();
    }
}
