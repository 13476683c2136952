/*
 * Renders live quests as expandable cards, each with two semicircle progress arcs, gradient
 * percentage text, a nested task list and two rewards buttons. onBindViewHolder fills both a
 * collapsed and an expanded layout from the same LiveQuest, resets the card to collapsed, and
 * wires listeners that switch between the two. A quest counts as complete only when its percentage
 * string is exactly "100.00"; this dims the card, shows the completion banner and passes true to
 * the rewards screen. The level and buddy-challenge flag from the constructor go unchanged to
 * Navigator whenever rewards are opened.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.LiveQuest;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.SemiCircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class LiveChallengeAdapter extends RecyclerView.Adapter<LiveChallengeAdapter.ViewHolder> {

    /**
     * Quest list shown in order. It is held by reference and must be non-null, since getItemCount
     * reads its size.
     */
    private List<LiveQuest> dummySellerQuestDataList;
    /**
     * A quest is appended each time a row for a complete quest binds.
     */
    private List<LiveQuest> completedQuestList = new ArrayList<>();
    private Context context;
    /**
     * Start and end colours of the arc gradient; the constructor resolves them from resources.
     */
    private int[] colorList;
    /**
     * Reassigned on every bind, so these fields hold only the layout manager and task adapter of
     * the row bound last.
     */
    private LinearLayoutManager linearLayoutManager;
    private ChallengeTaskAdapter adapter;
    private int level;
    /**
     * Overwritten on each bind with the completion state of the row bound last.
     */
    private boolean isRewardWon = false;
    private Navigator navigator;
    private boolean isBuddyChallenge;

    public LiveChallengeAdapter(List<LiveQuest> dummySellerQuestDataList, int level, boolean isBuddyChallenge, Context context) {
        this.dummySellerQuestDataList = dummySellerQuestDataList;
        this.level = level;
        this.isBuddyChallenge = isBuddyChallenge;
        this.context = context;
        navigator = new Navigator(context);
        colorList = new int[]{context.getResources().getColor(R.color.overlay_color_1), context.getResources().getColor(R.color.overlay_color_2)};
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_challenges_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SemiCircleProgressView arcProgress, arcProgressExpanded;
        private TextView challengeHeaderText, challengeDescText, progressText, progressTextExpanded,
                challengeSmallDescText, challengeDescTextExpanded, daysLeftText, daysLeftTextExpanded, endText, endTextExpanded,
                viewDetailsText, hideDetailsText, viewRewardsText, viewRewardsTextExpanded;
        private RecyclerView taskRecyclerView;
        private RelativeLayout collapsedLayout, expandedLayout, challengeCompleteLayout, viewDetailsLayout, viewDetailsLayoutExpanded;

        private View space;

        /**
         * Looks up each view of live_challenges_item_layout once, so binding only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            collapsedLayout = (RelativeLayout) itemView.findViewById(R.id.collapsed_layout);
            expandedLayout = (RelativeLayout) itemView.findViewById(R.id.expanded_layout);
            challengeCompleteLayout = (RelativeLayout) itemView.findViewById(R.id.task_complete_layout);
            viewDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.view_details_layout);

            //Progress View Initiation
            arcProgress = (SemiCircleProgressView) itemView.findViewById(R.id.arc_progress);
            arcProgressExpanded = (SemiCircleProgressView) itemView.findViewById(R.id.arc_progress_expanded);
            challengeHeaderText = (TextView) itemView.findViewById(R.id.challenge_header);
            challengeDescText = (TextView) itemView.findViewById(R.id.challenge_desc);
            challengeSmallDescText = (TextView) itemView.findViewById(R.id.small_desc);
            challengeDescTextExpanded = (TextView) itemView.findViewById(R.id.challenge_desc_expanded);

            daysLeftText = (TextView) itemView.findViewById(R.id.days_left_text);
            daysLeftTextExpanded = (TextView) itemView.findViewById(R.id.days_left_text_expanded);
            endText = (TextView) itemView.findViewById(R.id.end_text);
            endTextExpanded = (TextView) itemView.findViewById(R.id.end_text_expanded);
            viewDetailsText = (TextView) itemView.findViewById(R.id.view_details_text);
            hideDetailsText = (TextView) itemView.findViewById(R.id.hide_details_text);
            viewRewardsText = (TextView) itemView.findViewById(R.id.view_rewards_text);
            viewRewardsTextExpanded = (TextView) itemView.findViewById(R.id.view_rewards_text_expanded);

            progressText = itemView.findViewById(R.id.progress_text);
            progressTextExpanded = itemView.findViewById(R.id.progress_text_expanded);
            taskRecyclerView = itemView.findViewById(R.id.task_recycler_view);
            space = itemView.findViewById(R.id.space_view);
            viewDetailsLayoutExpanded = (RelativeLayout) itemView.findViewById(R.id.view_details_layout_expanded);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Progress arrives as a percentage string and is scaled to 0..1 for the arc, e.g. "45.50"
        // gives 0.455. A null value gives 0, and Float.parseFloat throws on a non-numeric string.
        holder.arcProgress.setProgressDirection(SemiCircleProgressView.Direction.FROM_LEFT);
        float progress = 0;
        if (dummySellerQuestDataList.get(position).getPercentageCompletion() != null) {
            progress = Float.parseFloat(dummySellerQuestDataList.get(position).getPercentageCompletion()) / 100;
        }
        holder.arcProgress.setProgress(progress);
        holder.arcProgress.applyGradient(colorList);
        holder.arcProgress.setBackgroundWidth(30);
        holder.arcProgress.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_bg));
        // The label keeps the server string as it is, e.g. "45.50%", or shows "0%" when the value
        // is null.
        String percentText = (dummySellerQuestDataList.get(position).getPercentageCompletion() != null ? dummySellerQuestDataList.get(position).getPercentageCompletion() : "0") + "%";
        holder.progressText.setText(percentText);
        // The measured label width sets the gradient span, so the colour runs from overlay_color_1
        // at the left edge to overlay_color_2 at the text's right edge and repeats beyond it.
        float textWidth = holder.progressText.getPaint().measureText(percentText);

        Shader textShader = new LinearGradient(0, 0, textWidth, holder.progressText.getTextSize(),
                context.getResources().getColor(R.color.overlay_color_1), context.getResources().getColor(R.color.overlay_color_2),
                Shader.TileMode.REPEAT);
        holder.progressText.getPaint().setShader(textShader);
        holder.progressText.setTextColor(context.getResources().getColor(R.color.overlay_color_1));

        holder.arcProgressExpanded.setProgressDirection(SemiCircleProgressView.Direction.FROM_LEFT);
        holder.arcProgressExpanded.setProgress(progress);
        holder.arcProgressExpanded.applyGradient(colorList);
        holder.arcProgressExpanded.setBackgroundWidth(30);
        holder.arcProgressExpanded.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_bg));
        holder.progressTextExpanded.setText(percentText);
        // The expanded label reuses the collapsed label's width and text size, so both gradients
        // span the same distance.
        Shader textShaderExpanded = new LinearGradient(0, 0, textWidth, holder.progressText.getTextSize(),
                context.getResources().getColor(R.color.overlay_color_1), context.getResources().getColor(R.color.overlay_color_2),
                Shader.TileMode.REPEAT);
        holder.progressTextExpanded.getPaint().setShader(textShaderExpanded);
        holder.progressTextExpanded.setTextColor(context.getResources().getColor(R.color.overlay_color_1));

        holder.challengeHeaderText.setText(dummySellerQuestDataList.get(position).getQuestName());
        holder.challengeSmallDescText.setText(dummySellerQuestDataList.get(position).getQuestName());
        holder.challengeDescText.setText(dummySellerQuestDataList.get(position).getQuestDescription());
        holder.challengeDescTextExpanded.setText(dummySellerQuestDataList.get(position).getQuestDescription());


        //Task List Initiation
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.taskRecyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes do not alter the nested list's own size.
        holder.taskRecyclerView.setHasFixedSize(true);
        //Creating List for each Challenge
        adapter = new ChallengeTaskAdapter(dummySellerQuestDataList.get(position).getTasks(), context);
        holder.taskRecyclerView.setAdapter(adapter);


        // Every bind resets the card to collapsed, so a recycled holder never keeps the previous
        // row's expanded state.
        holder.expandedLayout.setVisibility(View.GONE);
        holder.viewDetailsLayoutExpanded.setVisibility(View.GONE);
        holder.collapsedLayout.setVisibility(View.VISIBLE);
        holder.viewDetailsLayout.setVisibility(View.VISIBLE);

        // The listener keeps the position from this bind and reads the list at that index when
        // tapped.
        holder.viewDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.collapsedLayout.setVisibility(View.GONE);
                holder.expandedLayout.setVisibility(View.VISIBLE);
                holder.viewDetailsLayoutExpanded.setVisibility(View.VISIBLE);
                holder.viewDetailsLayout.setVisibility(View.GONE);
                // The spacer shows only when the quest is exactly "100.00" complete.
                if (!"100.00".equals(dummySellerQuestDataList.get(position).getPercentageCompletion())) {
                    holder.space.setVisibility(View.GONE);
                } else {
                    holder.space.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reverses the expand: shows the collapsed layout and its details bar again.
        holder.hideDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expandedLayout.setVisibility(View.GONE);
                holder.viewDetailsLayoutExpanded.setVisibility(View.GONE);
                holder.collapsedLayout.setVisibility(View.VISIBLE);
                holder.viewDetailsLayout.setVisibility(View.VISIBLE);
            }
        });

        // A null percentage is treated as not completed.
        if (dummySellerQuestDataList.get(position) != null) {
            // Only the exact text "100.00" counts as complete; "100" or "100.0" takes the
            // incomplete branch.
            if ("100.00".equals(dummySellerQuestDataList.get(position).getPercentageCompletion())) {
                isRewardWon = true;
                holder.challengeCompleteLayout.setVisibility(View.VISIBLE);
                holder.collapsedLayout.setAlpha(0.4f);
                holder.expandedLayout.setAlpha(0.4f);
                holder.viewDetailsText.setText("VIEW TASKS");
                holder.viewRewardsText.setText("REWARD DETAILS");
                holder.viewRewardsTextExpanded.setText("REWARD DETAILS");
                holder.daysLeftText.setText("Completed");
                holder.daysLeftTextExpanded.setText("Completed");
                holder.endText.setVisibility(View.INVISIBLE);
                holder.endTextExpanded.setVisibility(View.INVISIBLE);
                completedQuestList.add(dummySellerQuestDataList.get(position));
            } else {
                // Both branches set every visibility, alpha and text that the other branch
                // changes, so a recycled holder shows none of the previous quest's state.
                isRewardWon = false;
                holder.challengeCompleteLayout.setVisibility(View.GONE);
                holder.collapsedLayout.setAlpha(1.0f);
                holder.expandedLayout.setAlpha(1.0f);
                holder.viewDetailsText.setText("VIEW TASKS");
                holder.viewRewardsText.setText("VIEW REWARDS");
                holder.viewRewardsTextExpanded.setText("VIEW REWARDS");
                holder.endText.setVisibility(View.VISIBLE);
                holder.endTextExpanded.setVisibility(View.VISIBLE);
                // A daysLeft of 0 shows the end-of-day time; any other value shows the quest's end
                // date string.
                if (dummySellerQuestDataList.get(position).getDaysLeft() == 0) {
                    holder.endText.setText("ENDS TODAY");
                    holder.endTextExpanded.setText("ENDS TODAY");
                    holder.daysLeftText.setText("at 11:59:59 pm");
                    holder.daysLeftTextExpanded.setText("at 11:59:59 pm");
                } else {
                    holder.endText.setText("ENDS ON");
                    holder.endTextExpanded.setText("ENDS ON");
                    holder.daysLeftText.setText(dummySellerQuestDataList.get(position).getEndDate());
                    holder.daysLeftTextExpanded.setText(dummySellerQuestDataList.get(position).getEndDate());
                }
            }
        }

        // Opens rewards with true for a complete quest and false otherwise. The quest id string is
        // parsed to int, so it must be numeric.
        holder.viewRewardsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("100.00".equals(dummySellerQuestDataList.get(position).getPercentageCompletion())) {
                    navigator.gotoViewRewards(true, Integer.parseInt(dummySellerQuestDataList.get(position).getQuestId()), level, isBuddyChallenge);
                } else {
                    navigator.gotoViewRewards(false, Integer.parseInt(dummySellerQuestDataList.get(position).getQuestId()), level, isBuddyChallenge);
                }
            }
        });

        // Same handling as the collapsed rewards button, for the expanded layout.
        holder.viewRewardsTextExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("100.00".equals(dummySellerQuestDataList.get(position).getPercentageCompletion())) {
                    navigator.gotoViewRewards(true, Integer.parseInt(dummySellerQuestDataList.get(position).getQuestId()), level, isBuddyChallenge);
                } else {
                    navigator.gotoViewRewards(false, Integer.parseInt(dummySellerQuestDataList.get(position).getQuestId()), level, isBuddyChallenge);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per quest.
        return dummySellerQuestDataList.size();
    }

}
