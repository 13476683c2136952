/*
 * Lets the user review profile statistics and edit three badge slots and a show-stats flag, then
 * send them to the server. The profile passed in the fragment arguments fills the counters, the
 * top-percent icon, the checkbox and the slots when the view is created. The same setup pass
 * starts an asynchronous fetch of all badges the user can choose from. Tapping a slot's label
 * opens a bottom sheet over that fetched list, and the adapter calls back into itemSelected, which
 * updates the slot views and keeps selectedBadgeList ordered by slot through filledSlots.
 * updateBadges, called from outside, sends that list with the checkbox state and reports the
 * outcome in a toast.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ProfileBadgeListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileBadgePostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileBadgePostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadge;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadgesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's ItemSelectListener: each ProfileBadgeListAdapter built here receives this
 * fragment, and chosen badges come back through itemSelected with a slot index.
 */
public class ProfileStatsEditFragment extends Fragment implements ProfileBadgeListAdapter.ItemSelectListener {

    /**
     * Read from the "profileData" argument in onViewCreated. It stays null without arguments, in
     * which case counters and slot labels keep their layout text and the click handlers pass no
     * current badge.
     */
    private ProfileData profileData;
    /**
     * Created in onViewCreated only while the fragment is attached. It supplies the access token
     * for the badge fetch and the token and user id for updateBadges, so both need it to be set
     * first.
     */
    private Preferences preferences;
    /**
     * View references cached by findViews; they can be used only after onViewCreated has run
     * findViews on the inflated layout.
     */
    private TextView visitCountText, mealsSoldCountText, buyerCountText, badge1NameText, changeBadge1Text,
            badge2NameText, changeBadge2Text, badge3NameText, changeBadge3Text, statsHeaderText,
            websiteVisitHeaderText, mealSoldHeaderText, totalBuyerHeaderText, showStatsInfoText,
            selectBadgesHeaderText, selectMinInfoText, changeBadgeInfoText, badge1TitleText, badge2TitleText,
            badge3TitleText, topPercentText;
    private CheckBox showStatsCheckBox;
    private LinearLayout showStatsCheckBoxLayout;
    private ImageView badge1ImageView, badge2ImageView, badge3ImageView, topPercentBadgeIcon;
    /**
     * Holds the most recently opened badge sheet so that itemSelected can dismiss it after a
     * choice. Each opening replaces it with a new dialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Badges offered in the sheet, set by the fetch in getBadgeList. It stays null until the
     * server returns a non-empty list, and an empty or failed response leaves the earlier value in
     * place.
     */
    private List<ProfileBadge> badgeList;
    private LinearLayout popularBadgeLayout;
    /**
     * One entry per filled slot, in slot order.
     */
    private List<ProfileBadge> selectedBadgeList = new ArrayList<>();
    /**
     * Which of the three slots currently hold an entry in selectedBadgeList.
     */
    private final boolean[] filledSlots = new boolean[3];

    //    Change/add badge clicks open the badge list for slot index 0 to 2, with the slot's current badge if any
    private void onBadge1ChangeClick(@SuppressWarnings("unused") View v) {
        // The current badge handed to the sheet is read from profileData, the list given at
        // creation, while choices made on this screen are tracked in selectedBadgeList.
        if (profileData != null && profileData.getProfileBadges() != null && profileData.getProfileBadges().size() > 0) {
            showBadgeListBottomSheet(0, profileData.getProfileBadges().get(0));
        } else {
            showBadgeListBottomSheet(0, null);
        }

    }

    /**
     * Index 1 is read only when the profile has at least two badges; with one badge or none, slot
     * 1 opens with no current badge.
     */
    private void onBadge2ChangeClick(@SuppressWarnings("unused") View v) {
        if (profileData != null && profileData.getProfileBadges() != null && profileData.getProfileBadges().size() >= 2) {
            showBadgeListBottomSheet(1, profileData.getProfileBadges().get(1));
        } else {
            showBadgeListBottomSheet(1, null);
        }
    }

