/*
 * A RecyclerView adapter that shows one row per FailedContact, with the contact's name and phone,
 * using invalid_contact_item_layout. The constructor stores a reference to the list, not a copy.
 * Changes to that list therefore reach the screen only after the adapter is notified.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FailedContact;

import java.util.List;

public class PrivateKitchenInvalidContactAdapter extends RecyclerView.Adapter<PrivateKitchenInvalidContactAdapter.ItemHolder> {
    public List<FailedContact> failedContactList;


    public PrivateKitchenInvalidContactAdapter(List<FailedContact> failedContactList){
        this.failedContactList = failedContactList;

    }

    /**
     * Holds the row's two TextViews, looked up once at creation, so that binding does not search
     * the view tree again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView contactName, contactPhone;
        public ItemHolder(View itemView, final PrivateKitchenInvalidContactAdapter adapter){
            super(itemView);
            contactName = (TextView)itemView.findViewById(R.id.contact_name);
            contactPhone = (TextView)itemView.findViewById(R.id.contact_phone);
        }
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that the row's XML layout params apply, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invalid_contact_item_layout, parent, false);

        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.contactName.setText(failedContactList.get(position).getName());
        holder.contactPhone.setText(failedContactList.get(position).getPhone());


    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list passed to the constructor must not be
        // null.
        return failedContactList.size();
    }
}
