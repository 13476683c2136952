/*
 * Shows the leaderboard of experts for one topic and lets the current user claim expertise on it.
 * onCreate reads the topic id, name, type and dashboard flag from the intent. findViews then binds
 * the views, wires the click handlers and starts the first fetch. getExpertsForATopic loads the
 * experts and either hands them, with an optional claim placeholder, to ExpertsOfATopicAdapter or
 * shows the empty layout. Claiming always goes through showClaimExpertiseAlert, from the
 * claimExpertise view or from claimExpertiseClicked. Its confirm button posts the action, and
 * every outcome of that post refetches the leaderboard.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ExpertsOfATopicAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.responses.ExpertsOfATopic;
import com.dortarel.chefbuddy.retrofit.responses.ExpertsOfATopicResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.ExpertsClickListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpertsOfATopicActivity extends BaseActivity implements ExpertsClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;

    private RobotoRegularTextView noOfExpertsForTheTopic;
    private RecyclerView topicExperts;
    /**
     * Intent extra used as the key for the experts fetch, the claim request and the topic-details
     * navigation; stays null if the extra is absent.
     */
    private String topicId;
    private ExpertsOfATopicAdapter expertsOfATopicAdapter;
    private LinearLayout noExpertsLayout;
    /**
     * Confirmation banner shown after a successful claim; it is hidden by the okay view or
     * automatically after four seconds.
     */
    private LinearLayout toast_msg_layout;
    private TextView okay, claimExpertise;
    private String topicName;
    private String topicType;
    private TextView topicNameTV;
    /**
     * When true, back navigation opens the topic's details screen before this activity finishes.
     */
    private Boolean isFromDashBoard = false;

    /**
     * Must run after the intent extras are read, because it writes topicName into its label and
     * its last step fetches experts for topicId.
     */
    private void findViews(){

        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        noOfExpertsForTheTopic = findViewById(R.id.noOfExpertsForTheTopic);
        topicExperts = findViewById(R.id.topicExperts);
        noExpertsLayout = findViewById(R.id.noExpertsLayout);
        toast_msg_layout = findViewById(R.id.toast_msg_layout);
        topicNameTV = findViewById(R.id.topicName);

        okay = findViewById(R.id.okay);
        claimExpertise = findViewById(R.id.claimExpertise);
        // The label keeps its layout text when no topic name was passed.
        if (topicName != null)
            topicNameTV.setText(topicName.toUpperCase());

        okay.setOnClickListener(view -> {
            hideToastMessage(view);
        });

        topicExperts.setLayoutManager(new LinearLayoutManager(this));

        claimExpertise.setOnClickListener(view -> {
            onClaimExpertiseClick(view);
        });

        back.setOnClickListener(view -> {
            onBackClick(view);
        });

        getExpertsForATopic();
    }

    private void hideToastMessage(View view) {
        toast_msg_layout.setVisibility(View.GONE);
    }

    private void onClaimExpertiseClick(View view) {
        showClaimExpertiseAlert();
    }

    private void onBackClick(View v){
        onBackPressed();
    }

    /**
     * Each call creates a new request and a new progress dialog. It runs on first display and
     * again after every claim attempt, and a successful response rebuilds the adapter from
     * scratch.
     */
    private void getExpertsForATopic(){
        TopicsTSService topicService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        final Call<ExpertsOfATopicResponse> topicExpertsData = topicService.getExpertsForATopic(preferences.getAccessToken(), topicId);

        CustomLog.e("Chef Buddy",topicExpertsData.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Cancelling only hides the spinner; the request continues and its callback still updates
        // the views.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        topicExpertsData.enqueue(new Callback<ExpertsOfATopicResponse>() {
            @Override
            public void onResponse(Call<ExpertsOfATopicResponse> call, Response<ExpertsOfATopicResponse> response) {
                // Dismissal is skipped once the activity is finishing and its window is going
                // away.
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();

                // Only a successful, non-empty list shows the leaderboard; an HTTP error, a false
                // success flag or an empty list all fall through to the empty-state branch.
                if(response!=null && response.body()!=null && response.isSuccessful()
                        && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    ArrayList<ExpertsOfATopic> expertsOfATopicArrayList = response.body().getData();
                    noOfExpertsForTheTopic.setText("Here are the top " + topicName + " experts on Chef Buddy.");
                    noExpertsLayout.setVisibility(View.GONE);
                    topicExperts.setVisibility(View.VISIBLE);
                    Integer claimExpertPosition = -1;
                    int count = 0;
                    Boolean showClaimExpert = false;
                    String userID = preferences.getUserID();
                    // contains uses ExpertsOfATopic.equals against an entry built from the stored
                    // user id, so the claim placeholder is withheld from a user who is already
                    // listed.
                    Boolean isUserExpert = expertsOfATopicArrayList.contains(new ExpertsOfATopic(userID));
                    // The placeholder goes at index 3 when there are more than three experts,
                    // otherwise at the end of the list. The list is non-empty here, so the second
                    // branch covers sizes 1 to 3 and the -1 default is never kept.
                    if (expertsOfATopicArrayList.size() > 3) {
                        claimExpertPosition = 3;
                    } else if (expertsOfATopicArrayList.size() < 20) {
                        claimExpertPosition = expertsOfATopicArrayList.size();
                    }

                    // count is the number of leaderboard slots still open out of 20. Example: 5
                    // experts with the user not among them gives claimExpertPosition 3, count 15
                    // and a placeholder at index 3; 2 experts gives position 2 and count 18; 25
                    // experts gives count 0 and no placeholder.
                    if (expertsOfATopicArrayList.size() < 20) {
                        count = 20 - expertsOfATopicArrayList.size();
                        if (!isUserExpert)
                            showClaimExpert = true;
                    } else {
                        count = 0;
                        showClaimExpert = false;
                    }

                    CustomLog.e("Sam >>>", "claimExpertPosition : " + claimExpertPosition);
                    CustomLog.e("Sam >>>", "expertsOfATopicArrayList.size() : " + expertsOfATopicArrayList.size());
                    CustomLog.e("Sam >>>", "showClaimExpert : " + showClaimExpert);

                    // Placeholder entry with id "-1" marks where the claim-expertise item is shown
                    if (showClaimExpert)
                        expertsOfATopicArrayList.add(claimExpertPosition, new ExpertsOfATopic("-1"));

                    // A fresh adapter is built on every successful fetch with the placement values
                    // computed above, and it replaces any earlier adapter on the RecyclerView.
                    expertsOfATopicAdapter = new ExpertsOfATopicAdapter(topicId, ExpertsOfATopicActivity.this, isUserExpert, showClaimExpert, claimExpertPosition, count, ExpertsOfATopicActivity.this, topicType, topicName);
                    expertsOfATopicAdapter.addAll(response.body().getData());
                    topicExperts.setAdapter(expertsOfATopicAdapter);
                } else {
                    // The empty state invites the user to be the first to claim; the list is
                    // hidden and noExpertsLayout is shown.
                    noOfExpertsForTheTopic.setText("You are the first here! Be the First to claim your expertise on this Topic!");
                    noExpertsLayout.setVisibility(View.VISIBLE);
                    topicExperts.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ExpertsOfATopicResponse> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();

                noOfExpertsForTheTopic.setText("You are the first here! Be the First to claim your expertise on this Topic!");
                noExpertsLayout.setVisibility(View.VISIBLE);
                topicExperts.setVisibility(View.GONE);
                // A network failure also shows the empty state, plus a toast with the error.
                Toast.makeText(ExpertsOfATopicActivity.this, "Error Loading data : "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a claim-expertise action for this topic with the user's access token. Every outcome
     * refreshes the leaderboard through getExpertsForATopic, and only a successful response also
     * shows the banner.
     */
    private void postEntityActionClaimExpertise(){
        TopicsTSService topicService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(PostActionToEntityTopic.ENTITY_TYPE_TOPIC, PostActionToEntityTopic.ACTION_TYPE_CLAIM_EXPERTISE, topicId);
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = topicService.postEntityAction(preferences.getAccessToken(), postActionToEntityTopic);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Posting data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();


                if(response!=null && response.body()!=null && response.isSuccessful()
                        && response.body().getSuccess()) {
                        // The refetch starts before the banner appears, and the two run
                        // independently.
                        getExpertsForATopic();
                        if (toast_msg_layout != null && !isFinishing()) {
                            toast_msg_layout.setVisibility(View.VISIBLE);
                            // Hides the banner after 4000 ms. The check is repeated inside the
                            // runnable because the activity may finish during the delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (toast_msg_layout != null && !isFinishing())
                                       toast_msg_layout.setVisibility(View.GONE);
                                }
                            }, 4000);
                        }
                } else {
                    getExpertsForATopic();
                    Toast.makeText(ExpertsOfATopicActivity.this, "Error posting action", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                getExpertsForATopic();
                Toast.makeText(ExpertsOfATopicActivity.this, "Error posting action : "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the font from assets on each call; it is used only to style the claim dialog.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Confirmation dialog shared by the claimExpertise view and the adapter callback; only its
     * positive button triggers the claim request.
     */
    private void showClaimExpertiseAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You will be notified about the questions asked about this topic. Keep answering questions to remain on top of this leaderboard");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.setPositiveButton("CLAIM EXPERTISE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                postEntityActionClaimExpertise();
                dialogInterface.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Styling happens after show(), once the dialog has built its message view and buttons.
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // With cancelling disabled, back presses and outside touches do not close the dialog, so
        // it ends only through CANCEL or CLAIM EXPERTISE.
        alertDialog.setCancelable(false);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experts_of_a_topic_activity);

        // Each extra is read only if present, so missing values keep their defaults: null for the
        // strings and false for isFromDashBoard.
        if(getIntent()!=null && getIntent().hasExtra("topicId"))
            topicId = getIntent().getStringExtra("topicId");

        if(getIntent()!=null && getIntent().hasExtra("topicName"))
            topicName = getIntent().getStringExtra("topicName");

        if(getIntent()!=null && getIntent().hasExtra("topicType"))
            topicType = getIntent().getStringExtra("topicType");

        if(getIntent()!=null && getIntent().hasExtra("isFromDashBoard"))
            isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard",false);
        findViews();

    }


    @Override
    public void onBackPressed() {
        if(isFromDashBoard) {
            navigator.gotoTopicDetailsActivity(topicId);
        }
        finish();
    }

    @Override
    public void claimExpertiseClicked() {
        showClaimExpertiseAlert();
    }

    @Override
    public void onShareRankClicked(String message) {


    }
}
