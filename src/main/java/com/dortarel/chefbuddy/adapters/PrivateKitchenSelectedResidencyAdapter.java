/*
 * Shows the chosen residencies, each with its name and a checkbox, and asks for confirmation
 * before one is removed. Unchecking opens a dialog. REMOVE sends the group's index in the caller's
 * list, stored as the checkbox tag, to the listener; CANCEL checks the box again. The adapter
 * changes neither its list nor its rows, so a removal happens only if the listener acts on it.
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

public class PrivateKitchenSelectedResidencyAdapter extends RecyclerView.Adapter<PrivateKitchenSelectedResidencyAdapter.ViewHolder> {

    private List<HubsGroup> apartmentsRemovedList = new ArrayList<>();
    public ArrayList<String> selectedApartmentsIdList = new ArrayList<>();
    /**
     * Row index to caller-list index. It must be at least as long as the group list, because
     * binding looks up every row.
     */
    public ArrayList<Integer> originalListPositions = new ArrayList<>();
    private List<HubsGroup> selectedApartmentsList;
    public OnApartmentSelectedListener selectedListener;
    private Context context;

    /**
     * positionList comes before context here, unlike the argument order of the apartment adapter's
     * constructor.
     */
    public PrivateKitchenSelectedResidencyAdapter(List<HubsGroup> selectedApartmentsList, ArrayList<Integer> positionList, Context context, OnApartmentSelectedListener onApartmentSelectedListener) {
        this.selectedApartmentsList = selectedApartmentsList;
        this.originalListPositions = positionList;
        this.context = context;
        this.selectedListener = onApartmentSelectedListener;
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
        // Residency rows have no area, so the area view is taken out of the layout rather than
        // left blank.
        holder.groupAreaName.setVisibility(View.GONE);
        holder.selectGroup.setChecked(selectedApartmentsList.get(pos).isSelected());
        for (int i = 0; i < selectedApartmentsList.size(); i++) {
            selectedApartmentsIdList.add(selectedApartmentsList.get(i).getId());

        }
        // The tag carries the item's position in the original list
        holder.selectGroup.setTag(String.valueOf(originalListPositions.get(pos)));
        // Reacts only to unchecking. The re-check done by CANCEL arrives with b true and opens
        // nothing.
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
     * The dialog names the group at pos, while the value sent to the listener is read from the tag
     * instead.
     */
    private void deleteItemFromList(final int pos,final CompoundButton compoundButton) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);

        // Not cancelable, so only REMOVE or CANCEL closes the dialog.
        builder.setMessage("Do you really want to remove " + selectedApartmentsList.get(pos).getName() + " from supported groups?")
                .setCancelable(false)
                .setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // parseInt reverses the String.valueOf used when the tag was set at bind.
                       selectedListener.onItemClick(Integer.parseInt(compoundButton.getTag().toString()));
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-ticks the box. This fires the change listener with true, which it
                        // ignores.
                        compoundButton.setChecked(true);
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }
}
