/*
 * Shows a confirmation after a question is posted, filled from intent extras: author name, image
 * URL, question text, topic name, question ID and a showShare flag. showShare picks the mode: a
 * share row with "Posted Successfully", or a Done button with "Shared with the Community" and a
 * description. Share builds a message with a link to the question under its topic and opens the
 * system chooser with it as plain text. Back, close and done all call onBackPressed, so the caller
 * receives RESULT_OK however the screen is left.
 */
package com.dortarel.chefbuddy.ui.activities;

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

public class CreateQuestionSuccessActivity extends BaseActivity {

    private ImageView back;
    private ImageView close;
    private ImageView share;
    private TextView doneTextview;
    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    private TextView chargeTitleText;
    private TextView charge_desc_text;
    private LinearLayout parentLayout;
    private LinearLayout shareLayout;
    /**
     * Boxed flag that stays true unless the intent carries a "showShare" extra.
     */
    private Boolean showShare = true;
    private CircleImageView questionPostedUserImg;
    private RobotoRegularTextView questionPostedUserName;
    private RobotoRegularTextView questionPostedDated;
    private RobotoMediumTextView question;
    private String questionId;
    private String topicName;
    private String userName;
    private String userProfileUrl;
    private String questionStr;

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCloseClicked(View v) {
       onBackPressed();
    }

    /**
     * The topic is percent-encoded as a path segment, so spaces become %20.
     * For example, "Baking Tips" gives ".../topic/Baking%20Tips/question?question_id=" +
     * questionId.
     */
    private void onShareClicked(View v) {


        // The topic appears unencoded in the message text; only the URL uses the encoded form.
        String shareText = "I recently posted a question on " + topicName + " on Recipe Hub. Help me out by answering my question. ";
        String topicNameNew=topicName;
        String url = "http://www.community.example/topic/";
        // If encoding throws, the exception is logged and topicNameNew keeps the raw topic name,
        // so a URL is still built and shared.
        try{
             // If topicName is null, topicNameNew stays null, so the URL
             // and the share text both contain the word "null".
             topicNameNew =  Uri.encode(topicName);
        }
        catch(Exception e)
        {
            CustomLog.e("Exception", "Error :" + e.getMessage());
        }

        url= url+topicNameNew + "/question?question_id=" +questionId;
        String textToshare = shareText + "\n\n" +url;
       shareExpertiseFunc(textToshare);

    }

    private void onDoneClicked(View v) {
       onBackPressed();
    }
    /**
     * Used by the system back action and by the back, close and done buttons, so every exit
     * reports RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        share = findViewById(R.id.share);
        toolbarTitle = findViewById(R.id.toolbar_title);
        chargeTitleText = findViewById(R.id.charge_title_text);
        charge_desc_text = findViewById(R.id.charge_desc_text);
        parentLayout = findViewById(R.id.parentLayout);
        shareLayout=findViewById(R.id.shareLayout);
        questionPostedUserImg=findViewById(R.id.questionPostedUserImg);
        questionPostedUserName=findViewById(R.id.questionPostedUserName);
        questionPostedDated=findViewById(R.id.questionPostedDated);
        question=findViewById(R.id.question);
        doneTextview =findViewById(R.id.done);
       // showShare true hides Done and the description and shows the share row; false does the
       // opposite and changes the title text.
       if(showShare) {
           doneTextview.setVisibility(View.GONE);
           shareLayout.setVisibility(View.VISIBLE);
           chargeTitleText.setText("Posted Successfully");
           charge_desc_text.setVisibility(View.GONE);
       }

       else

       {
           doneTextview.setVisibility(View.VISIBLE);
           shareLayout.setVisibility(View.GONE);
           chargeTitleText.setText("Shared with the Community");
           charge_desc_text.setVisibility(View.VISIBLE);

       }

        back.setOnClickListener(view -> {
            onBackClicked(view);
        });
        close.setOnClickListener(view -> {
            onCloseClicked(view);
        });
        share.setOnClickListener(view -> {
            onShareClicked(view);
        });
        doneTextview.setOnClickListener(view -> {
            onDoneClicked(view);
        });

        // A missing userName or questionStr extra leaves the field null, and TextView shows null
        // as empty text.
        questionPostedUserName.setText(userName);
        FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg, userProfileUrl, R.drawable.buyer_profile_ph);
        question.setText(questionStr);


    }

    /**
     * Sends plain text via ACTION_SEND with empty title and subject extras, through a chooser
     * titled with the share string, so the user picks the target app.
     */
    private void shareExpertiseFunc(String shareUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(
                Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share));
        startActivity(shareIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_question_success_activity);
        // Each extra is read only when present, so absent keys leave the strings null and
        // showShare at true.
        if (null != getIntent() && getIntent().hasExtra("userName")) {
            userName = getIntent().getStringExtra("userName");
        }
        if (null != getIntent() && getIntent().hasExtra("userProfileUrl")) {
            userProfileUrl = getIntent().getStringExtra("userProfileUrl");
        }
        if (null != getIntent() && getIntent().hasExtra("questionStr")) {
            questionStr = getIntent().getStringExtra("questionStr");
        }
        if (null != getIntent() && getIntent().hasExtra("topicName")) {
            topicName = getIntent().getStringExtra("topicName");
        }
        if (null != getIntent() && getIntent().hasExtra("questionId")) {
            questionId = getIntent().getStringExtra("questionId");
        }
        if (null != getIntent() && getIntent().hasExtra("showShare")) {
            showShare = getIntent().getBooleanExtra("showShare",true);
        }

        // Must run after the extras are read, because findViews branches on showShare and fills
        // the views from the extra strings.
        findViews();


    }
}
