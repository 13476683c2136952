/*
 * Lists bookmarked topics of one kind and can cut the list down to a short preview that ends with
 * a "view more" row. When showViewAll is true, the adapter reports four rows. Positions 0 to 2
 * bind topics from the items list. Position 3 binds a row whose label counts the remaining
 * bookmarks and which opens the full bookmarked list for the kind named by viewMoreType. Otherwise
 * every item gets a topic row. A topic row shows a title, a bookmark icon, an image, and expert,
 * discussion and reply counts with dot separators. Tapping it opens that topic's details through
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

public class BookMarkedItemAdapter extends RecyclerArrayAdapter<TopicsSearchListData, RecyclerView.ViewHolder> {


    /**
     * View type of the trailing row; topic rows use 0, which getItemViewType returns for every
     * other position.
     */
    private static int VIEW_TYPE_VIEW_MORE = 1;
    private Context context;
    /**
     * When true, the adapter shows three topics plus the view-more row, whatever the size of the
     * items list.
     */
    private Boolean showViewAll = false;
    /**
     * Used only in the view-more label and shown exactly as given; it is not computed from
     * items.size().
     */
    private int remainingCount = 0;
    /**
     * Chooses the label and destination of the view-more row; it is matched, ignoring case,
     * against "dish_tag", "cooking_styles" and "diets".
     */
    private String viewMoreType = "";
    private String topicTypeId;

    public BookMarkedItemAdapter(Context context, String topicTypeId, Boolean showViewAll, int remainingCount, String viewMoreType) {
        this.context = context;
        this.viewMoreType = viewMoreType;
        this.showViewAll = showViewAll;
        this.remainingCount = remainingCount;
        this.topicTypeId = topicTypeId;
    }

    /**
     * The three openBookmarked helpers pass the same topicTypeId to Navigator and differ only in
     * the kind string.
     */
    private void openBookmarkedDishes(View view) {
        new Navigator(context).gotoBookmarkedTopicTypeSearchActivity("dishes_tag", topicTypeId);
    }

    private void openBookmarkedCookingStyles(View view) {
        new Navigator(context).gotoBookmarkedTopicTypeSearchActivity("cooking_styles", topicTypeId);
    }

    private void openBookmarkedDiets(View view) {
        new Navigator(context).gotoBookmarkedTopicTypeSearchActivity("diets", topicTypeId);
    }

    /**
     * Opens the details screen for the tapped topic, identified by its id.
     */
    private void openTopicDetails(TopicsSearchListData topicsSearchListData, View view) {
        new Navigator(context).gotoTopicDetailsActivity(topicsSearchListData.getId());
    }

    @Override
    public int getItemCount() {
        // In preview mode the count is fixed at 4, so positions 0 to 2 bind the first three items
        // and any later items are not shown.
        if (showViewAll) {
            return 4;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is the view-more row only in preview mode; otherwise it is an ordinary topic
        // row.
        if (position == 3 && showViewAll) {
            return VIEW_TYPE_VIEW_MORE;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewMoreViewHolder) {
            // The null check guards the equalsIgnoreCase calls; a type other than the three
            // handled here leaves the row's text and click listener unset.
            if (viewMoreType != null && viewMoreType.equalsIgnoreCase("dish_tag")) {
                // Example: remainingCount 1 gives "View 1 more Bookmarked Dish", and 5 gives "View
                // All 5 Bookmarked Dishes"; the other two kinds follow the same pattern.
                if (remainingCount == 1)
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View " + remainingCount + " more Bookmarked Dish");
                else
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View All " + remainingCount + " Bookmarked Dishes");
                ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setOnClickListener(view -> {
                    openBookmarkedDishes(view);
                });
            } else if (viewMoreType != null && viewMoreType.equalsIgnoreCase("cooking_styles")) {
                if (remainingCount == 1)
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View " + remainingCount + " more Bookmarked Cooking Style");
                else
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View All " + remainingCount + " Bookmarked Cooking Styles");
                ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setOnClickListener(view -> {
                    openBookmarkedCookingStyles(view);
                });
            } else if (viewMoreType != null && viewMoreType.equalsIgnoreCase("diets")) {
                if (remainingCount == 1)
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View " + remainingCount + " more Bookmarked Diet");
                else
                    ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setText("View All " + remainingCount + " Bookmarked Diets");
                ((ViewMoreViewHolder) holder).viewAllBookmarkedTopics.setOnClickListener(view -> {
                    openBookmarkedDiets(view);
                });
            }
        } else if (holder instanceof BookMarkedTopicItemViewHolder) {
            // If this returns null, the whole block is skipped and a recycled row keeps the
            // contents it was last bound with.
            TopicsSearchListData topicsSearchListData = getItem(position);
            if (topicsSearchListData != null) {

                // Only the value 1 counts as bookmarked; null or any other number hides the icon.
                if (topicsSearchListData.getIs_bookmarked() != null && topicsSearchListData.getIs_bookmarked() == 1) {
                    ((BookMarkedTopicItemViewHolder) holder).isBookmarked.setVisibility(View.VISIBLE);
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).isBookmarked.setVisibility(View.GONE);
                }

                ((BookMarkedTopicItemViewHolder) holder).topicsItemTitle.setText(topicsSearchListData.getTopic());
                // Each count block sets visibility in both branches, so a recycled row never shows
                // a stale count. This block hides dot1, and the discussion block below may turn it
                // back on, so this block must run first.
                if (topicsSearchListData.getExpert_count() != null && topicsSearchListData.getExpert_count() > 0) {
                    StringBuilder expertsCount = new StringBuilder();
                    expertsCount.append(topicsSearchListData.getExpert_count());
                    // Example: a count of 1 gives "1 Expert", and 3 gives "3 Experts".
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

                // dot1 separates experts from discussions, so it is shown only when both counts
                // are above zero. dot2 is reset here so the reply block can decide it. Example:
                // experts 2, discussions 1 gives "2 Experts", dot1 visible, "1 Discussion".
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
                // The image is loaded only for a non-empty URL. Otherwise the image view shows the
                // placeholder.
                if (topicsSearchListData.getImg_url() != null && topicsSearchListData.getImg_url().length() > 0) {
                    // Passes the same placeholder drawable that the empty-URL branch sets
                    // directly.
                    FoodyBuddyApplication.getInstance().loadImage(((BookMarkedTopicItemViewHolder) holder).topicsItemImg, topicsSearchListData.getImg_url(), R.drawable.notif_dish_placeholder);
                } else {
                    // Cancels any Glide request still pending on this recycled view, so an image
                    // for an earlier topic cannot replace the placeholder when it arrives.
                    Glide.clear(((BookMarkedTopicItemViewHolder) holder).topicsItemImg);
                    ((BookMarkedTopicItemViewHolder) holder).topicsItemImg.setImageResource(R.drawable.notif_dish_placeholder);
                }

                // dot2 separates discussions from replies and is shown only when both counts are
                // above zero. This block runs after the discussion block, so it has the final say
                // on dot2 in every case. Example: discussions 0 and replies 4 gives "4 Replies"
                // with dot2 hidden.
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
        // Any view type other than VIEW_TYPE_VIEW_MORE gets a topic row.
        if (viewType == VIEW_TYPE_VIEW_MORE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_more_bookmerked_item, parent, false);
            return new ViewMoreViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topics_search_item, parent, false);
            return new BookMarkedTopicItemViewHolder(v);
        }
    }

    /**
     * Holds the single text view of the trailing row; onBindViewHolder sets both its label and its
     * click target.
     */
    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        private TextView viewAllBookmarkedTopics;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            viewAllBookmarkedTopics = itemView.findViewById(R.id.viewAllBookmarkedTopics);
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
