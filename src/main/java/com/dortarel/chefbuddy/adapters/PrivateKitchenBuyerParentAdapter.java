/*
 * Groups buyers by area. Each row has a header with the area name, a buyer count and a toggle
 * icon, over a LinearLayout that each bind refills with one freshly inflated view per child buyer.
 * Tapping the header hides or shows that inner list. The collapsed state lives in an identity set
 * keyed by the row's data object. Both applyExpanded and the click handler set the same four views
 * together: list visibility, toggle icon, count visibility and header colour.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.BuyerParentData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class PrivateKitchenBuyerParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public ArrayList<BuyerParentData> parentData;
    public Context context;
    /**
     * Matches by object identity, not equals, so two equal data objects keep separate states, and
     * replacing an object in parentData brings that row back expanded.
     */
    private final Set<BuyerParentData> collapsedItems = Collections.newSetFromMap(new IdentityHashMap<BuyerParentData, Boolean>());

    public PrivateKitchenBuyerParentAdapter(ArrayList<BuyerParentData> parentData, Context context){
        this.parentData = parentData;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_all_buyers_nested_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder)holder;

        final BuyerParentData parentItem = parentData.get(position);

        // Holders are reused, so the previous item's child views must be removed before new ones
        // are added; otherwise they would pile up.
        vh.ll.removeAllViews();

        for(int i=0; i < parentItem.getChildData().size(); i++) {
            // Inflated without a parent, so the item root's layout attributes are dropped and
            // addView gives it the LinearLayout's default parameters. Each bind makes new child
            // views, so no styling carries over from another row.
            View child = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_buyers_item,null);
            TextView buyerNameText = child.findViewById(R.id.buyer_name);
            CircleImageView buyerAvatar = child.findViewById(R.id.buyer_avatar);
            TextView buyerAddressText = child.findViewById(R.id.buyer_address);
            final TextView buyerStatusText = child.findViewById(R.id.buyer_status_tag);

            Glide.with(context).load(parentItem.getChildData().get(i).getAvatarUrl()).into(buyerAvatar);
            buyerNameText.setText(parentItem.getChildData().get(i).getBuyerName());
            buyerAddressText.setText(parentItem.getChildData().get(i).getBuyerAddress());
            buyerStatusText.setText(parentItem.getChildData().get(i).getBuyerStatus());
            // Status matching ignores case, so "new" and "New" both get the new-style tag; any
            // other status keeps the layout's own background and text colour.
            if (parentItem.getChildData().get(i).getBuyerStatus().equalsIgnoreCase("NEW")) {
                buyerStatusText.setBackgroundResource(R.drawable.private_kichen_buyer_status_new_bg);
                buyerStatusText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
            }
            else if (parentItem.getChildData().get(i).getBuyerStatus().equalsIgnoreCase("ACTIVE")) {
                buyerStatusText.setBackgroundResource(R.drawable.private_kitchen_buyer_status_active_bg);
                buyerStatusText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_text_color));
            }

            vh.ll.addView(child);
        }

        // Items start expanded, as the layout does. The collapsed ones are kept in collapsedItems
        // and every bind applies the item's state, so a recycled holder shows its own item's state.
        applyExpanded(vh, !collapsedItems.contains(parentItem));
        vh.buyerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current visibility rather than the set; the two agree because every
                // bind applies the set's state. The branches make the same view changes as
                // applyExpanded(vh, true) and applyExpanded(vh, false), plus the set update.
                if (vh.ll.getVisibility() == View.GONE){
                    collapsedItems.remove(parentItem);
                    vh.ll.setVisibility(View.VISIBLE);
                    vh.toggle.setImageResource(R.drawable.toggle_expanded);
                    vh.buyerNumber.setVisibility(View.GONE);
                    vh.buyerAreaHeader.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
                }
                else{
                    collapsedItems.add(parentItem);
                    vh.ll.setVisibility(View.GONE);
                    vh.toggle.setImageResource(R.drawable.toggle_collapsed);
                    vh.buyerNumber.setVisibility(View.VISIBLE);
                    vh.buyerAreaHeader.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                }
            }
        });

        vh.buyerAreaHeader.setText(parentItem.getBuyerArea());
        // The count comes from getBuyerNum, not from the child list size; a value of 3 shows as "3
        // Buyers", visible only while collapsed.
        vh.buyerNumber.setText(String.valueOf(parentItem.getBuyerNum()) + " Buyers");

    }

    /**
     * Expanded shows the list and the expanded icon, hides the count and uses the tc text colour;
     * collapsed does the reverse with the other colour.
     */
    private void applyExpanded(ViewHolder vh, boolean expanded) {
        vh.ll.setVisibility(expanded ? View.VISIBLE : View.GONE);
        vh.toggle.setImageResource(expanded ? R.drawable.toggle_expanded : R.drawable.toggle_collapsed);
        vh.buyerNumber.setVisibility(expanded ? View.GONE : View.VISIBLE);
        vh.buyerAreaHeader.setTextColor(context.getResources().getColor(expanded ? R.color.private_kitchen_tutorial_tc_text_color : R.color.private_kitchen_tutorial_text_color));
    }

    @Override
    public int getItemCount() {
        return parentData.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView buyerAreaHeader;
        public TextView buyerNumber;
        public RecyclerView rv_child;
        public LinearLayout ll;
        public ImageView toggle;

        public RelativeLayout buyerContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerAreaHeader = itemView.findViewById(R.id.buyer_area_header_expanded);
            buyerNumber = itemView.findViewById(R.id.buyer_number);
            ll = itemView.findViewById(R.id.list_of_buyers_ll);
            buyerContainer = itemView.findViewById(R.id.buyer_container_layout);
            toggle = itemView.findViewById(R.id.toggle_btn);
        }
    }
}
