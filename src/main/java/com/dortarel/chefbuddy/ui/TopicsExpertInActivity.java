/*
 * Shows questions as horizontally paged cards in one of two modes, picked by the "RecentQuestions"
 * intent extra. In expert mode, getExpertTopics loads once the questions for the user's expert
 * topics and a count headline. In recent mode, fetchBuddyDashboardData loads pages of recent
 * questions and advances pageNo each time; fragments ask for the next page through callService.
 * initViewPager rebinds the shared previous/next buttons to whichever pager is shown, and
 * page-change listeners read the shared question list to set the buttons' visibility. findViews
 * starts the first load, so it must run after setContentView.
 */
package com.dortarel.chefbuddy.ui;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicExpertsInPagerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestionsResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicExpertsInResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.TopicExpertInFragment;
import com.dortarel.chefbuddy.ui.fragments.WrapContentViewPager;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicsExpertInActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle, previous, next;
    private RobotoRegularTextView expertQuestionCount, expertQuestionDesc;
    private RobotoMediumTextView browseTopics;
    private WrapContentViewPager viewPager,viewpagerRecentQuestions;
    /**
     * Holds the questions of the batch or list loaded last. Each successful load replaces it with
     * a new list, and the page-change listeners compare positions against its size.
     */
    private ArrayList<BuddyRecentQuestions> topicExpertsInArrayList;
    /**
     * Page index taken from the "position" intent extra. It is used only to pick the first page of
     * the first recent batch, then reset to 0.
     */
    private int launchPosition = 0;
    private CardView bottomLayout;
    private LinearLayout noResultsLayout;
    private NestedScrollView scrollView;

    private TopicExpertsInPagerAdapter topicExpertsInPagerAdapter,topicExpertsInRecentQuestionsPagerAdapter;
    /**
     * Page number sent with the next recent-questions request. It starts at 1 and goes up by one
     * on every response that arrives.
     */
    private Integer pageNo = 1;
    /**
     * Mode flag read from the intent. True selects the recent-questions pager and paged loading;
     * false selects the single expert-topics load.
     */
    private Boolean RecentQuestions = false;

    /**
     * Set by callService, so that a response with no further questions can tell that fragment the
     * end was reached.
     */
    private TopicExpertInFragment topicExpertInFragment;

    private void onBrowseTopicsClicked(View view) {
        navigator.gotoTopicsMainActivity();
    }

    private void onExpertQuestionCountClicked(View view) {
        // The flag true and the two nulls are passed straight to the navigator, with nothing
        // topic-specific.
        new Navigator(TopicsExpertInActivity.this).gotoTopicWiseUserExpertiseActivity(true, null, null);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Moves one page back from the current page, with animation. See getItem for how the target
     * index is computed.
     */
    private void showPreviousExpertPage(View view) {
            viewPager.setCurrentItem(getItem(-1), true);
    }

    private void showNextExpertPage(View view) {
            viewPager.setCurrentItem(getItem(1), true);
    }

    private void showPreviousRecentQuestionPage(View view) {
        viewpagerRecentQuestions.setCurrentItem(getItemRecentQuestions(-1), true);
    }

    private void showNextRecentQuestionPage(View view) {
        viewpagerRecentQuestions.setCurrentItem(getItemRecentQuestions(1), true);
    }

    /**
     * Requests page pageNo of recent questions and shows a cancelable spinner while the call runs.
     * A non-empty page replaces the list, adapter and headline texts and selects the first page.
     * An empty or failed body goes to the fragment set by callService instead.
     */
    private void fetchBuddyDashboardData() {
        Call<BuddyRecentQuestionsResponse> call = NodeTSApiClient
                .getClient(TopicsExpertInActivity.this)
                .create(TopicsTSService.class)
                .fetchBuddyDashboardData(preferences.getAccessToken(),pageNo);
        // Logs the full request URL, including the page query, before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(TopicsExpertInActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();

        call.enqueue(new Callback<BuddyRecentQuestionsResponse>() {
            @Override
            public void onFailure(Call<BuddyRecentQuestionsResponse> call, Throwable ex) {
                // The dialog is dismissed only while the activity is not finishing, so a late
                // callback does not touch the window of a closing screen.
                if (!TopicsExpertInActivity.this.isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(TopicsExpertInActivity.this, "Error fetching data : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<BuddyRecentQuestionsResponse> call, Response<BuddyRecentQuestionsResponse> response) {
                if (!TopicsExpertInActivity.this.isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The page number advances before the body is checked. An empty or unsuccessful
                // response still moves the next request on by one.
                pageNo++;
                // Each link is null-checked before the next one is read. Any missing level, an
                // unsuccessful HTTP status, success=false or an empty question list all go to the
                // else branch.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().getQuestions() != null
                        && response.body().getData().getQuestions().size() > 0) {

                        if(launchPosition == 0) {
                            previous.setVisibility(View.GONE);
                        } else if(launchPosition == topicExpertsInArrayList.size()) {
                            next.setVisibility(View.GONE);
                        } else {
                            previous.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                        }

                        toolbarTitle.setText("Recent Questions");

                        expertQuestionCount.setText("Recent Questions");
                        expertQuestionDesc.setText("Answer Recent Questions posted by the community and gain expertise across multiple topics");

                        // A new list replaces the previous batch rather than appending to it, so
                        // each page of results is shown on its own.
                        topicExpertsInArrayList = new ArrayList<>();
                        topicExpertsInArrayList.addAll(response.body().getData().getQuestions());

                        // The final adapter argument depends on batch size. Fewer than 10
                        // questions passes true, and 10 or more passes false; for example, 7
                        // questions gives true and 10 gives false.
                        if(response.body().getData().getQuestions().size() < 10) {
                            topicExpertsInRecentQuestionsPagerAdapter = new TopicExpertsInPagerAdapter(TopicsExpertInActivity.this,
                                    getSupportFragmentManager(),
                                    topicExpertsInArrayList,
                                    true,true);
                            topicExpertsInRecentQuestionsPagerAdapter.notifyDataSetChanged();
                        } else {
                            topicExpertsInRecentQuestionsPagerAdapter = new TopicExpertsInPagerAdapter(TopicsExpertInActivity.this,
                                    getSupportFragmentManager(),
                                    topicExpertsInArrayList,
                                    true,false);
                            topicExpertsInRecentQuestionsPagerAdapter.notifyDataSetChanged();
                        }

                        // Setting a new adapter replaces the pages of the earlier batch in this
                        // pager.
                        viewpagerRecentQuestions.setAdapter(topicExpertsInRecentQuestionsPagerAdapter);

                        // The launch position is used only if it indexes into this batch. For
                        // example, position 3 with 10 questions opens page 3, while position 12
                        // opens page 0.
                        if(launchPosition >= 0 && launchPosition < topicExpertsInArrayList.size()) {
                            viewpagerRecentQuestions.setCurrentItem(launchPosition);
                        } else {
                            viewpagerRecentQuestions.setCurrentItem(0);
                        }
                        // Shows the recent pager, hides the expert pager, and binds the buttons to
                        // recent-page navigation again.
                        initViewPager(true);

                        next.setVisibility(View.VISIBLE);
                        previous.setVisibility(View.GONE); // Always make Previous button to invisible when starting the next set.

                        // After the reset, later batches fetched through callService always open
                        // at their first page.
                        launchPosition = 0; // reset the launchPosition
                } else {
                    if (topicExpertInFragment != null) {
                        topicExpertInFragment.lastAnswerReached();
                    }
                }
            }
        });
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        expertQuestionCount = findViewById(R.id.expertQuestionCount);
        expertQuestionDesc = findViewById(R.id.expertQuestionDesc);
        browseTopics = findViewById(R.id.browseTopics);
        bottomLayout = findViewById(R.id.bottomLayout);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        scrollView = findViewById(R.id.scrollView);

        // Each listener calls a private handler, which keeps the click logic out of view lookup.
        browseTopics.setOnClickListener(view -> onBrowseTopicsClicked(view));
        expertQuestionCount.setOnClickListener(view -> onExpertQuestionCountClicked(view));
        back.setOnClickListener(view -> onBackClicked(view));

        // Both extras are read only when present, so their defaults (false and 0) hold when the
        // activity is opened without them.
        if (getIntent() != null && getIntent().hasExtra("RecentQuestions")) {
            RecentQuestions = getIntent().getBooleanExtra("RecentQuestions",false);
        }

        if (getIntent() != null && getIntent().hasExtra("position")) {
            launchPosition = getIntent().getIntExtra("position", 0);
        }
        if(RecentQuestions) {

            // Calling initViewPager with true and then with false leaves the expert pager visible
            // and the buttons bound to it. The successful recent response later calls
            // initViewPager(true), which switches back to the recent pager.
            initViewPager(true);

            toolbarTitle.setText("Recent Questions");

            expertQuestionCount.setText("Recent Questions");
            // In recent mode the headline is hidden, so its click-through to topic-wise expertise
            // cannot be reached.
            expertQuestionCount.setVisibility(View.GONE);
            expertQuestionDesc.setText("Answer Recent Questions posted by the community and gain expertise across multiple topics");

            initViewPager(false);

            // Starts with an empty list so the visibility checks below and the page listeners have
            // a non-null list before the request returns.
            topicExpertsInArrayList = new ArrayList<>();
            // The request runs asynchronously, so the button visibility set just below applies
            // before any data arrives. The response handler sets it again.
            fetchBuddyDashboardData();

            if (launchPosition == 0) {
                previous.setVisibility(View.GONE);
            } else if (launchPosition == topicExpertsInArrayList.size()) {
                next.setVisibility(View.GONE);
            } else {
                previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
            }
        } else {

            initViewPager(false);

            topicExpertsInArrayList = new ArrayList<>();
            getExpertTopics();
        }
    }

    /**
     * Loads the expert-topics summary once. A positive topic count shows the content, a bold
     * colored headline and the question pager. A zero or missing count, or a failed call, hides
     * the content and bottom bar and shows the no-results layout.
     */
    private void getExpertTopics() {
        Call<TopicExpertsInResponse> call = NodeTSApiClient
                .getClient(TopicsExpertInActivity.this)
                .create(TopicsTSService.class)
                .getTopicExpertsIn(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(TopicsExpertInActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Unlike the recent-questions dialog, this one keeps the default cancelable setting.
        progressDialog.show();
        call.enqueue(new Callback<TopicExpertsInResponse>() {
            @Override
            public void onFailure(Call<TopicExpertsInResponse> call, Throwable ex) {
                progressDialog.dismiss();
                scrollView.setVisibility(View.GONE);
                noResultsLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", ex.toString());
                Toast.makeText(TopicsExpertInActivity.this, "Error fetching data : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<TopicExpertsInResponse> call, Response<TopicExpertsInResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().getExpertiseTopicCount() != null
                        && response.body().getData().getExpertiseTopicCount() > 0) {

                        scrollView.setVisibility(View.VISIBLE);
                        noResultsLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);

                        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
                        String boldText = "";
                        // Picks the singular or plural form. A count of 1 gives "1 topic", and a
                        // count of 3 gives "3 topics".
                        if(response.body().getData().getExpertiseTopicCount() != null &&
                                response.body().getData().getExpertiseTopicCount() > 0){
                            if(response.body().getData().getExpertiseTopicCount() == 1){
                                boldText = response.body().getData().getExpertiseTopicCount()+" topic";
                            } else {
                                boldText = response.body().getData().getExpertiseTopicCount()+" topics";
                            }
                        }
                        SpannableString str2 = new SpannableString(boldText);
                        // Styles the whole count phrase, from index 0 to its length, as bold.
                        // Exclusive-exclusive spans do not grow when text is inserted at either
                        // edge.
                        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Context.getColor(int) exists only from API 23 (M). Older devices use
                        // ContextCompat to resolve the same color resource.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            str2.setSpan(new ForegroundColorSpan(getColor(R.color.primary)), 0,
                                    boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TopicsExpertInActivity.this, R.color.primary)), 0,
                                    boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // The result reads, for example, "Questions about 3 topics you are expert
                        // in", with only "3 topics" bold and in the primary color.
                        ssBuilder.append("Questions about").append(" ").append(str2).append(" ").append("you are expert in");

                        expertQuestionCount.setVisibility(View.VISIBLE);
                        expertQuestionCount.setText(ssBuilder);

                        // A positive topic count may come with no questions. That case builds the
                        // adapter with a null list and true as the final argument instead of a
                        // filled list and false.
                        if(response.body().getData().getQuestions() != null && response.body().getData().getQuestions().size() > 0) {
                            topicExpertsInArrayList = new ArrayList<>();
                            topicExpertsInArrayList.addAll(response.body().getData().getQuestions());

                            topicExpertsInPagerAdapter = new TopicExpertsInPagerAdapter(TopicsExpertInActivity.this,
                                    getSupportFragmentManager(),
                                    topicExpertsInArrayList,
                                    false,false);

                            // Each load shows the first page, so Previous starts hidden and Next
                            // shown.
                            previous.setVisibility(View.GONE);
                            next.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(topicExpertsInPagerAdapter);
                            viewPager.setCurrentItem(0);
                        } else {
                            topicExpertsInArrayList = null;
                            topicExpertsInPagerAdapter = new TopicExpertsInPagerAdapter(TopicsExpertInActivity.this,
                                    getSupportFragmentManager(),
                                    topicExpertsInArrayList,
                                    false,true);

                            previous.setVisibility(View.GONE);
                            next.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(topicExpertsInPagerAdapter);
                            viewPager.setCurrentItem(0);
                        }
                } else {
                    scrollView.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the current expert page plus an offset. For example, page 2 with -1 gives 1.
     * ViewPager clamps out-of-range targets to its first or last page.
     */
    private int getItem(int page) {
        return viewPager.getCurrentItem() + page;
    }

    /**
     * Same offset arithmetic as getItem, applied to the recent-questions pager.
     */
    private int getItemRecentQuestions(int page) {
        return viewpagerRecentQuestions.getCurrentItem() + page;
    }

    /**
     * Looks up both pagers and the buttons and gives both pagers the same peek layout. The
     * argument picks which pager is visible and which one the buttons and a new page-change
     * listener are attached to. Each call adds another listener to the chosen pager.
     */
    private void initViewPager(boolean RecentQuestion) {
        viewPager = (WrapContentViewPager) findViewById(R.id.viewpager);
        viewpagerRecentQuestions = (WrapContentViewPager) findViewById(R.id.viewpagerRecentQuestions);

        // Keeps up to 5 pages on each side of the current page alive, so swiping back and forth
        // does not rebuild nearby cards.
        viewPager.setOffscreenPageLimit(5);
        viewpagerRecentQuestions.setOffscreenPageLimit(5);

        // Turning off clip-to-padding, together with the 40-pixel side padding below, lets the
        // edges of the neighboring cards show beside the current one.
        viewPager.setClipToPadding(false);
        viewpagerRecentQuestions.setClipToPadding(false);

        viewpagerRecentQuestions.setPadding(40, 10, 40, 10);
        viewPager.setPadding(40, 10, 40, 10);

        // A 20-pixel gap separates neighboring cards.
        viewpagerRecentQuestions.setPageMargin(20);
        viewPager.setPageMargin(20);

        // The buttons are looked up on every call because their click listeners are replaced below
        // for the selected mode.
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        if(!RecentQuestion) {
            viewpagerRecentQuestions.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            previous.setOnClickListener(view -> showPreviousExpertPage(view));
            next.setOnClickListener(view -> showNextExpertPage(view));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 hides Previous. A position equal to the list size hides Next; any
                    // other position shows both.
                    if (position == 0) {
                        previous.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                    } else if (position == topicExpertsInArrayList.size()) {
                        next.setVisibility(View.GONE);
                        previous.setVisibility(View.VISIBLE);
                    } else {
                        previous.setVisibility(View.VISIBLE);
                        next.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {

            viewpagerRecentQuestions.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            
            previous.setOnClickListener(view -> showPreviousRecentQuestionPage(view));
            next.setOnClickListener(view -> showNextRecentQuestionPage(view));

            // Previous starts hidden because a recent pager opens at a batch's first page.
            previous.setVisibility(View.GONE);

            viewpagerRecentQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The same visibility rule as the expert pager, checked against the shared
                    // list's current size.
                    if (position == 0) {
                        previous.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                    } else if (position == topicExpertsInArrayList.size()) {
                        next.setVisibility(View.GONE);
                        previous.setVisibility(View.VISIBLE);
                    } else {
                        previous.setVisibility(View.VISIBLE);
                        next.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Entry point for a question fragment to request the next page of recent questions.
     * Remembering the fragment lets an empty response call its lastAnswerReached.
     */
    public void callService(TopicExpertInFragment topicExpertInFragment) {
        this.topicExpertInFragment = topicExpertInFragment;
        fetchBuddyDashboardData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because every findViewById there, and the loads
        // it starts, need these views.
        setContentView(R.layout.topics_experts_in_activity);
        findViews();
    }
}
