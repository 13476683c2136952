/*
 * Lists hub search results, one row per SearchHubResponseData, showing the hub name and address.
 * The rows come from the items list inherited from RecyclerArrayAdapter. Tapping a row passes that
 * result to the HubClick given to the constructor.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.SearchHubResponseData;
import com.dortarel.chefbuddy.ui.interfaces.HubClick;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class LoginHubListAdapter extends RecyclerArrayAdapter<SearchHubResponseData, RecyclerView.ViewHolder> {

    public ArrayList<SearchHubResponseData> searchHubResponseDataArrayList;

    private HubClick hubClick;

    public LoginHubListAdapter(HubClick hubClick) {
        this.hubClick = hubClick;
    }

    @Override
    public int getItemCount() {
        // The count comes from the inherited items, which getItem also reads.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.hubName.setText(getItem(position).getHub_name());
        holder.hubAddress.setText(getItem(position).getAddress());
        // The listener captures the position from this bind. If items shift, the row must be
        // rebound, or a tap reports the result now at the old position.
        holder.hubSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hubClick.hubClick(getItem(position));
            }
        });
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hub_search_result, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the name, address and clickable layout once per row, so binding only sets text and
     * a listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hubName;
        private TextView hubAddress;
        private LinearLayout hubSearchLayout;
        public ViewHolder(View view) {
            super(view);
            hubName =  view.findViewById(R.id.hubName);
            hubAddress = view.findViewById(R.id.hubAddress);
            hubSearchLayout = view.findViewById(R.id.hubSearchLayout);
        }
    }
}
