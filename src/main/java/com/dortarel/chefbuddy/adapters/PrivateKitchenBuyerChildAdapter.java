/*
 * Shows buyers as rows of name, address, status and a Glide-loaded avatar. Tapping any row shrinks
 * or regrows the list one row at a time. The constructor keeps the caller's list as the live data
 * and a copy as a backup. collapseList drops the last live row and expandList appends the backup
 * row at the next index; each reposts itself on the shared Handler every 50 ms until it reaches
 * its end. Removals change the caller's list, since only the backup is a copy.
 */
package com.dortarel.chefbuddy.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.BuyerChildData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PrivateKitchenBuyerChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<BuyerChildData> childData;
    /**
     * Snapshot taken once at construction. Collapsing only removes from the end, so the live list
     * stays a prefix of this one, which lets expandList restore rows by index.
     */
    private ArrayList<BuyerChildData> childDataBk;

    /**
     * Created with the no-argument constructor, so the collapse and expand steps run on the looper
     * of the thread that builds the adapter.
     */
    public final Handler handler = new Handler();

    public PrivateKitchenBuyerChildAdapter(ArrayList<BuyerChildData> childData){
        this.childData = childData;
        childDataBk = new ArrayList<>(childData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_all_buyers_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final BuyerChildData childDataItem = childData.get(position);

        viewHolder.buyerNameText.setText(childDataItem.getBuyerName());
        viewHolder.buyerAddressText.setText(childDataItem.getBuyerAddress());
        viewHolder.buyerStatusText.setText(childDataItem.getBuyerStatus());

        Glide.with(viewHolder.buyerAvatar.getContext()).load(childDataItem.getAvatarUrl()).into(viewHolder.buyerAvatar);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels every pending step first, so a tap during a collapse or expand stops
                // that chain instead of running two at once.
                handler.removeCallbacksAndMessages(null);
                // For example, with 3 rows a tap removes two rows 50 ms apart, leaving 1; a
                // further tap then grows the list back from the backup.
                if (getItemCount() > 1) {
                    handler.post(collapseList);
                }
                else {
                    handler.post(expandList);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return childData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView buyerNameText;
        public TextView buyerAddressText;
        public TextView buyerStatusText;
        public CircleImageView buyerAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerNameText = itemView.findViewById(R.id.buyer_name);
            buyerAddressText = itemView.findViewById(R.id.buyer_address);
            buyerStatusText = itemView.findViewById(R.id.buyer_status_tag);
            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);

        }
    }

    // Removes the last item every 50 ms until only one remains.
    public Runnable collapseList = new Runnable() {
        @Override
        public void run() {
            if(getItemCount() > 1) {
                childData.remove(childData.size()-1);
                notifyDataSetChanged();
                handler.postDelayed(collapseList, 50);
            }
        }
    };

    // Restores items from the backup list one at a time every 50 ms.
    public Runnable expandList = new Runnable() {
        @Override
        public void run() {
            // With a backup of 4 rows and 2 showing, this adds backup index 2, then index 3, and
            // stops once the size reaches 4.
            final int item = childData.size();
            if (item == childDataBk.size()) { return; }
            if (item == 0) { childData.add(childDataBk.get(item)); }
            else { childData.add(childDataBk.get(item)); }
            notifyDataSetChanged();
            handler.postDelayed(expandList, 50);
        }
    };
}
