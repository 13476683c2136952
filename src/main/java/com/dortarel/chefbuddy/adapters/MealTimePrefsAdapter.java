/*
 * Shows RegularLookouts preferences as a checkbox list and tracks which ones are picked. The
 * constructor seeds selectedPrefs with items already marked selected and passes the list to the
 * base adapter. Taps in a row go through mealTimesPrefsClick, which flips the item's flag, keeps
 * selectedPrefs in step and notifies PrefrencesListener. An item whose name contains "Other" also
 * triggers showHideOtherPrefs with the tag "MEALTIMEPREFS". Callers read the picks from
 * getSelectedRegularLookoutsArrayList.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.RegularLookouts;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class MealTimePrefsAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    private Context context;
    private PrefrencesListener listener;
    private int selectedIndex = -1;
    private ArrayList<RegularLookouts> regularLookoutsArrayList = new ArrayList<>();
    /**
     * Holds the same objects as the shown list, with pre-selected ones first in list order and
     * later picks appended in tap order.
     */
    private ArrayList<RegularLookouts> selectedPrefs= new  ArrayList<>();

    private MealTimesPrefsClick mealTimesPrefsClick = new MealTimesPrefsClick() {
        @Override
        public void mealTimesPrefsOnClick(int position) {
            if (getItem(position) instanceof RegularLookouts) {
                RegularLookouts regularLookouts = (RegularLookouts) getItem(position);
                // The state before the flip decides the list update. An item that was unselected
                // becomes selected and is added. A selected one is removed. The contains checks
                // keep the list free of duplicates.
                Boolean isSelected = regularLookouts.isSelected();
                regularLookouts.setSelected(!regularLookouts.isSelected());
                if (isSelected && selectedPrefs.contains(regularLookouts)) {
                    selectedPrefs.remove(regularLookouts);
                } else if (!isSelected &&  !selectedPrefs.contains(regularLookouts)){
                    selectedPrefs.add(regularLookouts);
                }
                // The match is a case-sensitive substring test, so a name such as "Others" also
                // toggles the extra input.
                if (regularLookouts.getName() != null && regularLookouts.getName().contains("Other")) {
                    listener.showHideOtherPrefs("MEALTIMEPREFS",regularLookouts.isSelected());
                }
                // Only the tapped row changes, so just that position is rebound.
                notifyItemChanged(position);
                // The listener is told after the selection list is updated, so it reads the new
                // state.
                listener.onPrefsClicked();
            }
        }
    };

    /**
     * The passed list is iterated directly, so it must be non-null.
     */
    public MealTimePrefsAdapter(Context context, ArrayList<RegularLookouts> regularLookoutsArrayList, PrefrencesListener listener) {
        this.context = context;
        this.regularLookoutsArrayList = regularLookoutsArrayList;
        this.listener = listener;
        for (RegularLookouts lookouts : regularLookoutsArrayList) {
            if (lookouts.isSelected()) {
                selectedPrefs.add(lookouts);
            }
        }
        addAll(regularLookoutsArrayList);
    }

    @Override
    public int getItemCount() {
        // The count is taken from the list given to the constructor, not from the base adapter's
        // own items.
        return (regularLookoutsArrayList != null ? regularLookoutsArrayList.size() : 0);
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public ArrayList<RegularLookouts> getSelectedRegularLookoutsArrayList() {
        return selectedPrefs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is made as a MealTimePrefsHolder, so this check always matches rows from
        // onCreateViewHolder.
        if (holder instanceof MealTimePrefsHolder) {
            RegularLookouts regularLookouts = (RegularLookouts) getItem(position);
            MealTimePrefsHolder holder1 = (MealTimePrefsHolder) holder;
            holder1.prefsName.setText(regularLookouts.getName());
            if (regularLookouts.isSelected()) {
                holder1.selectPrefs.setImageResource(R.drawable.dish_enabled_checkbox);
            } else {
                holder1.selectPrefs.setImageResource(R.drawable.dish_disabled_checkbox);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_prefs_selection, parent, false);
        return new MealTimePrefsHolder(view, mealTimesPrefsClick);
    }

    public class MealTimePrefsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView selectPrefs;
        private TextView prefsName;
        private LinearLayout prefsSelectLayout;
        private final  MealTimesPrefsClick mealTimesPrefsClick;

        public MealTimePrefsHolder(View view, MealTimesPrefsClick mealTimesPrefsClick) {
            super(view);
            this.mealTimesPrefsClick = mealTimesPrefsClick;
            selectPrefs = view.findViewById(R.id.selectPrefs);
            prefsName = view.findViewById(R.id.prefsName);
            prefsSelectLayout = view.findViewById(R.id.prefsSelectLayout);
            // The row layout and the checkbox both route to onClick, so tapping either one toggles
            // the preference.
            prefsSelectLayout.setOnClickListener(this);
            selectPrefs.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.prefsSelectLayout || id == R.id.selectPrefs) {
                // getAdapterPosition() is read at tap time, so the toggle hits the row's current
                // item.
                mealTimesPrefsClick.mealTimesPrefsOnClick(getAdapterPosition());
            }
        }
    }

    public interface MealTimesPrefsClick {
        void mealTimesPrefsOnClick(int position);
    }

}
