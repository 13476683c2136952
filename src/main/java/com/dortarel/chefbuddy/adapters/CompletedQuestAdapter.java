/*
 * Lists completed quests, each drawn as a full semicircle progress arc with a gradient "100%"
 * label, the quest description and a summary of the rewards earned. A tap on the view-details text
 * opens the rewards screen for that quest. It passes along the level and challenge-type flag the
 * adapter was built with.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CompletedDatum;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.SemiCircleProgressView;

import java.util.List;

public class CompletedQuestAdapter extends RecyclerView.Adapter<CompletedQuestAdapter.ViewHolder>{

    private List<CompletedDatum> completedQuestList;
    private Context context;
    /**
     * Two colours, overlay_color_1 then overlay_color_2, used both for the arc gradient and for
     * the label's text shader.
     */
    private int[] colorList;
    private Navigator navigator;
    private int level;
    private boolean isBuddyChallenge;

    public CompletedQuestAdapter(List<CompletedDatum> list, int level, boolean isBuddyChallenge, Context context) {
        completedQuestList = list;
        this.level = level;
        this.isBuddyChallenge = isBuddyChallenge;
        this.context = context;
        navigator = new Navigator(context);
        colorList = new int[]{context.getResources().getColor(R.color.overlay_color_1), context.getResources().getColor(R.color.overlay_color_2)};
    }

    @Override
    public int getItemCount() {
        return completedQuestList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CompletedQuestAdapter.ViewHolder holder, final int position) {
        holder.arcProgress.setProgressDirection(SemiCircleProgressView.Direction.FROM_LEFT);
        // Every row gets progress 1 and the fixed "100%" label, since only completed quests are
        // listed.
        holder.arcProgress.setProgress(1);
        holder.arcProgress.applyGradient(colorList);
        holder.arcProgress.setBackgroundWidth(30);
        holder.arcProgress.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_bg));
        holder.progressText.setText("100%");
        // The shader runs from x 0 to the measured width of "100%" and from y 0 to the text size,
        // so the gradient spans the label once; REPEAT tiles it beyond that.
        float width = holder.progressText.getPaint().measureText("100%");
        Shader textShader= new LinearGradient(0, 0, width, holder.progressText.getTextSize(),
                context.getResources().getColor(R.color.overlay_color_1),context.getResources().getColor(R.color.overlay_color_2), Shader.TileMode.REPEAT);
        holder.progressText.getPaint().setShader(textShader);
        holder.progressText.setTextColor(context.getResources().getColor(R.color.overlay_color_1));
        // getQuestDetail below must return a non-null list, since size() is called on it.
        holder.questDescText.setText(completedQuestList.get(position).getQuestDescription());
        // One reward is named and several are counted, e.g. three details give "earned 3 rewards
        // on" plus the completion time. With no details, the text is cleared.
        if (completedQuestList.get(position).getQuestDetail().size() > 0) {
            // getCompletedAt() is shown as given, with no formatting.
            if (completedQuestList.get(position).getQuestDetail().size() == 1) {
                holder.taskCompletedText.setText("You have completed this challenge and earned " + completedQuestList.get(position).getQuestDetail().get(0).getRewardName() + " on " + completedQuestList.get(position).getCompletedAt());
            } else {
                holder.taskCompletedText.setText("You have completed this challenge and earned " + String.valueOf(completedQuestList.get(position).getQuestDetail().size()) + " rewards on " + completedQuestList.get(position).getCompletedAt());
            }
        } else {
            holder.taskCompletedText.setText("");
        }
        // A new listener is set on every bind, so a recycled holder opens the quest of its current
        // row; position is the value captured at bind time.
        holder.rewardDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoViewRewards(true, completedQuestList.get(position).getQuestId(), level, isBuddyChallenge);
            }
        });
    }

    @NonNull
    @Override
    public CompletedQuestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_quest_items_layout, parent, false);
        return new CompletedQuestAdapter.ViewHolder(view);
    }

    /**
     * Holds only the row's views; the details click is wired in onBindViewHolder rather than here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public SemiCircleProgressView arcProgress;
        private TextView progressText, questDescText, taskCompletedText, rewardDetailsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            arcProgress = itemView.findViewById(R.id.arc_progress);
            progressText = itemView.findViewById(R.id.progress_text);
            questDescText = itemView.findViewById(R.id.challenge_desc);
            rewardDetailsText = itemView.findViewById(R.id.view_details_text);
            taskCompletedText = itemView.findViewById(R.id.task_completed_text_view);
        }
    }
}
