/*
 * Shows menu item categories as a single-choice list, marking the chosen row with a checked radio
 * icon and all others unchecked. Tapping a row selects it, and tapping the selected row again
 * clears the choice. Each change is reported to the selection listener and then triggers a full
 * rebind, so icons stay in step with selectedIndex. Rows come from the items held by
 * RecyclerArrayAdapter.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsMenuItemCategoriesAdapter extends RecyclerArrayAdapter<FreeToolsMenuItemCategories, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * -1 means nothing is selected; any other value is a position into items.
     */
    private Integer selectedIndex = -1;
    private FreeToolsMenuItemSelectionChangeListener freeToolsMenuItemSelectionChangeListener;

    public FreeToolsMenuItemCategoriesAdapter(Context context, FreeToolsMenuItemSelectionChangeListener freeToolsMenuItemSelectionChangeListener) {
        this.context = context;
        this.freeToolsMenuItemSelectionChangeListener = freeToolsMenuItemSelectionChangeListener;
    }

    /**
     * Returns null when nothing is selected.
     */
    public FreeToolsMenuItemCategories getSelection() {
        if (selectedIndex != -1) {
            return items.get(selectedIndex);
        } else
            return null;
    }


    /**
     * In the clearing branch the index is reset before the listener hears null. In the selecting
     * branch the listener runs before the index changes, so a getSelection call from inside the
     * callback still returns the previous choice.
     */
    private void toggleSelection(int index, FreeToolsMenuItemCategories menuItemCategory, View view) {
        if (selectedIndex == index) {
            selectedIndex = -1;
            freeToolsMenuItemSelectionChangeListener.selectionToggle(null);
        } else {
            freeToolsMenuItemSelectionChangeListener.selectionToggle(menuItemCategory);
            selectedIndex = index;
        }
        // A full rebind is needed so the formerly selected row loses its checked icon, not only
        // the tapped one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FreeToolsMenuItemCategories category = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.categoryName.setText(category.getCategoryName());
        //--this is for showing icon near category name
        if (selectedIndex != -1 && selectedIndex == position) {
            viewHolder.categoryName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        } else {
            viewHolder.categoryName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        }
        // The click handler captures the bind-time position, which stays current because each
        // selection change rebinds every row.
        viewHolder.parentLayout.setOnClickListener(view -> toggleSelection(position, category, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_item_category_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RobotoRegularTextView categoryName;
        private LinearLayout parentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            parentLayout = itemView.findViewById(R.id.parentLayout);

        }
    }
}
