/*
 * Drives the sign-in journey under Robolectric, from the start screen through the phone number,
 * the one-time code, personal details, the survey or language choice, and the splash screen's
 * routing. The code is never shown on screen: each test reads it from the log output that
 * App.output captures when Proceed is pressed. codeScreen records that code in lastCode, and
 * detailsScreen reads it to sign in, so later tests reuse these steps. Server responses are queued
 * with App.server before the screen that requests them opens. Navigation is followed with
 * getNextStartedActivity, and the Preferences token and flags decide where the splash screen sends
 * the user.
 */
package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAppLanguageSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreFTUEInitActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSurveyActivity;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity;
import com.dortarel.chefbuddy.ui.activities.EnterPersonalDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.OTPverificationActivity;
import com.dortarel.chefbuddy.ui.activities.SelectRegistrationFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J01-J07: the start and its routing, sign-in (Truecaller fallback, phone and code, SMS), details, language, survey. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Test
    public void withoutTokenTheStartOffersSignInAndTruecallerFallsBackToThePhoneNumber() throws Exception {
        // Robolectric gives each test a fresh application, so Preferences starts with no token,
        // and the start screen is the registration choice.
        Application app = RuntimeEnvironment.getApplication();
        Activity start = App.launch();
        assertEquals(SelectRegistrationFlowActivity.class, start.getClass());
        List<String> first = App.texts(start); // the pages, then Proceed with the policy links at the foot
        // Only the last three texts are compared, so the number of pages above them can change;
        // fewer than three texts in total would throw instead of failing the assertion.
        assertEquals(Arrays.asList("Proceed", "Privacy policy", "Terms and conditions"), first.subList(first.size() - 3, first.size()));
        View page = start.findViewById(R.id.image); // the start's picture fills its page, above the dots
        // The picture must be taller than half the pager, e.g. a 600 px pager needs a picture over
        // 300 px, which rules out a picture collapsed to its intrinsic size.
        assertTrue(page.getHeight() > start.findViewById(R.id.pager).getHeight() / 2);
        // calculateContrast returns a ratio from 1 to 21, and the dot colour must reach 3:1
        // against white; a white or very pale fill would score close to 1.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((com.viewpagerindicator.CirclePageIndicator) start.findViewById(R.id.indicator))
                .getFillColor(), android.graphics.Color.WHITE) >= 3); // the current page's dot shows on the white window

        App.click(start, R.id.proceed_text);
        // getNextStartedActivity hands back the intent the click started and removes it from the
        // queue; the next screen is not created, so only its class and extras are checked.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterMobileNumberActivity.class.getName(), next.getComponent().getClassName());
        // The event list travels as a string-list extra, so the number screen can report it later;
        // exactly one event is expected.
        assertEquals(Arrays.asList("nu_landing_page_get_started_pressed"), next.getStringArrayListExtra("newUserEvents"));
    }

    @Test
    public void phoneNumberAndTheLoggedCodeSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity enter = App.start(new Intent(app, EnterMobileNumberActivity.class));
        EditText number = enter.findViewById(R.id.edit_text);
        // the number field, named by its hint and taking a phone number, stands above Proceed
        assertEquals("Mobile number", String.valueOf(number.getHint()));
        assertEquals(android.text.InputType.TYPE_CLASS_PHONE, number.getInputType());
        // getLocationInWindow fills x at index 0 and y at index 1, and only the y values are
        // compared below.
        int[] field = new int[2];
        int[] proceed = new int[2];
        number.getLocationInWindow(field);
        enter.findViewById(R.id.proceed_button).getLocationInWindow(proceed);
        // The field's bottom (top plus height) must not pass the button's top; overlap or the
        // wrong order would fail.
        assertTrue(field[1] + number.getHeight() <= proceed[1]);
        // Five digits are rejected before any request: the field shows an error, and the log has
        // no user/create call.
        number.setText("98765");
        String log = App.output(() -> App.click(enter, R.id.proceed_button));
        assertEquals("Please fill valid phone number", String.valueOf(number.getError()));
        assertFalse(log, log.contains("user/create"));

        number.setText("9876500001");
        log = App.output(() -> App.click(enter, R.id.proceed_button));
        // The code's four digits are captured in group 1; find() must succeed before group(1) is
        // read below.
        Matcher code = Pattern.compile("one-time code for 9876500001: (\\d{4})").matcher(log);
        assertTrue(log, code.find());

        Activity otp = App.start(shadowOf(app).getNextStartedActivity());
        EditText codeText = otp.findViewById(R.id.otpEditText);
        // Dropping the first digit leaves three, e.g. 4821 becomes 821, which trips the length
        // check, not the server's comparison.
        codeText.setText(code.group(1).substring(1));
        App.click(otp, R.id.proceed_button);
        assertEquals("Please enter 4 digit OTP to proceed", ShadowToast.getTextOfLatestToast());

        // Adding one modulo 10000 and padding to four digits always gives a different four-digit
        // code, e.g. 4821 becomes 4822 and 9999 becomes 0000.
        codeText.setText(String.format("%04d", (Integer.parseInt(code.group(1)) + 1) % 10000));
        App.click(otp, R.id.proceed_button);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.error_otp).getVisibility());
        assertEquals("Wrong OTP entered", App.text(otp, R.id.error_otp));
        // A rejected code must not save a token; the next step checks that the right code does
        // save one.
        assertTrue(TextUtils.isEmpty(new Preferences(app).getAccessToken()));

        codeText.setText(code.group(1));
        App.click(otp, R.id.proceed_button);
        assertFalse(TextUtils.isEmpty(new Preferences(app).getAccessToken()));
        assertEquals(EnterPersonalDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        App.run(30000); // the auto-detect window closes after the code was accepted: no "enter manually" toast
        assertEquals("OTP verification successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSmsWithTheCodeFromTheSenderSignsInWithoutTyping() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // codeScreen stores the code in lastCode as a side effect, so it is read straight after,
        // before another call overwrites it.
        Activity otp = codeScreen("9876500002");
        String code = lastCode;

        // This message differs from the accepted one below in both sender and wording, and the
        // test only shows that it signs nobody in.
        app.sendBroadcast(sms("AD-OTHER", "Your code is " + code));
        // The broadcast is handled on the main looper, so the clock is advanced before the token
        // is checked.
        App.run(2000);
        assertTrue(TextUtils.isEmpty(new Preferences(app).getAccessToken()));

        app.sendBroadcast(sms("AD-ACME", "Your ChefBuddy code is " + code));
        App.run(2000);
        assertFalse(TextUtils.isEmpty(new Preferences(app).getAccessToken()));
        // Accepting the code closes the code screen as well as opening the details screen.
        assertTrue(otp.isFinishing());
        assertEquals(EnterPersonalDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsAreCheckedThenTheSignUpSurveyIsAnsweredAndTheNextStartLandsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity details = detailsScreen("9876500003");
        // Queued before Proceed so the survey screen finds it: one single-choice question and one
        // multi-choice question, each with two options.
        App.server("POST", "app.kitchenhub.example/ts/freetools/v1/surveys", "{\"surveys\":{\"id\":71,\"screen\":\"registration\","
                + "\"title\":\"Welcome aboard\",\"surveyQuestions\":[{\"id\":5,\"text\":\"How do you take orders?\","
                + "\"type\":\"SINGLE_SELECT\",\"surveyQuestionOptions\":[{\"id\":51,\"questionId\":5,\"text\":\"WhatsApp\"},"
                + "{\"id\":52,\"questionId\":5,\"text\":\"Phone calls\"}]},{\"id\":6,\"text\":\"What do you cook most?\","
                + "\"type\":\"MULTI_SELECT\",\"surveyQuestionOptions\":[{\"id\":61,\"questionId\":6,\"text\":\"Meals\"},"
                + "{\"id\":62,\"questionId\":6,\"text\":\"Snacks\"}]}]}}");

        EditText email = details.findViewById(R.id.email_id_text);
        EditText zip = details.findViewById(R.id.zipCodeText);
        assertEquals("Full name", String.valueOf(((EditText) details.findViewById(R.id.full_name_text)).getHint()));
        assertEquals("Email", String.valueOf(email.getHint()));
        assertEquals("Pincode", String.valueOf(zip.getHint()));
        assertEquals(Arrays.asList("Get updates on WhatsApp"), App.texts(details.findViewById(R.id.whatsappLayout)));
        List<String> form = App.texts(details);
        // App.texts lists texts in layout order, so Proceed being last puts it below every field.
        assertEquals(form.toString(), "Proceed", form.get(form.size() - 1)); // under the form, at the foot of the screen
        assertEquals("Select", form.get(form.indexOf("Year of birth") + 1)); // the year's choice under its label
        // With the form empty, the email error is the one checked; the other fields' messages are
        // not asserted here.
        App.click(details, R.id.proceed_button);
        assertEquals("Please enter valid email id", String.valueOf(email.getError()));
        ((EditText) details.findViewById(R.id.full_name_text)).setText("Asha Rao");
        email.setText("asha@mail.example");
        // A four-digit pincode is refused and the screen stays open; the six digits below pass.
        zip.setText("5600");
        App.click(details, R.id.proceed_button);
        assertEquals("Enter correct Pincode to continue", String.valueOf(zip.getError()));
        assertFalse(details.isFinishing());

        zip.setText("560001");
        // Tapping the row, not the checkbox itself, ticks the box, which adds the opt-in PUT to
        // the save.
        App.click(details, R.id.whatsappLayout);
        assertTrue(((CheckBox) details.findViewById(R.id.checkbox)).isChecked());
        String saved = App.output(() -> App.click(details, R.id.proceed_button));
        // Both the profile save and the opt-in must appear in the log with status 200 after one
        // press of Proceed.
        assertTrue(saved, saved.contains("PUT api.backend.example/api/secure/users/") && saved.contains("/profiles -> 200"));
        assertTrue(saved, saved.contains("PUT api.kitchenhub.example/api/notify/v1/users/") && saved.contains("/whatsappOptIns -> 200"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsSurveyActivity.class.getName(), next.getComponent().getClassName());

        Activity survey = App.start(next);
        App.run(2000);
        assertTrue(App.texts(survey).toString(), App.texts(survey).containsAll(Arrays.asList("Welcome aboard", "How do you take orders?", "Phone calls")));
        // the single-choice page: its question, with the rating and intro panels' views hidden
        assertEquals(Arrays.asList("Welcome aboard", "How do you take orders?"), App.texts((View) survey.findViewById(R.id.question).getParent()));
        RecyclerView options = survey.findViewById(R.id.surveyQuestionOptions);
        // getChildCount counts laid-out rows, so 2 means both options are bound, and the second
        // one's bottom inside the list's height means none is clipped.
        assertTrue(options.getChildCount() == 2 && options.getChildAt(1).getBottom() <= options.getHeight()
                && App.texts(survey.findViewById(R.id.bottomLayout)).equals(Arrays.asList("Next"))); // every option whole; Next in the bottom bar
        // Position 1 is the second option in the queued response, "Phone calls".
        App.click(options.findViewHolderForAdapterPosition(1).itemView);
        App.click(survey, R.id.next);
        App.run(1000);
        // the multi-choice page: its question, with the intro panel's Skip and Proceed hidden
        List<String> shown = App.texts(survey);
        assertTrue(shown.toString(), shown.contains("What do you cook most?") && !shown.contains("Skip") && !shown.contains("Proceed"));
        // The multi-choice page is left unanswered, and Next still sends the batch of responses.
        String log = App.output(() -> App.click(survey, R.id.next));
        assertTrue(log, log.contains("PUT app.kitchenhub.example/ts/freetools/v1/surveys/71/surveyResponses/batch -> 200"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsNewLandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromEnterPersonalDetails", false));

        // The token and flags saved by the steps above now make a fresh launch skip the start
        // screen.
        Activity home = App.launch();
        assertEquals(FreeToolsNewLandingActivity.class, home.getClass());
    }

    @Test
    public void theChosenLanguagesTranslationsShowOnItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity details = detailsScreen("9876500004");
        // Localization is switched on here, and with these responses queued, Proceed on the
        // details opens the language choice instead of the survey seen in the previous test.
        App.server("POST", "api.kitchenhub.example/api/localization/config", "{\"config\":{\"enabled\":true}}");
        App.server("POST", "api.kitchenhub.example/api/localization/v1/languages", "{\"languages\":[{\"_id\":\"l1\",\"language\":\"English\","
                + "\"languageCode\":\"eng\"},{\"_id\":\"l2\",\"language\":\"Hindi\",\"languageCode\":\"hin\"}]}");
        App.server("POST", "api.kitchenhub.example/api/localization/v1/translations", "{\"translations\":[{\"_id\":\"t1\",\"language\":\"hin\","
                + "\"key\":\"ftl_choose_your_language\",\"translation\":\"Apni bhasha chunein\"}]}");
        ((EditText) details.findViewById(R.id.full_name_text)).setText("Meera");
        ((EditText) details.findViewById(R.id.email_id_text)).setText("meera@mail.example");
        ((EditText) details.findViewById(R.id.zipCodeText)).setText("411001");
        App.click(details, R.id.proceed_button);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsAppLanguageSelectionActivity.class.getName(), next.getComponent().getClassName());

        Activity language = App.start(next);
        App.run(1000);
        // Saving before any choice only shows a toast, and no screen is started.
        App.click(language, R.id.saveSelection);
        assertEquals(app.getString(R.string.ftl_select_a_lang_to_proceed), ShadowToast.getTextOfLatestToast());
        RecyclerView languages = language.findViewById(R.id.languages);
        assertEquals(2, languages.getAdapter().getItemCount());
        List<String> choices = App.texts(language);
        assertEquals(choices.toString(), App.text(language, R.id.saveSelection), choices.get(choices.size() - 1)); // under the languages
        // Position 1 is the second entry of the queued list, the language with code hin.
        App.click(languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.langLayout));
        // Choosing a language turns the save label white, which is the only change checked before
        // saving.
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) language.findViewById(R.id.saveSelection)).getCurrentTextColor());
        App.click(language, R.id.saveSelection);
        // The saved value is the languageCode from the response, not the display name.
        assertEquals("hin", new Preferences(app).getAppLang());
        assertEquals(FreeToolsStoreFTUEInitActivity.class.getName(), // the dashboard: a new seller has no store yet
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity again = App.start(new Intent(app, FreeToolsAppLanguageSelectionActivity.class));
        // A new instance of the screen shows the queued translation for its key as its first text.
        assertEquals("Apni bhasha chunein", App.texts(again).get(0));
    }

    @Test
    public void theStartRoutesByTheSavedTokenAndATokenTheBackendRefusesSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Preferences preferences = new Preferences(app);
        // A token alone, with neither flag set, makes the splash screen send the user to the
        // details form.
        preferences.saveAccessToken("token-of-another-install");
        App.start(new Intent(app, SplashActivity.class));
        // The splash screen waits before routing, so the clock is moved past that wait.
        App.run(3500);
        assertEquals(EnterPersonalDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        preferences.setPersonalDetailsEntered(true);
        preferences.setUserRegistrationCompleteStatus(true);
        // With both flags set the splash screen contacts the backend, which refuses the token, so
        // the app signs out: it lands on the start screen and the token is cleared.
        Activity end = App.launch(new Intent(app, SplashActivity.class));
        assertEquals(SelectRegistrationFlowActivity.class, end.getClass());
        assertTrue(TextUtils.isEmpty(preferences.getAccessToken()));

        preferences.saveAccessToken("token-of-another-install"); // details entered before, then the phone screen again:
        preferences.setPersonalDetailsEntered(true);               // registration not completed, so the details are next
        preferences.setUserRegistrationCompleteStatus(false);
        App.start(new Intent(app, SplashActivity.class));
        App.run(3500);
        Intent details = shadowOf(app).getNextStartedActivity();
        // The null check turns a missing intent into an assertion failure, not a
        // NullPointerException.
        assertEquals(EnterPersonalDetailsActivity.class.getName(), details == null ? null : details.getComponent().getClassName());
    }

    /**
     * Written only by codeScreen and read by its callers right after, so each value belongs to the
     * last number entered.
     */
    private String lastCode;

    /** The phone number entered; returns the code screen (the code the stand-in printed is in lastCode). */
    private Activity codeScreen(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity enter = App.start(new Intent(app, EnterMobileNumberActivity.class));
        ((EditText) enter.findViewById(R.id.edit_text)).setText(phone);
        String log = App.output(() -> App.click(enter, R.id.proceed_button));
        // The phone number goes into the pattern as it is; callers pass digits only, so it needs
        // no quoting.
        Matcher code = Pattern.compile("one-time code for " + phone + ": (\\d{4})").matcher(log);
        assertTrue(log, code.find());
        // Kept for detailsScreen and for the SMS test, which send it back by typing or by message.
        lastCode = code.group(1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OTPverificationActivity.class.getName(), next.getComponent().getClassName());
        return App.start(next);
    }

    /** Signed in with the typed code; returns the personal details screen it opens. */
    private Activity detailsScreen(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity otp = codeScreen(phone);
        ((EditText) otp.findViewById(R.id.otpEditText)).setText(lastCode);
        App.click(otp, R.id.proceed_button);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        Activity details = App.start(next);
        // Gives the details screen time to finish its start-up work before the caller fills it in.
        App.run(1000);
        return details;
    }

    /** The SMS_RECEIVED broadcast the platform sends for one GSM text message from an alphanumeric sender. */
    private static Intent sms(String sender, String body) {
        // The PDU is built byte by byte as a 3GPP SMS-DELIVER: header, sender address, protocol
        // and coding, time stamp, then the packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        byte[] from = packed(sender);
        // The length counts semi-octets of packed 7-bit data, i.e. the number of bits divided by 4
        // and rounded up: "AD-ACME" has 7 characters, 49 bits, (49 + 3) / 4 = 13.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric, GSM 7-bit
        pdu.write(from, 0, from.length);
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // GSM 7-bit
        pdu.write(new byte[]{0x52, 0x60, 0x51, 0x21, 0x43, 0x00, 0x00}, 0, 7); // time stamp
        byte[] text = packed(body);
        // For 7-bit text the user data length counts characters (septets), not bytes: 17
        // characters pack into (119 + 7) / 8 = 15 bytes.
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The receiver reads "pdus" as an array with one byte[] per message part, and "format"
        // says to parse it as 3GPP rather than 3GPP2.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** GSM 7-bit packing (letters, digits, space and '-' have their ASCII codes in the default alphabet). */
    private static byte[] packed(String s) {
        // Each character takes 7 bits, so n characters need ceil(7n / 8) bytes, e.g. 7 characters
        // need 7 bytes and 8 characters also need 7.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7;
            int c = s.charAt(i) & 0x7F;
            // The low bits of the character go into the byte where it starts, shifted by its
            // offset; the cast drops any bits that belong to the next byte.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A character starting at offset 2 or more runs past its byte, e.g. i = 1 starts at
            // bit 7: its lowest bit ends byte 0 and c >> 1 begins byte 1; offsets 0 and 1 fit in
            // one byte.
            if (bit % 8 > 1 && bit / 8 + 1 < out.length) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }
}
