/*
 * Renders a list of PaymentStatusData entries as rows, each showing a date, a time and a status
 * badge. Each row converts the entry's UTC timestamp to the device time zone twice, once for each
 * display pattern, through getDateString. Only two status codes change the badge.
 * StorePaymentsAdapter builds one of these adapters per payment row to show that row's nested
 * history list.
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
import com.dortarel.chefbuddy.retrofit.pojo.PaymentStatusData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class StorePaymentStatusAdapter extends RecyclerView.Adapter<StorePaymentStatusAdapter.ViewHolder> {

    private Context context;
    private List<PaymentStatusData> dataList;

    public StorePaymentStatusAdapter(List<PaymentStatusData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Parses inputDate as ISO-8601 with milliseconds and a literal trailing Z, read as UTC, then
     * formats it with the given pattern in the device's default zone. A null or non-matching input
     * makes parse throw; the exception is printed and null is returned. Both SimpleDateFormat
     * objects are created anew on each call.
     */
    private String getDateString(String inputDate, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;
        try {
            parsed = simpleDateFormat.parse(inputDate);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // The same timestamp is formatted with two patterns. MMM dd, yyyy gives the abbreviated
        // month, two-digit day and year. hh:mm a gives the 12-hour time with an AM/PM marker.
        holder.paymentStatusTimeText.setText(getDateString(dataList.get(position).getTimestamp(), "MMM dd, yyyy"));
        holder.timeText.setText(getDateString(dataList.get(position).getTimestamp(), "hh:mm a"));
        // Only PAYMENT_SUCCESSFUL and REFUND_INITIATED change the badge. A null, empty or other
        // status sets nothing, so the badge keeps the text and colours this holder last had.
        if (dataList.get(position).getStatus() != null && !dataList.get(position).getStatus().isEmpty()) {
            if (dataList.get(position).getStatus().equals("PAYMENT_SUCCESSFUL")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_successful", R.string.payment_status_successful));
                holder.statusText.setBackgroundResource(R.drawable.light_green_rectangle_2_dp);
                // Text colour and background are set together with the label, so switching between
                // the two codes fully restyles the badge.
                holder.statusText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
            } else if (dataList.get(position).getStatus().equals("REFUND_INITIATED")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                holder.statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            }
        }
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_status_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView paymentStatusTimeText, timeText, statusText;

        /**
         * Views are looked up once per holder, and onBindViewHolder only sets their content.
         */
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            paymentStatusTimeText = itemView.findViewById(R.id.paymentStatusTimeText);
            timeText = itemView.findViewById(R.id.timeText);
            statusText = itemView.findViewById(R.id.statusText);
        }
    }

}
