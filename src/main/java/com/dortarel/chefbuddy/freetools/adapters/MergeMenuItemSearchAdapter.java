/*
 * Shows a flat list of menu items as search results using the same row layout as the sectioned
 * menu adapter, with no heading rows. Each row shows name, an optional description and a veg or
 * non-veg icon, and tapping it passes the item to the ItemClickListener. clear() empties the
 * shared list and redraws, so the caller's list is emptied too.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;

import java.util.List;

public class MergeMenuItemSearchAdapter extends RecyclerView.Adapter<MergeMenuItemSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes made here, such as in clear(), also change the caller's list.
     */
    private List<FreeToolsPostMenuItemRequestData> dataList;
    private MergeMenuItemSearchAdapter.ItemClickListener itemClickListener;

    public MergeMenuItemSearchAdapter(List<FreeToolsPostMenuItemRequestData> dataList, Context context, MergeMenuItemSearchAdapter.ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    private void onMenuItemClicked(FreeToolsPostMenuItemRequestData menuItemRequestData, View view) {
        // The listener is called without a null check and receives only the item.
        itemClickListener.onItemClicked(menuItemRequestData);
    }

    /**
     * The caller's list is emptied in place and every row is redrawn, leaving zero rows.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsPostMenuItemRequestData menuItemRequestData = dataList.get(position);

        // Only the final row hides its divider, so a single result shows no underline.
        if (position != dataList.size() - 1)
            holder.underline.setVisibility(View.VISIBLE);
        else
            holder.underline.setVisibility(View.GONE);

        holder.nameText.setText(menuItemRequestData.getName());

        // A null or empty description collapses the field so the row shrinks to the name line.
        if (menuItemRequestData.getDescription() != null && !menuItemRequestData.getDescription().isEmpty()) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(menuItemRequestData.getDescription());
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        // Setting the icon in both branches stops a recycled row from keeping the previous item's
        // icon.
        if (menuItemRequestData.getVeg()) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0,0,0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0,0,0);
        }

        // The lambda captures this bind's item, and rebinding replaces it.
        holder.itemView.setOnClickListener(view -> {
            onMenuItemClicked(menuItemRequestData, view);
        });
    }

    @NonNull
    @Override
    public MergeMenuItemSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merge_menu_item_layout, parent, false);
        return new MergeMenuItemSearchAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, descText;
        private View underline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.nameText);
            descText = itemView.findViewById(R.id.descText);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(FreeToolsPostMenuItemRequestData data);
    }
}
