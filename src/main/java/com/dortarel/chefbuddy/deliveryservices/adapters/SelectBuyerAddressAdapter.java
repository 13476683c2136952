/*
 * Shows a buyer's delivery addresses as single-choice rows in a RecyclerView, highlighting the
 * chosen row and dimming rows whose serviceable flag is not true. onCreateViewHolder inflates a
 * row and onBindViewHolder fills in the address text, the selection look and the click handlers.
 * Tapping a serviceable row moves selectedIndex and rebinds the old and new rows. Row taps and
 * overflow-icon taps are both passed to the FreeToolsBuyerDeliveryAddressListener, and
 * getSelectedAddress reads the same selectedIndex.
 */
package com.dortarel.chefbuddy.deliveryservices.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerDeliveryAddressListener;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;

import java.util.List;

public class SelectBuyerAddressAdapter extends RecyclerView.Adapter<SelectBuyerAddressAdapter.ViewHolder> {
    private List<FreeToolsDelhiveryAddress> dataList;
    private Context context;
    /**
     * Position of the selected row in dataList, or -1 while nothing is selected; only
     * onAddressClicked changes it.
     */
    private Integer selectedIndex = -1;
    private FreeToolsBuyerDeliveryAddressListener freeToolsBuyerDeliveryAddressListener;

    public SelectBuyerAddressAdapter(List<FreeToolsDelhiveryAddress> dataList, Context context, FreeToolsBuyerDeliveryAddressListener freeToolsBuyerDeliveryAddressListener) {
        this.dataList = dataList;
        this.context = context;
        this.freeToolsBuyerDeliveryAddressListener = freeToolsBuyerDeliveryAddressListener;

    }

    @Override
    public int getItemCount() {
        // dataList is not null-checked here, so the list given to the constructor must be
        // non-null.
        return dataList.size();
    }

    public FreeToolsDelhiveryAddress getSelectedAddress() {
        // Returns the address at selectedIndex, or null when nothing is selected or the list is
        // null or empty.
        if (selectedIndex != -1 && dataList != null && dataList.size() >0) {
            return dataList.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = dataList.get(position);
        if (freeToolsDelhiveryAddress.getAddressText().contains(freeToolsDelhiveryAddress.getAddressLine1())) {
            holder.addressText.setText(freeToolsDelhiveryAddress.getAddressText());
        } else {
            holder.addressText.setText(freeToolsDelhiveryAddress.getAddressLine1() + ", "
                    + freeToolsDelhiveryAddress.getAddressLine2() + ", "
                    + freeToolsDelhiveryAddress.getAddressText());
        }

        holder.overflowMenuIcon.setOnClickListener(v -> onOverflowClicked(position, v));

        // Both branches set the radio icon and background, so a recycled view never keeps another
        // row's selected look.
        if (selectedIndex != -1 && selectedIndex == position) {
            holder.radioButton.setImageResource(R.drawable.custom_radio_on);
            // getColor(int, Theme) exists only from API 23 (M); older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light, null));
            } else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
            }
        } else {
            holder.radioButton.setImageResource(R.drawable.custom_radio_btn_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
            } else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
            }
        }

        // A null serviceable flag counts as not serviceable and gets the dimmed 0.54 alpha.
        if (freeToolsDelhiveryAddress.getServiceable() != null && freeToolsDelhiveryAddress.getServiceable()) {
            holder.parentLayout.setAlpha(1f);
        } else {
            holder.parentLayout.setAlpha(0.54f);
        }

        holder.parentLayout.setOnClickListener(v -> onAddressClicked(freeToolsDelhiveryAddress, position, v));
    }

    /**
     * Only a serviceable address becomes selected; the previous and new rows are rebound so the
     * radio mark moves. The listener is still called for every tap, including unserviceable
     * addresses, so the caller decides how to handle those.
     */
    private void onAddressClicked(FreeToolsDelhiveryAddress freeToolsDelhiveryAddress, int position, View v) {
        if (freeToolsDelhiveryAddress.getServiceable() != null && freeToolsDelhiveryAddress.getServiceable()) {
            int previousIndex = selectedIndex;
            selectedIndex = position;
            if (previousIndex != -1) {
                notifyItemChanged(previousIndex);
            }
            notifyItemChanged(selectedIndex);
        }
        freeToolsBuyerDeliveryAddressListener.onItemSelected(dataList.get(position));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_buyer_address_item_layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    private void onOverflowClicked(int position, View v) {
        // The adapter shows no menu of its own; it only hands the tapped address to the listener's
        // optionsClicked.
        freeToolsBuyerDeliveryAddressListener.optionsClicked(dataList.get(position));
    }


    /**
     * Looks up the row's views once per created holder so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout parentLayout;
        private ImageView radioButton;
        private TextView addressText;
        private ImageView overflowMenuIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            radioButton = itemView.findViewById(R.id.radio_btn);
            addressText = itemView.findViewById(R.id.address_text);
            overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);
        }
    }
}
