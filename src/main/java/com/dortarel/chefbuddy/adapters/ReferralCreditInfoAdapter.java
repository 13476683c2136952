/*
 * Lists EarningsInfo entries as rows showing a title and a credit amount prefixed by the
 * rupee_symboll string. The list is held by reference. The context must be non-null, because
 * binding reads that string from its resources.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.EarningsInfo;

import java.util.List;

/**
 * How a referral campaign pays: one row per step, with the credits it earns.
 */
public class ReferralCreditInfoAdapter extends RecyclerView.Adapter<ReferralCreditInfoAdapter.ViewHolder> {

    private List<EarningsInfo> dataList;
    private Context context;

    public ReferralCreditInfoAdapter(List<EarningsInfo> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EarningsInfo earningsInfo = dataList.get(position);
        holder.titleText.setText(earningsInfo.getTitle());
        // A null credit value shows as 0 rather than "null". For credits 50, the text is the
        // rupee_symboll string, a space, then 50.
        holder.creditsText.setText(context.getResources().getString(R.string.rupee_symboll) + " "
                + (earningsInfo.getCredits() != null ? earningsInfo.getCredits() : 0));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_referral_credit_info, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, creditsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            creditsText = itemView.findViewById(R.id.credits_text);
        }
    }
}
