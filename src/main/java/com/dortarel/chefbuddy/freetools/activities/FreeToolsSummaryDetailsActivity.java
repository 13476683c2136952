/*
 * Shows a sales and expense dashboard and routes the user to the related free-tools screens.
 * onCreate inflates the layout, sets the toolbar title and calls findViews, which binds every
 * view, sets the localized labels and attaches click listeners. onResume calls getSummary on every
 * return to the foreground; getSummary requests the dashboard summary asynchronously and fills the
 * week, month and total amount views from the response. Each click listener forwards to a small
 * private method that calls navigator. The earning and expense cards pass an index: the week card
 * passes 0, the month card 1 and the total card 2.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsSummaryDetailsActivity extends BaseActivity {
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout expensesHelpLayout;
    private TextView expenseSummaryHelp;
    private LinearLayout earningSummaryHelpLayout;
    private TextView earningsSummaryHelp;
    private CardView thisWeekLayout;
    private TextView weekEarningText;
    /**
     * The earningsThisWeek, earningsThisMonth and earningsTotal views (and their expense
     * counterparts) only receive the localized period labels in findViews. The amounts go into
     * weekEarningText, monthEarningText and totalEarningText, and into the matching expense text
     * views, in getSummary.
     */
    private TextView earningsThisWeek;
    private CardView thisMonthLayout;
    private TextView monthEarningText;
    private TextView earningsThisMonth;
    private CardView totalLayout;
    private TextView totalEarningText;
    private TextView earningsTotal;
    private RobotoMediumTextView addNewExpense;
    private TextView viewEarningDetailsText;
    private ImageView earningIcon;
    private TextView earningSummaryTitleText;
    private TextView earningsSummaryMsg;
    private TextView expenseThisWeek;
    private TextView expenseSummaryHeader;
    private TextView expenseSummaryMsg;
    private TextView expenseThisMonth;
    private TextView expenseTotal;
    private RobotoMediumTextView expenseHistory;
    private CardView thisWeekExpenseLayout;
    private TextView weekExpenseText;
    private CardView thisMonthExpenseLayout;
    private TextView monthExpenseText;
    private CardView totalExpenseLayout;
    private TextView totalExpenseText;
    private Toolbar foodyBuddyToolbar;

    /**
     * Delegates to onBackPressed, so the toolbar back icon behaves exactly like the system back
     * action.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }
    /**
     * Opens the help screen with Boolean.FALSE and the key "CHEFBUDDY_EARNINGS". openExpensesHelp
     * makes the same call with "CHEFBUDDY_EXPENSES", so the key is the only difference between the
     * two help entries.
     */
    private void openEarningsHelp(View view) {
        navigator.gotoFreeToolsFTUE(Boolean.FALSE, "CHEFBUDDY_EARNINGS");
    }
    /**
     * Expense summary indices follow the earnings scheme: the week card passes 0, this month card
     * passes 1 and the total card below passes 2.
     */
    private void openMonthExpenseSummary(View v){
        navigator.gotoFreeToolsExpenseSummaryActivity(1);
    }
    private void openTotalExpenseSummary(View v){
        navigator.gotoFreeToolsExpenseSummaryActivity(2);
    }
    private void openExpensesHelp(View view) {
        navigator.gotoFreeToolsFTUE(Boolean.FALSE, "CHEFBUDDY_EXPENSES");
    }
    private void openCreateExpense(View view) {
        navigator.gotoFreeToolsCreateExpenseActivity();
    }
    private void openExpenseHistory(View view) {
        navigator.gotoFreeToolsExpenseHistoryActivity();
    }
    /**
     * The "view sales details" link passes 0, the same index as the week card, so both open the
     * earning summary at the same starting point.
     */
    private void openEarningSummary(View view) {
        navigator.gotoFreeToolsEarningSummary(0);
    }
    private void openWeekEarningSummary(View view){
        navigator.gotoFreeToolsEarningSummary(0);
    }
    private void openMonthEarningSummary(View view){
        navigator.gotoFreeToolsEarningSummary(1);
    }
    private void openTotalEarningSummary(View view){
        navigator.gotoFreeToolsEarningSummary(2);
    }
    private void openWeekExpenseSummary(View v){
        navigator.gotoFreeToolsExpenseSummaryActivity(0);
    }
    /**
     * Must run after setContentView; before that, findViewById returns null and the setText and
     * setOnClickListener calls below would throw a NullPointerException.
     */
    private void findViews(){
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            navigateBack(v);
        });
        toolbarTitle = findViewById(R.id.toolbar_title);
        earningIcon = findViewById(R.id.earning_icon);
        earningSummaryTitleText = findViewById(R.id.earning_summary_title_text);
        earningsSummaryMsg = findViewById(R.id.earningsSummaryMsg);
        earningSummaryHelpLayout = findViewById(R.id.earning_summary_help_layout);
        earningsSummaryHelp = findViewById(R.id.earningsSummaryHelp);
        thisWeekLayout = findViewById(R.id.this_week_layout);
        weekEarningText = findViewById(R.id.week_earning_text);
        earningsThisWeek = findViewById(R.id.earningsThisWeek);
        thisMonthLayout = findViewById(R.id.this_month_layout);
        monthEarningText = findViewById(R.id.month_earning_text);
        earningsThisMonth = findViewById(R.id.earningsThisMonth);
        totalLayout = findViewById(R.id.total_layout);
        totalEarningText = findViewById(R.id.total_earning_text);
        earningsTotal = findViewById(R.id.earningsTotal);
        viewEarningDetailsText = findViewById(R.id.view_earning_details_text);
        expenseSummaryHeader = findViewById(R.id.expenseSummaryHeader);
        expenseSummaryMsg = findViewById(R.id.expenseSummaryMsg);
        expensesHelpLayout = findViewById(R.id.expenses_help_layout);
        expenseSummaryHelp = findViewById(R.id.expenseSummaryHelp);
        thisWeekExpenseLayout = findViewById(R.id.this_week_expense_layout);
        weekExpenseText = findViewById(R.id.week_expense_text);
        expenseThisWeek = findViewById(R.id.expenseThisWeek);
        thisMonthExpenseLayout = findViewById(R.id.this_month_expense_layout);
        monthExpenseText = findViewById(R.id.month_expense_text);
        expenseThisMonth = findViewById(R.id.expenseThisMonth);
        totalExpenseLayout = findViewById(R.id.total_expense_layout);
        totalExpenseText = findViewById(R.id.total_expense_text);
        expenseTotal = findViewById(R.id.expenseTotal);
        expenseHistory = findViewById(R.id.expenseHistory);
        addNewExpense = findViewById(R.id.addNewExpense);

        // Set the language for content.
        earningSummaryTitleText.setText(getFTString("sales_summary", R.string.sales_summary));
        // Each label comes from getFTString with a string key and a matching resource id. The
        // expense period labels reuse the same "ftl_this_week", "ftl_this_month" and "ftl_total"
        // keys as the earnings ones.
        viewEarningDetailsText.setText(getFTString("view_sales_details", R.string.view_sales_details));
        expenseSummaryHeader.setText(getFTString("expense_summary", R.string.expense_summary));
        expenseSummaryMsg.setText(getFTString("ftl_expense_summary_msg", R.string.ftl_expense_summary_msg));
        earningsThisMonth.setText(getFTString("ftl_this_month", R.string.ftl_this_month));
        earningsThisWeek.setText(getFTString("ftl_this_week", R.string.ftl_this_week));
        earningsTotal.setText(getFTString("ftl_total", R.string.ftl_total));
        expenseThisWeek.setText(getFTString("ftl_this_week", R.string.ftl_this_week));
        expenseThisMonth.setText(getFTString("ftl_this_month", R.string.ftl_this_month));
        expenseTotal.setText(getFTString("ftl_total", R.string.ftl_total));
        expenseHistory.setText(getFTString("view_expense_history", R.string.view_expense_history));
        addNewExpense.setText(getFTString("add_new_expense", R.string.add_new_expense));
        viewEarningDetailsText.setText(getFTString("view_sales_details", R.string.view_sales_details));
        earningsSummaryMsg.setText(getFTString("ftl_for_orders_entered_by_you", R.string.ftl_for_orders_entered_by_you));

        // Listeners are attached only after every view above has been bound. Each one forwards the
        // clicked view to a private open method that calls navigator.
        earningSummaryHelpLayout.setOnClickListener(v -> {
            openEarningsHelp(v);
        });
        expensesHelpLayout.setOnClickListener(v -> {
            openExpensesHelp(v);
        });
        addNewExpense.setOnClickListener(v -> {
            openCreateExpense(v);
        });
        expenseHistory.setOnClickListener(v -> {
            openExpenseHistory(v);
        });
        viewEarningDetailsText.setOnClickListener(v -> {
            openEarningSummary(v);
        });
        // The three earning cards map to summary indices 0, 1 and 2 in week, month, total order.
        thisWeekLayout.setOnClickListener(v ->{
            openWeekEarningSummary(v);
        });
        thisMonthLayout.setOnClickListener(v->{
            openMonthEarningSummary(v);
        });
        totalLayout.setOnClickListener(v->{
            openTotalEarningSummary(v);
        });
        // The three expense cards use the same 0, 1 and 2 order for the expense summary screen.
        thisWeekExpenseLayout.setOnClickListener(v ->{
            openWeekExpenseSummary(v);
        });
        thisMonthExpenseLayout.setOnClickListener(v ->{
            openMonthExpenseSummary(v);
        });
        totalExpenseLayout.setOnClickListener(v ->{
            openTotalExpenseSummary(v);
        });
    }
    /**
     * Builds the service from the free-tools client, then sends the access-token headers and the
     * user id, both read from Preferences. The request is enqueued asynchronously. Retrofit on
     * Android delivers the callbacks on the main thread, which is why they can update views and
     * show toasts directly.
     */
    private void getSummary(){
        TrendingImageService cartItemsService = NodeTSApiClient.getFreeToolsV2Client(this).create(TrendingImageService.class);
        Call<FreeToolsDashboardSummaryResponse> call = cartItemsService.getFreeToolsDashboardSummary(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID());
        // The dialog is shown before enqueue so it covers the whole network wait. Both callbacks
        // hide it, so it closes whether the call succeeds, is rejected or fails.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                // Hidden first so the dialog is gone before any text update or toast on every path
                // through onResume.
                FoodyBuddyApplication.hideProgressDialog();
                // If any link in this chain is missing or the call reports failure, the amount
                // views keep whatever text they already had. The dialog is still closed and the
                // same toast as in onFailure is shown.
                if(response !=null && response.isSuccessful() && response.body() !=null && response.body().isSuccess() && response.body().getFreeToolsCountData()!=null && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData()!=null){
                    // The earnings group and the expenses group are checked separately. If the
                    // response has only one of them, only that group's three amounts change and
                    // the other keeps its previous text.
                    FreeToolsBuddyDashboardData freeToolsBuddyDashboardData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();
                    if(freeToolsBuddyDashboardData.getEarningsCapturedData() !=null){
                        // Each amount is the rupee symbol string resource followed by the value's
                        // string form. For example, a weekly earnings value of 250 is shown as the
                        // symbol immediately followed by 250, with no space or formatting.
                        weekEarningText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getEarningsCapturedData().getWeeklyEarnings());
                        monthEarningText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getEarningsCapturedData().getMonthlyEarnings());
                        totalEarningText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getEarningsCapturedData().getLifeTimeEarnings());
                    }
                    if(freeToolsBuddyDashboardData.getExpensesCaptured() !=null){
                        weekExpenseText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getExpensesCaptured().getWeeklyExpenses());
                        monthExpenseText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getExpensesCaptured().getMonthlyExpenses());
                        totalExpenseText.setText(getResources().getString(R.string.rupee_symboll) + freeToolsBuddyDashboardData.getExpensesCaptured().getLifeTimeExpenses());
                    }
                } else {
                    // Reached when the HTTP status is not successful, the body or a nested object
                    // is null, or isSuccess is false. This path logs a fixed message because there
                    // is no throwable here.
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),Toast.LENGTH_SHORT).show();
                    CustomLog.e("Error Orders Count", "Dashboard summary request was not successful");
                }
            }
            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                // Called for network errors or when the response cannot be converted. The user
                // sees the same toast as in the unsuccessful case, and the log records the
                // throwable's text under the same tag.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count",t.toString());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_summary_details_activity);
        // The title is looked up through getFTString like the other labels and set before
        // findViews runs.
        final String content = getFTString("sales_expenses_and_profits", R.string.sales_expenses_and_profits);
        setToolBarTitle(content);
        findViews();

    }

    @Override
    public void onResume() {
        // Fetching here rather than in onCreate refreshes the amounts each time the user comes
        // back, for example after adding an expense. As a result, every resume sends a new request
        // and shows the progress dialog again.
        super.onResume();
        getSummary();
    }
}
