/*
 * Shows a user's expense total and expense rows for one period (this week, this month, or a
 * month-by-month breakdown), chosen by the "dayFilter" argument. onViewCreated binds the views and
 * maps that argument to currentPosition. A later callService call with the matching position then
 * fetches from the free-tools API using the stored access token and user ID. Week and month ranges
 * are built from the device's local calendar and sent as UTC "yyyy-MM-dd HH:mm:ss" strings. Both
 * response handlers hide the progress dialog, stop if the fragment is detached, then show the
 * total with a rupee prefix and replace the adapter's rows.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsExpensesSummaryAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryByMonthResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsExpenseSummaryFragment extends FoodyLandingFragment {
    private TextView totalAmountText, totalExpenseTitle, viewDetailsText;
    private RobotoMediumTextView detailsHeader;
    /**
     * Raw "dayFilter" argument: "week", "month" and "total" map to positions 0, 1 and 2, and any
     * other value is ignored.
     */
    private String dayFilter;

    private Navigator navigator;
    private RecyclerView expenses;
    private FreeToolsExpensesSummaryAdapter freeToolsExpensesSummaryAdapter;

    /**
     * Period this instance is bound to: 0 week, 1 month, 2 month-by-month. It defaults to 0, so a
     * fragment with no dayFilter or an unknown one behaves as the week view.
     */
    private int currentPosition = 0;

    /**
     * Binds the views and attaches an empty adapter with a vertical list layout. It must run
     * before any request callback, because those write to totalAmountText directly.
     */
    private void findViews(View view) {

        totalAmountText = view.findViewById(R.id.total_amount_text);
        totalExpenseTitle = view.findViewById(R.id.total_expense_title);
        viewDetailsText = view.findViewById(R.id.view_details_text);
        detailsHeader = view.findViewById(R.id.detailsHeader);

        expenses = view.findViewById(R.id.expenses);
        expenses.setLayoutManager(new LinearLayoutManager(getActivity()));
        freeToolsExpensesSummaryAdapter = new FreeToolsExpensesSummaryAdapter(getActivity());
        expenses.setAdapter(freeToolsExpensesSummaryAdapter);
    }

    /**
     * Fetches the breakdown per month. Unlike getExpensesSummaryData, the total and the row list
     * sit directly on the response data rather than inside a nested expenses summary object.
     */
    private void getExpensesByMonth() {

        Call<FreeToolsExpenseSummaryByMonthResponse> freeToolsLogin = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getExpensesByMonth(BaseActivity.getHeaderMap(new com.dortarel.chefbuddy.data.Preferences(getActivity()).getAccessToken()), new com.dortarel.chefbuddy.data.Preferences(getActivity()).getUserID());
        // The dialog is shown after the call is built but before enqueue, and each callback hides
        // it first.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        freeToolsLogin.enqueue(new Callback<FreeToolsExpenseSummaryByMonthResponse>() {
            @Override
            public void onResponse(Call<FreeToolsExpenseSummaryByMonthResponse> call, Response<FreeToolsExpenseSummaryByMonthResponse> response) {
                // Hiding before the isAdded check keeps the dialog from staying on screen when the
                // fragment was detached while the request ran; the steps after the check need a
                // Context and views, so they are skipped then.
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;

                // Every link from the response to the list is checked. Any missing link, or a
                // false success flag, falls through to the generic error toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getExpensesByMonth() != null) {

                    try {
                        // The parsed value only picks the branch; the server's string is shown as
                        // sent. For example, "1250.50" shows the rupee symbol then 1250.50, while
                        // "0.00" or "-3" shows 0.
                        double amt = Double.parseDouble(response.body().getData().getTotalAmountSum());
                        if(amt > 0){
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+response.body().getData().getTotalAmountSum());
                        } else {
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+"0");
                        }
                    }catch (Exception e){
                        totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+"0");
                    }

                    if (freeToolsExpensesSummaryAdapter != null) {
                        // Calling clear before addAll replaces the rows rather than appending, so
                        // repeated callService calls do not duplicate entries.
                        freeToolsExpensesSummaryAdapter.clear();
                        freeToolsExpensesSummaryAdapter.addAll(response.body().getData().getExpensesByMonth());
                        freeToolsExpensesSummaryAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsExpenseSummaryByMonthResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Earning Summary", t.toString());
            }
        });
    }

    /**
     * Fetches expenses between two timestamp strings produced by the range helpers below. The
     * total and rows come from the nested expenses summary object; otherwise the flow mirrors
     * getExpensesByMonth.
     */
    private void getExpensesSummaryData(String startDate, String endDate) {

        Call<FreeToolsExpenseSummaryResponse> freeToolsLogin = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getExpensesSummary(BaseActivity.getHeaderMap(new com.dortarel.chefbuddy.data.Preferences(getActivity()).getAccessToken()), new com.dortarel.chefbuddy.data.Preferences(getActivity()).getUserID(), startDate, endDate);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        freeToolsLogin.enqueue(new Callback<FreeToolsExpenseSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsExpenseSummaryResponse> call, Response<FreeToolsExpenseSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getExpensesSummary() != null) {

                    try {
                        double amt = Double.parseDouble(response.body().getData().getExpensesSummary().getTotalAmountSum());
                        if(amt > 0){
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+response.body().getData().getExpensesSummary().getTotalAmountSum());
                        } else {
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+"0");
                        }
                    }catch (Exception e){
                        totalAmountText.setText(getResources().getString(R.string.rupee_symboll)+"0");
                    }

                    if (freeToolsExpensesSummaryAdapter != null) {
                        freeToolsExpensesSummaryAdapter.clear();
                        freeToolsExpensesSummaryAdapter.addAll(response.body().getData().getExpensesSummary().getExpenses());
                        freeToolsExpensesSummaryAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsExpenseSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Earning Summary", t.toString());
            }
        });
    }

    /**
     * Returns local midnight on the 1st of the current month. Milliseconds are left as they were,
     * but the pattern drops them.
     */
    private String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in UTC shifts the local boundary by the zone offset. In a UTC+05:30 zone,
        // local midnight on the 1st is sent as 18:30:00 on the last day of the previous month.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String inDate = formatter.format(calendar.getTime());

        return inDate;
    }

    /**
     * Returns local midnight at the start of the seven-day range containing today, formatted in
     * UTC like the month helpers.
     */
    private String getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // This moves to the locale's first day of the week. If that day is not Sunday, it is taken
        // from tomorrow's week and the range starts one day earlier, so the range always holds
        // today. For a Monday-first locale, the week therefore runs Sunday to Saturday.
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }
        // Example for a Monday-first locale on a Wednesday: the step above moves to Thursday, this
        // line moves back to that week's Monday, and the next step lands on the Sunday before. On
        // a Sunday, the same steps return today.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1); // if the first day of the week is not Sunday
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String inDate = formatter.format(calendar.getTime());

        return inDate;
    }

    /**
     * getActualMaximum gives the real length of the current month, 28 to 31 days, so February and
     * leap years land on their true last day. The time is set to the last millisecond, which the
     * pattern shows as 23:59:59.
     */
    private String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String inDate = formatter.format(calendar.getTime());

        return inDate;
    }

    /**
     * Repeats getFirstDayOfWeek's start calculation, sets the end-of-day time, then adds six days
     * to reach the last day of the same range. Both helpers must keep identical start logic, or
     * the sent range stops being seven days.
     */
    private String getLastDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1); // if the first day of the week is not Sunday
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Adding days keeps the time of day set above. For example, a Sunday start becomes
        // Saturday 23:59:59 local before the UTC conversion.
        calendar.add(Calendar.DATE, 6);
        String inDate = formatter.format(calendar.getTime());

        return inDate;
    }

    /**
     * This and the other empty landing callbacks do nothing in this fragment. In the shown code,
     * data loads only through callService.
     */
    @Override
    public void hubSelected(int selectedPosition) {

    }

    @Override
    public void callService(int currentPosition) {

        CustomLog.e("Sam >>>", "position : " + currentPosition);
        // The parameter shadows the field. A request is made only when the given position equals
        // the period this fragment was created for, so a call for another position, or any value
        // outside 0 to 2, does nothing.
        if (currentPosition == 0 && this.currentPosition == currentPosition) {
            getExpensesSummaryData(getFirstDayOfWeek(), getLastDayOfWeek());
        } else if (currentPosition == 1 && this.currentPosition == currentPosition) {
            getExpensesSummaryData(getFirstDayOfMonth(), getLastDayOfMonth());
        } else if (currentPosition == 2 && this.currentPosition == currentPosition) {
            getExpensesByMonth();
        }
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isMeChecked) {

    }

    @Override
    public void updateFollowersCount(String followersCount, String followingCount) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.freetools_expense_summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before findViews and before currentPosition is set. With no bundle,
        // dayFilter stays null and the week view is kept.
        Bundle bundle = this.getArguments();
        if (bundle != null){
            dayFilter = bundle.getString("dayFilter");
        }

        findViews(view);

        // getFTString is reached through a cast to BaseActivity. Any exception here leaves the
        // labels with the layout's own text and does not stop the rest of the setup.
        try {
            totalExpenseTitle.setText(((BaseActivity)getActivity()).getFTString("ftes_total", R.string.ftes_total));
            viewDetailsText.setText(((BaseActivity)getActivity()).getFTString("ftes_view_details", R.string.ftes_view_details));
            detailsHeader.setText(((BaseActivity)getActivity()).getFTString("ftes_details", R.string.ftes_details));
        } catch (Exception e) {
        }

        // currentPosition is updated only when the fragment has an activity. No request is made
        // here, so data appears only once callService is called with the matching position.
        if (getActivity() != null) {
            navigator = new Navigator(getActivity());

            if (dayFilter != null && !dayFilter.isEmpty()) {
                if (dayFilter.equals("week")) {
                    currentPosition = 0;
                } else if (dayFilter.equals("month")) {
                    currentPosition = 1;
                } else if (dayFilter.equals("total")) {
                    currentPosition = 2;
                }
            }
        }
    }

    @Override
    public void resetDataInAdapters() {

    }
}
