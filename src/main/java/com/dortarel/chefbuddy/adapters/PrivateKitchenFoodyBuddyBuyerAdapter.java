/*
 * Shows buyers grouped by locality, one outer row per PrivateKitchenMembers entry. Each row has a
 * header reading "locality (count)" and a LinearLayout that is refilled on every bind with one
 * inflated view per buyer. Tapping a buyer view opens that buyer's profile through Navigator using
 * the buyer's user id. Tapping the group container toggles the buyer list between VISIBLE and GONE
 * and swaps the toggle icon, and every bind resets the group to expanded.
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
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembers;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PrivateKitchenFoodyBuddyBuyerAdapter extends RecyclerView.Adapter<PrivateKitchenFoodyBuddyBuyerAdapter.ViewHolder> {

    /**
     * Each entry is one locality group, indexed by adapter position; the list passed in is held by
     * reference, so later changes only appear after a RecyclerView notify call.
     */
    public ArrayList<PrivateKitchenMembers> parentData;
    /**
     * Used to inflate the buyer rows, load avatars with Glide and build the Navigator for profile
     * clicks.
     */
    public Context context;

    public PrivateKitchenFoodyBuddyBuyerAdapter(ArrayList<PrivateKitchenMembers> parentData, Context context) {
        this.parentData = parentData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return parentData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PrivateKitchenMembers members = parentData.get(position);

        // Recycled holders still carry the buyer rows of their previous binding
        holder.ll.removeAllViews();

        // Each bind inflates a fresh view for every buyer, so the cost of a bind grows with the
        // group size.
        for (int buyerIndex = 0; buyerIndex < members.getPrivateKitchenFoodybuddyBuyers().size(); buyerIndex++) {
            // With a null parent, the root layout params from the XML are dropped and the
            // LinearLayout applies its defaults when the view is added.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.private_kitchen_all_buyers_item, null);

            // Declared final so the click listener below captures this buyer's id and not a later
            // loop value.
            final String user_id;

            final TextView buyerName = view.findViewById(R.id.buyer_name);
            CircleImageView buyerAvatar = view.findViewById(R.id.buyer_avatar);
            TextView buyerAddress = view.findViewById(R.id.buyer_address);
            TextView buyerStatusTag = view.findViewById(R.id.buyer_status_tag);


            // The placeholder icon is shown while the profile image loads; dontAnimate skips the
            // crossfade when the image arrives.
            Glide.with(context)
                    .load(members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getProfile())
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .dontAnimate()
                    .into(buyerAvatar);

            try {
                // Null names and one-character names skip title-casing and are set unchanged.
                if (members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getName() != null &&
                        members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getName().length() > 1) {
                    String[] titleCaseString = members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getName().split(" ");
                    StringBuilder r = new StringBuilder();

                    // Example: "ravi kumar" becomes "Ravi Kumar " with a trailing space. Two
                    // spaces in a row give an empty token, substring(0, 1) throws, and the catch
                    // falls back to the raw name.
                    for (String value: titleCaseString) {
                        String cap = value.substring(0, 1).toUpperCase() + value.substring(1);
                        r.append(cap+" ");
                    }

                    buyerName.setText(r.toString());
                } else {
                    buyerName.setText(members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getName());
                }
            } catch (Exception e) {
                buyerName.setText(members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getName());
            }

            buyerAddress.setText(members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getAddress());

            user_id = members.getPrivateKitchenFoodybuddyBuyers().get(buyerIndex).getUserId();


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the id captured when the row was bound, so each row opens its own
                    // buyer.
                    new Navigator(context).gotoBuyerProfile(user_id);
                }
            });

            holder.ll.addView(view);

        }

        // Collapse state is not stored anywhere, so a recycled or rebound group always shows
        // expanded.
        holder.ll.setVisibility(View.VISIBLE);
        holder.toggle.setImageResource(R.drawable.toggle_expanded);
        // The listener is replaced on each bind and reads the current visibility of this holder's
        // list, so the toggle works whatever state the last binding left.
        holder.buyerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder. ll.getVisibility() == View.GONE) {
                    holder.ll.setVisibility(View.VISIBLE);
                    holder.toggle.setImageResource(R.drawable.toggle_expanded);
                } else {
                    holder.ll.setVisibility(View.GONE);
                    holder.toggle.setImageResource(R.drawable.toggle_collapsed);
                }
            }
        });

        // Example: locality "Area" with three buyers gives the header "Area (3)".
        holder.buyerAreaHeader.setText(members.getLocality() + " " + "(" + members.getPrivateKitchenFoodybuddyBuyers().size() + ")");
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the group shell is inflated here; the buyer rows are added in onBindViewHolder.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_all_buyers_list_parent_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView buyerAreaHeader;
        public LinearLayout ll;
        public RelativeLayout buyerContainer;
        public ImageView toggle;


        public ViewHolder(View view) {
            super(view);

            buyerAreaHeader = view.findViewById(R.id.buyer_area_header_expanded);
            ll = view.findViewById(R.id.list_of_buyers_ll);
            buyerContainer = view.findViewById(R.id.buyer_container_layout);
            toggle = view.findViewById(R.id.toggle_btn);

        }
    }
}
