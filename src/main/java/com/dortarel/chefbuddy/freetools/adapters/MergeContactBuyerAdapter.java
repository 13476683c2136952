/*
 * Shows a mixed list of section headings and buyer contacts, where each String entry becomes a
 * heading row and each other entry a buyer row. getItemViewType picks the row kind from the
 * entry's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Buyer rows show name, initials avatar, phone and a short address, and a tap hands the buyer to
 * the ItemClickListener. The list is held by reference, so the caller owns it and must notify the
 * adapter after changing it.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MergeContactBuyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are returned by getItemViewType and tested in onCreateViewHolder, so
     * the two methods must agree on them.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_BUYER = 1;

    private Context context;
    /**
     * Every non-String entry must be a FreeToolsBuyer, because onBindViewHolder casts it without a
     * check.
     */
    private List<Object> dataList;
    private MergeContactBuyerAdapter.ItemClickListener itemClickListener;

    public MergeContactBuyerAdapter(List<Object> dataList, Context context, MergeContactBuyerAdapter.ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the buyer is passed on; the listener is called without a null check, so the constructor
     * must receive a non-null one.
     */
    private void onBuyerClicked(FreeToolsBuyer buyer, View view) {
        itemClickListener.onItemClicked(buyer);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on the entry's runtime class, so any entry that is not a
        // String is treated as a buyer.
        if (dataList.get(position) instanceof String)
            return TYPE_HEADER;
        else
            return TYPE_BUYER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            FreeToolsBuyer buyer = (FreeToolsBuyer)dataList.get(position);

            // The divider is hidden only on the list's final position, so for a list of 5 entries
            // only index 4 drops its underline.
            if (position != dataList.size() - 1)
                ((ViewHolder) holder).underline.setVisibility(View.VISIBLE);
            else
                ((ViewHolder) holder).underline.setVisibility(View.GONE);

            ((ViewHolder) holder).nameText.setText(buyer.getFullName());

            // The avatar shows initials made from the same full name used for the name text.
            BaseActivity.setAvatarInitials(context, buyer.getFullName(), ((ViewHolder) holder).avatar);

            // A null address makes the field INVISIBLE rather than GONE, so the row keeps its
            // height and lines up with rows that have one.
            if (buyer.getAddress() != null) {
                ((ViewHolder) holder).addressText.setVisibility(View.VISIBLE);

                // The door number and locality are joined only when each is non-empty, for example
                // "12" and "Park Rd" give "12, Park Rd".
                StringBuilder address = new StringBuilder();

                if (buyer.getAddress().getDoorNumber() != null && !buyer.getAddress().getDoorNumber().isEmpty()) {
                    address.append(buyer.getAddress().getDoorNumber());
                    address.append(", ");
                }

                if (buyer.getAddress().getApartmentLocality() != null && !buyer.getAddress().getApartmentLocality().isEmpty()) {
                    address.append(buyer.getAddress().getApartmentLocality());
                }

                // These two passes strip a leading comma and a trailing ", ", so a door number
                // alone ("12, ") shows as "12", and if both parts are empty the text is "".
                String addressString = address.toString().replaceFirst("^,", "");
                addressString = addressString.replaceAll(", $", "");

                ((ViewHolder) holder).addressText.setText(addressString);

            } else {
                ((ViewHolder) holder).addressText.setVisibility(View.INVISIBLE);
            }

            ((ViewHolder) holder).phoneText.setText(buyer.getPhone());

            ((ViewHolder) holder).itemView.setOnClickListener(view -> {
                // The lambda captures the buyer bound now, and each bind replaces the listener, so
                // a recycled row reports its current buyer.
                onBuyerClicked(buyer, view);
            });

        } else {
            ((MergeContactBuyerAdapter.HeaderTextViewHolder)holder).headerText.setText((String)dataList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than TYPE_BUYER gets the heading layout.
        if (viewType == TYPE_BUYER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.merge_contact_item_layout, parent, false);
            return new MergeContactBuyerAdapter.ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.excel_merge_header_item_layout, parent, false);
            return new MergeContactBuyerAdapter.HeaderTextViewHolder(itemView);
        }
    }

    /**
     * Heading rows only display the String entry as their text.
     */
    public class HeaderTextViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderTextViewHolder(@NonNull View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText, phoneText, addressText;
        private CircleImageView avatar;
        private View underline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.nameText);
            phoneText = itemView.findViewById(R.id.phoneText);
            addressText = itemView.findViewById(R.id.addressText);
            avatar = itemView.findViewById(R.id.avatar);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(FreeToolsBuyer buyer);
    }
}
