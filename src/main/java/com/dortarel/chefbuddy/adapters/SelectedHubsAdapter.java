/*
 * Shows selected hubs as one list with two row kinds. Items whose type is exactly "LOCALITY" are
 * drawn as headers showing the item name. Every other item, null ones included, is drawn as a hub
 * row. Hub rows show "Private Kitchen" for items typed private_kitchen in any letter case, and the
 * item's name otherwise.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedHub;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class SelectedHubsAdapter extends RecyclerArrayAdapter<SelectedHub, RecyclerView.ViewHolder> {

    private Context mContext;
    public static final int VIEW_TYPE_LOCALITY = 0;
    public static final int VIEW_TYPE_HUB = 1;

    public SelectedHubsAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The LOCALITY match is case-sensitive, and a non-null item with a null type throws a
        // NullPointerException here.
        if (getItem(position) != null && getItem(position).getType().equals("LOCALITY")) {
            return VIEW_TYPE_LOCALITY;
        } else {
            return VIEW_TYPE_HUB;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A LocalityHolder only comes from a non-null item typed LOCALITY, so this branch needs no
        // null check on getItem.
        if (holder instanceof LocalityHolder)
            ((LocalityHolder) holder).headerTextView.setText(getItem(position).getName());
        else if (holder instanceof HubNameHolder) {
            HubNameHolder hubNameHolder = (HubNameHolder) holder;
            // Null items get an empty string so a recycled holder does not keep its previous name.
            if (getItem(position) == null)
                hubNameHolder.hubNameTextView.setText("");
            else if (getItem(position).getName() != null && getItem(position).getType().equalsIgnoreCase("private_kitchen"))
                hubNameHolder.hubNameTextView.setText("Private Kitchen");
            else hubNameHolder.hubNameTextView.setText(getItem(position).getName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_TYPE_LOCALITY maps to the header layout and LocalityHolder; any other view type
        // maps to the hub layout and HubNameHolder.
        if (viewType == VIEW_TYPE_LOCALITY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_selected_hubs_header, parent, false);
            return new LocalityHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_selected_hubs, parent, false);
            return new HubNameHolder(view);
        }
    }

    public class HubNameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView hubNameTextView;

        public HubNameHolder(View itemView) {
            super(itemView);
            hubNameTextView = itemView.findViewById(R.id.apartment_name);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public class LocalityHolder extends RecyclerView.ViewHolder {

        private TextView headerTextView;

        public LocalityHolder(View itemView) {
            super(itemView);
            headerTextView = itemView.findViewById(R.id.locality_name);
        }
    }
}
