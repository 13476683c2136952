/*
 * Shows menu items split into sections: String entries become heading rows and the rest become
 * menu item rows built from FreeToolsPostMenuItemRequestData. getItemViewType chooses the kind by
 * the entry's class, onCreateViewHolder inflates the layout for it, and onBindViewHolder fills in
 * name, optional description and a veg or non-veg icon. Tapping an item row passes its data to the
 * ItemClickListener. The caller keeps the list and must notify the adapter of changes.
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

public class MergeMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes link getItemViewType to the layout choice in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_MENU_ITEM = 1;

    private Context context;
    /**
     * Non-String entries are cast to FreeToolsPostMenuItemRequestData during binding, so no other
     * type may be stored here.
     */
    private List<Object> dataList;
    private MergeMenuItemAdapter.ItemClickListener itemClickListener;

    public MergeMenuItemAdapter(List<Object> dataList, Context context, MergeMenuItemAdapter.ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener receives only the item data and is called without a null check.
     */
    private void onMenuItemClicked(FreeToolsPostMenuItemRequestData menuItemRequestData, View view) {
        itemClickListener.onItemClicked(menuItemRequestData);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a String is treated as a menu item.
        if (dataList.get(position) instanceof String)
            return TYPE_HEADER;
        else
            return TYPE_MENU_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            FreeToolsPostMenuItemRequestData menuItemRequestData = (FreeToolsPostMenuItemRequestData)dataList.get(position);

            // Only the final list position hides its divider.
            if (position != dataList.size() - 1)
                ((ViewHolder) holder).underline.setVisibility(View.VISIBLE);
            else
                ((ViewHolder) holder).underline.setVisibility(View.GONE);

            ((ViewHolder) holder).nameText.setText(menuItemRequestData.getName());

            // A null or empty description collapses the field with GONE, so the row shrinks to the
            // name line.
            if (menuItemRequestData.getDescription() != null && !menuItemRequestData.getDescription().isEmpty()) {
                ((ViewHolder) holder).descText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).descText.setText(menuItemRequestData.getDescription());
            } else {
                ((ViewHolder) holder).descText.setVisibility(View.GONE);
            }

            // Both branches set the start icon, so a recycled row never keeps the previous item's
            // veg marker.
            if (menuItemRequestData.getVeg()) {
                ((ViewHolder) holder).nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0,0,0);
            } else {
                ((ViewHolder) holder).nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0,0,0);
            }

            // The listener captures this bind's item, and rebinding replaces it.
            holder.itemView.setOnClickListener(view -> {
                onMenuItemClicked(menuItemRequestData, view);
            });

        } else {
            ((MergeMenuItemAdapter.HeaderTextViewHolder)holder).headerText.setText((String)dataList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any other view type falls back to the heading layout.
        if (viewType == TYPE_MENU_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merge_menu_item_layout, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.excel_merge_header_item_layout, parent, false);
            return new MergeMenuItemAdapter.HeaderTextViewHolder(itemView);
        }
    }

    public class HeaderTextViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderTextViewHolder(@NonNull View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.headerText);
        }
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
