/*
 * Lists buyers by name, address and avatar, and opens a buyer's profile when a row is tapped.
 * Binding title-cases each word of the name. The click handler maps the holder's current adapter
 * position back to the buyer's user id. filterList replaces the backing list and rebinds all rows,
 * so clicks after filtering resolve against the filtered list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerCombinedData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenSearchBuyerAdapter extends RecyclerView.Adapter<PrivateKitchenSearchBuyerAdapter.ViewHolder> {

    public List<PrivateKitchenBuyerCombinedData> combinedDataList;
    public Context context;

    public PrivateKitchenSearchBuyerAdapter(List<PrivateKitchenBuyerCombinedData> combinedDataList, Context context) {
        this.combinedDataList = combinedDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.private_kitchen_all_buyers_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Capitalise the first letter of each word of the name
        try {
            // Names that are null or one character long are shown unchanged.
            if (combinedDataList.get(position).getName() != null && combinedDataList.get(position).getName().length() > 1) {
                String[] arr = combinedDataList.get(position).getName().split(" ");
                StringBuilder sb = new StringBuilder();

                for (String w : arr) {
                    // For "jane doe" this yields "Jane Doe ", with a trailing space after the last
                    // word.
                    String res = w.substring(0, 1).toUpperCase() + w.substring(1);

                    sb.append(res + " ");
                }
                holder.name.setText(sb.toString());
            } else {
                holder.name.setText(combinedDataList.get(position).getName());
            }
        }catch (Exception e){
            holder.name.setText(combinedDataList.get(position).getName());
        }

        holder.address.setText(combinedDataList.get(position).getAddress());

        // The default contact icon shows while the profile image loads; dontAnimate skips Glide's
        // transition when the image appears.
        Glide.with(context)
                .load(combinedDataList.get(position).getProfile())
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .dontAnimate()
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return combinedDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name, address, status;
        public CircleImageView avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.buyer_name);
            avatar = (CircleImageView) itemView.findViewById(R.id.buyer_avatar);
            address = (TextView) itemView.findViewById(R.id.buyer_address);
            status = (TextView) itemView.findViewById(R.id.buyer_status_tag);
            // The holder handles its own row clicks and resolves the position only when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no position in the current data, for example while
            // an update is pending, so the tap is dropped instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Navigator navigator = new Navigator(context);
            navigator.gotoBuyerProfile(combinedDataList.get(position).getUserId());
        }
    }

    public void filterList (ArrayList<PrivateKitchenBuyerCombinedData> filteredList){
        this.combinedDataList = filteredList;
        notifyDataSetChanged();
    }
}