    /**
     * With fewer than three profile badges, slot 2 opens with no current badge; with three or
     * more, the third entry is used.
     */
    private void onBadge3ChangeClick(@SuppressWarnings("unused") View v) {
        if (profileData != null && profileData.getProfileBadges() != null && profileData.getProfileBadges().size() >= 3) {
            showBadgeListBottomSheet(2, profileData.getProfileBadges().get(2));
        } else {
            showBadgeListBottomSheet(2, null);
        }
    }

    /**
     * Looks up every view this fragment writes to. It must run before any method that sets text,
     * checkbox state or images, since those use these fields. An id missing from the layout leaves
     * its field null.
     */
    private void findViews(View view) {
        visitCountText = (TextView) view.findViewById(R.id.visit_count_text);
        mealsSoldCountText = (TextView) view.findViewById(R.id.meals_sold_count_text);
        buyerCountText = (TextView) view.findViewById(R.id.buyer_count_text);
        showStatsCheckBoxLayout = (LinearLayout) view.findViewById(R.id.show_stats_check_box_layout);
        showStatsCheckBox = (CheckBox) view.findViewById(R.id.show_stats_check_box);
        badge1ImageView = (ImageView) view.findViewById(R.id.badge_1_image_view);
        badge1NameText = (TextView) view.findViewById(R.id.badge_1_name_text);
        changeBadge1Text = (TextView) view.findViewById(R.id.change_badge_1_text);
        badge2ImageView = (ImageView) view.findViewById(R.id.badge_2_image_view);
        badge2NameText = (TextView) view.findViewById(R.id.badge_2_name_text);
        changeBadge2Text = (TextView) view.findViewById(R.id.change_badge_2_text);
        badge3ImageView = (ImageView) view.findViewById(R.id.badge_3_image_view);
        badge3NameText = (TextView) view.findViewById(R.id.badge_3_name_text);
        changeBadge3Text = (TextView) view.findViewById(R.id.change_badge_3_text);
        popularBadgeLayout = (LinearLayout) view.findViewById(R.id.popular_badge_layout);
        topPercentText = (TextView) view.findViewById(R.id.top_text);
        topPercentBadgeIcon = (ImageView) view.findViewById(R.id.top_badge_icon);

        statsHeaderText = (TextView) view.findViewById(R.id.stats_header_text);
        websiteVisitHeaderText = (TextView) view.findViewById(R.id.website_visit_header_text);
        mealSoldHeaderText = (TextView) view.findViewById(R.id.meal_sold_header_text);
        totalBuyerHeaderText = (TextView) view.findViewById(R.id.total_buyer_header_text);
        showStatsInfoText = (TextView) view.findViewById(R.id.show_stats_info_text);
        selectBadgesHeaderText = (TextView) view.findViewById(R.id.select_badges_header_text);
        selectMinInfoText = (TextView) view.findViewById(R.id.select_min_info_text);
        changeBadgeInfoText = (TextView) view.findViewById(R.id.change_badge_info_text);
        badge1TitleText = (TextView) view.findViewById(R.id.badge_1_title);
        badge2TitleText = (TextView) view.findViewById(R.id.badge_2_title);
        badge3TitleText = (TextView) view.findViewById(R.id.badge_3_title);
    }

