/*
 * Renders a seller's home dashboard and keeps it in sync with several independent Retrofit
 * requests, each of which fills its own card when its callback returns. On every resume, onResume
 * starts the pending-order counts through HomeMapper and, when a kitchen id is stored, the kitchen
 * stats through PrivateKitchenStatsMapper. The two listeners share pendingOrdersCount and
 * isKitchenStatsFetched, so setData runs only once both the counts and any needed stats are in;
 * setData then chains the help-data and campaign-status requests. findViews binds the views,
 * chooses which sections appear from the stored apartment status, and starts the recipe, rewards
 * and dashboard requests once per created view. Counters filled by the market-info request feed
 * the lists that setData builds, so those lists reflect whatever counters were present when
 * setData last ran. An alert broadcast receiver is registered in onResume and must be unregistered
 * in the matching onPause.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyHomeFeaturedAdapter;
import com.dortarel.chefbuddy.adapters.BuddyHomeInfoAdapter;
import com.dortarel.chefbuddy.adapters.BuddyHomeOrderInfoAdapter;
import com.dortarel.chefbuddy.adapters.BuddyRecentQuestionsAdapter;
import com.dortarel.chefbuddy.adapters.ClassStoreAdapter;
import com.dortarel.chefbuddy.adapters.FeaturedRecipeListAdapter;
import com.dortarel.chefbuddy.adapters.ReferredBuddyCreditDetailsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.newmappers.CharityStatsMapper;
import com.dortarel.chefbuddy.newmappers.HomeMapper;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenStatsMapper;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.TopicsQuestResponse;
import com.dortarel.chefbuddy.retrofit.TopicsQuestResponseData;
import com.dortarel.chefbuddy.retrofit.TopicsQuestTask;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyHelpTutorialData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyMarketInfoData;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.Counts;
import com.dortarel.chefbuddy.retrofit.pojo.GetMealRequestCountData;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.MarketCarousel;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrdersCount;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStats;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStopKitchenResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCampaignStatusResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.CampaignStatusData;
import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetAllFeaturedRecipesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetMealRequestCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PendingOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.RecipeListItem;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.ArticleNodeJsService;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.BuddySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenUpdatedPriceActivity;
import com.dortarel.chefbuddy.ui.activities.ProceedBuddyRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.RecipeListActivity;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.BuddyAlertBroadcastReceiver;
import com.dortarel.chefbuddy.utils.BuddyHomeInfoData;
import com.dortarel.chefbuddy.utils.BuddyOrderInfoData;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.dortarel.chefbuddy.utils.ReferralCreditInfoData;
import com.dortarel.chefbuddy.utils.YouTubeConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every view registered with this in findViews, and onClick
 * dispatches on the view id. The empty overrides near the end satisfy the inherited listener and
 * search contracts, and mContext comes from BuddyLandingFragment. The fragment is also passed as a
 * LikeUnlikeListener to the featured recipe adapter.
 */
public class BuddyHomeFragment extends BuddyLandingFragment implements View.OnClickListener, LikeUnlikeListener {
    private LinearLayout tutorialLayout, orderLayout, faqLayout, contactLayout, connectedHubsLayout;
    private ImageView videoPlaceHolderImage, playVideoIcon, moreImageView, whatsAppImageview, facebookImageView;
    private TextView getInTouchText;
    private FrameLayout noOrderLayout, commingSoonAlertLayout, buddyAlertLayout;
    private CardView orderCardView, myGroupsCardView, questStartedLayout, questNotStartedLayout;
    private YouTubeThumbnailView youTubeThumbnailView;
    private TextView otherDaysTextVIew, otherDayOrdersCoountTextView, otherDayOrderTextView;
    private TextView tomorroeOrdersTextView, tomorrowOrdersCountTextView, tomorrowTextVIew;
    private TextView todayOrdersCountTextVIew, totalConnectedGroupsText, todayOrdersTextVIew, todayTextVIew;
    private CardView cancelledOrdersCountView;
    private FrameLayout fabLayout;
    private ReferredBuddyCreditDetailsAdapter creditDetailsAdapter;
    private ImageView warningIcon, warningIconPk, weeklyPlannerScoreStatusImageView, requestOffIcon;
    private TextView unreadNotificationsCount, manageFbGroupText, requestText, pkNewText;
    private TextView pkDescText, pkCtaText, helpTextView;
    private RobotoRegularTextView textRewardsProgress1, textRewardsProgress2;
    private TextView noOfRecipes, discussionsDesc, topicsDesc;
    private TextView becomeASeller, registerAsASeller, buddyHeader, buddyMsg, buddyNameText;
    private TextView resumePKTextView, serviceChargePKTextView;
    private ProgressBar rewardsProgress2, rewardsProgressDetails1, rewardsProgressDetails2, rewardsProgress1;
    private TextView statsHubTextView, viewActiveDishesMsg, buyersCountTextView, pendingOrdersTextView, buyersJoinedTodayCountTextView;
    private RecyclerView classStoreRecyclerView;
    private TextView knowMorePK, hubAmountDonatedTextView, hubServingsCountTextView, watchVideo, introVideoDescText;
    private BuddyHomeOrderInfoAdapter orderInfoAdapter;
    private RecyclerView buddyInfoRecyclerView, orderInfoRecyclerView, referCreditRecyclerView, recentDiscussions;
    private TextView recentDiscussionsHeader;
    private BuddyHomeInfoAdapter infoAdapter;
    /**
     * Filled from the help-data response. The alert broadcast receiver adds it to the stored alert
     * count each time an alert arrives, so it stays 0 until help data has loaded at least once.
     */
    private int unreadBuddyAlertsCount = 0;
    private VideoView introVideo;
    private RelativeLayout featuredLayout;
    private RecyclerView featuredInfoRecyclerView;
    private BuddyHomeFeaturedAdapter featuredAdapter;
    private FloatingActionButton buddyAlertFab;
    private LinearLayout lessDetailsLayout, detailedLayout;
    private CardView manageFbGroupsCard, pkCard, buddyAlertExtendedCardView;
    private TextView newAlertCountText, newMessageText, showDetailsText, creditTextTitle, creditDescTitle, knowMoreTextView;
    private ImageView showToggleIcon;
    private LinearLayout showDetailsLayout, referralLayout, progressLayout, classStoreLayout;
    private RobotoMediumTextView okay;
    /**
     * onResume resets this flag to false before it starts fetching, and either kitchen-stats
     * callback sets it to true, whether the request succeeds or fails. While a kitchen id is
     * stored, the HomeMapper listener renders the counts only after this flag has turned true.
     */
    private boolean isKitchenStatsFetched = false;
    /**
     * isAppInstalled checks this package for a launch intent to choose between the embedded
     * standalone player and a plain ACTION_VIEW watch URL.
     */
    public String youtubePackageName = "com.google.android.youtube";
    /**
     * Numeric id of the first featured help video, stored by getBuddyHelpData and posted by
     * updateVideoView to mark the video as viewed. The string videoId below holds the playable id
     * used to build the player intent or the watch URL.
     */
    private int video_id;
    private Navigator navigator;
    /**
     * Incremented by each alert broadcast and reset to 0 when the alert button or its extended
     * card is tapped.
     */
    private int newAlertCount = 0;
    /**
     * isApiCalled makes setData open the quest rewards screen at most once for this fragment
     * instance, even though setData runs again on every resume.
     */
    private boolean buddyAlertClicked = false, isApiCalled = false;
    private String videoId;
    private Preferences preferences;
    private CharityStatsMapper charityStatsMapper;
    public CharityStatsResponse charityStatsResponse;
    private DateUtil dateUtil;
    private LinearLayout manageFBGroupsLayout, registerAsSellerLayout, contestAndRewards;
    private LinearLayout becomeASellerLayout, parentOrderLayout, buddyIntroLayout;
    private LinearLayout buddyPrivateKitchenLayout, buddyQuestLayout, charityCarLayoutd, enableDishRequestLayout;
    private LinearLayout knowMorePKLayout, notificationsLayout, pkStoppedLayout, totalCharityCardLayout;
    private TextView charityHintTextView, dismiss, newNotificationText, questDescText, questNameText;
    private TextView requestsStatusTextView, totalActiveServingsTextView, weeklyPlannerScoreTextView;
    private int totalConnectedGroups;

    /**
     * Sent as the target status when resuming a kitchen, and compared case-insensitively against
     * both the stored status and the status the server returns.
     */
    private final String PK_STATUS_ACTIVE = "ACTIVE";
    private boolean statsVisibleFlag = false;

    /**
     * Joined with a video id to build the browser fallback URL in both watchYoutubeVideo and
     * updateVideoView.
     */
    private final String VIDEO_URL_PREFIX = "https://www.youtube.com/watch?v=";
    /**
     * Fixed id that watchYoutubeVideo always plays. updateVideoView instead plays the
     * server-provided videoId.
     */
    private final String VIDEO_ID = "JZLAgDUaaT4";
    private final String VIDEO_THUMBNAIL_PREFIX = "https://img.youtube.com/vi/";
    private final String VIDEO_THUMBNAIL_SUFFIX = "/0.jpg";

    private RobotoRegularTextView noOfExperts, rewards1, rewards2, rewardsDesc1, rewardsDesc2;
    private RobotoMediumTextView rewards, rewardsDetails2, rewardsDetails1, rewardQuestEndsAt, rewardAmount, rewardsEarnMore, viewDetails;
    private TextView viewDetailsText, viewNow, viewAllNotificationsTextView,
            viewCancelledOrdersTextView, viewActiveDishes, viewActiveDishesHeader;
    private TextView totalActiveDishesTextView, totalRequestDishesCountTextView;

    private RobotoRegularTextView noOfExpertisePoints;
    private LinearLayout rewardsExtendedLayout, allTopics, discussions, gotoActiveDishLayout, gotoFreeToolsManageBuyers, gotoFreeToolsMenuList;
    private LinearLayout gotoFreeToolsTrackOrder;

    /**
     * joinReqCount is set from the kitchen-details response and shown on the kitchen card.
     * setBuddyKitchenData falls back to "0" while it is still null.
     */
    private String joinReqCount, pkMemberCount;
    private Counts requestStatusCounts;
    private ImageView buddyImg;
    private PendingOrdersCount pendingOrdersCount;
    private PrivateKitchenStatsMapper privateKitchenStatsMapper;
    private PrivateKitchenStatsResponse privateKitchenStatsResponse;
    /**
     * Counters start at 0 and getBuddyMarketInfo overwrites them, resetting any field that is
     * missing from the response to 0. setData and populateContestList read them, so values that
     * arrive after setData has run show up only on the next render.
     */
    private int mealRequestCount = 0, campaignReward = 0, activeQuestCount = 0, totalStoreItemCount = 0, groupRequestOnCount = 0;
    private double buddyCreditBalance = 0.0;

    private int newStoreItemCount = 0;
    /**
     * Each flag is set when its bottom sheet opens and is never cleared in this class. Because of
     * this, each sheet appears at most once per fragment instance, even though the request that
     * triggers it runs again on every resume.
     */
    private boolean isBottomSheetDisplayed = false, isSlotSheetDisplayed = false;
    private ArrayList<RecipeListItem> recipeListItemArrayList = new ArrayList<>();
    private RecyclerView featuredRecipesList;
    private FeaturedRecipeListAdapter featuredRecipeListAdapter;
    private LinearLayout featuredRecipesLayout;
    private HelpData buddyHelpData;
    /**
     * showTaskRelatedLayout is recomputed on each rewards response and chooses between the started
     * and not-started quest cards. showingdetailedLayout tracks which of the two rewards detail
     * layouts toggleDetailsLayout last made visible.
     */
    public boolean showTaskRelatedLayout = false, showingdetailedLayout = false;
    private TopicsQuestResponseData topicsQuestResponseData;

    /**
     * Recomputed in onResume from the stored apartment status; only "VERIFIED" makes it true. It
     * controls whether the intro video card can be shown.
     */
    private Boolean isBuddyVerified = false;

    /**
     * Callbacks for the pending-order counts request. They cooperate with statsListener so that
     * the dashboard renders exactly when both pieces of data needed for the current kitchen setup
     * are present.
     */
    private HomeMapper.HomeListener listener = new HomeMapper.HomeListener() {
        @Override
        public void onFailure() {
            // The shared progress dialog is hidden here only when a kitchen id is stored. Without
            // a kitchen id, a failure leaves the dialog to be hidden by another callback.
            if(preferences.getPrivateKitchenId() != null && !preferences.getPrivateKitchenId().isEmpty()) {
                if(isKitchenStatsFetched)
                    FoodyBuddyApplication.hideProgressDialog();
                FoodyBuddyApplication.hideProgressDialog();
            }
        }

        @Override
        public void onSuccess(PendingOrdersCountResponse pendingOrdersCountResponse) {
            // The data is stored before any check so that statsListener can render it later if the
            // kitchen stats arrive after the counts.
            pendingOrdersCount = pendingOrdersCountResponse.getData();
            if(pendingOrdersCountResponse.getData() != null && pendingOrdersCountResponse.getData().getCounts() != null) {
                // Without a kitchen id, no stats are awaited and the counts render at once. With a
                // kitchen id, they render here only if the stats have already arrived; otherwise
                // statsListener renders them when its callback fires.
                if(preferences.getPrivateKitchenId() == null || preferences.getPrivateKitchenId().isEmpty()) {
                    FoodyBuddyApplication.hideProgressDialog();
                    setData(pendingOrdersCountResponse.getData());
                    handleRequestStatusView(pendingOrdersCount.getCounts());
                }
                else if(isKitchenStatsFetched) {
                    FoodyBuddyApplication.hideProgressDialog();
                    setData(pendingOrdersCountResponse.getData());
                    handleRequestStatusView(pendingOrdersCount.getCounts());
                }
                // The server's last-updated time is saved and passed back as the fetch date on the
                // next HomeMapper.fetchData call.
                preferences.setBuddyRequestFetchDate(pendingOrdersCountResponse.getData().getLastUpdatedAt());
            }
        }
    };

