/*
 * Shows a horizontal list of collection templates as selectable labels and keeps exactly one of
 * them highlighted. The first item is selected from the start. A tap moves the highlight by
 * rebinding the old and new rows, then passes the chosen template to the ItemClickListener.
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
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplate;

import java.util.List;

public class StoreCollectionNameAdapter extends RecyclerView.Adapter<StoreCollectionNameAdapter.ViewHolder> {
    private List<CollectionTemplate> dataList;
    private Context context;
    /**
     * Index of the highlighted item. It starts at 0, so the first template is highlighted before
     * any tap, and it is not changed when the data changes.
     */
    private int selectedPosition = 0;
    private ItemClickListener clickListener;


    public interface ItemClickListener {
        void onItemClicked(CollectionTemplate ct);
    }

    public StoreCollectionNameAdapter(List<CollectionTemplate> dataList, Context context, ItemClickListener clickListener) {
        this.dataList = dataList;
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The old position is refreshed before selectedPosition changes, so its rebind draws it
     * unselected and the new row draws selected. The listener is called after that and must not be
     * null.
     */
    private void selectItem(int position, View view) {
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
        clickListener.onItemClicked(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void setSelectedBg(TextView textView) {
        textView.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        textView.setTextColor(context.getResources().getColor(R.color.primary));
    }

    private void setUnSelectedBg(TextView textView) {
        textView.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        textView.setTextColor(context.getResources().getColor(R.color.profile_font));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.typeText.setText(dataList.get(position).getName());
        if (position == selectedPosition) {
            setSelectedBg(holder.typeText);
        } else {
            setUnSelectedBg(holder.typeText);
        }
        // Captures the position from this bind; it stays correct only while the list is not
        // changed without a notify call.
        holder.itemView.setOnClickListener((View v) -> {
            selectItem(position, v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_type_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.typeText);
        }
    }
}
