/*
 * Lists buyers with name, address, order count and avatar, each row with a checkbox, and keeps a
 * running tally of the checked buyers. Toggling a checkbox changes a counter and a list of
 * selected user ids held by the adapter and shows a short toast. It then hands both to the
 * OnItemCheckListener given at construction. The counter and id list last for the adapter's
 * lifetime and change only through these checkbox events.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerCombinedData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenRemoveBuyersAdapter extends RecyclerView.Adapter<PrivateKitchenRemoveBuyersAdapter.ViewHolder>{

    public List<PrivateKitchenBuyerCombinedData> combinedDataList;
    public Context context;
    private OnItemCheckListener checkListener;
    /**
     * Number of checked rows, raised by one on each check and lowered by one on each uncheck;
     * after checking two rows and unchecking one it is 1.
     */
    public int count = 0;
    /**
     * User ids of checked buyers in check order; the same list object is passed to the listener on
     * every change.
     */
    private ArrayList<String> selectedBuyerIdList = new ArrayList<>();

    public PrivateKitchenRemoveBuyersAdapter(List<PrivateKitchenBuyerCombinedData>combinedDataList, Context context, OnItemCheckListener checkListener) {
        this.combinedDataList = combinedDataList;
        this.context = context;
        this.checkListener = checkListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.private_kitchen_remove_buyer_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are not reused for other rows, so each checkbox's state and listener stay tied
        // to the row they were bound for.
        holder.setIsRecyclable(false);
        holder.buyerNameText.setText(combinedDataList.get(position).getName());
        // An empty address is replaced by a fixed label.
        if (combinedDataList.get(position).getAddress().equals(""))
            holder.buyerAddressText.setText("Address Not Saved");
        else
            holder.buyerAddressText.setText(combinedDataList.get(position).getAddress());
        // An orders count of 3, for example, shows as "3 Orders".
        holder.buyerOrderCountText.setText(combinedDataList.get(position).getOrders_count()+" Orders");

        // Without a profile value, the default contact icon is loaded directly; with one, that
        // icon serves as the placeholder until the image loads.
        if (combinedDataList.get(position).getProfile() != null) {
            Glide.with(context)
                    .load(combinedDataList.get(position).getProfile())
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .into(holder.buyerAvatar);
        }else {
            Glide.with(context)
                    .load(R.drawable.private_kitchen_default_contact_icon)
                    .into(holder.buyerAvatar);
        }

        // The listener captures this bind's position and reads the row's data again on each
        // toggle.
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    count = count + 1;
                    selectedBuyerIdList.add(combinedDataList.get(position).getUserId());
                    Toast.makeText(context, "Selected: "+ combinedDataList.get(position).getName(), Toast.LENGTH_SHORT).show();
                }else {
                    count = count + -1;
                    // remove(Object) drops the first entry equal to this user id.
                    selectedBuyerIdList.remove(combinedDataList.get(position).getUserId());
                    Toast.makeText(context, "UnSelected: "+ combinedDataList.get(position).getName(), Toast.LENGTH_SHORT).show();
                }
                // Reports after every toggle, checked or unchecked, with the updated counter and
                // id list.
                checkListener.onItemCheck(count, selectedBuyerIdList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return  combinedDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView buyerNameText, buyerAddressText, buyerOrderCountText;
        public CircleImageView buyerAvatar;
        public CheckBox selectCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            buyerNameText = (TextView) itemView.findViewById(R.id.prev_buyer_name);
            buyerAddressText = (TextView) itemView.findViewById(R.id.prev_buyer_address);
            buyerOrderCountText = (TextView) itemView.findViewById(R.id.prev_buyer_order_num);
            selectCheckBox = (CheckBox) itemView.findViewById(R.id.prev_buyer_select_checkbox);
            buyerAvatar = (CircleImageView) itemView.findViewById(R.id.prev_buyer_avatar);
        }
    }

    public interface OnItemCheckListener {
        void onItemCheck(int count, ArrayList<String> selectedBuyerIdList);
    }

}
