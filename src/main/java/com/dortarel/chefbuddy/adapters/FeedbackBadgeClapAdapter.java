/*
 * Shows a list of badges, each with a clap count and plus and minus controls. Per-badge counts
 * live in the DummyBadgeData items. The given, left and total clap counts live in the hosting
 * ProfileShareFeedbackActivity, which the context must be. Adding a clap needs at least one clap
 * left, and removing one needs the badge count above zero. After either change the row is rebound,
 * so its count and minus state refresh.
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

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.ProfileShareFeedbackActivity;
import com.dortarel.chefbuddy.utils.DummyBadgeData;

import java.util.List;

public class FeedbackBadgeClapAdapter
        extends RecyclerView.Adapter<FeedbackBadgeClapAdapter.ViewHolder> {

    private List<DummyBadgeData> dataList;
    /**
     * Must be a ProfileShareFeedbackActivity, because addClap and removeClap cast it and a
     * different context throws ClassCastException.
     */
    private Context context;

    public FeedbackBadgeClapAdapter(List<DummyBadgeData> dataList,
                                    Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.clapsCountText.setText(String.valueOf(dataList.get(position).getCount()));
        // Minus is active only from a count of 1 up. At 0 it is disabled and drawn at half alpha.
        if (dataList.get(position).getCount() >= 1) {
            viewHolder.minusImageView.setEnabled(true);
            viewHolder.minusImageView.setClickable(true);
            viewHolder.minusImageView.setAlpha((float) 1.0);
        } else {
            viewHolder.minusImageView.setEnabled(false);
            viewHolder.minusImageView.setClickable(false);
            viewHolder.minusImageView.setAlpha((float) 0.5);
        }

        // Listeners are set again on every bind with that bind's position.
        viewHolder.plusImageView.setOnClickListener(v -> addClap(position, v));

        viewHolder.minusImageView.setOnClickListener(v -> removeClap(position, v));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.badge_clap_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    private void addClap(int position, View view) {
        // Left is recomputed as total minus given after each change. With total 10 and given 3, a
        // tap raises this badge by 1, given to 4 and left to 6. With total 10 and given 10, left
        // is 0, so the bottom sheet opens with false instead.
        if (((ProfileShareFeedbackActivity) context).getClapsLeftCount() > 0) {
            dataList.get(position).setCount(dataList.get(position).getCount() + 1);
            ((ProfileShareFeedbackActivity) context).setClapsGivenCount(((ProfileShareFeedbackActivity) context).getClapsGivenCount() + 1);
            ((ProfileShareFeedbackActivity) context).setClapsLeftCount(
                    ((ProfileShareFeedbackActivity) context).getTotalClapsCount() - ((ProfileShareFeedbackActivity) context).getClapsGivenCount());
            // Rebinding this row refreshes its count text and re-evaluates the minus state.
            notifyItemChanged(position);
        } else {
            ((ProfileShareFeedbackActivity) context).showBottomSheet(false);
        }
    }

    private void removeClap(int position, View view) {
        // This check keeps a badge count from going below zero, even apart from the disabled minus
        // control.
        if (dataList.get(position).getCount() > 0) {
            dataList.get(position).setCount(dataList.get(position).getCount() - 1);
            ((ProfileShareFeedbackActivity) context).setClapsGivenCount(((ProfileShareFeedbackActivity) context).getClapsGivenCount() - 1);
            ((ProfileShareFeedbackActivity) context).setClapsLeftCount(
                    ((ProfileShareFeedbackActivity) context).getTotalClapsCount() - ((ProfileShareFeedbackActivity) context).getClapsGivenCount());
            notifyItemChanged(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView badgeImageView;
        private TextView badgeNameText;
        private ImageView minusImageView;
        private TextView clapsCountText;
        private ImageView plusImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeImageView = itemView.findViewById(R.id.badge_image_view);
            badgeNameText = itemView.findViewById(R.id.badge_name_text);
            minusImageView = itemView.findViewById(R.id.minus_image_view);
            clapsCountText = itemView.findViewById(R.id.claps_count_text);
            plusImageView = itemView.findViewById(R.id.plus_image_view);
        }
    }
}
