/*
 * Shows the user's own polls in three sections: live polls in a tabbed pager, featured polls taken
 * from the passed-in profile, and ended polls in a list that pages as the user scrolls.
 * onViewCreated binds the views and fills the featured section from the arguments. It then starts
 * the live and ended fetches, and each fetch shows its own progress bar and hides its section when
 * the result is empty or fails. Ending, sharing and unsharing all go through openBottomSheet,
 * whose confirm button calls endPoll or featureOnProfile. A successful share change re-fetches the
 * profile through refreshFeaturedPolls. The paging fields page, isLoading and isLastPage are
 * shared by getPreviousPolls, the scroll listener and onActivityResult, which resets them.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PreviousPollsListAdapter;
import com.dortarel.chefbuddy.adapters.ProfilePollPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturePollPostData;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturePollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.WrapContentHeightCustomViewPager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the ended-poll rows: the adapter is built with this
 * fragment and calls back onViewResultClicked and onShareClicked.
 */
public class ProfilePollEditFragment extends Fragment implements PreviousPollsListAdapter.ItemClickListener {

    private RelativeLayout currentPollLayout;
    private TextView createPollText, endPollText;
    private WrapContentHeightCustomViewPager viewPager, featuredViewPager;
    private TabLayout tabLayout, featuredTabLayout;
    private RelativeLayout featuredPollLayout;
    private TextView unsharePollText;
    private ProgressBar currentPollProgress, previousPollProgress, featuredPollProgress, bottomProgressBar;
    private LinearLayout previousPollLayout;
    private RecyclerView previousPollRecyclerView;
    /**
     * Profile read from the arguments and later replaced by refreshFeaturedPolls. Its featured
     * list feeds the featured pager and the request body built by featureOnProfile. It stays null
     * when no arguments were given.
     */
    private ProfileData profileData;
    /**
     * Collects every page of ended polls. This same list is passed to the adapter on the first
     * page, and later pages are appended to it before notifyDataSetChanged.
     */
    private List<PollsDatum> previousPollDataList = new ArrayList<>();
    /**
     * Next page of ended polls to request, starting at 1. It moves forward only after a non-empty
     * page arrives.
     */
    private int page = 1;
    private NestedScrollView nestedScrollView;
    /**
     * isLoading blocks a second page request while one is in flight. isLastPage is set once a page
     * comes back empty or unsuccessful, and it stops scroll loading until onActivityResult resets
     * it.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Most recently opened confirmation sheet. The confirm button reads this field at click time
     * to dismiss it.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ProfilePollPagerAdapter activePollPagerAdapter, featuredPollPagerAdapter;
    private PreviousPollsListAdapter previousPollsListAdapter;
    private TextView activePollHeaderText, featuredPollHeaderText, previousPollHeaderText;
    private Preferences preferences;
    private Navigator navigator;

    /**
     * Must run before any method that touches a view field, which is why onViewCreated calls it
     * right after reading the arguments.
     */
    private void findViews(View view) {

        createPollText = view.findViewById(R.id.create_poll_text);
        currentPollLayout = view.findViewById(R.id.current_poll_layout);
        endPollText = view.findViewById(R.id.end_poll_text);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        featuredPollLayout = view.findViewById(R.id.featured_poll_layout);
        unsharePollText = view.findViewById(R.id.unshare_poll_text);
        featuredViewPager = view.findViewById(R.id.featured_view_pager);
        featuredTabLayout = view.findViewById(R.id.featured_tab_layout);
        previousPollLayout = view.findViewById(R.id.previous_poll_layout);
        previousPollRecyclerView = view.findViewById(R.id.previous_poll_recycler_view);
        currentPollProgress = view.findViewById(R.id.current_poll_progress_bar);
        featuredPollProgress = view.findViewById(R.id.featured_poll_progress_bar);
        previousPollProgress = view.findViewById(R.id.previous_poll_progress_bar);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        bottomProgressBar = view.findViewById(R.id.bottom_progress_bar);
        activePollHeaderText = view.findViewById(R.id.active_poll_header_text);
        featuredPollHeaderText = view.findViewById(R.id.featured_poll_header_text);
        previousPollHeaderText = view.findViewById(R.id.previous_poll_header_text);
    }

