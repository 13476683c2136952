/*
 * Shows a list of date-filter choices and highlights the one at the selected index. A tap records
 * the tapped position and tells the listener given at construction which filter was chosen. It
 * then rebinds every row so the highlight moves. getSelected lets callers read the current choice
 * at any time, not only after a tap.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsHomeStatisticsDateFilterAdapter extends RecyclerArrayAdapter<FreeToolsHomeDateFilterData, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first filter is highlighted and returned by getSelected until the user
     * taps another one.
     */
    private Integer selectedIndex = 0;
    private FreeToolsMenuItemSelectionChangeListener itemSelection;

    public FreeToolsHomeStatisticsDateFilterAdapter(Context context, FreeToolsMenuItemSelectionChangeListener onMenuItemSelection) {
        this.context = context;
        this.itemSelection = onMenuItemSelection;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which repaints the previously selected row in the
     * unselected colours. Notifying only the new position would leave two rows highlighted.
     */
    private void selectFilterItem(int position, FreeToolsHomeDateFilterData item, View view){
        selectedIndex = position;
        itemSelection.selectionToggle(item);
        notifyDataSetChanged();
    }

    public FreeToolsHomeDateFilterData getSelected() {
        return getItem(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The click lambda captures this bind's position. Every tap rebinds all rows, so the
        // captured positions are refreshed after each selection.
        final FreeToolsHomeDateFilterData item = getItem(position);
        ((ViewHolder) holder).filterItemHeader.setText(item.getHeader());
        ((ViewHolder) holder).filterItemText.setText(item.getTitle());

        // Selected row: white header and text on the red rounded background. Other rows: grey
        // header and profile-font text on white. Both branches set all three views, so a recycled
        // row never keeps the other state's styling.
        if (selectedIndex == position) {
            ((ViewHolder) holder).filterItemHeader.setTextColor(context.getResources().getColor(R.color.ef_white));
            ((ViewHolder) holder).filterItemText.setTextColor(context.getResources().getColor(R.color.ef_white));
            ((ViewHolder) holder).parentLayout.setBackgroundResource(R.drawable.background_red_corners_4_dp);
        } else {
            ((ViewHolder) holder).filterItemHeader.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            ((ViewHolder) holder).filterItemText.setTextColor(context.getResources().getColor(R.color.profile_font));
            ((ViewHolder) holder).parentLayout.setBackgroundResource(R.color.ef_white);
        }
        ((ViewHolder) holder).parentLayout.setOnClickListener(v -> selectFilterItem(position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.free_tools_home_statistics_date_filter_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * One holder per filter row, with the header, title and clickable background layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView filterItemHeader, filterItemText;
        private RelativeLayout parentLayout;
        public ViewHolder (View view) {
            super(view);
            filterItemHeader = view.findViewById(R.id.filterItemHeader);
            filterItemText = view.findViewById(R.id.filterItemText);
            parentLayout = view.findViewById(R.id.parentLayout);
        }
    }
}
