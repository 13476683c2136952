/*
 * Shows previous buyers grouped by hub, one section row per group, with a checkbox for each buyer
 * and a select-all checkbox per section. Binding inflates a row for each buyer into the section's
 * container, restores its checkbox from the model's selected flag, loads the avatar with Glide and
 * capitalizes the name. Checking or unchecking a buyer updates the shared `count` and
 * `selectedBuyerList` and reports both through `OnItemCheckListener`. Select-all sets every buyer
 * checkbox in its section, which drives the same per-buyer listeners.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;
import com.dortarel.chefbuddy.retrofit.pojo.DataBuyers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenAddPrevBuyersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by all sections; it goes up on every check and down on every uncheck.
     */
    public int count = 0;
    private List<DataBuyers> buyerData;
    private Context context;
    private BuyersMember member;
    private boolean isSelectedAll = false;
    private OnItemCheckListener checkListener;
    /**
     * Holds new `BuyersMember` objects carrying only the user id, one added per check, and is
     * passed to the listener.
     */
    private ArrayList<BuyersMember> selectedBuyerList = new ArrayList<>();

    public PrivateKitchenAddPrevBuyersAdapter(List<DataBuyers> buyerData, Context context, OnItemCheckListener clicklistener) {
        this.buyerData = buyerData;
        this.context = context;
        this.checkListener = clicklistener;
    }

    @Override
    public int getItemCount() {
        return buyerData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because `onCreateViewHolder` only creates this `ViewHolder`.
        ViewHolder vh = (ViewHolder) holder;
        DataBuyers buyerData = this.buyerData.get(position);

        // Buyer rows are appended to `vh.ll` without clearing it, so the holder is kept out of the
        // recycle pool.
        vh.setIsRecyclable(false);
        for (int i = 0; i < buyerData.getBuyersMembers().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_prev_buyer_items, null);
            TextView buyerNameTxt = view.findViewById(R.id.prev_buyer_name);
            CircleImageView buyerAvatarImg = view.findViewById(R.id.prev_buyer_avatar);
            TextView buyerOrderNumTxt = view.findViewById(R.id.prev_buyer_order_num);
            CheckBox buyerSelectCheckBox = view.findViewById(R.id.prev_buyer_select_checkbox);

            BuyersMember buyer = buyerData.getBuyersMembers().get(i);

            // The listener is detached before restoring the state, so rebinding a selected buyer
            // does not count it again.
            buyerSelectCheckBox.setOnCheckedChangeListener(null);
            buyerSelectCheckBox.setSelected(buyerData.getBuyersMembers().get(i).isSelected());
            buyerSelectCheckBox.setChecked(buyerData.getBuyersMembers().get(i).isSelected());

            buyerSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Remembers the object this listener added on its last check, so uncheck can
                // remove that same object.
                private BuyersMember member;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buyer.setSelected(true);
                        count += 1;
                        member = new BuyersMember();
                        member.setUserId(buyer.getUserId());
                        selectedBuyerList.add(member);

                    } else {
                        buyer.setSelected(false);
                        count -= 1;
                        // `count` drops even if this listener never added a member; in that case
                        // `null` is passed to `remove`.
                        selectedBuyerList.remove(member);
                    }
                    checkListener.onItemCheck(count, selectedBuyerList);
                }
            });

            // The placeholder shows until the profile image loads; `dontAnimate` skips the
            // cross-fade.
            Glide.with(context)
                    .load(buyerData.getBuyersMembers().get(i).getProfile())
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .dontAnimate()
                    .into(buyerAvatarImg);

            try {
                // Each space-separated word is capitalized and followed by a space. For example,
                // "john doe" becomes "John Doe " with a trailing space. Names of one character or
                // `null` are shown unchanged.
                if (buyerData.getBuyersMembers().get(i).getName() != null && buyerData.getBuyersMembers().get(i).getName().length() > 1) {
                    String nameString = buyerData.getBuyersMembers().get(i).getName();

                    // Two spaces in a row give an empty word, so `substring(0, 1)` throws and the
                    // catch shows the raw name.
                    String[] names = nameString.split(" ");
                    StringBuilder result = new StringBuilder();
                    for (String s : names) {
                        result.append(s.substring(0, 1).toUpperCase() + s.substring(1));
                        result.append(" ");
                    }
                    buyerNameTxt.setText(result.toString());
                } else {
                    buyerNameTxt.setText(buyerData.getBuyersMembers().get(i).getName());
                }

            } catch (Exception e) {
                buyerNameTxt.setText(buyerData.getBuyersMembers().get(i).getName());
            }
            // The order count is shown as, for example, "3 Orders".
            buyerOrderNumTxt.setText(buyerData.getBuyersMembers().get(i).getOrdersCount() + " Orders");

            vh.ll.addView(view);
        }

        vh.buyerAreaHeader.setText(buyerData.getHub_name());

        // Sets every buyer checkbox in the section; only boxes whose state actually changes fire
        // their listeners, so `count` stays consistent.
        vh.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Depends on the select-all checkbox sitting two levels below a layout that
                // contains this section's buyer list.
                LinearLayout ll = (LinearLayout) buttonView.getParent().getParent();
                LinearLayout llChild = ll.findViewById(R.id.list_of_prev_buyers_ll);
                for (int i = 0; i < llChild.getChildCount(); i++) {
                    ((CheckBox) llChild.getChildAt(i).findViewById(R.id.prev_buyer_select_checkbox)).setChecked(isChecked);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_prev_buyers_nested_parent_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * `ll` receives the buyer rows and `buyerAreaHeader` the hub name; the other fields are looked
     * up in the section layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView buyerNameText, buyerOrderNum;
        public ImageView buyerAvatar;
        public LinearLayout ll;
        public CheckBox buyerSelectCheckBox, selectAllCheckBox;
        public RelativeLayout buyerContainer;
        public TextView buyerAreaHeader;

        public ViewHolder(View itemView) {
            super(itemView);

            buyerNameText = itemView.findViewById(R.id.prev_buyer_name);
            buyerOrderNum = itemView.findViewById(R.id.prev_buyer_order_num);
            buyerAvatar = itemView.findViewById(R.id.prev_buyer_avatar);
            buyerSelectCheckBox = itemView.findViewById(R.id.prev_buyer_select_checkbox);
            selectAllCheckBox = itemView.findViewById(R.id.select_all_checkbox);
            ll = itemView.findViewById(R.id.list_of_prev_buyers_ll);
            buyerContainer = itemView.findViewById(R.id.prev_buyer_container_layout);
            buyerAreaHeader = itemView.findViewById(R.id.buyer_area_name);
        }
    }

    /**
     * Receives the running count and the adapter's shared selected list after each buyer checkbox
     * change.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int count, ArrayList<BuyersMember> selectedBuyersList);
    }
}
