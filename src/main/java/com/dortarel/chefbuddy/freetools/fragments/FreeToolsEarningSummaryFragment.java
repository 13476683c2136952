/*
 * Shows an earning summary for one period. callService picks the current week, the current month
 * or no date range, and getEarningSummaryData fetches the summary for the stored user over the
 * network. The callback then writes rupee amounts into five cards. The period last fetched is kept
 * in currentPosition so a swipe-to-refresh repeats it, while the dayFilter argument, read once in
 * onViewCreated, separately chooses the card titles and the date range passed on when a card is
 * tapped. Views and listeners are wired in onViewCreated, but nothing is fetched there, so data
 * appears only after callService is invoked.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.EarningPaymentSummary;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEarningSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A FoodyLandingFragment that acts only on callService; its other landing callbacks have empty
 * bodies.
 */
public class FreeToolsEarningSummaryFragment extends FoodyLandingFragment {
    private TextView totalAmountText;
    private RelativeLayout totalEarningLayout;
    /**
     * Index of the last period requested through callService (0 week, 1 month, 2 all time). It
     * starts at the week, so a refresh before any call still loads the current week.
     */
    private int currentPosition = 0;
    private Navigator navigator;
    private TextView receivedAmountText, paymentPendingTitle, viewDetailsText, pendingAmountText, moreDetailsHeader, totalEarningTitle, paymentReceivedTitle, totalEarningDesc;
    private TextView deliveryChargeTitle, orderCapturedTitle, paymentPendingDetails, deliveryChargeDetails, paymentReceivedDetails, orderCapturedDetails, deliveryChargeText, orderCapturedText;
    private RelativeLayout paymentPendingLayout, paymentReceivedLayout, orderCapturedLayout, deliveryChargeLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reloads whichever period was last requested, so a pull refreshes in place rather than
     * resetting to the week.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshEarningSummary();
    /**
     * Period key from the fragment arguments: "week", "month" or "total". It stays null when no
     * arguments are given, and then no titles or click listeners are set.
     */
    private String dayFilter;

    private void refreshEarningSummary() {
        callService(currentPosition);
    }

    /**
     * Total-earning card uses tab 0 with the isEarning flag, which only the all-time case reads to
     * open its own screen.
     */
    private void onTotalEarningClicked(View view) {
        navigateToDetails(0, true);
    }

    /**
     * Pending card also uses tab 0 but without the flag, so for all time it still opens the order
     * details.
     */
    private void onPaymentPendingClicked(View view) {
        navigateToDetails(0, false);
    }

