/*
 * Binds every group in the list, with no cap, to the same hub tile layout used by the five-hub
 * preview, showing its name, buyer count and level badge. The more-options icon is hidden on every
 * tile, and rows have no click handling.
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
import com.dortarel.chefbuddy.retrofit.pojo.FbGroupDatum;

import java.util.List;

public class AdminSecondaryHubViewAllAdapter extends RecyclerView.Adapter<AdminSecondaryHubViewAllAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its live size.
     */
    private List<FbGroupDatum> dataList;

    private Context context;

    public AdminSecondaryHubViewAllAdapter(List<FbGroupDatum> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buddy_hub_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FbGroupDatum datum = dataList.get(position);

        holder.hubNameText.setText(datum.getHubName());

        holder.hubNameText.setMaxLines(2);
        // Names longer than two lines end in an ellipsis.
        holder.hubNameText.setEllipsize(TextUtils.TruncateAt.END);

        // Any exception while reading or formatting the count hides the text instead of failing
        // the bind.
        try {
            holder.buyerCountText.setVisibility(View.VISIBLE);
            // For example, 2 reads "2 Buyers", while 1 or 0 uses the singular word.
            if (datum.getBuyersCount() > 1) {
                holder.buyerCountText.setText(datum.getBuyersCount() + " Buyers");
            } else {
                holder.buyerCountText.setText(datum.getBuyersCount() + " Buyer");
            }
        } catch (Exception e) {
            holder.buyerCountText.setVisibility(View.INVISIBLE);
        }

        // The placeholder color fills the badge while Glide loads; a null or empty image hides the
        // badge but keeps its space.
        if (datum.getHubLevelImage() != null && !datum.getHubLevelImage().equals("")) {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(datum.getHubLevelImage())
                    .placeholder(R.color.app_theme_background)
                    .into(holder.badgeIcon);
        } else {
            holder.badgeIcon.setVisibility(View.INVISIBLE);
        }

        // Hidden on every tile, and nothing here handles it.
        holder.moreIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView newText;
        private TextView hubNameText;
        private TextView buyerCountText;
        private ImageView badgeIcon;
        private ImageView moreIcon;

        /**
         * Each lookup runs once per inflated tile, not on every bind.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            badgeIcon = (ImageView) view.findViewById(R.id.hub_level_icon);
            newText = (TextView) view.findViewById(R.id.new_text);
            hubNameText = (TextView) view.findViewById(R.id.hub_name_text);
            buyerCountText = (TextView) view.findViewById(R.id.buyer_count_text);
            moreIcon = (ImageView) view.findViewById(R.id.more_option_icon);
        }
    }
}
