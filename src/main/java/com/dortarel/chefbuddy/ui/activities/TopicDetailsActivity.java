/*
 * Shows one cooking topic (its images, tags, bookmark and notification state, top experts and the
 * questions asked on it) and lets the user act on the topic and on its questions. Each onResume
 * fetches the topic details, and that callback then fetches the question list, whose callback
 * dismisses the loading dialog opened for the details. Toolbar icons, question rows (through the
 * TopicQuestionsAnsweredListener callbacks) and a shared bottom sheet lead to confirmation dialogs
 * that send bookmark, subscription, follow, irrelevant, abuse or delete requests through
 * TopicsTSService. Successful question-level requests reload the question list. Topic-level ones
 * update topicDetailsData and the toolbar icons in place.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicDetailsQuestionsAdapter;
import com.dortarel.chefbuddy.adapters.TopicDetailsSlidingImagePagerAdater;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.pojo.PostPnsSubscribeTopicQuestionRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsData;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsExperts;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsQAData;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsQAResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicDetailsActivity extends BaseActivity implements TopicQuestionsAnsweredListener {
    /**
     * Joins the tags, prefixes the " more" marker, and is the pattern replaced by "%20" when
     * sharing. A single space has no special meaning in a regex, so it matches literally.
     */
    public static final String SPACE = " ";
    /**
     * Line count above which updateTags cuts the tag text down to its first line.
     */
    public static final int MAX_LINES = 1;
    private RobotoBoldTextView topicName;
    private TextView topicTags;
    private CircleImageView buddyImg1;
    private CircleImageView buddyImg2;
    private CircleImageView buddyImg3;
    private CircleImageView buddyImg4;
    private TextView claimExpertise;
    private LinearLayout topExpertLayout;
    private LinearLayout noTopExpertLayout;
    private LinearLayout previousDiscussionsLayout;
    private LinearLayout askNewQuestion;
    private TextView noOfExperts;
    /**
     * Read from the "topicId" intent extra. It stays null when the extra is absent and is sent
     * unchanged in every request and navigation call.
     */
    private String topicId;
    /**
     * Set from the loaded topic. It is null until the first successful details response, so
     * toolbar titles and navigation before then receive null.
     */
    private String topicNameStr;
    private RobotoMediumTextView addNewDishToMenu;
    private CardView addDishCard;
    private ImageView addNewDishToMenuIcon;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private ImageView bookMark;
    private ImageView notifyMe;
    private ImageView share;
    private TextView toolbarTitle;
    private LinearLayout editQuestionLayout;
    private LinearLayout deleteQuestionLayout;
    private LinearLayout markAsIrrelevantLayout;
    private LinearLayout reportAbuseLayout;
    private TextView editAnswerTextView;
    private TextView deleteAnswerTextView;
    private TextView markAsIrrelevantTextView;
    private TextView reportAbuseTextView;
    private ImageView markAsIrrelevantImageView;
    private ImageView reportAbuseImageView;
    /**
     * Created once in findViews and reused for every question; optionsClicked only switches which
     * rows are visible and what their labels say.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private RecyclerView questionsRecyclerview;
    private TopicDetailsQuestionsAdapter topicDetailsQuestionsAdapter;
    /**
     * Replaced as a whole by each successful, non-empty question response, never merged with
     * earlier data.
     */
    private ArrayList<TopicDetailsQAData> topicDetailsQADataArrayList = new ArrayList<>();
    /**
     * Null until the first successful details response, so the click handlers that read it return
     * early until then. The subscribe and bookmark callbacks update its flags, so later taps see
     * the new state without a reload.
     */
    private TopicDetailsData topicDetailsData;
    /**
     * Shared by getTopicDetails and the two bookmark methods. The getTopicDetailsQA callback and
     * those bookmark callbacks dismiss whichever dialog was assigned here last. Other requests use
     * their own local dialogs.
     */
    private ProgressDialog progressDialog;
    /**
     * The question whose options sheet was opened last. The sheet's row handlers and the edit and
     * delete alerts act on it, so it must stay pointing at that question until an alert button is
     * pressed.
     */
    private TopicDetailsQAData topicDetailsQAData;
    private NestedScrollView nestedScrollView;
    /**
     * Full tag string, kept so that a tap can restore it after updateTags has cut the view down to
     * one line.
     */
    private String AllTags = "";
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    /**
     * Number of slider pages, set in initImageSlider. It is at least 1 after a load, because an
     * empty image list is replaced by a single empty entry.
     */
    private int NUM_PAGES = 0;
    /**
     * Index of the selected slider page, updated by the page listener set in initImageSlider.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_details_activity);
        // The id must be read here, before onResume sends it in the first details request.
        if (getIntent() != null && getIntent().hasExtra("topicId")) {
            topicId = getIntent().getStringExtra("topicId");
        }
        // findViews only wires listeners and builds the bottom sheet; no data is loaded until
        // onResume.
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page after returning from the post, edit or
        // experts screens. Each call opens a new progress dialog.
        getTopicDetails();
    }

    private void onTopExpertLayoutClicked(View view) {
        // Nothing happens until topicDetailsData has loaded, because the topic type name is
        // read from it.
        if (topicDetailsData == null) return;
        navigator.gotoExpertsOfATopicActivity(topicId, topicNameStr, topicDetailsData.getTopicTypeName());
    }

    /**
     * Opens the same experts screen as the top-experts row. This empty-state row is shown instead
     * of that row when the topic has no experts.
     */
    private void onNoTopExpertLayoutClicked(View view) {
        if (topicDetailsData == null) return;
        navigator.gotoExpertsOfATopicActivity(topicId, topicNameStr, topicDetailsData.getTopicTypeName());
    }

    private void onDeleteQuestionClicked(View view) {
        // The sheet is hidden after the confirmation alert appears. The alert reads
        // topicDetailsQAData only when DELETE is pressed.
        if (topicDetailsQAData != null) {
            showDeleteQuestionAlert();
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * topicNameStr is still null if this is tapped before the details load.
     */
    private void onAskNewQuestionClicked(View view) {
        navigator.gotoPostQuestionToTopicActivity(topicId, topicNameStr);
    }

    private void onBookMarkClicked(View view) {
        if (topicDetailsData == null) return;
        // A null bookmarked flag counts as not bookmarked, so that case takes the bookmark path.
        if (topicDetailsData.getIs_bookmarked() != null && topicDetailsData.getIs_bookmarked()) {
            postEntityActionUnBookmark();
        } else {
            postEntityActionBookmark();
            // After bookmarking, a user not yet subscribed is offered notifications. alsoBookmark
            // is false because the bookmark request has already been sent on the line above.
            if (topicDetailsData.getBookmarkedPnsSubscribed() != null && !topicDetailsData.getBookmarkedPnsSubscribed()) {
                showReceiveNotification(true, false);
            }
        }
    }

    private void onNotifyMeIconClicked(View view) {
        if (topicDetailsData == null) return;
        // A subscribed user gets the unsubscribe confirmation; a null or false flag gets the
        // subscribe prompt.
        if (topicDetailsData.getBookmarkedPnsSubscribed() != null && topicDetailsData.getBookmarkedPnsSubscribed())
            showReceiveNotification(false, false);
        else
            showReceiveNotification(true, false);
    }

    private void onShareIconClicked(View view) {
        if (topicDetailsData == null) return;
        // The message is the topic name in a sentence, followed on a new line by the share link
        // built below.
        String expText = "Join me in discussing " + topicDetailsData.getTopic() + " on Chef Buddy";
        String topic = topicDetailsData.getTopic();
        try {
            // Spaces become %20 so the name fits in the link path, e.g. "Pasta Carbonara" becomes
            // "Pasta%20Carbonara". If getTopic returns null, the exception is logged and topic
            // stays null.
            topic = topicDetailsData.getTopic().replaceAll(SPACE, "%20");
        } catch (Exception e) {
            CustomLog.e("Exception", "Error :" + e.getMessage());
        }
        // The link carries the encoded name in its path and the raw topicId as a query parameter.
        String url = "http://www.topicshare.example/topic/" + topic + "?topic_id=" + topicId;
        expText = expText + "\n" + url;
        shareExpertiseFunc(expText);
    }

    private void onMarkAsIrrelevantClicked(View view) {
        // topicDetailsQAData is set by optionsClicked before any sheet row can be tapped. The flag
        // holds the server state from when the list was loaded. The label and icon flip at once,
        // before the request finishes, and a successful request reloads the list so the flag
        // catches up.
        if (topicDetailsQAData.getQuestion_marked_irrelevant_by_you()) {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT,
                    topicDetailsQAData.getQuestion_id());
            markAsIrrelevantTextView.setText("Mark as Irrelevant");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_down_grey);
        } else {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_IRRELEVANT,
                    topicDetailsQAData.getQuestion_id());
            markAsIrrelevantTextView.setText("Undo Mark as Irrelevant");
            markAsIrrelevantImageView.setImageResource(R.drawable.thumbs_up_grey);
        }
        // Hiding rather than dismissing keeps the same sheet instance ready for the next question.
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
    }

    private void onReportAbuseClicked(View view) {
        // Same toggle as mark-as-irrelevant but with the report-abuse action; only the label
        // changes, and the icon is left as it is.
        if (topicDetailsQAData.getQuestion_reported_abused_by_you()) {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE,
                    topicDetailsQAData.getQuestion_id());
            reportAbuseTextView.setText("Report Abuse");
        } else {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_REPORT_ABUSE,
                    topicDetailsQAData.getQuestion_id());
            reportAbuseTextView.setText("Undo Report Abuse");
        }
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
    }

    private void onEditQuestionClicked(View view) {
        // The edit alert later navigates with this question's id and text. The sheet is hidden
        // only after the alert is up.
        if (topicDetailsQAData != null) {
            showEditQuestionAlert();
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
        }
    }

    private void onTopicTagsClicked(View view) {
        // Restores the full string saved by updateTags. The text stays expanded until updateTags
        // runs again on the next details load.
        topicTags.setText(AllTags);
    }

    @Override
    public void optionsClicked(Object object) {
        // Stores the tapped question for the sheet handlers. The cast assumes the adapter always
        // passes a TopicDetailsQAData.
        topicDetailsQAData = (TopicDetailsQAData) object;
        bottomSheetDialog.show();
        // The user's own questions (flagged modifiable) get the edit and delete rows; any other
        // question gets the irrelevant and report-abuse rows.
        if (topicDetailsQAData.getIs_question_modifiable()) {
            markAsIrrelevantLayout.setVisibility(View.GONE);
            reportAbuseLayout.setVisibility(View.GONE);
            editQuestionLayout.setVisibility(View.VISIBLE);
            deleteQuestionLayout.setVisibility(View.VISIBLE);
            bottomSheetDialog.show();
            editAnswerTextView.setText("Edit your Question");
            deleteAnswerTextView.setText("Delete your Question");
        } else {
            // Labels are reset from the server flags each time the sheet opens, overwriting any
            // label an earlier toggle set. The irrelevant icon is not reset here.
            if (topicDetailsQAData.getQuestion_marked_irrelevant_by_you()) {
                markAsIrrelevantTextView.setText("Undo Mark as Irrelevant");
            } else
                markAsIrrelevantTextView.setText("Mark as Irrelevant");
            if (topicDetailsQAData.getQuestion_reported_abused_by_you()) {
                reportAbuseTextView.setText("Undo Report Abuse");
            } else
                reportAbuseTextView.setText("Report Abuse");
            markAsIrrelevantLayout.setVisibility(View.VISIBLE);
            reportAbuseLayout.setVisibility(View.VISIBLE);
            editQuestionLayout.setVisibility(View.GONE);
            deleteQuestionLayout.setVisibility(View.GONE);
            bottomSheetDialog.show();
        }
    }

    /**
     * Share, reply and upvote taps coming from question rows do nothing on this screen.
     */
    @Override
    public void shareClicked(Object object) {

    }

    @Override
    public void replyClicked(Object object) {

    }

    @Override
    public void upvoteClicked(Object object) {

    }

    @Override
    public void notifyMeClicked(Object object) {
        // This local variable shadows the field, so the question selected for the options sheet is
        // left unchanged.
        TopicDetailsQAData topicDetailsQAData = (TopicDetailsQAData) object;
        if (!topicDetailsQAData.getFollowed_by()) {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_FOLLOWING,
                    topicDetailsQAData.getQuestion_id());
        } else {
            showQuestionNotifyMeAlert(topicDetailsQAData.getQuestion_id());
        }
    }

    /**
     * Removes an action the user placed on an entity. The second parameter carries whatever action
     * type the caller passes, which here is irrelevant, report-abuse or following. On success the
     * question list is reloaded so the shown flags match the server.
     */
    private void deleteEntityAction(String entity_type, String ACTION_TYPE_IRRELEVANT, String entity_id) {
        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class)
                        .deleteEntityAction(accessToken, entity_type, ACTION_TYPE_IRRELEVANT, entity_id);
        // A local dialog, so the shared progressDialog field is not replaced.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // All the checks must pass. Retrofit gives a null body for a non-2xx status, and
                // the body's own success flag reports a rejection by the server.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    getTopicDetailsQA();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                // onFailure covers only transport errors such as no connection. An unsuccessful
                // HTTP status goes to onResponse, which shows nothing in that case.
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Unsubscribes from notifications about new questions on this topic. It sends the same
     * notification type and entity strings that notificationSubscribe posts.
     */
    private void deleteNotificationSubscribe() {
        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class)
                        .deleteNotificationSubscribe(accessToken, "pns_to_topic_bookmarked_users_on_question_asked", "topic", topicId);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    // isFinishing keeps the views untouched once the screen is closing. The local
                    // flag is cleared so the next tap on the bell offers subscribing again.
                    if (notifyMe != null && !isFinishing()) {
                        topicDetailsData.setBookmarkedPnsSubscribed(false);
                        notifyMe.setImageResource(R.drawable.notifications_grey);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes a question by topic data id and question id, then reloads the list on success so the
     * deleted row disappears.
     */
    private void deleteQuestion(String topic_data_id, String question_id) {
        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class).deleteQuestion(accessToken, topic_data_id, question_id);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    getTopicDetailsQA();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findViews() {
        // Each cast must match the view type declared in the layout. topicTags is cast to
        // RobotoRegularTextView but held in a TextView field.
        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        claimExpertise = (TextView) findViewById(R.id.claimExpertise);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        bookMark = (ImageView) findViewById(R.id.bookMark);
        notifyMe = (ImageView) findViewById(R.id.notifyMe);
        share = (ImageView) findViewById(R.id.share);
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        topicName = (RobotoBoldTextView) findViewById(R.id.topicName);
        topicTags = (RobotoRegularTextView) findViewById(R.id.topicTags);
        buddyImg1 = (CircleImageView) findViewById(R.id.buddy_img_1);
        buddyImg2 = (CircleImageView) findViewById(R.id.buddy_img_2);
        buddyImg3 = (CircleImageView) findViewById(R.id.buddy_img_3);
        buddyImg4 = (CircleImageView) findViewById(R.id.buddy_img_4);
        topExpertLayout = (LinearLayout) findViewById(R.id.topExpertLayout);
        noTopExpertLayout = (LinearLayout) findViewById(R.id.noTopExpertLayout);
        previousDiscussionsLayout = (LinearLayout) findViewById(R.id.previousDiscussionsLayout);
        askNewQuestion = (LinearLayout) findViewById(R.id.askNewQuestion);
        addDishCard = (CardView) findViewById(R.id.add_dish_card);
        addNewDishToMenuIcon = (ImageView) findViewById(R.id.add_new_dish_to_menu_icon);
        addNewDishToMenu = (RobotoMediumTextView) findViewById(R.id.add_new_dish_to_menu);
        noOfExperts = (TextView) findViewById(R.id.noOfExperts);
        questionsRecyclerview = (RecyclerView) findViewById(R.id.questionsRecyclerview);
        // The RecyclerView needs a layout manager before it can lay out items. The adapter is
        // attached later, when questions arrive.
        questionsRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        topExpertLayout.setOnClickListener(view -> onTopExpertLayoutClicked(view));
        noTopExpertLayout.setOnClickListener(view -> onNoTopExpertLayoutClicked(view));
        back.setOnClickListener(view -> onBackClicked(view));
        askNewQuestion.setOnClickListener(view -> onAskNewQuestionClicked(view));
        bookMark.setOnClickListener(view -> onBookMarkClicked(view));
        notifyMe.setOnClickListener(view -> onNotifyMeIconClicked(view));
        share.setOnClickListener(view -> onShareIconClicked(view));

        // The sheet layout is inflated once. Its rows are looked up here, and later code changes
        // only their visibility and labels.
        bottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_topic_questions_answered, null);
        bottomSheetDialog.setContentView(sheetView);
        editAnswerTextView = (TextView) sheetView.findViewById(R.id.editAnswerTextView);
        deleteAnswerTextView = (TextView) sheetView.findViewById(R.id.deleteAnswerTextView);
        editQuestionLayout = (LinearLayout) sheetView.findViewById(R.id.editAnswerLayout);
        deleteQuestionLayout = (LinearLayout) sheetView.findViewById(R.id.deleteAnswerLayout);
        markAsIrrelevantLayout = (LinearLayout) sheetView.findViewById(R.id.markAsIrrelevantLayout);
        reportAbuseLayout = (LinearLayout) sheetView.findViewById(R.id.reportAbuseLayout);
        markAsIrrelevantImageView = (ImageView) sheetView.findViewById(R.id.markAsIrrelevantImageView);
        markAsIrrelevantTextView = (TextView) sheetView.findViewById(R.id.markAsIrrelevantTextView);
        reportAbuseTextView = (TextView) sheetView.findViewById(R.id.reportAbuseTextView);
        reportAbuseImageView = (ImageView) sheetView.findViewById(R.id.reportAbuseImageView);
        editAnswerTextView.setText("Edit your Question");
        deleteAnswerTextView.setText("Delete your Question");
        markAsIrrelevantTextView.setText("Mark as Irrelevant");
        reportAbuseTextView.setText("Report Abuse");
        markAsIrrelevantLayout.setOnClickListener(view -> onMarkAsIrrelevantClicked(view));
        reportAbuseLayout.setOnClickListener(view -> onReportAbuseClicked(view));
        editQuestionLayout.setOnClickListener(view -> onEditQuestionClicked(view));
        deleteQuestionLayout.setOnClickListener(view -> onDeleteQuestionClicked(view));
        // Shows the topic name in the toolbar only after the large topicName view has scrolled
        // fully out of sight.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                nestedScrollView.getHitRect(scrollBounds);
                // getLocalVisibleRect returns true while any part of topicName is on screen, and
                // then the title is cleared. Once it returns false the title becomes topicNameStr,
                // which is null before the first load.
                if (topicName.getLocalVisibleRect(scrollBounds)) {
                    setToolBarTitle("");
                } else {
                    setToolBarTitle(topicNameStr);
                }
            }
        });
    }

    /**
     * Loads the topic header. The shared progressDialog opened here is not dismissed in
     * onResponse. It is dismissed by the getTopicDetailsQA callback that onResponse starts, or by
     * onFailure.
     */
    private void getTopicDetails() {
        String accessToken = preferences.getAccessToken();
        Call<TopicDetailsResponse> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class).getTopicDetails(accessToken, topicId);
        // Logs the request URL through CustomLog's error channel for tracing.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
        call.enqueue(new Callback<TopicDetailsResponse>() {
            @Override
            public void onResponse(Call<TopicDetailsResponse> call, Response<TopicDetailsResponse> response) {
                // The question list is requested first, on every response, including unsuccessful
                // ones. Retrofit on Android runs callbacks on the main thread, so the question
                // callback cannot run before this method returns. By then topicDetailsData below
                // has been set for the adapter.
                getTopicDetailsQA();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        topicDetailsData = response.body().getData();
                        topicNameStr = topicDetailsData.getTopic();
                        // With no images, a single empty string is passed, so the slider still
                        // gets one page and NUM_PAGES becomes 1. initImageSlider reads
                        // topicDetailsData, so it must be assigned before this point.
                        if (topicDetailsData.getImages() != null && topicDetailsData.getImages().size() > 0) {
                            initImageSlider(topicDetailsData.getImages());
                        } else {
                            initImageSlider(new ArrayList<String>(Collections.singletonList("")));
                        }
                        if (topicDetailsData.getTopic() != null && topicDetailsData.getTopic().length() > 0) {
                            topicName.setText(topicDetailsData.getTopic());
                        }

                        // Each tag becomes "#" plus its title-cased words plus a space, e.g.
                        // ["green salad", "soup"] gives "#GreenSalad #Soup ". With no tags, the
                        // tag view keeps its existing text.
                        if (topicDetailsData.getDish_tags() != null && topicDetailsData.getDish_tags().size() > 0) {
                            StringBuilder tags = new StringBuilder();
                            for (String x : topicDetailsData.getDish_tags()) {
                                tags.append("#");
                                tags.append(titleCase(x));
                                tags.append(SPACE);

                            }
                            updateTags(tags.toString());
                        }
                        // Both icons follow the server flags, and a null flag counts as false.
                        if (topicDetailsData.getBookmarkedPnsSubscribed() != null && topicDetailsData.getBookmarkedPnsSubscribed()) {
                            notifyMe.setImageResource(R.drawable.notifications_red);
                        } else
                            notifyMe.setImageResource(R.drawable.notifications_grey);
                        if (topicDetailsData.getIs_bookmarked() != null && topicDetailsData.getIs_bookmarked()) {
                            bookMark.setImageResource(R.drawable.bookmark_red_fill);
                        } else
                            bookMark.setImageResource(R.drawable.bookmark_grey);

                        // The headline uses the server's expert_count, not the size of the experts
                        // list. For example, 12 gives a bold "12 Experts" followed by the rest of
                        // the sentence.
                        int expert_count = topicDetailsData.getExpert_count();
                        // Hidden first, so a reload that now has experts removes an empty-state
                        // row shown by an earlier load.
                        noTopExpertLayout.setVisibility(View.GONE);
                        if (topicDetailsData.getExperts() != null && topicDetailsData.getExperts().size() > 0) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            String expert = expert_count + " Experts";
                            SpannableString str1 = new SpannableString(expert);
                            str1.setSpan(new StyleSpan(Typeface.BOLD), 0, expert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(str1).append(" ").append("available to answer your questions with this topic");
                            noOfExperts.setText(ssb);
                            topExpertLayout.setVisibility(View.VISIBLE);
                            // A null URL marks a free avatar slot. A missing profile URL is stored
                            // as an empty string, so the slot still counts as filled and loadImage
                            // falls back to the placeholder drawable.
                            String expert_img_url_1 = null;
                            String expert_img_url_2 = null;
                            String expert_img_url_3 = null;
                            String expert_img_url_4 = null;
                            // Experts fill the four avatars in list order, and the loop stops
                            // after the fourth, so six experts show only the first four. With
                            // fewer than four, the remaining avatars keep whatever visibility they
                            // already had.
                            for (TopicDetailsExperts x : topicDetailsData.getExperts()) {
                                if (expert_img_url_1 == null) {
                                    if (x.getUser_profile_url() != null)
                                        expert_img_url_1 = x.getUser_profile_url();
                                    else
                                        expert_img_url_1 = "";
                                    buddyImg1.setVisibility(View.VISIBLE);
                                    FoodyBuddyApplication.getInstance().loadImage(buddyImg1, expert_img_url_1, R.drawable.buddy_placeholder);
                                } else if (expert_img_url_2 == null) {
                                    if (x.getUser_profile_url() != null)
                                        expert_img_url_2 = x.getUser_profile_url();
                                    else
                                        expert_img_url_2 = "";
                                    buddyImg2.setVisibility(View.VISIBLE);
                                    FoodyBuddyApplication.getInstance().loadImage(buddyImg2, expert_img_url_2, R.drawable.buddy_placeholder);
                                } else if (expert_img_url_3 == null) {
                                    if (x.getUser_profile_url() != null)
                                        expert_img_url_3 = x.getUser_profile_url();
                                    else
                                        expert_img_url_3 = "";
                                    buddyImg3.setVisibility(View.VISIBLE);
                                    FoodyBuddyApplication.getInstance().loadImage(buddyImg3, expert_img_url_3, R.drawable.buddy_placeholder);
                                } else {
                                    if (x.getUser_profile_url() != null)
                                        expert_img_url_4 = x.getUser_profile_url();
                                    else
                                        expert_img_url_4 = "";
                                    buddyImg4.setVisibility(View.VISIBLE);
                                    FoodyBuddyApplication.getInstance().loadImage(buddyImg4, expert_img_url_4, R.drawable.buddy_placeholder);
                                    break;
                                }

                            }
                        } else {
                            // The experts list is null or empty, so the call for experts is shown
                            // instead of the avatar row.
                            handleNoExperts();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<TopicDetailsResponse> call, Throwable t) {
                // Dismissed here because no question request is started on failure. Any previously
                // loaded topic data stays on screen.
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the questions for the topic. It runs after each details response and after each
     * successful question action, and it is where the shared dialog from getTopicDetails is
     * dismissed.
     */
    private void getTopicDetailsQA() {
        String accessToken = preferences.getAccessToken();
        Call<TopicDetailsQAResponse> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class).getTopicDetailsQA(accessToken, topicId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<TopicDetailsQAResponse>() {
            @Override
            public void onResponse(Call<TopicDetailsQAResponse> call, Response<TopicDetailsQAResponse> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    // A non-empty list builds a fresh adapter each time rather than updating the
                    // old one. An empty, missing or failed response hides the whole discussions
                    // section.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        previousDiscussionsLayout.setVisibility(View.VISIBLE);
                        topicDetailsQADataArrayList = response.body().getData();
                        // The topic name falls back to topicNameStr when the details have not
                        // loaded; both can be null at that point.
                        topicDetailsQuestionsAdapter =
                                new TopicDetailsQuestionsAdapter(TopicDetailsActivity.this, TopicDetailsActivity.this,
                                        topicDetailsData != null ? topicDetailsData.getTopic() : topicNameStr);
                        topicDetailsQuestionsAdapter.addAll(topicDetailsQADataArrayList);
                        questionsRecyclerview.setAdapter(topicDetailsQuestionsAdapter);
                    } else {
                        previousDiscussionsLayout.setVisibility(View.GONE);
                    }
                } else {
                    previousDiscussionsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TopicDetailsQAResponse> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                // Hides the section on transport failure, even if an earlier load had shown
                // questions.
                previousDiscussionsLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty-state path: hides the expert avatar row and shows the call for an expert along with
     * the claim prompt.
     */
    private void handleNoExperts() {
        topExpertLayout.setVisibility(View.GONE);
        noTopExpertLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String this_topic = "Chef Buddy Community is looking for an expert on this topic.";
        SpannableString str1 = new SpannableString(this_topic);
        // End index 60 is the full length of the sentence above, so the whole sentence is bold.
        // Changing the sentence needs this index changed too, because a span past the end of the
        // text throws.
        str1.setSpan(new StyleSpan(Typeface.BOLD), 0, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(str1).append(" ").append("Consider yourself an expert?");
        claimExpertise.setText(ssb);
    }

    /**
     * Builds a fresh pager adapter per load from the image URLs and the topic type name.
     * topicDetailsData must be non-null when this runs.
     */
    private void initImageSlider(ArrayList<String> topicImageList) {
        TopicDetailsSlidingImagePagerAdater adapter = new TopicDetailsSlidingImagePagerAdater(TopicDetailsActivity.this, topicImageList, topicDetailsData.getTopicTypeName());
        mPager.setAdapter(adapter);

        //Bind the title indicator to the adapter
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Binding the indicator to the pager makes it draw one dot per adapter page.
        titleIndicator.setViewPager(mPager);

        // The radius is set in pixels, so 5 is scaled by screen density; a density of 2.0 gives 10
        // px.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        titleIndicator.setRadius(5 * density);
        NUM_PAGES = topicImageList.size();

        // Pager listener over indicator
        titleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The listener is attached to the indicator, which receives the pager's page events
            // after setViewPager and passes them on. Only page selection records state.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    /**
     * Subscribes to notifications about new questions on this topic. On success the local flag and
     * bell icon switch on without a reload.
     */
    private void notificationSubscribe() {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        // The body carries the notification type, the entity kind "topic" and the topic id;
        // deleteNotificationSubscribe sends the same three values to undo the subscription.
        PostPnsSubscribeTopicQuestionRequestObject postPnsSubscribeTopicQuestionRequestObject =
                new PostPnsSubscribeTopicQuestionRequestObject("pns_to_topic_bookmarked_users_on_question_asked",
                        "topic", topicId);
        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call = topicsTSService.notificationSubscribe(accessToken,
                postPnsSubscribeTopicQuestionRequestObject);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Posting data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful()
                        && response.body().getSuccess()) {
                    if (notifyMe != null && !isFinishing()) {
                        topicDetailsData.setBookmarkedPnsSubscribed(true);
                        notifyMe.setImageResource(R.drawable.notifications_red);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(TopicDetailsActivity.this, "Error posting question : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts an action on an entity. The second parameter carries any action type passed in:
     * irrelevant, report-abuse or following. A successful result reloads the question list.
     */
    private void postEntityAction(String entity_type, String ACTION_TYPE_IRRELEVANT, String entity_id) {
        TopicsTSService serviceApi = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(entity_type,
                ACTION_TYPE_IRRELEVANT, entity_id);

        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call = serviceApi.postEntityAction(accessToken, postActionToEntityTopic);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    getTopicDetailsQA();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Bookmarks the topic. Like getTopicDetails, it assigns the shared progressDialog field.
     */
    private void postEntityActionBookmark() {
        TopicsTSService serviceApi = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(PostActionToEntityTopic.ENTITY_TYPE_TOPIC,
                PostActionToEntityTopic.ACTION_TYPE_BOOKMARK, topicId);

        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call = serviceApi.postEntityAction(accessToken, postActionToEntityTopic);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                // On success the icon and local flag change in place, so the next tap on the
                // bookmark icon takes the unbookmark path.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    bookMark.setImageResource(R.drawable.bookmark_red_fill);
                    topicDetailsData.setIs_bookmarked(true);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Removes the topic bookmark through the same delete endpoint used for question actions, with
     * the topic entity type and the bookmark action type.
     */
    private void postEntityActionUnBookmark() {
        String accessToken = preferences.getAccessToken();
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getClient(this).create(TopicsTSService.class).deleteEntityAction(accessToken, PostActionToEntityTopic.ENTITY_TYPE_TOPIC,
                        PostActionToEntityTopic.ACTION_TYPE_BOOKMARK, topicId);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                    // The local flag is cleared so the next tap takes the bookmark path and may
                    // offer notifications again.
                    bookMark.setImageResource(R.drawable.bookmark_grey);
                    topicDetailsData.setIs_bookmarked(false);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                // handle execution failures like no internet connectivity

                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(TopicDetailsActivity.this,
                        "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the font from assets on every call. Each alert calls this once for its message, and
     * the semibold variant twice for its buttons.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Hands the text to the system share chooser as plain text, with the chooser title taken from
     * the share string resource.
     */
    private void shareExpertiseFunc(String shareTxt) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        share_intent.setType("text/plain");
        startActivity(Intent.createChooser(share_intent, getString(R.string.share)));
    }

    /**
     * The destructive DELETE is on the negative button and CANCEL on the positive one. The styling
     * below colours the negative button grey and the positive button with the primary colour.
     */
    private void showDeleteQuestionAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete your Question?");
        alertDialog.setMessage("Are you sure you want to delete your question? This cannot be undone later.");
        alertDialog.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Both ids are turned into strings by concatenation. The question comes from the
                // field set when the options sheet was opened.
                deleteQuestion(topicDetailsData.getId() + "", topicDetailsQAData.getQuestion_id() + "");
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        // The dialog must be shown before styling, because its message view and buttons are
        // created on show; before that, getButton returns null.
        alert.show();
        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        nbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextSize(14);
        pButton.setTextColor(getResources().getColor(R.color.primary));
        pButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancelable, so a back press or an outside tap cannot close it; the user must pick a
        // button.
        alert.setCancelable(false);
    }

    /**
     * Confirms, then opens the edit screen with the topic and the selected question's id and text.
     * EDIT is on the negative button and is styled grey.
     */
    private void showEditQuestionAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Edit your Question?");
        alertDialog.setMessage("Are you sure you want to edit your question? This cannot be undone later.");
        alertDialog.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                navigator.gotoEditQuestionToTopicActivity(topicId, topicNameStr, topicDetailsQAData.getQuestion_id(),
                        topicDetailsQAData.getQuestion());
                dialog.cancel();
            }
        });

        alertDialog.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        nbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextSize(14);
        pButton.setTextColor(getResources().getColor(R.color.primary));
        pButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Here the action, NOTIFY ME, is on the positive button and gets the primary colour, unlike in
     * the delete and edit alerts. It posts a following action for the given question id.
     */
    private void showQuestionNotifyMeAlert(String Question_id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("You will be notified about answers on this question. Do you want to follow this question?");
        alertDialog.setPositiveButton("NOTIFY ME", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_QUESTION, PostActionToEntityTopic.ACTION_TYPE_FOLLOWING, Question_id);
                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        nbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextSize(14);
        pButton.setTextColor(getResources().getColor(R.color.primary));
        pButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * With show true it asks about subscribing to new-question notifications; with show false it
     * confirms unsubscribing. Every call in this class passes alsoBookmark false, so only the
     * subscribe or unsubscribe request is ever sent from here.
     */
    private void showReceiveNotification(Boolean show, Boolean alsoBookmark) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (show) {
            alertDialog.setMessage("Would you also like to get notifications for new questions on this topic?");

            // NOT NOW sends nothing unless alsoBookmark is set.
            alertDialog.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (alsoBookmark)
                        postEntityActionBookmark();
                    dialog.cancel();
                }
            });

            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (alsoBookmark)
                        postEntityActionBookmark();
                    notificationSubscribe();
                    dialog.cancel();
                }
            });
        } else {
            alertDialog.setMessage("Are you sure, you want to unsubscribe notification?");
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteNotificationSubscribe();
                    dialog.cancel();
                }
            });
        }
        AlertDialog alert = alertDialog.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        nbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextSize(14);
        pButton.setTextColor(getResources().getColor(R.color.primary));
        pButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Capitalises the first letter of each space-separated word and joins the words with no
     * separator, e.g. "green salad" gives "GreenSalad". Each piece needs at least one character
     * for substring(0, 1), so the input must be non-empty with no leading or repeated spaces.
     */
    private String titleCase(String str) {
        String[] strArray = str.split(" ");
        StringBuilder builder = new StringBuilder();
        for (String s : strArray) {
            String cap = s.substring(0, 1).toUpperCase() + s.substring(1);
            builder.append(cap);
        }
        return builder.toString();
    }

    /**
     * Shows the full tag string, then cuts it to one line once laid out. The full text is kept in
     * AllTags for the tap handler.
     */
    private void updateTags(final String myReallyLongText) {
        AllTags = myReallyLongText;
        topicTags.setText(myReallyLongText);
        // post runs after the pending layout pass, when getLineCount and getLayout reflect the new
        // text; before layout, getLayout can be null.
        topicTags.post(new Runnable() {

            @Override
            public void run() {
                // Truncate to the first line and append a highlighted " more" marker
                if (topicTags.getLineCount() > MAX_LINES) {
                    // This is the character index just past the end of the first visible line.
                    int lineEndIndex = topicTags.getLayout().getLineVisibleEnd(0);
                    String moreText = SPACE + "more";
                    // The cut keeps the text on the first visible line after the marker is added.
                    // Example: if the first line ends at index 40, then 40 - 5 (" more") - 3
                    // ("...") = 32 characters are kept, and 32 + 3 + 5 = 40. The text is cut only
                    // when the first line holds at least 8 characters.
                    if (lineEndIndex >= moreText.length() + 3) {
                        String text = myReallyLongText.substring(0, lineEndIndex - moreText.length() - 3)
                                + "..." + moreText;
                        SpannableString ss = new SpannableString(text);
                        // lastIndexOf finds the appended marker even if a tag itself contains
                        // "more".
                        int start = text.lastIndexOf("more");
                        int end = start + "more".length();
                        // Only the word more is coloured grey; the rest of the text keeps the
                        // view's own colour.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones_grey)), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topicTags.setText(ss);
                    }
                }
            }
        });
        // The tap listener is set again on every call. A tap replaces the text with AllTags.
        topicTags.setOnClickListener(view -> onTopicTagsClicked(view));
    }
}
