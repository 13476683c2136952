/*
 * Collects an expense's name, amount and date and submits them to the free-tools service. Typing
 * in the name field either asks the server for matching names or, when the new text still contains
 * the last searched text, filters the names already fetched. Picking a suggestion stores it in
 * freeToolsPostExpenseName. Every field change and date pick re-runs checkAllFields, which
 * brightens or dims the proceed button. On proceed, a known name with a usable id goes straight to
 * postExpense; otherwise postExpenseName creates the name first and its success callback chains
 * into postExpense, whose success closes the screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsExpenseNameAutoCompleteAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsExpenseNameAutoCompleteListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsExpenseNameObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostExpenseData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostExpenseNameRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostExpenseRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetExpenseNameResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostExpenseName;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostExpenseNameResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the listener lets the suggestion adapter report a tapped name back through
 * expenseNameOnClick.
 */
public class FreeToolsCreateExpenseActivity extends BaseActivity implements FreeToolsExpenseNameAutoCompleteListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private AutoCompleteTextView expenseName;
    private RobotoRegularEditText expenseAmount;
    private RobotoRegularTextView expenseDate;
    /**
     * Set only in onDateSetListener and read by postExpense to build the UTC date string.
     */
    private Calendar calendar;
    private RobotoMediumTextView expenseNameHeader, expenseAmountHeader, expenseDateHeader;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button proceed;
    /**
     * Last name text of three or more characters. It starts empty, so the first three-character
     * entry always goes to the server. Example: "mil" is searched on the server, "milk" still
     * contains "mil" and is filtered locally, and going back to "mil" no longer contains "milk",
     * so it is searched again.
     */
    private String serverSearchTerm = "";
    private FreeToolsExpenseNameAutoCompleteAdapter freeToolsExpenseNameAutoCompleteAdapter;
    /**
     * Full list from the last non-empty server reply. Local filtering builds new lists and leaves
     * this one intact, so onProceedClicked matches against every fetched name.
     */
    private ArrayList<FreeToolsPostExpenseName> expenseNameArrayList = new ArrayList<>();
    /**
     * Name whose id postExpense sends. It is set by tapping a suggestion, by an exact match on
     * proceed, or from postExpenseName's reply.
     */
    private FreeToolsPostExpenseName freeToolsPostExpenseName;
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // A new Calendar replaces the field on each pick. The month comes 0-based from
            // DatePicker, the same base Calendar uses, so no conversion is needed.
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            // Example: day 3 gets suffix "rd" and shows as "03rd" followed by the short month
            // name. Non-empty text here is what checkAllFields treats as a chosen date.
            expenseDate.setText(formatDateToString(calendar.getTime(), getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH))));
            checkAllFields(false);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freetools_create_expense_activity);
        findViews();
        setToolBarTitle(getFTString("ftae_adding_an_expense", R.string.ftae_adding_an_expense));
        // Runs after findViews because it writes into the views that findViews looks up.
        setFTStrings();
    }

    private void callCalendarDialog() {
        Calendar calendar = Calendar.getInstance();
        // Uses a local Calendar, so the dialog always opens on today's date rather than on the
        // last picked date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void onDateClicked(View view) {
        callCalendarDialog();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener( view -> onBackClicked(view));
        toolbarTitle = findViewById(R.id.toolbar_title);
        expenseName = findViewById(R.id.expenseName);
        expenseAmount = findViewById(R.id.expenseAmount);
        expenseDate = findViewById(R.id.expenseDate);
        expenseNameHeader = findViewById(R.id.expenseNameHeader);
        expenseAmountHeader = findViewById(R.id.expenseAmountHeader);
        expenseDateHeader = findViewById(R.id.expenseDateHeader);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);

        // The activity is passed as both context and listener, so a tap in the dropdown reaches
        // expenseNameOnClick.
        freeToolsExpenseNameAutoCompleteAdapter = new FreeToolsExpenseNameAutoCompleteAdapter(this, -1, -1, expenseNameArrayList, this);
        expenseName.setAdapter(freeToolsExpenseNameAutoCompleteAdapter);
        expenseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Under three characters nothing runs: there is no search, no revalidation, and
                // serverSearchTerm is unchanged.
                if (editable != null && editable.length() >= 3) {

                    // Local filter path: a case-insensitive substring match of the current text
                    // against the full fetched list.
                    if (serverSearchTerm.length() >= 3 && editable.toString().toLowerCase().contains(serverSearchTerm.toLowerCase())) {
                        ArrayList<FreeToolsPostExpenseName> tempExpenseNameArrayList = new ArrayList<>();
                        for (FreeToolsPostExpenseName freeToolsPostExpenseName : expenseNameArrayList) {
                            if (freeToolsPostExpenseName.getName().toLowerCase().contains(editable.toString().toLowerCase())) {
                                tempExpenseNameArrayList.add(freeToolsPostExpenseName);
                            }
                        }
                        // A fresh adapter is built over the filtered list instead of changing the
                        // old one, so expenseNameArrayList keeps every fetched name.
                        freeToolsExpenseNameAutoCompleteAdapter = new FreeToolsExpenseNameAutoCompleteAdapter(FreeToolsCreateExpenseActivity.this, -1, -1, tempExpenseNameArrayList, FreeToolsCreateExpenseActivity.this);
                        expenseName.setAdapter(freeToolsExpenseNameAutoCompleteAdapter);
                        freeToolsExpenseNameAutoCompleteAdapter.notifyDataSetChanged();
                    } else {
                        // The reply arrives asynchronously; until then the dropdown keeps its
                        // current adapter.
                        getExpenseNames(editable.toString());
                    }
                    // Updated on both paths, so the next keystroke compares against this text.
                    serverSearchTerm = editable.toString();
                    checkAllFields(false);
                }
            }
        });

        expenseAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An amount change only revalidates; it never triggers a search.
                checkAllFields(false);
            }
        });

        expenseDate.setOnClickListener( view -> onDateClicked(view));

        proceed.setOnClickListener( view -> onProceedClicked(view));
    }

    private void onProceedClicked(View view) {
        // With true, only the message for the first failing field is shown, checked in the order
        // name, amount, date.
        if (checkAllFields(true)) {
            // Case-insensitive exact match against the full list; when several match, the last one
            // wins. With no match the earlier selection is kept only while its name still equals
            // the text.
            if (freeToolsPostExpenseName != null && !expenseName.getText().toString().equalsIgnoreCase(freeToolsPostExpenseName.getName())) {
                freeToolsPostExpenseName = null;
            }
            for (FreeToolsPostExpenseName freeToolsPostExpenseName1 : expenseNameArrayList) {
                if (expenseName.getText() != null && expenseName.getText().toString() != null &&
                        expenseName.getText().toString().equalsIgnoreCase(freeToolsPostExpenseName1.getName())) {
                    freeToolsPostExpenseName = freeToolsPostExpenseName1;
                }
            }

            // A null id or -1 is taken to mean the name is not yet stored on the server.
            if (freeToolsPostExpenseName != null && freeToolsPostExpenseName.getId() != null && freeToolsPostExpenseName.getId() != -1) {
                postExpense();
            } else {
                // postExpenseName calls postExpense itself once the server returns the new name.
                postExpenseName();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Checks the fields in order name, amount, date, and stops at the first failure. The amount
     * must parse as an int above zero: "250" passes and "0" fails. Only the button's alpha changes
     * (1.0 when all fields pass, 0.4 otherwise); the button is never disabled, which is why
     * onProceedClicked re-runs this check with toasts.
     */
    private Boolean checkAllFields(Boolean toast) {
        Boolean allFieldsOk = false;
        if (expenseName.getText() != null && expenseName.getText().length() > 0) {
            if (expenseAmount.getText() != null && expenseAmount.getText().length() > 0 && Integer.parseInt(expenseAmount.getText().toString()) > 0) {
                if (expenseDate.getText() != null && expenseDate.getText().length() > 0) {
                    allFieldsOk = true;
                } else {
                    if (toast) {
                        Toast.makeText(this, getFTString("ftce_enter_expense_date", R.string.ftce_enter_expense_date), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (toast) {
                    Toast.makeText(this, getFTString("ftce_enter_positive_expense_amt", R.string.ftce_enter_positive_expense_amt), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (toast) {
                Toast.makeText(this, getFTString("ftce_enter_expense_name", R.string.ftce_enter_expense_name), Toast.LENGTH_SHORT).show();
            }
        }
        if (allFieldsOk) {
            proceed.setAlpha((float) 1.0);
        } else {
            proceed.setAlpha((float) 0.4);
        }
        return allFieldsOk;
    }

    /**
     * The suffix is placed inside quotes so SimpleDateFormat prints it literally. On any exception
     * the error is logged and null is returned.
     */
    private String formatDateToString(Date date, String dayOfMoth) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd'" + dayOfMoth + "' MMM");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Arlo >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Searches expense names for this user and term. Only a successful reply with a non-empty list
     * replaces expenseNameArrayList and rebuilds the adapter. An empty result leaves the previous
     * list and suggestions in place. A failure toasts a message with the error text appended.
     */
    private void getExpenseNames(String term) {
        NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getExpenseNames(getHeaderMap(new Preferences(this).getAccessToken()),
                        new Preferences(this).getUserID(), term)
                .enqueue(new Callback<FreeToolsGetExpenseNameResponse>() {
                    @Override
                    public void onResponse(Call<FreeToolsGetExpenseNameResponse> call, Response<FreeToolsGetExpenseNameResponse> response) {
                        if (response != null && response.isSuccessful()
                                && response.body() != null && response.body().getSuccess()
                                && response.body().getData() != null && response.body().getData().getExpenseNames() != null
                                && response.body().getData().getExpenseNames().size() > 0) {
                            expenseNameArrayList = response.body().getData().getExpenseNames();
                            // Skips touching views once the activity is finishing, and runs the
                            // adapter swap on the UI thread.
                            if (!isFinishing()) {
                                runOnUiThread( () ->
                                        refreshExpenseNameAdapter()
                                );
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeToolsGetExpenseNameResponse> call, Throwable t) {
                        Toast.makeText(FreeToolsCreateExpenseActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                    }

                    private void refreshExpenseNameAdapter() {
                        freeToolsExpenseNameAutoCompleteAdapter = new FreeToolsExpenseNameAutoCompleteAdapter(FreeToolsCreateExpenseActivity.this, -1, -1, expenseNameArrayList, FreeToolsCreateExpenseActivity.this);
                        expenseName.setAdapter(freeToolsExpenseNameAutoCompleteAdapter);
                        freeToolsExpenseNameAutoCompleteAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds the expense from the typed amount, the selected name's id and the picked date. A
     * progress dialog is shown before the request is queued and hidden in both callbacks.
     */
    private void postExpense() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class);

        FreeToolsPostExpenseRequestObject	freeToolsPostExpenseRequestObject = new FreeToolsPostExpenseRequestObject();
        FreeToolsPostExpenseData freeToolsPostExpenseData = new FreeToolsPostExpenseData();
        try {
            freeToolsPostExpenseData.setAmount(Integer.parseInt(expenseAmount.getText().toString()));
            freeToolsPostExpenseData.setExpenseNameId(freeToolsPostExpenseName.getId());
            // The local date is converted to UTC. Example: local midnight in a zone two hours
            // ahead of UTC becomes 22:00:00 on the previous day.
            freeToolsPostExpenseData.setExpenseDate(getUTCStrig(calendar.getTime()));
        } catch (Exception e) {

        }
        freeToolsPostExpenseRequestObject.setExpense(freeToolsPostExpenseData);

        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall =
                freeToolsService.postExpense(
                        getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), freeToolsPostExpenseRequestObject);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a successful body closes the screen. Any other reply hides the dialog and
                // leaves the form open with no message.
                if (response != null && response.isSuccessful()
                        && response.body() != null && response.body().getSuccess()
                        && response.body().getSuccess()) {

                    //Analytics
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        // The stored user id string is parsed with Integer.valueOf for the
                        // tracking call.
                        BaseActivity.trackFreeToolsEvent("add_expense", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsCreateExpenseActivity.this);
                    }
                    // Logged on every successful post, whether or not a user id was found above.
                    Analytics.logEvent("add_expense");

                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsCreateExpenseActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the typed text as a new expense name. The success callback stores the returned name
     * and chains into postExpense, which shows its own progress dialog. Any failure only toasts.
     */
    private void postExpenseName() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class);

        FreeToolsPostExpenseNameRequestObject freeToolsPostExpenseNameRequestObject = new FreeToolsPostExpenseNameRequestObject();
        FreeToolsExpenseNameObject freeToolsExpenseNameObject = new FreeToolsExpenseNameObject();
        freeToolsExpenseNameObject.setName(expenseName.getText().toString());
        freeToolsPostExpenseNameRequestObject.setExpenseName(freeToolsExpenseNameObject);

        Call<FreeToolsPostExpenseNameResponse> freeToolsPostExpenseNameResponseCall =
                freeToolsService.postExpenseName(
                        getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), freeToolsPostExpenseNameRequestObject);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        freeToolsPostExpenseNameResponseCall.enqueue(new Callback<FreeToolsPostExpenseNameResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostExpenseNameResponse> call, Response<FreeToolsPostExpenseNameResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response != null && response.isSuccessful()
                        && response.body() != null && response.body().getSuccess()
                        && response.body().getData() != null
                        && response.body().getData().getExpenseName() != null) {
                    // Must be set before postExpense runs, because postExpense reads this field's
                    // id.
                    freeToolsPostExpenseName = response.body().getData().getExpenseName();
                    postExpense();
                } else {
                    Toast.makeText(FreeToolsCreateExpenseActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostExpenseNameResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsCreateExpenseActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Each header, hint and button text is looked up by a key that has a matching string resource.
     */
    private void setFTStrings() {
        expenseNameHeader.setText(getFTString("ftae_expense_name", R.string.ftae_expense_name));
        expenseName.setHint(getFTString("ftae_enter_expense_name", R.string.ftae_enter_expense_name));
        expenseAmountHeader.setText(getFTString("ftae_expense_amount", R.string.ftae_expense_amount));
        expenseAmount.setHint(getFTString("ftae_enter_expense_amount", R.string.ftae_enter_expense_amount));
        expenseDateHeader.setText(getFTString("ftae_expense_date", R.string.ftae_expense_date));
        expenseDate.setHint(getFTString("ftae_enter_expense_date", R.string.ftae_enter_expense_date));
        proceed.setText(getFTString("capture_expense", R.string.capture_expense));
    }

    /**
     * Objects of any other type are ignored. setText still fires the name TextWatcher, so a name
     * of three or more characters runs the filter or a search again. Focus then moves on to the
     * amount.
     */
    @Override
    public void expenseNameOnClick(Object expenseName) {
        if (expenseName instanceof FreeToolsPostExpenseName) {
            freeToolsPostExpenseName = (FreeToolsPostExpenseName) expenseName;
            this.expenseName.setText(freeToolsPostExpenseName.getName(), null);
            this.expenseAmount.requestFocus();
        }
    }

    /**
     * Returns "" for any value outside 1 to 31. Examples: 1 gives "st", 22 gives "nd", 23 gives
     * "rd", 4 gives "th".
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) return "";
        // 11 to 13 are checked before the modulo, because 11 % 10 = 1 would otherwise give "st".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Formats the date in UTC as "yyyy-MM-dd HH:mm:ss" with a 24-hour clock, which is the form
     * postExpense sends.
     */
    public String getUTCStrig(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
