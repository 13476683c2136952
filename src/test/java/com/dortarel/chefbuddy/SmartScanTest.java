package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.back;
import static com.dortarel.chefbuddy.App.id;
import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Smart Scan (J34): the customers and products a seller can scan, a customer's scan for a period, its notify, and a
 * customer near the milestone. The figures are the server's work on the seller's orders, which the tests post as the app does.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartScanTest {

    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    @Test
    public void customerScanShowsThePeriodsOrdersAndNotifiesTheBuyer() throws Exception {
        String phone = "9800034001";
        Activity landing = landing(phone);
        // the operator's setting: a customer's scan opens with 2 orders; Ravi will have ordered twice, Lata once
        App.keep(phone, "GET " + FT + "users/" + user() + "/buyerSmartScanInfo", "{\"ordersRequired\":2}");
        addBuyer(landing, "Ravi Kumar", "9811134001");
        addBuyer(landing, "Lata Shah", "9811134002");
        // the customers tab's Smart Scan card names the orders a customer needs
        assertEquals("Gain deeper insights into customers with 2 or more orders", text(landing, R.id.msg_text));
        String item = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Veg Thali\",\"price\":150}}"));
        String ravi = id(server("GET", FT + "users/" + user() + "/buyers?searchTerm=Ravi", null));
        String lata = id(server("GET", FT + "users/" + user() + "/buyers?searchTerm=Lata", null));
        order(ravi, item, -10, 2);
        order(ravi, item, -20, 1);
        order(lata, item, -3, 1);
        shadowOf(landing).clickMenuItem(R.id.action_smart_scan);
        Activity[] opened = new Activity[1];
        String log = App.output(() -> opened[0] = next());
        Activity scan = opened[0];
        // the opening (customers) page loads the seller's scan summary and the buyers it is open for
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/buyerSmartScanInfo -> 200")
                && log.contains("GET " + FT + "users/" + user() + "/buyers?page=1&isSmartScanAvailable=true -> 200"));
        assertTrue(App.texts(scan).toString(), App.texts(scan).contains("Enabled for 1/2 customers"));
        assertTrue(!scan.findViewById(R.id.noResultsTitle).isShown()); // the no-customers text is hidden
        View run = App.fragment(scan, com.dortarel.chefbuddy.freetools.fragments.CustomerSmartScanFragment.class).getView().findViewById(R.id.bottomLayout);
        assertTrue(run.isShown() && run.getBottom() == ((View) run.getParent()).getHeight()); // Run smart scan pinned at the page's foot
        assertEquals(1, ((RecyclerView) scan.findViewById(R.id.itemList)).getAdapter().getItemCount());

        View customer = row(scan, R.id.itemList, 0);
        assertEquals("Ravi Kumar", text(customer, R.id.buyerName));
        assertEquals(Arrays.asList("Ravi Kumar", "9811134001", "Owes you", "₹450", "Smart Scan"), App.texts(customer)); // each once, in its place, and the badge says what it is
        App.click(customer.findViewById(R.id.parentLayout));
        Activity profile = next();
        // Ravi's scan is open: the orders-toward-it line is hidden with the rest of its progress
        assertTrue(profile.findViewById(R.id.runSmartScan).isShown() && !profile.findViewById(R.id.orderProgressText).isShown());
        App.click(profile, R.id.runSmartScan);
        Activity result = next();
        assertEquals("Smart Scan result", text(result, R.id.toolbar_title));
        assertEquals("Ravi Kumar", text(result, R.id.buyerNameText));
        assertTrue(result.findViewById(R.id.noDataText).isShown()); // no order in the last 7 days

        // the last 30 days: both orders, Veg Thali in each
        log = App.output(() -> {
            App.click(row(result, R.id.timeRecyclerView, 1));
            App.run(1500);
        });
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/buyers/" + ravi + "/smartScan?startTime="));
        assertEquals("Last 30 days", text(result, R.id.lastSevenDaysText));
        assertEquals(Arrays.asList("Veg Thali", "Ordered 2 times"), Arrays.asList(text(result, R.id.dishNameText),
                text(result, R.id.dishOrderCountText)));
        assertTrue(!result.findViewById(R.id.noDataText).isShown() && result.findViewById(R.id.barChart).isShown());

        log = App.output(() -> App.click(result, R.id.notifyBuyerText));
        assertTrue(log, log.contains("POST api.kitchenhub.example/api/store/v1/menuItemNotifications -> 200"));
        assertEquals("Buyer notified", ShadowToast.getTextOfLatestToast());

        // the push about a customer near the milestone: Lata is one order from her scan
        NotificationManager notifications = (NotificationManager) landing.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("seller@fcm")
                .addData("pns_type", "buyerSmartScanNearByMilestones").addData("buyerId", lata).addData("title", "Smart Scan")
                .addData("message", "Almost there").build());
        Intent[] pushed = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Activity near = App.start(pushed[pushed.length - 1]);
        App.run(1500);
        assertEquals(Arrays.asList("1", "of 2 orders completed", "Unlock in 1 orders"), Arrays.asList(text(near, R.id.noOfOrders),
                text(near, R.id.noOfRequiredOrders), text(near, R.id.unlockOrderCount)));
    }

    @Test
    public void productsPageListsTheItemsAndOpensAnItemsScan() throws Exception {
        String phone = "9800034002";
        Activity landing = landing(phone);
        String item = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Veg Thali\",\"price\":150,\"isVeg\":true,"
                + "\"variantName\":\"Size\",\"variants\":[{\"name\":\"Large\",\"price\":30}]}}"));
        String roll = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":90,\"isVeg\":true}}"));
        // the operator's setting: an item's scan opens with 2 orders; Veg Thali is in two, Paneer Roll in one
        App.keep(phone, "GET " + FT + "users/" + user() + "/menuItemSmartScanInfo", "{\"ordersRequired\":2}");
        String buyer = id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Ravi Kumar\"}}"));
        order(buyer, item, -2, 1);
        order(buyer, item, -1, 3);
        order(buyer, roll, -1, 1);
        shadowOf(landing).clickMenuItem(R.id.action_smart_scan);
        Activity scan = next();
        ((androidx.viewpager.widget.ViewPager) scan.findViewById(R.id.smart_scan_view_pager)).setCurrentItem(1);
        App.run(1500);
        View products = ((androidx.fragment.app.FragmentActivity) scan).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.smart_scan_view_pager + ":1").getView();
        assertTrue(products.findViewById(R.id.data_layout).isShown());
        // the empty state and the not-yet-available card are hidden with their texts
        assertTrue(!products.findViewById(R.id.no_data_text).isShown() && !products.findViewById(R.id.msg_text).isShown());
        View header = row((RecyclerView) products.findViewById(R.id.recycler_view), 0);
        assertEquals("Enabled for 1/2 products", text(header, R.id.enabledFor));
        // and, as the customers page does, for how many products the scan is on
        assertTrue(header.findViewById(R.id.enabledForText).isShown());
        assertEquals("Smart Scan is enabled for 1/2 products, those with 2 orders or more", text(header, R.id.enabledForText));
        // only the item that reached the setting is listed, with the smart scan badge
        assertEquals(2, ((RecyclerView) products.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View row = row((RecyclerView) products.findViewById(R.id.recycler_view), 1);
        assertEquals("Veg Thali", ((TextView) row.findViewById(R.id.item_name_text)).getText().toString());
        assertTrue(row.findViewById(R.id.smartScan).isShown() && !row.findViewById(R.id.noSmartScan).isShown());
        Activity[] details = new Activity[1];
        String log = App.output(() -> {
            App.click(row.findViewById(R.id.smartScan));
            details[0] = next();
        });
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/menuItems/" + item + "/smartScan -> 200"));
        assertEquals("2", text(details[0], R.id.noSSNoOfOrders)); // the item's orders
        // its size is offered under the price, folded until tapped
        assertTrue(details[0].findViewById(R.id.combo_layout).isShown() && !details[0].findViewById(R.id.combos_text).isShown());
        App.click(details[0], R.id.combo_layout);
        assertTrue(details[0].findViewById(R.id.combos_text).isShown());
        assertEquals("Veg Thali + Large", text(details[0], R.id.combos_text));
        View arrow = details[0].findViewById(R.id.back); // the back arrow the code taps: in the toolbar, 48 dp
        assertTrue(arrow.isShown() && arrow.getHeight() >= 96 && App.texts(details[0].findViewById(R.id.foody_buddy_toolbar)).contains("Veg Thali"));
        assertEquals("Smart Scan opens for a product once it has 2 orders", text(details[0], R.id.msg_text));
        // the graph and its headers stay hidden until the seller runs the scan
        assertTrue(!details[0].findViewById(R.id.repeatOrdersHeader).isShown() && details[0].findViewById(R.id.msg_text).isShown());

        // Run smart scan, confirmed on its sheet: the repeat orders by 1 to 5 orders, the one buyer under 2
        App.click(details[0], R.id.runSmartScan);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.runSmartScan));
        App.run(1500);
        assertTrue(details[0].findViewById(R.id.repeatOrdersHeader).isShown());
        assertEquals("Customers by number of orders", text(details[0], R.id.noOfOrdersText)); // the chart's heading
        com.github.mikephil.charting.charts.BarChart chart = details[0].findViewById(R.id.fragment_barchart_chart);
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            bars.append(chart.getXAxis().getValueFormatter().getFormattedValue(i)).append(':')
                    .append((int) chart.getData().getDataSets().get(0).getEntries().get(i).getY()).append(' ');
        }
        assertEquals("1:0 2:1 3:0 4:0 5:0 ", bars.toString());
        // its one buyer ordered it again: an excellent dish, said under the chart
        assertEquals(Arrays.asList("Excellent dish", "This dish is showing great potential", "Buyers love this dish and order it again and again"),
                Arrays.asList(text(details[0], R.id.excellentDish), text(details[0], R.id.dishPotential), text(details[0], R.id.dishPotentialMsg)));
        // four more buyers order it once each: back on the screen, it needs improvement, and the line under says so of the dish
        for (int i = 1; i <= 4; i++) {
            order(id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Buyer " + i + "\"}}")), item, -1, 1);
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(details[0]);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(details[0]);
        App.run(1500);
        assertEquals(Arrays.asList("Needs improvement", "This dish is yet to show its potential"),
                Arrays.asList(text(details[0], R.id.excellentDish), text(details[0], R.id.dishPotential)));
    }

    @Test
    public void customersSampleReportGivesEachStepItsTime() throws Exception {
        App.signIn("9800034003");
        Activity report = App.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dortarel.chefbuddy.freetools.activities.FreeToolsCustomersSampleSmartScanReportActivity.class));
        App.run(3000);
        App.click(report, R.id.right); // on to the second step after 3 s
        App.run(6000); // 11 s in, 8 s into the second step: still there
        assertTrue(report.findViewById(R.id.variableChargeLayout).isShown() && !report.findViewById(R.id.smartScanInfoLayout).isShown());
        // to the last step and back: the second step's caption is shown again
        App.click(report, R.id.right);
        App.click(report, R.id.left);
        assertTrue(report.findViewById(R.id.variableChargeLayout).isShown() && report.findViewById(R.id.generateUsefulInsights).isShown());
    }

    // ---- helpers ----

    /** An order of the buyer's, as the app posts it: so many of the item, delivered that many days from today. */
    private static void order(String buyer, String item, int days, int quantity) throws Exception {
        server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyer + ",\"deliveryStartTime\":\""
                + App.noonUtc(days) + "\",\"menuItems\":[{\"id\":" + item + ",\"quantity\":" + quantity + ",\"unitPriceAtOrder\":150}]}}");
    }

    /** A buyer added on the customers tab, as the seller adds one. */
    private void addBuyer(Activity landing, String name, String phone) throws Exception {
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(3).select();
        App.run(1000);
        if (landing.findViewById(R.id.addNewItem).isShown()) { // the add button shows once there are buyers
            App.click(landing.findViewById(R.id.addNewItem));
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.enterManually));
        } else {
            App.click(landing, R.id.addManually);
        }
        Activity add = next();
        ((EditText) add.findViewById(R.id.fullNameText)).setText(name);
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText(phone);
        App.click(add, R.id.save);
        back(landing, add);
    }
}
