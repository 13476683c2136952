/*
 * Robolectric test of the settings screen's alternate-number flow, opened from the landing's menu.
 * It checks the empty-number and empty-code toasts, requests a code for a valid number, and reads
 * the printed code from the captured log. A wrong code must get a 400 from verify with no settings
 * save, and the right code must verify, save settings and show the number. The stored settings are
 * then read back from the fake server, and reopening the screen must show the saved number.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.next;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.type;
import static com.dortarel.chefbuddy.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Seller settings (J36): which phone the storefront preselects, and an alternate number verified by its code. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SellerSettingsTest {

    /**
     * Base path of the free-tools endpoints, shared by the log checks and the server lookup.
     */
    private static final String FT = "app.kitchenhub.example/ts/freetools/v1/";

    @Test
    public void alternateNumberIsVerifiedByItsCodeAndThenPreselected() throws Exception {
        Activity landing = landing("9800036001");
        // a new seller's settings, as the server starts them: the registered number preselected
        ShadowToast.reset();
        shadowOf(landing).clickMenuItem(R.id.action_settings);
        Activity settings = next();
        assertNull(ShadowToast.getTextOfLatestToast());
        // under "No number", what it means for buyers
        assertEquals("Your smart menu shows buyers no phone number to reach you.", ((TextView) settings.findViewById(R.id.noNumberMessage)).getText().toString());

        // Until Alternate number is chosen, the number field and Save stay hidden.
        assertTrue(!settings.findViewById(R.id.mobileNumber).isShown() && !settings.findViewById(R.id.saveSettings).isShown());
        App.click(settings, R.id.alternateNumber);
        assertTrue(settings.findViewById(R.id.mobileNumber).isShown());
        // Five digits are refused with a toast, and the verify button stays GONE.
        type(settings, R.id.mobileNumber, "98000");
        App.click(settings, R.id.getOtp);
        assertEquals("Enter alternate number to get otp", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.verifyOtp).getVisibility());

        type(settings, R.id.mobileNumber, "9811136001");
        String log = App.output(() -> App.click(settings, R.id.getOtp));
        assertTrue(log, log.contains("PUT " + FT + "users/" + user() + "/alternatePhones -> 200"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.verifyOtp).getVisibility());
        // The code is read from the log line printed for this number: four digits.
        Matcher printed = Pattern.compile("one-time code for 9811136001: (\\d{4})").matcher(log);
        assertTrue(log, printed.find());
        String code = printed.group(1);

        type(settings, R.id.otp, "12");
        App.click(settings, R.id.verifyOtp);
        assertEquals("Enter otp to verify alternate number", ShadowToast.getTextOfLatestToast());
        // A code that is always wrong: the real code plus 1, wrapped and zero-padded, so "0412"
        // gives "0413" and "9999" gives "0000".
        type(settings, R.id.otp, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        log = App.output(() -> App.click(settings, R.id.verifyOtp));
        // A rejected code must not lead to a settings PUT.
        assertTrue(log, log.contains("PUT " + FT + "users/" + user() + "/alternatePhones/verify -> 400")
                && !log.contains("PUT " + FT + "users/" + user() + "/settings"));
        assertEquals("Wrong OTP entered", ShadowToast.getTextOfLatestToast());
        // After a wrong code the code field stays on screen for another try.
        assertTrue(settings.findViewById(R.id.otp).isShown());
        type(settings, R.id.otp, code);
        log = App.output(() -> App.click(settings, R.id.verifyOtp));
        assertTrue(log, log.contains("PUT " + FT + "users/" + user() + "/alternatePhones/verify -> 200")
                && log.contains("PUT " + FT + "users/" + user() + "/settings -> 200"));
        assertEquals("Settings updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9811136001", ((TextView) settings.findViewById(R.id.preEnteredAlternateNumber)).getText().toString());
        assertTrue(settings.findViewById(R.id.preEnteredAlternateNumber).isShown() && !settings.findViewById(R.id.otp).isShown());

        // Reads this user's stored settings from the fake server: both the use-alternate and the
        // preselect flag must be true.
        String saved = server("GET", FT + "users/" + user() + "/settings?include=alternatePhone", null);
        assertTrue(saved, saved.contains("\"storefrontUseAlternatePhone\":true") && saved.contains("\"storefrontPreselectPhone\":true"));
        // The first settings screen is finished before the menu opens a new one, whose state comes
        // from the server.
        settings.finish();
        shadowOf(landing).clickMenuItem(R.id.action_settings);
        Activity again = next();
        assertEquals("9811136001", ((TextView) again.findViewById(R.id.preEnteredAlternateNumber)).getText().toString());
        // With a verified number saved, the screen offers Change and hides the number field and
        // Save.
        assertTrue(again.findViewById(R.id.changeAlternateNumber).isShown());
        assertTrue(!again.findViewById(R.id.saveSettings).isShown() && !again.findViewById(R.id.mobileNumber).isShown());
    }

    // ---- helpers ----
}
