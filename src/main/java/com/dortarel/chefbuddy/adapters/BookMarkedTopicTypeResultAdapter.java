/*
 * Shows a list of bookmarked-topic results in which topic entries are mixed with date header rows.
 * The items list holds plain Objects. getItemViewType marks each TopicsSearchListData as
 * TOPIC_TYPE and anything else as DATE_TYPE, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then either writes the date text or fills the topic row with a title, bookmark
 * icon, image and counts with dot separators. Tapping a topic row opens its details through
 * Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class BookMarkedTopicTypeResultAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * Only two row kinds exist: everything that is not a topic is drawn as a date row.
     */
    private static int TOPIC_TYPE = 1, DATE_TYPE = 2;
    private Context context;

    public BookMarkedTopicTypeResultAdapter(Context context) {
        this.context = context;
    }

    private void openTopicDetails(TopicsSearchListData topicsSearchListData, View view) {
        new Navigator(context).gotoTopicDetailsActivity(topicsSearchListData.getId());
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is not an instance of TopicsSearchListData, so it is treated as a date row.
        if (getItem(position) instanceof TopicsSearchListData) {
            return TOPIC_TYPE;
        } else {
            return DATE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateViewHolder) {
            // Every item that is not a TopicsSearchListData must be a String because of this cast;
            // any other type throws ClassCastException.
            String date = (String) getItem(position);
            ((DateViewHolder) holder).otherDaysDate.setText(date);
        } else if (holder instanceof BookMarkedTopicItemViewHolder) {
            // If the item is null, the whole block is skipped and a recycled row keeps the
            // contents it was last bound with.
            TopicsSearchListData topicsSearchListData = (TopicsSearchListData) getItem(position);
            if (topicsSearchListData != null) {

                // Only the value 1 counts as bookmarked; null or any other number hides the icon.
                if (topicsSearchListData.getIs_bookmarked() != null && topicsSearchListData.getIs_bookmarked() == 1) {
                    ((BookMarkedTopicItemViewHolder) holder).isBookmarked.setVisibility(View.VISIBLE);
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).isBookmarked.setVisibility(View.GONE);
                }

                ((BookMarkedTopicItemViewHolder) holder).topicsItemTitle.setText(topicsSearchListData.getTopic());
                // Both branches set visibility so a recycled row never shows a stale count. This
                // block hides dot1 before the discussion block may show it, so it must run first.
                // Example: 1 gives "1 Expert", and 3 gives "3 Experts".
                if (topicsSearchListData.getExpert_count() != null && topicsSearchListData.getExpert_count() > 0) {
                    StringBuilder expertsCount = new StringBuilder();
                    expertsCount.append(topicsSearchListData.getExpert_count());
                    if (topicsSearchListData.getExpert_count() == 1) {
                        expertsCount.append(" Expert");
                    } else {
                        expertsCount.append(" Experts");
                    }
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemExperts.setVisibility(View.VISIBLE);
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemExperts.setText(expertsCount);
                    ((BookMarkedTopicItemViewHolder) holder).dot1.setVisibility(View.GONE);
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemExperts.setVisibility(View.GONE);
                    ((BookMarkedTopicItemViewHolder) holder).dot1.setVisibility(View.GONE);
                }

                // dot1 is shown only when both the expert and discussion counts are above zero.
                // dot2 is reset here and decided by the reply block.
                if (topicsSearchListData.getDiscussion_count() != null && topicsSearchListData.getDiscussion_count() > 0) {
                    StringBuilder discussionsCount = new StringBuilder();
                    discussionsCount.append(topicsSearchListData.getDiscussion_count());
                    if (topicsSearchListData.getDiscussion_count() == 1) {
                        discussionsCount.append(" Discussion");
                    } else {
                        discussionsCount.append(" Discussions");
                    }
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemDiscussions.setVisibility(View.VISIBLE);
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemDiscussions.setText(discussionsCount);
                    if (topicsSearchListData.getExpert_count() != null && topicsSearchListData.getExpert_count() > 0) {
                        ((BookMarkedTopicItemViewHolder) holder).dot1.setVisibility(View.VISIBLE);
                    } else {
                        ((BookMarkedTopicItemViewHolder) holder).dot1.setVisibility(View.GONE);
                    }
                    ((BookMarkedTopicItemViewHolder) holder).dot2.setVisibility(View.GONE);
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemDiscussions.setVisibility(View.GONE);
                    ((BookMarkedTopicItemViewHolder) holder).dot1.setVisibility(View.GONE);
                }
                // The image is loaded only for a non-empty URL. Otherwise the image view shows
                // the placeholder.
                if (topicsSearchListData.getImg_url() != null && topicsSearchListData.getImg_url().length() > 0) {
                    // Uses the same placeholder drawable that the empty-URL branch sets directly.
                    FoodyBuddyApplication.getInstance().loadImage(((BookMarkedTopicItemViewHolder) holder).topicsItemImg, topicsSearchListData.getImg_url(), R.drawable.notif_dish_placeholder);
                } else {
                    // Cancels any Glide request still pending on this recycled view, so an earlier
                    // topic's image cannot arrive later and replace the placeholder.
                    Glide.clear(((BookMarkedTopicItemViewHolder) holder).topicsItemImg);
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemImg.setImageResource(R.drawable.notif_dish_placeholder);
                }

                // dot2 shows only when both the discussion and reply counts are above zero, and
                // this block runs last so its setting stands. Example: discussions 2 and replies 1
                // gives "2 Discussions", dot2 visible, "1 Reply".
                if (topicsSearchListData.getReply_count() != null && topicsSearchListData.getReply_count() > 0) {
                    StringBuilder repliesCount = new StringBuilder();
                    repliesCount.append(topicsSearchListData.getReply_count());
                    if (topicsSearchListData.getReply_count() == 1) {
                        repliesCount.append(" Reply");
                    } else {
                        repliesCount.append(" Replies");
                    }
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemReplies.setVisibility(View.VISIBLE);
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemReplies.setText(repliesCount);
                    if (topicsSearchListData.getDiscussion_count() != null && topicsSearchListData.getDiscussion_count() > 0) {
                        ((BookMarkedTopicItemViewHolder) holder).dot2.setVisibility(View.VISIBLE);
                    } else {
                        ((BookMarkedTopicItemViewHolder) holder).dot2.setVisibility(View.GONE);
                    }
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemReplies.setVisibility(View.GONE);
                    ((BookMarkedTopicItemViewHolder) holder).dot2.setVisibility(View.GONE);
                }

                ((BookMarkedTopicItemViewHolder) holder).topicsSearchItemLayout.setOnClickListener(view -> {
                    // The listener is replaced on every bind, so a recycled row opens the topic it
                    // currently shows.
                    openTopicDetails(topicsSearchListData, view);
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than DATE_TYPE, including TOPIC_TYPE, gets a topic row.
        if (viewType == DATE_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_date_other_days_dish_list, parent, false);
            return new DateViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topics_search_item, parent, false);
            return new BookMarkedTopicItemViewHolder(v);
        }
    }

    /**
     * Holds the text view that shows a date header string taken directly from the items list.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView otherDaysDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            otherDaysDate = itemView.findViewById(R.id.otherDaysDate);
        }
    }

    /**
     * Looks up each topic-row view once when the row is created, so binding never searches the
     * layout again.
     */
    public class BookMarkedTopicItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout topicsSearchItemLayout;
        private ImageView topicsItemImg;
        private TextView topicsItemTitle;
        private TextView topicsItemReplies;
        private TextView topicsItemExperts;
        private TextView topicsItemDiscussions;
        private View dot1;
        private View dot2;
        private ImageView isBookmarked;

        public BookMarkedTopicItemViewHolder(View itemView) {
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
