/*
 * Binds topic search results to rows that show a title, an image and optional counts of experts,
 * discussions and replies, and sends a tap either to a caller-supplied callback or to a topic
 * details screen. The isAskCommunityFlow flag, set at construction, drives both parts. In that
 * flow the trailing arrow icon is hidden and taps go to the TopicSuggestionOnClickListener;
 * otherwise the arrow shows and taps open the topic by its id through Navigator. Each count label
 * is made singular or plural and is hidden when its count is null or zero, and two separator dots
 * are toggled from those same counts.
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
import com.dortarel.chefbuddy.ui.interfaces.TopicSuggestionOnClickListener;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * Item storage and getItem come from RecyclerArrayAdapter; this class supplies only the row
 * layout, the binding and the click routing.
 */
public class TopicsSuggestionsAdapter extends RecyclerArrayAdapter<TopicsSearchListData, TopicsSuggestionsAdapter.ViewHolder> {
    private Context context;
    private TopicSuggestionOnClickListener topicSuggestionOnClickListener;

    /**
     * Unboxed in both onBindViewHolder and onTopicClicked, so it must be non-null; a null value
     * would throw NullPointerException on the first bind.
     */
    private Boolean isAskCommunityFlow;

    public TopicsSuggestionsAdapter(Context context,TopicSuggestionOnClickListener topicSuggestionOnClickListener, Boolean isAskCommunityFlow) {
        this.context = context;
        this.isAskCommunityFlow = isAskCommunityFlow;
        this.topicSuggestionOnClickListener = topicSuggestionOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topics_search_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item skips every step below, so the row keeps whatever was last bound to it.
        TopicsSearchListData currentItem = getItem(position);
        if (currentItem != null) {
            if (isAskCommunityFlow) {
                holder.isBookmarked.setVisibility(View.GONE);
            } else {
                holder.isBookmarked.setVisibility(View.VISIBLE);
                holder.isBookmarked.setImageResource(R.drawable.launch_arrow);
            }
            holder.topicsItemTitle.setText(currentItem.getTopic());

            //Experts
            if (currentItem.getExpert_count() != null && currentItem.getExpert_count() > 0) {
                // The label is the count followed by a singular or plural noun: 1 gives "1 Expert"
                // and 3 gives "3 Experts". dot1 is hidden in this block and can only be made
                // visible by the discussions block.
                StringBuilder expertStringBuilder = new StringBuilder();
                expertStringBuilder.append(currentItem.getExpert_count());

                int expertCount = currentItem.getExpert_count();
                if (expertCount == 1) {
                    expertStringBuilder.append(" Expert");
                } else {
                    expertStringBuilder.append(" Experts");
                }
                holder.topicsItemExperts.setVisibility(View.VISIBLE);
                holder.topicsItemExperts.setText(expertStringBuilder);
                holder.dot1.setVisibility(View.GONE);
            } else {
                holder.topicsItemExperts.setVisibility(View.GONE);
                holder.dot1.setVisibility(View.GONE);
            }

            //Discussions
            if (currentItem.getDiscussion_count() != null && currentItem.getDiscussion_count() > 0) {
                StringBuilder discussionStringBuilder = new StringBuilder();
                discussionStringBuilder.append(currentItem.getDiscussion_count());

                int discussionCount = currentItem.getDiscussion_count();
                if (discussionCount == 1) {
                    discussionStringBuilder.append(" Discussion");
                } else {
                    discussionStringBuilder.append(" Discussions");
                }

                holder.topicsItemDiscussions.setVisibility(View.VISIBLE);
                holder.topicsItemDiscussions.setText(discussionStringBuilder);

                // dot1 shows only when both the expert and discussion counts are positive: 2
                // experts with 4 discussions show it, while 0 experts with 4 discussions hide it.
                // dot2 is reset here, and the replies block below always sets its final state.
                if (currentItem.getExpert_count()!=null && currentItem.getExpert_count() > 0) {
                    holder.dot1.setVisibility(View.VISIBLE);
                } else {
                    holder.dot1.setVisibility(View.GONE);
                }
                holder.dot2.setVisibility(View.GONE);
            } else {
                holder.topicsItemDiscussions.setVisibility(View.GONE);
                holder.dot1.setVisibility(View.GONE);
            }

            //Load Image
            if (currentItem.getImg_url() != null && currentItem.getImg_url().length() > 0) {
                // A null or empty URL skips the load and shows the same placeholder this call
                // uses.
                FoodyBuddyApplication.getInstance().loadImage(holder.topicsItemImg,
                        currentItem.getImg_url(), R.drawable.notif_dish_placeholder);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled ImageView,
                // so a late image from an earlier item cannot replace the placeholder.
                Glide.clear(holder.topicsItemImg);
                holder.topicsItemImg.setImageResource(R.drawable.notif_dish_placeholder);
            }

            //Replies
            if (currentItem.getReply_count() != null && currentItem.getReply_count() > 0) {
                // The reply label, e.g. 1 gives "1 Reply" and 5 gives "5 Replies", is written into
                // topicsItemReplies.
                StringBuilder replyStringBuilder = new StringBuilder();
                replyStringBuilder.append(currentItem.getReply_count());

                int replyCount = currentItem.getReply_count();
                if (replyCount == 1) {
                    replyStringBuilder.append(" Reply");
                } else {
                    replyStringBuilder.append(" Replies");
                }

                holder.topicsItemReplies.setVisibility(View.VISIBLE);
                holder.topicsItemReplies.setText(replyStringBuilder);

                if (currentItem.getExpert_count()!=null && currentItem.getExpert_count() > 0) {
                    holder.dot2.setVisibility(View.VISIBLE);
                } else {
                    holder.dot2.setVisibility(View.GONE);
                }
            } else {
                holder.topicsItemReplies.setVisibility(View.GONE);
                holder.dot2.setVisibility(View.GONE);
            }

            //Click Listener for Topic
            holder.topicsSearchItemLayout.setOnClickListener(view -> {
                        // The lambda captures this bind's currentItem, so a tap reports the item
                        // the row was last bound to, not one looked up by position at tap time.
                        onTopicClicked(currentItem,view);
                    }
            );
        }

    }

