/*
 * Robolectric tests walk the seller's web profile from the landing menu: creating it, editing its
 * details and top dishes, building an image poll, reading a buyer's enquiry and featuring a
 * testimonial in a chosen design. Each test drives screens by clicks, then calls next() to build
 * the activity the app last started. Before that activity is built, its intent goes through a
 * Parcel, so its extras arrive as on a device. Backend data is seeded and read with App.server and
 * App.keep, and assertions search the log captured by App.output for method, path and status.
 * Helpers answer the gallery and cropper results by hand, pause and resume a screen so it reloads,
 * and find a fragment's view by its class.
 */
package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.landing;
import static com.dortarel.chefbuddy.App.row;
import static com.dortarel.chefbuddy.App.server;
import static com.dortarel.chefbuddy.App.text;
import static com.dortarel.chefbuddy.App.type;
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
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.fragments.ProfilePollEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTestimonialEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTopDishEditFragment;
import com.dortarel.chefbuddy.ui.fragments.SellerEditProfileFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The seller's public web profile (J38) and the enquiries buyers send from it (J39). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebProfileTest {

    /**
     * This is the host and path prefix without a scheme. Endpoint paths are appended to it both in
     * server calls and in the log lines the assertions search.
     */
    private static final String PROFILE = "api.kitchenhub.example/api/profile/v1/";

    @Test
    public void profileIsCreatedFromItsLinkAndItsDetailsEdited() throws Exception {
        Activity landing = landing("9800038001");
        shadowOf(landing).clickMenuItem(R.id.action_website);
        Activity create = next();
        type(create, R.id.name_edit_text, "Asha's Kitchen 2");
        // The link shown on the create screen is the slug followed by the signed-in user's id, and
        // the share text later builds on that same path.
        assertEquals("https://profiles.example/ashaskitchen-" + user(), text(create, R.id.link_text));
        String path = "/ashaskitchen-" + user(); // the address the server makes for the profile, as the screen showed it
        String log = App.output(() -> App.click(create, R.id.proceed_text));
        assertTrue(log, log.contains("PUT " + PROFILE + "users/" + user() + "/profiles -> 200"));
        Activity profile = next();
        assertEquals("ASHA'S KITCHEN 2", text(profile, R.id.chef_name_text).toUpperCase());
        // Creating the profile stores its id in Preferences; later paths for polls, enquiries and
        // feedback are built from it.
        String profileId = new Preferences(profile).getOwnProfileId();
        assertTrue(profileId, profileId != null && !profileId.isEmpty());
        // the profile scrolls in the whole screen under the toolbar, not in its top third above two blank lists
        assertTrue(profile.findViewById(R.id.nested_scroll_view).getHeight() > profile.getWindow().getDecorView().getHeight() * 2 / 3);
        App.click(profile, R.id.share_profile_text);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text is the formatted resource around the backend address plus the path,
        // followed by a fixed two-line footer.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_my_website, System.getProperty("chefbuddy.backend") + path)
                + "\n\n_Powered by Chef Buddy_", share.getStringExtra(Intent.EXTRA_TEXT));
        App.click(profile, R.id.share_feedback_link_text); // the link where buyers give their feedback, beside the profile's
        share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_your_feedback, System.getProperty("chefbuddy.backend")
                + path + "/feedback"), share.getStringExtra(Intent.EXTRA_TEXT));

        App.click(profile, R.id.edit_profile);
        Activity edit = next();
        View details = fragment(edit, SellerEditProfileFragment.class);
        ((EditText) details.findViewById(R.id.name_edit_text)).setText("  ");
        App.click(edit, R.id.save_text);
        assertEquals("Brand name cannot be blank", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.name_edit_text)).setText("Asha's Tiffins");
        ((EditText) details.findViewById(R.id.brand_promise_edit_text)).setText("Fresh, home-made, on time");
        // A valid name and promise send a PATCH to the user's profiles path and show the success
        // toast.
        log = App.output(() -> App.click(edit, R.id.save_text));
        assertTrue(log, log.contains("PATCH " + PROFILE + "users/" + user() + "/profiles -> 200"));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        edit.finish();
        back(profile); // back on the profile, which reloads on resume
        // The wait lets the reload's request answer before the name is read.
        App.run(1500);
        assertEquals("ASHA'S TIFFINS", text(profile, R.id.chef_name_text).toUpperCase());
        assertTrue(App.texts(profile).toString(), App.texts(profile).toString().contains("Fresh, home-made, on time"));
        App.click(profile, R.id.share_profile_text); // the address follows the name the profile keeps
        share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After the rename, the share address uses the new slug with the same user id suffix.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_my_website, System.getProperty("chefbuddy.backend")
                + "/ashastiffins-" + user()) + "\n\n_Powered by Chef Buddy_", share.getStringExtra(Intent.EXTRA_TEXT));

        App.click(profile, R.id.add_top_dish_text); // three top dishes, named
        Activity dishes = next();
        View top = fragment(dishes, ProfileTopDishEditFragment.class);
        // a dish given a photo, then deleted, leaves nothing to upload: the other dishes still save
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Dish 1 gets a picture and is then deleted before the save that follows.
        pickPicture(dishes, R.id.upload_dish_image_1_text);
        App.click(dishes, R.id.delete_dish_1_text);
        ((EditText) top.findViewById(R.id.top_dish_2_name_edit_text)).setText("Mullu murukku");
        // The save still succeeds with only dish 2 named and dish 1 emptied.
        log = App.output(() -> App.click(dishes, R.id.save_text));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(log, log.contains("PATCH " + PROFILE + "users/" + user() + "/profiles -> 200"));
        ((EditText) top.findViewById(R.id.top_dish_1_name_edit_text)).setText("Thenkuzhal");
        ((EditText) top.findViewById(R.id.top_dish_2_name_edit_text)).setText("Mullu murukku");
        ((EditText) top.findViewById(R.id.top_dish_3_name_edit_text)).setText("Kai murukku");
        // All three names are saved in a second pass so the profile can show them in three
        // columns.
        App.click(dishes, R.id.save_text);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        dishes.finish();
        back(profile);
        App.run(1500);
        // the dishes share the row in three like columns, each name read in whole words, none broken at its picture's width
        int row = profile.findViewById(R.id.top_dishes_list_layout).getWidth();
        for (int name : new int[] {R.id.top_dish_1_name_text, R.id.top_dish_2_name_text, R.id.top_dish_3_name_text}) {
            TextView shown = profile.findViewById(name);
            assertTrue(Math.abs(((View) shown.getParent()).getWidth() - row / 3) <= 1);
            for (String word : shown.getText().toString().split(" ")) {
                // Every single word, measured with the text view's own paint, must fit its width,
                // so no word has to break across lines.
                assertTrue(word, shown.getPaint().measureText(word) <= shown.getWidth());
            }
        }
        assertEquals("Mullu murukku", text(profile, R.id.top_dish_2_name_text));
    }

    @Test
    public void pollIsCreatedOnceItHasAnExpiry() throws Exception {
        Activity profile = profile("9800038002");
        App.click(profile, R.id.add_poll_text);
        Activity edit = next();
        View polls = fragment(edit, ProfilePollEditFragment.class);
        App.click(polls.findViewById(R.id.create_poll_text));
        Activity question = next();
        type(question, R.id.question_edit_text, "Which sweet this Diwali?");
        App.click(question, R.id.proceed_text);
        Activity options = next();
        type(options, R.id.option_1_edit_text, "Kaju katli");
        type(options, R.id.option_2_edit_text, "Motichoor laddu");
        // Two filled text options are enough to enable proceeding.
        assertTrue(options.findViewById(R.id.proceed_text).isEnabled()); // two options fill the poll
        // or pictures with names: an empty slot shows one grey square, which the picture picked takes the place of
        App.click(options, R.id.image_option_select_layout);
        // Choosing picture options shows slot 1's image view exactly over its grey placeholder,
        // and its upload text at least 48dp tall, which is 96 px at xhdpi.
        assertTrue(covers(options.findViewById(R.id.option_image_1), options.findViewById(R.id.no_option_image_1)));
        assertTrue(options.findViewById(R.id.upload_dish_image_1_text).getHeight() >= 48 * options.getResources().getDisplayMetrics().density);
        // The storage permission is granted on the shadow application before either pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture(options, R.id.upload_dish_image_1_text);
        pickPicture(options, R.id.upload_dish_image_2_text);
        ImageView picked = options.findViewById(R.id.option_image_1);
        // After the pick, the slot holds a BitmapDrawable and still sits exactly over the
        // placeholder.
        assertTrue(picked.getDrawable() instanceof BitmapDrawable && covers(picked, options.findViewById(R.id.no_option_image_1)));
        type(options, R.id.image_option_1_name_edit_text, "Kaju katli");
        type(options, R.id.image_option_2_name_edit_text, "Motichoor laddu");
        // a device parcels the intent as the preview starts (the options screen clears the options it sent right after)
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                intent.replaceExtras(parcelled(intent));
                return null;
            }
        });
        App.click(options, R.id.proceed_text);
        Activity preview = next();
        assertTrue(App.texts(preview).contains("Which sweet this Diwali?"));
        View option = row(preview, R.id.recycler_view, 0); // each picture's name reads on its option's fill
        assertEquals("Kaju katli", text(option, R.id.image_text_horizontal));
        assertTrue(App.contrast(option.findViewById(R.id.image_text_horizontal), option.findViewById(R.id.text_and_image_option_layout)) >= 4.5);
        // A new poll's expiry reads 24 hours before any choice is made.
        assertEquals("24 hours", text(preview, R.id.expiry_date_text)); // the expiry starts at 24 hours

        App.click(preview, R.id.expiry_date_text);
        // The first text in the expiry dialog's window is its heading.
        assertEquals("Select expiry time", App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0)); // its heading first
        // Picking the 48-hour option updates the preview's expiry text once the short wait has
        // passed.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.option_48_select_layout));
        App.run(300);
        assertEquals("48 hours", text(preview, R.id.expiry_date_text));
        // Publishing posts the poll under the profile id stored in Preferences.
        String log = App.output(() -> App.click(preview, R.id.proceed_text));
        String profileId = new Preferences(preview).getOwnProfileId();
        assertTrue(log, log.contains("POST " + PROFILE + "profiles/" + profileId + "/polls -> 200"));
        // A null body makes this a plain read of live polls, page 1, up to 5. The reply must hold
        // the question, an endTime field and an option name.
        String live = server("GET", PROFILE + "profiles/" + profileId + "/polls?aggregate=live&page=1&limit=5", null);
        assertTrue(live, live.contains("\"questionText\":\"Which sweet this Diwali?\"") && live.contains("\"endTime\":\"")
                && live.contains("Motichoor laddu"));
        // The success dialog's call to action starts the updated-profile screen and finishes the
        // preview.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.cta_text));
        App.run(500);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dortarel.chefbuddy.ui.activities.BuddyUpdatedProfileActivity", back.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        // the profile shows the live poll with its page dots under it, not a blank tab band over it
        Activity shown = App.start(back);
        App.run(1500);
        // The tab strip's top must sit at or below the pager's bottom, which keeps the dots under
        // the poll.
        assertTrue(shown.findViewById(R.id.view_pager).isShown()
                && shown.findViewById(R.id.tab_layout).getTop() >= shown.findViewById(R.id.view_pager).getBottom());
        option = App.row((RecyclerView) shown.findViewById(R.id.options_recycler_view), 0);
        assertEquals("Kaju katli", text(option, R.id.image_text_horizontal));
        assertTrue(App.contrast(option.findViewById(R.id.image_text_horizontal), option.findViewById(R.id.text_and_image_option_layout)) >= 4.5);
    }

    @Test
    public void enquiryFromTheWebIsReadAndTheBuyerCalled() throws Exception {
        Activity profile = profile("9800039001");
        String profileId = new Preferences(profile).getOwnProfileId();
        // a buyer on the web profile sends an enquiry
        server("POST", PROFILE + "profiles/" + profileId + "/enquiries", "{\"enquiry\":{\"userName\":\"Neha\","
                + "\"phone\":\"9811139001\",\"location\":\"Koramangala\",\"message\":\"Tiffin for 2, weekdays?\"}}");
        App.click(profile, R.id.message_fab);
        Activity list = next();
        View row = row(list, R.id.recycler_view, 0);
        assertEquals("Tiffin for 2, weekdays?", ((TextView) row.findViewById(R.id.message_preview_text)).getText().toString());
        // An enquiry not yet seen shows its "new" marker in the list.
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_text).getVisibility());
        String log = App.output(() -> {
            App.click(row); // an unseen enquiry is marked seen before it opens
            App.run(1500);
        });
        // Only the prefix is matched, since the enquiry's id is assigned by the server and not
        // known here.
        assertTrue(log, log.contains("PUT " + PROFILE + "profiles/" + profileId + "/enquiries/"));
        Activity details = next();
        assertEquals("Koramangala", text(details, R.id.location_name_text));
        assertEquals("Tiffin for 2, weekdays?", text(details, R.id.requirement_text));
        java.util.List<String> shown = App.texts(details); // each header stands above the value it names
        // In App.texts order, each header's index plus one must be its value's index, so the
        // header comes directly before its value.
        assertEquals(shown.indexOf(text(details, R.id.location_title)) + 1, shown.indexOf("Koramangala"));
        assertEquals(shown.indexOf(text(details, R.id.requirement_title)) + 1, shown.indexOf("Tiffin for 2, weekdays?"));
        App.click(details, R.id.call_buyer_text);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The buyer's stored phone comes back as a tel: URI on a DIAL intent.
        assertEquals("tel:9811139001", dial.getDataString());
        details.finish();
        list.finish();
        App.click(profile, R.id.message_fab); // the list again, as the server now has it: seen
        // Reopening the list fetches it again; after the earlier PUT, the row's marker is GONE.
        assertEquals(View.GONE, row(next(), R.id.recycler_view, 0).findViewById(R.id.new_text).getVisibility());
    }

    @Test
    public void testimonialIsFeaturedInTheDesignChosen() throws Exception {
        Activity profile = profile("9800038003");
        String profileId = new Preferences(profile).getOwnProfileId();
        // a buyer gives feedback from the profile's link; the profile tells of it on return
        server("POST", PROFILE + "profiles/" + profileId + "/feedbacks", "{\"feedback\":{\"username\":\"Neha\",\"content\":\"Lovely tiffins\"}}");
        back(profile);
        App.run(1500);
        App.click(App.dialogWith(R.id.view_message_text).findViewById(R.id.view_message_text));
        Activity edit = next();
        View all = fragment(edit, ProfileTestimonialEditFragment.class);
        // Featuring the first testimonial first marks it seen, then opens the feature screen.
        App.click(row((RecyclerView) all.findViewById(R.id.all_testimonial_recycler_view), 0).findViewById(R.id.feature_on_profile_text));
        App.run(1500); // marked seen first
        Activity bare = next(); // no designs from the server yet: featuring waits for one
        // With no designs from the server, pressing feature keeps the screen open.
        App.click(bare, R.id.feature_text);
        assertFalse(bare.isFinishing());
        bare.finish();
        // App.keep sets the themes reply for this seller's number; both designs are free and have
        // one font.
        App.keep("9800038003", "GET " + PROFILE + "profileThemes", "[{\"name\":\"Classic\",\"colorCode\":\"4E342E\",\"price\":0,\"fonts\":[\"Lato\"]},"
                + "{\"name\":\"Festive\",\"colorCode\":\"1B5E20\",\"price\":0,\"fonts\":[\"Lato\"]}]");
        App.click(row((RecyclerView) all.findViewById(R.id.all_testimonial_recycler_view), 0).findViewById(R.id.feature_on_profile_text));
        Activity feature = next();
        RecyclerView designs = feature.findViewById(R.id.themes_recycler_view);
        App.click(designs.getChildAt(1)); // the design chosen is framed in its red border, "Design selected" read on its fill
        App.run(500);
        View chosen = designs.getChildAt(1);
        // When the card's top layout is taller than its image, the red border frames the image
        // instead of being hidden behind it.
        assertTrue(chosen.findViewById(R.id.top_layout).getHeight() > chosen.findViewById(R.id.theme_image).getHeight());
        assertEquals(R.drawable.red_border_no_fill_4_dp, shadowOf(chosen.findViewById(R.id.top_layout).getBackground()).getCreatedFromResId());
        assertEquals("Design selected", text(chosen, R.id.add_text));
        assertTrue(App.contrast(chosen.findViewById(R.id.add_text)) >= 4.5);
        // The design not chosen has no background at all.
        assertNull(designs.getChildAt(0).findViewById(R.id.top_layout).getBackground());
        // featured, then its design changed from the profile's row: the profile shows it once
        RecyclerView visible = all.findViewById(R.id.visible_recycler_view);
        // The first pass features the testimonial; the second changes its design from the visible
        // row. After both passes the visible list must hold exactly one item.
        for (int i = 0; i < 2; i++) {
            App.click(feature, R.id.feature_text);
            App.run(1500);
            App.click(App.dialogWith(R.id.cta_text).findViewById(R.id.cta_text));
            // The feature screen's result is delivered to the edit screen by hand, using the
            // feature screen's own intent as the request.
            shadowOf(edit).receiveResult(feature.getIntent(), Activity.RESULT_OK, shadowOf(feature).getResultIntent());
            App.run(1500);
            assertEquals(1, visible.getAdapter().getItemCount());
            if (i == 0) {
                App.click(row(visible, 0).findViewById(R.id.edit_text));
                // The edit action on the visible row starts a fresh feature screen, which becomes
                // the one used on the second pass.
                feature = next(); // Classic, the first design, is chosen as it opens
            }
        }
    }

    // ---- helpers ----

    /** The view stands over the other, where it stands, drawn after it: the user sees only the view. */
    private static boolean covers(View view, View under) {
        // A view covers another when both report the same window position and size, share a
        // parent, and the view has the higher child index, so it is drawn later. For example,
        // index 1 over index 0.
        int[] at = new int[2];
        int[] underAt = new int[2];
        view.getLocationInWindow(at);
        under.getLocationInWindow(underAt);
        ViewGroup parent = (ViewGroup) view.getParent();
        return java.util.Arrays.equals(at, underAt) && view.getWidth() == under.getWidth() && view.getHeight() == under.getHeight()
                && parent == under.getParent() && parent.indexOfChild(view) > parent.indexOfChild(under);
    }

    /** The user picks a photo from the gallery with the upload text; the cropper, another app's screen, hands back its square. */
    static void pickPicture(Activity activity, int upload) throws Exception {
        App.click(activity, upload);
        // The chooser dialog's gallery option starts the gallery request, which is answered two
        // lines below.
        App.click(App.dialogWith(R.id.choose_another_pic).findViewById(R.id.choose_another_pic));
        Application app = RuntimeEnvironment.getApplication();
        // A 16 by 16 solid-colour bitmap is written to the cache as PNG and returned as the
        // gallery's file URI.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFF9A825);
        File file = new File(app.getCacheDir(), "sweet.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the gallery request makes the app start the cropper, whose intent carries the
        // URI it expects the square written to.
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(app).getNextStartedActivity();
        Uri square = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The helper writes the cropped square as JPEG to that output URI, then returns the same
        // URI as the cropper's result.
        try (FileOutputStream out = new FileOutputStream(square.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, square));
        // The short wait lets the screen load the returned picture.
        App.run(300);
    }

    /** The seller's own web profile, made from the landing's menu. */
    private static Activity profile(String phone) throws Exception {
        // The profile is created as in the first test, but with no log or address checks, and the
        // screen the app opens afterwards is returned.
        Activity landing = landing(phone);
        shadowOf(landing).clickMenuItem(R.id.action_website);
        Activity create = next();
        type(create, R.id.name_edit_text, "Asha's Kitchen");
        App.click(create, R.id.proceed_text);
        return next();
    }

    /** The screen the app started last, built and run; its intent goes through a parcel as on a device. */
    private static Activity next() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means the last action started no screen; the assertion names that case
        // instead of failing later on a null.
        assertNotNull("no screen started", started);
        try {
            Activity activity = App.start(parcelled(started));
            App.run(1500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent as it reaches the screen on a device: through a parcel. */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position is reset to 0 after writing, so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy has been made.
        parcel.recycle();
        return copy;
    }

    /** The user comes back to the screen: it is paused and resumed as on return from another one. */
    private static void back(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause then resume makes the activity run its onResume work again, such as the profile's
        // reload.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static View fragment(Activity activity, Class<? extends Fragment> type) {
        // The first fragment of the given class wins, and its root view is returned; if none
        // matches, an assertion error names the class.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