    private void getActivePolls() {
        // Requests only the first five live polls. Five is also the cap checked below to decide
        // whether another poll may be created.
        Call<PollsDataResponse> getPollsCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getPolls(preferences.getAccessToken(), preferences.getOwnProfileId(), "live", 1, 5);
        currentPollProgress.setVisibility(View.VISIBLE);
        getPollsCall.enqueue(new Callback<PollsDataResponse>() {
            @Override
            public void onResponse(Call<PollsDataResponse> call, Response<PollsDataResponse> response) {
                currentPollProgress.setVisibility(View.GONE);
                // The spinner is hidden before this check so it never stays visible, but nothing
                // else touches the UI once the fragment is detached.
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && response.body().getPollsData() != null
                        && response.body().getPollsData().size() > 0) {
                    currentPollLayout.setVisibility(View.VISIBLE);
                    // Later calls, such as the one after onActivityResult, reuse the pager
                    // adapter, so the pager is wired to the tabs only once.
                    if (activePollPagerAdapter != null) {
                        activePollPagerAdapter.refreshList(response.body().getPollsData());
                    } else {
                        activePollPagerAdapter = new ProfilePollPagerAdapter(getChildFragmentManager(), response.body().getPollsData(), true);
                        viewPager.setAdapter(activePollPagerAdapter);
                        // The limit equals the poll count, so every page stays alive while
                        // swiping; three live polls give a limit of three.
                        viewPager.setOffscreenPageLimit(response.body().getPollsData().size());
                        tabLayout.setupWithViewPager(viewPager, true);
                    }
                    // A full page of five live polls blocks creating another. Four polls leave the
                    // button enabled at full alpha, while five disable it and dim it to half.
                    if (response.body().getPollsData().size() < 5) {
                        createPollText.setClickable(true);
                        createPollText.setEnabled(true);
                        createPollText.setAlpha(1.0f);
                        createPollText.setOnClickListener(view -> onCreatePollClick(view));
                    } else {
                        createPollText.setClickable(false);
                        createPollText.setEnabled(false);
                        createPollText.setAlpha(0.5f);
                    }
                    // The listener captures this response, and the pager's current index picks the
                    // poll from this response's list. Each new response sets a fresh listener.
                    endPollText.setOnClickListener(view -> onEndPollClick(response, view));
                } else {
                    // When there are no live polls or the response is unsuccessful, the section is
                    // hidden but creating a poll stays available.
                    currentPollLayout.setVisibility(View.GONE);
                    createPollText.setClickable(true);
                    createPollText.setEnabled(true);
                    createPollText.setAlpha(1.0f);
                    createPollText.setOnClickListener(view -> onEmptyCreatePollClick(view));
                }
            }

            // Opens the end-poll sheet (any type other than 1 or 2 means ending) for the poll on
            // the visible page of the active pager.
            private void onEndPollClick(Response<PollsDataResponse> response, View view) {
                int position = viewPager.getCurrentItem();
                openBottomSheet(3, response.body().getPollsData().get(position));
            }

            // Both create handlers lead to the same first step of poll creation, whether or not
            // live polls exist.
            private void onEmptyCreatePollClick(View view) {
                navigator.gotoCreatePollAddQuestion();
            }

            private void onCreatePollClick(View view) {
                navigator.gotoCreatePollAddQuestion();
            }

            @Override
            public void onFailure(Call<PollsDataResponse> call, Throwable t) {
                currentPollProgress.setVisibility(View.GONE);
                if (getActivity() == null) return;
                // The host activity is cast to BaseActivity, whose getFTString returns text for a
                // key and a string resource id.
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                currentPollLayout.setVisibility(View.GONE);
                CustomLog.e("Error GET active polls: ", t.toString());
            }
        });
    }

    /**
     * Formats the current moment in UTC as year-month-day and 24-hour time, following the pattern,
     * and endPoll sends it as the end time. Returns null if formatting throws.
     */
    private String getCurrentFormattedDate() {
        Calendar c = Calendar.getInstance();
        String date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Setting UTC makes the string independent of the device time zone; without it the
            // local clock time would be sent.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = formatter.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Loads one page of twenty ended polls. When isFirst is true it shows the section spinner and
     * creates the list adapter; later pages show the bottom spinner and only notify the existing
     * adapter.
     */
    private void getPreviousPolls(boolean isFirst) {
        Call<PollsDataResponse> getPollsCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getPolls(preferences.getAccessToken(), preferences.getOwnProfileId(), "ended", page, 20);
        if (isFirst) {
            previousPollProgress.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.GONE);
        } else {
            previousPollProgress.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
        // Set before enqueueing so the scroll listener cannot start a second request for the same
        // page.
        isLoading = true;
        getPollsCall.enqueue(new Callback<PollsDataResponse>() {
            @Override
            public void onResponse(Call<PollsDataResponse> call, Response<PollsDataResponse> response) {
                previousPollProgress.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
                // Cleared before the detached-fragment check so that paging is never left blocked.
                isLoading = false;
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && response.body().getPollsData() != null
                        && response.body().getPollsData().size() > 0) {
                    previousPollDataList.addAll(response.body().getPollsData());
                    // After pages 1 and 2 have loaded, the next request asks for page 3.
                    page++;
                    previousPollLayout.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        previousPollsListAdapter = new PreviousPollsListAdapter(previousPollDataList, getActivity(), ProfilePollEditFragment.this);
                        previousPollRecyclerView.setAdapter(previousPollsListAdapter);
                    } else {
                        if (previousPollsListAdapter != null) previousPollsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or unsuccessful page ends paging. On the first page the section is
                    // hidden because nothing can be listed; on later pages the rows already shown
                    // remain.
                    isLastPage = true;
                    if (isFirst) {
                        if (previousPollsListAdapter != null) previousPollsListAdapter.notifyDataSetChanged();
                        previousPollLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PollsDataResponse> call, Throwable t) {
                previousPollProgress.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
                // A network failure does not set isLastPage, so the next downward scroll at the
                // bottom asks for the same page again.
                isLoading = false;
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                if (isFirst) previousPollLayout.setVisibility(View.GONE);
                CustomLog.e("Error GET ended polls: ", t.toString());
            }
        });
    }


    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The last child of the scroll view holds its content. That child's measured height
            // minus the viewport height is the largest scrollY possible.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                // Fires only at the bottom while scrolling down. With 3000 px of content in a 1000
                // px viewport, it triggers once scrollY reaches 2000 and is still increasing.
                if (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
                    if (!isLoading && !isLastPage) {
                        getPreviousPolls(false);
                    }
                }
            }
        }
    };

    private void initRecyclerView() {
        previousPollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling,
        // which lets its scroll listener drive paging.
        previousPollRecyclerView.setNestedScrollingEnabled(false);
        navigator = new Navigator(getActivity());
        nestedScrollView.setOnScrollChangeListener(scrollListener);
    }

    private void onUnshareClick(View view) {
        // The featured pager's visible index points into profileData's featured list, the same
        // list setFeaturedPolls gave to that pager.
        int position = featuredViewPager.getCurrentItem();
        openBottomSheet(2, profileData.getFeaturedPolls().get(position));
    }

    /**
     * Builds a confirmation sheet. Type 1 confirms sharing, type 2 confirms unsharing, and any
     * other value confirms ending a poll; the confirm button sends the matching request and then
     * dismisses the sheet.
     */
    private void openBottomSheet(final int bottomSheetType, PollsDatum pollsDatum) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView subTitleText = view.findViewById(R.id.sub_title_text);
        TextView endPollText = view.findViewById(R.id.cta_text);
        LinearLayout doubleCtaLayout = view.findViewById(R.id.double_cta_layout);
        // Only the single confirm button is used, so the two-button row is hidden.
        doubleCtaLayout.setVisibility(View.GONE);
        if (bottomSheetType == 1) {
            titleText.setText(((BaseActivity) getActivity()).getFTString("do_you_want_share_results", R.string.do_you_want_share_results));
            subTitleText.setText(((BaseActivity) getActivity()).getFTString("results_will_be_shared_on_website", R.string.results_will_be_shared_on_website));
            endPollText.setText(((BaseActivity) getActivity()).getFTString("share_on_website", R.string.share_on_website));
        } else if (bottomSheetType == 2) {
            titleText.setText(((BaseActivity) getActivity()).getFTString("unshare_results", R.string.unshare_results));
            subTitleText.setText(((BaseActivity) getActivity()).getFTString("results_will_be_removed", R.string.results_will_be_removed));
            endPollText.setText(((BaseActivity) getActivity()).getFTString("remove_results", R.string.remove_results));
        } else {
            titleText.setText(((BaseActivity) getActivity()).getFTString("want_to_end_poll", R.string.want_to_end_poll));
            subTitleText.setText(((BaseActivity) getActivity()).getFTString("no_longer_vote", R.string.no_longer_vote));
            endPollText.setText(((BaseActivity) getActivity()).getFTString("end_poll_view_result", R.string.end_poll_view_result));
        }

        endPollText.setOnClickListener(v -> {
            if (bottomSheetType == 1) {
                featureOnProfile(pollsDatum, true);
            } else if (bottomSheetType == 2) {
                featureOnProfile(pollsDatum, false);
            } else {
                endPoll(pollsDatum);
            }
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
            // isFinishing alone before touching the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            } else {
                if (!getActivity().isFinishing()) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        });

        // A new dialog is created on each call and stored in the field that the confirm listener
        // above dismisses.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);
        // The sheet is shown only while the activity is neither finishing nor, on API 17 and up,
        // destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        } else {
            if (!getActivity().isFinishing()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Ends a live poll. It sends the current UTC time as the end time with endPromptSeen set,
     * wrapped in a poll object, to the call keyed by the own profile id and the poll id.
     */
    private void endPoll(PollsDatum pollsDatum) {
        final EndPollPostData endPollPostData = new EndPollPostData();
        endPollPostData.setEndTime(getCurrentFormattedDate());
        endPollPostData.setEndPromptSeen(true);

        final EndPollPostWrapperData endPollPostWrapperData = new EndPollPostWrapperData();
        endPollPostWrapperData.setPoll(endPollPostData);

        Call<EndPollResponse> endPollCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).endPoll(preferences.getAccessToken(), preferences.getOwnProfileId(), pollsDatum.getId(), endPollPostWrapperData);

        // The shared progress dialog is shown before enqueueing, and each callback hides it first.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        endPollCall.enqueue(new Callback<EndPollResponse>() {
            @Override
            public void onResponse(Call<EndPollResponse> call, Response<EndPollResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("poll_ended", R.string.poll_ended), Toast.LENGTH_SHORT).show();
                    // On success, opens the result details of the poll that was just ended.
                    navigator.gotoViewPollResultDetails(pollsDatum, false);
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("error_end_poll", R.string.error_end_poll), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EndPollResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error End Poll: ", t.toString());
            }
        });
    }

    /**
     * Replaces the whole featured list on the server. Sharing sends the current list plus this
     * poll; unsharing sends the current list minus the entry with the same id. With featured ids A
     * and B, unsharing B sends just A, and sharing C sends A, B and C.
     */
    private void featureOnProfile(PollsDatum pollsDatum, boolean isFeaturedPoll) {
        FeaturePollPostWrapperData postData = new FeaturePollPostWrapperData();
        if (!isFeaturedPoll) {
            List<PollsDatum> featuredList = new ArrayList<>(profileData.getFeaturedPolls());
            // Removing inside the for-each is only safe because of the break that follows. Without
            // it the next iteration throws ConcurrentModificationException. This branch edits a
            // copy of profileData's featured list, and the share branch below builds a new
            // list.
            for (PollsDatum featuredPoll : featuredList) {
                if (featuredPoll.getId().equals(pollsDatum.getId())) {
                    featuredList.remove(featuredPoll);
                    break;
                }
            }
            FeaturePollPostData profile = new FeaturePollPostData();
            profile.setFeaturedPolls(featuredList);
            postData.setProfile(profile);
        } else {
            FeaturePollPostData profile = new FeaturePollPostData();
            List<PollsDatum> featuredList = new ArrayList<>();
            // A missing profile or featured list counts as empty, so sharing the first poll sends
            // a list of one.
            if (profileData != null && profileData.getFeaturedPolls() != null && profileData.getFeaturedPolls().size() > 0)
                featuredList.addAll(profileData.getFeaturedPolls());
            featuredList.add(pollsDatum);
            profile.setFeaturedPolls(featuredList);
            postData.setProfile(profile);
        }
        // Keyed by the user id, unlike the poll calls, which use the own profile id.
        Call<ProfileDataResponse> featurePollCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).editProfileFeaturePoll(preferences.getAccessToken(), preferences.getUserID(), postData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        featurePollCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    if (isFeaturedPoll) {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("poll_shared_on_website", R.string.poll_shared_on_website), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("poll_removed_from_website", R.string.poll_removed_from_website), Toast.LENGTH_SHORT).show();
                    }
                    // On success the featured section is rebuilt from a freshly fetched profile,
                    // not from the list just sent.
                    refreshFeaturedPolls();
                } else {
                    if (isFeaturedPoll) {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("error_poll_share", R.string.error_poll_share), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("error_poll_remove", R.string.error_poll_remove), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH profile: ", t.toString());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_polls_edit_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects the profile as a Serializable under the "profileData" key. Without
            // arguments, profileData stays null and the featured section is hidden.
            profileData = (ProfileData) bundle.getSerializable("profileData");
        }
        findViews(view);
        if (getActivity() != null) {
            initRecyclerView();
            setLocalizationStaticLabels();
            preferences = new Preferences(getActivity());
        }
        setFeaturedPolls();
        getActivePolls();
        getPreviousPolls(true);
    }

    /**
     * Shows the featured pager only when profileData has at least one featured poll. Each call
     * creates a fresh adapter, so this also serves as the rebuild step after refreshFeaturedPolls.
     */
    private void setFeaturedPolls() {
        if (profileData != null && profileData.getFeaturedPolls() != null && profileData.getFeaturedPolls().size() > 0) {
            featuredPollLayout.setVisibility(View.VISIBLE);
            featuredPollPagerAdapter = new ProfilePollPagerAdapter(getChildFragmentManager(), profileData.getFeaturedPolls(), false);
            featuredViewPager.setAdapter(featuredPollPagerAdapter);
            featuredViewPager.setOffscreenPageLimit(profileData.getFeaturedPolls().size());
            featuredTabLayout.setupWithViewPager(featuredViewPager, true);
            unsharePollText.setOnClickListener(view -> onUnshareClick(view));
        } else {
            featuredPollLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each label is fetched through BaseActivity by key and resource id. Any exception, including
     * one from the cast, is swallowed and the remaining labels are not set.
     */
    private void setLocalizationStaticLabels() {
        try {
            createPollText.setText(((BaseActivity) getActivity()).getFTString("create_new_poll", R.string.create_new_poll));
            activePollHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_active_polls", R.string.ft_profile_active_polls));
            endPollText.setText(((BaseActivity) getActivity()).getFTString("end_poll", R.string.end_poll));
            featuredPollHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_featured_polls", R.string.ft_profile_featured_polls));
            unsharePollText.setText(((BaseActivity) getActivity()).getFTString("unshare_poll_results", R.string.unshare_poll_results));
            previousPollHeaderText.setText(((BaseActivity) getActivity()).getFTString("previous_polls", R.string.previous_polls));
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewResultClicked(PollsDatum pollsDatum) {
        navigator.gotoViewPollResultDetails(pollsDatum, false);
    }

    @Override
    public void onShareClicked(PollsDatum pollsDatum) {
        if (profileData == null || profileData.getFeaturedPolls() == null || !profileData.getFeaturedPolls().contains(pollsDatum)) {
            refreshFeaturedFeedbackList(pollsDatum);
        } else {
            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("poll_already_featured", R.string.poll_already_featured), Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshFeaturedFeedbackList(PollsDatum pollsDatum) {
        // Fetches the own profile only to check the featured limit. The fetched profile is not
        // stored; profileData changes only through refreshFeaturedPolls.
        Call<ProfileDataResponse> profileDataCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        profileDataCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    if (response.body().getProfileData().getFeaturedPolls() != null) {
                        // Fewer than five featured polls opens the share sheet: with four
                        // featured, the sheet opens, and after that share makes five, further
                        // shares are refused.
                        if (response.body().getProfileData().getFeaturedPolls().size() < 5) {
                            openBottomSheet(1, pollsDatum);
                        } else {
                            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("unshare_a_poll", R.string.unshare_a_poll), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An absent featured list, an unsuccessful response below and a network
                        // failure all still open the share sheet; only five or more featured polls
                        // refuse.
                        openBottomSheet(1, pollsDatum);
                    }
                } else {
                    openBottomSheet(1, pollsDatum);
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) return;
                openBottomSheet(1, pollsDatum);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.VIEW_POLL_RESULT && resultCode == Activity.RESULT_OK) {
            isLoading = false;
            isLastPage = false;
            page = 1;
            // The paging state and the list are cleared before getPreviousPolls(true), so page 1
            // builds a new adapter over an empty list instead of appending to the old rows.
            previousPollDataList.clear();
            getActivePolls();
            getPreviousPolls(true);
            refreshFeaturedPolls();
        }
    }

    /**
     * Re-reads the own profile, saves its profile id in preferences and replaces profileData, then
     * rebuilds the featured section if the fragment is still attached.
     */
    private void refreshFeaturedPolls() {
        Call<ProfileDataResponse> profileDataCall = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        profileDataCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    // Both pieces of state are updated before the attachment check, so later share
                    // and unshare calls use the new profile even if the view is not refreshed.
                    preferences.setOwnProfileId(response.body().getProfileData().getProfileId());
                    profileData = response.body().getProfileData();
                    if (getActivity() == null) return;
                    setFeaturedPolls();
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                // A failure only hides the progress dialog, and the featured section keeps its
                // last state.
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }
}