    /**
     * Kitchen-stats callbacks. Both success and error mark the stats as fetched, so a failed stats
     * request never blocks the order counts from rendering. Example: counts arrive first and are
     * stored without rendering, then the stats arrive, the flag flips, and setData runs here. On a
     * later resume pendingOrdersCount still holds the previous response, so stats that arrive
     * first re-render those older counts until the new ones come in.
     */
    private PrivateKitchenStatsMapper.PrivateKitchenStatsListener statsListener = new PrivateKitchenStatsMapper.PrivateKitchenStatsListener() {
        @Override
        public void onError(String errorMessage) {
            // isAdded guards against writing to views after the fragment has detached while the
            // request was in flight.
            if(isAdded()) {
                isKitchenStatsFetched = true;
                if(pendingOrdersCount != null && pendingOrdersCount.getCounts() != null) {
                    FoodyBuddyApplication.hideProgressDialog();
                    setData(pendingOrdersCount);
                    handleRequestStatusView(pendingOrdersCount.getCounts());
                }
            }
        }

        @Override
        public void onSuccess(PrivateKitchenStatsResponse privateKitchenStatsResponse) {
            if(isAdded()) {
                isKitchenStatsFetched = true;
                // Kept for setBuddyKitchenData, which renders only when this response reports
                // success and carries stats.
                BuddyHomeFragment.this.privateKitchenStatsResponse = privateKitchenStatsResponse;
                if(pendingOrdersCount != null && pendingOrdersCount.getCounts() != null) {
                    FoodyBuddyApplication.hideProgressDialog();
                    setData(pendingOrdersCount);
                    handleRequestStatusView(pendingOrdersCount.getCounts());
                }
            }
        }
    };

    /**
     * The unused View parameter lets this method serve directly as a click handler.
     */
    private void openRewardsLearnMore(View view) {
        navigator.gotoTopicExpertRewardsLearnMoreActivity();
    }

