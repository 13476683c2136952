/*
 * Binds a list of TopicWiseExpertise records into rows of the expert_topic_item layout, each
 * showing a topic's name, banner, reply and point counts, and a medal for ranks one to three. The
 * constructor's two flags fix the row count and whether the leaderboard link shows.
 * onCreateViewHolder inflates a row, the ViewHolder looks up its child views once, and
 * onBindViewHolder fills them on every bind. Tapping the row passes the topic's id to Navigator;
 * tapping the leaderboard link also passes its name and type name.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertise;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicWiseExpertiseAdapter extends RecyclerArrayAdapter<TopicWiseExpertise, TopicWiseExpertiseAdapter.ViewHolder> {

    /**
     * Both flags are read on every call to getItemCount and onBindViewHolder, and no setter
     * exists, so they hold for the adapter's whole life.
     */
    public TopicWiseExpertiseAdapter(Context context, boolean showOnlyTwo, boolean showLeaderBoard) {
        this.context = context;
        this.showOnlyTwo = showOnlyTwo;
        this.showLeaderBoard = showLeaderBoard;
    }

    private Context context;
    private boolean showOnlyTwo = false, showLeaderBoard = false;

    @Override
    public int getItemCount() {
        // With showOnlyTwo the count is a fixed 2 whatever items holds, so a list of five topics
        // shows only its first two rows.
        if (showOnlyTwo) {
            return 2;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder itemViewHolder, int position) {
        TopicWiseExpertise topicsSearchList = getItem(position);
        // A null item skips the whole bind, so the recycled row keeps whatever an earlier bind put
        // in it.
        if (topicsSearchList != null) {
            itemViewHolder.topicsItemTitle.setText(topicsSearchList.getTopicName());
            // A count of zero still shows, as "0 Replies"; only a missing or negative count clears
            // the text and hides dot1. Only exactly 1 takes the singular, so 1 gives "1 Reply" and
            // 12 gives "12 Replies".
            if (topicsSearchList.getReplyCount() != null && topicsSearchList.getReplyCount() >= 0) {
                StringBuilder repliesCount = new StringBuilder();
                repliesCount.append(topicsSearchList.getReplyCount());
                if (topicsSearchList.getReplyCount() == 1)
                    repliesCount.append(" Reply");
                else
                    repliesCount.append(" Replies");
                itemViewHolder.topicsItemReplies.setText(repliesCount);
                itemViewHolder.dot1.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.topicsItemReplies.setText("");
                itemViewHolder.dot1.setVisibility(View.GONE);
            }
            // Runs after the reply block and may show dot1 again, so dot1 ends up visible when
            // either count is present; a missing points value clears only its own text.
            if (topicsSearchList.getExpertisePoint() != null && topicsSearchList.getExpertisePoint() >= 0) {
                StringBuilder pointsCount = new StringBuilder();
                pointsCount.append(topicsSearchList.getExpertisePoint());
                if (topicsSearchList.getExpertisePoint() == 1)
                    pointsCount.append(" Point");
                else
                    pointsCount.append(" Points");
                itemViewHolder.topicExpertPoints.setText(pointsCount);
                itemViewHolder.dot1.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.topicExpertPoints.setText("");
            }
            // Ranks 1 to 3 each pick their own medal drawable; any other rank hides the image,
            // which also removes a medal left by an earlier bind of this recycled holder.
            switch (topicsSearchList.getExpertiseRank()) {
                case 1:
                    itemViewHolder.isTopThreeExpert.setImageResource(R.drawable.top_expert_one);
                    itemViewHolder.isTopThreeExpert.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    itemViewHolder.isTopThreeExpert.setImageResource(R.drawable.top_expert_two);
                    itemViewHolder.isTopThreeExpert.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    itemViewHolder.isTopThreeExpert.setImageResource(R.drawable.top_expert_three);
                    itemViewHolder.isTopThreeExpert.setVisibility(View.VISIBLE);
                    break;
                default:
                    itemViewHolder.isTopThreeExpert.setVisibility(View.GONE);
                    break;
            }

            // For an empty or missing URL, Glide.clear cancels any load still pending for this
            // recycled image view before the placeholder is set, so an older row's image cannot
            // arrive here later.
            if (topicsSearchList.getTopicBannerImageUrl() != null && topicsSearchList.getTopicBannerImageUrl().length() > 0) {
                FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.topicsItemImg, topicsSearchList.getTopicBannerImageUrl(), R.drawable.notif_dish_placeholder);
            } else {
                Glide.clear(itemViewHolder.topicsItemImg);
                itemViewHolder.topicsItemImg.setImageResource(R.drawable.notif_dish_placeholder);
            }

            // Listeners are reset on every bind so each lambda captures this position's item
            // rather than one from an earlier bind of the same holder.
            itemViewHolder.topicsSearchItemLayout.setOnClickListener(v -> {
                openTopicDetails(topicsSearchList, v);
            });

            if(showLeaderBoard){
                itemViewHolder.viewLeaderBoard.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.viewLeaderBoard.setVisibility(View.GONE);
            }
            itemViewHolder.viewLeaderBoard.setOnClickListener(v -> {
                openTopicExperts(topicsSearchList, v);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expert_topic_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout topicsSearchItemLayout;
        private CircleImageView topicsItemImg;
        private RobotoMediumTextView topicsItemTitle;
        private RobotoRegularTextView topicsItemReplies;
        private View dot1;
        private RobotoRegularTextView topicExpertPoints;
        private ImageView isTopThreeExpert;
        private RobotoMediumTextView viewLeaderBoard;

        public ViewHolder(View view) {
            super(view);
            topicsSearchItemLayout = view.findViewById(R.id.topicsSearchItemLayout);
            topicsItemImg = view.findViewById(R.id.topicsItemImg);
            topicsItemTitle = view.findViewById(R.id.topicsItemTitle);
            topicsItemReplies = view.findViewById(R.id.topicsItemReplies);
            dot1 = view.findViewById(R.id.dot1);
            topicExpertPoints = view.findViewById(R.id.topicExpertPoints);
            isTopThreeExpert = view.findViewById(R.id.isTopThreeExpert);
            viewLeaderBoard = view.findViewById(R.id.viewLeaderBoard);
        }
    }

    /**
     * The topic id becomes a String through concatenation with an empty string; the clicked view
     * is not used.
     */
    private void openTopicDetails(TopicWiseExpertise topicsSearchList, View v) {
        new Navigator(context).gotoTopicDetailsActivity("" + topicsSearchList.getTopicId());
    }

    private void openTopicExperts(TopicWiseExpertise topicsSearchList, View v) {
        new Navigator(context).gotoExpertsOfATopicActivity("" + topicsSearchList.getTopicId(), topicsSearchList.getTopicName(), topicsSearchList.getTopicTypeName());
    }
}
