/*
 * Lists the testimonials featured on the user's profile as cards that can be edited, shared,
 * opened or removed. onCreateViewHolder sizes each card against the parent width and the screen
 * height. onBindViewHolder fills in the quote, buyer name, date, theme background and theme text
 * color, then wires four click targets to Navigator screens or to removeFeedback. Removal rebuilds
 * the whole featured list, minus the chosen entry, from the hosting
 * ProfileTestimonialEditFragment, sends it with editProfileFeatureFeedback, and on success asks
 * the fragment to reload. The context must be a BaseActivity and the fragment a
 * ProfileTestimonialEditFragment, because both are cast without checks.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileFeatureTestimonialPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileFeatureTestimonialWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileFeedbackPostData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemesData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.ProfileTestimonialEditFragment;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestimonialEditAdapter extends RecyclerView.Adapter<TestimonialEditAdapter.ViewHolder> {

    /**
     * Held by reference: refreshDataList clears and refills this same list object, so the list
     * passed to the constructor changes too.
     */
    private List<FeaturedFeedback> dataList;
    private Context context;
    private Fragment fragment;
    private Navigator navigator;
    /**
     * Supplies the access token and user ID that are sent with the removal request.
     */
    private Preferences preferences;

    public TestimonialEditAdapter(List<FeaturedFeedback> dataList, Context context, Fragment fragment) {
        this.dataList = dataList;
        this.context = context;
        this.fragment = fragment;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cardBgLayout;
        private TextView testimonialText;
        private TextView dateText;
        private TextView buyerNameText;
        private ImageView shareIcon;
        private TextView editText;
        private TextView removeFromProfileText;
        private CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBgLayout = itemView.findViewById(R.id.card_bg_layout);
            testimonialText = itemView.findViewById(R.id.testimonial_text);
            dateText = itemView.findViewById(R.id.date_text);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            shareIcon = itemView.findViewById(R.id.share_icon);
            editText = itemView.findViewById(R.id.edit_text);
            removeFromProfileText = itemView.findViewById(R.id.remove_from_profile_text);
            cardView = itemView.findViewById(R.id.card_view);

            // These labels are set once, when the holder is created, because they are the same for
            // every row.
            editText.setText(((BaseActivity) context).getFTString("ft_testimonial_edit", R.string.ft_testimonial_edit));
            removeFromProfileText.setText(((BaseActivity) context).getFTString("remove_from_website", R.string.remove_from_website));
        }
    }

    private void openFeatureTestimonial(int position, View view) {
        navigator.gotoFeatureTestimonial(dataList.get(position).getFeedback(), false);
    }

    private void onRemoveFeedbackClicked(int position, View view) {
        removeFeedback(dataList.get(position));
    }

    /**
     * open share preview
     */
    private void shareTestimonial(int position, View view) {
        new Navigator(context).gotoTestimonialSharePreview(dataList.get(position));
    }

    /**
     * open testimonial details
     */
    private void openTestimonialDetails(int position, View view) {
        new Navigator(context).gotoTestimonialDetails(dataList.get(position).getFeedback(), dataList.get(position));
    }

    private void removeFeedback(FeaturedFeedback featuredFeedback) {
        // The list comes from the fragment, not from dataList, and is edited in place. The
        // matching entry is removed before the request is sent and stays removed whether or not
        // the request succeeds.
        List<FeaturedFeedback> feedbackList = ((ProfileTestimonialEditFragment) fragment).getExistingFeaturedFeedbacks();
        // Entries are matched by equals on their feedback objects, and only the first match is
        // removed.
        for (FeaturedFeedback featured : feedbackList) {
            if (featured.getFeedback().equals(featuredFeedback.getFeedback())) {
                feedbackList.remove(featured);
                // Stopping right after remove matters, because continuing a for-each over a list
                // that has just changed, such as an ArrayList, throws
                // ConcurrentModificationException on the next step.
                break;
            }
        }
        //create post data
        List<ProfileFeedbackPostData> profileFeedbackPostDataList = new ArrayList<>();
        EditProfileFeatureTestimonialPostData profileFeedbackList = new EditProfileFeatureTestimonialPostData();
        EditProfileFeatureTestimonialWrapperData editProfileFeatureTestimonialWrapperData = new EditProfileFeatureTestimonialWrapperData();
        // The request carries every remaining featured entry, not just the change. With three
        // featured entries and one removed, two ProfileFeedbackPostData items are sent; removing
        // the last entry sends an empty list.
        for (FeaturedFeedback featuredFeedback1 : feedbackList) {
            ProfileThemesData profilePostData = new ProfileThemesData();
            // Each remaining entry must have a profile theme with at least one font, because the
            // first font is read below as the selected one.
            profilePostData.setName(featuredFeedback1.getProfileTheme().getName());
            profilePostData.setImageKey(featuredFeedback1.getProfileTheme().getImageKey());
            profilePostData.setFonts(featuredFeedback1.getProfileTheme().getFonts());
            profilePostData.setPrice(String.valueOf(featuredFeedback1.getProfileTheme().getPrice()));
            profilePostData.setId(featuredFeedback1.getProfileTheme().getId());
            ProfileFeedbackPostData profileFeedbackPostData = new ProfileFeedbackPostData();
            profileFeedbackPostData.setProfileTheme(profilePostData);
            profileFeedbackPostData.setFeedback(featuredFeedback1.getFeedback());
            // The selected font posted for each entry is set to its theme's first font.
            profileFeedbackPostData.setSelectedFont(featuredFeedback1.getProfileTheme().getFonts().get(0));
            profileFeedbackPostDataList.add(profileFeedbackPostData);
        }
        profileFeedbackList.setFeedback(profileFeedbackPostDataList);
        editProfileFeatureTestimonialWrapperData.setProfile(profileFeedbackList);
        ProfileServices profileServices = ProfileApiClient.getClient(context).create(ProfileServices.class);
        Call<ProfileDataResponse> profileDataResponseCall = profileServices.editProfileFeatureFeedback(preferences.getAccessToken(), preferences.getUserID(), editProfileFeatureTestimonialWrapperData);
        // The progress dialog is shown just before enqueue and hidden first in both callbacks, so
        // it closes on a successful response, an error response and a network failure alike.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        profileDataResponseCall.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx response whose body holds profile data; anything else, such
                // as a missing body, shows the removal error toast.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    // This adapter does not drop the row from dataList itself; after the toast,
                    // the reload is left to the fragment's getFeedbacksOnProfile.
                    Toast.makeText(context, ((BaseActivity) context).getFTString("testimonial_removed", R.string.testimonial_removed), Toast.LENGTH_SHORT).show();
                    ((ProfileTestimonialEditFragment) fragment).getFeedbacksOnProfile();
                } else {
                    Toast.makeText(context, ((BaseActivity) context).getFTString("error_testimonial_remove", R.string.error_testimonial_remove), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PATCH profile: ", t.toString());
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the contents of the existing list, not the reference, then redraws every row; an
     * empty argument leaves the adapter empty.
     */
    public void refreshDataList(List<FeaturedFeedback> addAllList) {
        dataList.clear();
        dataList.addAll(addAllList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The card height is recomputed on each bind as 40% of the display height: on a
        // 2000-pixel-tall display that is 800 pixels, inside the 900-pixel item height set in
        // onCreateViewHolder.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        layoutParams.height = (int) (0.4 * (double) height);
        holder.cardView.setLayoutParams(layoutParams);

        ProfileTestimonialData feedback = dataList.get(position).getFeedback();

        // The content is wrapped in quote marks and passed through unescapeJava, so stored escape
        // sequences, such as a backslash followed by n, become real characters. When
        // checkUpperCase returns false, capitalize uppercases the first character of the content;
        // the appended quote mark does not change that.
        if (BaseActivity.checkUpperCase(feedback.getContent()))
            holder.testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + feedback.getContent() + "\""));
        else
            holder.testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(feedback.getContent() + "\"")));

        // Same capitalization rule for the buyer name, but without quotes or unescaping.
        if (BaseActivity.checkUpperCase(feedback.getUserName()))
            holder.buyerNameText.setText(feedback.getUserName());
        else
            holder.buyerNameText.setText(StringUtils.capitalize(feedback.getUserName()));

        // Both branches set visibility because holders are reused across rows: a row with a null
        // or empty createdAt must not keep a date shown for an earlier row.
        if (feedback.getCreatedAt() != null && !feedback.getCreatedAt().isEmpty()) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(BaseActivity.getFormattedDateString(feedback.getCreatedAt()));
        } else
            holder.dateText.setVisibility(View.GONE);
        //load bg iamge if not null
        if (dataList.get(position).getProfileTheme() != null && dataList.get(position).getProfileTheme().getImageUrl() != null && dataList.get(position).getProfileTheme().getImageUrl().length() > 0 && !dataList.get(position).getProfileTheme().getImageUrl().equals("null"))
            FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(holder.cardBgLayout, dataList.get(position).getProfileTheme().getImageUrl());
        //set text color according to bg select
        if (dataList.get(position).getProfileTheme() != null && dataList.get(position).getProfileTheme().getColorCode() != null && dataList.get(position).getProfileTheme().getColorCode().length() > 0 && !dataList.get(position).getProfileTheme().getColorCode().equals("null")) {
            // The guard above skips a missing theme, a null or empty code and the literal text
            // "null". The stored code has no leading hash, so one is added: FF5722 becomes
            // #FF5722.
            int color = Color.parseColor("#" + dataList.get(position).getProfileTheme().getColorCode());
            holder.testimonialText.setTextColor(color);
            holder.buyerNameText.setTextColor(color);
            holder.dateText.setTextColor(color);
            // The share icon is tinted with the same color as the text.
            ImageViewCompat.setImageTintList(holder.shareIcon, ColorStateList.valueOf(color));
        }

        // Each listener captures the position at bind time, so a click acts on whatever entry sits
        // at that index in dataList when tapped.
        holder.editText.setOnClickListener(v -> openFeatureTestimonial(position, v));
        holder.removeFromProfileText.setOnClickListener(v -> onRemoveFeedbackClicked(position, v));
        holder.shareIcon.setOnClickListener(v -> shareTestimonial(position, v));
        holder.itemView.setOnClickListener(v -> openTestimonialDetails(position, v));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.testimonial_visible_on_profile_item_layout, parent, false);

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Items take 70% of the parent's measured width and 45% of the display height: a
        // 1080-pixel parent on a 2000-pixel display gives 756 by 900 pixels. The parent must
        // already be measured, or the width comes out as 0.
        layoutParams.width = (int) (0.7 * (double) parent.getMeasuredWidth());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        layoutParams.height = (int) (0.45 * (double) height);
        v.setLayoutParams(layoutParams);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

}
