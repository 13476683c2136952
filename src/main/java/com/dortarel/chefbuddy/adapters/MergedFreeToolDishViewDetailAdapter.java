/*
 * Binds each free-tool dish order to one buyer row: name, phone, avatar loaded through Glide,
 * amount after a currency symbol, an address line, and a serving count with a singular or plural
 * label. The address and serving texts are set to INVISIBLE rather than GONE when they can't be
 * shown, so they keep their space in the row layout. Both are set back to VISIBLE at the start of
 * each bind, because a recycled holder may still be hidden from its previous item. The context
 * must be a BaseActivity for the localized serving labels.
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
import com.dortarel.chefbuddy.retrofit.pojo.MergedFreeToolDishDetailOrder;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MergedFreeToolDishViewDetailAdapter extends RecyclerView.Adapter<MergedFreeToolDishViewDetailAdapter.ViewHolder> {

    private List<MergedFreeToolDishDetailOrder> dataList;
    private Context context;


    public MergedFreeToolDishViewDetailAdapter(List<MergedFreeToolDishDetailOrder> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merged_active_orders_dish_buyer_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.buyerName.setText(dataList.get(position).getBuyerName());

        // Reset first, because a recycled holder may have been made invisible by an earlier item
        // with no address.
        holder.buyerAddress.setVisibility(View.VISIBLE);
        // Both the door number and the locality must be non-null and non-empty; for example "12"
        // and "Park Lane" give "12, Park Lane", and if either one is missing the line is hidden.
        if (dataList.get(position).getBuyerAddress() != null &&
                dataList.get(position).getBuyerAddress().getDoorNumber() != null &&
                dataList.get(position).getBuyerAddress().getDoorNumber().length() > 0 &&
                dataList.get(position).getBuyerAddress().getApartmentLocality() != null &&
                dataList.get(position).getBuyerAddress().getApartmentLocality().length() > 0)

            holder.buyerAddress.setText(dataList.get(position).getBuyerAddress().getDoorNumber() + ", "
                    + dataList.get(position).getBuyerAddress().getApartmentLocality());
        else
            holder.buyerAddress.setVisibility(View.INVISIBLE);

        holder.buyerMobileNumber.setText(dataList.get(position).getPhone());

        // set buyer avatar
        Glide.with(context)
                .load(dataList.get(position).getBuyerProfile()).dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(holder.buyerAvatar);


        // The amount is joined as text to the currency symbol string, so whatever getAmount
        // returns is shown as it is.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getAmount());

        // Reset for the same recycling reason as the address line.
        holder.servingsCountText.setVisibility(View.VISIBLE);
        try {
            // The quantity is a string that is parsed as an int; "3" gives "3" plus the plural
            // label, and "1" or "0" give the singular label. A null or non-numeric value, such as
            // "2.5", makes parseInt throw, and the catch hides the text.
            if (((Integer.parseInt(dataList.get(position).getQuantity()) ) > 1))
                holder.servingsCountText.setText(dataList.get(position).getQuantity() + " " +
                        ((BaseActivity) context).getFTString("active_order_servings",
                                R.string.active_order_servings));

            else
                holder.servingsCountText.setText(dataList.get(position).getQuantity() + " " +
                        ((BaseActivity) context).getFTString("active_order_serving",
                        R.string.active_order_serving));

        } catch (Exception e){
            holder.servingsCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView buyerAvatar;
        private RobotoRegularTextView buyerName, buyerMobileNumber, buyerAddress;
        private TextView amountText, servingsCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerName = itemView.findViewById(R.id.buyerName);
            buyerAddress = itemView.findViewById(R.id.buyerAddress);
            buyerMobileNumber = itemView.findViewById(R.id.buyerMobileNumber);
            amountText = itemView.findViewById(R.id.amount_text);
            servingsCountText = itemView.findViewById(R.id.servings_count_text);


        }
    }
}
