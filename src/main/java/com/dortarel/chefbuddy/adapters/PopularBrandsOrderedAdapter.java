/*
 * Lists ordered products, each with a title, short description, quantity, amount paid, status,
 * delivery line and a thumbnail loaded by Glide. The isPast flag is fixed at construction and
 * chooses between two looks for every row. Active rows read "Will be delivered by" and past rows
 * are dimmed and disabled with "Delivered on", and both use the product's end time. Tapping an
 * active row opens the store screen for that product's item id through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.UpcomingProduct;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class PopularBrandsOrderedAdapter extends RecyclerView.Adapter<PopularBrandsOrderedAdapter.ViewHolder> {

    private List<UpcomingProduct> dataList;
    private Context context;
    private boolean isPast;

    public PopularBrandsOrderedAdapter(List<UpcomingProduct> dataList, Context context, boolean isPast) {
        this.dataList = dataList;
        this.context = context;
        this.isPast = isPast;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The title is held to one line and the description to two, each ending in an ellipsis
        // when cut.
        holder.titleText.setText(dataList.get(position).getTitle());
        holder.titleText.setMaxLines(1);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.descText.setText(dataList.get(position).getDescription());
        holder.descText.setMaxLines(2);
        holder.descText.setEllipsize(TextUtils.TruncateAt.END);
        // getLineCount is only meaningful after the text is laid out, so the spacer choice is
        // posted to run later: a one-line description shows space_1, otherwise space_2 is shown
        // and space_1 hidden.
        holder.descText.post(new Runnable() {
            @Override
            public void run() {
                if (holder.descText.getLineCount() == 1) {
                    holder.space_1.setVisibility(View.VISIBLE);
                    holder.space_2.setVisibility(View.GONE);
                } else {
                    holder.space_1.setVisibility(View.GONE);
                    holder.space_2.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.quantityText.setText("Qty: " + dataList.get(position).getOrderedUnit());
        holder.paidText.setText("Rs " + dataList.get(position).getGrandTotal());
        // The app background color fills the image until the thumbnail loads.
        Glide.with(context)
                .load(dataList.get(position).getThumbImage())
                .placeholder(R.color.app_theme_background)
                .into(holder.imageView);
        // Past rows drop to 0.8 alpha and are disabled, so a tap on them does not fire the click
        // listener; current rows are fully opaque and enabled.
        if (isPast) {
            holder.itemView.setAlpha(0.8f);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.orderStatusText.setText(dataList.get(position).getStatus());
            holder.deliveryText.setText("Delivered on " + dataList.get(position).getEndTime());
        } else {
            holder.itemView.setAlpha(1f);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            holder.orderStatusText.setText(dataList.get(position).getStatus());
            holder.deliveryText.setText("Will be delivered by " + dataList.get(position).getEndTime());
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_brand_ordered_items_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView orderStatusText, titleText, descText, deliveryText, quantityText, paidText;
        private View space_1, space_2;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            orderStatusText = itemView.findViewById(R.id.status_text);
            titleText = itemView.findViewById(R.id.title);
            descText = itemView.findViewById(R.id.desc_text);
            deliveryText = itemView.findViewById(R.id.delivery_text);
            space_1 = itemView.findViewById(R.id.space_1);
            space_2 = itemView.findViewById(R.id.space_2);
            quantityText = itemView.findViewById(R.id.quantity_text);
            paidText = itemView.findViewById(R.id.paid_amount_text);
            imageView = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on a holder whose item was removed or whose position is pending is ignored
            // rather than indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A new Navigator is built for each tap, and it is given the tapped product's item id.
            Navigator navigator = new Navigator(context);
            navigator.gotoStoreActivity(dataList.get(getAdapterPosition()).getItemId(), null, true);
        }
    }
}
