/*
 * Binds a list of campaign statistics, each shown with a title, description, icon and a progress
 * bar. The bar's look is chosen from the entry's type.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.CampaignStatData;

import java.util.List;

public class CampaignStatsAdapter extends RecyclerView.Adapter<CampaignStatsAdapter.ViewHolder> {

    /**
     * The caller's list is kept as a reference, not copied, so later changes to it show up only
     * after the caller notifies the adapter.
     */
    private List<CampaignStatData> dataList;
    private Context context;

    public CampaignStatsAdapter(List<CampaignStatData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleText.setText(dataList.get(position).getTitle());
        holder.descText.setText(dataList.get(position).getDesc());
        holder.icon.setImageResource(dataList.get(position).getImageId());
        // Only the exact type "credit_type" gets the credit bar drawable; any other type,
        // including an unexpected one, gets the referred bar.
        if(dataList.get(position).getType().equals("credit_type")){
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.credit_progress_bar));
        }else{
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.referred_progress_bar));
        }
        // Progress is set after the drawable is swapped, so the new drawable is drawn at the
        // current value.
        holder.progressBar.setProgress(dataList.get(position).getProgress());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_stats_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ProgressBar progressBar;
        private TextView titleText;
        private TextView descText;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title);
            descText = itemView.findViewById(R.id.desc);
            progressBar = itemView.findViewById(R.id.progressbar);
            icon = itemView.findViewById(R.id.icon);

        }
    }
}
