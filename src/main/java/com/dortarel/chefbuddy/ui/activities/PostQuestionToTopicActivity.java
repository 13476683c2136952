/*
 * Screen for writing a question under a topic. It posts a new question, edits an existing one, or,
 * in the ask-community flow, forwards the text to a topic-suggestion screen. Intent extras fill
 * the topic name, topic id, question id, prefill text and the flow flag, and findViews then builds
 * the UI from them. A text watcher switches between a row of starter suggestions and an active
 * send button, and picking a suggestion writes its stem into the editor. Post and edit both
 * normalize the text and send it through TopicsTSService behind a progress dialog, opening the
 * success screen when the response succeeds. Any RESULT_OK coming back from a launched screen is
 * passed on, and this screen closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicQuestionSuggestionAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionToTopic;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionSuggestionListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostQuestionToTopicActivity extends BaseActivity implements TopicQuestionSuggestionListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView toolbarTitle;
    private ImageView notifyMe;
    private ImageView options;
    private RobotoMediumTextView topicName;
    private RobotoMediumTextView topicTitle;
    private CircleImageView posterImageView;
    private RobotoRegularTextView posterUserName;
    private RobotoRegularEditText question;
    private LinearLayout postNowLayout;
    private RobotoMediumTextView postNowTextView;
    private ImageView postNowImageView;
    private RecyclerView suggestionsRecyclerView;
    private String topicNameStr;
    private String topicId;
    /**
     * A non-empty questionId makes the send action edit that question instead of posting a new
     * one.
     */
    private String questionId;
    private String questionPreFill;
    private Boolean isAskCommunityFlow=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_question_to_topic_activity);
        // Each extra is read only when present, so missing ones leave the fields null, or false
        // for the flow flag.
        if (getIntent()!=null && getIntent().hasExtra("isAskCommunityFlow")){
            isAskCommunityFlow = getIntent().getBooleanExtra("isAskCommunityFlow",false);
        }
        if (getIntent()!=null && getIntent().hasExtra("topicName")){
            topicNameStr = getIntent().getStringExtra("topicName");
        }
        if (getIntent()!=null && getIntent().hasExtra("topicId")){
            topicId = getIntent().getStringExtra("topicId");
        }
        if (getIntent()!=null && getIntent().hasExtra("questionId")){
            questionId = getIntent().getStringExtra("questionId");
        }
        if (getIntent()!=null && getIntent().hasExtra("question")){
            questionPreFill = getIntent().getStringExtra("question");
        }
        // findViews must come after the extras are read, since it picks the heading mode and the
        // hint from them.
        findViews();

    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        notifyMe = findViewById(R.id.notifyMe);
        options = findViewById(R.id.options);
        topicName = findViewById(R.id.topicName);
        topicTitle = findViewById(R.id.topicTitle);
        posterImageView = findViewById(R.id.posterImageView);
        posterUserName = findViewById(R.id.posterUserName);
        question = findViewById(R.id.question);
        // Multi-line text with sentence capitalization. Focus is requested so the editor is ready
        // for typing.
        question.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        question.requestFocus();
        postNowLayout = findViewById(R.id.postNowLayout);
        postNowTextView = findViewById(R.id.postNowTextView);
        postNowImageView = findViewById(R.id.postNowImageView);
        suggestionsRecyclerView = findViewById(R.id.suggestionsRecyclerView);

        back.setOnClickListener(v-> onBackIconClicked(v));

        // In the ask-community flow a fixed heading replaces the topic name. Otherwise the
        // upper-cased name and a topic-specific hint are shown only when a non-empty name arrived;
        // if not, the layout's defaults remain.
        if (isAskCommunityFlow){
            topicTitle.setText("START ASKING YOUR QUESTION");
            topicTitle.setVisibility(View.VISIBLE);
            topicName.setVisibility(View.GONE);
        }
        else{
            if (topicNameStr != null && topicNameStr.length() > 0){
                topicTitle.setVisibility(View.GONE);
                topicName.setVisibility(View.VISIBLE);
                topicName.setText(topicNameStr.toUpperCase());
                question.setHint("Start asking about "+topicNameStr+" now...");
            }
        }

        // Shows the signed-in user's profile picture, with buyer_profile_ph passed as the
        // placeholder.
        FoodyBuddyApplication.getInstance().loadImage(posterImageView,preferences.getUserProfilePicUrl(),R.drawable.buyer_profile_ph);

        postNowLayout.setOnClickListener(v-> onPostNowClicked(v));

        question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the suggestions and switches the send icon and label to the
                // active look. An empty field brings the suggestions back with the inactive look.
                if(s != null && s.toString().length() > 0){
                    suggestionsRecyclerView.setVisibility(View.GONE);
                    postNowImageView.setImageResource(R.drawable.send_active);
                    // getColor with a theme argument exists from API 23 on; older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        postNowTextView.setTextColor(getResources().getColor(R.color.primary,null));
                    } else {
                        postNowTextView.setTextColor(getResources().getColor(R.color.primary));
                    }
                }
                else{
                    suggestionsRecyclerView.setVisibility(View.VISIBLE);
                    postNowImageView.setImageResource(R.drawable.send_inactive);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        postNowTextView.setTextColor(getResources().getColor(R.color.primary_light,null));
                    } else {
                        postNowTextView.setTextColor(getResources().getColor(R.color.primary_light));
                    }
                }
            }
        });

        loadStaticDataForSuggestions();

        // The prefill runs after the watcher is attached. The watcher therefore fires, hiding the
        // suggestions and showing the send button as active.
        if(questionPreFill != null && questionPreFill.length() > 0){
            question.setText(questionPreFill);
        }
    }

    private void onBackIconClicked(View view) {
        onBackPressed();
    }

    private void onPostNowClicked(View view) {
        // Empty text only shows a toast. Non-empty text goes to the suggestion screen in the
        // ask-community flow, to editQuestion when a questionId exists, and to postQuestion
        // otherwise.
        if(question.getText() != null  && question.getText().length() > 0){
            if (isAskCommunityFlow){
                navigator.gotoCreateQuestionTopicSuggestionsActivity(questionId,topicNameStr,question.getText().toString());
            }else{
                if (questionId != null && questionId.length() > 0) {
                    editQuestion("" + question.getText());
                }
                else {
                    postQuestion("" + question.getText());
                }
            }
        }else{
            Toast.makeText(this, "Please enter question to post!", Toast.LENGTH_SHORT).show();
        }
    }

    private void editQuestion(String question) {
        if(question != null && question.length() > 0) {
            // Normalizes the text: the first character is upper-cased, and a question mark is
            // appended when none appears anywhere. Example: "how do i bake" becomes "How do i
            // bake?", while "is it ok? really" only gets its capital.
            String uCaseQuestion = question.substring(0, 1).toUpperCase() + question.substring(1);
            if(question.contains("?")){
                question = uCaseQuestion;
            }
            else{
                question = uCaseQuestion+"?";
            }
        }

        TopicsTSService service = NodeTSApiClient.getClient(this)
                .create(TopicsTSService.class);
        // The update is addressed by the access token, questionId and topicId, with the normalized
        // text as the body.
        Call<SuccessAndMessageResponseOnly> call = service.updateQuestion(preferences.getAccessToken(),questionId,topicId
                ,new PostQuestionToTopic(question));
        // Logs the request URL before the call is enqueued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        // question is reassigned above, so it isn't effectively final and can't be used inside the
        // callback. This copy can.
        String postQuestionString = question;
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pDialog.hide();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(PostQuestionToTopicActivity.this, "Error fetching search results : "+t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // The success screen opens only when the response is successful and has a body.
                // Otherwise the dialog just closes and the user stays on this screen.
                pDialog.dismiss();
                if (response != null) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // Editing passes the existing questionId, whereas posting takes the id
                            // from the response.
                            navigator.gotoCreateQuestionSuccessActivity(topicNameStr,questionId, preferences.getUserName()
                                    ,preferences.getUserProfilePicUrl(), postQuestionString, true);
                        }
                    }
                }
            }
        });
    }

    private void postQuestion(String question){
        if(question != null && question.length() > 0) {
            String uCaseQuestion = question.substring(0, 1).toUpperCase() + question.substring(1);
            if(question.contains("?")){
                question = uCaseQuestion;
            }
            else{
                question = uCaseQuestion+"?";
            }
        }

        TopicsTSService service = NodeTSApiClient.getClient(this)
                .create(TopicsTSService.class);
        // A new question is posted to topicId only. Its id comes back in the response data.
        Call<PostQuestionResponse> call = service.postQuestion(preferences.getAccessToken(),topicId
                ,new PostQuestionToTopic(question));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        // Same effectively-final copy as in editQuestion, so the callback can pass the normalized
        // text on.
        String postQuestionString = question;
        call.enqueue(new Callback<PostQuestionResponse>() {
            @Override
            public void onFailure(Call<PostQuestionResponse> call, Throwable t) {
                pDialog.hide();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(PostQuestionToTopicActivity.this, "Error fetching search results : "+t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call<PostQuestionResponse> call, Response<PostQuestionResponse> response) {
                pDialog.dismiss();
                if (response != null) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // getData().getQuestion_id() supplies the id of the newly created
                            // question to the success screen.
                            navigator.gotoCreateQuestionSuccessActivity(topicNameStr,response.body().getData().getQuestion_id(),
                                    preferences.getUserName(),preferences.getUserProfilePicUrl()
                                    , postQuestionString, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Three fixed starter phrases are shown in a horizontal list. The adapter calls back into
     * suggestion() with the picked phrase.
     */
    public void loadStaticDataForSuggestions(){
        ArrayList<String> suggestions = new ArrayList<>();
        suggestions.add("How do I...?");
        suggestions.add("Can I...?");
        suggestions.add("Would I be...?");

        final RecyclerArrayAdapter<String, ?> adapter = new TopicQuestionSuggestionAdapter(this,this);
        suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapter.addAll(suggestions);
        suggestionsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a launched screen, such as the success screen, is passed up and this
        // screen closes, whatever the request code.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void suggestion(String s) {
        // Example: "How do I...?" leaves "How do I". Setting the text fires the watcher, which
        // hides the suggestions. The cursor is then moved to the end so typing continues after the
        // stem.
        if(s != null) {
            // Drop the trailing "...?" of the suggestion
            question.setText(s.substring(0, s.length() - 4));
            if (question.getText() != null) {
                question.setSelection(question.getText().length());
            }
        }
    }
}
