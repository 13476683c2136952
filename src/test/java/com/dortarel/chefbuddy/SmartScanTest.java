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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Smart Scan (J34): the customers and products a seller can scan, a customer's scan for a period, and its notify. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartScanTest {

    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    @Test
    public void customerScanShowsThePeriodsOrdersAndNotifiesTheBuyer() throws Exception {
        Activity landing = landing("9800034001");
        addBuyer(landing, "Ravi Kumar", "9811134001");
        shadowOf(landing).clickMenuItem(R.id.action_smart_scan);
        Activity[] opened = new Activity[1];
        String log = App.output(() -> opened[0] = next());
        Activity scan = opened[0];
        // the opening (customers) page loads the seller's scan summary and buyers
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/buyerSmartScanInfo -> 200")
                && log.contains("GET " + FT + "users/" + user() + "/buyers?page=1&isSmartScanAvailable=true -> 200"));
        assertTrue(App.texts(scan).toString(), App.texts(scan).contains("Enabled for s customers 0/1"));
        assertTrue(!scan.findViewById(R.id.noResultsTitle).isShown()); // the no-customers text is hidden

        row(scan, R.id.itemList, 0).findViewById(R.id.parentLayout).performClick();
        Activity profile = next();
        App.click(profile, R.id.runSmartScan);
        Activity result = next();
        assertEquals("Ravi Kumar", text(result, R.id.buyerNameText));
        assertTrue(result.findViewById(R.id.noDataText).isShown());

        // the server's scan of this buyer's orders
        String buyer = id(server("GET", FT + "users/" + user() + "/buyers", null));
        server("POST", FT + "users/" + user() + "/buyers/" + buyer + "/smartScan", "{\"smartScan\":{\"buyerQuality\":\"Regular\","
                + "\"topOrderedMenuItem\":{\"id\":77,\"name\":\"Veg Thali\",\"ordersCount\":6},"
                + "\"ordersGraph\":[{\"date\":\"Mon\",\"avgOrdersCount\":\"120\",\"dishesCount\":\"2\"}]}}");
        log = App.output(() -> {
            row(result, R.id.timeRecyclerView, 1).performClick();
            App.run(1500);
        });
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/buyers/" + buyer + "/smartScan?startTime="));
        assertEquals("Last time days 30", text(result, R.id.lastSevenDaysText));
        assertEquals("Veg Thali", text(result, R.id.dishNameText));
        assertEquals("Regular", text(result, R.id.buyerStatusText));
        assertTrue(!result.findViewById(R.id.noDataText).isShown() && result.findViewById(R.id.barChart).isShown());

        log = App.output(() -> App.click(result, R.id.notifyBuyerText));
        assertTrue(log, log.contains("POST api.kitchenhub.example/api/store/v1/menuItemNotifications -> 200"));
        assertEquals("Buyer notified", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productsPageListsTheItemsAndOpensAnItemsScan() throws Exception {
        Activity landing = landing("9800034002");
        String item = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Veg Thali\",\"price\":150,\"isVeg\":true}}"));
        shadowOf(landing).clickMenuItem(R.id.action_smart_scan);
        Activity scan = next();
        ((androidx.viewpager.widget.ViewPager) scan.findViewById(R.id.smart_scan_view_pager)).setCurrentItem(1);
        App.run(1500);
        View products = ((androidx.fragment.app.FragmentActivity) scan).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.smart_scan_view_pager + ":1").getView();
        assertTrue(products.findViewById(R.id.data_layout).isShown());
        // the empty state and the not-yet-available card are hidden with their texts
        assertTrue(!products.findViewById(R.id.no_data_text).isShown() && !products.findViewById(R.id.msg_text).isShown());
        View row = row((RecyclerView) products.findViewById(R.id.recycler_view), 1);
        assertEquals("Veg Thali", ((TextView) row.findViewById(R.id.item_name_text)).getText().toString());
        String log = App.output(() -> {
            row.findViewById(R.id.smartScan).performClick();
            next();
        });
        assertTrue(log, log.contains("GET " + FT + "users/" + user() + "/menuItems/" + item + "/smartScan -> 200"));
    }

    // ---- helpers ----

    /** A buyer added on the customers tab, as the seller adds one. */
    private void addBuyer(Activity landing, String name, String phone) throws Exception {
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(3).select();
        App.run(1000);
        landing.findViewById(R.id.addNewItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enterManually).performClick();
        Activity add = next();
        ((EditText) add.findViewById(R.id.fullNameText)).setText(name);
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText(phone);
        App.click(add, R.id.save);
        back(landing, add);
    }
}
