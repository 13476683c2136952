/*
 * Shows a list of buyers in which each entry is either a PrivateKitchenContact or a
 * PrivateKitchenManualAddition, mixed in one List<Object>. getItemViewType picks CONTACT or MANUAL
 * from the runtime class of the element. onCreateViewHolder inflates the same parent layout for
 * both types, and onBindViewHolder dispatches on the holder's view type to setContactData or
 * setManualData. Each of those sets a section header, clears the holder's LinearLayout and
 * inflates one child row per entry into it. The context given to the constructor is used both for
 * inflating and for Glide image loads.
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
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenManualAddition;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateKitchenAllBuyersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list, so getItemCount and
     * both bind methods read the caller's list directly.
     */
    private List<Object> data = new ArrayList<>();
    private Context context;
    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder, so all three must use the same two values.
     */
    private final int CONTACT = 0;
    private final int MANUAL = 1;

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the element's class, so a list of [contact, manual, contact]
        // yields types 0, 1, 0.
        if (data.get(position) instanceof PrivateKitchenContact) {
            return CONTACT;
        } else if (data.get(position) instanceof PrivateKitchenManualAddition) {
            return MANUAL;
        } else {
            return -1;
        }
    }


    public PrivateKitchenAllBuyersAdapter(List<Object> data, Context contextApp){
        this.data = data;
        context = contextApp;
    }

    public class ContactDataHolder extends RecyclerView.ViewHolder {
        public TextView buyerAreaHeader;
        public LinearLayout ll;
        public RelativeLayout buyerContainer;
        public ImageView toggle;

        public ContactDataHolder(@NonNull View itemView) {
            super(itemView);
            buyerAreaHeader = itemView.findViewById(R.id.buyer_area_header_expanded);
            ll = itemView.findViewById(R.id.list_of_buyers_ll);
            buyerContainer = itemView.findViewById(R.id.buyer_container_layout);
            toggle = itemView.findViewById(R.id.toggle_btn);
        }
    }

    public class ManualDataHolder extends RecyclerView.ViewHolder {

        public TextView buyerAreaHeader;
        public LinearLayout ll;
        public RelativeLayout buyerContainer;
        public ImageView toggle;


        public ManualDataHolder(@NonNull View itemView){
            super(itemView);
            buyerAreaHeader = itemView.findViewById(R.id.buyer_area_header_expanded);
            ll = itemView.findViewById(R.id.list_of_buyers_ll);
            buyerContainer = itemView.findViewById(R.id.buyer_container_layout);
            toggle = itemView.findViewById(R.id.toggle_btn);
        }
    }


    /**
     * Fills the contacts section with one inflated row for this contact, in the holder's linear
     * layout, which is emptied first.
     */
    private void setContactData(ContactDataHolder holder, int position) {
        // A reused holder still carries the rows added for its previous position, so without this
        // clearing the rows would accumulate.
        holder.ll.removeAllViews();
        holder.buyerAreaHeader.setText("From Your Contacts");
        // The single element is wrapped in a singleton list, so the size check passes and the loop
        // below runs exactly once.
        List<PrivateKitchenContact> contacts = Collections.singletonList((PrivateKitchenContact) data.get(position));

        if (contacts.size() > 0){
            for (int i = 0; i < contacts.size(); i ++) {
                // The row is inflated with a null parent, so the layout params on the row's root
                // in the XML are not applied before addView.
                final View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_buyers_item, null);
                TextView buyerIndividualName = view.findViewById(R.id.buyer_name);
                CircleImageView buyerIndividualAvatar = view.findViewById(R.id.buyer_avatar);
                TextView buyerIndividualAddress = view.findViewById(R.id.buyer_address);
                TextView buyerIndividualStatus = view.findViewById(R.id.buyer_status_tag);

                // The placeholder drawable shows until the contact's profile image has loaded.
                Glide.with(context).load(contacts.get(i).getProfile())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(buyerIndividualAvatar);

                buyerIndividualName.setText(contacts.get(i).getName());
                buyerIndividualAddress.setText(contacts.get(i).getAddress());

                holder.ll.addView(view);

            }
        }

    }

    private void setManualData(ManualDataHolder holder, int position) {
        holder.ll.removeAllViews();
        // This cast relies on getItemViewType having returned MANUAL for this position.
        PrivateKitchenManualAddition manualBuyers = (PrivateKitchenManualAddition) data.get(position);
        holder.buyerAreaHeader.setText("Manual Additions");

        List<PrivateKitchenManualAddition> manual = Collections.singletonList(manualBuyers);

        if (manual.size() > 0) {
            for (int i=0; i<manual.size();i++) {

                final View view1 = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_buyers_item, null);
                TextView buyerIndividualName = view1.findViewById(R.id.buyer_name);
                CircleImageView buyerIndividualAvatar = view1.findViewById(R.id.buyer_avatar);
                TextView buyerIndividualAddress = view1.findViewById(R.id.buyer_address);
                TextView buyerIndividualStatus = view1.findViewById(R.id.buyer_status_tag);

                Glide.with(context).load(manual.get(i).getProfile())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(buyerIndividualAvatar);

                buyerIndividualName.setText(manual.get(i).getName());
                buyerIndividualAddress.setText(manual.get(i).getAddress());

                holder.ll.addView(view1);
            }
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;

        // Both cases inflate the same parent layout and differ only in the holder class, which is
        // what the casts in onBindViewHolder depend on.
        switch (viewType) {
            case CONTACT:
                View v = layoutInflater.inflate(R.layout.private_kitchen_all_buyers_list_parent_item, parent, false);
                viewHolder = new ContactDataHolder(v);
                break;
            case MANUAL:
                View v1 = layoutInflater.inflate(R.layout.private_kitchen_all_buyers_list_parent_item, parent, false);
                viewHolder = new ManualDataHolder(v1);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This switches on the type recorded when the holder was created, so each cast matches the
        // holder class built in onCreateViewHolder.
        switch(holder.getItemViewType()) {
            case CONTACT:
                setContactData((ContactDataHolder) holder, position);
                break;
            case MANUAL:
                setManualData((ManualDataHolder) holder, position);
                break;
        }

    }


}
