/*
 * Lists pin-code or locality search results held in a list the caller owns. The isSearchPinCode
 * flag is fixed at construction and picks the row format. One format shows a pin icon with the pin
 * code as title and the name below. The other shows a building icon with the name as title and
 * "PIN" plus the code below. Tapping a row hands its PinSearchDatum to the OnItemSelected
 * callback.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PinSearchDatum;

import java.util.List;

public class SecondaryHubSearchAdapter extends RecyclerView.Adapter<SecondaryHubSearchAdapter.ViewHolder> {

    private List<PinSearchDatum> dataList;
    private Context context;
    private boolean isSearchPinCode;
    private OnItemSelected onItemSelected;

    public SecondaryHubSearchAdapter(List<PinSearchDatum> dataList, Context context, boolean isSearchPinCode, OnItemSelected onItemSelected) {
        this.dataList = dataList;
        this.context = context;
        this.isSearchPinCode = isSearchPinCode;
        this.onItemSelected = onItemSelected;
    }

    /**
     * Empties the very list passed to the constructor, so the caller's reference is emptied too,
     * then redraws every row.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the icon and both texts, so a recycled holder never keeps content from
        // its earlier row.
        if (isSearchPinCode) {
            holder.icon.setImageResource(R.drawable.pin_icon);
            holder.titleText.setText(String.valueOf(dataList.get(position).getPinCode()));
            holder.subTitleText.setText(dataList.get(position).getName());
        } else {
            holder.icon.setImageResource(R.drawable.building_grey_icon);
            holder.titleText.setText(dataList.get(position).getName());
            holder.subTitleText.setText("PIN " + dataList.get(position).getPinCode());
        }
    }

    public interface OnItemSelected {
        void itemSelected(PinSearchDatum pinSearchDatum);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_pin_locality_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView titleText, subTitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.sub_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row is being removed or right after
            // the data set changed, for example after clear; returning avoids dataList.get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PinSearchDatum pinSearchDatum = dataList.get(position);
            // There is no null check, so the constructor's onItemSelected argument must not be
            // null.
            onItemSelected.itemSelected(pinSearchDatum);
        }
    }
}
