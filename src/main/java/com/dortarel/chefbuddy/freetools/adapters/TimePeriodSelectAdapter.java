/*
 * Single-choice list of time period labels: the chosen row gets a red fill with white text and the
 * rest a red outline with primary-colored text. Tapping a row moves the highlight and reports the
 * position to the listener. Selection starts at 0, so the first label appears chosen before any
 * tap.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;

import java.util.List;

public class TimePeriodSelectAdapter extends RecyclerView.Adapter<TimePeriodSelectAdapter.ViewHolder>  {

    private List<String> dataList;
    private Context context;
    private ItemClickListener clickListener;
    /**
     * Index of the highlighted row, shared by the click handler and onBindViewHolder.
     */
    private int selectedPosition = 0;

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public TimePeriodSelectAdapter(List<String> dataList, Context context, ItemClickListener clickListener) {
        this.dataList = dataList;
        this.context = context;
        this.clickListener = clickListener;
    }

    private void setSelectedBg(TextView textView) {
        textView.setBackgroundResource(R.drawable.background_red_2_dp_corner);
        textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
    }

    private void setUnSelectedBg(TextView textView) {
        textView.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
        textView.setTextColor(context.getResources().getColor(R.color.primary));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.category_name_text);

            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the row it currently shows.
            itemView.setOnClickListener(view -> handleItemClick(view));
        }

        private void handleItemClick(View view) {
            // The old row is notified before selectedPosition changes, so it rebinds as
            // unselected. With 0 selected, tapping 2 rebinds row 0 as outlined and row 2 as
            // filled.
            notifyItemChanged(selectedPosition);

            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);

            clickListener.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.timeText.setText(dataList.get(position));

        // Each bind sets one of the two styles, so a recycled view never keeps a stale highlight.
        if (position == selectedPosition) {
            setSelectedBg(holder.timeText);
        } else {
            setUnSelectedBg(holder.timeText);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_to_order_category_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
