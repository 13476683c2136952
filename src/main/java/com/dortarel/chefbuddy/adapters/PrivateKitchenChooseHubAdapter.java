/*
 * Shows hubs with checkboxes and keeps a running count and a list of selected hub names in public
 * fields. Each bind detaches the old listener, restores the box from the item's selected flag, and
 * then attaches a new listener. That listener updates the item, count and selectedHubs, and
 * reports both to OnHubSelectedListener after every change.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PrivateKitchenChooseHubData;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenChooseHubAdapter extends RecyclerView.Adapter<PrivateKitchenChooseHubAdapter.ViewHolder> {

    private List<PrivateKitchenChooseHubData> hubDataList;
    private Context context;
    public OnHubSelectedListener hubSelectedListener;
    /**
     * Starts at 0 and moves by one per check or uncheck. It is not derived from the items'
     * selected flags, so items already flagged when the adapter is built are not counted.
     */
    public int count = 0;
    /**
     * Names are held in the order they were checked. remove deletes only the first equal entry, so
     * hubs sharing a name also share entries here.
     */
    public ArrayList<String> selectedHubs = new ArrayList<>();

    public PrivateKitchenChooseHubAdapter(List<PrivateKitchenChooseHubData> hubDataList, Context context,
                                          OnHubSelectedListener hubSelectedListener) {
        this.hubDataList = hubDataList;
        this.context = context;
        this.hubSelectedListener = hubSelectedListener;
    }

    @Override
    public int getItemCount() {
        return hubDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.hubNameText.setText(hubDataList.get(position).getHubName());

        // Clearing the listener first stops the recycled holder's old listener from firing while
        // the box is reset for the new position.
        holder.checkBox.setOnCheckedChangeListener(null);
        // setSelected sets the view's selected state, not its checked state. The checked state is
        // set next, before the new listener is attached.
        holder.checkBox.setSelected(hubDataList.get(position).isSelected());
        holder.checkBox.setChecked(hubDataList.get(position).isSelected());

        // The listener captures the position passed to this bind, and each rebind replaces it with
        // a new listener for that position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked) {
                    hubDataList.get(position).setSelected(true);
                    count++;
                    selectedHubs.add(hubDataList.get(position).getHubName());
                    // Only a check shows a toast; unchecking is silent.
                    Toast.makeText(context, "Selected: " + hubDataList.get(position).getHubName(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    hubDataList.get(position).setSelected(false);
                    count--;
                    selectedHubs.remove(hubDataList.get(position).getHubName());
                }

                // Passes the live list rather than a copy, so the receiver sees later changes too.
                hubSelectedListener.onItemClick(count, selectedHubs);

            }
        });

        // This runs with the new listener attached, but the box already holds this checked state,
        // so the listener does not fire.
        holder.checkBox.setChecked(hubDataList.get(position).isSelected());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's context.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.private_kitchen_add_contacts_items, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView hubNameText;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);

            hubNameText = view.findViewById(R.id.contact_name);
            checkBox = view.findViewById(R.id.select_contact_checkbox);

        }
    }

    public interface OnHubSelectedListener {
        void onItemClick(int count, ArrayList<String> selectedHubs);
    }

}
