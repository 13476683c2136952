/*
 * Shows a list of bottom-sheet actions, each row built from the title, subtitle and image resource
 * ids of a PrivateKitchenBottomSheetData. Clicks are handled by each ItemHolder. At click time the
 * holder asks its adapter for the current OnItemClickListener and passes it the holder and its
 * adapter position.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PrivateKitchenBottomSheetData;

import java.util.List;

public class PrivateKitchenBottomSheetAdapter extends RecyclerView.Adapter<PrivateKitchenBottomSheetAdapter.ItemHolder> {

    private List<PrivateKitchenBottomSheetData> bottomSheetData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(ItemHolder itemHolder, int position);
    }

    /**
     * The holder is static, so it reaches the adapter only through the reference passed to its
     * constructor.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private PrivateKitchenBottomSheetAdapter adapter;
        private TextView titleText;
        private TextView subtitleText;
        private ImageView imageView;

        public ItemHolder(View itemView, PrivateKitchenBottomSheetAdapter adapter){
            super(itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
            this.titleText = itemView.findViewById(R.id.add_people_action_title);
            this.subtitleText = itemView.findViewById(R.id.add_people_action_subtitle);
            this.imageView = itemView.findViewById(R.id.add_people_action_icon);
        }

        @Override
        public void onClick(View v){
            // The listener is looked up on each click rather than stored, so one set after the
            // rows were created still receives clicks. With no listener set, the click is ignored.
            PrivateKitchenBottomSheetAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
            if(listener != null){
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    public PrivateKitchenBottomSheetAdapter(List<PrivateKitchenBottomSheetData> bottomSheetData){
        this.bottomSheetData = bottomSheetData;
    }

    @Override
    public int getItemCount(){
        return bottomSheetData.size();
    }

    public OnItemClickListener getOnItemClickListener(){
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int i){
        // The getters return resource ids, so setText and setImageResource resolve them from the
        // app's resources.
        itemHolder.titleText.setText(bottomSheetData.get(i).getTitleId());
        itemHolder.subtitleText.setText(bottomSheetData.get(i).getSubtitleId());
        itemHolder.imageView.setImageResource(bottomSheetData.get(i).getImageId());

    }

    @Override
    public PrivateKitchenBottomSheetAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.private_kitchen_bottom_sheet_items, viewGroup, false);
        PrivateKitchenBottomSheetAdapter.ItemHolder itemHolder = new ItemHolder(itemView, this);
        return itemHolder;
    }
}
