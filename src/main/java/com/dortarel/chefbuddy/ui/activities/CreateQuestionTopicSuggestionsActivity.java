/*
 * Lets the user attach a topic to a question that arrives in the intent extra "question", then
 * post it. Typing three or more characters into the topic field fetches matching topics from the
 * server once per three-character prefix. While the text still contains that prefix, the cached
 * results are filtered locally instead. Post sends the question to a tapped suggestion's topic id
 * only while the field still matches that suggestion exactly; otherwise Post and skipNPost both
 * send the typed text as a topic name. A RESULT_OK from a screen started later is passed back to
 * this screen's caller and closes this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dortarel.chefbuddy.retrofit.pojo.PostAskQuestionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionToTopic;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicSuggestionOnClickListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateQuestionTopicSuggestionsActivity extends BaseActivity implements TopicSuggestionOnClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout topicNAmeLayout;
    private RecyclerView existingTopicSuggestions;

    private LinearLayout bottomView;
    private View buttonDivider;
    private RobotoMediumTextView skipNPost, post;

    private TopicsSuggestionsAdapter topicsSuggestionsAdapter;

    private RobotoRegularEditText topicSearch;

    /**
     * question stays null when the extra is absent; topicName holds either the text last used as a
     * search key or the name of the tapped suggestion.
     */
    private String question, topicName = null;

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Posting to an existing topic id needs a topicName, a tapped suggestion, and field text equal
     * to that suggestion's name. Example: tap "Pasta", then edit the field to "Pasta dishes"; the
     * texts differ, so postAskQuestion sends "Pasta dishes" as a topic name instead. Blank or
     * whitespace-only text shows a toast and sends nothing.
     */
    private void onPostClick(View view) {
        if (topicName != null && topicsSearchListData != null && (topicSearch.getText() + "").equals(topicsSearchListData.getTopic()))
            postQuestion(question);
        else {
            if (topicSearch.getText() != null && topicSearch.getText().toString().trim().length() > 0)
                postAskQuestion(question, topicSearch.getText() + "");
            else
                Toast.makeText(this, "Select an associated topic to post.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores any tapped suggestion and sends the typed text as the topic name, provided it is not
     * blank after trimming.
     */
    private void onSkipAndPostClick(View view) {
        if (topicSearch.getText() != null && topicSearch.getText().toString().trim().length() > 0)
            postAskQuestion(question, topicSearch.getText() + "");
        else
            Toast.makeText(this, "Enter Topic Name to skip and post.", Toast.LENGTH_SHORT).show();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        topicNAmeLayout = findViewById(R.id.topicNAmeLayout);
        existingTopicSuggestions = findViewById(R.id.existingTopicSuggestions);

        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        skipNPost = findViewById(R.id.skipNPost);
        post = findViewById(R.id.post);
        topicSearch = findViewById(R.id.topicSearch);

        back.setOnClickListener(view -> goBack(view));

        post.setOnClickListener(view -> onPostClick(view));

        skipNPost.setOnClickListener(view -> onSkipAndPostClick(view));

        // Changes that leave fewer than three characters do nothing, so the list keeps its last
        // contents.
        topicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable != null && editable.length() >= 3) {
                    // Local filtering needs a three-character baseSearchString from an earlier
                    // fetch, and the text must still contain it somewhere. Example: "sou" fetches
                    // with key "sou"; typing on to "soup" contains "sou", so the cached results
                    // are filtered for "soup", ignoring case, with no network call.
                    if (baseSearchString != null && baseSearchString.length() == 3 && editable.toString().contains(baseSearchString)) {
                        ArrayList<TopicsSearchListData> tempTopicsSearchListDataArrayList = new ArrayList<>();
                        for (TopicsSearchListData topicsSearchListData : topicsSearchListDataArrayList) {
                            if (topicsSearchListData.getTopic().toLowerCase().contains(editable.toString().toLowerCase())) {
                                tempTopicsSearchListDataArrayList.add(topicsSearchListData);
                            }
                        }
                        // The filtered copy goes into a fresh adapter and the full cached list is
                        // left unchanged, so deleting characters can widen the results again.
                        topicsSuggestionsAdapter = new TopicsSuggestionsAdapter(CreateQuestionTopicSuggestionsActivity.this, CreateQuestionTopicSuggestionsActivity.this, true);
                        topicsSuggestionsAdapter.addAll(tempTopicsSearchListDataArrayList);
                        existingTopicSuggestions.setAdapter(topicsSuggestionsAdapter);
                    } else {
                        // Any other text starts a new search: its first three characters become
                        // the new base, and the whole text is the server key. baseSearchString
                        // starts as "", so the first three-character input always takes this path.
                        baseSearchString = editable.toString().substring(0, 3);
                        topicName = editable.toString();
                        getTopicTypes(editable.toString());
                    }
                }
            }
        });
    }

    /**
     * The suggestion last tapped. It is null until topicSuggestionOnClick runs and is never
     * cleared afterwards.
     */
    private TopicsSearchListData topicsSearchListData = null;


    /**
     * Full result of the latest successful, non-empty search; the local filter reads from it.
     */
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = new ArrayList<>();
    private String baseSearchString = "";

    /**
     * Shows a spinner dialog while it fetches. The cache, list and layout manager change only when
     * the reply succeeds at the HTTP level, reports success in its body and has at least one item.
     * Any other reply leaves the old suggestions in place with no message.
     */
    private void getTopicTypes(String key) {
        TopicsTSService apiService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<TopicsSearchListResponse> call = apiService.getTopicSuggestions(preferences.getAccessToken(), key);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        existingTopicSuggestions.setLayoutManager(new LinearLayoutManager(CreateQuestionTopicSuggestionsActivity.this));
                        topicsSearchListDataArrayList = response.body().getData();
                        topicsSuggestionsAdapter = new TopicsSuggestionsAdapter(CreateQuestionTopicSuggestionsActivity.this, CreateQuestionTopicSuggestionsActivity.this, true);
                        topicsSuggestionsAdapter.addAll(topicsSearchListDataArrayList);
                        existingTopicSuggestions.setAdapter(topicsSuggestionsAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CreateQuestionTopicSuggestionsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void postAskQuestion(String question, String topic) {
        TopicsTSService apiService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        String modifiedQuestion = question;
        try {
            if (question != null && question.length() > 0) {
                modifiedQuestion = question.substring(0, 1).toUpperCase() + question.substring(1);
                if (!question.contains("?"))
                    question = modifiedQuestion + "?";
                else
                    question = modifiedQuestion;
            }
        } catch (Exception e) {

        }
        PostAskQuestionRequestObject postAskQuestionRequestObject = new PostAskQuestionRequestObject(question, topic);
        Call<SuccessAndStatusCodeResponse> call = apiService.askQuestion(preferences.getAccessToken(), postAskQuestionRequestObject);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Posting data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Copied into an effectively final local because the anonymous callback cannot read the
        // reassigned parameter.
        String finalQuestion = question;
        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                if (!isFinishing() && progressDialog != null) progressDialog.dismiss();
                // Only a fully successful reply opens the success screen, with a null question id;
                // any other reply just closes the spinner.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    Toast.makeText(CreateQuestionTopicSuggestionsActivity.this, "Question Posted Succefully", Toast.LENGTH_SHORT).show();
                    navigator.gotoCreateQuestionSuccessActivity(topic, null, preferences.getUserName(), preferences.getUserProfilePicUrl(), finalQuestion, false);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                if (!isFinishing() && progressDialog != null) progressDialog.dismiss();
                Toast.makeText(CreateQuestionTopicSuggestionsActivity.this, "Error posting question : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Applies the same capitalization and question mark as postAskQuestion, without the exception
     * guard. topicsSearchListData must already be set; onPostClick checks this before calling.
     */
    private void postQuestion(String question) {
        String modifiedQuestion = question;
        if (question != null && question.length() > 0) {
            modifiedQuestion = question.substring(0, 1).toUpperCase() + question.substring(1);
            if (!question.contains("?"))
                question = modifiedQuestion + "?";
            else
                question = modifiedQuestion;
        }
        TopicsTSService apiService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<PostQuestionResponse> call = apiService.postQuestion(preferences.getAccessToken(), topicsSearchListData.getId(), new PostQuestionToTopic(question));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        String finalQuestion = question;
        call.enqueue(new Callback<PostQuestionResponse>() {
            @Override
            public void onResponse(Call<PostQuestionResponse> call, Response<PostQuestionResponse> response) {
                progressDialog.dismiss();
                // Success here means a non-null data payload, not the body's success flag. The
                // returned question id and a true flag go to the success screen.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getData() != null) {
                    navigator.gotoCreateQuestionSuccessActivity(topicsSearchListData.getTopic(), response.body().getData().getQuestion_id(), preferences.getUserName(), preferences.getUserProfilePicUrl(), finalQuestion, true);
                }
            }

            @Override
            public void onFailure(Call<PostQuestionResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(CreateQuestionTopicSuggestionsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A RESULT_OK from any child, whatever the request code, is forwarded to this screen's caller
     * and closes this screen, so the whole flow unwinds together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_question_topic_suggestions_activity);
        if (getIntent() != null && getIntent().hasExtra("question"))
            question = getIntent().getStringExtra("question");
        findViews();
    }

    @Override
    public void topicSuggestionOnClick(TopicsSearchListData topicsSearchListData) {
        this.topicsSearchListData = topicsSearchListData;
        topicName = topicsSearchListData.getTopic();
        topicSearch.setText(topicName);
    }
}
