package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static com.dortarel.chefbuddy.App.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchApartmentAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenSearchResidencyAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.ChoosePrivateKitchenTypeActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAddContactManuallyActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAllBuyersListActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenRemoveBuyerActivity;
import com.dortarel.chefbuddy.ui.activities.SearchKitchenActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenBuyerSelectedActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseSecurityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenJoinLandingPage;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenJoinStatusActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenManageHubsActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSettingsActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenStoppedActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChangePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseAreaActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseHubActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseLocalityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChoosePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenCreatedSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSearchApartments;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSearchResidency;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenTutorialActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchensFoodyLandingPageActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J54-J56: the private kitchen, set up by its chef, its members and requests, and a buyer joining one. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MarketplaceBuyerTest.PushService.class)
public class PrivateKitchenTest {

    /** The private kitchen plans, kitchen types and security levels the server offers (its operator's side). */
    static final String METADATA = "{\"data\": {"
            + "\"plans\": [{\"id\": \"11\", \"name\": \"Upto 50 Buyers\", \"description\": \"Add upto 50 buyers\", "
            + "\"foody_limit\": \"50\", \"price\": \"299\", \"discounted_price\": \"199\", \"discount_percentage\": \"33\", "
            + "\"discount_rs\": \"100\", \"is_discounted\": \"1\", \"is_best_deal\": \"1\", \"is_active\": \"1\", "
            + "\"effective_price_per_day\": \"6.6\"}, {\"id\": \"12\", \"name\": \"Upto 100 Buyers\", "
            + "\"description\": \"Add upto 100 buyers\", \"foody_limit\": \"100\", \"price\": \"399\", \"discounted_price\": \"399\", "
            + "\"discount_percentage\": \"0\", \"discount_rs\": \"0\", \"is_discounted\": \"0\", \"is_best_deal\": \"0\", "
            + "\"is_active\": \"1\", \"effective_price_per_day\": \"13.3\"}],"
            + "\"kitchen_types\": [{\"id\": 21, \"name\": \"Online and cash\", \"info_text\": \"\", \"is_recommended\": true, "
            + "\"features\": [{\"feature\": \"Online payment\", \"is_enabled\": true}, {\"feature\": \"Cash\", \"is_enabled\": true}]}],"
            + "\"security_levels\": [{\"id\": 31, \"name\": \"Approve each buyer\", \"description\": \"Buyers ask to join\", "
            + "\"is_recommended\": true}]}}";

