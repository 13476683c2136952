/*
 * Binds TopicsSearchListData search results into rows of the topics_search_item layout, each
 * showing a bookmark mark, the topic title and image, and expert, discussion and reply counts
 * separated by dots. onCreateViewHolder inflates a row, the ViewHolder caches its child views, and
 * onBindViewHolder fills them. The three count blocks must run in order, because each later block
 * overrides a dot that the earlier one set. Tapping a row passes the item's id to Navigator to
 * open the topic's details.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class TopicsSearchListAdapter extends RecyclerArrayAdapter<TopicsSearchListData, TopicsSearchListAdapter.ViewHolder> {

    public TopicsSearchListAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public int getItemCount() {
        // Every item in the list is shown; this adapter has no row cap.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder itemViewHolder, int position) {
        TopicsSearchListData topicsSearchList = getItem(position);
        if (topicsSearchList != null) {
            // Only a bookmark flag equal to 1 shows the icon; null or any other value hides it.
            if (topicsSearchList.getIs_bookmarked() != null && topicsSearchList.getIs_bookmarked() == 1)
                itemViewHolder.isBookmarked.setVisibility(View.VISIBLE);
            else
                itemViewHolder.isBookmarked.setVisibility(View.GONE);
            itemViewHolder.topicsItemTitle.setText(topicsSearchList.getTopic());
            // Unlike in the expertise adapters, a zero count hides the label entirely. This block
            // always hides dot1, and the discussion block below decides whether it shows.
            if (topicsSearchList.getExpert_count() != null && topicsSearchList.getExpert_count() > 0) {
                StringBuilder expertsCount = new StringBuilder();
                expertsCount.append(topicsSearchList.getExpert_count());
                if (topicsSearchList.getExpert_count() == 1)
                    expertsCount.append(" Expert");
                else
                    expertsCount.append(" Experts");
                itemViewHolder.topicsItemExperts.setVisibility(View.VISIBLE);
                itemViewHolder.topicsItemExperts.setText(expertsCount);
                itemViewHolder.dot1.setVisibility(View.GONE);
            } else {
                itemViewHolder.topicsItemExperts.setVisibility(View.GONE);
                itemViewHolder.dot1.setVisibility(View.GONE);
            }
            // dot1 sits between the expert and discussion labels, so it ends up visible only when
            // both counts are positive. dot2 is hidden here, and the reply block may show it
            // again.
            if (topicsSearchList.getDiscussion_count() != null && topicsSearchList.getDiscussion_count() > 0) {
                StringBuilder discussionCount = new StringBuilder();
                discussionCount.append(topicsSearchList.getDiscussion_count());
                if (topicsSearchList.getDiscussion_count() == 1)
                    discussionCount.append(" Discussion");
                else
                    discussionCount.append(" Discussions");
                itemViewHolder.topicsItemDiscussions.setVisibility(View.VISIBLE);
                itemViewHolder.topicsItemDiscussions.setText(discussionCount);
                if (topicsSearchList.getExpert_count() != null && topicsSearchList.getExpert_count() > 0)
                    itemViewHolder.dot1.setVisibility(View.VISIBLE);
                else
                    itemViewHolder.dot1.setVisibility(View.GONE);
                itemViewHolder.dot2.setVisibility(View.GONE);
            } else {
                itemViewHolder.topicsItemDiscussions.setVisibility(View.GONE);
                itemViewHolder.dot1.setVisibility(View.GONE);
            }
            
            // Glide.clear cancels any load still pending for this recycled view before the
            // placeholder is set, so an earlier row's image cannot land here afterwards.
            if(topicsSearchList.getImg_url() != null && topicsSearchList.getImg_url().length() > 0) {
                FoodyBuddyApplication.getInstance().loadImage(itemViewHolder.topicsItemImg, topicsSearchList.getImg_url(), R.drawable.notif_dish_placeholder);
            } else {
                Glide.clear(itemViewHolder.topicsItemImg);
                itemViewHolder.topicsItemImg.setImageResource(R.drawable.notif_dish_placeholder);
            }
            // dot2 ends up visible only when discussions and replies are both positive. For
            // example, 3 experts, 0 discussions and 5 replies show "3 Experts" and "5 Replies"
            // with both dots hidden, since the discussion label between them is gone.
            if (topicsSearchList.getReply_count() != null && topicsSearchList.getReply_count() > 0) {
                StringBuilder repliesCount = new StringBuilder();
                repliesCount.append(topicsSearchList.getReply_count());
                if (topicsSearchList.getReply_count() == 1)
                    repliesCount.append(" Reply");
                else
                    repliesCount.append(" Replies");
                itemViewHolder.topicsItemReplies.setVisibility(View.VISIBLE);
                itemViewHolder.topicsItemReplies.setText(repliesCount);
                if (topicsSearchList.getDiscussion_count() != null && topicsSearchList.getDiscussion_count() > 0)
                    itemViewHolder.dot2.setVisibility(View.VISIBLE);
                else
                    itemViewHolder.dot2.setVisibility(View.GONE);
            } else {
                itemViewHolder.topicsItemReplies.setVisibility(View.GONE);
                itemViewHolder.dot2.setVisibility(View.GONE);
            }
            // Reset on every bind so the lambda captures this position's item rather than one from
            // an earlier bind of the recycled holder.
            itemViewHolder.topicsSearchItemLayout.setOnClickListener(v -> {
                openTopicDetails(topicsSearchList, v);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topics_search_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout topicsSearchItemLayout;
        private ImageView topicsItemImg;
        private TextView topicsItemTitle;
        private TextView topicsItemReplies;
        private TextView topicsItemExperts;
        private TextView topicsItemDiscussions;
        private View dot1;
        private View dot2;
        private ImageView isBookmarked;

        public ViewHolder(View view) {
            super(view);
            topicsSearchItemLayout = view.findViewById(R.id.topicsSearchItemLayout);
            topicsItemImg = view.findViewById(R.id.topicsItemImg);
            topicsItemTitle = view.findViewById(R.id.topicsItemTitle);
            topicsItemReplies = view.findViewById(R.id.topicsItemReplies);
            topicsItemExperts = view.findViewById(R.id.topicsItemExperts);
            topicsItemDiscussions = view.findViewById(R.id.topicsItemDiscussions);
            dot1 = view.findViewById(R.id.dot1);
            dot2 = view.findViewById(R.id.dot2);
            isBookmarked = view.findViewById(R.id.isBookmarked);
        }
    }

    /**
     * getId is passed straight through, without the empty-string concatenation the expertise
     * adapters use, and the clicked view is unused.
     */
    private void openTopicDetails(TopicsSearchListData topicsSearchList, View v) {
        new Navigator(context).gotoTopicDetailsActivity(topicsSearchList.getId());
    }
}
