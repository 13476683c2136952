/*
 * Robolectric tests that walk the delivery flows screen by screen: setting up with terms, a pickup
 * address and the wallet, booking a single delivery and a two-order delivery, withdrawing the
 * wallet, and tracking and cancelling a delivery. Each test first seeds the backend through
 * server(...) calls, then opens screens with App.launch, landing or next, taps through them with
 * App.click, and checks both the on-screen text and the request log that App.output returns.
 * Server state read back with GET calls confirms what the app sent. The helpers hold the shared
 * set-up (staticInfo, walletSetUp) and the plumbing Robolectric needs: pulling started intents,
 * handing activity results back, and forcing a pause and resume so a screen reloads its data.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.noonUtc;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.texts;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.freetools.activities.SelectMapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Deliveries by the delivery partner (J35): set-up, the delivery wallet and booking a delivery. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeliveryTest {

    /**
     * Path prefix of the delivery API with no scheme, used both to seed the server and to match
     * log lines of the form "METHOD path -> status".
     */
    private static final String DEL = "api.kitchenhub.example/api/delivery/v1/";
    /**
     * Path prefix of the free-tools API, where buyers, menu items and orders are created.
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    /**
     * Starts from the landing screen with nothing set up: the partner's terms, an unserved and
     * then served pickup address, the wallet terms, a failed and then a successful UPI reload, and
     * the history row of that load.
     */
    @Test
    public void setUpFromHomeThenTheWalletIsLoadedByUpi() throws Exception {
        Activity landing = landing("9800035001");
        // Seeded before the tap because the terms pages show these titles; "Pickup at your door"
        // is the first page's title.
        staticInfo();
        App.click(landing.findViewById(R.id.scheduleDeliveryLayout));
        // the partner's terms, page by page, accepted on the last
        Activity terms = next();
        assertTrue(App.texts(terms).contains("Pickup at your door"));
        App.click(terms, R.id.continue_text);
        assertEquals("I agree", text(terms, R.id.continue_text));
        // The captured log must hold the acceptance POST with status 200, which shows the click
        // reached the server.
        String log = App.output(() -> App.click(terms, R.id.continue_text));
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/tosAcceptances -> 200"));

        // no pickup address yet: picked on the map; the partner does not serve it yet
        Activity check = next();
        App.click(check, R.id.createText);
        // The new address is saved unserviceable, so the app answers with the "not there yet"
        // dialog instead of going on.
        pickOnMap(check, "12", "Near the park");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sorry we aren't there yet"));
        // The user has only the one address just saved, so the first id in the list is its id.
        String address = id(server("GET", DEL + "users/" + user() + "/pickupAddresses", null));
        // Marked serviceable on the server so the next attempt from the check screen passes.
        server("PATCH", DEL + "users/" + user() + "/pickupAddresses/" + address, "{\"pickupAddress\":{\"isServiceable\":true}}");
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.close)); // try again: the map, left
        // Closing the dialog starts the map again; getNextStartedActivity pops that intent, so the
        // later started() call returns the wallet terms intent and not this one.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        App.click(check, R.id.createText);
        Activity home = next();
        // No wallet yet: the existing-wallet block stays hidden until its terms are accepted.
        assertEquals(View.GONE, home.findViewById(R.id.existing_wallet_layout).getVisibility());

        // the wallet's terms: accepted, the wallet set up with nothing in it
        App.click(home, R.id.get_started_text);
        // The wallet terms screen is started by the home for a result; it is launched from that
        // intent so its result can be handed back below.
        Intent walletTerms = started();
        Activity wallet = App.start(walletTerms);
        // Lets the screen finish loading its terms before the continue tap.
        App.run(1500);
        log = App.output(() -> App.click(wallet, R.id.continue_text));
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/tosAcceptances -> 200") && wallet.isFinishing());
        // Robolectric does not return results by itself, so the wallet screen's result code and
        // intent are passed to the home by hand.
        shadowOf(home).receiveResult(walletTerms, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        // Pausing and resuming makes the home read the wallet again, now that it exists.
        resume(home);
        assertTrue(home.findViewById(R.id.existing_wallet_layout).isShown() && !home.findViewById(R.id.no_wallet_layout).isShown());
        assertEquals("₹0", text(home, R.id.balance_amount_text));
        // With a balance of zero, schedule opens the add-money prompt instead of the booking
        // choices.
        App.click(home, R.id.schedule_layout); // nothing in the wallet: no booking
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Add to wallet"));

        App.click(home, R.id.reload_wallet_layout);
        Dialog reload = ShadowDialog.getLatestDialog();
        // Add with no amount chosen is refused with a toast and starts no payment.
        App.click(reload.findViewById(R.id.add_text));
        assertEquals("Select amount to reload", ShadowToast.getTextOfLatestToast());
        App.click(reload.findViewById(R.id.rs_1000_text));
        // Equal tops for the 500 and 5000 chips show they sit in one row.
        assertEquals(reload.findViewById(R.id.rs_500_text).getTop(), reload.findViewById(R.id.rs_5000_text).getTop()); // the amounts side by side
        // Registered before the tap so the payment chooser has an app to resolve to.
        upiAppInstalled();
        log = App.output(() -> {
            App.click(reload.findViewById(R.id.add_text));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.kitchenhub.example/api/payment/v1/users/" + user() + "/paymentRequests -> 200"));
        Intent chooser = started();
        // The chooser wraps the VIEW intent that carries the payment link in EXTRA_INTENT.
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // paid in the UPI app: the gateway settles the request, the server credits the wallet
        String request = link.getDataString().replaceAll(".*/", "");
        // An OK result with a null intent carries no payment reply, and the app treats it as a
        // failed load.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null); // a payment app that answers with no reply: the load failed
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Wallet reload failed"));
        // The request is settled on the server before the second reply, so the status check that
        // follows finds it successful.
        server("PUT", "api.kitchenhub.example/api/payment/v1/users/" + user() + "/paymentRequests/" + request,
                "{\"paymentRequest\":{\"status\":\"successful\"}}");
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&Status=SUCCESS"));
        // Running 12 s passes the 10 s delay before the status GET, and the log must show that
        // GET.
        log = App.output(() -> App.run(12000)); // the status is checked after 10 s
        assertTrue(log, log.contains("GET api.kitchenhub.example/api/payment/v1/users/" + user() + "/paymentRequests/" + request + " -> 200"));
        String txns = server("GET", DEL + "users/" + user() + "/deliveryWalletTransactions", null);
        // The credit is recorded against the payment request as its source, with the 1000 chosen
        // on the sheet.
        assertTrue(txns, txns.contains("\"sourceId\":\"" + request + "\",\"transactionType\":\"CREDIT\",\"purpose\":\"LOAD\",\"status\":\"COMPLETE\",\"amount\":1000"));
        // The success sheet's texts in order, ending in its two buttons.
        assertEquals("[Money added to wallet, ₹1000 added to your wallet, Wallet balance, 1000, Add more to wallet, Done]",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        assertEquals("₹1000", text(home, R.id.balance_amount_text));
        // add more: the new sheet has no amount chosen and asks for one, it does not pay the last one again
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.add_cancel_text));
        App.run(1500);
        // Cleared so the next check cannot pass on the toast shown earlier with the same words.
        ShadowToast.reset();
        // The dialog holding the amount chips is the new sheet; Add on it with no chip chosen must
        // ask again.
        App.click(App.dialogWith(R.id.rs_500_text).findViewById(R.id.add_text));
        assertEquals("Select amount to reload", ShadowToast.getTextOfLatestToast());
        // the wallet's history: the load the balance counts, credited
        App.click(home, R.id.balance_card_view);
        Activity history = next();
        // The first history row is the load just made.
        View load = row(history, R.id.transactions, 0);
        assertEquals("Wallet credited", text(load, R.id.typeText));
        assertEquals("Transaction id " + request, text(load, R.id.transactionId));
        assertEquals(View.GONE, history.findViewById(R.id.no_data_layout).getVisibility());
    }

    /**
     * Books one delivery for an order due tomorrow with part of its amount as cash on delivery,
     * checks what the server stored, then cancels it and sees the price come back.
     */
    @Test
    public void aDeliveryIsBookedForTomorrowsOrder() throws Exception {
        App.signIn("9800035002");
        staticInfo();
        // set up earlier: terms accepted, a served pickup address, money in the wallet; the partner's price
        server("POST", DEL + "users/" + user() + "/pickupAddresses", "{\"pickupAddress\":{\"addressText\":\"12 Main Road, Indiranagar, Bengaluru\","
                + "\"apartment\":\"12\",\"landmark\":\"Near the park\",\"isServiceable\":true}}");
        // Terms accepted and 500 in the wallet, so no terms screens show and the booking can be
        // paid.
        walletSetUp(500);
        // Every estimation POST for this user answers with price 45; the checks below trace it:
        // 500 − 45 = 455 on the debit sheet and the balance, and back to 500 once the delivery is
        // cancelled.
        App.keep("9800035002", "POST " + DEL + "users/" + user() + "/deliveryEstimation", "{\"price\":45}");
        String buyer = id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"Meena Iyer\",\"phone\":\"9811135002\",\"sourceId\":2}}"));
        String item = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        // A "yyyy-MM-dd HH:mm:ss" UTC time, as it is parsed further down, used as the order's
        // delivery start.
        String due = noonUtc(1);
        // Two rolls at 120 make the 240 total, the amount the cash-on-delivery checks are measured
        // against.
        String order = id(server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyer + ",\"deliveryStartTime\":\""
                + due + "\",\"orderStatus\":1,\"paymentStatus\":1,\"totalAmount\":240,\"menuItems\":[{\"id\":" + item
                + ",\"quantity\":2,\"unitPriceAtOrder\":120}]}}"));
        Activity landing = App.launch();
        // Shows the home's state after terms are accepted and opens the delivery screens from the
        // quick actions.
        deliveryFromQuickActions(landing);
        Activity check = next();
        App.click(check, R.id.createText);
        Activity home = next();
        App.click(home, R.id.schedule_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.single_delivery));

        Activity select = next();
        // The order is due tomorrow, so the tomorrow filter is the one that lists it.
        App.click(select, R.id.tomorrow_text);
        assertEquals(View.GONE, select.findViewById(R.id.no_data_layout).getVisibility());
        View row = row(select, R.id.order_recycler_view, 0);
        assertEquals("Meena Iyer", ((TextView) row.findViewById(R.id.buyer_name_text)).getText().toString());
        // Items read as the item name, " x " and the quantity.
        assertEquals("Paneer Roll x 2", ((TextView) row.findViewById(R.id.order_items_text)).getText().toString());
        App.click(row.findViewById(R.id.parent_layout));
        App.click(select, R.id.confirm_text);

        // the buyer's address, added on the map; the partner serves it once it is checked
        Activity address = next();
        // its texts stand 16dp off the screen's sides
        View title = address.findViewById(R.id.schedule_title);
        int[] at = new int[2];
        title.getLocationOnScreen(at);
        // At xhdpi the density is 2, so 16dp is 32 px; the title must start 32 px from the left
        // edge and end 32 px from the right.
        int side = Math.round(16 * title.getResources().getDisplayMetrics().density);
        assertTrue(at[0] + " px", at[0] == side && at[0] + title.getWidth() == title.getRootView().getWidth() - side);
        // Add new buyer address is a 48dp button; the multi flow's Previous buyer / Confirm pair is not shown here
        assertTrue(address.findViewById(R.id.add_text).getHeight() >= 96);
        // The two-button row belongs to the multi-order flow and stays hidden in the single one.
        assertFalse(address.findViewById(R.id.two_cta_layout).isShown());
        App.click(address, R.id.add_text);
        pickOnMap(address, "Flat 4B", "Opp. temple");
        // The address just added is not serviceable yet, so tapping it selects nothing and confirm
        // is refused with a toast.
        App.click(row(address, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout));
        App.click(address, R.id.confirm_text);
        assertEquals("Select delivery address to proceed", ShadowToast.getTextOfLatestToast());
        // Looked up by buyer: the one address saved for this buyer.
        String buyerAddress = id(server("GET", DEL + "deliveryAddresses?buyerUserId=" + buyer, null));
        server("PATCH", DEL + "deliveryAddresses/" + buyerAddress, "{\"deliveryAddress\":{\"isServiceable\":true}}");
        // The screen is closed and opened again from the order list so that it reloads the
        // addresses with the new serviceable flag.
        address.finish();
        App.click(select, R.id.confirm_text);
        address = next();
        App.click(row(address, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout));
        App.click(address, R.id.confirm_text);

        Activity pickup = next();
        // the pickup addresses stand under their header, above the delivery time
        int[] list = new int[2];
        int[] time = new int[2];
        pickup.findViewById(R.id.address_recycler_view).getLocationOnScreen(list);
        pickup.findViewById(R.id.delivery_date_header_text).getLocationOnScreen(time);
        // A smaller y on screen is higher, so the address list sits above the delivery date
        // header.
        assertTrue(list[1] < time[1]);
        // cash on delivery: partial picked, then cancelled; reopened, the full amount shown is what confirm collects
        App.click(pickup.findViewById(R.id.check_box));
        Dialog first = ShadowDialog.getLatestDialog();
        App.click(first.findViewById(R.id.select_partial_amount_text));
        App.click(first.findViewById(R.id.cancel_text));
        App.click(pickup, R.id.change_text);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text));
        assertEquals("Collect ₹240 cash on delivery", text(pickup, R.id.collect_cod_desc_text));
        // cash on delivery for part of the unpaid 240
        App.click(pickup, R.id.change_text);
        Dialog cod = ShadowDialog.getLatestDialog();
        App.click(cod.findViewById(R.id.select_partial_amount_text));
        App.click(cod.findViewById(R.id.confirm_text));
        // Partial picked with no amount typed is refused.
        assertEquals("Enter partial amount", ShadowToast.getTextOfLatestToast());
        ((EditText) cod.findViewById(R.id.partial_amount_edit_text)).setText("300");
        ShadowToast.reset();
        App.click(cod.findViewById(R.id.confirm_text));
        assertEquals("Enter partial amount", ShadowToast.getTextOfLatestToast());
        ((EditText) cod.findViewById(R.id.partial_amount_edit_text)).setText("99999999999"); // past any int: too much as well
        ShadowToast.reset();
        App.click(cod.findViewById(R.id.confirm_text));
        assertEquals("Enter partial amount", ShadowToast.getTextOfLatestToast());
        ((EditText) cod.findViewById(R.id.partial_amount_edit_text)).setText("100");
        App.click(cod.findViewById(R.id.confirm_text));
        assertEquals("Collect ₹100 cash on delivery", text(pickup, R.id.collect_cod_desc_text));
        App.click(row(pickup, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout));
        // Confirming the pickup asks the partner for an estimate, which answers with the kept
        // price of 45.
        String log = App.output(() -> App.click(pickup, R.id.confirm_text));
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/deliveryEstimation -> 200"));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Activity confirm = next();
        // The delivery address reads apartment, landmark and the geocoded line, joined by commas;
        // the pickup address reads its address text.
        assertTrue(App.texts(confirm).containsAll(java.util.Arrays.asList("Flat 4B, Opp. temple, 7 Lake View Road, Koramangala, Bengaluru",
                "12 Main Road, Indiranagar, Bengaluru")));
        // The price of 45 is shown as a decimal after "₹ ".
        assertEquals("₹ 45.0", text(confirm, R.id.delivery_charge_amount_text));
        String pickupTime = text(confirm, R.id.pickup_time_text);
        App.click(confirm, R.id.confirm_text);
        Dialog debit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, debit.findViewById(R.id.proceed).getVisibility());
        // The wallet amount after the charge: 500 − 45 = 455.
        assertEquals("₹ 455.0", ((TextView) debit.findViewById(R.id.wallet_amount_text)).getText().toString());
        log = App.output(() -> {
            App.click(debit.findViewById(R.id.confirmOrder));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/deliveries -> 200"));
        Activity done = next();
        assertTrue(App.texts(done).contains("Delivery scheduled successfully"));
        String delivery = server("GET", DEL + "users/" + user() + "/deliveries?page=1&limit=10", null);
        // The stored delivery carries the order's id, the buyer's address with its id, the item
        // with quantity 2, and the 100 collected in cash.
        assertTrue(delivery, delivery.contains("\"orderId\":\"" + order + "\"") && delivery.contains("\"deliveryAddress\":{\"addressText\":"
                + "\"7 Lake View Road, Koramangala, Bengaluru\",\"apartment\":\"Flat 4B\",\"landmark\":\"Opp. temple\",\"_id\":\"" + buyerAddress + "\"}")
                && delivery.contains("\"itemName\":\"Paneer Roll\",\"quantity\":2") && delivery.contains("\"codAmount\":100"));
        // the pickup time the estimate gave for the time asked (when the pickup screen opened), in the partner's form
        Matcher estimate = Pattern.compile("\"estimations\":\\{\"price\":45,\"pickupTime\":\"([^\"]+)\"").matcher(delivery);
        assertTrue(delivery, estimate.find());
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Parsed as UTC and formatted in the device's default locale and zone the way the confirm
        // screen shows it, e.g. "12:00 PM, 17 Dec".
        String local = new java.text.SimpleDateFormat("h:mm aa, d MMM", Locale.getDefault()).format(iso.parse(estimate.group(1)));
        assertEquals("Before - " + local, pickupTime);

        // the wallet paid the partner's price; the order, booked, is no longer offered; its delivery goes to the buyer's address
        resume(home);
        assertEquals("₹455", text(home, R.id.balance_amount_text));
        // The booked delivery is counted as unassigned until a rider takes it.
        assertEquals("unassigned 1, ongoing 0, past 0", counts(home));
        App.click(home, R.id.schedule_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.single_delivery));
        Activity again = next();
        App.click(again, R.id.tomorrow_text);
        // The booked order is no longer offered for tomorrow, so the list is empty and the no-data
        // block shows.
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_data_layout).getVisibility());
        App.click(home, R.id.today_card_view);
        Activity deliveries = next();
        // Pages of a ViewPager fed by a FragmentPagerAdapter are tagged "android:switcher:<pager
        // id>:<position>"; position 0 is the unassigned tab.
        View unassigned = ((androidx.fragment.app.FragmentActivity) deliveries).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        assertEquals("Flat 4B, Opp. temple, 7 Lake View Road, Koramangala, Bengaluru",
                text(row((RecyclerView) unassigned.findViewById(R.id.deliveries), 0), R.id.deliveryAddress));
        // the order's delivery time (tomorrow noon) and the pickup time booked show on their rows
        java.text.SimpleDateFormat sent = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sent.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        RecyclerView booked = unassigned.findViewById(R.id.deliveries);
        // Row 0 is the order's row, showing the order's due time parsed the same way as it was
        // sent; row 1 is the delivery's own row with its pickup time.
        assertEquals(new java.text.SimpleDateFormat("h:mm aa, d MMM", Locale.getDefault()).format(sent.parse(due)),
                text(row(booked, 0), R.id.delivery_date_text));
        assertEquals(local, text(row(booked, 1), R.id.pickup_date_text));
        // not yet picked up, it is cancelled from its sheet: the order is unassigned again and the price given back
        App.click(row(booked, 1).findViewById(R.id.overflow_menu_icon));
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing() && options.findViewById(R.id.deleteDelivery).isShown());
        log = App.output(() -> {
            App.click(options.findViewById(R.id.deleteDelivery));
            App.run(1500);
        });
        // "(?s)" lets ".*" span the log's line breaks; the delivery id is not known here, so any
        // digits are accepted.
        assertTrue(log, log.matches("(?s).*POST " + DEL + "users/" + user() + "/deliveries/\\d+/cancel -> 200.*"));
        // With its only delivery cancelled, the list is hidden.
        assertEquals(View.GONE, booked.getVisibility());
        deliveries.finish();
        resume(home);
        // The 45 is given back: 455 + 45 = 500, and the cancelled delivery now counts as past.
        assertEquals("₹500", text(home, R.id.balance_amount_text));
        assertEquals("unassigned 0, ongoing 0, past 1", counts(home));
    }

    /**
     * Puts two orders for two buyers, due the same day, into one delivery, with each buyer's own
     * address.
     */
    @Test
    public void twoOrdersGoInOneDelivery() throws Exception {
        App.signIn("9800035004");
        server("POST", DEL + "users/" + user() + "/pickupAddresses", "{\"pickupAddress\":{\"addressText\":\"12 Main Road, Indiranagar, Bengaluru\","
                + "\"apartment\":\"12\",\"isServiceable\":true}}");
        walletSetUp(500);
        String item = id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Paneer Roll\",\"price\":120,\"isVeg\":true}}"));
        String[] orders = new String[2];
        String[] addresses = new String[2];
        // Each entry holds a buyer's name, phone and apartment.
        String[][] buyers = {{"Meena Iyer", "9811135041", "Flat 41"}, {"Ravi Kumar", "9811135042", "Flat 42"}};
        for (int i = 0; i < 2; i++) {
            String buyer = id(server("POST", FT + "users/" + user() + "/buyers", "{\"buyer\":{\"fullName\":\"" + buyers[i][0] + "\",\"phone\":\""
                    + buyers[i][1] + "\",\"sourceId\":2}}"));
            // Each buyer gets one address, already serviceable, so the address screen can select
            // it directly.
            addresses[i] = id(server("POST", DEL + "deliveryAddresses", "{\"deliveryAddress\":{\"addressText\":\"7 Lake View Road, Koramangala\","
                    + "\"apartment\":\"" + buyers[i][2] + "\",\"landmark\":\"Opp. temple\",\"buyerUserId\":" + buyer + ",\"isServiceable\":true}}"));
            // Both orders are due tomorrow noon, so both show under the tomorrow filter.
            orders[i] = id(server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyer + ",\"deliveryStartTime\":\""
                    + noonUtc(1) + "\",\"orderStatus\":1,\"paymentStatus\":1,\"totalAmount\":120,\"menuItems\":[{\"id\":" + item
                    + ",\"quantity\":1,\"unitPriceAtOrder\":120}]}}"));
        }
        Activity landing = App.launch();
        deliveryFromQuickActions(landing);
        Activity check = next();
        App.click(check, R.id.createText);
        Activity home = next();
        App.click(home, R.id.schedule_layout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.multiple_deliveries));

        Activity first = next();
        App.click(first, R.id.tomorrow_text);
        App.click(row(first, R.id.order_recycler_view, 0).findViewById(R.id.parent_layout));
        App.click(first, R.id.confirm_text);
        // The second list shows the orders of that day with the first already picked, so row 1 is
        // the other order.
        Activity more = next(); // the orders of that day, the first one picked
        App.click(row(more, R.id.order_recycler_view, 1).findViewById(R.id.parent_layout));
        App.click(more, R.id.confirm_text);
        Activity address = next(); // each buyer's address in turn
        // Confirm, the only way on, and Previous buyer are 48dp buttons, Confirm in white on the primary colour
        TextView go = address.findViewById(R.id.confirm);
        assertTrue(go.getHeight() >= 96 && address.findViewById(R.id.previous_buyer).getHeight() >= 96);
        // The text colour on the button's solid background must reach a contrast ratio of at least
        // 4.5:1.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(go.getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) go.getBackground()).getColor()) >= 4.5);
        // Names are collected into a set because the order in which buyers come is not fixed by
        // the test.
        java.util.Set<String> named = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            named.add(text(address, R.id.buyer_name_text));
            // Each buyer's page shows only that buyer's address, so row 0 is the one to pick.
            App.click(row(address, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout));
            // The row is read again after the tap so its chosen background colour is the one
            // measured.
            View chosen = row(address, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout); // the address reads on the chosen tint
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) chosen.findViewById(R.id.address_text)).getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) chosen.getBackground()).getColor()) >= 4.5);
            App.click(address, R.id.confirm);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Meena Iyer", "Ravi Kumar")), named);
        Activity pickup = next();
        App.click(row(pickup, R.id.address_recycler_view, 0).findViewById(R.id.parentLayout));
        App.click(pickup, R.id.confirm_text);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Activity confirm = next();
        App.click(confirm, R.id.confirm_text);
        Dialog debit = ShadowDialog.getLatestDialog();
        String log = App.output(() -> {
            App.click(debit.findViewById(R.id.confirmOrder));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/deliveries -> 200"));
        Activity done = next();
        assertTrue(App.texts(done).contains("Delivery scheduled successfully"));
        String delivery = server("GET", DEL + "users/" + user() + "/deliveries?page=1&limit=10", null);
        for (int i = 0; i < 2; i++) {
            assertTrue(delivery, delivery.contains("\"orderId\":\"" + orders[i] + "\"") && delivery.contains("\"deliveryAddress\":{\"addressText\":\"7 Lake View Road, "
                    + "Koramangala\",\"apartment\":\"" + buyers[i][2] + "\",\"landmark\":\"Opp. temple\",\"_id\":\"" + addresses[i] + "\"}"));
        }
        // split with limit −1 keeps empty pieces, so n matches give n + 1 pieces; one delivery has
        // two pickup times, its own and its estimate's, giving 3 pieces and 3 − 2 = 1.
        assertEquals(delivery, 1, delivery.split("\"pickupTime\"", -1).length - 2); // one delivery (its own and its estimate's pickup time)
    }

    /**
     * Withdrawing the wallet first asks for a bank account, checks the entry form, then debits the
     * whole balance.
     */
    @Test
    public void theWalletIsWithdrawnToTheBankAccountAddedForIt() throws Exception {
        App.signIn("9800035005");
        server("POST", DEL + "users/" + user() + "/pickupAddresses", "{\"pickupAddress\":{\"addressText\":\"12 Main Road, Indiranagar, Bengaluru\","
                + "\"apartment\":\"12\",\"isServiceable\":true}}");
        // 460 is loaded, the amount the sheet shows and the withdrawal takes.
        walletSetUp(460);
        Activity landing = App.launch();
        deliveryFromQuickActions(landing);
        Activity check = next();
        App.click(check, R.id.createText);
        Activity home = next();

        // no bank account yet: the sheet asks for one
        App.click(home, R.id.withdraw_wallet_layout);
        Dialog withdraw = ShadowDialog.getLatestDialog();
        assertEquals("460", ((TextView) withdraw.findViewById(R.id.wallet_amount_text)).getText().toString());
        // With no bank account, withdrawing hides the balance block and asks for an account
        // instead.
        App.click(withdraw.findViewById(R.id.done_try_text));
        assertEquals(View.GONE, withdraw.findViewById(R.id.wallet_balance_layout).getVisibility());
        App.click(withdraw.findViewById(R.id.add_text));
        Activity bank = next();
        // An empty form is refused before any request.
        App.click(bank, R.id.confirm_text);
        assertEquals("Enter the account number to proceed", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.acc_no_edit_text)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.confirm_acc_no_edit_text)).setText("123456789013");
        ((EditText) bank.findViewById(R.id.ifsc_edit_text)).setText("hdfc0001234");
        // Account numbers that differ in the last digit are refused.
        App.click(bank, R.id.confirm_text);
        assertEquals("The account numbers do not match", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.confirm_acc_no_edit_text)).setText("123456789012");
        String log = App.output(() -> App.click(bank, R.id.confirm_text));
        assertTrue(log, log.contains("PUT api.kitchenhub.example/api/payment/v1/users/" + user() + "/bankAccounts -> 200") && bank.isFinishing());
        String account = server("GET", "api.kitchenhub.example/api/payment/v1/users/" + user() + "/bankAccounts", null);
        // The IFSC is stored upper-cased: "hdfc0001234" becomes "HDFC0001234".
        assertTrue(account, account.contains("\"ifscCode\":\"HDFC0001234\"") && account.contains("\"accountNumber\":\"123456789012\""));

        // The home reads the bank account again on resume, so the next withdraw finds it.
        resume(home); // the account is read again
        App.click(home, R.id.withdraw_wallet_layout);
        log = App.output(() -> {
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.done_try_text));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/deliveryWalletTransactions -> 200"));
        String txns = server("GET", DEL + "users/" + user() + "/deliveryWalletTransactions", null);
        // The whole 460 is debited as a withdrawal, leaving ₹0.
        assertTrue(txns, txns.contains("\"transactionType\":\"DEBIT\",\"purpose\":\"WITHDRAWAL\",\"amount\":460"));
        assertEquals("₹0", text(home, R.id.balance_amount_text));
    }

    /**
     * A delivery already picked up by a rider is shown on the ongoing tab with its rider, tracking
     * and call actions, then cancelled, refunded and found under the Reimbursement filter.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the tabs drawn as on a phone
    public void anOngoingDeliveryIsTrackedAndCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9800035003");
        server("POST", DEL + "users/" + user() + "/pickupAddresses", "{\"pickupAddress\":{\"addressText\":\"12 Main Road, Indiranagar, Bengaluru\","
                + "\"apartment\":\"12\",\"isServiceable\":true}}");
        walletSetUp(460);
        // The price of 60 is what this user's delivery costs: the balance shows 460 − 60 = 400 and
        // goes back to 460 after the cancel.
        App.keep("9800035003", "POST " + DEL + "users/" + user() + "/deliveryEstimation", "{\"price\":60}");
        // a delivery booked earlier (for the partner's price), which the partner has picked up: its rider and tracking link
        String delivery = id(server("POST", DEL + "users/" + user() + "/deliveries", "{\"delivery\":{\"pickupTime\":\"2026-12-16 10:00:00\","
                + "\"deliveryTime\":\"2026-12-16 12:00:00\",\"codAmount\":0,\"orders\":[{\"orderId\":\"5\",\"orderAmount\":240,\"type\":\"freetool\","
                + "\"paid\":0,\"freetoolsBuyer\":{\"id\":7,\"name\":\"Meena Iyer\",\"phone\":\"9811135003\"},\"items\":[{\"itemName\":\"Paneer Roll\","
                + "\"quantity\":2,\"variants\":[]}]}]}}"));
        // Moved to out for delivery with a rider and tracking link, and still cancelable, so the
        // cancel option shows.
        server("PUT", DEL + "users/" + user() + "/deliveries/" + delivery, "{\"delivery\":{\"status\":\"OUT_FOR_DELIVERY\",\"isCancelable\":true,"
                + "\"deliveryAgent\":{\"name\":\"Suresh\",\"phone\":\"9845000001\"},\"gatewayData\":{\"trackingUrl\":\"https://track.example/d/" + delivery + "\"}}}");
        Activity landing = App.launch();
        deliveryFromQuickActions(landing);
        Activity check = next();
        App.click(check, R.id.createText);
        Activity home = next();
        // The seeded delivery counts as ongoing.
        assertEquals("unassigned 0, ongoing 1, past 0", counts(home));
        assertEquals("₹400", text(home, R.id.balance_amount_text));
        // the deliveries by tab: under the chosen tab one underline, the tab's own (the strip draws none of its own)
        new com.dortarel.chefbuddy.utils.Navigator(home).gotoFreeToolsDelhiveryDeliveriesActivity(0);
        Activity byTab = next();
        com.google.android.material.tabs.TabLayout tabs = byTab.findViewById(R.id.orders_tab_layout);
        ownLineOnly(tabs);
        ((androidx.viewpager.widget.ViewPager) byTab.findViewById(R.id.orders_view_pager)).setCurrentItem(1); // swiped on
        App.run(1500);
        // The word "Ongoing" appears once among the strip's texts, so each tab's label is drawn
        // only once.
        assertEquals(1, java.util.Collections.frequency(App.texts(tabs), "Ongoing")); // each tab's words once
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_indicator_view).isShown()
                && !tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_indicator_view).isShown());
        byTab.finish();
        // The pending card opens the deliveries screen on the ongoing tab, position 1.
        App.click(home, R.id.pending_card_view);

        Activity deliveries = next();
        androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) deliveries;
        com.google.android.material.tabs.TabLayout strip = deliveries.findViewById(R.id.pending_orders_tab_layout);
        ownLineOnly(strip); // under the chosen tab one underline, its own
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) deliveries.findViewById(R.id.view_pager)).getCurrentItem());
        View ongoing = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        RecyclerView list = ongoing.findViewById(R.id.deliveries);
        // Row 0 is the order's row and row 1 the delivery's row with the rider.
        View order = row(list, 0);
        assertEquals("Meena Iyer", ((TextView) order.findViewById(R.id.buyer_name_text)).getText().toString());
        View trip = row(list, 1);
        assertEquals("Suresh", ((TextView) trip.findViewById(R.id.deliveryExecutiveName)).getText().toString());
        assertEquals("OUT FOR DELIVERY", ((TextView) trip.findViewById(R.id.deliveryExecutiveStatus)).getText().toString());
        // Call stands beside Track order, not drawn over it
        View trackButton = trip.findViewById(R.id.trackLocationLayout);
        // The track button ends at or before the call button starts, so the two do not overlap.
        assertTrue(trackButton.getRight() <= trip.findViewById(R.id.callExecutiveLayout).getLeft());
        App.click(trackButton);
        Intent track = started();
        assertEquals(Intent.ACTION_VIEW, track.getAction());
        // The tracking link from the server is opened as given.
        assertEquals("https://track.example/d/" + delivery, track.getDataString());
        App.click(trip.findViewById(R.id.callExecutiveLayout));
        // Calling dials "tel:" followed by the rider's phone.
        assertEquals("tel:9845000001", started().getDataString());

        App.click(trip.findViewById(R.id.overflow_menu_icon));
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing() && options.findViewById(R.id.deleteDelivery).isShown());
        String log = App.output(() -> {
            App.click(options.findViewById(R.id.deleteDelivery));
            App.run(1500);
        });
        // After the cancel the app reloads the in-progress deliveries, which is how the ongoing
        // list empties.
        assertTrue(log, log.contains("POST " + DEL + "users/" + user() + "/deliveries/" + delivery + "/cancel -> 200")
                && log.contains("GET " + DEL + "users/" + user() + "/deliveries?aggregate=inProgress -> 200"));
        // cancelled, it leaves the ongoing tab for the delivered / cancelled one
        assertEquals(View.GONE, list.getVisibility());
        View past = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        // On the past tab row 0 is the order and row 1 the cancelled delivery.
        View cancelled = row((RecyclerView) past.findViewById(R.id.deliveries), 1);
        assertEquals("Cancelled", ((TextView) cancelled.findViewById(R.id.deliveryExecutiveStatus)).getText().toString());
        ((androidx.viewpager.widget.ViewPager) deliveries.findViewById(R.id.view_pager)).setCurrentItem(2); // swiped on: each tab's words once, the chosen one's line alone
        App.run(1500);
        assertEquals(1, java.util.Collections.frequency(App.texts(strip), "Ongoing"));
        ownLineOnly(strip);
        deliveries.finish();
        // The 60 is given back on cancel: 400 + 60 = 460.
        resume(home); // the price reimbursed
        assertEquals("₹460", text(home, R.id.balance_amount_text));
        assertEquals("unassigned 0, ongoing 0, past 1", counts(home));
        // the wallet's history, its Reimbursement filter: the refund alone
        App.click(home, R.id.balance_card_view);
        Activity history = next();
        // The filters are drawn at open and again after tapping All; both bitmaps must match pixel
        // for pixel.
        View filters = history.findViewById(R.id.transactionFilters); // at open as after a press of All: it filled, the others outlined
        android.graphics.Bitmap opened = drawn(filters);
        App.click(history, R.id.all);
        App.run(1500);
        assertTrue(drawn(filters).sameAs(opened));
        App.click(history, R.id.reimbursement);
        App.run(1500);
        RecyclerView refunds = history.findViewById(R.id.transactions);
        // Only the refund is listed under Reimbursement, named after the delivery's id.
        assertEquals("Reimbursed for order #" + delivery, text(row(refunds, 0), R.id.typeText));
        assertEquals(1, refunds.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** The view as it draws on screen. */
    private static android.graphics.Bitmap drawn(View view) {
        // createBitmap throws when width or height is zero, so the view must already be laid out.
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(out));
        return out;
    }

    /** Under a tab strip's chosen tab only the tab's own line is drawn, whole. */
    static void ownLineOnly(com.google.android.material.tabs.TabLayout tabs) {
        // The line under the chosen tab is taken from that tab's own custom view.
        View line = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_indicator_view);
        assertTrue(line.isShown());
        android.graphics.Bitmap strip = android.graphics.Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        tabs.draw(new android.graphics.Canvas(strip));
        int[] from = new int[2];
        int[] in = new int[2];
        line.getLocationOnScreen(from);
        tabs.getLocationOnScreen(in);
        // x is the middle of the line, measured from the strip's left edge.
        int x = from[0] - in[0] + line.getWidth() / 2;
        // A pixel counts when it differs from the strip's top pixel in that column, taken as the
        // background; e.g. a 4 px line at y 90 in a 96 px strip scans rows 90 to 95 and must find
        // exactly 4 drawn.
        int drawn = 0; // rows drawn over the strip's background in the tab's middle, from the top of its line down
        for (int y = from[1] - in[1]; y < strip.getHeight(); y++) {
            drawn += strip.getPixel(x, y) != strip.getPixel(x, 0) ? 1 : 0;
        }
        // A count equal to the line's height shows the line is drawn whole and nothing else, such
        // as a strip indicator, is drawn below it.
        assertEquals(line.getHeight(), drawn);
    }

    /**
     * Terms accepted: the home's sign-up card (with its Schedule delivery) is hidden and the deliveries card shown;
     * the delivery is reached from the quick actions' Delivery button.
     */
    private static void deliveryFromQuickActions(Activity landing) {
        // With terms accepted the sign-up card is hidden and the deliveries header shown instead.
        assertFalse(landing.findViewById(R.id.scheduleDeliveryLayout).isShown());
        assertTrue(landing.findViewById(R.id.deliveriesHeaderText).isShown());
        com.github.clans.fab.FloatingActionMenu menu = landing.findViewById(R.id.mainFabMenu);
        assertFalse(landing.findViewById(R.id.deliveryFab).isShown());
        // Every action button in the menu with no id is clicked; that opens the menu, so the
        // delivery button, hidden before, can be reached.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof com.github.clans.fab.FloatingActionButton && child.getId() == View.NO_ID) {
                App.click(child);
            }
        }
        // Time for the menu to open before its delivery button is tapped.
        App.run(1000);
        App.click(landing, R.id.deliveryFab);
    }

    /** The partner's terms and contact, as the operator keeps them. */
    private static void staticInfo() throws Exception {
        // The delivery terms have two pages and the wallet terms one, the counts the page-by-page
        // taps in the first test rely on.
        server("POST", DEL + "deliveryStaticInfo", "{\"deliveryStaticInfo\":{\"customerSupportContact\":\"08012345678\","
                + "\"deliveryTos\":{\"data\":[{\"title\":\"Pickup at your door\",\"text\":\"A rider collects\"},{\"title\":\"Pay per delivery\","
                + "\"text\":\"From your wallet\"}]},\"walletTos\":{\"data\":[{\"title\":\"Wallet\",\"text\":\"Top up\"}]}}}");
    }

    /** Set up earlier in the app: the partner's, cash-on-delivery and wallet terms accepted, the wallet loaded. */
    private static void walletSetUp(int balance) throws Exception {
        // All three acceptances are posted so none of the terms screens appear in the tests that
        // use this.
        for (String terms : new String[]{"deliveryTos", "codTos", "walletTos"}) {
            server("POST", DEL + "users/" + user() + "/tosAcceptances", "{\"tosAcceptance\":{\"type\":\"" + terms + "\"}}");
        }
        // A single LOAD credit, so the wallet's balance equals the amount given.
        server("POST", DEL + "users/" + user() + "/deliveryWalletTransactions", "{\"deliveryWalletTransaction\":{\"amount\":" + balance
                + ",\"transactionType\":\"CREDIT\",\"purpose\":\"LOAD\",\"sourceId\":1}}");
    }

    /** The deliveries counted on the delivery home, by tab. */
    private static String counts(Activity home) {
        // Reads the three counts from the home into one string, e.g. "unassigned 1, ongoing 0,
        // past 0".
        return "unassigned " + text(home, R.id.today_count_text) + ", ongoing " + text(home, R.id.pending_count_text)
                + ", past " + text(home, R.id.past_count_text);
    }

    /** Picks a place on the map screen the activity opens for its result (the device geocoder names it). */
    private static void pickOnMap(Activity from, String house, String landmark) throws Exception {
        // The map screen is started by the calling activity for its result; started() pops that
        // intent.
        Intent open = started();
        Activity map = App.start(open);
        Address place = new Address(Locale.ENGLISH);
        place.setAddressLine(0, "7 Lake View Road, Koramangala, Bengaluru");
        place.setLocality("Bengaluru");
        place.setSubLocality("Koramangala");
        place.setPostalCode("560034");
        place.setAdminArea("Karnataka");
        place.setCountryName("India");
        // The map screen's geocoder is read from its private field so its shadow can be given a
        // fixed answer.
        java.lang.reflect.Field geocoder = SelectMapLocationActivity.class.getDeclaredField("mGeocoder");
        geocoder.setAccessible(true);
        // The shadowed geocoder returns this one address for the location chosen, which is the
        // text the address lists then show.
        shadowOf((Geocoder) geocoder.get(map)).setFromLocation(Collections.singletonList(place));
        App.click(map, R.id.proceed_button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.houseNoEditText)).setText(house);
        ((EditText) sheet.findViewById(R.id.landmarkEditText)).setText(landmark);
        // The sheet's home option is chosen before saving.
        App.click(sheet.findViewById(R.id.home));
        App.click(sheet.findViewById(R.id.saveAddress));
        // The map's result is handed back by hand, since Robolectric does not deliver it, and the
        // time run lets the caller save and reload.
        shadowOf(from).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        App.run(1500);
    }

    /** A UPI app that opens payment links, as on the seller's phone. */
    private static void upiAppInstalled() {
        // A ResolveInfo for the chooser of VIEW links titled "Pay with", so the payment chooser
        // has an app to list.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.upi.app";
        app.activityInfo.name = "com.upi.app.Pay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(Intent.createChooser(new Intent(Intent.ACTION_VIEW), "Pay with"), app);
    }

    /**
     * Pops the next activity Robolectric recorded as started and fails the test if none was.
     */
    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The user comes back to the screen. */
    private static void resume(Activity activity) {
        // Pause then resume runs the activity's onResume again, where the screens reload; the time
        // run lets those loads finish.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        App.run(1500);
    }

    private static String id(String json) {
        // Matches "id" or "_id", with a quoted or bare number, and takes the first one:
        // {"_id":"17"} gives "17" and {"id":5} gives "5".
        Matcher m = Pattern.compile("\"_?id\":\"?(\\d+)").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }
}
