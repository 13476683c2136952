/*
 * Lists buyer groups, each a row with a header and a LinearLayout that the bind fills with one
 * inflated view per contact. A contact view shows the name with each word capitalised, the
 * address, and an avatar loaded by Glide, and a tap on it opens that buyer's profile through
 * Navigator with the contact's user id. The header shows the group's title with its contact count,
 * and a tap on the header container shows or hides the contact list.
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
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenOtherBuyers;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrivateKitchenContactBuyersAdapter extends RecyclerView.Adapter<PrivateKitchenContactBuyersAdapter.ViewHolder> {
    private List<PrivateKitchenOtherBuyers> otherBuyersList;
    private Context context;

    public PrivateKitchenContactBuyersAdapter(List<PrivateKitchenOtherBuyers> otherBuyersArrayListObj, Context context) {
        this.otherBuyersList = otherBuyersArrayListObj;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return otherBuyersList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // One list entry is one group, and its contacts become the child views of holder.ll.
        PrivateKitchenOtherBuyers buyer = otherBuyersList.get(position);

        TextView buyerName;
        CircleImageView buyerAvatar;
        TextView buyerAddress;
        TextView buyerStatusTag;
        // A recycled holder still holds the previous group's contact views; without clearing them,
        // contacts from both groups would pile up.
        holder.ll.removeAllViews();
        if (buyer.getPrivateKitchenContacts().size() > 0) {
            for (int i = 0; i < buyer.getPrivateKitchenContacts().size(); i++) {
                // Inflated without a parent and attached to holder.ll by addView at the end of the
                // loop.
                View innerView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_buyers_item, null);
                buyerName = innerView.findViewById(R.id.buyer_name);
                buyerAvatar = innerView.findViewById(R.id.buyer_avatar);
                buyerAddress = innerView.findViewById(R.id.buyer_address);
                buyerStatusTag = innerView.findViewById(R.id.buyer_status_tag);
                // The placeholder icon shows until the profile image loads, and dontAnimate skips
                // Glide's fade-in.
                Glide.with(context).load(buyer.getPrivateKitchenContacts().get(i).getProfile())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyerAvatar);
                try {
                    // Names of two or more characters are split on single spaces and each word
                    // gets an upper-case first letter, with a space after each. Example: "anna
                    // marie" becomes "Anna Marie ". A double space yields an empty word,
                    // substring(0,1) throws, and the catch below shows the name unchanged.
                    if (buyer.getPrivateKitchenContacts().get(i).getName() != null && buyer.getPrivateKitchenContacts().get(i).getName().length() > 1) {
                        String words[]=buyer.getPrivateKitchenContacts().get(i).getName().split(" ");
                        StringBuilder builder =new StringBuilder();
                        for(String w:words){
                            String firstLetterCaps=w.substring(0,1).toUpperCase()+w.substring(1);
                            builder.append(firstLetterCaps+" ");
                        }
                        buyerName.setText(builder.toString());
                    } else {
                        buyerName.setText(buyer.getPrivateKitchenContacts().get(i).getName());
                    }
                } catch (Exception e) {
                    buyerName.setText(buyer.getPrivateKitchenContacts().get(i).getName());
                }
                buyerAddress.setText(buyer.getPrivateKitchenContacts().get(i).getAddress());
                // Copied into a final local so the click listener below can capture this contact's
                // id.
                final String user_id = buyer.getPrivateKitchenContacts().get(i).getUserId();
                innerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Navigator(context).gotoBuyerProfile(user_id);
                    }
                });
                holder.ll.addView(innerView);
            }
        }

        // Tapping the header toggles the contact list and swaps the arrow icon. Each bind starts
        // the group expanded, as the layout does.
        holder.ll.setVisibility(View.VISIBLE);
        holder.toggle.setImageResource(R.drawable.toggle_expanded);
        // A new listener is set on every bind, capturing this holder; it reads the list's current
        // visibility to decide which way to switch.
        holder.buyerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll.getVisibility() == View.GONE) {
                    holder.ll.setVisibility(View.VISIBLE);
                    holder.toggle.setImageResource(R.drawable.toggle_expanded);
                } else {
                    holder.ll.setVisibility(View.GONE);
                    holder.toggle.setImageResource(R.drawable.toggle_collapsed);
                }

            }
        });

        // Example: a header of "North" with three contacts reads "North (3)".
        holder.buyerAreaHeader.setText(buyer.getHeader() + " (" + buyer.getPrivateKitchenContacts().size() + ")");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_all_buyers_list_parent_item, parent, false);

        return new PrivateKitchenContactBuyersAdapter.ViewHolder(view);
    }

    /**
     * Holds the group header, the contact container, the tappable header area and the arrow icon;
     * all listeners are set during the bind.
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

}