    /**
     * Either hands the item to the listener supplied at construction, or builds a new Navigator
     * and opens the topic's details by its id.
     */
    private void onTopicClicked(TopicsSearchListData currentItem, View view) {
        if (isAskCommunityFlow) {
            topicSuggestionOnClickListener.topicSuggestionOnClick(currentItem);
        } else {
            new Navigator(context).gotoTopicDetailsActivity(currentItem.getId());
        }
    }

    @Override
    public int getItemCount() {
        // items is the list inherited from RecyclerArrayAdapter, and each element gets one row.
        return items.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView topicsItemImg;
        private ImageView isBookmarked;
        private TextView topicsItemTitle;
        private TextView topicsItemExperts;
        private TextView topicsItemDiscussions;
        private TextView topicsItemReplies;
        private LinearLayout topicsSearchItemLayout;
        private View dot1;
        private View dot2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicsSearchItemLayout = itemView.findViewById(R.id.topicsSearchItemLayout);
            topicsItemImg = itemView.findViewById(R.id.topicsItemImg);
            topicsItemTitle = itemView.findViewById(R.id.topicsItemTitle);
            topicsItemReplies = itemView.findViewById(R.id.topicsItemReplies);
            topicsItemExperts = itemView.findViewById(R.id.topicsItemExperts);
            topicsItemDiscussions = itemView.findViewById(R.id.topicsItemDiscussions);
            dot1 = itemView.findViewById(R.id.dot1);
            dot2 = itemView.findViewById(R.id.dot2);
            isBookmarked = itemView.findViewById(R.id.isBookmarked);
        }
    }
}
