/*
 * Shows a topics hub screen with three topic-type cards, three personal activity cards and an
 * expert rewards quest panel, all filled from Retrofit calls that send the stored access token.
 * onCreate binds the views, wires the clicks and starts the topic-types request behind a progress
 * dialog. Each onResume requests the user metadata, and that response callback starts the rewards
 * request before it updates the activity cards. The progress dialog is dismissed by the rewards
 * callbacks or by a failure callback, never by the topic-types success path. Topic-type ids
 * collected in topicTypeIdsMap are later handed to the navigation calls made from onClick.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TopicsQuestResponse;
import com.dortarel.chefbuddy.retrofit.TopicsQuestResponseData;
import com.dortarel.chefbuddy.retrofit.TopicsQuestTask;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypes;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypesResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicsMetadataUserData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsMetadataUserResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the topic and activity cards, the search icon, the ask-community
 * text and the floating button; the back button, details toggle, earn-more and learn-more links
 * use their own lambdas instead.
 */
public class TopicsMainActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar foodyBuddyToolbar;
    private CircleImageView fab;
    private ImageView back, search;
    private RobotoBoldTextView toolbarTitle;

    /**
     * Each topic-type card has a layout, image, title and description, and all four views are
     * registered for clicks and lead to the same destination in onClick.
     */
    private LinearLayout btbDishesLayout;
    private CircleImageView btbDishesImg;
    private RobotoMediumTextView btbDishesTitle;
    private RobotoRegularTextView btbDishesDesc;

    private LinearLayout btbDietsLayout;
    private CircleImageView btbDietsImg;
    private RobotoMediumTextView btbDietsTitle;
    private RobotoRegularTextView btbDietsDesc;

    private LinearLayout btbCookingStyelsLayout;
    private CircleImageView btbCookingStyelsImg;
    private RobotoMediumTextView btbCookingStyelsTitle;
    private RobotoRegularTextView btbCookingStyelsDesc;

    /**
     * Activity cards also have an entity count line, an action line for new unseen items and a dot
     * indicator; only their outer layouts are registered for clicks.
     */
    private LinearLayout btbBookMarkedTopicsLayout;
    private CircleImageView btbBookMarkedTopicsImg;
    private RobotoMediumTextView btbBookMarkedTopicsTitle;
    private RobotoRegularTextView btbBookMarkedTopicsEntity;
    private RobotoRegularTextView btbBookMarkedTopicsAction;
    private View dotBookMarkedTopics;

    private LinearLayout btbQuestionsFollowingLayout;
    private CircleImageView btbQuestionsFollowingImg;
    private RobotoMediumTextView btbQuestionsFollowingTitle;
    private RobotoRegularTextView btbQuestionsFollowingEntity;
    private RobotoRegularTextView btbQuestionsFollowingAction;
    private View dotQuestionsFollowing;

    private LinearLayout btbQuestionsAnsweredLayout;
    private CircleImageView btbQuestionsAnsweredImg;
    private RobotoMediumTextView btbQuestionsAnsweredTitle;
    private RobotoRegularTextView btbQuestionsAnsweredEntity;
    private RobotoRegularTextView btbQuestionsAnsweredAction;
    private View dotQuestionsAnswered;
    private RobotoMediumTextView askCommunity;

    /**
     * In the rewards quest panel, questNotStartedLayout and questStartedLayout are shown one at a
     * time, and inside the started layout the details toggle swaps lessDetailsLayout and
     * detailedLayout.
     */
    private RobotoRegularTextView noOfExperts;
    private View questDivider;
    private LinearLayout questNotStartedLayout;
    private RobotoRegularTextView noOfExpertisePoints;
    private RobotoMediumTextView rewardsEarnMore;
    private RobotoMediumTextView rewardAmount;
    private LinearLayout questStartedLayout;
    private RobotoMediumTextView rewards;
    private LinearLayout lessDetailsLayout;
    private RobotoRegularTextView rewards1;
    private ProgressBar rewardsProgress1;
    private RobotoRegularTextView rewards2;
    private ProgressBar rewardsProgress2;
    private LinearLayout detailedLayout;
    private RobotoMediumTextView rewardsDetails1;
    private RobotoRegularTextView textRewardsProgress1;
    private ProgressBar rewardsProgressDetails1;
    private RobotoRegularTextView rewardsDesc1;
    private RobotoMediumTextView rewardsDetails2;
    private RobotoRegularTextView textRewardsProgress2;
    private ProgressBar rewardsProgressDetails2;
    private RobotoRegularTextView rewardsDesc2;
    private LinearLayout rewardsExtendedLayout;
    private RobotoMediumTextView rewardQuestEndsAt;
    private RobotoMediumTextView viewDetails;
    private RobotoMediumTextView learnMore;


    /**
     * Created and shown in getTopicTypes, then dismissed by the rewards callbacks or by a failure
     * callback, each of which skips the dismissal once the activity is finishing.
     */
    private ProgressDialog progressDialog;
    /**
     * Maps the keys dishes_tag, cooking_styles and diets to server ids; it stays empty until the
     * topic-types response arrives, so a tap before then passes a null id, since HashMap.get
     * returns null for an absent key.
     */
    private HashMap<String, String> topicTypeIdsMap = new HashMap<>();
    /**
     * True when the quest progress should be shown: either the server's showLearnMore flag is
     * false or some task has a positive metric count.
     */
    public boolean showTaskRelatedLayout = false;
    /**
     * Tracks which of the two quest layouts is visible; toggleDetailsLayout flips it and
     * getRewardsData resets it to false when it reapplies the started state.
     */
    public boolean showingdetailedLayout = false;
    /**
     * Holds the latest quest data from the rewards response and is replaced on each successful
     * load.
     */
    private TopicsQuestResponseData topicsQuestResponseData;


    @Override
    public void onClick(View view) {
        // Views are matched by identity, so every view registered in findViews needs a branch here
        // or its tap does nothing.
        if (view == btbDishesLayout || view == btbDishesImg || view == btbDishesTitle || view == btbDishesDesc) {
            // The three topic-type branches build a new Navigator for this activity, while the
            // remaining branches use the navigator member.
            Navigator navigator = new Navigator(TopicsMainActivity.this);
            // Passes the id stored under the same key, which getTopicTypes put there for the
            // matching topic type.
            navigator.gotoRecommendedTopicTypeWiseResultsActivity("dishes_tag", topicTypeIdsMap.get("dishes_tag"));
        } else if (view == btbCookingStyelsLayout || view == btbCookingStyelsImg || view == btbCookingStyelsTitle || view == btbCookingStyelsDesc) {
            Navigator navigator = new Navigator(TopicsMainActivity.this);
            navigator.gotoRecommendedTopicTypeWiseResultsActivity("cooking_styles", topicTypeIdsMap.get("cooking_styles"));
        } else if (view == btbDietsLayout || view == btbDietsImg || view == btbDietsTitle || view == btbDietsDesc) {
            Navigator navigator = new Navigator(TopicsMainActivity.this);
            navigator.gotoRecommendedTopicTypeWiseResultsActivity("diets", topicTypeIdsMap.get("diets"));
        } else if (view == search) {
            // The search screen receives the whole id map rather than a single id.
            navigator.gotoBuddyTopicSearchActivity(topicTypeIdsMap,false);
        } else if (view == btbBookMarkedTopicsLayout) {
            navigator.gotoBookMarkedTopicsActivity(topicTypeIdsMap);
        } else if (view == btbQuestionsFollowingLayout) {
            navigator.gotoTopicQuestionFollowedActivity();
        } else if (view == btbQuestionsAnsweredLayout) {
            navigator.gotoTopicQuestionsAnsweredActivity();
        } else if (view == askCommunity || view == fab) {
            navigator.gotoPostQuestionToTopicActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews and findRewardsViews, because both look up their
        // views in it.
        setContentView(R.layout.topics_main_activity);

        findViews();
        findRewardsViews();
        // Runs once per creation; the dialog it shows stays up until the rewards request started
        // from onResume completes, or until a request fails.
        getTopicTypes();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the activity cards and the rewards panel refresh each time the
        // user comes back from a screen opened here.
        getMetadataUser();
    }

    /**
     * Binds the toolbar, topic-type and activity-card views and registers this activity as their
     * click listener.
     */
    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        fab = (CircleImageView) findViewById(R.id.fab);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        search = (ImageView) findViewById(R.id.search);

        btbDishesLayout = (LinearLayout) findViewById(R.id.btbDishesLayout);
        btbDishesImg = (CircleImageView) findViewById(R.id.btbDishesImg);
        btbDishesTitle = (RobotoMediumTextView) findViewById(R.id.btbDishesTitle);
        btbDishesDesc = (RobotoRegularTextView) findViewById(R.id.btbDishesDesc);

        btbDietsLayout = (LinearLayout) findViewById(R.id.btbDietsLayout);
        btbDietsImg = (CircleImageView) findViewById(R.id.btbDietsImg);
        btbDietsTitle = (RobotoMediumTextView) findViewById(R.id.btbDietsTitle);
        btbDietsDesc = (RobotoRegularTextView) findViewById(R.id.btbDietsDesc);

        btbCookingStyelsLayout = (LinearLayout) findViewById(R.id.btbCookingStyelsLayout);
        btbCookingStyelsImg = (CircleImageView) findViewById(R.id.btbCookingStyelsImg);
        btbCookingStyelsTitle = (RobotoMediumTextView) findViewById(R.id.btbCookingStyelsTitle);
        btbCookingStyelsDesc = (RobotoRegularTextView) findViewById(R.id.btbCookingStyelsDesc);

        btbBookMarkedTopicsLayout = (LinearLayout) findViewById(R.id.btbBookMarkedTopicsLayout);
        btbBookMarkedTopicsImg = (CircleImageView) findViewById(R.id.btbBookMarkedTopicsImg);
        btbBookMarkedTopicsTitle = (RobotoMediumTextView) findViewById(R.id.btbBookMarkedTopicsTitle);
        btbBookMarkedTopicsEntity = (RobotoRegularTextView) findViewById(R.id.btbBookMarkedTopicsEntity);
        dotBookMarkedTopics = findViewById(R.id.dotBookMarkedTopics);
        dotQuestionsAnswered = findViewById(R.id.dotQuestionsAnswered);
        dotQuestionsFollowing = findViewById(R.id.dotQuestionsFollowing);
        btbBookMarkedTopicsAction = (RobotoRegularTextView) findViewById(R.id.btbBookMarkedTopicsAction);

        btbQuestionsFollowingLayout = (LinearLayout) findViewById(R.id.btbQuestionsFollowingLayout);
        btbQuestionsFollowingImg = (CircleImageView) findViewById(R.id.btbQuestionsFollowingImg);
        btbQuestionsFollowingTitle = (RobotoMediumTextView) findViewById(R.id.btbQuestionsFollowingTitle);
        btbQuestionsFollowingEntity = (RobotoRegularTextView) findViewById(R.id.btbQuestionsFollowingEntity);
        btbQuestionsFollowingAction = (RobotoRegularTextView) findViewById(R.id.btbQuestionsFollowingAction);

        btbQuestionsAnsweredLayout = (LinearLayout) findViewById(R.id.btbQuestionsAnsweredLayout);
        btbQuestionsAnsweredImg = (CircleImageView) findViewById(R.id.btbQuestionsAnsweredImg);
        btbQuestionsAnsweredTitle = (RobotoMediumTextView) findViewById(R.id.btbQuestionsAnsweredTitle);
        btbQuestionsAnsweredEntity = (RobotoRegularTextView) findViewById(R.id.btbQuestionsAnsweredEntity);
        btbQuestionsAnsweredAction = (RobotoRegularTextView) findViewById(R.id.btbQuestionsAnsweredAction);

        askCommunity = (RobotoMediumTextView) findViewById(R.id.askCommunity);
        // Every listener set here needs a matching branch in onClick.
        askCommunity.setOnClickListener(this);
        fab.setOnClickListener(this);
        search.setOnClickListener(this);
        btbDishesLayout.setOnClickListener(this);
        btbDishesImg.setOnClickListener(this);
        btbDishesTitle.setOnClickListener(this);
        btbDishesDesc.setOnClickListener(this);
        btbCookingStyelsLayout.setOnClickListener(this);
        btbCookingStyelsImg.setOnClickListener(this);
        btbCookingStyelsTitle.setOnClickListener(this);
        btbCookingStyelsDesc.setOnClickListener(this);
        btbDietsLayout.setOnClickListener(this);
        btbDietsImg.setOnClickListener(this);
        btbDietsTitle.setOnClickListener(this);
        btbDietsDesc.setOnClickListener(this);
        btbBookMarkedTopicsLayout.setOnClickListener(this);
        btbQuestionsFollowingLayout.setOnClickListener(this);
        btbQuestionsAnsweredLayout.setOnClickListener(this);

        // Back finishes only this activity.
        back.setOnClickListener(view -> closeActivity(view));
    }

    /**
     * Binds the rewards panel, wires its three links and builds the styled learn-more line.
     */
    private void findRewardsViews() {
        noOfExperts = (RobotoRegularTextView) findViewById(R.id.noOfExperts);
        questDivider = findViewById(R.id.questDivider);
        questNotStartedLayout = (LinearLayout) findViewById(R.id.questNotStartedLayout);
        noOfExpertisePoints = (RobotoRegularTextView) findViewById(R.id.noOfExpertisePoints);
        rewardsEarnMore = (RobotoMediumTextView) findViewById(R.id.rewardsEarnMore);
        rewardAmount = (RobotoMediumTextView) findViewById(R.id.rewardAmount);
        questStartedLayout = (LinearLayout) findViewById(R.id.questStartedLayout);
        rewards = (RobotoMediumTextView) findViewById(R.id.rewards);
        lessDetailsLayout = (LinearLayout) findViewById(R.id.lessDetailsLayout);
        rewards1 = (RobotoRegularTextView) findViewById(R.id.rewards1);
        rewardsProgress1 = (ProgressBar) findViewById(R.id.rewardsProgress1);
        rewards2 = (RobotoRegularTextView) findViewById(R.id.rewards2);
        rewardsProgress2 = (ProgressBar) findViewById(R.id.rewardsProgress2);
        detailedLayout = (LinearLayout) findViewById(R.id.detailedLayout);
        rewardsDetails1 = (RobotoMediumTextView) findViewById(R.id.rewardsDetails1);
        textRewardsProgress1 = (RobotoRegularTextView) findViewById(R.id.textRewardsProgress1);
        rewardsProgressDetails1 = (ProgressBar) findViewById(R.id.rewardsProgressDetails1);
        rewardsDesc1 = (RobotoRegularTextView) findViewById(R.id.rewardsDesc1);
        rewardsDetails2 = (RobotoMediumTextView) findViewById(R.id.rewardsDetails2);
        textRewardsProgress2 = (RobotoRegularTextView) findViewById(R.id.textRewardsProgress2);
        rewardsProgressDetails2 = (ProgressBar) findViewById(R.id.rewardsProgressDetails2);
        rewardsDesc2 = (RobotoRegularTextView) findViewById(R.id.rewardsDesc2);
        rewardsExtendedLayout = (LinearLayout) findViewById(R.id.rewardsExtendedLayout);
        rewardQuestEndsAt = (RobotoMediumTextView) findViewById(R.id.rewardQuestEndsAt);
        viewDetails = (RobotoMediumTextView) findViewById(R.id.viewDetails);
        learnMore = (RobotoMediumTextView) findViewById(R.id.learnMore);

        // Tapping view details switches between the summary and the detailed quest layouts.
        viewDetails.setOnClickListener((view) -> {
            toggleDetailsLayout(view);
        });

        // Earn more opens the same learn-more screen as the learnMore link.
        rewardsEarnMore.setOnClickListener((view) -> {
            openRewardsEarnMore(view);
        });

        String learnMoreText = "Learn More";
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(learnMoreText);
        // The bold span covers indices 0 to 10, the full length of Learn More, and its exclusive
        // bounds keep text inserted at either edge from turning bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, learnMoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The line is the prefix, an extra space and then the bold text; the prefix already ends
        // in a space, so two spaces separate the parts.
        text.append("New to Dish-tionary? ").append(" ").append(spannableString);
        learnMore.setText(text);

        learnMore.setOnClickListener((view) -> {
            openLearnMore(view);
        });
    }

    /**
     * Opens the rewards learn-more screen; openRewardsEarnMore goes to the same screen.
     */
    private void openLearnMore(View view) {
        navigator.gotoTopicExpertRewardsLearnMoreActivity();
    }

    /**
     * The boolean is the only state here, so it has to match the visibilities that getRewardsData
     * sets, or the label would name the wrong action.
     */
    private void toggleDetailsLayout(View view) {

        if (!showingdetailedLayout) {
            showingdetailedLayout = true;
            lessDetailsLayout.setVisibility(View.GONE);
            detailedLayout.setVisibility(View.VISIBLE);
            viewDetails.setText("HIDE DETAILS");
        } else {
            showingdetailedLayout = false;
            lessDetailsLayout.setVisibility(View.VISIBLE);
            detailedLayout.setVisibility(View.GONE);
            viewDetails.setText("VIEW DETAILS");
        }
    }

    private void openRewardsEarnMore(View view) {
        navigator.gotoTopicExpertRewardsLearnMoreActivity();
    }

    /**
     * Wired to the back icon in findViews.
     */
    private void closeActivity(View v) {
        finish();
    }

    /**
     * Fetches the user's activity summary; its response callback chains to getRewardsData before
     * any checks, so the rewards panel loads even when this body is empty or unsuccessful.
     */
    private void getMetadataUser() {
        Call<TopicsMetadataUserResponse> call = NodeTSApiClient.getClient(this).create(TopicsTSService.class).getMetadataUser(preferences.getAccessToken());
        // Logs the request URL before the call is enqueued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<TopicsMetadataUserResponse>() {
            @Override
            public void onResponse(Call<TopicsMetadataUserResponse> call, Response<TopicsMetadataUserResponse> response) {
                // Called first so the rewards request starts on every response, successful or not;
                // only a failure callback skips it.
                getRewardsData();
                // A non-2xx response, a missing body or a false success flag skips all card
                // updates and leaves the previous values in place.
                if (null != response && null != response.body() && response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        if (null != response.body().getData() && response.body().getData().size() > 0) {
                            List<TopicsMetadataUserData> list = response.body().getData();
                            // Each item is routed by title, ignoring case: Bookmarked Topics and
                            // Questions Following go to their cards, and any other title,
                            // including null, goes to the answered card, so several unmatched
                            // items overwrite each other there.
                            for (TopicsMetadataUserData d : list) {
                                if (null != d.getTitle() && d.getTitle().equalsIgnoreCase("Bookmarked Topics")) {
                                    if (null != d.getImageUrl()) {
                                        FoodyBuddyApplication.getInstance().loadImage(btbBookMarkedTopicsImg, d.getImageUrl(), R.drawable.topic_bookmarked_topics);
                                    }
                                    btbBookMarkedTopicsTitle.setText(d.getTitle());
                                    // The entity text joins count and noun, so a total of 3 with
                                    // entity topics gives 3 topics; a null or zero total hides
                                    // both the line and the dot.
                                    if (null != d.getTotal() && d.getTotal() > 0) {
                                        btbBookMarkedTopicsEntity.setVisibility(View.VISIBLE);
                                        btbBookMarkedTopicsEntity.setText(d.getTotal() + " " + d.getEntity());
                                    } else {
                                        btbBookMarkedTopicsEntity.setVisibility(View.GONE);
                                        dotBookMarkedTopics.setVisibility(View.GONE);
                                    }
                                    // Unseen items show a colored action line such as 2 new, from
                                    // new_unseen 2 and action new; the dot appears only when the
                                    // total is also above zero.
                                    if (null != d.getNew_unseen() && d.getNew_unseen() > 0) {
                                        if (null != d.getTotal() && d.getTotal() > 0) {
                                            dotBookMarkedTopics.setVisibility(View.VISIBLE);
                                        } else {
                                            dotBookMarkedTopics.setVisibility(View.GONE);
                                        }
                                        // The two-argument getColor needs API 23 (M), so older
                                        // devices use the deprecated single-argument form.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            btbBookMarkedTopicsAction.setTextColor(getResources().getColor(R.color.primary, null));
                                        } else {
                                            btbBookMarkedTopicsAction.setTextColor(getResources().getColor(R.color.primary));
                                        }
                                        btbBookMarkedTopicsAction.setVisibility(View.VISIBLE);
                                        btbBookMarkedTopicsAction.setText(d.getNew_unseen() + " " + d.getAction());
                                    } else {
                                        btbBookMarkedTopicsAction.setVisibility(View.GONE);
                                    }
                                } else if (null != d.getTitle() && d.getTitle().equalsIgnoreCase("Questions Following")) {
                                    if (null != d.getImageUrl()) {
                                        FoodyBuddyApplication.getInstance().loadImage(btbQuestionsFollowingImg, d.getImageUrl(), R.drawable.topic_questions_following);
                                    }
                                    btbQuestionsFollowingTitle.setText(d.getTitle());
                                    if (null != d.getTotal() && d.getTotal() > 0) {
                                        btbQuestionsFollowingEntity.setVisibility(View.VISIBLE);
                                        btbQuestionsFollowingEntity.setText(d.getTotal() + " " + d.getEntity());
                                    } else {
                                        btbQuestionsFollowingEntity.setVisibility(View.GONE);
                                        dotQuestionsFollowing.setVisibility(View.GONE);
                                    }
                                    if (null != d.getNew_unseen() && d.getNew_unseen() > 0) {
                                        if (null != d.getTotal() && d.getTotal() > 0) {
                                            dotQuestionsFollowing.setVisibility(View.VISIBLE);
                                        } else {
                                            dotQuestionsFollowing.setVisibility(View.GONE);
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            btbQuestionsFollowingAction.setTextColor(getResources().getColor(R.color.primary, null));
                                        } else {
                                            btbQuestionsFollowingAction.setTextColor(getResources().getColor(R.color.primary));
                                        }
                                        btbQuestionsFollowingAction.setVisibility(View.VISIBLE);
                                        btbQuestionsFollowingAction.setText(d.getNew_unseen() + " " + d.getAction());
                                    } else {
                                        btbQuestionsFollowingAction.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Same rules again, applied to the answered card for any item
                                    // whose title matched neither branch above.
                                    if (null != d.getImageUrl()) {
                                        FoodyBuddyApplication.getInstance().loadImage(btbQuestionsAnsweredImg, d.getImageUrl(), R.drawable.topic_questions_answerd_by_you);
                                    }
                                    btbQuestionsAnsweredTitle.setText(d.getTitle());
                                    if (null != d.getTotal() && d.getTotal() > 0) {
                                        btbQuestionsAnsweredEntity.setVisibility(View.VISIBLE);
                                        btbQuestionsAnsweredEntity.setText(d.getTotal() + " " + d.getEntity());
                                    } else {
                                        btbQuestionsAnsweredEntity.setVisibility(View.GONE);
                                        dotQuestionsAnswered.setVisibility(View.GONE);
                                    }
                                    if (null != d.getNew_unseen() && d.getNew_unseen() > 0) {
                                        if (null != d.getTotal() && d.getTotal() > 0) {
                                            dotQuestionsAnswered.setVisibility(View.VISIBLE);
                                        } else {
                                            dotQuestionsAnswered.setVisibility(View.GONE);
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            btbQuestionsAnsweredAction.setTextColor(getResources().getColor(R.color.primary, null));
                                        } else {
                                            btbQuestionsAnsweredAction.setTextColor(getResources().getColor(R.color.primary));
                                        }

                                        btbQuestionsAnsweredAction.setVisibility(View.VISIBLE);
                                        btbQuestionsAnsweredAction.setText(d.getNew_unseen() + " " + d.getAction());
                                    } else {
                                        btbQuestionsAnsweredAction.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicsMetadataUserResponse> call, Throwable t) {
                // The dismissal is skipped once the activity is finishing.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                CustomLog.e("Error Loading Recipe", t.toString());
                // A failure here never reaches getRewardsData, so the rewards panel keeps whatever
                // it showed before.
                Toast.makeText(TopicsMainActivity.this, "Error Loading Recipe : " + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the quest data and chooses between the started and not-started quest layouts; its
     * callbacks are the normal place where the progress dialog closes.
     */
    private void getRewardsData() {
        Call<TopicsQuestResponse> call = NodeTSApiClient.getClient(this).create(TopicsTSService.class).getRewardsData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<TopicsQuestResponse>() {
            @Override
            public void onResponse(Call<TopicsQuestResponse> call, Response<TopicsQuestResponse> response) {
                // Every condition must hold, including the body's own success flag and non-null
                // data; otherwise no view changes, but the dialog is still dismissed below.
                if (null != response && null != response.body() && response.isSuccessful() && response.body().getSuccess() && null != response.body().getData()) {
                    topicsQuestResponseData = response.body().getData();

                    // Starts from the inverse of showLearnMore; the task loop below can only turn
                    // it on, never off.
                    showTaskRelatedLayout = !topicsQuestResponseData.getShowLearnMore();

                    rewards.setText(topicsQuestResponseData.getDescription());
                    noOfExpertisePoints.setText(topicsQuestResponseData.getLearnMoreDescription());
                    rewardQuestEndsAt.setText(topicsQuestResponseData.getEndDate());
                    // With a null or empty task list the not-started layout is shown, whatever
                    // showTaskRelatedLayout holds.
                    if (null != topicsQuestResponseData.getTasks() && topicsQuestResponseData.getTasks().size() > 0) {
                        int index = 0;
                        // The first task fills slot 1 and every later task writes slot 2, so with
                        // three tasks the third one ends up in slot 2.
                        for (TopicsQuestTask t : topicsQuestResponseData.getTasks()) {
                            if (null != t.getCurrentMetricCount() && t.getCurrentMetricCount() > 0) {
                                showTaskRelatedLayout = true;
                            }
                            // A null metric count becomes 0 for the progress bars.
                            int count = null != t.getCurrentMetricCount() ? t.getCurrentMetricCount() : 0;
                            if (index == 0) {
                                rewards1.setText(t.getTaskName());
                                rewardsDetails1.setText(t.getTaskName());
                                rewardsDesc1.setText(t.getTaskDescription());
                                // The summary and detailed bars share the task goal as their max;
                                // a goal of 10 with a count of 4 fills four tenths and the text
                                // reads 4/10.
                                rewardsProgress1.setMax(t.getTaskGoal());
                                rewardsProgress1.setProgress(count);
                                rewardsProgressDetails1.setMax(t.getTaskGoal());
                                rewardsProgressDetails1.setProgress(count);
                                textRewardsProgress1.setText(t.getCurrentMetricCount() + "/" + t.getTaskGoal());
                                // The index changes only once, from 0 to 1, so no slot beyond the
                                // second is ever used.
                                index = 1;
                            } else {
                                rewards2.setText(t.getTaskName());
                                rewardsDetails2.setText(t.getTaskName());
                                rewardsDesc2.setText(t.getTaskDescription());
                                rewardsProgress2.setMax(t.getTaskGoal());
                                rewardsProgress2.setProgress(count);
                                rewardsProgressDetails2.setMax(t.getTaskGoal());
                                rewardsProgressDetails2.setProgress(count);
                                textRewardsProgress2.setText(t.getCurrentMetricCount() + "/" + t.getTaskGoal());
                            }
                        }
                        // The started state also collapses the details and resets the label, so
                        // the toggle flag matches what is shown.
                        if (showTaskRelatedLayout) {
                            questStartedLayout.setVisibility(View.VISIBLE);
                            learnMore.setVisibility(View.VISIBLE);
                            questNotStartedLayout.setVisibility(View.GONE);
                            questDivider.setVisibility(View.VISIBLE);
                            detailedLayout.setVisibility(View.GONE);
                            lessDetailsLayout.setVisibility(View.VISIBLE);
                            showingdetailedLayout = false;
                            viewDetails.setText("VIEW DETAILS");
                            rewardAmount.setVisibility(View.GONE);
                        } else {
                            learnMore.setVisibility(View.GONE);
                            questStartedLayout.setVisibility(View.GONE);
                            questNotStartedLayout.setVisibility(View.VISIBLE);
                            // The reward amount shows only when it is non-empty; an amount of 500
                            // becomes WIN RS.500.
                            if (null != topicsQuestResponseData && null != topicsQuestResponseData.getRewardAmount() && topicsQuestResponseData.getRewardAmount().length() > 0) {
                                rewardAmount.setVisibility(View.VISIBLE);
                                rewardAmount.setText("WIN RS." + topicsQuestResponseData.getRewardAmount());
                            } else {
                                rewardAmount.setVisibility(View.GONE);
                            }
                            questDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The no-task branch shows the same not-started layout, reward amount and
                        // divider as the not-started case above.
                        learnMore.setVisibility(View.GONE);
                        questStartedLayout.setVisibility(View.GONE);
                        questNotStartedLayout.setVisibility(View.VISIBLE);
                        if (null != topicsQuestResponseData && null != topicsQuestResponseData.getRewardAmount() && topicsQuestResponseData.getRewardAmount().length() > 0) {
                            rewardAmount.setVisibility(View.VISIBLE);
                            rewardAmount.setText("WIN RS." + topicsQuestResponseData.getRewardAmount());
                        } else {
                            rewardAmount.setVisibility(View.GONE);
                        }
                        questDivider.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after any response, successful or not, and is where the dialog from
                // getTopicTypes normally closes.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicsQuestResponse> call, Throwable t) {
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                // On failure the whole quest panel and its divider are hidden, and a toast shows
                // the error.
                questStartedLayout.setVisibility(View.GONE);
                questNotStartedLayout.setVisibility(View.GONE);
                questDivider.setVisibility(View.GONE);
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(TopicsMainActivity.this, "Error Loading Recipe : " + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a cancelable spinner dialog, then fetches the topic types and fills the three
     * topic-type cards and the id map.
     */
    private void getTopicTypes() {
        Call<TopicTypesResponse> call = NodeTSApiClient.getClient(this).create(TopicsTSService.class).getTopicsTypes(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The dialog is kept in a field so that the other requests' callbacks can dismiss it; this
        // request's success path leaves it open.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicTypesResponse>() {
            @Override
            public void onResponse(Call<TopicTypesResponse> call, Response<TopicTypesResponse> response) {
                // Views change only for a successful body whose metadata list is non-empty.
                if (null != response && null != response.body() && response.isSuccessful() && response.body().isSuccess() && null != response.body().getData() && null != response.body().getData().getMetaData() && response.body().getData().getMetaData().size() > 0) {
                    // The expert count is joined with an empty string so that it fills the string
                    // resource's placeholder as text.
                    noOfExperts.setText(getResources().getString(R.string.ask_the_community_of_over, response.body().getData().getCommunityExpertsCount() + ""));
                    List<TopicTypes> list = response.body().getData().getMetaData();
                    // Entries are matched by topic_type, ignoring case; null entries and unknown
                    // types are skipped, and a repeated type overwrites the earlier id and texts.
                    for (TopicTypes topicType : list) {
                        if (null != topicType && null != topicType.getTopic_type() && topicType.getTopic_type().equalsIgnoreCase("dishes_tag")) {
                            if (null != topicType.getImg_url()) {
                                FoodyBuddyApplication.getInstance().loadImage(btbDishesImg, topicType.getImg_url(), R.drawable.topic_dishes);
                            }
                            // The stored id is the value onClick passes on when this card is
                            // tapped.
                            topicTypeIdsMap.put("dishes_tag", topicType.getId());
                            btbDishesTitle.setText(topicType.getTopic_name());
                            btbDishesDesc.setText(topicType.getDescription());
                            FoodyBuddyApplication.getInstance().loadImage(btbDishesImg, topicType.getImg_url());
                        } else if (null != topicType && null != topicType.getTopic_type() && topicType.getTopic_type().equalsIgnoreCase("cooking_styles")) {
                            if (null != topicType.getImg_url()) {
                                FoodyBuddyApplication.getInstance().loadImage(btbCookingStyelsImg, topicType.getImg_url(), R.drawable.topic_cooking_style);
                            }
                            topicTypeIdsMap.put("cooking_styles", topicType.getId());
                            btbCookingStyelsTitle.setText(topicType.getTopic_name());
                            btbCookingStyelsDesc.setText(topicType.getDescription());
                            FoodyBuddyApplication.getInstance().loadImage(btbCookingStyelsImg, topicType.getImg_url());
                        } else if (null != topicType && null != topicType.getTopic_type() && topicType.getTopic_type().equalsIgnoreCase("diets")) {
                            if (null != topicType.getImg_url()) {
                                FoodyBuddyApplication.getInstance().loadImage(btbDietsImg, topicType.getImg_url(), R.drawable.topic_diets);
                            }
                            topicTypeIdsMap.put("diets", topicType.getId());
                            btbDietsTitle.setText(topicType.getTopic_name());
                            btbDietsDesc.setText(topicType.getDescription());
                            FoodyBuddyApplication.getInstance().loadImage(btbDietsImg, topicType.getImg_url());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicTypesResponse> call, Throwable t) {
                // A failure dismisses the dialog here, because no rewards callback would otherwise
                // close it for this request.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(TopicsMainActivity.this, "Error Loading Recipe : " + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
