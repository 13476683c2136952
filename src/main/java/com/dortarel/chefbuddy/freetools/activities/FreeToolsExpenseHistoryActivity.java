/*
 * Shows the signed-in user's expenses as a paged list and lets the user delete one. onCreate wires
 * the list, requests the first page and builds a bottom sheet. Each fetched page is appended to
 * the shared expenses list, and the adapter is then refilled with that whole list. A scroll
 * listener asks for the next page as the user nears the end, gated by the loading and loadMore
 * flags. When the adapter calls optionClicked for an item, that expense is stored and the sheet
 * opens; its delete entry shows a confirmation dialog, and confirming sends the delete request
 * and, on success, drops that expense from the list.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsExpenseHistoryAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsExpenseHistoryOptionsListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpense;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpensesHistoryResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsExpenseHistoryActivity extends BaseActivity implements
        FreeToolsExpenseHistoryOptionsListener{

    /**
     * 1-based page number sent with each history request; only the scroll listener increments it.
     */
    private Integer page = 1;
    /**
     * Cleared when a page comes back empty or the request is not successful, which stops further
     * page requests; set again whenever a non-empty page arrives.
     */
    private boolean loadMore = true;

    /**
     * Adapter item count recorded when the last load was seen to finish; loading is released only
     * once the count grows past it.
     */
    private int previousTotal = 0;
    /**
     * Starts true so the first page, requested from onCreate, counts as already in flight.
     */
    private boolean loading = true;
    /**
     * How close to the end of the list, in items, the next page is requested.
     */
    private int visibleThreshold = 3;
    /**
     * Scratch values refreshed on every scroll event.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    private LinearLayoutManager mLayoutManager;

    private RecyclerView expenseHistoryList;
    private FreeToolsExpenseHistoryAdapter freeToolsExpenseHistoryAdapter;
    private ImageView back;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Every expense loaded so far across pages, in arrival order; the adapter is always cleared
     * and refilled from this list rather than appended to.
     */
    private ArrayList<FreeToolsExpense> expenses = new ArrayList<>();

    private View sheetView;

    /**
     * Expense whose options were last opened; the delete prompt and the delete request both read
     * it, so optionClicked must have set it first.
     */
    private FreeToolsExpense freeToolsExpense;

    public FreeToolsExpenseHistoryActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.freetools_expense_history_activity);

        findViews();

        setFTStrings();

        getExpensesHistory();

        // The sheet is built once here and reused for every item's options.
        initBottomSheet();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Hides the sheet and fills the confirmation text with the selected expense's name, its
     * reformatted date and its amount prefixed by the rupee symbol resource; if the date cannot be
     * parsed, formatDateToString returns null and String.format prints "null" in that slot.
     */
    private void onDeleteOptionClicked(View v) {

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        showAlert(String.format(getFTString("fteh_delete_expense_msg",
                R.string.fteh_delete_expense_msg),
                freeToolsExpense.getExpenseName().getName(),
                formatDateToString(freeToolsExpense.getExpenseDate()),
                getResources().getString(R.string.rupee_symbol) +
                freeToolsExpense.getAmount()));
    }

    /**
     * Sends a delete for the selected expense's id, turned into a String, with the access-token
     * header map and user id read from Preferences.
     */
    private void deleteExpenses() {

        Call<SuccessAndMessageResponseOnly> call;

        call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .deleteExpenses(getHeaderMap(new Preferences(this)
                                .getAccessToken()),
                        new Preferences(this).getUserID(),
                        freeToolsExpense.getId() + "");

        CustomLog.e("Chef Buddy",
                call.request().url().toString());

        // The spinner can be cancelled by the user; both callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Deleting expense...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Captured so the callback matches against the expense chosen when the request was sent,
        // even if another item is selected before the response arrives.
        final FreeToolsExpense deletedExpense = freeToolsExpense;

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {

                progressDialog.dismiss();

                // Only a successful HTTP response with a non-empty local list changes anything; an
                // unsuccessful response just closes the spinner.
                if (response != null && response.isSuccessful() &&
                        expenses != null && expenses.size() > 0) {

                    // Removes the entries whose id equals the deleted expense's id.
                    for (int i = 0; i < expenses.size(); i++) {
                        FreeToolsExpense expense = expenses.get(i);

                        if (deletedExpense.getId().equals(expense.getId())) {
                            expenses.remove(i);
                        }
                    }

                    // The adapter is rebuilt from the trimmed list so its rows match expenses.
                    if (freeToolsExpenseHistoryAdapter != null) {
                        freeToolsExpenseHistoryAdapter.clear();
                        freeToolsExpenseHistoryAdapter.addAll(expenses);
                        freeToolsExpenseHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call,
                                  Throwable t) {

                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                // The throwable's text is appended to the localized failure message.
                Toast.makeText(FreeToolsExpenseHistoryActivity.this,
                        getFTString("ft_toast_something_went_wrong",
                                R.string.ft_toast_something_went_wrong) + t.toString(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Binds the back button and the list, and attaches the layout manager, adapter and paging
     * scroll listener.
     */
    private void findViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));

        expenseHistoryList = (RecyclerView) findViewById(R.id.expenseHistoryList);

        mLayoutManager = new LinearLayoutManager(this);

        expenseHistoryList.setLayoutManager(mLayoutManager);

        freeToolsExpenseHistoryAdapter = new FreeToolsExpenseHistoryAdapter(this,
                this);

        expenseHistoryList.setAdapter(freeToolsExpenseHistoryAdapter);

        // Near the end of the list, advances page, marks loading and requests the next page.
        expenseHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items loaded, 8 visible and a threshold of 3, the next page is
                // requested once the first visible position reaches 9, since 20 − 8 = 12 ≤ 9 + 3.
                visibleItemCount = expenseHistoryList.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Loading clears only when the item count exceeds the count recorded at the
                // previous load, that is, once a new page has reached the adapter.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                CustomLog.e("Debug >>>", "loading : " + loading);
                CustomLog.e("Debug >>>", "totalItemCount : " + totalItemCount);
                CustomLog.e("Debug >>>", "visibleItemCount : " + visibleItemCount);
                CustomLog.e("Debug >>>", "firstVisibleItem : " + firstVisibleItem);
                CustomLog.e("Debug >>>", "visibleThreshold : " + visibleThreshold);
                CustomLog.e("Debug >>>", "previousTotal : " + previousTotal);

                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem +
                        visibleThreshold)) {
                    CustomLog.e("Yaeye!", "end called");
                    if (loadMore) {
                        loading = true;
                        page++;
                        getExpensesHistory();
                    }
                }
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and re-formats it as a two-digit day with an ordinal
     * suffix, the short month name and the year; any exception is logged and null is returned.
     */
    private String formatDateToString(String fromDate) {

        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar c = Calendar.getInstance();
            c.setTime(fromFormat.parse(fromDate));

            // The suffix is wrapped in single quotes so letters such as d, h and s are printed as
            // literal text and not read as pattern letters.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd'"
                    + getDayOfMonthSuffix(c.get(Calendar.DAY_OF_MONTH)) + "' MMM yyyy");

            return dateFormat.format(c.getTime());
        } catch (Exception exception) {
            CustomLog.e("Debug >>>", "Exception formatting date : " +
                    exception);
        }

        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDayOfMonthSuffix(final int n) {
        if (n >= 1 && n <= 31) {
            if (n >= 11 && n <= 13) {
                return "th";
            }

            switch (n % 10) {
                case 1:  return "st";
                case 2:  return "nd";
                case 3:  return "rd";
                default: return "th";
            }
        }

        return "";
    }

    /**
     * Requests the current page with a page size of 20 and "expenseName" as an extra argument; the
     * app-wide progress dialog is shown here and hidden in both callbacks.
     */
    private void getExpensesHistory() {
        Call<FreeToolsExpensesHistoryResponse> call;

        call  = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getExpensesHistory(getHeaderMap(new Preferences(this)
                                .getAccessToken()),
                        new Preferences(this).getUserID(),
                        "expenseName", page, 20);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",
                R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsExpensesHistoryResponse>() {
            @Override
            public void onResponse(
                    Call<FreeToolsExpensesHistoryResponse> call,
                    Response<FreeToolsExpensesHistoryResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                if (response != null && response.isSuccessful() && response.body() != null &&
                        response.body().getData() != null) {
                    // A non-empty page is appended to expenses, and the adapter is then refilled
                    // with the whole list.
                    if (response.body().getData().getExpenses() != null && response.body().getData().getExpenses().size() > 0) {
                        expenseHistoryList.setVisibility(View.VISIBLE);

                        //If the size of the response is more than 0, more data may be available to load,
                        //so we set loadmore to true
                        loadMore = true;
                        expenses.addAll(response.body().getData().getExpenses());
                        if (freeToolsExpenseHistoryAdapter != null) {
                            freeToolsExpenseHistoryAdapter.clear();
                        }
                        freeToolsExpenseHistoryAdapter.addAll(expenses);
                        freeToolsExpenseHistoryAdapter.notifyDataSetChanged();
                    } else {
                        //If the size of response is less than one, then no more data available to be
                        //load, so we set loadmore to false
                        loadMore = false;
                        // An empty page stops paging; the list is hidden only when the first page
                        // is empty, so rows that are already loaded stay visible.
                        if (page == 1) {
                            expenseHistoryList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An unsuccessful or empty-bodied response is treated the same way as an empty
                    // page.
                    loadMore = false;
                    if (page == 1) {
                        expenseHistoryList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsExpensesHistoryResponse> call,
                                  Throwable t) {
                // Only hides the dialog and shows a toast with the error text; page and loadMore
                // are left unchanged.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsExpenseHistoryActivity.this,
                        getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong) + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the sheet layout without a parent, casts its two labels to the app's Roboto text
     * view types, sets their localized text and wires the delete entry to the confirmation prompt.
     */
    private void initBottomSheet() {

        sheetView = LayoutInflater.from(this).inflate(
                R.layout.bottom_sheet_free_tools_delete_transaction,
                null);

        TextView headerTextView = (RobotoMediumTextView)
                sheetView.findViewById(R.id.header_text);

        TextView deleteTransactionView = (RobotoRegularTextView)
                sheetView.findViewById(R.id.deleteTransaction);

        headerTextView.setText(getFTString("action", R.string.action));

        deleteTransactionView.setText(getFTString("fteh_delete_expense",
                R.string.fteh_delete_expense));

        deleteTransactionView.setOnClickListener(view -> onDeleteOptionClicked(view));

        bottomSheetDialog = new BottomSheetDialog(this);

        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Sets the localized toolbar title.
     */
    private void setFTStrings() {

        setToolBarTitle(getFTString("fteh_expense_history",
                R.string.fteh_expense_history));
    }

    @Override
    public void optionClicked(FreeToolsExpense freeToolsExpense) {

        if (freeToolsExpense != null) {
            this.freeToolsExpense = freeToolsExpense;

            if (bottomSheetDialog != null) {
                bottomSheetDialog.show();
            }
        }
    }

    //Setting sans pro regular typeface to dialog message
    private Typeface setSansProRegularTypeface() {
        // The font is loaded from assets anew on each call.
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    //Setting sans pro semi-bold typeface to dialog action buttons
    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    //For showing delete alert
    private void showAlert(String message) {
        // The negative button only closes the dialog; the positive button starts deleteExpenses
        // and then closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNegativeButton(getFTString("ftsb_dialog_access_contact_cancel",
                R.string.ftsb_dialog_access_contact_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setPositiveButton(getFTString("menu_delete",
                R.string.menu_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteExpenses();
                dialog.cancel();
            }
        });

        // Styling is applied after show() because the message view and buttons are looked up from
        // the dialog once it is shown.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextSize(12);
        cancelButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        cancelButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button deleteButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        deleteButton.setTextSize(14);
        deleteButton.setTextColor(getResources().getColor(R.color.primary));
        deleteButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Once set, back presses and touches outside do not dismiss the dialog; only its buttons
        // close it.
        alertDialog.setCancelable(false);
    }

}