    /**
     * Asks for confirmation before resuming a paused kitchen. onClick opens it only when the
     * stored status is "PAUSED", and only the positive button calls resumeKitchen.
     */
    private void displayAlert() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Are you Sure?");
            builder.setMessage("You will be charged for your Private Kitchen starting today, if you resume. Do you want to resume your Private Kitchen?");
            builder.setPositiveButton("RESUME KITCHEN", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    resumeKitchen();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });
            // The negative button is recoloured in the show listener because an AlertDialog's
            // buttons exist only once the dialog has been shown.
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.edit_profile_hint));
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Opens the survey with the seller-interested flag set to true. onBecomeSellerClick opens the
     * same activity with false.
     */
    private void openSellerSurvey(View view) {
        Intent myIntent = new Intent(mContext,
                BuddySurveyActivity.class);
        myIntent.putExtra("SELLER_INTERESTED_Q", true);
        startActivity(myIntent);
    }

    private void openFreeToolsActiveOrders(View view) {
        // Tracking runs only when a user id is stored, and Integer.valueOf requires that id to be
        // numeric. Navigation below happens whether or not the tracking call ran. The two sibling
        // methods that follow repeat this pattern.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            BaseActivity.trackFreeToolsEvent("freeToolsViaSellerHome", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        navigator.gotoFreeToolsActiveOrders(0);
    }

    private void openFreeToolsAllBuyers(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            BaseActivity.trackFreeToolsEvent("freeToolsViaSellerHome", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        navigator.gotoFreeToolsAllBuyersActivity();
    }
    private void openFreeToolsMain(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            BaseActivity.trackFreeToolsEvent("freeToolsViaSellerHome", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        navigator.gotoFreeToolsMainActivity();
    }

    private void showKitchenLayout() {
        statsVisibleFlag = true;
    }

    /**
     * Loads market data: the carousel, store counts, wallet balance, meal-request count, campaign
     * reward and the slot-unlock flag. The shared progress dialog is hidden in both callbacks, and
     * the counters are copied into fields that setData reads.
     */
    private void getBuddyMarketInfo() {
        Call<BuddyMarketInfoData> buddyMarketInfoDataCall = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).
                getMarketInfo(preferences.getAccessToken(), preferences.getHubID(),"android", 74);
        CustomLog.e("Chef Buddy", buddyMarketInfoDataCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait");

        buddyMarketInfoDataCall.enqueue(new Callback<BuddyMarketInfoData>() {
            @Override
            public void onResponse(Call<BuddyMarketInfoData> call, Response<BuddyMarketInfoData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The whole market block is skipped unless the HTTP call succeeded, the body is
                // present, the body reports success and market data exists. Any other outcome only
                // hides the featured layout.
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getMarketData() != null) {

                    if(response.body().getMarketData().getMarketCarousel() != null && response.body().getMarketData().getMarketCarousel().size() > 0) {
                        featuredLayout.setVisibility(View.GONE);
                        List<MarketCarousel> marketCarousel = response.body().getMarketData().getMarketCarousel();
                        // A new adapter is built only while the host activity is alive. Otherwise
                        // the previously built adapter, possibly null, is attached again.
                        if(getActivity() != null && !getActivity().isFinishing())
                            featuredAdapter = new BuddyHomeFeaturedAdapter(marketCarousel, getActivity(), response.body().getMarketData().getCampaignReward());
                        featuredInfoRecyclerView.setAdapter(featuredAdapter);
                    } else {
                        featuredLayout.setVisibility(View.GONE);
                        List<MarketCarousel> marketCarousel = new ArrayList<>();
                        featuredAdapter = new BuddyHomeFeaturedAdapter(marketCarousel, getActivity(), response.body().getMarketData().getCampaignReward());
                    }

                    // Each count is a nullable Integer; null maps to 0 so that the pluralised
                    // texts and the contest tiles never unbox a null.
                    if(response.body().getMarketData().getTotalStoreItems() != null)
                        totalStoreItemCount = response.body().getMarketData().getTotalStoreItems();
                    else
                        totalStoreItemCount = 0;

                    if(response.body().getMarketData().getNewStoreItemsCount() != null)
                        newStoreItemCount = response.body().getMarketData().getNewStoreItemsCount();
                    else
                        newStoreItemCount = 0;

                    if(response.body().getMarketData().getTotalRequestsOn() != null)
                        groupRequestOnCount = response.body().getMarketData().getTotalRequestsOn();
                    else
                        groupRequestOnCount = 0;

                    if(response.body().getMarketData().getWalletBalance() != null)
                        buddyCreditBalance = response.body().getMarketData().getWalletBalance();
                    else
                        buddyCreditBalance = 0.0;

                    if(response.body().getMarketData().getMealRequestCount() != null)
                        mealRequestCount = response.body().getMarketData().getMealRequestCount();
                    else
                        mealRequestCount = 0;

                    if(response.body().getMarketData().getCampaignReward() != null)
                        campaignReward = response.body().getMarketData().getCampaignReward();
                    else
                        campaignReward = 0;

                    if(response.body().getMarketData().getTotalHubs() != null) {
                        totalConnectedGroupsText.setText(response.body().getMarketData().getTotalHubs() + " Added. Add More!");
                    }
                        // Pluralisation depends only on values above 1. Example: a count of 3
                        // gives "3 New Buyers are looking…", and a count of 1 gives "1 New Buyer
                        // is…". A count of 0 also takes the singular text, but the check below
                        // hides the layout.
                        if(mealRequestCount > 1)
                            viewActiveDishesHeader.setText( String.valueOf(mealRequestCount) + " New Buyers are looking for food. Activate dishes now!");
                        else
                            viewActiveDishesHeader.setText( String.valueOf(mealRequestCount) + " New Buyer is looking for food. Activate dishes now!");
                        if(mealRequestCount > 0)
                            gotoActiveDishLayout.setVisibility(View.VISIBLE);
                        else
                            gotoActiveDishLayout.setVisibility(View.GONE);

                        // The slot-unlocked sheet opens only when the server flags a newly
                        // unlocked slot and the sheet has not yet been shown by this instance.
                        if(response.body().getMarketData() != null && response.body().getMarketData().getNewSlotUnlocked() != null && response.body().getMarketData().getNewSlotUnlocked() && !isSlotSheetDisplayed)
                            openSlotUnlockedBottomSheet();

                } else {
                    featuredLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BuddyMarketInfoData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The toast and log are skipped when the fragment is detached, since there is no
                // activity to show them in.
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),"Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    if(t != null) {
                        Log.e("Buddy Market Error", t.toString());
                    }
                }
            }
        });
    }

    /**
     * Renders the order counts, the request state, and the order and contest grids, then starts
     * the help-data and campaign-status requests. The two listeners call it once both data sources
     * are ready, so it can run on every resume.
     */
    private void setData(PendingOrdersCount pendingOrdersCount) {

        if (isAdded() && getActivity() != null && pendingOrdersCount != null) {

            todayOrdersCountTextVIew.setText(String.valueOf(pendingOrdersCount.getTodayOrders()));
            tomorrowOrdersCountTextView.setText(String.valueOf(pendingOrdersCount.getTomorrowOrders()));
            otherDayOrdersCoountTextView.setText(String.valueOf(pendingOrdersCount.getOtherOrders()));

            // The empty-state card replaces the order card only when today's, tomorrow's and later
            // orders are all zero.
            if (pendingOrdersCount.getTodayOrders() == 0 && pendingOrdersCount.getTomorrowOrders() == 0 && pendingOrdersCount.getOtherOrders() == 0) {
                orderLayout.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
            } else {
                orderLayout.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
            }

            // The three values are read in order inside the try, so a non-numeric requestsReceived
            // string leaves pendingRequests at 0 while the two order counts keep the values
            // already assigned.
            int todayOrders = 0, tomorrowOrders = 0, pendingRequests = 0;
            try {
                todayOrders = pendingOrdersCount.getTodayOrders();
                tomorrowOrders = pendingOrdersCount.getTomorrowOrders();
                pendingRequests = Integer.parseInt(pendingOrdersCount.getRequestsReceived());
            } catch (Exception e) {
                CustomLog.e("Dev >>>", "Exception : " + e);
            }
            // Any order or pending request switches the feedback status to "SHOW_FEEDBACK_POPUP",
            // unless it is already "SEEN". A null status is left unchanged.
            if(todayOrders > 0 || tomorrowOrders > 0 || pendingRequests > 0) {
                if(preferences.getUserFeedbackStatus() != null && !preferences.getUserFeedbackStatus().equalsIgnoreCase("SEEN"))
                    preferences.setUserFeedbackStatus("SHOW_FEEDBACK_POPUP");
            }

            // groupRequestOnCount comes from the market-info response, not from the order counts,
            // so this branch reflects whatever market data had arrived by the time setData ran.
            if(groupRequestOnCount == 0) {
                requestOffIcon.setVisibility(View.VISIBLE);
                totalRequestDishesCountTextView.setVisibility(View.GONE);
                requestText.setText("Dish Requests are OFF");
                requestText.setTextColor(getActivity().getResources().getColor(R.color.dark_golden_yellow));
                warningIcon.setVisibility(View.VISIBLE);
                manageFbGroupText.setText("Requests are OFF");

            } else {
                requestOffIcon.setVisibility(View.GONE);
                totalRequestDishesCountTextView.setVisibility(View.VISIBLE);
                requestText.setText("Pending Requests");
                requestText.setTextColor(getActivity().getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                warningIcon.setVisibility(View.GONE);
                // Example: 3 gives "Requests ON in 3 groups", and 1 gives "Requests ON in 1
                // group".
                if(groupRequestOnCount > 1)
                    manageFbGroupText.setText("Requests ON in " + String.valueOf(groupRequestOnCount) + " groups");
                else
                    manageFbGroupText.setText("Requests ON in " + String.valueOf(groupRequestOnCount) + " group");
            }

            // The rewards screen opens only when the response carries at least one reward and a
            // quest level, and only on the first such render for this instance.
            if(pendingOrdersCount.getRewards() != null && pendingOrdersCount.getRewards().size() > 0 && pendingOrdersCount.getQuestLevel() != null && !isApiCalled) {
                isApiCalled = true;
                navigator.gotoSellerQuestRewardsActivity(pendingOrdersCount.getRewards(), pendingOrdersCount.getQuestLevel(), true);
            }

            // activeQuestCount must be set before populateContestList runs below, since the
            // challenge tile reads it.
            if(pendingOrdersCount.getRecentQuest() != null && pendingOrdersCount.getRecentQuest().size() > 0)
                activeQuestCount = pendingOrdersCount.getRecentQuest().size();
            else
                activeQuestCount = 0;

            orderInfoAdapter = new BuddyHomeOrderInfoAdapter(orderInfoMakeList(pendingOrdersCount), getActivity());
            orderInfoRecyclerView.setAdapter(orderInfoAdapter);
            // The contest tiles read the counters as they stand at this moment: activeQuestCount
            // from just above, and the store, credit and campaign counters from the latest
            // market-info response.
            infoAdapter = new BuddyHomeInfoAdapter(populateContestList(), getActivity());
            buddyInfoRecyclerView.setAdapter(infoAdapter);

            Calendar c = Calendar.getInstance();
            c.getTime();
            c.add(Calendar.DAY_OF_YEAR, 1);
            c.getTime();

            totalActiveDishesTextView.setText(" " + pendingOrdersCount.getActiveDishesCount());
            totalRequestDishesCountTextView.setText(" " + pendingOrdersCount.getRequestsReceived());

            // The request count is compared as the string "0", so a value such as "00" would take
            // the non-zero colour.
            if(pendingOrdersCount.getRequestsReceived().equals("0"))
                totalRequestDishesCountTextView.setTextColor(getResources().getColor(R.color.private_kitchen_choose_type_strike_text));
            else
                totalRequestDishesCountTextView.setTextColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));

            // These two requests are started again on every render, so their results refresh each
            // time setData runs.
            getBuddyHelpData();

            getCampaignStatus();
        }
    }

    /**
     * Sets up the layout managers and spacing for the fixed lists. findViews calls it once per
     * created view, which keeps the item decorations from piling up.
     */
    private void initRecyclerView() {
        if(getActivity() != null) {

            // Both the order and contest grids use two columns, and nested scrolling is turned off
            // so that they scroll with the enclosing page.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            orderInfoRecyclerView.setLayoutManager(layoutManager);
            orderInfoRecyclerView.setNestedScrollingEnabled(false);

            GridLayoutManager layoutManagerCateg = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            buddyInfoRecyclerView.setLayoutManager(layoutManagerCateg);
            buddyInfoRecyclerView.setNestedScrollingEnabled(false);
            PhotoItemOffsetDecoration categSpacingDecoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_spacing);
            buddyInfoRecyclerView.addItemDecoration(categSpacingDecoration);

            featuredInfoRecyclerView.setHasFixedSize(true);
            featuredInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            HorizontalRecyclerItemDecoration spacingDecoration = new HorizontalRecyclerItemDecoration(getActivity(), R.dimen.ef_spacing);
            featuredInfoRecyclerView.addItemDecoration(spacingDecoration);

            LinearLayoutManager categLayoutManager = new LinearLayoutManager(getActivity());
            categLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            referCreditRecyclerView.setLayoutManager(categLayoutManager);
            referCreditRecyclerView.setHasFixedSize(true);

            // The class store list reuses the same spacing decoration instance as the featured
            // carousel.
            classStoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            classStoreRecyclerView.addItemDecoration(spacingDecoration);

        }
    }

    private void getCampaignStatus() {
        // Fetch the Refer & Win campaign status and update the referral card.
        Call<BuddyCampaignStatusResponse> buddyCampaignStatusResponseCall = TrendingImageApiClient.getClient(getContext()).create(TrendingImageService.class).getCampaignStatus(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", buddyCampaignStatusResponseCall.request().url().toString());

        // The shared progress dialog shown here is hidden as the first step of both callbacks.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        buddyCampaignStatusResponseCall.enqueue(new Callback<BuddyCampaignStatusResponse>() {
            @Override
            public void onResponse(Call<BuddyCampaignStatusResponse> call, Response<BuddyCampaignStatusResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Only a fully successful response with campaign data shows the referral card;
                // every other outcome hides it.
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getCampaignStatusData() != null) {

                    CampaignStatusData campaignStatusData = response.body().getCampaignStatusData();

                    // The bottom sheet opens only while the server reports the campaign as unseen
                    // (isSeen equal to 0) and this instance has not shown it yet. Null credit
                    // values are passed as 0.
                    if(campaignStatusData.getIsSeen() ==0 && !isBottomSheetDisplayed)
                        openReferredBuddyBottomSheet(campaignStatusData.getEarnedCredit() != null ? campaignStatusData.getEarnedCredit() : 0, campaignStatusData.getTotalCredit() != null ? campaignStatusData.getTotalCredit() : 0, campaignStatusData.getReferrerName());

                    referralLayout.setVisibility(View.VISIBLE);

                    int earnedCredit = 0;
                    if(campaignStatusData.getEarnedCredit() != null) {
                        earnedCredit=campaignStatusData.getEarnedCredit();
                        creditTextTitle.setText("You have won " + campaignStatusData.getEarnedCredit() + " Buddy Credits.");
                    }
                    else
                        creditTextTitle.setText("");

                    int totalCredit = 0;
                    if(campaignStatusData.getTotalCredit() != null)
                        totalCredit = campaignStatusData.getTotalCredit();

                    String endDate = "";
                    if(campaignStatusData.getEndDate() != null)
                        endDate = campaignStatusData.getEndDate();

                    // Example: 100 earned out of 600 total gives "You can still earn 500 more
                    // credits … by <endDate>." Once earned reaches or passes the total, only the
                    // earned amount is shown.
                    try {
                        if (earnedCredit < totalCredit)
                            creditDescTitle.setText("You can still earn " + (totalCredit - earnedCredit) + " more credits by completing below tasks. You can complete this by " + endDate + ".");
                        else
                            creditDescTitle.setText("You have earned " + earnedCredit + ".");
                    } catch (Exception e) {
                        Log.e("Error Campaign: ", e.toString());
                    }

                    // One progress column per campaign task.
                    int taskCount = 0;
                    if(campaignStatusData.getTasks() != null && campaignStatusData.getTasks().size() > 0) {
                        taskCount = campaignStatusData.getTasks().size();
                    }

                    // The earnings adapter is replaced only when the list is non-empty; otherwise
                    // the previous adapter stays attached.
                    if(campaignStatusData.getEarningsInfoList() != null && campaignStatusData.getEarningsInfoList().size() > 0) {
                        creditDetailsAdapter = new ReferredBuddyCreditDetailsAdapter(campaignStatusData.getEarningsInfoList(), getActivity());
                        referCreditRecyclerView.setAdapter(creditDetailsAdapter);
                    }

                    // The weight sum equals the task count, and each column gets weight 1, so with
                    // 3 tasks each column takes a third of the row.
                    progressLayout.setWeightSum(taskCount);
                    if(progressLayout != null)
                        progressLayout.removeAllViews();

                    int i=0;
                    // If building a column throws, the loop breaks and keeps the columns already
                    // added, instead of retrying the same index forever.
                    while(i<taskCount)
                    {
                        try {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            ll1.rightMargin = 8;
                            linearLayout.setLayoutParams(ll1);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);

                            TextView rewards = new TextView(getActivity());
                            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ll2.gravity= Gravity.END;
                            ll2.setMargins(0,0,0,10);
                            rewards.setLayoutParams(ll2);

                            rewards.setTextSize(9);
                            rewards.setPadding(4,4,4,4);
                            rewards.setTextColor(getActivity().getResources().getColor(R.color.text_color_white));
                            Typeface myFontregular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
                            rewards.setTypeface(myFontregular);

                            // A task at exactly 100 percent gets the green badge; any lower value
                            // gets the grey one.
                            if(campaignStatusData.getTasks().get(i).getPercentage() == 100)
                                rewards.setBackgroundResource(R.drawable.green_fill_2_dp_radius);
                            else
                                rewards.setBackgroundResource(R.drawable.dark_grey_rectangle_2_dp);

                            rewards.setText(String.valueOf(campaignStatusData.getTasks().get(i).getRewardCredit()));


                            // The horizontal bar style comes from the framework attribute. The 20
                            // passed as the height is in pixels, because LayoutParams take raw
                            // pixels.
                            ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
                            progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progressbar_0_dp));
                            progressBar.setProgress(campaignStatusData.getTasks().get(i).getPercentage());

                            TextView rewards1 = new TextView(getActivity());
                            LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ll4.setMargins(0,2,0,0);
                            rewards1.setLayoutParams(ll4);
                            // setTextAlignment exists only from API 17, so older devices keep the
                            // default alignment.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                rewards1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            rewards1.setTextSize(9);
                            rewards1.setTextColor(getActivity().getResources().getColor(R.color.grey_inactive));
                            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
                            rewards1.setTypeface(myFont);

                            rewards1.setText(campaignStatusData.getTasks().get(i).getTaskDesc());

                            linearLayout.addView(rewards);
                            linearLayout.addView(progressBar);
                            linearLayout.addView(rewards1);
                            progressLayout.addView(linearLayout);
                            i = i+1;
                        } catch (Exception e) {
                            Log.e("Error Campaign: ", e.toString());
                            break;
                        }
                    }
                }
                else
                    referralLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<BuddyCampaignStatusResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                referralLayout.setVisibility(View.GONE);
                if(t.toString()!=null)
                    Log.e("Error Campaign API: ", t.toString());
            }
        });
    }

    /**
     * Loads banner data for the class store carousel. The stored city id is parsed to an int, and
     * -1 is sent when it is missing or non-numeric.
     */
    private void getClassStoreCarouselData() {
        TrendingImageService trendingImageService =
                HubLevelApiClient.getClient(getActivity()).create(TrendingImageService.class);
        int cityId = -1;
        try{
            cityId = Integer.parseInt(preferences.getCityId());
        }catch(Exception e){

        }

        Call<ClassStoreDataResponse> call = trendingImageService.getClassStoreBannerData
                (preferences.getAccessToken(), cityId);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ClassStoreDataResponse>() {
            @Override
            public void onResponse(Call<ClassStoreDataResponse> call, Response<ClassStoreDataResponse> response) {
                // When the host activity is gone, the callback only hides the layout and returns
                // without touching the adapter.
                if(getActivity() == null || getActivity().isFinishing()) {
                    classStoreLayout.setVisibility(View.GONE);
                    return;
                }

                FoodyBuddyApplication.hideProgressDialog();

                // The carousel is shown only for a successful response with at least one entry;
                // otherwise its layout stays hidden.
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getClassStoreData() != null &&
                        response.body().getClassStoreData().size() > 0){

                    classStoreLayout.setVisibility(View.VISIBLE);
                    ClassStoreAdapter classStoreAdapter = new ClassStoreAdapter(response.body().getClassStoreData(), getActivity());
                    classStoreRecyclerView.setAdapter(classStoreAdapter);

                } else{
                    classStoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ClassStoreDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                classStoreLayout.setVisibility(View.GONE);
                if(t != null){
                    CustomLog.e("Error ClassStore", t.toString());
                }
            }
        });
    }

    /**
     * activeDishesCount must be a numeric string. parseInt on it is not guarded here, and setData
     * does not catch it. A non-numeric requestsReceived counts as 0. When requests are off, the
     * count -1 is passed instead of a number.
     */
    private List<BuddyOrderInfoData> orderInfoMakeList(PendingOrdersCount pendingOrdersCount) {

        List<BuddyOrderInfoData> listData = new ArrayList<>();
        BuddyOrderInfoData buddyOrderInfoData = new BuddyOrderInfoData();
        buddyOrderInfoData.setTypeId(1);

        if(!pendingOrdersCount.isRequestEnabled()) {
            buddyOrderInfoData.setCount(-1);
            buddyOrderInfoData.setCardTitle("Dish Requests are OFF");
        } else {
            int requestsReceived = 0;
            try {
                requestsReceived = Integer.parseInt(pendingOrdersCount.getRequestsReceived());
            } catch (NumberFormatException e) {
                CustomLog.e("Dev >>>", "Exception : " + e);
            }
            buddyOrderInfoData.setCount(requestsReceived);
            buddyOrderInfoData.setCardTitle("Pending Requests");
        }
        // The three remaining entries share typeId 2, the same active-dish count and the same
        // title; together with the request entry they give the two-column grid four cells.
        BuddyOrderInfoData buddyOrderInfoData2 = new BuddyOrderInfoData();
        buddyOrderInfoData2.setTypeId(2);
        buddyOrderInfoData2.setCount(Integer.parseInt(pendingOrdersCount.getActiveDishesCount()));
        buddyOrderInfoData2.setCardTitle("Active Dishes");
        BuddyOrderInfoData buddyOrderInfoData3 = new BuddyOrderInfoData();
        buddyOrderInfoData3.setTypeId(2);
        buddyOrderInfoData3.setCount(Integer.parseInt(pendingOrdersCount.getActiveDishesCount()));
        buddyOrderInfoData3.setCardTitle("Active Dishes");
        BuddyOrderInfoData buddyOrderInfoData4 = new BuddyOrderInfoData();
        buddyOrderInfoData4.setTypeId(2);
        buddyOrderInfoData4.setCount(Integer.parseInt(pendingOrdersCount.getActiveDishesCount()));
        buddyOrderInfoData4.setCardTitle("Active Dishes");

        listData.add(buddyOrderInfoData);
        listData.add(buddyOrderInfoData2);
        listData.add(buddyOrderInfoData3);
        listData.add(buddyOrderInfoData4);

        return listData;
    }

    /**
     * Builds a fixed list of three credit tiers with constant titles and descriptions; nothing in
     * it depends on server data.
     */
    private List<ReferralCreditInfoData> populateReferralList() {

        List<ReferralCreditInfoData> list = new ArrayList<>();
        ReferralCreditInfoData referralCreditInfoData1 = new ReferralCreditInfoData();
        referralCreditInfoData1.setTitle("100 Credits");
        referralCreditInfoData1.setDesc("Earn 100 credits when you successfully complete buddy verification");
        ReferralCreditInfoData referralCreditInfoData2 = new ReferralCreditInfoData();
        referralCreditInfoData2.setTitle("500 Credits");
        referralCreditInfoData2.setDesc("Earn 500 more credits when you successfully sell 3 meals on Chef Buddy");
        ReferralCreditInfoData referralCreditInfoData3 = new ReferralCreditInfoData();
        referralCreditInfoData3.setTitle("1000 Credits");
        referralCreditInfoData3.setDesc("Earn 1,000 more credits when you successfully sell 10 meals on Chef Buddy");

        list.add(referralCreditInfoData1);
        list.add(referralCreditInfoData2);
        list.add(referralCreditInfoData3);

        return list;
    }

    /**
     * Builds the four contest tiles with ids 1 to 4, in display order, from the current counter
     * fields.
     */
    private List<BuddyHomeInfoData> populateContestList() {
        List<BuddyHomeInfoData> list = new ArrayList<>();
        BuddyHomeInfoData buddyHomeInfoData1 = new BuddyHomeInfoData();
        buddyHomeInfoData1.setImageId(R.drawable.reward_trophy_orange);
        buddyHomeInfoData1.setTitle("Buddy Challenges");
        // Only counts above 1 take the plural. Example: 2 gives "2 Active Challenges", while 1 and
        // 0 give "1 Active Challenge" and "0 Active Challenge".
        if(activeQuestCount > 1)
            buddyHomeInfoData1.setDesc(String.valueOf(activeQuestCount) + " Active Challenges");
        else
            buddyHomeInfoData1.setDesc(String.valueOf(activeQuestCount) + " Active Challenge");

        buddyHomeInfoData1.setNewCount("");
        buddyHomeInfoData1.setId(1);

        BuddyHomeInfoData buddyHomeInfoData2 = new BuddyHomeInfoData();
        buddyHomeInfoData2.setImageId(R.drawable.buddy_store_orange);
        buddyHomeInfoData2.setTitle("Buddy Store");
        if(totalStoreItemCount > 1)
            buddyHomeInfoData2.setDesc(String.valueOf(totalStoreItemCount) + " Items on Sale");
        else
            buddyHomeInfoData2.setDesc(String.valueOf(totalStoreItemCount) + " Item on Sale");
        // The store tile's badge text is the new-item count from market info, while the other
        // tiles pass an empty string.
        buddyHomeInfoData2.setNewCount(String.valueOf(newStoreItemCount));
        buddyHomeInfoData2.setId(2);

        BuddyHomeInfoData buddyHomeInfoData3 = new BuddyHomeInfoData();
        buddyHomeInfoData3.setImageId(R.drawable.piggy_bank_orange);
        buddyHomeInfoData3.setTitle("Buddy Credits");
        // The balance is cast to int, which truncates: 149.9 becomes "149 Credits".
        buddyHomeInfoData3.setDesc(String.valueOf((int)buddyCreditBalance) + " Credits");
        buddyHomeInfoData3.setNewCount("");
        buddyHomeInfoData3.setId(3);

        BuddyHomeInfoData buddyHomeInfoData4 = new BuddyHomeInfoData();
        buddyHomeInfoData4.setImageId(R.drawable.refer_buddy_icon);
        buddyHomeInfoData4.setTitle("Refer & Win");
        // A reward of 0 leaves the refer tile with an empty description instead of "Win up to Rs
        // 0".
        if(campaignReward > 0)
            buddyHomeInfoData4.setDesc("Win up to Rs " + campaignReward);
        else
            buddyHomeInfoData4.setDesc("");
        buddyHomeInfoData4.setNewCount("");
        buddyHomeInfoData4.setId(4);

        list.add(buddyHomeInfoData1);
        list.add(buddyHomeInfoData2);
        list.add(buddyHomeInfoData3);
        list.add(buddyHomeInfoData4);

        return list;
    }

    private void onWatchVideoClick(View view) {
        watchYoutubeVideo();
        CustomLog.e("Video", "Video Playing....");
    }

    /**
     * Routes the seller call-to-action by the stored apartment status, which must be non-null. Any
     * status other than the three handled here does nothing.
     */
    private void onBecomeSellerClick(View view) {
        ApartmentListData apartmentListData = preferences.getApartmentData();

        if(apartmentListData.getStatus().equalsIgnoreCase("REGISTERED") ||
                apartmentListData.getStatus().equalsIgnoreCase("SURVEY_PENDING")) {
            Intent myIntent = new Intent(mContext,
                    BuddySurveyActivity.class);
            myIntent.putExtra("SELLER_INTERESTED_Q", false);
            startActivity(myIntent);
        }

        else if(apartmentListData.getStatus().equalsIgnoreCase("BUDDY_REQUEST")) {
            // Only when both proof statuses equal "1" does the button open the registration status
            // screen with the re-upload flag; otherwise it opens document upload.
            if (preferences.getAddressProofStatus() != null && preferences.getAddressProofStatus().equalsIgnoreCase("1") &&
                    preferences.getIdProofStatus() != null && preferences.getIdProofStatus().equalsIgnoreCase("1")) {
                startActivity(new Intent(mContext, ProceedBuddyRegistrationActivity.class).
                        putExtra("SHOW_RE_UPLOAD", true));
            } else {
                navigator.goToUploadDocuments();
            }
        }
    }

    /**
     * Flips between the short and the detailed rewards layouts and relabels the button to match;
     * the flag keeps the current state between taps.
     */
    private void toggleDetailsLayout(View view) {
        if(!showingdetailedLayout) {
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

    /**
     * An app counts as installed only when it exposes a launch intent. When the fragment is
     * detached there is no PackageManager, so the result is false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = null;
        if (getActivity() != null)
            pm = getActivity().getPackageManager();
        Intent intent = pm != null ? pm.getLaunchIntentForPackage(packageName) : null;
        return intent != null;
    }

    /**
     * type must carry its own leading space because count is joined to it directly. Example: (2, "
     * order", "cancelled") gives "2 orders cancelled by buyer", while 1 and 0 keep the singular
     * form.
     */
    private String getRequestsStatusCountsString(int count, String type, String text) {
        String returnString;
        if(count > 1) {
            returnString = count + type + "s " + text + " by buyer";
        } else {
            returnString = count + type + " " + text + " by buyer";
        }
        return returnString;
    }

    /**
     * Builds the tail of a combined sentence. Example: (2, " dish", "rejected") gives " and 2
     * dishs were rejected by buyer", because the plural simply appends "s".
     */
    private String getRequestsStatusPartialString(int count, String type, String text) {
        String returnString;
        if(count > 1) {
            returnString = " and " + count + type + "s " + "were" + " " + text + " by buyer";
        } else {
            returnString = " and " + count + type + " " + "were" + " " + text + " by buyer";
        }
        return returnString;
    }

    /**
     * Stores the latest status counts in the field so that other code can read them after a
     * render.
     */
    private void handleRequestStatusView(Counts requestStatusCount) {
        requestStatusCounts = requestStatusCount;
        if(requestStatusCounts.getRequestCancelled() > 0) {
            int cancelledDishesCount = requestStatusCounts.getCancelled();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from any of these three screens sets a flag that makes the following onResume
        // fetch the order counts. Android delivers this result before onResume, so the flag is
        // already set when onResume checks it. Other request codes go to the parent fragment.
        switch(requestCode) {
            case Constants.REQUEST_CODE_BUDDY_PENDING_ORDERS:
                fromPendingOrders = true;
                break;
            case Constants.REQUEST_CODE_APPROVE_REQUESTS:
                fromPendingOrders = true;
                break;
            case Constants.REQUEST_CODE_ORDER_HISTORY:
                fromPendingOrders = true;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buddy_home_layout, container, false);
    }

    /**
     * preferences must be created before findViews, because findViews reads the user name,
     * apartment status and kitchen id while binding views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator = new Navigator(mContext);
        dateUtil = new DateUtil();
        preferences = new Preferences(mContext);
        charityStatsMapper = new CharityStatsMapper(mContext);
        charityStatsResponse = new CharityStatsResponse();
        privateKitchenStatsMapper = new PrivateKitchenStatsMapper(mContext);
        privateKitchenStatsResponse = new PrivateKitchenStatsResponse();
        findViews(view);
        fragmentVisible(0, -1);
    }

    /**
     * Loads the discussion dashboard: pending question count, topic count and recent questions.
     * findViews and onResume both call it, so the first display issues it twice. It uses its own
     * cancelable ProgressDialog instead of the shared one.
     */
    private void fetchBuddyDashboardData() {
        final Call<BuddyRecentQuestionsResponse> dashboardDataCall = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class).fetchBuddyDashboardData(preferences.getAccessToken(), 1);
        CustomLog.e("Chef Buddy", dashboardDataCall.request().url().toString());
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();

        dashboardDataCall.enqueue(new Callback<BuddyRecentQuestionsResponse>() {
            @Override
            public void onResponse(Call<BuddyRecentQuestionsResponse> call, Response<BuddyRecentQuestionsResponse> response) {
                // The local dialog is dismissed only while the activity is alive, so dismissing
                // never targets a dead window.
                if(getActivity() != null && !getActivity().isFinishing())
                    if(progressDialog != null)
                        progressDialog.dismiss();

                if(response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null){
                    if(getActivity() == null || getActivity().isFinishing())
                        return;

                    // A null or zero count hides the text with INVISIBLE, which keeps its space in
                    // the layout. Example: 1 gives "1 question waiting…", and 4 gives "4 questions
                    // waiting…".
                    if(response.body().getData().getNewDiscussionHappeningCount() != null && response.body().getData().getNewDiscussionHappeningCount() > 0) {
                        discussionsDesc.setVisibility(View.VISIBLE);
                        if(response.body().getData().getNewDiscussionHappeningCount() == 1)
                            discussionsDesc.setText(response.body().getData().getNewDiscussionHappeningCount() + " " + "question waiting for your response");
                        else
                            discussionsDesc.setText(response.body().getData().getNewDiscussionHappeningCount() + " " + "questions waiting for your response");
                    }
                    else
                        discussionsDesc.setVisibility(View.INVISIBLE);
                    topicsDesc.setText("Check out " + response.body().getData().getAllTopicCount() + " topics to discuss!");

                    // A fresh adapter is built on each response; with no questions, both the list
                    // and its header are hidden.
                    if(response.body().getData().getQuestions() != null && response.body().getData().getQuestions().size() >0) {
                        RecyclerArrayAdapter<BuddyRecentQuestions, RecyclerView.ViewHolder> mAdapter;
                        mAdapter = new BuddyRecentQuestionsAdapter(getActivity());
                        mAdapter.addAll(response.body().getData().getQuestions());
                        recentDiscussions.setAdapter(mAdapter);
                    } else {
                        recentDiscussions.setVisibility(View.GONE);
                        recentDiscussionsHeader.setVisibility(View.GONE);
                    }

                } else{
                    recentDiscussions.setVisibility(View.GONE);
                    recentDiscussionsHeader.setVisibility(View.GONE);
                }

            }

            // On failure the list is hidden and a toast shows the error, but only while the
            // activity is alive.
            @Override
            public void onFailure(Call<BuddyRecentQuestionsResponse> call, Throwable t) {
                if(getActivity() != null && !getActivity().isFinishing())
                    if(progressDialog != null){
                        progressDialog.dismiss();
                        recentDiscussions.setVisibility(View.GONE);
                        recentDiscussionsHeader.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Error fetching data : " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }

    /**
     * Loads the featured recipes once per created view and shows them in a horizontal list. The
     * fragment is passed to the adapter as its LikeUnlikeListener.
     */
    private void getFeaturedRecipe() {
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken());
        Call<GetAllFeaturedRecipesResponse> getAllFeaturedRecipesResponseCall = TrendingImageApiClient.getClient(getActivity()).create(ArticleNodeJsService.class).getFeaturedRecipes(tokenOnlyRequestObject);
        CustomLog.e("Chef Buddy", getAllFeaturedRecipesResponseCall.request().url().toString());
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        getAllFeaturedRecipesResponseCall.enqueue(new Callback<GetAllFeaturedRecipesResponse>() {
            @Override
            public void onResponse(Call<GetAllFeaturedRecipesResponse> call, Response<GetAllFeaturedRecipesResponse> response) {
                if(getActivity() != null && !getActivity().isFinishing())
                    progressDialog.dismiss();
                // The layout is hidden unless the response succeeded and carries a nested recipe
                // list; the total count text comes from the same response.
                if(response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getData() != null) {
                    recipeListItemArrayList = response.body().getData().getData();
                    noOfRecipes.setText("You can view all " + response.body().getData().getTotal_count() + " featured recipes");
                    if(recipeListItemArrayList != null && getActivity() != null && !getActivity().isFinishing()){
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        HorizontalRecyclerItemDecoration spacingDecoration = new HorizontalRecyclerItemDecoration(getActivity(), R.dimen.ef_spacing);
                        // A decoration is added on every response, which stays single only because
                        // this method runs once per view.
                        featuredRecipesList.addItemDecoration(spacingDecoration);
                        featuredRecipesList.setLayoutManager(layoutManager);
                        featuredRecipeListAdapter = new FeaturedRecipeListAdapter(getActivity(), BuddyHomeFragment.this);
                        featuredRecipeListAdapter.addAll(recipeListItemArrayList);
                        featuredRecipesList.setAdapter(featuredRecipeListAdapter);
                    }else{
                        featuredRecipesLayout.setVisibility(View.GONE);
                    }
                }else {
                    featuredRecipesLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetAllFeaturedRecipesResponse> call, Throwable t) {
                if(getActivity() != null && !getActivity().isFinishing())
                    progressDialog.dismiss();
                featuredRecipesLayout.setVisibility(View.GONE);
                CustomLog.e("Error Loading Recipe", t.toString());
                if(getActivity() != null)
                    Toast.makeText(getActivity(), "Error Loading Recipe : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the current quest and fills two fixed task slots, then chooses between the started and
     * not-started quest cards. It returns at once when the activity is gone, because the dialog it
     * builds needs a live window.
     */
    private void getRewardsData() {
        if(getActivity() == null || getActivity().isFinishing())
            return;
        final Call<TopicsQuestResponse> rewardsDataCall = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class).getRewardsData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", rewardsDataCall.request().url().toString());
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        rewardsDataCall.enqueue(new Callback<TopicsQuestResponse>() {
            @Override
            public void onResponse(Call<TopicsQuestResponse> call, Response<TopicsQuestResponse> response) {
                if(response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null){
                    topicsQuestResponseData = response.body().getData();
                    // The initial value is the inverse of the show-learn-more flag; any task with
                    // a positive current count then forces it to true.
                    showTaskRelatedLayout = !topicsQuestResponseData.getShowLearnMore();
                    rewards.setText(topicsQuestResponseData.getDescription());
                    noOfExpertisePoints.setText(topicsQuestResponseData.getLearnMoreDescription());
                    rewardQuestEndsAt.setText(topicsQuestResponseData.getEndDate());

                    if(topicsQuestResponseData.getTasks() != null && topicsQuestResponseData.getTasks().size() > 0) {
                        int incrementInteger = 0;
                        // Only the first task fills slot 1. Every later task overwrites slot 2, so
                        // with three tasks slot 2 ends up showing the third.
                        for(TopicsQuestTask task : topicsQuestResponseData.getTasks()) {
                            if(task.getCurrentMetricCount() != null && task.getCurrentMetricCount() > 0) {
                                showTaskRelatedLayout = true;
                            }
                            if (incrementInteger == 0) {
                                rewards1.setText(task.getTaskName());
                                rewardsDetails1.setText(task.getTaskName());
                                rewardsDesc1.setText(task.getTaskDescription());
                                rewardsProgress1.setProgress(task.getCurrentMetricCount());
                                rewardsProgress1.setMax(task.getTaskGoal());
                                rewardsProgressDetails1.setProgress(task.getCurrentMetricCount());
                                rewardsProgressDetails1.setMax(task.getTaskGoal());
                                textRewardsProgress1.setText(task.getCurrentMetricCount() + "/" + task.getTaskGoal());
                                incrementInteger += 1;
                            } else {
                                rewards2.setText(task.getTaskName());
                                rewardsDetails2.setText(task.getTaskName());
                                rewardsDesc2.setText(task.getTaskDescription());
                                rewardsProgress2.setProgress(task.getCurrentMetricCount());
                                rewardsProgress2.setMax(task.getTaskGoal());
                                rewardsProgressDetails2.setProgress(task.getCurrentMetricCount());
                                rewardsProgressDetails2.setMax(task.getTaskGoal());
                                textRewardsProgress2.setText(task.getCurrentMetricCount() + "/" + task.getTaskGoal());
                            }
                        }
                        if(showTaskRelatedLayout) {
                            questStartedLayout.setVisibility(View.VISIBLE);
                            questNotStartedLayout.setVisibility(View.GONE);
                            detailedLayout.setVisibility(View.GONE);
                            rewardAmount.setVisibility(View.GONE);
                            lessDetailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            questStartedLayout.setVisibility(View.GONE);
                            // With no started tasks, the reward heading appears only when a
                            // non-empty amount was sent. Example: "500" gives "WIN RS.500".
                            if(topicsQuestResponseData != null && topicsQuestResponseData.getRewardAmount() != null &&  topicsQuestResponseData.getRewardAmount().length() > 0) {
                                rewardAmount.setVisibility(View.VISIBLE);
                                String heading= "WIN RS." + topicsQuestResponseData.getRewardAmount();
                                rewardAmount.setText(heading);
                            } else
                                rewardAmount.setVisibility(View.GONE);
                            questNotStartedLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        questStartedLayout.setVisibility(View.GONE);
                        if(topicsQuestResponseData != null && topicsQuestResponseData.getRewardAmount() != null &&  topicsQuestResponseData.getRewardAmount().length() > 0) {
                            rewardAmount.setVisibility(View.VISIBLE);
                            String heading= "WIN RS." + topicsQuestResponseData.getRewardAmount();
                            rewardAmount.setText(heading);
                        } else
                            rewardAmount.setVisibility(View.GONE);
                        questNotStartedLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The dialog is dismissed after rendering, for unsuccessful responses too,
                // provided the activity is still alive.
                if(getActivity() != null && !getActivity().isFinishing())
                    if(progressDialog != null)
                        progressDialog.dismiss();
            }

            // A failure hides both quest cards, so no stale quest data remains visible.
            @Override
            public void onFailure(Call<TopicsQuestResponse> call, Throwable t) {

                if(getActivity() != null && !getActivity().isFinishing())
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        questStartedLayout.setVisibility(View.GONE);
                        questNotStartedLayout.setVisibility(View.GONE);
                        CustomLog.e("Error Loading Recipe", t.toString());
                        Toast.makeText(getActivity(), "Error Loading Recipe : " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }

    /**
     * Builds a carousel entry in memory with id -1, an empty image and type "topics", unlike
     * entries that come from the server.
     */
    private MarketCarousel getMarketCarouselForTopics() {
        MarketCarousel marketCarousel = new MarketCarousel();
        marketCarousel.setId(-1);
        marketCarousel.setDescription("Discuss all things food with a community of Chef Buddy experts");
        marketCarousel.setImage("");
        marketCarousel.setCta("Explore Discussions");
        marketCarousel.setTitle("Discuss");
        marketCarousel.setType("topics");
        return marketCarousel;
    }

    /**
     * Requests the meal-request count for the stored hub. The hub id is appended to an empty
     * string to pass it as text, and the header text is replaced only when a count comes back.
     */
    private void getMealRequestCount() {
        TokenOnlyRequestObject tokenData = new TokenOnlyRequestObject(preferences.getAccessToken(), null, preferences.getApartmentData().getHubId()+"");
        Call<GetMealRequestCountResponse> getMealRequestCountResponseCall = TrendingImageApiClient.getClient(getActivity()).create(UserNodeServices.class).getMealRequestCount(tokenData);
        CustomLog.e("Chef Buddy", getMealRequestCountResponseCall.request().url().toString());
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getMealRequestCountResponseCall.enqueue(new Callback<GetMealRequestCountResponse>() {
            @Override
            public void onResponse(Call<GetMealRequestCountResponse> call, Response<GetMealRequestCountResponse> response) {
                // hide() keeps the dialog object attached to the activity instead of dismissing
                // it.
                progressDialog.hide();
                if(response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                    GetMealRequestCountData getMealRequestCountData = response.body().getData();
                    try {
                        if (getMealRequestCountData.getMeal_request_count() != null)
                            Integer.parseInt(getMealRequestCountData.getMeal_request_count());
                    }  catch (Exception e) {
                        CustomLog.e("[ERROR]", "" + e);
                    }
                    if(getMealRequestCountData.getMeal_request_count() != null)
                        viewActiveDishesHeader.setText(getMealRequestCountData.getMeal_request_count() + " New Foodies looking for food");
                }
            }

            @Override
            public void onFailure(Call<GetMealRequestCountResponse> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(getActivity(), "Error Notifying Buddies : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads help data: the unread alert count, the featured intro video, and the help content that
     * tutorial, FAQ and contact navigation pass along. setData starts it on each render.
     */
    private void getBuddyHelpData() {

        Call<BuddyHelpTutorialData> privateKitchenTutorialDataCall = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).getBuddyHelpData(preferences.getAccessToken());

        CustomLog.e("Chef Buddy", privateKitchenTutorialDataCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait");

        privateKitchenTutorialDataCall.enqueue(new Callback<BuddyHelpTutorialData>() {
            @Override
            public void onResponse(Call<BuddyHelpTutorialData> call, Response<BuddyHelpTutorialData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body().getSuccess() && response.body().getHelpData() != null) {

                    // A positive unread count plays the extended alert card; zero hides the badge,
                    // and a missing count leaves both alone.
                    if(response.body().getHelpData().getUnreadBuddyAlertsCount() != null) {
                        unreadBuddyAlertsCount = response.body().getHelpData().getUnreadBuddyAlertsCount();
                        if(unreadBuddyAlertsCount > 0)
                            setBuddyAlertFabVisibility(unreadBuddyAlertsCount);
                        else
                            newAlertCountText.setVisibility(View.GONE);
                    }

                    if(response.body().getHelpData().getFeatured() != null && response.body().getHelpData().getFeatured().size() > 0) {
                        if(response.body().getHelpData().getFeatured().get(0).getDescription() != null && !response.body().getHelpData().getFeatured().get(0).getDescription().equals(""))
                            introVideoDescText.setText(response.body().getHelpData().getFeatured().get(0).getDescription());

                        // A featured video resets the viewed flag to false, so the intro card can
                        // appear again on the next onResume until updateVideoView marks it viewed.
                        preferences.setIntroVideoViewed(false);
                        if(isBuddyVerified)
                            buddyIntroLayout.setVisibility(View.VISIBLE);

                        // Only the first featured entry is used: its description, playable id and
                        // numeric id.
                        String videoUrl = "https://www.youtube.com/watch?v=" + response.body().getHelpData().getFeatured().get(0).getVideo();
                        videoId = response.body().getHelpData().getFeatured().get(0).getVideo();
                        video_id = response.body().getHelpData().getFeatured().get(0).getId();

                        // Thumbnails load through the YouTube player library only when the YouTube
                        // app is installed; otherwise the static placeholder image is shown.
                        if(isAppInstalled(youtubePackageName)) {
                            videoPlaceHolderImage.setVisibility(View.GONE);

                            YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());

                            // The flag prevents a second initialize call while one is still
                            // pending. It is set back to true on success, on failure, and when
                            // initialize throws IllegalStateException, so a later response can
                            // load the thumbnail again.
                            if(readyForLoadingYoutubeThumbnail) {
                                readyForLoadingYoutubeThumbnail = false;
                                try {
                                    youTubeThumbnailView.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY,
                                            new YouTubeThumbnailView.OnInitializedListener() {
                                                @Override
                                                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                                                    // The loader is released after either a loaded
                                                    // thumbnail or an error, so each initialization uses
                                                    // it only for this one video.
                                                    youTubeThumbnailLoader.setVideo(videoId);
                                                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                                        @Override
                                                        public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                                            youTubeThumbnailLoader.release();
                                                        }

                                                        @Override
                                                        public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String s) {
                                                            thumbnailView.setVisibility(View.VISIBLE);
                                                            youTubeThumbnailLoader.release();
                                                        }
                                                    });
                                                    readyForLoadingYoutubeThumbnail = true;
                                                }

                                                @Override
                                                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                                                    readyForLoadingYoutubeThumbnail = true;
                                                    Log.e("Not initialized", "Youtube video not initialized");
                                                }
                                            });
                                } catch(IllegalStateException e) {
                                    readyForLoadingYoutubeThumbnail = true;
                                    Log.e("Not initialized", e.toString());
                                }

                            }

                        } else
                            videoPlaceHolderImage.setVisibility(View.VISIBLE);
                    } else {
                        buddyIntroLayout.setVisibility(View.GONE);
                    }


                    // Stored last, so help navigation receives null until a successful help
                    // response has arrived.
                    buddyHelpData = response.body().getHelpData();

                }
            }

            @Override
            public void onFailure(Call<BuddyHelpTutorialData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Buddy Help Error", t.toString());
            }
        });
    }

    /**
     * True when no thumbnail initialization is pending; getBuddyHelpData clears it before calling
     * initialize and restores it in every outcome.
     */
    private boolean readyForLoadingYoutubeThumbnail = true;

    /**
     * Plays the fixed video from the start with autoplay on and lightbox mode off when the YouTube
     * app is installed. Otherwise it opens the watch URL in any app that resolves the intent, or
     * shows a toast when none does.
     */
    public void watchYoutubeVideo() {
        if(getActivity() == null || getActivity().isFinishing())
            return;
        Intent intent;
        if (isAppInstalled(youtubePackageName)) {
            intent = YouTubeStandalonePlayer.createVideoIntent(
                    getActivity(), YouTubeConfig.YOUTUBE_DEVELOPER_KEY, VIDEO_ID, 0, true, false);
            startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_URL_PREFIX + VIDEO_ID));
            if(intent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivity(intent);
            else
                Toast.makeText(getActivity(), "No app installed to perform this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the server that the featured video was viewed, then plays it. Playback starts only
     * after a successful response, so a failed update leaves the video unplayed and the viewed
     * flag unset.
     */
    private void updateVideoView() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("video_id", video_id);
        jsonObject.addProperty("is_viewed", 1);

        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall =
                TrendingImageApiClient.getClient(getContext()).create(TrendingImageService.class).updateVideoView(jsonObject);

        CustomLog.e("Chef Buddy", successAndMessageResponseOnlyCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait");

        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful()) {
                    if(response.body().getSuccess()) {
                        preferences.setIntroVideoViewed(true);
                        // Playback needs a non-empty video id from help data; if help data never
                        // loaded, the viewed flag is still saved but nothing plays.
                        if(videoId!=null && !videoId.equals("")) {
                            if(isAppInstalled(youtubePackageName)) {
                                if (getActivity() != null) {
                                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                            getActivity(), YouTubeConfig.YOUTUBE_DEVELOPER_KEY, videoId);
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                if(getActivity() != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_URL_PREFIX + videoId));
                                    if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                                        getActivity().startActivity(intent);
                                    else
                                        Toast.makeText(getActivity(), "No app installed to perform this action", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else
                        Toast.makeText(getActivity(),"Sorry, something went wrong", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(getActivity(),"Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(getActivity(),"Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void openTopicsMain(View view) {
        navigator.gotoTopicsMainActivity();
    }

    /**
     * Does nothing when the host activity is missing or finishing, so the alert layout is touched
     * only while the screen is live.
     */
    private void hideComingSoonAlert(View view) {
        if(getActivity() == null || getActivity().isFinishing())
            return;
        commingSoonAlertLayout.setVisibility(View.GONE);
    }

    /**
     * Reports to the server that the slot-unlock notice was seen. Both callbacks ignore the
     * outcome, so a failed call is neither retried nor reported.
     */
    private void updateSlotUnlockSeen() {
        Call<SuccessAndMessageResponseOnly> updateVideoViewCall =
                TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).updateSlotUnlockSeen(preferences.getAccessToken());

        CustomLog.e("Chef Buddy", updateVideoViewCall.request().url().toString());

        updateVideoViewCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                //Nothing to handle here for now.
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                //Nothing to handle here for now.
            }
        });

    }

    private void openTopicsExpertIn(View view) {
        navigator.gotoTopicsExpertInActivity();
    }

    private void openRecipeList(View view) {
        startActivity(new Intent(getActivity(), RecipeListActivity.class));
    }

    /**
     * These overrides satisfy the inherited interfaces; like/unlike events and search input have
     * no effect on this screen, and both query callbacks report the event as unhandled.
     */
    @Override
    public void likeUnlikeComment(Boolean selectedPosition, String commentId) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void searchViewClosed() {
    }

    @Override
    public void searchViewShown() {
    }

    @Override
    public void setSelectedFilters(SellerMenuFilters selectedFilters) {
    }

    /**
     * Saves the count only while attached, and plays the extended alert card only when asked.
     * Tapping the alert button passes (0, false) to clear the stored count without any animation.
     */
    public void saveNewAlertCount(int alertCount, boolean shouldSetBuddyAlertFabVisiblity) {
        if(getActivity() != null) {
            preferences.setNewAlertCount(alertCount);
            if(shouldSetBuddyAlertFabVisiblity)
                setBuddyAlertFabVisibility(alertCount);
        }
    }

    /**
     * Shows an extended "NEW MESSAGES" card for 2000 ms, then collapses it back to the button with
     * a numeric badge. Example: 3 shows "3 NEW MESSAGES", then a badge reading 3. The Handler
     * posts to the looper of the calling thread.
     */
    private void setBuddyAlertFabVisibility(final int newAlertCount) {
        buddyAlertFab.hide();
        newAlertCountText.setVisibility(View.GONE);
        buddyAlertExtendedCardView.setVisibility(View.VISIBLE);
        if(newAlertCount > 1)
            newMessageText.setText(String.valueOf(newAlertCount) + " NEW MESSAGES");
        else
            newMessageText.setText(String.valueOf(newAlertCount) + " NEW MESSAGE");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buddyAlertExtendedCardView.setVisibility(View.GONE);
                buddyAlertFab.show();
                newAlertCountText.setText(String.valueOf(newAlertCount));
                newAlertCountText.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * Each sheet is its own dialog, so "Got it" hides this method's sheet and not the slot sheet.
     */
    private void openReferredBuddyBottomSheet(int creditEarned, int creditTotal, String referrerName) {
        // The flag is set before the null check on the activity, so a detached call still counts
        // as shown and will not be retried.
        isBottomSheetDisplayed = true;
        final BottomSheetDialog referDialog = getActivity() != null ? new BottomSheetDialog(getActivity()) : null;
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.buddy_refer_bottom_sheet_layout, null);
        TextView gotItText = (TextView) layout.findViewById(R.id.got_it_text);
        TextView headerText = (TextView) layout.findViewById(R.id.header_text);
        TextView fromText = (TextView) layout.findViewById(R.id.from_text);
        TextView descText = (TextView) layout.findViewById(R.id.desc_text);
        TextView viewCreditsText = (TextView) layout.findViewById(R.id.view_credits_text);

        // Example: earned 100 of 600 reads "You have won 100 Credits", and the description adds
        // "You can earn 500 more by completing pending tasks."
        headerText.setText("You have won " + creditEarned + " Credits");
        fromText.setText("FROM " + referrerName);
        if(creditEarned < creditTotal)
            descText.setText("Congrats! You have won " + creditEarned + " Buddy credits from " + referrerName + ". You can earn " + (creditTotal - creditEarned) + " more by completing pending tasks.");
        else
            descText.setText("Congrats! You have won " + creditEarned + " Buddy credits from " + referrerName + ".");

        // Only this button closes the sheet, because it is made non-cancelable below; the credits
        // link navigates away and leaves the sheet in place.
        gotItText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(referDialog != null)
                    referDialog.hide();
            }
        });

        viewCreditsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoBuddyCreditsActivity();
            }
        });
        if(getActivity() != null) {
            referDialog.setContentView(layout);
            referDialog.show();
            // Cancelable is turned off after show, so neither back nor an outside touch dismisses
            // the sheet.
            referDialog.setCancelable(false);
            referDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Same pattern as the referral sheet. Both buttons report the notice as seen, but only "ok"
     * hides the sheet; "add group" navigates to secondary hubs and leaves the sheet open.
     */
    private void openSlotUnlockedBottomSheet() {
        isSlotSheetDisplayed = true;
        final BottomSheetDialog slotDialog = getActivity() != null ? new BottomSheetDialog(getActivity()) : null;
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.slot_unlocked_bottom_sheet_layout, null);
        TextView okText = (TextView) layout.findViewById(R.id.ok_text);
        TextView addGroupText = (TextView) layout.findViewById(R.id.add_group_text);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(slotDialog != null) {
                    slotDialog.hide();
                    updateSlotUnlockSeen();
                }
            }
        });

        addGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSlotUnlockSeen();
                navigator.gotoAddSecondaryHubs();
            }
        });
        if(getActivity() != null) {
            slotDialog.setContentView(layout);
            slotDialog.show();
            slotDialog.setCancelable(false);
            slotDialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Maps a weekly score to an icon: 7 and above shows happy, 4 to 6 shows okay, and anything
     * below 4 (negatives included) shows sad. Example: 5 shows the okay smiley.
     */
    private void setScoreStatusIcon(int score) {
        if(score >= 7) {
            weeklyPlannerScoreStatusImageView.setImageResource(R.drawable.happy);
        } else if( score >= 4 && score < 7) {
            weeklyPlannerScoreStatusImageView.setImageResource(R.drawable.okay_smiley);
        } else {
            weeklyPlannerScoreStatusImageView.setImageResource(R.drawable.sad);
        }
    }

    /**
     * Asks the server to set the stored kitchen to ACTIVE. A body code of 200 saves the status
     * locally and reloads kitchen details so that the card re-renders; any other result shows an
     * error toast.
     */
    private void resumeKitchen() {
        Call<PrivateKitchenStopKitchenResponse> privateKitchenResponseCall =
                PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).stopOrResumeKitchen (preferences.getPrivateKitchenId(), preferences.getAccessToken(), PK_STATUS_ACTIVE);
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        privateKitchenResponseCall.enqueue(new Callback<PrivateKitchenStopKitchenResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenStopKitchenResponse> call, Response<PrivateKitchenStopKitchenResponse> response) {
                // The dialog is dismissed only while it is showing and the fragment is attached,
                // so a detached fragment does not touch a dead window.
                if(progressDialog != null && progressDialog.isShowing() && getActivity() != null && isAdded())
                    progressDialog.dismiss();
                if(response.body() != null && response.body().getCode() == 200) {
                    preferences.setPKStatus(PK_STATUS_ACTIVE);
                    statsVisibleFlag = true;
                    getPKDetails();
                }
                else
                    Toast.makeText(getContext(), "Error in Resuming Kitchen", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PrivateKitchenStopKitchenResponse> call, Throwable t) {
                if(progressDialog != null && progressDialog.isShowing() && getActivity() != null && isAdded())
                    progressDialog.dismiss();
                Log.e("Error Resuming PK: ", t.toString());
            }
        });

    }

    /**
     * A plan active value of 1 (saved by getPKDetails) opens the kitchen dashboard; any other
     * value opens the pricing screen.
     */
    private void getPlanDetails() {
        if(preferences.getPKPlanActive() == 1)
            navigator.gotoKitchenDashBoardActivity();
        else
            startActivity(new Intent(getContext(), PrivateKitchenUpdatedPriceActivity.class));
    }


    /**
     * Loads kitchen settings, saves the status and plan flag for onClick and getPlanDetails, and
     * renders the kitchen card. Both findViews and onResume call it when a kitchen id is set.
     */
    private void getPKDetails() {
        Call<PrivateKitchenGetDetails> privateKitchenGetDetailsCall =
                PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).getPrivateKitchenDetails(preferences.getPrivateKitchenId(), preferences.getAccessToken());

        FoodyBuddyApplication.showProgressDialog("Loading Details");
        privateKitchenGetDetailsCall.enqueue(new Callback<PrivateKitchenGetDetails>() {
            @Override
            public void onResponse(Call<PrivateKitchenGetDetails> call, Response<PrivateKitchenGetDetails> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.body() != null && response.body().getSuccess() && response.body().getDataSettings() != null &&
                        response.body().getDataSettings().getPrivateKitchenSettings() != null) {
                    PrivateKitchenSettings privateKitchenSettings = response.body().getDataSettings().getPrivateKitchenSettings();
                    String serverPKStatus = privateKitchenSettings.getStatus();
                    int planIsActive = privateKitchenSettings.getPlanSettings().getIsActive();
                    preferences.setPKStatus(serverPKStatus);
                    preferences.setPKPlanActive(planIsActive);


                    // Any status other than ACTIVE renders the paused card with a "Resume Kitchen"
                    // prompt, while onClick treats only "PAUSED" as resumable.
                    if(serverPKStatus.equalsIgnoreCase(PK_STATUS_ACTIVE)) {
                        warningIconPk.setVisibility(View.GONE);
                        pkNewText.setVisibility(View.GONE);
                        pkCtaText.setVisibility(View.GONE);
                        joinReqCount = privateKitchenSettings.getRequestCount();
                        pkDescText.setSingleLine(false);
                        pkDescText.setText(privateKitchenSettings.getMembersCount() + " Members.\n" + joinReqCount + " New Requests.");
                    } else {
                        warningIconPk.setVisibility(View.VISIBLE);
                        pkNewText.setVisibility(View.GONE);
                        pkCtaText.setVisibility(View.VISIBLE);
                        pkDescText.setText("Your Private Kitchen is paused.");
                        pkCtaText.setText("Resume Kitchen");
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenGetDetails> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Error KitchenDetails: ", t.toString());
            }
        });
    }

    /**
     * The kitchen card's state when no kitchen exists: a "Learn More" prompt with the new badge
     * shown and the warning icon hidden.
     */
    private void showKnowMoreLayout() {
        pkNewText.setVisibility(View.VISIBLE);
        warningIconPk.setVisibility(View.GONE);
        pkCtaText.setVisibility(View.VISIBLE);
        pkDescText.setText("Create & Save on Service Charge.");
        pkCtaText.setText("Learn More");
    }

    /**
     * Renders kitchen stats only when the stored response reports success and carries stats;
     * otherwise it returns before changing any view.
     */
    private void setBuddyKitchenData() {
        if(!isAdded() || privateKitchenStatsResponse == null || privateKitchenStatsResponse.getSuccess() == null || !privateKitchenStatsResponse.getSuccess() ||
                privateKitchenStatsResponse.getData() == null || privateKitchenStatsResponse.getData().getPrivateKitchenStats() == null)
            return;
        showKitchenLayout();
        PrivateKitchenStats privateKitchenStats = privateKitchenStatsResponse.getData().getPrivateKitchenStats();

        if (privateKitchenStats.getTotalServiceChargeSaved() != null && !privateKitchenStats.getTotalServiceChargeSaved().isEmpty()) {
            privateKitchenStats.getTotalServiceChargeSaved().equals("0");
        }
        if (privateKitchenStats.getUnreadNotificationsCount() != null) {
            privateKitchenStats.getUnreadNotificationsCount().equals("0");
        }

        // A missing or empty member count falls back to "0", as does a null request count.
        // Example: members "12" with no request count gives "12 Members.\n0 New Requests."
        if(privateKitchenStats.getMembersCount() != null && !privateKitchenStats.getMembersCount().isEmpty())
            pkMemberCount = privateKitchenStats.getMembersCount();
        else
            pkMemberCount = "0";
        if(joinReqCount == null)
            joinReqCount = "0";

        pkDescText.setSingleLine(false);
        pkDescText.setText(pkMemberCount + " Members.\n" + joinReqCount + " New Requests.");

        if(privateKitchenStats.getMembersJoinedTodayCount() != null) {
            privateKitchenStats.getMembersJoinedTodayCount().isEmpty();
        }
    }

    /**
     * Requires charityStatsResponse to already hold data, because getData() is dereferenced
     * without a check.
     */
    private void setCharityStatsData() {

        hubServingsCountTextView.setText(charityStatsResponse.getData().getTotalMealsDonated() + " ");
        hubAmountDonatedTextView.setText(getString(R.string.raised, "" + charityStatsResponse.getData().getTotalAmountDonated()));
        charityHintTextView.setText(getString(R.string.seller_card_hint));

        if (preferences.getHubName() != null) {
            statsHubTextView.setText(getResources().getString(R.string.charity_stats));
        }

        String text = mContext.getResources().getString(R.string.this_campaign_by_foodybuddy_is_made_in_association_with_akshaya_pathra_foundation_know_more);
        // The span runs from "Know More" to the end of the text, so the string resource must
        // contain that phrase; indexOf would return -1 otherwise, and setSpan rejects a negative
        // start.
        int startIndex = text.indexOf("Know More");
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary)),
                startIndex, text.length(), 0);
        knowMoreTextView.setText(spannableString);

    }

    /**
     * Puts a large bold "?" on its own line above the text. Example: "Need help" becomes "?\nNeed
     * help", with only the first character enlarged three times and made bold.
     */
    private void setHelpText(String helpText) {
        String message = "?" + "\n" + helpText;
        Spannable spanText = new SpannableString(message);
        spanText.setSpan(new RelativeSizeSpan(3f), 0, 1, 0);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
        helpTextView.setText(spanText);
    }

    /**
     * Only the exact string "1" takes the singular resource; "0", "01" and every other value take
     * the plural.
     */
    private void setOrderText(TextView fragmentText, String count) {
        if(count.equals("1")) {
            fragmentText.setText(getString(R.string.home_order));
        } else {
            fragmentText.setText(getString(R.string.home_orders));
        }
    }

    @Override
    public void fragmentVisible(int position, int prevPosition) {
        if(position == 0) {
            isAdded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume; the two calls must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (getActivity() != null)
            getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Set in onActivityResult when returning from the orders, approvals or history screens, and
     * consumed by the next onResume.
     */
    private boolean fromPendingOrders = false;

    @Override
    public void onResume() {
        if(!isAdded())
            return;

        // The current context is set before the dialog calls below, which read it through
        // getCurrentActivityContext.
        FoodyBuddyApplication.setCurrentActvityContext(mContext);
        super.onResume();
        ApartmentListData apartmentListData = preferences.getApartmentData();

        // A null apartment record keeps the previous verified state instead of resetting it.
        if(apartmentListData != null) {
            if (apartmentListData.getStatus().equalsIgnoreCase("VERIFIED"))
                isBuddyVerified = true;
            else
                isBuddyVerified = false;
        }

        // Returning from an orders screen starts one extra counts fetch, in addition to the one
        // that always runs below.
        if(fromPendingOrders) {
            fromPendingOrders = false;
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
            HomeMapper homeMapper = new HomeMapper(mContext);
            homeMapper.fetchData(listener, preferences.getBuddyRequestFetchDate());
        }

        // Only a non-null empty id shows the know-more card; any other value, null included,
        // requests kitchen details.
        if(preferences.getPrivateKitchenId() != null && preferences.getPrivateKitchenId().equals("")) {
            showKnowMoreLayout();
        }
        else {
            getPKDetails();
        }

        // The intro card appears only for verified users who have not yet viewed the video.
        if(preferences.getIntroVideoViewed() || !isBuddyVerified) {
            buddyIntroLayout.setVisibility(View.GONE);

        } else {
            buddyIntroLayout.setVisibility(View.VISIBLE);

        }

        // The flag is reset before the counts request starts, so the listener waits for fresh
        // stats when a kitchen id is stored.
        isKitchenStatsFetched = false;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        HomeMapper homeMapper = new HomeMapper(mContext);
        homeMapper.fetchData(listener, preferences.getBuddyRequestFetchDate());

        if (preferences.getPrivateKitchenId() != null && !preferences.getPrivateKitchenId().isEmpty())
            privateKitchenStatsMapper.getKitchenStats(statsListener, preferences.getPrivateKitchenId());

        // The alert receiver listens for the "BuddyAlert" action while the fragment is resumed;
        // market info is requested only with an attached activity.
        if (getActivity() != null) {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter("BuddyAlert"));
            getBuddyMarketInfo();
        }

        if(isBuddyVerified) {
            try {
                if (preferences.getCityId() != null)
                    preferences.getCityId().equals("");
            } catch(Exception e) {

            }
        }

        // Refreshes the discussion card on each resume, in addition to the call made from
        // findViews.
        fetchBuddyDashboardData();
}

    /**
     * Each alert adds the unread count from help data to the stored count and plays the extended
     * card. Example: stored 2 and unread 3 saves 5; the next alert adds 3 again and saves 8.
     */
    private BuddyAlertBroadcastReceiver broadcastReceiver = new BuddyAlertBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            newAlertCount++;
            if(unreadBuddyAlertsCount > 0)
                saveNewAlertCount(preferences.getNewAlertCount() + unreadBuddyAlertsCount, true);
            else
                saveNewAlertCount(preferences.getNewAlertCount(), true);
        }
    };

    /**
     * Binds every view, sets the click routes, picks the visible sections from the apartment
     * status, and starts the one-time recipe, rewards and dashboard requests. onViewCreated must
     * create preferences before calling it.
     */
    private void findViews(View view) {

        // The three day layouts route through onClick by id, which maps them to order tabs 0, 1
        // and 2.
        view.findViewById(R.id.today_layout).setOnClickListener(this);
        view.findViewById(R.id.tomorrow_layout).setOnClickListener(this);
        view.findViewById(R.id.other_days_layout).setOnClickListener(this);
        LinearLayout todayLayout = (LinearLayout) view.findViewById(R.id.today_layout);
        LinearLayout tomorrowLayout = (LinearLayout) view.findViewById(R.id.tomorrow_layout);
        LinearLayout otherDaysLayout = (LinearLayout) view.findViewById(R.id.other_days_layout);

        gotoFreeToolsMenuList = view.findViewById(R.id.gotoFreeToolsMenuList);
        gotoFreeToolsManageBuyers = view.findViewById(R.id.gotoFreeToolsManageBuyers);
        gotoFreeToolsTrackOrder = view.findViewById(R.id.gotoFreeToolsTrackOrder);

        // Method references send free-tool taps to handlers that log a tracking event before
        // navigating.
        gotoFreeToolsMenuList.setOnClickListener(this::openFreeToolsMain);
        gotoFreeToolsManageBuyers.setOnClickListener(this::openFreeToolsAllBuyers);
        gotoFreeToolsTrackOrder.setOnClickListener(this::openFreeToolsActiveOrders);

        noOrderLayout = view.findViewById(R.id.no_orders_layout);
        orderLayout = view.findViewById(R.id.orders_layout);
        tutorialLayout = view.findViewById(R.id.tutorial_layout);
        faqLayout = view.findViewById(R.id.faq_layout);
        contactLayout = view.findViewById(R.id.contact_layout);
        buddyNameText = view.findViewById(R.id.buddy_name);
        videoPlaceHolderImage = view.findViewById(R.id.placeholder_image);
        buddyAlertFab = view.findViewById(R.id.buddy_alert_fab);
        buddyAlertLayout = view.findViewById(R.id.buddyAlertLayout);
        commingSoonAlertLayout = view.findViewById(R.id.commingSoonAlertLayout);
        okay = view.findViewById(R.id.okay);
        okay.setOnClickListener((View view1) -> hideComingSoonAlert(view1));
        buddyAlertExtendedCardView = view.findViewById(R.id.fab_extended_card_view);
        newAlertCountText = view.findViewById(R.id.new_alert_count_text);
        newMessageText = view.findViewById(R.id.new_message_text);
        youTubeThumbnailView = view.findViewById(R.id.tutorial_video_view_thumbnail);
        playVideoIcon = view.findViewById(R.id.play_video);
        buddyIntroLayout = view.findViewById(R.id.buddy_intro_layout);
        introVideoDescText = view.findViewById(R.id.intro_video_desc);
        orderCardView = view.findViewById(R.id.order_layout);
        connectedHubsLayout = view.findViewById(R.id.connectedHubsLayout);
        orderInfoRecyclerView = view.findViewById(R.id.order_info_recycler_view);
        featuredInfoRecyclerView = view.findViewById(R.id.featured_recycler_view);
        requestOffIcon =  view.findViewById(R.id.request_off_icon);
        requestText =  view.findViewById(R.id.request_text);
        manageFbGroupsCard = view.findViewById(R.id.manage_fb_groups_card);
        pkCard = view.findViewById(R.id.pk_card);
        warningIcon =  view.findViewById(R.id.warning_icon);
        manageFbGroupText = view.findViewById(R.id.desc);
        warningIconPk =  view.findViewById(R.id.warning_icon_pk);
        pkDescText = view.findViewById(R.id.pk_desc);
        pkCtaText = view.findViewById(R.id.pk_cta);
        pkNewText = view.findViewById(R.id.pk_new_text);

        buddyInfoRecyclerView = view.findViewById(R.id.buddy_info_recycler_view);
        featuredLayout = view.findViewById(R.id.featured_layout);
        referCreditRecyclerView = view.findViewById(R.id.refer_details_recycler_view);
        showDetailsText = view.findViewById(R.id.show_details_text);
        showToggleIcon = view.findViewById(R.id.show_details_icon);
        showDetailsLayout = view.findViewById(R.id.show_details_layout);
        referralLayout = view.findViewById(R.id.referral_status_layout);
        progressLayout = view.findViewById(R.id.progress_layout);
        creditTextTitle = view.findViewById(R.id.credit_title);
        creditDescTitle = view.findViewById(R.id.credit_desc);
        classStoreRecyclerView = view.findViewById(R.id.class_store_recycler_view);
        classStoreLayout = view.findViewById(R.id.class_store_layout);
        myGroupsCardView = view.findViewById(R.id.connected_hubs_card);
        totalConnectedGroupsText = view.findViewById(R.id.hubs_desc);
        getInTouchText = view.findViewById(R.id.get_in_touch_text);
        // Reads the user name from preferences, so this line depends on preferences being created
        // first.
        buddyNameText.setText("Hello, " + preferences.getUserName() + "!");
        tutorialLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        playVideoIcon.setOnClickListener(this);
        noOrderLayout.setOnClickListener(this);
        orderCardView.setOnClickListener(this);
        buddyAlertFab.setOnClickListener(this);
        buddyAlertExtendedCardView.setOnClickListener(this);
        manageFbGroupsCard.setOnClickListener(this);
        pkCard.setOnClickListener(this);
        showDetailsLayout.setOnClickListener(this);
        myGroupsCardView.setOnClickListener(this);
        getInTouchText.setOnClickListener(this);
        view.findViewById(R.id.active_dishes_layout).setOnClickListener(this);
        view.findViewById(R.id.request_dishes_layout).setOnClickListener(this);

        todayOrdersCountTextVIew = view.findViewById(R.id.today_orders_count_text_view);
        tomorrowOrdersCountTextView = view.findViewById(R.id.tomorrow_orders_count_text_view);
        otherDayOrdersCoountTextView = view.findViewById(R.id.other_days_orders_count_text_view);
        totalActiveDishesTextView = view.findViewById(R.id.total_active_dishes);
        totalRequestDishesCountTextView = view.findViewById(R.id.total_approved_request_dishes);
        gotoActiveDishLayout = view.findViewById(R.id.gotoActiveDishLayout);
        viewActiveDishesHeader = view.findViewById(R.id.viewActiveDishesHeader);
        // The header opens menu tab 1 at position 0, while the active dishes layout in onClick
        // opens the same tab at position 1; both require the host to be BuddyLandingPage.
        viewActiveDishesHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null && getActivity() instanceof BuddyLandingPage)
                    ((BuddyLandingPage)getActivity()).moveToMenuFragment(1, 0);
            }
        });


        parentOrderLayout = view.findViewById(R.id.orderLayout);
        becomeASellerLayout = view.findViewById(R.id.becomeASellerLayout);
        becomeASeller = view.findViewById( R.id.becomeASeller);
        watchVideo = view.findViewById(R.id.watchVideo);
        manageFBGroupsLayout = view.findViewById(R.id.manageFBGroupsLayout);
        contestAndRewards = view.findViewById(R.id.contestAndRewards);
        registerAsSellerLayout = view.findViewById(R.id.registerAsSellerLayout);
        registerAsASeller = view.findViewById(R.id.registerAsASeller);
        buddyHeader = view.findViewById(R.id.buddyHeader);
        buddyHeader.setText(String.format("Hello %s!", preferences.getUserName()));
        buddyMsg = view.findViewById(R.id.buddyMsg);
        buddyImg = view.findViewById(R.id.buddyImg);
        watchVideo.setOnClickListener(this::onWatchVideoClick);

        // The stored apartment record must be non-null here. VERIFIED shows the seller dashboard,
        // REGISTERED or SURVEY_PENDING shows the become-a-seller card, BUDDY_REQUEST shows
        // document status, and any other status leaves the layout's defaults.
        ApartmentListData apartmentListData = preferences.getApartmentData();
        if(apartmentListData.getStatus().equalsIgnoreCase("VERIFIED")) {
            becomeASellerLayout.setVisibility(View.GONE);
            buddyIntroLayout.setVisibility(View.VISIBLE);
            parentOrderLayout.setVisibility(View.VISIBLE);
            manageFBGroupsLayout.setVisibility(View.VISIBLE);
            connectedHubsLayout.setVisibility(View.VISIBLE);
            contestAndRewards.setVisibility(View.VISIBLE);

            // The class store layout is hidden in every branch here and appears only after a
            // successful class store response.
            classStoreLayout.setVisibility(View.GONE);
            registerAsSellerLayout.setVisibility(View.GONE);
            buddyAlertLayout.setVisibility(View.VISIBLE);
        } else if(apartmentListData.getStatus().equalsIgnoreCase("REGISTERED") ||
                apartmentListData.getStatus().equalsIgnoreCase("SURVEY_PENDING")) {
            becomeASellerLayout.setVisibility(View.VISIBLE);
            buddyIntroLayout.setVisibility(View.GONE);
            parentOrderLayout.setVisibility(View.GONE);
            manageFBGroupsLayout.setVisibility(View.GONE);
            classStoreLayout.setVisibility(View.GONE);
            contestAndRewards.setVisibility(View.GONE);
            registerAsSellerLayout.setVisibility(View.GONE);
            connectedHubsLayout.setVisibility(View.GONE);
            buddyAlertLayout.setVisibility(View.GONE);
        } else if(apartmentListData.getStatus().equalsIgnoreCase("BUDDY_REQUEST")) {
            if(apartmentListData.getStatus().equalsIgnoreCase("BUDDY_REQUEST")) {
                // Both proof statuses must equal "1" for the "Documents Uploaded" state; otherwise
                // the card asks the user to upload documents.
                if (preferences.getAddressProofStatus() != null && preferences.getAddressProofStatus().equalsIgnoreCase("1") &&
                        preferences.getIdProofStatus() != null && preferences.getIdProofStatus().equalsIgnoreCase("1")) {

                    watchVideo.setVisibility(View.GONE);
                    buddyHeader.setText("Documents Uploaded");
                    buddyMsg.setText("You have successfully uploaded the required documents. Our team will get in touch with you soon.");
                    becomeASeller.setText("Check Status");
                    // The theme-aware getDrawable overload exists from API 21; older devices use
                    // the deprecated single-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        buddyImg.setBackground(getResources().getDrawable(R.drawable.upload_docs, null));
                    else
                        buddyImg.setBackground(getResources().getDrawable(R.drawable.upload_docs));

                } else {

                    buddyHeader.setText("Upload Documents \n to complete Registration");
                    buddyMsg.setText("Please upload your ID proof and Address proof to complete your registration as a seller on Chef Buddy.");
                    becomeASeller.setText("Upload Documents");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        buddyImg.setBackground(getResources().getDrawable(R.drawable.uploaded_docs, null));
                    else
                        buddyImg.setBackground(getResources().getDrawable(R.drawable.uploaded_docs));
                    watchVideo.setVisibility(View.GONE);

                }

                becomeASellerLayout.setVisibility(View.VISIBLE);
                buddyIntroLayout.setVisibility(View.GONE);
                parentOrderLayout.setVisibility(View.GONE);
                manageFBGroupsLayout.setVisibility(View.GONE);
                contestAndRewards.setVisibility(View.GONE);
                classStoreLayout.setVisibility(View.GONE);
                registerAsSellerLayout.setVisibility(View.GONE);
                connectedHubsLayout.setVisibility(View.GONE);
                buddyAlertLayout.setVisibility(View.GONE);

            }
        }

        registerAsASeller.setOnClickListener(this::openSellerSurvey);
        becomeASeller.setOnClickListener(this::onBecomeSellerClick);

        // Mirrors the kitchen-card choice in onResume: a non-empty kitchen id loads details,
        // anything else shows the know-more state.
        if(preferences.getPrivateKitchenId() != null && preferences.getPrivateKitchenId().length() > 0) {
            getPKDetails();
        }
        else
            showKnowMoreLayout();

        featuredRecipesList = view.findViewById(R.id.featuredRecipesList);
        featuredRecipesLayout = view.findViewById(R.id.featuredRecipesLayout);
        viewNow = view.findViewById(R.id.viewNow);
        noOfRecipes = view.findViewById(R.id.noOfRecipes);
        topicsDesc = view.findViewById(R.id.topicsDesc);
        discussionsDesc = view.findViewById(R.id.discussionsDesc);
        viewNow.setOnClickListener(this::openRecipeList);

        allTopics = view.findViewById(R.id.allTopics);
        discussions = view.findViewById(R.id.discussions);
        allTopics.setOnClickListener(this::openTopicsMain);
        discussions.setOnClickListener(this::openTopicsExpertIn);

        recentDiscussions = view.findViewById(R.id.recentDiscussions);
        recentDiscussionsHeader = view.findViewById(R.id.recentDiscussionsHeader);
        recentDiscussions.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        HorizontalRecyclerItemDecoration spacingDecoration = new HorizontalRecyclerItemDecoration(getActivity(), R.dimen.ef_spacing);
        recentDiscussions.addItemDecoration(spacingDecoration);

        // The rewards views must be bound before getRewardsData, and the lists configured before
        // responses set their adapters, because the callbacks write straight into these views.
        findRewardsViews(view);
        fetchBuddyDashboardData();
        initRecyclerView();
        getFeaturedRecipe();
        getRewardsData();
    }

    private void findRewardsViews(View view) {
        noOfExperts = (RobotoRegularTextView) view.findViewById(R.id.noOfExperts);
        questStartedLayout = view.findViewById(R.id.questStartedLayout);
        questNotStartedLayout = view.findViewById(R.id.questNotStartedLayout);
        noOfExpertisePoints = (RobotoRegularTextView) view.findViewById(R.id.noOfExpertisePoints);
        rewardsEarnMore = (RobotoMediumTextView) view.findViewById(R.id.rewardsEarnMore);
        rewards = (RobotoMediumTextView) view.findViewById(R.id.rewards);
        lessDetailsLayout = view.findViewById(R.id.lessDetailsLayout);
        rewards1 = (RobotoRegularTextView) view.findViewById(R.id.rewards1);
        rewardsProgress1 = view.findViewById(R.id.rewardsProgress1);
        rewards2 = (RobotoRegularTextView) view.findViewById(R.id.rewards2);
        rewardsProgress2 =  view.findViewById(R.id.rewardsProgress2);
        detailedLayout = (LinearLayout) view.findViewById(R.id.detailedLayout);
        rewardsDetails1 = (RobotoMediumTextView) view.findViewById(R.id.rewardsDetails1);
        rewardAmount = (RobotoMediumTextView) view.findViewById(R.id.rewardAmount);
        textRewardsProgress1 = (RobotoRegularTextView) view.findViewById(R.id.textRewardsProgress1);
        rewardsProgressDetails1 =  view.findViewById(R.id.rewardsProgressDetails1);
        rewardsDesc1 = (RobotoRegularTextView) view.findViewById(R.id.rewardsDesc1);
        rewardsDetails2 = (RobotoMediumTextView) view.findViewById(R.id.rewardsDetails2);
        textRewardsProgress2 = (RobotoRegularTextView) view.findViewById(R.id.textRewardsProgress2);
        rewardsProgressDetails2 =  view.findViewById(R.id.rewardsProgressDetails2);
        rewardsDesc2 = (RobotoRegularTextView) view.findViewById(R.id.rewardsDesc2);
        rewardsExtendedLayout = (LinearLayout) view.findViewById(R.id.rewardsExtendedLayout);
        rewardQuestEndsAt = (RobotoMediumTextView) view.findViewById(R.id.rewardQuestEndsAt);

        viewDetails =  (RobotoMediumTextView) view.findViewById(R.id.viewDetails);
        // Lambdas forward to the toggle and learn-more handlers, which ignore the view they
        // receive.
        viewDetails.setOnClickListener(view1 -> toggleDetailsLayout(view1));
        rewardsEarnMore.setOnClickListener(view1 -> openRewardsLearnMore(view1));
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id for every view registered with this in findViews; ids without a
        // case do nothing.
        switch (v.getId()) {
            case R.id.active_dishes_layout:
                if(getActivity() != null && getActivity() instanceof BuddyLandingPage)
                    ((BuddyLandingPage)getActivity()).moveToMenuFragment(1, 1);
                break;
            // The order tabs are indexed 0 for today, 1 for tomorrow and 2 for other days; the
            // empty-state and order cards open tab 0.
            case R.id.today_layout:
                navigator.gotoMergedBuddyActiveOrders(0);
                break;
            case R.id.tomorrow_layout:
                navigator.gotoMergedBuddyActiveOrders(1);
                break;
            case R.id.other_days_layout:
                navigator.gotoMergedBuddyActiveOrders(2);
                break;
            case R.id.no_orders_layout:
                navigator.gotoMergedBuddyActiveOrders(0);
                break;
            case R.id.pending_orders_layout:
                navigator.gotoMergedBuddyActiveOrders(0);
                break;
           // Help pages are indexed 0 for tutorial, 1 for FAQ and 2 for contact, and all of them
           // carry buddyHelpData, which is null until help data loads.
           case R.id.tutorial_layout:
                navigator.gotoBuddyHelpActivity(0, buddyHelpData);
                break;
            case R.id.faq_layout:
                navigator.gotoBuddyHelpActivity(1, buddyHelpData);
                break;
            case R.id.contact_layout:
                navigator.gotoBuddyHelpActivity(2, buddyHelpData);
                break;
            case R.id.play_video:
                updateVideoView();
                break;
            // Tapping the button or its extended card clears both the in-memory and the stored
            // alert count without replaying the animation.
            case R.id.buddy_alert_fab:
                newAlertCount = 0;
                saveNewAlertCount(0, false);
                break;
            case R.id.fab_extended_card_view:
                newAlertCount = 0;
                saveNewAlertCount(0, false);
                break;
            case R.id.order_layout:
                navigator.gotoMergedBuddyActiveOrders(0);
                break;
            case R.id.manage_fb_groups_card:
                navigator.goToManageApartments(null);
                break;

            case R.id.pk_card:
                // The stored kitchen status decides the action: ACTIVE opens plan details,
                // "PAUSED" asks to resume, and anything else opens the kitchen tutorial.
                if(preferences.getPKStatus().equalsIgnoreCase(PK_STATUS_ACTIVE)) {
                    getPlanDetails();
                } else if(preferences.getPKStatus().equalsIgnoreCase("PAUSED")) {
                    displayAlert();
                } else {
                    navigator.gotoPKTutorial();
                }
                break;
            // The visibility of the referral credit list is the toggle state; the label and arrow
            // icon are switched to match it.
            case R.id.show_details_layout:
                if(referCreditRecyclerView.getVisibility() == View.VISIBLE) {
                    referCreditRecyclerView.setVisibility(View.GONE);
                    showDetailsText.setText("Show More Details");
                    showToggleIcon.setImageResource(R.drawable.arrow_down_red_primary_icon);
                }
                else {
                    referCreditRecyclerView.setVisibility(View.VISIBLE);
                    showDetailsText.setText("Show Less Details");
                    showToggleIcon.setImageResource(R.drawable.arrow_up_primary_red_icon);
                }
                break;

            case R.id.connected_hubs_card:
                navigator.gotoConnectedHubs();
                break;


            // With requests on in at least one group, the tap opens request approval with this
            // fragment passed along; otherwise it opens group management so that requests can be
            // turned on.
            case R.id.request_dishes_layout:
                if(groupRequestOnCount > 0)
                    navigator.gotoBuddyApproveRequests(this);
                else
                    navigator.goToManageApartments(null);
                break;

            case R.id.get_in_touch_text:
                navigator.gotoListNewProduct();
                break;
            default:
                break;
        }
    }

}
