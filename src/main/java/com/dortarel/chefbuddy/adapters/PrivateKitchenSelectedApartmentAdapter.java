/*
 * Shows the groups already chosen, each with a checkbox, and asks for confirmation before one is
 * removed. Unchecking a box opens a dialog. REMOVE reports the row's position in the caller's list
 * to the listener, and CANCEL ticks the box again. The mapping from row to caller-list position
 * comes from the positionList passed in. The adapter never removes rows itself, so any change to
 * the list is left to the listener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenSelectedApartmentAdapter extends RecyclerView.Adapter<PrivateKitchenSelectedApartmentAdapter.ViewHolder> {

    private List<HubsGroup> apartmentsRemovedList = new ArrayList<>();
    public ArrayList<String> selectedApartmentsIdList = new ArrayList<>();
    /**
     * Maps each row index to its index in the caller's list. It needs at least as many entries as
     * selectedApartmentsList, or binding a row throws IndexOutOfBoundsException.
     */
    public ArrayList<Integer> originalListPositions = new ArrayList<>();
    private List<HubsGroup> selectedApartmentsList;
    public OnApartmentSelectedListener selectedListener;
    private Context context;
    /**
     * Set once to the starting number of groups. Nothing in this class changes it afterwards.
     */
    public int count;

    public PrivateKitchenSelectedApartmentAdapter(List<HubsGroup> selectedApartmentsList, Context context, ArrayList<Integer> positionList, OnApartmentSelectedListener onApartmentSelectedListener) {
        this.selectedApartmentsList = selectedApartmentsList;
        this.context = context;
        this.selectedListener = onApartmentSelectedListener;
        this.originalListPositions = positionList;
        this.count = selectedApartmentsList.size();
    }

    public interface OnApartmentSelectedListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return selectedApartmentsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView groupTypeName, groupAreaName;
        public CheckBox selectGroup;

        public ViewHolder(View view) {
            super(view);
            groupTypeName = view.findViewById(R.id.group_type_name);
            groupAreaName = view.findViewById(R.id.group_type_area);
            selectGroup = view.findViewById(R.id.select_group);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.pk_groups_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        holder.setIsRecyclable(false);
        holder.groupTypeName.setText(selectedApartmentsList.get(pos).getName());
        holder.groupAreaName.setText(selectedApartmentsList.get(pos).getLocalityName());
        holder.selectGroup.setChecked(selectedApartmentsList.get(pos).isSelected());
        for (int i = 0; i < selectedApartmentsList.size(); i++) {
            selectedApartmentsIdList.add(selectedApartmentsList.get(i).getId());

        }
        // The tag carries the item's position in the original list
        holder.selectGroup.setTag(String.valueOf(originalListPositions.get(pos)));
        // Only an uncheck opens the dialog. Re-checking, including the re-check that CANCEL
        // performs, passes b as true and is ignored.
        holder.selectGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    deleteItemFromList(pos,compoundButton);
                }

            }
        });
    }

    /**
     * pos is used only for the group name in the message. The index reported to the listener comes
     * from the checkbox tag, parsed back from the String stored at bind.
     */
    private void deleteItemFromList(final int pos, final CompoundButton compoundButton) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);

        // setCancelable(false) stops a back press or an outside tap from closing the dialog. The
        // box therefore stays unchecked only if REMOVE is chosen.
        builder.setMessage("Do you really want to remove " + selectedApartmentsList.get(pos).getName() + " from supported groups?")
                .setCancelable(false)
                .setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the caller-list index to the listener. This adapter's list and the
                        // unchecked box are left as they are.
                        selectedListener.onItemClick(Integer.parseInt(compoundButton.getTag().toString()));
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores the tick so the row again shows the group as kept.
                        compoundButton.setChecked(true);
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }
}
