/*
 * Binds a list of inactive members into cards that show a name, an optional area, an order count
 * and an avatar. Binding reads only the list and context given to the constructor and has no click
 * handling. The status tag in each card is hidden when the holder is created and is never shown
 * again.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MembersInactive;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrivateKitchenLeastActiveBuyersAdapter extends RecyclerView.Adapter<PrivateKitchenLeastActiveBuyersAdapter.ViewHolder>{

    private List<MembersInactive> inactiveList;
    private Context context;

    public PrivateKitchenLeastActiveBuyersAdapter(List<MembersInactive> data, Context mContext){
        this.inactiveList = data;
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.buyerName.setText(inactiveList.get(position).getName());

        // Only a null address hides the area, and an empty string shows an empty line. The VISIBLE
        // branch is needed because recycled holders may still have the area hidden from an earlier
        // item.
        if(inactiveList.get(position).getAddress() != null) {
            holder.buyerArea.setVisibility(View.VISIBLE);
            holder.buyerArea.setText(inactiveList.get(position).getAddress());
        }
        else {
            holder.buyerArea.setVisibility(View.GONE);
        }
        // The count is joined with a suffix; for example, an order count of 3 shows "3 Orders".
        holder.buyerOrderCount.setText(inactiveList.get(position).getOrdersCount() + " Orders");

        // Only null falls back to the default icon here, so any non-null value, even an empty one,
        // is passed to Glide with the icon as placeholder.
        if (inactiveList.get(position).getProfile()!= null){
            Glide.with(context)
                    .load(inactiveList.get(position).getProfile())
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .dontAnimate()
                    .into(holder.buyerAvatar);
        }
        else {
            Glide.with(context)
                    .load(R.drawable.private_kitchen_default_contact_icon)
                    .into(holder.buyerAvatar);
        }
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        public CircleImageView buyerAvatar;
        public TextView buyerName, buyerArea, buyerOrderCount, buyerStatus;

        public ViewHolder(View view) {
            super(view);

            buyerAvatar = view.findViewById(R.id.buyer_avatar);
            buyerName = view.findViewById(R.id.buyer_name);
            buyerArea = view.findViewById(R.id.buyer_area);
            buyerOrderCount = view.findViewById(R.id.order_count);
            buyerStatus = view.findViewById(R.id.buyer_status_tag);
            // The status tag is hidden once per holder, and because binding never touches it, it
            // stays hidden for every item.
            buyerStatus.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_inactive_buyer_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return inactiveList.size();
    }
}
