package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentFragment;
import com.dortarel.chefbuddy.freetools.activities.ReorderCollectionProductsActivity;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemCategoryListFragment;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreTest {

    static Activity next() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : App.start(i);
    }

    /** A click that only changes the screen or opens the next one (no call to wait for). */
    static void tap(Activity activity, int id) {
        App.click(activity.findViewById(id));
        App.run(300);
    }

    static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        App.run(3000);
    }

    static Activity landing(String phone) throws Exception {
        App.signIn(phone);
        keep(phone, "GET api.kitchenhub.example/api/store/v1/collectionTemplates",
                "{\"name\":\"Breakfast\",\"images\":[{\"imageKey\":\"k1\"}]}");
        return App.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.dortarel.chefbuddy.ui.SplashActivity"));
    }

    static Activity createStore(Activity landing) throws Exception {
        tap(landing, R.id.createStore);
        tap(next(), R.id.proceed);
        Activity ftue = next();
        tap(ftue, R.id.right); // the tour's three screens: the last one offers the setup
        tap(ftue, R.id.right);
        tap(ftue, R.id.setupDigitalKitchen);
        Activity details = next();
        ((EditText) details.findViewById(R.id.storeName)).setText("Asha's Kitchen");
        App.click(details, R.id.proceed);
        Activity delivery = next();
        tap(delivery, R.id.homeDelivery);
        tap(delivery, R.id.noExtraChargeText);
        App.click(delivery, R.id.proceed);
        return next();
    }

    /** Lets the collection's first step take in the templates' answer, which may come after the screen opened. */
    static void templates(Activity step1) {
        for (int i = 0; i < 50 && ((RecyclerView) step1.findViewById(R.id.typeRecyclerView)).getAdapter() == null; i++) {
            App.run(100); // the templates' answer
        }
    }

    static Activity createCollection(Activity step1) throws Exception {
        templates(step1);
        App.click(step1, R.id.proceed);
        Activity add = next();
        addItems(add);
        App.click(add, R.id.proceed);
        Activity step3 = next();
        tap(step3, R.id.allDaysText);
        tap(step3, R.id.timeText);
        android.app.DialogFragment picker = (android.app.DialogFragment) step3.getFragmentManager().findFragmentByTag("Timepickerdialog");
        App.click(picker.getView().findViewById(R.id.ok));
        App.click(picker.getView().findViewById(R.id.ok));
        App.click(step3, R.id.proceed);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        App.run(500);
        return MarketplaceBuyerTest.open(null, MarketplaceBuyerTest.started()); // the store tab, to pause and resume
    }

    /** Two new menu items added from the collection's items step, both selected: a veg one and a non-veg one. */
    static void addItems(Activity add) throws Exception {
        for (String[] dish : new String[][]{{"Paneer Roll", "120"}, {"Chicken Roll", "90"}}) {
            App.click(add, R.id.addMenuItem);
            Activity item = next();
            ((EditText) item.findViewById(R.id.menuItemName)).setText(dish[0]);
            ((EditText) item.findViewById(R.id.menuItemPrice)).setText(dish[1]);
            tap(item, dish[0].startsWith("Paneer") ? R.id.veg_layout : R.id.non_veg_layout);
            App.click(item, R.id.save_text);
            back(item, add);
        }
        RecyclerView items = add.findViewById(R.id.itemList);
        App.layout(items);
        App.click(items.getChildAt(0).findViewById(R.id.parentLayout));
        items.scrollToPosition(1); // the second item, below the first in the list's half of the screen
        App.run(300);
        App.click(items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentLayout));
    }

    /** On Edit products' Add products, the menu items of these names picked (each row scrolled to), then added. */
    static void addProducts(Activity more, Activity edit, String... names) {
        RecyclerView menu = more.findViewById(R.id.itemList);
        App.layout(menu);
        for (int i = 0; i < 25 && menu.getAdapter().getItemCount() == 0; i++) { // the products, once their call answers
            App.run(200);
            App.layout(menu);
        }
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            App.run(300);
            View pick = menu.findViewHolderForAdapterPosition(i).itemView;
            if (!java.util.Collections.disjoint(App.texts(pick), java.util.Arrays.asList(names))) {
                App.click(pick.findViewById(R.id.parentLayout));
            }
        }
        App.click(more, R.id.proceed);
        back(more, edit);
    }

    /** A row dragged onto another's place: the move the list's touch helper reports to the screen's ItemMoveCallback. */
    static void drag(RecyclerView rows, int from, int to) {
        App.layout(rows);
        Object list = rows.getAdapter();
        ItemMoveCallback moves = list instanceof ItemMoveCallback.ItemTouchHelperContract
                ? new ItemMoveCallback((ItemMoveCallback.ItemTouchHelperContract) list)
                : list instanceof ItemMoveCallback.CategoryReorderHelperContract ? new ItemMoveCallback((ItemMoveCallback.CategoryReorderHelperContract) list)
                : new ItemMoveCallback((ItemMoveCallback.ProductReorderHelperContract) list);
        moves.onMove(rows, rows.findViewHolderForAdapterPosition(from), rows.findViewHolderForAdapterPosition(to));
    }

    /** Picks the hour, on the hour, in the time picker the view opens. */
    static void pick(Activity activity, int id, int hour) {
        tap(activity, id);
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        android.widget.TimePicker clock = picker.getView().findViewById(R.id.radial_time_picker);
        clock.setHour(hour);
        clock.setMinute(0);
        App.click(picker.getView().findViewById(R.id.ok));
        App.run(300);
    }

    /** Picks a place on the map screen the activity opens for its result (the device geocoder names it). */
    static void pickOnMap(Activity from) throws Exception {
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity map = App.start(open);
        android.location.Address place = new android.location.Address(java.util.Locale.ENGLISH);
        place.setAddressLine(0, "7 Lake View Road, Koramangala, Bengaluru");
        place.setLocality("Bengaluru");
        place.setPostalCode("560034");
        java.lang.reflect.Field geocoder = com.dortarel.chefbuddy.freetools.activities.SelectMapLocationActivity.class.getDeclaredField("mGeocoder");
        geocoder.setAccessible(true);
        shadowOf((android.location.Geocoder) geocoder.get(map)).setFromLocation(java.util.Collections.singletonList(place));
        App.click(map, R.id.proceed_button);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.houseNoEditText)).setText("12");
        ((EditText) sheet.findViewById(R.id.landmarkEditText)).setText("Near the park");
        App.click(sheet.findViewById(R.id.home));
        App.click(sheet.findViewById(R.id.saveAddress));
        shadowOf(from).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        App.run(1500);
    }

    /** The collection's id, as the store answers it. */
    static String collectionId() throws Exception {
        return new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId() + "?include=activeCollections", null))
                .getJSONObject("store").getJSONArray("activeCollections").getJSONObject(0).getString("_id");
    }

    static String storeId() {
        return new com.dortarel.chefbuddy.data.Preferences(RuntimeEnvironment.getApplication()).getStoreId();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dish's name in the row and the veg mark shown beside it (its drawable's name). */
    static String mark(View row, int name, int mark) {
        return ((android.widget.TextView) row.findViewById(name)).getText() + " " + RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(((android.widget.ImageView) row.findViewById(mark)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void storeIsSetUpFromTheHomeCardWithItsDetailsChecked() throws Exception {
        Activity landing = landing("9876526001");
        App.click(landing, R.id.createStore);
        Activity intro = next();
        int[] at = new int[2];
        intro.findViewById(R.id.proceed).getLocationInWindow(at);
        assertTrue(at[1] > intro.getWindow().getDecorView().getHeight() * 3 / 4); // Proceed at the foot, under the introduction
        App.click(intro, R.id.proceed);
        Activity ftue = next();
        assertTrue(!ftue.findViewById(R.id.setupDigitalKitchen).isShown()); // the tour first, its setup on the last screen
        App.click(ftue, R.id.right);
        App.click(ftue, R.id.right);
        assertTrue(!ftue.findViewById(R.id.right).isShown());
        App.click(ftue, R.id.setupDigitalKitchen);
        Activity details = next();
        assertTrue(!details.findViewById(R.id.notificationSwitch).isShown()); // creating: the notification switches are edited later
        App.click(details, R.id.proceed);
        assertEquals(string(R.string.ftlsc_enter_store_name_to_proceed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ((EditText) details.findViewById(R.id.storeName)).setText("Asha's Kitchen");
        App.click(details, R.id.proceed);
        Activity delivery = next();
        java.util.List<String> steps = App.texts(delivery); // under the title the step, Proceed last (it stood mid-scroll)
        assertEquals(steps.toString(), App.text(delivery, R.id.stepNumText), steps.get(1));
        assertEquals(steps.toString(), App.text(delivery, R.id.proceed), steps.get(steps.size() - 1));
        App.click(delivery, R.id.proceed);
        assertEquals(string(R.string.ftlsdd_select_delivery_mode), ShadowToast.getTextOfLatestToast());
        App.click(delivery, R.id.pickUp);
        App.click(delivery, R.id.proceed);
        assertEquals(string(R.string.ftlsdd_select_delivery_address), ShadowToast.getTextOfLatestToast());
        tap(delivery, R.id.addEditPickupAddressBtn); // the kitchen's address, picked on the map
        pickOnMap(delivery);
        App.click(delivery, R.id.homeDelivery);
        App.click(delivery, R.id.fixedChargeText);
        App.click(delivery, R.id.proceed);
        assertEquals(string(R.string.enter_delivery_charge_proceed), ShadowToast.getTextOfLatestToast());
        assertNull(storeId());
        App.click(delivery, R.id.homeDelivery); // pick-up only: the hidden fixed charge asks for nothing
        assertEquals(1f, delivery.findViewById(R.id.proceed).getAlpha(), 0f);
        App.click(delivery, R.id.homeDelivery);
        ((EditText) delivery.findViewById(R.id.fixedDeliveryEditText)).setText("40");
        App.click(delivery, R.id.proceed);
        Activity entry = next();
        assertEquals("CreateCollectionEntryActivity", entry.getClass().getSimpleName());
        String store = App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId(), null);
        assertTrue(store, store.contains("\"name\":\"Asha's Kitchen\"") && store.contains("\"mode\":\"both\"")
                && store.contains("\"fixed\":40"));
        entry.finish();
        ((ViewPager) landing.findViewById(R.id.free_tools_landing_view_pager)).setCurrentItem(1);
        App.run(3000);
        assertTrue(App.texts(landing).contains("Asha's Kitchen"));
        // with no menu yet the tab asks for one; the store's details show once a menu is made
        assertTrue(!landing.findViewById(R.id.editPaymentDetails).isShown());
        App.click(landing, R.id.createStoreText);
        Activity tab = createCollection(next());
        assertTrue(App.contrast(tab.findViewById(R.id.storeStatus)) >= 4.5 // J26: the store's Paused and its collection's Live read on their fills
                && App.contrast(App.row(tab, R.id.collectionsRecyclerView, 0).findViewById(R.id.liveText)) >= 4.5);

        // the store's opening and closing times, picked and saved from the store tab
        App.click(tab, R.id.editPaymentDetails);
        Activity timings = next();
        timings.findViewById(R.id.openingTime).getLocationInWindow(at);
        assertTrue(at[0] >= 32 && timings.findViewById(R.id.openingTime).getHeight() >= 96); // off the edge, 48 dp to press
        assertEquals(string(R.string.store_timings), App.text(timings, R.id.storeTimingsHeader)); // J26: the boxes outlined before a choice
        assertTrue(timings.findViewById(R.id.openingTime).getBackground() != null && timings.findViewById(R.id.onlinePayment).getBackground() != null
                && !timings.findViewById(R.id.onlinePaymentLayout).isShown()); // the link's box only once Online is chosen
        assertTrue(!App.texts(timings).contains(string(R.string.ftlspd_online_payment_details))); // its heading with it
        App.click(timings, R.id.onlinePayment);
        assertTrue(App.texts(timings).containsAll(java.util.Arrays.asList(string(R.string.ftlspd_online_payment_details),
                string(R.string.ftlspd_payment_details_msg))));
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) timings.findViewById(R.id.onlinePayment))
                .getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5); // Online, chosen, reads in its teal on the white box
        String log = App.output(() -> App.click(timings, R.id.proceed));
        assertTrue(log, !log.contains("PUT ") && !timings.isFinishing()); // no times picked: nothing saved
        pick(timings, R.id.openingTime, 9);
        pick(timings, R.id.closingTime, 21);
        assertEquals("9:00 AM - 9:00 PM", App.text(timings, R.id.openingTime) + " - " + App.text(timings, R.id.closingTime));
        App.type(timings, R.id.storeLocation, "Margao, Colva, Benaulim");
        App.click(timings, R.id.proceed);
        assertTrue(timings.isFinishing());
        MarketplaceBuyerTest.screens.get(tab).pause().resume(); // back on the store tab: the times and areas saved show
        App.run(3000);
        assertTrue(App.texts(tab).toString(), App.texts(tab).containsAll(java.util.Arrays.asList("09:00 AM : 09:00 PM", "Margao, Colva, Benaulim")));

        App.click(tab, R.id.edit_store_icon);
        Activity settings = next();
        App.run(1000);
        assertTrue(!App.texts(settings).contains("Asha's Kitchen")); // the sections folded, each opened by its title
        App.click(settings, R.id.storeFrontText);
        App.click(settings, R.id.storeDetailsText);
        assertTrue(App.texts(settings).toString(), App.texts(settings).containsAll(java.util.Arrays.asList("Asha's Kitchen", string(R.string.ftlsv_paused), "09:00 AM : 09:00 PM")));
        assertEquals("12, Near the park\n7 Lake View Road, Koramangala, Bengaluru", App.text(settings, R.id.pickUpAddressText)); // kept with the times
        assertTrue(App.contrast(settings.findViewById(R.id.storeStatus)) >= 4.5 && App.contrast(settings.findViewById(R.id.cashMode)) >= 4.5); // J26: Paused, Cash read on their fills
        App.click(settings, R.id.storeStatusSwitch);
        assertTrue(App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId(), null).contains("\"status\":1"));
        assertTrue(App.texts(settings).contains(string(R.string.ftlsv_active)) && App.contrast(settings.findViewById(R.id.storeStatus)) >= 4.5);
        App.click(settings, R.id.notificationText);
        App.click(settings, R.id.editNotificationText); // editing the notifications: their switches shown
        Activity notifications = next();
        assertTrue(notifications.findViewById(R.id.notificationSwitch).isShown() && notifications.findViewById(R.id.homeScreenSwitch).isShown());
        log = App.output(() -> {
            MarketplaceBuyerTest.screens.get(tab).pause().resume(); // back on the store tab: the store Active, its switch on
            App.run(3000);
        });
        assertTrue(log, !log.contains("PUT ")); // the fetched status set on the switch is not sent back
        assertTrue(App.text(tab, R.id.storeStatus).equals(string(R.string.ftlsv_active)) && ((android.widget.CompoundButton) tab.findViewById(R.id.storeStatusSwitch)).isChecked());
        App.click(tab, R.id.storeStatusSwitch); // paused from the tab: the times and areas kept
        store = App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId(), null);
        assertTrue(store, store.contains("\"status\":0") && store.contains("\"location\":\"Margao, Colva, Benaulim\""));
        App.click(tab, R.id.editPaymentDetails);
        Activity again = next();
        assertEquals("09:00 AM - 09:00 PM Margao, Colva, Benaulim", App.text(again, R.id.openingTime) + " - " + App.text(again, R.id.closingTime)
                + " " + App.text(again, R.id.storeLocation));
        pick(again, R.id.openingTime, 10); // only the opening time changed: the saved closing time still goes with it
        App.click(again, R.id.onlinePayment); // a payment link and a note given: both saved, the payment mode kept
        App.type(again, R.id.onlinePaymentLink, "https://pay.example/asha");
        App.type(again, R.id.additionalNotes, "UPI on delivery");
        App.click(again, R.id.proceed);
        store = App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId(), null);
        assertTrue(store, store.contains("\"link\":\"https://pay.example/asha\"") && store.contains("\"notes\":\"UPI on delivery\"")
                && store.contains("\"mode\":\"CASH\""));
        assertTrue(store, again.isFinishing() && store.contains("\"startTime\":\"10:00 AM\"") && store.contains("\"endTime\":\"09:00 PM\""));
        MarketplaceBuyerTest.screens.get(tab).pause().resume(); // opened again: the saved link (Online chosen) and notes show, so a save keeps them
        App.run(3000);
        App.click(tab, R.id.editPaymentDetails);
        Activity third = next();
        assertTrue(App.text(third, R.id.onlinePaymentLink).equals("https://pay.example/asha") && third.findViewById(R.id.onlinePaymentLayout).isShown()
                && App.text(third, R.id.additionalNotes).equals("UPI on delivery"));
        third.finish();

        // charged by distance: Store settings' delivery edit opens the rate sheet; the ranges saved show on the settings' rate card
        App.click(tab, R.id.edit_store_icon);
        Activity edit = next();
        App.run(1000);
        App.click(edit, R.id.storeDetailsText);
        App.click(edit, R.id.editStoreDetailsText);
        Activity charge = next();
        App.click(charge, R.id.variableChargeText);
        App.click(charge, R.id.rateSheetText);
        Activity sheet = next();
        App.run(1000);
        android.widget.TextView save = sheet.findViewById(R.id.saveText), preview = sheet.findViewById(R.id.previewText),
                sample = sheet.findViewById(R.id.viewSampleText);
        assertTrue(save.getHeight() >= 96 && preview.getHeight() >= 96 && sample.getHeight() >= 96); // 48 dp to press
        assertTrue(App.contrast(save) >= 4.5 && App.contrast(preview) >= 4.5 && App.contrast(sample, sheet.getWindow().getDecorView()) >= 4.5);
        String upto = App.text(sheet, R.id.uptoText); // the first range's own "Up to": not the middle's From-To nor the last's More than
        assertTrue(!App.text(App.row(sheet, R.id.recyclerView, 0), R.id.distanceHeaderText).contains(upto)
                && !App.text(sheet, R.id.lastDistanceHeaderText).contains(upto));
        App.click(sheet, R.id.viewSampleText); // the sample sheet: its headers in a row, left to right, Range 1 beside Up to 3 km
        android.app.Dialog sampleSheet = App.dialogWith(R.id.range1Text);
        int[][] xy = new int[5][2];
        int[] ids = {R.id.rangeHeaderText, R.id.distanceHeaderText, R.id.chargeHeaderText, R.id.range1Text, R.id.distance1Text};
        for (int i = 0; i < ids.length; i++) sampleSheet.findViewById(ids[i]).getLocationInWindow(xy[i]);
        assertTrue(xy[0][1] == xy[1][1] && xy[1][1] == xy[2][1] && xy[0][0] < xy[1][0] && xy[1][0] < xy[2][0] && xy[3][1] == xy[4][1] && xy[3][0] < xy[4][0]);
        android.widget.TextView gotIt = sampleSheet.findViewById(R.id.okText); // Got it: a button, 48 dp, 4.5:1 on its fill, closes the sheet
        assertTrue(gotIt.getHeight() >= 96 && App.contrast(gotIt) >= 4.5 && App.click(gotIt) && !sampleSheet.isShowing());
        View middle = App.row(sheet, R.id.recyclerView, 0); // Up to 2, From 2 to 5, More than 5: refused, the rule said as it is
        EditText[] fields = {sheet.findViewById(R.id.uptoEditText), sheet.findViewById(R.id.firstRangeDeliveryEditText), middle.findViewById(R.id.fromEditText),
                middle.findViewById(R.id.toEditText), middle.findViewById(R.id.deliveryEditText), sheet.findViewById(R.id.lastRangeEditText),
                sheet.findViewById(R.id.lastRangeDeliveryEditText)};
        String[] typed = {"2", string(R.string.rupee_symboll) + "30", "2", "5", string(R.string.rupee_symboll) + "45", "5", string(R.string.rupee_symboll) + "60"};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(typed[i]);
        }
        App.click(sheet, R.id.saveText);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Each From must be 1 km more than the Up to or To before it"));
        for (int i = 0; i < fields.length; i++) { // a decimal point typed on the keyboard is not taken: the distances and fees are whole numbers
            fields[i].setSelection(typed[i].length());
            fields[i].onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(".", 1);
            assertEquals(typed[i], fields[i].getText().toString());
        }
        fields[4].setText(string(R.string.rupee_symboll)); // range 2 left without a fee: not saved below
        App.type(sheet, R.id.uptoEditText, "3");
        App.type(sheet, R.id.firstRangeDeliveryEditText, string(R.string.rupee_symboll) + "30");
        App.type(sheet, R.id.lastRangeEditText, "3");
        App.type(sheet, R.id.lastRangeDeliveryEditText, string(R.string.rupee_symboll) + "60");
        App.click(sheet, R.id.saveText);
        android.app.Dialog saved = App.dialogWith(R.id.okText); // the saved sheet's Okay, its only way out: 48 dp, 4.5:1
        android.widget.TextView okay = saved.findViewById(R.id.okText);
        assertTrue(okay.getHeight() >= 96 && App.contrast(okay) >= 4.5 && App.click(okay) && !saved.isShowing());
        App.click(tab, R.id.edit_store_icon);
        Activity card = next();
        App.run(1000);
        App.click(card, R.id.storeDetailsText);
        View first = ((RecyclerView) card.findViewById(R.id.rateRecyclerView)).getChildAt(0);
        int[] top = new int[2], head = new int[2], column = new int[2];
        card.findViewById(R.id.rangeHeaderText).getLocationInWindow(top);
        int left = 0;
        for (int[] pair : new int[][]{{R.id.rangeHeaderText, R.id.rangeText}, {R.id.distanceHeaderText, R.id.distanceText}, {R.id.chargeHeaderText, R.id.priceText}}) {
            View header = card.findViewById(pair[0]);
            header.getLocationInWindow(head);
            first.findViewById(pair[1]).getLocationInWindow(column);
            assertTrue(head[1] == top[1] && head[0] >= left // the headers in a row, left to right, each over its column
                    && column[0] >= head[0] && column[0] < head[0] + header.getWidth());
            left = head[0] + header.getWidth();
        }
    }

    /** The online store's walkthrough: a step tapped past early gives the next its full ten seconds. */
    @Test
    public void storesWalkthroughGivesTheNextStepItsTimeAfterAnEarlyTap() throws Exception {
        Activity landing = landing("9876526011");
        new com.dortarel.chefbuddy.utils.Navigator(landing).gotoFreeToolsStoresFTUEActivity();
        Activity ftue = App.next();
        App.click(ftue, R.id.right); // a second and a half into the first step, two seconds looked at after
        App.run(7000); // the first step's ten seconds over, the second's not
        assertEquals(string(R.string.step_two_share_store), App.text(ftue, R.id.ftue_msg));
    }

    @Test
    public void collectionIsCreatedWithItsProductAndTimingsAndShowsOnTheStoreTab() throws Exception {
        Activity landing = landing("9876526002");
        Activity entry = createStore(landing);
        App.click(entry, R.id.createText);
        Activity step1 = next();
        templates(step1);
        assertTrue(App.texts(step1).contains("Breakfast"));
        App.click(step1, R.id.proceed);
        Activity add = next();
        android.widget.TextView selectAll = add.findViewById(R.id.selectAll); // J27: Select all opens unpicked, its unchecked box at its start
        assertEquals("unchecked", selectAll.getResources().getResourceEntryName(shadowOf(selectAll.getCompoundDrawablesRelative()[0]).getCreatedFromResId()));
        App.click(add, R.id.proceed); // nothing picked: it stays, and Proceed can still be pressed once dishes are
        assertNull(next());
        addItems(add);
        // J27: "Select all" and a dish's name apart from their marks
        View first = App.row(add, R.id.itemList, 0), veg = first.findViewById(R.id.veg_non_veg_icon);
        android.graphics.drawable.Drawable tick = ((android.widget.ImageView) first.findViewById(R.id.unchecked_image_view)).getDrawable(); // a ticked row's box, not the veg mark's green
        assertTrue(((android.graphics.drawable.GradientDrawable) ((android.graphics.drawable.LayerDrawable) tick).getDrawable(0)).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) ((android.widget.ImageView) veg).getDrawable()).getColor().getDefaultColor());
        float dp = selectAll.getResources().getDisplayMetrics().density;
        int[] at = new int[2], name = new int[2];
        veg.getLocationInWindow(at);
        first.findViewById(R.id.item_name_text).getLocationInWindow(name);
        assertTrue(selectAll.getCompoundDrawablePadding() >= 8 * dp && name[0] - at[0] - veg.getWidth() >= 8 * dp);
        View addMenuItem = add.findViewById(R.id.addMenuItem), proceed = add.findViewById(R.id.proceed); // their words 16dp off the right edge, as Select all's box off the left
        assertTrue(addMenuItem.getPaddingEnd() >= 16 * dp && ((View) proceed.getParent()).getWidth() - proceed.getRight() >= 16 * dp);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) first.findViewById(R.id.item_name_text)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) first.findViewById(R.id.parentLayout).getBackground()).getColor()) >= 4.5); // a chosen dish's name reads on its pink
        App.click(add, R.id.proceed);
        Activity step3 = next();
        assertEquals("Specify when your menu is open for orders", App.text(step3, R.id.timingSubTitle)); // a whole sentence under Collection timings
        assertEquals(java.util.Arrays.asList("Minutes", "Hours", "Days"), java.util.Arrays.asList(App.text(step3, R.id.minutesText),
                App.text(step3, R.id.hoursText), App.text(step3, R.id.daysText))); // the notice's units: clock hours and calendar days
        App.type(step3, R.id.noticeTimeEditText, "1"); // a day's notice
        App.click(step3, R.id.daysText);
        App.click(step3, R.id.allDaysText);
        App.click(step3, R.id.proceed);
        assertEquals(string(R.string.please_select_order_time_window), ShadowToast.getTextOfLatestToast());
        App.click(step3, R.id.timeText);
        android.app.DialogFragment picker = (android.app.DialogFragment) step3.getFragmentManager().findFragmentByTag("Timepickerdialog");
        App.click(picker.getView().findViewById(R.id.ok));
        App.click(picker.getView().findViewById(R.id.ok));
        App.click(step3, R.id.proceed);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        App.run(500);
        Activity tab = next();
        for (int i = 0; i < 10 && !App.texts(tab).contains("Paneer Roll"); i++) {
            App.run(500); // the tab's collections come in an answer of their own, which may still be on its way
        }
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.free_tools_landing_view_pager)).getCurrentItem());
        assertTrue(App.texts(tab).toString(), App.texts(tab).containsAll(java.util.Arrays.asList("Breakfast", "09:00 AM - 09:00 AM", "Paneer Roll")));
        String items = App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId() + "/collections/"
                + collectionId() + "/storeItems", null);
        assertEquals(items, 2, new org.json.JSONObject(items).getJSONArray("storeItems").length());
        App.click(((RecyclerView) tab.findViewById(R.id.collectionsRecyclerView)).getChildAt(0));
        Activity details = next();
        App.run(1000);
        App.layout(details.findViewById(R.id.recyclerView));
        java.util.List<String> shown = App.texts(details);
        assertEquals("1-day notice", App.text(details, R.id.noticeTimeText)); // under "Minimum notice for the order"
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Paneer Roll", "\u20b9120", "Chicken Roll", "\u20b990")));
        String live = string(R.string.ftls_live).toUpperCase(), outOfStock = string(R.string.ftls_out_of_stock).toUpperCase();
        java.util.List<String> row = App.texts(App.row(details, R.id.recyclerView, 0)); // J27: a product just added is live, only that
        assertTrue(row.toString(), row.contains(live) && !row.contains(outOfStock));
        View liveRow = App.row(details, R.id.recyclerView, 0), liveText = liveRow.findViewById(R.id.live_text); // LIVE 16dp off the right edge, as the image off the left
        android.graphics.Rect box = new android.graphics.Rect();
        liveText.getDrawingRect(box);
        ((android.view.ViewGroup) liveRow).offsetDescendantRectToMyCoords(liveText, box);
        assertTrue(liveRow.getWidth() - box.right >= 16 * dp);
        // each product with its menu item's food type: the veg one's mark veg, the other's non-veg
        // (in the order Add products posts them: its picks' HashMap's, arbitrary, as its comment says)
        java.util.Set<String> marks = java.util.Set.of("Paneer Roll veg_icon_image", "Chicken Roll non_veg_icon");
        assertEquals(marks, java.util.Set.of(mark(App.row(details, R.id.recyclerView, 0), R.id.item_name_text, R.id.veg_non_veg_icon),
                mark(App.row(details, R.id.recyclerView, 1), R.id.item_name_text, R.id.veg_non_veg_icon)));
        App.click(details, R.id.reorderText); // the products of no category, named as the app names them
        Activity categories = next();
        App.run(1500);
        assertEquals(string(R.string.others), App.text(App.row(categories, R.id.recyclerView, 0), R.id.name));
        categories.finish();
        App.click(details, R.id.editProductsText);
        Activity edit = next();
        App.run(1500);
        assertEquals(marks, java.util.Set.of(mark(App.row(edit, R.id.storeItems, 0), R.id.item_name_text, R.id.veg_non_veg_icon),
                mark(App.row(edit, R.id.storeItems, 1), R.id.item_name_text, R.id.veg_non_veg_icon)));
        App.click(App.row(edit, R.id.storeItems, 0).findViewById(R.id.edit_item_layout));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.outOfStock)); // marked out of stock: it reads so, only that
        App.run(1500);
        row = App.texts(App.row(edit, R.id.storeItems, 0));
        assertTrue(row.toString(), row.contains(outOfStock) && !row.contains(live));
        String marked = row.get(0);
        // each added alone (a batch of one): a new dish, listed as itself and live beside the others; then the product
        // marked, again: listed once and still out of stock
        for (String product : java.util.Arrays.asList("Veg Thali", marked)) {
            App.click(edit, R.id.addMenuItems);
            Activity more = next();
            if (product.equals("Veg Thali")) {
                App.click(more, R.id.addMenuItem);
                Activity dish = next();
                ((EditText) dish.findViewById(R.id.menuItemName)).setText("Veg Thali");
                ((EditText) dish.findViewById(R.id.menuItemPrice)).setText("150");
                tap(dish, R.id.veg_layout);
                App.click(dish, R.id.save_text);
                back(dish, more);
            }
            addProducts(more, edit, product);
        }
        java.util.List<java.util.List<String>> rows = new java.util.ArrayList<>();
        for (int i = 0; i < ((RecyclerView) edit.findViewById(R.id.storeItems)).getAdapter().getItemCount(); i++) {
            rows.add(App.texts(App.row(edit, R.id.storeItems, i)));
        }
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.containsAll(java.util.Arrays.asList("Veg Thali", "\u20b9150", live)) && !r.contains(outOfStock)));
        assertEquals(rows.toString(), 3, rows.size()); // beside the products the collection had
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(marked) && r.contains(outOfStock) && !r.contains(live)));
        edit.finish();
        details.finish();

        String link = System.getProperty("chefbuddy.backend") + "/users/" + App.user() + "/stores/" + storeId();
        assertTrue(App.texts(tab).contains(link));
        assertEquals(java.util.Arrays.asList(App.text(tab, R.id.visitorHeader), App.text(tab, R.id.visitorCountText)), // the count under its heading
                App.texts((View) tab.findViewById(R.id.visitorCountText).getParent()));
        App.click(tab, R.id.storeStatusSwitch); // the store set live, then shared with its link
        App.click(tab, R.id.share);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.format(string(R.string.ftlsv_store_share_msg), "Asha's Kitchen", link), share.getStringExtra(Intent.EXTRA_TEXT));

        String festive = new org.json.JSONObject(App.server("POST", "api.kitchenhub.example/api/store/v1/stores/" + storeId() + "/collections",
                "{\"collection\":{\"name\":\"Diwali\",\"status\":\"ACTIVE\",\"openRule\":{\"date\":{\"ranges\":[{\"startDate\":\"2027-01-15\","
                + "\"endDate\":\"2027-01-17\"}]}}}}")).getJSONObject("collection").getString("_id"); // one open on dates, seen behind UTC: its own days
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            App.click(tab, R.id.viewAllCollectionsText); // the list of all, then its reorder list
            Activity all = next();
            App.run(1500);
            App.layout(all.findViewById(R.id.recyclerView));
            assertTrue(App.texts(all).toString(), App.texts(all).contains("15 Jan 2027 - 17 Jan 2027"));
            App.click(App.row(all, R.id.recyclerView, 0).findViewById(R.id.reorderText));
            Activity reorder = next();
            App.run(1500);
            App.layout(reorder.findViewById(R.id.recyclerView));
            assertTrue(App.texts(reorder).toString(), App.texts(reorder).contains("15 Jan 2027 - 17 Jan 2027"));
            RecyclerView list = reorder.findViewById(R.id.recyclerView); // a row of Breakfast bound again to Diwali: no times
            RecyclerView.Adapter collections = list.getAdapter();
            RecyclerView.ViewHolder recycled = collections.createViewHolder(list, 0);
            int diwali = App.texts(App.row(list, 0)).contains("Diwali") ? 0 : 1;
            collections.bindViewHolder(recycled, 1 - diwali);
            collections.bindViewHolder(recycled, diwali);
            assertEquals("", App.text(recycled.itemView, R.id.timeText));
            reorder.finish();
            all.finish();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        App.server("DELETE", "api.kitchenhub.example/api/store/v1/stores/" + storeId() + "/collections/" + festive, null);
        App.click(((RecyclerView) tab.findViewById(R.id.collectionsRecyclerView)).getChildAt(0).findViewById(R.id.activeSwitch));
        App.run(2000);
        assertEquals(String.format(string(R.string.collection_set_inactive), "Breakfast"), ShadowToast.getTextOfLatestToast());
        org.json.JSONObject store = new org.json.JSONObject(App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId()
                + "?include=activeCollections,inactiveCollections", null)).getJSONObject("store");
        assertEquals(0, store.getJSONArray("activeCollections").length());
        assertEquals(1, store.getJSONArray("inactiveCollections").length());
        App.leftBeforeItsAnswer("?include=activeCollections%2CinactiveCollections -> 200", () -> org.robolectric.Robolectric.buildActivity(
                com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity.class)
                        .putExtra("page", 1)).setup().pause().stop().destroy()); // the store tab left before its store comes: nothing breaks
    }

    @Test
    public void collectionIsSharedAsTextAndAsAThemedImageMenu() throws Exception {
        String phone = "9876526003";
        Activity landing = landing(phone);
        keep(phone, "GET app.kitchenhub.example/ts/freetools/v2/users/"
                + App.user() + "/menuCardThemes",
                "{\"name\":\"Sunrise\",\"price\":\"0\",\"discount\":\"0\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\","
                        + "\"additionalData\":{\"isAdded\":0,\"isPurchased\":0,\"usedUsersCount\":3}}");
        App.click(createStore(landing), R.id.createText);
        Activity tab = createCollection(next());
        View share = ((RecyclerView) tab.findViewById(R.id.collectionsRecyclerView)).getChildAt(0).findViewById(R.id.shareIcon);
        App.click(share);
        App.run(300); // the sheet is drawn before the seller picks
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        App.click(sheet.findViewById(R.id.textLayout));
        App.run(1500);
        Intent text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        String rupee = string(R.string.rupee_symbol);
        String shared = text.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Breakfast\n") && shared.contains("\nPaneer Roll - " + rupee + "120")
                && shared.contains("\nChicken Roll - " + rupee + "90") && shared.endsWith("\n\n" + System.getProperty("chefbuddy.backend")
                + "/stores/" + storeId() + "/collections/" + collectionId()));

        App.click(share);
        App.run(300);
        App.click(sheet.findViewById(R.id.imageLayout));
        Activity theme = next();
        App.run(2000);
        App.click(App.dialogWith(R.id.add_text).findViewById(R.id.add_text)); // no designs of the seller's own yet
        Activity gallery = next();
        App.run(1500);
        View add = App.row((RecyclerView) App.fragment(gallery, com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment.class)
                .getView().findViewById(R.id.themes_recycler_view), 0).findViewById(R.id.add_text);
        String log = App.output(() -> {
            App.click(add);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/") && log.contains("/userMenuCardThemes -> 200"));
        gallery.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(theme);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(theme); // back on the themes
        App.run(2000);
        assertTrue(App.texts(theme).containsAll(java.util.Arrays.asList("Breakfast", "Sunrise")));
        int[] menu = new int[2], strip = new int[2]; // J28: the themes strip under the whole preview, not over it
        theme.findViewById(R.id.menuLayout).getLocationInWindow(menu);
        theme.findViewById(R.id.ftMenuThemes).getLocationInWindow(strip);
        assertTrue(strip[1] + " " + menu[1], strip[1] >= menu[1] + theme.findViewById(R.id.menuLayout).getHeight());
        android.view.ViewGroup dishes = theme.findViewById(R.id.menuDishesLayout); // J28: the card's dishes with their food types' marks
        assertEquals(java.util.Set.of("Paneer Roll free_tools_veg_icon", "Chicken Roll free_tools_non_veg_icon"), java.util.Set.of( // in the posted order (see marks)
                mark(dishes.getChildAt(0), R.id.dishName, R.id.dishType), mark(dishes.getChildAt(1), R.id.dishName, R.id.dishType)));
        App.click(theme, R.id.proceed);
        Activity preview = next();
        App.run(2000);
        assertTrue(App.texts(preview).containsAll(java.util.Arrays.asList("Breakfast", "09:00 AM - 09:00 AM")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(java.util.Collections.singletonList(string(R.string.image_menu_share)), // the button's word inside it (it stood alone above the page)
                App.texts(preview.findViewById(R.id.shareOnWhatsApp)));
        App.click(preview, R.id.shareOnWhatsApp); // the only page shows Share (Next goes to a further page)
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.shareWhatsap));
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertTrue(String.valueOf(image.getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("content://com.dortarel.chefbuddy.provider/"));
    }

    @Test
    public void bankAccountIsCheckedAndAddedAndPaymentsAndSettlementsShow() throws Exception {
        String phone = "9876526004";
        Activity landing = landing(phone);
        App.click(createStore(landing), R.id.createText); // the payments card shows on the store tab once it has a menu
        Activity tab = createCollection(next());
        App.click(tab, R.id.setupPaymentText);
        Activity entry = next();
        App.click(entry, R.id.setupText);
        Activity bank = next();
        assertTrue(!entry.isFinishing()); // stays under the setup to hand its success on
        ((EditText) bank.findViewById(R.id.accNoEditText)).setText("1234 5678 9012");
        ((EditText) bank.findViewById(R.id.confirmAccNoEditText)).setText("1234 5678 9013");
        ((EditText) bank.findViewById(R.id.ifscEditText)).setText("hdfc000123");
        String log = App.output(() -> App.click(bank, R.id.proceed));
        assertTrue(App.texts(bank).containsAll(java.util.Arrays.asList(string(R.string.the_account_numbers_do_no_match),
                string(R.string.this_is_an_invalid_ifsc_code))));
        assertTrue(log, !log.contains("bankAccounts"));
        ((EditText) bank.findViewById(R.id.confirmAccNoEditText)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.ifscEditText)).setText("hdfc0001234");
        App.click(bank, R.id.proceed);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmText));
        App.run(2000);
        Activity setup = next();
        App.click(setup, R.id.proceed);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.gotItText));
        back(setup, bank);
        back(bank, entry);
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        String uid = App.user();
        assertTrue(App.server("GET", "api.kitchenhub.example/api/payment/v1/users/" + uid + "/bankAccounts", null).contains("\"accountNumber\":\"123456789012\",\"id\":"));
        assertTrue(App.server("GET", "api.kitchenhub.example/api/store/v1/stores/" + storeId(), null).contains("\"paymentDetails\":{\"mode\":\"BOTH\"}"));

        // what the buyers' online payments and the payment provider's payouts make; opened before any, the summary shows
        // none, and loaded again (its tabs switched) once a payment is made, it shows that payment, no payout yet
        App.click(tab, R.id.edit_store_icon);
        Activity settings = next();
        App.run(1000);
        App.click(settings, R.id.editPaymentText);
        Activity early = next();
        App.run(2000);
        keep(phone, "GET api.kitchenhub.example/api/store/v1/orders", "{\"status\":\"ACCEPTED\",\"sellerUserId\":\"" + uid + "\","
                + "\"buyer\":{\"name\":\"Ravi Kumar\",\"contact\":{\"phone\":\"9876500111\"}},\"paymentRequestId\":\"pr1\","
                + "\"paymentStatus\":\"PAYMENT_SUCCESSFUL\",\"netAmount\":240,\"createdAt\":\"2026-12-14T10:00:00.000Z\"}");
        ((ViewPager) early.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.run(1000);
        ((ViewPager) early.findViewById(R.id.viewpager)).setCurrentItem(0);
        App.run(2000);
        assertTrue(App.texts(early).toString(), App.texts(early).containsAll(java.util.Arrays.asList("Ravi Kumar", "\u20b9240")));
        early.finish();
        keep(phone, "GET api.kitchenhub.example/api/payment/v1/users/" + uid + "/payoutRequests", "{\"amount\":200,\"status\":\"TRANSFER_SUCCESS\","
                + "\"purpose\":\"STORE_SELLER_PAYOUT\",\"createdAt\":\"2026-12-14T12:00:00.000Z\"}");
        keep(phone, "GET api.kitchenhub.example/api/store/v1/orders", "{\"status\":\"ACCEPTED\",\"sellerUserId\":\"" + uid + "\","
                + "\"buyer\":{\"name\":\"Meera Iyer\",\"contact\":{\"phone\":\"9876500112\"}},\"paymentRequestId\":\"pr2\","
                + "\"paymentStatus\":\"REFUND_INITIATED\",\"netAmount\":180,\"createdAt\":\"2026-12-14T11:00:00.000Z\"}");
        App.click(tab, R.id.edit_store_icon);
        settings = next();
        App.run(1000);
        App.click(settings, R.id.editPaymentText);
        Activity summary = next();
        App.run(2000);
        java.util.List<String> shown = App.texts(summary);
        int[] collected = new int[2], settled = new int[2]; // the totals' labels apart
        summary.findViewById(R.id.paymentCollectedText).getLocationInWindow(collected);
        summary.findViewById(R.id.paymentSettledText).getLocationInWindow(settled);
        assertTrue(collected[0] + summary.findViewById(R.id.paymentCollectedText).getWidth() < settled[0]);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Ravi Kumar", "\u20b9240",
                string(R.string.payment_status_successful), "\u20b9200.0", "December 14, 2026")));
        assertTrue(shown.toString(), !shown.contains(string(R.string.you_have_turned_off_online_payments)));
        // collected: the paid order not refunded; settled: the payout; on hold: what is left to settle
        assertEquals("\u20b9240.0 \u20b9200.0 \u20b940.0", App.text(summary, R.id.paymentCollectedAmount) + " "
                + App.text(summary, R.id.paymentSettledAmount) + " " + App.text(summary, R.id.paymentOnHoldAmount));
        // the 40 on hold is next settled a week after the last payout (today, were that day past), on both screens
        java.time.LocalDate due = java.time.Instant.parse("2026-12-14T12:00:00Z").atZone(java.time.ZoneId.systemDefault()).toLocalDate().plusWeeks(1);
        String dueOn = com.dortarel.chefbuddy.ui.activities.BaseActivity.convertToLocalTime(
                (due.isBefore(java.time.LocalDate.now()) ? java.time.LocalDate.now() : due).toString(), "yyyy-MM-dd", "MMMM dd, yyyy");
        assertEquals(dueOn, App.text(summary, R.id.nextDueDate));
        App.click(summary, R.id.viewAllSettlements);
        Activity settlements = next();
        App.run(1000);
        assertEquals(dueOn, App.text(settlements, R.id.dueDate));
        settlements.finish();
        ((ViewPager) summary.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.run(2000);
        assertTrue(App.texts(summary).contains("HDFC0001234"));
        View update = summary.findViewById(R.id.updateText); // Update beside the heading of what it changes
        assertEquals(java.util.Arrays.asList(string(R.string.bank_account), App.text(summary, R.id.updateText)), App.texts((View) update.getParent()));
        App.click(update);
        App.next(com.dortarel.chefbuddy.freetools.activities.StoreAddBankDetailsActivity.class);

        ((ViewPager) summary.findViewById(R.id.viewpager)).setCurrentItem(0);
        App.click(summary, R.id.viewAllPayments);
        Activity payments = next();
        App.run(1000);
        shown = App.texts(payments); // with the totals: collected, attempted (both orders), refunds
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Ravi Kumar", "Meera Iyer", string(R.string.payment_status_refund),
                "\u20b9240.0", "\u20b9420.0", "\u20b9180.0")));
        App.click(payments, R.id.searchText);
        Activity search = next();
        ((EditText) search.findViewById(R.id.searchAll)).setText("Mee");
        App.run(1000);
        shown = App.texts(search);
        assertTrue(shown.toString(), shown.contains("Meera Iyer") && !shown.contains("Ravi Kumar"));
        App.leftBeforeItsAnswer("getStorePaymentSummary", () -> {
            org.robolectric.android.controller.ActivityController<?> left = org.robolectric.Robolectric.buildActivity(
                    com.dortarel.chefbuddy.freetools.activities.StoreOnlinePaymentSummaryActivity.class).setup();
            App.run(100); // its loads asked for
            left.pause().stop().destroy(); // the summary left before they come: their answers come to a closed screen, nothing breaks
        });
    }

    @Test
    public void analyticsShowVisitorsAndViewsByPeriod() throws Exception {
        String phone = "9876526005";
        Activity landing = landing(phone);
        App.click(createStore(landing), R.id.createText);
        Activity tab = createCollection(next());
        String store = "api.kitchenhub.example/api/store/v1/users/"
                + App.user() + "/stores/" + storeId();
        // before the operator sets the release date, a filter applies on the analytics and on all collection views
        App.click(tab, R.id.menu_help_layout);
        Activity early = next();
        App.run(1000);
        App.click(early, R.id.filterLayout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.week));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.applyFilters));
        App.click(early, R.id.viewAllCollectionViews);
        Activity earlyViews = next();
        App.run(500);
        App.click(earlyViews, R.id.filterLayout);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.week));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.applyFilters));
        assertTrue(App.texts(earlyViews).contains(string(R.string.filter_by_week)));
        earlyViews.finish();
        early.finish();
        // the operator's release date and what the buyers' visits make
        keep(phone, "GET api.kitchenhub.example/api/store/v1/staticInfo", "{\"storeAnalyticsReleaseDate\":\"2026-11-01\"}");
        keep(phone, "GET " + store + "/storeVisitorAnalytics", "{\"storeVisitorsCounts\":{\"visitorsCount\":25,\"loggedInUsersCount\":10,"
                + "\"loggedOutUsersCount\":15,\"loggedInPercent\":40.0,\"loggedOutPercent\":60.0}}");
        keep(phone, "GET " + store + "/collectionViews", "{\"viewsCount\":12,\"collections\":[{\"name\":\"Breakfast\",\"viewsCount\":12,"
                + "\"isActive\":1}],\"mostViewedCollection\":{\"name\":\"Breakfast\",\"viewsCount\":12}}");
        keep(phone, "GET " + store + "/menuItemViews", "{\"viewsCount\":7,\"menuItems\":[{\"itemName\":\"Paneer Roll\",\"viewsCount\":7}],"
                + "\"mostViewedMenuItem\":{\"itemName\":\"Paneer Roll\",\"viewsCount\":7}}");
        App.click(tab, R.id.menu_help_layout);
        Activity analytics = next();
        App.run(1000);
        java.util.List<String> shown = App.texts(analytics);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("15", "60%", "10", "40%", "12", "Breakfast", "7", "Paneer Roll")));
        int row = shown.indexOf(RuntimeEnvironment.getApplication().getString(R.string.count_views, 12)); // the collection's row, under its heading in the scroll
        assertTrue(shown.toString(), row > 0 && row < shown.indexOf(string(R.string.view_all_collections_views)));
        View period = App.row(analytics, R.id.dayRecyclerView, 0); // the selected period's texts, on the panel the adapter colours
        assertTrue(App.texts(period).toString(), App.texts(period).size() == 2 && App.texts(period).equals(App.texts(period.findViewById(R.id.parentLayout))));

        App.click(analytics, R.id.filterLayout);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.filter_metrics), App.texts(sheet.getWindow().getDecorView()).get(0)); // its heading first, the close beside it
        assertEquals(sheet.findViewById(R.id.filtersHeader).getParent(), sheet.findViewById(R.id.closeBottomSheet).getParent());
        App.click(sheet.findViewById(R.id.week));
        String log = App.output(() -> {
            App.click(sheet.findViewById(R.id.applyFilters));
            App.run(1000);
        });
        assertTrue(App.texts(analytics).contains(string(R.string.filter_by_week)));
        // this week's figures start on its Sunday, the first day of its title
        java.util.Calendar sunday = java.util.Calendar.getInstance();
        sunday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY);
        assertTrue(log, log.contains("/storeVisitorAnalytics?graphType=week&startTime="
                + com.dortarel.chefbuddy.ui.activities.BaseActivity.atStartOfDay(sunday.getTime()).replace(" ", "%20").replace(":", "%3A")));

        App.click(analytics, R.id.viewAllCollectionViews);
        Activity views = next();
        App.run(500);
        assertTrue(App.texts(views).containsAll(java.util.Arrays.asList("Breakfast",
                RuntimeEnvironment.getApplication().getString(R.string.count_views, 12))));
    }

    /**
     * J27: the active collections, one dragged above the other and saved, come back in their new order; so do a
     * collection's categories, and the products of a category and of Others (those of no category).
     */
    @Test
    public void collectionsCategoriesAndProductsAreReorderedAndKeepTheirNewOrder() throws Exception {
        Activity landing = landing("9876526006");
        App.click(createStore(landing), R.id.createText);
        Activity tab = createCollection(next());
        TabLayout bottom = tab.findViewById(R.id.free_tools_landing_bottom_tab);
        bottom.getTabAt(2).select(); // the products tab: a new category, with two new items made in it
        App.run(1500);
        ((ViewPager) App.fragment(tab, MenuItemListParentFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        App.run(300);
        View menuCategories = App.fragment(tab, MenuItemCategoryListFragment.class).getView();
        App.click(menuCategories.findViewById(R.id.addNewItem));
        ((EditText) App.dialogWith(R.id.category).findViewById(R.id.category)).setText("Snacks");
        App.click(App.dialogWith(R.id.category).findViewById(R.id.saveCategory));
        App.run(1500);
        App.click(App.row(menuCategories.findViewById(R.id.recycler_view), 0));
        Activity snacks = App.next();
        for (String dish : new String[]{"Samosa", "Pakora"}) {
            App.click(snacks, R.id.addNewItem);
            Activity item = next();
            App.type(item, R.id.menuItemName, dish);
            App.type(item, R.id.menuItemPrice, "30");
            tap(item, R.id.veg_layout);
            App.click(item, R.id.save_text);
            back(item, snacks);
        }
        bottom.getTabAt(1).select(); // the store tab: both added to Breakfast, beside its two of no category
        App.run(1500);
        App.click(((RecyclerView) tab.findViewById(R.id.collectionsRecyclerView)).getChildAt(0));
        Activity details = next();
        App.click(details, R.id.editProductsText);
        Activity edit = next();
        App.click(edit, R.id.addMenuItems);
        addProducts(next(), edit, "Samosa", "Pakora");
        edit.finish();
        App.click(details, R.id.reorderText);
        Activity categories = App.next();
        RecyclerView groups = categories.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList(string(R.string.others), "Snacks"), names(groups, R.id.name));
        App.click(App.row(groups, 1)); // Snacks, before any drag: the category it opens
        Object snacksId = App.next(ReorderCollectionProductsActivity.class).getSerializableExtra("categoryId");
        drag(groups, 1, 0); // Snacks above Others, tapped before it is saved: it opens Snacks, not Others (-1)
        assertEquals("Snacks", App.text(App.row(groups, 0), R.id.name));
        App.click(App.row(groups, 0));
        assertEquals(snacksId, App.next(ReorderCollectionProductsActivity.class).getSerializableExtra("categoryId"));
        App.click(categories, R.id.proceedLayout); // then saved
        assertEquals(string(R.string.categories_reordered), ShadowToast.getTextOfLatestToast());
        java.util.List<java.util.List<String>> saved = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) { // each one's products, the second dragged above the first, saved
            App.click(App.row(groups, i));
            Activity products = next();
            RecyclerView items = products.findViewById(R.id.recyclerView);
            java.util.List<String> order = names(items, R.id.name);
            java.util.Collections.reverse(order);
            saved.add(order);
            drag(items, 1, 0);
            App.click(products, R.id.proceedLayout);
            assertEquals(string(R.string.products_reordered), ShadowToast.getTextOfLatestToast());
            products.onBackPressed();
            back(products, categories);
        }
        categories.finish();
        App.click(details, R.id.reorderText); // opened again: as the store answers it
        Activity reopened = App.next();
        groups = reopened.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("Snacks", string(R.string.others)), names(groups, R.id.name));
        for (int i = 0; i < 2; i++) {
            App.click(App.row(groups, i));
            assertEquals(saved.get(i), names(App.next().findViewById(R.id.recyclerView), R.id.name));
        }
        App.server("POST", "api.kitchenhub.example/api/store/v1/stores/" + storeId() + "/collections",
                "{\"collection\":{\"name\":\"Lunch\",\"status\":\"ACTIVE\"}}"); // a second one, as the app posts it
        App.click(tab, R.id.viewAllCollectionsText);
        Activity all = next();
        App.run(1500);
        App.click(App.row(all, R.id.recyclerView, 0).findViewById(R.id.reorderText));
        Activity reorder = next();
        App.run(1500);
        RecyclerView rows = reorder.findViewById(R.id.recyclerView);
        App.layout(rows);
        assertEquals(java.util.Arrays.asList("Breakfast", "Lunch"), names(rows, R.id.collectionNameText));
        drag(rows, 1, 0); // Lunch dragged above Breakfast, then saved
        String log = App.output(() -> {
            App.click(reorder, R.id.proceedLayout);
            App.run(1500);
        });
        assertTrue(log, log.contains("PUT api.kitchenhub.example/api/store/v1/users/" + App.user() + "/stores/" + storeId() + " -> 200"));
        assertEquals("Collection reordered", ShadowToast.getTextOfLatestToast());
        reorder.finish();
        App.click(App.row(all, R.id.recyclerView, 0).findViewById(R.id.reorderText)); // opened again: as the store answers it
        Activity again = next();
        App.run(1500);
        App.layout(again.findViewById(R.id.recyclerView));
        assertEquals(java.util.Arrays.asList("Lunch", "Breakfast"), names(again.findViewById(R.id.recyclerView), R.id.collectionNameText));
    }

    /** The text of each row's view of this id, in the list's order. */
    private static java.util.List<String> names(RecyclerView rows, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(App.text(App.row(rows, i), id));
        }
        return out;
    }
}
