/*
 * Shows a numbered list of slot challenges, each row with a task name, a description and either
 * its ordinal number or a completed icon. onCreateViewHolder inflates the row layout, and the
 * ViewHolder looks up its four views once per holder. onBindViewHolder then fills them from the
 * SlotChallenge at that position. The list is held by reference, so changes made to it by the
 * caller show only after the adapter is notified.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SlotChallenge;

import java.util.List;

public class SlotInfoAdapter extends RecyclerView.Adapter<SlotInfoAdapter.ViewHolder> {
    private List<SlotChallenge> dataList;
    private Context context;
    /**
     * Offset added to the zero-based position so that numbering starts at one: position 0 shows
     * "1" and position 4 shows "5".
     */
    private int count=1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView slotNumText;
        private TextView slotTitleText;
        private TextView slotDescText;
        private ImageView completedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            slotNumText=itemView.findViewById(R.id.slot_number_text);
            slotTitleText=itemView.findViewById(R.id.slot_title);
            slotDescText=itemView.findViewById(R.id.slot_desc);
            completedIcon=itemView.findViewById(R.id.completed_icon);
        }
    }

    public SlotInfoAdapter(List<SlotChallenge> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.slotTitleText.setText(dataList.get(position).getTaskName());
        holder.slotDescText.setText(dataList.get(position).getDescription());
        holder.slotNumText.setText(String.valueOf(position + count));

        // A completion flag of exactly 1 swaps the number for the completed icon, and INVISIBLE
        // keeps the number's space in the row while the icon shows. Any other value, such as 0,
        // hides the icon and shows the number.
        try{
            if(dataList.get(position).getIsCompleted().intValue()==1){
                holder.completedIcon.setVisibility(View.VISIBLE);
                holder.slotNumText.setVisibility(View.INVISIBLE);
            }else{
                holder.completedIcon.setVisibility(View.GONE);
                holder.slotNumText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Reached when any lookup above throws, for example when getIsCompleted returns null
            // and intValue is called on it; the row then shows neither the icon nor the number.
            holder.completedIcon.setVisibility(View.GONE);
            holder.slotNumText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slot_info_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

}
