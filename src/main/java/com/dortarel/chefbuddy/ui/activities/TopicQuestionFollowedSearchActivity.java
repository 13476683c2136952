/*
 * Filters the user's followed questions by a typed term, starting with an unfiltered load when the
 * screen opens. Text changes drive getQuestionsFollowed, which cancels any earlier request,
 * records the new one in currentSearchCall, and shows a spinner until its callback runs. A
 * successful non-empty response is flattened into label and question rows for a new adapter;
 * otherwise the no-results layout is shown. The cancel text clears the field and the close icon
 * finishes the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.QuerstionFollowedAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowedData;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowedResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicQuestionFollowedSearchActivity extends BaseActivity {

    private ImageView closeIcon;
    private EditText searchEditText;
    private TextView cancelText;
    private QuerstionFollowedAdapter querstionFollowedAdapter;
    private RecyclerView chefRecyclerView;
    private String searchTerm = "";
    private String search;

    private LinearLayout atleastOneResultLayout;

    private LinearLayout noResultsLayout;

    /**
     * Set in initViews and read in getQuestionsFollowed for the access token, so initViews must
     * run before the first request.
     */
    private Preferences preferences;

    private String topicId;

    /**
     * Null until the first request in onCreate; afterwards it holds the last request started,
     * whether it has finished or not.
     */
    private Call<TopicQuestionFollowedResponse> currentSearchCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_topic_type_wise_results);
        // initViews must come first: the listeners below and the request at the end of onCreate
        // all use the views and preferences it assigns.
        initViews();
        setUpToolBar();
        setToolBarTitle("");

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel text is shown for any non-empty input, even below the 3-character
                // query threshold.
                if (editable != null && editable.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }

                // Queries start only at 3 or more characters, so "egg" triggers a call but "eg"
                // does not. Each qualifying keystroke starts its own call and spinner, and a new
                // call cancels the previous one so only the latest term sets the adapter. Dropping
                // below 3 characters sends no query, so the last results stay.
                if (editable != null && editable.toString().length() >= 3) {

                    searchTerm = editable.toString();

                    getQuestionsFollowed(editable.toString());
                }
            }
        });

        // Clearing the field fires afterTextChanged with empty text, which hides the cancel text
        // and, being under 3 characters, sends no query, so the results of the last search stay on
        // screen.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (searchEditText.getText() != null) {
                    searchEditText.setText("");
                }
            }
        });

        // Sends an empty term so the screen has results before the user types.
        getQuestionsFollowed("");
    }


    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.requestFocus();
        cancelText = (TextView) findViewById(R.id.cancel_text);
        atleastOneResultLayout = (LinearLayout) findViewById(R.id.atleastOneResultLayout);
        chefRecyclerView = (RecyclerView) findViewById(R.id.dishes_recycler_view);
        noResultsLayout = (LinearLayout) findViewById(R.id.noResultsLayout);

        cancelText.setVisibility(View.GONE);

        chefRecyclerView.setLayoutManager(new LinearLayoutManager(TopicQuestionFollowedSearchActivity.this, RecyclerView.VERTICAL, false));

        preferences = new Preferences(TopicQuestionFollowedSearchActivity.this);
    }

    private void getQuestionsFollowed(String searchString) {

        TopicsTSService searchService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<TopicQuestionFollowedResponse> searchCall = searchService.getQuestionsFollowedSearch(preferences.getAccessToken(), searchString);
        CustomLog.e("Chef Buddy", searchCall.request().url().toString());
        if (currentSearchCall != null) {
            currentSearchCall.cancel();
        }
        currentSearchCall = searchCall;

        //creating progress dialog
        final ProgressDialog pd = new ProgressDialog(TopicQuestionFollowedSearchActivity.this);

        //setting parameters for Progress Dialog
        pd.setMessage("Fetching data...");
        pd.setCancelable(true);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //showing progress dialog
        pd.show();

        searchCall.enqueue(new Callback<TopicQuestionFollowedResponse>() {
            @Override
            public void onResponse(Call<TopicQuestionFollowedResponse> call, Response<TopicQuestionFollowedResponse> response) {
                pd.dismiss();

                // Results are accepted only on HTTP success with a body whose success flag is true
                // and at least one group; an empty result shows the no-results layout.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    // Each group's label goes in before its questions, so groups A (a1, a2) and B
                    // (b1) become [A, a1, a2, B, b1] in one Object list.
                    List<Object> followedQuestionsList = new ArrayList<Object>();
                    for (TopicQuestionFollowedData object : response.body().getData()) {
                        followedQuestionsList.add(object.getLabel());
                        followedQuestionsList.addAll(object.getCollection());
                    }

                    querstionFollowedAdapter = new QuerstionFollowedAdapter(TopicQuestionFollowedSearchActivity.this);
                    querstionFollowedAdapter.addAll(followedQuestionsList);

                    chefRecyclerView.setAdapter(querstionFollowedAdapter);

                    // The two layouts are toggled as a pair, so exactly one of them is visible
                    // after each reply.
                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    noResultsLayout.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.GONE);

                    querstionFollowedAdapter = new QuerstionFollowedAdapter(TopicQuestionFollowedSearchActivity.this);
                    querstionFollowedAdapter.clear();

                    chefRecyclerView.setAdapter(querstionFollowedAdapter);

                }
            }

            @Override
            public void onFailure(Call<TopicQuestionFollowedResponse> call, Throwable t) {
                pd.dismiss();
                // A cancelled call lands here when a newer search replaced it; returning after
                // dismissing its dialog keeps that stale request from showing the no-results
                // layout or an error toast.
                if (call.isCanceled()) {
                    return;
                }

                // Other failures show the no-results layout but leave the previous adapter on the
                // RecyclerView.
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionFollowedSearchActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
