/*
 * Shows menu-theme filters as tappable tags and tracks which ones are chosen. There are two kinds
 * of entries. Fixed entries are recognised by matching their names against localized strings, and
 * at most one of them is highlighted, the one at checkedPosition. Category entries can be picked
 * in any number through each item's selected flag, with a running count kept alongside. When
 * isFromChooseTheme is set, three fixed entries are inserted at the front of the caller's list and
 * position 0 starts highlighted. Each tap updates this state and then either calls into
 * MenuThemeFiltersActivity, when that is the context, or reports through FilterSelectListener. The
 * context must be a BaseActivity because every name lookup casts to it.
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
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFiltersActivity;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuThemeAllFiltersAdapter extends RecyclerView.Adapter<MenuThemeAllFiltersAdapter.ViewHolder> {
    private List<MenuThemeCategory> dataList;
    private Context context;
    private FilterSelectListener selectListener;
    /**
     * Holds "saved", "recommended", "new" or null, and is passed to nonCategoryFilterSelected.
     * Only "recommended" and "new" are compared, to decide whether a second tap turns that filter
     * off.
     */
    private String selectedNonCategoryFilter;
    private boolean isFromChooseTheme;
    /**
     * The index of the highlighted fixed entry, or -1 for none. onBindViewHolder reads it only for
     * fixed entries, so category rows ignore it.
     */
    private int checkedPosition = -1;
    private int selectedCategoryFilterCount = 0;

    public MenuThemeAllFiltersAdapter(List<MenuThemeCategory> dataList, Context context, boolean isFromChooseTheme, FilterSelectListener selectListener) {
        this.dataList = dataList;
        this.context = context;
        this.isFromChooseTheme = isFromChooseTheme;
        this.selectListener = selectListener;
        // The list passed in is changed in place: the three fixed entries land at indexes 0 to 2,
        // so position 0 is "my designs" and is highlighted from the start.
        if (isFromChooseTheme) {
            checkedPosition = 0;
            addDefaultCategoryData();
        } else {
            checkedPosition = -1;
        }
    }

    /**
     * Inserts at 0, 1 and 2 in that order so the fixed entries keep this order ahead of the
     * categories. The list must accept add, or the constructor throws.
     */
    private void addDefaultCategoryData() {
        MenuThemeCategory menuThemeCategory = new MenuThemeCategory();
        menuThemeCategory.setName(((BaseActivity) context).getFTString("my_designs_filter", R.string.my_designs_filter));
        menuThemeCategory.setSelected(false);
        dataList.add(0, menuThemeCategory);

        MenuThemeCategory menuThemeCategory1 = new MenuThemeCategory();
        menuThemeCategory1.setName(((BaseActivity) context).getFTString("recommended_designs_filter", R.string.recommended_designs_filter));
        menuThemeCategory1.setSelected(false);
        dataList.add(1, menuThemeCategory1);

        MenuThemeCategory menuThemeCategory2 = new MenuThemeCategory();
        menuThemeCategory2.setName(((BaseActivity) context).getFTString("new_designs_filter", R.string.new_designs_filter));
        menuThemeCategory2.setSelected(false);
        dataList.add(2, menuThemeCategory2);
    }

    /**
     * The isSelected flags and selectedCategoryFilterCount are reset here. checkedPosition is left
     * unchanged.
     */
    private void removeCategoryFilters() {
        selectedCategoryFilterCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                dataList.get(i).setSelected(false);
            }
        }
        // Category flags can sit at any position, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Category taps in onFilterTagClick change this count by one each, and removeCategoryFilters
     * resets it to 0. The setter lets the owner match it to entries already marked selected.
     */
    public int getSelectedCategoryFilterCount() {
        return selectedCategoryFilterCount;
    }

    public void setSelectedCategoryFilterCount(int selectedCategoryFilterCount) {
        this.selectedCategoryFilterCount = selectedCategoryFilterCount;
    }

    @NonNull
    @Override
    public MenuThemeAllFiltersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_filter_tag_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An entry counts as fixed only when its name equals one of the three localized strings,
        // so this test must match the one in onFilterTagClick. Category rows add the theme count,
        // so a category named "Pasta" with a count of 12 reads "Pasta (12)".
        if (dataList.get(position).getName().equals(((BaseActivity) context).getFTString("my_designs_filter", R.string.my_designs_filter))
                || dataList.get(position).getName().equals(((BaseActivity) context).getFTString("recommended_designs_filter", R.string.recommended_designs_filter))
                || dataList.get(position).getName().equals(((BaseActivity) context).getFTString("new_designs_filter", R.string.new_designs_filter))) {
            holder.filterTagText.setText(dataList.get(position).getName());
            if (checkedPosition == position) {
                setSelectedBackground(holder.filterTagText, holder.linearLayout);
            } else {
                setUnSelectedBackground(holder.filterTagText, holder.linearLayout);
            }
        } else {
            holder.filterTagText.setText(dataList.get(position).getName() + " " + "(" + dataList.get(position).getMenuThemesCount() + ")");
            if (dataList.get(position).isSelected()) {
                setSelectedBackground(holder.filterTagText, holder.linearLayout);
            } else {
                setUnSelectedBackground(holder.filterTagText, holder.linearLayout);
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
            crossIcon.setVisibility(View.GONE);
            itemView.setOnClickListener(this::onFilterTagClick);
        }

        private void onFilterTagClick(View view) {
            // NO_POSITION is returned while the row is being removed or the list is being laid out
            // again. Such taps are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (!dataList.get(position).getName().equals(((BaseActivity) context).getFTString("my_designs_filter", R.string.my_designs_filter))
                        && !dataList.get(position).getName().equals(((BaseActivity) context).getFTString("recommended_designs_filter", R.string.recommended_designs_filter))
                        && !dataList.get(position).getName().equals(((BaseActivity) context).getFTString("new_designs_filter", R.string.new_designs_filter))) {
                    // Flips the category's flag and moves the count by one to match. For example,
                    // with two categories selected the count is 2, and tapping one of them again
                    // makes it 1, so the code below takes the "still selected" branch.
                    dataList.get(position).setSelected(!dataList.get(position).isSelected());
                    if (dataList.get(position).isSelected()) {
                        selectedCategoryFilterCount += 1;
                    } else {
                        selectedCategoryFilterCount -= 1;
                    }
                    notifyItemChanged(position);
                    // When no category is left, the filters activity disables Apply and hides
                    // Clear. Anywhere else, the adapter falls back to "saved", highlights position
                    // 0 and reports that choice.
                    if (selectedCategoryFilterCount <= 0) {
                        if (context instanceof MenuThemeFiltersActivity) {
                            ((MenuThemeFiltersActivity) context).disableApplyText();
                            ((MenuThemeFiltersActivity) context).hideClearText();
                        } else {
                            selectedNonCategoryFilter = "saved";
                            notifyItemChanged(position);
                            checkedPosition = 0;
                            notifyItemChanged(checkedPosition);
                            selectListener.nonCategoryFilterSelected(selectedNonCategoryFilter);
                        }
                    } else {
                        if (context instanceof MenuThemeFiltersActivity) {
                            ((MenuThemeFiltersActivity) context).enableApplyText();
                            ((MenuThemeFiltersActivity) context).showClearText();
                        } else {
                            // A category choice replaces any fixed choice. Setting the highlight
                            // to -1 and redrawing every row removes the mark from whichever fixed
                            // row had it.
                            checkedPosition = -1;
                            notifyDataSetChanged();
                            selectedNonCategoryFilter = null;
                            selectListener.categoryFilterSelected();
                        }
                    }
                    // Only in the filters activity and outside choose-theme mode: a category tap
                    // also clears the activity's own non-category selection.
                    if (!isFromChooseTheme) {
                        if (context instanceof MenuThemeFiltersActivity) {
                            ((MenuThemeFiltersActivity) context).nonCategoryFilterSelected = null;
                            ((MenuThemeFiltersActivity) context).unSelectAllNonCategoryFilters();
                        }
                    }
                } else {
                    // "My designs" is always a select, never a toggle. The old highlighted row is
                    // notified before checkedPosition changes, so both the old and the new row are
                    // redrawn.
                    if (dataList.get(position).getName().equals(((BaseActivity) context).getFTString("my_designs_filter", R.string.my_designs_filter))) {
                        removeCategoryFilters();
                        selectedNonCategoryFilter = "saved";
                        notifyItemChanged(checkedPosition);
                        checkedPosition = position;
                        notifyItemChanged(checkedPosition);
                        selectListener.nonCategoryFilterSelected("saved");
                    } else if (dataList.get(position).getName().equals(((BaseActivity) context).getFTString("recommended_designs_filter", R.string.recommended_designs_filter))) {
                        // Tapping "recommended" while it is active falls back to "saved". For
                        // example, with "recommended" at position 1 active, a second tap redraws
                        // rows 1 and 0 and reports "saved".
                        if (selectedNonCategoryFilter != null && selectedNonCategoryFilter.equals("recommended")) {
                            selectedNonCategoryFilter = "saved";
                            notifyItemChanged(position);
                            checkedPosition = 0;
                            notifyItemChanged(checkedPosition);
                            selectListener.nonCategoryFilterSelected(selectedNonCategoryFilter);
                        } else {
                            selectedNonCategoryFilter = "recommended";
                            notifyItemChanged(checkedPosition);
                            checkedPosition = position;
                            notifyItemChanged(checkedPosition);
                            // Selecting a fixed filter clears every category flag and resets the
                            // count. The count must be 0 here so that the next category tap brings
                            // it to 1.
                            removeCategoryFilters();
                            selectListener.nonCategoryFilterSelected(selectedNonCategoryFilter);
                        }
                    } else if (dataList.get(position).getName().equals(((BaseActivity) context).getFTString("new_designs_filter", R.string.new_designs_filter))) {
                        // Same toggle as for "recommended": a second tap on "new" returns to
                        // "saved" at position 0.
                        if (selectedNonCategoryFilter != null && selectedNonCategoryFilter.equals("new")) {
                            selectedNonCategoryFilter = "saved";
                            notifyItemChanged(position);
                            checkedPosition = 0;
                            notifyItemChanged(checkedPosition);
                            selectListener.nonCategoryFilterSelected(selectedNonCategoryFilter);
                        } else {
                            selectedNonCategoryFilter = "new";
                            notifyItemChanged(checkedPosition);
                            checkedPosition = position;
                            notifyItemChanged(checkedPosition);
                            removeCategoryFilters();
                            selectListener.nonCategoryFilterSelected(selectedNonCategoryFilter);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list that holds the same item objects, in list order. The fixed entries
     * inserted here start unselected and a tap never sets their flag, so they appear only if a
     * flag was set elsewhere.
     */
    public List<MenuThemeCategory> getCategorySelectedList() {
        List<MenuThemeCategory> menuThemeCategories = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                menuThemeCategories.add(dataList.get(i));
            }
        }
        return menuThemeCategories;
    }

    /**
     * Resets the highlight to none, not to position 0, and the category count to 0.
     */
    public void clearAllFilters() {
        checkedPosition = -1;
        selectedCategoryFilterCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Loads the typeface from assets on every bind. The selected style is the primary color, a
     * semibold font and the red border.
     */
    private void setSelectedBackground(TextView filterTagText, LinearLayout linearLayout) {
        filterTagText.setTextColor(context.getResources().getColor(R.color.primary));
        filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
        linearLayout.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
    }

    private void setUnSelectedBackground(TextView filterTagText, LinearLayout linearLayout) {
        filterTagText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        filterTagText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf"));
        linearLayout.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
    }

    /**
     * categoryFilterSelected fires when the category count goes above 0 outside the filters
     * activity. nonCategoryFilterSelected receives "saved", "recommended" or "new".
     */
    public interface FilterSelectListener {
        void categoryFilterSelected();

        void nonCategoryFilterSelected(String filterName);
    }
}
