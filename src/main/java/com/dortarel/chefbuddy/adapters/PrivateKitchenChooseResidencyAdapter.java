/*
 * Lists the chosen areas, each with a delete icon. Tapping the icon removes that area from the
 * list held by the adapter and reports the removed index through OnItemDeleteListener. The list
 * passed to the constructor is held and changed directly, so the caller sees each removal.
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
import com.dortarel.chefbuddy.utils.PrivateKitchenAreaData;

import java.util.List;

public class PrivateKitchenChooseResidencyAdapter
        extends RecyclerView.Adapter<PrivateKitchenChooseResidencyAdapter.ViewHolder> {

    /**
     * Receives the index the area had before removal; the list has already shrunk by the time this
     * is called.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    private List<PrivateKitchenAreaData> residencyAdapterList;
    private Context context;
    private OnItemDeleteListener deleteListener;

    public PrivateKitchenChooseResidencyAdapter(List<PrivateKitchenAreaData> residencyAdapterList, Context context, OnItemDeleteListener deleteListener) {
        this.residencyAdapterList = residencyAdapterList;
        this.context = context;
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_selected_area_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.areaNameText.setText(residencyAdapterList.get(position).getAreaName());
        // Alpha and clickability are reset on every bind, so a recycled icon always starts fully
        // visible and tappable.
        holder.deleteAreaIcon.setAlpha(1.0f);
        holder.deleteAreaIcon.setClickable(true);

        // The listener reads the holder's current adapter position when tapped; until
        // notifyDataSetChanged has rebound the rows, the position is unknown.
        holder.deleteAreaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removal comes before the notify and the listener, so both see the shortened
                // list. For example, deleting row 2 of 4 leaves 3 rows, and the listener receives
                // 2.
                residencyAdapterList.remove(currentPosition);
                notifyDataSetChanged();
                deleteListener.onItemDelete(currentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return residencyAdapterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView areaNameText;
        public ImageView deleteAreaIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            areaNameText = itemView.findViewById(R.id.hub_name_text);
            deleteAreaIcon = itemView.findViewById(R.id.delete_hub_icon);
        }
    }
}
