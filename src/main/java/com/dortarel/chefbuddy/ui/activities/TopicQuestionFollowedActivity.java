/*
 * Lists the questions the user follows, grouped under labels, and reloads them from the server
 * each time the screen resumes, so returning from the search screen refreshes the list.
 * getQuestionsFollowed sends the stored access token with an empty search term and shows a spinner
 * dialog until the callback runs. The callback then either fills a new adapter or hides the
 * results layout. The search icon opens the search screen through Navigator.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.QuerstionFollowedAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowedData;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowedResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicQuestionFollowedActivity extends BaseActivity {

    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private ImageView search;
    private LinearLayout atleastOneResultLayout;
    private RecyclerView recommendedTopicsRecyclerView;
    private QuerstionFollowedAdapter querstionFollowedAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_questions_followed_activity);
        findViews();
    }

    private void findViews() {
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        search = (ImageView) findViewById(R.id.search);
        atleastOneResultLayout = (LinearLayout) findViewById(R.id.atleastOneResultLayout);
        recommendedTopicsRecyclerView = (RecyclerView) findViewById(R.id.recommendedTopicsRecyclerView);
        recommendedTopicsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolbarTitle.setText("Followed By You");

        back.setOnClickListener(v -> goBack(v));

        search.setOnClickListener(v -> openSearch(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        getQuestionsFollowed();
    }

    private void getQuestionsFollowed() {

        TopicsTSService searchService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        // This screen always passes an empty search string, while the search screen sends the
        // typed term.
        Call<TopicQuestionFollowedResponse> searchCall = searchService.getQuestionsFollowedSearch(preferences.getAccessToken(),"");
        CustomLog.e("Chef Buddy", searchCall.request().url().toString());

        //creating progress dialog
        final ProgressDialog pd = new ProgressDialog(TopicQuestionFollowedActivity.this);

        //setting parameters for Progress Dialog
        pd.setMessage("Fetching data...");
        // A cancelable dialog can be dismissed by the user, but the request keeps running and its
        // callback still updates the list.
        pd.setCancelable(true);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //showing progress dialog
        pd.show();

        searchCall.enqueue(new Callback<TopicQuestionFollowedResponse>() {
            @Override
            public void onResponse(Call<TopicQuestionFollowedResponse> call, Response<TopicQuestionFollowedResponse> response) {
                pd.dismiss();

                // Results are shown only when the response is HTTP-successful, has a body whose
                // success flag is true, and holds at least one group; anything else, including an
                // empty list, counts as no results.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    // Groups are flattened into one mixed list: each group's label is followed by
                    // its collection items, so group A with two questions and group B with one
                    // give [A, a1, a2, B, b1], which is why the element type is Object.
                    List<Object> followedQuestionsList = new ArrayList<Object>();
                    for (TopicQuestionFollowedData object : response.body().getData()) {
                        followedQuestionsList.add(object.getLabel());
                        followedQuestionsList.addAll(object.getCollection());
                    }

                    querstionFollowedAdapter = new QuerstionFollowedAdapter(TopicQuestionFollowedActivity.this);
                    querstionFollowedAdapter.addAll(followedQuestionsList);

                    recommendedTopicsRecyclerView.setAdapter(querstionFollowedAdapter);

                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    atleastOneResultLayout.setVisibility(View.GONE);

                    // A fresh empty adapter replaces any earlier one, so questions from a previous
                    // load do not stay visible.
                    querstionFollowedAdapter = new QuerstionFollowedAdapter(TopicQuestionFollowedActivity.this);
                    querstionFollowedAdapter.clear();

                    recommendedTopicsRecyclerView.setAdapter(querstionFollowedAdapter);

                }
            }

            @Override
            public void onFailure(Call<TopicQuestionFollowedResponse> call, Throwable t) {
                // On a network or parsing failure the results layout is hidden but the
                // RecyclerView keeps its current adapter, and the error text is shown in a toast.
                pd.dismiss();

                atleastOneResultLayout.setVisibility(View.GONE);

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionFollowedActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Opens the search screen; when it closes, onResume reloads this list.
     */
    private void openSearch(View view) {
        Navigator navigator = new Navigator(this);
        navigator.gotoTopicQuestionFollowedSearchActivity();
    }
}
