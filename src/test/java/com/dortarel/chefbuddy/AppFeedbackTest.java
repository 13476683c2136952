package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.count;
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

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.ui.dialogs.ChefBuddyFeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J40: once the seller has an order, the landing asks once whether they enjoy the app; a yes is sent and leads to
 * the store page, a no asks for written feedback and sends it.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppFeedbackTest {

    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    @Test
    public void aSellerWithOrdersIsAskedOnceAndAYesLeadsToTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FreeToolsNewLandingActivity> landing = landingWithAnOrder("9876540001");
        Dialog prompt = prompt();
        assertEquals("SEEN", new Preferences(app).getUserFeedbackStatus());

        String log = App.output(() -> {
            App.click(prompt.findViewById(R.id.loveIt));
            App.run(1000);
        });
        assertFalse(prompt.isShowing());
        assertEquals(log, 1, count(log, "POST " + FT + "users/" + user() + "/appFeedbacks -> 200"));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        App.click(rate.findViewById(R.id.okSure));
        assertFalse(rate.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // back on the landing later: not asked again
        landing.pause().resume();
        App.run(500);
        assertEquals(1, prompts());
    }

    @Test
    public void aNoAsksForFeedbackAndSendsWhatIsWritten() throws Exception {
        landingWithAnOrder("9876540002");
        Dialog prompt = prompt();
        // the question first, its two answers side by side under it
        assertEquals(prompt.findViewById(R.id.notReally).getParent(), prompt.findViewById(R.id.loveIt).getParent());
        assertTrue(prompt.findViewById(R.id.dialogMsg).getBottom() <= ((View) prompt.findViewById(R.id.loveIt).getParent()).getTop());
        String log = App.output(() -> {
            App.click(prompt.findViewById(R.id.notReally));
            App.run(500);
        });
        assertEquals(log, 0, count(log, "/appFeedbacks"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(ask.findViewById(R.id.feedbackNoted).isShown());
        ((EditText) ask.findViewById(R.id.feedback)).setText("Please add a dark theme");
        log = App.output(() -> {
            App.click(ask.findViewById(R.id.submit));
            App.run(1000);
        });
        assertEquals(log, 1, count(log, "POST " + FT + "users/" + user() + "/appFeedbacks -> 200"));
        // the same dialog thanks the seller until they close it
        assertTrue(ask.isShowing());
        assertTrue(ask.findViewById(R.id.feedbackNoted).isShown());
        assertFalse(ask.findViewById(R.id.feedback).isShown());
        App.click(ask.findViewById(R.id.dismiss));
        assertFalse(ask.isShowing());
    }

    // ---- helpers ----

    /**
     * A seller who has recorded an order: on the first landing the home tab's order count marks the prompt due, and
     * the landing shows it when it next comes to the front (here: the app opened again).
     */
    private static ActivityController<FreeToolsNewLandingActivity> landingWithAnOrder(String phone) throws Exception {
        App.signIn(phone);
        App.server("POST", FT + "users/" + user() + "/orders", "{\"order\":{\"deliveryStartTime\":\"2026-12-15 06:30:00\","
                + "\"orderStatus\":2,\"paymentStatus\":3,\"totalAmount\":240}}");
        Activity first = App.launch();
        assertEquals(FreeToolsNewLandingActivity.class, first.getClass());
        assertEquals(0, prompts());
        ActivityController<FreeToolsNewLandingActivity> again =
                Robolectric.buildActivity(FreeToolsNewLandingActivity.class, first.getIntent()).setup();
        App.run(500);
        return again;
    }

    private static Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChefBuddyFeedbackDialog && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no feedback prompt");
    }

    private static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof ChefBuddyFeedbackDialog ? 1 : 0;
        }
        return n;
    }
}
