/*
 * Feeds a RecyclerView with a store's payment list, preceded by a summary header row. The
 * constructor inserts a blank entry at index 0 of the given list. getItemViewType maps that index
 * to TYPE_HEADER and every other index to TYPE_PAYMENT, and onCreateViewHolder inflates the
 * matching layout. Binding a payment row fills the buyer, amount, date, time and status views;
 * when the entry's status history holds earlier statuses worth showing, it greys the row text and
 * hands those statuses to a nested StorePaymentStatusAdapter. Binding the header wires the search
 * text to the search screen and sends a request whose callback fills the three summary amounts.
 * The context is cast to BaseActivity for translated strings, so it must be one.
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
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummary;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreAllPaymentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any code
     * other than TYPE_PAYMENT is inflated as a header.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_PAYMENT = 2;

    /**
     * The adapter keeps the caller's list itself, and the constructor inserts the header
     * placeholder into that same list, so index 0 never holds real payment data and the caller's
     * first payment ends up at index 1.
     */
    private List<FreeToolsLiveStoreOrderData> dataList;
    private Context context;
    private Preferences preferences;

    public StoreAllPaymentsAdapter(List<FreeToolsLiveStoreOrderData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        // Supplies the access token and user ID that the summary request sends.
        preferences = new Preferences(context);
        // Must run after dataList is assigned; because getItemCount counts the placeholder, an
        // empty input list still yields one row, the header.
        addHeaderDummyDataToList();
    }

    /**
     * Only opens the store payment search screen; the clicked view is not used.
     */
    private void onSearchClicked(View v) {
        new Navigator(context).gotoStoreSearchPayments();
    }

    // Position 0 is reserved for the summary header
    private void addHeaderDummyDataToList() {
        dataList.add(0, new FreeToolsLiveStoreOrderData());
    }

    /**
     * Parses a UTC timestamp in the form year-month-day, a literal T, hours:minutes:seconds, a
     * dot, milliseconds and a literal Z, then formats it in the device's default time zone with
     * the given pattern. A new SimpleDateFormat is built on every call. On any parse failure, such
     * as a timestamp without the milliseconds part, the stack trace is printed and null is
     * returned; the bind code passes that null straight to setText.
     */
    private String getDateString(String dateString, String pattern) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = dateFormat1.parse(dateString);
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the free-tools service from NodeTSApiClient and requests the summary for the stored
     * user, passing null as the third argument. The call is asynchronous, and its callback writes
     * into the holder it was given. Collected, initiated and refunded amounts come from getAmount,
     * getAttemptedAmount and getRefundedAmount respectively.
     */
    private void getPaymentSummary(HeaderViewHolder holder) {
        FreeToolsService getStoreRequest = NodeTSApiClient.getFreeToolsLiveStoreClient(context).create(FreeToolsService.class);
        Call<StorePaymentSummaryResponse> getStoreResponse = getStoreRequest.getStorePaymentSummary(
                BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), null
        );
        getStoreResponse.enqueue(new Callback<StorePaymentSummaryResponse>() {
            @Override
            public void onResponse(Call<StorePaymentSummaryResponse> call, Response<StorePaymentSummaryResponse> response) {
                // A non-2xx response, an empty body or a missing summary leaves the header amounts
                // as they were, and nothing is logged in these cases.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStorePaymentSummary() != null) {
                        StorePaymentSummary storePaymentSummary = response.body().getStorePaymentSummary();
                        double paymentCollectedAmount = storePaymentSummary.getAmount();
                        double paymentInitiatedAmount = storePaymentSummary.getAttemptedAmount();
                        double paymentRefundedAmount = storePaymentSummary.getRefundedAmount();
                        // The currency string is followed by the double's default text form, so an
                        // amount of 1500 shows as the symbol followed by 1500.0.
                        holder.paymentCollectedAmount.setText(context.getResources().getString(R.string.rupee_symboll) + paymentCollectedAmount);
                        holder.paymentInitiatedAmount.setText(context.getResources().getString(R.string.rupee_symboll) + paymentInitiatedAmount);
                        holder.paymentRefundedAmount.setText(context.getResources().getString(R.string.rupee_symboll) + paymentRefundedAmount);
                    }
                }
            }

            @Override
            public void onFailure(Call<StorePaymentSummaryResponse> call, Throwable t) {
                // Network or conversion failures are only logged; the header keeps whatever
                // amounts it already showed.
                CustomLog.e("Error GET Store PaymentSummary: ", t.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the header placeholder, so this is the payment count plus one.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by position; the header branch is at the end.
        if (holder instanceof ViewHolder) {
            // The name, avatar and phone are set only when the entry has a buyer, and are cleared
            // otherwise.
            if (dataList.get(position).getBuyer() != null) {
                ((ViewHolder) holder).buyerNameText.setText(BaseActivity.getEllipsizedText(dataList.get(position).getBuyer().getName()));
                // A null or empty image URL falls back to initials drawn from the buyer's name.
                if (dataList.get(position).getBuyer().getProfileImageUrl() != null && !dataList.get(position).getBuyer().getProfileImageUrl().isEmpty()) {
                    Glide.with(context).load(dataList.get(position).getBuyer().getProfileImageUrl())
                            .placeholder(R.color.app_theme_background).dontAnimate().into(((ViewHolder) holder).buyerAvatar);
                } else {
                    BaseActivity.setAvatarInitials(context, dataList.get(position).getBuyer().getName(), ((ViewHolder) holder).buyerAvatar);
                }
                if (dataList.get(position).getBuyer().getContact() != null && dataList.get(position).getBuyer().getContact().getPhone() != null && !dataList.get(position).getBuyer().getContact().getPhone().isEmpty()) {
                    ((ViewHolder) holder).buyerPhoneText.setText(dataList.get(position).getBuyer().getContact().getPhone());
                } else {
                    ((ViewHolder) holder).buyerPhoneText.setText("");
                }
            } else {
                ((ViewHolder) holder).buyerNameText.setText("");
                // Clearing Glide first stops a load still pending from an earlier entry from
                // filling this recycled avatar after it has been blanked.
                Glide.clear(((ViewHolder) holder).buyerAvatar);
                ((ViewHolder) holder).buyerAvatar.setImageDrawable(null);
                ((ViewHolder) holder).buyerPhoneText.setText("");
            }

            // A missing net amount shows as the currency symbol followed by 0.
            if (dataList.get(position).getNetAmount() != null) {
                ((ViewHolder) holder).amountText.setText(context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getNetAmount());
            } else {
                ((ViewHolder) holder).amountText.setText(context.getResources().getString(R.string.rupee_symboll) + "0");
            }

            // Date and time both come from the same createdAt string; if it fails to parse,
            // getDateString yields null for each, and both views are given that null.
            if (dataList.get(position).getCreatedAt() != null && !dataList.get(position).getCreatedAt().isEmpty()) {
                ((ViewHolder) holder).dateText.setText(getDateString(dataList.get(position).getCreatedAt(), "MMM dd, yyyy"));
                ((ViewHolder) holder).timeText.setText(getDateString(dataList.get(position).getCreatedAt(), "hh:mm a"));
            } else {
                ((ViewHolder) holder).dateText.setText("");
                ((ViewHolder) holder).timeText.setText("");
            }

            // Only PAYMENT_SUCCESSFUL gets the success label, green styling and a white row. Every
            // other value, including unrecognised ones, gets the refund label and yellow styling
            // on the theme background. A missing status shows no label on the theme background.
            if (dataList.get(position).getPaymentStatus() != null && !dataList.get(position).getPaymentStatus().isEmpty()) {
                // The match is exact and case-sensitive, so a lower-case status falls through to
                // the refund styling.
                if (dataList.get(position).getPaymentStatus().equals("PAYMENT_SUCCESSFUL")) {
                    ((ViewHolder) holder).statusText.setText(((BaseActivity) context).getFTString("payment_status_successful", R.string.payment_status_successful));
                    ((ViewHolder) holder).statusText.setBackgroundResource(R.drawable.light_green_rectangle_2_dp);
                    ((ViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
                    ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.text_color_white));
                } else if (dataList.get(position).getPaymentStatus().equals("REFUND_INITIATED")) {
                    ((ViewHolder) holder).statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                    ((ViewHolder) holder).statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                    ((ViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
                } else if (dataList.get(position).getPaymentStatus().equals("REFUND_FAILED")) {
                    ((ViewHolder) holder).statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                    ((ViewHolder) holder).statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                    ((ViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
                } else if (dataList.get(position).getPaymentStatus().equals("REFUND_SUCCESSFUL")) {
                    ((ViewHolder) holder).statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                    ((ViewHolder) holder).statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                    ((ViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
                } else {
                    ((ViewHolder) holder).statusText.setText(((BaseActivity) context).getFTString("payment_status_refund", R.string.payment_status_refund));
                    ((ViewHolder) holder).statusText.setBackgroundResource(R.drawable.light_yellow_bg_2_dp_corner);
                    ((ViewHolder) holder).statusText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                    ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
                }
            } else {
                ((ViewHolder) holder).statusText.setText("");
                ((ViewHolder) holder).statusText.setBackgroundResource(0);
                ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
            }

            // Every branch below sets the visibility of the nested list and the colour of the name
            // and amount. Recycled holders need this, because a previous row may have left them
            // greyed.
            if (dataList.get(position).getPaymentStatuses() != null && !dataList.get(position).getPaymentStatuses().isEmpty()) {
                // Collect earlier statuses that differ from the current one
                List<PaymentStatusData> paymentStatusDataList = new ArrayList<>();
                // Worked example: a row whose current status is REFUND_SUCCESSFUL and whose
                // history is PAYMENT_SUCCESSFUL, REFUND_INITIATED, REFUND_SUCCESSFUL keeps only
                // PAYMENT_SUCCESSFUL. REFUND_INITIATED is dropped because the current status
                // contains REFUND, and no other status is ever kept. A row that is
                // PAYMENT_SUCCESSFUL with only PAYMENT_SUCCESSFUL in its history keeps nothing.
                for (PaymentStatusData item: dataList.get(position).getPaymentStatuses()) {
                    if (item.getStatus().equals("PAYMENT_SUCCESSFUL") && !"PAYMENT_SUCCESSFUL".equals(dataList.get(position).getPaymentStatus())) {
                        paymentStatusDataList.add(item);
                    } else if (item.getStatus().equals("REFUND_INITIATED") && (dataList.get(position).getPaymentStatus() == null || !dataList.get(position).getPaymentStatus().contains("REFUND"))) {
                        paymentStatusDataList.add(item);
                    }
                }

                // A non-empty result greys the name and amount and shows the nested list, with a
                // new nested adapter created on every bind.
                if (!paymentStatusDataList.isEmpty()) {
                    ((ViewHolder) holder).buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                    ((ViewHolder) holder).amountText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                    ((ViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).recyclerView.setAdapter(new StorePaymentStatusAdapter(paymentStatusDataList, context));
                } else {
                    ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    ((ViewHolder) holder).buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_font));
                    ((ViewHolder) holder).amountText.setTextColor(context.getResources().getColor(R.color.profile_font));
                }
            } else {
                ((ViewHolder) holder).recyclerView.setVisibility(View.GONE);
                ((ViewHolder) holder).buyerNameText.setTextColor(context.getResources().getColor(R.color.profile_font));
                ((ViewHolder) holder).amountText.setTextColor(context.getResources().getColor(R.color.profile_font));
            }
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).searchText.setOnClickListener((v) -> onSearchClicked(v));
            // A fresh summary request is sent each time the header is bound, for example whenever
            // it scrolls back into view.
            getPaymentSummary((HeaderViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type, including TYPE_HEADER, gets the header layout.
        if (viewType == TYPE_PAYMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item_layout, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payments_header_item_layout, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 is the header, which matches the placeholder the constructor inserted.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_PAYMENT;
        }
    }

    /**
     * Holds one payment row's views; it is an inner class so that it can use the adapter's
     * context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView buyerAvatar;
        private TextView buyerNameText, buyerPhoneText, dateText, timeText, amountText, statusText;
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

            // The layout manager is set once per holder. Binds only swap the nested adapter and
            // toggle visibility, and the list starts hidden.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the summary header views. The labels are set once at creation, while the amounts and
     * the search click handler are set on every bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView paymentSummaryHeader, paymentCollectedAmount, paymentCollectedText,
                paymentInitiatedAmount, paymentInitiatedText, paymentRefundedAmount,
                paymentRefundedText, searchText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            paymentSummaryHeader = itemView.findViewById(R.id.paymentSummaryHeader);
            paymentCollectedAmount = itemView.findViewById(R.id.paymentCollectedAmount);
            paymentCollectedText = itemView.findViewById(R.id.paymentCollectedText);
            paymentInitiatedAmount = itemView.findViewById(R.id.paymentInitiatedAmount);
            paymentInitiatedText = itemView.findViewById(R.id.paymentInitiatedText);
            paymentRefundedAmount = itemView.findViewById(R.id.paymentRefundedAmount);
            paymentRefundedText = itemView.findViewById(R.id.paymentRefundedText);
            searchText = itemView.findViewById(R.id.searchText);

            // getFTString takes a key and a fallback resource id; the cast requires the adapter's
            // context to be a BaseActivity.
            paymentSummaryHeader.setText(((BaseActivity) context).getFTString("payments_summary", R.string.payments_summary));
            paymentCollectedText.setText(((BaseActivity) context).getFTString("payments_collected", R.string.payments_collected));
            paymentInitiatedText.setText(((BaseActivity) context).getFTString("payments_initiated", R.string.payments_initiated));
            paymentRefundedText.setText(((BaseActivity) context).getFTString("payments_refunded", R.string.payments_refunded));
            searchText.setText(((BaseActivity) context).getFTString("search_for_payment", R.string.search_for_payment));
        }
    }
}
