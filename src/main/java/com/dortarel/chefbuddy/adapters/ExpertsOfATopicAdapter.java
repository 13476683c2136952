/*
 * RecyclerView adapter for the ranked list of experts on one topic, drawing three kinds of row:
 * the signed-in user's own entry, every other expert's entry, and a single "claim expertise" row.
 * getItemViewType picks the kind for each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the item at that position. The topic, the self-expert
 * flag, the claim row's position and the remaining claim spots are all fixed in the constructor.
 * Tapping share on the user's own row opens the share screen through Navigator with that row's
 * rank, and tapping the claim row calls the ExpertsClickListener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.responses.ExpertsOfATopic;
import com.dortarel.chefbuddy.ui.interfaces.ExpertsClickListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Expert Topics Adapter
 */


public class ExpertsOfATopicAdapter extends RecyclerArrayAdapter<ExpertsOfATopic, RecyclerView.ViewHolder> {

    /**
     * Topic identity, used only to pass along with the rank when the user shares their position.
     */
    private String topicId;
    private String topicType;
    /**
     * Gives the signed-in user's id, which getItemViewType compares against each item to find the
     * user's own row.
     */
    private Preferences preferences;
    private Context context;
    /**
     * Distinct view-type codes. getItemViewType returns one of them, and onCreateViewHolder maps
     * it back to a layout; any other code falls through to the plain expert row.
     */
    private int SelfExpertViewType = 111;
    private int RowThreeClaimExpertViewType = 112;
    private int ExpertViewType = 113;
    private ExpertsClickListener expertsClickListener;
    private String topicName;
    /**
     * -1 means there is no claim row. Any other value is the adapter position where the claim row
     * is drawn instead of that position's item.
     */
    private int claimExpertPosition = -1;
    /**
     * isSelfExpert turns on the per-item user id check; showClaimExpert must also be true before
     * claimExpertPosition has any effect.
     */
    private boolean isSelfExpert = false, showClaimExpert = false;
    /**
     * Read only when the claim row is bound, to decide whether to show the slots-left banner and
     * what it says.
     */
    private int remainingExpertClaimSpots = -1;

    /**
     * constructor to handle expert topics adapter
     *
     * @param topicId                   topicId
     * @param context                   context
     * @param isSelfExpert              isSelfExpert
     * @param showClaimExpert           showClaimExpert
     * @param claimExpertPosition       claimExpertPosition
     * @param remainingExpertClaimSpots remaining expertise claim spots
     * @param expertsClickListener      expertsClickListener
     * @param topicType                 topicType
     * @param topicName                 topicName
     */

    public ExpertsOfATopicAdapter(String topicId, Context context, boolean isSelfExpert, boolean showClaimExpert, int claimExpertPosition, int remainingExpertClaimSpots, ExpertsClickListener expertsClickListener, String topicType, String topicName) {
        this.topicId = topicId;
        this.context = context;
        // Built from the given context and read on every getItemViewType call while isSelfExpert
        // is true.
        this.preferences = new Preferences(context);
        this.showClaimExpert = showClaimExpert;
        this.isSelfExpert = isSelfExpert;
        this.claimExpertPosition = claimExpertPosition;
        this.remainingExpertClaimSpots = remainingExpertClaimSpots;
        this.topicType = topicType;
        this.topicName = topicName;
        this.expertsClickListener = expertsClickListener;
    }

    /**
     * share the expert's rank
     *
     * @param expertsOfATopic data instancce
     */
    private void shareRank(ExpertsOfATopic expertsOfATopic, View v) {
        // Hands the topic fields and this row's rank to the share screen, so the rank shown there
        // is the one bound into this row.
        new Navigator(context).gotoTopicExpertiseShareActivity(topicId, topicName, topicType, expertsOfATopic.getRank());
    }

    /**
     * onClaim Expertise Click
     */

    private void onClaimExpertiseClick(View v) {
        // Delegates to the listener given at construction, so that listener must be non-null
        // whenever the claim row can be shown.
        expertsClickListener.claimExpertiseClicked();
    }