    @Test
    public void chefSetsUpAPrivateKitchen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876554001");
        keep("9876554001", "GET app.backend.example/api/v1/private_kitchens/metadata", METADATA);
        String log = App.output(() -> {
            try {
                Activity tutorial = App.start(new Intent(app, PrivateKitchenTutorialActivity.class));
                App.run(1000);
                ((ViewPager) tutorial.findViewById(R.id.private_kitchen_tutorial_viewpager)).setCurrentItem(3);
                App.run(500);
                App.click(tutorial, R.id.private_kitchen_proceed_btn);
                assertTrue(tutorial.isFinishing());

                Activity plan = App.start(next(PrivateKitchenChoosePlanActivity.class));
                App.run(2000);
                assertTrue(App.texts(plan).toString(), App.texts(plan).contains("Upto 50 Buyers"));
                assertFalse(plan.findViewById(R.id.private_kitchen_proceed_btn).isEnabled());
                App.click(plan, R.id.dismiss_private_kitchen_tutorial);
                assertTrue(dialogText().contains("All your kitchen set up process done till now will be still lost"));
                press(DialogInterface.BUTTON_NEGATIVE);
                assertFalse(plan.isFinishing());
                // Proceed stands at the foot, under the plans
                assertTrue(plan.findViewById(R.id.private_kitchen_proceed_btn).getTop()
                        >= plan.findViewById(R.id.private_kitchen_plan_recycler_view).getBottom());
                clickRow(plan, R.id.private_kitchen_plan_recycler_view, R.id.choose_plan_card_view);
                // the picked card's price per day reads with its label, the price with its period
                android.view.View picked = App.row(plan, R.id.private_kitchen_plan_recycler_view, 0);
                assertEquals(List.of("6.6", "per day"), App.texts(picked.findViewById(R.id.price_per_day_layout)));
                assertEquals("per month", App.text(picked, R.id.per_month_text));
                // the pressed plan card is picked: it shows its price per day, and Proceed can be pressed
                assertTrue(App.row(plan, R.id.private_kitchen_plan_recycler_view, 0).findViewById(R.id.price_per_day_layout).isShown());
                assertTrue(plan.findViewById(R.id.private_kitchen_proceed_btn).isEnabled());
                // the plan's terms, shown once a plan is picked, read as words (the line was empty)
                assertTrue(plan.findViewById(R.id.terms_and_conditions_text).isShown());
                assertTrue(App.text(plan, R.id.terms_and_conditions_text).startsWith("The plan is charged every month"));
                App.click(plan, R.id.private_kitchen_proceed_btn);

                Activity type = App.start(next(ChoosePrivateKitchenTypeActivity.class));
                App.run(2000);
                App.click(type, R.id.private_kitchen_choose_type_proceed_btn);
                assertFalse(type.isFinishing());
                clickRow(type, R.id.kitchen_type_recycler_view, R.id.kitchen_type_card_view);
                // each feature's tick stands beside its words (it stood on a line of its own above them)
                android.view.View kind = App.row(type, R.id.kitchen_type_recycler_view, 0);
                assertEquals(kind.findViewById(R.id.private_kitchen_type_icon_1).getParent(),
                        kind.findViewById(R.id.private_kitchen_type_option_1).getParent());
                App.click(type, R.id.private_kitchen_choose_type_proceed_btn);

                Activity security = App.start(next(PrivateKitchenChooseSecurityActivity.class));
                App.run(2000);
                clickRow(security, R.id.kitchen_security_recycler_view, 0);
                App.click(security, R.id.private_kitchen_choose_security_proceed_btn);

                Activity area = App.start(next(PrivateKitchenChooseAreaActivity.class));
                App.click(area, R.id.private_kitchen_start_kitchen_btn);
                assertTrue(dialogText().contains("You will be charged for the Private Kitchen starting Today"));
                press(DialogInterface.BUTTON_POSITIVE);
                Activity created = App.start(next(PrivateKitchenCreatedSuccessActivity.class));
                assertTrue(App.texts(created).toString(), App.texts(created).toString().contains("50"));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(log, log.contains("GET app.backend.example/api/user/basic-info"));
        assertTrue(log, log.matches("(?s).*POST app.backend.example/api/v1/private_kitchens\\?.* -> 200 .*"));
        assertFalse(new Preferences(app).getPrivateKitchenId().isEmpty());

        // the kitchen's areas: Add another locality lists the localities (the operator's), rows a finger can press; the
        // one pressed shows its tick beside its name, and Proceed opens its hubs
        keep("9876554001", "GET app.backend.example/api/v1/localities", "{\"data\": {\"localities\": [{\"locality_id\": \"41\", "
                + "\"locality_name\": \"Indiranagar\"}, {\"locality_id\": \"42\", \"locality_name\": \"Koramangala\"}]}}");
        Activity areas = App.start(new Intent(app, PrivateKitchenManageHubsActivity.class));
        App.run(1500);
        App.click(areas, R.id.add_hubs_other_btn);
        Activity localities = App.start(next(PrivateKitchenChooseLocalityActivity.class));
        App.run(1500);
        androidx.recyclerview.widget.RecyclerView list = localities.findViewById(R.id.locality_recycler_view);
        assertTrue(list.getChildAt(0).getHeight() >= 96); // 48dp
        App.click(list.getChildAt(1));
        App.run(500);
        android.view.View name = list.getChildAt(1).findViewById(R.id.locality_name_text);
        android.view.View tick = list.getChildAt(1).findViewById(R.id.locality_selected_icon);
        assertEquals("Koramangala", App.text(list.getChildAt(1), R.id.locality_name_text));
        assertTrue(list.getChildAt(1).getHeight() >= 96 && tick.isShown() && tick.getLeft() >= name.getRight()
                && tick.getTop() < name.getBottom() && tick.getRight() <= list.getWidth());
        App.click(localities, R.id.private_kitchen_locality_selected_btn);
        assertEquals("Koramangala", next(PrivateKitchenChooseHubActivity.class).getStringExtra("add_more_locality_name"));

        // the kitchen's groups searched (the operator's hubs): ADD on a narrowed list reports the group's id, not its row;
        // a residency added, then undone on a narrowed list, leaves no id behind
        new Preferences(app).setCityId("5");
        String hubs = "[{\"id\": \"71\", \"name\": \"Green Park\", \"locality_name\": \"Indiranagar\"}, "
                + "{\"id\": \"72\", \"name\": \"Oak Towers\", \"locality_name\": \"Koramangala\"}]";
        keep("", "GET app.backend.example/api/v1/cities/5/hubs/type/apartment", hubs);
        keep("", "GET app.backend.example/api/v1/cities/5/hubs/type/locality", hubs);
        Activity apartments = App.start(new Intent(app, PrivateKitchenSearchApartments.class));
        App.run(1500);
        App.type(apartments, R.id.search_edit_text, "oak");
        App.click(App.row(apartments, R.id.search_apartment_result_rv, 0).findViewById(R.id.add_group_text));
        assertEquals(List.of(72), ((PrivateKitchenSearchApartmentAdapter) ((androidx.recyclerview.widget.RecyclerView)
                apartments.findViewById(R.id.search_apartment_result_rv)).getAdapter()).selectedApartmentsIdList);
        Activity residencies = App.start(new Intent(app, PrivateKitchenSearchResidency.class));
        App.run(1500);
        App.click(App.row(residencies, R.id.search_apartment_result_rv, 1).findViewById(R.id.add_group_text));
        App.type(residencies, R.id.search_edit_text, "oak");
        App.click(App.row(residencies, R.id.search_apartment_result_rv, 0).findViewById(R.id.add_group_text));
        assertEquals(List.of(), ((PrivateKitchenSearchResidencyAdapter) ((androidx.recyclerview.widget.RecyclerView)
                residencies.findViewById(R.id.search_apartment_result_rv)).getAdapter()).selectedApartmentsIdList);
    }

    @Test
    public void chefManagesMembersOfTheKitchen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876554002");
        // the plans offered, and one for 2 buyers after them (chosen at the end to remove a member)
        keep("9876554002", "GET app.backend.example/api/v1/private_kitchens/metadata", METADATA.replace("}],\"kitchen_types\"",
                "}, {\"id\": \"10\", \"name\": \"Upto 2 Buyers\", \"description\": \"Upto 2 Buyers\", \"foody_limit\": \"2\", "
                + "\"price\": \"99\", \"discounted_price\": \"99\", \"discount_percentage\": \"0\", \"discount_rs\": \"0\", "
                + "\"is_discounted\": \"0\", \"is_best_deal\": \"0\", \"is_active\": \"1\", \"effective_price_per_day\": \"3.3\"}],\"kitchen_types\""));
        // the plan, kitchen type and security level picked in the steps before (chefSetsUpAPrivateKitchen)
        app.getSharedPreferences("com.foodybuddy", 0).edit().putString("PRIVATE KITCHEN PLAN ID", "11")
                .putString("PRIVATE KITCHEN TYPE ID", "21").putString("PRIVATE KITCHEN SECURITY ID", "31").commit();
        Activity area = App.start(new Intent(app, PrivateKitchenChooseAreaActivity.class));
        App.click(area, R.id.private_kitchen_start_kitchen_btn);
        press(DialogInterface.BUTTON_POSITIVE);
        // the kitchen made, with no hubs listed yet: the dashboard still shows its cards (it stayed blank)
        Activity bare = App.start(new Intent(app, PrivateKitchenDashboardActivity.class));
        App.run(2000);
        assertTrue(App.texts(bare).toString(), App.texts(bare).contains("No new join requests"));
        // then its hub is listed
        keep("9876554002", "GET api.kitchenhub.example/ts/hub-level/private-kitchen-hubs",
                "[{\"hub_id\": 501, \"user_hub_id\": 601, \"hub_name\": \"Green Meadows\", \"buyers_count\": 12}]");
        Activity success = App.start(next(PrivateKitchenCreatedSuccessActivity.class));
        App.click(success, R.id.private_kitchen_created_success_btn);
        String log = App.output(() -> {
            try {
                Activity dashboard = App.start(next(PrivateKitchenDashboardActivity.class));
                App.run(2000);
                // no requests yet: the requests card says so, and the plan's ring is named
                assertEquals("No new join requests", App.text(dashboard, R.id.no_new_join_request_text));
                assertEquals("Plan filled", String.valueOf(dashboard.findViewById(R.id.circularprogressbar1).getContentDescription()));
                App.click(dashboard, R.id.add_people_btn);
                androidx.recyclerview.widget.RecyclerView actions = ShadowDialog.getLatestDialog()
                        .findViewById(R.id.add_people_bottom_sheet_recycler_view);
                App.run(500);
                App.click(actions.getChildAt(2)); // add manually
                App.run(1000);
                Activity manual = App.start(next(PrivateKitchenAddContactManuallyActivity.class));
                ((EditText) manual.findViewById(R.id.text_menu_creator_title)).setText("Rao, Asha"); // a name with a comma
                ((EditText) manual.findViewById(R.id.buyer_phone_text)).setText("98765");
                assertFalse(manual.findViewById(R.id.private_kitchen_add_buyer_proceed_btn).isEnabled());
                ((EditText) manual.findViewById(R.id.buyer_phone_text)).setText("9876500002");
                App.click(manual, R.id.private_kitchen_add_buyer_proceed_btn);
                Activity selected = App.start(next(PrivateKitchenBuyerSelectedActivity.class));
                assertTrue(App.texts(selected).toString(), App.texts(selected).contains("9876500002"));
                App.click(selected.findViewById(R.id.text_parent_ll)); // the buyer's notes, kept with the member
                Activity notes = App.start(next(com.dortarel.chefbuddy.ui.activities.PrivateKitchenEditContactDetailsActivity.class));
                ((EditText) notes.findViewById(R.id.add_address_note_text)).setText("Flat 9, Tower B");
                App.click(notes, R.id.save_changes_in_notes);
                App.back(selected, notes);
                App.click(selected, R.id.private_kitchen_add_buyer_proceed_btn);
                assertEquals("1 Buyer Added Successfully", String.valueOf(((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(R.id.buyers_added_text)).getText()));

                App.click(dashboard, R.id.private_kitchen_settings);
                Activity settings = App.start(next(PrivateKitchenSettingsActivity.class));
                App.run(2000);
                assertTrue(App.texts(settings).toString(), App.texts(settings).containsAll(
                        java.util.Arrays.asList("Upto 50 Buyers", "Online and cash", "Approve each buyer")));
                // the plan reads under its label
                assertEquals(List.of("Your plan", "Upto 50 Buyers"),
                        App.texts(App.row(settings, R.id.private_kitchen_settings_recycler_view, 0)).subList(0, 2));
                clickRow(settings, R.id.private_kitchen_settings_recycler_view, R.id.plan_card_action_layout);
                Activity change = App.start(next(PrivateKitchenChangePlanActivity.class));
                App.run(2000);
                App.click(((androidx.recyclerview.widget.RecyclerView) change.findViewById(R.id.private_kitchen_change_plan_recycler_view))
                        .getChildAt(1).findViewById(R.id.choose_plan_card_view));
                App.run(1000);
                // the price per day moves from the current plan's card to the one pressed
                assertFalse(App.row(change, R.id.private_kitchen_change_plan_recycler_view, 0).findViewById(R.id.price_per_day_layout).isShown());
                assertTrue(App.row(change, R.id.private_kitchen_change_plan_recycler_view, 1).findViewById(R.id.price_per_day_layout).isShown());
                App.click(change, R.id.private_kitchen_change_plan_save_btn);
                assertTrue(dialogText().contains("You can now add up to 100 Buyers"));
                press(DialogInterface.BUTTON_POSITIVE);
                App.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));
                App.run(1000);
                Activity changed = App.start(next(PrivateKitchenSettingsActivity.class));
                App.run(2000);
                assertTrue(App.texts(changed).toString(), App.texts(changed).contains("Upto 100 Buyers"));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(log, log.matches("(?s).*POST app.backend.example/api/v1/private_kitchens/\\d+/members\\?.* -> 200 .*"));
        assertTrue(log, log.matches("(?s).*POST app.backend.example/api/v1/private_kitchens/\\d+\\?.* -> 200 .*"));
        // Asha's avatar is sent under its own key (it was "contactAvatarUri;")
        String members = App.server("GET", "app.backend.example/api/v1/private_kitchens/" + new Preferences(app).getPrivateKitchenId() + "/members", null);
        assertTrue(members, members.contains("\"contactAvatarUri\":"));

        // the chef adds a previous buyer (from the chef's buyers list) and a contact (from the picker) beside Asha,
        // added by hand, through the dashboard's Add People: the members list shows each kind under its own header,
        // the previous buyer under their address; of two previous buyers, the one left ticked (Meena ticked, Ravi ticked,
        // Meena unticked) is the one added
        String kitchen = new Preferences(app).getPrivateKitchenId();
        keep("9876554002", "GET app.backend.example/api/v1/buddies/buyers", "{\"data\": {\"cursor\": \"0\", \"buyers\": [{"
                + "\"user_id\": \"76\", \"name\": \"meena das\", \"phone\": \"9876500076\", \"address\": \"9, A, Green Meadows\", "
                + "\"hub_name\": \"Green Meadows\", \"orders_count\": \"1\"}, {"
                + "\"user_id\": \"77\", \"name\": \"ravi kumar\", \"phone\": \"9876500077\", \"address\": \"12, B, Green Meadows\", "
                + "\"hub_name\": \"Green Meadows\", \"orders_count\": \"2\"}]}}");
        Activity home = App.start(new Intent(app, PrivateKitchenDashboardActivity.class));
        App.run(2000);
        App.click(home, R.id.add_people_btn);
        App.click(((androidx.recyclerview.widget.RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.add_people_bottom_sheet_recycler_view)).getChildAt(0)); // previous buyers
        Activity prev = App.start(next(com.dortarel.chefbuddy.ui.activities.PrivateKitchenAddPrevBuyersActivity.class));
        App.run(2000);
        // Proceed reads its word at the foot of the screen, below the buyers; the hub's name heads its buyers
        android.view.View prevProceed = prev.findViewById(R.id.private_kitchen_add_buyers_proceed_btn);
        assertEquals("Proceed", ((TextView) prevProceed).getText().toString());
        assertTrue(prevProceed.getTop() >= prev.findViewById(R.id.prev_buyers_recycler_view_parent).getBottom());
        android.view.View group = App.row(prev, R.id.prev_buyers_recycler_view_parent, 0);
        assertTrue(group.findViewById(R.id.buyer_area_name).getBottom() <= group.findViewById(R.id.list_of_prev_buyers_ll).getTop());
        for (int buyer : new int[]{0, 1, 0}) {
            App.click(((android.view.ViewGroup) group.findViewById(R.id.list_of_prev_buyers_ll)).getChildAt(buyer)
                    .findViewById(R.id.prev_buyer_select_checkbox));
        }
        App.click(prev, R.id.private_kitchen_add_buyers_proceed_btn);
        home = App.start(next(PrivateKitchenDashboardActivity.class));
        App.run(2000);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        App.click(home, R.id.add_people_btn);
        App.click(((androidx.recyclerview.widget.RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.add_people_bottom_sheet_recycler_view)).getChildAt(1)); // from contacts
        com.onegravity.contactpicker.contact.Contact meera = new com.onegravity.contactpicker.contact.Contact("meera iyer", null);
        meera.addPhone(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "9876500003");
        org.robolectric.Shadows.shadowOf(home).receiveResult(next(com.onegravity.contactpicker.core.ContactPickerActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", new java.util.ArrayList<>(List.of(meera))));
        App.run(1500);
        App.click(App.start(next(PrivateKitchenBuyerSelectedActivity.class)), R.id.private_kitchen_add_buyer_proceed_btn);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.done_btn));
        home = App.start(next(PrivateKitchenDashboardActivity.class));
        App.run(2000);
        androidx.recyclerview.widget.RecyclerView cards = home.findViewById(R.id.dashboard_recycler_view);
        cards.scrollBy(0, 5000); // down to the buyers' card, the last
        App.click(home, R.id.view_all_buyers_layout);
        Activity all = App.start(next(PrivateKitchenAllBuyersListActivity.class));
        App.run(2000);
        assertTrue(App.texts(all).toString(), App.texts(all).containsAll(List.of("All Buyers (3)", "12, B, Green Meadows (1)",
                "From Your Contacts (1)", "Manual Additions (1)", "Rao, Asha ", "Flat 9, Tower B")));
        // each group's header stands above its buyers, and pressing it folds them away
        android.view.View hub = App.row(all, R.id.foodybuddy_buyers_recycler_view_parent, 0);
        assertTrue(hub.findViewById(R.id.buyer_area_header_expanded).getBottom() <= hub.findViewById(R.id.list_of_buyers_ll).getTop());
        App.click(hub.findViewById(R.id.buyer_container_layout));
        assertFalse(hub.findViewById(R.id.list_of_buyers_ll).isShown());

        // a plan for 2 buyers (3 in the kitchen) chosen on the change-plan screen asks to remove one: the chef removes
        // the contact by hand on the remove screen, and only that member goes
        App.click(home, R.id.private_kitchen_settings);
        Activity settings = App.start(next(PrivateKitchenSettingsActivity.class));
        App.run(2000);
        clickRow(settings, R.id.private_kitchen_settings_recycler_view, R.id.plan_card_action_layout);
        Activity smaller = App.start(next(PrivateKitchenChangePlanActivity.class));
        App.run(2000);
        App.click(App.row(smaller, R.id.private_kitchen_change_plan_recycler_view, 2).findViewById(R.id.choose_plan_card_view));
        App.click(smaller, R.id.private_kitchen_change_plan_save_btn);
        assertTrue(dialogText(), dialogText().contains("remove 1 buyers"));
        press(DialogInterface.BUTTON_POSITIVE);
        App.click(((androidx.recyclerview.widget.RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.add_people_bottom_sheet_recycler_view)).getChildAt(1)); // remove manually
        Activity remove = App.start(next(PrivateKitchenRemoveBuyerActivity.class));
        App.run(2000);
        android.view.View contact = App.row(remove, R.id.remove_buyers_recycler_view_parent, 1);
        assertEquals("meera iyer", App.text(contact, R.id.prev_buyer_name));
        // each row's checkbox stands beside its texts (it used to sit below them), and Proceed at the foot of the screen
        int[] box = new int[2], orders = new int[2];
        contact.findViewById(R.id.prev_buyer_select_checkbox).getLocationOnScreen(box);
        contact.findViewById(R.id.prev_buyer_order_num).getLocationOnScreen(orders);
        assertTrue(box[1] < orders[1] + contact.findViewById(R.id.prev_buyer_order_num).getHeight());
        assertTrue(remove.findViewById(R.id.private_kitchen_remove_buyers_proceed_btn).getTop()
                >= remove.findViewById(R.id.remove_buyers_recycler_view_parent).getBottom());
        App.click(contact.findViewById(R.id.prev_buyer_select_checkbox));
        App.click(remove, R.id.private_kitchen_remove_buyers_proceed_btn);
        assertTrue(dialogText(), dialogText().contains("Remove the selected 1 buyers"));
        log = App.output(() -> press(DialogInterface.BUTTON_POSITIVE));
        assertTrue(log, log.contains("DELETE app.backend.example/api/v1/private_kitchens/" + kitchen + "/members"));
        Activity left = App.start(new Intent(app, PrivateKitchenAllBuyersListActivity.class));
        App.run(2000);
        assertTrue(App.texts(left).toString(), App.texts(left).containsAll(List.of("All Buyers (2)", "12, B, Green Meadows (1)",
                "From Your Contacts (0)", "Manual Additions (1)")));
    }

    @Test
    public void buyerAsksToJoinAKitchenOfTheirHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a marketplace chef (primary hub Green Park Apartments, Indiranagar: ChefTest.chef) starts a kitchen for that hub
        // (as in chefManagesMembersOfTheKitchen; the tutorial keeps the hub); buyers' orders from it: three meals two days
        // ago, two today, and one cancelled
        String chef = "9876554004";
        ChefTest.chef(chef, "Green", "VERIFIED");
        keep(chef, "GET app.backend.example/api/v1/private_kitchens/metadata", METADATA);
        keep(chef, "GET api.kitchenhub.example/ts/hub-level/private-kitchen-hubs",
                "[{\"hub_id\": 7, \"user_hub_id\": 601, \"hub_name\": \"Green Park Apartments\", \"buyers_count\": 12}]");
        keep(chef, "POST api.backend.example/api/secure/user/v2/orders-by-status", "[" + order(7101, "completed", 3, -2) + ","
                + order(7102, "confirmed", 2, 0) + "," + order(7103, "cancelled", 1, 0) + "]");
        App.start(new Intent(app, PrivateKitchenTutorialActivity.class));
        App.run(1000);
        app.getSharedPreferences("com.foodybuddy", 0).edit().putString("PRIVATE KITCHEN PLAN ID", "11")
                .putString("PRIVATE KITCHEN TYPE ID", "21").putString("PRIVATE KITCHEN SECURITY ID", "31").commit();
        App.click(App.start(new Intent(app, PrivateKitchenChooseAreaActivity.class)), R.id.private_kitchen_start_kitchen_btn);
        press(DialogInterface.BUTTON_POSITIVE);
        String kitchen = new Preferences(app).getPrivateKitchenId();
        App.signIn("9876554003");
        App.server("POST", "app.backend.example/api/user/add-address",
                "{\"door_num\": \"101\", \"block\": \"B\", \"address\": \"Green Park Apartments\", \"hub_id\": \"7\"}");
        // that kitchen as the server lists it in the buyer's area (the chef's side): buyers ask to join it (level 1)
        keep("9876554003", "GET app.backend.example/api/v1/private_kitchens/hub_id//search//limit/0",
                "{\"kitchens\": [{\"id\": \"" + kitchen + "\", \"name\": \"Meena's Kitchen\", \"buddy_name\": \"Meena\", "
                + "\"created_by\": \"4242\", \"security_level\": \"1\", \"type\": \"1\", \"hub_name\": \"Green Park Apartments\", "
                + "\"cuisines\": [{\"name\": \"Andhra\"}]}]}");
        Activity kitchens = App.start(new Intent(app, PrivateKitchensFoodyLandingPageActivity.class));
        App.run(3000);
        List<String> texts = App.texts(kitchens);
        assertTrue(texts.toString(), texts.contains("Green Park Apartments") && texts.toString().contains("Meena"));
        assertTrue(texts.toString(), texts.contains("Request to Join"));
        // its invite page: the kitchen's hub is the buyer's, so the buyer may ask to join
        Activity invitation = App.start(new Intent(app, PrivateKitchenJoinLandingPage.class).putExtra("PK_ID", kitchen));
        App.run(1500);
        assertEquals("Green Park Apartments", App.text(invitation, R.id.pkApartments).trim());
        assertEquals("REQUEST TO JOIN", App.text(invitation, R.id.joinOrRequestBtn));
        assertTrue(invitation.findViewById(R.id.userPartOfOpAreasLayout).isShown() && !invitation.findViewById(R.id.userNotPartOfOpAreasLayout).isShown());
        invitation.finish();
        String log = App.output(() -> {
            androidx.recyclerview.widget.RecyclerView list = findList(kitchens.getWindow().getDecorView(), R.id.join);
            App.click(list.getChildAt(0).findViewById(R.id.join));
            App.run(2000);
        });
        assertTrue(log, log.contains("POST app.backend.example/api/v1/private_kitchens/" + kitchen + "/requests/method/USER_REQUEST"));
        assertTrue(App.texts(kitchens).toString(), App.texts(kitchens).contains("Join request sent"));

        // the buyer searches the hub's kitchens: the chef's name finds the kitchen, another word none
        Activity search = App.start(new Intent(app, SearchKitchenActivity.class));
        App.run(2000);
        ((com.miguelcatalan.materialsearchview.MaterialSearchView) search.findViewById(R.id.kitchens_search_view)).setQuery("meena", true);
        App.run(2000);
        assertTrue(App.texts(search).toString(), App.texts(search).toString().contains("Meena"));
        ((com.miguelcatalan.materialsearchview.MaterialSearchView) search.findViewById(R.id.kitchens_search_view)).setQuery("Zebra", true);
        App.run(2000);
        assertFalse(App.texts(search).toString(), App.texts(search).toString().contains("Meena"));

        // the list opened again: the request stays sent, and the row shows each count under its own label
        Activity again = App.start(new Intent(app, PrivateKitchensFoodyLandingPageActivity.class));
        App.run(3000);
        android.view.View row = findList(again.getWindow().getDecorView(), R.id.join).getChildAt(0);
        assertEquals("Join request sent", App.text(row, R.id.join));
        assertEquals(List.of("0", "Members"), App.texts(row.findViewById(R.id.members_view)));
        assertEquals(List.of("5", app.getString(R.string.meals_sold_count, "s")), App.texts(row.findViewById(R.id.meals)));
        android.widget.ImageView online = again.findViewById(R.id.popular_kitchens_pager).findViewById(R.id.online_payment);
        assertTrue(online.isShown() && online.getDrawable() != null); // its card on top takes cash and online: the online mark draws
        // Your kitchens: the kitchen waits for approval, with its chef, counts and payment marks
        App.click(((com.google.android.material.tabs.TabLayout) again.findViewById(R.id.kitchens_tab_layout)).getTabAt(1).view);
        App.run(2000);
        androidx.recyclerview.widget.RecyclerView waiting = again.findViewById(R.id.user_pending_kitchens_recyclerview);
        assertAllRowsShow(waiting, 3);
        assertEquals(List.of("Waiting for approval", "By Meena", "0", "Members", "5", app.getString(R.string.meals_sold_count, "s"),
                "CASH/ONLINE", "More kitchens", "0 private kitchens", "Explore now"), App.texts(waiting));

        // the kitchen's invite page opened again: its hub's place, and the request is pending (the status page, not
        // "REQUEST TO JOIN")
        Activity invite = App.start(new Intent(app, PrivateKitchenJoinLandingPage.class).putExtra("PK_ID", kitchen));
        App.run(1500);
        assertEquals("Meena invites you to their private kitchen", App.text(invite, R.id.pkInviteText));
        assertEquals("Green Park Apartments, Indiranagar", App.text(invite, R.id.buddyHubName));
        // the kitchen's counts read with their labels
        assertEquals(List.of("0", "Members"), App.texts((android.view.View) invite.findViewById(R.id.membersAddedTextView).getParent()));
        Activity status = App.start(App.next(PrivateKitchenJoinStatusActivity.class));
        assertEquals(List.of(app.getString(R.string.join_request_msg, "Meena"), "Start ordering"), App.texts(status));
        // the invite page left while its details load: their late reply neither crashes nor opens the status page
        App.leftBeforeItsAnswer("getPrivateKitchenNChefDetails", () -> org.robolectric.Robolectric.buildActivity(PrivateKitchenJoinLandingPage.class,
                new Intent(app, PrivateKitchenJoinLandingPage.class).putExtra("PK_ID", kitchen)).setup().pause().stop().destroy());
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());

        // the chef comes back to the Buddy home, reaches the request on the kitchen's dashboard (with the orders not
        // cancelled, today's among them) and approves it: the buyer is a member
        App.signIn(chef);
        Activity home = App.start(new Intent(app, BuddyLandingPage.class));
        App.run(2000);
        // in no referral campaign, the chef is told of no credits won (no referral sheet)
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.got_it_text) != null));
        assertEquals("0 Members.\n1 New Requests.", App.text(home, R.id.pk_desc));
        App.click(home, R.id.pk_card);
        Activity dashboard = App.start(next(PrivateKitchenDashboardActivity.class));
        App.run(2000);
        assertEquals(List.of("0", "2", "1"), List.of(App.text(dashboard, R.id.number_of_members),
                App.text(dashboard, R.id.number_of_lifetime_orders), App.text(dashboard, R.id.number_of_todays_orders)));
        assertEquals(List.of("0", "Members", "2", "Lifetime orders", "1", "Today's orders"),
                App.texts((android.view.View) dashboard.findViewById(R.id.number_of_members).getParent().getParent()));
        android.view.View request = App.row(dashboard, R.id.new_request_list_recycler_view, 0);
        // the requests' header stands above them (it stood below, empty)
        android.view.View requestsHeader = dashboard.findViewById(R.id.list_of_join_request_header);
        assertEquals("Join requests", App.text(dashboard, R.id.list_of_join_request_header));
        assertTrue(requestsHeader.getBottom() <= dashboard.findViewById(R.id.new_request_list_recycler_view).getTop());
        assertEquals(List.of("Asha Rao", "101, B, Green Park Apartments"),
                List.of(App.text(request, R.id.buyer_name_request), App.text(request, R.id.buyer_area_request)));
        log = App.output(() -> App.click(dashboard, R.id.join_request_approve_icon));
        assertEquals(List.of("Accepted"), App.texts(request.findViewById(R.id.request_accepted_text)));
        assertTrue(log, log.matches("(?s).*PUT app.backend.example/api/v1/private_kitchens/" + kitchen + "/requests/\\d+/status/1.*"));
        Activity approved = App.start(new Intent(app, PrivateKitchenDashboardActivity.class));
        App.run(2000);
        assertEquals("1", App.text(approved, R.id.number_of_members));
        androidx.recyclerview.widget.RecyclerView cards = approved.findViewById(R.id.dashboard_recycler_view);
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1); // the buyers' card, below the requests'
        App.layout(cards);
        android.view.View member = App.row(approved, R.id.buyer_list_recycler_view, 0);
        assertEquals(List.of("Asha Rao ", "NEW"), List.of(App.text(member, R.id.buyer_name), App.text(member, R.id.buyer_status_tag)));
        assertTrue(((android.view.View) member.findViewById(R.id.buyer_status_tag).getParent()).getLeft() >= ((android.view.View) member.findViewById(R.id.buyer_name).getParent()).getRight()); // the status beside the name
        assertTrue(approved.findViewById(R.id.no_new_join_request_text).isShown());

        // the chef stops the kitchen from its settings: the Buddy home shows it paused; resumed, it is active again
        App.click(approved, R.id.private_kitchen_settings);
        Activity settings = App.start(next(PrivateKitchenSettingsActivity.class));
        App.run(2000);
        assertEquals("Live in 1 Chef Buddy Groups", App.text(App.row(settings, R.id.private_kitchen_settings_recycler_view, 3), R.id.hub_card_title));
        App.click(App.row(settings, R.id.private_kitchen_settings_recycler_view, 4).findViewById(R.id.pause_card_action_layout));
        press(DialogInterface.BUTTON_POSITIVE);
        App.start(next(PrivateKitchenStoppedActivity.class));
        Activity paused = App.start(new Intent(app, BuddyLandingPage.class));
        App.run(2000);
        assertEquals(List.of("Your Private Kitchen is paused.", "Resume Kitchen"),
                List.of(App.text(paused, R.id.pk_desc), App.text(paused, R.id.pk_cta)));
        App.click(paused, R.id.pk_card);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 Members.\n0 New Requests.", App.text(paused, R.id.pk_desc));

        // the buyer's kitchens: the kitchen has taken them in, and the pending list only offers more kitchens
        App.signIn("9876554003");
        Activity mine = App.start(new Intent(app, PrivateKitchensFoodyLandingPageActivity.class));
        App.run(3000);
        App.click(((com.google.android.material.tabs.TabLayout) mine.findViewById(R.id.kitchens_tab_layout)).getTabAt(1).view);
        App.run(2000);
        assertAllRowsShow(mine.findViewById(R.id.user_joined_kitchens_recyclerview), 2);
        assertAllRowsShow(mine.findViewById(R.id.user_pending_kitchens_recyclerview), 1);
        assertEquals(List.of("Joined Already", "By Meena", "1", "Member", "5", app.getString(R.string.meals_sold_count, "s"), "CASH/ONLINE"),
                App.texts(mine.findViewById(R.id.user_joined_kitchens_recyclerview)));
        assertEquals(List.of("More kitchens", "0 private kitchens", "Explore now"), App.texts(mine.findViewById(R.id.user_pending_kitchens_recyclerview)));
    }

    /** The list, as laid out on the screen, shows all its rows whole. */
    static void assertAllRowsShow(androidx.recyclerview.widget.RecyclerView list, int rows) {
        assertEquals(rows, list.getChildCount());
        for (int i = 0; i < rows; i++) {
            android.view.View row = list.getChildAt(i);
            assertTrue(i + ": " + row.getTop() + "-" + row.getBottom() + " of " + list.getHeight(), row.getHeight() > 0
                    && row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        }
    }

    /** A buyer's order from a private kitchen as it reaches its chef: delivered at noon, days from today. */
    static String order(int id, String status, int units, int days) {
        return "{\"order_id\": " + id + ", \"order_status\": \"" + status + "\", \"is_private_kitchen_order\": \"1\", "
                + "\"ordered_units\": \"" + units + "\", \"delivery_time\": \"" + App.noonUtc(days) + "\"}";
    }

    /** The list whose rows hold a view with this id. */
    static androidx.recyclerview.widget.RecyclerView findList(android.view.View view, int rowChild) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((android.view.ViewGroup) view).getChildCount() > 0
                && ((android.view.ViewGroup) view).getChildAt(0).findViewById(rowChild) != null && view.isShown()) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i), rowChild);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first row of a list (the view with this id in it, or the row itself). */
    static void clickRow(Activity activity, int list, int id) {
        App.run(500);
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(list)).getChildAt(0);
        assertNotNull("no rows", row);
        App.click(id == 0 ? row : row.findViewById(id));
        App.run(1000);
    }

    /** The message of the dialog shown last (the app's own AlertDialogs are AppCompat ones). */
    static String dialogText() {
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    static void press(int which) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        android.widget.Button b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
        App.click(b);
        App.run(2000);
    }
}
