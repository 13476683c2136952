/*
 * Robolectric tests that drive the customers tab end to end. Each test signs in with its own phone
 * number through customersTab, which launches the landing screen and selects tab index 3. The
 * tests then move through screens by clicking, pick up each newly opened activity with next() and
 * return with back(). App.output captures the log written while its block runs, and assertions
 * search that log for request lines such as "POST … -> 200". server() seeds menu items and orders
 * in the same form the app posts them. The landing field is shared by every helper, so
 * customersTab must run before profileOfNewBuyer.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.back;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.core.ContactPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Customers (J19-J21): the buyers on the landing's customers tab, their advance payments and payment reminders. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomersTest {

    /**
     * Base path of the free-tools API. User-scoped paths are built on it both to match logged
     * request lines and to seed data through server().
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";
    /**
     * Set by customersTab and read by the helpers and tests; it is null until customersTab has
     * run.
     */
    private Activity landing;

    @Test
    public void buyerAddedOnTheCustomersTabIsListedAndOpensItsProfile() throws Exception {
        customersTab("9800019001");
        assertEquals(View.VISIBLE, landing.findViewById(R.id.noResultsLayout).getVisibility());
        assertFalse(landing.findViewById(R.id.okay).isShown()); // nothing added yet: no banner
        assertTrue(onScreen(landing.findViewById(R.id.addManually))); // the empty tab's offer, not under an empty list
        App.click(landing, R.id.addManually);
        Activity add = next();
        // Saving an empty form must show the name error and log no buyer request, so validation
        // stops before any network call.
        String log = App.output(() -> App.click(add, R.id.save));
        assertEquals("Enter the full name", ((TextInputLayout) add.findViewById(R.id.fullName)).getError().toString());
        assertTrue(log, !log.contains("/buyers ->"));
        ((EditText) add.findViewById(R.id.fullNameText)).setText("Meena Iyer");
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText("9811100001");
        App.click(add, R.id.save);
        back(landing, add);

        // Row 0 is the only buyer so far, the one just saved.
        View buyer = row(landing, R.id.itemList, 0);
        assertEquals("Meena Iyer", text(buyer, R.id.buyerName));
        assertEquals("9811100001", text(buyer, R.id.buyerMobileNumber));
        // The whole visible text of the row must equal exactly these two strings, so any owe label
        // or amount being shown would fail the check.
        assertEquals(Arrays.asList("Meena Iyer", "9811100001"), App.texts(buyer)); // nothing due: no owe labels or amount
        assertEquals(View.GONE, buyer.findViewById(R.id.buyerSelect).getVisibility()); // no selection: no blank space for its radio
        assertEquals(View.GONE, landing.findViewById(R.id.noResultsLayout).getVisibility());
        assertFalse(landing.findViewById(R.id.noResultsTitle).isShown());
        // no buyer chosen: no share-on-WhatsApp bar; the list starts in the screen's top half, under search and add
        assertFalse(landing.findViewById(R.id.shareProfileLinkLayout).isShown());
        int[] list = new int[2];
        landing.findViewById(R.id.itemList).getLocationInWindow(list);
        // getLocationInWindow fills [x, y]. list[1] is the list's top edge, which must lie above
        // half of the decor view's height.
        assertTrue(list[1] < landing.getWindow().getDecorView().getHeight() / 2);
        App.click(landing, R.id.addNewItem); // a second buyer, added after her
        // Once a buyer exists, addNewItem opens a dialog instead of going straight to the add
        // screen. Its enterManually choice leads to the same form.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.enterManually));
        Activity second = next();
        ((EditText) second.findViewById(R.id.fullNameText)).setText("Ravi Kumar");
        ((EditText) second.findViewById(R.id.phoneNumberText)).setText("9811100002");
        App.click(second, R.id.save);
        back(landing, second);
        App.click(landing, R.id.filtersLayout); // the sort sheet: the sort picked shows its tick
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.recentlyAdded));
        android.widget.ImageView tick = ShadowDialog.getLatestDialog().findViewById(R.id.recentlyAddedTick);
        assertTrue(tick.isShown() && tick.getDrawable() != null);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.applyFilters));
        // Gives the list time to reload under the new sort before its rows are read.
        App.run(1000);
        assertEquals("Ravi Kumar", text(row(landing, R.id.itemList, 0), R.id.buyerName)); // recently added: the newest first
        // Under recently-added order Ravi is row 0, so row 1 is Meena.
        App.click(row(landing, R.id.itemList, 1).findViewById(R.id.parentLayout));
        Activity profile = next();
        assertEquals("Meena Iyer", text(profile.getWindow().getDecorView(), R.id.buyerName));
        // nothing ordered, no advance: no dues, balance or advance rows
        assertFalse(profile.findViewById(R.id.outStandingDuesMsg).isShown());
        assertFalse(profile.findViewById(R.id.pendingHeader).isShown());
        assertFalse(profile.findViewById(R.id.unusedAdvanceAmount).isShown());
        assertEquals("Add new order for Meena Iyer", text(profile.getWindow().getDecorView(), R.id.addOrderToHeader));
        java.util.List<String> read = App.texts(profile); // the header above its button
        // The header's text must come immediately before the button's text in the order App.texts
        // returns them.
        assertEquals(read.indexOf("Add new order for Meena Iyer") + 1, read.indexOf("Add new order"));
        profile.finish();
        // an order for Ravi, as the app posts it: sorted by orders count, he comes first
        String item = App.id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Thali\",\"price\":150}}"));
        // The search by name returns Ravi's buyer record, whose id goes into the order body below.
        String ravi = App.id(server("GET", FT + "users/" + user() + "/buyers?searchTerm=Ravi", null));
        // One Thali at 150, delivered at noonUtc(0). This gives Ravi one order against Meena's
        // none.
        server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + ravi + ",\"deliveryStartTime\":\"" + App.noonUtc(0)
                + "\",\"menuItems\":[{\"id\":" + item + ",\"quantity\":1,\"unitPriceAtOrder\":150}]}}");
        App.click(landing, R.id.filtersLayout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.ordersCountLL));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.applyFilters));
        App.run(1000);
        // Sorted by orders count, the buyer with one order leads.
        assertEquals("Ravi Kumar", text(row(landing, R.id.itemList, 0), R.id.buyerName));
    }

    @Test
    public void contactsPickedOnTheCustomersTabAreAddedTogetherLeavingOutThoseWithoutAName() throws Exception {
        customersTab("9800019002");
        Application app = RuntimeEnvironment.getApplication();
        // READ_CONTACTS is granted up front so the click starts the picker, which is then read as
        // the next started intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        App.click(landing, R.id.contactsAccess);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactPickerActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<Contact> picked = new ArrayList<>();
        // Three picked contacts, the middle one with an empty name. Only two buyers should come
        // out of this.
        for (String[] person : new String[][]{{"Ravi Kumar", "9811100002"}, {"", "9811100003"}, {"Lata Shah", "9811100004"}}) {
            Contact contact = new Contact(person[0], null);
            contact.addPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, person[1]);
            picked.add(contact);
        }
        String log = App.output(() -> {
            // Delivers the picker's result to the landing screen as if the picker had returned,
            // with the contacts under the "RESULT_CONTACT_DATA" extra.
            shadowOf(landing).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", picked));
            App.run(1500);
        });
        // All the accepted contacts go in one batch request rather than one request per buyer.
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/buyers/batch -> 200"));
        // "2 buyers added" out of 3 picked shows that the nameless contact was left out.
        assertEquals("2 buyers added", text(landing.getWindow().getDecorView(), R.id.warning_text));
        assertTrue(onScreen(landing.findViewById(R.id.warning_text)));
        assertEquals("Ravi Kumar", text(row(landing, R.id.itemList, 0), R.id.buyerName));
        // Row 1 is checked by number, 9811100004, which identifies Lata Shah.
        assertEquals("9811100004", text(row(landing, R.id.itemList, 1), R.id.buyerMobileNumber));
        assertEquals(2, ((RecyclerView) landing.findViewById(R.id.itemList)).getAdapter().getItemCount());
        // Dismissing the banner must hide it without clearing the list, which still counts 2.
        App.click(landing, R.id.okay); // the banner dismissed, the list stays
        assertFalse(landing.findViewById(R.id.warning_text).isShown());
        assertEquals(2, ((RecyclerView) landing.findViewById(R.id.itemList)).getAdapter().getItemCount());
    }

    @Test
    public void advancePaymentNeedsAmountAndDateAndIsPostedForTheBuyerOnConfirming() throws Exception {
        customersTab("9800020001");
        // Relies on the tab being empty, so the new buyer becomes row 0.
        Activity profile = profileOfNewBuyer();
        App.click(profile, R.id.addAdvancePayment);
        Activity advance = next();
        // the amount's question above its field, the date's above the date, which reads Select the date until picked
        assertEquals("Select the date", String.valueOf(((TextView) advance.findViewById(R.id.date)).getHint()));
        // Each bottom edge at or above the next top edge fixes the vertical order: question,
        // amount, date header, date.
        assertTrue(advance.findViewById(R.id.msg).getBottom() <= advance.findViewById(R.id.advAmount).getTop()
                && advance.findViewById(R.id.advAmount).getBottom() <= advance.findViewById(R.id.receive_advance_header_text).getTop()
                && advance.findViewById(R.id.receive_advance_header_text).getBottom() <= advance.findViewById(R.id.date).getTop());
        // Validation checks the amount first and the date second. Each missing value gives its own
        // toast.
        App.click(advance, R.id.save);
        assertTrue(ShadowToast.showedToast("Enter the advance amount to proceed"));
        ((EditText) advance.findViewById(R.id.advAmount)).setText("500");
        App.click(advance, R.id.save);
        assertTrue(ShadowToast.showedToast("Select the date of the advance"));
        App.click(advance, R.id.date);
        // Confirming the picker without changing it accepts the date it opens on.
        App.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.run(300);
        ((EditText) advance.findViewById(R.id.advAmount)).setText("500.50"); // not whole rupees: no advance posted without its amount
        App.click(advance, R.id.save);
        String refused = App.output(() -> {
            App.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            App.run(1500);
        });
        assertFalse(refused, refused.contains("/advancePayments ->"));
        ((EditText) advance.findViewById(R.id.advAmount)).setText("500");
        App.click(advance, R.id.save);

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add ₹500 advance for Meena Iyer?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        String log = App.output(() -> {
            App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            App.run(1500);
        });
        // The advance is posted under the buyer's own path, built from the id carried by the
        // profile's intent.
        assertTrue(log, log.contains("POST " + FT + "users/" + user() + "/buyers/" + buyerId(profile) + "/advancePayments -> 200"));
        // The advance screen hands the amount back to the profile as the string extra "advAmount".
        assertEquals("500", shadowOf(advance).getResultIntent().getStringExtra("advAmount"));
        log = App.output(() -> back(profile, advance));
        // Returning to the profile makes it request the buyer's summary again, which refreshes its
        // totals.
        assertTrue(log, log.contains("/buyers/" + buyerId(profile) + "/summary"));

        // a second advance: the profile shows both received, none used, all unused, and both in the transactions
        App.click(profile, R.id.addAdvancePayment);
        Activity second = next();
        ((EditText) second.findViewById(R.id.advAmount)).setText("300");
        App.click(second, R.id.date);
        App.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.run(300);
        App.click(second, R.id.save);
        App.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.run(1500);
        back(profile, second);
        View shown = profile.getWindow().getDecorView();
        // 500 + 300 = 800 received. Nothing has been used by orders, so 0 is logged and all 800
        // remains unused.
        assertEquals(Arrays.asList("₹800", "₹0", "₹800"), Arrays.asList(text(shown, R.id.paymentsReceived),
                text(shown, R.id.paymentsLogged), text(shown, R.id.unusedAdvanceAmount)));
        assertTrue(App.texts(profile).indexOf("Payment status") < App.texts(profile).indexOf("Total advance received"));
        App.click(profile, R.id.viewAllTransactions);
        Activity transactions = next();
        assertEquals(2, ((RecyclerView) transactions.findViewById(R.id.buyerTransactions)).getAdapter().getItemCount());
        // Listed newest first: the 300 advance at row 0, the 500 advance at row 1.
        assertEquals("300", text(row(transactions, R.id.buyerTransactions, 0), R.id.paymentsReceived)); // the newest first
        // subList(1, 3) takes the row's second and third texts. The label precedes the amount; the
        // first text is not checked.
        assertEquals(Arrays.asList("Advance received", "300"), App.texts(row(transactions, R.id.buyerTransactions, 0)).subList(1, 3)); // its label above it
        assertEquals("500", text(row(transactions, R.id.buyerTransactions, 1), R.id.paymentsReceived));
    }

    @Test
    public void reminderOpensOnlyForABuyerWhoOwesAndGoesToTheBuyerOnWhatsApp() throws Exception {
        customersTab("9800021001");
        Activity profile = profileOfNewBuyer();
        App.click(profile, R.id.sendPayReminder);
        // With nothing owed, tapping the reminder starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an order of 2 x 150, not paid, as the app posts it: the buyer owes its 300, on the list and on the profile
        String item = App.id(server("POST", FT + "users/" + user() + "/menuItems", "{\"menuItem\":{\"name\":\"Thali\",\"price\":150}}"));
        // Two Thalis at 150 each make 300. The order is posted with paymentStatus 1, so it stays
        // unpaid.
        server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"buyerId\":" + buyerId(profile) + ",\"deliveryStartTime\":\""
                + App.noonUtc(0) + "\",\"paymentStatus\":1,\"menuItems\":[{\"id\":" + item + ",\"quantity\":2,\"unitPriceAtOrder\":150}]}}");
        profile.finish();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(0).select();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(3).select();
        App.run(1000);
        View buyer = row(landing, R.id.itemList, 0);
        assertEquals(Arrays.asList("Owes you", "₹300"), Arrays.asList(text(buyer, R.id.oweStatusText), text(buyer, R.id.amount)));
        App.click(buyer.findViewById(R.id.parentLayout));
        profile = next();
        assertEquals("Meena Iyer has to pay you ₹300", text(profile.getWindow().getDecorView(), R.id.pendingMsg));
        App.click(profile, R.id.sendPayReminder);
        Activity options = next();

        // An empty reminder message is refused with a toast; a filled one is saved and carried
        // forward.
        App.click(options, R.id.editReminderMsg);
        Activity edit = next();
        App.click(edit, R.id.save);
        assertTrue(ShadowToast.showedToast("Enter reminder message"));
        ((EditText) edit.findViewById(R.id.reminderMessage)).setText("Gentle reminder: Rs 300 due");
        App.click(edit, R.id.save);
        back(options, edit);
        // The payment details are entered on the same kind of edit screen, in its reminderMessage
        // field.
        App.click(options, R.id.updatePayment);
        edit = next();
        ((EditText) edit.findViewById(R.id.reminderMessage)).setText("UPI asha@upi");
        App.click(edit, R.id.save);
        back(options, edit);

        App.click(options, R.id.sendMsgReminder);
        Activity review = next();
        assertEquals("Gentle reminder: Rs 300 due", text(review.getWindow().getDecorView(), R.id.reminderMessage));
        assertEquals("UPI asha@upi", text(review.getWindow().getDecorView(), R.id.paymentDetails));
        // Because payment details were given, the offer to add them stays hidden.
        assertFalse(review.findViewById(R.id.addPaymentDetails).isShown()); // details given: no offer to add them
        App.click(review, R.id.share);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareDishWhatsap));
        Intent whatsApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first share sends only the message, without the payment details.
        assertEquals("Gentle reminder: Rs 300 due", whatsApp.getData().getQueryParameter("text"));
        // Turning on the payment details makes the next share join them to the message with a
        // newline.
        App.click(review, R.id.includePaymntDetails);
        App.click(review, R.id.share);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareDishWhatsap));
        whatsApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Uri sent = whatsApp.getData();
        // The phone is the buyer's ten digits with 91 in front: 91 + 9811100001.
        assertEquals("919811100001", sent.getQueryParameter("phone"));
        assertEquals("Gentle reminder: Rs 300 due\nUPI asha@upi", sent.getQueryParameter("text"));
    }

    // ---- helpers ----

    private void customersTab(String phone) throws Exception {
        // Shared setup: sign in, launch the landing screen, switch to the customers tab and let it
        // load for 1000 ms.
        App.signIn(phone);
        landing = App.launch();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(3).select();
        App.run(1000);
    }

    /** Adds a buyer from the empty tab's "add manually" and opens its profile from the list. */
    private Activity profileOfNewBuyer() throws Exception {
        // Precondition: the tab is empty, so addManually is on screen and the new buyer ends up in
        // row 0.
        App.click(landing, R.id.addManually);
        Activity add = next();
        ((EditText) add.findViewById(R.id.fullNameText)).setText("Meena Iyer");
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText("9811100001");
        App.click(add, R.id.save);
        back(landing, add);
        App.click(row(landing, R.id.itemList, 0).findViewById(R.id.parentLayout));
        return next();
    }

    /** Whether the view stands within the screen, where the user sees it without scrolling. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        // at[1] is the top y. Both the top and the bottom must fall inside the root view. For
        // example, a view 100 px tall at y = 1200 in a 1280 px root ends at 1300 and fails.
        view.getLocationInWindow(at);
        return view.isShown() && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    private static Integer buyerId(Activity profile) {
        // The profile's starting intent carries the buyer as the Parcelable extra
        // "freeToolsBuyer". Its id builds the buyer-scoped request paths.
        return ((com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer) profile.getIntent()
                .getParcelableExtra("freeToolsBuyer")).getId();
    }
}
