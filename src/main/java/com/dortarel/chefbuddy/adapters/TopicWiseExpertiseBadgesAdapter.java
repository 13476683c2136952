/*
 * Binds TopicWiseExpertise records into rows of the topic_expert_badges_item layout, which show a
 * topic's name, its reply and point counts, and a badge image chosen by both expertise rank and
 * topic type. onCreateViewHolder inflates a row, the ViewHolder caches its child views, and
 * onBindViewHolder fills them. The constructor's showShare flag decides on each bind whether the
 * share button appears. The leaderboard icon and the share button both pass the topic's id, name
 * and type name to Navigator, and the share action also passes the rank.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertise;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class TopicWiseExpertiseBadgesAdapter extends RecyclerArrayAdapter<TopicWiseExpertise, TopicWiseExpertiseBadgesAdapter.ViewHolder> {

    public TopicWiseExpertiseBadgesAdapter(Context context, Boolean showShare) {
        this.context = context;
        this.showShare = showShare;
    }

    private Context context;
    private Boolean showShare;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder itemViewHolder, int position) {
        TopicWiseExpertise topicWiseExpertise = getItem(position);
        if (topicWiseExpertise != null) {
            // The size goes back to 18sp before the check because a recycled holder may still
            // carry the 14sp set for an earlier long name. The posted check runs later on the
            // view's message queue, once the new text has had a chance to be laid out, and drops
            // to 14sp when the name wraps past one line. Without the post, getLineCount could
            // still reflect the text from before this bind.
            if (topicWiseExpertise.getTopicName() != null) {
                itemViewHolder.topicName.setText(topicWiseExpertise.getTopicName());
                itemViewHolder.topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                itemViewHolder.topicName.post(() -> {
                    if (itemViewHolder.topicName.getLineCount() > 1)
                        itemViewHolder.topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    else
                        itemViewHolder.topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                });
            }

            // A zero count still shows as "0 Replies" and only exactly 1 is singular; a null or
            // negative count clears the text. Either count being present makes dot visible.
            if (topicWiseExpertise.getReplyCount() != null && topicWiseExpertise.getReplyCount() >= 0) {
                StringBuilder repliesCount = new StringBuilder();
                repliesCount.append(topicWiseExpertise.getReplyCount());
                if (topicWiseExpertise.getReplyCount() == 1)
                    repliesCount.append(" Reply");
                else
                    repliesCount.append(" Replies");
                itemViewHolder.noOfReplies.setText(repliesCount);
                itemViewHolder.dot.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.noOfReplies.setText("");
            }
            // In each rank case the lowercased type name is tested in order for "dish", then
            // "cooking" or "style", then "diet". "Cooking Style" lowercases to "cooking style" and
            // takes the second branch, while a name containing both "dish" and "diet" takes the
            // dish badge because that test comes first. A null or unmatched type name sets no
            // badge, so the image view keeps what it last showed.
            switch (topicWiseExpertise.getExpertiseRank()) {
                case 1:
                    if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("dish")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_one_dish);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && (topicWiseExpertise.getTopicTypeName().toLowerCase().contains("cooking") || topicWiseExpertise.getTopicTypeName().toLowerCase().contains("style"))) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_one_cooking_style);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("diet")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_one_diet);
                    }
                    // For ranks 1 to 3 the badge art alone carries the rank, so the numeric label
                    // is hidden.
                    itemViewHolder.experRank.setVisibility(View.GONE);
                    break;
                case 2:
                    if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("dish")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_two_dish);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && (topicWiseExpertise.getTopicTypeName().toLowerCase().contains("cooking") || topicWiseExpertise.getTopicTypeName().toLowerCase().contains("style"))) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_two_cooking_style);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("diet")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_two_diet);
                    }
                    itemViewHolder.experRank.setVisibility(View.GONE);
                    break;
                case 3:
                    if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("dish")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_three_dish);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && (topicWiseExpertise.getTopicTypeName().toLowerCase().contains("cooking") || topicWiseExpertise.getTopicTypeName().toLowerCase().contains("style"))) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_three_cooking_style);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("diet")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_three_diet);
                    }
                    itemViewHolder.experRank.setVisibility(View.GONE);
                    break;
                // Any rank outside 1 to 3 uses the rank_zero badge and writes the number into
                // experRank instead; for rank 7 the label reads "7".
                default:
                    if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("dish")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_zero_dish);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && (topicWiseExpertise.getTopicTypeName().toLowerCase().contains("cooking") || topicWiseExpertise.getTopicTypeName().toLowerCase().contains("style"))) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_zero_cooking_style);
                    } else if (topicWiseExpertise.getTopicTypeName() != null && topicWiseExpertise.getTopicTypeName().toLowerCase().contains("diet")) {
                        itemViewHolder.expertBadge.setImageResource(R.drawable.share_expert_rank_zero_diet);
                    }
                    itemViewHolder.experRank.setText("" + topicWiseExpertise.getExpertiseRank());
                    itemViewHolder.experRank.setVisibility(View.VISIBLE);
                    break;
            }

            // Uses the same rules as replies: exactly 1 is singular, zero or more shows text, and
            // this block may also reveal dot.
            if (topicWiseExpertise.getExpertisePoint() != null && topicWiseExpertise.getExpertisePoint() >= 0) {
                StringBuilder pointsCount = new StringBuilder();
                pointsCount.append(topicWiseExpertise.getExpertisePoint());
                if (topicWiseExpertise.getExpertisePoint() == 1)
                    pointsCount.append(" Point");
                else
                    pointsCount.append(" Points");
                itemViewHolder.noOfPoints.setText(pointsCount);
                itemViewHolder.dot.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.noOfPoints.setText("");
            }
            // Set on every bind so the lambda holds this position's item, not one from an earlier
            // use of the recycled holder.
            itemViewHolder.leaderboard.setOnClickListener(v -> {
                openTopicExperts(topicWiseExpertise, v);
            });

            // Visibility is set both ways on every bind, since a recycled holder may arrive in
            // either state.
            if(showShare) {
                itemViewHolder.shareExpertise.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.shareExpertise.setVisibility(View.GONE);
            }

            itemViewHolder.shareExpertise.setOnClickListener(v -> {
                shareExpertise(topicWiseExpertise, v);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topic_expert_badges_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RobotoMediumTextView topicName;
        private RobotoRegularTextView noOfReplies;
        private View dot;
        private RobotoRegularTextView noOfPoints;
        private RobotoMediumTextView experRank;
        private ImageView leaderboard;
        private RelativeLayout expertBadgeShareLayout;
        private ImageView shareExpertise;
        private ImageView expertBadge;

        public ViewHolder(View view) {
            super(view);
            topicName = view.findViewById(R.id.topicName);
            noOfReplies = view.findViewById(R.id.noOfReplies);
            dot = view.findViewById(R.id.dot);
            noOfPoints = view.findViewById(R.id.noOfPoints);
            experRank = view.findViewById(R.id.experRank);
            leaderboard = view.findViewById(R.id.leaderboard);
            shareExpertise = view.findViewById(R.id.shareExpertise);
            expertBadge = view.findViewById(R.id.expertBadge);
        }
    }

    private void openTopicExperts(TopicWiseExpertise topicsSearchList, View v) {
        new Navigator(context).gotoExpertsOfATopicActivity("" + topicsSearchList.getTopicId(), topicsSearchList.getTopicName(), topicsSearchList.getTopicTypeName());
    }

    /**
     * Unlike openTopicExperts, this also passes the expertise rank. Both methods turn the id into
     * a String by concatenation and ignore the clicked view.
     */
    private void shareExpertise(TopicWiseExpertise topicsSearchList, View v) {
        new Navigator(context).gotoTopicExpertiseShareActivity("" + topicsSearchList.getTopicId(), topicsSearchList.getTopicName(), topicsSearchList.getTopicTypeName(), topicsSearchList.getExpertiseRank());
    }
}
