/*
 * Shows each featured feedback as a card with quoted text, author name, an optional date, and the
 * author's profile theme as background image and text colour. The share icon opens a share preview
 * and a tap on the card opens the details, both through Navigator with the FeaturedFeedback at
 * that position. Each holder remembers its layout's default background and colours, so a feedback
 * with no theme can restore them after recycling.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

public class ProfileTestimonialAdapter extends RecyclerView.Adapter<ProfileTestimonialAdapter.ViewHolder> {

    private Context context;
    private List<FeaturedFeedback> dataList;

    public ProfileTestimonialAdapter(List<FeaturedFeedback> featuredTestimonials, Context context) {
        this.dataList = featuredTestimonials;
        this.context = context;
    }

    private void openSharePreview(int position, View v) {
        new Navigator(context).gotoTestimonialSharePreview(dataList.get(position));
    }

    private void openTestimonialDetails(ProfileTestimonialData data, int position, View v) {
        new Navigator(context).gotoTestimonialDetails(data, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Refills the list given to the constructor, which the caller also holds. Passing that same
     * list here clears it first, so nothing is added back and the adapter becomes empty.
     */
    public void refreshList(List<FeaturedFeedback> updatedList) {
        dataList.clear();
        dataList.addAll(updatedList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProfileTestimonialData feedback = dataList.get(position).getFeedback();

        // When checkUpperCase returns false, capitalize runs before the opening quote is added, so
        // the first letter is the one changed. For example, great food becomes great food" then
        // Great food" and finally "Great food".
        if(!BaseActivity.checkUpperCase(feedback.getContent())) {
            String testimonial = feedback.getContent() + "\"";
            // unescapeJava turns Java-style escape sequences held in the stored text, such as a
            // backslash followed by n, into the real characters before display.
            holder.testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(testimonial)));
        }else{
            holder.testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + feedback.getContent() + "\""));
        }

        if (!BaseActivity.checkUpperCase(feedback.getUserName()))
            holder.buyerNameText.setText(StringUtils.capitalize(feedback.getUserName()));
        else
            holder.buyerNameText.setText(feedback.getUserName());

        // INVISIBLE rather than GONE keeps the date's space, so cards with and without a date keep
        // the same layout.
        if (feedback.getCreatedAt() != null && !feedback.getCreatedAt().isEmpty()) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(BaseActivity.getFormattedDateString(feedback.getCreatedAt()));
        }else{
            holder.dateText.setVisibility(View.INVISIBLE);
        }

        // The image URL must be non-null, non-empty and not the literal string "null" before it is
        // loaded. Any other case takes the else branch.
        if(dataList.get(position).getProfileTheme()!=null && dataList.get(position).getProfileTheme().getImageUrl()!=null
                && dataList.get(position).getProfileTheme().getImageUrl().length()>0 && !dataList.get(position).getProfileTheme().getImageUrl().equals("null")) {
            FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(holder.cardBgLayout,
                    dataList.get(position).getProfileTheme()
                            .getImageUrl());
        }else{
            // Restores the background captured when the holder was created. Without it, a recycled
            // card would keep the previous feedback's theme image.
            holder.cardBgLayout.setBackground(holder.defaultBackground);
        }

        if(dataList.get(position).getProfileTheme()!=null && dataList.get(position).getProfileTheme().getColorCode()!=null
                && dataList.get(position).getProfileTheme().getColorCode().length()>0 && !dataList.get(position).getProfileTheme().getColorCode().equals("null")) {
            // The colour code is stored without a leading hash, so one is prefixed: FF5722 becomes
            // #FF5722. Color.parseColor throws IllegalArgumentException for a code it cannot
            // parse.
            int color = Color.parseColor("#"+dataList.get(position).getProfileTheme().getColorCode());
            holder.testimonialText.setTextColor(color);
            holder.buyerNameText.setTextColor(color);
            holder.dateText.setTextColor(color);
            ImageViewCompat.setImageTintList(holder.shareIcon, ColorStateList.valueOf(color));
        }else{
            holder.testimonialText.setTextColor(holder.defaultTestimonialColors);
            holder.buyerNameText.setTextColor(holder.defaultBuyerNameColors);
            holder.dateText.setTextColor(holder.defaultDateColors);
            ImageViewCompat.setImageTintList(holder.shareIcon, holder.defaultShareTint);
        }

        // Both listeners use the position passed to this bind, and read dataList at that index
        // when the click happens.
        holder.shareIcon.setOnClickListener(v -> {
            openSharePreview(position, v);
        });

        holder.itemView.setOnClickListener(v -> {
            openTestimonialDetails(feedback, position, v);
        });
    }

    /**
     * Width is 70% of the parent's measured width and height is 45% of the screen height. For
     * example, a 1080 px wide parent on a 2400 px tall screen gives a 756 by 1080 px card.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_testimonial_item_layout, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (parent.getMeasuredWidth() * 0.7);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        params.height = (int)(metrics.heightPixels * 0.45);

        view.setLayoutParams(params);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cardBgLayout;
        private TextView testimonialText;
        private TextView dateText;
        private TextView buyerNameText;
        private ImageView shareIcon;
        private Drawable defaultBackground;
        private ColorStateList defaultTestimonialColors;
        private ColorStateList defaultDateColors;
        private ColorStateList defaultBuyerNameColors;
        private ColorStateList defaultShareTint;

        /**
         * The default background, text colours and share tint are read straight from the inflated
         * layout, before any bind changes them. This lets binding restore them for feedback
         * without a profile theme.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBgLayout = itemView.findViewById(R.id.card_bg_layout);
            testimonialText = itemView.findViewById(R.id.testimonial_text);
            dateText = itemView.findViewById(R.id.date_text);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            shareIcon = itemView.findViewById(R.id.share_icon);
            defaultBackground = cardBgLayout.getBackground();
            defaultTestimonialColors = testimonialText.getTextColors();
            defaultDateColors = dateText.getTextColors();
            defaultBuyerNameColors = buyerNameText.getTextColors();
            defaultShareTint = ImageViewCompat.getImageTintList(shareIcon);
        }
    }
}
