/*
 * Shows menu item categories as rows with name and item count, plus a "view all" label that
 * appears only when the category holds at least one item. Tapping a row hands that category to
 * Navigator to open its item list. The last row gets a larger bottom margin than the others. Each
 * holder casts the context to BaseActivity to fetch its label text through getFTString.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

public class MenuItemCategoryListAdapter extends RecyclerView.Adapter<MenuItemCategoryListAdapter.ViewHolder> {

    private ArrayList<FreeToolsMenuItemCategories> dataList;
    private Context context;
    private Navigator navigator;

    /**
     * The Navigator is built once from the same context and reused for every row tap.
     */
    public MenuItemCategoryListAdapter(ArrayList<FreeToolsMenuItemCategories> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.navigator = new Navigator(context);
    }

    /**
     * Passes the whole category object for the given position to the navigator.
     */
    private void openCategory(int pos, View view) {
        navigator.gotoMenuItemListInCategory(dataList.get(pos));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Margins are set on every bind because holders are recycled: a holder once bound to the
        // last row would otherwise keep 140 instead of 20. With ten categories, only position 9
        // gets 140; values are pixels, as margin fields are.
        if (position == dataList.size() - 1) {
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            params.bottomMargin = 140;
            viewHolder.itemView.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            params.bottomMargin = 20;
            viewHolder.itemView.setLayoutParams(params);
        }

        viewHolder.categoryNameText.setText(dataList.get(position).getCategoryName() + " (" + dataList.get(position).getMenuItemCount() + ")");

        // The count is checked for null before it is compared, and null or zero hides the label.
        if (dataList.get(position).getMenuItemCount() != null && dataList.get(position).getMenuItemCount() > 0) {
            viewHolder.viewAllText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewAllText.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures the position passed to this bind.
        viewHolder.itemView.setOnClickListener(view -> {
            openCategory(position, view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_category_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryNameText;
        private TextView viewAllText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.categoryNameText = itemView.findViewById(R.id.category_name_text);
            this.viewAllText = itemView.findViewById(R.id.view_text);
            // The label text is set once per holder, using the "view_all" key with the string
            // resource as its fallback.
            viewAllText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));

        }
    }
}
