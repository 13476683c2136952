/*
 * Drives the community question-and-answer landing screen. A chain of three asynchronous requests
 * loads topic-type ids, then trending topics, then the first page of the feed, and only that last
 * step creates the list adapter. Later pages are fetched by the scroll listener through the same
 * feed call, using the shared page counter and the isLoading and isLastPage flags. A
 * pull-to-refresh resets that paging state and restarts the chain. Separately, each onResume
 * requests per-user metadata and turns unseen counts into notification dots on three menu buttons
 * and on the closed menu.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DishtionaryHomeAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryFeedDatum;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryFeedResponse;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopicsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypes;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypesResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicsMetadataUserData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsMetadataUserResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishtionaryLandingActivity extends BaseActivity {

    private FloatingActionMenu floatingActionMenu;
    private FloatingActionButton askQuestionFab;
    private FloatingActionButton answeredByYouFab;
    private FloatingActionButton questionsFollowingFab;
    private FloatingActionButton bookmarkedTopicsFab;
    private View bgView;
    private View fabMenuNotificationDotView;

    private TextView askCommunity;
    private TextView dietsText;
    private TextView dishesText;
    private TextView noOfExperts;
    private TextView topicText;
    private NestedScrollView nestedScrollView;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list object is passed to the adapter when it is built, and later pages are appended
     * to it before notifyDataSetChanged, so rows are added rather than replaced.
     */
    private List<DishtionaryFeedDatum> dataList = new ArrayList<>();
    /**
     * Next page number to request, starting at 1. It advances only after a non-empty page arrives
     * and is reset to 1 by reloadFeed.
     */
    private int page = 1;
    /**
     * Keeps the scroll listener from starting a second feed request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set when a scroll-triggered page comes back empty or unsuccessful, which stops further
     * scroll loading until reloadFeed clears it.
     */
    private boolean isLastPage = false;

    /**
     * Filled by getTopicTypes with up to three keys, dishes_tag, cooking_styles and diets, each
     * mapped to its id; handed to the adapter and to the bookmarked-topics screen.
     */
    private HashMap<String, String> topicTypeIdsMap = new HashMap<>();
    /**
     * Set only when the first feed page arrives; scroll-triggered requests pass it back unchanged.
     */
    private List<DishtionaryTrendingTopic> topicList;
    private DishtionaryHomeAdapter adapter;

    /**
     * Stays -1 until a non-null experts count arrives along with trending topics; later page
     * requests pass it along.
     */
    private int expertsCount = -1;
    /**
     * Counts how many of the three menu categories have unseen items. It is reset in onResume
     * before the metadata request and read when the menu closes.
     */
    private int newNotificationCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dishtionary_landing_layout);

        setUpToolBar();
        setToolBarTitle("Dishtionary");
        changeBackIcon(R.drawable.back_white);
        // findViews must run before initRecyclerView and the listener setup below, which use the
        // views it finds.
        findViews();
        initRecyclerView();

        // Starts the load chain; the feed adapter does not exist until the third request in the
        // chain returns a page.
        getTopicTypes();

        // The default icon animation is turned off because onFabMenuToggled swaps the menu icon
        // images itself.
        floatingActionMenu.setIconAnimated(false); // Disable default animation
        floatingActionMenu.setOnMenuToggleListener(isOpen -> onFabMenuToggled(isOpen));
        askQuestionFab.setOnClickListener(view -> onAskQuestionClicked(view));
        answeredByYouFab.setOnClickListener(view -> onAnsweredByYouClicked(view));
        questionsFollowingFab.setOnClickListener(view -> onQuestionsFollowingClicked(view));
        bookmarkedTopicsFab.setOnClickListener(view -> onBookmarkedTopicsClicked(view));
    }

    @Override
    public void onResume() {
        super.onResume();

        floatingActionMenu.close(true);
        // The counter is cleared before each metadata request so that the response counts from
        // zero.
        newNotificationCount = 0;
        getMetadataUser();
    }

    private void onFabMenuToggled(boolean opened) {
        // Opening shows the dimming background and hides the summary dot. Closing hides the
        // background and shows the dot again only if some category had unseen items; for example,
        // one unseen bookmark gives a count of 1 and the dot returns.
        if (opened) {
            bgView.setVisibility(View.VISIBLE);
            fabMenuNotificationDotView.setVisibility(View.GONE);
            floatingActionMenu.getMenuIconView().setImageResource(R.drawable.white_circle_black_cross_shape);
        } else {
            bgView.setVisibility(View.GONE);
            if (newNotificationCount > 0) {
                fabMenuNotificationDotView.setVisibility(View.VISIBLE);
            }
            floatingActionMenu.getMenuIconView().setImageResource(R.drawable.dishtionary_fab_shape);
        }
    }

    /**
     * Has the public single-View signature that an android:onClick layout attribute needs; it only
     * closes the menu when it is open.
     */
    public void doNothing(View view) {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }

    }

    private void onAskQuestionClicked(View v) {
        floatingActionMenu.close(true);
        navigator.gotoPostQuestionToTopicActivity();
    }

    private void onAnsweredByYouClicked(View v) {
        floatingActionMenu.close(true);
        navigator.gotoTopicQuestionsAnsweredActivity();
    }

    private void onQuestionsFollowingClicked(View v) {
        floatingActionMenu.close(true);
        navigator.gotoTopicQuestionFollowedActivity();
    }

    private void onBookmarkedTopicsClicked(View v) {
        floatingActionMenu.close(true);
        // Passes the ids collected by getTopicTypes; the map is empty if that request has not yet
        // succeeded.
        navigator.gotoBookMarkedTopicsActivity(topicTypeIdsMap);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        bgView = findViewById(R.id.bg_view);

        floatingActionMenu = findViewById(R.id.main_fab_menu);
        askQuestionFab = findViewById(R.id.fab1);
        answeredByYouFab = findViewById(R.id.fab2);
        questionsFollowingFab = findViewById(R.id.fab3);
        bookmarkedTopicsFab = findViewById(R.id.fab4);
        fabMenuNotificationDotView = findViewById(R.id.fab_menu_notification_dot);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls are checked. Loading starts when the last fully visible row is
            // within two of the end: with 20 items, position 18 gives 18 + 2 = 20, which is not
            // less than 20, so a fetch starts.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2))) {
                    if (!isLoading && !isLastPage) {
                        // Reuses topicList and expertsCount with fromOnCreate false, so the
                        // response is appended to the existing adapter instead of building a new
                        // one.
                        getFeedData(topicList, false, expertsCount);
                    }
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        reloadFeed();
    };

    /**
     * Clears the paging state and rows, then reruns the whole chain from topic types, which ends
     * by building a fresh adapter on the first page. The spinner is stopped in getTopicTypes'
     * callbacks.
     */
    private void reloadFeed() {
        page = 1;
        isLastPage = false;
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        getTopicTypes();
    }

    private void getFeedData(List<DishtionaryTrendingTopic> trendingTopics, boolean fromOnCreate, Integer communityExpertsCount) {
        TrendingImageService service = NodeTSApiClient.getClient(DishtionaryLandingActivity.this).create(TrendingImageService.class);
        // Requests the current page with a page size of 20.
        Call<DishtionaryFeedResponse> call = service.getDishtionaryFeed(preferences.getAccessToken(), page, 20);
        // Set as soon as the request is queued, so scroll events that arrive before the response
        // cannot start a duplicate request.
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<DishtionaryFeedResponse>() {
            @Override
            public void onResponse(Call<DishtionaryFeedResponse> call, Response<DishtionaryFeedResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A page counts as received only when the HTTP call succeeded, the body reports
                // success and it holds at least one item; only then is page advanced and isLoading
                // cleared.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getDishtionaryFeedData() != null && response.body().getDishtionaryFeedData().size() > 0) {
                    dataList.addAll(response.body().getDishtionaryFeedData());
                    isLoading = false;
                    page += 1;

                    // For the first page, stores the topics and builds a new adapter over
                    // dataList, passing -1 when no experts count is known; later pages only notify
                    // the existing adapter.
                    if (fromOnCreate) {
                        DishtionaryLandingActivity.this.topicList = trendingTopics;
                        adapter = new DishtionaryHomeAdapter(dataList, trendingTopics, topicTypeIdsMap, communityExpertsCount != null ? communityExpertsCount : -1, DishtionaryLandingActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty or failed later page marks the end, so the scroll listener stops
                    // asking; a first page that comes back this way does not set isLastPage.
                    if (!fromOnCreate) {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<DishtionaryFeedResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Dishtionary Feed: ", t.toString());
                // A network failure clears isLoading but leaves page and isLastPage unchanged, so
                // a later scroll retries the same page.
                isLoading = false;
                Toast.makeText(DishtionaryLandingActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMetadataUser() {
        TopicsTSService service = NodeTSApiClient.getClient(DishtionaryLandingActivity.this).create(TopicsTSService.class);
        Call<TopicsMetadataUserResponse> call = service.getMetadataUser(preferences.getAccessToken());

        call.enqueue(new Callback<TopicsMetadataUserResponse>() {
            @Override
            public void onResponse(Call<TopicsMetadataUserResponse> call, Response<TopicsMetadataUserResponse> response) {
                // Each of the three known titles, matched ignoring case, sets its button to the
                // dotted or the plain icon, and adds one to newNotificationCount when new_unseen
                // is positive; other titles are skipped. For example, unseen counts of 3, 0 and 1
                // give a count of 2 and show the menu dot.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    for (TopicsMetadataUserData data : response
                            .body()
                            .getData()) {
                        if (data.getTitle() != null) {
                            if (data.getTitle().equalsIgnoreCase("Bookmarked Topics")) {
                                if (data.getNew_unseen() != null && data.getNew_unseen() > 0) {
                                    newNotificationCount += 1;
                                    bookmarkedTopicsFab.setImageResource(R.drawable.bookmarked_topics_fab_notif_dot_shape);
                                } else {
                                    bookmarkedTopicsFab.setImageResource(R.drawable.bookmarked_topics_fab_shape);
                                }
                            } else if (data.getTitle().equalsIgnoreCase("Questions Following")) {
                                if (data.getNew_unseen() != null && data.getNew_unseen() > 0) {
                                    newNotificationCount += 1;
                                    questionsFollowingFab.setImageResource(R.drawable.questions_following_fab_notif_dot_shape);
                                } else {
                                    questionsFollowingFab.setImageResource(R.drawable.questions_following_fab_shape);
                                }
                            } else if (data.getTitle().equalsIgnoreCase("Questions Answered by You")) {
                                if (data.getNew_unseen() != null && data.getNew_unseen() > 0) {
                                    newNotificationCount += 1;
                                    answeredByYouFab.setImageResource(R.drawable.answered_by_you_fab_notif_dot_shape);
                                } else {
                                    answeredByYouFab.setImageResource(R.drawable.answered_by_you_fab_shape);
                                }
                            }
                        }

                    }

                    if (newNotificationCount > 0) {
                        fabMenuNotificationDotView.setVisibility(View.VISIBLE);
                    } else {
                        fabMenuNotificationDotView.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful or empty response hides the menu dot and leaves the button
                    // icons as they were.
                    fabMenuNotificationDotView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TopicsMetadataUserResponse> call, Throwable t) {
                fabMenuNotificationDotView.setVisibility(View.GONE);
                CustomLog.e("Error MetaData: ", t.toString());
            }
        });
    }

    private void getTopicTypes() {
        TopicsTSService service = NodeTSApiClient.getClient(DishtionaryLandingActivity.this).create(TopicsTSService.class);
        Call<TopicTypesResponse> call = service.getTopicsTypes(preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<TopicTypesResponse>() {
            @Override
            public void onResponse(Call<TopicTypesResponse> call, Response<TopicTypesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Both callbacks end a pull-to-refresh spinner, because this request is the first
                // step of reloadFeed.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Only the three known topic types are stored, and null or unknown entries are
                // skipped. The chain continues only on a successful, non-empty response; otherwise
                // no feed request is made and no adapter is built.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getMetaData() != null && response.body().getData().getMetaData().size() > 0) {
                    for (TopicTypes tt : response.body().getData().getMetaData()) {
                        if (tt != null && tt.getTopic_type() != null && tt.getTopic_type().equalsIgnoreCase("dishes_tag")) {
                            topicTypeIdsMap.put("dishes_tag", tt.getId());
                        } else if (tt != null && tt.getTopic_type() != null && tt.getTopic_type().equalsIgnoreCase("cooking_styles")) {
                            topicTypeIdsMap.put("cooking_styles", tt.getId());
                        } else if (tt != null && tt.getTopic_type() != null && tt.getTopic_type().equalsIgnoreCase("diets")) {
                            topicTypeIdsMap.put("diets", tt.getId());
                        }
                    }

                    getTrendingTopicData(response.body().getData().getCommunityExpertsCount());
                }
            }

            @Override
            public void onFailure(Call<TopicTypesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                CustomLog.e("Error Topic Types: ", t.toString());
                Toast.makeText(DishtionaryLandingActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTrendingTopicData(Integer communityExpertsCount) {
        TrendingImageService service = NodeTSApiClient.getClient(DishtionaryLandingActivity.this).create(TrendingImageService.class);
        Call<DishtionaryTrendingTopicsResponse> call = service.getDishtionaryTrendingTopics(preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<DishtionaryTrendingTopicsResponse>() {
            @Override
            public void onResponse(Call<DishtionaryTrendingTopicsResponse> call, Response<DishtionaryTrendingTopicsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getDishtionaryTrendingData() != null && response.body().getDishtionaryTrendingData().getDishtionaryTrendingTopics() != null && response.body().getDishtionaryTrendingData().getDishtionaryTrendingTopics().size() > 0) {
                    List<DishtionaryTrendingTopic> trendingTopics = response.body().getDishtionaryTrendingData().getDishtionaryTrendingTopics();

                    // expertsCount is updated only on this path, but the count is forwarded to
                    // getFeedData in every branch.
                    if (communityExpertsCount != null) {
                        expertsCount = communityExpertsCount;
                    }
                    getFeedData(trendingTopics, true, communityExpertsCount);
                } else {
                    // Missing trending topics or a failed request do not stop the chain: the feed
                    // is still loaded, with a null topic list.
                    getFeedData(null, true, communityExpertsCount);
                }
            }

            @Override
            public void onFailure(Call<DishtionaryTrendingTopicsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Trending Topic: ", t.toString());
                getFeedData(null, true, communityExpertsCount);
            }
        });
    }

    private void initRecyclerView() {
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay of
        // that type.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
}
