/*
 * Shows a confirmation screen after an answer is posted, built from intent extras, and offers to
 * share the answer. onCreate copies each extra into a field, then findViews binds the views, fills
 * them from those fields and wires the click handlers, so the extras must be read first. The share
 * button builds a message and a link from the topic name, question id and answer id and hands them
 * to the system share chooser. The back, close and done handlers all go through onBackPressed,
 * which ends the screen with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateAnswerSuccessActivity extends BaseActivity {
    /**
     * Extras copied from the launching intent; any extra that is absent stays null.
     */
    private String userName, userProfileUrl, answer, answerId, questionStr, questionId, topicName;
    private LinearLayout shareLayout, parentLayout;
    private Toolbar foodyBuddyToolbar;
    private ImageView back, close, share;
    private TextView toolbarTitle, chargeTitleText, doneTextview;
    private CircleImageView questionPostedUserImg;
    private RobotoRegularTextView questionPostedUserName, postedAnswer, questionPostedDated;
    private RobotoMediumTextView question;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_answer_success_activity);
        // Each extra is read only when present, so a missing key leaves its field null rather than
        // failing; TextView.setText(null) then shows an empty view.
        if (getIntent() != null && getIntent().hasExtra("userName")) {
            userName = getIntent().getStringExtra("userName");
        }
        if (getIntent() != null && getIntent().hasExtra("userProfileUrl")) {
            userProfileUrl = getIntent().getStringExtra("userProfileUrl");
        }
        if (getIntent() != null && getIntent().hasExtra("answer")) {
            answer = getIntent().getStringExtra("answer");
        }
        if (getIntent() != null && getIntent().hasExtra("topicName")) {
            topicName = getIntent().getStringExtra("topicName");
        }
        if (getIntent() != null && getIntent().hasExtra("answerId")) {
            answerId = getIntent().getStringExtra("answerId");
        }
        if (getIntent() != null && getIntent().hasExtra("question")) {
            questionStr = getIntent().getStringExtra("question");
        }
        if (getIntent() != null && getIntent().hasExtra("questionId")) {
            questionId = getIntent().getStringExtra("questionId");
        }
        findViews();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        share = findViewById(R.id.share);
        toolbarTitle = findViewById(R.id.toolbar_title);
        chargeTitleText = findViewById(R.id.charge_title_text);
        parentLayout = findViewById(R.id.parentLayout);
        shareLayout = findViewById(R.id.shareLayout);
        questionPostedUserImg = findViewById(R.id.questionPostedUserImg);
        questionPostedUserName = findViewById(R.id.questionPostedUserName);
        postedAnswer = findViewById(R.id.postedAnswer);
        questionPostedDated = findViewById(R.id.questionPostedDated);
        question = findViewById(R.id.question);
        doneTextview = findViewById(R.id.done);

        // The done button is hidden and the share area shown, so share, back and close are the
        // visible actions on this screen.
        doneTextview.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        postedAnswer.setText(answer);

        back.setOnClickListener(view -> onBackClick(view));
        close.setOnClickListener(view -> onCloseClick(view));
        share.setOnClickListener(view -> onShareClick(view));
        doneTextview.setOnClickListener(view -> onDoneClick(view));

        questionPostedUserName.setText(userName);
        // Loads the poster's profile picture into the round image view, with buyer_profile_ph
        // passed as the fallback drawable.
        FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg, userProfileUrl, R.drawable.buyer_profile_ph);
        question.setText(questionStr);
    }


    private void onShareClick(View v) {
        // Java string concatenation turns a null topicName into the text "null", both in this
        // message and in the link below.
        String shareMsg = "I just answered a question on " + topicName + " on Chef Buddy. Please upvote my answer and help me get recognized as an expert on " + topicName;
        String topicName4Url = topicName;
        try {
            // The topic name is percent-encoded so it can sit in the URL path, e.g. spaces become
            // %20. If this throws, the exception is logged and the unencoded name is used.
            topicName4Url = Uri.encode(topicName4Url);
        } catch (Exception e) {
            CustomLog.e("Exception", "Error :" + e.getMessage());
        }

        // The link places the encoded topic in the path and the question and answer ids as query
        // parameters; either id is written as "null" if its extra was absent.
        String shareUrl = "http://www.recipeapp.example/topic/" + topicName4Url + "/question?question_id=" + questionId + "&answer_id=" + answerId;
        shareExpertiseFunc(shareMsg + "\n" + shareUrl + "\n");
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onDoneClick(View v) {
        onBackPressed();
    }

    /**
     * The text is sent as EXTRA_TEXT with an empty title and subject, and createChooser makes the
     * system show an app picker each time instead of a remembered default.
     */
    private void shareExpertiseFunc(String str) {
        //create the send intent
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        //set the type
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller receives RESULT_OK whichever of back,
        // close, done or the system back key closed the screen; without it the default result
        // would be RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
