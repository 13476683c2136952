/*
 * Binds a list of reward entries into rows with an image, a title and a description. Credit
 * entries get a fixed icon and a title built from the value and a credit label chosen by the
 * isBuddyChallenge flag. Other entries get their image loaded through Glide and their reward name
 * as title. The list and flag are set once in the constructor and the row count is read from the
 * list on each call, so the caller owns the list and must notify the adapter after changing it.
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
import com.dortarel.chefbuddy.retrofit.pojo.RewardsData;

import java.util.List;

public class RewardDetailsAdapter extends RecyclerView.Adapter<RewardDetailsAdapter.ViewHolder> {

    private List<RewardsData> rewardsList;
    private Context context;
    private boolean isBuddyChallenge;
    /**
     * Reassigned on every credit bind before it is read, so no value carries over between rows.
     */
    private String creditString;

    public RewardDetailsAdapter(List<RewardsData> rewardsList, Context context, boolean isBuddyChallenge) {
        this.rewardsList = rewardsList;
        this.context = context;
        this.isBuddyChallenge = isBuddyChallenge;
    }

    @Override
    public int getItemCount() {
        return rewardsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type matches "credit" regardless of case, so "Credit" and "CREDIT" also take this
        // branch.
        if (rewardsList.get(position).getType().equalsIgnoreCase("credit")) {
            holder.rewardsImage.setImageResource(R.drawable.celebrate_icon);
            if (isBuddyChallenge)
                creditString = "Buddy Credits";
            else {
                creditString = "FoodyBuddy(FB) Credits";

            }
            // intValue() drops any fractional part, so a value of 49.5 with isBuddyChallenge false
            // reads "Rs 49 FoodyBuddy(FB) Credits".
            holder.rewardsTitle.setText("Rs " + rewardsList.get(position).getValue().intValue() + " " + creditString);

        } else {
            // The image and title are set only when present. Otherwise they are cleared so the
            // row does not show what an earlier bind left.
            if (rewardsList.get(position).getImage() != null) {
                Glide.with(context).load(rewardsList.get(position).getImage()).into(holder.rewardsImage);
            } else {
                // Glide.clear cancels any request still loading into this recycled view, so a late
                // result from an earlier row cannot replace the cleared image.
                Glide.clear(holder.rewardsImage);
                holder.rewardsImage.setImageDrawable(null);
            }
            if (rewardsList.get(position).getRewardName() != null)
                holder.rewardsTitle.setText(rewardsList.get(position).getRewardName());
            else
                holder.rewardsTitle.setText(null);
        }
        // Set for both kinds of entry, so a recycled row always shows the current description.
        holder.rewardsDesc.setText(rewardsList.get(position).getDescription());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reward_details_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Inner class; onBindViewHolder can still read its private fields because Java lets the
     * enclosing class reach a nested class's private members.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView rewardsImage;
        private TextView rewardsTitle, rewardsDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rewardsImage = itemView.findViewById(R.id.reward_image_view);
            this.rewardsTitle = itemView.findViewById(R.id.reward_title_text);
            this.rewardsDesc = itemView.findViewById(R.id.reward_desc_text);
        }

    }
}
