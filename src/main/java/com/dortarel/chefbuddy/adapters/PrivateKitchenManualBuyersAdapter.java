/*
 * Renders a list of buyer groups, one item per PrivateKitchenOtherBuyers, each with a header, a
 * count and a collapsible column of buyer rows. onBindViewHolder clears the item's LinearLayout
 * and inflates one row per manual addition. Each row gets a Glide-loaded avatar, a
 * word-capitalised name and an address, and a tap opens that buyer's profile through Navigator.
 * Every bind starts the group expanded. A tap on the group container then flips the rows between
 * shown and gone and swaps the toggle icon to match.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenManualAddition;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenOtherBuyers;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrivateKitchenManualBuyersAdapter extends RecyclerView.Adapter<PrivateKitchenManualBuyersAdapter.ViewHolder> {

    /**
     * Kept as the caller's list reference. getItemCount and binding read it directly, so changes
     * to it show only after the owner notifies the adapter.
     */
    private List<PrivateKitchenOtherBuyers> otherBuyersList;
    /**
     * Used for inflating rows, Glide loads and Navigator. onCreateViewHolder uses the parent's
     * context instead.
     */
    private Context context;

    public PrivateKitchenManualBuyersAdapter(List<PrivateKitchenOtherBuyers> otherBuyersList, Context context) {
        this.otherBuyersList = otherBuyersList;
        this.context = context;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. The four views are looked up
     * once here and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView buyerAreaHeader;
        public LinearLayout ll;
        public RelativeLayout buyerContainer;
        public ImageView toggle;

        public ViewHolder(View itemView) {
            super(itemView);
            buyerAreaHeader = (TextView) itemView.findViewById(R.id.buyer_area_header_expanded);
            ll = (LinearLayout) itemView.findViewById(R.id.list_of_buyers_ll);
            buyerContainer = (RelativeLayout) itemView.findViewById(R.id.buyer_container_layout);
            toggle = (ImageView) itemView.findViewById(R.id.toggle_btn);
        }
    }

    @Override
    public int getItemCount() {
        return otherBuyersList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final PrivateKitchenOtherBuyers buyers = otherBuyersList.get(position);

        // Holders are recycled, so rows from an earlier bind are still in the layout. Without this
        // clear, rows of different groups would pile up in one item.
        holder.ll.removeAllViews();

        // An empty addition list adds no rows, and the header then shows a count of 0.
        if (buyers.getPrivateKitchenManualAdditions().size() > 0){

            for (int j = 0; j < buyers.getPrivateKitchenManualAdditions().size(); ++j) {
                // Inflated with no parent, so the row root's layout_ attributes are not applied.
                // The LinearLayout gives the row default params when it is added.
                View rowView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_buyers_item, null);

                final TextView buyer_name_text = (TextView) rowView
                        .findViewById(R.id.buyer_name);
                final CircleImageView buyer_avatar = (CircleImageView) rowView
                        .findViewById(R.id.buyer_avatar);
                final TextView buyer_address_text = (TextView) rowView
                        .findViewById(R.id.buyer_address);
                final TextView buyer_status_text = (TextView) rowView
                        .findViewById(R.id.buyer_status_tag);

                Glide.with(context)
                        .load(buyers.getPrivateKitchenManualAdditions().get(j).getProfile())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyer_avatar);

                try {
                    // A null or one-character name skips capitalising and is shown as it is.
                    if (buyers.getPrivateKitchenManualAdditions().get(j).getName() != null && buyers.getPrivateKitchenManualAdditions().get(j).getName().length() > 1) {

                        String str = buyers.getPrivateKitchenManualAdditions().get(j).getName();

                        // Splits on single spaces. For example, "anna maria" becomes "Anna Maria "
                        // with a trailing space from the append. Two spaces in a row give an empty
                        // word, whose substring(0, 1) throws, and the catch then shows the raw
                        // name.
                        String[] arr = str.split(" ");

                        StringBuilder sb = new StringBuilder();

                        // Capitalise the first letter of each word
                        for (String w : arr) {

                            String newString = (w.substring(0, 1).toUpperCase() + w.substring(1));
                            sb.append(newString + " ");
                        }

                        buyer_name_text.setText(sb.toString());

                    } else {

                        buyer_name_text.setText(buyers.getPrivateKitchenManualAdditions().get(j).getName());
                    }

                } catch (Exception e) {

                    buyer_name_text.setText(buyers.getPrivateKitchenManualAdditions().get(j).getName());
                }

                buyer_address_text.setText(buyers.getPrivateKitchenManualAdditions().get(j).getAddress());

                // Read into a local that the click listener captures, so each row opens the
                // profile of its own addition.
                String user_id = buyers.getPrivateKitchenManualAdditions().get(j).getUserId();

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator navigator = new Navigator(context);
                        navigator.gotoBuyerProfile(user_id);
                    }
                });

                holder.ll.addView(rowView);

            }
        }

        // Any state other than GONE, including INVISIBLE, takes the collapse branch. Each bind
        // starts the group expanded, as the item layout does.
        holder.ll.setVisibility(View.VISIBLE);
        holder.toggle.setImageResource(R.drawable.toggle_expanded);
        holder.buyerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll.getVisibility() == View.GONE){
                    holder.ll.setVisibility(View.VISIBLE);
                    holder.toggle.setImageResource(R.drawable.toggle_expanded);
                }else{
                    holder.ll.setVisibility(View.GONE);
                    holder.toggle.setImageResource(R.drawable.toggle_collapsed);
                }
            }
        });

        int listLength = buyers.getPrivateKitchenManualAdditions().size();
        // Header text plus the addition count. A header "Zone A" with three additions reads "Zone
        // A (3)".
        holder.buyerAreaHeader.setText(buyers.getHeader() +  " ("+listLength+")");

    }

    @Override
    @NonNull
    public PrivateKitchenManualBuyersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_all_buyers_list_parent_item, parent, false);
        PrivateKitchenManualBuyersAdapter.ViewHolder vh = new PrivateKitchenManualBuyersAdapter.ViewHolder(v);
        return vh;
    }

}
