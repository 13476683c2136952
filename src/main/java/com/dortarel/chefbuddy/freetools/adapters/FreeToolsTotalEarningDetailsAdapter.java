/*
 * Binds a list of EarningsByMonth records to RecyclerView rows, one row per record, each showing a
 * month name with its year and the total amount after a rupee symbol string. onCreateViewHolder
 * inflates the item layout and onBindViewHolder fills it from the list given to the constructor,
 * which the adapter keeps as a reference and reads at each bind.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.EarningsByMonth;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FreeToolsTotalEarningDetailsAdapter extends RecyclerView.Adapter<FreeToolsTotalEarningDetailsAdapter.ViewHolder> {
    private List<EarningsByMonth> dataList;
    private Context context;

    public FreeToolsTotalEarningDetailsAdapter(List<EarningsByMonth> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Calendar cal= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The day is pinned to 1 before the month is changed because a lenient Calendar rolls an
        // over-long date forward: on the 31st, setting month 1 (February) would give March 3 and
        // label the row "March".
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // getMonth() is treated as 1-based while Calendar months start at 0, so 12 becomes 11
        // (December).
        cal.set(Calendar.MONTH, (dataList.get(position).getMonth()-1));
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        holder.monthText.setText(month+", "+dataList.get(position).getYear());
        // The amount is appended straight after the symbol, with no separator or number
        // formatting.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll)+dataList.get(position).getTotalAmount());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_total_earning_item_layout,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView monthText,amountText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.month_text);
            amountText= itemView.findViewById(R.id.amount_text);

        }
    }
}
