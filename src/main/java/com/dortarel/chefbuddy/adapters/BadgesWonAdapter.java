/*
 * Shows a list of badge entries in a RecyclerView and reports taps back to the caller. The
 * constructor takes the list and a callback. Each row's holder looks up its icon, title and level
 * views once; onBindViewHolder then fills them from the entry at that position, and Glide loads
 * the icon behind a placeholder. A tap on a row passes that row's entry to the callback through
 * the holder's click handler.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.UserProfileBadgeData;

import java.util.List;

public class BadgesWonAdapter extends RecyclerView.Adapter<BadgesWonAdapter.ViewHolder> {

    private Context context;
    /**
     * Read by position on every bind and every click, so rows always reflect this list, which is
     * kept as passed rather than copied.
     */
    private List<UserProfileBadgeData> badgeData;
    private BadgeClicked badgeClicked;

    /**
     * Implemented by the host to learn which badge entry was tapped.
     */
    public interface BadgeClicked  {
        public void onItemClick(UserProfileBadgeData badgeData);
    }

    public BadgesWonAdapter(Context context, List<UserProfileBadgeData> badgeData,BadgeClicked badgeClicked) {
        this.context = context;
        this.badgeData = badgeData;
        this.badgeClicked = badgeClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View badgeWonView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.dummy_badge_item_layout_1, parent, false);
        return new ViewHolder(badgeWonView);
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {

        // The grey placeholder is shown in the icon view while Glide fetches the image for this
        // entry.
        Glide.with(context).load(badgeData.get(position).getImageUrl())
                .placeholder(R.drawable.grey_rectangle_corner_2_dp).into(holder.badgeIcon);
        holder.badgeTitle.setText(badgeData.get(position).getName());
        holder.badgeLevel.setText(badgeData.get(position).getBadgeValue());
    }

    @Override
    public int getItemCount() {
        return badgeData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        private ImageView badgeIcon;
        private TextView badgeLevel;
        private TextView badgeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            badgeIcon = itemView.findViewById(R.id.badge_icon);
            badgeLevel = itemView.findViewById(R.id.quest_won_text);
            badgeTitle = itemView.findViewById(R.id.badge_name_text);
            // The whole row is the click target, and the holder handles it itself so it can ask
            // for its current adapter position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is reported while a row is being removed or before its data is laid out;
            // returning here keeps get() from being called with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            badgeClicked.onItemClick(badgeData.get(position));
        }
    }
}
