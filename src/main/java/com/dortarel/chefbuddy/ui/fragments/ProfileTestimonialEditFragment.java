/*
 * Shows two testimonial lists for the user's own profile: a horizontal row of featured feedbacks
 * taken from the ProfileData passed in the arguments, and a vertical list of all feedbacks fetched
 * from ProfileServices twenty at a time. onViewCreated must bind the views and create Preferences
 * before any request, because both request methods read the access token and ids from preferences.
 * The paging state (page, isLoading, isLastPage) is shared between the fetch callback and the
 * scroll listener. The listener asks for the next page only when the scroll view reaches its
 * bottom while scrolling down. When the edit screen returns with isDataChanged, the own profile is
 * fetched again and the featured row is refreshed in place.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllTestimonialsListAdapter;
import com.dortarel.chefbuddy.adapters.TestimonialEditAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileFeedbackResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTestimonialEditFragment extends Fragment {
    private NestedScrollView nestedScrollView;
    private RecyclerView visibleRecyclerView;
    private RecyclerView allTestimonialRecyclerView;
    private LinearLayout visibleOnProfileLayout;
    private LinearLayout allTestimonialLayout;
    private ProgressBar progressBar;
    private ProgressBar bottomProgressBar;
    private TextView visibleHeaderText;
    private TextView allTestimonialHeaderText;

    private ProfileData profileData;
    private Preferences preferences;
    private TestimonialEditAdapter visibleAdapter;
    private AllTestimonialsListAdapter allTestimonialsListAdapter;

    /**
     * Next page to request, starting at 1. It is incremented only after a response that returned
     * at least one feedback, so a failed call leaves it on the same page.
     */
    private int page = 1;
    /**
     * True while a feedback request is in flight. The scroll listener checks it so that a burst of
     * scroll events at the bottom sends only one request.
     */
    private boolean isLoading = false;
    /**
     * Set when a response is unsuccessful, has no body or has an empty list. After that the scroll
     * listener stops paging, and nothing in this class resets it.
     */
    private boolean isLastPage = false;

    /**
     * Backing list handed to AllTestimonialsListAdapter. Each page is appended here, and the
     * adapter is notified rather than rebuilt.
     */
    private List<ProfileTestimonialData> allTestimonialList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_testimonial_edit_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // The arguments may carry no ProfileData, in which case the featured row is hidden
            // below.
            profileData = (ProfileData) args.getSerializable("profileData");

        }

        findViews(view);
        // Preferences, the adapters and the localized labels need a Context. If the fragment is
        // not attached, all setup and the first fetch are skipped.
        if(getActivity() != null) {
            preferences = new Preferences(getActivity());
            initRecyclerViews();
            setLocalizationStaticLabels();

            if(profileData != null && profileData.getFeaturedFeedbacks() != null && profileData.getFeaturedFeedbacks().size() > 0) {
                visibleOnProfileLayout.setVisibility(View.VISIBLE);
                visibleAdapter = new TestimonialEditAdapter(profileData.getFeaturedFeedbacks(), getActivity(), this);
                visibleRecyclerView.setAdapter(visibleAdapter);
            } else {
                visibleOnProfileLayout.setVisibility(View.GONE);
            }

            // The first page uses the full-screen progress bar, and later pages use the bottom
            // one.
            getAllFeedbacks(true);
        }
    }

    private void findViews(View view) {
        visibleOnProfileLayout = view.findViewById(R.id.visible_on_profile_layout);
        visibleRecyclerView = view.findViewById(R.id.visible_recycler_view);
        allTestimonialLayout = view.findViewById(R.id.all_testimonial_layout);
        allTestimonialRecyclerView = view.findViewById(R.id.all_testimonial_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        bottomProgressBar = view.findViewById(R.id.bottom_progress_bar);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        visibleHeaderText = view.findViewById(R.id.visible_header_text);
        allTestimonialHeaderText = view.findViewById(R.id.all_testimonial_header_text);
    }

    private void getAllFeedbacks(boolean isFirstLoad) {
        // Requests the current page, with a page size of 20, for the own profile id stored in
        // preferences.
        Call<ProfileFeedbackResponse> call = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getFeedbacks(preferences.getAccessToken(), preferences.getOwnProfileId(), page, 20);
        if(isFirstLoad) {
            progressBar.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
        // Set before enqueue so that scroll events arriving before the callback cannot start a
        // second request.
        isLoading = true;
        call.enqueue(new Callback<ProfileFeedbackResponse>() {
            @Override
            public void onResponse(Call<ProfileFeedbackResponse> call, Response<ProfileFeedbackResponse> response) {
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
                isLoading = false;
                // A response counts as a page only when it holds at least one feedback. For
                // example, 20 items on page 1 grow the list to 20 and set page to 2.
                if(response.isSuccessful() && response.body() != null && response.body().getFeedbacks() != null && response.body().getFeedbacks().size() > 0) {
                    allTestimonialList.addAll(response.body().getFeedbacks());
                    page++;
                    // The adapter is created on the first non-empty page. After that it is only
                    // notified of the items appended to allTestimonialList.
                    if(allTestimonialsListAdapter == null) {
                        allTestimonialsListAdapter = new AllTestimonialsListAdapter(allTestimonialList, getActivity(), ProfileTestimonialEditFragment.this);
                        allTestimonialRecyclerView.setAdapter(allTestimonialsListAdapter);
                    } else {
                        allTestimonialsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or unsuccessful page ends paging. If the first load returns no
                    // feedbacks, no adapter is ever created and the all-testimonials list stays
                    // blank.
                    isLastPage = true;
                    if(isFirstLoad) {
                        if(allTestimonialsListAdapter != null) {
                            allTestimonialsListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileFeedbackResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
                // A failure leaves page and isLastPage unchanged, so the next scroll to the bottom
                // requests the same page again.
                isLoading = false;
                CustomLog.e("Error GET feedback", t.toString());
            }
        });
    }

    private void initRecyclerViews() {
        allTestimonialRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        visibleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        HorizontalRecyclerItemDecoration itemDecoration = new HorizontalRecyclerItemDecoration(getActivity(), R.dimen.ef_spacing);
        visibleRecyclerView.addItemDecoration(itemDecoration);

        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and paging is driven by the outer scroll listener.
        allTestimonialRecyclerView.setNestedScrollingEnabled(false);
        visibleRecyclerView.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(scrollListener);

    }

    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The last child of the scroll view holds the content. Its bottom is reached when
            // scrollY is at least the content height minus the viewport height; for example,
            // content of 3000 px in a 1200 px viewport triggers at scrollY 1800.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            // Requiring scrollY > oldScrollY limits fetches to downward scrolls, so bouncing or
            // scrolling back up at the bottom does not request again.
            if( view != null && (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) && scrollY > oldScrollY) {
                //code to fetch more data for endless scrolling
                if(!isLoading && !isLastPage)
                    getAllFeedbacks(false);
            }
        }
    };

    private void setLocalizationStaticLabels() {
        try {
            // Each label is looked up by key through BaseActivity.getFTString, with the string
            // resource as the second argument. Any exception, such as a host that is not a
            // BaseActivity, leaves the text from the layout.
            visibleHeaderText.setText(((BaseActivity) getActivity()).getFTString("visible_on_website", R.string.visible_on_website));
            allTestimonialHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_all_testimonials", R.string.ft_profile_all_testimonials));

        } catch (Exception e) {

        }
    }

    /**
     * Returns the featured feedbacks currently shown on the profile.
     * @return List of featured feedbacks
     */
    public List<FeaturedFeedback> getExistingFeaturedFeedbacks() {
        // Reads profileData, which getFeedbacksOnProfile replaces after an edit.
        return profileData.getFeaturedFeedbacks();
    }

    /**
     * Reloads the user's own profile and shows a blocking progress dialog until the call ends. It
     * stores the returned profile id in preferences for later feedback pages and swaps the data in
     * the featured row.
     */
    public void getFeedbacksOnProfile() {
        Call<ProfileDataResponse> call = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful()) {
                    if(response.body() != null && response.body().getProfileData() != null) {
                        // Stored so that later getAllFeedbacks calls use the profile id from this
                        // response.
                        preferences.setOwnProfileId(response.body().getProfileData().getProfileId());
                        profileData = response.body().getProfileData();
                        if(profileData != null && profileData.getFeaturedFeedbacks() != null && profileData.getFeaturedFeedbacks().size() > 0) {
                            visibleOnProfileLayout.setVisibility(View.VISIBLE);
                            // visibleAdapter is still null when the fragment started without
                            // featured feedbacks, so it is created here. Otherwise its list is
                            // replaced through refreshDataList.
                            if(visibleAdapter == null) {
                                visibleAdapter = new TestimonialEditAdapter(profileData.getFeaturedFeedbacks(), getActivity(), ProfileTestimonialEditFragment.this);
                                visibleRecyclerView.setAdapter(visibleAdapter);
                            } else {
                                visibleAdapter.refreshDataList(profileData.getFeaturedFeedbacks());
                            }
                        } else {
                            visibleOnProfileLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // On failure the featured row is hidden, even if it was showing before.
                visibleOnProfileLayout.setVisibility(View.GONE);
                CustomLog.e("Error GET profile: ", t.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on EDIT_SHARE_TESTIMONIAL with RESULT_OK and an isDataChanged extra set to
        // true. Only the featured row is refreshed; the all-testimonials list is not reloaded.
        if (requestCode == Constants.EDIT_SHARE_TESTIMONIAL) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null && data.hasExtra("isDataChanged") && data.getBooleanExtra("isDataChanged", false)) {
                    //Load data
                    getFeedbacksOnProfile();
                }
            }
        }
    }
}
