/*
 * Shows a RecyclerView list that mixes date header strings with delivery agent entries.
 * getItemViewType decides the row type by whether the item is a String. onCreateViewHolder then
 * inflates either the agent layout or the header layout, and onBindViewHolder casts the holder to
 * the matching class. Each agent row gets its own nested list of drop addresses. Tapping the row
 * opens that agent's deliveries screen through Navigator, and tapping the call area opens the
 * dialer with the agent's number.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeliveryAgentObject;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsDeliveryAgentAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * Supplied by the caller. It is used to build Navigator, to start the dial intent and to
     * create each nested drop-location adapter.
     */
    private Context context;
    /**
     * The two view type ids only need to differ. getItemViewType returns them, and
     * onCreateViewHolder checks for AGENT_VIEW_TYPE.
     */
    private final int TIME_VIEW_TYPE = 1;
    private final int AGENT_VIEW_TYPE = 2;


    public FreeToolsDeliveryAgentAdapter(Context context) {
        this.context = context;
    }


    /**
     * Hands the whole agent object to Navigator, which opens the deliveries screen for that agent.
     */
    private void openDeliveries(FreeToolsDeliveryAgentObject freeToolsDeliveryAgentObject, View view) {
        new Navigator(context).gotoFreeToolsDeliveryAgentDeliveriesActivity(freeToolsDeliveryAgentObject);
    }

    /**
     * Nothing happens for a null or empty number. ACTION_DIAL only fills in the dialer; it does
     * not place the call. Uri.fromParts("tel", "9876543210", null) yields tel:9876543210.
     */
    private void callDeliveryAgent(FreeToolsDeliveryAgentObject freeToolsDeliveryAgentObject, View view) {
        if (freeToolsDeliveryAgentObject.getPhoneNo() != null && !freeToolsDeliveryAgentObject.getPhoneNo().isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.fromParts("tel", freeToolsDeliveryAgentObject.getPhoneNo(), null));
            context.startActivity(callIntent);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any String in the list counts as a date header. Every other item, whatever its class, is
        // treated as an agent row.
        if (getItem(position) instanceof String) {
            return TIME_VIEW_TYPE;
        } else {
            return AGENT_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Agent items are bound here. In the else branch the item is cast to String, so header
        // items must be Strings.
        if (getItem(position) instanceof FreeToolsDeliveryAgentObject) {
            FreeToolsDeliveryAgentObject freeToolsDeliveryAgentObject = (FreeToolsDeliveryAgentObject) getItem(position);
            ((ViewHolder) holder).deliveryExecutiveName.setText(freeToolsDeliveryAgentObject.getName());
            ((ViewHolder) holder).pickupAddress.setText(freeToolsDeliveryAgentObject.getPickUpLocation());
            ((ViewHolder) holder).parentLayout.setOnClickListener(view -> openDeliveries(freeToolsDeliveryAgentObject, view));
            ((ViewHolder) holder).callExecutiveLayout.setOnClickListener(view -> callDeliveryAgent(freeToolsDeliveryAgentObject, view));
            // A new drop-location adapter is built on every bind, with its own
            // LinearLayoutManager. A recycled row therefore never shows a previous agent's
            // addresses.
            RecyclerArrayAdapter recyclerArrayAdapter = new FreeToolsDeliveryAgentDropLocationAdapter(context);
            ((ViewHolder) holder).dropAddresses.setLayoutManager(new LinearLayoutManager(context));
            // Adds the drop locations before the adapter is attached, so the nested list draws
            // them on its first layout.
            recyclerArrayAdapter.addAll(freeToolsDeliveryAgentObject.getDropLocations());
            ((ViewHolder) holder).dropAddresses.setAdapter(recyclerArrayAdapter);

        } else {
            ((HeaderViewHolder) holder).otherDaysDate.setText((String) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItemView;

        // The agent layout is inflated only when the view type is AGENT_VIEW_TYPE and the stored
        // context is an Activity. Every other case inflates the date header layout.
        if (context != null && context instanceof Activity && viewType == AGENT_VIEW_TYPE) {
            singleItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.free_tools_delhivery_agent_item_layout, parent, false);
            return new FreeToolsDeliveryAgentAdapter.ViewHolder(singleItemView);
        }
        singleItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date_other_days_dish_list, parent, false);
        return new FreeToolsDeliveryAgentAdapter.HeaderViewHolder(singleItemView);

    }


    /**
     * Holds the views looked up from the agent row layout. onBindViewHolder sets the name, the
     * pickup address, the two click targets and the nested drop address list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private LinearLayout orderDetailsLayout;
        private LinearLayout deliveryExecutiveLayout;
        private RobotoMediumTextView deliveryExecutiveHeaderText;
        private RobotoRegularTextView deliveryExecutiveName;
        private LinearLayout trackLocationLayout;
        private LinearLayout callExecutiveLayout;
        private ImageView rightArrowIcon;
        private RobotoMediumTextView pickupAddressHeaderText;
        private RobotoRegularTextView pickupAddress;
        private RecyclerView dropAddresses;

        public ViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parent_layout);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
            deliveryExecutiveLayout = itemView.findViewById(R.id.deliveryExecutiveLayout);
            deliveryExecutiveHeaderText = itemView.findViewById(R.id.delivery_executive_header_text);
            deliveryExecutiveName = itemView.findViewById(R.id.deliveryExecutiveName);
            trackLocationLayout = itemView.findViewById(R.id.trackLocationLayout);
            callExecutiveLayout = itemView.findViewById(R.id.callExecutiveLayout);
            rightArrowIcon = itemView.findViewById(R.id.right_arrow_icon);
            pickupAddressHeaderText = itemView.findViewById(R.id.pickup_address_header_text);
            pickupAddress = itemView.findViewById(R.id.pickupAddress);
            dropAddresses = itemView.findViewById(R.id.dropAddresses);

        }
    }

    /**
     * Holds the single text view that shows a date header string.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView otherDaysDate;

        public HeaderViewHolder(View rootView) {
            super(rootView);

            otherDaysDate = rootView.findViewById(R.id.otherDaysDate);
        }
    }


}
