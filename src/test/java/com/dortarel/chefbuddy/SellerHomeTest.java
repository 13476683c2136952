/*
 * Robolectric tests that drive a signed-in seller through the landing screen and the screens it
 * opens, then assert on texts, layout, contrast and the requests logged. Each test starts from
 * landing(phone), which also checks that the launcher ended on FreeToolsNewLandingActivity. Tests
 * move between screens by clicking a view and then starting the intent that the click queued,
 * through next(app) or App.next(). The first test covers the tabs, the quick-action menu, the page
 * extra and a pending web order. The second walks a new seller through the first order and checks
 * its effect on analytics and home. The third covers tutorials, FAQ screens and the help screens
 * opened through Navigator.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewUserAddFirstOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuFTUEActivity;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsAnalyticsFragment;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J08-J10: the seller's landing (home tab and the five tabs), the first-order walkthrough, help and tutorials. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SellerHomeTest {

    @Test
    public void theLandingOpensOnHomeAndEachTabOpensItsPage() throws Exception {
        // Each test signs in with its own phone number.
        Activity landing = landing("9876500021");
        List<String> home = App.texts(landing);
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Home", "Sales", "₹ 0", "Quick add")));
        // the delivery partner card says whole what it offers
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Delivery partner", "Get your orders delivered by our delivery partner.")));

        TabLayout tabs = landing.findViewById(R.id.free_tools_landing_bottom_tab);
        // Five tabs, matching the five entries of titles below.
        assertEquals(5, tabs.getTabCount());
        // each tab's word on one line; the quick actions' own button opens them, each with its word, and Quick add order starts an order
        assertEquals(1, ((android.widget.TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_title)).getLineCount());
        com.github.clans.fab.FloatingActionMenu menu = landing.findViewById(R.id.mainFabMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The menu's toggle is picked out as the FloatingActionButton child that has no id,
            // unlike fab2 and the other actions.
            if (menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                App.click(menu.getChildAt(i)); // the menu's own button, with no id
            }
        }
        App.run(1000);
        assertTrue(menu.isOpened());
        assertEquals("Quick add order", ((com.github.clans.fab.FloatingActionButton) landing.findViewById(R.id.fab2)).getLabelText());
        App.click(landing, R.id.fab2);
        // Only checks that fab2 queued some activity start, not which one.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        String[] titles = {"Home", "Digital kitchen", "Products", "Customers", "Analytics"};
        // Walking from index 4 down to 0 makes each select() a change of tab, because Home is
        // already selected; selecting index 0 first would only reselect it.
        for (int i = 4; i >= 0; i--) {
            tabs.getTabAt(i).select();
            App.run(1500);
            assertEquals(titles[i], ((android.widget.TextView) landing.findViewById(R.id.toolbar_title)).getText().toString());
        }
        // Clicks the tab's own view rather than calling select(), so the press goes through the
        // tab bar's click handling.
        App.click(tabs.getTabAt(1).view); // pressed: Digital kitchen's word and Home's read on the bar (4.5:1), in colours of their own
        App.run(1500);
        android.widget.TextView chosen = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title);
        android.widget.TextView other = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title);
        // Both words must reach 4.5:1 against the tab bar, and the chosen tab's colour must differ
        // from the unchosen one's.
        assertTrue(App.contrast(chosen, tabs) >= 4.5 && App.contrast(other, tabs) >= 4.5
                && chosen.getCurrentTextColor() != other.getCurrentTextColor());
        // Copies the landing intent and adds page=2, so the new landing's pager should open on
        // index 2, Products.
        Intent products = new Intent(landing.getIntent()).putExtra("page", 2);
        Activity second = App.start(products);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) second.findViewById(R.id.free_tools_landing_view_pager)).getCurrentItem());
        // a web order waiting: the Pending card's count and word stand out on the dark card, clearly readable (7:1)
        App.keep("9876500021", "GET api.kitchenhub.example/api/store/v1/orders", "{\"status\":\"PENDING\",\"sellerUserId\":\"" + App.user() + "\"}");
        Activity waiting = App.start(new Intent(landing.getIntent()));
        App.run(2000);
        View pending = waiting.findViewById(R.id.pendingLayout);
        // App.texts lists the card's words in screen order: label, count, word.
        assertEquals(Arrays.asList("Pending", "1", "Orders"), App.texts(pending));
        for (int id : new int[] {R.id.pendingOrderCount, R.id.pendingOrderText}) {
            // The cast requires the pending card's background to be a plain ColorDrawable; the
            // count and its word each need 7:1 against that colour.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) pending.findViewById(id)).getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) pending.getBackground()).getColor()) >= 7);
        }
    }

    @Test
    public void aNewSellerSavesTheFirstOrderThroughTheWalkthrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity landing = landing("9876500022");
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(4).select();
        App.run(2000);
        View insights = fragment(landing, FreeToolsAnalyticsFragment.class).getView();
        // A seller with no orders yet sees the new-user graph, which is the entry point to the
        // walkthrough.
        assertEquals(View.VISIBLE, insights.findViewById(R.id.newUserGraph).getVisibility());
        App.click(insights.findViewById(R.id.newUserGraph));
        App.run(1000);

        // next(app) starts whichever screen the last click queued; here that is the buyer step.
        Activity buyer = next(app);
        ((EditText) buyer.findViewById(R.id.fullNameText)).setText("Ravi Kumar");
        App.click(buyer, R.id.proceedToItems);
        Activity items = next(app);
        ((EditText) items.findViewById(R.id.nameEditText)).setText("Idli");
        ((EditText) items.findViewById(R.id.menuItemPrice)).setText("40");
        App.click(items, R.id.veg_layout);
        // The quantity starts at 1, so + makes it 2 and − brings it back to 1.
        App.click(items, R.id.increase_quantity_in_cart); // + raises the quantity, − lowers it again
        assertEquals("2", App.text(items, R.id.item_quantity_in_cart));
        App.click(items, R.id.reduce_quantity_in_cart);
        assertEquals("1", App.text(items, R.id.item_quantity_in_cart));
        App.click(items, R.id.save);
        // Saving the first item shows a sheet, and addNewText closes it so that a second item can
        // be entered.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        App.click(sheet.findViewById(R.id.addNewText));
        App.run(500);
        assertFalse(sheet.isShowing());
        // a second item added with "add another item": the items sheet shows both
        ((EditText) items.findViewById(R.id.nameEditText)).setText("Vada");
        ((EditText) items.findViewById(R.id.menuItemPrice)).setText("30");
        App.click(items, R.id.veg_layout);
        // addItemText shows the same sheet instance again, now listing both items.
        App.click(items, R.id.addItemText);
        assertTrue(sheet.isShowing());
        List<String> added = App.texts(sheet.getWindow().getDecorView());
        assertTrue(added.toString(), added.containsAll(Arrays.asList("Idli", "Vada")));
        App.click(sheet.findViewById(R.id.proceed));
        App.run(500);

        Activity details = next(app);
        // the date and time headers stand over their choices, Proceed under them at the foot of the screen
        List<String> steps = App.texts(details);
        // Relies on App.texts returning words in screen order, top to bottom.
        assertTrue(steps.toString(), steps.indexOf("Today") < steps.indexOf("Morning") && steps.indexOf("Morning") < steps.indexOf("Proceed"));
        App.click(details, R.id.proceed);
        // Proceed with no day or time chosen only shows a toast and opens nothing.
        assertEquals(app.getString(R.string.toast_enter_date_time), ShadowToast.getTextOfLatestToast());
        App.click(details, R.id.today);
        App.click(details, R.id.morningTime);
        App.click(details, R.id.proceed);
        Activity preview = next(app);
        // The total is Idli 40 × 1 + Vada 30 × 1 = ₹ 70.
        assertTrue(App.texts(preview).toString(), App.texts(preview).containsAll(Arrays.asList("Ravi Kumar", "Idli x 1, Vada x 1", "₹ 70")));
        // App.output captures what is logged during the click; saving the order makes three
        // requests, for items, buyer and order, each answered 200.
        String log = App.output(() -> App.click(preview, R.id.proceed));
        assertTrue(log, log.contains("/menuItems/batch -> 200") && log.contains("/buyers -> 200") && log.contains("/orders -> 200"));
        assertTrue(preview.isFinishing());

        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(0).select();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(4).select();
        App.run(2000);
        insights = fragment(landing, FreeToolsAnalyticsFragment.class).getView();
        // Once an order exists the new-user graph is hidden and the week's sales show the order's
        // total.
        assertEquals(View.GONE, insights.findViewById(R.id.newUserGraph).getVisibility());
        assertEquals("₹ 70", App.text(insights, R.id.sales_amount_text)); // the week's sales: the order's ₹40 + ₹30

        // Opens the first-order screen in its success state; tryItNow starts the three-step
        // walkthrough.
        Intent first = new Intent(app, FreeToolsNewUserAddFirstOrderActivity.class).putExtra("success", "success");
        Activity screen = App.start(first);
        App.click(screen, R.id.tryItNow);
        // Steps 0 and 1 end with Next (R.id.right), step 2 with Proceed to dashboard
        // (R.id.proceed), and each step has exactly one of those buttons.
        for (int i = 0; i < 3; i++) {
            screen = next(app);
            List<String> step = App.texts(screen); // the step's heading first, its one button last
            assertEquals(i < 2 ? "Next" : "Proceed to dashboard", step.get(step.size() - 1));
            assertEquals(1, java.util.Collections.frequency(step, "Next") + java.util.Collections.frequency(step, "Proceed to dashboard"));
            if (i == 2) { // the sample order's delivery beside its figure
                // The texts of the delivery view's parent are the label and its figure, in that
                // order.
                assertEquals(Arrays.asList("Delivery", "₹ 20"), App.texts((View) screen.findViewById(R.id.delivery).getParent()));
            }
            App.click(screen, i < 2 ? R.id.right : R.id.proceed);
        }
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsNewLandingActivity.class.getName(), end.getComponent().getClassName());
        // The walkthrough ends by starting the landing with isFtoa set to true.
        assertTrue(end.getBooleanExtra("isFtoa", false));
        // the home counts the order under today and the month's sales are its ₹70
        Activity home = App.start(end);
        App.run(2000);
        // Today, tomorrow, later and sales: the single order falls under today, and the month's
        // sales equal its ₹ 70.
        assertEquals(Arrays.asList("1", "0", "0", "₹ 70"), Arrays.asList(App.text(home, R.id.todayOrderCount),
                App.text(home, R.id.tomorrowOrderCount), App.text(home, R.id.laterOrderCount), App.text(home, R.id.salesAmountText)));
        assertEquals(Arrays.asList("Today", "1", "Orders"), App.texts(home.findViewById(R.id.todayLayout))); // the card holds its day and count
        // no order waits: the pending card holds its label, count and arrow, no ripple
        assertEquals(Arrays.asList("Pending", "0", "Orders"), App.texts(home.findViewById(R.id.pendingLayout)));
        // With nothing pending, the arrow icon shows and the pending image does not.
        assertTrue(home.findViewById(R.id.pendingArrowIcon).isShown() && !home.findViewById(R.id.pendingOrderImg).isShown());
        // today's orders: the order listed with its count beside the day; the three days stand side by side
        assertEquals(home.findViewById(R.id.todayLayout).getTop(), home.findViewById(R.id.laterLayout).getTop());
        App.click(home, R.id.todayLayout);
        Activity received = App.next();
        TabLayout days = received.findViewById(R.id.orders_tab_layout);
        // Tab 0 of the received orders screen counts the one order, and the buyer's name is
        // listed.
        assertEquals("1", App.text(days.getTabAt(0).getCustomView(), R.id.order_count_text));
        assertTrue(App.texts(received).toString(), App.texts(received).contains("Ravi Kumar"));
    }

    @Test
    public void tutorialsListTheHelpTopicsAndATopicShowsItsQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity landing = landing("9876500023");
        // Registers fake server replies; the same topic JSON answers both the topic list and the
        // single-topic request.
        App.server("POST", "api.kitchenhub.example/ts1/v1/languages", "{\"data\":[{\"id\":2,\"language_name\":\"English\"}]}");
        // One topic with two video languages and one question whose answer has its own video.
        String topic = "{\"id\":9,\"faqType\":\"CHEFBUDDY_ORDER_DASHBOARD\",\"topic\":\"Your orders\","
                + "\"description\":\"See every order of the day\",\"video\":\"v1\",\"videos\":[{\"label\":\"English\",\"videoId\":\"v1\"},"
                + "{\"label\":\"Hindi\",\"videoId\":\"v2\"}],\"questions\":[{\"question\":\"How do I mark an order paid?\","
                + "\"answer\":{\"text\":\"Tap the order, then Paid.\",\"video\":\"v3\"}}]}";
        App.server("POST", "api.kitchenhub.example/ts1/v1/faqs", "{\"data\":[" + topic + "]}");
        App.server("POST", "api.kitchenhub.example/ts1/v1/faq", "{\"data\":" + topic + "}");

        // The tutorials menu item opens the topic list.
        shadowOf(landing).clickMenuItem(R.id.action_tutorials);
        Activity tutorials = next(app);
        App.run(2000);
        RecyclerView topics = tutorials.findViewById(R.id.recycler_view);
        assertTrue(App.texts(tutorials).toString(), App.texts(tutorials).contains("See every order of the day"));
        // The xhdpi qualifier gives a density of 2, so 48 dp is 96 px and 16 dp is 32 px.
        float dp = app.getResources().getDisplayMetrics().density; // a topic's row a finger's height, its words off the edge
        View row = topics.findViewHolderForAdapterPosition(0).itemView;
        // Row height at least 48 dp; the topic text starts at least 16 dp from the row's left.
        assertTrue(row.getHeight() >= 48 * dp && row.findViewById(R.id.topic_text_view).getLeft() >= 16 * dp);
        App.click(topics.findViewHolderForAdapterPosition(0).itemView);
        Activity intro = next(app);
        App.run(1000);
        assertTrue(App.texts(intro).toString(), App.texts(intro).containsAll(Arrays.asList("Your orders", "How do I mark an order paid?")));
        List<String> intro1 = App.texts(intro); // the topic first, then its questions, Got it at the foot
        assertTrue(intro1.toString(), intro1.indexOf("Your orders") < intro1.indexOf("How do I mark an order paid?")
                && intro1.get(intro1.size() - 1).equals(App.text(intro, R.id.proceed_text)));
        // Got it finishes the intro screen and records in Preferences that the tutorial was shown.
        App.click(intro, R.id.proceed_text);
        assertTrue(intro.isFinishing());
        assertTrue(new Preferences(app).getFreeToolsFTUEShown());

        // Opens the tutorial by FAQ type from the dashboard, which also marks the orders tutorial
        // as seen.
        Activity byType = App.start(new Intent(app, MenuFTUEActivity.class).putExtra("isFromDashboard", true)
                .putExtra("FAQ_TYPE", "CHEFBUDDY_ORDER_DASHBOARD"));
        App.run(1000);
        assertTrue(App.texts(byType).toString(), App.texts(byType).contains("See every order of the day"));
        assertTrue(new Preferences(app).getFreeToolsFTUEOrdersSeen());
        List<String> shown = App.texts(byType); // the header shown right above the topic's language tiles
        // The header must be the word immediately before the first language tile's "English".
        assertEquals("Choose video language", shown.get(shown.indexOf("English") - 1));
        // Row 1 is the second language tile.
        View tile = App.row(byType, R.id.videoLangSelection, 1); // a language's word padded off its tile's border, centred in its height
        View word = tile.findViewById(R.id.lang);
        // Centred means top + bottom ≈ the tile's height, within 2 px: in a 100 px tile, a word
        // from 40 to 60 gives 100.
        assertTrue(word.getLeft() >= 12 * dp && Math.abs(word.getTop() + word.getBottom() - tile.findViewById(R.id.langLayout).getHeight()) <= 2);
        // wordsAt measures from the screen's left edge, so this covers the header's position and
        // its padding together.
        assertTrue(wordsAt(byType.findViewById(R.id.faqHeader)) >= 16 * dp); // FAQs : off the edge as its questions
        assertTrue(((RecyclerView) byType.findViewById(R.id.faq_recycler_view)).getChildAt(0).findViewById(R.id.question_text).getHeight() >= 48 * dp); // a question opens its answer: a finger's height
        View faq = ((RecyclerView) byType.findViewById(R.id.faq_recycler_view)).getChildAt(0); // its answer ends as its video, 16dp off the right edge
        // The answer's right edge lines up with its video's right edge and stays at least 16 dp
        // inside the row.
        assertTrue(faq.findViewById(R.id.answer_text).getRight() == faq.findViewById(R.id.video_frame_layout).getRight()
                && faq.getRight() - faq.findViewById(R.id.answer_text).getRight() >= 16 * dp);
        // the legacy help: a tutorial's video and an answer's question and Back to help
        HelpData help = new com.google.gson.Gson().fromJson("{\"faq\":[{\"topic\":\"Orders\",\"questions\":[{\"question\":"
                + "\"How do I post a dish?\",\"answers\":[{\"answer\":\"Open the menu.\"}]}]}],"
                + "\"video_tutorial\":[{\"id\":1,\"description\":\"Posting a dish\",\"video\":\"v9\"}]}", HelpData.class);
        // Navigator opens the help screen straight from an existing activity, without a click.
        new Navigator(byType).gotoBuddyHelpActivity(0, help);
        View tutorial = ((RecyclerView) App.next().findViewById(R.id.video_recycler_view)).getChildAt(0);
        assertTrue(wordsAt(tutorial.findViewById(R.id.tutorial_header_text)) >= 16 * dp);
        // each video (the topic's, its question's, the tutorial's): the placeholder fills the thumbnail, the play icon on it
        for (View placeholder : new View[]{byType.findViewById(R.id.placeholder_image), tutorial.findViewById(R.id.placeholder_image),
                ((RecyclerView) byType.findViewById(R.id.faq_recycler_view)).getChildAt(0).findViewById(R.id.placeholder_image)}) {
            View play = ((View) placeholder.getParent()).findViewById(R.id.play_video);
            // Each thumbnail placeholder is visible, has a drawable and is at least 199 dp tall.
            assertTrue(placeholder.isShown() && ((android.widget.ImageView) placeholder).getDrawable() != null && placeholder.getHeight() >= 199 * dp);
            // The play button is at least 48 dp tall and sits strictly inside the placeholder's
            // top and bottom.
            assertTrue(play.getHeight() >= 48 * dp && play.getTop() > placeholder.getTop() && play.getBottom() < placeholder.getBottom());
        }
        // Opens the answer screen for question 0 of topic 0.
        new Navigator(byType).gotoBuddyFAQAnswer("How do I post a dish?", help, 0, 0, false);
        Activity answer = App.next();
        assertTrue(App.texts(answer).containsAll(Arrays.asList("How do I post a dish?", "Open the menu.", "Back to help")));
        assertTrue(wordsAt(answer.findViewById(R.id.question_text)) >= 16 * dp
                && wordsAt(((android.view.ViewGroup) answer.findViewById(R.id.go_back_layout)).getChildAt(0)) >= 16 * dp);
        new Navigator(byType).gotoBuddyFAQCategory("Orders", help, 0); // a category's header and a search's no-results line 16dp in, as their questions
        View header = App.next().findViewById(R.id.faq_topic_text);
        // The same centring rule as the language tile, applied to the header within its parent.
        assertTrue(wordsAt(header) >= 16 * dp && Math.abs(header.getTop() + header.getBottom() - ((View) header.getParent()).getHeight()) <= 2);
        App.click((View) header.getParent()); // its categories sheet: the current category's tick draws
        // Clicking the header opens a bottom sheet; row 0, the current category, must show a tick
        // that has a drawable.
        View tick = App.row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_recycler_view), 0).findViewById(R.id.topic_selected);
        assertTrue(tick.isShown() && ((android.widget.ImageView) tick).getDrawable() != null);
        new Navigator(byType).gotoBuddyFAQSearchActivity(help);
        Activity search = App.next();
        // "refund" matches none of the help questions, so the not-found line shows.
        App.type(search, R.id.search_faq_edit_text, "refund");
        App.run(300);
        assertTrue(search.findViewById(R.id.search_text_not_found).isShown() && wordsAt(search.findViewById(R.id.search_text_not_found)) >= 16 * dp);
        // Proceed on the by-type tutorial screen queues a start of the landing.
        App.click(byType, R.id.proceed_text);
        assertEquals(FreeToolsNewLandingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A seller signed in through the app's screens; the launcher then lands on the landing. */
    private static Activity landing(String phone) throws Exception {
        Activity landing = App.landing(phone);
        // Fails the test if sign-in ends on any screen other than the landing.
        assertEquals(FreeToolsNewLandingActivity.class, landing.getClass());
        return landing;
    }

    /** Where the view's words start on the screen. */
    private static int wordsAt(View text) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // getTotalPaddingLeft includes the padding and any left compound drawable, so the result
        // is the x where the glyphs begin; the cast throws if the view is not a TextView.
        return at[0] + ((android.widget.TextView) text).getTotalPaddingLeft();
    }

    /**
     * Takes the next queued activity intent from the application's shadow, fails with "no screen
     * opened" if none is queued, and starts it; each call uses up one queued intent.
     */
    private static Activity next(Application app) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertFalse("no screen opened", next == null);
        return App.start(next);
    }
}
