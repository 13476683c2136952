/*
 * Lists referred people, with a row showing each person's name, phone, earned versus total credit
 * and a strip of progress bars, one per referral task. The strip is rebuilt from scratch on every
 * bind. The same loop sums the tasks' reward credits, and that sum goes to
 * CallbackListener.notifyShare when the row's notify area is tapped.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.ReferralListItem;
import com.dortarel.chefbuddy.retrofit.responses.ReferredBuddyTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class YourReferralAdapter extends RecyclerView.Adapter<YourReferralAdapter.ViewHolder> {

    private Context context;
    private List<ReferralListItem> dataList;
    private CallbackListener callbackListener;
    private BottomSheetDialog dialog;
    /**
     * A scratch sum shared by all binds. It is reset at the start of each bind and copied into a
     * final local before the click listener captures it.
     */
    private int totalReferralBonus = 0;
    private Boolean isWhatsApp = true;

    public YourReferralAdapter(List<ReferralListItem> dataList,Context context,CallbackListener callbackListener){
        this.dataList = dataList;
        this.context = context;
        this.callbackListener = callbackListener;
    }

    /**
     * Inflates the share layout, places it in a new BottomSheetDialog kept in dialog, and shows
     * it.
     */
    private void openBottomSheet(){
        View view = LayoutInflater.from(context).inflate(R.layout.share_bottom_sheet_layout,null);

        LinearLayout whatsApp = view.findViewById(R.id.shareDishWhatsap);
        LinearLayout telegram = view.findViewById(R.id.shareDishTelegram);
        LinearLayout sms = view.findViewById(R.id.shareDishSMS);
        LinearLayout other = view.findViewById(R.id.shareDishOther);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(dataList.get(position).getName());
        holder.phoneText.setText(dataList.get(position).getPhone());
        holder.creditWonText.setText(String.valueOf(dataList.get(position).getEarnedCredit()));
        // Prefixed with "/" so the row reads as earned over total, for example 30 next to "/100".
        holder.totalCreditText.setText("/" + dataList.get(position).getTotalCredit());
        final int totalTasks = dataList.get(position).getReferredBuddyTasks().size();
        // The weight sum equals the task count, and each task container gets weight 1. With 3
        // tasks, each bar takes an equal third of the spare width.
        holder.progressLayout.setWeightSum(totalTasks);
        // Clears the bars that a recycled holder kept from its previous row. Without this, bars
        // would pile up on every rebind.
        holder.progressLayout.removeAllViews();
        totalReferralBonus = 0;

        for(int i=0;i<totalTasks;i++){

            LinearLayout container = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1f);
            // Margins set as raw ints here are pixels, not density-independent units.
            layoutParams.rightMargin = 8;
            container.setLayoutParams(layoutParams);
            container.setOrientation(LinearLayout.VERTICAL);

            ProgressBar progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
            // The bar height of 20 is likewise in pixels.
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,20));
            Drawable drawable = context.getResources().getDrawable(R.drawable.progressbar_0_dp);
            progressBar.setProgressDrawable(drawable);
            // A ProgressBar's maximum is 100 by default, so the task percentage maps directly onto
            // the bar's fill.
            progressBar.setProgress(dataList.get(position).getReferredBuddyTasks().get(i).getPercentage().intValue());

            TextView statusText = new TextView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = 2;
            statusText.setLayoutParams(layoutParams1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                statusText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            statusText.setTextSize(9);
            statusText.setTextColor(context.getResources().getColor(R.color.grey_inactive));
            // The typeface is loaded from assets again for every task on every bind.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
            statusText.setTypeface(face);
            statusText.setText(dataList.get(position).getReferredBuddyTasks().get(i).getTaskDesc());

            container.addView(progressBar);
            container.addView(statusText);
            holder.progressLayout.addView(container);

            // Every iteration overwrites the icon and notify visibility, so the last task's
            // percentage decides. For example, percentages 50 then 0 show the notify area.
            // INVISIBLE keeps the notify area's space, while GONE frees the icon's space.
            if(dataList.get(position).getReferredBuddyTasks().get(i).getPercentage().intValue()>0){
                holder.completedIcon.setVisibility(View.VISIBLE);
                holder.notifyLayout.setVisibility(View.INVISIBLE);
            }else {
                holder.completedIcon.setVisibility(View.GONE);
                holder.notifyLayout.setVisibility(View.VISIBLE);
            }

            // Adds up the reward credit of all tasks, for example 10 + 20 + 30 = 60, which is the
            // value sent by notifyShare.
            totalReferralBonus += dataList.get(position).getReferredBuddyTasks().get(i).getRewardCredit().intValue();
        }
        // A final copy is needed so the anonymous listener can capture it. It also keeps this
        // row's value fixed when later binds reset the shared field.
        final int referralBonus = totalReferralBonus;

        // The listener is replaced on each bind, so a recycled holder reports the row it currently
        // shows.
        holder.notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends this row's bonus total as computed when bound.
                callbackListener.notifyShare(dataList.get(position).getName(),referralBonus);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_items_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views. Task bars are not part of the layout and are added at bind time into
     * progressLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private TextView phoneText;
        private ProgressBar progressBar1;
        private ProgressBar progressBar2;
        private ProgressBar progressBar3;
        private TextView creditWonText;
        private TextView totalCreditText;
        private ImageView completedIcon;
        private LinearLayout notifyLayout;
        private LinearLayout progressLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            phoneText = itemView.findViewById(R.id.phone);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            creditWonText = itemView.findViewById(R.id.credit_won);
            totalCreditText = itemView.findViewById(R.id.total_credit);
            completedIcon = itemView.findViewById(R.id.completed_icon);
            notifyLayout = itemView.findViewById(R.id.notify_layout);

        }


    }

    /**
     * Receives the referred person's name and that row's summed task reward credit.
     */
    public interface CallbackListener{
        void notifyShare(String name,int credit);
    }
}
