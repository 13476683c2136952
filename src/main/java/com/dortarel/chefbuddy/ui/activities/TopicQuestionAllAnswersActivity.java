/*
 * Shows one question with its answers and comments, loaded by question id, and lets the user
 * answer, follow, share, edit, delete, report or mark items irrelevant. onCreate reads the intent
 * extras, then findViews wires every view and the shared bottom sheet and calls getTopicDetailsQA,
 * which fetches the question and redraws the header and answer list. The bottom sheet has three
 * modes, chosen by isAnswersOptionsClicked and isQuestionsOptionsClicked when it is opened for the
 * question, an answer or a comment, and every sheet action reads those flags. Each write request
 * shows a spinner and, on success, calls getTopicDetailsQA again to redraw from server data,
 * except deleteQuestion, which closes the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.dortarel.chefbuddy.adapters.TopicQuestionAllAnswersAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.pojo.PostAnswerToTopicQuestion;
import com.dortarel.chefbuddy.retrofit.pojo.PostCommentToAnswerRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AnswerPostedToQuestionResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.TopicAnswerComments;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAllAnswers;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAllAnswersData;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAllAnswersResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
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

/**
 * Receives answer and comment events from TopicQuestionAllAnswersAdapter through
 * TopicQuestionsAnsweredListener; each load builds a new adapter with this activity as both its
 * context and its listener.
 */
