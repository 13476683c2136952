/*
 * Lists credit history entries, one row each, showing the entry's date and its amount after a
 * currency symbol string resource. Rows are inflated in onCreateViewHolder and filled by position
 * straight from the list.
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
import com.dortarel.chefbuddy.retrofit.pojo.CreditHistory;

import java.util.List;

public class BuddyCreditWonAdapter extends RecyclerView.Adapter<BuddyCreditWonAdapter.ViewHolder>{

    /**
     * Stored by reference, so the count and rows follow the caller's list at each bind.
     */
    private List<CreditHistory> dummyDataList;
    private Context context;

    public BuddyCreditWonAdapter(List<CreditHistory> dummyDataList, Context context) {
        this.dummyDataList = dummyDataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dummyDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.dateText.setText(dummyDataList.get(position).getDate());
        // The text is the string resource, a space, then the amount. An amount of 50 gives the
        // resource text followed by " 50".
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll)+" "+String.valueOf(dummyDataList.get(position).getAmount()));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buddy_credit_item_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Caches the date and amount text views for a row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView dateText, amountText;

        public ViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date);
            amountText = itemView.findViewById(R.id.credit_amount_text);

        }
    }


}
