/*
 * Robolectric tests that drive the expense flow from the home screen through the app's own
 * screens, using App's static helpers for screens, clicks, the log and server calls. In the first
 * test, the quick-action menu opens the create screen. Its validation toasts fire one field at a
 * time, and a save posts the expense, after its name when the name is new. The summary screens are
 * then checked against the sums of those expenses. The second test picks a suggested name and
 * covers refusal of a zero amount, deletion from the history and paging of the history. The
 * helpers must run in the order the screens open: quick actions before fab1, and the metrics tab
 * before its details.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.freetools.activities.FreeToolsExpenseSummaryActivity;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsAnalyticsFragment;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Expenses (J32): an expense recorded from the home's quick actions, its history and the expense summaries. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpensesTest {

    /**
     * Prefix of every free-tools request this test sends or expects in the app's log; each path is
     * built as FT, then "users/", the signed-in user(), then the resource.
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    /** The view's right edge in its window. */
    private static int right(View view) {
        // The window location gives the left edge, and the width is added to it. For example, a
        // view at x 40 and 100 px wide ends at 140.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth();
    }

    @Test
    public void expenseFromTheHomeQuickActionIsSavedAndShowsInTheSummaries() throws Exception {
        // Each test signs in with its own phone number, so the two tests work on different users.
        Activity landing = landing("9800032001");
        // fab1 stays hidden until the menu is opened; openQuickActions asserts both states.
        openQuickActions(landing);
        App.click(landing, R.id.fab1);
        Activity create = next();
        // Nothing is filled in yet, so the name is the field reported. Once name and amount are
        // set, the date becomes the missing field.
        App.click(create, R.id.proceed);
        assertTrue(ShadowToast.showedToast("Enter the expense name"));
        ((EditText) create.findViewById(R.id.expenseName)).setText("Gas cylinder");
        ((EditText) create.findViewById(R.id.expenseAmount)).setText("900");
        // A label counts as above its field when it comes earlier in the screen's text order.
        List<String> form = App.texts(create); // each label above its field
        assertTrue(form.toString(), form.indexOf(App.text(create, R.id.expenseNameHeader)) < form.indexOf("Gas cylinder")
                && form.indexOf(App.text(create, R.id.expenseAmountHeader)) < form.indexOf("900"));
        App.click(create, R.id.proceed);
        assertTrue(ShadowToast.showedToast("Enter the expense date"));
        pickToday(create);
        // The click's log is captured. Gas cylinder is not yet on the server, so its name must be
        // created before the expense that refers to it.
        String log = App.output(() -> App.click(create, R.id.proceed)); // a new name is created first
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/expenseNames -> 200"));
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/expenses -> 200"));
        assertTrue(create.isFinishing());
        // include=expenseName makes the answer carry the name beside the amount, so one read
        // checks both.
        String kept = server("GET", FT + "users/" + user() + "/expenses?include=expenseName", null);
        assertTrue(kept, kept.contains("\"name\":\"Gas cylinder\"") && kept.contains("\"amount\":900"));

        // an earlier one of the same name, 40 days ago (another month): the totals are the server's sums of both
        String name = App.id(server("GET", FT + "users/" + user() + "/expenseNames", null));
        // Forty days back is more than any month's length, so this 600 falls in another month and
        // outside this week.
        server("POST", FT + "users/" + user() + "/expenses", "{\"expense\":{\"amount\":600,\"expenseNameId\":" + name
                + ",\"expenseDate\":\"" + App.noonUtc(-40) + "\"}}");
        Activity summary = summaryDetails(landing);
        View cards = summary.getWindow().getDecorView();
        // The week and the month hold only today's 900; the total is 900 + 600 = 1500.
        assertEquals(Arrays.asList("₹900", "₹900", "₹1500"), Arrays.asList(text(cards, R.id.week_expense_text),
                text(cards, R.id.month_expense_text), text(cards, R.id.total_expense_text)));

        // Today is the day before the week's start, so it is the week's last day and still counts
        // in it.
        App.weekStartsTomorrow(); // in a locale whose week starts tomorrow (Monday-first on a Sunday), today's still counts
        App.click(summary, R.id.this_week_expense_layout);
        Activity week = next();
        // Page 0 of the pager is the week's page.
        View weekPage = ((ViewPager) week.findViewById(R.id.earning_summary_view_pager)).getChildAt(0);
        assertEquals("₹900", text(weekPage, R.id.total_amount_text));
        View row = row(weekPage.findViewById(R.id.expenses), 0);
        assertEquals("Gas cylinder", text(row, R.id.total_expense_title));
        assertEquals("900", text(row, R.id.total_amount_text));

        // The block opens the total summary, lets 200 ms pass for its request, then pauses, stops
        // and destroys it; the test goes on only if nothing throws.
        App.click(summary, R.id.total_expense_layout); // opened and left before its months come: no crash
        App.leftBeforeItsAnswer("/expensesByMonth -> 200", () -> {
            ActivityController<?> gone = Robolectric.buildActivity(FreeToolsExpenseSummaryActivity.class,
                    next(FreeToolsExpenseSummaryActivity.class)).setup();
            App.run(200); // the months asked for
            gone.pause().stop().destroy();
        });
        // A second, fresh screen that stays open until its months arrive.
        App.click(summary, R.id.total_expense_layout);
        Activity total = next();
        // Page 2 is the all-time page here.
        View months = ((ViewPager) total.findViewById(R.id.earning_summary_view_pager)).getChildAt(2);
        assertEquals("₹1500", text(months, R.id.total_amount_text));
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -40);
        // The expected month titles use this pattern and the default locale.
        SimpleDateFormat monthYear = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        // Rows run newest month first, so row 0 is this month's 900 and row 1 the earlier month's
        // 600.
        View older = row(months.findViewById(R.id.expenses), 1); // the newest month first
        assertEquals(Arrays.asList(monthYear.format(earlier.getTime()), "600"), Arrays.asList(text(older, R.id.total_expense_title),
                text(older, R.id.total_amount_text)));
        row = row(months.findViewById(R.id.expenses), 0);
        String month = monthYear.format(Calendar.getInstance().getTime());
        assertEquals(Arrays.asList(month, "900"), Arrays.asList(text(row, R.id.total_expense_title), text(row, R.id.total_amount_text)));
        // View details opens that month's own list of expenses.
        App.click(row.findViewById(R.id.view_details_text));
        Activity monthly = next();
        App.run(1000);
        View item = ((androidx.recyclerview.widget.RecyclerView) monthly.findViewById(R.id.monthlyExpenseSummaryList)).getChildAt(0);
        // Both amounts end at the same x, so the item's amount lines up under the Total heading.
        assertEquals(right(monthly.findViewById(R.id.total_amount_text)), right(item.findViewById(R.id.total_amount_text))); // the amount under the Total
        assertEquals(month, text(monthly.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("Gas cylinder", text(row(monthly.findViewById(R.id.monthlyExpenseSummaryList), 0), R.id.total_expense_title));
    }

    @Test
    // Robolectric marks a window visible, as the phone's window manager does, only with native graphics; the name's
    // drop-down shows only on a visible window
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSuggestedNameIsReusedAZeroAmountIsRefusedAndADeletedExpenseLeavesTheHistory() throws Exception {
        // The name is created on the server before the form opens, so the search can suggest it.
        Activity landing = landing("9800032002");
        server("POST", FT + "users/" + user() + "/expenseNames", "{\"expenseName\":{\"name\":\"Vegetables\"}}");
        openQuickActions(landing);
        App.click(landing, R.id.fab1);
        Activity create = next();
        AutoCompleteTextView name = create.findViewById(R.id.expenseName);
        // the screen in front has the window focus, as the window manager gives it on the phone (the drop-down shows
        // only then); the user taps the field and types
        ((ShadowViewRootImpl) Shadow.extract(View.class.getMethod("getViewRootImpl").invoke(name))).callWindowFocusChanged(true);
        name.requestFocus();
        String log = App.output(() -> {
            // Typing happens inside the captured block, and the second of running gives the search
            // time to go out and come back.
            name.setText("Veg");
            App.run(1000);
        });
        assertTrue(log, log.contains("/expenseNames?searchTerm=Veg -> 200"));
        // the suggestions drop down under the field; the user presses the first
        assertTrue(name.isPopupShowing());
        // The drop-down is the application's latest list popup; child 0 is its first suggestion.
        View suggestion = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getChildAt(0);
        assertEquals("Vegetables", text(suggestion, R.id.expense_name_text));
        App.click(suggestion);
        assertEquals("Vegetables", name.getText().toString());
        assertTrue(create.findViewById(R.id.expenseAmount).hasFocus()); // the cursor moves on to the amount
        ((EditText) create.findViewById(R.id.expenseAmount)).setText("0");
        pickToday(create);
        App.click(create, R.id.proceed);
        assertTrue(ShadowToast.showedToast("Enter a positive expense amount"));
        ((EditText) create.findViewById(R.id.expenseAmount)).setText("350");
        log = App.output(() -> App.click(create, R.id.proceed));
        // The picked name already exists, so no new name is posted.
        assertFalse(log, log.contains("POST " + FT + "users/" + user() + "/expenseNames"));
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/expenses -> 200"));
        // Splitting on "name" gives two parts when the text holds exactly one name, e.g. a"name"b
        // splits into two.
        assertTrue(server("GET", FT + "users/" + user() + "/expenseNames", null).split("\"name\"").length == 2);

        Activity summary = summaryDetails(landing);
        App.click(summary, R.id.expenseHistory);
        Activity history = next();
        View row = row(history.findViewById(R.id.expenseHistoryList), 0);
        assertEquals("Vegetables", text(row, R.id.expense_name_text));
        assertEquals("₹ 350", text(row, R.id.expense_amount_text));
        App.click(row.findViewById(R.id.options_icon));
        // The dialog's texts are exactly its heading and the delete option, in that order.
        assertEquals(Arrays.asList(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.header_text),
                RuntimeEnvironment.getApplication().getString(R.string.fteh_delete_expense)), // the heading above its option
                App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteTransaction));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The two-digit day of month in English digits, which the message's date begins with.
        String day = new SimpleDateFormat("dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString(),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("Delete the expense Vegetables of ₹350 from " + day));
        log = App.output(() -> {
            App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            App.run(1000);
        });
        // (?s) lets . match across the log's line breaks; the deleted expense's id is one or more
        // digits.
        assertTrue(log, log.matches("(?s).*DELETE " + FT + "users/" + user() + "/expenses\\?ids=\\d+ -> 200.*"));
        // The list empties as soon as the delete is answered, with no reload of the screen.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.expenseHistoryList)).getAdapter().getItemCount());
        assertFalse(server("GET", FT + "users/" + user() + "/expenses", null).contains("\"amount\""));

        // a suggestion picked and then the name changed to a new one: the new name is created and the expense kept under it
        App.click(summary, R.id.addNewExpense);
        Activity another = next();
        AutoCompleteTextView otherName = another.findViewById(R.id.expenseName);
        ((ShadowViewRootImpl) Shadow.extract(View.class.getMethod("getViewRootImpl").invoke(otherName))).callWindowFocusChanged(true);
        otherName.requestFocus();
        otherName.setText("Veg");
        App.run(1000);
        // The suggestion is picked first, then the text is overwritten, so the new name must win
        // over the picked one.
        App.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getChildAt(0));
        otherName.setText("Vegetable oil");
        App.run(1000);
        ((EditText) another.findViewById(R.id.expenseAmount)).setText("120");
        pickToday(another);
        log = App.output(() -> App.click(another, R.id.proceed));
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/expenseNames -> 200"));
        String kept = server("GET", FT + "users/" + user() + "/expenses?include=expenseName", null);
        assertTrue(kept, kept.contains("\"name\":\"Vegetable oil\"") && kept.contains("\"amount\":120"));

        // more than a page of expenses (20 a page): scrolled to the end, the history loads the rest
        String vegetables = App.id(server("GET", FT + "users/" + user() + "/expenseNames", null));
        // Twenty expenses, dated today back to 19 days ago, with amounts 10 to 29. With the 120
        // one, the history holds 21: one page of 20, then 1 more.
        for (int i = 0; i < 20; i++) {
            server("POST", FT + "users/" + user() + "/expenses", "{\"expense\":{\"amount\":" + (10 + i) + ",\"expenseNameId\":" + vegetables
                    + ",\"expenseDate\":\"" + App.noonUtc(-i) + "\"}}");
        }
        App.click(summary, R.id.expenseHistory);
        RecyclerView all = next().findViewById(R.id.expenseHistoryList);
        assertEquals(20, all.getAdapter().getItemCount());
        // Showing the 20th row, the page's last, triggers the next page load, which brings the
        // count to 21.
        all.scrollToPosition(19);
        App.run(1500);
        assertEquals(21, all.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Taps the home's quick-action button (the menu's own button), which opens its actions. */
    private static void openQuickActions(Activity landing) {
        // The menu's own button is the FloatingActionButton child with no id; the actions, fab1
        // among them, have ids.
        FloatingActionMenu menu = landing.findViewById(R.id.mainFabMenu);
        assertFalse(landing.findViewById(R.id.fab1).isShown());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) {
                App.click(child);
            }
        }
        // The menu animates open, so time is run before it is checked.
        App.run(1000);
        assertTrue(menu.isOpened() && landing.findViewById(R.id.fab1).isShown());
    }

    /** The landing's metrics tab, its "view details": the sales and expense summary screen. */
    private Activity summaryDetails(Activity landing) throws Exception {
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(4).select();
        // Time is run after the tab is selected so the analytics fragment attaches before it is
        // searched for.
        App.run(1000);
        // The analytics fragment is found by type among the landing's fragments, and its view
        // details is tapped.
        for (Fragment page : ((FragmentActivity) landing).getSupportFragmentManager().getFragments()) {
            if (page instanceof FreeToolsAnalyticsFragment) {
                App.click(page.getView().findViewById(R.id.viewDetails));
            }
        }
        return next();
    }

    /** Picks the date the picker opens on (today). */
    private static void pickToday(Activity create) {
        // The date field opens a DatePickerDialog set to today, so its positive button picks
        // today.
        App.click(create, R.id.expenseDate);
        App.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.run(300);
    }
}
