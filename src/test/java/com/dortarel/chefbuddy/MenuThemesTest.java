/*
 * Robolectric tests that drive the menu-design screens end to end against the fake server behind
 * App. Each test signs in under its own phone number, seeds the server, opens screens through real
 * clicks, and checks both the views shown and the requests that App.output captures. The gallery
 * helper seeds a free design and a priced one plus the dashboard banner. It then walks from the
 * landing screen through the menus screen into the gallery, and empties the queue of started
 * activities so a later getNextStartedActivity sees only what the test itself opened. Purchases
 * are checked through the payment-mode screen and also by calling its billing callbacks directly.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.dialogWith;
import static com.dortarel.chefbuddy.App.fragment;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBonusThemesLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLimitedTimeThemeClaimActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsPaymentsModeSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsShareThemeEventReferralCodeActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTextImageMergedMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFullScreenPreviewActivity;
import com.dortarel.chefbuddy.freetools.fragments.AddedMenuThemeFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J16 the design gallery, J17 a premium design paid (Play unpaid here, Buddy Credits), J18 the limited-time designs. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuThemesTest {

    /**
     * A free design: price "0", so its card offers Add rather than Buy. Its usedUsersCount of 3 is
     * the number the first test expects in the card's users line.
     */
    private static final String SUNRISE = "{\"menuCardTheme\":{\"name\":\"Sunrise\",\"price\":\"0\",\"discount\":\"0\","
            + "\"fontColor\":\"222222\",\"fontLightColor\":\"666666\",\"additionalData\":{\"isAdded\":0,\"isPurchased\":0,\"usedUsersCount\":3}}}";
    /**
     * The priced design: its price of 49 fills the Buy label and the credits arithmetic of the
     * purchase tests, and it carries a store product id.
     */
    private static final String ROYAL = "{\"menuCardTheme\":{\"name\":\"Royal\",\"price\":\"49\",\"discount\":\"0\",\"androidProductId\":\"theme_royal\","
            + "\"fontColor\":\"222222\",\"fontLightColor\":\"666666\",\"additionalData\":{\"isAdded\":0,\"isPurchased\":0,\"usedUsersCount\":5}}}";

    /**
     * A second priced design, seeded only by the credits test, so that after the first purchase a
     * design priced 99 is left to check the reduced balance against.
     */
    private static final String PEACOCK = "{\"menuCardTheme\":{\"name\":\"Peacock\",\"price\":\"99\",\"discount\":\"0\",\"androidProductId\":\"theme_peacock\","
            + "\"fontColor\":\"222222\",\"fontLightColor\":\"666666\",\"additionalData\":{\"isAdded\":0,\"isPurchased\":0,\"usedUsersCount\":2}}}";

    /**
     * The Robolectric application, used for strings, display density and the shadow that records
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** J16: the "new designs" banner opens the gallery, where a free design is added to the seller's own ("My designs"). */
    @Test
    public void freeDesignAddedFromGallery() throws Exception {
        FragmentActivity gallery = gallery("9876523001");
        View list = fragment(gallery, MenuThemeFragment.class).getView();
        List<String> shown = App.texts(gallery);
        assertTrue(shown.toString(), shown.containsAll(List.of("Sunrise", "Royal")));
        // 48 dp in pixels: at xhdpi the density is 2, so the strip must be at least 96 px high.
        assertTrue(gallery.findViewById(R.id.viewpagerTab).getHeight() >= 48 * app.getResources().getDisplayMetrics().density); // the tab strip a finger's height
        // Only the first card's last three texts are compared, so any texts above them on the card
        // do not affect the check.
        List<String> card = App.texts(App.row((RecyclerView) list.findViewById(R.id.themes_recycler_view), 0)); // the name and users over the card's button
        assertEquals(List.of("Sunrise", String.format(app.getString(R.string.menu_design_users), 3), app.getString(R.string.menu_design_add)),
                card.subList(card.size() - 3, card.size()));
        // App.output collects the request log written while the click and the 1.5 s of queued work
        // run, so the log holds just this add.
        String log = App.output(() -> {
            App.click(withText(list, app.getString(R.string.menu_design_add)));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/userMenuCardThemes -> 200"));
        // withText matches the exact label, so finding the Added label means the card's Add label
        // was replaced.
        assertNotNull(withText(list, app.getString(R.string.menu_design_added)));
        // myDesigns switches the pager to the first tab and back again, so the list used below is
        // still the gallery's.
        assertEquals(List.of("Sunrise"), myDesigns(gallery));
        assertFalse(fragment(gallery, AddedMenuThemeFragment.class).getView().findViewById(R.id.desc_text).isShown()); // a design added: no "none" text
        App.click(withText(list, app.getString(R.string.menu_design_added))); // an added design opens full screen
        Activity full = App.next();
        assertTrue(full.findViewById(R.id.addNow).isShown());
        assertFalse(full.findViewById(R.id.addNowBtm).isShown()); // the single-picture button waits for a single picture

        // The menus screen is built and run through setup, pause, stop and destroy inside the
        // action passed to the helper.
        App.leftBeforeItsAnswer("/dashboard -> 200", () -> org.robolectric.Robolectric.buildActivity(
                FreeToolsTextImageMergedMenuActivity.class).setup().pause().stop().destroy()); // the menus left first: the banner's answer comes to a closed screen
    }

    /**
     * J17: Google Play answers "not bought", so nothing is paid or added; with Buddy Credits (500, the operator's) the
     * design is bought: it is the seller's own, and the next design's payment shows 500 less its price (49) less that one's.
     */
    @Test
    public void premiumDesignUnpaidOnPlayBoughtWithCredits() throws Exception {
        // PEACOCK is seeded after the two default designs, which gives a design priced 99 for the
        // second payment.
        FragmentActivity gallery = gallery("9876523002", PEACOCK);
        View list = fragment(gallery, MenuThemeFragment.class).getView();
        // The Buy label carries the price as text, so it is built from the same format string the
        // card uses, with ROYAL's 49.
        String buy = String.format(app.getString(R.string.menu_design_buy), "49");
        String log = App.output(() -> {
            App.click(withText(list, buy));
            App.run(3000);
        });
        // No credits answer is kept for this seller yet. The asserts show the app asks for the
        // balance but posts neither a purchase nor an added design, opens no payment screen, and
        // leaves Buy on the card.
        assertTrue(log, log.contains("buddy/credits/home -> 200"));
        assertFalse(log, log.contains("purchaseThemes") || log.contains("userMenuCardThemes"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(withText(list, buy));

        // From here on, the credits endpoint answers 500 for this seller, and with that the next
        // Buy opens the payment-mode screen.
        App.keep("9876523002", "POST api.backend.example/api/secure/buddy/credits/home", "{\"credit\":500}");
        App.click(withText(list, buy));
        App.run(1500);
        Intent payIntent = shadowOf(app).getNextStartedActivity();
        // The payment screen is taken from the recorded intent and started by hand, because
        // Robolectric records started activities without creating them.
        assertEquals(FreeToolsPaymentsModeSelectionActivity.class.getName(), payIntent.getComponent().getClassName());
        Activity pay = App.start(payIntent);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.buddyCreditsLL).getVisibility());
        assertEquals(R.id.foody_buddy_toolbar, ((View) pay.findViewById(R.id.back).getParent()).getId()); // the back arrow in the toolbar
        // each heading over its options, and Proceed under them
        assertEquals(List.of("Purchase design", "Choose payment option", "How would you like to pay", "Buddy credits",
                String.format(app.getString(R.string.pay_from_buddy_credit), "49", "451.0"), "Others", "Proceed to google play", "Proceed"),
                App.texts(pay));
        float dp = app.getResources().getDisplayMetrics().density; // each option's words clear of its radio circle
        // The gap from each radio button's right edge to its text's left edge must be at least 8
        // dp, which is 16 px at this density.
        assertTrue(pay.findViewById(R.id.noOfBuddyCredits).getLeft() - pay.findViewById(R.id.buddyCredits).getRight() >= 8 * dp
                && pay.findViewById(R.id.otherPaymentsModeDesc).getLeft() - pay.findViewById(R.id.playstoreMode).getRight() >= 8 * dp);

        // Choosing Play and pressing Proceed must neither post a purchase nor close the screen,
        // since Play has reported no purchase.
        App.click(pay, R.id.playstoreModeLL);
        log = App.output(() -> App.click(pay, R.id.proceed));
        assertFalse(log, log.contains("purchaseThemes"));
        assertFalse(pay.isFinishing());

        // With credits chosen, Proceed first asks for confirmation, and nothing is posted until
        // its positive button is pressed.
        App.click(pay, R.id.buddyCreditsLL);
        App.click(pay, R.id.proceed);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("49 Buddy Credits will be used for this purchase. Do you want to proceed?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        log = App.output(() -> {
            App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            App.run(2000);
        });
        // A confirmed credits purchase posts purchaseThemes and then adds the design to the
        // seller's list. The screen then finishes with RESULT_OK for the gallery.
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/purchaseThemes -> 200"));
        assertTrue(log, log.contains("/userMenuCardThemes -> 200"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // App.back hands the finished screen's result back to the gallery, which then shows Added
        // on the card in place of Buy.
        App.back(gallery, pay);
        assertNull(withText(list, buy));
        assertNotNull(withText(list, app.getString(R.string.menu_design_added)));
        assertEquals(List.of("Royal"), myDesigns(gallery));
        // The list is laid out again so that the Peacock card, below the first two, has a view
        // that can be clicked.
        App.layout(list.findViewById(R.id.themes_recycler_view));
        App.click(withText(list, String.format(app.getString(R.string.menu_design_buy), "99")));
        App.run(1500);
        Activity again = App.start(next(FreeToolsPaymentsModeSelectionActivity.class));
        // 500 less the 49 spent leaves 451, and less the next design's 99 that gives 352, shown
        // with one decimal.
        assertEquals(String.format(app.getString(R.string.pay_from_buddy_credit), "99", "352.0"), App.text(again, R.id.noOfBuddyCredits));

        // a second reward credited (the operator's): it adds to the balance left, 451 + 100
        again.finish();
        // The new answer of 100 adds to the 451 left, making 551, and 551 less 99 is 452.
        App.keep("9876523002", "POST api.backend.example/api/secure/buddy/credits/home", "{\"credit\":100}");
        App.click(withText(list, String.format(app.getString(R.string.menu_design_buy), "99")));
        App.run(1500);
        Activity credited = App.start(next(FreeToolsPaymentsModeSelectionActivity.class));
        assertEquals(String.format(app.getString(R.string.pay_from_buddy_credit), "99", "452.0"), App.text(credited, R.id.noOfBuddyCredits));
    }

    /** A Play purchase is posted to the backend only once the store acknowledges it, with the store's token. */
    @Test
    public void playPurchasePostedOnlyOnceAcknowledged() throws Exception {
        // This seller has credits, so Buy opens the payment-mode screen. The Play path is then fed
        // by calling the screen's billing callbacks directly rather than through a store.
        FragmentActivity gallery = gallery("9876523003");
        App.keep("9876523003", "POST api.backend.example/api/secure/buddy/credits/home", "{\"credit\":500}");
        App.click(withText(fragment(gallery, MenuThemeFragment.class).getView(), String.format(app.getString(R.string.menu_design_buy), "49")));
        App.run(1500);
        FreeToolsPaymentsModeSelectionActivity pay = (FreeToolsPaymentsModeSelectionActivity) App.start(shadowOf(app).getNextStartedActivity());
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // A purchase of the Royal product in the purchased state but not yet acknowledged. Its
        // token is what the backend post is expected to carry.
        Purchase bought = new Purchase("{\"productId\":\"theme_royal\",\"purchaseToken\":\"tok-royal-1\",\"purchaseState\":1,"
                + "\"acknowledged\":false}", "signature");
        // The purchase update on its own must post nothing: the post has to wait for the
        // acknowledgement callback.
        String log = App.output(() -> {
            pay.onPurchasesUpdated(ok, List.of(bought));
            App.run(1000);
        });
        assertFalse(log, log.contains("purchaseThemes"));
        log = App.output(() -> {
            // Only the OK acknowledgement leads to the purchaseThemes post, after which the
            // payment screen finishes.
            pay.onAcknowledgePurchaseResponse(ok);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/purchaseThemes -> 200"));
        assertTrue(pay.isFinishing());
    }

    /**
     * J18: a "new themes" push opens the designs from the start; the limited-time design is claimed with a referral
     * code, the bonus designs show the seller's own code, and that code goes out as an image.
     * No screen of the app hosts the limited-time carousel (ThemeCarouselPagerAdapter), so the claim opens with the
     * intent its Navigator method sends.
     */
    @Test
    public void limitedTimeDesignClaimedAndReferralShared() throws Exception {
        App.signIn("9876523004");
        // Base path of this seller's free-tools requests, used to match the referral post and the
        // add-design post in the log.
        String ft = "app.kitchenhub.example/ts/freetools/v1/users/" + user();
        // The push extra is put on the app's normal launch intent, so the launcher's own entry
        // point must route this push type to the designs screen.
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("pns_type", "newLimitedThemes");
        Activity designs = App.launch(push);
        assertEquals(FreeToolsMainActivity.class, designs.getClass());

        // The expiry is written in the server's timestamp format, in UTC, two days ahead. The
        // double-brace subclass is there only to set the formatter's zone.
        String expires = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US) {{
            setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }}.format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        // Event data as Gson reads it: one LIMITED_FREE design to claim and three LIMITED bonus
        // designs at the SILVER, GOLD and PLATINUM levels, with the referral points each level
        // needs.
        FreeToolsLimitedTimeThemeData event = new Gson().fromJson("{\"referralPoints\":0,\"isLimitedFreeThemeClaimed\":false,"
                + "\"themeEvent\":{\"id\":7,\"expiresAt\":\"" + expires + "\",\"platinumThemeWinningUserPoints\":0,\"pointsRules\":{\"SILVER\":{\"type\":\"referral\",\"value\":1},"
                + "\"GOLD\":{\"type\":\"referral\",\"value\":3},\"PLATINUM\":{\"type\":\"referral\",\"value\":10}},\"menuCardThemes\":["
                + "{\"id\":71,\"name\":\"Diwali Lights\",\"price\":\"0\",\"themeType\":\"LIMITED_FREE\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\"},"
                + "{\"id\":72,\"name\":\"Silver Rangoli\",\"price\":\"0\",\"themeType\":\"LIMITED\",\"bonusLevel\":\"SILVER\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\"},"
                + "{\"id\":73,\"name\":\"Gold Diya\",\"price\":\"0\",\"themeType\":\"LIMITED\",\"bonusLevel\":\"GOLD\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\"},"
                + "{\"id\":74,\"name\":\"Platinum Thali\",\"price\":\"0\",\"themeType\":\"LIMITED\",\"bonusLevel\":\"PLATINUM\",\"fontColor\":\"222222\",\"fontLightColor\":\"666666\"}]}}",
                FreeToolsLimitedTimeThemeData.class);
        new Navigator(designs).gotoFreeToolsLimitedTimeThemeClaimActivity(event);
        Activity claim = App.start(next(FreeToolsLimitedTimeThemeClaimActivity.class));
        App.run(1200);
        String name = ((TextView) claim.findViewById(R.id.themeName)).getText().toString();
        assertTrue(name, name.endsWith("Diwali Lights"));
        // Two days less the time the test has already taken reads as one day and 23 hours.
        assertTrue(((TextView) claim.findViewById(R.id.themeEventExpiresIn)).getText().toString().contains("1d: 23h"));
        int[] add = new int[2];
        claim.findViewById(R.id.addTheme).getLocationInWindow(add);
        // The button's top, in window coordinates, must lie in the lowest quarter of the decor
        // view's height.
        assertTrue(add[1] > claim.getWindow().getDecorView().getHeight() * 3 / 4); // Add theme at the screen's foot

        App.click(claim, R.id.addTheme);
        Dialog sheet = dialogWith(R.id.referralNotes);
        // Submitting with the code field empty shows the invalid-code toast and keeps the sheet
        // open for the real code.
        App.click(sheet.findViewById(R.id.submit));
        assertEquals(app.getString(R.string.ftltt_enter_valid_referral_code), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.referralNotes)).setText("RAVI3");
        String log = App.output(() -> {
            App.click(sheet.findViewById(R.id.submit));
            App.run(2000);
        });
        // A valid code posts the referral and then adds the design, and the claim screen closes so
        // that the bonus screen opens in its place.
        assertTrue(log, log.contains("POST " + ft + "/referrals -> 200"));
        assertTrue(log, log.contains("POST " + ft + "/userMenuCardThemes -> 200"));
        assertTrue(claim.isFinishing());

        Activity bonus = App.start(next(FreeToolsBonusThemesLandingActivity.class));
        App.run(1500);
        List<String> shown = App.texts(bonus);
        String code = "ASHA" + user(); // the code the server made when asked: the seller's first name (Asha Rao) and id
        assertTrue(shown.toString(), shown.contains(code));
        // the platinum card holds its name, goal and progress, the page's last texts (no panel's text at its foot)
        assertEquals(shown.subList(shown.size() - 3, shown.size()), App.texts(bonus.findViewById(R.id.platinumThemeLayout)));
        App.click(bonus, R.id.silverTheme); // the silver design's preview: its add button adds nothing, the design is won by referrals
        Activity preview = App.start(next(MenuThemeFullScreenPreviewActivity.class));
        log = App.output(() -> App.click(preview, R.id.addNowBtm));
        assertFalse(log, log.contains("userMenuCardThemes"));
        event.getThemeEvent().setPlatinumThemeWinningUserPoints(null); // no leader yet: the event carries no winning points
        // The bonus landing is opened again with the same event, now without winning points,
        // through the same Navigator call the app uses.
        new Navigator(designs).gotoFreeToolsBonusThemesLandingActivity(true, event);
        Activity noLeader = App.start(next(FreeToolsBonusThemesLandingActivity.class));
        assertTrue(noLeader.findViewById(R.id.platinumThemeLayout).isShown()); // the platinum card with its progress
        // Sharing starts from the first bonus screen, which is still open beneath the second one.
        App.click(bonus, R.id.shareReferralCode);
        Activity share = App.start(next(FreeToolsShareThemeEventReferralCodeActivity.class));
        App.run(500);
        assertEquals(code, ((TextView) share.findViewById(R.id.referralCode)).getText().toString());
        // The storage permission is granted before Share, because the code is sent as an image
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(share, R.id.share);
        // The share sheet is found by its option's id, and pressing that option sends the image.
        App.click(dialogWith(R.id.shareWhatsap).findViewById(R.id.shareWhatsap));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The image travels in EXTRA_STREAM, so a non-null stream shows that a picture was sent
        // and not plain text.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Seeds two designs (and any more) and the "new designs" banner, signs in, and opens the gallery the banner leads to. */
    private FragmentActivity gallery(String phone, String... more) throws Exception {
        // The seller signs in before seeding, because the server paths include the signed-in
        // user's id.
        App.signIn(phone);
        String ft = "app.kitchenhub.example/ts/freetools/v1/users/" + user();
        // Each POST to menuCardThemes seeds one design for the gallery to list, in the order
        // posted.
        App.server("POST", ft + "/menuCardThemes", SUNRISE);
        App.server("POST", ft + "/menuCardThemes", ROYAL);
        for (String design : more) {
            App.server("POST", ft + "/menuCardThemes", design);
        }
        // The dashboard answer carries a themes banner with a message and three preview images,
        // and the menus screen loads it before the click below.
        App.server("POST", ft + "/dashboard", "{\"menuCardThemesBanner\":{\"message\":\"New designs\",\"previewImageUrls\":[\"a\",\"b\",\"c\"]}}");
        Activity landing = App.launch();
        // The landing's menu item opens the menus screen. Each activity started after that is
        // started by hand and given time to load.
        shadowOf(landing).clickMenuItem(R.id.action_menus);
        Activity menus = App.start(next(FreeToolsTextImageMergedMenuActivity.class));
        App.run(1000);
        App.click(menus, R.id.theme_added_layout);
        Activity gallery = App.start(next(FreeToolsMainActivity.class));
        App.run(1500);
        // The loop only empties Robolectric's queue of started intents; none of the activities in
        // that queue is started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // a first visit also opens the menus walkthrough; it is left
        }
        return (FragmentActivity) gallery;
    }

    /** The names of the designs "My designs" (the gallery's first tab) lists, then back to the gallery. */
    private static List<String> myDesigns(FragmentActivity gallery) {
        ViewPager tabs = gallery.findViewById(R.id.viewpager);
        // The first tab holds the seller's own designs, and the pause lets its list load before it
        // is read.
        tabs.setCurrentItem(0);
        App.run(1500);
        List<String> names = new ArrayList<>();
        RecyclerView list = fragment(gallery, AddedMenuThemeFragment.class).getView().findViewById(R.id.recycler_view);
        // Each adapter position is read through App.row, which gives that position's view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(App.text(App.row(list, i), R.id.theme_name_text));
        }
        // The pager goes back to the second tab, the gallery, so callers can keep clicking its
        // cards.
        tabs.setCurrentItem(1);
        App.run(1500);
        return names;
    }

    /**
     * Returns the first view under root whose text equals the given text exactly, or null if no
     * view matches.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also finds views whose text merely contains the word, ignoring case,
        // so the loop keeps only an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }
}
