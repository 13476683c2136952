/*
 * Lists every bookmarked topic of a single topic type in one vertical list, with the topics
 * grouped under labels. The type id and type key come from the launching intent. The key picks the
 * toolbar title, and the id is sent with the access token in a request made once per creation,
 * right after the views are found. A successful, non-empty response is flattened into labels, each
 * followed by its topics, and handed to a new adapter. An empty, unsuccessful or failed response
 * shows the no-results layout instead. The search icon opens a type-wise search with the same key
 * and id.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BookMarkedTopicTypeResultAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicTypeSearchResultData;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicTypeSearchResultResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookmarkedTopicTypeSearchActivity extends BaseActivity {
    private ImageView back, search, sadSmiley;
    private BookMarkedTopicTypeResultAdapter bookMarkedTopicTypeResultAdapter;
    /**
     * Both stay null when the intent lacks the matching extra, and a null id is still sent with
     * the request.
     */
    private String topicTypeId, topicType;
    private RecyclerView recommendedTopicsRecyclerView;
    private LinearLayout noResultsLayout, atleastOneResultLayout;
    private TextView searchResultsHeader;
    private RobotoBoldTextView toolbarTitle;
    private RobotoRegularTextView didNotFindHubTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarked_topic_type_wise_results);

        findViews();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void openSearchResults(View view) {
        new Navigator(this).gotoSearchTopicTypeWiseResultsActivity(topicType, topicTypeId, true);
    }

    private void findViews() {
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        searchResultsHeader = findViewById(R.id.searchResultsHeader);
        recommendedTopicsRecyclerView = findViewById(R.id.recommendedTopicsRecyclerView);
        recommendedTopicsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recommendedTopicsRecyclerView.setNestedScrollingEnabled(false);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        sadSmiley = findViewById(R.id.sadSmiley);
        didNotFindHubTextView = findViewById(R.id.didNotFindHubTextView);

        if (getIntent() != null) {
            if (getIntent().hasExtra("TopicTypeId")) {
                topicTypeId = getIntent().getStringExtra("TopicTypeId");
            }

            if (getIntent().hasExtra("TopicType")) {
                topicType = getIntent().getStringExtra("TopicType");
            }

            // The key is compared ignoring case, and only "dishes_tag" and "cooking_styles" are
            // recognised. Any other value, including null or an empty key, gets the diets title.
            if (topicType != null && topicType.length() > 0 && topicType.equalsIgnoreCase("dishes_tag")) {
                toolbarTitle.setText("All BookMarked Dishes");
            } else if (topicType != null && topicType.length() > 0 && topicType.equalsIgnoreCase("cooking_styles")) {
                toolbarTitle.setText("All BookMarked Cooking Styles");
            } else {
                toolbarTitle.setText("All BookMarked Diets");
            }
        }

        // The header stays hidden after both outcomes, because neither callback changes it.
        searchResultsHeader.setVisibility(View.GONE);

        back.setOnClickListener(view -> goBack(view));
        search.setOnClickListener(view -> openSearchResults(view));

        // The request is made last so that topicTypeId has already been read. It runs only from
        // onCreate, so coming back to this screen does not reload the list.
        getBookmarkedTopicTypeSearchResult();
    }

    private void getBookmarkedTopicTypeSearchResult() {
        Retrofit retrofit = NodeTSApiClient.getClient(this);
        TopicsTSService topicsTSService = retrofit.create(TopicsTSService.class);
        Call<BookmarkedTopicTypeSearchResultResponse> bookmarkedTopicTypeSearchResultResponse = topicsTSService.getBookmarkedTopicTypeSearchResult(preferences.getAccessToken(), topicTypeId);
        CustomLog.e("Chef Buddy", bookmarkedTopicTypeSearchResultResponse.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        bookmarkedTopicTypeSearchResultResponse.enqueue(new Callback<BookmarkedTopicTypeSearchResultResponse>() {
            @Override
            public void onResponse(Call<BookmarkedTopicTypeSearchResultResponse> call, Response<BookmarkedTopicTypeSearchResultResponse> response) {
                progressDialog.dismiss();
                // All six checks must pass before rows are built: a non-null response, a non-null
                // body, HTTP success, the success flag, non-null data and at least one group.
                if (response != null && response.body() != null && response.isSuccessful()
                        && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    ArrayList<BookmarkedTopicTypeSearchResultData> bookmarkedTopicTypeSearchResultDataArrayList = response.body().getData();
                    // Each label is followed by its topics in one flat list
                    ArrayList<Object> objects = new ArrayList<>();
                    for (BookmarkedTopicTypeSearchResultData data : bookmarkedTopicTypeSearchResultDataArrayList) {
                        // For example, two groups holding 2 and 3 topics give 7 items: a label, 2
                        // topics, a label, 3 topics. The adapter thus receives labels and topics
                        // mixed in one list.
                        objects.add(data.getLabel());
                        objects.addAll(data.gettopicsSearchListDataArrayList());
                    }

                    atleastOneResultLayout.setVisibility(View.VISIBLE);

                    // A new adapter is built on each response instead of reusing the field's
                    // earlier instance.
                    bookMarkedTopicTypeResultAdapter = new BookMarkedTopicTypeResultAdapter(BookmarkedTopicTypeSearchActivity.this);

                    noResultsLayout.setVisibility(View.GONE);
                    bookMarkedTopicTypeResultAdapter.addAll(objects);
                    recommendedTopicsRecyclerView.setAdapter(bookMarkedTopicTypeResultAdapter);
                } else {
                    noResultsLayout.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.GONE);
                    // An empty adapter is attached so that the list shows no rows behind the
                    // no-results layout.
                    bookMarkedTopicTypeResultAdapter = new BookMarkedTopicTypeResultAdapter(BookmarkedTopicTypeSearchActivity.this);
                    bookMarkedTopicTypeResultAdapter.clear();
                    recommendedTopicsRecyclerView.setAdapter(bookMarkedTopicTypeResultAdapter);
                }
            }

            @Override
            public void onFailure(Call<BookmarkedTopicTypeSearchResultResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Unlike the empty-response branch, this path leaves the adapter as it was; hiding
                // the result container keeps any rows out of sight.
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(BookmarkedTopicTypeSearchActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
