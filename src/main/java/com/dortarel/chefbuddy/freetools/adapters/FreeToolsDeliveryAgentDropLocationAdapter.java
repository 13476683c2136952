/*
 * Lists the drop address strings of one delivery agent, one row per address. Each row's header is
 * a localized label followed by the address's 1-based position. The label comes from the context,
 * cast to BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsDeliveryAgentDropLocationAdapter extends RecyclerArrayAdapter<String,RecyclerView.ViewHolder> {

    /**
     * Must be a BaseActivity, because onBindViewHolder casts it to fetch the localized label.
     */
    private Context context;

    public FreeToolsDeliveryAgentDropLocationAdapter(Context context) {
        this.context=context;
    }


    /**
     * The header is the "drop_location" text plus a space plus position+1. The first address
     * (position 0) gets "<label> 1", and the third gets "<label> 3". getFTString is given both a
     * key and a string resource id.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).dropAddress.setText(getItem(position));
        ((ViewHolder) holder).dropAddressHeaderText.setText(((BaseActivity)context).getFTString("drop_location",R.string.drop_location)+" "+(position+1));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_drop_locations_item_layout, parent, false);
        return new ViewHolder(singleItemView);
    }

    /**
     * Holds the address text view and its numbered header text view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{


        private RobotoRegularTextView dropAddress;
        private RobotoMediumTextView dropAddressHeaderText;

        public ViewHolder(View itemView) {
            super(itemView);
            dropAddress = itemView.findViewById(R.id.dropAddress);
            dropAddressHeaderText = itemView.findViewById(R.id.drop_address_header_text);
        }
    }
}
