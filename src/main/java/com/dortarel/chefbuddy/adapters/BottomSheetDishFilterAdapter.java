/*
 * Shows a checkable list of dishes and keeps the ticked ones in a list that callers read through
 * getSelectedApartmentsList. Binding fills each row's name and checkbox, and the holder's click
 * listener adds or removes that row's dish. With the all-selected flag, boundDishesList makes sure
 * each dish is ticked automatically only on its first bind, so a later rebind shows the user's own
 * changes.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersDishViewItem;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class BottomSheetDishFilterAdapter extends RecyclerArrayAdapter<OrdersDishViewItem, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<OrdersDishViewItem> dishViewItemArrayList;
    /**
     * Ticked dishes. The getter returns this same list object, so callers see later clicks without
     * asking again.
     */
    private ArrayList<OrdersDishViewItem> selectedApartmentsList;
    /**
     * Dishes already ticked automatically in all-selected mode. It is never cleared, so each dish
     * is ticked automatically at most once per adapter.
     */
    private ArrayList<OrdersDishViewItem> boundDishesList = new ArrayList<>();
    private boolean isAllSelected;

    public BottomSheetDishFilterAdapter(Context context, ArrayList<OrdersDishViewItem> apartments, boolean isAllSelected) {
        this.mContext = context;
        this.dishViewItemArrayList = apartments;
        selectedApartmentsList = new ArrayList<>();
        this.isAllSelected = isAllSelected;
    }

    @Override
    public int getItemCount() {
        // The count and getItem both read dishViewItemArrayList, so adapter positions index the
        // same list.
        return dishViewItemArrayList.size();
    }


    public ArrayList<OrdersDishViewItem> getSelectedApartmentsList() {
        return selectedApartmentsList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApartmentViewHolder) {
            final ApartmentViewHolder apartmentViewHolder = (ApartmentViewHolder) holder;

            apartmentViewHolder.apartmentNameTextView.setText(dishViewItemArrayList.get(position).getName());
            // When the all-selected flag is on, a row bound for the first time is ticked and its dish
            // added, so rows that have never been bound are not added. On later binds, and when the
            // flag is off, each bound row shows whether its dish is in the selection list.
            if (isAllSelected && !boundDishesList.contains(getItem(position))) {
                boundDishesList.add(getItem(position));
                apartmentViewHolder.activateApartmentButton.setChecked(true);
                // The contains check keeps the same dish from being added twice.
                if (selectedApartmentsList != null && !selectedApartmentsList.contains(getItem(position))) {
                    selectedApartmentsList.add(getItem(position));
                }
            } else {
                apartmentViewHolder.activateApartmentButton.setChecked(selectedApartmentsList != null && selectedApartmentsList.contains(getItem(position)));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout must provide the apartment_name text and the activate_hubs_button
        // checkbox that ApartmentViewHolder looks up.
        final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_activate_apartments, parent, false);
        return new ApartmentViewHolder(mView);
    }

    @Override
    public OrdersDishViewItem getItem(int position) {
        return dishViewItemArrayList.get(position);
    }

    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView apartmentNameTextView;
        private CheckBox activateApartmentButton;

        public ApartmentViewHolder(View view) {
            super(view);
            apartmentNameTextView = view.findViewById(R.id.apartment_name);
            activateApartmentButton = view.findViewById(R.id.activate_hubs_button);
            activateApartmentButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while the holder has no adapter position, so getItem is never
            // called with NO_POSITION.
            if (view.getId() == R.id.activate_hubs_button && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // The checkbox has already toggled by the time onClick runs, so isChecked gives
                // the new state.
                if (((CheckBox) view).isChecked()) {

                    if (selectedApartmentsList != null && !selectedApartmentsList.contains(getItem(getAdapterPosition()))) {
                        selectedApartmentsList.add(getItem(getAdapterPosition()));
                    }
                } else {
                    // Removes the first entry equal to the row's dish. If there is none, the list
                    // is unchanged.
                    selectedApartmentsList.remove(getItem(getAdapterPosition()));
                }
            }
        }
    }

}
