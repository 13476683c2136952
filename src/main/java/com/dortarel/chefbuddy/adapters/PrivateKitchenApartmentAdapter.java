/*
 * Lists hub groups with a checkbox on each row and keeps two running selections: the selected
 * HubsGroup objects, and their ids parsed as integers. Each bind attaches a checkbox listener that
 * updates the group's selected flag and both selections. The listener then reports the id list,
 * the group list and the position to the OnApartmentSelectedListener given to the constructor.
 * After that the checkbox is set from the group's own selected flag, so the flag on each HubsGroup
 * decides what the row shows.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenApartmentAdapter extends RecyclerView.Adapter<PrivateKitchenApartmentAdapter.ViewHolder> {
    private List<HubsGroup> apartmentsList;
    private List<HubsGroup> apartmentsSelectedList = new ArrayList<>();
    /**
     * This list is public so callers can read the ids directly, and it holds only groups whose
     * getId parsed as an integer.
     */
    public ArrayList<Integer> selectedApartmentsIdList = new ArrayList<>();
    public Context context;
    public OnApartmentSelectedListener selectedListener;

    public PrivateKitchenApartmentAdapter(List<HubsGroup> apartmentsList, Context context, OnApartmentSelectedListener selectedListener){
        this.apartmentsList = apartmentsList;
        this.context = context;
        this.selectedListener = selectedListener;
    }

    public interface OnApartmentSelectedListener {
        public void onItemClick(ArrayList<Integer> selectedApartments,List<HubsGroup> apartments, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView groupTypeName;
        public TextView groupAreaName;
        public CheckBox selectGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTypeName = itemView.findViewById(R.id.group_type_name);
            groupAreaName = itemView.findViewById(R.id.group_type_area);
            selectGroup = itemView.findViewById(R.id.select_group);
        }
    }

    @Override
    public int getItemCount() {
        return apartmentsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Holders are not recycled, so each position gets its own holder and a checkbox listener
        // is never carried over to a different row.
        viewHolder.setIsRecyclable(false);
        viewHolder.groupTypeName.setText(apartmentsList.get(position).getName());
        viewHolder.groupAreaName.setText(apartmentsList.get(position).getLocalityName());

        viewHolder.selectGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b == true) {
                    apartmentsList.get(position).setSelected(true);
                    // skip groups that are already selected, whether or not their id parses
                    boolean alreadySelected = apartmentsSelectedList.contains(apartmentsList.get(position));
                    try {
                        // When the id parses, membership in the id list replaces the object check
                        // above; when parsing throws, the object check stands.
                        alreadySelected = selectedApartmentsIdList.contains(Integer.parseInt(apartmentsList.get(position).getId()));
                    } catch (Exception e) {

                    }
                    if(!alreadySelected) {
                        try {
                            // A non-numeric id is not added to the id list, but the group itself
                            // is still added to apartmentsSelectedList below.
                            selectedApartmentsIdList.add(Integer.parseInt(apartmentsList.get(position).getId()));
                        } catch (Exception e) {

                        }

                        apartmentsSelectedList.add(apartmentsList.get(position));
                    }
                } else {
                    // If the group's id does not parse, the exception is swallowed here, and the
                    // group is still unselected and removed from the object list below.
                    try{
                        if(selectedApartmentsIdList != null && selectedApartmentsIdList.size() > 0) {
                            for(int i = 0; i < selectedApartmentsIdList.size(); i++) {
                                if(selectedApartmentsIdList.get(i).intValue() == Integer.parseInt(apartmentsList.get(position).getId())) {
                                    selectedApartmentsIdList.remove(i);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }


                    apartmentsList.get(position).setSelected(false);

                    apartmentsSelectedList.remove(apartmentsList.get(position));
                }

                // This is called on both checking and unchecking, and it passes the adapter's own
                // lists rather than copies made here.
                selectedListener.onItemClick(selectedApartmentsIdList, apartmentsSelectedList, position);

            }
        });
    // This runs after the listener is attached, so if it changes the box's state the listener
    // fires during binding and reports to selectedListener. The already-selected check keeps that
    // from adding duplicates.
    viewHolder.selectGroup.setChecked(apartmentsList.get(position).isSelected());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pk_groups_item, viewGroup, false);
        return new ViewHolder(v);
    }


}
