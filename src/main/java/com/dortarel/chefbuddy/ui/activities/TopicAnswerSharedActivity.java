/*
 * Shows one answer to a topic question, picked by the answerId and questionId extras of the
 * launching intent. onCreate reads those ids, binds the layout views and their click handlers in
 * findViews, then calls getAnswer, which requests the answer with the stored access token while a
 * progress spinner is shown. A successful response is kept in topicFetchAnswerData and copied into
 * the question, answer and upvote views. The two links to all answers read that field, so they do
 * nothing until a successful response has arrived.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicFetchAnswerData;
import com.dortarel.chefbuddy.retrofit.responses.TopicFetchAnswerResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicAnswerSharedActivity extends BaseActivity {


    /**
     * Ids read from the launching intent. Each stays null when its extra is absent, and both are
     * passed unchanged to the request in getAnswer.
     */
    private String answerId, questionId;

    private Toolbar foodyBuddyToolbar;
    private ImageView back, options, topExpertImg;
    private TextView toolbarTitle;
    private RobotoMediumTextView topicTitle, postedQuestion, viewOtherAnswers, noOfAnswers, reportedAnswer, topAnswer, expert;
    private RobotoRegularTextView questionPostedUserName, postedDate, answerPostedUserName, answerPostedDated, postedAnswer, upvoteCount;
    private LinearLayout fullQuestionLayout, postedQuestionUserLayout, postedAnswerUserLayout;
    private RelativeLayout topExpertLayout;
    private CircleImageView questionPostedUserImg, answerPostedUserImg, answerPostedUserImg1;
    /**
     * Set only by a successful response in getAnswer. It is null before then, and the null checks
     * in the all-answers handlers keep those links inactive.
     */
    private TopicFetchAnswerData topicFetchAnswerData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_answer_shared_activity);
        if (getIntent() != null) {
            if (getIntent().hasExtra("answerId"))
                answerId = getIntent().getStringExtra("answerId");
            if (getIntent().hasExtra("questionId"))
                questionId = getIntent().getStringExtra("questionId");

        }
        // findViews must run before getAnswer, because the response callback writes into the view
        // fields that findViews assigns.
        findViews();
        getAnswer();
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * This handler and openAllAnswersFromCount open the same all-answers screen. The question id
     * is turned into text by concatenation, so an id of 42 is passed as "42", together with the
     * topic name.
     */
    private void openAllAnswers(View view) {
        if (topicFetchAnswerData != null && topicFetchAnswerData.getQuestionId() != null)
            navigator.gotoTopicQuestionAllAnswersActivity(topicFetchAnswerData.getQuestionId() + "", topicFetchAnswerData.getTopicName());
    }

    private void openAllAnswersFromCount(View view) {
        if (topicFetchAnswerData != null && topicFetchAnswerData.getQuestionId() != null)
            navigator.gotoTopicQuestionAllAnswersActivity(topicFetchAnswerData.getQuestionId() + "", topicFetchAnswerData.getTopicName());
    }


    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        fullQuestionLayout = findViewById(R.id.fullQuestionLayout);
        topicTitle = findViewById(R.id.topicTitle);
        postedQuestionUserLayout = findViewById(R.id.postedQuestionUserLayout);
        questionPostedUserImg = findViewById(R.id.questionPostedUserImg);
        questionPostedUserName = findViewById(R.id.questionPostedUserName);
        postedDate = findViewById(R.id.postedDate);
        options = findViewById(R.id.options);
        postedQuestion = findViewById(R.id.postedQuestion);
        postedAnswerUserLayout = findViewById(R.id.postedAnswerUserLayout);
        answerPostedUserImg = findViewById(R.id.answerPostedUserImg);
        topExpertLayout = findViewById(R.id.topExpertLayout);
        answerPostedUserImg1 = findViewById(R.id.answerPostedUserImg1);
        topExpertImg = findViewById(R.id.topExpertImg);
        answerPostedUserName = findViewById(R.id.answerPostedUserName);
        expert = findViewById(R.id.expert);
        answerPostedDated = findViewById(R.id.answerPostedDated);
        topAnswer = findViewById(R.id.topAnswer);
        postedAnswer = findViewById(R.id.postedAnswer);
        upvoteCount = findViewById(R.id.upvoteCount);
        reportedAnswer = findViewById(R.id.reportedAnswer);
        viewOtherAnswers = findViewById(R.id.viewOtherAnswers);
        noOfAnswers = findViewById(R.id.noOfAnswers);

        // Listeners are attached before any data arrives, so taps can come early; the null checks
        // inside the handlers cover that window.
        back.setOnClickListener(view -> onBackClicked(view));
        viewOtherAnswers.setOnClickListener(view -> openAllAnswers(view));
        noOfAnswers.setOnClickListener(view -> openAllAnswersFromCount(view));

    }

    private void getAnswer() {
        // The service method takes the access token from preferences, then the question id, then
        // the answer id.
        Call<TopicFetchAnswerResponse> call = NodeTSApiClient
                .getClient(this)
                .create(TopicsTSService.class)
                .getAnswer(preferences.getAccessToken(), questionId, answerId);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner is a local variable; only the two callbacks below close it, so it stays up
        // until the request ends one way or the other.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicFetchAnswerResponse>() {
            @Override
            public void onFailure(Call<TopicFetchAnswerResponse> call, Throwable t) {
                // Dismissal is only attempted while the activity is not finishing, but the error
                // is still logged and toasted in every case.
                if (!isFinishing())
                    if (progressDialog != null)
                        progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicAnswerSharedActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<TopicFetchAnswerResponse> call, Response<TopicFetchAnswerResponse> response) {
                // The spinner closes on any response, HTTP errors included, before the body is
                // examined.
                if (!isFinishing())
                    if (progressDialog != null)
                        progressDialog.dismiss();
                if (response != null && response.body() != null) {
                    // Views are filled only when the HTTP status is successful, the body's success
                    // flag is true and data is present. Any other response leaves the layout
                    // defaults in place and shows no message.
                    if (response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null) {
                        topicFetchAnswerData = response.body().getData();
                        topicTitle.setText(topicFetchAnswerData.getTopicName());
                        // Each profile picture is loaded only when its value is non-null;
                        // otherwise that image view keeps what the layout gives it.
                        if (topicFetchAnswerData.getQuestionedByProfile() != null) {
                            FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg, topicFetchAnswerData.getQuestionedByProfile(), R.drawable.buyer_profile_ph);
                        }
                        if (topicFetchAnswerData.getAnsweredByProfile() != null) {
                            FoodyBuddyApplication.getInstance().loadImage(answerPostedUserImg, topicFetchAnswerData.getAnsweredByProfile(), R.drawable.buyer_profile_ph);

                        }
                        questionPostedUserName.setText(topicFetchAnswerData.getQuestionedBy());
                        postedDate.setText(topicFetchAnswerData.getQuestionAskedAt());
                        // unescapeJava turns Java-style escape sequences in the stored text into
                        // real characters, so a backslash followed by n becomes a line break in
                        // the shown question. The answer below is treated the same way.
                        postedQuestion.setText(StringEscapeUtils.unescapeJava(topicFetchAnswerData.getQuestion()));


                        answerPostedUserName.setText(topicFetchAnswerData.getAnsweredBy());
                        answerPostedDated.setText(topicFetchAnswerData.getAnsweredAt());

                        postedAnswer.setText(StringEscapeUtils.unescapeJava(topicFetchAnswerData.getAnswer()));


                        // The count is shown through string concatenation, so 12 upvotes appear as
                        // "12".
                        upvoteCount.setText(topicFetchAnswerData.getUpvotesCount() + "");

                        // The null check guards the unboxing of the Boolean. A null flag is
                        // handled like false and gives the grey, inactive style.
                        if (topicFetchAnswerData.getIsUpvotedByYou() != null && topicFetchAnswerData.getIsUpvotedByYou()) {
                            upvoteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_red, 0, 0, 0);

                            // From API 23 the theme-aware getColor overload is called with a null
                            // theme; older versions use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                upvoteCount.setTextColor(getResources().getColor(R.color.primary, null));
                            } else {
                                upvoteCount.setTextColor(getResources().getColor(R.color.primary));
                            }
                        } else {
                            upvoteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_light_grey, 0, 0, 0);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                upvoteCount.setTextColor(getResources().getColor(R.color.inactive_text, null));
                            } else {
                                upvoteCount.setTextColor(getResources().getColor(R.color.inactive_text));
                            }
                        }

                    }
                }
            }
        });
    }

}
