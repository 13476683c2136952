/*
 * Robolectric tests of the order screens: a single order, a bulk order, the day tabs and the
 * later-days summary, payments from a buyer's advance (including from a push), and the review of
 * imported orders. They run through App's helpers against its fake server. Each test signs in with
 * its own number and seeds buyers, menu items and orders by posting under FT. It then clicks
 * through the screens, takes each newly started activity with next(), and checks both the views
 * and the request log that App.output captures. Most tests end by reading the stored orders back
 * with a GET and checking the saved fields. The top and left helpers give window positions for
 * layout checks, addBuyer enters a buyer from the landing's buyers tab, and toasted reads the
 * app's custom-layout toasts.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.back;
import static com.dortarel.chefbuddy.App.count;
import static com.dortarel.chefbuddy.App.id;
import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.layout;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.noonUtc;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderPreviewActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewFileImportResponse;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Orders (J22-J25, and J20's advance used for an order): a single order, a bulk order, managing the day's orders,
 * settling yesterday's from a push, and the review of imported orders.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {

    /**
     * Base path of the free-tools API. Seeding calls and log checks append "users/" and the
     * signed-in id, or the import-request paths.
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    /**
     * The y of the view's top in window coordinates, so views in different parents can be
     * compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * The x of the view's left edge in window coordinates, used for side-by-side and margin
     * checks.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void singleOrderFromQuickAddGoesThroughItsStepsAndIsSaved() throws Exception {
        // landing signs in with this number and opens the landing screen.
        Activity landing = landing("9800022001");
        App.click(landing, R.id.quickAddOrderLayout); // no buyers yet: the quick add starts with a new buyer
        // next() gives the activity that the last click started.
        Activity buyer = next();
        ((EditText) buyer.findViewById(R.id.fullNameText)).setText("Meena Iyer");
        ((EditText) buyer.findViewById(R.id.phoneNumberText)).setText("9811100001");
        ((EditText) buyer.findViewById(R.id.doorNumberText)).setText("12B");
        // texts lists the screen's texts in order, so the door number's label is the entry just
        // before the typed value.
        java.util.List<String> labelled = App.texts(buyer); // filled, the door number keeps its label above it
        assertEquals(buyer.getString(R.string.enter_buyer_s_door_number), labelled.get(labelled.indexOf("12B") - 1));
        ((EditText) buyer.findViewById(R.id.doorNumberText)).setText("");
        App.click(buyer, R.id.save);
        Activity search = next();
        assertFalse(search.findViewById(R.id.okay).isShown()); // no buyers added from here: no banner
        java.util.List<String> shown = App.texts(search);
        assertEquals(App.text(search, R.id.proceed), shown.get(shown.size() - 1)); // Proceed under the buyers, at the foot
        // Selecting the only buyer and proceeding carries that buyer into the item picker.
        App.click(row(search, R.id.buyerItemList, 0).findViewById(R.id.buyerSelect));
        App.click(search, R.id.proceed);

        Activity items = next();
        assertFalse(items.findViewById(R.id.proceed).isShown()); // no menu items yet: the empty list and no cart bar
        App.click(items, R.id.addMenuItem);
        Activity item = next();
        ((EditText) item.findViewById(R.id.menuItemName)).setText("Paneer Roll");
        ((EditText) item.findViewById(R.id.menuItemPrice)).setText("120");
        App.click(item, R.id.veg_layout);
        App.click(item, R.id.save_text);
        back(items, item);
        App.click(items, R.id.proceed);
        // With no item ticked, Proceed only shows a toast and the screen stays.
        assertTrue(ShadowToast.showedToast("Select at least one menu item"));
        // An unticked item shows no quantity controls. Ticking it shows them with a count of 1.
        assertFalse(row(items, R.id.buyerItemList, 0).findViewById(R.id.quantity_layout).isShown());
        App.click(row(items, R.id.buyerItemList, 0).findViewById(R.id.unchecked_image_view)); // ticked: one in the order
        App.run(300);
        assertTrue(row(items, R.id.buyerItemList, 0).findViewById(R.id.quantity_layout).isShown());
        assertEquals("1", App.text(row(items, R.id.buyerItemList, 0), R.id.item_quantity_in_cart));
        App.click(row(items, R.id.buyerItemList, 0).findViewById(R.id.reduce_quantity_in_cart)); // taken off again
        back(items, item); // a menu item added: the list reloads, the item still off
        assertFalse(row(items, R.id.buyerItemList, 0).findViewById(R.id.quantity_layout).isShown());
        // The item is ticked again, so the order holds one Paneer Roll at 120.
        App.click(row(items, R.id.buyerItemList, 0).findViewById(R.id.unchecked_image_view));
        App.run(300);
        shown = App.texts(items);
        assertEquals(App.text(items, R.id.proceed), shown.get(shown.size() - 1)); // the cart bar at the foot
        App.click(items, R.id.proceed);

        Activity details = next();
        // With no date and time picked, Proceed only shows a toast.
        App.click(details, R.id.proceed);
        assertTrue(ShadowToast.showedToast("Enter the date and time"));
        // At xhdpi one dp is 2 px, so 96 px is the 48 dp.
        assertTrue(details.findViewById(R.id.today).getHeight() >= 96); // each choice 48 dp to press
        App.click(details, R.id.addBuyerNotes); // ticked, the notes open under their tick, as the delivery charge's do
        // The notes field's top must lie below the top of its tick.
        assertTrue(top(details.findViewById(R.id.buyerRequest)) > top(details.findViewById(R.id.addBuyerNotes)));
        // Unticked again, so the later tick reopens the notes empty.
        App.click(details, R.id.addBuyerNotes);
        App.click(details, R.id.today);
        App.click(details, R.id.morningTime);
        App.click(details, R.id.addBuyerNotes); // notes given, the preview left and the notes emptied: none go with the order
        ((EditText) details.findViewById(R.id.buyerRequest)).setText("Less spicy");
        // This Proceed opens a preview that carries the notes. That started intent is taken off
        // the queue and dropped, and the flow goes on from this screen once the notes are cleared.
        App.click(details, R.id.proceed);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ((EditText) details.findViewById(R.id.buyerRequest)).setText("");
        // Proceeding with the notes emptied opens the preview used from here on.
        App.click(details, R.id.proceed);
        Activity preview = next();
        assertTrue(App.texts(preview).toString(), App.texts(preview).contains("Paneer Roll x 1"));
        assertTrue(App.texts(preview).contains("₹120"));
        // The amount's parent row holds just the label and the cost, in that order.
        assertEquals(Arrays.asList("Item cost", "₹120"), App.texts((View) preview.findViewById(R.id.amount_text).getParent())); // the cost beside its label
        shown = App.texts(preview);
        assertEquals(App.text(preview, R.id.proceed_text), shown.get(shown.size() - 1)); // Save at the foot
        // The payment status row stays hidden until Add payment details is ticked.
        assertFalse(preview.findViewById(R.id.paymentStatusLayout).isShown());
        assertFalse(preview.findViewById(R.id.deliveryAddressHeader).isShown()); // no store order: no empty address heading
        App.click(preview, R.id.addPaymentDetails); // ticked: the payment status can be given
        App.click(preview, R.id.paymentStatusLayout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.received)); // paid in cash on the spot
        // The zone stays switched to Asia/Kolkata, UTC+5:30, while the save is retried and the
        // success screen is read. It is put back only after that.
        java.util.TimeZone zone = java.util.TimeZone.getDefault(); // a seller east of UTC whose first save is refused (signed in again elsewhere)
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        com.dortarel.chefbuddy.data.Preferences account = new com.dortarel.chefbuddy.data.Preferences(RuntimeEnvironment.getApplication());
        String token = account.getAccessToken();
        // A stale token makes the first save fail. The real token is restored before the second
        // press.
        account.saveAccessToken("expired");
        App.click(preview, R.id.proceed_text);
        account.saveAccessToken(token);
        // Only the retried save is captured here, and it must reach the orders POST with a 200.
        String log = App.output(() -> App.click(preview, R.id.proceed_text));
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/orders -> 200"));
        Activity success = next();
        String delivery = App.text(success, R.id.delivery_time_text);
        java.util.TimeZone.setDefault(zone);
        // The success screen's delivery time must match the preview's, so the retry kept the slot
        // that was picked.
        assertEquals(App.text(preview, R.id.delivery_time_text), delivery); // saved again: still the time picked
        assertTrue(App.texts(success).toString(), App.texts(success).contains("Order added successfully"));
        shown = App.texts(success); // the message first, Skip & proceed at the foot
        assertEquals(Arrays.asList("Order added successfully", App.text(success, R.id.skip_text)), Arrays.asList(shown.get(0), shown.get(shown.size() - 1)));

        // The server's stored orders as JSON, read back to check what the app saved.
        String orders = server("GET", FT + "users/" + user() + "/orders", null);
        // paymentStatus 3 together with a recorded paymentMode is what choosing received in cash
        // saved.
        assertTrue(orders, orders.contains("\"paymentStatus\":3") && orders.contains("\"paymentMode\""));
        assertTrue(orders, orders.contains("\"fullName\":\"Meena Iyer\"") && orders.contains("\"quantity\":1")
                && orders.matches("(?s).*\"unitPriceAtOrder\":\"?120\\b.*"));
        assertFalse(orders, orders.contains("Less spicy"));
    }

    @Test
    public void bulkOrderForTheChosenBuyersIsSavedAsOneOrderEach() throws Exception {
        Activity landing = landing("9800023001");
        // The landing's bottom tabs: index 3 holds the buyers list that addBuyer works on, and
        // index 0 holds the home page with the order actions.
        TabLayout tabs = landing.findViewById(R.id.free_tools_landing_bottom_tab);
        tabs.getTabAt(3).select();
        App.run(1000);
        // Two buyers are added, so the bulk order has two to choose from.
        addBuyer(landing, "Meena Iyer", "9811100001");
        addBuyer(landing, "Ravi Kumar", "9811100002");
        tabs.getTabAt(0).select();
        App.run(1000);
        App.click(landing, R.id.otherOptionLayout);
        // The first text in the action sheet's decor view is its heading.
        assertEquals("Choose an action", App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0)); // the sheet's heading first
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.bulkOrder));
        App.run(300);
        java.util.List<String> sheet = App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()); // the button last
        assertEquals(App.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.create_bulk_order_text), sheet.get(sheet.size() - 1));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.create_bulk_order_text));
        App.run(300);

        Activity dish = next();
        App.click(dish, R.id.proceed);
        // With no dish selected, Proceed only shows a toast.
        assertTrue(ShadowToast.showedToast("Select menu item"));
        App.click(dish, R.id.addMenuItem);
        Activity item = next();
        ((EditText) item.findViewById(R.id.menuItemName)).setText("Veg Thali");
        ((EditText) item.findViewById(R.id.menuItemPrice)).setText("150");
        App.click(item, R.id.veg_layout);
        App.click(item, R.id.save_text);
        back(dish, item);
        // The list's top edge equals the header's bottom edge, so no gap lies between them.
        assertEquals(dish.findViewById(R.id.searchResultsHeader).getBottom(), dish.findViewById(R.id.dishItemList).getTop()); // the items right under their header
        App.click(row(dish, R.id.dishItemList, 0).findViewById(R.id.parentLayout));
        App.click(dish, R.id.proceed);

        Activity buyers = next();
        App.click(buyers, R.id.proceed);
        assertTrue(ShadowToast.showedToast("Select buyer to proceed"));
        App.click(row(buyers, R.id.buyers_recycler_view, 0).findViewById(R.id.itemSelect));
        // Selecting a buyer updates the count text above the list.
        assertEquals("1 buyer selected", text(buyers, R.id.selected_count_text));
        App.click(row(buyers, R.id.buyers_recycler_view, 0).findViewById(R.id.increase_quantity_in_cart)); // + beside the buyer
        // One more portion for this buyer: 2 × 150 is 300.
        assertEquals("₹300", text(row(buyers, R.id.buyers_recycler_view, 0), R.id.orderPrice));
        // Back to one portion before the second buyer is selected.
        App.click(row(buyers, R.id.buyers_recycler_view, 0).findViewById(R.id.reduce_quantity_in_cart));
        App.click(row(buyers, R.id.buyers_recycler_view, 1).findViewById(R.id.itemSelect));
        assertEquals("2 buyers selected", text(buyers, R.id.selected_count_text)); // the buyers counted as buyers
        App.click(buyers, R.id.proceed);
        Activity details = next();
        java.util.List<String> steps = App.texts(details); // the date's header over its choices, Proceed at the foot
        assertTrue(steps.toString(), steps.indexOf(App.text(details, R.id.deliveryDateHeader)) < steps.indexOf(App.text(details, R.id.today))
                && steps.get(steps.size() - 1).equals(App.text(details, R.id.proceed)));
        // Tomorrow with the night slot is tried first, to check the times sent for a slot that
        // crosses midnight.
        App.click(details, R.id.tomorrow);
        App.click(details, R.id.nightTime); // 7 PM to midnight: the slot ends on the next day, after it starts
        App.click(details, R.id.proceed);
        // The request object the preview would receive is read from the started intent's
        // parcelable extra. The preview itself is not started for this slot.
        FreeToolsPostBulkOrdersData night = ((FreeToolsPostBulkOrdersRequestObject)
                next(FreeToolsBulkOrderPreviewActivity.class).getParcelableExtra("freeToolsPostBulkOrdersRequestObject")).getOrders().get(0);
        // The end must compare greater than the start, so the end falls on the day after the start
        // rather than earlier on the same day.
        assertTrue(night.getDeliveryStartTime() + " - " + night.getDeliveryEndTime(), night.getDeliveryEndTime().compareTo(night.getDeliveryStartTime()) > 0);
        // Then the noon slot is picked and the preview is opened for real.
        App.click(details, R.id.noonTime);
        App.click(details, R.id.proceed);
        Activity preview = next();
        // One order for each chosen buyer: two rows.
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.orders)).getAdapter().getItemCount());
        String log = App.output(() -> App.click(preview, R.id.proceed_text));
        // Both orders go out together in one batch request.
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/orders/batch -> 200"));
        Activity success = next();
        assertTrue(App.texts(success).toString(), App.texts(success).contains("2 orders placed")); // the count of orders placed

        assertFalse(success.findViewById(R.id.order_items_text).isShown()); // no single order's card for many
        assertTrue(success.findViewById(R.id.proceed_text).isShown()); // Done alone, without Skip & proceed
        assertFalse(success.findViewById(R.id.skip_text).isShown());
        String orders = server("GET", FT + "users/" + user() + "/orders", null);
        // Each of the two stored orders has quantity 1, one for each buyer.
        assertEquals(orders, 2, count(orders, "\"quantity\":1"));
        assertTrue(orders, orders.contains("Meena Iyer") && orders.contains("Ravi Kumar"));
    }

    @Test
    public void todaysOrderIsMarkedDeliveredPaidEditedAndDeletedAndTomorrowsShowsOnItsTab() throws Exception {
        Activity landing = landing("9800025001");
        // id() reads the new record's id from the server's answer, and that id ties the orders to
        // this buyer and item.
        String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        String itemId = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // orders as the app saves them (today's with a delivery charge); the server works out their status and totals
        for (int day = 0; day < 2; day++) {
            // Day 0, today: quantity 1 and a delivery charge of 40. Day 1, tomorrow: quantity 3
            // and no charge. Both start at noon UTC of their day and are unpaid.
            server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId
                    + ",\"deliveryStartTime\":\"" + noonUtc(day) + "\",\"paymentStatus\":1,\"deliveryCharge\":" + (40 - 40 * day)
                    + ",\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":" + (2 * day + 1) + ",\"unitPriceAtOrder\":120}]}}");
        }
        App.click(landing, R.id.todayLayout);
        Activity orders = next();
        // The list's top equals the filter switch's bottom.
        assertEquals(orders.findViewById(R.id.cardViewFilterCtrlLayout).getBottom(), orders.findViewById(R.id.order_recycler_view).getTop()); // the orders right under the views' switch
        View order = row(orders, R.id.order_recycler_view, 0);
        assertEquals("Meena Iyer", text(order, R.id.text_menu_creator_title));
        assertEquals("₹120", text(order, R.id.amount_text)); // item cost: the total (120 + 40) less the delivery charge
        assertEquals("₹40", text(order, R.id.deliveryCharge));
        assertEquals("Not delivered", text(order, R.id.delivered_text)); // a new order's status
        // The paid chip's left edge must lie right of the delivered chip's right edge.
        assertTrue(left(order.findViewById(R.id.paid_text)) > left(order.findViewById(R.id.delivered_text)) + order.findViewById(R.id.delivered_text).getWidth()); // the chips apart
        assertEquals("Paneer Roll x 1", text(order, R.id.order_items_text));
        assertFalse(orders.findViewById(R.id.desc_text).isShown()); // the no-orders message stays hidden
        assertFalse(order.findViewById(R.id.discount_header_text).isShown()); // no discount, no paid part: no such rows
        assertFalse(order.findViewById(R.id.pending_header_text).isShown());
        assertFalse(order.findViewById(R.id.rating_layout).isShown()); // nor an empty rating the order never had

        // The row's overflow icon opens a sheet of actions. Marking delivered sends a PATCH for
        // this order.
        App.click(order.findViewById(R.id.overflow_menu_icon));
        String log = App.output(() -> {
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.mark_delivered_layout));
            App.run(1000);
        });
        assertTrue(log, log.contains("PATCH app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/orders/"));
        // toasted reads the app's custom toast layout, not a plain toast text.
        assertTrue(toasted("Marked as delivered"));
        assertEquals("Delivered", text(row(orders, R.id.order_recycler_view, 0), R.id.delivered_text));
        App.click(row(orders, R.id.order_recycler_view, 0).findViewById(R.id.overflow_menu_icon));
        Dialog actions = ShadowDialog.getLatestDialog();
        // Once the order is delivered, the sheet hides the mark-delivered action.
        assertEquals(View.GONE, actions.findViewById(R.id.mark_delivered_layout).getVisibility());
        App.click(actions.findViewById(R.id.mark_paid_layout));
        App.run(1000);
        assertTrue(toasted("Marked as paid"));
        assertEquals("Paid", text(row(orders, R.id.order_recycler_view, 0), R.id.paid_text));
        String kept = server("GET", FT + "users/" + user() + "/orders", null);
        // The stored order now holds orderStatus 2 and paymentStatus 3, the values that the
        // delivered and paid marks saved.
        assertTrue(kept, kept.contains("\"orderStatus\":2") && kept.contains("\"paymentStatus\":3"));

        App.click(row(orders, R.id.order_recycler_view, 0).findViewById(R.id.order_details_layout));
        Activity details = next();
        assertTrue(App.texts(details).toString(), App.texts(details).contains("Order paid"));
        assertEquals("₹ 120", text(row(details, R.id.items_recycler_view, 0), R.id.price_text)); // the item's own total
        java.util.List<String> read = App.texts(details); // the delivery time under its header
        // The line after the Delivery details heading starts with the noon slot's time.
        assertTrue(read.toString(), read.get(read.indexOf("Delivery details") + 1).startsWith("12:00 PM"));
        assertFalse(details.findViewById(R.id.pending_amount_text).isShown()); // the 160 paid in full
        assertTrue(details.findViewById(R.id.text_menu_creator_title).getWidth() > 0 && details.findViewById(R.id.amount_text).getWidth() > 0
                && !details.findViewById(R.id.overflow_menu_icon).isShown()); // the buyer and total beside Edit; no courier options without a courier
        assertTrue(left(details.findViewById(R.id.text_menu_img)) >= 32); // off the screen's edge
        String at = "\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d [AP]M"; // each status the order reached, with its time
        // The status panel's texts, joined with "|", must read: the heading, then each status the
        // order reached followed by its time, in order.
        assertTrue(App.texts(details.findViewById(R.id.orderStatusLayout)).toString(), String.join("|", App.texts(details.findViewById(R.id.orderStatusLayout)))
                .matches("Order status\\|Order placed\\|" + at + "\\|Order confirmed\\|" + at + "\\|Order delivered\\|" + at));
        // At this density 96 px is 48 dp, checked for both height and width.
        for (int button : new int[]{R.id.edit, R.id.mark_delivered_text, R.id.send_confirmation_text, R.id.options_icon}) { // pressed as buttons: 48dp
            assertTrue(details.findViewById(button).getHeight() >= 96 && details.findViewById(button).getWidth() >= 96);
        }
        for (int chip : new int[]{R.id.delivered_text, R.id.paid_text}) { // Order delivered, Order paid: chips, their words readable
            // Each chip must be narrower than its row, and 4.5 is the WCAG AA minimum contrast for
            // normal text.
            assertTrue(details.findViewById(chip).getWidth() < details.findViewById(R.id.paid_layout).getWidth() && App.contrast(details.findViewById(chip)) >= 4.5);
        }
        App.click(details, R.id.options_icon); // marked not delivered here: the page reloads and no longer shows it delivered
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.mark_not_delivered_layout));
        App.run(1000);
        // After the reload, the delivered header falls back to its pending wording.
        assertEquals("Order yet to be delivered", text(details, R.id.orderDeliveredHeader));
        details.finish();

        App.click(row(orders, R.id.order_recycler_view, 0).findViewById(R.id.overflow_menu_icon));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_order_layout));
        Activity edit = next();
        // Raises the first item's quantity from 1 to 2.
        App.click(row(edit, R.id.orderMenuItems, 0).findViewById(R.id.increase_quantity));
        log = App.output(() -> App.click(edit, R.id.updateOrder)); // the order's own items stay in it
        assertTrue(log, log.contains("PUT app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/orders/"));
        // The stored item now holds quantity 2 at a price of 120.
        assertTrue(server("GET", FT + "users/" + user() + "/orders", null).contains("\"quantity\":2,\"unitPriceAtOrder\":\"120\""));
        // After the update, the app starts the order details with an extra that asks for the edit
        // toast.
        Intent edited = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(edited.getBooleanExtra("showEditSuccessToast", false));
        edit.finish();
        details = App.start(edited); // the edited order's details: its total worked out again, 2 × 120 + 40
        App.run(1000);
        assertEquals("₹ 240", text(row(details, R.id.items_recycler_view, 0), R.id.price_text));
        // The order amount counts the items alone: 2 × 120 = 240.
        assertEquals("₹240.0", text(details, R.id.order_amount_text));
        assertEquals("₹120", text(details, R.id.pending_amount_text)); // 280 less the 160 paid
        // The already-paid row holds its label and the 160 (120 + 40) taken off.
        assertEquals(java.util.Arrays.asList("Order already paid", "- ₹160.0"), App.texts((View) details.findViewById(R.id.already_paid_amount_text).getParent()));
        details.finish();

        App.click(row(orders, R.id.order_recycler_view, 0).findViewById(R.id.overflow_menu_icon));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_order_layout));
        App.run(1000);
        assertTrue(toasted("Order deleted"));
        // The deleted order leaves today's list empty.
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.order_recycler_view)).getAdapter().getItemCount());

        ((TabLayout) orders.findViewById(R.id.orders_tab_layout)).getTabAt(1).select();
        App.run(1500);
        // The pager's second child is tomorrow's page. Its list is laid out so that its rows
        // exist.
        RecyclerView tomorrow = (RecyclerView) ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.orders_view_pager))
                .getChildAt(1).findViewById(R.id.order_recycler_view);
        layout(tomorrow);
        // Tomorrow's order was seeded with quantity 3.
        assertEquals("Paneer Roll x 3", text(tomorrow.getChildAt(0), R.id.order_items_text));
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.order_recycler_view)).getAdapter().getItemCount()); // today's page keeps its day

        // today's dish view: the dishes of the day's orders (not the cancelled one), each with what was ordered in all
        String cancelled = null;
        // Three more orders for today: quantities 1 and 2 with orderStatus 1, and quantity 4 with
        // orderStatus 3. After the loop, cancelled holds the answer for the status-3 order.
        for (int[] more : new int[][]{{1, 1}, {2, 1}, {4, 3}}) {
            cancelled = server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId + ",\"deliveryStartTime\":\""
                    + noonUtc(0) + "\",\"orderStatus\":" + more[1] + ",\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":" + more[0]
                    + ",\"unitPriceAtOrder\":120}]}}");
        }
        ((TabLayout) orders.findViewById(R.id.orders_tab_layout)).getTabAt(0).select();
        App.run(1000);
        log = App.output(() -> {
            App.click(orders, R.id.dishViewFilter);
            App.run(1000);
        });
        // The dish view fetches orderedMenuItems for a time range that starts today.
        assertTrue(log, log.contains("GET app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/orderedMenuItems?startTime="));
        View dish = row(orders, R.id.order_recycler_view, 0);
        // 1 + 2 = 3: the first order was deleted and the order of 4 is cancelled, so neither of
        // them counts.
        assertEquals("Paneer Roll 3", text(dish, R.id.dish_name_text) + " " + text(dish, R.id.dish_view_serving_count));
        assertFalse(orders.findViewById(R.id.desc_text).isShown());

        // The id from the last answer opens that order's details directly.
        new Navigator(orders).gotoFreeToolsOrderDetails(id(cancelled)); // entered cancelled: never confirmed nor delivered
        details = next();
        assertEquals("Order yet to be confirmed Order yet to be delivered", text(details, R.id.orderConfirmedHeader) + " " + text(details, R.id.orderDeliveredHeader));

        // today's tab searches today's orders, not tomorrow's
        server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId + ",\"deliveryStartTime\":\"" + noonUtc(0)
                + "\",\"deliveryAddress\":\"4 Lake Road\",\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":1,\"unitPriceAtOrder\":120}]}}");
        // An order with an address was added for today, and it is then searched by part of that
        // address.
        App.click(orders, R.id.search);
        Activity search = next();
        App.type(search, R.id.searchAll, "Lake");
        App.run(1000);
        // The results are laid out so that their texts can be read.
        layout((RecyclerView) search.findViewById(R.id.orders_recycler_view));
        assertTrue(App.texts(search).toString(), App.texts(search).contains("4 Lake Road"));
    }

    /** The later days' tab lists the server's summary per day of the orders made; a day opens its orders; the history lists every day. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tabs drawn as on a phone
    public void laterDaysAreListedFromTheServersDaySummaryAndADayOpensItsOrders() throws Exception {
        Activity landing = landing("9800025003");
        String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        String itemId = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // orders as the app saves them, one today and two in 3 days; the server sums them up per day
        java.util.List<String> made = new java.util.ArrayList<>();
        // Each pair is {days from today, quantity}: one order today with 1, and two in three days
        // with 1 and 2, all of them unpaid.
        for (int[] order : new int[][]{{0, 1}, {3, 1}, {3, 2}}) {
            made.add(server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId + ",\"deliveryStartTime\":\""
                    + noonUtc(order[0]) + "\",\"orderStatus\":1,\"paymentStatus\":1,"
                    + "\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":" + order[1] + ",\"unitPriceAtOrder\":120}]}}"));
        }
        // The date the day summary should show: three days ahead in the local calendar, formatted
        // in English.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        String inThreeDays = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(day.getTime());

        App.click(landing, R.id.laterLayout);
        Activity orders = next();
        // The pager's third child is the later-days page.
        View later = ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.orders_view_pager)).getChildAt(2);
        assertFalse(later.findViewById(R.id.desc_text).isShown());
        RecyclerView days = later.findViewById(R.id.orders_recycler_view);
        layout(days);
        assertEquals(1, days.getAdapter().getItemCount()); // today's order is not a later day's
        assertEquals(inThreeDays, text(days.getChildAt(0), R.id.date_text));
        assertEquals("2 Orders", text(days.getChildAt(0), R.id.order_count_text));
        TabLayout tabs = orders.findViewById(R.id.orders_tab_layout);
        assertEquals("2", text(tabs.getTabAt(2).getCustomView(), R.id.order_count_text)); // the later days' tab counts them
        DeliveryTest.ownLineOnly(tabs); // under it one line, the tab's own
        // That day's two orders, 1 + 2 portions at 120, make 360.
        assertEquals("₹ 360", text(days.getChildAt(0), R.id.order_amount_text));
        // Both of that day's orders were seeded with paymentStatus 1, so two are pending.
        assertEquals("Payment status: 2 pending", text(days.getChildAt(0), R.id.pending_payment_text));
        App.click(days.getChildAt(0));
        Activity dayOrders = next();
        View order = row(dayOrders, R.id.orders_recycler_view, 0);
        assertEquals("Meena Iyer", text(order, R.id.text_menu_creator_title));
        assertEquals("Paneer Roll x 1", text(order, R.id.order_items_text));
        assertEquals(left(order.findViewById(R.id.text_menu_img)), left(dayOrders.findViewById(R.id.date_text))); // the header 16dp off the edge, as the orders
        assertTrue(App.contrast(order.findViewById(R.id.delivered_text)) >= 4.5 && App.contrast(order.findViewById(R.id.paid_text)) >= 4.5); // Not delivered, Not paid readable
        App.click(dayOrders, R.id.update_order_status_layout); // all orders received: the label, white, on the panel painted red
        Activity bulk = next();
        // Switching on all orders shows the label over the panel.
        App.click(bulk, R.id.all_orders_switch);
        TextView label = bulk.findViewById(R.id.all_buyers_text);
        View panel = bulk.findViewById(R.id.all_orders_layout);
        // The label must lie within the panel vertically: its top at or below the panel's top, and
        // its bottom at or above the panel's bottom.
        assertTrue(label.isShown() && top(label) >= top(panel) && top(label) + label.getHeight() <= top(panel) + panel.getHeight());
        // Here the contrast is measured between the label and the panel behind it.
        assertTrue(App.contrast(label, panel) >= 4.5);
        assertTrue(App.contrast(bulk.findViewById(R.id.confirm_text)) >= 4.5); // Confirm and apply readable on its pink

        new Navigator(orders).gotoFreeToolsOrderHistory(); // all the days' orders entered, the latest day first
        Activity history = next();
        assertFalse(history.findViewById(R.id.desc_text).isShown());
        RecyclerView all = history.findViewById(R.id.orders_recycler_view);
        // Orders exist on two days: today and three days ahead.
        assertEquals(2, all.getAdapter().getItemCount());
        // The later day is listed first.
        assertEquals(inThreeDays, text(row(all, 0), R.id.date_text));
        assertEquals("1 Order", text(row(all, 1), R.id.order_count_text));
        App.click(row(all, 1)); // today's one order: its counts read as the later day's do
        Activity today = next();
        // Today's order was seeded with orderStatus 1 and paymentStatus 1, so both counts read one
        // pending.
        assertEquals("1 pending, 1 pending", text(today, R.id.order_status_count_text) + ", " + text(today, R.id.payment_status_count_text));
        App.click(history, R.id.generateReport); // the report's dates and Proceed; its sent message only once sent
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.findViewById(R.id.proceed).isShown() && !report.findViewById(R.id.success_text).isShown());

        // an order of the day cancelled (the app's PATCH): back on the tabs, the tab's count drops with the day's orders
        server("PATCH", FT + "users/" + user() + "/orders/" + id(made.get(2)), "{\"order\":{\"orderStatus\":3}}");
        // Back from the day's orders to the tabs. back() hands the return over so that the tab
        // reloads.
        dayOrders.onBackPressed();
        back(orders, dayOrders);
        days = ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.orders_view_pager)).getChildAt(2).findViewById(R.id.orders_recycler_view);
        layout(days);
        // Both the tab's count and the day row's count drop from 2 to 1.
        assertEquals("1 1 Order", text(tabs.getTabAt(2).getCustomView(), R.id.order_count_text) + " " + text(days.getChildAt(0), R.id.order_count_text));
        App.click(days.getChildAt(0)); // its last order cancelled too: the page says there are none, 16dp off the screen's side
        dayOrders = next();
        // The day's remaining order is cancelled while its page is open.
        server("PATCH", FT + "users/" + user() + "/orders/" + id(made.get(1)), "{\"order\":{\"orderStatus\":3}}");
        dayOrders.onBackPressed();
        back(orders, dayOrders);
        TextView none = ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.orders_view_pager)).getChildAt(2).findViewById(R.id.desc_text);
        assertTrue(none.isShown() && none.getText().toString().equals("You don't have any upcoming orders"));
        // 16 dp at density 2 is 32 px, rounded the same way the layout rounds it.
        assertEquals(Math.round(16 * orders.getResources().getDisplayMetrics().density), left(none));
    }

    /** A day's orders marked received one by one: one marked, scrolled out of sight and back, stays marked and is updated. */
    @Test
    public void anOrderMarkedReceivedStaysMarkedWhenScrolledAwayAndIsUpdated() throws Exception {
        Activity landing = landing("9800025004");
        String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        String itemId = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        for (int order = 1; order <= 12; order++) { // more orders in 3 days than the screen shows
            // Quantities 1 to 12, all confirmed-pending and unpaid, at noon UTC three days ahead.
            server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId + ",\"deliveryStartTime\":\""
                    + noonUtc(3) + "\",\"orderStatus\":1,\"paymentStatus\":1,"
                    + "\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":" + order + ",\"unitPriceAtOrder\":120}]}}");
        }
        App.click(landing, R.id.laterLayout);
        Activity orders = next();
        RecyclerView days = ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.orders_view_pager)).getChildAt(2)
                .findViewById(R.id.orders_recycler_view);
        layout(days);
        // The day row opens that day's orders, and their update layout opens the list of switches.
        App.click(days.getChildAt(0));
        Activity dayOrders = next();
        App.click(dayOrders, R.id.update_order_status_layout);
        Activity bulk = next();
        RecyclerView list = bulk.findViewById(R.id.orders_recycler_view);
        App.click(list.getChildAt(0).findViewById(R.id.food_received_switch));
        list.scrollToPosition(11); // the first order out of sight, then back
        App.run(300);
        list.scrollToPosition(0);
        App.run(300);
        // With the list back at the top, child 0 is again the first order's view, bound afresh
        // from the adapter. Its switch state must therefore come from the kept data, not the old
        // view.
        assertTrue(((android.widget.CompoundButton) list.getChildAt(0).findViewById(R.id.food_received_switch)).isChecked());
        App.click(bulk, R.id.confirm_text);
        App.run(1000);
        String kept = server("GET", FT + "users/" + user() + "/orders", null);
        // Exactly one stored order reached orderStatus 2: the one that was switched on.
        assertEquals(kept, 1, count(kept, "\"orderStatus\":2"));
    }

    /** An order of more than the buyer's advance: the advance pays part of it, the rest is paid in cash as picked. */
    @Test
    public void orderBeyondTheBuyersAdvanceIsPaidFromItAndTheRestInCash() throws Exception {
        // Only signed in at this point. The landing is launched after seeding, so it loads the
        // buyer and the item.
        App.signIn("9800022003");
        String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}");
        // An advance of 100 received two days ago, which is less than the 120 order.
        server("POST", FT + "users/" + user() + "/buyers/" + buyerId + "/advancePayments",
                "{\"advancePayment\":{\"amount\":100,\"receivedAt\":\"" + noonUtc(-2) + "\"}}");
        Activity landing = App.launch();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(3).select();
        App.run(1000);
        // The first buyer's row opens the profile, and a new order starts there for that buyer.
        App.click(row(landing, R.id.itemList, 0).findViewById(R.id.parentLayout));
        Activity profile = next();
        App.click(profile, R.id.addNewOrder);
        Activity items = next();
        // Ticking the only item: one Paneer Roll at 120.
        App.click(row(items, R.id.buyerItemList, 0).findViewById(R.id.unchecked_image_view));
        App.run(300);
        App.click(items, R.id.proceed);
        Activity details = next();
        App.click(details, R.id.today);
        App.click(details, R.id.morningTime);
        App.click(details, R.id.proceed);
        Activity preview = next();
        App.click(preview, R.id.addPaymentDetails);
        App.click(preview, R.id.paymentStatusLayout);
        // Paying from the advance opens the split screen.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.deductFromAdvance));
        Activity payment = next();
        // the rest paid in cash, the advance switched off and on again, and the rest picked again
        App.click(payment, R.id.remaining_amount_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.paidExtra));
        App.click(payment, R.id.deduct_advance_switch);
        App.click(payment, R.id.deduct_advance_switch);
        App.click(payment, R.id.remaining_amount_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.paidExtra));
        // The split is saved, then chosen again from the preview and saved once more.
        App.click(payment, R.id.proceed_text);
        back(preview, payment);
        App.click(preview, R.id.paymentStatusLayout); // the split chosen once more, the same
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.deductFromAdvance));
        payment = next();
        App.click(payment, R.id.remaining_amount_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.paidExtra));
        App.click(payment, R.id.proceed_text);
        back(preview, payment);
        // Saving asks for confirmation in a dialog that shows the updated amount.
        App.click(preview, R.id.proceed_text);
        String log = App.output(() -> {
            App.click(App.dialogWith(R.id.updated_amount_text).findViewById(R.id.proceed_text));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/orders -> 200"));
        assertEquals("- \u20b9120", text(next(), R.id.partial_payment_amount_text)); // paid once: 100 + 20
        String orders = server("GET", FT + "users/" + user() + "/orders", null);
        assertTrue(orders, orders.contains("\"paymentStatus\":3")); // 100 from the advance, the other 20 in cash
        // Exactly two payments are stored: 100 from the advance (mode 2) and 20 in cash (mode 1),
        // even though the split was entered twice.
        assertTrue(orders, orders.contains("\"orderPayments\":[{\"amount\":\"100\",\"paymentMode\":2},{\"amount\":\"20\",\"paymentMode\":1}]"));
    }

    /** The morning push about yesterday's payments: an order of a buyer with advance left is settled from it. */
    @Test
    public void yesterdaysOrderFromThePaymentPushIsPaidFromTheBuyersAdvance() throws Exception {
        landing("9800025002");
        String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811100001\",\"sourceId\":2}}"));
        String itemId = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // One unpaid order from yesterday, for 120.
        String orderId = id(server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId
                + ",\"deliveryStartTime\":\"" + noonUtc(-1) + "\",\"orderStatus\":1,\"paymentStatus\":1,"
                + "\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":1,\"unitPriceAtOrder\":120}]}}"));
        // the buyer's advance of 500, as the buyer's profile posts it: the server's balance of it is what is left
        server("POST", FT + "users/" + user() + "/buyers/" + buyerId + "/advancePayments",
                "{\"advancePayment\":{\"amount\":500,\"receivedAt\":\"" + noonUtc(-2) + "\"}}");

        // Robolectric creates the service, which is then handed a data message of the
        // payment-update type, as a push would deliver it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("seller@fcm")
                .addData("pns_type", "previousDayPaymentStatusUpdate").addData("message", "Update yesterday's payments").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent keeps the intents it would start, and the last of them
        // is the screen the tap shows.
        Intent[] tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Activity day = App.start(tapped[tapped.length - 1]);
        App.run(1500);
        assertEquals("Meena Iyer", text(row(day, R.id.orders_recycler_view, 0), R.id.text_menu_creator_title));
        App.click(day, R.id.update_payment_status_layout);

        Activity advance = next();
        View order = row(advance, R.id.advance_payment_order_recycler_view, 0);
        // The amount to take from the advance is the order's full 120, in the screen's own format.
        assertEquals("Rs 120.0", text(order, R.id.deduct_amount_text));
        assertEquals(Arrays.asList("Order amount", "₹120"), App.texts((View) order.findViewById(R.id.amount_text).getParent()));
        App.click(order.findViewById(R.id.proceed_text));
        Dialog balance = ShadowDialog.getLatestDialog();
        // 500 less 120 leaves 380.
        assertEquals("₹380.0", ((TextView) balance.findViewById(R.id.updated_amount_text)).getText().toString());
        View previous = (View) balance.findViewById(R.id.prev_amount_text).getParent(); // each amount beside its title
        assertEquals(Arrays.asList("Previous advance left", text(previous, R.id.prev_amount_text)), App.texts(previous));
        String log = App.output(() -> {
            App.click(balance.findViewById(R.id.proceed_text));
            App.run(1500);
        });
        // The confirmation posts a payment on this order.
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/orders/" + orderId + "/payments -> 200"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Yesterday's orders settled from advances: one marked paid in cash for the rest, then not taken from the advance; the next buyer's order is paid from the advance only. */
    @Test
    public void anOrderSkippedAfterItsRestWasMarkedPaidLeavesTheNextOrderPaidFromTheAdvanceOnly() throws Exception {
        landing("9800025005");
        String itemId = id(server("POST", FT + "users/" + user() + "/menuItems",
                "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // Each entry holds name, phone and advance. An advance of 100 falls short of the 120
        // order, while 500 covers it.
        String[][] buyers = {{"Meena Iyer", "9811100001", "100"}, {"Ravi Kumar", "9811100002", "500"}}; // the first one's advance short of the order
        for (String[] buyer : buyers) {
            String buyerId = id(server("POST", FT + "users/" + user() + "/buyers",
                    "{\"buyer\":{\"fullName\":\"" + buyer[0] + "\",\"phone\":\"" + buyer[1] + "\",\"sourceId\":2}}"));
            server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId
                    + ",\"deliveryStartTime\":\"" + noonUtc(-1) + "\",\"orderStatus\":1,\"paymentStatus\":1,"
                    + "\"menuItems\":[{\"id\":" + itemId + ",\"quantity\":1,\"unitPriceAtOrder\":120}]}}");
            server("POST", FT + "users/" + user() + "/buyers/" + buyerId + "/advancePayments",
                    "{\"advancePayment\":{\"amount\":" + buyer[2] + ",\"receivedAt\":\"" + noonUtc(-2) + "\"}}");
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("seller@fcm")
                .addData("pns_type", "previousDayPaymentStatusUpdate").addData("message", "Update yesterday's payments").build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Activity day = App.start(tapped[tapped.length - 1]);
        App.run(1500);
        App.click(day, R.id.update_payment_status_layout);
        Activity advance = next();

        View first = row(advance, R.id.advance_payment_order_recycler_view, 0);
        assertTrue(first.findViewById(R.id.pay_extra_layout).isShown()); // 120 due, 100 of advance: the rest asked about
        App.click(first.findViewById(R.id.remaining_amount_layout));
        App.run(500);
        // The sheet's first option records the rest as paid.
        App.click(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.add_people_bottom_sheet_recycler_view), 0)); // the rest paid
        App.run(500);
        App.click(first.findViewById(R.id.deduct_advance_switch)); // then not taken from the advance after all
        App.run(500);
        // Switching off asks for confirmation, and its positive button skips the order.
        App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        App.run(1500);

        // The first row now holds the other buyer's order.
        View second = row(advance, R.id.advance_payment_order_recycler_view, 0);
        assertFalse(second.findViewById(R.id.pay_extra_layout).isShown()); // the advance of 500 covers it
        App.click(second.findViewById(R.id.proceed_text));
        App.run(500);
        App.click(App.dialogWith(R.id.updated_amount_text).findViewById(R.id.proceed_text));
        App.run(1500);
        String kept = server("GET", FT + "users/" + user() + "/orders", null);
        assertFalse(kept, kept.contains("\"paymentMode\":1")); // no cash recorded: not for the order skipped, nor the first's rest on this one
        assertTrue(kept, kept.contains("\"paymentStatus\":3"));
    }

    /**
     * The review of an import request: the screen that uploads the file and creates the request is not in the sources,
     * so the request is made here as the server would after reading the file, and opened the way Navigator opens it.
     */
    @Test
    public void importedOrdersAreReviewedStepByStepAndSaved() throws Exception {
        Activity landing = landing("9800024001");
        // The request as the server would create it after reading a file: one order, plus one new
        // buyer and one new menu item, both linked to import id oi1.
        String answer = server("POST", FT + "ordersImportRequests", "{\"ordersImportRequest\":{\"fileKey\":\"files/orders.xlsx\","
                + "\"ordersCount\":1,\"newBuyers\":[{\"_id\":\"nb1\",\"fullName\":\"Ravi Kumar\",\"phone\":\"9811100009\","
                + "\"orderImportIds\":[\"oi1\"]}],\"newMenuItems\":[{\"_id\":\"nm1\",\"name\":\"Veg Thali\",\"unitPriceAtOrder\":\"150\","
                + "\"orderImportIds\":[\"oi1\"],\"orderImportMenuItemIds\":[\"oim1\"]}]}}");
        // The answer is parsed to get the request and its id.
        OrdersImportRequest request = new Gson().fromJson(answer, ReviewFileImportResponse.class)
                .getReviewFileImportData().getOrdersImportRequest();
        // The import's order rows: two Veg Thali at 150, delivered today at noon UTC with a charge
        // of 20.
        server("POST", FT + "ordersImportRequests/" + request.getId() + "/orderImports", "{\"orderImports\":[{\"_id\":\"oi1\","
                + "\"buyer\":{\"fullName\":\"Ravi Kumar\",\"phone\":\"9811100009\"},"
                + "\"menuItems\":[{\"name\":\"Veg Thali\",\"quantity\":2,\"unitPriceAtOrder\":150}],"
                + "\"order\":{\"deliveryTime\":\"" + noonUtc(0) + "\",\"deliveryCharge\":\"20\"}}]}");
        new Navigator(landing).gotoOrderImportFTUE(request);

        // The intro and the first step screen each lead on through their single button.
        Activity intro = next();
        App.click(intro, R.id.singleCtaText);
        Activity step = next();
        App.click(step, R.id.singleCtaText);
        Activity buyers = next();
        assertEquals("Ravi Kumar", text(row(buyers, R.id.recyclerView, 0), R.id.nameText));
        java.util.List<String> shown = App.texts(buyers); // Confirm at the foot, under the buyers
        assertEquals(App.text(buyers, R.id.singleCtaText), shown.get(shown.size() - 1));
        // Confirming posts the new buyers to the request. The dialog that follows is closed with
        // its button.
        String log = App.output(() -> App.click(buyers, R.id.singleCtaText));
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/ordersImportRequests/" + request.getId()
                + "/newBuyersConfirmation -> 200"));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.singleCtaText));

        step = next();
        App.click(step, R.id.singleCtaText);
        Activity items = next();
        assertEquals("Veg Thali", text(row(items, R.id.recyclerView, 0), R.id.nameText));
        log = App.output(() -> App.click(items, R.id.singleCtaText));
        assertTrue(log, log.contains("/ordersImportRequests/" + request.getId() + "/newMenuItemsConfirmation -> 200"));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.singleCtaText));

        step = next();
        // After the buyers and the items, the step screen is at step 3 and carries one buyer and
        // one item added.
        assertEquals(3, step.getIntent().getIntExtra("step", 0));
        assertEquals(1, step.getIntent().getIntExtra("newBuyersAddedCount", 0));
        assertEquals(1, step.getIntent().getIntExtra("newMenuItemsAddedCount", 0));
        App.click(step, R.id.singleCtaText);
        Activity review = next();
        View order = row(review, R.id.recyclerView, 0);
        assertEquals("Veg Thali x 2", text(order, R.id.order_items_text));
        // 2 × 150 = 300, shown with one decimal on the review.
        assertEquals("₹300.0", text(order, R.id.amount_text));
        assertEquals(Arrays.asList(text(order, R.id.item_cost_header_text), "₹300.0"), App.texts((View) order.findViewById(R.id.amount_text).getParent()));
        // Processing the request is a PUT, and a dialog stays open afterwards.
        log = App.output(() -> App.click(review, R.id.singleCtaText));
        assertTrue(log, log.contains("PUT app.kitchenhub.example/ts/freetools/v1/ordersImportRequests/" + request.getId()
                + "/process -> 200"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.singleCtaText)); // closed: back on the landing
        Activity home = next();
        App.run(1000);
        TabLayout tabs = home.findViewById(R.id.free_tools_landing_bottom_tab);
        tabs.getTabAt(3).select();
        App.run(1000);
        assertEquals("Ravi Kumar", text(row(home, R.id.itemList, 0), R.id.buyerName)); // the import's new buyer
        tabs.getTabAt(0).select();
        App.run(1000);
        App.click(home, R.id.todayLayout);
        Activity orders = next();
        order = row(orders, R.id.order_recycler_view, 0);
        assertEquals("Ravi Kumar", text(order, R.id.text_menu_creator_title));
        assertEquals("Veg Thali x 2", text(order, R.id.order_items_text));
        // On today's list the saved order shows without decimals, and its charge of 20 is kept.
        assertEquals("₹300", text(order, R.id.amount_text));
        assertEquals("₹20", text(order, R.id.deliveryCharge));
        // another file's order, its charge a decimal and its discount a blank cell: the review shows it, the charge rounded
        OrdersImportRequest more = new Gson().fromJson(server("POST", FT + "ordersImportRequests", "{\"ordersImportRequest\":{\"fileKey\":"
                + "\"files/more.xlsx\",\"ordersCount\":1}}"), ReviewFileImportResponse.class).getReviewFileImportData().getOrdersImportRequest();
        server("POST", FT + "ordersImportRequests/" + more.getId() + "/orderImports", "{\"orderImports\":[{\"_id\":\"oi2\",\"order\":{"
                + "\"deliveryTime\":\"" + noonUtc(0) + "\",\"deliveryCharge\":\"20.5\",\"discount\":\"\"}}]}");
        // Opens the review directly, with zero buyers and zero items added.
        new Navigator(home).gotoReviewOrders(more, 0, 0);
        order = row(next(), R.id.recyclerView, 0);
        // 20.5 shows as 21, and the blank discount hides the discount row.
        assertTrue(text(order, R.id.deliveryCharge).equals("₹21") && !order.findViewById(R.id.discount_layout).isShown());
    }

    /** An imported buyer who is already a customer is merged with that customer: nothing is left to confirm. */
    @Test
    public void anImportedBuyerMergedWithAnExistingCustomerLeavesNoneToConfirm() throws Exception {
        Activity landing = landing("9800024002");
        // This customer already exists with the same name and phone that the import lists.
        server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Ravi Kumar\",\"phone\":\"9811100009\",\"sourceId\":2}}");
        String answer = server("POST", FT + "ordersImportRequests", "{\"ordersImportRequest\":{\"fileKey\":\"files/orders.xlsx\","
                + "\"ordersCount\":1,\"newBuyers\":[{\"_id\":\"nb1\",\"fullName\":\"Ravi Kumar\",\"phone\":\"9811100009\","
                + "\"orderImportIds\":[\"oi1\"]}],\"newMenuItems\":[]}}");
        OrdersImportRequest request = new Gson().fromJson(answer, ReviewFileImportResponse.class)
                .getReviewFileImportData().getOrdersImportRequest();
        new Navigator(landing).gotoOrderImportFTUE(request);
        // The intro and the first step screen are passed.
        App.click(next(), R.id.singleCtaText);
        App.click(next(), R.id.singleCtaText);
        Activity buyers = next();
        // Tapping the imported buyer opens the merge screen.
        App.click(row(buyers, R.id.recyclerView, 0));
        Activity merge = next();
        View existing = row(merge, R.id.recyclerView, 1); // under "Recommendations": the customer of that name
        assertEquals("9811100009", text(existing, R.id.phoneText));
        App.click(existing);
        String log = App.output(() -> {
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.mergeText));
            App.run(1000);
        });
        // Merging patches the request's new buyer nb1.
        assertTrue(log, log.contains("PATCH " + FT + "ordersImportRequests/" + request.getId() + "/newBuyers/nb1 -> 200"));
        back(buyers, merge);
        // With its only new buyer merged, the list shows its empty text.
        assertTrue(buyers.findViewById(R.id.noDataText).isShown());
        log = App.output(() -> App.click(buyers, R.id.singleCtaText));
        // Confirm then sends no buyer confirmation and goes on to step 2.
        assertFalse(log, log.contains("newBuyersConfirmation"));
        assertEquals(2, next().getIntent().getIntExtra("step", 0));
    }

    // ---- helpers ----

    private void addBuyer(Activity landing, String name, String phone) throws Exception {
        if (landing.findViewById(R.id.addNewItem).isShown()) { // the add button shows once there are buyers
            App.click(landing.findViewById(R.id.addNewItem));
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.enterManually));
        } else {
            App.click(landing, R.id.addManually);
        }
        // next() gives the add-buyer form whichever way it was opened.
        Activity add = next();
        ((EditText) add.findViewById(R.id.fullNameText)).setText(name);
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText(phone);
        App.click(add, R.id.save);
        // back() returns to the landing, so its list reloads with the new buyer.
        back(landing, add);
    }

    /** Whether one of the app's own toasts (a layout with its text) said this. */
    private static boolean toasted(String message) {
        // Scans every toast shown so far in the test, not just the latest one.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped; the text is read from the layout's
            // dialog_text view.
            if (toast.getView() != null && message.equals(text(toast.getView(), R.id.dialog_text))) {
                return true;
            }
        }
        return false;
    }
}
