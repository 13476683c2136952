/*
 * Shows credit store order history as one flat list that mixes date header strings with order
 * entries. The view type comes from each element's runtime class: a String becomes a date header
 * and anything else an order row. Order rows show image, quantity, name, description,
 * struck-through price, credits and a status label, with delivered orders getting their own view.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreOrderHistoryItem;

import java.util.ArrayList;

public class BuddyCreditStoreOrderHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are expected to be Strings or BuddyCreditStoreOrderHistoryItem objects. Any other
     * type gets the order layout and then fails the cast in onBindViewHolder.
     */
    private ArrayList<Object> buddyCreditStoreOrderHistoryArraylist = new ArrayList<>();
    private Context mContext;
    /**
     * These two values only serve as view type codes and only need to differ from each other.
     */
    private static final int ORDER_HISTORY_ITEM = 2;
    private static final int DATE = 1;

    public BuddyCreditStoreOrderHistoryItemAdapter(Context mContext, ArrayList<Object> buddyCreditStoreOrderHistoryArraylist) {
        this.mContext = mContext;
        this.buddyCreditStoreOrderHistoryArraylist = buddyCreditStoreOrderHistoryArraylist;
    }

    public Object getItem(int position) {
        return buddyCreditStoreOrderHistoryArraylist.get(position);
    }

    @Override
    public int getItemCount() {
        return buddyCreditStoreOrderHistoryArraylist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For ["Monday", item, item] the types are DATE, ORDER_HISTORY_ITEM, ORDER_HISTORY_ITEM. A
        // null element isn't a String, so it gets the order row.
        return getItem(position) instanceof String ? DATE : ORDER_HISTORY_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ORDER_HISTORY_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buddy_credit_store_order, parent, false);
            return new BuddyCreditStoreOrderHistoryItemViewHolder(v1);
        }

        // Any view type other than ORDER_HISTORY_ITEM falls through to the date header layout.
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
        return new DateHolder(v2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BuddyCreditStoreOrderHistoryItemViewHolder) {
            BuddyCreditStoreOrderHistoryItemViewHolder buddyCreditStoreOrderHistoryItemViewOne = (BuddyCreditStoreOrderHistoryItemViewHolder) viewHolder;
            // A null element passes the cast and is then skipped by the null check, which leaves a
            // recycled row's old content on screen.
            BuddyCreditStoreOrderHistoryItem buddyCreditStoreOrderHistoryItem = (BuddyCreditStoreOrderHistoryItem) getItem(position);

            if (buddyCreditStoreOrderHistoryItem != null)
            {
                FoodyBuddyApplication.getInstance().loadImage(buddyCreditStoreOrderHistoryItemViewOne.store_item_image,buddyCreditStoreOrderHistoryItem.getThumb_image(),R.drawable.dish_placeholder);
                buddyCreditStoreOrderHistoryItemViewOne.orderedQuantity.setText("Qty: " + buddyCreditStoreOrderHistoryItem.getOrdered_quantity());
                buddyCreditStoreOrderHistoryItemViewOne.store_item_name.setText(buddyCreditStoreOrderHistoryItem.getProduct_name());
                buddyCreditStoreOrderHistoryItemViewOne.store_item_info.setText(buddyCreditStoreOrderHistoryItem.getDescription());
                buddyCreditStoreOrderHistoryItemViewOne.actual_price.setText("Rs. " + buddyCreditStoreOrderHistoryItem.getPrice());
                buddyCreditStoreOrderHistoryItemViewOne.actual_price.setPaintFlags(buddyCreditStoreOrderHistoryItemViewOne.actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buddyCreditStoreOrderHistoryItemViewOne.buddy_credits.setText(buddyCreditStoreOrderHistoryItem.getBuddy_credits() + " Credits");

                // The match ignores case, so "Delivered" shows the fixed DELIVERED label and hides
                // otherStatus. Any other status, such as "pending", shows as PENDING in
                // otherStatus.
                if (buddyCreditStoreOrderHistoryItem.getStatus() !=null && buddyCreditStoreOrderHistoryItem.getStatus().equalsIgnoreCase("delivered")) {
                    buddyCreditStoreOrderHistoryItemViewOne.deliveredStatus.setVisibility(View.VISIBLE);
                    buddyCreditStoreOrderHistoryItemViewOne.deliveredStatus.setText("DELIVERED");
                    buddyCreditStoreOrderHistoryItemViewOne.otherStatus.setVisibility(View.GONE);
                } else {
                    buddyCreditStoreOrderHistoryItemViewOne.deliveredStatus.setVisibility(View.GONE);

                    // A null status makes toUpperCase throw. The catch absorbs it and hides
                    // otherStatus so no earlier text is left showing.
                    try {
                        buddyCreditStoreOrderHistoryItemViewOne.otherStatus.setVisibility(View.VISIBLE);
                        buddyCreditStoreOrderHistoryItemViewOne.otherStatus.setText(buddyCreditStoreOrderHistoryItem.getStatus().toUpperCase());
                    } catch (Exception e) {
                        buddyCreditStoreOrderHistoryItemViewOne.otherStatus.setVisibility(View.GONE);
                    }
                }

            }
        } else {

            DateHolder dateHolder = (DateHolder) viewHolder;

            // Concatenating with an empty string turns the header element into display text.
            // getItemViewType routes only String elements here.
            dateHolder.otherDaysDate.setText(getItem(position) + "");
        }
    }

    /**
     * Caches the order row's image and text views, looked up once when the row is inflated.
     */
    public class BuddyCreditStoreOrderHistoryItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView store_item_image;
        private TextView store_item_name, orderedQuantity, store_item_info, actual_price, buddy_credits,deliveredStatus,otherStatus;

        private BuddyCreditStoreOrderHistoryItemViewHolder(View itemView) {
            super(itemView);
            store_item_image = itemView.findViewById(R.id.store_item_image);

            orderedQuantity = itemView.findViewById(R.id.orderedQuantity);
            deliveredStatus = itemView.findViewById(R.id.deliveredStatus);
            otherStatus = itemView.findViewById(R.id.otherStatus);

            buddy_credits = itemView.findViewById(R.id.buddy_credits);
            actual_price = itemView.findViewById(R.id.actual_price);
            store_item_info = itemView.findViewById(R.id.store_item_info);
            store_item_name = itemView.findViewById(R.id.store_item_name);

        }
    }

    /**
     * Holds the one text view of a date header row.
     */
    public class DateHolder extends RecyclerView.ViewHolder {

        private TextView otherDaysDate;


        public DateHolder(View v) {
            super(v);
            otherDaysDate = (TextView) v.findViewById(R.id.otherDaysDate);
        }
    }
}
