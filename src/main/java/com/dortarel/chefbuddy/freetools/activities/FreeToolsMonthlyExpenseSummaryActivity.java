/*
 * Shows one month's expense summary. onCreate reads a 1-based month and a year from the intent and
 * turns them into start and end timestamp strings for that month. It then requests the summary
 * from the free-tools service. The response fills the total amount text and the adapter's list,
 * and the toolbar shows the month and year. month and year are shared fields that both date
 * helpers read, so they must be set before either helper is called. Nothing is requested when
 * either extra is missing.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsExpensesSummaryAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsMonthlyExpenseSummaryActivity extends BaseActivity {

    private RobotoMediumTextView detailsHeader;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView monthlyExpenseSummaryList;
    private FreeToolsExpensesSummaryAdapter freeToolsExpensesSummaryAdapter;
    private TextView total_expense_title, totalAmountText;
    /**
     * Boxed fields that stay null until onCreate reads both extras. The date helpers unbox them
     * and subtract 1 from month to get Calendar's zero-based month.
     */
    private Integer month, year;

    private void onBackButtonClick(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freetools_monthly_expense_summary_activity);
        findViews();

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("month") && getIntent().hasExtra("year")) {
                month = getIntent().getIntExtra("month", -1);
                year = getIntent().getIntExtra("year", -1);
                // Both helpers run here, after month and year are set, and the request is enqueued
                // before the title is formatted.
                getExpensesSummaryData(getFirstDayOfMonth(),getLastDayOfMonth());
                Calendar calendar = Calendar.getInstance();
                // Start from the first day so a shorter month does not roll over
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // The intent month is 1-based, so a month of 3 becomes Calendar.MONTH value 2.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);

                // Show the month and year as the toolbar title
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

                // The pattern uses the device's default locale, so the month name appears in that
                // locale.
                toolbarTitle.setText(dateFormat.format(calendar.getTime()));
            }
        }
    }

    private void findViews() {
        total_expense_title = findViewById(R.id.total_expense_title);
        totalAmountText = findViewById(R.id.total_amount_text);
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> onBackButtonClick(v));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        detailsHeader = findViewById(R.id.detailsHeader);
        detailsHeader.setText(getFTString("ftes_details",R.string.ftes_details));

        total_expense_title.setText(getFTString("ftes_total",R.string.ftes_total));

        // for expense list
        monthlyExpenseSummaryList = findViewById(R.id.monthlyExpenseSummaryList);
        monthlyExpenseSummaryList.setLayoutManager(new LinearLayoutManager(this));
        freeToolsExpensesSummaryAdapter = new FreeToolsExpensesSummaryAdapter(this);
        monthlyExpenseSummaryList.setAdapter(freeToolsExpensesSummaryAdapter);
    }

    /**
     * startTime and endTime are sent as formatted strings. The header map is built from the stored
     * access token, and the user ID comes from the same preferences.
     */
    private void getExpensesSummaryData(String startTime, String endTime){

        FreeToolsService apiService = NodeTSApiClient.getFreeToolsClient(FreeToolsMonthlyExpenseSummaryActivity.this).create(FreeToolsService.class);
        Call<FreeToolsExpenseSummaryResponse> apiCall = apiService.getExpensesSummary(getHeaderMap(new Preferences(FreeToolsMonthlyExpenseSummaryActivity.this).getAccessToken()), new Preferences(FreeToolsMonthlyExpenseSummaryActivity.this).getUserID(), startTime
                ,endTime);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        apiCall.enqueue(new Callback<FreeToolsExpenseSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsExpenseSummaryResponse> call, Response<FreeToolsExpenseSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Every check must pass before the summary is used. A non-successful HTTP status,
                // a missing body, a false success flag or a missing summary all end in the same
                // toast as a network failure.
                if(response != null && response.isSuccessful() && response.body()!=null && response.body().getSuccess() == true && response.body().getData() != null && response.body().getData().getExpensesSummary() != null) {
                    try {
                        // The total arrives as a string. A value above zero is shown exactly as
                        // sent, after the rupee symbol. Zero, negative or unparsable values show
                        // the symbol followed by 0; this includes null, because parseDouble then
                        // throws.
                        if(Double.parseDouble(response.body().getData().getExpensesSummary().getTotalAmountSum()) > 0) {
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + response.body().getData().getExpensesSummary().getTotalAmountSum());
                        } else
                            totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + "0");
                    } catch (Exception e){
                        totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + "0");
                    }
                    // The expenses are passed to the adapter's addAll, and then the whole list is
                    // redrawn.
                    freeToolsExpensesSummaryAdapter.addAll(response.body().getData().getExpensesSummary().getExpenses());
                    freeToolsExpensesSummaryAdapter.notifyDataSetChanged();
                }
                else {
                    Toast.makeText(FreeToolsMonthlyExpenseSummaryActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsExpenseSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsMonthlyExpenseSummaryActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Earning Summary", t.toString());
            }
        });

    }

    /**
     * Builds the local start of the month at 00:00:00 and formats it in UTC, so the string shifts
     * by the device's offset. On a device at UTC+5:30, local midnight on the 1st becomes 18:30:00
     * on the last day of the previous month. Setting the day to 1 before the month stops a current
     * day of 31 from rolling a 30-day month forward.
     */
    private String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);

        // Create a date format and set the time zone to UTC
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Return the formatted date string
        return dateFormat.format(calendar.getTime());
    }

    private String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Start from the first day of the right year so the month maximum is taken from the requested month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum reads the month and year now set. For example, it gives 30 for intent
        // month 4, and 28 or 29 for month 2 depending on the year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Sets the end of the day to 23:59:59.999 local time. Like the start string, it is
        // formatted in UTC and shifts by the device offset, and the pattern drops the
        // milliseconds.
        calendar.set(Calendar.MILLISECOND, 999);
        calendar.set(Calendar.YEAR, year);

        // Create a date format and set the time zone to UTC
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Return the formatted date string
        return dateFormat.format(calendar.getTime());
    }
}
