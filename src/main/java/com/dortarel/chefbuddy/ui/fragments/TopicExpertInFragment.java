/*
 * Shows one topic question from a pager for the user to answer, or an end-of-list card when no
 * question was passed in. onCreate reads the question and two flags from the arguments, and
 * onViewCreated uses them to bind either the full question view with its options bottom sheet or
 * the caught-up card. Tapping the answer area opens a dialog whose save button calls postAnswer
 * for a first answer or updateAnswer for an existing one; both open the success screen on success
 * and refresh the shown answer. The irrelevant and abuse toggles change flags on the shared
 * topicExpertsIn object and dim the view at once, then send the request in the background.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.pojo.PostAnswerToTopicQuestion;
import com.dortarel.chefbuddy.retrofit.responses.AnswerPostedToQuestionResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.TopicsExpertInActivity;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicExpertInFragment extends BaseFragment {

    private RobotoMediumTextView header, topicTitle, lastQuestionOption, postedQuestion, viewOtherAnswers, viewTopic;
    private CircleImageView questionPostedUserImg;
    private RobotoRegularTextView postedAnswer, questionPostedUserName, postedDate, lastQuestionDoneText;
    /**
     * Null selects the caught-up card. When it is set, the answer posts and toggles write into
     * this object, so later taps read the values changed in this fragment rather than the values
     * it arrived with.
     */
    private BuddyRecentQuestions topicExpertsIn = null;
    /**
     * answerPosted turns true only after a successful postAnswer here. Together with the answer id
     * it decides between posting and updating. lastPage and isRecentQuestions only choose the text
     * and button of the caught-up card.
     */
    private boolean answerPosted = false, lastPage = false, isRecentQuestions = false;
    private LinearLayout btbDishesLayout, lastQuestionLayout, fullQuestionLayout;
    /**
     * Built in onViewCreated only when a question is present and the activity is still running,
     * and stays null otherwise. showTopicSheet checks for null before showing it.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private TextView editAnswerTextView, deleteAnswerTextView;
    private LinearLayout editQuestionLayout, deleteQuestionLayout, markAsIrrelevantLayout, reportAbuseLayout;
    private ImageView options, markAsIrrelevantImageView, reportAbuseImageView;
    private TextView markAsIrrelevantTextView, reportAbuseTextView;
    /**
     * Banner above the question that replaces the answer while an abuse or irrelevant mark
     * applies.
     */
    private RobotoMediumTextView reportedAnswer;

    /**
     * Closes the host activity. lastAnswerReached wires it to the caught-up button.
     */
    private void onBackClicked(View v) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Opens the options sheet from the overflow icon, unless the activity is gone or finishing.
     */
    private void showOptionsSheet(View v) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            bottomSheetDialog.show();
        }
    }

    private TextView noOfExperts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each argument is read under its own null check. A missing parcelable leaves
        // topicExpertsIn null, which shows the caught-up card, and missing booleans default to
        // false.
        if (getArguments() != null) {
            topicExpertsIn = getArguments().getParcelable("TopicExpertsIn");
        }

        if (getArguments() != null) {
            isRecentQuestions = getArguments().getBoolean("RecentQuestions", false);
        }

        if (getArguments() != null) {
            lastPage = getArguments().getBoolean("lastPage", false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.topic_expert_in_fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topicTitle = view.findViewById(R.id.topicTitle);
        btbDishesLayout = view.findViewById(R.id.btbDishesLayout);
        lastQuestionLayout = view.findViewById(R.id.lastQuestionLayout);
        fullQuestionLayout = view.findViewById(R.id.fullQuestionLayout);

        questionPostedUserImg = view.findViewById(R.id.questionPostedUserImg);
        questionPostedUserName = view.findViewById(R.id.questionPostedUserName);
        postedDate = view.findViewById(R.id.postedDate);
        postedQuestion = view.findViewById(R.id.postedQuestion);
        postedAnswer = view.findViewById(R.id.postedAnswer);
        viewOtherAnswers = view.findViewById(R.id.viewOtherAnswers);

        lastQuestionDoneText = view.findViewById(R.id.lastQuestionDoneText);
        header = view.findViewById(R.id.header);
        lastQuestionOption = view.findViewById(R.id.lastQuestionOption);
        reportedAnswer = view.findViewById(R.id.reportedAnswer);

        viewTopic = view.findViewById(R.id.viewTopic);

        options = view.findViewById(R.id.options);
        // The overflow listener is set before the branch below, so it is wired on the caught-up
        // card as well. The sheet it opens is built only in the question branch.
        options.setOnClickListener(this::showOptionsSheet);

        if (topicExpertsIn != null) {

            // The two layouts are exclusive. A question shows the full layout, and no question
            // shows the caught-up layout from the else branch.
            lastQuestionLayout.setVisibility(View.GONE);
            fullQuestionLayout.setVisibility(View.VISIBLE);

            // Only a non-empty answer goes through updateAnswerToView. Otherwise the answer view
            // keeps the text and color from the layout.
            if (topicExpertsIn.getAnswer() != null && topicExpertsIn.getAnswer().length() > 0) {
                updateAnswerToView(topicExpertsIn.getAnswer());
            }

            // The abuse flag is checked first and wins. If both flags are true, the abuse banner
            // is shown and the irrelevant check is never reached. A null Boolean counts as false.
            if (topicExpertsIn.getQuestionReportedAbusedByYou() != null
                    && topicExpertsIn.getQuestionReportedAbusedByYou()) {
                reportedAnswer.setVisibility(View.VISIBLE);
                reportedAnswer.setText("Marked as abuse by you. This question wont be visible to anyone until further inspection.");
                btbDishesLayout.setAlpha(0.4f);
                postedQuestion.setAlpha(0.4f);
                postedAnswer.setVisibility(View.GONE);
            } else {
                reportedAnswer.setVisibility(View.GONE);
                btbDishesLayout.setAlpha(1.0f);
                postedQuestion.setAlpha(1.0f);
                postedAnswer.setVisibility(View.VISIBLE);

                // Reached only when the question is not reported as abuse. It applies the same
                // dimming with the irrelevant banner text.
                if (topicExpertsIn.getQuestionMarkedIrrelevantByYou() != null
                        && topicExpertsIn.getQuestionMarkedIrrelevantByYou()) {
                    reportedAnswer.setVisibility(View.VISIBLE);
                    reportedAnswer.setText("Marked irrelevant by you");
                    btbDishesLayout.setAlpha(0.4f);
                    postedQuestion.setAlpha(0.4f);
                    postedAnswer.setVisibility(View.GONE);
                } else {
                    reportedAnswer.setVisibility(View.GONE);
                    btbDishesLayout.setAlpha(1.0f);
                    postedQuestion.setAlpha(1.0f);
                    postedAnswer.setVisibility(View.VISIBLE);
                }
            }


            topicTitle.setText(topicExpertsIn.getTopicName());

            // The profile picture is loaded only when a URL exists, with the placeholder drawable
            // passed for the load. Otherwise the view keeps its layout image.
            if (topicExpertsIn.getQuestionedByProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg,
                        topicExpertsIn.getQuestionedByProfile(), R.drawable.buyer_profile_ph);
            }

            questionPostedUserName.setText(topicExpertsIn.getQuestionedBy());
            postedDate.setText(topicExpertsIn.getQuestionAskedAt());
            // unescapeJava turns Java escape sequences stored in the question text into the
            // characters they stand for before display.
            postedQuestion.setText(StringEscapeUtils.unescapeJava(topicExpertsIn.getQuestion()));

            viewOtherAnswers.setOnClickListener(this::onViewOtherAnswersClicked);

            viewTopic.setOnClickListener(this::showTopicSheet);

            // Example: a count of 1 shows "View 1 other Answer", a count of 3 shows "View 3 other
            // Answers", and a null or 0 count hides the link.
            if (topicExpertsIn.getAnswerCount() != null && topicExpertsIn.getAnswerCount() > 0) {
                viewOtherAnswers.setVisibility(View.VISIBLE);
                if (topicExpertsIn.getAnswerCount() == 1) {
                    viewOtherAnswers.setText("View 1 other Answer");
                } else {
                    viewOtherAnswers.setText("View " + topicExpertsIn.getAnswerCount() + " other Answers");
                }
            } else {
                viewOtherAnswers.setVisibility(View.GONE);
            }

            postedAnswer.setOnClickListener(this::onPostedAnswerClicked);

            // The sheet uses the activity as its context and is rebuilt each time the view is
            // created, so its labels start from the layout and not from the current flags.
            if (getActivity() != null && !getActivity().isFinishing()) {
                bottomSheetDialog = new BottomSheetDialog(getActivity());
                // Inflated with a null root because setContentView gives the sheet view its
                // parent.
                sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_topic_questions_answered, null);
                bottomSheetDialog.setContentView(sheetView);

                editAnswerTextView = sheetView.findViewById(R.id.editAnswerTextView);
                deleteAnswerTextView = sheetView.findViewById(R.id.deleteAnswerTextView);

                editQuestionLayout = sheetView.findViewById(R.id.editAnswerLayout);
                deleteQuestionLayout = sheetView.findViewById(R.id.deleteAnswerLayout);

                markAsIrrelevantLayout = sheetView.findViewById(R.id.markAsIrrelevantLayout);
                reportAbuseLayout = sheetView.findViewById(R.id.reportAbuseLayout);

                markAsIrrelevantImageView = sheetView.findViewById(R.id.markAsIrrelevantImageView);
                markAsIrrelevantTextView = sheetView.findViewById(R.id.markAsIrrelevantTextView);

                reportAbuseTextView = sheetView.findViewById(R.id.reportAbuseTextView);
                reportAbuseImageView = sheetView.findViewById(R.id.reportAbuseImageView);

                editAnswerTextView.setText("Edit your Question");
                deleteAnswerTextView.setText("Delete your Question");

                // The edit and delete rows are hidden even though their labels are set above, so
                // the sheet offers only the irrelevant and abuse toggles.
                editQuestionLayout.setVisibility(View.GONE);
                deleteQuestionLayout.setVisibility(View.GONE);

                markAsIrrelevantLayout.setVisibility(View.VISIBLE);
                reportAbuseLayout.setVisibility(View.VISIBLE);

                markAsIrrelevantLayout.setOnClickListener(this::onMarkIrrelevantClicked);
                reportAbuseLayout.setOnClickListener(this::onReportAbuseClicked);
            }

        } else {
            // There are three caught-up cases. With recent questions on the last page, the button
            // closes the activity. With recent questions and more pages, SHOW MORE asks the host
            // for more. Otherwise VIEW OTHER QUESTIONS makes the same host call.
            lastQuestionLayout.setVisibility(View.VISIBLE);
            fullQuestionLayout.setVisibility(View.GONE);
            if (isRecentQuestions) {
                if (lastPage) {
                    header.setText("You are caught up");
                    lastQuestionDoneText.setText("You have viewed all recent questions on Dish-tionary. We will let you know once there are more questions.");
                    lastQuestionOption.setText("GO BACK");
                    lastQuestionOption.setOnClickListener(this::onCaughtUpBackClicked);
                } else {
                    header.setText("You are caught up with Recent Questions");
                    lastQuestionDoneText.setText("You have seen the most recent questions, tap on show more to see questions posted earlier.");
                    lastQuestionOption.setText("SHOW MORE");
                    lastQuestionOption.setOnClickListener(this::onShowMoreClicked);
                }
            } else {
                header.setText("You are caught up");
                lastQuestionDoneText.setText("You have viewed all questions on the topics you’re expert on. You can check out recent questions asked on the topics!");
                lastQuestionOption.setText("VIEW OTHER QUESTIONS");
                lastQuestionOption.setOnClickListener(this::onViewOtherQuestionsClicked);
            }
        }
    }

    /**
     * Opens the same options sheet as the overflow icon. It does nothing if the sheet was never
     * built.
     */
    private void showTopicSheet(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Any tap on the answer text opens the editor dialog, whether or not an answer exists yet.
     */
    private void onPostedAnswerClicked(View view) {
        showEditAnswerDialog();
    }

    /**
     * This toggles the mark, choosing the direction from the irrelevant flag carried in
     * topicExpertsIn. A set flag removes the action through deleteEntityAction; an unset flag
     * posts it. The view and the flag change at once, before the server answers, and a failed
     * request only shows a toast. The question id is sent as a string. The sheet is hidden after
     * either branch.
     */
    private void onMarkIrrelevantClicked(View v) {
        if (topicExpertsIn.getQuestionMarkedIrrelevantByYou() != null
                && topicExpertsIn.getQuestionMarkedIrrelevantByYou()) {
            reportedAnswer.setVisibility(View.GONE);
            btbDishesLayout.setAlpha(1.0f);
            postedQuestion.setAlpha(1.0f);
            postedAnswer.setVisibility(View.VISIBLE);
            topicExpertsIn.setQuestionMarkedIrrelevantByYou(false);

            // The local flag and view are already flipped at this point. If the activity is gone,
            // only the request is skipped, so the change stays local.
            if (getActivity() != null && !getActivity().isFinishing()) {
                deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION,
                        PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, "" + topicExpertsIn.getQuestionId());
            }

            // The label and icon describe what the next tap will do. After undoing, the next tap
            // marks the question again.
            markAsIrrelevantTextView.setText("Mark as Irrelevant");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);

        } else {
            // This branch sets only the irrelevant flag. The abuse flag on topicExpertsIn is left
            // as it was.
            reportedAnswer.setVisibility(View.VISIBLE);
            reportedAnswer.setText("Marked irrelevant by you");

            btbDishesLayout.setAlpha(0.4f);
            postedQuestion.setAlpha(0.4f);
            postedAnswer.setVisibility(View.GONE);
            topicExpertsIn.setQuestionMarkedIrrelevantByYou(true);

            if (getActivity() != null && !getActivity().isFinishing()) {
                postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION,
                        PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT, "" + topicExpertsIn.getQuestionId());
            }

            markAsIrrelevantTextView.setText("Undo Mark as Irrelevant");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);

        }

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Mirrors onMarkIrrelevantClicked for the abuse action. It flips the abuse flag and the
     * dimming first, then posts or deletes the action with the question id as a string, and hides
     * the sheet after either branch.
     */
    private void onReportAbuseClicked(View v) {

        if (topicExpertsIn.getQuestionReportedAbusedByYou() != null
                && topicExpertsIn.getQuestionReportedAbusedByYou()) {
            // Undoing restores the full question view and shows the answer again, without reading
            // the irrelevant flag.
            reportedAnswer.setVisibility(View.GONE);
            btbDishesLayout.setAlpha(1.0f);
            postedQuestion.setAlpha(1.0f);
            postedAnswer.setVisibility(View.VISIBLE);
            topicExpertsIn.setQuestionReportedAbusedByYou(false);

            if (getActivity() != null && !getActivity().isFinishing()) {
                deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION,
                        PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, "" + topicExpertsIn.getQuestionId());
            }

            reportAbuseTextView.setText("Report Abuse");

        } else {
            reportedAnswer.setVisibility(View.VISIBLE);
            reportedAnswer.setText("Marked as abuse by you. This question won’t be visible to anyone until further inspection.");
            btbDishesLayout.setAlpha(0.4f);
            postedQuestion.setAlpha(0.4f);
            postedAnswer.setVisibility(View.GONE);
            topicExpertsIn.setQuestionReportedAbusedByYou(true);

            if (getActivity() != null && !getActivity().isFinishing()) {
                postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION,
                        PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE, "" + topicExpertsIn.getQuestionId());
            }

            reportAbuseTextView.setText("Undo Report Abuse");
        }

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Opens the all-answers screen only when the abuse flag is null or false, so a question the
     * user has reported does not open it. The inner activity checks repeat the outer ones.
     */
    private void onViewOtherAnswersClicked(View v) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (topicExpertsIn.getQuestionReportedAbusedByYou() == null
                    || getActivity() != null
                    && !getActivity().isFinishing()
                    && topicExpertsIn.getQuestionReportedAbusedByYou() != null
                    && !topicExpertsIn.getQuestionReportedAbusedByYou()) {
                // The numeric question id is turned into a string by concatenating it with an
                // empty string, and the topic name is passed along for the next screen.
                new Navigator(getActivity()).gotoTopicQuestionAllAnswersActivity(
                        topicExpertsIn.getQuestionId() + "", topicExpertsIn.getTopicName());
            }
        }
    }

    /**
     * Sends a new answer for the shown question. The access token comes from Preferences, the
     * question id goes as a string, and the text is wrapped in a PostAnswerToTopicQuestion body.
     */
    private void postAnswer(String data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Call<AnswerPostedToQuestionResponse> call = NodeTSApiClient.getClient(getActivity()).create(
                    TopicsTSService.class).postAnswer(new Preferences(getActivity())
                            .getAccessToken(), topicExpertsIn.getQuestionId() + "",
                    new PostAnswerToTopicQuestion(data));

            // Logs the resolved request URL before the call is queued.
            CustomLog.e("Chef Buddy", call.request().url().toString());

            // The spinner can be cancelled by the user. This only closes the dialog; the queued
            // call still runs and its callbacks still fire.
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Fetching data...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            call.enqueue(new Callback<AnswerPostedToQuestionResponse>() {
                @Override
                public void onFailure(Call<AnswerPostedToQuestionResponse> call, Throwable t) {
                    progressDialog.hide();
                    if (getActivity() == null) return;
                    // The failure toast appends the throwable's text to a message looked up
                    // through the host, which is cast to BaseActivity.
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<AnswerPostedToQuestionResponse> call, Response<AnswerPostedToQuestionResponse> response) {
                    progressDialog.hide();

                    // Only a successful status with a non-null body updates state. Any other
                    // response just hides the spinner.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The flag and answer id are stored before navigating, so the next
                            // save from the editor goes to updateAnswer with this id instead of
                            // posting a second answer.
                            answerPosted = true;
                            topicExpertsIn.setAnswer(data);
                            topicExpertsIn.setAnswerId(response.body().getData().getAnswer_id());

                            new Navigator(getActivity())
                                    .gotoCreateAnswerSuccessActivity(
                                            topicExpertsIn.getTopicName(),
                                            topicExpertsIn.getQuestionId() + "",
                                            topicExpertsIn.getAnswerId(),
                                            new Preferences(getActivity()).getUserName(),
                                            new Preferences(getActivity()).getUserProfilePicUrl(),
                                            topicExpertsIn.getQuestion(),
                                            data);

                            // Refreshes the inline answer so that the fragment shows the new text
                            // when the user comes back from the success screen.
                            updateAnswerToView(data);

                        }
                    }
                }
            });
        }
    }

    /**
     * Removes a previously posted action on an entity, sending type, action and id as separate
     * request arguments. It does not check the activity itself, so callers check it first. The
     * outcome only hides the spinner or shows an error toast, and the caller's local change is
     * never rolled back.
     */
    private void deleteEntityAction(String entityType, String actionType, String id) {

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getClient(getActivity()).create(
                TopicsTSService.class).deleteEntityAction(
                new Preferences(getActivity()).getAccessToken(),
                entityType,
                actionType,
                id);

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error fetching search results : ", t.toString());
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.hide();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    response.body().getSuccess();
                }
            }
        });


    }

    /**
     * Records an action on an entity, sending type, action and id in a PostActionToEntityTopic
     * body. As with deleteEntityAction, callers check the activity, and a failure only shows a
     * toast.
     */
    private void postEntityAction(String entityType, String actionType, String id) {

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getClient(getActivity()).create(
                TopicsTSService.class).postEntityAction(
                new Preferences(getActivity()).getAccessToken(),
                new PostActionToEntityTopic(
                        entityType,
                        actionType,
                        id));

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error fetching search results : ", t.toString());
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Error : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.hide();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    response.body().getSuccess();

                }
            }
        });


    }

    /**
     * Asks the host to load more questions, passing this fragment. Under any host other than
     * TopicsExpertInActivity the tap does nothing.
     */
    private void onShowMoreClicked(View v) {
        if (getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof TopicsExpertInActivity) {
            ((TopicsExpertInActivity) getActivity()).callService(this);
        }
    }

    /**
     * Button handler for the last-page caught-up card. It closes the host activity.
     */
    private void onCaughtUpBackClicked(View v) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Makes the same host call as SHOW MORE. It is used on the caught-up card for the non-recent
     * list.
     */
    private void onViewOtherQuestionsClicked(View v) {
        if (getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof TopicsExpertInActivity) {
            ((TopicsExpertInActivity) getActivity()).callService(this);
        }
    }

    /**
     * Public hook that switches the caught-up card to its go-back state. It keeps the header and
     * changes the text and the button action. It needs the view to exist, since it writes to
     * fields bound in onViewCreated.
     */
    public void lastAnswerReached() {
        lastQuestionDoneText.setText("You have viewed all recent questions on Dish-tionary. We will let you know once there are more questions.");
        lastQuestionOption.setText("GO BACK");
        lastQuestionOption.setOnClickListener(this::onBackClicked);
    }

    /**
     * Shows the given answer in the answered color, but only while the activity is alive. On API
     * 23 and above the two-argument getColor is used with a null theme, and older versions use the
     * one-argument form.
     */
    public void updateAnswerToView(String answer) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                postedAnswer.setTextColor(getActivity().getResources().getColor(R.color.profile_font, null));
            } else {
                postedAnswer.setTextColor(getActivity().getResources().getColor(R.color.profile_font));
            }
            postedAnswer.setText(answer);
        }
    }

    /**
     * Builds a new editor dialog on each tap. The local views shadow the fields of the same names,
     * so this.postedAnswer below means the fragment's text view and the plain name means the
     * dialog's edit field.
     */
    private void showEditAnswerDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_edit_answer_for_topic);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            if (window != null) {
                // copyFrom keeps the window's existing attributes. Only the width, set to fill the
                // screen, and the height, set to wrap the content, are overridden.
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }

            RobotoMediumTextView topicTitle, postedQuestion, saveAndPost;
            CircleImageView questionPostedUserImg;
            RobotoRegularTextView questionPostedUserName, postedDate;
            RobotoRegularEditText postedAnswer;
            LinearLayout btbDishesLayout;

            topicTitle = dialog.findViewById(R.id.topicTitle);
            btbDishesLayout = dialog.findViewById(R.id.btbDishesLayout);
            questionPostedUserImg = dialog.findViewById(R.id.questionPostedUserImg);
            questionPostedUserName = dialog.findViewById(R.id.questionPostedUserName);
            postedDate = dialog.findViewById(R.id.postedDate);
            postedQuestion = dialog.findViewById(R.id.postedQuestion);
            postedAnswer = dialog.findViewById(R.id.postedAnswer);
            saveAndPost = dialog.findViewById(R.id.saveAndPost);

            if (topicExpertsIn != null) {

                topicTitle.setText(topicExpertsIn.getTopicName());
                if (topicExpertsIn.getQuestionedByProfile() != null) {
                    FoodyBuddyApplication.getInstance().loadImage(questionPostedUserImg,
                            topicExpertsIn.getQuestionedByProfile(), R.drawable.buyer_profile_ph);
                }
                questionPostedUserName.setText(topicExpertsIn.getQuestionedBy());
                postedDate.setText(topicExpertsIn.getQuestionAskedAt());
                postedQuestion.setText(StringEscapeUtils.unescapeJava(topicExpertsIn.getQuestion()));
                // The dialog is shown only when a question exists. Without one it is built but
                // never displayed.
                dialog.show();

            }

            // The editor is prefilled from the visible answer only when an answer exists, either
            // posted here or carried as an id. Otherwise it starts empty, so placeholder text in
            // the answer view is not copied in.
            if (topicExpertsIn != null && (answerPosted || topicExpertsIn.getAnswerId() != null)) {
                postedAnswer.setText(this.postedAnswer.getText());
            }

            // The lambda captures this dialog's edit field and the dialog itself, so each dialog
            // saves its own text.
            saveAndPost.setOnClickListener(v -> onSaveAnswerClicked(postedAnswer, dialog, v));
        }
    }

    /**
     * Empty input shows a toast, and the dialog is cancelled in every case, so typed text is
     * dropped after any tap. Example: a first save with no answer id calls postAnswer, and once
     * that succeeds answerPosted is true, so the next save calls updateAnswer.
     */
    private void onSaveAnswerClicked(RobotoRegularEditText postedAnswer, Dialog dialog, View v) {

        if (postedAnswer.getText() != null && postedAnswer.getText().length() > 0) {
            if (!answerPosted && topicExpertsIn.getAnswerId() == null) {
                // Concatenating with an empty string turns the Editable into a plain String.
                postAnswer(postedAnswer.getText() + "");
            } else {
                updateAnswer(postedAnswer.getText() + "");
            }
        } else {
            Toast.makeText(getActivity(), "Please enter valid text to edit your answer", Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }

    /**
     * Replaces an existing answer, addressed by question id and the stored answer id. That id is
     * needed, and onSaveAnswerClicked only calls this method when an answer is known.
     */
    private void updateAnswer(String data) {
        if (getActivity() != null && !getActivity().isFinishing()) {

            Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getClient(getActivity()).create(
                    TopicsTSService.class).updateAnswer(new Preferences(getActivity())
                            .getAccessToken(),
                    topicExpertsIn.getQuestionId() + "",
                    topicExpertsIn.getAnswerId(),
                    new PostAnswerToTopicQuestion(data));

            CustomLog.e("Chef Buddy", call.request().url().toString());

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching data...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
                @Override
                public void onFailure(Call<SuccessAndMessageResponseOnly> call,
                                      Throwable t) {
                    progressDialog.hide();
                    CustomLog.e("Error fetching search results : ", t.toString());
                    if (getActivity() == null) return;
                    // The toast repeats the logged message and adds the throwable's text.
                    Toast.makeText(getActivity(), "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(
                        Call<SuccessAndMessageResponseOnly> call,
                        Response<SuccessAndMessageResponseOnly> response) {
                    progressDialog.hide();
                    if (response != null && response.body() != null
                            && response.isSuccessful()) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // On success this opens the same success screen as postAnswer, passing
                            // the stored answer id and the new text, then refreshes the inline
                            // answer.
                            new Navigator(getActivity()).gotoCreateAnswerSuccessActivity(
                                    topicExpertsIn.getTopicName(), topicExpertsIn.getQuestionId() + "",
                                    topicExpertsIn.getAnswerId(), new Preferences(getActivity()).getUserName(),
                                    new Preferences(getActivity()).getUserProfilePicUrl(), topicExpertsIn.getQuestion(), data);

                            updateAnswerToView(data);
                        }
                    }
                }
            });
        }
    }

}
