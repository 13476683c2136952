package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ProfileBadgeAdapter;
import com.dortarel.chefbuddy.adapters.ProfilePollPagerAdapter;
import com.dortarel.chefbuddy.adapters.ProfileTestimonialAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.ProfileTagAdapter;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BrandPromiseLikedResponse;
import com.dortarel.chefbuddy.retrofit.pojo.Offering;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTopDish;
import com.dortarel.chefbuddy.retrofit.pojo.UnreadEnquiryCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UnreadFeedbackCountResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.dortarel.chefbuddy.utils.WrapContentHeightCustomViewPager;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyUpdatedProfileActivity extends BaseActivity {

    private static char[] unitSuffixes = new char[]{'k', 'm', 'b', 't'};
    private TextView chefNameText, chefAddressText, specializeText, locationText, availableText,
            standForText, brandPromiseText, likeCountText, shareProfileText, previewProfileText,
            topDishHeaderText, editTopDishText, aboutHeaderText, editAboutText,
            dailyPollHeaderText, editDailyPollText, featuredPollHeaderText,
            editFeaturedPollText, testimonialHeaderText, editTestimonialText, copyLinkText,
            chefName, chefDescText, topDishInfoText, shareFeedbackLinkText, visitCountText,
            mealsSoldCountText, buyerCountText, messageChefText, contactChefTitleText,
            contactChefDescText, tagHeaderText, editTagText, infoText, tagsInfoText,
            topPercentText, createStoreText, editProfile, addTopDishText, addSpecialtyText,
            addTagText, addPollText, addBrandPromiseText, noTestimonialText, shareWebsiteInfoText,
            noActivePollText;
    private CircleImageView chefAvatar;
    private ImageView loveIcon, topPercentBadgeIcon;
    private WrapContentHeightCustomViewPager viewPager, featuredViewPager;
    private TabLayout tabLayout, featuredTabLayout;
    private NestedScrollView nestedScrollView;
    private RelativeLayout basicInfoLayout, brandPromiseLayout, specializeLayout, locationLayout,
            availableLayout, topDishLayout, aboutLayout, tagLayout, featuredPollLayout,
            dailyPollLayout, testimonialLayout;
    private FlexboxLayout infoLayout;
    private RecyclerView topDishRecyclerView, tagRecyclerView, testimonialsRecyclerView,
            badgeRecyclerView;
    private LinearLayout sharePreviewLayout, createStoreLayout, contactChefLayout,
            addTopDishLayout, whatsAppLayout, addSpecialtyLayout, popularBadgeLayout,
            addPollLayout, noTestimonialLayout, topDishListLayout, topDish1Layout, topDish2Layout,
            topDish3Layout, moreAboutChefLayout, profileVisitLayout, mealSoldLayout, totalBuyerLayout,
            addTagLayout;
    private FloatingActionButton messageFab;
    private BottomSheetDialog bottomSheetDialog, newMessageBottomSheetDialog;
    private ProgressBar activePollProgress;
    private ProfilePollPagerAdapter activePollPagerAdapter, featuredPollPagerAdapter;
    private ProfileTagAdapter tagAdapter;
    private ProfileTestimonialAdapter testimonialAdapter;
    private ImageView topDish1ImageView, topDish2ImageView, topDish3ImageView;
    private TextView topDish1NameText, topDish2NameText, topDish3NameText;
    private ProfileBadgeAdapter badgeAdapter;
    private View toolbarShadow;

    private String profileId;
    private ProfileData profileData;
    /**
     * Set from the like and unlike flows. Starts false on each new activity, since no liked state
     * is loaded from the profile.
     */
    private boolean isBrandPromiseLiked = false, isBuddy = false;

    /**
     * Kept as a field so the same instance is attached in findViews once nestedScrollView exists.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener =   (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
    };

    public boolean isBrandPromiseLiked() {
        return isBrandPromiseLiked;
    }

    public void setBrandPromiseLiked(boolean brandPromiseLiked) {
        isBrandPromiseLiked = brandPromiseLiked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_profile);

        // isBuddy selects owner mode (true) or visitor mode. Missing extras mean visitor mode with
        // a null profileId.
        isBuddy = getIntent().getBooleanExtra("isBuddy", false);
        profileId = getIntent().getStringExtra("profileId");
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.back_grey);

        // Order matters: the views must be bound before labels are set, before the lists are
        // configured, and before listeners are attached.
        findViews();
        setLocalizationStaticLabels();
        initRecyclerViews();

        brandPromiseLayout.setOnClickListener((view -> onBrandPromiseClick((view))));
        messageChefText.setOnClickListener((view) -> onMessageChefClick(view));
        messageFab.setOnClickListener((view) -> onMessageFabClick((view)));
        shareProfileText.setOnClickListener((view) -> onShareProfileClick(view));
        shareFeedbackLinkText.setOnClickListener((view) -> onShareFeedbackClick2((view)));
        copyLinkText.setOnClickListener((view) -> onCopyLinkClick(view));
        editProfile.setOnClickListener((view) -> onEditProfileClick(view));
        editTopDishText.setOnClickListener((view) -> onEditTopDishClick((view)));
        editAboutText.setOnClickListener((view) -> onEditAboutClick((view)));
        editTagText.setOnClickListener((view) -> onEditTagClick((view)));
        editDailyPollText.setOnClickListener((view) -> onEditDailyPollClick((view)));
        editFeaturedPollText.setOnClickListener((view) -> onEditFeaturedPollClick((view)));
        editTestimonialText.setOnClickListener((view) -> onEditTestimonialClick((view)));
        addTopDishText.setOnClickListener((view) -> onAddTopDishClick((view)));
        addSpecialtyText.setOnClickListener((view) -> onAddSpecialtyClick((view)));
        addTagText.setOnClickListener((view) -> onAddTagClick((view)));
        addPollText.setOnClickListener((view) -> onAddPollClick((view)));
        TextView noSpecMsg = findViewById(R.id.specialitiesMsg);
        noSpecMsg.setText(getFTString("your_specialties_will_appear_here", R.string.add_your_specialties));
        addSpecialtyText.setText(getFTString("add_your_specialties", R.string.add_your_specialties));
        previewProfileText.setOnClickListener((view)-> onPreviewProfileClick(view));
        profileVisitLayout.setOnClickListener((view) -> onVisitCountClick(view));
        mealSoldLayout.setOnClickListener((view) -> onMealsSoldClick(view));
        totalBuyerLayout.setOnClickListener((view) -> onBuyerCountClick(view));
    }

    private void onPreviewProfileClick(View view) {
        previewProfileOpenUrl();
    }

    private void findViews() {
        editProfile = findViewById(R.id.edit_profile);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        basicInfoLayout = findViewById(R.id.basic_info_layout);
        chefAvatar = findViewById(R.id.chef_avatar);
        chefNameText = findViewById(R.id.chef_name_text);
        chefAddressText = findViewById(R.id.chef_address_text);
        specializeText = findViewById(R.id.specialize_text);
        locationText = findViewById(R.id.location_text);
        availableText = findViewById(R.id.available_text);
        brandPromiseLayout = findViewById(R.id.brand_promise_layout);
        standForText = findViewById(R.id.stand_for_text);
        brandPromiseText = findViewById(R.id.brand_promise_text);
        likeCountText = findViewById(R.id.like_count_text);
        loveIcon = findViewById(R.id.love_icon);
        sharePreviewLayout = findViewById(R.id.share_preview_layout);
        shareProfileText = findViewById(R.id.share_profile_text);
        previewProfileText = findViewById(R.id.preview_profile_text);
        topDishLayout = findViewById(R.id.top_dish_layout);
        topDishHeaderText = findViewById(R.id.top_dish_header_text);
        editTopDishText = findViewById(R.id.edit_top_dish_text);
        topDishRecyclerView = findViewById(R.id.top_dish_recycler_view);
        addTopDishLayout = findViewById(R.id.add_top_dish_layout);
        addTopDishText = findViewById(R.id.add_top_dish_text);
        aboutLayout = findViewById(R.id.about_layout);
        aboutHeaderText = findViewById(R.id.about_header_text);
        editAboutText = findViewById(R.id.edit_about_text);
        infoLayout = findViewById(R.id.info_layout);
        visitCountText = findViewById(R.id.visit_count_text);
        mealsSoldCountText = findViewById(R.id.meals_sold_count_text);
        buyerCountText = findViewById(R.id.buyer_count_text);
        badgeRecyclerView = findViewById(R.id.badge_recycler_view);
        addSpecialtyLayout = findViewById(R.id.add_specialty_layout);
        addSpecialtyText = findViewById(R.id.add_specialty_text);
        tagLayout = findViewById(R.id.tag_layout);
        tagHeaderText = findViewById(R.id.tag_header_text);
        editTagText = findViewById(R.id.edit_tag_text);
        infoText = findViewById(R.id.info_text);
        tagRecyclerView = findViewById(R.id.tag_recycler_view);
        addTagLayout = findViewById(R.id.add_tag_layout);
        addTagText = findViewById(R.id.add_tag_text);
        dailyPollHeaderText = findViewById(R.id.daily_poll_header_text);
        editDailyPollText = findViewById(R.id.edit_daily_poll_text);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        addPollLayout = findViewById(R.id.add_poll_layout);
        addPollText = findViewById(R.id.add_poll_text);
        featuredPollLayout = findViewById(R.id.featured_poll_layout);
        featuredPollHeaderText = findViewById(R.id.featured_poll_header_text);
        editFeaturedPollText = findViewById(R.id.edit_featured_poll_text);
        featuredViewPager = findViewById(R.id.featured_view_pager);
        featuredTabLayout = findViewById(R.id.featured_tab_layout);
        testimonialLayout = findViewById(R.id.testimonial_layout);
        testimonialHeaderText = findViewById(R.id.testimonial_header_text);
        editTestimonialText = findViewById(R.id.edit_testimonial_text);
        copyLinkText = findViewById(R.id.copy_link_text);
        testimonialsRecyclerView = findViewById(R.id.testimonials_recycler_view);
        chefName = findViewById(R.id.chef_name);
        chefDescText = findViewById(R.id.chef_desc_text);
        messageFab = findViewById(R.id.message_fab);
        topDishListLayout = findViewById(R.id.top_dishes_list_layout);
        topDish1Layout = findViewById(R.id.top_dish_1_layout);
        topDish2Layout = findViewById(R.id.top_dish_2_layout);
        topDish3Layout = findViewById(R.id.top_dish_3_layout);
        topDish1ImageView = findViewById(R.id.top_dish_1_image);
        topDish2ImageView = findViewById(R.id.top_dish_2_image);
        topDish3ImageView = findViewById(R.id.top_dish_3_image);
        topDish1NameText = findViewById(R.id.top_dish_1_name_text);
        topDish2NameText = findViewById(R.id.top_dish_2_name_text);
        topDish3NameText = findViewById(R.id.top_dish_3_name_text);
        contactChefLayout = findViewById(R.id.contact_chef_layout);
        contactChefTitleText = findViewById(R.id.contact_chef_title_text);
        contactChefDescText = findViewById(R.id.contact_chef_desc_text);
        messageChefText = findViewById(R.id.message_text);
        whatsAppLayout = findViewById(R.id.whatsapp_layout);
        noTestimonialLayout = findViewById(R.id.no_testimonial_layout);
        shareFeedbackLinkText = findViewById(R.id.share_feedback_link_text);
        addBrandPromiseText = findViewById(R.id.add_promise_text);
        dailyPollLayout = findViewById(R.id.daily_poll_layout);
        popularBadgeLayout = findViewById(R.id.popular_badge_layout);
        topPercentText = findViewById(R.id.top_percent_text);
        topPercentBadgeIcon = findViewById(R.id.top_badge_icon);
        activePollProgress = findViewById(R.id.active_poll_progress_bar);
        createStoreLayout = findViewById(R.id.create_store_layout);
        createStoreText = findViewById(R.id.create_store_text);
        specializeLayout = findViewById(R.id.specialize_layout);
        locationLayout = findViewById(R.id.location_layout);
        availableLayout = findViewById(R.id.available_layout);
        profileVisitLayout = findViewById(R.id.profile_visit_layout);
        mealSoldLayout = findViewById(R.id.meal_sold_layout);
        totalBuyerLayout = findViewById(R.id.total_buyer_layout);
        moreAboutChefLayout = findViewById(R.id.more_about_chef_layout);
        shareWebsiteInfoText = findViewById(R.id.share_website_link_info_text);
        noTestimonialText = findViewById(R.id.no_testimonial_text);
        tagsInfoText = findViewById(R.id.tags_info_text);
        topDishInfoText = findViewById(R.id.top_dish_info_text);
        noActivePollText = findViewById(R.id.no_active_poll_text);
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    private void initRecyclerViews(){
        HorizontalRecyclerItemDecoration testimonialDecoration = new HorizontalRecyclerItemDecoration(this, R.dimen.ef_spacing);
        testimonialsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        testimonialsRecyclerView.addItemDecoration(testimonialDecoration);
        // Nested scrolling is disabled on these lists so vertical drags scroll the outer
        // NestedScrollView, not the list.
        testimonialsRecyclerView.setNestedScrollingEnabled(false);

        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        // Tags flow left to right and wrap onto new rows instead of scrolling.
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.FLEX_START);
        tagRecyclerView.setLayoutManager(manager);
        tagRecyclerView.setNestedScrollingEnabled(false);

        // Badges are laid out three per row.
        badgeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        PhotoItemOffsetDecoration badgeDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
        badgeRecyclerView.addItemDecoration(badgeDecoration);
        badgeRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Owner mode: loads the signed-in user's profile, then its live polls. The progress dialog is
     * hidden on both success and failure.
     */
    private void getOwnProfileData() {
        Call<ProfileDataResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Acts only on a successful response that has profile data. The own profile id is
                // stored because the unread-count requests read it from preferences. Anything else
                // leaves the screen unchanged and skips the poll and unread-count chain.
                if (response.isSuccessful() && response.body()!=null && response.body().getProfileData()!=null) {
                    //store ownProfileId
                    preferences.setOwnProfileId(response.body().getProfileData().getProfileId());
                    profileData = response.body().getProfileData();
                    setProfileData(response.body().getProfileData());
                    getActivePolls(response.body().getProfileData().getProfileId());
                }
            }
            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Visitor mode: loads the profile named by the profileId extra, then that profile's live
     * polls.
     */
    private void getSellerProfileData() {
        Call<ProfileDataResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).getSellerProfile(preferences.getAccessToken(), profileId);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body()!=null &&  response.body().getProfileData()!=null) {
                    profileData = response.body().getProfileData();
                    setProfileData(response.body().getProfileData());
                    getActivePolls(profileId);
                }
            }
            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Requests live polls for the given profile and fills the active-poll pager. Its spinner
     * covers only this section, not the whole screen.
     */
    private void getActivePolls(String profileId) {
        Call<PollsDataResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).getPolls(preferences.getAccessToken(), profileId, "live", 1, 5);
        activePollProgress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<PollsDataResponse>() {
            @Override
            public void onResponse(Call<PollsDataResponse> call, Response<PollsDataResponse> response) {
                activePollProgress.setVisibility(View.GONE);
                // Needs a successful body with at least one poll. An empty list is handled like
                // having no polls.
                if (response.isSuccessful() && response.body()!=null && response.body().getPollsData()!=null && response.body().getPollsData().size() > 0) {
                    addPollLayout.setVisibility(View.GONE);
                    if(isBuddy){
                        editDailyPollText.setVisibility(View.VISIBLE);
                    }else{
                        editDailyPollText.setVisibility(View.GONE);
                    }
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);

                    activePollPagerAdapter = new ProfilePollPagerAdapter(getSupportFragmentManager(), response.body().getPollsData(), true);
                    // Clearing the adapter first makes the pager drop pages left from an earlier
                    // resume before the new poll list is attached.
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(activePollPagerAdapter);
                    // The limit equals the poll count, so every poll page stays created while the
                    // user swipes.
                    viewPager.setOffscreenPageLimit(response.body().getPollsData().size());
                    tabLayout.setupWithViewPager(viewPager, true);

                }else if (isBuddy){
                    // The owner has no live polls, so the pager is replaced by the create-poll
                    // prompt.
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    addPollLayout.setVisibility(View.VISIBLE);
                } else {
                    // A visitor with no live polls to see gets the whole section hidden.
                    dailyPollLayout.setVisibility(View.GONE);
                }
                // This runs whether or not any polls were returned, so the unread-count checks
                // always follow the poll request. The failure path below does the same.
                getUnreadMessageCount();
            }
            @Override
            public void onFailure(Call<PollsDataResponse> call, Throwable t) {
                // On failure, the section is hidden for owner and visitor alike, and the chain
                // still continues to the unread counts.
                activePollProgress.setVisibility(View.GONE);
                Toast.makeText(BuddyUpdatedProfileActivity.this, getFTString("toast_something_wrong",R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                dailyPollLayout.setVisibility(View.GONE);
                CustomLog.e("Error GET active polls: ", t.toString());
                getUnreadMessageCount();
            }
        });
    }

    private void onMessageFabClick(View view) {
        // preferences.getUserID() must parse as an int here. Otherwise Integer.parseInt throws
        // NumberFormatException before navigation.
        BaseActivity.trackFreeToolsEvent("message_cb_profile", preferences.getAccessToken(), Integer.valueOf(Integer.parseInt(preferences.getUserID())), BuddyUpdatedProfileActivity.this);
        navigator.gotoEnquiryMessages();
    }

    private void onShareProfileClick(View view) {
        BaseActivity.trackFreeToolsEvent("share_profile_profile_home", preferences.getAccessToken(), Integer.valueOf(Integer.parseInt(preferences.getUserID())), BuddyUpdatedProfileActivity.this);
        // profileData is null until the first profile response arrives, so this handler relies on
        // that load having finished.
        shareProfile(profileData.getShareUrl(), false);
    }

    private void likeBrandPromise(TextView headerTitle, TextView headerDesc) {
        Call<BrandPromiseLikedResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).likeSellerBrandPromise(preferences.getAccessToken(), profileId);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<BrandPromiseLikedResponse>() {
            @Override
            public void onResponse(Call<BrandPromiseLikedResponse> call, Response<BrandPromiseLikedResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    setBrandPromiseLiked(true);
                    setBrandPromiseLikeAction();
                    headerTitle.setText("Thank You!");
                    headerDesc.setText("Your Appreciation has been noted. I hope you continue to enjoy my food!");
                } else {
                    Toast.makeText(BuddyUpdatedProfileActivity.this, "Sorry, could not like brand promise. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<BrandPromiseLikedResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyUpdatedProfileActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT brandPromise: ", t.toString());
            }
        });
    }

    private void onShareFeedbackClick2(View view) {
        shareProfile(profileData.getFeedbackShareUrl(), true);
    }

    /**
     * Second step of the chain: polls, then unread messages, then unread feedback. The feedback
     * check runs only when no new-message sheet is shown here, so one pass opens at most one
     * sheet. The count always belongs to the stored own profile id, not to the profile on screen.
     */
    private void getUnreadMessageCount() {
        Call<UnreadEnquiryCountResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).getUnreadMessageCount(preferences.getAccessToken(), preferences.getOwnProfileId(), false);
        call.enqueue(new Callback<UnreadEnquiryCountResponse>() {
            @Override
            public void onResponse(Call<UnreadEnquiryCountResponse> call, Response<UnreadEnquiryCountResponse> response) {
                if (response.isSuccessful() && response.body()!=null && response.body().getMessageCount()>0) {
                    messageFab.setImageResource(R.drawable.message_notif_fab_shape);
                    // The sheet appears only when the server count differs from the stored one,
                    // and the stored count is updated first. With stored 2 and server 3, the sheet
                    // shows and 3 is stored; on the next resume 3 equals 3, so it moves on to the
                    // feedback check. A count of 0 leaves the stored value as it was.
                    if(preferences.getNewMessageCount() != response.body().getMessageCount()){
                        preferences.setNewMessageCount(response.body().getMessageCount());
                        showNewMessageBottomSheet(response.body().getMessageCount(), false);
                    }else{
                        getUnreadFeedbackCount();
                    }
                }else{
                    messageFab.setImageResource(R.drawable.messages_fab_shape);
                    getUnreadFeedbackCount();
                }
            }
            @Override
            public void onFailure(Call<UnreadEnquiryCountResponse> call, Throwable t) {
                CustomLog.e("Error GET enquiry count: ", t.toString());
                messageFab.setImageResource(R.drawable.messages_fab_shape);
                getUnreadFeedbackCount();
            }
        });
    }
    /**
     * Last step of the chain. It follows the same compare-then-store rule for testimonials, and a
     * failed or zero result shows nothing.
     */
    private void getUnreadFeedbackCount() {
        Call<UnreadFeedbackCountResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).getUnreadFeedbackCount(preferences.getAccessToken(), preferences.getOwnProfileId(), false);
        call.enqueue(new Callback<UnreadFeedbackCountResponse>() {
            @Override
            public void onResponse(Call<UnreadFeedbackCountResponse> call, Response<UnreadFeedbackCountResponse> response) {
                if (response.isSuccessful() && response.body()!=null && response.body().getFeedbacksCount()>0) {
                    if(preferences.getNewTestimonialCount() != response.body().getFeedbacksCount()){
                        preferences.setNewTestimonialCount(response.body().getFeedbacksCount());
                        showNewMessageBottomSheet(response.body().getFeedbacksCount(), true);
                    }
                }
            }
            @Override
            public void onFailure(Call<UnreadFeedbackCountResponse> call, Throwable t) {
                CustomLog.e("Error GET feedback count: ", t.toString());
            }
        });
    }

    /**
     * Builds a fresh sheet each time it is called. In the isPoll branch no click listeners are
     * set. In the other branch the texts depend on whether the brand promise is liked.
     */
    private void openBottomSheetBuyerSideView(boolean isPoll) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);

        TextView titleText = sheetView.findViewById(R.id.title_text);
        TextView subTitleText = sheetView.findViewById(R.id.sub_title_text);
        TextView ctaText = sheetView.findViewById(R.id.cta_text);
        LinearLayout ctaLinearLayout = sheetView.findViewById(R.id.double_cta_layout);
        TextView ctaUndo = sheetView.findViewById(R.id.undo_text);
        TextView ctaContactChef = sheetView.findViewById(R.id.profile_text);

        if (isPoll) {
            String name = "Chef Anita";
            titleText.setText(name + " has shared a poll with you.");
            subTitleText.setVisibility(View.GONE);
            ctaText.setText("VIEW POLL");
            ctaLinearLayout.setVisibility(View.GONE);
        } else {
            if (isBrandPromiseLiked()) {
                titleText.setText("Thank You!");
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText("I have already received your appreciation on my cooking. I hope you continue to enjoy my food!");
                ctaText.setVisibility(View.GONE);
                ctaLinearLayout.setVisibility(View.VISIBLE);
            } else {
                titleText.setText("Verify Your Number");
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText("Please verify your number to proceed.");
                ctaText.setText("VERIFY YOUR NUMBER");
                ctaLinearLayout.setVisibility(View.GONE);
            }

            // All three buttons are wired only in the non-poll branch. Undo sends the unlike
            // request, and the profile button just closes the sheet.
            ctaText.setOnClickListener(view -> onVerifyCtaClick(ctaLinearLayout, ctaText, titleText, subTitleText, view));
            ctaUndo.setOnClickListener(view -> onUndoClick(titleText, subTitleText, view));
            ctaContactChef.setOnClickListener(view -> dismissBottomSheet(view));
        }

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // isDestroyed() exists only from API 17, hence the version split. Showing a dialog on a
        // finishing or destroyed activity can fail with a window error, so both checks come before
        // show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!BuddyUpdatedProfileActivity.this.isFinishing() && !BuddyUpdatedProfileActivity.this.isDestroyed()) {
                if (!(bottomSheetDialog.isShowing()))
                    bottomSheetDialog.show();
            }
        } else {
            if (!BuddyUpdatedProfileActivity.this.isFinishing()) {
                if (!(bottomSheetDialog.isShowing()))
                    bottomSheetDialog.show();
            }
        }
    }

    private void setProfileData(ProfileData profileData) {
        setCapsText(profileData.getName(), chefNameText);
        // Shows the default buyer icon while loading and also when the URL gives nothing.
        Glide.with(this).load(profileData.getProfileImageUrl()).dontAnimate().placeholder(R.drawable.buyer_default_icon).into(chefAvatar);
        // A null or empty store location falls back to the localized "no location" text.
        if(profileData.getStoreLocation() != null && !profileData.getStoreLocation().isEmpty()){
            setCapsText(profileData.getStoreLocation(), chefAddressText);
        }else{
            chefAddressText.setText(getFTString("no_location", R.string.no_location));
        }
        // Specialisations, operational areas and offerings all follow the same rule: a null or
        // empty list hides the row, and otherwise the items are joined with ", " and shown bold
        // after the label.
        if (profileData.getSpecialisations() != null && profileData.getSpecialisations().size()>0){
            specializeLayout.setVisibility(View.VISIBLE);
            setBoldString(getFTString("specializes_in", R.string.specializes_in) + " ", TextUtils.join(", ", profileData.getSpecialisations()), specializeText);
        }else{
            specializeLayout.setVisibility(View.GONE);
        }
        if (profileData.getOperationalAreas()!=null && profileData.getOperationalAreas().size()>0){
            locationLayout.setVisibility(View.VISIBLE);
            setBoldString(getFTString("serves_in", R.string.serves_in) + " ", TextUtils.join(", ", profileData.getOperationalAreas()), locationText);
        }else{
            locationLayout.setVisibility(View.GONE);
        }
        if (profileData.isShowStatsOnProfile()) {
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
        // Offerings are reduced to their names. For example, two offerings named Lunch and Dinner
        // give "Lunch, Dinner".
        if (profileData.getOfferings()!=null && profileData.getOfferings().size()>0){
            List<String> offerings = new ArrayList<>();
            for(Offering offering : profileData.getOfferings()){
                offerings.add(offering.getName());
            }
            availableLayout.setVisibility(View.VISIBLE);
            setBoldString(getFTString("available_for", R.string.available_for) + " ", TextUtils.join(", ", offerings), availableText);
        }else{
            availableLayout.setVisibility(View.GONE);
        }
        // A non-empty promise shows its text and like count. The heart icon is shown only to
        // visitors, so the owner cannot like their own promise.
        if (profileData.getBrandPromise()!=null && !profileData.getBrandPromise().isEmpty()){
            setCapsText(profileData.getBrandPromise(), brandPromiseText);
            brandPromiseText.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            addBrandPromiseText.setVisibility(View.GONE);
            standForText.setText(getFTString("i_stand_for", R.string.i_stand_for));
            // Counts above 1 use the plural label. Both 0 and 1 use the singular "like" label.
            if(profileData.getBrandPromiseLikesCount()>1){
                likeCountText.setText(BaseActivity.getFormattedCount(profileData.getBrandPromiseLikesCount()) + getFTString("ft_profile_likes", R.string.ft_profile_likes));
            }else{
                likeCountText.setText(BaseActivity.getFormattedCount(profileData.getBrandPromiseLikesCount()) + getFTString("ft_profile_like", R.string.ft_profile_like));
            }
            if(isBuddy){
                loveIcon.setVisibility(View.GONE);
            }else{
                loveIcon.setVisibility(View.VISIBLE);
            }
        }else{
            brandPromiseText.setVisibility(View.GONE);
            loveIcon.setVisibility(View.GONE);
            likeCountText.setVisibility(View.GONE);
            standForText.setText(getFTString("i_stand_for_dot", R.string.i_stand_for_dot));
            // With no promise, only the owner sees the add-promise prompt.
            if(isBuddy){
                addBrandPromiseText.setVisibility(View.VISIBLE);
            }else{
                addBrandPromiseText.setVisibility(View.GONE);
            }
        }
        if (profileData.getProfileTopDishes()!=null && profileData.getProfileTopDishes().size() > 0){
            addTopDishLayout.setVisibility(View.GONE);
            topDishListLayout.setVisibility(View.VISIBLE);

            // Only lists of 1, 2 or 3 dishes match a case. Rows without a dish are hidden. Any
            // other size matches no case, so the three rows keep their earlier visibility and
            // content.
            switch (profileData.getProfileTopDishes().size()){
                case 1:
                    topDish1Layout.setVisibility(View.VISIBLE);
                    topDish2Layout.setVisibility(View.GONE);
                    topDish3Layout.setVisibility(View.GONE);
                    setCapsText(profileData.getProfileTopDishes().get(0).getName(), topDish1NameText);
                    if(profileData.getProfileTopDishes().get(0).getImageUrl()!=null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(0).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish1ImageView);
                    }else{
                        topDish1ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    break;
                case 2:
                    topDish1Layout.setVisibility(View.VISIBLE);
                    topDish2Layout.setVisibility(View.VISIBLE);
                    topDish3Layout.setVisibility(View.GONE);
                    setCapsText(profileData.getProfileTopDishes().get(0).getName(), topDish1NameText);
                    if(profileData.getProfileTopDishes().get(0).getImageUrl()!=null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(0).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish1ImageView);
                    }else{
                        topDish1ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    setCapsText(profileData.getProfileTopDishes().get(1).getName(), topDish2NameText);
                    if(profileData.getProfileTopDishes().get(1).getImageUrl()!=null && !profileData.getProfileTopDishes().get(1).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(1).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish2ImageView);
                    }else{
                        topDish2ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    break;
                case 3:
                    topDish1Layout.setVisibility(View.VISIBLE);
                    topDish2Layout.setVisibility(View.VISIBLE);
                    topDish3Layout.setVisibility(View.VISIBLE);
                    setCapsText(profileData.getProfileTopDishes().get(0).getName(), topDish1NameText);
                    if(profileData.getProfileTopDishes().get(0).getImageUrl()!=null && !profileData.getProfileTopDishes().get(0).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(0).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish1ImageView);
                    }else{
                        topDish1ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    setCapsText(profileData.getProfileTopDishes().get(1).getName(), topDish2NameText);
                    if(profileData.getProfileTopDishes().get(1).getImageUrl()!=null && !profileData.getProfileTopDishes().get(1).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(1).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish2ImageView);
                    }else{
                        topDish2ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    setCapsText(profileData.getProfileTopDishes().get(2).getName(), topDish3NameText);
                    if(profileData.getProfileTopDishes().get(2).getImageUrl()!=null && !profileData.getProfileTopDishes().get(2).getImageUrl().isEmpty()){
                        Glide.with(this).load(profileData.getProfileTopDishes().get(2).getImageUrl()).placeholder(R.color.app_theme_background).into(topDish3ImageView);
                    }else{
                        topDish3ImageView.setImageResource(R.drawable.no_dish_image_placeholder);
                    }
                    break;
            }

        } else {
            // With no dishes, the edit link is hidden and the add prompt is shown.
            topDishListLayout.setVisibility(View.GONE);
            addTopDishLayout.setVisibility(View.VISIBLE);
            editTopDishText.setVisibility(View.GONE);
        }
        if(profileData.getTopViewsPercentBucket()>0){
            topPercentBadgeIcon.setVisibility(View.VISIBLE);
            topPercentBadgeIcon.setOnClickListener(view -> onTopBadgeClick(profileData, view));
            // Only buckets 1, 10 and 50 have a badge image. Any other positive bucket hides the
            // icon again, even though the click listener was already attached.
            switch(profileData.getTopViewsPercentBucket()){
                case 1:
                    topPercentBadgeIcon.setImageResource(R.drawable.top_1_percent_badge);
                    break;
                case 10:
                    topPercentBadgeIcon.setImageResource(R.drawable.top_10_percent_badge);
                    break;
                case 50:
                    topPercentBadgeIcon.setImageResource(R.drawable.top_50_percent_badge);
                    break;
                default:
                    topPercentBadgeIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            topPercentBadgeIcon.setVisibility(View.GONE);
        }
        if(profileData.getProfileBadges()!=null && profileData.getProfileBadges().size()>0){
            addSpecialtyLayout.setVisibility(View.GONE);
            badgeRecyclerView.setVisibility(View.VISIBLE);
            // The badge adapter is created once and then refreshed on later loads, so repeated
            // resumes reuse it.
            if(badgeAdapter!=null){
                badgeAdapter.refreshDataList(profileData.getProfileBadges());
            }else{
                badgeAdapter = new ProfileBadgeAdapter(profileData.getProfileBadges(), this);
                badgeRecyclerView.setAdapter(badgeAdapter);
            }
        }else{
            badgeRecyclerView.setVisibility(View.GONE);
            if(isBuddy){
                addSpecialtyLayout.setVisibility(View.VISIBLE);
            }
        }
        // The tag section is owner-only. Visitors never see it, whatever tags exist.
        if (isBuddy){
            tagLayout.setVisibility(View.VISIBLE);
            if (profileData.getTags()!=null && profileData.getTags().size()>0){
                addTagLayout.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
                editTagText.setVisibility(View.VISIBLE);
                tagRecyclerView.setVisibility(View.VISIBLE);
                // Unlike badges and testimonials, the tag adapter is rebuilt on every load.
                tagAdapter = new ProfileTagAdapter(profileData.getTags(), this);
                tagRecyclerView.setAdapter(tagAdapter);
            }else{
                infoText.setVisibility(View.GONE);
                editTagText.setVisibility(View.GONE);
                tagRecyclerView.setVisibility(View.GONE);
                addTagLayout.setVisibility(View.VISIBLE);
            }
        }else{
            tagLayout.setVisibility(View.GONE);
        }
        if (profileData.getFeaturedPolls()!=null && profileData.getFeaturedPolls().size()>0){
            featuredPollLayout.setVisibility(View.VISIBLE);

            // The featured pager is rebuilt on every load. Its limit equals the featured-poll
            // count, so all pages stay created.
            featuredPollPagerAdapter = new ProfilePollPagerAdapter(getSupportFragmentManager(), profileData.getFeaturedPolls(), false);
            featuredViewPager.setAdapter(featuredPollPagerAdapter);
            featuredViewPager.setOffscreenPageLimit(profileData.getFeaturedPolls().size());
            featuredTabLayout.setupWithViewPager(featuredViewPager, true);

        }else{
            featuredPollLayout.setVisibility(View.GONE);
        }
        if (profileData.getFeaturedFeedbacks()!=null && profileData.getFeaturedFeedbacks().size() > 0){
            noTestimonialLayout.setVisibility(View.GONE);
            testimonialsRecyclerView.setVisibility(View.VISIBLE);
            editTestimonialText.setVisibility(View.VISIBLE);
            copyLinkText.setVisibility(View.VISIBLE);
            // The testimonial adapter is created on first use and refreshed afterwards.
            if(testimonialAdapter!=null){
                testimonialAdapter.refreshList(profileData.getFeaturedFeedbacks());
            }else{
                testimonialAdapter = new ProfileTestimonialAdapter(profileData.getFeaturedFeedbacks(), this);
                testimonialsRecyclerView.setAdapter(testimonialAdapter);
            }
        }else {
            // With no featured feedback, the owner sees the empty-state layout, while visitors
            // lose the whole testimonial section.
            if (isBuddy) {
                noTestimonialLayout.setVisibility(View.VISIBLE);
                testimonialsRecyclerView.setVisibility(View.GONE);
                editTestimonialText.setVisibility(View.GONE);
                copyLinkText.setVisibility(View.GONE);
            } else {
                testimonialLayout.setVisibility(View.GONE);
            }
        }
        visitCountText.setText(BaseActivity.getFormattedCount(profileData.getViewsCount()));
        mealsSoldCountText.setText(BaseActivity.getFormattedCount(profileData.getMealsSoldCount()));
        buyerCountText.setText(BaseActivity.getFormattedCount(profileData.getBuyersCount()));
        // The "more about" block appears only when the short bio is non-empty.
        if (profileData.getShortBio()!=null && !profileData.getShortBio().isEmpty()){
            moreAboutChefLayout.setVisibility(View.VISIBLE);
            if(!BaseActivity.checkUpperCase(profileData.getName())){
                chefName.setText(getFTString("more_about", R.string.more_about));
            }else{
                chefName.setText(getFTString("more_about", R.string.more_about));
            }
           setCapsText(profileData.getShortBio(), chefDescText);
        }else{
            moreAboutChefLayout.setVisibility(View.GONE);
        }
    }

    private void onTopBadgeClick(ProfileData profileData, View v){
        // The bucket number is passed as the format argument of the localized message.
        String infoMsg = String.format(getFTString("website_top_badge_info", R.string.website_top_badge_info), profileData.getTopViewsPercentBucket());
        showWebsiteStatsInfoDialog(infoMsg, null);
    }

    private void onVisitCountClick(View v){
        showWebsiteStatsInfoDialog(getFTString("website_visit_info", R.string.website_visit_info), null);
    }

    private void onMealsSoldClick(View v){
        showWebsiteStatsInfoDialog(getFTString("website_meal_sold_info", R.string.website_meal_sold_info), null);
    }

    private void onBuyerCountClick(View v){
        showWebsiteStatsInfoDialog(getFTString("website_buyer_count_info", R.string.website_buyer_count_info), null);
    }

    private void onMessageChefClick(View view) {
        navigator.gotoContactSeller();
    }

    /**
     * Both the profile share and the feedback-link share log the same event name. A profile share
     * also logs its own event first in onShareProfileClick. Integer.valueOf needs a numeric user
     * id, just as parseInt does.
     */
    private void shareProfile(String shareUrl, boolean isFeedbacks) {
        trackFreeToolsEvent("cb_profile_request_feedback_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        String shareMessage;
        if (isFeedbacks) {
            shareMessage = String.format(getFTString("share_your_feedback", R.string.share_your_feedback), shareUrl);
        } else {
            // Only the profile share gets the fixed footer appended. The feedback message is the
            // formatted string alone.
            shareMessage = String.format(getFTString("checkout_my_website", R.string.checkout_my_website), shareUrl) + "\n\n_Powered by Chef Buddy_";
        }
        // A plain-text ACTION_SEND intent opens the system share flow. The URL is placed into the
        // localized template as its format argument.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getFTString("share_seller_profile", R.string.share_seller_profile));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(sharingIntent);
    }

    /**
     * If the promise is already liked, the flag and icon are reset locally without a request.
     * Otherwise the like request runs, and the sheet texts change only when it succeeds.
     */
    private void onVerifyCtaClick(LinearLayout ctaLinearLayout, TextView ctaText, TextView titleText, TextView subTitleText, View view) {
        ctaLinearLayout.setVisibility(View.VISIBLE);
        ctaText.setVisibility(View.GONE);
        if (isBrandPromiseLiked()) {
            setBrandPromiseLiked(false);
            setBrandPromiseUnLikeAction();
            titleText.setText("Thank You!");
            subTitleText.setText("I have already received your appreciation on my cooking. I hope you continue to enjoy my food!");
        } else {
            likeBrandPromise(titleText, subTitleText);
        }
    }

    /**
     * The owner tapping the promise goes to the edit screen at index 0. A visitor gets the like
     * sheet instead.
     */
    private void onBrandPromiseClick(View view) {
        if (isBuddy){
            navigator.gotoEditProfile(0, profileData);
        } else {
            openBottomSheetBuyerSideView(false);
        }
    }

    private void onUndoClick(TextView headerTitle, TextView headerDesc, View view) {
        unLikeBrandPromise(headerTitle, headerDesc);
    }

    private void setBrandPromiseLikeAction() {
        loveIcon.setImageResource(R.drawable.love_red_filled_icon);
    }

    private void setBrandPromiseUnLikeAction() {
        loveIcon.setImageResource(R.drawable.love_red_border_icon);
    }

    /**
     * On success the like flag and icon are cleared and the sheet is closed, guarded by the same
     * lifecycle checks used when showing it.
     */
    private void unLikeBrandPromise(TextView headerTitle, TextView headerDesc) {
        Call<BrandPromiseLikedResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).unLikeSellerBrandPromise(preferences.getAccessToken(), profileId);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        call.enqueue(new Callback<BrandPromiseLikedResponse>() {
            @Override
            public void onResponse(Call<BrandPromiseLikedResponse> call, Response<BrandPromiseLikedResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    setBrandPromiseLiked(false);
                    setBrandPromiseUnLikeAction();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!BuddyUpdatedProfileActivity.this.isFinishing() && !BuddyUpdatedProfileActivity.this.isDestroyed()) {
                            // bottomSheetDialog is non-null here, because unlike is reached only
                            // from the undo button of the sheet built in
                            // openBottomSheetBuyerSideView.
                            if (bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.dismiss();
                            }
                        }
                    } else {
                        if (!BuddyUpdatedProfileActivity.this.isFinishing()) {
                            if (bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.dismiss();
                            }
                        }
                    }
                } else {
                    Toast.makeText(BuddyUpdatedProfileActivity.this, "Sorry, could not like brand promise. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<BrandPromiseLikedResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyUpdatedProfileActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT brandPromise: ", t.toString());
            }
        });
    }

    /**
     * Builds one string from a plain prefix and a bold suffix. With normal "Serves in " (10 chars)
     * and bold "A, B" (4 chars), the bold span covers 10 to 14. Callers add the trailing space to
     * normal so the words stay apart.
     */
    private void setBoldString(String normal, String bold, TextView textView) {
        Spannable spannable = new SpannableString(normal + bold);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), normal.length(), (normal+bold).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * When checkUpperCase returns false, StringUtils.capitalize upper-cases only the first
     * character and leaves the rest as is. For example, "paneer tikka" becomes "Paneer tikka".
     * Otherwise the text is shown unchanged.
     */
    private void setCapsText(String text, TextView view){
        if(!BaseActivity.checkUpperCase(text)){
            view.setText(StringUtils.capitalize(text));
        }else{
            view.setText(text);
        }
    }

    private void previewProfileOpenUrl(){
        // Does nothing until a profile has loaded. If no app can open the share URL, a toast is
        // shown instead of starting an activity.
        if(profileData!=null){
            String url = profileData.getShareUrl();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            } else {
                Toast.makeText(BuddyUpdatedProfileActivity.this, getFTString("no_app_installed", R.string.no_app_installed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The index passed to gotoEditProfile picks the edit screen entry. The "edit" and "add" links
     * of a section share the same index.
     */
    private void onEditProfileClick(View view) {
        navigator.gotoEditProfile(0,profileData);
    }
    private void onEditTopDishClick(View view) {
        navigator.gotoEditProfile(1, profileData);
    }
    private void onEditAboutClick(View view) {
        navigator.gotoEditProfile(2,profileData);
    }
    private void onEditTagClick(View view) {
        navigator.gotoEditProfile(3,profileData);
    }
    private void onEditDailyPollClick(View view) {
        navigator.gotoEditProfile(4,profileData);
    }
    private void onEditFeaturedPollClick(View view) {
        // The featured-poll link uses index 4, the same as the daily-poll link.
        navigator.gotoEditProfile(4,profileData);
    }
    private void onEditTestimonialClick(View view) {
        navigator.gotoEditProfile(5,profileData);
    }
    private void onAddTopDishClick(View view) {
        navigator.gotoEditProfile(1, profileData);
    }
    private void onAddSpecialtyClick(View view) {
        // The add-specialty prompt opens index 2, the same index as the about edit link.
        navigator.gotoEditProfile(2,profileData);
    }
    private void onAddTagClick(View view) {
        navigator.gotoEditProfile(3,profileData);
    }
    private void onAddPollClick(View view) {
        navigator.gotoEditProfile(4, profileData);
    }
    private void onCopyLinkClick(View view) {
        shareProfile(profileData.getFeedbackShareUrl(), true);
    }

    /**
     * Navigation is started before the sheet is closed. Because the sheet cannot be cancelled,
     * this is its only way to close.
     */
    private void onNewMessageAction(boolean isTestimonial, View view) {
        if(isTestimonial){
            navigator.gotoEditProfile(5, profileData);
        }else{
            navigator.gotoEnquiryMessages();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!BuddyUpdatedProfileActivity.this.isFinishing() && !BuddyUpdatedProfileActivity.this.isDestroyed()) {
                if (newMessageBottomSheetDialog.isShowing()) {
                    newMessageBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!BuddyUpdatedProfileActivity.this.isFinishing()) {
                if (newMessageBottomSheetDialog.isShowing()) {
                    newMessageBottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * count picks singular or plural. Only a count above 1 uses the plural strings, so 1 and 0
     * both read as singular.
     */
    private void showNewMessageBottomSheet(int count, boolean isTestimonial){
        View sheetView2 = LayoutInflater.from(this).inflate(R.layout.profile_new_message_bottom_sheet_layout, null);

        TextView titleText = sheetView2.findViewById(R.id.title_text);
        TextView ctaText = sheetView2.findViewById(R.id.view_message_text);
        ImageView newMessageIcon = sheetView2.findViewById(R.id.icon);
        if(isTestimonial){
            newMessageIcon.setImageResource(R.drawable.profile_new_testimonial);
            if(count>1){
                // The formatted string is parsed as HTML, so markup inside the localized template
                // is rendered rather than shown literally.
                titleText.setText(Html.fromHtml(String.format(getFTString("new_testimonials", R.string.new_testimonials), count)));
                ctaText.setText(getFTString("ft_profile_view_testimonials", R.string.ft_profile_view_testimonials));
            }else{
                titleText.setText(Html.fromHtml(String.format(getFTString("new_testimonial", R.string.new_testimonial), count)));
                ctaText.setText(getFTString("ft_profile_view_testimonial", R.string.ft_profile_view_testimonial));
            }
        }else{
            newMessageIcon.setImageResource(R.drawable.profile_new_message);
            if(count>1){
                titleText.setText(Html.fromHtml(String.format(getFTString("new_messages", R.string.new_messages), count)));
                ctaText.setText(getFTString("ft_profile_view_messages", R.string.ft_profile_view_messages));
            }else{
                titleText.setText(Html.fromHtml(String.format(getFTString("new_message", R.string.new_message), count)));
                ctaText.setText(getFTString("ft_profile_view_message", R.string.ft_profile_view_message));
            }
        }
        ctaText.setOnClickListener(view -> onNewMessageAction(isTestimonial, view));

        newMessageBottomSheetDialog = new BottomSheetDialog(this);
        newMessageBottomSheetDialog.setContentView(sheetView2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!BuddyUpdatedProfileActivity.this.isFinishing() && !BuddyUpdatedProfileActivity.this.isDestroyed()) {
                if (!(newMessageBottomSheetDialog.isShowing()))
                    newMessageBottomSheetDialog.show();
            }
        } else {
            if (!BuddyUpdatedProfileActivity.this.isFinishing()) {
                if (!(newMessageBottomSheetDialog.isShowing()))
                    newMessageBottomSheetDialog.show();
            }
        }
        // Applied after show(). From then on, back and outside taps do not close the sheet. Only
        // its call-to-action closes it, through onNewMessageAction.
        newMessageBottomSheetDialog.setCancelable(false);
        newMessageBottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Visitor mode hides every edit link and the share-feedback link and shows the contact block.
     */
    private void setBuyerView() {
        editProfile.setVisibility(View.GONE);
        editTopDishText.setVisibility(View.GONE);
        editAboutText.setVisibility(View.GONE);
        editTagText.setVisibility(View.GONE);
        editDailyPollText.setVisibility(View.GONE);
        editFeaturedPollText.setVisibility(View.GONE);
        editTestimonialText.setVisibility(View.GONE);
        copyLinkText.setVisibility(View.GONE);
        contactChefLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Owner mode is the exact reverse of setBuyerView.
     */
    private void setSellerView() {
        editProfile.setVisibility(View.VISIBLE);
        editTopDishText.setVisibility(View.VISIBLE);
        editAboutText.setVisibility(View.VISIBLE);
        editTagText.setVisibility(View.VISIBLE);
        editDailyPollText.setVisibility(View.VISIBLE);
        editFeaturedPollText.setVisibility(View.VISIBLE);
        editTestimonialText.setVisibility(View.VISIBLE);
        copyLinkText.setVisibility(View.VISIBLE);
        contactChefLayout.setVisibility(View.GONE);
    }

    /**
     * Re-fetches on every resume, so edits made on the edit screens show up on return. The edit
     * and contact controls are switched here right away, while the profile request is still in
     * flight. setProfileData runs later and can hide some of them again (for example, the top-dish
     * edit link when there are no dishes), so its choices win.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isBuddy) {
            getOwnProfileData();
            setSellerView();
        } else {
            setBuyerView();
            // A visitor with no profileId loads nothing, so profileData stays null.
            if(profileId!=null && !profileId.isEmpty()){
                getSellerProfileData();
            }
        }
    }

    /**
     * Closes the like sheet under the same lifecycle checks used when showing it.
     */
    private void dismissBottomSheet(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!BuddyUpdatedProfileActivity.this.isFinishing() && !BuddyUpdatedProfileActivity.this.isDestroyed()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!BuddyUpdatedProfileActivity.this.isFinishing()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Show the toolbar shadow once the content has been scrolled down
        if (scrollY > 0 || scrollY > oldScrollY) {
            toolbarShadow.setVisibility(View.VISIBLE);
        } else {
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the layout texts with localized strings. It writes to fields set in findViews, so
     * it must run after that method.
     */
    private void setLocalizationStaticLabels(){
        editProfile.setText(getFTString("ft_profile_home_edit_website", R.string.ft_profile_home_edit_website));
        addBrandPromiseText.setText(getFTString("ftp_add_brand_promise", R.string.ftp_add_brand_promise));
        shareProfileText.setText(getFTString("share_website",R.string.share_website));
        previewProfileText.setText(getFTString("view_website",R.string.view_website));
        shareWebsiteInfoText.setText(getFTString("share_website_link_info", R.string.share_website_link_info));
        aboutHeaderText.setText(getFTString("website_stats",R.string.website_stats));
        editAboutText.setText(getFTString("ft_profile_edit",R.string.ft_profile_edit));
        topDishHeaderText.setText(getFTString("ft_profile_top_dishes",R.string.ft_profile_top_dishes));
        editTopDishText.setText(getFTString("ft_profile_edit",R.string.ft_profile_edit));
        topDishInfoText.setText(getFTString("ft_profile_top_dish_info",R.string.ft_profile_top_dish_info));
        addTopDishText.setText(getFTString("ft_profile_add_top_dish",R.string.ft_profile_add_top_dish));
        dailyPollHeaderText.setText(getFTString("ft_profile_active_polls",R.string.ft_profile_active_polls));
        editDailyPollText.setText(getFTString("ft_profile_manage_polls",R.string.ft_profile_manage_polls));
        noActivePollText.setText(getFTString("ft_profile_no_live_poll", R.string.ft_profile_no_live_poll));
        addPollText.setText(getFTString("ft_profile_create_poll",R.string.ft_profile_create_poll));
        featuredPollHeaderText.setText(getFTString("ft_profile_featured_polls",R.string.ft_profile_featured_polls));
        editFeaturedPollText.setText(getFTString("ft_profile_manage_polls",R.string.ft_profile_manage_polls));
        testimonialHeaderText.setText(getFTString("ft_profile_testimonials",R.string.ft_profile_testimonials));
        editTestimonialText.setText(getFTString("ft_profile_edit",R.string.ft_profile_edit));
        copyLinkText.setText(getFTString("ft_profile_share_feedback_link",R.string.ft_profile_share_feedback_link));
        noTestimonialText.setText(getFTString("ft_profile_no_testimonial",R.string.ft_profile_no_testimonial));
        shareFeedbackLinkText.setText(getFTString("ft_profile_request_feedback", R.string.ft_profile_request_feedback));
        tagHeaderText.setText(getFTString("your_website_tags",R.string.your_website_tags));
        editTagText.setText(getFTString("manage_tags",R.string.manage_tags));
        infoText.setText(getFTString("tags_info",R.string.tags_info));
        tagsInfoText.setText(getFTString("tags_info",R.string.tags_info));
        addTagText.setText(getFTString("add_website_tags",R.string.add_website_tags));

        TextView websiteVisits = findViewById(R.id.websiteVisits);
        TextView mealsSold = findViewById(R.id.mealsSold);
        TextView websiteTotalBuyers = findViewById(R.id.websiteTotalBuyers);

        websiteVisits.setText(getFTString("ftl_website_visits",R.string.ftl_website_visits));
        mealsSold.setText(getFTString("ftl_meals_sold",R.string.ftl_meals_sold));
        websiteTotalBuyers.setText(getFTString("ftl_website_total_buyers",R.string.ftl_website_total_buyers));
    }
}