    /**
     * Binds every view field and hooks the refresh listener. The response callbacks write to these
     * fields and stop swipeRefreshLayout, so this must run before any request is sent.
     */
    private void findViews(View view) {
        totalEarningLayout = view.findViewById(R.id.total_earning_layout);
        totalEarningTitle = view.findViewById(R.id.total_earning_title);
        totalEarningDesc = view.findViewById(R.id.total_earning_desc);
        moreDetailsHeader = view.findViewById(R.id.moreDetailsHeader);

        // Failures while fetching these two texts are swallowed, leaving the layout's own text in
        // place.
        try {
            moreDetailsHeader.setText(((BaseActivity) getActivity()).getFTString("ftes_more_details",R.string.ftes_more_details));
            totalEarningDesc.setText(((BaseActivity) getActivity()).getFTString("includes_both_received_and_pending_payments",R.string.includes_both_received_and_pending_payments));
        }catch (Exception e){}

        totalAmountText = view.findViewById(R.id.total_amount_text);
        viewDetailsText = view.findViewById(R.id.view_details_text);

        deliveryChargeLayout = view.findViewById(R.id.deliveryChargeLayout);
        deliveryChargeTitle = view.findViewById(R.id.deliveryChargeTitle);
        deliveryChargeText = view.findViewById(R.id.deliveryChargeText);

        orderCapturedLayout = view.findViewById(R.id.orderCapturedLayout);
        orderCapturedTitle = view.findViewById(R.id.orderCapturedTitle);

        paymentPendingDetails = view.findViewById(R.id.paymentPendingDetails);
        deliveryChargeDetails = view.findViewById(R.id.deliveryChargeDetails);
        paymentReceivedDetails = view.findViewById(R.id.paymentReceivedDetails);
        orderCapturedDetails = view.findViewById(R.id.orderCapturedDetails);

        orderCapturedText = view.findViewById(R.id.orderCapturedText);

        paymentReceivedLayout = view.findViewById(R.id.payment_received_layout);
        paymentReceivedTitle = view.findViewById(R.id.payment_received_title);
        receivedAmountText = view.findViewById(R.id.received_amount_text);

        paymentPendingLayout = view.findViewById(R.id.payment_pending_layout);
        paymentPendingTitle = view.findViewById(R.id.payment_pending_title);
        pendingAmountText = view.findViewById(R.id.pending_amount_text);

        // Get a reference to your Swipe refresh layout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        //Set an Listener on it
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Builds the service from the free-tools client and sends the stored access token as headers,
     * along with the stored user ID and the two bounds (both null for all time). It shows a
     * progress dialog until one of the callbacks below runs. The call is asynchronous, and its
     * results arrive only through those callbacks.
     */
    private void getEarningSummaryData(String startDate, String endDate) {
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        Call<FreeToolsEarningSummaryResponse> summaryResponse = trendingImageService.getEarningSummary(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID(), startDate, endDate);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait",R.string.dialog_please_wait));
        summaryResponse.enqueue(new Callback<FreeToolsEarningSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsEarningSummaryResponse> call, Response<FreeToolsEarningSummaryResponse> response) {
                // Both outcomes first dismiss the dialog and stop the refresh spinner, whether or
                // not the request came from a swipe.
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Every level down to the payment summary must be present. Anything else,
                // including an HTTP error status, falls to the toast branch.
                if (response.isSuccessful() && response.body() != null && response.body().getEarningSummaryData() != null && response.body().getEarningSummaryData().getEarningPaymentSummary() != null) {
                    EarningPaymentSummary summaryData = response.body().getEarningSummaryData().getEarningPaymentSummary();
                    // Skips drawing when the fragment is detached or the activity is closing,
                    // since the response can arrive after the user has left.
                    if (getActivity() != null && !getActivity().isFinishing()) {

                        // Delivery charges are appended in the value's own string form, without
                        // rounding, unlike the other amounts.
                        deliveryChargeText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append(summaryData.getTotalDeliveryCharges()));

                        // Only a discount whose whole-number part is positive counts; a discount
                        // below 1 truncates to 0 and takes the else branch.
                        if (summaryData.getTotalDiscountAmount() != null && summaryData.getTotalDiscountAmount().intValue() > 0) {
                            // Orders captured is rounded total payments minus delivery charges and
                            // discount, each of those truncated to int. Example: payments 1250.6,
                            // delivery 50 and discount 100 give 1251 - 50 - 100 = 1101.
                            orderCapturedText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append(Math.round(summaryData.getTotalPayments().doubleValue()) - summaryData.getTotalDeliveryCharges().intValue() - summaryData.getTotalDiscountAmount().intValue()));
                            // Total earning removes only the discount before rounding: with the
                            // same numbers, round(1250.6 - 100) = 1151, so delivery charges stay
                            // inside the total.
                            totalAmountText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append((int) Math.round(summaryData.getTotalPayments() - (double) summaryData.getTotalDiscountAmount().intValue())));
                        } else {
                            // Without a discount, payments 1250.6 and delivery 50 give 1251 - 50 =
                            // 1201 captured, and the total shows 1251.
                            orderCapturedText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append(Math.round(summaryData.getTotalPayments().doubleValue()) - summaryData.getTotalDeliveryCharges().intValue()));
                            totalAmountText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append((int) Math.round(summaryData.getTotalPayments().doubleValue())));
                        }

