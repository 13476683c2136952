/*
 * Shows additional preferences as checkbox rows and keeps selectedPrefs in step with each row's
 * selected flag. The constructor seeds selectedPrefs from items already marked selected, then
 * hands the whole list to the base adapter. Each tap goes through onPrefsClicked, which flips the
 * flag, updates selectedPrefs, rebinds the row and tells the listener.
 */
package com.dortarel.chefbuddy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.retrofit.responses.AdditionalPreferences;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * A checklist of the foody's additional preferences, the sibling of MealTimePrefsAdapter.
 * selectedPrefs mirrors which of them are checked.
 */
public class AdditionalPrefsAdapter extends RecyclerArrayAdapter<AdditionalPreferences, AdditionalPrefsAdapter.AdditionalPrefsHolder> {

    private Context context;
    private PrefrencesListener listener;
    /**
     * Holds the same objects as the adapter's items, so an item's flag and its presence here
     * change together; onPrefsClicked keeps duplicates out.
     */
    private ArrayList<AdditionalPreferences> selectedPrefs = new ArrayList<>();

    public AdditionalPrefsAdapter(Context context, ArrayList<AdditionalPreferences> additionalPreferencesArrayList, PrefrencesListener listener) {
        this.context = context;
        this.listener = listener;
        // Items that arrive with isSelected true count as chosen without any tap.
        for (AdditionalPreferences preference : additionalPreferencesArrayList) {
            if (preference.isSelected()) {
                selectedPrefs.add(preference);
            }
        }
        addAll(additionalPreferencesArrayList);
    }

    public ArrayList<AdditionalPreferences> getSelectedAdditionalPreferencesArrayList() {
        // Returns the live list rather than a copy, so later taps change what a caller already
        // holds.
        return selectedPrefs;
    }

    private void onPrefsClicked(int position) {
        // getAdapterPosition yields NO_POSITION while the holder has no current position, such as
        // during a pending layout; a tap at that moment is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AdditionalPreferences preference = getItem(position);
        preference.setSelected(!preference.isSelected());
        if (preference.isSelected()) {
            if (!selectedPrefs.contains(preference)) {
                selectedPrefs.add(preference);
            }
        } else {
            selectedPrefs.remove(preference);
        }
        // An "Other" choice shows or hides the free-text field for this category.
        if (preference.getName() != null && preference.getName().contains("Other")) {
            // For example, tapping an unchecked row whose name contains "Other" selects it, adds
            // it to selectedPrefs and passes "ADDITIONALPREFS" and true; tapping it again passes
            // false.
            listener.showHideOtherPrefs("ADDITIONALPREFS", preference.isSelected());
        }
        // Rebinds only this row so onBindViewHolder swaps the checkbox drawable; the general
        // callback comes last, after selectedPrefs and the row are up to date.
        notifyItemChanged(position);
        listener.onPrefsClicked();
    }

    @Override
    public void onBindViewHolder(AdditionalPrefsHolder holder, int position) {
        AdditionalPreferences preference = getItem(position);
        holder.prefsName.setText(preference.getName());
        holder.selectPrefs.setImageResource(preference.isSelected() ? R.drawable.dish_enabled_checkbox : R.drawable.dish_disabled_checkbox);
    }

    @Override
    public AdditionalPrefsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prefs_selection, parent, false);
        return new AdditionalPrefsHolder(view);
    }

    public class AdditionalPrefsHolder extends RecyclerView.ViewHolder {
        private ImageView selectPrefs;
        private TextView prefsName;
        private LinearLayout prefsSelectLayout;

        public AdditionalPrefsHolder(View view) {
            super(view);
            selectPrefs = view.findViewById(R.id.selectPrefs);
            prefsName = view.findViewById(R.id.prefsName);
            prefsSelectLayout = view.findViewById(R.id.prefsSelectLayout);
            // Both the row layout and the checkbox take clicks and route to the same toggle, so a
            // tap on either flips the item once.
            prefsSelectLayout.setOnClickListener(v -> onPrefsClicked(getAdapterPosition()));
            selectPrefs.setOnClickListener(v -> onPrefsClicked(getAdapterPosition()));
        }
    }
}
