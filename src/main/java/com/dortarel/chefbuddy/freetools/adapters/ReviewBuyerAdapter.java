/*
 * Lists buyers as rows of name, formatted address and phone, and opens a merge screen for a tapped
 * buyer through Navigator with the import request id given at construction. The adapter keeps the
 * caller's list itself, so itemMerged removes from that same list and redraws every row. When no
 * rows remain and the context is a ReviewBuyerActivity, it asks that activity to show its empty
 * layout. getIds and getDataList let the owner read the current rows back.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.ReviewBuyerActivity;
import com.dortarel.chefbuddy.retrofit.pojo.NewBuyer;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ReviewBuyerAdapter extends RecyclerView.Adapter<ReviewBuyerAdapter.ViewHolder> {

    private List<NewBuyer> dataList;
    private Context context;
    /**
     * Handed unchanged to every merge screen opened from a row.
     */
    private String orderImportRequestId;

    public ReviewBuyerAdapter(List<NewBuyer> dataList, Context context, String orderImportRequestId) {
        this.dataList = dataList;
        this.context = context;
        this.orderImportRequestId = orderImportRequestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_buyer_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row but the last shows a divider; both branches set visibility because a recycled
        // row may still carry the other state.
        if(position != dataList.size()-1){
            holder.underline.setVisibility(View.VISIBLE);
        }else{
            holder.underline.setVisibility(View.GONE);
        }

        holder.nameText.setText(dataList.get(position).getFullName());
        // A null address hides the line with INVISIBLE, which keeps its space in the row. Example:
        // door "12" and locality "MG Road" give "12, MG Road"; door "12" alone builds "12, " and
        // the trailing separator is stripped to leave "12"; both blank leave an empty but visible
        // line.
        if(dataList.get(position).getAddress() != null){
            holder.addressText.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            if(dataList.get(position).getAddress().getDoorNumber() != null
                    && !dataList.get(position).getAddress().getDoorNumber().isEmpty()){
                stringBuilder.append(dataList.get(position).getAddress().getDoorNumber());
                stringBuilder.append(", ");
            }
            if(dataList.get(position).getAddress().getApartmentLocality() != null
                    && !dataList.get(position).getAddress().getApartmentLocality().isEmpty()){
                stringBuilder.append(dataList.get(position).getAddress().getApartmentLocality());
            }
            // strip a leading comma and a trailing separator
            String address = stringBuilder.toString().replaceFirst("^,", "").replaceAll(", $", "");
            holder.addressText.setText(address);
        }else{
            holder.addressText.setVisibility(View.INVISIBLE);
        }
        holder.phoneText.setText(dataList.get(position).getPhone());
        // The tap looks up the buyer at the position captured here, at the moment of the click.
        holder.itemView.setOnClickListener(v -> openMergeContact(position,v));
    }

    private void openMergeContact(int position, View v) {
        Navigator navigator = new Navigator(context);
        navigator.gotoMergeContact(dataList.get(position),orderImportRequestId);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public List<NewBuyer> getDataList() {
        return dataList;
    }

    /**
     * Collects each buyer's id in list order, one per row; an empty list gives an empty result.
     */
    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            ids.add(dataList.get(i).getId());
        }
        return ids;
    }

    /**
     * Compares ids with equals on each row's id, so every buyer in the list needs a non-null id;
     * after the pass the whole list is redrawn.
     */
    public void itemMerged(String buyerIdToRemove) {
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getId().equals(buyerIdToRemove)){
                dataList.remove(dataList.get(i));
            }
        }
        notifyDataSetChanged();

        // Zero rows after a merge switches the screen to its empty state, but only for a
        // ReviewBuyerActivity context; any other context is left as it is.
        if (dataList.size() == 0) {
            if (context instanceof ReviewBuyerActivity) {
                ((ReviewBuyerActivity) context).showNoDataLayout();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView addressText;
        private TextView phoneText;
        private LinearLayout matchingLayout;
        private TextView mergeText;
        private View underline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            phoneText = itemView.findViewById(R.id.phoneText);
            addressText = itemView.findViewById(R.id.addressText);
            mergeText = itemView.findViewById(R.id.similarText);
            underline = itemView.findViewById(R.id.underline);
            matchingLayout = itemView.findViewById(R.id.matchingLayout);

            // Set once when the holder is created, since the label is the same on every row; the
            // cast throws ClassCastException unless the adapter's context is a BaseActivity.
            mergeText.setText(((BaseActivity) context).getFTString("merge", R.string.merge));
        }
    }
}
