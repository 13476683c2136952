/*
 * Robolectric tests of a seller's web-store orders, run against the test server that App drives.
 * The first test keeps two pending orders and opens them from the landing screen's pending card.
 * It refuses an empty rejection note, then rejects one order with a note, deletes it from the
 * rejected tab and accepts the other. It then follows the accepted order into confirmed orders,
 * order history and earnings. The second test reaches the same order through a pushed orderPlaced
 * message and rejects it without a note. order and item build the JSON both tests keep, and string
 * replacements turn it into each variant.
 */
package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService;
import com.dortarel.chefbuddy.freetools.activities.StoreOrderReceivedNotifActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreOrdersTest {

    /**
     * J29: orders buyers placed on the web store, their amounts worked out from their items and charge, are rejected with
     * a note (none without), deleted from a rejected row's options and accepted into the seller's orders.
     */
    @Test
    public void storeOrdersAreRejectedWithANoteAndAcceptedIntoOrders() throws Exception {
        // The same phone signs in and is passed to every App.keep below for this test's orders.
        String phone = "9876529001";
        // Signs in and opens the splash screen; the activity it returns goes unused, and
        // App.launch opens the landing screen further down.
        StoreTest.landing(phone);
        String uid = App.user();
        String order = order(uid);
        // Ravi Kumar's order as built: home delivery, items 120×1 + 20×4 + 110×1 = 310 and a
        // charge of 30, so 340 is due.
        App.keep(phone, "GET api.kitchenhub.example/api/store/v1/orders", order);
        // Meera Iyer's variant: her own phone, a pick-up, the address removed, and the charge
        // field replaced by a successful online payment. Her order comes to the items' 310, all of
        // it paid.
        App.keep(phone, "GET api.kitchenhub.example/api/store/v1/orders",
                order.replace("Ravi Kumar", "Meera Iyer").replace("9876500111", "9876500112")
                        .replace("\"home_delivery\",", "\"pick_up\",").replace(",\"address\":\"12 MG Road\"", "") // picked up: no address
                        .replace("\"deliveryCharge\":30", "\"paymentStatus\":\"PAYMENT_SUCCESSFUL\",\"paymentRequestId\":7")); // nor charge; paid online
        Activity landing = App.launch();
        App.click(landing, R.id.pendingLayout);
        Activity orders = StoreTest.next();
        // Gives the orders' fetch time to answer before the screen's texts are read.
        App.run(2000);
        List<String> shown = App.texts(orders);
        // Both kept orders sit under Pending and none under Rejected; the items joined as "name x
        // quantity" make up the row's summary.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ravi Kumar", "12 MG Road", "\u20b9310",
                "Ker Sangri x 1, Bajre ki Roti x 4, Gatte ki Sabzi x 1", tab(R.string.pending, 2), tab(R.string.ftso_rejected, 0))));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.bulkCTALayout).getVisibility());
        assertEquals(StoreTest.string(R.string.ftso_update_order_status), App.text(orders, R.id.bulkCTAText)); // the bar says what it does on the tab opened

        RecyclerView list = orders.findViewById(R.id.recycler_view);
        List<String> first = App.texts(list.getChildAt(0)); // the items' cost by its heading; no headings without amounts
        assertTrue(first.toString(), first.indexOf("Ravi Kumar") < first.indexOf(App.text(list.getChildAt(0), R.id.accept))); // Accept at the row's foot
        // The amount must come right after its heading, one index later, and no discount, paid or
        // pending headings may appear in the row.
        assertTrue(first.toString(), first.indexOf("\u20b9310") == first.indexOf(StoreTest.string(R.string.active_order_item_cost)) + 1
                && java.util.Collections.disjoint(first, Arrays.asList(StoreTest.string(R.string.active_order_discount),
                StoreTest.string(R.string.active_order_already_paid), StoreTest.string(R.string.active_order_pending))));
        assertTrue(list.getTop() == 0 && App.texts(list.getChildAt(0).findViewById(R.id.order_details_layout)).contains("Ravi Kumar")
                && !list.getChildAt(0).findViewById(R.id.paid_switch).isShown()); // the list right under the tabs; the buyer in the panel tapped to open the order; no unset switch
        App.click(list.getChildAt(0).findViewById(R.id.order_details_layout));
        Activity details = App.next(); // the items' ₹310 and the ₹30 charge to pay, nothing paid yet
        View buyerName = details.findViewById(R.id.text_menu_creator_title);
        // getLeft is relative to the parent, so the name's x is its parent's left plus its own. At
        // xhdpi, 24 px is the 12 dp the comment gives.
        assertEquals(24, ((View) buyerName.getParent()).getLeft() + buyerName.getLeft() - details.findViewById(R.id.text_menu_img).getRight()); // the name 12dp off the avatar
        TextView reject = details.findViewById(R.id.reject_order_text), accept = details.findViewById(R.id.accept_order_text); // the foot bar 16dp in, Accept's words readable
        // 32 px is 16 dp at xhdpi, and 4.5:1 is the WCAG AA contrast minimum for normal text.
        assertTrue(reject.getLeft() >= 32 && accept.getRight() <= ((View) accept.getParent()).getWidth() - 32 && androidx.core.graphics.ColorUtils.calculateContrast(
                accept.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) accept.getBackground()).getColor().getDefaultColor()) >= 4.5);
        // Items 310 plus a charge of 30 make a total of 340; nothing is paid, so the whole 340 is
        // pending.
        assertEquals("310 \u20b9310 \u20b930 \u20b9340 \u20b9340", App.text(details, R.id.amount_text) + " " + App.text(details, R.id.order_amount_text)
                + " " + App.text(details, R.id.deliveryCharge) + " " + App.text(details, R.id.total_amount_text) + " " + App.text(details, R.id.pending_amount_text));
        assertFalse(details.findViewById(R.id.alreadyPaidLayout).isShown());
        assertEquals(Arrays.asList("Item cost", "\u20b9310"), App.texts((View) details.findViewById(R.id.order_amount_text).getParent()));
        assertTrue(App.texts((View) details.findViewById(R.id.deliveryCharge).getParent()).indexOf("\u20b930") == 1 // the charge under its heading
                && !details.findViewById(R.id.delhiveryLayout).isShown()); // no delivery-service panel on a store order
        // The decline is tapped on the list row, back on the orders screen, not on the details
        // screen opened above.
        App.click(list.getChildAt(0).findViewById(R.id.decline));
        Dialog note = ShadowDialog.getLatestDialog();
        App.click(note.findViewById(R.id.addNote));
        // The empty note is refused with this toast, and no call is sent.
        assertEquals("Please enter valid note for the buyer", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isShowing()); // the sheet closes even so: declined again to write the note
        // note still holds the sheet found after the first decline. The text below is typed into
        // that same dialog object, so this step depends on the second decline showing it again.
        App.click(list.getChildAt(0).findViewById(R.id.decline));
        ((EditText) note.findViewById(R.id.optionalNote)).setText("Closed that day");
        App.click(note.findViewById(R.id.addNote));
        App.run(3000);
        // Reads the server's state directly, filtered to rejected orders, to check that the note
        // went with Ravi's order only.
        String rejected = App.server("GET", "api.kitchenhub.example/api/store/v1/orders?status=REJECTED", null);
        assertTrue(rejected, rejected.contains("\"rejectionNote\":\"Closed that day\"") && rejected.contains("Ravi Kumar")
                && !rejected.contains("Meera Iyer"));
        // With Ravi's order rejected, Meera's moves up to the first row.
        assertEquals("Meera Iyer", ((TextView) list.getChildAt(0).findViewById(R.id.buyer_name_text)).getText().toString());
        assertTrue(java.util.Collections.disjoint(App.texts(list.getChildAt(0)), Arrays.asList(StoreTest.string(R.string.ftcop_delivery_address), "12 MG Road"))); // picked up: no address, nor the removed order's
        // One order is left pending and one is rejected.
        assertTrue(App.texts(orders).containsAll(Arrays.asList(tab(R.string.pending, 1), tab(R.string.ftso_rejected, 1))));
        App.click(list.getChildAt(0).findViewById(R.id.order_details_layout));
        details = App.next(); // paid online: all of it, a pick-up with no charge
        // The already-paid amount carries its own leading "- ", so the joined texts read "₹310 -
        // ₹310".
        assertEquals("\u20b9310 - \u20b9310", App.text(details, R.id.order_amount_text) + " " + App.text(details, R.id.already_paid_amount_text));
        assertTrue(details.findViewById(R.id.alreadyPaidLayout).isShown() && !details.findViewById(R.id.pending_amount_layout).isShown()
                && !details.findViewById(R.id.deliveryCharge).isShown() && !details.findViewById(R.id.total_amount_text).isShown()); // hidden with their panels

        // the rejected one, deleted from its row's options: the pending one stays (the bulk bar with none selected deletes none)
        TabLayout tabs = orders.findViewById(R.id.orders_tab_layout);
        // Tab 1 is Rejected.
        tabs.getTabAt(1).select();
        App.run(2000);
        // Opens the bulk bar and taps its action with no row selected. The server still holding
        // both orders shows that nothing was deleted.
        App.click(orders, R.id.bulkCTALayout);
        App.click(orders, R.id.bulkActionLayout);
        assertEquals(2, new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/orders", null)).getJSONArray("orders").length());
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds the rejected tab's fragment.
        RecyclerView rejectedList = ((androidx.fragment.app.FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView().findViewById(R.id.recycler_view);
        View row = App.row(rejectedList, 0); // its overflow and arrow icons shown, with their images
        assertTrue(App.texts(row).contains("Ravi Kumar"));
        assertTrue(row.findViewById(R.id.right_arrow_icon).isShown() && ((android.widget.ImageView) row.findViewById(R.id.right_arrow_icon)).getDrawable() != null
                && row.findViewById(R.id.overflow_menu_icon).isShown() && ((android.widget.ImageView) row.findViewById(R.id.overflow_menu_icon)).getDrawable() != null);
        App.click(row.findViewById(R.id.overflow_menu_icon));
        App.click(App.dialogWith(R.id.deleteOrder).findViewById(R.id.deleteOrder));
        App.run(2000);
        org.json.JSONArray left = new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/orders", null)).getJSONArray("orders");
        // Deleting the rejected order leaves only Meera's pending one on the server.
        assertEquals("1 Meera Iyer PENDING", left.length() + " " + left.getJSONObject(0).getString("buyerName") + " " + left.getJSONObject(0).getString("status"));
        shown = App.texts(orders);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(tab(R.string.pending, 1), tab(R.string.ftso_rejected, 0)))
                && rejectedList.getAdapter().getItemCount() == 0);
        tabs.getTabAt(0).select();
        App.run(2000);
        assertEquals("Meera Iyer", ((TextView) list.getChildAt(0).findViewById(R.id.buyer_name_text)).getText().toString());

        // Accepting sends the order into the seller's own orders, under the freetools path checked
        // below.
        App.click(list.getChildAt(0).findViewById(R.id.accept));
        App.run(3000);
        View toast = null;
        // Keeps the last shown toast that has a custom view and skips the plain ones.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            toast = t.getView() != null ? t.getView() : toast; // the app's own toast layout (sign-in's code timer shows a plain one)
        }
        // The date comes from deliveryDetails.time, 2026-12-16.
        assertEquals(StoreTest.string(R.string.accepted_order_for) + " 16 Dec", ((TextView) toast.findViewById(R.id.dialog_text)).getText().toString());
        String accepted = App.server("GET", "app.kitchenhub.example/ts/freetools/v1/users/" + uid + "/orders", null);
        // The accepted order carries the buyer's name and phone, a link back to the store order,
        // and each item's price as a string (Ker Sangri's 120).
        assertTrue(accepted, accepted.contains("\"fullName\":\"Meera Iyer\",\"phone\":\"9876500112\"") && accepted.contains("\"storeOrderId\":\"")
                && accepted.contains("\"unitPriceAtOrder\":\"120\""));
        // Opens the preview directly with the base order minus Ker Sangri's price. That item
        // counts as 0, so 0 + 20×4 + 110 = 190.
        new com.dortarel.chefbuddy.utils.Navigator(orders).gotoFreeToolsCreateOrderPreviewActivity(new com.google.gson.Gson().fromJson( // an item sent without its price: summed at 0
                order(uid).replace("\"price\":120,", ""), com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData.class), false, true,
                new com.google.gson.Gson().fromJson("{\"id\":1,\"fullName\":\"Ravi Kumar\",\"youOwe\":0}", com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer.class));
        assertEquals("\u20b9190", App.text(App.next(), R.id.amount_text));

        // Re-reads the orders screen after the preview was opened on top of it.
        shown = App.texts(orders); // accepted: no longer pending, nor anywhere on this screen
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(tab(R.string.pending, 0), tab(R.string.ftso_rejected, 0)))
                && !shown.contains("Meera Iyer"));
        // With nothing pending, the bulk bar is gone.
        assertEquals(View.GONE, orders.findViewById(R.id.bulkCTALayout).getVisibility());
        assertFalse(orders.findViewById(R.id.bulkCTAText).isShown()); // the bar's text goes with it

        new com.dortarel.chefbuddy.utils.Navigator(orders).gotoFreeToolsStoreConfirmedOrdersActivity(); // the accepted order's own details
        Activity confirmed = App.next();
        assertFalse(App.row(confirmed, R.id.recyclerView, 0).findViewById(R.id.pending_text).isShown()); // accepted: not marked pending
        App.click(App.row(confirmed, R.id.recyclerView, 0).findViewById(R.id.order_details_layout));
        List<String> timeline = App.texts(App.next().findViewById(R.id.orderStatusLayout)); // placed when the buyer ordered, confirmed on accepting
        // "Order placed" shows statusHistory's timestamp. The confirmed time is whenever the
        // accept ran, so only its format is matched.
        assertTrue(timeline.toString(), String.join("|", timeline).matches("Order status\\|Order placed\\|15 Dec 2026, 10:00 AM\\|Order confirmed\\|"
                + "\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d [AP]M\\|Order yet to be delivered"));

        // paid online, the accepted order counts as paid: on its day, in the earnings and not among the pending payments
        new com.dortarel.chefbuddy.utils.Navigator(orders).gotoFreeToolsOrderHistory();
        // Meera's order was paid online, so it adds nothing to the pending payments.
        assertEquals("Payment status: 0 pending", App.text(App.row(App.next(), R.id.orders_recycler_view, 0), R.id.pending_payment_text));
        new com.dortarel.chefbuddy.utils.Navigator(orders).gotoFreeToolsEarningSummary(2);
        View total = EarningsTest.page(App.next(), "total");
        // Received is her 310 (no delivery charge on a pick-up), and nothing is pending.
        assertEquals("\u20b9310 \u20b90", App.text(total, R.id.received_amount_text) + " " + App.text(total, R.id.pending_amount_text));
        App.click(total.findViewById(R.id.payment_pending_layout));
        Activity payments = App.next();
        assertTrue(App.texts(payments).contains(StoreTest.string(R.string.no_pending_payment)) && !App.texts(payments).contains("Meera Iyer"));
        ((TabLayout) payments.findViewById(R.id.pending_orders_tab_layout)).getTabAt(1).select(); // among the payments received
        // Gives the received-payments tab time to load before its texts are read.
        App.run(1500);
        assertTrue(App.texts(payments).toString(), App.texts(payments).contains("Meera Iyer"));
    }

    /** J29 from the push: an orderPlaced message opens the order's alert, rejected without a note (the bulk call). */
    @Test
    public void pushedStoreOrderOpensItsAlertAndIsRejectedWithoutANote() throws Exception {
        // A phone of its own, separate from the first test's.
        String phone = "9876529002";
        App.signIn(phone);
        String uid = App.user();
        App.keep(phone, "GET api.kitchenhub.example/api/store/v1/orders", order(uid));
        // The server assigns _id when the order is kept, so it is read back here to name the
        // pushed order.
        String id = new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/orders", null))
                .getJSONArray("orders").getJSONObject(0).getString("_id");
        // A second order kept after the first; it must stay pending through the rejection.
        App.keep(phone, "GET api.kitchenhub.example/api/store/v1/orders", order(uid).replace("Ravi Kumar", "Meera Iyer")); // another, still pending
        // String.replace adds the stored _id after every "{" in the order, the outer object's
        // included, so the pushed order names the kept one.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("seller@fcm")
                .addData("pns_type", "orderPlaced").addData("order", order(uid).replace("{", "{\"_id\":\"" + id + "\",")).build());
        // The push starts the alert activity, which is picked up here as the next started one.
        Activity alert = StoreTest.next();
        assertEquals(StoreOrderReceivedNotifActivity.class, alert.getClass());
        assertTrue(App.texts(alert).containsAll(Arrays.asList("Ravi Kumar", "12 MG Road", "Ker Sangri x 1, Bajre ki Roti x 4, Gatte ki Sabzi x 1")));
        App.click(alert, R.id.rejectText);
        // The first Reject only asks again, showing "Reject anyway".
        assertTrue(App.texts(alert).contains(StoreTest.string(R.string.reject_anyway)));
        // Skip rejects without a note and closes the alert.
        App.click(alert, R.id.skip);
        assertTrue(alert.isFinishing());
        org.json.JSONArray kept = new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/orders", null))
                .getJSONArray("orders");
        // The server's orders keep their order: the pushed one is now rejected, and the second is
        // untouched.
        assertEquals(id + " REJECTED", kept.getJSONObject(0).getString("_id") + " " + kept.getJSONObject(0).getString("status"));
        assertEquals("Meera Iyer PENDING", kept.getJSONObject(1).getString("buyerName") + " " + kept.getJSONObject(1).getString("status"));
    }

    /** A web-store order as the buyer's side makes it. */
    private static String order(String sellerUserId) {
        // Delivery is on 16 Dec 07:30 UTC, the order was placed on 15 Dec 10:00 UTC, and its three
        // items sum to 310.
        return "{\"status\":\"PENDING\",\"sellerUserId\":\"" + sellerUserId + "\",\"buyerName\":\"Ravi Kumar\","
                + "\"buyer\":{\"name\":\"Ravi Kumar\",\"contact\":{\"phone\":\"9876500111\"}},"
                + "\"deliveryDetails\":{\"mode\":\"home_delivery\",\"time\":\"2026-12-16T07:30:00.000Z\",\"address\":\"12 MG Road\"},"
                + "\"statusHistory\":[{\"status\":\"PENDING\",\"timestamp\":\"2026-12-15T10:00:00.000Z\"}],"
                + "\"storeItems\":[" + item("Ker Sangri", 120, 1) + "," + item("Bajre ki Roti", 20, 4) + "," + item("Gatte ki Sabzi", 110, 1) + "],"
                + "\"deliveryCharge\":30}";
    }

    private static String item(String name, int price, int quantity) {
        // Every item gets the same menu item id and the VEG food type; only the name, price and
        // quantity vary.
        return "{\"itemName\":\"" + name + "\",\"price\":" + price + ",\"quantity\":" + quantity + ",\"itemDetails\":{\"menuItemId\":1,\"foodType\":\"VEG\"}}";
    }

    /** A tab's title with its count. */
    private static String tab(int title, int count) {
        // A title string T with a count of 2 gives "T (2)", matched whole against the tab's text.
        return StoreTest.string(title) + " (" + count + ")";
    }
}
