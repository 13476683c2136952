/*
 * Shows a flat list of buyers as search results, using the same contact row layout as the
 * sectioned buyer list. Each row shows the full name, an initials avatar, phone and a short
 * address from door number and locality, and tapping it passes the buyer to the ItemClickListener.
 * clear() empties the shared list in place and redraws.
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

public class MergeReviewBuyerSearchAdapter extends RecyclerView.Adapter<MergeReviewBuyerSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so clear() also empties the caller's list.
     */
    private List<FreeToolsBuyer> dataList;
    private MergeReviewBuyerSearchAdapter.ItemClickListener itemClickListener;

    public MergeReviewBuyerSearchAdapter(List<FreeToolsBuyer> dataList, Context context, MergeReviewBuyerSearchAdapter.ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    private void onBuyerClicked(FreeToolsBuyer buyer, View view) {
        // Only the buyer reaches the listener, which must be non-null.
        itemClickListener.onItemClicked(buyer);
    }

    /**
     * Leaves zero rows and redraws all of them.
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
        FreeToolsBuyer buyer = dataList.get(position);

        // The last row hides its underline, so the divider appears only between rows.
        if (position != dataList.size() - 1)
            holder.underline.setVisibility(View.VISIBLE);
        else
            holder.underline.setVisibility(View.GONE);

        holder.nameText.setText(buyer.getFullName());

        // Initials come from the same full name shown in nameText.
        BaseActivity.setAvatarInitials(context, buyer.getFullName(), holder.avatar);

        // With a null address the text becomes INVISIBLE, keeping row height; the else branch
        // leaves the old text but hides it.
        if (buyer.getAddress() != null) {
            holder.addressText.setVisibility(View.VISIBLE);

            StringBuilder address = new StringBuilder();

            // Each part is added only when non-empty, for example door "4B" and locality "Hill St"
            // give "4B, Hill St".
            if (buyer.getAddress().getDoorNumber() != null && !buyer.getAddress().getDoorNumber().isEmpty()) {
                address.append(buyer.getAddress().getDoorNumber());
                address.append(", ");
            }

            if (buyer.getAddress().getApartmentLocality() != null && !buyer.getAddress().getApartmentLocality().isEmpty()) {
                address.append(buyer.getAddress().getApartmentLocality());
            }

            // Strips a leading comma and a trailing ", ", so a door number alone gives "4B", and
            // two empty parts give "".
            String addressString = address.toString().replaceFirst("^,", "");
            addressString = addressString.replaceAll(", $", "");

            holder.addressText.setText(addressString);

        } else {
            holder.addressText.setVisibility(View.INVISIBLE);
        }

        holder.phoneText.setText(buyer.getPhone());

        // Captures this bind's buyer; rebinding replaces the listener.
        holder.itemView.setOnClickListener(view -> {
            onBuyerClicked(buyer, view);
        });
    }

    @NonNull
    @Override
    public MergeReviewBuyerSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merge_contact_item_layout, parent, false);
        return new MergeReviewBuyerSearchAdapter.ViewHolder(itemView);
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