                        // Received and pending amounts are each rounded on their own to a whole
                        // rupee, with halves rounding up.
                        receivedAmountText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append((int) Math.round(summaryData.getReceivedPayments().doubleValue())));
                        pendingAmountText.setText(new StringBuilder().append(getActivity().getResources().getString(R.string.rupee_symboll)).append((int) Math.round(summaryData.getPendingPayments().doubleValue())));


                    }
                } else if (getActivity() != null) {
                    // A failed or incomplete response only shows a short toast; the cards keep
                    // whatever values they had.
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsEarningSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The error is shown to the user while the activity exists, and logged.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Earning Summary", t.toString());
            }
        });

    }

    /**
     * Returns local midnight on the first of this month, written as UTC text. Milliseconds are not
     * reset, but the pattern drops them. Example: at UTC+5:30 that midnight prints as 18:30:00 on
     * the last day of the previous month.
     */
    private String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * Start of the current week at local midnight, formatted in UTC like the month bounds.
     * getLastDayOfWeek repeats the same steps, so both ends fall in one week.
     */
    private String getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // Jumps to the locale's first day of the week. For a locale whose week does not start on
        // Sunday that day is taken from tomorrow's week and the period then steps back one day, so
        // it always holds today and starts on a Sunday only when that first day is Monday.
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }
        // Setting DAY_OF_WEEK moves within the calendar's current week. For a Sunday-first locale,
        // a Saturday therefore lands back on the Sunday six days earlier.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * End of the current month at 23:59:59.999 local time. getActualMaximum makes each month end
     * on its real last day, whether it has 28, 29, 30 or 31 days.
     */
    private String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * Finds the same week start as getFirstDayOfWeek, then moves to 23:59:59 six days later,
     * giving a seven-day span; from a Sunday start it ends on Saturday.
     */
    private String getLastDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Days are added after the time is set, and adding in local time keeps the 23:59:59
        // wall-clock time even across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return sdf.format(calendar.getTime());
    }

    private void onPaymentReceivedClicked(View view) {
        navigateToDetails(1, false);
    }

    /**
     * Runs only from listeners set when dayFilter is non-empty, so dayFilter is never null here.
     * It passes true as the third argument, with week or month bounds, or null bounds for "total".
     * Any other value does nothing.
     */
    private void onDeliveryChargeClicked(View view) {
        if (dayFilter.equals("week")) {
            navigator.gotoFreeToolsEarningDetailsActivity(getFirstDayOfWeek(), getLastDayOfWeek(), true, dayFilter);
        } else if (dayFilter.equals("month")) {
            navigator.gotoFreeToolsEarningDetailsActivity(getFirstDayOfMonth(), getLastDayOfMonth(), true, dayFilter);
        } else if (dayFilter.equals("total")) {
            navigator.gotoFreeToolsEarningDetailsActivity(null, null, true, dayFilter);
        }
    }

    /**
     * Same routing as the delivery card, but it passes false as the third argument.
     */
    private void onOrderCapturedClicked(View view) {
        if (dayFilter.equals("week")) {
            navigator.gotoFreeToolsEarningDetailsActivity(getFirstDayOfWeek(), getLastDayOfWeek(), false, dayFilter);
        } else if (dayFilter.equals("month")) {
            navigator.gotoFreeToolsEarningDetailsActivity(getFirstDayOfMonth(), getLastDayOfMonth(), false, dayFilter);
        } else if (dayFilter.equals("total")) {
            navigator.gotoFreeToolsEarningDetailsActivity(null, null, false, dayFilter);
        }
    }

    /**
     * Chooses bounds from dayFilter, not currentPosition, so a tap follows the fragment's own
     * period even if callService loaded another one. For week and month, the total and pending
     * cards both open tab 0 with the same bounds.
     */
    private void navigateToDetails(Integer tabDetails, Boolean isEarning) {
        if (dayFilter.equals("week")) {
            navigator.gotoFreeToolsEarningOrderDetails(dayFilter, getFirstDayOfWeek(), getLastDayOfWeek(), tabDetails);
        } else if (dayFilter.equals("month")) {
            navigator.gotoFreeToolsEarningOrderDetails(dayFilter, getFirstDayOfMonth(), getLastDayOfMonth(), tabDetails);
        } else if (dayFilter.equals("total")) {
            if (isEarning) {
                navigator.gotoTotalEarningDetails();
            } else {
                navigator.gotoFreeToolsEarningOrderDetails(dayFilter, null, null, tabDetails);
            }
        }
    }

    /*
     * 0 - This week
     * 1 - This month
     * 2 - Ever
     * */
    @Override
    public void callService(int position) {
        // Positions other than 0, 1 and 2 send no request and leave currentPosition unchanged.
        // Each branch stores its position before fetching, so a later swipe repeats it.
        if (position == 0) {
            currentPosition = 0;
            getEarningSummaryData(getFirstDayOfWeek(), getLastDayOfWeek());
        } else if (position == 1) {
            currentPosition = 1;
            getEarningSummaryData(getFirstDayOfMonth(), getLastDayOfMonth());
        } else if (position == 2) {
            currentPosition = 2;
            getEarningSummaryData(null, null);
        }
    }

    /**
     * These landing callbacks have empty bodies: resets, follower counts, filter and hub changes
     * leave the summary as it is.
     */
    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void updateFollowersCount(String followersCount, String followersText) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.earning_summary_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter is read before the views are wired, so the titles below can depend on it.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            dayFilter = bundle.getString("dayFilter");
        }
        findViews(view);
        // Without an activity, neither the navigator nor any text or listener is set.
        if (getActivity() != null) {
            navigator = new Navigator(getActivity());
            // Titles, labels and listeners all need a non-empty dayFilter. An unrecognised value
            // still gets the view-details labels and listeners, but it keeps the layout's titles
            // and its taps do nothing.
            if (dayFilter != null && !dayFilter.isEmpty()) {
                if (dayFilter.equals("week")) {

                    totalEarningTitle.setText(((BaseActivity) getActivity()).getFTString("total_earning_this_week",R.string.total_earning_this_week));
                    paymentReceivedTitle.setText(((BaseActivity) getActivity()).getFTString("payment_received_this_week",R.string.payment_received_this_week));
                    paymentPendingTitle.setText(((BaseActivity) getActivity()).getFTString("payment_pending_this_week",R.string.payment_pending_this_week));
                    deliveryChargeTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_delivery_charges_this_week",R.string.ftes_delivery_charges_this_week));
                    orderCapturedTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_orders_captured_this_week",R.string.ftes_orders_captured_this_week));
                } else if (dayFilter.equals("month")) {

                    totalEarningTitle.setText(((BaseActivity) getActivity()).getFTString("total_earning_this_month",R.string.total_earning_this_month));
                    paymentReceivedTitle.setText(((BaseActivity) getActivity()).getFTString("payment_received_this_month",R.string.payment_received_this_month));
                    paymentPendingTitle.setText(((BaseActivity) getActivity()).getFTString("payment_pending_this_month",R.string.payment_pending_this_month));
                    deliveryChargeTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_delivery_charges_this_month",R.string.ftes_delivery_charges_this_month));
                    orderCapturedTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_orders_captured_this_month",R.string.ftes_orders_captured_this_month));
                } else if (dayFilter.equals("total")) {
                    totalEarningTitle.setText(((BaseActivity) getActivity()).getFTString("total_earning_total",R.string.total_earning_total));
                    paymentReceivedTitle.setText(((BaseActivity) getActivity()).getFTString("payment_received_total",R.string.payment_received_total));
                    paymentPendingTitle.setText(((BaseActivity) getActivity()).getFTString("payment_pending_total",R.string.payment_pending_total));
                    deliveryChargeTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_total_delivery_charges",R.string.ftes_total_delivery_charges));
                    orderCapturedTitle.setText(((BaseActivity) getActivity()).getFTString("ftes_total_orders_captured",R.string.ftes_total_orders_captured));
                }
                // The five view-details labels use the same key whatever the period.
                viewDetailsText.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",R.string.ftes_view_details));
                orderCapturedDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",R.string.ftes_view_details));
                deliveryChargeDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",R.string.ftes_view_details));
                paymentReceivedDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",R.string.ftes_view_details));
                paymentPendingDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",R.string.ftes_view_details));
                // Listeners are attached only after navigator exists and dayFilter is known, which
                // every click handler relies on.
                totalEarningLayout.setOnClickListener(v -> onTotalEarningClicked(v));
                paymentPendingLayout.setOnClickListener(v -> onPaymentPendingClicked(v));
                paymentReceivedLayout.setOnClickListener(v -> onPaymentReceivedClicked(v));
                deliveryChargeLayout.setOnClickListener(v -> onDeliveryChargeClicked(v));
                orderCapturedLayout.setOnClickListener(v -> onOrderCapturedClicked(v));
            }
        }
    }

    /**
     * Also empty, so dish changes leave this summary as it is.
     */
    @Override
    public void dishDataChanged(Dish dish, int position, boolean from) {
    }
}