public class TopicQuestionAllAnswersActivity extends BaseActivity implements TopicQuestionsAnsweredListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView toolbarTitle;
    private ImageView userImageView;
    private ImageView notifyMe;
    private ImageView share;
    private ImageView options;
    private RobotoMediumTextView topicName;
    private CircleImageView questionPostedUserImg;
    private RobotoRegularTextView questionPostedUserName;
    private RobotoRegularTextView questionPostedDated;
    private RobotoMediumTextView postedQuestion;
    private RobotoMediumTextView shareQuestion;
    private RobotoMediumTextView addAnswer;
    private RecyclerView allAnswersRecyclerview;
    private RobotoMediumTextView reportedQuestion;
    private LinearLayout noAnswersLayout;
    /**
     * Id of the question shown, read from the "questionId" extra; every fetch, answer request and
     * share link uses it, and it stays null when the extra is missing.
     */
    private String questionId;
    /**
     * Replaced by the server's answer list on each successful load rather than appended to, so it
     * never holds answers from two loads.
     */
    private ArrayList<TopicQuestionAllAnswers> topicQuestionAllAnswersArrayList = new ArrayList<>();
    /**
     * Recreated on every successful load instead of being updated in place.
     */
    private TopicQuestionAllAnswersAdapter topicQuestionAllAnswersAdapter;
    private LinearLayout questionLayout;
    /**
     * Topic name for the header and share text; it starts from the "topicName" extra and is
     * overwritten by the name the server returns.
     */
    private String topicNameStr;
    private LinearLayout postNewQuestionLayout;
    private RobotoRegularEditText postAnswerEditText;
    private ImageView postAnswer;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private LinearLayout editAnswerLayout;
    private LinearLayout deleteAnswerLayout;
    private TextView editAnswerTextView;
    private TextView deleteAnswerTextView;
    /**
     * Answer the sheet was last opened for; only optionsClicked sets it and nothing clears it, so
     * it outlives reloads.
     */
    private TopicQuestionAllAnswers topicQuestionAllAnswers;
    /**
     * Last loaded question payload; null until the first fetch succeeds, which is why the question
     * options and follow taps return early before then.
     */
    private TopicQuestionAllAnswersData topicQuestionAllAnswersData;
    private LinearLayout markAsIrrelevantLayout;
    private LinearLayout reportAbuseLayout;
    private ImageView markAsIrrelevantImageView;
    private TextView markAsIrrelevantTextView;
    private TextView reportAbuseTextView;
    private ImageView reportAbuseImageView;
    /**
     * With isQuestionsOptionsClicked this picks the sheet's mode: answer when this is true,
     * question when only isQuestionsOptionsClicked is true, comment when both are false. The sheet
     * is only shown after showQuestionOptions or optionsClicked has set both flags.
     */
    private Boolean isAnswersOptionsClicked = true;
    private Boolean isQuestionsOptionsClicked = false;
    /**
     * Set after posting or editing an answer so that the next successful load scrolls to the
     * user's own answer; cleared once a non-empty list has been built.
     */
    private Boolean scrollToAnswer = false;
    /**
     * Comment the sheet was last opened for; only optionsClicked sets it.
     */
    private TopicAnswerComments topicAnswerComments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_question_all_answers_activity);
        // Extras are read before findViews, because findViews writes the header from topicNameStr
        // and ends by fetching with questionId; reading them afterwards would fetch with a null
        // id.
        if(getIntent()!=null && getIntent().hasExtra("questionId")){
            questionId = getIntent().getStringExtra("questionId");
        }
        if(getIntent()!=null && getIntent().hasExtra("topicName")){
            topicNameStr = getIntent().getStringExtra("topicName");
        }
        findViews();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Opens the sheet for the question itself. Its labels come from the cached payload, so they
     * reflect the last load rather than any toggle sent since.
     */
    private void showQuestionOptions(View view) {
        // Before the first load there are no flags to read, so the tap is ignored.
        if (topicQuestionAllAnswersData == null) {
            return;
        }
        // Switches to question mode; the edit, delete, irrelevant and report handlers all branch
        // on these two flags.
        isAnswersOptionsClicked = false;
        isQuestionsOptionsClicked = true;
        // Example: a question the user marked irrelevant shows "Undo Mark as Irrelevant Question"
        // with the thumbs-up icon, so the same row reverses the mark.
        if (topicQuestionAllAnswersData.getQuestion_marked_irrelevant_by_you()) {
            markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Question");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
        } else {
            markAsIrrelevantTextView.setText("Mark as Irrelevant Question");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
        }
        if (!topicQuestionAllAnswersData.getQuestion_reported_abused_by_you()) {
            reportAbuseTextView.setText("Report Abuse");
        } else {
            reportAbuseTextView.setText("Undo Report Abuse");
        }
        // The asker sees only edit and delete; anyone else sees only mark irrelevant and report.
        // The edit and delete rows are relabelled here because answers and comments reuse the same
        // two rows with their own wording.
        if (topicQuestionAllAnswersData.getisQuestionModifiable()) {
            markAsIrrelevantLayout.setVisibility(View.GONE);
            reportAbuseLayout.setVisibility(View.GONE);
            editAnswerTextView.setText("Edit Question");
            deleteAnswerTextView.setText("Delete Question");
            editAnswerLayout.setVisibility(View.VISIBLE);
            deleteAnswerLayout.setVisibility(View.VISIBLE);
            bottomSheetDialog.show();
        } else {
            markAsIrrelevantLayout.setVisibility(View.VISIBLE);
            reportAbuseLayout.setVisibility(View.VISIBLE);
            editAnswerLayout.setVisibility(View.GONE);
            deleteAnswerLayout.setVisibility(View.GONE);
            bottomSheetDialog.show();
        }
    }

    /**
     * Confirms before deleting. The sheet is hidden only after a dialog has been raised, so in
     * answer or comment mode with nothing selected the tap leaves the sheet open.
     */
    private void onDeleteOptionClicked(View view) {
        if (isAnswersOptionsClicked) {
            if (topicQuestionAllAnswers != null) {
                showDeleteAnswerAlert("Delete your answer?", "Are you sure you want to delete your answer? This cannot be undone later.");
                if(bottomSheetDialog!=null){
                    bottomSheetDialog.hide();
                }
            }
        } else if (isQuestionsOptionsClicked) {
            // Question mode needs no null check here, because showQuestionOptions only enters it
            // once the payload is loaded.
            showDeleteQuestionAlert();
            if (bottomSheetDialog != null) {
                bottomSheetDialog.hide();
            }
        }else {
            if(topicAnswerComments!=null){
                showDeleteAnswerAlert("Delete your comment?", "Are you sure you want to delete your comment? This cannot be undone later.");
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.hide();
                }
            }
        }
    }

    /**
     * Like the share link under the question, this falls back to the "interesting discussion"
     * text when topicQuestionAllAnswersData is not loaded.
     */
    private void onShareTopicClicked(View view) {
        String shareBody = "I recently posted a question on " +topicName+ " on Chef Buddy. Help me out by answering my question. ";
        String desc = "";
        // The owner wording is used only when the loaded question belongs to the user.
        if (topicQuestionAllAnswersData != null && topicQuestionAllAnswersData.getisQuestionModifiable()) {
            desc = "I recently posted a question on " +topicNameStr+ " on Chef Buddy. Help me out by answering my question. ";
        } else {
            desc = "Found this interesting discussion on " +topicNameStr+ ". Get expert advice on different food related topics on Chef Buddy";
        }
        // Encoded copy for the link only; the message text keeps the plain name.
        String topicNameString = this.topicNameStr;
        try {
            // Percent-encoded as a path segment, so "Indian Curries" becomes "Indian%20Curries".
            // A null topicNameStr stays null, and the link then holds the text "null".
            topicNameString = Uri.encode(topicNameString);
        }catch (Exception e){
            CustomLog.e("Exception","Error :"+e.getMessage());
        }

        String shareText = "http://www.recipeshare.example/topic/"+topicNameString+"/question?"+"question_id="+questionId;
        // A blank line separates the message from the link.
        shareBody = desc + "\n\n" + shareText;
        shareExpertiseFunc(shareBody);
    }

    /**
     * Empty input only raises a toast. Text is Java-escaped before sending, so a typed line break
     * goes out as a backslash followed by n and a double quote as backslash-quote; the screen
     * reverses this with unescapeJava when showing text.
     */
    private void onPostAnswerClicked(View view) {
        if (postAnswerEditText.getText() != null && postAnswerEditText.getText().length() > 0) {
            postAnswer(StringEscapeUtils.escapeJava(""+postAnswerEditText.getText()));
        } else {
            Toast.makeText(TopicQuestionAllAnswersActivity.this, "Please fill the answer to post!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles following from the cached followed_by flag. Both request methods update the bell
     * icon and that flag on success, so the next tap sends the opposite request even before the
     * reload lands.
     */
    private void onFollowClicked(View view) {
        if (topicQuestionAllAnswersData == null) {
            return;
        }
        if (topicQuestionAllAnswersData.getFollowed_by()) {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_FOLLOWING, questionId);
        } else {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_FOLLOWING, questionId);
        }
    }

    /**
     * Focuses the answer box and forces the soft keyboard open; an error from the input service is
     * caught and discarded, leaving only the focus change.
     */
    private void onAddAnswerClicked(View view) {
        postAnswerEditText.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the same message and link as the toolbar share, picking the owner wording from the
     * loaded question's modifiable flag.
     */
    private void onShareQuestionClicked(View view) {
        String shareBody = "";
        String desc = "";
        if(topicQuestionAllAnswersData!=null) {
            if (topicQuestionAllAnswersData.getisQuestionModifiable()) {
                desc = "I recently posted a question on " + topicNameStr + " on Chef Buddy. Help me out by answering my question. ";
            } else {
                desc = "Found this interesting discussion on " + topicNameStr + ". Get expert advice on different food related topics on Chef Buddy";
            }
        }else{
            desc = "Found this interesting discussion on " +topicNameStr+ ". Get expert advice on different food related topics on Chef Buddy";
        }
        String topicNameString = this.topicNameStr;
        try {
            // Percent-encodes the name for use as a link path segment; a failure is logged and the
            // unencoded name is used.
            topicNameString = Uri.encode(topicNameString);
        }catch (Exception e){
            CustomLog.e("Exception","Error :"+e.getMessage());
        }
        // The link carries only the question id; shareClicked builds the per-answer variant with
        // an extra answer_id.
        String shareText = "http://www.recipeshare.example/topic/"+topicNameString+"/question?"+"question_id="+questionId;
        shareBody = desc + "\n\n" + shareText;
        shareExpertiseFunc(shareBody);
    }

    /**
     * Toggles the irrelevant mark for whatever the sheet was opened for. The label and icon flip
     * at once, before the request finishes; the cached item flags change only through the reload
     * that follows success, and the sheet relabels from them each time it opens.
     */
    private void onMarkIrrelevantClicked(View view) {
        // The sheet is hidden first so the progress spinner is not shown over it.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        if (isAnswersOptionsClicked) {
            // Answer mode reads the answer chosen in optionsClicked; its flag decides between
            // removing the mark and adding it.
            if (topicQuestionAllAnswers.getAnswerMarkedIrrelevantByYou()) {
                deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicQuestionAllAnswers.getAnswer_id());
                markAsIrrelevantTextView.setText("Mark as Irrelevant Answer");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
            } else {
                postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicQuestionAllAnswers.getAnswer_id());
                markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Answer");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
            }
        } else if (isQuestionsOptionsClicked){
            // In question mode the payload is set, since showQuestionOptions returns early without
            // it.
            if (topicQuestionAllAnswersData.getQuestion_marked_irrelevant_by_you()) {
                deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicQuestionAllAnswersData.getQuestion_id());
                markAsIrrelevantTextView.setText("Mark as Irrelevant Question");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
            } else {
                postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicQuestionAllAnswersData.getQuestion_id());
                markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Question");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
            }
        } else {
            // Comment mode: both flags are false, set by optionsClicked for a TopicAnswerComments
            // item.
            if(topicAnswerComments!=null){
                if (topicAnswerComments.getCommentMarkedIrrelevantByYou()) {
                    deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_COMMENT, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicAnswerComments.getCommentId());
                    markAsIrrelevantTextView.setText("Mark as Irrelevant Comment");
                    markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
                } else {
                    postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_COMMENT, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, topicAnswerComments.getCommentId());
                    markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Comment");
                    markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
                }
            }
        }
    }

    /**
     * Undoing a report is sent straight away, while a new report first goes through
     * showReportAbuseAlert and is only sent when REPORT is pressed.
     */
    private void onReportAbuseClicked(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        if (isAnswersOptionsClicked) {
            if (topicQuestionAllAnswers != null) {
                if (topicQuestionAllAnswers.getAnswerReportedAbusedByYou()) {
                    deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicQuestionAllAnswers.getAnswer_id());
                    reportAbuseTextView.setText("Report Abuse");
                } else {
                    // The confirmation dialog sends the report itself, reading the same mode
                    // flags, so the flags must not change while it is open.
                    showReportAbuseAlert("Report Abuse?", "If you report this answer as abusive the answer won’t be visible to anyone until further inspection.");
                }
            }
        } else if(isQuestionsOptionsClicked){
            if(topicQuestionAllAnswersData!=null){
                if(topicQuestionAllAnswersData.getQuestion_reported_abused_by_you()){
                    deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicQuestionAllAnswersData.getQuestion_id());
                    reportAbuseTextView.setText("Report Abuse");
                }else{
                    showReportAbuseAlert("Report Abuse?", "If you report this Question as abusive the question won’t be visible to anyone until further inspection.");
                }
            }
        }else {
            if(topicAnswerComments!=null){
                if(topicAnswerComments.getCommentReportedAbusedByYou()){
                    deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_COMMENT, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicAnswerComments.getCommentId());
                }else{
                    showReportAbuseAlert("Report Abuse?", "If you report this comment as abusive the answer won’t be visible to anyone until further inspection.");
                }
            }
        }
    }

    /**
     * Answers and comments are edited in an in-place dialog; the question is edited on another
     * screen, reached after the confirmation in showEditQuestionAlert.
     */
    private void onEditOptionClicked(View view) {
        if (isAnswersOptionsClicked) {
            if (topicQuestionAllAnswers != null) {
                showEditAnswerDialog();
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.hide();
                }
            }
        } else if(isQuestionsOptionsClicked){
            showEditQuestionAlert();
            if (bottomSheetDialog != null) {
                bottomSheetDialog.hide();
            }
        } else {
            if(topicAnswerComments!=null){
                showEditCommentDialog();
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.hide();
                }
            }
        }
    }

    /**
     * Reuses the answer-edit layout, hiding its topic title, header row and question so only the
     * text box and save button remain. The dialog is shown only when a comment is selected, but
     * the save listener is attached either way.
     */
    private void showEditCommentDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_answer_for_topic);
        // Copies the window's current attributes and overrides only width and height, so the
        // dialog spans the screen width and wraps its content height.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        final RobotoMediumTextView topicTitle = dialog.findViewById(R.id.topicTitle);
        final LinearLayout btbDishesLayout = dialog.findViewById(R.id.btbDishesLayout);
        final RobotoMediumTextView postedQuestion = dialog.findViewById(R.id.postedQuestion);
        final RobotoRegularEditText postedAnswer = dialog.findViewById(R.id.postedAnswer);
        final RobotoMediumTextView saveAndPost = dialog.findViewById(R.id.saveAndPost);

        if(topicAnswerComments!=null){

            topicTitle.setVisibility(View.GONE);
            btbDishesLayout.setVisibility(View.GONE);
            postedQuestion.setVisibility(View.GONE);
            // Stored comment text is Java-escaped, so it is unescaped for editing and escaped
            // again in onEditCommentSaved before saving.
            postedAnswer.setText(StringEscapeUtils.unescapeJava(topicAnswerComments.getComment()));
            dialog.show();
        }
        saveAndPost.setOnClickListener((View saveCommentAndPost) -> {
            onEditCommentSaved(postedAnswer, dialog, saveCommentAndPost);
        });
    }

    /**
     * The dialog closes in both branches, so saving empty text drops the edit and shows only the
     * toast. Edited text is sent Java-escaped, like a new answer.
     */
    private void onEditCommentSaved(RobotoRegularEditText postedAnswer, Dialog dialog, View view) {
        if (postedAnswer.getText() != null && postedAnswer.getText().length() > 0) {
            updateComment(StringEscapeUtils.escapeJava("" + postedAnswer.getText()));
        } else {
            Toast.makeText(TopicQuestionAllAnswersActivity.this, "Please enter valid text to edit your answer", Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }

    /**
     * Deletes the selected comment by its id. A 2xx response with a body triggers a reload; a
     * failed call only logs and shows a toast.
     */
    private void deleteComment() {
        Call<SuccessAndMessageResponseOnly> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .deleteComment(preferences.getAccessToken(), topicAnswerComments.getCommentId());
        // request() builds the HTTP request without sending it, so the URL can be logged before
        // enqueue.
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        // The spinner stays up until one of the two callbacks dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // The reload drops the deleted comment from the list, since the page is rebuilt
                // from server data rather than edited locally.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    getTopicDetailsQA();
                }
            }
        });


    }

    /**
     * The dialog closes whether or not the text was accepted. Edited text is sent Java-escaped.
     */
    private void onEditAnswerSaved(RobotoRegularEditText postedAnswer, Dialog dialog, View v) {
        if (postedAnswer.getText() != null && postedAnswer.getText().length() > 0) {
            updateAnswer(StringEscapeUtils.escapeJava("" + postedAnswer.getText()));
        } else {
            Toast.makeText(TopicQuestionAllAnswersActivity.this, "Please enter valid text to edit your answer", Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }

    /**
     * Deletes the selected answer, addressed by questionId and the answer id, then reloads so the
     * list and the answer box's visibility reflect the removal.
     */
    private void deleteAnswer() {
        Call<SuccessAndMessageResponseOnly> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .deleteAnswer(preferences.getAccessToken(), questionId, topicQuestionAllAnswers.getAnswer_id());
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // After the reload, getAnswerGivenByYou decides whether the answer box reappears.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    getTopicDetailsQA();
                }
            }
        });
    }

    /**
     * Binds the layout, wires every click handler, builds the shared options sheet and starts the
     * first load. The fetch comes last, once every view its callback writes to has been looked up.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        userImageView = findViewById(R.id.userImageView);
        notifyMe = findViewById(R.id.notifyMe);
        share = findViewById(R.id.share);
        options = findViewById(R.id.options);
        topicName = findViewById(R.id.topicName);
        questionPostedUserImg = findViewById(R.id.questionPostedUserImg);
        questionPostedUserName = findViewById(R.id.questionPostedUserName);
        questionPostedDated = findViewById(R.id.questionPostedDated);
        postedQuestion = findViewById(R.id.postedQuestion);
        // The question's status banner uses the reportedAnswer id in this layout.
        reportedQuestion = findViewById(R.id.reportedAnswer);
        shareQuestion = findViewById(R.id.shareQuestion);
        addAnswer = findViewById(R.id.addAnswer);
        allAnswersRecyclerview = findViewById(R.id.allAnswersRecyclerview);
        allAnswersRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        noAnswersLayout = findViewById(R.id.noAnswersLayout);
        questionLayout = findViewById(R.id.questionLayout);
        postNewQuestionLayout = findViewById(R.id.postNewQuestionLayout);
        postAnswerEditText = findViewById(R.id.postAnswerEditText);
        postAnswer = findViewById(R.id.postAnswer);
        back.setOnClickListener((View backClicked) -> {
            onBackClicked(backClicked);
        });
        // The header from the intent extra shows at once; getTopicDetailsQA later replaces it with
        // the server's topic name.
        if(topicNameStr!=null && topicNameStr.length()>0){
            topicName.setText("REGARDING "+topicNameStr.toUpperCase());
        }
        options.setOnClickListener((View optionsClicked) -> {
            showQuestionOptions(optionsClicked);
        });
        share.setOnClickListener((View shareClicked) -> {
            onShareTopicClicked(shareClicked);
        });
        // The toolbar avatar is the signed-in user's picture from preferences, with a placeholder
        // drawable while loading or on failure.
        FoodyBuddyApplication.getInstance().loadImage(userImageView, preferences.getUserProfilePicUrl(), R.drawable.buyer_profile_ph);
        postAnswer.setOnClickListener((View postAnswerClicked) -> {
            onPostAnswerClicked(postAnswerClicked);
        });
        notifyMe.setOnClickListener((View followClicked) -> {
            onFollowClicked(followClicked);
        });
        addAnswer.setOnClickListener((View addAnswerClicked) -> {
            onAddAnswerClicked(addAnswerClicked);
        });
        shareQuestion.setOnClickListener((View shareClicked) -> {
            onShareQuestionClicked(shareClicked);
        });
        // QUESTION ANSWERED BOTTOM SHEET DIALOG SETUP
        bottomSheetDialog = new BottomSheetDialog(TopicQuestionAllAnswersActivity.this);
        // Inflated once with no parent and reused for the question, answers and comments; each
        // opener relabels and shows or hides the rows before showing it.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_topic_questions_answered, null);
        bottomSheetDialog.setContentView(sheetView);
        editAnswerLayout = sheetView.findViewById(R.id.editAnswerLayout);
        deleteAnswerLayout = sheetView.findViewById(R.id.deleteAnswerLayout);
        editAnswerTextView = sheetView.findViewById(R.id.editAnswerTextView);
        deleteAnswerTextView = sheetView.findViewById(R.id.deleteAnswerTextView);
        markAsIrrelevantLayout = sheetView.findViewById(R.id.markAsIrrelevantLayout);
        reportAbuseLayout = sheetView.findViewById(R.id.reportAbuseLayout);
        markAsIrrelevantImageView = sheetView.findViewById(R.id.markAsIrrelevantImageView);
        markAsIrrelevantTextView = sheetView.findViewById(R.id.markAsIrrelevantTextView);
        reportAbuseTextView = sheetView.findViewById(R.id.reportAbuseTextView);
        reportAbuseImageView = sheetView.findViewById(R.id.reportAbuseImageView);
        markAsIrrelevantLayout.setOnClickListener((View markAsIrrelevantClicked) -> {
            onMarkIrrelevantClicked(markAsIrrelevantClicked);
        });
        reportAbuseLayout.setOnClickListener((View reportAbuseClicked) -> {
            onReportAbuseClicked(reportAbuseClicked);
        });
        editAnswerLayout.setOnClickListener((View editAnswerClicked) -> {
            onEditOptionClicked(editAnswerClicked);
        });
        deleteAnswerLayout.setOnClickListener((View deleteAnswerClicked) -> {
            onDeleteOptionClicked(deleteAnswerClicked);
        });
        getTopicDetailsQA();
    }

    /**
     * Fetches the question with all its answers and redraws the screen from the result; every
     * write on this page calls it again on success. When the call fails, the status is not 2xx,
     * the success flag is false or the data is null, nothing on screen changes apart from the
     * error toast on failure.
     */
    private void getTopicDetailsQA() {
        Call<TopicQuestionAllAnswersResponse> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .getQuestionNAllAnswers(preferences.getAccessToken(), questionId);
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<TopicQuestionAllAnswersResponse>() {
            @Override
            public void onFailure(Call<TopicQuestionAllAnswersResponse> call, Throwable t) {
                // The dismiss is skipped while the activity is finishing, so a late response does
                // not touch a dialog whose window is being torn down.
                if (!isFinishing())
                    if (progressDialog != null)
                        progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<TopicQuestionAllAnswersResponse> call, Response<TopicQuestionAllAnswersResponse> response) {
                if (!isFinishing())
                    if (progressDialog != null)
                        progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        if (response.body().getData() != null) {
                            // Cached for the sheet, share, follow and edit handlers, which all
                            // read it after this point.
                            topicQuestionAllAnswersData = response.body().getData();
                            // Set to false when the question is hidden by a report or an
                            // irrelevant mark; the answer list and the empty state are then both
                            // hidden.
                            Boolean answerOptionsForUser = true;
                            if(topicQuestionAllAnswersData.getTopicName()!=null){
                                topicNameStr = topicQuestionAllAnswersData.getTopicName();
                                topicName.setText("REGARDING "+topicQuestionAllAnswersData.getTopicName().toUpperCase());
                            }
                            // && binds tighter than ||, so this reads (own question) or (already
                            // answered). Example: someone else's question the user has not
                            // answered gives false || false, so the answer box shows; after the
                            // user posts an answer the reload hides it.
                            if(topicQuestionAllAnswersData.getisQuestionModifiable()!=null && topicQuestionAllAnswersData.getisQuestionModifiable()
                                    || topicQuestionAllAnswersData.getAnswerGivenByYou()!=null && topicQuestionAllAnswersData.getAnswerGivenByYou()){
                                postNewQuestionLayout.setVisibility(View.GONE);
                            }else{
                                postNewQuestionLayout.setVisibility(View.VISIBLE);
                            }
                            questionPostedUserName.setText(topicQuestionAllAnswersData.getQuestioned_by());
                            // Without a profile URL the question's author image is left as it is.
                            if(topicQuestionAllAnswersData.getQuestioned_by_profile()!=null){
                                FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg,
                                        topicQuestionAllAnswersData.getQuestioned_by_profile(), R.drawable.buyer_profile_ph);
                            }
                            questionPostedDated.setText(topicQuestionAllAnswersData.getQuestion_asked_at());
                            if (topicQuestionAllAnswersData.getFollowed_by()) {
                                notifyMe.setImageResource(R.drawable.notifications_red);
                            } else {
                                notifyMe.setImageResource(R.drawable.notifications_grey);
                            }
                            postedQuestion.setText(StringEscapeUtils.unescapeJava(topicQuestionAllAnswersData.getQuestion()));
                            // Owner view: the asker sees the removal banner when others' reports
                            // or irrelevant marks have taken the question down. Abuse is checked
                            // first, so it wins when both are set.
                            if (topicQuestionAllAnswersData.getisQuestionModifiable()!=null && topicQuestionAllAnswersData.getisQuestionModifiable()) {
                                if (topicQuestionAllAnswersData.getIs_question_reported_abused()!=null && topicQuestionAllAnswersData.getIs_question_reported_abused()) {
                                    onAbuseDetected();
                                    answerOptionsForUser = false;
                                } else if (topicQuestionAllAnswersData.getIs_question_marked_irrelevant()!=null && topicQuestionAllAnswersData.getIs_question_marked_irrelevant()) {
                                    onIrrelevantDetected();
                                    answerOptionsForUser = false;
                                } else {
                                    reportedQuestion.setVisibility(View.GONE);
                                    questionLayout.setAlpha(1f);
                                }
                            } else {
                                // Non-owner view: only the user's own report or irrelevant mark is
                                // shown, with the question dimmed to 40% opacity; abuse again wins
                                // over irrelevant.
                                if (topicQuestionAllAnswersData.getQuestion_reported_abused_by_you()!=null && topicQuestionAllAnswersData.getQuestion_reported_abused_by_you()) {
                                    reportedQuestion.setVisibility(View.VISIBLE);
                                    reportedQuestion.setText("Marked as abuse by you. This question wont be visible to anyone until further inspection.");
                                    questionLayout.setAlpha(0.4f);
                                    answerOptionsForUser = false;
                                } else if (topicQuestionAllAnswersData.getQuestion_marked_irrelevant_by_you()!=null && topicQuestionAllAnswersData.getQuestion_marked_irrelevant_by_you()) {
                                    reportedQuestion.setVisibility(View.VISIBLE);
                                    reportedQuestion.setText("Marked irrelevant by you");
                                    questionLayout.setAlpha(0.4f);
                                    answerOptionsForUser = false;
                                } else {
                                    reportedQuestion.setVisibility(View.GONE);
                                    questionLayout.setAlpha(1f);
                                }
                            }
                            if(answerOptionsForUser){
                                // A null or empty list shows the empty state instead of the list.
                                if (topicQuestionAllAnswersData.getAnswer_list() != null && topicQuestionAllAnswersData.getAnswer_list().size() > 0) {
                                    noAnswersLayout.setVisibility(View.GONE);
                                    allAnswersRecyclerview.setVisibility(View.VISIBLE);
                                    topicQuestionAllAnswersArrayList = topicQuestionAllAnswersData.getAnswer_list();
                                    // The topic id is handed to the adapter with this activity as
                                    // context and as listener for options, share and upvote taps.
                                    topicQuestionAllAnswersAdapter = new TopicQuestionAllAnswersAdapter(TopicQuestionAllAnswersActivity.this, TopicQuestionAllAnswersActivity.this, topicQuestionAllAnswersData.getTopicId());
                                    topicQuestionAllAnswersAdapter.addAll(topicQuestionAllAnswersArrayList);
                                    allAnswersRecyclerview.setAdapter(topicQuestionAllAnswersAdapter);
                                    if (scrollToAnswer) {
                                        // Index of the first answer the user may modify, counting
                                        // the answers before it. Example: [someone else's, someone
                                        // else's, own] gives 2. With no own answer the loop runs
                                        // to the end and position equals the size, so the check
                                        // below skips the scroll.
                                        int position = 0;
                                        for (TopicQuestionAllAnswers temp : topicQuestionAllAnswersArrayList) {
                                            if (temp.getIs_answer_modifiable()!=null && temp.getIs_answer_modifiable()) {
                                                break;
                                            }
                                            position = position + 1;
                                        }
                                        if (position < topicQuestionAllAnswersData.getAnswer_list().size()) {
                                            allAnswersRecyclerview.getLayoutManager().scrollToPosition(position);
                                        }
                                    }
                                    // Reset only in this branch, so if the reload finds no answers
                                    // the flag stays set for a later load.
                                    scrollToAnswer = false;
                                } else {
                                    noAnswersLayout.setVisibility(View.VISIBLE);
                                    // On the user's own question with no answers, Add Answer is
                                    // disabled and dimmed to 40%; for anyone else it is enabled at
                                    // full opacity.
                                    if (topicQuestionAllAnswersData.getisQuestionModifiable()) {
                                        addAnswer.setEnabled(false);
                                        addAnswer.setAlpha(0.4f);
                                    } else {
                                        addAnswer.setEnabled(true);
                                        addAnswer.setAlpha(1f);
                                    }
                                    allAnswersRecyclerview.setVisibility(View.GONE);
                                }
                            }else {
                                // A hidden question shows neither the list nor the empty state,
                                // leaving only the header and banner.
                                noAnswersLayout.setVisibility(View.GONE);
                                allAnswersRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Builds the removal banner with a bold, underlined "Contact Us" tail; 10 is the
            // length of "Contact Us", so both spans cover exactly that phrase. The click listener
            // sits on the whole banner, not only the phrase.
            private void onIrrelevantDetected() {
                reportedQuestion.setVisibility(View.VISIBLE);
                SpannableStringBuilder str = new SpannableStringBuilder();
                SpannableString clickText = new SpannableString("Contact Us");
                clickText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickText.setSpan(new UnderlineSpan(), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append("This question has been removed as many people found it irrelevant. Not sure?").append(" ").append(clickText);
                reportedQuestion.setOnClickListener((view) -> {
                    onIrrelevantContactClicked(view);
                });
                reportedQuestion.setText(str);
                questionLayout.setAlpha(0.4f);
                // Hidden here as well as in the caller's branch, so the banner never shares the
                // screen with answers.
                allAnswersRecyclerview.setVisibility(View.GONE);
                noAnswersLayout.setVisibility(View.GONE);
            }

            // Same banner as onIrrelevantDetected with the abuse wording; taps on either banner go
            // to sendFeedback.
            private void onAbuseDetected() {
                reportedQuestion.setVisibility(View.VISIBLE);
                SpannableStringBuilder str = new SpannableStringBuilder();
                SpannableString clickText = new SpannableString("Contact Us");
                clickText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickText.setSpan(new UnderlineSpan(), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append("This question has been removed as many people found it abusive. Not sure?").append(" ").append(clickText);
                reportedQuestion.setOnClickListener((view) -> {
                    onAbuseContactClicked(view);
                });
                reportedQuestion.setText(str);
                questionLayout.setAlpha(0.4f);
                allAnswersRecyclerview.setVisibility(View.GONE);
                noAnswersLayout.setVisibility(View.GONE);
            }

            private void onIrrelevantContactClicked(View view) {
                sendFeedback();
            }

            private void onAbuseContactClicked(View view) {
                sendFeedback();
            }
        });
    }

    /**
     * Static helper, called here after a successful answer post or answer edit, before the reload.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                // A View created here has no window attached, so its token is null.
                view = new View(activity);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Ignore exceptions.
        }
    }

    /**
     * Posts the escaped answer text for questionId. On success the box is cleared, the keyboard
     * closed and scrollToAnswer set before the reload, so the rebuilt list jumps to the user's
     * answer.
     */
    private void postAnswer(String answerText) {
        Call<AnswerPostedToQuestionResponse> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .postAnswer(preferences.getAccessToken(), questionId, new PostAnswerToTopicQuestion(answerText));
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<AnswerPostedToQuestionResponse>() {
            @Override
            public void onFailure(Call<AnswerPostedToQuestionResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<AnswerPostedToQuestionResponse> call, Response<AnswerPostedToQuestionResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    postAnswerEditText.setText("");
                    // Must be set before getTopicDetailsQA, whose response reads and then clears
                    // it.
                    scrollToAnswer = true;
                    hideKeyboard(TopicQuestionAllAnswersActivity.this);
                    getTopicDetailsQA();
                }
            }
        });
    }

    /**
     * Sends one action (follow, upvote, irrelevant or report) for an entity as a
     * PostActionToEntityTopic body. The user can cancel the spinner; that only hides it, and the
     * callback still runs.
     */
    private void postEntityAction(String entityType, String actionType, String entityId) {
        TopicsTSService apiService = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(entityType, actionType, entityId);
        Call<SuccessAndMessageResponseOnly> ServiceCall = apiService.postEntityAction(preferences.getAccessToken(), postActionToEntityTopic);
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Both the HTTP status and the body's own success flag must pass before
                    // anything changes on screen.
                    if (response.body().getSuccess()) {
                        // Compared ignoring case; a null actionType skips the follow update but
                        // still reloads.
                        if (actionType != null && actionType.equalsIgnoreCase(PostActionToEntityTopic.ACTION_TYPE_FOLLOWING)) {
                            notifyMe.setImageResource(R.drawable.notifications_red);
                            // The cached flag is updated before the reload so a quick second tap
                            // on the bell sends the removal request.
                            topicQuestionAllAnswersData.setFollowed_by(true);
                        }
                        // Every successful action reloads, which refreshes the flags the sheet
                        // labels are read from.
                        getTopicDetailsQA();
                    }
                }
            }
        });
    }

    /**
     * Removes an action previously posted by postEntityAction, passing type, action and id as
     * separate request arguments instead of a body. An unfollow turns the bell grey and clears the
     * cached flag before the reload.
     */
    private void deleteEntityAction(String entityType, String actionType, String entityId) {
        Call<SuccessAndMessageResponseOnly> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .deleteEntityAction(preferences.getAccessToken(), entityType, actionType, entityId);
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        if (actionType != null && actionType.equalsIgnoreCase(PostActionToEntityTopic.ACTION_TYPE_FOLLOWING)) {
                            notifyMe.setImageResource(R.drawable.notifications_grey);
                            topicQuestionAllAnswersData.setFollowed_by(false);
                        }
                        getTopicDetailsQA();
                    }
                }
            }
        });
    }

    /**
     * Builds a new Typeface from the bundled asset on each call; the dialogs below call these once
     * per styled view.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Sends the text through the system chooser as a plain-text ACTION_SEND, with the chooser
     * titled from the share string resource and empty title and subject extras.
     */
    private void shareExpertiseFunc(String shareBody) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, "");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * Confirmation used for both answers and comments, with the caller supplying the wording.
     * DELETE sits in the negative slot and CANCEL in the positive one, so the styling below
     * follows slots, not the variable names.
     */
    private void showDeleteAnswerAlert(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("DELETE",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Goes by the mode flag, as the other sheet actions do, so it deletes what
                        // the sheet was last opened for (topicQuestionAllAnswers is never cleared).
                        if(isAnswersOptionsClicked){
                            deleteAnswer();
                        }else if(topicAnswerComments!=null){
                            deleteComment();
                        }
                        dialog.cancel();
                        return;
                    }

                });
        builder.setPositiveButton("CANCEL",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                // CANCEL only closes the dialog; no request is sent and the sheet stays hidden.
                dialog.dismiss();
                return;
            }
        });
        AlertDialog alert = builder.create();
        // The buttons and the message view exist only after show(), so all styling follows it.
        alert.show();
        alert.getWindow().getAttributes();
        TextView tv=(TextView) alert.findViewById(android.R.id.message);
        if(tv!=null){
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            tv.setTypeface(setSansProRegularTypeface());
        }
        // Holds the DELETE button from the negative slot, styled grey.
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Holds the CANCEL button from the positive slot, styled in the primary colour.
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.primary));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancelable, so back and outside taps leave it open until one of the two buttons is
        // pressed.
        alert.setCancelable(false);
    }

    /**
     * Same layout and styling as showDeleteAnswerAlert, for the question; DELETE sends the topic
     * id and the question id, turned into a String by concatenation.
     */
    private void showDeleteQuestionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete your Question?");
        builder.setMessage("Are you sure you want to delete your question? This cannot be undone later.");
        builder.setNegativeButton("DELETE",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        deleteQuestion(topicQuestionAllAnswersData.getTopicId(), ""+topicQuestionAllAnswersData.getQuestion_id());
            dialog.cancel();
            return;
                    }

                });
        builder.setPositiveButton("CANCEL",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                return;
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView tv=(TextView) alert.findViewById(android.R.id.message);
        if(tv!=null){
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            tv.setTypeface(setSansProRegularTypeface());
        }
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.primary));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Deletes the question under its topic. On a success flag the activity finishes, since nothing
     * is left to show; on any other outcome the screen stays as it was.
     */
    private void deleteQuestion(String topicId, String question_id) {
        Call<SuccessAndMessageResponseOnly> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .deleteQuestion(preferences.getAccessToken(), topicId, question_id);
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Deleting Question...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Deleting Question  : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error Deleting Question : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Asks before leaving for the edit screen. EDIT passes the topic id, the topic name, the
     * question id and the stored question text, still in its escaped form.
     */
    private void showEditQuestionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Edit your Question?");
        builder.setMessage("Are you sure you want to edit your question? This cannot be undone later.");
        builder.setNegativeButton("EDIT",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        navigator.gotoEditQuestionToTopicActivity(topicQuestionAllAnswersData.getTopicId(),topicNameStr,topicQuestionAllAnswersData.getQuestion_id(),topicQuestionAllAnswersData.getQuestion());
                        dialog.cancel();
                        return;
                    }

                });
        builder.setPositiveButton("CANCEL",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                return;
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView tv=(TextView) alert.findViewById(android.R.id.message);
        if(tv!=null){
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            tv.setTypeface(setSansProRegularTypeface());
        }
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.primary));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Unlike the delete dialogs, CANCEL is the negative button and REPORT the positive one, so
     * here the grey styling lands on CANCEL and the primary colour on REPORT.
     */
    private void showReportAbuseAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancelling sends nothing and leaves the report label unchanged.
                        dialog.cancel();
                    }

                });
        builder.setPositiveButton("REPORT",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                // Picks the target in the same mode order as the sheet handlers, each guarded by a
                // null check, with comment mode as the last branch.
                if (isAnswersOptionsClicked && topicQuestionAllAnswers != null) {
                    postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicQuestionAllAnswers.getAnswer_id());
                } else if (isQuestionsOptionsClicked && topicQuestionAllAnswersData != null) {
                    postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicQuestionAllAnswersData.getQuestion_id());
                } else if (topicAnswerComments != null) {
                    postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_COMMENT, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, topicAnswerComments.getCommentId());
                }
                // The label flips to Undo at once, before the request's outcome is known.
                reportAbuseTextView.setText("Undo Report Abuse");
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        TextView tv=(TextView) alert.findViewById(android.R.id.message);
        if(tv!=null){
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            tv.setTypeface(setSansProRegularTypeface());
        }
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.primary));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Any activity started from here that returns RESULT_OK triggers a reload; requestCode is not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getTopicDetailsQA();
        }
    }

    /**
     * Called by the adapter when the options icon on an answer or comment is tapped. It records
     * the item, sets answer or comment mode, relabels the irrelevant and report rows from that
     * item's own flags, and shows edit and delete to the author or irrelevant and report to
     * others.
     */
    @Override
    public void optionsClicked(Object item) {
        // Leaves question mode first; the branch below then sets the answer flag to true for an
        // answer or false for a comment.
        isQuestionsOptionsClicked = false;
        if(item instanceof TopicQuestionAllAnswers){
            topicQuestionAllAnswers = (TopicQuestionAllAnswers) item;
            isAnswersOptionsClicked = true;
            if (topicQuestionAllAnswers.getAnswerMarkedIrrelevantByYou()) {
                markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Answer");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
            } else {
                markAsIrrelevantTextView.setText("Mark as Irrelevant Answer");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
            }
            if (!topicQuestionAllAnswers.getAnswerReportedAbusedByYou()) {
                reportAbuseTextView.setText("Report Abuse");
            } else {
                reportAbuseTextView.setText("Undo Report Abuse");
            }
            // The same rows serve answers and comments, so their labels are rewritten every time
            // the sheet opens.
            if (topicQuestionAllAnswers.getIs_answer_modifiable()) {
                markAsIrrelevantLayout.setVisibility(View.GONE);
                reportAbuseLayout.setVisibility(View.GONE);
                editAnswerTextView.setText("Edit Answer");
                deleteAnswerTextView.setText("Delete Answer");
                editAnswerLayout.setVisibility(View.VISIBLE);
                deleteAnswerLayout.setVisibility(View.VISIBLE);
                bottomSheetDialog.show();
            } else {
                markAsIrrelevantLayout.setVisibility(View.VISIBLE);
                reportAbuseLayout.setVisibility(View.VISIBLE);
                editAnswerLayout.setVisibility(View.GONE);
                deleteAnswerLayout.setVisibility(View.GONE);
                bottomSheetDialog.show();
            }
        }else if(item instanceof  TopicAnswerComments){
            // The selected answer in topicQuestionAllAnswers is kept, but comment mode stops the
            // sheet handlers from reading it.
            topicAnswerComments = (TopicAnswerComments) item;
            isAnswersOptionsClicked = false;
            if(topicAnswerComments.getCommentMarkedIrrelevantByYou()){
                markAsIrrelevantTextView.setText("Undo Mark as Irrelevant Comment");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
            }else{
                markAsIrrelevantTextView.setText("Mark as Irrelevant Comment");
                markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
            }
            if(!topicAnswerComments.getCommentReportedAbusedByYou()){
                reportAbuseTextView.setText("Report Abuse");
            }else{
                reportAbuseTextView.setText("Undo Report Abuse");
            }
            if (topicAnswerComments.getCommentModifiable()) {
                markAsIrrelevantLayout.setVisibility(View.GONE);
                reportAbuseLayout.setVisibility(View.GONE);
                editAnswerTextView.setText("Edit Comment");
                deleteAnswerTextView.setText("Delete Comment");
                editAnswerLayout.setVisibility(View.VISIBLE);
                deleteAnswerLayout.setVisibility(View.VISIBLE);
                bottomSheetDialog.show();
            } else {
                markAsIrrelevantLayout.setVisibility(View.VISIBLE);
                reportAbuseLayout.setVisibility(View.VISIBLE);
                editAnswerLayout.setVisibility(View.GONE);
                deleteAnswerLayout.setVisibility(View.GONE);
                bottomSheetDialog.show();
            }
        }
    }

    @Override
    public void notifyMeClicked(Object item) {

    }

    /**
     * Shares one answer: its author gets wording that asks for upvotes, anyone else the discussion
     * wording. Items other than answers are ignored.
     */
    @Override
    public void shareClicked(Object item) {
        if(item instanceof TopicQuestionAllAnswers){
            // Shadows the field, so sharing does not change the answer the sheet acts on.
            TopicQuestionAllAnswers topicQuestionAllAnswers = (TopicQuestionAllAnswers) item;
            String shareBody = "";
            String desc = "";
            if (topicQuestionAllAnswers.getIs_answer_modifiable()) {
                desc = "I just answered a question on " + topicNameStr + " on Chef Buddy. Please upvote my answer and help me get recognized as an expert on " + topicNameStr;
            }else{
                desc =  "Found this interesting discussion on " +topicNameStr+ ". Get expert advice on different food related topics on Chef Buddy";
            }
            String topicNameString = this.topicNameStr;
            try {
                topicNameString = Uri.encode(topicNameString);
            }catch (Exception e){
                CustomLog.e("Exception","Error :"+e.getMessage());
            }
            // Adds answer_id after question_id, e.g. ...question?question_id=42&answer_id=7;
            // single line breaks and a trailing one are used here, unlike the blank line in the
            // question share.
            String shareText = "http://www.recipeshare.example/topic/"+topicNameString+"/question?"+"question_id="+questionId+"&answer_id="+topicQuestionAllAnswers.getAnswer_id();
            shareBody = desc + "\n" + shareText + "\n";
            shareExpertiseFunc(shareBody);
        }
    }

    @Override
    public void replyClicked(Object item) {

    }

    /**
     * Chooses postEntityAction or deleteEntityAction for the upvote action on this answer from its
     * cached is_upvoted_by_you flag; either reloads the list on success. The item is cast without
     * a type check, so the adapter must report only answers here.
     */
    @Override
    public void upvoteClicked(Object item) {
        TopicQuestionAllAnswers topicQuestionAllAnswers = (TopicQuestionAllAnswers) item;
        if (topicQuestionAllAnswers.getIs_upvoted_by_you()) {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, topicQuestionAllAnswers.getAnswer_id());
        } else {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, topicQuestionAllAnswers.getAnswer_id());
        }
    }

    /**
     * Fills the edit dialog with the question header from the loaded payload and the selected
     * answer's unescaped text. The header reads topicQuestionAllAnswersData, which is set by then
     * because answers are only listed after a successful load.
     */
    private void showEditAnswerDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_answer_for_topic);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        final RobotoMediumTextView topicTitle = dialog.findViewById(R.id.topicTitle);
        final LinearLayout btbDishesLayout = dialog.findViewById(R.id.btbDishesLayout);
        final CircleImageView questionPostedUserImg = dialog.findViewById(R.id.questionPostedUserImg);
        final RobotoRegularTextView questionPostedUserName = dialog.findViewById(R.id.questionPostedUserName);
        final RobotoRegularTextView postedDate = dialog.findViewById(R.id.postedDate);
        final RobotoMediumTextView postedQuestion = dialog.findViewById(R.id.postedQuestion);
        final RobotoRegularEditText postedAnswer = dialog.findViewById(R.id.postedAnswer);
        final RobotoMediumTextView saveAndPost = dialog.findViewById(R.id.saveAndPost);

        // The dialog is shown only when an answer is selected; the save listener below is attached
        // either way.
        if(topicQuestionAllAnswers!=null){
            topicTitle.setText(topicNameStr);
            if(topicQuestionAllAnswersData.getQuestioned_by_profile()!=null) {
                FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg, topicQuestionAllAnswersData.getQuestioned_by_profile(), R.drawable.buyer_profile_ph);
            }
            questionPostedUserName.setText(topicQuestionAllAnswersData.getQuestioned_by());
            postedDate.setText(topicQuestionAllAnswersData.getQuestion_asked_at());
            postedQuestion.setText(StringEscapeUtils.unescapeJava(topicQuestionAllAnswersData.getQuestion()));
            postedAnswer.setText(StringEscapeUtils.unescapeJava(topicQuestionAllAnswers.getAnswer()));
            dialog.show();
        }
        // Save goes through onEditAnswerSaved, which escapes the text and calls updateAnswer.
        saveAndPost.setOnClickListener((View saveAndPostClicked) -> {
            onEditAnswerSaved(postedAnswer, dialog, saveAndPostClicked);
        });
    }

    /**
     * Updates the selected answer under this question with the given text.
     */
    private void updateAnswer(String answerText) {
        // Same path as postAnswer plus the answer id, with the new text in a
        // PostAnswerToTopicQuestion body.
        Call<SuccessAndMessageResponseOnly> ServiceCall = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this)
                .create(TopicsTSService.class)
                .updateAnswer(preferences.getAccessToken(), questionId, topicQuestionAllAnswers.getAnswer_id(), new PostAnswerToTopicQuestion(answerText));
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Set so that the reload scrolls to the first answer the user may modify,
                    // which is the edited one unless the user has an earlier answer.
                    scrollToAnswer = true;
                    hideKeyboard(TopicQuestionAllAnswersActivity.this);
                    getTopicDetailsQA();
                }
            }
        });
    }

    /**
     * Updates the selected comment. The text is sent as given, and the page reloads without
     * scrolling.
     */
    private void updateComment(String commentText) {
        // The body names the parent answer id with ENTITY_TYPE_ANSWER, while the comment itself is
        // addressed by its id in the call.
        TopicsTSService apiService = NodeTSApiClient.getClient(TopicQuestionAllAnswersActivity.this).create(TopicsTSService.class);
        PostCommentToAnswerRequestObject postCommentToAnswerRequestObject = new PostCommentToAnswerRequestObject(commentText, topicAnswerComments.getAnswerId(), PostCommentToAnswerRequestObject.ENTITY_TYPE_ANSWER);
        Call<SuccessAndMessageResponseOnly> ServiceCall = apiService.updateComment(preferences.getAccessToken(), topicAnswerComments.getCommentId(), postCommentToAnswerRequestObject);
        CustomLog.e("Chef Buddy", ServiceCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(TopicQuestionAllAnswersActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        ServiceCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicQuestionAllAnswersActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // A 2xx response with a body is enough to reload; the body's success flag is not
                // read here.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    getTopicDetailsQA();
                }
            }
        });
    }
}
