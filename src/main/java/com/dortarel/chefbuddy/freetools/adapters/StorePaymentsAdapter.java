/*
 * Builds a list of store payments, one row per FreeToolsLiveStoreOrderData, showing the buyer, net
 * amount, creation date and time, and a status badge. Each bind also picks certain earlier events
 * out of the order's payment status history. If any qualify, it shows them in a nested list driven
 * by a new StorePaymentStatusAdapter and greys the buyer name and amount. Most views set in one
 * branch of a check are also set in the other, so recycled rows do not keep the buyer, date or
 * nested list of an earlier row. Labels come through a cast of the Context to BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PaymentStatusData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StorePaymentsAdapter extends RecyclerView.Adapter<StorePaymentsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. onBindViewHolder reads the item through
     * dataList.get(position) for every field.
     */
    private List<FreeToolsLiveStoreOrderData> dataList;

    public StorePaymentsAdapter(List<FreeToolsLiveStoreOrderData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Same conversion as in StorePaymentStatusAdapter: a UTC ISO-8601 timestamp with milliseconds
     * and a literal Z goes in, and the given pattern in the device zone comes out. It returns null
     * when parsing fails.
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null buyer clears the name, avatar and phone views.
        if (dataList.get(position).getBuyer() != null) {
            // The name is passed through BaseActivity.getEllipsizedText before it is shown.
            holder.buyerNameText.setText(BaseActivity.getEllipsizedText(dataList.get(position).getBuyer().getName()));

            // A non-empty image URL is loaded with Glide, which shows the app_theme_background
            // colour until the image arrives and skips the fade animation. Otherwise
            // BaseActivity.setAvatarInitials fills the avatar from the buyer name.
            if (dataList.get(position).getBuyer().getProfileImageUrl() != null && !dataList.get(position).getBuyer().getProfileImageUrl().isEmpty()) {
                Glide.with(context).load(dataList.get(position).getBuyer().getProfileImageUrl()).placeholder(R.color.app_theme_background).dontAnimate().into(holder.buyerAvatar);
            } else {
                BaseActivity.setAvatarInitials(context, dataList.get(position).getBuyer().getName(), holder.buyerAvatar);
            }

            // Contact and phone are each checked for null, and the phone also for emptiness,
            // before use. Any failed check blanks the phone view.
            if (dataList.get(position).getBuyer().getContact() != null && dataList.get(position).getBuyer().getContact().getPhone() != null && !dataList.get(position).getBuyer().getContact().getPhone().isEmpty()) {
                holder.buyerPhoneText.setText(dataList.get(position).getBuyer().getContact().getPhone());
            } else {
                holder.buyerPhoneText.setText("");
            }
        } else {
            holder.buyerNameText.setText("");
            // Glide.clear cancels any load still pending for this recycled avatar before the
            // drawable is removed, so an image requested for an earlier row does not appear here.
            Glide.clear(holder.buyerAvatar);
            holder.buyerAvatar.setImageDrawable(null);
            holder.buyerPhoneText.setText("");
        }

        // A null net amount shows the R.string.rupee_symboll text followed by 0, not a blank
        // field.
        if (dataList.get(position).getNetAmount() != null) {
            holder.amountText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append(dataList.get(position).getNetAmount()));
        } else {
            holder.amountText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append("0"));
        }

        // An empty timestamp clears both the date and the time.
        if (dataList.get(position).getCreatedAt() != null && !dataList.get(position).getCreatedAt().isEmpty()) {
            // A timestamp that fails to parse makes getDateString return null, which is passed
            // straight to setText.
            holder.dateText.setText(getDateString(dataList.get(position).getCreatedAt(), "MMM dd, yyyy"));
            holder.timeText.setText(getDateString(dataList.get(position).getCreatedAt(), "hh:mm a"));
        } else {
            holder.dateText.setText("");
            holder.timeText.setText("");
        }

        // Only PAYMENT_SUCCESSFUL gets the green badge and a white row. The three REFUND_ codes
        // and any other non-empty status all get the refund label, the yellow badge and the theme
        // background. A missing status shows no label on the theme background.
        if (dataList.get(position).getPaymentStatus() != null && !dataList.get(position).getPaymentStatus().isEmpty()) {
            if (dataList.get(position).getPaymentStatus().equals("PAYMENT_SUCCESSFUL")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_successful", R.string.payment_status_successful));
                holder.statusText.setBackgroundResource(R.drawable.light_green_rectangle_2_dp);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.text_color_white));
            } else if (dataList.get(position).getPaymentStatus().equals("REFUND_INITIATED")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                holder.statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
            } else if (dataList.get(position).getPaymentStatus().equals("REFUND_FAILED")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                holder.statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
            } else if (dataList.get(position).getPaymentStatus().equals("REFUND_SUCCESSFUL")) {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                holder.statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
            } else {
                holder.statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                holder.statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
            }
        } else {
            holder.statusText.setText("");
            // Background resource 0 removes the badge background. The text colour is left as the
            // last bind set it.
            holder.statusText.setBackgroundResource(0);
            holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
        }

        // Builds a filtered copy of the status history. A PAYMENT_SUCCESSFUL entry is kept only
        // when the order's current status is something else. A REFUND_INITIATED entry is kept only
        // when the current status is null or does not contain REFUND. Entries with any other code
        // are never kept.
        if (dataList.get(position).getPaymentStatuses() != null && !dataList.get(position).getPaymentStatuses().isEmpty()) {
            List<PaymentStatusData> paymentStatusData = new ArrayList<>();
            // Example: current status REFUND_SUCCESSFUL, history PAYMENT_SUCCESSFUL then
            // REFUND_INITIATED. The first entry is kept, the second is dropped because the status
            // contains REFUND, and a nested list with one item is shown.
            for (PaymentStatusData paymentData : dataList.get(position).getPaymentStatuses()) {
                // Each entry's status is dereferenced here, so a null entry status throws
                // NullPointerException.
                if (paymentData.getStatus().equals("PAYMENT_SUCCESSFUL") && !"PAYMENT_SUCCESSFUL".equals(dataList.get(position).getPaymentStatus())) {
                    paymentStatusData.add(paymentData);
                } else if (paymentData.getStatus().equals("REFUND_INITIATED") && (dataList.get(position).getPaymentStatus() == null || !dataList.get(position).getPaymentStatus().contains("REFUND"))) {
                    paymentStatusData.add(paymentData);
                }
            }
            // Any kept entry greys the buyer name and amount and shows the nested list. Each such
            // bind creates a new StorePaymentStatusAdapter over the filtered list.
            if (!paymentStatusData.isEmpty()) {
                holder.buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.recyclerView.setAdapter(new StorePaymentStatusAdapter(paymentStatusData, context));
            } else {
                // No entries qualified: hide the nested list and restore the profile_font colour,
                // which a recycled row needs after a greyed bind.
                holder.recyclerView.setVisibility(View.GONE);
                holder.buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_font));
                holder.amountText.setTextColor(context.getResources().getColor(R.color.profile_font));
            }
        } else {
            // The same reset applies when the order has no status history at all.
            holder.recyclerView.setVisibility(View.GONE);
            holder.buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_font));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.profile_font));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView buyerAvatar;
        private TextView buyerNameText, buyerPhoneText, dateText, timeText, amountText, statusText;
        /**
         * Nested list of status history entries. Its adapter is replaced on every bind that has
         * entries to show.
         */
        private RecyclerView recyclerView;
        private RelativeLayout parentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            buyerAvatar = itemView.findViewById(R.id.buyerAvatar);
            buyerNameText = itemView.findViewById(R.id.buyerNameText);
            buyerPhoneText = itemView.findViewById(R.id.buyerPhoneText);
            dateText = itemView.findViewById(R.id.dateText);
            timeText = itemView.findViewById(R.id.timeText);
            amountText = itemView.findViewById(R.id.amountText);
            statusText = itemView.findViewById(R.id.statusText);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            parentLayout = itemView.findViewById(R.id.parentLayout);

            // The layout manager is set once per holder; only the adapter changes from bind to
            // bind. The list stays hidden until onBindViewHolder finds entries to show.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setVisibility(View.GONE);
        }
    }
}
