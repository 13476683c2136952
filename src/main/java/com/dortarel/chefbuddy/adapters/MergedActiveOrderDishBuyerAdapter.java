/*
 * Read-only RecyclerView adapter listing the buyers behind a dish in merged active orders. Each
 * row shows the buyer's name, address and phone when present, an avatar loaded with Glide, the
 * amount after the rupee symbol string, and a serving count. The list passed in is only read and
 * never changed here.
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
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishViewDetailOrder;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MergedActiveOrderDishBuyerAdapter extends RecyclerView.Adapter<MergedActiveOrderDishBuyerAdapter.ViewHolder> {

    private List<MergedActiveDishViewDetailOrder> dataList;
    private Context context;

    public MergedActiveOrderDishBuyerAdapter(List<MergedActiveDishViewDetailOrder> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public MergedActiveOrderDishBuyerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.merged_active_orders_dish_buyer_item_layout,parent,false);
        return new MergedActiveOrderDishBuyerAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MergedActiveOrderDishBuyerAdapter.ViewHolder holder, int position) {

        holder.buyerName.setText(dataList.get(position).getName());

        CustomLog.e("Sam >>>","dataList.get(position).getAddress() : "+dataList.get(position).getAddress());
        CustomLog.e("Sam >>>","dataList.get(position).getPhone() : "+dataList.get(position).getPhone());

        // A null or empty address hides the view with INVISIBLE rather than GONE, so the row keeps
        // its space and alignment. Any text left from a recycled row stays set but is not visible.
        if (dataList.get(position).getAddress()!= null && dataList.get(position).getAddress().length() > 0){
            holder.buyerAddress.setText(dataList.get(position).getAddress());
            holder.buyerAddress.setVisibility(View.VISIBLE);
        }else {
            holder.buyerAddress.setVisibility(View.INVISIBLE);
        }

        // The phone number follows the same rule as the address: shown when non-empty, otherwise
        // invisible with its space kept.
        if (dataList.get(position).getPhone()!= null && dataList.get(position).getPhone().length() > 0){
            holder.buyerMobileNumber.setText(dataList.get(position).getPhone());
            holder.buyerMobileNumber.setVisibility(View.VISIBLE);
        }else {
            holder.buyerMobileNumber.setVisibility(View.INVISIBLE);
        }

        // dontAnimate skips Glide's crossfade, and the default contact icon is shown until the
        // profile image is loaded.
        Glide.with(context)
                .load(dataList.get(position).getProfile())
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(holder.buyerAvatar);

        // Prefixes the amount with the rupee_symboll resource string; an amount of 150 shows that
        // symbol directly followed by 150.
        holder.amountText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append(dataList.get(position).getAmount()));

        // Quantities above 1 take the plural form, and 1 or less take the singular: 2 gives "2
        // servings", 1 gives "1 serving".
        if (dataList.get(position).getQuantity()>1){
            holder.servingsCountText.setText(dataList.get(position).getQuantity()+" servings");
        }else{
            holder.servingsCountText.setText(dataList.get(position).getQuantity()+" serving");
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView buyerAvatar;
        private RobotoRegularTextView buyerName;
        private RobotoRegularTextView buyerMobileNumber;
        private RobotoRegularTextView buyerAddress;
        private TextView amountText;
        private TextView servingsCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerName = itemView.findViewById(R.id.buyerName);
            buyerMobileNumber = itemView.findViewById(R.id.buyerMobileNumber);
            buyerAddress = itemView.findViewById(R.id.buyerAddress);
            amountText = itemView.findViewById(R.id.amount_text);
            servingsCountText = itemView.findViewById(R.id.servings_count_text);
        }
    }

}
