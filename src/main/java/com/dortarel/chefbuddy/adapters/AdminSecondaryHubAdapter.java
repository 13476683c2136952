/*
 * Shows a preview of up to five hubs, each tile 40% of the parent's width, plus a sixth tile
 * linking to the full hub page when the list holds more than five. getItemCount caps the count at
 * 6 and getItemViewType maps position 5 to the link tile, so the two share the cutoff of five and
 * must change together. Hub tiles show name, buyer count and level badge, and the link tile's text
 * depends on hubCount.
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
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class AdminSecondaryHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HUBS = 0;
    private static final int VIEW_TYPE_VIEW_ALL = 1;

    private List<PrimaryHubLevelUpDatum> dataList;

    private Context context;

    /**
     * A value of -1 hides the link tile's text, though the tile keeps its slot and its click
     * handler.
     */
    private int hubCount = -1;

    public AdminSecondaryHubAdapter(List<PrimaryHubLevelUpDatum> dataList, Context context, int hubCount) {
        this.dataList = dataList;
        this.context = context;
        this.hubCount = hubCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HUBS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.buddy_hub_item_layout, parent, false);
            // For example, a 1000 px parent gives 400 px tiles; both view types use the same
            // fraction.
            view.getLayoutParams().width = (int) ((double) parent.getMeasuredWidth() * 0.4);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_all_text_item_layout, parent, false);
            view.getLayoutParams().width = (int) ((double) parent.getMeasuredWidth() * 0.4);
            return new ViewAllHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).hubNameText.setText(dataList.get(position).getName());

            ((ViewHolder) holder).hubNameText.setMaxLines(2);
            ((ViewHolder) holder).hubNameText.setEllipsize(TextUtils.TruncateAt.END);

            try {
                ((ViewHolder) holder).buyerCountText.setVisibility(View.VISIBLE);
                // A count above one reads "N Buyers" and anything else reads "N Buyer"; a null
                // count throws and the text is hidden.
                if (dataList.get(position).getBuyersCount().intValue() > 1) {
                    ((ViewHolder) holder).buyerCountText.setText(dataList.get(position).getBuyersCount() + " Buyers");
                } else {
                    ((ViewHolder) holder).buyerCountText.setText(dataList.get(position).getBuyersCount() + " Buyer");
                }
            } catch (Exception e) {
                ((ViewHolder) holder).buyerCountText.setVisibility(View.INVISIBLE);
            }

            // The badge is loaded only for a non-null, non-empty image value; INVISIBLE keeps the
            // badge's space.
            if (dataList.get(position).getHubLevelImage() != null && !dataList.get(position).getHubLevelImage().equals("")) {
                ((ViewHolder) holder).badgeIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(dataList.get(position).getHubLevelImage())
                        .placeholder(R.color.app_theme_background)
                        .into(((ViewHolder) holder).badgeIcon);
            } else {
                ((ViewHolder) holder).badgeIcon.setVisibility(View.INVISIBLE);
            }

            ((ViewHolder) holder).moreIcon.setVisibility(View.INVISIBLE);

        } else {
            if (hubCount != -1) {
                ((ViewAllHolder) holder).viewAllText.setText("View All Groups");
                ((ViewAllHolder) holder).viewAllText.setVisibility(View.VISIBLE);
            } else {
                ((ViewAllHolder) holder).viewAllText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 5 is only reached when getItemCount returns 6, that is with six or more hubs;
        // the sixth hub and any after it are then left out of the preview.
        if (position == 5)
            return VIEW_TYPE_VIEW_ALL;
        else
            return VIEW_TYPE_HUBS;
    }

    @Override
    public int getItemCount() {

        // For example, 3 hubs give 3 tiles and no link, while 8 hubs give 6 items: hubs 0 to 4 and
        // the link at 5.
        if (dataList.size() > 5) {
            return 6;
        }
        return dataList.size();
    }

    /**
     * Holds the views of one hub tile, looked up once when the tile is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView newText;
        private TextView hubNameText;
        private TextView buyerCountText;
        private ImageView badgeIcon;
        private ImageView moreIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            badgeIcon = (ImageView) view.findViewById(R.id.hub_level_icon);
            newText = (TextView) view.findViewById(R.id.new_text);
            hubNameText = (TextView) view.findViewById(R.id.hub_name_text);
            buyerCountText = (TextView) view.findViewById(R.id.buyer_count_text);
            moreIcon = (ImageView) view.findViewById(R.id.more_option_icon);
        }
    }

    /**
     * The whole tile is clickable, not only its text.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView viewAllText;

        public ViewAllHolder(View view) {
            super(view);
            viewAllText = (TextView) view.findViewById(R.id.view_all_text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every tap opens the same page with the same arguments, independent of the list
            // contents.
            new Navigator(context).gotoSecondaryHubsPage(true, -1, -1);
        }
    }
}
