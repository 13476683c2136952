/*
 * Shows the results of one poll passed in through the launching intent. It lets the poll's owner
 * end the poll while it is active, or feature it on their website once it has ended. onCreate
 * reads the extras, picks a list or grid layout from the poll's first result option, fills the
 * texts, and starts a background fetch of the profile's featured polls into featuredPolls. The
 * feature buttons open a bottom sheet whose action calls endPoll when the poll is active, or
 * refreshFeaturedFeedbackList and then featureOnProfile when it has ended. isPollActive drives the
 * labels, the share buttons, the sheet text and that action, and endPoll sets it to false on
 * success.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.ProfileFeaturedPollAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturePollPostData;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturePollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollResultDetailsActivity extends BaseActivity {
    private ImageView questionImageView;
    private ScrollView scrollView;
    private LinearLayout contentLayout, longContentCtaLayout;
    private RecyclerView recyclerView;
    private TextView shortContentFeatureText, longContentFeatureText,
            shortContentShareText, longContentShareText,
            dateText, voteCountText, headerText,
            resultVoteCountText, questionText;

    /**
     * Replaced by a new dialog on each openBottomSheet call, so onBottomSheetActionClick always
     * dismisses the most recently opened sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Read once from the intent and switched to false only after endPoll succeeds; every CTA
     * label, share button and bottom sheet choice is decided from it at the moment of use.
     */
    private boolean isPollActive;
    /**
     * Null when the intent carries no "pollData" extra; onCreate then leaves the views unfilled
     * and creates no adapter.
     */
    private PollsDatum pollData;
    private ProfileFeaturedPollAdapter adapter;
    private FrameLayout imageQuestionLayout;
    /**
     * The complete list sent when featuring a poll. getExistingFeaturedPolls appends the server's
     * list at startup, refreshFeaturedFeedbackList replaces it, and featureOnProfile adds the
     * current poll.
     */
    private List<PollsDatum> featuredPolls = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_poll_result_details);

        // ==============================================================================
        // Intent Extras
        // ==============================================================================
        pollData = (PollsDatum) getIntent().getSerializableExtra("pollData");
        isPollActive = getIntent().getBooleanExtra("isPollActive", false);

        // ==============================================================================
        // Set Up Tool Bar
        // ==============================================================================
        setUpToolBar();
        setToolBarTitle(getFTString("poll_result", R.string.poll_result));
        changeBackIcon(R.drawable.back_white);

        // ==============================================================================
        // View Initialization
        // ==============================================================================
        findViews();
        // Must run after findViews because it writes into the found views; the feature labels it
        // sets are overwritten later by setActivePollView when the poll is active.
        setLocalizationStaticLabels();

        // Runs before the adapter is built, so the option type it records on pollData is already
        // set when pollData is handed to the adapter below.
        initRecyclerView();

        /*
           Sets the data of the poll
        */
        if (pollData != null) {
            if (pollData.getImageUrl() != null && !pollData.getImageUrl().isEmpty()) {
                imageQuestionLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(pollData.getImageUrl()).placeholder(R.color.app_theme_background).into(questionImageView);
            } else {
                imageQuestionLayout.setVisibility(View.GONE);
            }

            questionText.setText(pollData.getQuestionText());

            // Only two or more respondents take the plural strings; for example a count of 1 or 0
            // uses the singular "vote" formats, while 2 uses the plural ones.
            if (pollData.getRespondentsCount() > 1) {
                voteCountText.setText(String.format(getFTString("poll_votes_count", R.string.poll_votes_count), pollData.getRespondentsCount()));
                resultVoteCountText.setText(String.format(getFTString("result_poll_votes", R.string.result_poll_votes), pollData.getRespondentsCount()));
            } else {
                voteCountText.setText(String.format(getFTString("poll_vote_count", R.string.poll_vote_count), pollData.getRespondentsCount()));
                resultVoteCountText.setText(String.format(getFTString("result_poll_vote", R.string.result_poll_vote), pollData.getRespondentsCount()));
            }

            dateText.setText(BaseActivity.getFormattedDateString(pollData.getEndTime()));
            adapter = new ProfileFeaturedPollAdapter(pollData, PollResultDetailsActivity.this, true);
            recyclerView.setAdapter(adapter);
        }

        // ==============================================================================
        // Click Listener And Observers
        // ==============================================================================
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateCtaVisibility);

        if (isPollActive) {
            setActivePollView();
        } else {
            setEndedPollView();
        }

        shortContentFeatureText.setOnClickListener(this::onShortFeatureClick);
        longContentFeatureText.setOnClickListener(this::onLongFeatureClick);

        // Fetched at startup so that featureOnProfile still has the profile's existing featured
        // polls if the later refresh call fails.
        getExistingFeaturedPolls();
    }

    @Override
    public void onBackPressed() {
        // Every exit path reports RESULT_OK with an empty intent, including the toolbar home
        // button and the delayed navigation after a successful feature.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // ==============================================================================
    // Layout Updateable functions
    // ==============================================================================

    private void updateCtaVisibility() {
        // Compares the content height with the scroll view's inner height. For example, with a
        // scroll view of 800 px and 16 px padding top and bottom, the limit is 768 px; content of
        // 900 px hides the short buttons and shows the long CTA layout.
        if (contentLayout.getHeight() > (scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom())) {
            shortContentFeatureText.setVisibility(View.GONE);
            shortContentShareText.setVisibility(View.GONE);
            longContentCtaLayout.setVisibility(View.VISIBLE);
        } else {
            shortContentFeatureText.setVisibility(View.VISIBLE);
            // The short share button is visible only while the poll is active, so after endPoll
            // succeeds the next layout pass hides it.
            if (isPollActive) {
                shortContentShareText.setVisibility(View.VISIBLE);
            } else {
                shortContentShareText.setVisibility(View.GONE);
            }
            longContentCtaLayout.setVisibility(View.GONE);
        }
    }

    // ==============================================================================
    // Click Listeners
    // ==============================================================================

    private void onShortFeatureClick(View v) {
        openBottomSheet();
    }

    private void onLongFeatureClick(View v) {
        openBottomSheet();
    }

    /**
     * The action is picked from isPollActive at click time. The sheet is dismissed at once without
     * waiting for the network result. isDestroyed exists only from API 17, so older versions check
     * isFinishing alone.
     */
    private void onBottomSheetActionClick(View view) {
        if (isPollActive) {
            endPoll();
        } else {
            refreshFeaturedFeedbackList();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
    }

    private void onShortShareClick(View view) {
        // Both share handlers build the same text, the question plus a localized call to vote;
        // sharePollResult appends the poll's share URL after the trailing space.
        String share_text = pollData.getQuestionText() + "\n"
                + getFTString("vote_on_chef_buddy",R.string.vote_on_chef_buddy) + " ";
        sharePollResult(share_text);
    }

    private void onLongShareClick(View view) {
        String share_text = pollData.getQuestionText() + "\n" +
                getFTString("vote_on_chef_buddy",R.string.vote_on_chef_buddy) + " ";
        sharePollResult(share_text);
    }

    // ==============================================================================
    // API Calls And Responses
    // ==============================================================================

    private void endPoll() {
        // The end time is the current moment formatted in UTC by getCurrentFormattedDate, and the
        // request also marks the end prompt as seen.
        EndPollPostData endPollPostData = new EndPollPostData();
        endPollPostData.setEndTime(getCurrentFormattedDate());
        endPollPostData.setEndPromptSeen(true);

        EndPollPostWrapperData postData = new EndPollPostWrapperData();
        postData.setPoll(endPollPostData);

        // Uses the own profile ID that getExistingFeaturedPolls stores in preferences; if that
        // fetch has not completed yet, whatever value preferences already held is sent.
        Call<EndPollResponse> endPollClient = ProfileApiClient.getClient(this).create(ProfileServices.class)
                .endPoll(preferences.getAccessToken(),
                        preferences.getOwnProfileId(), pollData.getId(), postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        endPollClient.enqueue(new Callback<EndPollResponse>() {
            @Override
            public void onResponse(Call<EndPollResponse> call, Response<EndPollResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On failure isPollActive stays true, so the end-poll sheet can be opened again to
                // retry.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(PollResultDetailsActivity.this,getFTString("error_end_poll",R.string.error_end_poll) , Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(PollResultDetailsActivity.this,getFTString("poll_ended",R.string.poll_ended) , Toast.LENGTH_SHORT).show();
                // Moves the screen into the ended state: labels switch to the feature text, share
                // buttons hide, and the next bottom sheet offers sharing on the website instead of
                // ending.
                isPollActive = false;
                setEndedPollView();
            }

            @Override
            public void onFailure(Call<EndPollResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(PollResultDetailsActivity.this,getFTString("toast_something_wrong",R.string.toast_something_wrong) , Toast.LENGTH_SHORT).show();
                CustomLog.e("Error End Poll: ", t.toString());
            }
        });
    }

    private void featureOnProfile() {
        FeaturePollPostData featurePollPostData = new FeaturePollPostData();
        // List.contains relies on PollsDatum equality, so a poll already returned by the server is
        // not added twice only as far as equals matches it.
        if (!featuredPolls.contains(pollData)) {
            featuredPolls.add(pollData);
        }

        // Sends the whole list: the featured polls loaded in onCreate or refreshed just before,
        // plus this one. If neither profile load has succeeded, the list holds only this poll.
        featurePollPostData.setFeaturedPolls(featuredPolls);

        FeaturePollPostWrapperData postData = new FeaturePollPostWrapperData();
        postData.setProfile(featurePollPostData);

        // This call identifies the user by user ID, while endPoll uses the own profile ID from
        // preferences.
        Call<ProfileDataResponse> sharePollClient = ProfileApiClient.getClient(this).create(ProfileServices.class)
                .editProfileFeaturePoll(preferences.getAccessToken(),
                        preferences.getUserID(), postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        sharePollClient.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null || response.body().getProfileData() == null) {
                    Toast.makeText(PollResultDetailsActivity.this, getFTString("error_share_poll_website",R.string.error_share_poll_website), Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(PollResultDetailsActivity.this,  getFTString("poll_shared_on_your_website",R.string.poll_shared_on_your_website), Toast.LENGTH_SHORT).show();
                // The Handler is created on the callback's thread; the 200 ms delay lets the
                // success toast be queued before the activity finishes.
                Handler handler = new Handler();
                handler.postDelayed(this::navigateBack, 200);
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(PollResultDetailsActivity.this, getFTString("toast_something_wrong",R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH profile: ", t.toString());
            }

            // Calls the activity's onBackPressed from inside the anonymous callback, which
            // finishes the screen with RESULT_OK.
            private void navigateBack() {
                onBackPressed();
            }
        });
    }

    // ==============================================================================
    // Helper Functions
    // ==============================================================================

    private void findViews() {
        scrollView = findViewById(R.id.scroll_view);
        contentLayout = findViewById(R.id.content_layout);
        dateText = findViewById(R.id.date_text);
        voteCountText = findViewById(R.id.vote_count_text);
        imageQuestionLayout = findViewById(R.id.image_question_layout);
        questionImageView = findViewById(R.id.question_image_view);
        questionText = findViewById(R.id.question_text);
        resultVoteCountText = findViewById(R.id.result_vote_count_text);
        recyclerView = findViewById(R.id.recycler_view);
        shortContentFeatureText = findViewById(R.id.short_content_feature_text);
        shortContentShareText = findViewById(R.id.short_content_share_text);
        longContentCtaLayout = findViewById(R.id.long_content_cta_layout);
        longContentFeatureText = findViewById(R.id.long_content_feature_text);
        longContentShareText = findViewById(R.id.long_content_share_text);
        headerText = findViewById(R.id.poll_header_text);
    }

    /**
     * Returns the current time in the pattern year-month-day hours:minutes:seconds in UTC, or null
     * if formatting throws.
     */
    private String getCurrentFormattedDate() {
        Calendar rightNow = Calendar.getInstance();

        String timeStamp = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeStamp = sdf.format(rightNow.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Stores the profile ID from the response and appends any featured polls to featuredPolls.
     * Errors and empty responses are ignored apart from hiding the progress dialog. It appends
     * rather than clears, and it is called only once, from onCreate.
     */
    private void getExistingFeaturedPolls() {
        Call<ProfileDataResponse> profileDataResponseCall = ProfileApiClient.getClient(this).create(ProfileServices.class)
                .getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        profileDataResponseCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getProfileData() != null) {
                            preferences.setOwnProfileId(response.body().getProfileData().getProfileId());
                            if (response.body().getProfileData().getFeaturedPolls() != null && response.body().getProfileData().getFeaturedPolls().size() > 0) {
                                featuredPolls.addAll(response.body().getProfileData().getFeaturedPolls());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Derives the option type from the first result option: an image with text gives 2, an image
     * without text gives 3, and no image gives 1. With no results, the type received in the intent
     * is kept. Type 1 uses a vertical list. Otherwise, exactly three options use a 3-column grid
     * with single spacing, and any other count uses a 2-column grid with double spacing; for
     * example, four image options lay out as a 2x2 grid.
     */
    private void initRecyclerView() {
        if (pollData != null) {
            if (pollData.getPollResult() != null && pollData.getPollResult().size() > 0) {
                if (pollData.getPollResult().get(0).getImageUrl() != null && !pollData.getPollResult().get(0).getImageUrl().isEmpty()) {
                    // The image check repeats the enclosing condition, so only whether the option
                    // text is non-empty decides between types 2 and 3.
                    if (pollData.getPollResult().get(0).getImageUrl() != null && !(pollData.getPollResult().get(0).getImageUrl().isEmpty()) && pollData.getPollResult().get(0).getOptionText() != null && !pollData.getPollResult().get(0).getOptionText().isEmpty()) {
                        pollData.setPollOptionType(2);
                    } else {
                        pollData.setPollOptionType(3);
                    }
                } else {
                    pollData.setPollOptionType(1);
                }
            }
            if (pollData.getPollOptionType() == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            } else if (pollData.getPollResult() != null && pollData.getPollResult().size() > 0) {
                if (pollData.getPollResult().size() == 3) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
                    recyclerView.addItemDecoration(itemDecoration);
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing_double);
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        }
    }

    private void openBottomSheet() {
        // A fresh view and dialog are created on every call, so the sheet text always reflects the
        // current isPollActive.
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);

        TextView bottomSheetTitle = bottomSheetView.findViewById(R.id.title_text);
        TextView bottomSheetSubtitle = bottomSheetView.findViewById(R.id.sub_title_text);
        TextView cta = bottomSheetView.findViewById(R.id.cta_text);
        LinearLayout doubleCtaLayout = bottomSheetView.findViewById(R.id.double_cta_layout);

        // Hides the two-button row so that only the single CTA is shown.
        doubleCtaLayout.setVisibility(View.GONE);

        if (isPollActive) {
            bottomSheetTitle.setText(getFTString("want_to_end_poll",R.string.want_to_end_poll));
            bottomSheetSubtitle.setText(getFTString("no_longer_vote",R.string.no_longer_vote));
            cta.setText(getFTString("yes_end_poll",R.string.yes_end_poll));
        } else {
            bottomSheetTitle.setText(getFTString("do_you_want_share_results",R.string.do_you_want_share_results));
            bottomSheetSubtitle.setText(getFTString("results_will_be_shared_on_website",R.string.results_will_be_shared_on_website));
            cta.setText(getFTString("share_on_website",R.string.share_on_website));
        }
        cta.setOnClickListener(this::onBottomSheetActionClick);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        } else {
            if (!isFinishing()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Fetches the profile again just before featuring. Fewer than five featured polls replace
     * featuredPolls with the server's list and then feature this poll; for example, 4 on the
     * server plus this one sends 5. Five or more only shows a toast and sends nothing. An error, a
     * missing body or a null list still features, using the list loaded at startup.
     */
    private void refreshFeaturedFeedbackList() {
        Call<ProfileDataResponse> profileDataResponseCall = ProfileApiClient.getClient(this).create(ProfileServices.class)
                .getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        profileDataResponseCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null || response.body().getProfileData() == null) {
                    featureOnProfile();
                    return;
                }

                if (response.body().getProfileData().getFeaturedPolls() != null) {
                    if (response.body().getProfileData().getFeaturedPolls().size() < 5) {
                        featuredPolls.clear();
                        featuredPolls.addAll(response.body().getProfileData().getFeaturedPolls());
                        featureOnProfile();
                    } else {
                        Toast.makeText(PollResultDetailsActivity.this, getFTString("unshare_a_poll",R.string.unshare_a_poll), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    featureOnProfile();
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                featureOnProfile();
            }
        });
    }

    /**
     * The share click listeners are attached only here, so on a screen opened in the ended state
     * the share buttons never get listeners; they stay hidden there anyway.
     */
    private void setActivePollView() {
        shortContentFeatureText.setText(getFTString("end_poll_caps",R.string.end_poll_caps));
        longContentFeatureText.setText(getFTString("end_poll_caps",R.string.end_poll_caps));
        shortContentShareText.setVisibility(View.VISIBLE);
        longContentShareText.setVisibility(View.VISIBLE);
        shortContentShareText.setOnClickListener(this::onShortShareClick);
        longContentShareText.setOnClickListener(this::onLongShareClick);
    }

    /**
     * Hides both share buttons but leaves any listeners attached; the feature buttons now open the
     * website-sharing sheet.
     */
    private void setEndedPollView() {
        shortContentFeatureText.setText(getFTString("feature_on_website_caps",R.string.feature_on_website_caps));
        longContentFeatureText.setText(getFTString("feature_on_website_caps",R.string.feature_on_website_caps));
        shortContentShareText.setVisibility(View.GONE);
        longContentShareText.setVisibility(View.GONE);
    }

    /**
     * Default labels written before the state-specific views run; the feature labels are
     * overwritten for active polls.
     */
    private void setLocalizationStaticLabels() {
            headerText.setText(getFTString("poll_results", R.string.poll_results));
            shortContentFeatureText.setText(getFTString("feature_on_website_caps",R.string.feature_on_website_caps));
            longContentFeatureText.setText(getFTString("feature_on_website_caps",R.string.feature_on_website_caps));
            shortContentShareText.setText(getFTString("share_with_buyers",R.string.share_with_buyers));
            longContentShareText.setText(getFTString("share_with_buyers",R.string.share_with_buyers));
    }

    /**
     * Tracks the share event first, which requires the stored user ID to be a decimal integer
     * string, since Integer.parseInt throws otherwise. It then sends plain text through
     * ACTION_SEND, with the share URL appended to the given content.
     */
    private void sharePollResult(String content) {
        trackFreeToolsEvent("cb_profile_share_poll", preferences.getAccessToken(),
                Integer.parseInt(preferences.getUserID()), PollResultDetailsActivity.this);

        String message = content + pollData.getShareUrl();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Poll");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(sendIntent);
    }

    // ==============================================================================
    // End Helper Functions
    // ==============================================================================


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button; any other item returns false so
        // that default handling continues.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
