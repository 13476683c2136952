/*
 * Drives a list of menu item categories that the user can select, where each row shows a category
 * name and its item count. Tapping a row flips that category's selected flag in the list the
 * caller passed in, restyles the row and keeps a running count of selected rows. The count is
 * seeded in the constructor from flags that are already set, and clearAllFilters resets it to
 * zero. When a tap brings the count to zero, a hosting MenuItemCategoryFilterActivity is told to
 * disable its buttons and clear all selections; otherwise it is told to enable them.
 * getCategorySelectedList reads the current flags back out.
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
import com.dortarel.chefbuddy.freetools.activities.MenuItemCategoryFilterActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;

import java.util.ArrayList;
import java.util.List;

public class MenuItemCategoryFilterAdapter extends RecyclerView.Adapter<MenuItemCategoryFilterAdapter.ViewHolder> {

    /**
     * Number of rows whose selected flag is true, adjusted by one on each tap instead of being
     * recounted from the list.
     */
    private int selectedCategoryFilterCount = 0;
    private ArrayList<FreeToolsMenuItemCategories> dataList;
    private Context context;

    public MenuItemCategoryFilterAdapter(ArrayList<FreeToolsMenuItemCategories> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        // Seeds the counter from flags that are already set: with two of five categories
        // preselected it starts at 2, so deselecting one of them leaves 1 and the buttons stay
        // enabled.
        List<FreeToolsMenuItemCategories> selectedList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                selectedList.add(dataList.get(i));
            }
        }
        selectedCategoryFilterCount = selectedList.size();
    }

    /**
     * Selected look: primary text colour, a semibold font loaded from assets and a red-bordered
     * background.
     */
    private void setSelectedBackground(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.primary));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
        textView.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
    }

    /**
     * Unselected look, setting the same three properties as the selected style so one fully
     * overrides the other.
     */
    private void setUnSelectedBackground(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf"));
        textView.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
    }

    /**
     * Unsets every flag on the caller's objects, zeroes the counter and redraws all rows; it does
     * not call back into the activity.
     */
    public void clearAllFilters() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(false);
        }
        selectedCategoryFilterCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh list from the current flags on each call, holding the same objects as
     * dataList, and returns an empty list when nothing is selected.
     */
    public ArrayList<FreeToolsMenuItemCategories> getCategorySelectedList() {
        ArrayList<FreeToolsMenuItemCategories> selectedList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                selectedList.add(dataList.get(i));
            }
        }
        return selectedList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Label combines name and count, for example "Desserts (4)".
        viewHolder.categoryNameText.setText(dataList.get(position).getCategoryName() + " (" + dataList.get(position).getMenuItemCount() + ")");

        // Both branches restyle the row, so a recycled holder never keeps the look of the row it
        // showed before.
        if (dataList.get(position).isSelected()) {
            setSelectedBackground(viewHolder.categoryNameText);
        } else {
            setUnSelectedBackground(viewHolder.categoryNameText);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_category_filter_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryNameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryNameText = itemView.findViewById(R.id.category_name_text);
            // One listener per holder, and the row's position is looked up at tap time instead of
            // being captured here.
            itemView.setOnClickListener(view -> {
                toggleSelection(view);
            });
        }

        private void toggleSelection(View view) {
            int pos = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to a row, so the tap is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The flag is flipped first and then counted: with a count of 1, deselecting the only
            // selected row gives 0 and takes the disable branch below.
            dataList.get(pos).setSelected(!dataList.get(pos).isSelected());
            if (dataList.get(pos).isSelected()) {
                selectedCategoryFilterCount++;
            } else {
                selectedCategoryFilterCount--;
            }
            // Only the tapped row is rebound, which reapplies its style.
            notifyItemChanged(pos);

            // The host is notified only when the context is a MenuItemCategoryFilterActivity;
            // under any other context, selection changes stay inside the adapter.
            if (selectedCategoryFilterCount <= 0) {
                if (context instanceof MenuItemCategoryFilterActivity) {
                    ((MenuItemCategoryFilterActivity) context).disableButtons();
                    ((MenuItemCategoryFilterActivity) context).clearAllSelected();
                }
            } else {
                if (context instanceof MenuItemCategoryFilterActivity) {
                    ((MenuItemCategoryFilterActivity) context).enableButtons();
                }
            }
        }
    }
}
