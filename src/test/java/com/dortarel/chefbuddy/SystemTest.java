/*
 * Robolectric tests drive the app's push messaging, its backend gate dialogs and its info and
 * consent pages. Data messages are fed straight into the messaging service, and the notifications
 * it posts are read back from the shadow notification manager. For the force-update and
 * maintenance gates, a local HTTP server answers every backend call with a chosen status and body,
 * and the backend address system property points at it for the length of one step. The info pages
 * are checked against content stubbed through App.server. Each getNextStartedActivity read takes
 * the intent the app last started, so each click that starts a screen is read before the next one.
 */
package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersReceivedActivity;
import com.dortarel.chefbuddy.ui.AboutUsActivity;
import com.dortarel.chefbuddy.ui.AppInfoActivity;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyScreen;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyWebViewScreen;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** J41-J43: push notifications, the force-update and maintenance gate, about, terms and privacy pages. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SystemTest {

    /**
     * Three messages go in and only two notifications come out, because the one carrying "ll"
     * posts nothing. Both the orders message and the unknown type then open screens.
     */
    @Test
    public void aPushMessageShowsItsNotificationAndTappingItOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876500031");
        // The service is built through Robolectric's service controller, so create() runs its
        // onCreate before any message is delivered.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("ordersToday", "You have 3 orders today", false));
        service.onMessageReceived(push("ordersToday", "Location ping", true));
        service.onMessageReceived(push("somethingNew", "Have a look", false));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Of the three messages, the orders text and "somethingNew" each post one notification;
        // the message with the "ll" pair posts none, so the count is 2.
        assertEquals(2, shown.size());

        Notification orders = notification(shown, "You have 3 orders today");
        assertEquals("Chef Buddy", orders.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the notification's PendingIntent records a started activity on the shadow
        // application. That activity is read back on the next line instead of being launched.
        orders.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsOrdersReceivedActivity.class.getName(), opened.getComponent().getClassName());
        Activity received = App.start(opened);
        App.run(1000); // the orders list (the pager the swipe refreshes) takes the screen under the add-order bar and the day tabs
        View list = received.findViewById(R.id.orders_view_pager);
        // The message carries both heights so a failure shows them. At 640dp and xhdpi, a root of
        // about 1280 px needs a pager taller than about 640 px.
        assertTrue(list.getHeight() + " of " + list.getRootView().getHeight(), list.getHeight() > list.getRootView().getHeight() / 2);

        notification(shown, "Have a look").contentIntent.send();
        // A type the app doesn't route to its own screen opens the splash screen instead.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.onMessageReceived(push("ordersToday", "Caf\u00e9 thali orders, \u20b9120", false)); // accents and the rupee sign read as sent
        // notification() throws AssertionError when no text matches exactly, so this lookup alone
        // asserts that the non-ASCII text arrived unchanged.
        notification(shadowOf(manager).getAllNotifications(), "Caf\u00e9 thali orders, \u20b9120");

        // The log printed while the token callback runs and its request completes is captured, so
        // the backend call can be checked by its path and status.
        String log = App.output(() -> {
            service.onNewToken("fcm-token-1");
            App.run(1000);
        });
        assertTrue(log, log.contains("user/add-device-session -> 200"));
        // The token also ends up in Preferences, where the next line reads it back.
        assertEquals("fcm-token-1", new Preferences(app).getDeviceToken());
    }

    /**
     * Plain validation errors must leave the screen alone; only the UPGRADE_REQUIRED code and a
     * 503 raise the gate dialog, and its button ends the screen.
     */
    @Test
    public void anUpgradeRequiredAnswerAsksForTheUpdateAndMaintenanceClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity enter = App.start(new Intent(app, EnterMobileNumberActivity.class));
        ((EditText) enter.findViewById(R.id.edit_text)).setText("9876500032");
        // A 400 whose body has only a message and no code must not raise a gate dialog or close
        // the entry screen.
        whileTheBackendAnswers(400, "{\"success\":false,\"message\":\"Phone number is not valid\"}",
                () -> App.click(enter, R.id.proceed_button));
        assertEquals(null, gateDialog());
        assertFalse(enter.isFinishing());

        whileTheBackendAnswers(400, "{\"success\":false,\"code\":\"UPGRADE_REQUIRED\"}", () -> App.click(enter, R.id.proceed_button));
        Dialog update = gateDialog();
        assertNotNull(update);
        assertEquals("To continue using Chef Buddy, Please update to the latest version from the play store.",
                ((TextView) update.findViewById(R.id.np)).getText().toString());
        // The dialog's OK view starts a VIEW intent for this package's store listing and finishes
        // the screen under it.
        App.click(update.findViewById(R.id.call_textView1));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(enter.isFinishing());

        // A one-slot array lets the lambda hand back the activity it starts, since a captured
        // local must stay effectively final.
        Activity[] terms = new Activity[1];
        // An empty 503 body makes the helper send a length of -1, meaning no body at all.
        whileTheBackendAnswers(503, "", () -> {
            terms[0] = App.start(new Intent(app, AboutUsActivity.class).putExtra("fromTermsOfService", true));
            App.run(1500);
        });
        Dialog maintenance = gateDialog();
        assertEquals("Chef Buddy is under maintenance. Please come back after some time.\nThanks!",
                ((TextView) maintenance.findViewById(R.id.np)).getText().toString());
        assertTrue(maintenance.findViewById(R.id.call_textView1).getHeight() >= 96); // OK is a 48 dp button, not a line of text
        App.click(maintenance.findViewById(R.id.call_textView1));
        assertTrue(terms[0].isFinishing());
    }

    @Test
    public void aboutTermsAndPrivacyPagesShowWhatTheBackendHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub's three fields feed the About text, the Terms text and the privacy address that
        // the info screen passes on.
        App.server("POST", "app.backend.example/api/app-info/info", "{\"data\":{\"about_app\":\"Chef Buddy runs your home kitchen\","
                + "\"terms_and_condition\":\"Be kind to your buyers\",\"privacy_policy\":\"https://www.kitchenapp.example/privacy\"}}");
        Activity start = App.launch();
        App.click(start, R.id.terms_and_conditions_text);
        // The terms link starts a screen that is then built from the recorded intent.
        Activity terms = App.start(shadowOf(app).getNextStartedActivity());
        App.run(1000);
        assertTrue(App.texts(terms).toString(), App.texts(terms).contains("Be kind to your buyers"));
        assertFalse(terms.findViewById(R.id.app_icon_image).isShown()); // the app's icon heads About only
        App.click(start, R.id.privacy_policy_text);
        Activity policy = App.start(shadowOf(app).getNextStartedActivity());
        assertEquals("https://www.recipeapp.example/privacy-policy",
                shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity info = App.start(new Intent(app, AppInfoActivity.class));
        TextView title = info.findViewById(R.id.actionbar_title_textView1); // the title (it also goes back) reads on the red bar
        // 4.5:1 is the WCAG minimum contrast for normal-size text, checked here against the
        // primary colour of the bar.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), app.getColor(R.color.primary)) >= 4.5);
        TextView thanks = App.start(new Intent(app, com.dortarel.chefbuddy.ui.ThankYouActivity.class)).findViewById(R.id.actionbar_title_textView1);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(thanks.getCurrentTextColor(), app.getColor(R.color.primary)) >= 4.5); // the legacy bar's title too
        // The three rows are the texts of the About row's parent, in this order.
        assertEquals(java.util.Arrays.asList("About us", "Terms and conditions", "Privacy policy"),
                App.texts((android.view.View) info.findViewById(R.id.what_is_fdybdy_layout).getParent()));
        App.click(info, R.id.what_is_fdybdy_layout);
        Activity about = App.start(shadowOf(app).getNextStartedActivity());
        App.run(1000);
        assertTrue(App.texts(about).toString(), App.texts(about).contains("Chef Buddy runs your home kitchen"));
        // the app's icon above the text, which stands 16dp off both sides
        android.widget.ImageView icon = about.findViewById(R.id.app_icon_image);
        assertTrue(icon.isShown() && icon.getDrawable() != null);
        View words = about.findViewById(R.id.about_us_textview);
        int[] at = new int[2];
        words.getLocationOnScreen(at);
        // At xhdpi the density is 2.0, so side is 32 px: the text must start at x 32 and end 32 px
        // before the root's right edge.
        int side = Math.round(16 * words.getResources().getDisplayMetrics().density);
        assertTrue(at[0] + " px", at[0] == side && at[0] + words.getWidth() == words.getRootView().getWidth() - side);
        App.click(info, R.id.privacy_policy_layout);
        Intent page = shadowOf(app).getNextStartedActivity();
        // The info screen's privacy row forwards the stubbed address as the policyUrl extra to the
        // web view screen.
        assertEquals(NewPrivacyPolicyWebViewScreen.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.kitchenapp.example/privacy", page.getStringExtra("policyUrl"));

        App.signIn("9876500033");
        Activity consent = App.start(new Intent(app, NewPrivacyPolicyScreen.class).putExtra("policyUrl", "https://www.kitchenapp.example/privacy"));
        assertEquals(java.util.Arrays.asList("Privacy policy", app.getString(R.string.privacy_policy_agree_check), "Agree and continue"),
                App.texts(consent)); // the box says what the seller agrees to, above the button
        // With the box unticked, pressing the button leaves the consent screen open.
        App.click(consent, R.id.agree_and_continue_btn);
        assertFalse(consent.isFinishing());
        ((CheckBox) consent.findViewById(R.id.agree_check_box)).setChecked(true);
        // Once the box is ticked, the same press sends the acceptance request and finishes the
        // screen.
        String log = App.output(() -> App.click(consent, R.id.agree_and_continue_btn));
        assertTrue(log, log.contains("foody/accept-privacyPolicy -> 200"));
        assertTrue(consent.isFinishing());
    }

    /** A data message as FCM delivers it; "ll" marks the messages the app leaves alone. */
    private static RemoteMessage push(String type, String message, boolean ll) {
        // Only data pairs keyed pns_type and message are set; the string given to the builder is
        // its destination.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("pns_type", type).addData("message", message);
        if (ll) {
            builder.addData("ll", "12.9,77.6");
        }
        return builder.build();
    }

    /**
     * The first notification whose EXTRA_TEXT equals the text wins. String.valueOf turns a missing
     * text into "null", so such a notification never matches a real text.
     */
    private static Notification notification(List<Notification> shown, String text) {
        for (Notification n : shown) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    /** The latest force-update or maintenance dialog still showing, or null. */
    private static Dialog gateDialog() {
        // Dialogs are scanned in the order Robolectric recorded them, keeping the last one that is
        // still showing and holds both gate views, so a dismissed earlier dialog is skipped.
        Dialog latest = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.np) != null && d.findViewById(R.id.call_textView1) != null) {
                latest = d;
            }
        }
        return latest;
    }

    /** Runs the step while the app's backend answers every call with this status and body (the address setting). */
    private static void whileTheBackendAnswers(int status, String body, Step step) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, and a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // An empty body sends -1, meaning no body. Otherwise the exact byte length is sent,
            // for example 31 bytes for a 31-byte ASCII body.
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        // The previous address is kept, so the finally block can put it back after the step.
        String backend = System.getProperty("chefbuddy.backend");
        System.setProperty("chefbuddy.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            step.run();
        } finally {
            System.setProperty("chefbuddy.backend", backend);
            server.stop(0);
        }
    }

    /**
     * Unlike Runnable, a step may throw checked exceptions, which pass straight out through
     * whileTheBackendAnswers.
     */
    private interface Step {
        void run() throws Exception;
    }
}
