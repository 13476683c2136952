/*
 * Shows cuisines as a checkbox list and tracks which ones the user has picked. The constructor
 * rebuilds the shared selection list from the items' selected flags and, during onboarding, limits
 * the rows to the first eight items. Each row tap goes from the holder to the adapter's
 * cuisinesPrefsClick callback. That callback flips the item's flag, updates the selection list,
 * redraws every row and tells the PrefrencesListener. onBindViewHolder draws a row checked only
 * when its flag is set and the item is also in the selection list, and it clears any flag that the
 * list does not back.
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
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class CuisinesPrefsAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Static, so every instance shares one selection list. Each constructor call replaces it with
     * a new empty list, and getSelectedCuisines hands out this same list, not a copy.
     */
    private static ArrayList<CuisineData> selectedCuisineArrayList;
    private int selectedIndex = -1;
    private PrefrencesListener listener;
    private ArrayList<CuisineData> cuisineDataArrayList = new ArrayList<>();
    /**
     * These are the rows actually shown, and getItemCount uses its size. It stays an empty list
     * when the constructor receives null, which gives zero rows.
     */
    private ArrayList<CuisineData> subCuisineDataArrayList = new ArrayList<>();


    public CuisinesPrefsAdapter(final Context context, final ArrayList<CuisineData> cuisineDataArrayList, Boolean isOnboarding, PrefrencesListener prefrencesListener) {
        this.context = context;
        this.cuisineDataArrayList = cuisineDataArrayList;
        listener = prefrencesListener;
        selectedCuisineArrayList = new ArrayList<>();
        if (this.cuisineDataArrayList != null) {
            for (int i = 0; i < this.cuisineDataArrayList.size(); i++) {
                CuisineData cuisineData = this.cuisineDataArrayList.get(i);
                // The size check runs before each add, so at most six pre-selected items are kept.
                // For example, with eight flagged items the first six enter the list and the last
                // two have their flag cleared.
                if (cuisineData.isSelected() && selectedCuisineArrayList != null && selectedCuisineArrayList.size() < 6) {
                    selectedCuisineArrayList.add(cuisineData);
                } else if (cuisineData.isSelected()) {
                    this.cuisineDataArrayList.get(i).setSelected(false);
                }
            }
        }

        // Onboarding with more than eight cuisines shows a new list holding the first eight.
        // Otherwise the rows are the caller's list itself. In both cases the row objects are the
        // caller's, so flag changes land on them.
        if (this.cuisineDataArrayList != null && this.cuisineDataArrayList.size() > 0 && this.cuisineDataArrayList.size() > 8 && isOnboarding) {
            subCuisineDataArrayList = new ArrayList<>(this.cuisineDataArrayList.subList(0, 8));
        } else if (this.cuisineDataArrayList != null) {
            subCuisineDataArrayList = this.cuisineDataArrayList;
        }


        addAll(subCuisineDataArrayList);
    }

    @Override
    public int getItemCount() {
        return subCuisineDataArrayList.size();
    }

    public ArrayList<CuisineData> getSelectedCuisines() {
        return selectedCuisineArrayList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CuisinePrefsHolder) {
            CuisineData cuisineData = (CuisineData) getItem(position);
            ((CuisinePrefsHolder) holder).prefsName.setText(cuisineData.getName());
            // An item flagged selected but absent from the list, such as one dropped by the cap in
            // the click handler, is unflagged here and drawn unchecked.
            if (cuisineData.isSelected() && selectedCuisineArrayList.contains(cuisineData)) {
                ((CuisinePrefsHolder) holder).selectPrefs.setImageResource(R.drawable.dish_enabled_checkbox);
            } else if (cuisineData.isSelected()) {
                cuisineData.setSelected(false);
                ((CuisinePrefsHolder) holder).selectPrefs.setImageResource(R.drawable.dish_disabled_checkbox);
            } else {
                ((CuisinePrefsHolder) holder).selectPrefs.setImageResource(R.drawable.dish_disabled_checkbox);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prefs_selection, parent, false);
        return new CuisinePrefsHolder(v, cuisinesPrefsClick);
    }

    public class CuisinePrefsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CuisinesPrefsAdapter.CuisinesPrefsClick cuisinesPrefsClick;
        private ImageView selectPrefs;
        private TextView prefsName;
        private LinearLayout prefsSelectLayout;

        public CuisinePrefsHolder(View mView, CuisinesPrefsAdapter.CuisinesPrefsClick cuisinesPrefsClick) {
            super(mView);
            this.cuisinesPrefsClick = cuisinesPrefsClick;
            this.selectPrefs = (ImageView) mView.findViewById(R.id.selectPrefs);
            this.prefsName = (TextView) mView.findViewById(R.id.prefsName);
            this.prefsSelectLayout = (LinearLayout) mView.findViewById(R.id.prefsSelectLayout);
            prefsSelectLayout.setOnClickListener(this);
            selectPrefs.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.prefsSelectLayout:
                case R.id.selectPrefs:
                    // getAdapterPosition returns NO_POSITION while the row is being removed or its
                    // position is not yet known after a data change, so the tap is ignored then.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        cuisinesPrefsClick.cuisinesPrefsOnClick(position);
                    }
                    break;
            }
        }
    }


    private CuisinesPrefsAdapter.CuisinesPrefsClick cuisinesPrefsClick = new CuisinesPrefsAdapter.CuisinesPrefsClick() {
        @Override
        public void cuisinesPrefsOnClick(int position) {
            if (getItem(position) instanceof CuisineData) {
                CuisineData item = (CuisineData) getItem(position);


                if (!item.isSelected()) {
                    item.setSelected(true);
                    selectedCuisineArrayList.add(item);
                } else {
                    item.setSelected(false);
                    selectedCuisineArrayList.remove(item);
                }
                // This runs after the toggle, so adding a sixth item drops the oldest entry at
                // index 0 and a click leaves at most five selected. The dropped item keeps its
                // flag until onBindViewHolder sees it missing from the list.
                if (selectedCuisineArrayList.size() >= 6) {
                    selectedCuisineArrayList.remove(0);
                }
                // Redrawing every row lets an evicted item that is on screen be rebound unchecked.
                // The listener is told only after the selection list has settled.
                notifyDataSetChanged();
                listener.onPrefsClicked();
            }
        }
    };

    public interface CuisinesPrefsClick {
        void cuisinesPrefsOnClick(int position);
    }

}
