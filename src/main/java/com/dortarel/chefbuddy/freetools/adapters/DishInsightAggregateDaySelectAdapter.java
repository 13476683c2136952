/*
 * Shows a horizontal list of day-range choices with one of them highlighted. selectedIndex marks
 * the chosen row. onBindViewHolder styles that row semi-bold in the primary colour and the other
 * rows regular. A tap moves the index, redraws every row and reports the chosen DayAggregateData
 * to the listener. The context must be a BaseActivity for the row label.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DayAggregateData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class DishInsightAggregateDaySelectAdapter extends RecyclerView.Adapter<DishInsightAggregateDaySelectAdapter.ViewHolder> {

    private List<DayAggregateData> dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private Integer selectedIndex = 0;

    public DishInsightAggregateDaySelectAdapter(List<DayAggregateData> dataList, Context context, ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicked(DayAggregateData dayAggregateData);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared as the new one is
     * drawn. For example, tapping row 2 while row 0 is selected sets the index to 2, restyles both
     * rows, and passes dataList.get(2) to the listener.
     */
    private void selectItem(int position, View view) {
        selectedIndex = position;
        notifyDataSetChanged();
        itemClickListener.onItemClicked(dataList.get(position));
    }

    /**
     * Each call creates a new Typeface from the bundled asset font.
     */
    private Typeface getRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface getSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Moves the highlight back to the first row without calling the listener.
     */
    public void resetSelectedPosition() {
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each label fills the last_count_days format text with the item's last count and its day
        // name.
        holder.textView.setText(String.format(((BaseActivity) context).getFTString("last_count_days", R.string.last_count_days), dataList.get(position).getLastCount(), dataList.get(position).getDayName()));
        // The Integer is unboxed for this comparison, so it compares by value.
        if(selectedIndex == position) {
            holder.textView.setTypeface(getSemiBoldTypeface());
            holder.textView.setTextColor(context.getResources().getColor(R.color.primary));
        } else {
            holder.textView.setTypeface(getRegularTypeface());
            holder.textView.setTextColor(context.getResources().getColor(R.color.profile_font));
        }

        // The lambda captures the position from this bind, and the listener is set again each time
        // the row is rebound.
        holder.itemView.setOnClickListener(view -> selectItem(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_text_horizontal_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
