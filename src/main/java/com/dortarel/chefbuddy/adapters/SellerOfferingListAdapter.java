/*
 * Shows a list of offerings as rows with a name and a checkbox, and keeps each row's ticked state
 * on the Offering object in dataList rather than in the views. Ticking the box or tapping the row
 * flips that flag, and a row tap also rebinds the row. On bind the checkbox is restored from the
 * flag. Any matching selected item in preSelectedList also ticks it, and through the listener that
 * marks the data item selected too. getSelectedList reads the flags back in list order.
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
import com.dortarel.chefbuddy.retrofit.pojo.Offering;

import java.util.ArrayList;
import java.util.List;

public class SellerOfferingListAdapter extends RecyclerView.Adapter<SellerOfferingListAdapter.ViewHolder> {

    // Provide a reference to the type of views that you are using (custom ViewHolder)
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView offeringNameText;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //initialize views
            this.checkBox = itemView.findViewById(R.id.check_box);
            this.offeringNameText = itemView.findViewById(R.id.offering_name_text);

        }
    }


    /**
     * Backing rows in display order; each Offering's selected flag is the only record of whether
     * its row is ticked.
     */
    private List<Offering> dataList;
    /**
     * Optional: null or empty both skip the pre-selection pass in onBindViewHolder.
     */
    private List<Offering> preSelectedList;
    private Context context;


    public SellerOfferingListAdapter(List<Offering> dataList,List<Offering> preSelectedList, Context context) {
        this.dataList = dataList;
        this.preSelectedList = preSelectedList;
        this.context = context;
    }

    /**
     * Copies the checkbox's new state onto the offering without notifying the adapter, because the
     * checkbox already shows that state.
     */
    private void setItemSelected(final int position, CompoundButton compoundButton, boolean isSelected) {

        if(isSelected){
            dataList.get(position).setSelected(true);
        }
        else {
            dataList.get(position).setSelected(false);
        }
    }

    /**
     * Row taps flip the offering's flag and then rebind that row, so onBindViewHolder sets the
     * checkbox to match.
     */
    private void toggleItemSelected(final int position, View v) {

        if(dataList.get(position).isSelected()){
            dataList.get(position).setSelected(false);
            notifyItemChanged(position);
        }
        else {
            dataList.get(position).setSelected(true);
            notifyItemChanged(position);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Builds a new list of the flagged offerings in dataList order; it is empty when none is
     * selected.
     */
    public List<Offering> getSelectedList() {
        List<Offering> selectedList = new ArrayList<>();
        for(Offering offering : dataList) {
            if(offering.isSelected())
                selectedList.add(offering);
        }
        return selectedList;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.offeringNameText.setText(dataList.get(position).getName());
        // Cleared first so that setting the checkbox on a recycled view does not fire the listener
        // left from an earlier bind, which would write into that other row's offering.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(dataList.get(position).isSelected()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setItemSelected(position, buttonView, isChecked));


        // The listener is already attached, so ticking a box here also runs setItemSelected and
        // marks the matching offering in dataList selected. A match goes by equals and needs the
        // pre-selected copy to be flagged; this pass only ever ticks and never unticks.
        if(preSelectedList!=null && preSelectedList.size()>0) {
            //select pre-selected items
            for (Offering preSelectedItem : preSelectedList) {
                if (preSelectedItem.equals(dataList.get(position))) {
                    if(preSelectedItem.isSelected()) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }

        holder.itemView.setOnClickListener((v) -> toggleItemSelected(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.seller_offerings_item_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


}
