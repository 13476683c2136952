/*
 * Binds favourite-chef rows: name, follower and serving counts, avatar, a last-active label and a
 * following label. The last-active label comes from parsing the item's timestamp and taking the
 * largest non-zero elapsed unit, or "NOW" or "INACTIVE". Each holder saves its layout defaults
 * when it is created so that recycled rows can restore them. Tapping a row opens that chef's
 * profile through Navigator using the chef's buddy id.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FavChefDatum;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FavChefsAdapter extends RecyclerArrayAdapter<FavChefDatum, RecyclerView.ViewHolder> {

    private Context context;
    private com.dortarel.chefbuddy.utils.Navigator navigator;
    private DateUtil dateUtil;

    public FavChefsAdapter(Context context) {
        this.context = context;
        // Navigator is created once here and used by every holder's click handler.
        navigator = new Navigator(context);
        dateUtil = new DateUtil();
    }

    private SpannableString getLastActiveString(String lastActive, boolean formatDate) {
        String lastActiveString;
        if (formatDate) {
            String day = dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(), lastActive, "dd-MM-yyyy", "dd");
            String daypart = day + dateUtil.getOrdinal(Integer.parseInt(day)) + ", ";

            String monthpart = " : " + daypart + dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(), lastActive, "dd-MM-yyyy", "MMM") + "'";
            String yearpart = monthpart + dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(), lastActive, "dd-MM-yyyy", "yy");
            lastActiveString = "Last Active" + yearpart;
        } else {
            lastActiveString = "Last Active : " + lastActive;
        }
        SpannableString spannableString = new SpannableString(lastActiveString);
        spannableString.setSpan(new RelativeSizeSpan((float) 0.8), 0, 14, 0);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            FavChefDatum mData = getItem(position);
            final ViewHolder favChefsViewHolder = (ViewHolder) holder;
            favChefsViewHolder.nameText.setText("Chef " + mData.getName());
            // Counts are shown as plain numbers, with no unit or pluralisation.
            favChefsViewHolder.followerCountText.setText(String.valueOf(mData.getTotalFollowers()));
            favChefsViewHolder.mealCountText.setText(String.valueOf(mData.getTotalServings()));
            // The placeholder shows until the thumbnail loads, and dontAnimate stops a fade
            // between the two.
            Glide.with(context).load(mData.getUserProfileThumb()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(favChefsViewHolder.avatar);
            // Expects an ISO-style timestamp with milliseconds and a zone offset. A parse failure
            // leaves start_date null, which shows "INACTIVE".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
            Date start_date = null;
            if (mData.getLastActive() != null) {
                try {
                    start_date = sdf.parse(mData.getLastActive());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (start_date != null) {
                Date now = Calendar.getInstance().getTime();
                // Elapsed milliseconds split into units. hour is not reduced modulo 24, but it is
                // read only when day is 0, so it is then below 24. Example: 125000 ms gives 0
                // days, 0 hours, 2 minutes and 5 seconds.
                long difference = now.getTime() - start_date.getTime();
                long second = (difference / 1000) % 60;
                long minute = (difference / (1000 * 60)) % 60;
                long hour = (difference / (1000 * 60 * 60));
                int day = (int) (difference / (1000 * 60 * 60 * 24));

                String activeText = "";

                // Only the largest non-zero unit is shown, with the singular for exactly 1. So
                // 125000 ms reads "2 MINUTES" and 90000000 ms reads "1 DAY".
                if (day != 0) {
                    if (day == 1)
                        activeText = String.valueOf(day) + " DAY";
                    else
                        activeText = String.valueOf(day) + " DAYS";
                } else if (hour != 0) {
                    if (hour == 1)
                        activeText = String.valueOf(hour) + " HOUR";
                    else
                        activeText = String.valueOf(hour) + " HOURS";
                } else if (minute != 0) {
                    if (minute == 1)
                        activeText = String.valueOf(minute) + " MINUTE";
                    else
                        activeText = String.valueOf(minute) + " MINUTES";
                } else if (second != 0) {
                    if (second == 1)
                        activeText = String.valueOf(second) + " SECOND";
                    else
                        activeText = String.valueOf(second) + " SECONDS";
                }


                // "NOW" covers a zero difference and any gap under ten seconds. Example: 7 seconds
                // gives "ACTIVE NOW" in green, while 45 seconds gives "ACTIVE 45 SECONDS AGO".
                if (activeText.length() == 0 || (activeText.contains("SECOND") && second < 10)) {
                    favChefsViewHolder.activeText.setBackgroundColor(context.getResources().getColor(R.color.yes_green));
                    favChefsViewHolder.activeText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
                    activeText = "NOW";
                } else {
                    activeText += " AGO";
                    favChefsViewHolder.activeText.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
                    favChefsViewHolder.activeText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                }

                favChefsViewHolder.activeText.setText("ACTIVE " + activeText);
            } else {
                // Resets the background and the saved text colours, because a recycled holder may
                // still carry the green "NOW" styling.
                favChefsViewHolder.activeText.setBackground(null);
                favChefsViewHolder.activeText.setTextColor(favChefsViewHolder.defaultActiveTextColors);
                favChefsViewHolder.activeText.setText("INACTIVE");
            }
            // Only a value of exactly 1 shows FOLLOWING; other values keep the layout's label.
            if (mData.getIsFollowing() == 1) {
                favChefsViewHolder.followingText.setText("FOLLOWING");
            } else {
                // Restores the label captured from the layout, so a recycled row does not keep
                // "FOLLOWING".
                favChefsViewHolder.followingText.setText(favChefsViewHolder.defaultFollowingText);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            default:
                // Every view type inflates the same layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_chef_item_layout,
                        parent, false);
                return new ViewHolder(view);
        }
    }


    /**
     * Not static, so click handling can reach the adapter's navigator and items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView avatar;
        private TextView nameText, badgeText, followerCountText, mealCountText, followingText, activeText;
        private CharSequence defaultFollowingText;
        private ColorStateList defaultActiveTextColors;

        public ViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.chef_imageview);
            nameText = (TextView) view.findViewById(R.id.chef_name_textview);
            badgeText = (TextView) view.findViewById(R.id.new_badge_textview);
            followerCountText = (TextView) view.findViewById(R.id.followers_count_textView1);
            mealCountText = (TextView) view.findViewById(R.id.meals_sold_textView3);
            followingText = (TextView) view.findViewById(R.id.following_textview);
            // Saved before any bind changes it, so onBindViewHolder can restore the layout's
            // original label and colours.
            defaultFollowingText = followingText.getText();
            activeText = (TextView) view.findViewById(R.id.last_active_textView);
            defaultActiveTextColors = activeText.getTextColors();
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row being removed or not yet laid out has no position, and its tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            FavChefDatum currentItem = getItem(position);
            // Looks the item up at click time, so the profile opened matches the row's current
            // position.
            navigator.goToChefProfileScreen(String.valueOf(currentItem.getBuddyId()));
        }
    }
}