    /**
     * Fetches the badges the user may choose from, authorised by the stored access token. The call
     * runs asynchronously, so a sheet opened before the response arrives receives whatever
     * badgeList holds at that moment.
     */
    private void getBadgeList() {
        Call<ProfileBadgesResponse> call =
                ProfileApiClient.getClient(getActivity()).create(ProfileServices.class).getBadges(preferences.getAccessToken());
        call.enqueue(new Callback<ProfileBadgesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileBadgesResponse> call, @NonNull Response<ProfileBadgesResponse> response) {
                // Only a successful response with a non-empty list replaces badgeList; otherwise
                // the earlier value, possibly null, is kept.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getProfileBadges() != null && response.body().getProfileBadges().size() > 0) {
                        badgeList = response.body().getProfileBadges();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileBadgesResponse> call, @NonNull Throwable throwable) {
                // A network failure is only logged; nothing is shown to the user and badgeList is
                // unchanged.
                CustomLog.e("Error GET Badges: ", throwable.toString());
            }
        });
    }

    /**
     * Sets each fixed label through getFTString with a key and a string resource id. The cast
     * requires the host activity to be a BaseActivity, or a ClassCastException is thrown, and
     * findViews must have run first.
     */
    private void setLocalizationStaticLabels() {
        statsHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_stats", R.string.ft_stats));
        websiteVisitHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_website_visits", R.string.ft_website_visits));
        mealSoldHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_meals_sold", R.string.ft_profile_meals_sold));
        totalBuyerHeaderText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_total_buyers", R.string.ft_profile_total_buyers));
        showStatsInfoText.setText(((BaseActivity) getActivity()).getFTString("show_stats_on_website", R.string.show_stats_on_website));
        selectBadgesHeaderText.setText(((BaseActivity) getActivity()).getFTString("select_badges", R.string.select_badges));
        selectMinInfoText.setText(((BaseActivity) getActivity()).getFTString("please_select_maximum_3_badges", R.string.please_select_maximum_3_badges));
        changeBadgeInfoText.setText(((BaseActivity) getActivity()).getFTString("if_you_change_a_badge", R.string.if_you_change_a_badge));
        badge1TitleText.setText(((BaseActivity) getActivity()).getFTString("badge_1", R.string.badge_1));
        badge2TitleText.setText(((BaseActivity) getActivity()).getFTString("badge_2", R.string.badge_2));
        badge3TitleText.setText(((BaseActivity) getActivity()).getFTString("badge_3", R.string.badge_3));
    }

    /**
     * Builds and shows a new sheet listing badgeList for slot index 0 to 2. The adapter gets the
     * slot and its current badge, null for an empty slot, and the fragment is passed to it twice.
     * The dialog is stored in bottomSheetDialog so itemSelected can close it.
     */
    private void showBadgeListBottomSheet(int index, ProfileBadge selectableBadge) {
        // The view becomes the dialog's content and has no parent to inflate into, hence the null
        // root and the lint suppression.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.badges_bottom_sheet_layout, null);

        TextView selectBadgeText = view.findViewById(R.id.selectBadgeText);
        // Any exception while setting the sheet title is swallowed, so the sheet still opens with
        // the layout's own title text.
        try {
            selectBadgeText.setText(((BaseActivity) getActivity()).getFTString("select_a_badge", R.string.select_a_badge));
        } catch (Exception e) {
            //ignore
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ProfileBadgeListAdapter profileBadgeListAdapter = new ProfileBadgeListAdapter(badgeList, getActivity(), index,
                selectableBadge, this, this);
        recyclerView.setAdapter(profileBadgeListAdapter);

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        // While the activity is finishing or destroyed, the sheet is built but not shown.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
     * Returns the live list, not a copy, so a caller sees later selections, and any change it
     * makes alters what updateBadges sends.
     */
    public List<ProfileBadge> getSelectedBadgeList() {
        return selectedBadgeList;
    }

    /**
     * Maps a slot index to a list position by counting the filled slots before it. Example: slots
     * 0 and 2 filled, list [A, C]. Choosing B for slot 1 gives position 1; the slot is empty, so B
     * is inserted to give [A, B, C] and slot 1 is marked. Choosing D for slot 2 then gives
     * position 2; the slot is filled, so set replaces C, giving [A, B, D]. An index outside 0 to 2
     * throws ArrayIndexOutOfBoundsException from filledSlots.
     */
    private void putBadgeInSlot(ProfileBadge badge, int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            if (filledSlots[i]) {
                position++;
            }
        }
        if (filledSlots[index]) {
            selectedBadgeList.set(position, badge);
        } else {
            selectedBadgeList.add(position, badge);
            filledSlots[index] = true;
        }
    }

    /**
     * Adapter callback for a chosen badge. It first closes the open sheet under the same activity
     * checks used when showing it, plus a null check for a detached fragment. It then updates the
     * slot's name, label and image and records the badge.
     */
    @Override
    public void itemSelected(ProfileBadge badge, int index) {

        // isDestroyed is checked only from API 17, because the method does not exist on earlier
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (bottomSheetDialog != null) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (bottomSheetDialog != null) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        }

        // The index selects which slot's views change. Values outside 0 to 2 fall to default and
        // change neither the views nor selectedBadgeList.
        switch (index) {
            case 0:
                badge1NameText.setText(badge.getName());
                // Once a slot holds a badge, its action label switches from the add prompt to
                // change.
                changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                // dontAnimate shows the image without a fade, and the theme background colour
                // fills the view until the image has loaded.
                Glide.with(getActivity()).load(badge.getImageUrl()).dontAnimate()
                        .placeholder(R.color.app_theme_background).into(badge1ImageView);
                // A filled slot's entry is replaced. Otherwise the badge is inserted after the
                // entries of earlier filled slots, so the list stays in slot order.
                putBadgeInSlot(badge, 0);
                break;
            case 1:
                badge2NameText.setText(badge.getName());
                changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                Glide.with(getActivity()).load(badge.getImageUrl()).dontAnimate()
                        .placeholder(R.color.app_theme_background).into(badge2ImageView);
                putBadgeInSlot(badge, 1);
                break;

            case 2:
                badge3NameText.setText(badge.getName());
                changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                Glide.with(getActivity()).load(badge.getImageUrl()).dontAnimate()
                        .placeholder(R.color.app_theme_background).into(badge3ImageView);
                putBadgeInSlot(badge, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates without attaching, since the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_stats_edit_fragment_layout, container, false);
    }

    /**
     * Runs setup in a fixed order: read arguments, cache views, set labels and checkbox, fill
     * stats and slots from the profile, then create preferences, start the badge fetch and wire
     * the slot clicks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The argument must be a ProfileData stored under "profileData"; without it,
            // profileData stays null and the profile-dependent block below is skipped.
            profileData = (ProfileData) bundle.getSerializable("profileData");
        }

        // findViews must come before the label and checkbox calls, which write to the cached
        // views.
        findViews(view);
        setLocalizationStaticLabels();
        setCheckBoxState();

        if (profileData != null) {
            visitCountText.setText(BaseActivity.getFormattedCount(profileData.getViewsCount()));
            mealsSoldCountText.setText(BaseActivity.getFormattedCount(profileData.getMealsSoldCount()));
            buyerCountText.setText(BaseActivity.getFormattedCount(profileData.getBuyersCount()));

            // Only buckets 1, 10 and 50 have an icon. A bucket of 0 or below hides the icon, and
            // so does any other positive value, such as 25, through the default branch.
            if (profileData.getTopViewsPercentBucket() > 0) {
                topPercentBadgeIcon.setVisibility(View.VISIBLE);
                switch (profileData.getTopViewsPercentBucket()) {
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

            // Copies the profile's badges into selectedBadgeList in order and marks slots 0 up to
            // min(3, size) - 1 as filled. Example: two badges [A, B] give the list [A, B] and
            // slots true, true, false, so a later pick for slot 2 gets position 2 and is appended.
            if (profileData.getProfileBadges() != null && profileData.getProfileBadges().size() > 0) {
                selectedBadgeList.addAll(profileData.getProfileBadges());
                for (int i = 0; i < Math.min(3, profileData.getProfileBadges().size()); i++) {
                    filledSlots[i] = true;
                }
                // The size is at least 1 here, so default covers more than three badges and shows
                // only the first three. Slots without a badge show the select prompt and the add
                // label.
                switch (profileData.getProfileBadges().size()) {
                    case 1:
                        badge1NameText.setText(profileData.getProfileBadges().get(0).getName());
                        changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(0).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge1ImageView);

                        badge2NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));
                        changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));

                        badge3NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));
                        changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));

                        break;
                    case 2:
                        badge1NameText.setText(profileData.getProfileBadges().get(0).getName());
                        changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(0).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge1ImageView);

                        badge2NameText.setText(profileData.getProfileBadges().get(1).getName());
                        changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(1).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge2ImageView);

                        badge3NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));
                        changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));
                        break;
                    case 3:
                        badge1NameText.setText(profileData.getProfileBadges().get(0).getName());
                        changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(0).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge1ImageView);

                        badge2NameText.setText(profileData.getProfileBadges().get(1).getName());
                        changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(1).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge2ImageView);

                        badge3NameText.setText(profileData.getProfileBadges().get(2).getName());
                        changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(2).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge3ImageView);
                        break;
                    default:
                        badge1NameText.setText(profileData.getProfileBadges().get(0).getName());
                        changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(0).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge1ImageView);

                        badge2NameText.setText(profileData.getProfileBadges().get(1).getName());
                        changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(1).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge2ImageView);

                        badge3NameText.setText(profileData.getProfileBadges().get(2).getName());
                        changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("change", R.string.change));
                        Glide.with(getActivity()).load(profileData.getProfileBadges().get(2).getImageUrl()).dontAnimate()
                                .placeholder(R.color.app_theme_background).into(badge3ImageView);
                        break;
                }
            } else {
                // With no badges, all three slots show the select prompt and the add label.
                badge1NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));
                badge2NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));
                badge3NameText.setText(((BaseActivity) getActivity()).getFTString("select_badge", R.string.select_badge));

                changeBadge1Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));
                changeBadge2Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));
                changeBadge3Text.setText(((BaseActivity) getActivity()).getFTString("add_badge", R.string.add_badge));
            }
        }

        // While detached, preferences stays null, no badge fetch starts and the slot labels get no
        // click handlers.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
            // preferences must be assigned before this call, which reads the access token from it.
            getBadgeList();

            changeBadge1Text.setOnClickListener(view1 -> onBadge1ChangeClick(view1));
            changeBadge2Text.setOnClickListener(view1 -> onBadge2ChangeClick(view1));
            changeBadge3Text.setOnClickListener(view1 -> onBadge3ChangeClick(view1));
        }


    }

    /**
     * Mirrors the profile's show-stats flag into the checkbox; with no profile, the checkbox keeps
     * its layout state. It uses the checkbox found by findViews, so it must not run before
     * onViewCreated.
     */
    public void setCheckBoxState() {
        if (profileData != null) {
            if (profileData.isShowStatsOnProfile()) {
                showStatsCheckBox.setChecked(true);
            } else {
                showStatsCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Sends the selected badges and the current checkbox state, wrapped under a profile object,
     * with the stored token and user id. It relies on state set in onViewCreated: preferences, the
     * checkbox view and a BaseActivity host.
     */
    public void updateBadges() {
        EditProfileBadgePostData editProfileBadgePostData = new EditProfileBadgePostData();
        // The request carries selectedBadgeList, in the slot order that putBadgeInSlot maintains.
        editProfileBadgePostData.setProfileBadges(selectedBadgeList);

        if (showStatsCheckBox.isChecked()) {
            editProfileBadgePostData.setShowStatsOnProfile(true);
        } else {
            editProfileBadgePostData.setShowStatsOnProfile(false);
        }

        EditProfileBadgePostWrapperData editProfileBadgePostWrapperData = new EditProfileBadgePostWrapperData();
        editProfileBadgePostWrapperData.setProfile(editProfileBadgePostData);

        Call<ProfileDataResponse> call = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class)
                .editProfileBadges(preferences.getAccessToken(), preferences.getUserID(), editProfileBadgePostWrapperData);

        // The progress dialog is shown before enqueueing and hidden first in both callbacks, so it
        // closes even if the fragment has detached in the meantime.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileDataResponse> call, @NonNull Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The fragment may have detached while the call was running. Without a host there
                // is no context for the toast, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Success needs a 2xx response whose body contains profile data; any other
                // response, including an empty body, shows the update error toast.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("profile_updated_successfully", R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("error_profile_update", R.string.error_profile_update), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileDataResponse> call, @NonNull Throwable throwable) {
                FoodyBuddyApplication.hideProgressDialog();
                // Transport failures are logged and shown as a generic error, distinct from the
                // message shown for a rejected update.
                CustomLog.e("Error PATCH profile: ", throwable.toString());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
