/*
 * Shows a list of topics of one type (dishes, cooking styles or diets) that a server returns for a
 * topic-type id passed in the launching intent. onCreate inflates the layout and calls findViews,
 * which binds the views, reads the intent extras, sets the titles and wires the click handlers.
 * onResume calls getTopicTypes each time, so the list is fetched again whenever the screen comes
 * back to the foreground. getTopicTypes shows a spinner, sends an asynchronous Retrofit call, and
 * switches between the results layout and the no-results layout in the callbacks. topicId and
 * topicType are shared by the fetch and by the search navigation.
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
import com.dortarel.chefbuddy.adapters.TopicsSearchListAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedTopicTypeWiseResultsActivity extends BaseActivity {

    private RecyclerView recommendedTopicsRecyclerView;
    /**
     * Starts empty and is replaced by the response's data list after a successful, non-empty
     * fetch.
     */
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = new ArrayList<>();
    /**
     * Read from the "TopicTypeId" extra and sent as the query id. It stays null if the extra is
     * absent.
     */
    private String topicId;
    /**
     * Read from the "TopicType" extra. It picks the title and is passed on to the search screen.
     */
    private String topicType;
    private TopicsSearchListAdapter topicsSearchListAdapter;
    private TextView searchResultsHeader;
    private LinearLayout searchLayout;
    private RobotoBoldTextView toolbarTitle;
    private ImageView search;
    private ImageView back;
    private TextView createTopic;
    private TextView createTopicNoResults;
    private LinearLayout noResultsLayout;
    private LinearLayout atleastOneResultLayout;
    private RobotoRegularTextView didNotFindHubTextView;
    private LinearLayout createNewTopicLayout;
    private ImageView sadSmiley;
    private TextView searchTextView;

    /**
     * Both create-topic buttons open the same screen, one from the results layout and one from the
     * no-results layout.
     */
    private void onCreateTopicClick(View view) {
        navigator.gotoCreateTopicActivity();
    }

    private void onCreateTopicNoResultsClick(View view) {
        navigator.gotoCreateTopicActivity();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Builds its own Navigator for this activity instead of using the navigator field, and
     * forwards the current type and id so the search stays within the same topic type.
     */
    private void onSearchClick(View view) {
        Navigator navigator = new Navigator(this);
        navigator.gotoSearchTopicTypeWiseResultsActivity(topicType, topicId, false);
    }

    private void onSearchLayoutClick(View view) {
        Navigator navigator = new Navigator(this);
        navigator.gotoSearchTopicTypeWiseResultsActivity(topicType, topicId, false);
    }

    private void findViews() {
        back = findViewById(R.id.back);
        createTopicNoResults = findViewById(R.id.createTopicNoResults);
        searchTextView = findViewById(R.id.searchTextView);
        createTopic = findViewById(R.id.createTopic);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        searchLayout = findViewById(R.id.searchLayout);
        searchResultsHeader = findViewById(R.id.searchResultsHeader);
        recommendedTopicsRecyclerView = findViewById(R.id.recommendedTopicsRecyclerView);
        // The layout manager is attached here, before the callbacks later attach an adapter.
        recommendedTopicsRecyclerView.setLayoutManager(new LinearLayoutManager(RecommendedTopicTypeWiseResultsActivity.this, RecyclerView.VERTICAL, false));
        noResultsLayout = findViewById(R.id.noResultsLayout);
        createNewTopicLayout = findViewById(R.id.createNewTopicLayout);
        sadSmiley = findViewById(R.id.sadSmiley);
        didNotFindHubTextView = findViewById(R.id.didNotFindHubTextView);

        // The create-new-topic row is shown whatever the fetch later returns.
        createNewTopicLayout.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            if (getIntent().hasExtra("TopicTypeId")) {
                topicId = getIntent().getStringExtra("TopicTypeId");
            }
            if (getIntent().hasExtra("TopicType")) {
                topicType = getIntent().getStringExtra("TopicType");
            }
            // The null and length checks come before equalsIgnoreCase. Matching ignores case, so
            // "COOKING_STYLES" selects Cooking Styles. Any other value, including null or empty,
            // falls through to Diets.
            if (topicType != null && topicType.length() > 0 && topicType.equalsIgnoreCase("dishes_tag")) {
                toolbarTitle.setText("Dishes");
                searchTextView.setText("Search Dishes");
            } else if (topicType != null && topicType.length() > 0 && topicType.equalsIgnoreCase("cooking_styles")) {
                toolbarTitle.setText("Cooking Styles");
                searchTextView.setText("Search Cooking Styles");
            } else {
                toolbarTitle.setText("Diets");
                searchTextView.setText("Search Diets");
            }
        }

        // Each listener delegates to a named handler and passes on the clicked view.
        createTopic.setOnClickListener(view -> {
            onCreateTopicClick(view);
        });

        createTopicNoResults.setOnClickListener(view -> {
            onCreateTopicNoResultsClick(view);
        });

        back.setOnClickListener(view -> {
            onBackClick(view);
        });

        search.setOnClickListener(view -> {
            onSearchClick(view);
        });

        searchLayout.setOnClickListener(view -> {
            onSearchLayoutClick(view);
        });
    }

    /**
     * Called from onResume, so each resume sends a new request with the stored access token and
     * the current topicId.
     */
    private void getTopicTypes() {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<TopicsSearchListResponse> searchResultsCall = topicsTSService.seachForTopicsNoQueryString(preferences.getAccessToken(), topicId);
        // Call.request() gives the built request before it is enqueued, so the full URL can be
        // logged.
        CustomLog.e("Chef Buddy", searchResultsCall.request().url().toString());
        // A new dialog is created for each fetch. Each callback dismisses the dialog it captured.
        ProgressDialog progressDialog = new ProgressDialog(RecommendedTopicTypeWiseResultsActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The call runs off the main thread. On Android, Retrofit delivers these callbacks on the
        // main thread, so the views can be changed directly.
        searchResultsCall.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                // The dialog is dismissed in both callbacks, so the spinner goes away whether the
                // call succeeds or fails.
                progressDialog.dismiss();
                // Requires an HTTP success code and a parsed body. Error codes or an empty body
                // fall to the no-results branch.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // The body's own success flag must also be set and the data list must be
                    // non-empty. An empty list counts as no results.
                    if (response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                        topicsSearchListDataArrayList = response.body().getData();
                        // A new adapter is built on each successful fetch instead of updating the
                        // old one.
                        topicsSearchListAdapter = new TopicsSearchListAdapter(RecommendedTopicTypeWiseResultsActivity.this);
                        topicsSearchListAdapter.addAll(topicsSearchListDataArrayList);
                        recommendedTopicsRecyclerView.setAdapter(topicsSearchListAdapter);
                        noResultsLayout.setVisibility(View.GONE);
                        atleastOneResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        noResultsLayout.setVisibility(View.VISIBLE);
                        atleastOneResultLayout.setVisibility(View.GONE);
                        // An empty adapter replaces any earlier one, so results from a previous
                        // resume are not kept.
                        topicsSearchListAdapter = new TopicsSearchListAdapter(RecommendedTopicTypeWiseResultsActivity.this);
                        topicsSearchListAdapter.clear();
                        recommendedTopicsRecyclerView.setAdapter(topicsSearchListAdapter);
                    }
                } else {
                    noResultsLayout.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.GONE);
                    topicsSearchListAdapter = new TopicsSearchListAdapter(RecommendedTopicTypeWiseResultsActivity.this);
                    topicsSearchListAdapter.clear();
                    recommendedTopicsRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                // Network or parsing failures land here. Unlike the response branches, this path
                // leaves the current adapter attached and shows the error text in a toast.
                progressDialog.dismiss();
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(RecommendedTopicTypeWiseResultsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because findViewById searches the content view.
        setContentView(R.layout.recommended_topic_type_wise_results);
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again on every return, for example after coming
        // back from the create-topic screen.
        getTopicTypes();
    }
}
