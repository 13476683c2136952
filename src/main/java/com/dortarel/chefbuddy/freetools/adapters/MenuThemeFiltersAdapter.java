/*
 * Shows the filter tags on MenuThemeFragment in one of two modes, fixed at construction by
 * isCategoryFilterSelected, and appends one extra entry to the caller's list. In category mode
 * every category row is drawn as active with a cross icon. Tapping one removes it and passes the
 * shorter list to RemoveFilterListener. The appended "clear" entry instead asks the fragment to
 * clear its search text and restore the default filter view. In the other mode the appended "more
 * designs" entry opens the filters screen through Navigator. The other rows map their names to
 * "all", "recommended" or "new" and move a single highlight.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class MenuThemeFiltersAdapter extends RecyclerView.Adapter<MenuThemeFiltersAdapter.ViewHolder> {
    private List<MenuThemeCategory> dataList;
    private Context context;
    private boolean isCategoryFilterSelected;
    private MenuThemeFragment fragment;
    private RemoveFilterListener removeFilterListener;
    /**
     * Starts at 0, so in non-category mode the first row is highlighted until the user taps
     * another one.
     */
    private int checkedPosition = 0;
    private int categoryId;

    public MenuThemeFiltersAdapter(List<MenuThemeCategory> dataList, Context context, boolean isCategoryFilterSelected, MenuThemeFragment fragment, int categoryId, RemoveFilterListener removeFilterListener) {
        this.dataList = dataList;
        this.context = context;
        this.isCategoryFilterSelected = isCategoryFilterSelected;
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.removeFilterListener = removeFilterListener;
        // The extra entry is added last, so it always sits after the entries passed in.
        if (this.isCategoryFilterSelected) {
            addClearCategoryData();
        } else {
            addMoreCategoryData();
        }
    }

    private void addClearCategoryData() {
        MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
        menuThemeCategory.setName(((BaseActivity) context).getFTString("clear_design_filter", R.string.clear_design_filter));
        menuThemeCategory.setSelected(false);
        dataList.add(menuThemeCategory);
    }

    private void addMoreCategoryData() {
        MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
        menuThemeCategory.setName(((BaseActivity) context).getFTString("more_designs", R.string.more_designs));
        menuThemeCategory.setSelected(false);
        dataList.add(menuThemeCategory);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_filter_tag_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.filterTagText.setText(dataList.get(position).getName());
        if (isCategoryFilterSelected) {
            // The clear entry uses the plain grey style with no cross. Every other row in this
            // mode is shown as an active, removable filter.
            if(dataList.get(position).getName().equals(((BaseActivity) context).getFTString("clear_design_filter", R.string.clear_design_filter)))
            {
                holder.crossIcon.setVisibility(View.GONE);
                holder.filterTagText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                holder.filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf"));
                holder.linearLayout.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
            }
            else
            {
                holder.crossIcon.setVisibility(View.VISIBLE);
                holder.filterTagText.setTextColor(context.getResources().getColor(R.color.primary));
                holder.filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
                holder.linearLayout.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
            }
        } else {
            // Rows are reused, so the cross must be hidden again here after a row was bound in
            // category mode.
            holder.crossIcon.setVisibility(View.GONE);
            if (checkedPosition == position) {
                holder.filterTagText.setTextColor(context.getResources().getColor(R.color.primary));
                holder.filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
                holder.linearLayout.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
            } else {
                holder.filterTagText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                holder.filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf"));
                holder.linearLayout.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView filterTagText;
        private LinearLayout linearLayout;
        private ImageView crossIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linear_layout);
            filterTagText = itemView.findViewById(R.id.filter_tag_text);
            crossIcon = itemView.findViewById(R.id.cross_icon);
            itemView.setOnClickListener(this::onFilterTagClick);
        }

        private void onFilterTagClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (isCategoryFilterSelected) {
                    if (dataList.get(getAdapterPosition()).getName().equals(((BaseActivity) context).getFTString("clear_design_filter", R.string.clear_design_filter))){
                        fragment.clearSearchEditText();
                        fragment.setDefaultFilterView();
                    }
                    else
                    {
                        // The position is read before removal because the adapter position changes
                        // afterwards. notifyItemRangeChanged then redraws the rows that moved up.
                        // For example, in [A, B, Clear] a tap on A leaves [B, Clear] and redraws
                        // positions 0 to 1.
                        int removedPosition = getAdapterPosition();
                        dataList.remove(removedPosition);
                        notifyItemRemoved(removedPosition);
                        notifyItemRangeChanged(removedPosition, dataList.size() - removedPosition);
                        // The listener gets this adapter's own list, which still ends with the
                        // clear entry.
                        removeFilterListener.onRemoveFilter(dataList);
                    }
                } else {
                    if (dataList.get(getAdapterPosition()).getName().equals(((BaseActivity) context).getFTString("more_designs", R.string.more_designs))) {
                        new Navigator(context).gotoFreeToolsMenuThemeFilters();
                    } else {
                        // A name that matches none of the three strings calls no listener, but the
                        // highlight still moves to the tapped row.
                        if (dataList.get(getAdapterPosition()).getName().equals(((BaseActivity) context).getFTString("all_designs", R.string.all_designs))) {
                            removeFilterListener.nonCategoryFilterSelected("all");
                        } else if (dataList.get(getAdapterPosition()).getName().equals(((BaseActivity) context).getFTString("recommended_designs", R.string.recommended_designs))) {
                            removeFilterListener.nonCategoryFilterSelected("recommended");
                        } else if (dataList.get(getAdapterPosition()).getName().equals(((BaseActivity) context).getFTString("new_designs", R.string.new_designs))) {
                            removeFilterListener.nonCategoryFilterSelected("new");
                        }
                        // The old row is notified before checkedPosition is reassigned, so it
                        // loses its highlight and the tapped row gains it.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                        notifyItemChanged(checkedPosition);
                    }
                }
            }
        }
    }

    /**
     * onRemoveFilter receives the list left after a category is removed. nonCategoryFilterSelected
     * receives "all", "recommended" or "new".
     */
    public interface RemoveFilterListener {
        void onRemoveFilter(List<MenuThemeCategory> categoriesList);

        void nonCategoryFilterSelected(String filterName);
    }
}
