/*
 * Shows one row per apartment with its hub name and a checkbox, and keeps a selection list that
 * the owner reads through getSelectedApartmentsList. Rows whose enabled flag is "1" join the
 * selection the first time they are bound. After that, checkbox clicks add or remove the row's
 * item. The item count and the items come from the list given to the constructor, so the base
 * class's own storage plays no part here.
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
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

/**
 * Adapter for setting up Bulk Activation
 */

public class BulkActivationAdapter extends RecyclerArrayAdapter<ApartmentInstanceData, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<ApartmentInstanceData> apartmentInstanceList;
    /**
     * Live selection list handed out by getSelectedApartmentsList, so callers see later changes.
     * Membership tests rely on the data class's equals.
     */
    private ArrayList<ApartmentInstanceData> selectedApartmentsList;
    /**
     * Items that have been bound at least once.
     */
    private ArrayList<ApartmentInstanceData> boundApartmentsList = new ArrayList<>();

    /**
     * Keeps the given list by reference, so later changes to it show up in getItemCount and
     * getItem. The selection starts empty and fills during binding.
     */
    public BulkActivationAdapter(Context context, ArrayList<ApartmentInstanceData> apartmentInstanceList) {
        this.mContext = context;
        this.apartmentInstanceList = apartmentInstanceList;
        this.selectedApartmentsList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ApartmentViewHolder) {
            ApartmentViewHolder holder = (ApartmentViewHolder)viewHolder;
            holder.apartmentNameTextView.setText(apartmentInstanceList.get(i).getHubName());
            // An item whose flag is "1" joins the selection the first time it is bound.
            // Later rebinds show the current selection and do not add it again.
            ApartmentInstanceData item = getItem(i);
            if(!boundApartmentsList.contains(item)) {
                boundApartmentsList.add(item);
                if(item.getIsEnabled().equals("1") && selectedApartmentsList !=null && !selectedApartmentsList.contains(item))
                    selectedApartmentsList.add(item);
            }
            // The checkbox state is always drawn from the selection list, so a recycled holder
            // never keeps the previous row's check.
            holder.activateApartmentButton.setChecked(selectedApartmentsList != null && selectedApartmentsList.contains(item));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_activate_apartments, viewGroup, false);
        return new ApartmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apartmentInstanceList.size();
    }

    @Override
    public ApartmentInstanceData getItem(int position) {
        return apartmentInstanceList.get(position);
    }

    public ArrayList<ApartmentInstanceData> getSelectedApartmentsList() {
        return selectedApartmentsList;
    }

    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView apartmentNameTextView;
        private CheckBox activateApartmentButton;

        public ApartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            apartmentNameTextView = itemView.findViewById(R.id.apartment_name);
            activateApartmentButton = itemView.findViewById(R.id.activate_hubs_button);
            activateApartmentButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The clicked checkbox already holds its new state. NO_POSITION is skipped because the
            // row is then not tied to an adapter item.
            if(view.getId()==R.id.activate_hubs_button && getAdapterPosition() != RecyclerView.NO_POSITION) {
                CheckBox checkBox = (CheckBox)view;

                if(checkBox.isChecked()) {
                    // The contains test keeps an item that was preselected during binding from
                    // being listed twice.
                    if(selectedApartmentsList !=null && !selectedApartmentsList.contains(getItem(getAdapterPosition()))) {
                        selectedApartmentsList.add(getItem(getAdapterPosition()));
                    }
                }
                else {
                    // Removes the first equal entry. Nothing happens if the item was never
                    // selected.
                    selectedApartmentsList.remove(getItem(getAdapterPosition()));
                }
            }
        }
    }
}