    @Override
    public int getItemCount() {
        // The claim row takes one of these slots rather than adding one, so the item at
        // claimExpertPosition is never bound or displayed.
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Checked first, so the claim row wins even when the user's own item sits at that index.
        if (showClaimExpert && claimExpertPosition != -1 && position == claimExpertPosition) {
            return RowThreeClaimExpertViewType;
        }
        if (isSelfExpert) {
            // The comparison ignores case and calls a method on the item's user id, so every item
            // needs a non-null id while isSelfExpert is true.
            if (getItem(position).getUserId().equalsIgnoreCase(preferences.getUserID())) {
                return SelfExpertViewType;
            }
        }
        return ExpertViewType;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class created in onCreateViewHolder, which always matches the
        // type that getItemViewType chose for this position.
        if (holder instanceof SelfExpertViewHolder) {
            final ExpertsOfATopic mData = getItem(position);
            if (mData != null) {
                // Treats the item at index 2 as the rank-3 holder, so this needs items sorted by
                // rank. Example: index 2 has 40 points and the user has 25, giving "You need 15
                // more upvotes to reach rank 3".
                if (mData.getRank() > 3 && position > 2) {
                    int pointsTop3 = getItem(2).getExpertisePoint();
                    int userPoints = mData.getExpertisePoint();
                    int pointsFromTopThree = pointsTop3 - userPoints;
                    // A tie or a negative gap hides the hint instead of asking for zero or fewer
                    // upvotes.
                    if (pointsFromTopThree > 0) {
                        ((SelfExpertViewHolder) holder).pointsFromTopThree.setVisibility(View.VISIBLE);
                        ((SelfExpertViewHolder) holder).pointsFromTopThree.setText("You need " + pointsFromTopThree + " more upvotes to reach rank 3");
                    } else {
                        ((SelfExpertViewHolder) holder).pointsFromTopThree.setVisibility(View.GONE);
                    }
                } else {
                    ((SelfExpertViewHolder) holder).pointsFromTopThree.setVisibility(View.GONE);
                }

                // Without a profile URL the placeholder drawable is set directly.
                if (mData.getUserProfileUrl() != null) {
                    FoodyBuddyApplication.getInstance().loadImage(((SelfExpertViewHolder) holder).expertsImg, mData.getUserProfileUrl(), R.drawable.buyer_profile_ph);
                } else {
                    ((SelfExpertViewHolder) holder).expertsImg.setImageResource(R.drawable.buyer_profile_ph);
                }
                ((SelfExpertViewHolder) holder).expertName.setText(mData.getName());
                ((SelfExpertViewHolder) holder).noOfReplies.setVisibility(View.VISIBLE);
                ((SelfExpertViewHolder) holder).dot1.setVisibility(View.VISIBLE);
                ((SelfExpertViewHolder) holder).noOfExpertisePoints.setVisibility(View.VISIBLE);
                // Uses the singular only for exactly 1. A null or negative count skips this block
                // and leaves whatever text the view already holds.
                if (mData.getReplyCount() != null && mData.getReplyCount() >= 0) {
                    if (mData.getReplyCount() == 0) {
                        ((SelfExpertViewHolder) holder).noOfReplies.setText("0 Replies");
                    } else if (mData.getReplyCount() == 1) {
                        ((SelfExpertViewHolder) holder).noOfReplies.setText("1 Reply");
                    } else {
                        ((SelfExpertViewHolder) holder).noOfReplies.setText(mData.getReplyCount() + " Replies");
                    }
                }
                // Same pluralisation as replies: 0 gives "0 Points", 1 gives "1 Point", 12 gives
                // "12 Points".
                if (mData.getExpertisePoint() != null && mData.getExpertisePoint() >= 0) {
                    if (mData.getExpertisePoint() == 0) {
                        ((SelfExpertViewHolder) holder).noOfExpertisePoints.setText("0 Points");
                    } else if (mData.getExpertisePoint() == 1) {
                        ((SelfExpertViewHolder) holder).noOfExpertisePoints.setText("1 Point");
                    } else {
                        ((SelfExpertViewHolder) holder).noOfExpertisePoints.setText(mData.getExpertisePoint() + " Points");
                    }
                }


                // Ranks 1 to 3 show a medal image and hide the numeric badge. Any other rank shows
                // the number instead, so rank 7 displays "7".
                switch (mData.getRank()) {
                    case 1:
                        ((SelfExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_one);
                        break;
                    case 2:
                        ((SelfExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_two);
                        break;
                    case 3:
                        ((SelfExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_three);
                        break;
                    default:
                        ((SelfExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.VISIBLE);
                        ((SelfExpertViewHolder) holder).topThreeExpert.setVisibility(View.GONE);
                        ((SelfExpertViewHolder) holder).topExpertBelowThree.setText(mData.getRank() + "");
                        break;
                }


                ((SelfExpertViewHolder) holder).shareYourRank.setOnClickListener(v -> {
                    shareRank(mData, v);
                });


            }
        } else if (holder instanceof ExpertViewHolder) {
            final ExpertsOfATopic mData = getItem(position);
            if (mData != null) {
                if (mData.getUserProfileUrl() != null) {
                    FoodyBuddyApplication.getInstance().loadImage(((ExpertViewHolder) holder).expertsImg, mData.getUserProfileUrl(), R.drawable.buyer_profile_ph);
                } else {
                    // Cancels any image load still pending from the holder's previous row, so a
                    // late result cannot replace the placeholder.
                    Glide.clear(((ExpertViewHolder) holder).expertsImg);
                    ((ExpertViewHolder) holder).expertsImg.setImageResource(R.drawable.buyer_profile_ph);
                }
                ((ExpertViewHolder) holder).expertName.setText(mData.getName());
                ((ExpertViewHolder) holder).noOfReplies.setVisibility(View.VISIBLE);
                ((ExpertViewHolder) holder).dot1.setVisibility(View.VISIBLE);
                ((ExpertViewHolder) holder).noOfExpertisePoints.setVisibility(View.VISIBLE);
                // The plain expert row uses the same reply and point wording as the self row.
                if (mData.getReplyCount() != null && mData.getReplyCount() >= 0) {
                    if (mData.getReplyCount() == 0) {
                        ((ExpertViewHolder) holder).noOfReplies.setText("0 Replies");
                    } else if (mData.getReplyCount() == 1) {
                        ((ExpertViewHolder) holder).noOfReplies.setText("1 Reply");
                    } else {
                        ((ExpertViewHolder) holder).noOfReplies.setText(mData.getReplyCount() + " Replies");
                    }

                }
                if (mData.getExpertisePoint() != null && mData.getExpertisePoint() >= 0) {
                    if (mData.getExpertisePoint() == 0) {
                        ((ExpertViewHolder) holder).noOfExpertisePoints.setText("0 Points");
                    } else if (mData.getExpertisePoint() == 1) {
                        ((ExpertViewHolder) holder).noOfExpertisePoints.setText("1 Point");
                    } else {
                        ((ExpertViewHolder) holder).noOfExpertisePoints.setText(mData.getExpertisePoint() + " Points");
                    }

                }


                // Same medal-or-number choice as the self row.
                switch (mData.getRank()) {
                    case 1:
                        ((ExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((ExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((ExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_one);
                        break;
                    case 2:
                        ((ExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((ExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((ExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_two);
                        break;
                    case 3:
                        ((ExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.GONE);
                        ((ExpertViewHolder) holder).topThreeExpert.setVisibility(View.VISIBLE);
                        ((ExpertViewHolder) holder).topThreeExpert.setImageResource(R.drawable.top_expert_three);
                        break;
                    default:
                        ((ExpertViewHolder) holder).topExpertBelowThreeLayout.setVisibility(View.VISIBLE);
                        ((ExpertViewHolder) holder).topThreeExpert.setVisibility(View.GONE);
                        ((ExpertViewHolder) holder).topExpertBelowThree.setText(mData.getRank() + "");
                        break;
                }

            }
        } else if (holder instanceof ClaimExpertViewHolder) {
            CustomLog.e("Alex >>>", "remainingExpertClaimSpots : " + remainingExpertClaimSpots);
            // The banner appears only below 17 spots. Example: 20 hides it and 5 shows "ONLY 5
            // EXPERT SLOTS LEFT".
            if (remainingExpertClaimSpots < 17) {
                ((ClaimExpertViewHolder) holder).noOfExpertSlotLeft.setVisibility(View.VISIBLE);
                // Any value of 1 or lower takes the singular wording.
                if (remainingExpertClaimSpots > 1) {
                    ((ClaimExpertViewHolder) holder).noOfExpertSlotLeft.setText(
                            "ONLY " + remainingExpertClaimSpots + " EXPERT SLOTS LEFT");
                } else {
                    ((ClaimExpertViewHolder) holder).noOfExpertSlotLeft.setText("ONLY 1 EXPERT SLOT LEFT");
                }
            } else {
                ((ClaimExpertViewHolder) holder).noOfExpertSlotLeft.setVisibility(View.GONE);
            }
            ((ClaimExpertViewHolder) holder).claimExpertise.setOnClickListener(v -> {
                // The claim row binds no item, so this click carries no position or data.
                onClaimExpertiseClick(v);
            });
        }
    }

    /**
     * @param viewGroup viewGroup
     * @param viewType  viewType
     * @return RecyclerView.ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        if (viewType == SelfExpertViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.self_expert_of_a_topic_item, viewGroup, false);
            return new SelfExpertViewHolder(view);
        } else if (viewType == RowThreeClaimExpertViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.claim_expertise_item, viewGroup, false);
            return new ClaimExpertViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.experts_of_a_topic_item, viewGroup, false);
            return new ExpertViewHolder(view);
        }
    }


    /**
     * expert's view holder
     */

    public class ExpertViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder and reused on every rebind of that holder.
         */
        private CircleImageView expertsImg;
        private RobotoRegularTextView noOfReplies, expertName;
        private RobotoRegularTextView noOfExpertisePoints;
        private ImageView topThreeExpert;
        private View dot1;
        private RobotoMediumTextView topExpertBelowThree;

        private RelativeLayout topExpertBelowThreeLayout;

        public ExpertViewHolder(View itemView) {
            super(itemView);


            expertsImg = itemView.findViewById(R.id.expertsImg);
            expertName = itemView.findViewById(R.id.expertName);
            noOfReplies = itemView.findViewById(R.id.noOfReplies);
            dot1 = itemView.findViewById(R.id.dot1);
            noOfExpertisePoints = itemView.findViewById(R.id.noOfExpertisePoints);
            topExpertBelowThreeLayout = itemView.findViewById(R.id.topExpertBelowThreeLayout);
            topThreeExpert = itemView.findViewById(R.id.topThreeExpert);
            topExpertBelowThree = itemView.findViewById(R.id.topExpertBelowThree);
        }
    }


    /**
     * self expert's view holder
     */

    public class SelfExpertViewHolder extends RecyclerView.ViewHolder {
        /**
         * Beyond the plain expert views, the self row also holds the rank-3 gap hint and the share
         * control.
         */
        private LinearLayout topicsSearchItemLayout;
        private CircleImageView expertsImg;
        private RobotoRegularTextView noOfReplies, expertName;
        private RobotoRegularTextView noOfExpertisePoints;
        private RobotoRegularTextView pointsFromTopThree;
        private ImageView topThreeExpert;
        private RobotoMediumTextView topExpertBelowThree, shareYourRank;
        private RelativeLayout topExpertBelowThreeLayout;
        private View dot1;


        public SelfExpertViewHolder(View itemView) {
            super(itemView);

            topicsSearchItemLayout = itemView.findViewById(R.id.topicsSearchItemLayout);
            expertsImg = itemView.findViewById(R.id.expertsImg);
            expertName = itemView.findViewById(R.id.expertName);
            noOfReplies = itemView.findViewById(R.id.noOfReplies);
            dot1 = itemView.findViewById(R.id.dot1);
            noOfExpertisePoints = itemView.findViewById(R.id.noOfExpertisePoints);
            pointsFromTopThree = itemView.findViewById(R.id.pointsFromTopThree);
            topThreeExpert = itemView.findViewById(R.id.topThreeExpert);
            topExpertBelowThree = itemView.findViewById(R.id.topExpertBelowThree);
            shareYourRank = itemView.findViewById(R.id.shareYourRank);
            topExpertBelowThreeLayout = itemView.findViewById(R.id.topExpertBelowThreeLayout);
        }
    }


    /**
     * claim expert's view holder
     */

    public class ClaimExpertViewHolder extends RecyclerView.ViewHolder {
        /**
         * The claim row needs only the tap target and the slots-left banner.
         */
        private TextView claimExpertise, noOfExpertSlotLeft;


        public ClaimExpertViewHolder(View itemView) {
            super(itemView);
            claimExpertise = itemView.findViewById(R.id.claimExpertise);
            noOfExpertSlotLeft = itemView.findViewById(R.id.noOfExpertSlotLeft);
        }
    }

}
