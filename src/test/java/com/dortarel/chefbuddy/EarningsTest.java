/*
 * Drives the seller's earnings screens end to end under Robolectric. Each test signs in through
 * App and seeds buyers, menu items, orders and expenses by posting to the server. It then launches
 * the landing screen and follows taps from screen to screen, checking texts, chart entries and
 * view geometry. The helper next() reads the intent started by the preceding tap, so it must be
 * called straight after the tap that opens a screen. monthBound() and thisWeek() work out from the
 * device clock the bounds and titles the app should produce, so expected values shift with the
 * current day.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.id;
import static com.dortarel.chefbuddy.App.keep;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService;
import com.dortarel.chefbuddy.freetools.activities.DishInsightActivity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightSampleReportActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSummaryDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTotalEarningDetailsActivity;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsAnalyticsFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * J33: the analytics tab (sales, expense and profit for the chosen weeks, as cards and charts), the sales and expense
 * summary, the earnings summary with its order lists, and the dish insights. The sums are the server's work on the
 * seller's orders and expenses, which the tests post as the app does.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarningsTest {

    /**
     * Base path for the free-tools endpoints; each request appends "users/" plus user(), so it is
     * scoped to the signed-in seller.
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";
    private static final String FT2 = "app.kitchenhub.example/ts/freetools/v2/";

    @Test
    public void theAnalyticsTabShowsTheWeeksFiguresAndLeadsToTheEarningsAndTheirOrders() throws Exception {
        App.signIn("9876533101");
        String buyer = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        String item = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // today: 2 x 120 + 40 delivery - 20 discount = 260, 100 of it paid; a week ago: 120, not paid
        order(buyer, item, 0, 2, 120, 40, 20, 2, 100);
        // Order a week ago: 1 x 120, no delivery charge or discount, and an empty payments array.
        // Its 120 is last week's sales in the grouped chart and the extra 120 in the month and
        // total figures.
        order(buyer, item, -7, 1, 120, 0, 0, 1, 0);
        String gas = id(server("POST", FT + "users/" + user() + "/expenseNames", "{\"expenseName\":{\"name\":\"Gas\"}}"));
        // Today's expense of 90 is the only one inside this week, which gives a profit of 260 - 90
        // = 170.
        server("POST", FT + "users/" + user() + "/expenses", "{\"expense\":{\"amount\":90,\"expenseNameId\":" + gas
                + ",\"expenseDate\":\"" + App.noonUtc(0) + "\"}}");
        // Forty days back is always before the current month's first day, since no month has forty
        // days. This 300 therefore counts only in the all-time expense: 90 + 300 = 390.
        server("POST", FT + "users/" + user() + "/expenses", "{\"expense\":{\"amount\":300,\"expenseNameId\":" + gas
                + ",\"expenseDate\":\"" + App.noonUtc(-40) + "\"}}");
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // True when the order a week ago falls in the current month. Then the month earnings are
        // 260 + 120 = 380 and the month-by-month list has a single row; otherwise the month shows
        // 260 and the list has two rows.
        boolean oneMonth = weekAgo.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);

        Activity landing = App.launch();
        View tab = analyticsTab(landing);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.graphLayout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.newUserGraph).getVisibility());
        // The title must match thisWeek(), Sunday to Saturday of the current week, in the default
        // locale's "d MMM" form.
        assertEquals("Metrics for " + thisWeek(), text(tab, R.id.statisticsTitle));
        assertEquals(Arrays.asList("₹ 260", "₹ 90", "₹ 170"), Arrays.asList(text(tab, R.id.sales_amount_text),
                text(tab, R.id.expense_amount_text), text(tab, R.id.profit_amount_text)));
        BarChart grouped = tab.findViewById(R.id.fragment_groupedbarchart_chart);
        BarChart single = tab.findViewById(R.id.fragment_barchart_chart);
        // Entries run newest period first: profit entry 0 below is this week's 170, so entry 1 of
        // data set 0 is last week's 120 in sales.
        assertEquals(3, grouped.getData().getDataSets().size());
        assertEquals(120f, grouped.getData().getDataSets().get(0).getEntries().get(1).getY(), 0f); // last week's sales
        // Tapping the profit card swaps the grouped chart for the single-series chart, which holds
        // one labelled data set.
        App.click(tab.findViewById(R.id.profit));
        assertEquals(View.GONE, grouped.getVisibility());
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals("Profit", single.getData().getDataSets().get(0).getLabel());
        assertEquals(170f, single.getData().getDataSets().get(0).getEntries().get(0).getY(), 0f);

        // by month: the newest period runs from the first of the month two before to this month's end
        App.click(tab.findViewById(R.id.graphFilter));
        // The filter opens a bottom sheet; getLatestDialog returns the last dialog shown, which is
        // that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        App.click(sheet.findViewById(R.id.month));
        // App.output captures the log printed while the filter applies. The request line is then
        // matched against bounds from monthBound, with the space and colons already encoded. Run
        // 1000 lets the request finish.
        String log = App.output(() -> {
            App.click(sheet.findViewById(R.id.applyFilters));
            App.run(1000);
        });
        assertFalse(sheet.isShowing());
        assertTrue(log, log.contains("sellerEarningStatistics?startTime=" + monthBound(-2, false) + "&endTime="
                + monthBound(0, true) + "&group=month -> 200"));

        App.click(tab.findViewById(R.id.viewDetails));
        // Week 260; month 380 or 260 (see oneMonth); all-time 260 + 120 = 380. Expenses: 90 this
        // week and this month, and 390 all time.
        Activity summary = next(FreeToolsSummaryDetailsActivity.class);
        // each figure sits in the card the user taps for its period
        assertEquals(Arrays.asList("₹260", oneMonth ? "₹380" : "₹260", "₹380", "₹90", "₹90", "₹390"), Arrays.asList(
                text(summary.findViewById(R.id.this_week_layout), R.id.week_earning_text),
                text(summary.findViewById(R.id.this_month_layout), R.id.month_earning_text),
                text(summary.findViewById(R.id.total_layout), R.id.total_earning_text),
                text(summary.findViewById(R.id.this_week_expense_layout), R.id.week_expense_text),
                text(summary.findViewById(R.id.this_month_expense_layout), R.id.month_expense_text),
                text(summary.findViewById(R.id.total_expense_layout), R.id.total_expense_text)));

        // App.texts lists the card's texts in order, so the label must come before the amount.
        assertEquals(Arrays.asList(App.text(summary, R.id.earningsThisWeek), "₹260"), App.texts(summary.findViewById(R.id.this_week_layout))); // label above amount
        App.weekStartsTomorrow(); // in a locale whose week starts tomorrow (Monday-first on a Sunday), today's still counts
        App.click(summary.findViewById(R.id.this_week_layout));
        Activity earnings = next(FreeToolsEarningSummaryActivity.class);
        // The week page is the fragment whose "dayFilter" argument is "week".
        View week = page(earnings, "week");
        // with a discount: total = payments - discount, orders captured = total - delivery charges
        assertEquals(Arrays.asList("₹260", "₹40", "₹220", "₹100", "₹160"), Arrays.asList(text(week, R.id.total_amount_text),
                text(week.findViewById(R.id.deliveryChargeLayout), R.id.deliveryChargeText),
                text(week.findViewById(R.id.orderCapturedLayout), R.id.orderCapturedText), text(week, R.id.received_amount_text),
                text(week, R.id.pending_amount_text)));

        // Worked through: captured 260 - 40 = 220; received is the single 100 payment; pending 260
        // - 100 = 160.
        App.click(week.findViewById(R.id.orderCapturedLayout));
        Activity orders = next(FreeToolsEarningDetailsActivity.class);
        assertFalse(orders.findViewById(R.id.desc_text).isShown());
        List<String> rows = App.texts(orders);
        // ₹240 is the row's item value, 2 x 120, not the order's 260 total.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Meena Iyer", "₹240", "Paneer Roll x 2")));
        View buyerRow = App.row(orders, R.id.orders_recycler_view, 0), buyerName = buyerRow.findViewById(R.id.text_menu_creator_title);
        // At xhdpi 1dp is 2px, so 12dp is 24px. The name's left is its parent's left plus its own,
        // measured against the avatar's right edge in the row.
        assertEquals(24, ((View) buyerName.getParent()).getLeft() + buyerName.getLeft() - buyerRow.findViewById(R.id.text_menu_img).getRight()); // the name 12dp off the avatar
        View before = null; // call, WhatsApp, overflow and arrow: 48dp targets, their circles apart
        for (int icon : new int[]{R.id.call_buyer_layout, R.id.whatsapp_buyer_layout, R.id.overflow_menu_icon, R.id.right_arrow_icon}) {
            View shown = buyerRow.findViewById(icon);
            // 96px is 48dp at xhdpi. Each icon's padded content must start right of where the
            // previous one's content ends, so neighbouring circles do not touch.
            assertTrue(shown.isShown() && shown.getWidth() >= 96 && shown.getHeight() >= 96
                    && (before == null || shown.getLeft() + shown.getPaddingLeft() > before.getRight() - before.getPaddingRight()));
            before = shown;
        }

        // the all-time page's total opens the earnings month by month, the newest first
        App.click(page(earnings, "total").findViewById(R.id.total_earning_layout));
        Activity months = next(FreeToolsTotalEarningDetailsActivity.class);
        assertFalse(months.findViewById(R.id.desc_text).isShown());
        assertTrue(months.findViewById(R.id.month_header_text).isShown());
        List<String> byMonth = App.texts(months);
        SimpleDateFormat title = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
        List<String> expected = oneMonth ? Arrays.asList(title.format(new Date()), "₹380")
                : Arrays.asList(title.format(new Date()), "₹260", title.format(weekAgo.getTime()), "₹120");
        // The expected block is found by the index of the current month's title and compared as a
        // slice, so texts before or after it do not matter. In the two-month case it is this month
        // 260, then last month 120.
        assertEquals(expected, byMonth.subList(byMonth.indexOf(expected.get(0)), byMonth.indexOf(expected.get(0)) + expected.size()));
    }

    @Test
    public void dishInsightsOpenOnceEnoughOrdersAreRecorded() throws Exception {
        String phone = "9876533102";
        App.signIn(phone);
        // the operator's setting: the insights open with 3 orders recorded; two are, on today's weekday
        keep(phone, "GET " + FT + "users/" + user() + "/menuItemInsights", "{\"menuItemInsights\":{\"requiredOrdersCount\":3}}");
        String meena = id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Meena Iyer\"}}"));
        String ravi = id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Ravi Kumar\"}}"));
        String roll = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120}}"));
        String idli = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Idli\",\"price\":40}}"));
        // Both orders fall on today's weekday, 0 and 7 days back, so 2 of the 3 required orders
        // are recorded.
        order(meena, roll, 0, 2, 120, 0, 0, 1, 0);
        order(ravi, idli, -7, 2, 40, 0, 0, 1, 0);
        Activity landing = App.launch();
        View tab = analyticsTab(landing);
        assertTrue(tab.findViewById(R.id.addedRecordCountText).isShown());
        assertFalse(tab.findViewById(R.id.viewDishInsightText).isShown());
        ProgressBar recorded = tab.findViewById(R.id.progress_bar);
        assertEquals(2, recorded.getProgress());
        assertEquals(3, recorded.getMax());

        // the third order opens them
        order(meena, idli, -7, 1, 40, 0, 0, 1, 0);
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(0).select();
        tab = analyticsTab(landing);
        assertFalse(tab.findViewById(R.id.addedRecordCountText).isShown());
        assertTrue(tab.findViewById(R.id.viewDishInsightText).isShown());

        App.click(tab.findViewById(R.id.viewDishInsightText));
        Activity insights = next(DishInsightActivity.class);
        assertFalse(insights.findViewById(R.id.noDataTitleText).isShown());
        // two dishes: the third row of each list is hidden with its views
        assertFalse(insights.findViewById(R.id.dish3NameText).isShown());
        assertFalse(insights.findViewById(R.id.dish3SalesName).isShown());
        // today's weekday, averaged over its last 4: ₹360 of sales, buyers 1 + 2, dishes 1 + 1; Idli bought by 2 buyers,
        // Paneer Roll 240 of the 360
        List<String> shown = App.texts(insights);
        // Sales: 240 + 80 + 40 = 360 over 4 weekdays gives 90.0. Buyers: (1 + 2) / 4 = 0.75.
        // Dishes: (1 + 1) / 4 = 0.5. Shares: 240 / 360 = 66.67% and 120 / 360 = 33.33%.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("₹90.0", "0.75", "0.5", "Paneer Roll", "Idli", "66.67%", "33.33%")));
        // Idli heads the first list because two buyers bought it, against one for the other dish.
        assertEquals("Idli", text(insights, R.id.dish1NameText));
        // each legend row keyed in its slice's colour: the first slice's, then the second's
        int[] slices = {R.color.private_kitchen_tutorial_button_color, R.color.private_kitchen_invalid_contact_bg};
        int[] rows = {R.id.firstLegendLayout, R.id.secondLegendLayout};
        for (int i = 0; i < 2; i++) {
            // Child 0 of each legend row is its colour key; the cast requires that key's
            // background to be a plain ColorDrawable.
            View key = ((android.view.ViewGroup) insights.findViewById(rows[i])).getChildAt(0);
            assertEquals(insights.getColor(slices[i]), ((android.graphics.drawable.ColorDrawable) key.getBackground()).getColor());
        }
    }

    @Test
    public void theWeeksEarningsPushOpensTheEarningsAndTheInsightsPushTheSampleReport() throws Exception {
        App.signIn("9876533103");
        // The saved intents are the stack the notification would open, so the last one is the
        // screen shown on top.
        Intent[] earnings = pushed("presentWeeksEarningSummary");
        Activity summary = App.start(earnings[earnings.length - 1]);
        // Lets the started screen finish loading before its class is checked.
        App.run(1500);
        assertEquals(FreeToolsEarningSummaryActivity.class, summary.getClass());

        Intent[] insights = pushed("advanceInsights");
        Activity report = App.start(insights[insights.length - 1]);
        App.run(1500);
        assertEquals(DishInsightSampleReportActivity.class, report.getClass());
        assertTrue(report.findViewById(R.id.sampleReportLayout).isShown());
        // Neither later step of the sample report is shown on first open.
        assertFalse(report.findViewById(R.id.secondLayout).isShown() || report.findViewById(R.id.getAccessLayout).isShown()); // its first step alone
    }

    /** A data push of this type, received by the app's messaging service; returns what its notification opens. */
    private static Intent[] pushed(String type) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications lets the count below prove this push produced exactly
        // one.
        notifications.cancelAll();
        // Creates the service through Robolectric's lifecycle and hands it a data-only message.
        // Its "pns_type" value is what the test varies.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("seller@fcm")
                .addData("pns_type", type).addData("title", "Chef Buddy").addData("message", "Your week").build());
        List<android.app.Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // Reads back the intents stored in the notification's content PendingIntent instead of
        // sending it.
        return shadowOf(shown.get(0).contentIntent).getSavedIntents();
    }

    // ---- helpers ----

    /** Selects the landing's analytics tab as the user does and returns its page once loaded. */
    private static View analyticsTab(Activity landing) {
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(4).select();
        // Gives the tab's fragment time to load its figures; every check after this depends on
        // that data being present.
        App.run(2500);
        // Searches the landing's fragments for the analytics page and fails the test if it is
        // absent.
        for (Fragment f : ((FragmentActivity) landing).getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeToolsAnalyticsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no analytics tab");
    }

    /**
     * Returns the view of the first fragment whose "dayFilter" argument matches; fragments without
     * arguments are skipped.
     */
    static View page(Activity activity, String dayFilter) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && dayFilter.equals(f.getArguments().getString("dayFilter"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + dayFilter);
    }

    private static Activity next(Class<? extends Activity> expected) throws Exception {
        // Lets a tap's pending work run so that the started intent is recorded.
        App.run(300);
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        // Compares class names, because the started intent carries a component rather than a
        // class.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity activity = App.start(started);
        App.run(1500);
        return activity;
    }

    /** The first moment of the month so many months away, or its last second, as the app sends it (encoded). */
    private static String monthBound(int months, boolean end) {
        Calendar day = Calendar.getInstance();
        // Moving the month first means getActualMaximum below returns that month's length, for
        // example 28 or 29 for February.
        day.add(Calendar.MONTH, months);
        // Day 1 at 00:00:00 for the start, or the last day at 23:59:59 for the end, in local time.
        day.set(Calendar.DAY_OF_MONTH, end ? day.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
        day.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        day.set(Calendar.MINUTE, end ? 59 : 0);
        day.set(Calendar.SECOND, end ? 59 : 0);
        // The quoted '%20' and '%3A' write an encoded space and colons, so the result matches the
        // query text as logged.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'%20'HH'%3A'mm'%3A'ss", Locale.ENGLISH);
        // The local bound is rendered in UTC, so the expected value follows the device's zone
        // offset.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(day.getTime());
    }

    /** An order of the seller's for the buyer, as the app posts it: delivered on that day, with one payment (mode 1, cash). */
    private static void order(String buyer, String item, int days, int quantity, int price, int delivery, int discount,
                              int paymentStatus, int paid) throws Exception {
        // With paid at 0 the payments array is empty ("[]"), so such an order has no payment
        // recorded.
        server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyer + ",\"deliveryStartTime\":\""
                + App.noonUtc(days) + "\",\"orderStatus\":1,\"paymentStatus\":" + paymentStatus + ",\"deliveryCharge\":" + delivery
                + ",\"discountAmount\":" + discount + ",\"menuItems\":[{\"id\":" + item + ",\"quantity\":" + quantity
                + ",\"unitPriceAtOrder\":" + price + "}],\"payments\":[" + (paid > 0 ? "{\"paymentMode\":1,\"amount\":" + paid + "}" : "")
                + "]}}");
    }

    /** This week (Sunday to Saturday) as the analytics tab titles it. */
    private static String thisWeek() {
        Calendar day = Calendar.getInstance();
        // Moves to Sunday within the current calendar week before formatting the first day.
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat dayMonth = new SimpleDateFormat("d MMM", Locale.getDefault());
        String first = dayMonth.format(day.getTime());
        // Six days after that Sunday gives the Saturday that closes the title.
        day.add(Calendar.DATE, 6);
        return first + " - " + dayMonth.format(day.getTime());
    }
}
