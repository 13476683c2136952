/*
 * Lists the user's answers to topic questions, grouped under labels, and lets the user edit or
 * delete one of them. Each time the screen resumes it fetches the answered list with the stored
 * access token and flattens it into one list for a fresh adapter, or shows the no-results layout.
 * The adapter reports taps back through the listener: optionsClicked stores the tapped answer in
 * topicQuestionsAnswered and opens a bottom sheet, and the sheet's edit and delete rows act on
 * that stored answer. Editing opens a prefilled dialog whose save sends the new text; deleting
 * first asks for confirmation. Each network call shows a spinner that is dismissed when its
 * callback runs.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dortarel.chefbuddy.adapters.QuestionsAnsweredAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostAnswerToTopicQuestion;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAnsweredData;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionsAnswered;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionsAnsweredResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicQuestionsAnsweredActivity extends BaseActivity implements TopicQuestionsAnsweredListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private QuestionsAnsweredAdapter questionsAnsweredAdapter;
    private LinearLayout atleastOneResultLayout, noResultsLayout;
    private RecyclerView questionsAnsweredRecyclerView;

    private ImageView sadSmiley;
    private RobotoRegularTextView didNotFindHubTextView;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;

    /**
     * Rows of the shared bottom sheet. Report-abuse and mark-as-irrelevant are hidden when the
     * sheet is built and again every time it is shown, so only edit and delete are offered.
     */
    private LinearLayout editAnswerLayout,
            deleteAnswerLayout,
            reportAbuseLayout,
            markAsIrrelevantLayout;
    /**
     * Answer chosen through optionsClicked. It stays null until the first options tap, so the edit
     * and delete handlers do nothing before then; later taps overwrite it.
     */
    private TopicQuestionsAnswered topicQuestionsAnswered;

    @Override
    public void onCreate(@Nullable final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.topic_question_answered_activity);
        // Must follow setContentView, because the lookups search the layout it inflates.
        findViews();
        setUpToolBar();
        setToolBarTitle("Answered by You");
    }

    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);

        atleastOneResultLayout = (LinearLayout) findViewById(R.id.atleastOneResultLayout);
        questionsAnsweredRecyclerView = (RecyclerView) findViewById(R.id.questionsAnsweredRecyclerView);
        // Vertical list in normal order.
        questionsAnsweredRecyclerView.setLayoutManager(new LinearLayoutManager(TopicQuestionsAnsweredActivity.this, LinearLayout.VERTICAL, false));

        noResultsLayout = (LinearLayout) findViewById(R.id.noResultsLayout);
        sadSmiley = (ImageView) findViewById(R.id.sadSmiley);
        didNotFindHubTextView = (RobotoRegularTextView) findViewById(R.id.didNotFindHubTextView);

        back.setOnClickListener(v -> onBackClicked(v));

        // The sheet is built once and reused for every options tap. Its rows are looked up in
        // sheetView, not in the activity layout.
        bottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_topic_questions_answered, null);
        bottomSheetDialog.setContentView(sheetView);
        editAnswerLayout = (LinearLayout) sheetView.findViewById(R.id.editAnswerLayout);

        deleteAnswerLayout = (LinearLayout) sheetView.findViewById(R.id.deleteAnswerLayout);

        reportAbuseLayout = (LinearLayout) sheetView.findViewById(R.id.reportAbuseLayout);

        markAsIrrelevantLayout = (LinearLayout) sheetView.findViewById(R.id.markAsIrrelevantLayout);
        markAsIrrelevantLayout.setVisibility(View.GONE);
        reportAbuseLayout.setVisibility(View.GONE);

        editAnswerLayout.setOnClickListener(view -> onEditAnswerClicked(view));
        deleteAnswerLayout.setOnClickListener(view -> onDeleteAnswerClicked(view));
    }

    /**
     * Opens the confirmation alert for the stored answer and hides the sheet, which keeps it ready
     * to show again.
     */
    private void onDeleteAnswerClicked(View view) {
        if (topicQuestionsAnswered != null) {
            showDeleteAnswerAlert();
            if (bottomSheetDialog != null) {
                bottomSheetDialog.hide();
            }
        }
    }

    /**
     * Opens the edit dialog for the stored answer and hides the sheet; without a selected answer,
     * neither happens.
     */
    private void onEditAnswerClicked(View view) {
        if (topicQuestionsAnswered != null) {
            showEditAnswerDialog();
            if (bottomSheetDialog != null) {
                bottomSheetDialog.hide();
            }
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so the list is rebuilt
        // whenever the screen comes back to the front.
        getQuestionsAnsweredByYou();
    }

    private void getQuestionsAnsweredByYou() {

        Call<TopicQuestionsAnsweredResponse> questionsAnsweredResponseCall = NodeTSApiClient.getClient(this).create(TopicsTSService.class).getQuestionsAnswered(preferences.getAccessToken());

        CustomLog.e("Chef Buddy", questionsAnsweredResponseCall.request().url().toString());
        // Spinner stays up until onResponse or onFailure dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        questionsAnsweredResponseCall.enqueue(new Callback<TopicQuestionsAnsweredResponse>() {
            @Override
            public void onResponse(Call<TopicQuestionsAnsweredResponse> call, Response<TopicQuestionsAnsweredResponse> response) {
                progressDialog.dismiss();
                // The list is shown only when the call succeeded, the body's success flag is true
                // and there is at least one group. Every other outcome, including an empty group
                // list, takes the no-results branch.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    ArrayList<TopicQuestionAnsweredData> responseData = response.body().getData();
                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                    // Each group contributes its label followed by its answered questions
                    ArrayList boundItems = new ArrayList<>();
                    for (TopicQuestionAnsweredData topic : responseData) {
                        boundItems.add(topic.getLabel());
                        boundItems.addAll(topic.getCollection());
                    }

                    // A new adapter replaces any earlier one on each load. The activity serves as
                    // both its context and its listener.
                    questionsAnsweredAdapter = new QuestionsAnsweredAdapter(TopicQuestionsAnsweredActivity.this, TopicQuestionsAnsweredActivity.this);
                    questionsAnsweredAdapter.addAll(boundItems);
                    questionsAnsweredRecyclerView.setAdapter(questionsAnsweredAdapter);
                } else {
                    atleastOneResultLayout.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.VISIBLE);
                    // Binds an empty adapter so rows from an earlier successful load do not stay
                    // visible.
                    questionsAnsweredAdapter = new QuestionsAnsweredAdapter(TopicQuestionsAnsweredActivity.this, TopicQuestionsAnsweredActivity.this);
                    questionsAnsweredAdapter.clear();
                    questionsAnsweredRecyclerView.setAdapter(questionsAnsweredAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicQuestionsAnsweredResponse> call, Throwable t) {
                progressDialog.dismiss();
                // On failure the old adapter is left bound and the no-results layout replaces the
                // result layout.
                atleastOneResultLayout.setVisibility(View.GONE);
                noResultsLayout.setVisibility(View.VISIBLE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionsAnsweredActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void upvoteClicked(Object data) {

    }

    @Override
    public void replyClicked(Object data) {

    }

    @Override
    public void shareClicked(Object data) {

    }

    /**
     * Loads the font from assets on every call; used only to style the delete alert.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Builds the delete confirmation. DELETE sits in the negative slot and CANCEL in the positive
     * slot, and each button is styled to match its role.
     */
    private void showDeleteAnswerAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TopicQuestionsAnsweredActivity.this);
        builder.setTitle("Delete your answer?");
        builder.setMessage("Are you sure you want to delete your answer? This cannot be undone later.");

        builder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the delete request for the stored answer, then closes the alert.
                deleteAnswer();
                dialog.cancel();
            }
        });

        builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();

        // The dialog must be shown before styling, because AlertDialog creates its message view
        // and buttons only then; before show(), getButton returns null.
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // The built-in message view is looked up by the platform id and restyled only if it is
        // found.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativebutton.setTextSize((float) 14);
        negativebutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativebutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positivebutton.setTextSize((float) 14);
        positivebutton.setTextColor(getResources().getColor(R.color.primary));
        positivebutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Back press and outside taps no longer close the alert, so the user must choose DELETE or
        // CANCEL.
        alertDialog.setCancelable(false);
    }

    /**
     * Deletes the stored answer using its question id and answer id. It is reached only from the
     * alert, which opens only while an answer is selected.
     */
    private void deleteAnswer() {
        Call<SuccessAndMessageResponseOnly> postAnswerToTopicQuestionCall = NodeTSApiClient
                .getClient(TopicQuestionsAnsweredActivity.this)
                .create(TopicsTSService.class)
                .deleteAnswer(
                        preferences.getAccessToken(),
                        topicQuestionsAnswered.getQuestionId(),
                        topicQuestionsAnswered.getAnswerId()
                );
        CustomLog.e("Chef Buddy", postAnswerToTopicQuestionCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(TopicQuestionsAnsweredActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        postAnswerToTopicQuestionCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Dismisses the spinner, then logs the error and shows it in a toast.
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionsAnsweredActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void notifyMeClicked(Object data) {

    }

    @Override
    public void optionsClicked(Object data) {
        // The adapter passes the tapped item as Object; it is cast to the answer type and kept for
        // the edit and delete actions.
        topicQuestionsAnswered = (TopicQuestionsAnswered) data;
        bottomSheetDialog.show();
        markAsIrrelevantLayout.setVisibility(View.GONE);
        reportAbuseLayout.setVisibility(View.GONE);
    }

    private void showEditAnswerDialog() {
        // mContext comes from the base activity.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_answer_for_topic);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            // Copies the window's current attributes and overrides only the size: full width,
            // height wrapped to the content.
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        /*
         * Assigning views
         */
        RobotoMediumTextView topicTitle = (RobotoMediumTextView) dialog.findViewById(R.id.topicTitle);
        LinearLayout btbDishesLayout = (LinearLayout) dialog.findViewById(R.id.btbDishesLayout);
        CircleImageView questionPostedUserImg = (CircleImageView) dialog.findViewById(R.id.questionPostedUserImg);
        RobotoRegularTextView questionPostedUserName = (RobotoRegularTextView) dialog.findViewById(R.id.questionPostedUserName);
        RobotoRegularTextView postedDate = (RobotoRegularTextView) dialog.findViewById(R.id.postedDate);
        RobotoMediumTextView postedQuestion = (RobotoMediumTextView) dialog.findViewById(R.id.postedQuestion);
        RobotoRegularEditText postedAnswer = (RobotoRegularEditText) dialog.findViewById(R.id.postedAnswer);
        RobotoMediumTextView saveAndPost = (RobotoMediumTextView) dialog.findViewById(R.id.saveAndPost);

        /*
         * Setting data to views
         */
        if (topicQuestionsAnswered != null) {
            topicTitle.setText(topicQuestionsAnswered.getTopicName());

            if (topicQuestionsAnswered.getQuestionedByProfile() != null) {
                // The questioner's picture is loaded only when a profile value exists, with a
                // placeholder drawable.
                FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg, topicQuestionsAnswered.getQuestionedByProfile(), R.drawable.buyer_profile_ph);
            }

            questionPostedUserName.setText(topicQuestionsAnswered.getQuestionedBy());
            postedDate.setText(topicQuestionsAnswered.getQuestionAskedAt());
            // Question and answer text may hold Java-style escape sequences. unescapeJava turns
            // them into real characters, so a stored backslash followed by n shows as a line
            // break.
            postedQuestion.setText(StringEscapeUtils.unescapeJava(topicQuestionsAnswered.getQuestion()));
            postedAnswer.setText(StringEscapeUtils.unescapeJava(topicQuestionsAnswered.getAnswer()));
            dialog.show();
        }
        /*
         * Event Listeners
         */
        saveAndPost.setOnClickListener(view -> onSaveAnswerClicked(postedAnswer, dialog, view));
    }

    /**
     * Any non-empty text is sent, even whitespace: "  " has length 2 and passes. Empty text only
     * shows a toast. The dialog closes either way, so an empty edit is discarded.
     */
    private void onSaveAnswerClicked(RobotoRegularEditText postedAnswer, Dialog dialog, View view) {
        if (postedAnswer.getText() != null && postedAnswer.getText().length() > 0) {
            // Appending "" turns the Editable into a String.
            updateAnswer(postedAnswer.getText() + "");
        } else {
            Toast.makeText(this, "Please enter valid text to edit your answer", Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }

    /**
     * Sends the new answer text wrapped in PostAnswerToTopicQuestion, addressed by the stored
     * answer's question id and answer id.
     */
    private void updateAnswer(String s) {
        Call<SuccessAndMessageResponseOnly> postAnswerToTopicQuestionCall = NodeTSApiClient
                .getClient(TopicQuestionsAnsweredActivity.this)
                .create(TopicsTSService.class)
                .updateAnswer(
                        preferences.getAccessToken(),
                        topicQuestionsAnswered.getQuestionId(),
                        topicQuestionsAnswered.getAnswerId(),
                        new PostAnswerToTopicQuestion(
                                s
                        )
                );
        CustomLog.e("Chef Buddy", postAnswerToTopicQuestionCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(TopicQuestionsAnsweredActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        postAnswerToTopicQuestionCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionsAnsweredActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
