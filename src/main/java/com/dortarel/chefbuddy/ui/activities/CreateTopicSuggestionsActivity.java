/*
 * Shows existing topics that match a proposed topic name within one topic type, before the user
 * goes on to create it. onCreate reads the type id, type and name extras. findViews then wires the
 * views and at once calls getTopicTypes with the name, querying the topics service with the access
 * token and type id behind a spinner. A successful reply with at least one match fills the
 * RecyclerView, and the proceed button moves on via navigator.gotoCreateTopicAddDetails. An empty
 * list, an unsuccessful reply or a network failure skips the list and calls that same method
 * straight away. RESULT_OK from a later screen is passed back and this screen finishes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicsSuggestionsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTopicSuggestionsActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout topicNAmeLayout;
    private RecyclerView existingTopicSuggestions;
    private LinearLayout bottomView;
    private View buttonDivider;
    private RobotoMediumTextView proceed;

    /**
     * Starts empty and is replaced by the response's list when matches arrive; it is not appended
     * to.
     */
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = new ArrayList<>();
    /**
     * Built anew for each successful non-empty response rather than reused.
     */
    private TopicsSuggestionsAdapter topicsSuggestionsAdapter;
    private String topicTypeId;
    private String topicType;
    private String topicName;

    private void goBack(View v){
        onBackPressed();
    }

    private void proceedToTopicDetails(View v){
        // Arguments go in the order type, type id, name, the same order used by every other call
        // to this method here.
        navigator.gotoCreateTopicAddDetails(topicType, topicTypeId, topicName);
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> goBack(v));
        toolbarTitle = findViewById(R.id.toolbar_title);
        topicNAmeLayout = findViewById(R.id.topicNAmeLayout);
        existingTopicSuggestions = findViewById(R.id.existingTopicSuggestions);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        // A LinearLayoutManager gives a vertical list; the RecyclerView needs a layout manager
        // before the adapter's items can appear.
        existingTopicSuggestions.setLayoutManager(new LinearLayoutManager(this));
        proceed.setOnClickListener(v -> proceedToTopicDetails(v));
        // The search starts as soon as the views are wired, so topicTypeId and topicName must
        // already be read from the intent; a missing name is sent as null.
        getTopicTypes(topicName);
    }

    private void getTopicTypes(String searchName) {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<TopicsSearchListResponse> topicsSearchListResponseCall = topicsTSService.getTopicSuggestions(preferences.getAccessToken(), topicTypeId, searchName);
        CustomLog.e("Chef Buddy", topicsSearchListResponseCall.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        // Cancelable lets back dismiss the spinner, but the queued request still runs and its
        // callback still fires.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        topicsSearchListResponseCall.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                progressDialog.dismiss();
                // isSuccess is a flag inside the body, separate from the HTTP status that
                // isSuccessful checks; both must be true.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    // For example, a successful reply whose data list has size 0 falls to the else
                    // branch and skips straight to the details screen.
                    if(response.body().getData() != null && response.body().getData().size() > 0) {
                        topicsSearchListDataArrayList = response.body().getData();

                        // The adapter gets this activity as its context, plus a null and a false
                        // argument, and is attached only after addAll has loaded it.
                        topicsSuggestionsAdapter = new TopicsSuggestionsAdapter(CreateTopicSuggestionsActivity.this, null, false);
                        topicsSuggestionsAdapter.addAll(topicsSearchListDataArrayList);
                        existingTopicSuggestions.setAdapter(topicsSuggestionsAdapter);
                    } else {
                        navigator.gotoCreateTopicAddDetails(topicType, topicTypeId, topicName);
                    }
                } else {
                    // Any unsuccessful, bodiless or flagged-false reply takes the same route as an
                    // empty result, with no message.
                    navigator.gotoCreateTopicAddDetails(topicType, topicTypeId, topicName);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Navigation is started before the toast, so the error text may show over the next
                // screen.
                navigator.gotoCreateTopicAddDetails(topicType, topicTypeId, topicName);
                Toast.makeText(CreateTopicSuggestionsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so RESULT_OK from the details flow unwinds this screen as
        // well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_topic_suggestions_activity);
        if (getIntent() != null) {
            if (getIntent().hasExtra("TopicTypeId")) {
                topicTypeId = getIntent().getStringExtra("TopicTypeId");
            }
            if (getIntent().hasExtra("TopicType")) {
                topicType = getIntent().getStringExtra("TopicType");
            }
            if (getIntent().hasExtra("TopicName")) {
                topicName = getIntent().getStringExtra("TopicName");
            }
        }
        // Must follow setContentView and the extra reads, because findViews both looks up views
        // and starts the search.
        findViews();
    }
}
