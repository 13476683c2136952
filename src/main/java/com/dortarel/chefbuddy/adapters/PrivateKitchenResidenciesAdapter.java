/*
 * Shows residence groups as checkable rows and tracks which ones are selected. Rows are read
 * through getItem and items from RecyclerArrayAdapter. Each checkbox change sets the group's
 * selected flag and updates two adapter-held lists: the selected group objects and their ids
 * parsed as integers. It then reports both lists and the row position to the
 * OnApartmentSelectedListener. Because the flag is stored on the group itself, binding restores
 * each checkbox from it.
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
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenResidenciesAdapter extends RecyclerArrayAdapter<HubsGroup, PrivateKitchenResidenciesAdapter.ViewHolder> {

    public Context context;
    public OnApartmentSelectedListener selectedListener;
    /**
     * Selected groups, kept alongside selectedApartmentsIdList, which holds the same groups' ids
     * as integers.
     */
    private List<HubsGroup> apartmentsSelectedList = new ArrayList<>();
    public ArrayList<Integer> selectedApartmentsIdList = new ArrayList<>();

    public PrivateKitchenResidenciesAdapter(Context context, OnApartmentSelectedListener selectedListener) {
        this.context = context;
        this.selectedListener = selectedListener;
    }

    @NonNull
    @Override
    public PrivateKitchenResidenciesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pk_groups_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are not reused, so each listener set below stays with the row it was bound for.
        holder.setIsRecyclable(false);
        holder.groupTypeName.setText(getItem(position).getName());
        // The area line is always left blank in these rows.
        holder.groupAreaName.setText("");

        holder.selectGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    getItem(position).setSelected(true);
                    // Keeps a group from being added twice. This matters because the setChecked
                    // call at the end of binding runs after this listener is attached, so it fires
                    // here again for groups already selected.
                    if (apartmentsSelectedList.contains(getItem(position)) == false) {
                        try {
                            // An id that does not parse as an integer is skipped here, but the
                            // group is still added to the selected list.
                            selectedApartmentsIdList.add(Integer.parseInt(getItem(position).getId()));
                        }catch (Exception e){}
                        apartmentsSelectedList.add(getItem(position));
                    }
                }else {
                    try {
                        if (selectedApartmentsIdList != null && selectedApartmentsIdList.size() > 0) {
                            for (int i = 0; i < selectedApartmentsIdList.size(); i++) {
                                // The Integer entry is unboxed, so this compares values; if the id
                                // fails to parse, the catch leaves the id list as it was and the
                                // two steps below still run.
                                if (selectedApartmentsIdList.get(i) == Integer.parseInt(getItem(position).getId())) {
                                    selectedApartmentsIdList.remove(i);
                                }
                            }
                        }
                    }catch (Exception e){}

                    getItem(position).setSelected(false);
                    apartmentsSelectedList.remove(getItem(position));
                }

                // Called on every change, including the one fired when binding restores a checked
                // box.
                selectedListener.onItemClick(selectedApartmentsIdList, apartmentsSelectedList, position);

            }
        });

        holder.selectGroup.setChecked(getItem(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView groupTypeName, groupAreaName;
        public CheckBox selectGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTypeName = (TextView) itemView.findViewById(R.id.group_type_name);
            groupAreaName =  (TextView) itemView.findViewById(R.id.group_type_area);
            selectGroup = itemView.findViewById(R.id.select_group);
        }
    }

    public interface OnApartmentSelectedListener {
        void onItemClick(ArrayList<Integer> selectedApartmentsIdList, List<HubsGroup> apartmentsList, int position);
    }
}
