package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.adapters.FoodyLandingDishesAdapter;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.SelectAddressTypeActivity;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J44-J49, the buyer's side of the marketplace: registration with a hub and the flat, browsing the hub's dishes and
 * bookmarks, ordering cash on delivery, the weekly planner, dish requests (and a chef approving one), onboarding, the
 * profile and preferences. Each test registers through the app's own registration screens (hub, flat, details, the
 * one-time code) first.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MarketplaceBuyerTest.PushService.class)
public class MarketplaceBuyerTest {

    /** Google's push service hands out the device token registration sends; it can't be reached from here. */
    @Implements(FirebaseInstanceId.class)
    public static class PushService {
        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "device-1";
                }

                @Override
                public String getToken() {
                    return "push-token-1";
                }
            });
        }
    }

    static final String HUB = "{\"hub_id\":7,\"hub_name\":\"Green Park Apartments\",\"hub_type\":\"apartment\","
            + "\"type\":\"BOTH\",\"status\":\"VERIFIED\",\"address_1\":\"12 Park Road\",\"locality\":\"Indiranagar\","
            + "\"city\":\"Bengaluru\",\"pin_code\":\"560038\"}";

    static final Map<Activity, ActivityController<?>> screens = new IdentityHashMap<>();

    @Before
    public void forget() {
        screens.clear();
        CartUtil.getCart().clear(); // the app keeps its cart in a static, which outlives a test here
    }

    @Test
    public void registrationPicksTheHubKeepsTheFlatAndVerifiesThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hubs();
        Activity type = open(null, new Intent(app, SelectAddressTypeActivity.class).putExtra("IS_FROM_SETTINGS", Boolean.FALSE));
        assertEquals("Choose your address type", App.texts(type).get(0)); // the choice's heading above its three options
        App.click(type.findViewById(R.id.independent_residence)); // the list opens for localities (it was for apartments)
        assertEquals("Search Locality", App.texts(open(type, started())).get(0));
        App.click(type.findViewById(R.id.apartment));
        Activity list = open(type, started());
        // a word lists only the hubs whose name or locality holds it, not the others of their city (a Pune hub in Kothrud)
        String pune = "{\"hub_type\":\"apartment\",\"type\":\"BOTH\",\"status\":\"VERIFIED\",\"city\":\"Pune\",\"hub_id\":";
        if (!http("GET", "app.backend.example/api/hub/city-wise-hubs-search?keyword=Sunrise", null).contains("Sunrise")) {
            http("POST", "app.backend.example/api/hub/city-wise-hubs-search", "{\"apartmentByCity\":[{\"city_id\":\"3\",\"city\":\"Pune\","
                    + "\"hubs\":[" + pune + "31,\"hub_name\":\"Baner Heights\",\"locality\":\"Baner\"}," + pune
                    + "32,\"hub_name\":\"Sunrise Towers\",\"locality\":\"Kothrud\"}]}]}");
        }
        ((MaterialSearchView) list.findViewById(R.id.search_apartment_edittext)).setQuery("Kothr", false);
        App.run(2000);
        RecyclerView found = list.findViewById(R.id.apartment_recycler_view);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < found.getChildCount(); i++) {
            names.add(App.text(found.getChildAt(i), R.id.apartment_name_textview));
        }
        assertEquals(List.of("Sunrise Towers", "Can't find it? Add it"), names);
        String search = App.output(() -> {
            ((MaterialSearchView) list.findViewById(R.id.search_apartment_edittext)).setQuery("Green", false);
            App.run(2000);
        });
        assertTrue(search, search.contains("GET app.backend.example/api/hub/city-wise-hubs-search?keyword=Green"));
        shows(list, "Green Park Apartments");
        // below the hubs found, "Can't find it? Add it" reads on the white page
        TextView add = last(list.findViewById(R.id.apartment_recycler_view)).findViewById(R.id.apartment_name_textview);
        assertEquals("Can't find it? Add it", add.getText().toString());
        assertTrue(App.contrast(add, list.getWindow().getDecorView()) >= 4.5);
        App.click(((RecyclerView) list.findViewById(R.id.apartment_recycler_view)).getChildAt(0).findViewById(R.id.row_layout));
        App.run(500);
        assertEquals(7, new Preferences(app).getApartmentData().getHubId());
        Activity hub = open(list, started());
        shows(hub, "12 Park Road");
        App.click(hub.findViewById(R.id.confirm_hub_text_view));

        Activity flat = open(hub, started());
        App.click(flat.findViewById(R.id.save_address_text_view));
        assertEquals(app.getString(R.string.fill_all_address_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) flat.findViewById(R.id.block_name_edit_text)).setText("B");
        ((EditText) flat.findViewById(R.id.flat_number_edit_text)).setText("101");
        App.click(flat.findViewById(R.id.save_address_text_view));
        assertEquals("101, B, Green Park Apartments", new Preferences(app).getUserAddress());

        Activity form = open(flat, started());
        shows(form, "Green Park Apartments");
        assertEquals("Next", ((TextView) next(form)).getText().toString()); // the action bar's Next has its word
        String empty = App.output(() -> App.click(next(form)));
        assertEquals("Please fill your name", ((EditText) form.findViewById(R.id.name_editText1)).getError().toString());
        assertFalse(empty, empty.contains("user/create"));
        String code = send(form, "Ravi Kumar", "ravi@mail.example", "9876561101");

        Activity verify = open(form, started());
        // the four code boxes stand in one row; Done, beside the title, has its word
        assertEquals(verify.findViewById(R.id.editText1).getTop(), verify.findViewById(R.id.editText4).getTop());
        assertTrue(verify.findViewById(R.id.editText4).getLeft() > verify.findViewById(R.id.editText1).getRight());
        assertEquals("Done", ((TextView) next(verify)).getText().toString());
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        enter(verify, wrong);
        assertEquals("Please enter the correct password", ShadowToast.getTextOfLatestToast());
        assertTrue(new Preferences(app).getAccessToken().isEmpty());
        enter(verify, code);
        assertEquals("OTP verification successful", ShadowToast.getTextOfLatestToast());
        assertFalse(new Preferences(app).getAccessToken().isEmpty());
        Intent dashboard = started();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("isPostRegistration", false));
        // the operator's dashboard: pressing Foody shows the Foody side's items; pressing one reaches its key
        keep("9876561101", "GET api.kitchenhub.example/ts1/v1/dashboard", "[{\"id\":1,\"title\":\"Foody\","
                + "\"description\":\"Order home food\",\"banner\":\"\",\"dashboardItems\":[{\"type\":\"ORDER_FOOD\","
                + "\"title\":\"Order food\",\"description\":\"Dishes from the hub's chefs\",\"imgUrl\":\"\"},"
                + "{\"type\":\"DISCUSS_FOOD\",\"title\":\"Discuss food\",\"description\":\"Ask the community\",\"imgUrl\":\"\"}]},"
                + "{\"id\":2,\"title\":\"Buddy\",\"description\":\"Cook and sell\",\"banner\":\"\",\"dashboardItems\":["
                + "{\"type\":\"SELL_FOOD\",\"title\":\"Sell food\",\"description\":\"Post your dishes\",\"imgUrl\":\"\"}]}]");
        Activity home = open(verify, dashboard);
        App.click(home.findViewById(R.id.foody_layout));
        App.run(2000); // the chooser slides away
        View foody = ((ViewPager) home.findViewById(R.id.dashboard_viewpager)).getChildAt(0);
        assertTrue(App.texts(foody).containsAll(List.of("Order food", "Discuss food")));
        App.click(((RecyclerView) foody.findViewById(R.id.dashboard_recycler_view)).getChildAt(0));
        assertEquals("ORDER_FOOD", ShadowToast.getTextOfLatestToast());

        // registered, the buyer changes the flat from settings: it is added to the account, each part in its own field
        flat(Boolean.TRUE, "Green", "C", "202");
        assertEquals(DashBoardActivity.class.getName(), started().getComponent().getClassName());
        // the addresses the account's basic info hands the app at sign-in
        JsonObject address = null;
        for (JsonElement a : JsonParser.parseString(App.server("GET", "app.backend.example/api/user/basic-info", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("addresses")) {
            address = a.getAsJsonObject();
        }
        assertNotNull(address);
        assertEquals("202", address.get("door_num").getAsString());
        assertEquals("C", address.get("block").getAsString());
        assertEquals("Green Park Apartments", address.get("address").getAsString());
        assertEquals("7", address.get("hub_id").getAsString());

        // Settings, from the landing's drawer: she picks another apartment there and goes back to Settings, whose Done
        // asks why (the change dialog); its Done sends the new hub and her reason
        if (!http("GET", "app.backend.example/api/hub/city-wise-hubs-search?keyword=Maple", null).contains("Maple Court")) {
            http("POST", "app.backend.example/api/hub/city-wise-hubs-search", "{\"apartmentByCity\":[{\"city_id\":\"1\",\"city\":\"Bengaluru\","
                    + "\"hubs\":[" + HUB.replace(":7,", ":11,").replace("Green Park Apartments", "Maple Court") + "]}]}");
        }
        Activity settings = settings(home);
        App.click(settings.findViewById(R.id.spinner));
        Activity apartments = open(settings, started());
        ((MaterialSearchView) apartments.findViewById(R.id.search_apartment_edittext)).setQuery("Maple", false);
        App.run(2000);
        App.click(((RecyclerView) apartments.findViewById(R.id.apartment_recycler_view)).getChildAt(0).findViewById(R.id.row_layout));
        open(apartments, started()).onBackPressed(); // the hub's page
        apartments.onBackPressed();
        back(settings, apartments);
        App.click(next(settings));
        Dialog change = App.dialogWith(R.id.reason_edittext);
        assertEquals("You have changed your apartment to Maple Court", App.text(change.getWindow().getDecorView(), R.id.text));
        ((EditText) change.findViewById(R.id.reason_edittext)).setText("We moved house");
        String updated = App.output(() -> {
            App.click(change.findViewById(R.id.done_textview));
            App.run(2000);
        });
        assertTrue(updated, updated.contains("POST app.backend.example/api/user/update -> 200"));
        assertEquals(List.of("[\"11\"]", "We moved house"), List.of(sent("user").get("hub_id").getAsString(),
                sent("user").get("change_reason").getAsString()));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());

        // her office, Tech Park Tower, as the app keeps it (no screen gives a buyer of an apartment one): Settings, from the
        // drawer again, knows its city, so her office list lists the city's offices, then "Help, I can't find my office"
        String tower = "{\"hub_id\":41,\"hub_name\":\"Tech Park Tower\",\"hub_type\":\"office\",\"type\":\"FOODY\",\"city\":\"Bengaluru\"}";
        if (!http("GET", "app.backend.example/api/hub/city-wise-hubs", null).contains("Tech Park")) {
            http("POST", "app.backend.example/api/hub/city-wise-hubs", "{\"apartmentByCity\":[{\"city_id\":\"1\",\"city\":\"Bengaluru\",\"hubs\":["
                    + HUB + "]}],\"officeByCity\":[{\"city_id\":\"1\",\"city\":\"Bengaluru\",\"hubs\":[" + tower + "]}]}");
        }
        new Preferences(app).setOfficeData(ApartmentListData.create(tower));
        Activity again = settings(open(settings, started())); // from the dashboard her change opened
        App.click(again.findViewById(R.id.hub_spinner));
        Activity offices = open(again, started());
        // she taps Tech Park Tower: the sheet asks her to confirm it as her office, not as an apartment; she backs out
        App.click(App.row(offices, R.id.apartment_recycler_view, 0).findViewById(R.id.row_layout));
        Dialog sheet = App.dialogWith(R.id.confirm_button);
        View asked = sheet.getWindow().getDecorView();
        assertEquals(List.of("Confirm Tech Park Tower", "will be your address"),
                List.of(App.text(asked, R.id.confirm_text), App.text(asked, R.id.apt_confirm_msg)));
        sheet.onBackPressed(); // back, not Proceed: her office stays as it is
        assertFalse(sheet.isShowing());
        View cantFind = last(offices.findViewById(R.id.apartment_recycler_view));
        assertEquals("Help, I can't find my office", App.text(cantFind, R.id.apartment_name_textview));
        App.click(cantFind.findViewById(R.id.row_layout));
        App.click(App.dialogWith(R.id.confirm_button).findViewById(R.id.confirm_button)); // Proceed
        // Proceed opens the form (which says what each field wants) and leaves her office as it was
        Activity office = open(offices, started());
        assertTrue(office instanceof AddNewApartmentActivity);
        assertEquals(List.of("", "41", "Tech Park Tower"), List.of(new Preferences(app).getOfficeName(),
                new Preferences(app).getSelectedOfficeId(), new Preferences(app).getHubData().getHubName()));
        List<String> labels = new java.util.ArrayList<>(List.of(text(office, R.id.labelPersonalDetails).getText().toString(),
                text(office, R.id.cityAlreadySelectedMsg).getText().toString())); // the heading, the chosen city's label
        for (int id : new int[] {R.id.city_name, R.id.locality_name, R.id.pincode, R.id.full_name, R.id.email_id}) {
            labels.add(String.valueOf(((TextInputLayout) office.findViewById(id)).getHint()));
        }
        assertEquals(List.of("Please fill in these details", "City you already chose", "City", "Locality", "Pincode", "Your name", "Email"),
                labels);
    }

    @Test
    public void buyerSeesTheHubsDishesOpensOneAndBookmarksIt() throws Exception {
        App.signIn("9876561102"); // at the launcher first, as a user does
        Activity dashboard = register("9876561102");
        // the buyer cooks too: a dish made and never posted, and one posted in the hub (its delivery ₹10) for tomorrow
        ChefTest.basicInfo("9876561102"); // the dish categories the operator offers
        Activity pulao = make(R.id.new_dish_veg_image_view, "Veg Pulao", "120", R.id.dish_review_add_to_menu_text_view);
        navigator(pulao).gotoFoodyLandingPage(); // none posted yet: Tomorrow's tab lists not the one never posted (only
        Activity early = open(pulao, started()); // what the hub's other users posted, as ChefTest's chef run before does)
        ((ViewPager) early.findViewById(R.id.foody_landing_view_pager)).setCurrentItem(1);
        App.run(1500);
        assertFalse(dishes(early, com.dortarel.chefbuddy.ui.fragments.TomorrowFragment.class).contains("Veg Pulao"));
        Activity made = make(R.id.new_dish_non_veg_image_view, "Egg Curry", "90", R.id.dish_review_add_and_activate_text_view);
        keep("9876561102", "GET api.kitchenhub.example/ts/hub-level/localities", "[{\"locality_id\":3,\"locality_name\":\"Indiranagar\","
                + "\"hubs\":[{\"hub_id\":\"7\",\"hub_name\":\"Green Park Apartments\",\"hub_type\":\"apartment\",\"delivery_charge\":\"10\"}]}]");
        Activity menu = open(made, started());
        Activity details = open(menu, started()); // the menu opens the new dish
        RecyclerView localities = details.findViewById(R.id.buddy_recycler_view);
        localities.scrollToPosition(1);
        App.run(500);
        App.click(localities.getChildAt(1).findViewById(R.id.switch_to_active_apartment));
        Activity post = open(details, started());
        App.click(post.findViewById(R.id.advance_order_time_edit_text));
        App.click(deliveryTime(post).findViewById(R.id.ok)); // the advance order time
        ((EditText) post.findViewById(R.id.number_of_servings_edit_text)).setText("10");
        App.click(post.findViewById(R.id.home_delivery_checkbox));
        App.click(post.findViewById(R.id.exact_slot_radio));
        App.click(((RecyclerView) post.findViewById(R.id.dish_instances_recycler_view)).getChildAt(0).findViewById(R.id.dish_instance_add_time));
        App.run(300);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tomorrow_layout));
        App.run(1000);
        App.click(deliveryTime(post).findViewById(R.id.ok));
        App.click(post.findViewById(R.id.add_date_and_time_linear_layout));
        App.run(1500);
        started(); // the posted dish's details, not followed
        // her Veg Biryani a bronze star dish
        keep("9876561102", "POST app.backend.example/api/v1/dishes/today-tomorrow-list", "["
                + postedDish().replace("\"dish_type\"", "\"dish_level\":\"BRONZE\",\"dish_type\"") + ","
                + postedDish().replace("\"501\"", "\"502\"").replace("9001", "9002").replace("Veg Biryani", "Paneer Roll") + ","
                + postedDish(1).replace("\"501\"", "\"503\"").replace("9001", "9003").replace("Veg Biryani", "Masala Dosa") + "]");
        // chef Meena active in the hub, with her two signature dishes; chef Asha last active yesterday
        keep("9876561102", "GET app.backend.example/api/user/get-active-seller-profiles", "[{\"buddy_id\":\"77\",\"buddy_name\":\"Meena\","
                + "\"profile\":\"\",\"profile_thumb\":\"\",\"is_following\":\"0\",\"is_new\":\"0\","
                + "\"is_active\":\"1\",\"last_active\":\"" + minutesAgo(30) + "\"},{\"buddy_id\":\"79\",\"buddy_name\":\"Asha\","
                + "\"profile\":\"\",\"is_new\":\"0\",\"is_active\":\"0\",\"last_active\":\"Yesterday\"}]");
        keep("9876561102", "POST app.backend.example/api/dishes/get-signature-dishes", "{\"hub_id\":\"7\",\"requests\":[" + postedDish() + ","
                + postedDish().replace("\"501\"", "\"504\"").replace("9001", "9004").replace("Veg Biryani", "Dal Makhani") + "]}");
        StringBuilder kitchens = new StringBuilder(); // six chefs' kitchens in the hub
        for (int i = 1; i <= 6; i++) {
            kitchens.append(i > 1 ? "," : "").append("{\"id\":\"88").append(i).append("\",\"name\":\"Kitchen ").append(i).append("\"}");
        }
        keep("9876561102", "GET app.backend.example/api/v1/private_kitchens/hub_id/7/search//limit/8", "{\"kitchens\":[" + kitchens + "]}");
        navigator(dashboard).gotoFoodyLandingPage();
        Activity landing = open(dashboard, started());
        shows(landing, "Green Park Apartments", "Veg Biryani", "Chef Meena");
        // each day's tab lists that day's dishes posted in the hub: her two of today on Today (not the buyer's dish never
        // posted), her dish of tomorrow and the buyer's posted one, at its price with the hub's delivery, on Tomorrow
        // (first: then come those the hub's other users posted, as ChefTest's chef run before does)
        assertEquals(List.of("Veg Biryani", "Paneer Roll"), dishes(landing, com.dortarel.chefbuddy.ui.fragments.TodayFragment.class));
        ((ViewPager) landing.findViewById(R.id.foody_landing_view_pager)).setCurrentItem(1); // swiped on
        App.run(1500);
        assertEquals(List.of("Masala Dosa", "Egg Curry"), dishes(landing, com.dortarel.chefbuddy.ui.fragments.TomorrowFragment.class)
                .subList(0, 2));
        View egg = row(App.fragment(landing, com.dortarel.chefbuddy.ui.fragments.TomorrowFragment.class).getView()
                .findViewById(R.id.dish_list_recycler_view), com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, 1);
        assertTrue(App.texts(egg).toString(), App.texts(egg).containsAll(List.of("Egg Curry", "100", "Chef Ravi Kumar")));
        ((ViewPager) landing.findViewById(R.id.foody_landing_view_pager)).setCurrentItem(0);
        App.run(1500);
        RecyclerView today = App.fragment(landing, com.dortarel.chefbuddy.ui.fragments.TodayFragment.class).getView()
                .findViewById(R.id.dish_list_recycler_view);
        // her dish's row: the home delivery mark draws and says what it is; Add shows its word, no blank icon beside it
        View first = row(today, com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, 0);
        ImageView home = first.findViewById(R.id.dish_item_home_delivery_icon);
        assertTrue(home.isShown() && home.getDrawable() != null && home.getContentDescription().equals(app().getString(R.string.home_delivery)));
        assertFalse(first.findViewById(R.id.dish_item_pick_up_icon).isShown());
        assertFalse(first.findViewById(R.id.add_to_cart_imageview).isShown());
        assertEquals(List.of("Add"), App.texts(first.findViewById(R.id.add_to_cart_button)));
        // her dish's bronze level: the badge's star shows, its word reads on the badge's fill
        TextView level = first.findViewById(R.id.chef_level);
        assertTrue(first.findViewById(R.id.chef_level_layout).isShown() && level.isShown());
        assertEquals("BRONZE", level.getText().toString());
        ImageView star = first.findViewById(R.id.dish_level_image);
        assertTrue(star.isShown() && star.getDrawable() != null && star.getWidth() > 0);
        assertTrue("BRONZE reads at " + App.contrast(level), App.contrast(level) >= 4.5);
        // the kitchens carousel ends with View All and their number
        RecyclerView carousel = row(today, FoodyLandingDishesAdapter.PrivateKitchensHolder.class, 0).findViewById(R.id.kitchens_recyclerview);
        assertEquals("View All 6", App.text(last(carousel), R.id.view_all_chefs));
        // the hub's chefs: one not active now says when she last was
        View asha = row(row(today, FoodyLandingDishesAdapter.ActiveSellerListHolder.class, 0).findViewById(R.id.active_sellers_recyclerview),
                com.dortarel.chefbuddy.adapters.ActiveChefsListAdapter.ViewHolder.class, 1); // swiped to
        assertEquals("Last Active : Yesterday", App.text(asha, R.id.last_active_textView3));
        // a signature dish is a card of the strip's width, its picture, name and ₹ price in the part a finger opens it by
        RecyclerView strip = row(today, FoodyLandingDishesAdapter.SignatureDishesHolder.class, 0).findViewById(R.id.active_sellers_recyclerview);
        View card = strip.getChildAt(0);
        View opens = card.findViewById(R.id.dish_item_dish_details_ripple_layout);
        assertTrue(card.getWidth() == strip.getWidth() && card.getHeight() < landing.getWindow().getDecorView().getHeight());
        assertTrue(opens.findViewById(R.id.dish_image).isShown());
        assertEquals(List.of("Veg Biryani", "₹", "120.0"), App.texts(opens).subList(0, 3));
        App.click(opens);
        assertEquals(DishDetailsActivity.class.getName(), started().getComponent().getClassName());
        today.scrollToPosition(0);
        App.run(300);
        // her profile shows her own signature dishes among the hub's
        keep("9876561102", "GET app.backend.example/api/user/profile/77", "{\"id\":\"77\",\"name\":\"Meena\",\"type\":\"BUDDY\"}");
        App.click(landing.findViewById(R.id.chef_info_layout));
        Activity chef = open(landing, started());
        assertEquals("Meena's special dishes", text(chef, R.id.chef_name_textview).getText().toString());
        List<String> special = App.texts(chef.findViewById(R.id.signature_dishes_recycler_view));
        assertTrue(special.toString(), special.contains("Veg Biryani") && !special.contains("Paneer Roll"));
        assertEquals("Dal Makhani", App.text(row(chef.findViewById(R.id.signature_dishes_recycler_view),
                com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, 1), R.id.dish_item_dish_name)); // her second, swiped to
        // the profile opens with her name and Follow / Share profile, above her dishes inside the scroll; with an empty
        // cart there is no cart bar (nor its Proceed)
        List<String> profile = App.texts(chef.findViewById(R.id.scollview));
        assertEquals(profile.toString(), List.of("Meena", "Follow", "Share profile"), profile.subList(0, 3));
        assertTrue(profile.toString(), profile.indexOf("Meena's special dishes") > 3);
        assertFalse(chef.findViewById(R.id.proceed_to_cart).isShown());
        // she is an expert in no topic yet: the words say so of whoever's profile it is, not "You" to the buyer
        assertTrue(chef.findViewById(R.id.notAnExpertLayout).isShown());
        assertEquals("Not an expert in any topic yet", App.texts(chef.findViewById(R.id.notAnExpertLayout)).get(0));
        // her name in the bar reads on the white page, and on the red the bar turns once the page is scrolled past a
        // third (the window tells the page's listener when it draws the scrolled page; no frame is drawn here); Follow's
        // words read on their fill in both
        TextView name = text(chef, R.id.toolbar_title_1);
        assertEquals("Meena", name.getText().toString());
        assertTrue(App.contrast(name, chef.getWindow().getDecorView()) >= 4.5);
        assertTrue(App.contrast(text(chef, R.id.follow_textview_1)) >= 4.5);
        NestedScrollView scroll = chef.findViewById(R.id.scollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() / 3 + 1);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        App.run(300);
        View bar = chef.findViewById(R.id.foody_buddy_toolbar_1);
        assertEquals(app().getColor(R.color.color_primary), ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(App.contrast(name, bar) >= 4.5);
        assertTrue(App.contrast(text(chef, R.id.follow_textview_1)) >= 4.5);
        back(landing, chef);
        // below the hub's dishes and chefs, the footer leads to the request tab
        RecyclerView dishes = landing.findViewById(R.id.dish_list_recycler_view);
        View footer = last(dishes);
        for (int i = 0; i < 50 && footer.findViewById(R.id.bookmark_explore_dishes) == null; i++) { // the chefs may come after the dishes
            App.run(100);
            footer = last(dishes);
        }
        assertEquals(app().getString(R.string.view_all_request_dishes), App.text(footer, R.id.bookmark_explore_dishes));
        dishes.scrollToPosition(dishes.getAdapter().getItemCount() - 1); // scrolled to the end of the list on the screen
        App.run(300);
        footer = dishes.getChildAt(dishes.getChildCount() - 1);
        App.click(footer.findViewById(R.id.bookmark_explore_dishes));
        assertEquals(3, ((ViewPager) landing.findViewById(R.id.foody_landing_view_pager)).getCurrentItem());
        ((ViewPager) landing.findViewById(R.id.foody_landing_view_pager)).setCurrentItem(0);
        App.run(500);

        App.click(landing.findViewById(R.id.dish_item_dish_details_ripple_layout));
        Activity dish = open(landing, started());
        shows(dish, "Veg Biryani", "120", "HOME DELIVERY");
        assertEquals("Bookmark", text(dish, R.id.is_bookmarked_text_view).getText().toString()); // the control says what it does
        String add = App.output(() -> {
            App.click(dish.findViewById(R.id.is_bookmarked_text_view));
            App.run(1500);
        });
        assertTrue(add, add.contains("POST app.backend.example/api/foody/bookmarks"));
        assertEquals("1", text(dish, R.id.dish_item_bookmark_count).getText().toString());
        navigator(dish).gotoFoodyBookmarkActivity(7);
        Activity bookmarks = open(dish, started());
        shows(bookmarks, "Veg Biryani");
        assertFalse(bookmarks.findViewById(R.id.bookmarks_no_bookmark_layout).isShown()); // no empty panel above the bookmarks
        back(dish, bookmarks);
        // a bookmark is taken off only once the buyer confirms, from the filled bookmark shown in its place
        assertFalse(dish.findViewById(R.id.is_bookmarked_text_view).isShown());
        App.click(dish.findViewById(R.id.unmark));
        Dialog confirm = ShadowDialog.getLatestDialog();
        App.click(confirm.findViewById(R.id.deactivate));
        App.run(1500);
        assertEquals("0", text(dish, R.id.dish_item_bookmark_count).getText().toString());
        navigator(dish).gotoFoodyBookmarkActivity(7);
        Activity none = open(dish, started());
        assertEquals(View.VISIBLE, none.findViewById(R.id.bookmarks_no_bookmark_layout).getVisibility());
        assertFalse(App.texts(none).contains("Veg Biryani"));
        // her other dish bookmarked counts its own bookmark only
        back(dish, none);
        back(landing, dish);
        dishes.scrollToPosition(1);
        App.run(300); // the list scrolled to the second dish
        App.click(dishes.getLayoutManager().findViewByPosition(1).findViewById(R.id.dish_item_dish_details_ripple_layout));
        Activity other = open(landing, started());
        App.click(other.findViewById(R.id.is_bookmarked_text_view));
        App.run(1500);
        navigator(other).gotoFoodyBookmarkActivity(7);
        shows(open(other, started()), "Paneer Roll", "1 Bookmark");
    }

    @Test
    public void buyerOrdersCashOnDeliveryAfterAddingTheFlat() throws Exception {
        // the dish's chef is another user of the app, Ravi Kumar, registered in the hub (ChefTest's side): the order is his too
        String chefPhone = "9876561113";
        Activity chefHome = ChefTest.chef(chefPhone, "Green", "VERIFIED");
        String chef = App.user();
        // two other buyers' orders of his, placed before hers but due later today (the buyers' side): one serving of the
        // same dish, and one of his non-veg dish
        keep(chefPhone, "POST api.backend.example/api/secure/user/v2/orders-by-status", "[{\"order_id\":7301,\"order_status\":\"confirmed\","
                + "\"orderType\":\"REGULAR_ORDER\",\"delivery_time\":\"" + minutesAgo(10) + "\",\"payment_type\":\"CASH_ON_DLY\","
                + "\"user_name\":\"Meena\",\"user_address\":\"101, B, Green Park Apartments\",\"phone\":\"9876500001\","
                + "\"payment_status\":1,\"net_amount\":300,\"hub_name\":\"Green Park Apartments\",\"dish_id\":\"501\","
                + "\"name\":\"Veg Biryani\",\"dish_type\":\"vegetarian\",\"ordered_units\":1},{\"order_id\":7302,"
                + "\"order_status\":\"confirmed\",\"delivery_time\":\"" + minutesAgo(5) + "\",\"user_name\":\"Arjun\",\"net_amount\":250,"
                + "\"dish_id\":\"502\",\"name\":\"Chicken Curry\",\"dish_type\":\"non-vegetarian\",\"ordered_units\":1}]");
        Activity dashboard = register("9876561103", "Kavya Nair", "kavya@mail.example");
        // his dish, kept for her, at 120, delivered home for 15 a serving, half an hour ago: the app lets a chef mark an
        // order complete once its delivery time has passed
        keep("9876561103", "POST app.backend.example/api/v1/dishes/today-tomorrow-list",
                postedDish().replace("\"delivery_charge\":\"0\"", "\"delivery_charge\":\"15\"")
                        .replace("\"buddy_id\":\"77\",\"buddy_name\":\"Meena\"", "\"buddy_id\":\"" + chef + "\",\"buddy_name\":\"Ravi Kumar\"")
                        .replaceAll("\"preparation_end_time\":\"[^\"]*\"", "\"preparation_end_time\":\"" + minutesAgo(30) + "\""));
        // the operator's one delivery time slot (basic info): from the full hour six hours on, after the dish's delivery
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.HOUR_OF_DAY, 6);
        String from = String.format("%02d:00:00", slot.get(Calendar.HOUR_OF_DAY));
        slot.add(Calendar.HOUR_OF_DAY, 1);
        String to = String.format("%02d:00:00", slot.get(Calendar.HOUR_OF_DAY));
        keep("9876561103", "GET app.backend.example/api/user/basic-info", "{"
                + "\"filter_time_slots\":[{\"id\":\"1\",\"from\":\"" + from + "\",\"to\":\"" + to + "\"}]}");
        navigator(dashboard).gotoFoodyLandingPage();
        Activity landing = open(dashboard, started());
        // the bar's title, Chef Buddy, reads on the bar's red (contrast 4.5:1 or more)
        ViewGroup bar = landing.findViewById(R.id.foody_buddy_toolbar);
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && ((TextView) bar.getChildAt(i)).getText().toString().equals("Chef Buddy")) {
                title = (TextView) bar.getChildAt(i);
            }
        }
        assertTrue(title.isShown() && App.contrast(title, landing.findViewById(R.id.foody_landing_app_bar)) >= 4.5);
        // the dishes take the screen under the filters, not two thirds of it under a blank band; the spin button shows its icon
        assertTrue(landing.findViewById(R.id.foody_landing_view_pager).getHeight() > landing.getWindow().getDecorView().getHeight() * 2 / 3);
        assertNotNull(((ImageView) landing.findViewById(R.id.fab)).getDrawable());
        App.click(landing.findViewById(R.id.add_to_cart_button));
        App.run(500);
        assertEquals("1 item in cart", text(landing, R.id.proceed_to_cart_items_count).getText().toString());
        App.click(landing.findViewById(R.id.increase_quantity_in_cart));
        App.run(500);
        assertEquals("2", text(landing, R.id.item_quantity_in_cart).getText().toString());
        assertTrue(App.texts(landing.findViewById(R.id.proceed_to_cart_layout)).contains("2 items in cart")); // the count in the bar the code hides
        App.click(landing.findViewById(R.id.proceed_to_cart));

        Activity review = open(landing, started());
        shows(review, "Chef Ravi Kumar", "Veg Biryani", "HOME DELIVERY");
        App.click(review.findViewById(R.id.proceed_to_cart));
        App.run(500);
        // no address of the buyer's in the hub yet: the flat is asked for first
        Activity flat = open(review, started());
        App.click(flat.findViewById(R.id.add_address_text_view));
        assertEquals(View.VISIBLE, flat.findViewById(R.id.block_error_text_view).getVisibility());
        addFlat(flat);
        assertTrue(flat.isFinishing());
        back(review, flat);

        String cart = App.output(() -> {
            App.click(review.findViewById(R.id.proceed_to_cart));
            App.run(1500);
        });
        assertTrue(cart, cart.contains("POST app.backend.example/api/v1/cart/add-items"));
        Activity summary = open(review, started());
        // two servings: 2 x 120 for the dish, 2 x 15 for its delivery; no credits
        shows(summary, "Veg Biryani  ₹240", "₹0", "₹270");
        // the bar's count and Place order stand 16dp off the screen's sides, as the lines above
        int[] count = new int[2];
        int[] place = new int[2];
        summary.findViewById(R.id.proceed_to_cart_items_count).getLocationOnScreen(count);
        summary.findViewById(R.id.proceed_to_cart).getLocationOnScreen(place);
        int edge = Math.round(16 * summary.getResources().getDisplayMetrics().density);
        assertEquals(edge, count[0]);
        assertEquals(edge, summary.getWindow().getDecorView().getWidth() - place[0] - summary.findViewById(R.id.proceed_to_cart).getWidth());
        assertEquals("₹270", text(summary, R.id.amount_to_be_paid_text).getText().toString());
        // each amount beside its label
        assertEquals(List.of("Paid from wallet", "₹0"), App.texts((View) summary.findViewById(R.id.wallet_amount_used_text).getParent()));
        assertEquals(List.of("Amount to be paid", "₹270"), App.texts((View) summary.findViewById(R.id.amount_to_be_paid_text).getParent()));
        // the lines add up: the dish's amount and its delivery charge, less the wallet, are the amount to be paid
        assertEquals(List.of("Delivery charges", "₹30"), App.texts((View) summary.findViewById(R.id.delivery_charge_text).getParent()));
        int sum = 0;
        for (int line : new int[]{R.id.order_items_text, R.id.delivery_charge_text, R.id.wallet_amount_used_text}) {
            String amount = text(summary, line).getText().toString();
            sum += (line == R.id.wallet_amount_used_text ? -1 : 1) * Integer.parseInt(amount.substring(amount.indexOf('₹') + 1));
        }
        assertEquals("₹" + sum, text(summary, R.id.amount_to_be_paid_text).getText().toString());
        String placed = App.output(() -> {
            App.click(summary.findViewById(R.id.proceed_to_cart));
            App.run(1500);
        });
        assertTrue(placed, placed.contains("POST app.backend.example/api/cart/add-payment-type"));
        Activity confirmed = open(summary, started());
        App.click(confirmed.findViewById(R.id.view_orders_text));
        Activity[] home = new Activity[1];
        String counted = App.output(() -> {
            try {
                home[0] = open(confirmed, started());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(counted, counted.contains("POST app.backend.example/api/foody/foody-home"));
        // the order counted once, under the day it is delivered
        assertEquals(" 1", text(home[0], R.id.total_orders_pending).getText().toString());
        int days = 0;
        for (int day : new int[]{R.id.today_orders_count_text_view, R.id.tomorrow_orders_count_text_view, R.id.other_days_orders_count_text_view}) {
            days += Integer.parseInt(text(home[0], day).getText().toString());
        }
        assertEquals(1, days);
        for (int[] d : new int[][]{{R.id.today_layout, R.id.today_orders_count_text_view}, {R.id.tomorrow_layout, R.id.tomorrow_orders_count_text_view},
                {R.id.other_days_layout, R.id.other_days_orders_count_text_view}}) { // each day's label, its count and "Home orders" on its card
            List<String> card = App.texts(home[0].findViewById(d[0]));
            assertTrue(card.toString(), card.size() == 3 && card.get(1).equals(text(home[0], d[1]).getText().toString()) && card.get(2).startsWith("Home order"));
        }
        // the today card opens the confirmed orders by day: the order under its day's tab
        App.click(home[0].findViewById(R.id.today_layout));
        Activity byDay = open(home[0], started());
        TabLayout tabs = byDay.findViewById(R.id.pending_orders_tab_layout);
        days = 0;
        int held = 0;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String tab = App.text(tabs.getTabAt(i).getCustomView(), R.id.tab_text_view);
            days += Integer.parseInt(tab.substring(tab.lastIndexOf(' ') + 1));
            held = tab.endsWith(" 1") ? i : held;
        }
        assertEquals(1, days);
        // that tab lists it under the time slot its delivery falls in: none of the operator's, so 'Other', its 2 servings
        tabs.getTabAt(held).select();
        App.run(1500);
        View list = ((AppCompatActivity) byDay).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pending_orders_view_pager + ":" + held).getView()
                .findViewById(R.id.pending_orders_recycler_view);
        List<String> rows = App.texts(list);
        assertEquals(rows.toString(), 0, rows.indexOf("Other"));
        assertTrue(rows.toString(), rows.containsAll(List.of("2", "Veg Biryani", "Chef Ravi Kumar")));
        assertTrue(list.getHeight() > byDay.getWindow().getDecorView().getHeight() / 2); // the list, not the filters a buyer has no use for
        com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot noon = new com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot();
        noon.setId("5");
        noon.setFrom("12:00:00");
        noon.setTo("15:00:00");
        assertEquals("12 PM - 03 PM", noon.calculateTimeString(app())); // a slot's 24-hour times read as given
        navigator(home[0]).gotoOrderHistory("0", false, null);
        Activity history = open(home[0], started());
        shows(history, "Veg Biryani", "2", "Chef Ravi Kumar", "HOME DELIVERY");
        assertEquals("270", App.text(App.row(history, R.id.order_history_recyclerview, 1), R.id.pending_order_collect_money_amount));

        // one order on both sides (ChefTest's chefCreatesADishPostsItForTomorrowAndNotifiesTheHubsBuyers reads it on the
        // chef's): the chef, signed in again, marks it complete from his Orders Received, where it then counts no more
        App.signIn(chefPhone);
        screens.get(chefHome).pause().resume();
        App.run(1500);
        App.click(chefHome.findViewById(R.id.today_layout));
        Activity received = open(chefHome, started());
        shows(received, "Kavya Nair", "Meena", received.getString(R.string.tab_orders_today) + " - 3");
        ViewPager pages = received.findViewById(R.id.pending_orders_view_pager);
        RecyclerView today = pages.getChildAt(pages.getCurrentItem()).findViewById(R.id.pending_orders_recycler_view);
        // Time view lists them earliest delivery first: hers, due half an hour ago, above Meena's, placed first but due later
        assertEquals(List.of("Kavya Nair", "Meena"), List.of(App.text(App.row(today, 0), R.id.text_menu_creator_title),
                App.text(App.row(today, 1), R.id.text_menu_creator_title)));
        // Dish view lists each dish once, over the same orders, with its veg mark and servings: hers (2) and Meena's (1) of
        // the veg dish in one row, Arjun's non-veg one; the veg dish's details list both buyers with their servings
        View page = pages.getChildAt(pages.getCurrentItem());
        App.click(page.findViewById(R.id.dishViewFilter));
        App.run(1500);
        List<String> dishes = new java.util.ArrayList<>();
        for (int i = 0; i < today.getAdapter().getItemCount(); i++) {
            dishes.add(StoreTest.mark(App.row(today, i), R.id.dish_name_text, R.id.dish_view_veg_non_veg_icon) + " "
                    + App.text(App.row(today, i), R.id.dish_view_serving_count));
        }
        assertEquals(List.of("Veg Biryani veg_icon_image 3", "Chicken Curry non_veg_icon 1"), dishes);
        App.click(App.row(today, 0).findViewById(R.id.view_details_layout));
        App.run(1500);
        assertEquals(List.of("Meena", "9876500001", "101, B, Green Park Apartments", "₹300", "1 serving", "Kavya Nair", "9876561103",
                "101, B, Green Park Apartments", "₹270", "2 servings"), App.texts(App.row(today, 0).findViewById(R.id.details_recycler_view)));
        App.click(page.findViewById(R.id.timeViewFilter));
        App.run(1500);
        App.click(App.row(today, 0));
        Activity details = open(received, started());
        shows(details, "Veg Biryani", "Kavya Nair @Green Park Apartments");
        String done = App.output(() -> {
            App.click(details.findViewById(R.id.order_details_mark_complete_layout));
            App.run(1500);
        });
        assertTrue(done, done.contains("POST app.backend.example/api/buddy/orders-status-change"));
        details.onBackPressed();
        back(received, details);
        shows(received, received.getString(R.string.tab_orders_today) + " - 2");
        // the buyer, signed in again, reads it completed in her history
        App.signIn("9876561103");
        navigator(home[0]).gotoOrderHistory("0", false, null);
        Activity after = open(home[0], started());
        shows(after, "Veg Biryani");
        App.click(App.row(after, R.id.order_history_recyclerview, 1).findViewById(R.id.pending_order_ripple_layout));
        Activity completed = open(after, started());
        shows(completed, completed.getString(R.string.order_completed));
    }

    @Test
    public void chefApprovesABuyersRequest() throws Exception {
        String phone = "9876561108";
        Activity dashboard = register(phone);
        String me = App.user();
        // buyer Asha's request for this chef's dish, half an hour old (the server hands it to the chef)
        keep(phone, "POST app.backend.example/api/request/get-request", "[{\"id\":\"3001\",\"order_id\":\"3001\","
                + "\"order_status\":\"request_placed\",\"created_at\":\"" + minutesAgo(30) + "\",\"name\":\"Mutton Biryani\","
                + "\"dish_type\":\"non-vegetarian\",\"cost\":\"250\",\"net_cost\":\"250\",\"total_cost\":\"250\","
                + "\"service_charge\":\"0\",\"wallet_amount\":\"0\",\"payment_type\":\"cod\",\"ordered_units\":\"1\","
                + "\"address_type\":\"home_delivery\",\"delivery_time\":\"" + at(48) + "\",\"buddy_id\":\"" + me + "\","
                + "\"foody_id\":\"88\",\"foody_name\":\"Asha\",\"hub_name\":\"Green Park Apartments\",\"address\":\"101, B\"}]");
        navigator(dashboard).gotoBuddyApproveRequests(null);
        Activity requests = open(dashboard, started());
        shows(requests, "Asha @Green Park Apartments", "Mutton Biryani",
                "101, B", "Servings"); // the servings with their label
        // twelve hours to answer from the request's creation
        assertEquals("Request will expire in 11 hrs", text(requests, R.id.foody_request_detail_expire_text).getText().toString());
        assertTrue(requests.findViewById(R.id.foody_request_details_reject).getWidth() > 0); // Reject beside Approve (it had no width)
        App.click(requests.findViewById(R.id.foody_request_details_approve));
        assertEquals("Yes", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.clear_cart_dialog_yes_text_view)).getText().toString());
        String approved = App.output(() -> {
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.clear_cart_dialog_yes_text_view));
            App.run(1500);
        });
        assertTrue(approved, approved.contains("POST app.backend.example/api/buddy/orders-status-change"));
        shows(requests, "All caught up");
    }

    @Test
    public void weeklyPlannerSavesThePreferencesAndBooksTomorrowsLunch() throws Exception {
        String phone = "9876561104";
        Activity dashboard = register(phone);
        keep(phone, "POST app.backend.example/api/weekly-planner/get-weekly-planner", "[" + plannedDay(1) + "," + plannedDay(2) + "]");
        keep(phone, "POST app.backend.example/api/weekly-planner/get-preferences", "{\"id\":\"31\",\"dish_type\":\"vegetarian\","
                + "\"default_servings\":\"1\",\"timeslots\":[{\"name\":\"Lunch\",\"start_time\":\"12:00:00\",\"end_time\":\"14:00:00\"}]}");
        navigator(dashboard).gotoSchedulerActivity(null, "7");
        Activity first = open(dashboard, started());

        App.click(first.findViewById(R.id.planner_menu_settings));
        Activity prefs = open(first, started());
        shows(prefs, "Lunch Preferences", "12:00 PM-02:00 PM", "1.0");
        App.click(prefs.findViewById(R.id.increase_quantity_in_cart));
        App.run(300);
        assertEquals("2.0", text(prefs, R.id.item_quantity_in_cart).getText().toString());
        String saved = App.output(() -> {
            App.click(prefs.findViewById(R.id.action_menu_done));
            App.run(1500);
        });
        assertTrue(saved, saved.contains("POST app.backend.example/api/weekly-planner/set-preferences"));
        assertTrue(prefs.isFinishing());

        Activity planner = open(prefs, started());
        shows(planner, "LUNCH - Between 7 AM To 9 AM", "Veg Biryani");
        View lunch = ((RecyclerView) planner.findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1);
        // a slot is booked with the servings chosen on its dishes: none yet
        App.click(lunch.findViewById(R.id.schedular_adapter_bar_layout));
        assertEquals("Quantity can not be less than zero", ShadowToast.getTextOfLatestToast());
        assertTrue(CartUtil.getCart().getAllItems(true).isEmpty());
        App.run(300);
        lunch = ((RecyclerView) planner.findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1); // the slot's row as drawn again
        // its dishes lie under the slot's cover (hide_dishes) while the meal is not booked
        View dishes = lunch.findViewById(R.id.schedular_adapter_recycler_view);
        View cover = ((ViewGroup) dishes.getParent()).getChildAt(1); // the slot's own (its dish rows hold one each)
        assertEquals(R.id.hide_dishes, cover.getId());
        assertTrue(cover.isShown() && cover.getTop() == dishes.getTop() && cover.getHeight() == dishes.getHeight());
        assertEquals(List.of("Tick the meal above to choose servings"), App.texts(cover)); // what opens the covered dishes
        View row = ((ViewGroup) dishes).getChildAt(0); // a dish is one compact card (picture, name, price, − count +)
        assertTrue(row.getHeight() + " px", row.getHeight() < 500);
        // the cover's notice stands below the dish's name; the dish's texts (name, chef, price, time, servings) read through the cover
        TextView name = row.findViewById(R.id.dish_item_dish_name);
        int[] at = new int[2];
        int[] notice = new int[2];
        name.getLocationOnScreen(at);
        ((ViewGroup) cover).getChildAt(0).getLocationOnScreen(notice);
        assertTrue(notice[1] >= at[1] + name.getHeight());
        readsThrough(cover, row);
        // View More reads (4.5:1); it and the meal's tick stand 16dp off the edge
        TextView viewMore = lunch.findViewById(R.id.schedular_adapter_view_more_dishes);
        float dp = viewMore.getResources().getDisplayMetrics().density;
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(viewMore.getCurrentTextColor(), 0xFFFFFFFF) >= 4.5
                && viewMore.getTotalPaddingLeft() >= 16 * dp && lunch.findViewById(R.id.schedular_adapter_check_box_image).getLeft() >= 16 * dp);
        // View More lists the slot's dishes to choose from: an unchosen one lies under its cover, its texts read through it
        App.click(lunch.findViewById(R.id.schedular_adapter_view_more_dishes));
        Activity more = open(planner, started());
        View option = ((RecyclerView) more.findViewById(R.id.dishes_recyclerview)).getChildAt(0);
        assertTrue(option.findViewById(R.id.hide_dishes).isShown());
        readsThrough(option.findViewById(R.id.hide_dishes), option.findViewById(R.id.dish_layout));
        more.onBackPressed();
        back(planner, more);
        lunch = ((RecyclerView) planner.findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1);
        App.click(lunch.findViewById(R.id.increase_quantity_in_cart));
        App.click(lunch.findViewById(R.id.schedular_adapter_bar_layout));
        App.run(500);
        assertEquals("1 item in cart", text(planner, R.id.proceed_to_cart_items_count).getText().toString());
        // PROCEED's purple on its white and the bar's words on the bar's purple read (contrast 4.5:1 or more)
        int bar = ((android.graphics.drawable.ColorDrawable) planner.findViewById(R.id.proceed_to_cart_layout).getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text(planner, R.id.proceed_to_cart).getCurrentTextColor(), 0xFFFFFFFF) >= 4.5
                && androidx.core.graphics.ColorUtils.calculateContrast(text(planner, R.id.proceed_to_cart_items_count).getCurrentTextColor(), bar) >= 4.5);
        lunch = ((RecyclerView) planner.findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1);
        dishes = lunch.findViewById(R.id.schedular_adapter_recycler_view);
        assertFalse(((ViewGroup) dishes.getParent()).getChildAt(1).isShown()); // booked: its dishes uncovered
        // the booked day's tab shows its red dot
        View dot = ((TabLayout) planner.findViewById(R.id.weekly_planner_tab_layout)).getTabAt(0).getCustomView().findViewById(R.id.weekly_tab_red_dot);
        assertTrue(dot.isShown() && ((android.graphics.drawable.GradientDrawable) dot.getBackground()).getColor().getDefaultColor() == 0xFFE53935);

        App.click(planner.findViewById(R.id.proceed_to_cart));
        Activity meals = open(planner, started());
        shows(meals, "Review meal order", "Veg Biryani", "1 item in cart");
        App.click(meals.findViewById(R.id.proceed_to_cart));
        Activity review = open(meals, started());
        shows(review, "Review Order", "Meal planner (1 meal)");
        // placed with the flat, the booked lunch is among the planner's orders, its servings named
        App.click(review.findViewById(R.id.proceed_to_cart));
        Activity flat = open(review, started());
        ((EditText) flat.findViewById(R.id.block_name_edit_text)).setText("B");
        ((EditText) flat.findViewById(R.id.flat_number_edit_text)).setText("101");
        App.click(flat.findViewById(R.id.add_address_text_view));
        App.run(1500);
        back(review, flat);
        App.click(review.findViewById(R.id.proceed_to_cart));
        App.run(1500);
        Activity summary = open(review, started());
        App.click(summary.findViewById(R.id.proceed_to_cart));
        App.run(1500);
        navigator(summary).gotoWeeklyOrdersScreen();
        Activity orders = open(summary, started());
        List<String> order = App.texts(App.row(orders, R.id.weekly_orders_recyclerview, 1)); // under its day
        assertEquals(order.toString(), List.of("Veg Biryani", "Servings", "1"), order.subList(0, 3));
        // on the planner again View More shows the lunch's dish chosen; one tap on its tick lets it go (cover back, cart empty)
        navigator(orders).gotoSchedulerActivity(null, "7");
        Activity again = open(orders, started());
        App.click(((RecyclerView) again.findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1).findViewById(R.id.schedular_adapter_view_more_dishes));
        RecyclerView chosen = open(again, started()).findViewById(R.id.dishes_recyclerview);
        assertFalse(chosen.getChildAt(0).findViewById(R.id.hide_dishes).isShown());
        App.click(chosen.getChildAt(0).findViewById(R.id.schedular_dish_title_check_box_image));
        App.run(300);
        assertTrue(chosen.getChildAt(0).findViewById(R.id.hide_dishes).isShown() && CartUtil.getCart().getAllItems(true).isEmpty());
        // the operator's planner with today first, a day with no meals: she books tomorrow's lunch, swipes back to today,
        // opens her meal order from there and comes back; the planner stays, today still with no meals
        keep(phone, "POST app.backend.example/api/weekly-planner/get-weekly-planner",
                "[{\"date\":\"" + at(0).substring(0, 10) + "\",\"hub_id\":\"7\",\"timeslots\":[]}]");
        navigator(orders).gotoSchedulerActivity(null, "7");
        Activity week = open(orders, started());
        ViewPager days = week.findViewById(R.id.weekly_planner_view_pager);
        com.dortarel.chefbuddy.adapters.WeeklyPagerAdapter pages = (com.dortarel.chefbuddy.adapters.WeeklyPagerAdapter) days.getAdapter();
        days.setCurrentItem(1); // swiped on
        App.run(500);
        lunch = ((RecyclerView) pages.getFragment(1).getView().findViewById(R.id.weekly_planner_recyclerview)).getChildAt(1);
        App.click(lunch.findViewById(R.id.increase_quantity_in_cart));
        App.click(lunch.findViewById(R.id.schedular_adapter_bar_layout));
        App.run(500);
        days.setCurrentItem(0);
        App.run(500);
        App.click(week.findViewById(R.id.proceed_to_cart));
        Activity planned = open(week, started());
        shows(planned, "Review meal order", "Veg Biryani");
        planned.onBackPressed();
        back(week, planned);
        assertEquals(0, ((RecyclerView) pages.getFragment(0).getView().findViewById(R.id.weekly_planner_recyclerview)).getChildCount());
        assertEquals("1 item in cart", text(week, R.id.proceed_to_cart_items_count).getText().toString());
    }

    @Test
    public void buyerRequestsADishFromTheRequestTabAtLeastADayAhead() throws Exception {
        String phone = "9876561105";
        Activity dashboard = register(phone);
        keep(phone, "POST api.backend.example/api/secure/foody/get-popular-dishes", "{\"request_dishes_count\":[{"
                + "\"category_id\":4,\"name\":\"Biryani\"},{\"category_id\":5,\"name\":\"Rolls\"}],\"popular_dishes\":[{\"dish_id\":601,"
                + "\"name\":\"Mutton Biryani\",\"dish_type\":\"non-vegetarian\",\"net_cost\":250,\"category_id\":4,\"buddy_id\":77,"
                + "\"buddy_name\":\"Meena\",\"buddy_total_servings\":40,\"address_option\":\"home_delivery\"},{\"dish_id\":602,"
                + "\"name\":\"Paneer Roll\",\"dish_type\":\"vegetarian\",\"net_cost\":150,\"category_id\":5,\"buddy_id\":78,"
                + "\"buddy_name\":\"Lata\",\"buddy_total_servings\":12,\"address_option\":\"home_delivery\"}]}");
        navigator(dashboard).gotoFoodyLandingPage();
        Activity landing = open(dashboard, started());
        String tab = App.output(() -> {
            ((TabLayout) landing.findViewById(R.id.foody_landing_tab_layout)).getTabAt(3).select();
            App.run(1500);
        });
        assertTrue(tab, tab.contains("POST api.backend.example/api/secure/foody/get-popular-dishes"));
        shows(landing, "Biryani", "1 Dish", "Mutton Biryani"); // the category's dishes on request, as listed
        // they scroll with the tab under its search, not in a list of their own below a half-screen band
        assertEquals(landing.findViewById(R.id.search_dish_layout).getParent(), landing.findViewById(R.id.popular_request_dish_recycler_view).getParent());
        View dish = ((RecyclerView) landing.findViewById(R.id.popular_request_dish_recycler_view)).getChildAt(0);
        assertTrue(dish.getHeight() + " px", dish.getHeight() < 600); // one card (picture, name, price, chef, Add), not a 2,300 px stack

        // tomorrow at this very time is less than the day a chef needs for a request
        App.click(dish.findViewById(R.id.add_to_cart_button));
        assertEquals("Next", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_next_button)).getText().toString()); // had no word
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_next_button));
        App.click(deliveryTime(landing).findViewById(R.id.ok));
        assertEquals(app().getString(R.string.request_minimum_time_error), ShadowToast.getTextOfLatestToast());
        assertTrue(CartUtil.getCart().getAllItems(false).isEmpty());

        App.run(300);
        App.click(((RecyclerView) landing.findViewById(R.id.popular_request_dish_recycler_view)).getChildAt(0).findViewById(R.id.add_to_cart_button));
        Dialog dates = ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        App.click(day(dates.findViewById(R.id.calendar_view), String.valueOf(later.get(Calendar.DAY_OF_MONTH))));
        App.click(dates.findViewById(R.id.date_picker_next_button));
        App.click(deliveryTime(landing).findViewById(R.id.ok));
        App.run(500);
        assertEquals("1 item in cart", text(landing, R.id.proceed_to_cart_items_count).getText().toString());

        // a second request, chef Lata's Paneer Roll on the same day; both sent, cash on delivery
        App.click(((RecyclerView) landing.findViewById(R.id.popular_request_dish_recycler_view)).getChildAt(1).findViewById(R.id.add_to_cart_button));
        dates = ShadowDialog.getLatestDialog();
        App.click(day(dates.findViewById(R.id.calendar_view), String.valueOf(later.get(Calendar.DAY_OF_MONTH))));
        App.click(dates.findViewById(R.id.date_picker_next_button));
        App.click(deliveryTime(landing).findViewById(R.id.ok));
        App.run(500);
        assertEquals("2 items in cart", text(landing, R.id.proceed_to_cart_items_count).getText().toString());
        App.click(landing, R.id.proceed_to_cart);
        Activity review = open(landing, started());
        App.click(review, R.id.proceed_to_cart);
        Activity flat = open(review, started()); // the flat first: no address of the buyer's in the hub yet
        ((EditText) flat.findViewById(R.id.block_name_edit_text)).setText("B");
        ((EditText) flat.findViewById(R.id.flat_number_edit_text)).setText("101");
        App.click(flat, R.id.add_address_text_view);
        back(review, flat);
        App.click(review, R.id.proceed_to_cart);
        Activity summary = open(review, started());
        App.click(summary, R.id.proceed_to_cart);
        Activity confirmed = open(summary, started());
        App.click(confirmed, R.id.view_orders_text);
        Activity home = open(confirmed, started());
        // the orders home counts the two requests; they open listed, each with its dish and chef
        assertEquals(List.of("Requests sent", " 2"), App.texts(home.findViewById(R.id.approve_request)));
        App.click(home, R.id.approve_request);
        Activity sent = open(home, started());
        shows(sent, "Mutton Biryani", "Chef Meena", "Paneer Roll", "Chef Lata", "Servings"); // the count under its label; the state reads (4.5:1)
        TextView status = sent.findViewById(R.id.foody_request_details_delivery_status);
        assertTrue(status.getText().toString(), androidx.core.graphics.ColorUtils.calculateContrast(status.getCurrentTextColor(), 0xFFFFFFFF) >= 4.5);
        assertEquals(2, ((ViewPager) sent.findViewById(R.id.foody_request_detail_view_pager)).getAdapter().getCount());
    }

    @Test
    public void buyerAgreesToThePromiseAndIsWelcomedToTheHubsChefs() throws Exception {
        String phone = "9876561106";
        Activity dashboard = register(phone);
        // the hub's two chefs, whom the new buyer is connected to
        keep(phone, "GET app.backend.example/api/user/get-active-seller-profiles", "[{\"buddy_id\":\"77\",\"buddy_name\":\"Meena\","
                + "\"profile\":\"\",\"is_new\":\"0\",\"is_active\":\"1\",\"last_active\":\"" + minutesAgo(30) + "\"},{\"buddy_id\":\"78\","
                + "\"buddy_name\":\"Lata\",\"profile\":\"\",\"is_new\":\"0\",\"is_active\":\"1\",\"last_active\":\"" + minutesAgo(60) + "\"}]");
        navigator(dashboard).gotoAgreePromiseActivity("foody");
        Activity promise = open(dashboard, started());
        shows(promise, "Foody Promise", "Be Truthful", "Love Thy Neighbour");
        // without the tick the button goes nowhere
        App.click(promise.findViewById(R.id.agree_and_continue_btn));
        Intent none = shadowOf(app()).peekNextStartedActivity();
        assertTrue(String.valueOf(none), none == null || none.getComponent() == null);
        // its statement turns a red that reads on the white page
        assertTrue(App.contrast(text(promise, R.id.promise_agreed_text), promise.getWindow().getDecorView()) >= 4.5);
        // the box stands beside its statement, above Agree
        assertEquals(promise.findViewById(R.id.agree_check_box).getParent(), promise.findViewById(R.id.promise_agreed_text).getParent());
        App.click(promise.findViewById(R.id.agree_check_box));
        assertTrue(((CheckBox) promise.findViewById(R.id.agree_check_box)).isChecked());
        App.click(promise.findViewById(R.id.agree_and_continue_btn));
        assertTrue(promise.isFinishing());
        Activity landing = open(promise, started());
        assertEquals(FoodyLandingPage.class, landing.getClass());

        navigator(landing).gotoFoodyOnboardingActivity();
        Activity onboarding = open(landing, started());
        shows(onboarding, "Connected to 2 Home Chefs");
        App.click(onboarding.findViewById(R.id.next_btn));
        Activity kitchens = open(onboarding, started());
        // no private kitchen delivers to the hub: straight on to the landing
        for (int i = 0; i < 200 && !kitchens.isFinishing(); i++) {
            App.run(100);
        }
        assertTrue(kitchens.isFinishing());
        assertEquals(FoodyLandingPage.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void buyersOwnProfileSavesThePreferencesAndTheDetailsNeedThePincode() throws Exception {
        String phone = "9876561107";
        Activity dashboard = register(phone);
        String me = App.user();
        keep(phone, "POST api.backend.example/api/secure/foody/get-foody-preferences-meta-data", "{\"regular_lookouts\":[{\"id\":\"1\","
                + "\"name\":\"Lunch\"},{\"id\":\"2\",\"name\":\"Dinner\"}],\"additional_preferences\":[{\"id\":\"5\",\"name\":\"Less oil\"}],"
                + "\"cuisines\":[{\"id\":\"9\",\"name\":\"South Indian\"}]}");
        navigator(dashboard).gotoBuyerProfile(me);
        Activity profile = open(dashboard, started());
        shows(profile, "Ravi Kumar", "No preferences added yet", "Update preferences"); // the buyer's own view, with no preferences yet
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text(profile, R.id.updatePreferences).getCurrentTextColor(), 0xFFFFFFFF) >= 4.5); // its orange reads on the white page
        assertFalse(profile.findViewById(R.id.buyer_seller_tag_layout).isShown()); // the "You and Foody" tag is the seller's view
        assertFalse(profile.findViewById(R.id.addNotesLayout).isShown()); // so are the seller's notes on the buyer

        App.click(profile.findViewById(R.id.updatePreferences));
        Activity prefs = open(profile, started());
        shows(prefs, "Lunch", "Dinner", "Less oil", "South Indian");
        String none = App.output(() -> App.click(prefs.findViewById(R.id.saveBtn)));
        assertEquals("Please choose at least one preference to go ahead", ShadowToast.getTextOfLatestToast());
        assertFalse(none, none.contains("save-foody-preferences"));
        App.click(((RecyclerView) prefs.findViewById(R.id.mealTimeRecyclerView)).getChildAt(0).findViewById(R.id.prefsSelectLayout));
        App.click(((RecyclerView) prefs.findViewById(R.id.cuisinesRecyclerView)).getChildAt(0).findViewById(R.id.prefsSelectLayout));
        String chosen = App.output(() -> {
            App.click(prefs.findViewById(R.id.saveBtn));
            App.run(1500);
        });
        assertTrue(chosen, chosen.contains("POST api.backend.example/api/secure/foody/save-foody-preferences"
                + " -> 200 UserNodeServices.saveFoodyPreferences")); // the JSON call, not its form twin in FoodyServices
        assertTrue(prefs.isFinishing());
        assertEquals("Preferences Saved!", ShadowToast.getTextOfLatestToast()); // its answer's success, not "Error Fetching Metadata"
        back(profile, prefs);
        // the profile shows the preferences saved, by the catalogue's names
        shows(profile, "Lunch", "South Indian");
        assertEquals("Lunch", text(profile, R.id.mealTimePrefs).getText().toString());
        assertEquals("South Indian", text(profile, R.id.cuisinesTextView).getText().toString());
        // no other preference yet: Add Now, the link to add one, is a finger's 48dp high
        TextView addNow = text(profile, R.id.additionPrefsTextView);
        assertEquals("Add Now", addNow.getText().toString());
        assertTrue(addNow.getHeight() >= 48 * addNow.getResources().getDisplayMetrics().density);

        App.click(profile.findViewById(R.id.action_edit));
        Activity edit = open(profile, started());
        EditText name = edit.findViewById(R.id.chef_name_edittext);
        EditText pincode = edit.findViewById(R.id.zipCodeText);
        assertEquals("Ravi Kumar", name.getText().toString());
        String refused = App.output(() -> App.click(next(edit)));
        assertEquals("Please enter your Pincode", pincode.getError().toString());
        assertFalse(refused, refused.contains("user/update"));
        pincode.setText("560038");
        name.setText("Ravi K");
        String saved = App.output(() -> {
            App.click(next(edit));
            App.run(2000);
        });
        assertTrue(saved, saved.contains("POST app.backend.example/api/user/update"));
        assertEquals("Ravi K", new Preferences(app()).getUserName());
    }

    // ---- the app's start for the marketplace: registration, then the dashboard ----

    /** The hubs the operator has listed (city-wise), which the hub search reads before anyone has signed in. */
    static void hubs() throws Exception {
        String call = "app.backend.example/api/hub/city-wise-hubs-search";
        if (!http("GET", call + "?keyword=Green", null).contains("Green Park")) {
            http("POST", call, "{\"apartmentByCity\":[{\"city_id\":\"1\",\"city\":\"Bengaluru\",\"hubs\":[" + HUB + "]}]}");
        }
    }

    /** Adds the buyer's flat (block B, 101) on the add-address screen, as she types it. */
    static void addFlat(Activity flat) {
        ((EditText) flat.findViewById(R.id.block_name_edit_text)).setText("B");
        ((EditText) flat.findViewById(R.id.flat_number_edit_text)).setText("101");
        String added = App.output(() -> {
            App.click(flat.findViewById(R.id.add_address_text_view));
            App.run(1500);
        });
        assertTrue(added, added.contains("POST app.backend.example/api/user/add-address"));
    }

    /** Registers through the marketplace's screens (hub, flat, details, one-time code); returns the dashboard. */
    static Activity register(String phone) throws Exception {
        return register(phone, "Ravi Kumar", "ravi@mail.example");
    }

    /** Registers so, with this name and email in the details. */
    static Activity register(String phone, String name, String email) throws Exception {
        hubs();
        Activity form = form("Green", "B", "101");
        String code = send(form, name, email, phone);
        Activity verify = open(form, started());
        enter(verify, code);
        return open(verify, started());
    }

    /** A buyer's sign-up through its address steps (the apartment the query finds, its block and flat) up to the form. */
    static Activity form(String query, String block, String flat) throws Exception {
        return open(flat(Boolean.FALSE, query, block, flat), started());
    }

    /** The address steps (from settings or a sign-up): the apartment the query finds, its block and flat saved. */
    static Activity flat(Boolean fromSettings, String query, String block, String flat) throws Exception {
        Activity type = open(null, new Intent(app(), SelectAddressTypeActivity.class).putExtra("IS_FROM_SETTINGS", fromSettings));
        App.click(type.findViewById(R.id.apartment));
        Activity list = open(type, started());
        ((MaterialSearchView) list.findViewById(R.id.search_apartment_edittext)).setQuery(query, false);
        App.run(2000);
        App.click(((RecyclerView) list.findViewById(R.id.apartment_recycler_view)).getChildAt(0).findViewById(R.id.row_layout));
        Activity hub = open(list, started());
        App.click(hub.findViewById(R.id.confirm_hub_text_view));
        Activity address = open(hub, started());
        ((EditText) address.findViewById(R.id.block_name_edit_text)).setText(block);
        ((EditText) address.findViewById(R.id.flat_number_edit_text)).setText(flat);
        App.click(address.findViewById(R.id.save_address_text_view));
        App.run(1500);
        return address;
    }

    /** Sends the sign-up form with these details; returns the one-time code the stand-in logged for the phone. */
    static String send(Activity form, String name, String email, String phone) {
        ((EditText) form.findViewById(R.id.name_editText1)).setText(name);
        ((EditText) form.findViewById(R.id.email_EditText02)).setText(email);
        ((EditText) form.findViewById(R.id.phone_editText1)).setText(phone);
        return code(phone, App.output(() -> {
            App.click(next(form));
            App.run(2000);
        }));
    }

    /** Asserts the screen shows these texts, once what it waits for from the network has come (within seconds). */
    static void shows(Activity screen, String... expected) {
        List<String> texts = App.texts(screen);
        for (int i = 0; i < 200 && !texts.containsAll(List.of(expected)); i++) {
            App.run(100);
            texts = App.texts(screen);
        }
        assertTrue(texts.toString(), texts.containsAll(List.of(expected)));
    }

    static View next(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(R.id.next_textView2);
    }

    static String code(String phone, String log) {
        Matcher m = Pattern.compile("one-time code for " + phone + ": (\\d{4})").matcher(log);
        assertTrue(log, m.find());
        return m.group(1);
    }

    /** Types the code into the four boxes and taps Done. */
    static void enter(Activity verify, String code) {
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        App.click(next(verify));
        App.run(2000);
    }

    // ---- screens as on a device: the one below pauses, and gets the result when the one above finishes ----

    static Intent started() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null); // the permission dialog's
        assertNotNull("no screen was opened", i);
        return i;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Activity from, Intent intent) throws Exception {
        if (from != null && screens.containsKey(from)) {
            screens.get(from).pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        screens.put(c.get(), c);
        App.run(1500);
        return c.get();
    }

    static void back(Activity below, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        screens.remove(finished).pause().stop().destroy();
        shadowOf(below).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        screens.get(below).restart().resume().postResume().visible();
        App.run(1500);
    }

    // ---- the other parties of the marketplace (operator, other chefs and buyers) ----

    static String http(String verb, String call, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("chefbuddy.backend") + "/" + call).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(verb);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The server's time hours from now, as the legacy API writes it. */
    static String at(int hours) {
        return gmt(System.currentTimeMillis() + hours * 3600_000L);
    }

    static String minutesAgo(int minutes) {
        return gmt(System.currentTimeMillis() - minutes * 60_000L);
    }

    static String gmt(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    /** A dish chef Meena (another user) has posted in the hub for today, deliverable in four hours. */
    static String postedDish() {
        return postedDish(0);
    }

    /** Her dish posted for the day days from now (0 today), deliverable four hours later than now on that day. */
    static String postedDish(int days) {
        return "{\"dish_id\":\"501\",\"name\":\"Veg Biryani\",\"description\":\"Dum cooked rice\",\"dish_type\":\"vegetarian\","
                + "\"net_cost\":\"120\",\"total_cost\":\"120\",\"delivery_charge\":\"0\",\"object_type\":\"ORDER\","
                + "\"address_option\":\"home_delivery\",\"hub_id\":\"7\",\"buddy_id\":\"77\",\"buddy_name\":\"Meena\","
                + "\"remaining_servings\":\"10\",\"total_servings\":\"10\",\"buddy_total_servings\":\"40\",\"image\":\"\","
                + "\"image_thumb\":\"\",\"date\":\"" + at(24 * days).substring(0, 10) + "\",\"instances\":[{\"posted_dish_id\":\"9001\","
                + "\"dish_id\":\"501\",\"order_end_time\":\"" + at(24 * days + 3) + "\",\"preparation_end_time\":\"" + at(24 * days + 4) + "\","
                + "\"is_flexible\":\"0\",\"address_option\":\"home_delivery\",\"delivery_charge\":\"0\",\"servings\":\"10\","
                + "\"servings_left\":\"10\",\"is_exact_delivery_slot\":\"1\"}]}";
    }

    /** A day of the hub's weekly planner (the operator's), days from now: lunch with chef Meena's dish. */
    static String plannedDay(int days) {
        String date = at(24 * days).substring(0, 10);
        String dish = postedDish().replace(at(0).substring(0, 10), date)
                .replace("{\"dish_id\":\"501\",", "{\"dish_id\":\"501\",\"is_schedular\":\"1\",\"required_servings\":\"0\",");
        return "{\"date\":\"" + date + "\",\"hub_id\":\"7\",\"timeslots\":[{\"slot_name\":\"Lunch\",\"date\":\"" + date + "\","
                + "\"from_date_time\":\"" + date + " 07:00:00\",\"to_date_time\":\"" + date + " 09:00:00\",\"limit\":\"10\","
                + "\"now\":\"" + at(0) + "\",\"dishes\":[" + dish + "]}]}";
    }

    /** Each text under the view, seen through the cover's white on the card's white, reads at 4.5:1 or more; the cover still fades. */
    static void readsThrough(View cover, View view) {
        int fade = ((android.graphics.drawable.ColorDrawable) cover.getBackground()).getColor();
        assertTrue(android.graphics.Color.alpha(fade) > 0);
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            double contrast = androidx.core.graphics.ColorUtils.calculateContrast(
                    androidx.core.graphics.ColorUtils.compositeColors(fade, ((TextView) view).getCurrentTextColor()), 0xFFFFFFFF);
            assertTrue(((TextView) view).getText() + " reads at " + contrast, contrast >= 4.5);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            readsThrough(cover, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** The delivery-time picker the request opens (on the screen's own fragment manager). */
    static View deliveryTime(Activity screen) {
        App.run(300);
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().getWindow().getDecorView();
    }

    /** The enabled day cell of the date picker's calendar that shows this day of the month. */
    static View day(View calendar, String dayOfMonth) {
        if (calendar instanceof TextView && calendar.isEnabled() && ((TextView) calendar).getText().toString().equals(dayOfMonth)) {
            return calendar;
        }
        for (int i = 0; calendar instanceof ViewGroup && i < ((ViewGroup) calendar).getChildCount(); i++) {
            View found = day(((ViewGroup) calendar).getChildAt(i), dayOfMonth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dishes a day's tab of the landing lists, by name (its dish cards, not the hub's other rows). */
    static List<String> dishes(Activity landing, Class<? extends androidx.fragment.app.Fragment> tab) {
        RecyclerView list = App.fragment(landing, tab).getView().findViewById(R.id.dish_list_recycler_view);
        App.layout(list);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof com.dortarel.chefbuddy.adapters.viewholders.DishHolder) {
                names.add(App.text(list.getChildAt(i), R.id.dish_item_dish_name));
            }
        }
        return names;
    }

    /** The list's row at this place among those this kind of holder holds, scrolled to as the user does. */
    static View row(RecyclerView list, Class<?> holder, int place) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            App.run(300);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (holder.isInstance(h) && place-- == 0) {
                return h.itemView;
            }
        }
        throw new AssertionError("no such row: " + holder.getSimpleName());
    }

    /** A dish the signed-in user makes through the chef's screens (veg or not, name, price), then adds with this button. */
    static Activity make(int kind, String name, String price, int add) throws Exception {
        Activity create = open(null, new Intent(app(), CreateDishActivity.class));
        App.click(create.findViewById(kind));
        App.run(1500);
        App.click(((RadioGroup) create.findViewById(R.id.dish_type_radio_group)).getChildAt(0));
        App.click(create.findViewById(R.id.dish_type_next_button));
        App.run(500);
        ((EditText) create.findViewById(R.id.dish_name_edit_text)).setText(name);
        App.click(create.findViewById(R.id.dish_name_next_button));
        App.run(1500);
        App.click(create.findViewById(R.id.suggestions_dish_tag_text_view));
        Activity tag = open(create, started());
        App.click(tag.findViewById(R.id.add_dish_tag_next_button));
        App.run(1500);
        back(create, tag);
        ((EditText) create.findViewById(R.id.dish_name_edit_text)).setText("Home style");
        App.click(create.findViewById(R.id.dish_name_next_button));
        App.run(1000);
        ((EditText) create.findViewById(R.id.dish_price_edit_text)).setText(price);
        App.click(create.findViewById(R.id.dish_price_next_button));
        App.run(1500);
        App.click(create.findViewById(R.id.dish_price_next_button));
        App.run(1000);
        App.click(create.findViewById(add));
        App.run(1500);
        return create;
    }

    /** The list's last row, scrolled to as the user does (a list longer than the screen). */
    static View last(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        App.layout(list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static Navigator navigator(Activity from) {
        return new Navigator(from);
    }

    /** Settings as the landing's drawer opens it (its "Settings" item), the landing opened from this screen. */
    static Activity settings(Activity from) throws Exception {
        navigator(from).gotoFoodyLandingPage();
        Activity landing = open(from, started());
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        App.run(1500);
        return open(landing, started());
    }

    /** What the app last sent there, as the stand-in keeps it for the signed-in user under the resource (user/update's: user). */
    static JsonObject sent(String resource) throws Exception {
        java.lang.reflect.Method users = ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getDeclaredMethod("users");
        users.setAccessible(true);
        Object records = ((Map<?, ?>) users.invoke(null)).get(App.user());
        java.lang.reflect.Field byKey = records.getClass().getDeclaredField("byKey");
        byKey.setAccessible(true);
        List<?> kept = (List<?>) ((Map<?, ?>) byKey.get(records)).get(resource);
        return JsonParser.parseString(String.valueOf(kept.get(kept.size() - 1))).getAsJsonObject();
    }
}
