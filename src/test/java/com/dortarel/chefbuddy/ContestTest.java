package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.user;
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
import android.widget.TextView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** In-app contests and events (J37): the seller's ranking in a contest of their group, and a winner's voucher claim. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContestTest {

    private static final String STORE = "api.kitchenhub.example/api/store/v1/";

    @Test
    public void theRankingShowsTheSellersPlaceAndAWinnerClaimsAVoucher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9800037001");
        // the seller's store, made earlier; the participants with their stores' visits, and the vouchers (the operator's)
        server("POST", STORE + "users/" + user() + "/stores", "{\"store\":{\"name\":\"Asha's Kitchen\"}}");
        server("POST", STORE + "contestParticipants", "{\"contestParticipants\":[" + participant(80, "Asha's Kitchen", user()) + ","
                + participant(120, "Ravi's Tiffins", "99") + "]}");
        server("POST", STORE + "contestVoucherTypes", "{\"contestVoucherTypes\":[{\"name\":\"Grocery voucher\"},{\"name\":\"Fuel voucher\"}]}");
        Activity landing = App.launch();
        ContestEvent event = new ContestEvent();
        event.setId("77");
        event.setStartTime("2026-12-01T00:00:00.000Z");
        event.setEndTime("2099-01-15T18:30:00.000Z");

        new Navigator(landing).gotoFreeToolsInAppEventDetailsActivity("Bengaluru", "77", event, null);
        String[] log = new String[1];
        Activity[] opened = new Activity[1];
        log[0] = App.output(() -> opened[0] = next());
        Activity ranking = opened[0];
        assertTrue(log[0], log[0].contains("GET " + STORE + "stores/" + new Preferences(app).getStoreId() + " -> 200")
                && log[0].contains("GET " + STORE + "contestParticipants?groupName=Bengaluru&contestEventId=77&sortAsc=rank&embed=rank&page=1&limit=500 -> 200"));
        // the seller's own place: second by visits, with the second prize; the ranking's header no longer pushes it
        // below the fold, so it shows in the list and its pinned copy (kept for a place out of view) is hidden
        assertTrue(!ranking.findViewById(R.id.userOwnRankLayout).isShown());
        View own = row(ranking, R.id.recyclerView, 2);
        assertTrue(own.isShown());
        assertEquals("2", text(own, R.id.ranking));
        View badge = own.findViewById(R.id.ranking); // a round badge, clear of the row's edge
        assertTrue(badge.getWidth() == badge.getHeight() && badge.getLeft() > 0);
        View pinned = ranking.findViewById(R.id.userOwnRankLayout); // its pinned copy, shown while the row is out of view, has the same badge
        pinned.setVisibility(View.VISIBLE);
        App.run(100);
        View pinnedBadge = pinned.findViewById(R.id.ranking);
        assertTrue(pinnedBadge.getWidth() == badge.getWidth() && pinnedBadge.getHeight() == badge.getHeight() && pinnedBadge.getLeft() == badge.getLeft());
        pinned.setVisibility(View.GONE);
        App.run(100);
        assertEquals("You", text(own, R.id.name));
        assertEquals("₹2000", text(own, R.id.prize));
        assertEquals("80", text(own, R.id.views));
        assertTrue(own.findViewById(R.id.views).getLeft() > own.findViewById(R.id.prize).getRight());
        View list = ranking.findViewById(R.id.recyclerView); // the ranking fills the screen under the seller's own place
        assertTrue(list.getHeight() + " of " + list.getRootView().getHeight(), list.getHeight() > list.getRootView().getHeight() / 2);
        View header = row(ranking, R.id.recyclerView, 0);
        assertTrue(App.texts(ranking).contains("Prizes worth ₹8000 to be won"));
        // the ranking's captions stand in one row over its columns, not one under another
        assertEquals(header.findViewById(R.id.rank).getParent(), header.findViewById(R.id.views).getParent());
        assertTrue(header.findViewById(R.id.views).getLeft() > header.findViewById(R.id.prize).getRight());
        View first = row(ranking, R.id.recyclerView, 1);
        assertEquals("Ravi's Tiffins", text(first, R.id.name));
        assertEquals("₹5000", text(first, R.id.prize));
        assertEquals("120", text(first, R.id.views));
        assertTrue(first.findViewById(R.id.views).getLeft() > first.findViewById(R.id.prize).getRight()); // apart, not run together
        // Know more reads (4.5:1); a row's views end under the caption's, off the edge, after the store's picture (a placeholder)
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) header.findViewById(R.id.knowMore)).getCurrentTextColor(), 0xFFFFFFFF) >= 4.5);
        assertEquals(header.findViewById(R.id.views).getRight() + ((View) header.findViewById(R.id.views).getParent()).getLeft(),
                first.findViewById(R.id.views).getRight() + ((View) first.findViewById(R.id.views).getParent()).getLeft());
        assertTrue(((android.widget.ImageView) first.findViewById(R.id.storeImg)).getDrawable() != null);
        pinned.setVisibility(View.VISIBLE); // the pinned own row alike: its views end under the caption's, after its picture (a placeholder)
        App.run(100);
        assertEquals(header.findViewById(R.id.views).getRight() + ((View) header.findViewById(R.id.views).getParent()).getLeft(),
                pinned.findViewById(R.id.views).getRight());
        assertTrue(((android.widget.ImageView) pinned.findViewById(R.id.storeImg)).getDrawable() != null);
        pinned.setVisibility(View.GONE);
        App.click(header.findViewById(R.id.shareYourKitchen));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(System.getProperty("chefbuddy.backend")
                + "/users/" + user() + "/stores/" + new Preferences(app).getStoreId())); // the store's link, as the server made it
        App.click(header.findViewById(R.id.knowMore));
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dortarel.chefbuddy.freetools.activities.FreeToolsInAppContestTutorialsActivity",
                tutorial.getComponent().getClassName());
        Activity steps = App.start(tutorial); // a tap on the first page opens the second, which then runs its full ten seconds
        App.run(3000);
        App.click(steps.findViewById(R.id.right));
        App.run(8000);
        assertFalse(steps.isFinishing());
        assertTrue(steps.findViewById(R.id.participateLayout).isShown());
        // one back arrow, the toolbar's, and it goes back
        assertTrue(!ranking.findViewById(R.id.back).isShown());
        androidx.appcompat.widget.Toolbar bar = ranking.findViewById(R.id.foody_buddy_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                App.click(bar.getChildAt(i));
            }
        }
        assertTrue(ranking.isFinishing());
        new Navigator(landing).gotoFreeToolsInAppEventDetailsActivity("Mysuru", "77", event, null); // a group no one has joined yet
        Activity alone = next();
        assertTrue(row(alone, R.id.recyclerView, 0).findViewById(R.id.shareYourKitchen).isShown()); // the seller's store still shows

        new Navigator(landing).gotoFreeToolsInAppContestWinnerDetailsActivity(event);
        Activity left = next();
        App.click(left, R.id.back); // the claim's only back arrow closes it
        assertTrue(left.isFinishing());
        new Navigator(landing).gotoFreeToolsInAppContestWinnerDetailsActivity(event);
        Activity claim = next();
        assertTrue(!claim.findViewById(R.id.submit).isEnabled());
        assertEquals("Claim your prize", text(claim, R.id.toolbar_title)); // the screen says what it is; its email field a finger's height
        assertTrue(claim.findViewById(R.id.email).getHeight() >= 96);
        assertEquals("Voucher details will be emailed to you", text(claim, R.id.voucher_details_emailed)); // nothing sent yet
        int toasts = ShadowToast.shownToastCount();
        assertFalse(App.click(claim.findViewById(R.id.submit))); // dimmed: a press does nothing
        ((EditText) claim.findViewById(R.id.email)).setText("asha@mail.example");
        assertFalse(App.click(claim.findViewById(R.id.submit))); // still no voucher picked
        assertEquals(toasts, ShadowToast.shownToastCount());
        App.click(row(claim, R.id.vouchers, 1).findViewById(R.id.langLayout));
        assertTrue(claim.findViewById(R.id.submit).isEnabled());
        log[0] = App.output(() -> App.click(claim, R.id.submit));
        assertTrue(log[0], log[0].contains("PATCH " + STORE + "contestParticipants/77 -> 200"));
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        assertEquals(View.GONE, saved.findViewById(R.id.winnerLayout).getVisibility());
        assertEquals("Details saved", ((TextView) saved.findViewById(R.id.header)).getText().toString());
        assertTrue(saved.findViewById(R.id.vocalForLocal).isShown()
                && ((android.widget.ImageView) saved.findViewById(R.id.vocalForLocal)).getDrawable() != null); // the contest's mark draws
        App.click(saved.findViewById(R.id.submit));
        assertTrue(claim.isFinishing());
    }

    // ---- helpers ----

    private static String participant(int visits, String store, String userId) {
        return "{\"groupName\":\"Bengaluru\",\"storeVisitsCount\":" + visits + ",\"store\":{\"name\":\"" + store
                + "\",\"userId\":" + userId + "},\"contestEvent\":{\"_id\":\"77\",\"prizes\":[1000,2000,5000]}}";
    }
}
