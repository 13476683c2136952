/*
 * Lists bottom-sheet options, each with a title, subtitle and image from a BottomSheetData entry,
 * and reports taps through an optional OnItemClickListener. Each ItemHolder keeps a reference to
 * the adapter and reads the listener at click time. A listener set or replaced after rows exist is
 * therefore still used, and taps are ignored while none is set.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.BottomSheetData;

import java.util.List;

public class FreeToolsPayExtraBottomSheetAdapter extends RecyclerView.Adapter<FreeToolsPayExtraBottomSheetAdapter.ItemHolder> {

    private List<BottomSheetData> bottomSheetData;
    /**
     * May stay null; ItemHolder checks it before each call.
     */
    private OnItemClickListener onItemClickListener;

    public FreeToolsPayExtraBottomSheetAdapter(List<BottomSheetData> bottomSheetData) {
        this.bottomSheetData = bottomSheetData;
    }

    @Override
    public int getItemCount() {
        return bottomSheetData.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.titleText.setText(bottomSheetData.get(position).getTitle());
        holder.subtitleText.setText(bottomSheetData.get(position).getSubtitleId());
        // getImageId goes to setImageResource, so it must be a drawable resource id.
        holder.imageView.setImageResource(bottomSheetData.get(position).getImageId());
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_bottom_sheet_items,
                parent, false);
        // Passing the adapter lets the holder read the current listener on each click rather than
        // one copied at creation.
        return new ItemHolder(view,this);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FreeToolsPayExtraBottomSheetAdapter adapter;
        private TextView titleText;
        private TextView subtitleText;
        private ImageView imageView;

        public ItemHolder(View itemView,FreeToolsPayExtraBottomSheetAdapter adapter) {
            super(itemView);
            // The whole row is the click target, not just the text or icon.
            itemView.setOnClickListener(this);
            this.adapter = adapter;
            titleText = itemView.findViewById(R.id.add_people_action_title);
            subtitleText = itemView.findViewById(R.id.add_people_action_subtitle);
            imageView = itemView.findViewById(R.id.add_people_action_icon);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = adapter.getOnItemClickListener();
            if(listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has been
                // removed or an update is pending, so a listener that indexes the list needs to
                // handle that value.
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped holder and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, int pos);
    }
}
