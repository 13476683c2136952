/*
 * Robolectric tests that drive three reward journeys end to end through the real screens: settling
 * pending charges with credits and then redeeming a store item, booking class seats and goodies
 * against their stock, and adding a spin's score to a match. Each test first calls register to get
 * a signed-in dashboard, then stores canned server replies for that phone with keep. After that it
 * moves from screen to screen with open, which follows the intent the previous activity just
 * started. Amounts asserted on later screens follow from the numbers in those stored replies, and
 * the comments below trace them.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.dialogs.ContributeScoreDialog;
import com.dortarel.chefbuddy.ui.dialogs.SpinScoreSubmissionDialog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J60 Buddy Credits (pending charges settled, goods redeemed in the credit store), J61 a cooking class booked (ends
 * unpaid: no payment gateway here), J62 the prediction wheel (a spin's score added to a match). Each test registers in
 * the marketplace through its own screens (a hub of Pune), then opens the landing the Navigator opens. What the
 * server's other parties make (credited rewards and charges, the store's goods, classes and the seats others booked,
 * the spins given, matches and others' contributions) is put in with Backend.keep.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MarketplaceBuyerTest.PushService.class)
public class RewardsTest {

    /**
     * Hub record that register puts into the city-wise hub search. Its city_id "3" becomes the
     * buyer's city, which is why the class and goodies replies below are stored under paths ending
     * in /3.
     */
    static final String HUB = "{\"hub_id\":9,\"hub_name\":\"Riverside Towers\",\"hub_type\":\"apartment\",\"type\":\"BOTH\","
            + "\"status\":\"VERIFIED\",\"address_1\":\"4 River Road\",\"locality\":\"Baner\",\"city\":\"Pune\",\"city_id\":\"3\","
            + "\"state\":\"Maharashtra\",\"pin_code\":\"411045\"}";

    /**
     * Runs before each test and empties the shared static screens collection of
     * MarketplaceBuyerTest, so entries left by an earlier test do not carry into this one.
     */
    @Before
    public void forget() {
        MarketplaceBuyerTest.screens.clear();
    }

    /** J60: from the Buddy home, pending charges settled with credits, then goods redeemed with them. */
    @Test
    public void creditsSettleChargesAndRedeemGoodsInTheStore() throws Exception {
        // Each test registers its own number, so the replies stored with keep for one phone never
        // answer another test's requests.
        String phone = "9876562001";
        Activity dashboard = register(phone);
        // 300 credits and 100 pending. These two numbers drive every balance asserted later: 300 -
        // 100 = 200 after settling, and 200 - 150 = 50 after the order.
        keep(phone, "POST api.backend.example/api/secure/buddy/credits/home", "{\"credit\": 300, \"pending_charges\": 100}");
        // The only store item needs 150 credits. With 200 credits left after settling, one unit
        // fits and a second, which would need 300, does not.
        keep(phone, "POST api.backend.example/api/secure/store/get-all-store-items", "{\"data\": ["
                + "{\"store_id\": \"s1\", \"name\": \"Steel Kadai\", \"description\": \"3 litre\", \"price\": \"899\", "
                + "\"required_buddy_credits\": 150, \"expires_at\": 5, \"total_orders_by_others\": \"3\", \"is_ordered\": false}]}");
        // An unseen referral status (is_seen 0) and an unlocked slot make the landing open two
        // sheets on top of each other. The next lines dismiss them before the cards can be used.
        keep(phone, "POST api.backend.example/api/secure/campaign/get-buddy-campaign-status",
                "{\"is_seen\": 0, \"referrer_name\": \"Asha\", \"total_credit\": 600}"); // the referral sheet
        keep(phone, "POST api.backend.example/api/secure/buddy/get-marketing-info", "{\"is_new_slot_unlocked\": true}");
        new Navigator(dashboard).gotoBuddyLandingPage();
        Activity landing = open(dashboard);
        // Both sheets are found by a view id that only that sheet has, so each button can be
        // clicked on its own dialog.
        Dialog referral = App.dialogWith(R.id.got_it_text), slot = App.dialogWith(R.id.ok_text);
        App.click(referral.findViewById(R.id.got_it_text)); // each sheet's button closes its own sheet
        // Closing the referral sheet must leave the slot sheet still showing, which proves each
        // button dismisses only its own dialog.
        assertTrue(!referral.isShowing() && slot.isShowing());
        App.click(slot.findViewById(R.id.ok_text));
        assertTrue(!slot.isShowing());
        RecyclerView cards = landing.findViewById(R.id.buddy_info_recycler_view);
        // card only looks at children the RecyclerView has currently laid out, so the list is
        // scrolled and the looper run before searching for a card further down.
        cards.scrollToPosition(2);
        App.run(300);
        App.click(card(cards, "Buddy Credits"));
        Activity credits = open(landing);
        // Won, used, remaining and pending before settling: 300, 0, 300 and 100.
        assertTrue(App.texts(credits).toString(), App.texts(credits).containsAll(List.of("₹300.0", "₹0.0", "₹300.0", "₹100.0")));
        // The parent of the total view holds exactly a label and an amount, in that order, so the
        // won total is tied to its own label.
        assertEquals(List.of("Buddy Credits won", "₹300.0"), App.texts((View) credits.findViewById(R.id.total_buddy_credit_text).getParent()));
        App.click(credits.findViewById(R.id.settle_now_text));
        Dialog settle = ShadowDialog.getLatestDialog();
        assertEquals("100.0 Buddy Credits will be used to settle pending Chef Buddy charges. Please select Confirm to use Buddy Credits.",
                ((TextView) settle.findViewById(R.id.buddy_credit_text_view)).getText().toString());
        // Screen positions are compared on y only. Confirm's top must be at or below the message's
        // bottom (message top plus height), so the button is never drawn over the text.
        int[] message = new int[2], confirmAt = new int[2]; // the message first, Confirm under it
        settle.findViewById(R.id.buddy_credit_text_view).getLocationOnScreen(message);
        settle.findViewById(R.id.confirm_text_view).getLocationOnScreen(confirmAt);
        assertTrue(confirmAt[1] >= message[1] + settle.findViewById(R.id.buddy_credit_text_view).getHeight());
        // App.output captures the log written while the block runs. The request lines in it, with
        // their status, show which calls the click made.
        String log = App.output(() -> {
            App.click(settle.findViewById(R.id.confirm_text_view));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/buddy/credits/pay -> 200"));
        Activity paid = open(credits);
        assertTrue(App.texts(paid).toString(), App.texts(paid).contains("You have successfully paid Chef Buddy charges of Rs 100.0 "
                + "using Buddy Credits. You can view your Account Summary to see the updated amount."));

        cards.scrollToPosition(0);
        App.run(300);
        App.click(card(cards, "Buddy Store"));
        Activity store = open(landing);
        assertTrue(App.texts(store).toString(), App.texts(store).containsAll(List.of("You have 200 Buddy Credits", "Steel Kadai")));
        // The cart bar stays hidden until something is added. It is checked here so that its
        // appearance after the add is caused by the add.
        assertTrue(!store.findViewById(R.id.proceed_to_cart).isShown()); // no cart panel while the cart is empty
        App.click(store.findViewById(R.id.add_to_cart_button));
        // The increase is refused, because 2 × 150 = 300 is more than the 200 credits left, and
        // the count stays at 1.
        App.click(store.findViewById(R.id.increase_quantity_in_cart));
        assertEquals("You don't have enough credits to add more", ShadowToast.getTextOfLatestToast());
        assertTrue(!store.findViewById(R.id.add_to_cart_button).isShown() && store.findViewById(R.id.quantity_layout).isShown()
                && "1".equals(App.text(store, R.id.item_quantity_in_cart))); // the stepper in the add button's place, with its count
        // One item at 150 credits, matching the single refused increase above.
        assertTrue(App.texts(store).toString(), App.texts(store).containsAll(List.of("1 ITEM SELECTED", "150 BUDDY CREDITS")));
        App.click(store.findViewById(R.id.proceed_to_cart));
        Activity review = open(store);
        // The empty-cart layout must stay hidden while the review holds the item.
        assertTrue(!review.findViewById(R.id.noOrderLayout).isShown()); // no "Your cart is empty" over the cart's item
        App.click(review.findViewById(R.id.proceed_to_cart));

        Activity address = open(review);
        // The delivery city comes from the hub picked at registration, not from anything typed on
        // this form.
        assertEquals("Pune", text(address, R.id.cityNameText));
        // Proceeding with the form still empty is expected to put an error on the door number
        // field first, before any of the other fields.
        App.click(address.findViewById(R.id.proceed));
        assertEquals("Please fill Door number to proceed", ((TextInputLayout) address.findViewById(R.id.doorNumber)).getError().toString());
        type(address, R.id.doorNumberText, "202");
        type(address, R.id.streetNameText, "River Road");
        type(address, R.id.localityText, "Baner");
        type(address, R.id.pincodeText, "411045");
        App.click(address.findViewById(R.id.proceed));
        Activity contact = open(address);
        // An empty contact form stops with an error on the full name field before the details are
        // typed in.
        App.click(contact.findViewById(R.id.proceed));
        assertEquals("Please fill Full Name to proceed", ((TextInputLayout) contact.findViewById(R.id.fullName)).getError().toString());
        type(contact, R.id.fullNameText, "Neha Joshi");
        type(contact, R.id.mobileNumberText, phone);
        type(contact, R.id.emailIdText, "neha@mail.example");
        App.click(contact.findViewById(R.id.proceed));
        // The latest dialog is the order confirmation. Its positive button sends the shipping
        // address and then places the order, and both requests are checked in the log.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        log = App.output(() -> {
            App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            App.run(2000);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/user/add-shipping-address -> 200"));
        assertTrue(log, log.contains("POST api.backend.example/api/secure/store/place-order -> 200"));
        Activity done = open(contact);
        // 200 - 150 = 50 credits after the order.
        assertTrue(App.texts(done).toString(), App.texts(done).contains("Your Updated Buddy Credits balance is 50"));
        // cards still belongs to the landing activity, which stays alive under the screens opened
        // from it, so it is scrolled again to reach the credits card.
        cards.scrollToPosition(2);
        App.run(300);
        App.click(card(cards, "Buddy Credits")); // won, used (charges settled and the order), remaining, pending
        Activity after = open(landing);
        // After the order: won 300, used 250 (100 of charges + 150 for the item), remaining 50,
        // pending 0.
        assertTrue(App.texts(after).toString(), App.texts(after).containsAll(List.of("₹300.0", "₹250.0", "₹50.0", "₹0.0")));
    }

    /** J61: a cooking class of the buyer's city booked from the Foody landing; paying ends as not placed. */
    @Test
    public void cookingClassOfTheCityBookedEndsUnpaid() throws Exception {
        String phone = "9876562002";
        Activity dashboard = register(phone);
        // Two banners for city 3. The landing's list shows the goodies card at position 0 and the
        // cooking class card at position 1.
        keep(phone, "GET api.kitchenhub.example/ts/events/carousel-v1/3", "{\"cooking_class\": {\"banner_id\": 1, "
                + "\"title\": \"Cooking Classes\", \"description\": \"Learn from home chefs\", \"type\": \"cooking_class\", "
                + "\"color_code\": \"#FF7043\", \"total_events\": 1}, \"goodies\": {\"banner_id\": 2, \"title\": \"Homemade Goodies\", "
                + "\"description\": \"Pickles and more\", \"type\": \"goodies\", \"color_code\": \"#8D6E63\", \"total_events\": 2}}");
        // Seats left are 10 - (5 + 3) = 2. That is why the screen shows "2 SEATS LEFT" and the
        // third step up is refused.
        keep(phone, "GET api.kitchenhub.example/ts/events/cooking-class/3", "[{\"item_id\": 41, \"item_lookup_id\": 5, "
                + "\"item_lookup_type\": \"cooking_class\", \"title\": \"Biryani Masterclass\", \"buddy_name\": \"Meena\", "
                + "\"buddy_id\": 77, \"locality\": \"Baner\", \"duration\": \"2 hrs\", \"language\": \"Hindi\", "
                + "\"total_availability\": 10, \"bookings\": [{\"item_quantity\": 5}, {\"item_quantity\": 3}], \"unit_price\": 499, "
                + "\"start_time\": \"2026-12-20 11:00:00\", \"actual_start_time\": \"2026-12-20 11:00:00\"}]");
        new Navigator(dashboard).gotoFoodyLandingPage();
        Activity landing = open(dashboard);
        // The city id stored at registration is "3", taken from HUB, and it selects the /3 replies
        // above.
        assertEquals("3", new Preferences(RuntimeEnvironment.getApplication()).getCityId());
        assertTrue(App.texts(landing).toString(), App.texts(landing).containsAll(List.of("Cooking Classes", "Learn from home chefs")));
        App.click(((RecyclerView) landing.findViewById(R.id.class_store_recycler_view)).getChildAt(1)); // after the goodies
        Activity classes = open(landing);
        assertTrue(App.texts(classes).toString(), App.texts(classes).containsAll(List.of("Biryani Masterclass", "2 SEATS LEFT", "Rs 499")));
        assertTrue(!classes.findViewById(R.id.proceed_to_cart).isShown()); // no cart bar while the cart is empty
        App.click(classes.findViewById(R.id.add_to_cart_button));
        // The add gives 1 seat, this step gives 2, and the next step would need a third seat out
        // of 2 left, so it shows the maximum toast and the count stays at 2.
        App.click(classes.findViewById(R.id.increase_quantity_in_cart));
        App.click(classes.findViewById(R.id.increase_quantity_in_cart));
        assertEquals("Maximum value reached", ShadowToast.getTextOfLatestToast());
        assertTrue(!classes.findViewById(R.id.add_to_cart_button).isShown() && classes.findViewById(R.id.quantity_layout).isShown()
                && "2".equals(App.text(classes, R.id.item_quantity_in_cart))); // the class's stepper with the seats taken
        // 2 seats × 499 = 998.
        assertTrue(App.texts(classes).toString(), App.texts(classes).containsAll(List.of("2 ITEMS IN CART", "₹ 998")));
        App.click(classes.findViewById(R.id.proceed_to_cart));
        Activity review = open(classes);
        String log = App.output(() -> {
            App.click(review.findViewById(R.id.proceed_to_cart));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/v1/cart -> 200"));
        // Posting the cart stores a positive cart id in Preferences, which the summary and payment
        // screens follow.
        assertTrue(new Preferences(RuntimeEnvironment.getApplication()).getClassStoreCartId() > 0);
        Activity summary = open(review);
        assertTrue(App.texts(summary).toString(), App.texts(summary).contains("₹998"));
        assertEquals(List.of("Amount to be paid", "₹998"), App.texts((View) summary.findViewById(R.id.amount_text).getParent()));
        App.click(summary.findViewById(R.id.pay_text));
        // Paying lands on the failure message, since the payment here never completes.
        Activity result = open(summary);
        assertTrue(App.texts(result).toString(), App.texts(result).contains(
                "We are sorry. Your order was not placed successfully. Please try again."));

        // the goodies after that cart: each starts out of the cart, and 3 pickles and a mortar make 4 items
        keep(phone, "GET api.kitchenhub.example/ts/events/curated-products/all-categories/3", "{\"category\": [{\"category_id\": 0, "
                + "\"name\": \"All\"}], \"all_goodies\": [{\"category_name\": \"Pantry\", \"item_category_id\": 4, \"goodies\": ["
                + "{\"item_id\": 61, \"title\": \"Mango Pickle\", \"unit_price\": 349, \"remaining_availability\": 10, \"is_new\": 1}, "
                + "{\"item_id\": 62, \"title\": \"Stone Mortar\", \"unit_price\": 372, \"remaining_availability\": 5}]}]}");
        // Child 0 of the landing's list is the goodies card.
        App.click(((RecyclerView) landing.findViewById(R.id.class_store_recycler_view)).getChildAt(0));
        Activity goodies = open(landing);
        // The goodies screen nests lists. Row 0 of the outer list is the one category, and its
        // child list holds the two items in reply order.
        RecyclerView shelf = App.row(goodies, R.id.recycler_view, 0).findViewById(R.id.child_recycler_view);
        // Only the pickle has is_new 1, so only its row shows the new-arrival tag, and that tag
        // must have a drawable set.
        assertTrue(App.row(shelf, 0).findViewById(R.id.new_arrival_tag).isShown() && !App.row(shelf, 1).findViewById(R.id.new_arrival_tag).isShown()
                && ((android.widget.ImageView) App.row(shelf, 0).findViewById(R.id.new_arrival_tag)).getDrawable() != null); // the new pickle's tag
        App.click(App.row(shelf, 0).findViewById(R.id.add_to_cart_button));
        assertEquals("1", text(App.row(shelf, 0), R.id.item_quantity_in_cart));
        // Two steps up take the pickle from 1 to 3, within its 10 in stock.
        App.click(App.row(shelf, 0).findViewById(R.id.increase_quantity_in_cart));
        App.click(App.row(shelf, 0).findViewById(R.id.increase_quantity_in_cart));
        App.click(App.row(shelf, 1).findViewById(R.id.add_to_cart_button));
        // 3 × 349 + 1 × 372 = 1047 + 372 = 1419 over 4 items.
        assertEquals(List.of("4 ITEMS IN CART", "₹ 1419"), List.of(text(goodies, R.id.proceed_to_cart_items_count),
                text(goodies, R.id.proceed_to_cart_total_cost)));
    }

    /** J62: from the leader board of the Foody menu, a spin's score added to a team of today's match. */
    @Test
    public void spinScoreAddedToATeamOfTodaysMatch() throws Exception {
        String phone = "9876562003";
        Activity dashboard = register(phone);
        // The same match JSON is used for the leader board and for the match list. Team 1 starts
        // at 120 runs, and that is the base for the score check at the end.
        String match = "{\"id\": 301, \"team1_id\": 11, \"team2_id\": 12, \"team1_name\": \"MUM\", \"team2_name\": \"CHE\", "
                + "\"team1_full_name\": \"Mumbai\", \"team2_full_name\": \"Chennai\", \"team1_score\": 120, \"team2_score\": 98}";
        keep(phone, "GET app.backend.example/api/ipl-community/get-leader-board-data", "{\"matches\": [" + match + "], "
                + "\"top_weekly_contributors\": [{\"user_id\": 5, \"user_name\": \"Asha\", "
                + "\"hub_name\": \"Green Park\", \"contributed_score\": 40}]}");
        // Two unused spins: the wheel starts at "Remaining Spins: 2" and drops to 1 after one
        // play.
        keep(phone, "GET app.backend.example/api/ipl-community/user-spins",
                "{\"spins\": [{\"id\": \"51\", \"is_used\": \"0\"}, {\"id\": \"52\", \"is_used\": \"0\"}]}");
        // The match list is checked with a plain request first and stored only when it does not
        // already contain the match, so later runs keep the stored reply.
        if (!MarketplaceBuyerTest.http("GET", "app.backend.example/api/ipl-community/get-matches", null).contains("Mumbai")) {
            keep("", "GET app.backend.example/api/ipl-community/get-matches", "[" + match + "]"); // served without sign-in
        }
        new Navigator(dashboard).gotoFoodyLandingPage();
        Activity landing = open(dashboard);
        // The leader board is reached through the drawer menu, found by searching the landing's
        // view tree for its NavigationView.
        navigation(landing.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.nav_menu_leader_board, 0);
        Activity board = open(landing);
        assertTrue(App.texts(board).toString(), App.texts(board).toString().contains("Mumbai(MUM) : 120 runs"));
        App.click(board.findViewById(R.id.spin_now));
        Activity wheel = open(board);
        assertTrue(App.texts(wheel).toString(), App.texts(wheel).contains("Remaining Spins: 2"));
        int[] wheelAt = new int[2], playAt = new int[2]; // the wheel first, its buttons at the foot under it
        wheel.findViewById(R.id.luckyWheel).getLocationOnScreen(wheelAt);
        wheel.findViewById(R.id.play).getLocationOnScreen(playAt);
        // The play button's top must be at or below the wheel's bottom (wheel top plus height).
        assertTrue(playAt[1] >= wheelAt[1] + wheel.findViewById(R.id.luckyWheel).getHeight());
        String log = App.output(() -> {
            App.click(wheel.findViewById(R.id.play));
            // The long run gives the spin request time to answer and the wheel animation time to
            // stop and show its score.
            App.run(5500);
        });
        assertTrue(log, log.contains("POST app.backend.example/api/ipl-community/generate-spin-score -> 200"));
        String drawn = text(wheel, R.id.score_anim); // the score answered: where the wheel stopped
        // "OUT" counts as 0 runs. Any other text is parsed as a number and must be one of the
        // cricket scores 0, 1, 2, 3, 4 or 6.
        int score = drawn.equals("OUT") ? 0 : Integer.parseInt(drawn);
        assertTrue(drawn, List.of(0, 1, 2, 3, 4, 6).contains(score));
        assertTrue(App.texts(wheel).toString(), App.texts(wheel).containsAll(List.of("Total Score: " + score, "Remaining Spins: 1")));
        App.click(wheel.findViewById(R.id.submit));
        App.run(1500);
        // The submission and confirmation dialogs are found by class among the shown dialogs,
        // because more than one dialog may be open at once.
        SpinScoreSubmissionDialog matches = shown(SpinScoreSubmissionDialog.class);
        RecyclerView teams = matches.findViewById(R.id.matches_recycler_view);
        App.run(300);
        // the match the buttons add runs to reads above them
        assertTrue(teams.getChildAt(0).findViewById(R.id.teamnames).getBottom()
                <= ((View) teams.getChildAt(0).findViewById(R.id.team1_name).getParent()).getTop());
        // Choosing team 1 of the first match leads to the confirmation that names MUM at 120 runs.
        App.click(teams.getChildAt(0).findViewById(R.id.team1_name));
        ContributeScoreDialog confirm = shown(ContributeScoreDialog.class);
        assertEquals("Are you sure you want to contribute your score of  " + score + " runs to MUM who are currently at 120 runs",
                ((TextView) confirm.findViewById(R.id.clear_cart_dialog_description_text_view)).getText().toString());
        log = App.output(() -> {
            App.click(confirm.findViewById(R.id.clear_cart_dialog_yes_text_view));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST app.backend.example/api/ipl-community/contribute-score -> 200"));
        // After contributing, the wheel activity is started again and reloads the spins from the
        // server. The component check makes sure it is that screen and not another one.
        Intent again = MarketplaceBuyerTest.started();
        assertEquals(wheel.getComponentName(), again.getComponent());
        Activity spins = MarketplaceBuyerTest.open(wheel, again); // the user's spins as the server now has them
        assertTrue(App.texts(spins).toString(), App.texts(spins).contains("Remaining Spins: 1"));
        navigation(landing.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.nav_menu_leader_board, 0);
        Activity after = open(landing); // the team's score with the contribution, and the seller's own row
        // The team's score shown is the old 120 plus the contributed score, for example 120 + 4 =
        // 124.
        assertTrue(App.texts(after).toString(), App.texts(after).toString().contains("Mumbai(MUM) : " + (120 + score) + " runs"));
        assertTrue(App.texts(after).toString(), App.texts(after).contains("Your score: " + score));
    }

    // ---- registration in the marketplace, with a hub of Pune (a city that has classes) ----

    static Activity register(String phone) throws Exception {
        // The hub is stored only when a search for "Riverside" does not already return it, so
        // running many tests in a row adds it once.
        String hubs = "app.backend.example/api/hub/city-wise-hubs-search";
        if (!MarketplaceBuyerTest.http("GET", hubs + "?keyword=Riverside", null).contains("Riverside Towers")) {
            MarketplaceBuyerTest.http("POST", hubs, "{\"apartmentByCity\":[{\"city_id\":\"3\",\"city\":\"Pune\",\"hubs\":[" + HUB + "]}]}");
        }
        // Fills the registration form with the hub keyword and flat details. send submits the
        // contact details and returns the code that is then entered on the verify screen.
        Activity form = MarketplaceBuyerTest.form("Riverside", "C", "202");
        String code = MarketplaceBuyerTest.send(form, "Neha Joshi", "neha@mail.example", phone);
        Activity verify = open(form);
        MarketplaceBuyerTest.enter(verify, code);
        // The activity that opens after verification is the dashboard that every test starts from.
        return open(verify);
    }

    /**
     * Opens the activity whose start was last recorded from the given screen, so it must be called
     * right after the click or navigator call that starts that activity.
     */
    static Activity open(Activity from) throws Exception {
        return MarketplaceBuyerTest.open(from, MarketplaceBuyerTest.started());
    }

    /**
     * Matches a card by its title view's text. Only children that are currently laid out are
     * searched, and an AssertionError names the missing title.
     */
    static View card(RecyclerView cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (title.contentEquals(((TextView) cards.getChildAt(i).findViewById(R.id.title)).getText())) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * Returns the first shown dialog that is an instance of the given class, in the order
     * Robolectric records them. It fails with the class's simple name if none is found.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Depth-first search of the view tree that returns the first NavigationView it meets, or null
     * when no branch holds one.
     */
    static NavigationView navigation(View view) {
        if (view instanceof NavigationView) {
            return (NavigationView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NavigationView found = navigation(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
