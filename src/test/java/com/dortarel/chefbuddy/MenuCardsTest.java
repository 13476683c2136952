/*
 * End-to-end Robolectric tests of the menu tools, each walking the screens a seller would. Every
 * test begins in yourMenus and then moves screen by screen: it takes the intent the last screen
 * fired (App.next or getNextStartedActivity) and starts it with App.start. A child screen's result
 * is passed back to its parent by hand with receiveResult, because under Robolectric a started
 * screen neither runs nor returns on its own. Server answers are stubbed through App.server and
 * App.keep, and requests are checked in the text App.output returns. pickTime is shared by all
 * three tests for every time field.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.dialogWith;
import static com.dortarel.chefbuddy.App.fragment;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderSelectItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateMenuAddMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateNewMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuThemeSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTextImageMergedMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUnSavedItemsActivity;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsCustomMenuListFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J14 image menu cards made and shared, J15 text menus whose order link collects orders. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuCardsTest {

    /**
     * The application whose shadow records each started intent and granted permission; the drains
     * and checks below all read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * J14: name, dishes (one entered on the way), a design (first added to the seller's own from the gallery), the
     * preview, then the card goes out as an image; the menus list shows the card with its one dish and its design.
     */
    @Test
    public void imageMenuCardMadeAndShared() throws Exception {
        // Each test signs in with its own number, so the menus, dishes and designs one test makes
        // do not appear in another's lists.
        Activity menus = yourMenus("9876522001");
        // 48 dp converted to pixels with the screen density; at the xhdpi set in @Config the
        // density is 2, so the tab strip must be at least 96 px tall.
        assertTrue(menus.findViewById(R.id.viewpagerTab).getHeight() >= 48 * menus.getResources().getDisplayMetrics().density); // the tab strip a finger's height
        // Stubs the answer for adding a design: one named Sunrise, neither added nor purchased.
        // This is the design that is later added from the gallery and expected on the design
        // screen.
        App.server("POST", "app.kitchenhub.example/ts/freetools/v2/users/" + user() + "/menuCardThemes",
                "{\"menuCardTheme\":{\"name\":\"Sunrise\",\"price\":\"0\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\","
                        + "\"imageUrl\":\"https://images.kitchenhub.example/themes/sunrise.png\",\"additionalData\":{\"isAdded\":0,\"isPurchased\":0}}}");
        App.click(menus, R.id.addNewItem);
        Activity create = App.start(next(FreeToolsCreateNewMenuActivity.class));
        // Drains the started-intent queue so that the later getNextStartedActivity calls, such as
        // the one for the bulk screen, get the intent they expect and not the walkthrough's; the
        // loop body is empty on purpose.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the first visit also opens the menus walkthrough; it is left
        }
        ((EditText) create.findViewById(R.id.menuName)).setText("sunday lunch");
        // a delivery slot on the first day offered, 11 to 1; no order cut-off
        App.click(create, R.id.addDeliveryDetails);
        App.click(create, R.id.deliveryPickupDate);
        App.click(dialogWith(R.id.date_picker_next_button).findViewById(R.id.date_picker_next_button));
        // The picker uses 24-hour values, so 11 and 13 give a slot from 11 AM to 1 PM.
        pickTime(create, R.id.startTime, 11);
        pickTime(create, R.id.endTime, 13);
        App.click(create, R.id.proceed);
        Activity dishes = App.start(next(FreeToolsCreateMenuAddMenuItemActivity.class));

        // The add button sits in the first row of the dish list; the intent it fires is kept so
        // the bulk screen's result can be sent back against it.
        App.click(((RecyclerView) dishes.findViewById(R.id.menuItems)).getChildAt(0).findViewById(R.id.addAnotherItem));
        Intent bulkIntent = shadowOf(app).getNextStartedActivity();
        Activity bulk = App.start(bulkIntent);
        App.run(500);
        App.click(bulk, R.id.addManually);
        Intent itemIntent = shadowOf(app).getNextStartedActivity();
        Activity item = App.start(itemIntent);
        ((EditText) item.findViewById(R.id.menuItemName)).setText("Veg Thali");
        ((EditText) item.findViewById(R.id.menuItemPrice)).setText("150");
        App.click(item, R.id.veg_layout);
        App.click(item, R.id.save_text);
        // Hands the item screen's result code and data to the bulk screen as if itemIntent had
        // returned; without this the new dish never reaches the bulk list.
        shadowOf(bulk).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        App.run(1000);
        // Ticks the new dish, which is the first row, so that proceed carries it back.
        App.click(((RecyclerView) bulk.findViewById(R.id.buyerItemRecyclerView)).getChildAt(0)
                .findViewById(R.id.unchecked_image_view));
        App.run(300);
        App.click(bulk, R.id.proceed);
        // The same hand-back one level up, from the bulk screen to the dishes screen that started
        // it.
        shadowOf(dishes).receiveResult(bulkIntent, shadowOf(bulk).getResultCode(), shadowOf(bulk).getResultIntent());
        App.run(300);
        assertTrue(App.texts(dishes).toString(), App.texts(dishes).contains("Veg Thali"));
        // Proceeding creates the menu card on the server; the log must show that POST answered
        // with 200.
        String log = App.output(() -> App.click(dishes, R.id.proceed));
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/menuCards -> 200"));

        // The unsaved-items screen comes next because the dish is new to this seller; the second
        // menu below reuses the saved dish and skips this screen.
        Activity unsaved = App.start(next(FreeToolsUnSavedItemsActivity.class));
        App.click(unsaved, R.id.saveDetails);
        // Built with an ActivityController instead of App.start so the test can pause and resume
        // it once the gallery closes.
        ActivityController<FreeToolsMenuThemeSelectionActivity> themesScreen = Robolectric.buildActivity(
                FreeToolsMenuThemeSelectionActivity.class, next(FreeToolsMenuThemeSelectionActivity.class)).setup();
        Activity themes = themesScreen.get();
        App.run(1500);
        // The dialog appears because the seller has no designs of their own; its button leads to
        // the gallery.
        App.click(dialogWith(R.id.add_text).findViewById(R.id.add_text)); // no designs of the seller's own yet
        Activity gallery = App.start(next(FreeToolsMainActivity.class));
        App.run(1500);
        RecyclerView designs = fragment(gallery, MenuThemeFragment.class).getView().findViewById(R.id.themes_recycler_view);
        // The gallery's first design is the stubbed Sunrise; adding it is what puts it among the
        // seller's own.
        App.click(App.row(designs, 0).findViewById(R.id.add_text));
        App.run(1500);
        gallery.finish();
        // Pausing and resuming makes the design screen reload, so the design added in the gallery
        // shows up; without this the list still holds no designs.
        themesScreen.pause().resume();
        App.run(1500);
        List<String> shown = App.texts(themes);
        // The name typed as "sunday lunch" is expected as "Sunday lunch", with its first letter
        // capitalised.
        assertTrue(shown.toString(), shown.containsAll(List.of("Sunday lunch", "Veg Thali", "Sunrise")));
        assertTrue(App.texts(themes.findViewById(R.id.menuLayout)).containsAll(List.of("Sunday lunch", "Veg Thali"))); // on the design's card
        assertFalse(shown.toString(), shown.contains("Free tools theme test 1"));
        String slot = App.text(themes, R.id.orderByTime); // the design's slot, its day first: "17 Dec 11:30 AM - 1:30 PM"
        // The pattern is a two-digit day, a three-letter month, then start and end times in
        // 12-hour form, each with AM or PM; the sample in the comment above matches it.
        assertTrue(slot, slot.matches("\\d\\d \\w{3} \\d{1,2}:\\d\\d [AP]M - \\d{1,2}:\\d\\d [AP]M"));
        log = App.output(() -> App.click(themes, R.id.proceed));
        // (?s) lets .* cross line breaks in the log; the PATCH must target the card's numeric id
        // and answer with 200.
        assertTrue(log, log.matches("(?s).*PATCH \\S+/menuCards/\\d+/theme -> 200.*"));

        Activity preview = App.start(next(FreeToolsMenuPreviewActivity.class));
        App.run(1000);
        assertTrue(App.texts(preview).toString(), App.texts(preview).containsAll(List.of("Sunday lunch", "Veg Thali", "₹150")));
        // The preview must show the same slot string read from the design screen, with no
        // reformatting between the two screens.
        assertEquals(slot, App.text(preview, R.id.deliverySlotTime)); // the card (and its shared image) shows the slot as the design does
        assertTrue(preview.findViewById(R.id.deliverySlotHeader).isShown() && !preview.findViewById(R.id.orderByHeader).isShown()); // no cut-off: no "Order by"
        // Write access is granted before sharing so the card image can be saved for the share.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(List.of(app.getString(R.string.image_menu_share)), App.texts(preview.findViewById(R.id.shareOnWhatsApp))); // the button's word inside it
        App.click(preview.findViewById(R.id.shareOnWhatsApp));
        App.run(500);
        App.click(dialogWith(R.id.shareWhatsap).findViewById(R.id.shareWhatsap));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a content Uri whose authority is the package name plus ".provider".
        assertEquals(app.getPackageName() + ".provider", image.getAuthority());
        // The file is looked up under the app's external files directory by the Uri's last
        // segment; decodeFile returns null unless the file is a readable image.
        java.io.File card = new java.io.File(app.getExternalFilesDir(null), image.getLastPathSegment());
        assertNotNull(card.toString(), android.graphics.BitmapFactory.decodeFile(card.getPath()));

        // Backs out through preview and create to reach the menus list, which shows the newly
        // saved card.
        preview.onBackPressed();
        create.onBackPressed();
        App.back(menus, create);
        // The first row's first four texts in order: the name, the dish-count header, the digit 1
        // joined to the item word, and the design header.
        View row = App.row(menus, R.id.itemList, 0);
        // each header over its value: the dish count under Items in menu, the design's card under Menu design
        assertEquals(List.of("Sunday lunch", app.getString(R.string.items_in_menu), "1" + app.getString(R.string.item),
                app.getString(R.string.menu_design)), App.texts(row).subList(0, 4));
        // The card's design image is shown, and the no-design text is hidden, because a design was
        // picked for it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.theme_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.no_theme_text).getVisibility());
        // The search bar opens the menu-list screen, which must list the menu before anything is
        // typed.
        App.click(fragment(menus, FreeToolsCustomMenuListFragment.class).getView().findViewById(R.id.searchLayout));
        Activity search = App.start(next(FreeToolsMenuListActivity.class));
        App.run(1000);
        assertTrue(App.texts(search).toString(), App.texts(search).contains("Sunday lunch")); // the menus listed before any search
        search.finish();

        // a second menu with the dish the first one saved: no "new menu items" screen, its design comes next
        App.click(menus, R.id.addNewItem);
        // A second menu without delivery details; the dish saved by the first one is offered in
        // the bulk list.
        Activity again = App.start(next(FreeToolsCreateNewMenuActivity.class));
        ((EditText) again.findViewById(R.id.menuName)).setText("monday dinner");
        App.click(again, R.id.proceed);
        Activity more = App.start(next(FreeToolsCreateMenuAddMenuItemActivity.class));
        App.click(((RecyclerView) more.findViewById(R.id.menuItems)).getChildAt(0).findViewById(R.id.addAnotherItem));
        bulkIntent = shadowOf(app).getNextStartedActivity();
        bulk = App.start(bulkIntent);
        App.run(1000);
        App.click(((RecyclerView) bulk.findViewById(R.id.buyerItemRecyclerView)).getChildAt(0).findViewById(R.id.unchecked_image_view));
        App.run(300);
        App.type(bulk, R.id.searchEditTextView, "Veg"); // a search keeps the dish picked; unticked and ticked again, it can still go on
        App.run(1000);
        // The first tap unticks the filtered dish and the second ticks it again, leaving it picked
        // for proceed.
        for (int tap = 0; tap < 2; tap++) {
            App.click(((RecyclerView) bulk.findViewById(R.id.buyerItemRecyclerView)).getChildAt(0).findViewById(R.id.unchecked_image_view));
            App.run(300);
        }
        assertTrue(bulk.findViewById(R.id.proceed).isEnabled());
        App.click(bulk, R.id.proceed);
        shadowOf(more).receiveResult(bulkIntent, shadowOf(bulk).getResultCode(), shadowOf(bulk).getResultIntent());
        App.run(300);
        // With no new dish, proceed goes straight to the design screen.
        App.click(more, R.id.proceed);
        App.run(1000);
        // Stubs the category list for this seller's number with one category, Festive, holding one
        // design.
        App.keep("9876522001", "GET app.kitchenhub.example/ts/freetools/v1/menuThemeCategories", "{\"name\":\"Festive\",\"menuThemesCount\":1}");
        Activity design = App.start(next(FreeToolsMenuThemeSelectionActivity.class));
        App.run(1500);
        assertTrue(App.texts(design).toString(), App.texts(design).containsAll(List.of("Monday dinner", "Veg Thali", "Sunrise")));
        // a category picked, Recommended, the category picked again and unpicked: back to the seller's own designs
        RecyclerView chips = design.findViewById(R.id.theme_category_recycler_view);
        // Chip positions 3, 1, 3, 3: the category, Recommended at 1, the category again, and then
        // a tap that unpicks it.
        for (int chip : new int[]{3, 1, 3, 3}) {
            chips.scrollToPosition(chip); // each chip as wide as the strip: swiped to
            App.layout(chips);
            // log is reassigned on every pass, so only the last tap's requests, made after the
            // unpick, are checked below.
            log = App.output(() -> {
                App.click(chips.getLayoutManager().findViewByPosition(chip));
                App.run(1000);
            });
        }
        // After the unpick the screen must ask for the seller's saved designs with no category
        // filter.
        assertTrue(log, log.contains("/menuCardThemes?aggregate=saved&") && !log.contains("menuThemeCategoryIds"));
    }

    /** J15: picked dishes, a delivery slot and home delivery make a text menu whose share, headed with the name given at sign-up, carries its order link. */
    @Test
    public void textMenuSharedWithOrderLink() throws Exception {
        // The second tab holds the text menus, whose add button opens dish selection instead of
        // the image-card flow.
        Activity menus = yourMenus("9876522002");
        ((ViewPager) menus.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.run(500);
        App.click(menus, R.id.addNewItem);
        Activity select = App.start(next(FreeToolsAutoCollectOrderSelectItemsActivity.class));
        App.run(500);
        App.click(select, R.id.addManually);
        Intent itemIntent = shadowOf(app).getNextStartedActivity();
        Activity item = App.start(itemIntent);
        ((EditText) item.findViewById(R.id.menuItemName)).setText("Chicken Biryani");
        ((EditText) item.findViewById(R.id.menuItemPrice)).setText("220");
        App.click(item, R.id.non_veg_layout);
        App.click(item, R.id.save_text);
        // Sends the new dish back to the selection screen; selectAll then ticks it so proceed has
        // a dish to carry.
        shadowOf(select).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        App.run(1000);
        App.click(select, R.id.selectAll);
        App.click(select, R.id.proceed);

        Activity details = App.start(next(FreeToolsAutoCollectOrderDetailsActivity.class));
        // Tomorrow at 13:00 with home delivery; all three are needed, as the third test shows.
        App.click(details, R.id.tomorrow);
        pickTime(details, R.id.deliveryTime, 13);
        App.click(details, R.id.homeDelivery);
        App.click(details, R.id.proceed);
        Activity preview = App.start(next(FreeToolsAutoCollectOrderPreviewActivity.class));
        List<String> shown = App.texts(preview); // the dishes under their header, the share button below them
        // Checks the order of the screen texts: the list header comes before the dish, and the
        // dish before the share button's text.
        assertTrue(shown.toString(), shown.indexOf(App.text(preview, R.id.listHeader)) < shown.indexOf("Chicken Biryani")
                && shown.indexOf("Chicken Biryani") < shown.indexOf(App.text(preview, R.id.autoCollectOrder)));
        // Tapping the share layout creates the card; its POST must answer 200 before the share
        // dialog is used.
        String log = App.output(() -> App.click(preview, R.id.autoCollectOrderLayout));
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/menuCards -> 200"));

        App.click(dialogWith(R.id.shareFullMenu).findViewById(R.id.shareFullMenu));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("’s Menu by Chef Asha Rao*\n"));
        // The price 220 appears as "₹220.0", and the 13:00 slot appears with "01:" in 12-hour
        // form.
        assertTrue(text, text.contains("*Chicken Biryani*") && text.contains("₹220.0") && text.contains("01:") && text.contains("Home delivery"));
        // The share must end with an order link on the test's local server, pointing to this
        // user's card by its numeric id.
        assertTrue(text, text.matches("(?s).*👉 http://127\\.0\\.0\\.1:\\d+/users/" + user() + "/menuCards/\\d+ .*"));
    }

    /** What the menu forms check before anything is sent, each with the message the code has for it. */
    @Test
    public void menuFormsAskForWhatIsMissing() throws Exception {
        Activity menus = yourMenus("9876522003");
        App.click(menus, R.id.addNewItem);
        Activity create = App.start(next(FreeToolsCreateNewMenuActivity.class));
        // Proceeding with an empty name only shows the enter-name message.
        App.click(create, R.id.proceed);
        assertEquals(app.getString(R.string.enter_menu_name), ShadowToast.getTextOfLatestToast());
        assertFalse(create.findViewById(R.id.menuOrderDate).isShown()); // the cut-off date waits for "Add more details"
        App.click(create, R.id.addDeliveryDetails);
        assertTrue(create.findViewById(R.id.menuOrderDate).isShown());
        ((EditText) create.findViewById(R.id.menuName)).setText("sunday lunch");
        App.click(create, R.id.menuDeliveryOption);
        // Answering no picks pick-up only; the locality is then emptied so the next proceed fails
        // on it.
        App.click(dialogWith(R.id.no).findViewById(R.id.no)); // pick-up only, its locality left empty
        ((EditText) create.findViewById(R.id.residenceName)).setText("");
        App.click(create, R.id.proceed);
        assertEquals(app.getString(R.string.enter_locality), ShadowToast.getTextOfLatestToast());
        // Drains the queue; if proceed had opened a next screen, its intent would be drained here
        // too.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the walkthrough opened; no next step
        }
        create.finish();

        ((ViewPager) menus.findViewById(R.id.viewpager)).setCurrentItem(1);
        App.click(menus, R.id.addNewItem);
        Activity select = App.start(next(FreeToolsAutoCollectOrderSelectItemsActivity.class));
        // Proceeding with no dish picked only shows the select-item message.
        App.click(select, R.id.proceed);
        assertEquals(app.getString(R.string.select_item_to_proceed), ShadowToast.getTextOfLatestToast());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the walkthrough opened; no next step
        }

        // Opens the details screen directly with an empty dish list, skipping the selection the
        // form would otherwise require.
        new com.dortarel.chefbuddy.utils.Navigator(select).gotoFreeToolsAutoCollectOrderDetailsActivity(new java.util.ArrayList<>());
        Activity details = App.start(next(FreeToolsAutoCollectOrderDetailsActivity.class));
        int[] heading = new int[2];
        int[] field = new int[2];
        // Index 1 of each location is the vertical position in the window, so a smaller value
        // means higher on screen.
        details.findViewById(R.id.deliveryTimeHeader).getLocationInWindow(heading);
        details.findViewById(R.id.deliveryTime).getLocationInWindow(field);
        assertTrue(heading[1] + " " + field[1], heading[1] < field[1]); // the heading above the field it names
        // Tapping the time before a date is picked shows a message and no picker.
        App.click(details, R.id.deliveryTime);
        assertEquals(app.getString(R.string.select_date_then_time), ShadowToast.getTextOfLatestToast());
        // Each proceed below fills in one more field, and the message moves on: first date, then
        // time, then delivery option.
        App.click(details, R.id.proceed);
        assertEquals(app.getString(R.string.select_date_for_delivery), ShadowToast.getTextOfLatestToast());
        App.click(details, R.id.today);
        App.click(details, R.id.proceed);
        assertEquals(app.getString(R.string.select_time_for_delivery), ShadowToast.getTextOfLatestToast());
        App.click(details, R.id.tomorrow);
        pickTime(details, R.id.deliveryTime, 13);
        App.click(details, R.id.proceed); // neither home delivery nor pick-up chosen
        assertEquals(app.getString(R.string.choose_delivery_options), ShadowToast.getTextOfLatestToast());
        // None of the failed proceeds started a screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the field's time picker, sets only the hour on its radial picker, leaves the minutes
     * as they are, and confirms. The dialog is looked up by its "Timepickerdialog" tag in the
     * platform fragment manager. If a click opens no dialog with that tag, picker is null and the
     * next line throws.
     */
    private void pickTime(Activity details, int field, int hour) {
        App.click(details, field);
        DialogFragment picker = (DialogFragment) details.getFragmentManager().findFragmentByTag("Timepickerdialog");
        ((TimePicker) picker.getView().findViewById(R.id.radial_time_picker)).setHour(hour);
        App.click(picker.getView().findViewById(R.id.ok));
        App.run(300);
    }

    /** Signs in, starts the app from its launcher and opens "Your menus" from the landing's menu. */
    private Activity yourMenus(String phone) throws Exception {
        // The number given here is the sign-in for the whole test; the ids in its requests and
        // links come from user().
        App.signIn(phone);
        Activity landing = App.launch();
        shadowOf(landing).clickMenuItem(R.id.action_menus);
        // The landing's menu item fires the intent for the merged menus screen; App.next returns
        // it and it is started here.
        Activity menus = App.start(next(FreeToolsTextImageMergedMenuActivity.class));
        App.run(1000);
        return menus;
    }
}
