/*
 * Shows a list of option rows, each with a title, subtitle and icon, and reports which row was
 * tapped. The adapter inflates one row layout per holder and fills it from the data list by
 * position. Each holder registers itself as its row's click listener; on a tap it looks up the
 * adapter's current listener and forwards itself with its adapter position. The list given to the
 * constructor is read directly, so its size drives getItemCount.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PrivateKitchenRemoveBuyerBottomSheetData;

import java.util.List;

public class PrivateKitchenRemoveBuyerBottomSheetAdapter extends RecyclerView.Adapter<PrivateKitchenRemoveBuyerBottomSheetAdapter.DataHolder> {

    /**
     * Backs every row; it is read by index in onBindViewHolder and sized in getItemCount, so it
     * must not be null.
     */
    private List<PrivateKitchenRemoveBuyerBottomSheetData> bottomSheetData;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DataHolder item, int position);
    }

    public PrivateKitchenRemoveBuyerBottomSheetAdapter(List<PrivateKitchenRemoveBuyerBottomSheetData> bottomSheetData) {
        this.bottomSheetData = bottomSheetData;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount(){
        return bottomSheetData.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Can be set or replaced at any time, because a click reads the listener through
     * getOnItemClickListener at tap time, so rows already on screen pick up the new one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position){
        holder.titleText.setText(bottomSheetData.get(position).getOptionTitle());
        holder.subtitleText.setText(bottomSheetData.get(position).getOptionSubTitle());
        holder.imageView.setImageResource(bottomSheetData.get(position).getIconId());
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.private_kitchen_bottom_sheet_items, viewGroup, false);
        // Passing this adapter lets the holder fetch the listener when it is clicked instead of
        // keeping a copy from creation time.
        return new DataHolder(view, this);
    }

    public class DataHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private PrivateKitchenRemoveBuyerBottomSheetAdapter adapter;
        private TextView titleText;
        private TextView subtitleText;
        private ImageView imageView;

        public DataHolder(View itemView, PrivateKitchenRemoveBuyerBottomSheetAdapter adapter){
            super(itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
            titleText = (TextView) itemView.findViewById(R.id.add_people_action_title);
            subtitleText = (TextView) itemView.findViewById(R.id.add_people_action_subtitle);
            imageView = (ImageView) itemView.findViewById(R.id.add_people_action_icon);
        }

        @Override
        public void onClick(View view){
            final OnItemClickListener listener = adapter.getOnItemClickListener();
            // With no listener set, the tap is ignored.
            if(listener!=null){
                listener.onItemClick(DataHolder.this, getAdapterPosition());
            }
        }
    }
}
