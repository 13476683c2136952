package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.back;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.http;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.open;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.activities.DishShareAllBuyersActivity;
import com.dortarel.chefbuddy.ui.activities.PostedDishInfoActivity;
import com.dortarel.chefbuddy.ui.activities.ReviewPostDishActivity;
import com.dortarel.chefbuddy.ui.fragments.ProfileFragmentUpdated;
import com.dortarel.chefbuddy.ui.fragments.TomorrowFragment;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J50-J53, the chef's side of the legacy marketplace: the chef registers with a hub through the marketplace's screens
 * and reaches the chef landing (BuddyLandingPage, as the code's Navigator opens it); dishes, orders, seller
 * registration and the hubs served go from there. What only the server's other parties make (the operator's hubs, the
 * localities the chef serves, buyers' orders) is put on the stand-in as their data (see backend.Backend.keep).
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MarketplaceBuyerTest.PushService.class)
public class ChefTest {

    @Before
    public void forget() {
        MarketplaceBuyerTest.screens.clear();
        com.dortarel.chefbuddy.cart.CartUtil.getCart().clear(); // the app keeps its cart in a static, which outlives a test here
    }

    @Test
    public void chefCreatesADishPostsItForTomorrowAndNotifiesTheHubsBuyers() throws Exception {
        String phone = "9876561301";
        App.signIn(phone); // at the launcher first, as a new user does; the operator keeps only its catalogue (basicInfo)
        Activity landing = chef(phone, "Green", "VERIFIED");
        App.click(((TabLayout) landing.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(1).view);
        App.run(1500);
        View add = landing.findViewById(R.id.add_new_dish); // the Menu tab's Add new dish a finger's height, its words 16dp in
        int[] in = new int[2];
        add.getLocationOnScreen(in);
        float dp = landing.getResources().getDisplayMetrics().density;
        assertTrue(add.getHeight() >= 48 * dp && in[0] + add.getPaddingLeft() >= 16 * dp);
        App.click(landing.findViewById(R.id.add_new_dish));
        Activity create = open(landing, started());
        assertTrue(create instanceof CreateDishActivity);
        // the six steps stand in one row above the step's content
        assertEquals(create.findViewById(R.id.image_view_one).getParent(), create.findViewById(R.id.image_view_six).getParent());

        App.click(create.findViewById(R.id.new_dish_veg_image_view));
        App.run(1500);
        // the basic info the category step fetched holds the hub the user registered in, as the operator's record has it
        com.dortarel.chefbuddy.gson.ApartmentListData registered = new com.dortarel.chefbuddy.data.Preferences(create).getApartmentData();
        assertEquals(List.of(7, "Green Park Apartments", "VERIFIED"),
                List.of(registered.getHubId(), registered.getHubName(), registered.getStatus()));
        App.click(create.findViewById(R.id.dish_type_next_button));
        assertEquals(create.getString(R.string.select_dish_category_error), ShadowToast.getTextOfLatestToast());
        RadioGroup categories = create.findViewById(R.id.dish_type_radio_group);
        assertEquals("Main course", ((android.widget.RadioButton) categories.getChildAt(0)).getText().toString());
        App.click(categories.getChildAt(0)); // the radio's id is set by the code (its place in the list)
        assertEquals(categories.getChildAt(0).getId(), categories.getCheckedRadioButtonId());
        App.click(create.findViewById(R.id.dish_type_next_button));
        App.run(500);
        ((EditText) create.findViewById(R.id.dish_name_edit_text)).setText("Paneer Butter Masala");
        App.click(create.findViewById(R.id.dish_name_next_button));
        App.run(1500);
        App.click(create.findViewById(R.id.suggestions_dish_tag_text_view));
        Activity tag = open(create, started());
        String added = App.output(() -> {
            App.click(tag.findViewById(R.id.add_dish_tag_next_button));
            App.run(1500);
        });
        assertTrue(added, added.contains("POST app.backend.example/api/dishes/add-dish-tag"));
        back(create, tag);
        ((EditText) create.findViewById(R.id.dish_name_edit_text)).setText("Rich tomato gravy with cottage cheese");
        App.click(create.findViewById(R.id.dish_name_next_button));
        App.run(1000);
        ((EditText) create.findViewById(R.id.dish_price_edit_text)).setText("150");
        App.click(create.findViewById(R.id.dish_price_next_button));
        App.run(1500);
        // the server's split of ₹150 (GST 5% within the price, service charge 10%): what the chef earns, and what is taken
        assertEquals("127.9", App.text(create, R.id.dish_price_total_text_view));
        assertEquals("(Service charge ₹15, GST ₹7.1)", App.text(create, R.id.gst_and_service_charge_details_text_view));
        assertEquals("The service charge and GST will be taken off the price; the rest is your earnings",
                App.text(create, R.id.charges_info_text_view));
        App.click(create.findViewById(R.id.dish_price_next_button));
        App.run(1000);
        assertEquals("127.86", ((CreateDishActivity) create).dish.getBuddyEarnings()); // posted with the dish
        shows(create, "Paneer Butter Masala",
                "Rich tomato gravy with cottage cheese", "150");
        List<String> reviewed = App.texts((View) create.findViewById(R.id.dish_review_total_price_text_view).getParent()); // the price under its label, as the price step names it
        assertEquals(reviewed.indexOf(create.getString(R.string.to_dish_price_label)) + 1, reviewed.indexOf("150"));
        String made = App.output(() -> {
            App.click(create.findViewById(R.id.dish_review_add_and_activate_text_view));
            App.run(1500);
        });
        assertTrue(made, made.contains("POST app.backend.example/api/dishes/create-dish"));

        // the landing's menu opens the new dish; the server lists the chef's hub by locality
        Intent back = started();
        MenuDish dish = back.getParcelableExtra("dishDetails");
        assertEquals("150", dish.getNetCost());
        keep(phone, "GET api.kitchenhub.example/ts/hub-level/localities", "[{\"locality_id\":3,\"locality_name\":\"Indiranagar\","
                + "\"hub_count\":\"1\",\"hubs\":[{\"hub_id\":\"7\",\"hub_name\":\"Green Park Apartments\",\"hub_type\":\"apartment\","
                + "\"delivery_charge\":\"10\",\"advance_order_time\":\"2\"}]}]");
        Activity menu = open(create, back);
        Intent opened = started(); // the menu opens the new dish itself
        TabLayout bottom = menu.findViewById(R.id.buddy_landing_bottom_tab);
        App.click(bottom.getTabAt(1).view);
        App.run(1500);
        // the Menu tab's counts read white on the chosen tab's red and on the others' grey (4.5:1 or more)
        TabLayout kinds = App.fragment(menu, com.dortarel.chefbuddy.ui.fragments.MenuFragment.class).getView().findViewById(R.id.tabs);
        for (int i = 0; i < kinds.getTabCount(); i++) {
            android.widget.TextView count = kinds.getTabAt(i).getCustomView().findViewById(R.id.count);
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(count.getCurrentTextColor(),
                    ((android.graphics.drawable.GradientDrawable) count.getBackground()).getColor().getDefaultColor()) >= 4.5);
        }
        // the dish's card holds the dish, its bookmarks and its price named, and a finger on it opens the dish
        View card = App.row((RecyclerView) App.fragment(menu, com.dortarel.chefbuddy.ui.fragments.FullMenuFragment.class).getView()
                .findViewById(R.id.menu_recycler_view), 0).findViewById(R.id.menu_dishes_ripple_layout);
        assertEquals(List.of("Paneer Butter Masala", "Rich tomato gravy with cottage cheese", "0", menu.getString(R.string.bookmarks),
                "₹", "150"), App.texts(card));
        assertTrue(card.getPaddingLeft() >= 16 * dp && card.getPaddingRight() >= 16 * dp); // its words 16dp off the sides, as Add new dish
        App.click(card);
        assertEquals(dish.getId(), started().getStringExtra("dish_id"));
        Activity details = open(menu, opened);
        assertEquals(dish.getId(), details.getIntent().getStringExtra("dish_id"));
        RecyclerView localities = details.findViewById(R.id.buddy_recycler_view);
        shows(details, "Paneer Butter Masala");
        // the dish's card names its values: the price in ₹, its bookmarks and meals sold, and its state in words
        View about = localities.getChildAt(0);
        assertEquals(List.of("Paneer Butter Masala", "₹", "150"), App.texts((View) about.findViewById(R.id.buddy_dish_detail_dish_price).getParent()));
        List<String> counts = App.texts((View) about.findViewById(R.id.buddy_landing_bookmark_count).getParent());
        assertEquals(List.of("0", details.getString(R.string.bookmarks)), counts.subList(0, 2));
        assertEquals(details.getString(R.string.meals_sold), counts.get(counts.size() - 1));
        assertEquals(List.of(details.getString(R.string.this_dish_is_not_active_in), details.getString(R.string.inactive)),
                App.texts((View) about.findViewById(R.id.active_dish).getParent()));
        localities.scrollToPosition(1);
        App.run(500);
        shows(details, "Paneer Butter Masala", "Indiranagar",
                "Green Park Apartments");
        RecyclerView hubs = localities.getChildAt(1).findViewById(R.id.apartment_recycler_view);
        App.click(hubs.getChildAt(0).findViewById(R.id.switch_to_active_apartment));
        // switched on, the review opens; switched off before it is taken up, none opens; on again, it opens again
        assertEquals(ReviewPostDishActivity.class.getName(), started().getComponent().getClassName());
        App.click(hubs.getChildAt(0).findViewById(R.id.switch_to_active_apartment));
        for (Intent none; (none = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals(null, none.getComponent()); // the permission dialog's only
        }
        App.click(hubs.getChildAt(0).findViewById(R.id.switch_to_active_apartment));

        ReviewPostDishActivity review = (ReviewPostDishActivity) open(details, started());
        shows(review, "Activating in Green Park Apartments");
        RecyclerView days = review.findViewById(R.id.dish_instances_recycler_view);
        App.click(days.getChildAt(0).findViewById(R.id.dish_instance_add_time));
        assertEquals("Please select the \"Type of Delivery\" before adding timeslots", ShadowToast.getTextOfLatestToast());
        App.click(review.findViewById(R.id.advance_order_time_edit_text));
        App.run(300);
        App.click(((DialogFragment) review.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().findViewById(R.id.ok));
        ((EditText) review.findViewById(R.id.number_of_servings_edit_text)).setText("10");
        App.click(review.findViewById(R.id.home_delivery_checkbox));
        App.click(review.findViewById(R.id.exact_slot_radio));
        App.run(300);
        App.click(days.getChildAt(0).findViewById(R.id.dish_instance_add_time));
        App.run(300);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tomorrow_layout));
        App.run(1000);
        App.click(((DialogFragment) review.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().findViewById(R.id.ok));
        App.run(500);
        assertEquals(2, days.getAdapter().getItemCount()); // tomorrow's row, then "add time"
        String posted = App.output(() -> {
            App.click(review.findViewById(R.id.add_date_and_time_linear_layout));
            App.run(1500);
        });
        assertTrue(posted, posted.contains("POST app.backend.example/api/dishes/post-dish-in-multiple-hubs"));
        assertEquals("10", review.bulkActivationPostDish.getTotalServings());
        assertEquals("home_delivery", review.bulkActivationPostDish.getAddressOption());
        assertEquals(List.of("7"), review.bulkActivationPostDish.getHubIds());
        Intent info = started();
        assertEquals(PostedDishInfoActivity.class.getName(), info.getComponent().getClassName());
        ArrayList<Locality> postedIn = info.getParcelableArrayListExtra("localities");
        assertEquals("7", postedIn.get(0).getHubs().get(0).getHubId());

        // the buyers of the hub, grouped by their meal preferences (the buyers' side; whom the chef notified, the server's)
        keep(phone, "POST api.backend.example/api/secure/buddy/get-foodies-by-preferences", "{\"meal_list\":[{\"preferences_id\":\"2\","
                + "\"name\":\"Lunch\",\"foody_count\":\"12\"},{\"preferences_id\":\"3\",\"name\":\"Dinner\",\"foody_count\":\"4\"}]}");
        // the hub's buyers looking for food (the buyers' side): seven, three of them pictured on the share sheet
        keep(phone, "POST api.backend.example/api/secure/buddy/get-meal-request-count", "{\"meal_request_count\":\"7\","
                + "\"user_profiles\":[{\"user_id\":\"88\"},{\"user_id\":\"89\"},{\"user_id\":\"90\"}]}");
        Activity postedInfo = open(review, info);
        App.run(1000);
        // the server's answer: the hub active with the servings and the day posted (its instance's servings left)
        shows(postedInfo, "Activated in Green Park Apartments", postedInfo.getString(R.string.servings_count, "10"),
                "10 " + postedInfo.getString(R.string.left));
        assertEquals(1, ((RecyclerView) postedInfo.findViewById(R.id.dish_instances_recycler_view)).getAdapter().getItemCount());
        List<String> read = App.texts(postedInfo); // the advance order time under its label; the back arrow in a bar above the content
        int label = read.indexOf(postedInfo.getString(R.string.advance_order_time_string));
        assertTrue(read.toString(), label >= 0 && read.indexOf(App.text(postedInfo, R.id.advance_order_time_hrs)) == label + 1);
        View arrow = postedInfo.findViewById(R.id.back_imageview);
        int[] at = new int[2];
        int[] first = new int[2];
        arrow.getLocationOnScreen(at);
        postedInfo.findViewById(R.id.advance_order_time_hrs).getLocationOnScreen(first);
        assertTrue(at[1] + arrow.getHeight() <= first[1] && arrow.getHeight() >= 96);
        View foodies = ShadowDialog.getLatestDialog().findViewById(R.id.activeFoodiesLayout);
        // the four beyond the three pictures stand apart from the sentence (not "47 Foodies are looking for food")
        android.widget.TextView beyond = foodies.findViewById(R.id.remainingCount), looking = foodies.findViewById(R.id.actvieFoodiesCount);
        assertEquals(List.of("4", "7 Foodies are looking for food"), List.of(beyond.getText().toString(), looking.getText().toString()));
        assertTrue(looking.getLeft() - beyond.getRight() >= 8 * dp);
        App.click(foodies);
        Activity notify = open(postedInfo, started());
        App.run(1000);
        shows(notify, "Lunch");
        assertEquals("Veg only", ((android.widget.TextView) notify.findViewById(R.id.swithVegOnly)).getText().toString()); // the switch's label
        RecyclerView groups = notify.findViewById(R.id.mealTimeRecyclerview);
        android.widget.TextView notifyAll = groups.getChildAt(0).findViewById(R.id.notifyAll);
        assertTrue(App.contrast(notifyAll) >= 4.5); // the group's Notify all, on its red
        // the Lunch group's buyers (the buyers' side): Meena in the app, Arjun not in the app; a finger on Meena's bell notifies her
        String buyers = "[{\"user_id\":\"88\",\"name\":\"Meena\",\"hub_name\":\"Green Park Apartments\",\"in_app\":true,"
                + "\"is_non_veg\":false,\"meal_type\":\"2\"},{\"user_id\":\"89\",\"name\":\"Arjun\",\"hub_name\":\"Green Park Apartments\","
                + "\"in_app\":false,\"is_non_veg\":false,\"meal_type\":\"2\"}]";
        keep(phone, "POST api.backend.example/api/secure/buddy/get-meal-request-users-list", buyers);
        assertTrue(groups.getChildAt(0).findViewById(R.id.viewBuyers).getHeight() >= 48 * notify.getResources().getDisplayMetrics().density); // a finger's 48dp
        App.click(groups.getChildAt(0).findViewById(R.id.viewBuyers));
        Activity group = open(notify, started());
        shows(group, "Meena", "Arjun");
        assertTrue(!App.texts(group).contains("Notified"));
        View meena = App.row((RecyclerView) group.findViewById(R.id.allBuyersRecyclerView), 0);
        String one = App.output(() -> {
            App.click(meena.findViewById(R.id.buyerNotifyStatus));
            App.run(1500);
        });
        assertTrue(one, one.contains("POST api.backend.example/api/secure/dishes/v1/send-notification"));
        group.onBackPressed();
        back(notify, group);
        // its one buyer in the app notified one by one: the reloaded list reads Lunch notified, and a press posts nothing
        notifiedAlready(groups.getChildAt(0).findViewById(R.id.notifyAll));
        // reopened, the group's buyers as the server keeps them: Meena notified of this dish, Arjun never (not in the app)
        App.click(groups.getChildAt(0).findViewById(R.id.viewBuyers));
        Activity lunch = open(notify, started());
        shows(lunch, "Meena", "Arjun");
        RecyclerView lunchBuyers = lunch.findViewById(R.id.allBuyersRecyclerView);
        assertEquals(List.of("Meena", "Green Park Apartments", "Notified"), App.texts(App.row(lunchBuyers, 0)).subList(0, 3));
        assertEquals(List.of("Arjun", "Green Park Apartments"), App.texts(App.row(lunchBuyers, 1))); // never notified: no mark
        assertTrue(!App.texts(lunch).contains("Recently Ordered")); // the sort row hidden with the header it belongs to
        notifyAllBar(lunch);
        lunch.onBackPressed();
        back(notify, lunch);
        // Show All (the share sheet's last buyer, for a chef with a private kitchen) opens the hub's buyers with the same
        // dish: Meena notified on the group's screen; Kavya, in the app, notified here
        keep(phone, "POST api.backend.example/api/secure/user/get-all-pk-foodies", buyers.replace("}]", "},{\"user_id\":\"90\","
                + "\"name\":\"Kavya\",\"hub_name\":\"Green Park Apartments\",\"in_app\":true,\"is_non_veg\":false}]"));
        notify.startActivity(new Intent(notify.getIntent()).setClass(notify, DishShareAllBuyersActivity.class));
        Activity all = open(notify, started());
        shows(all, "Meena", "Arjun", "Kavya", all.getString(R.string.all_buyers), "Recently Ordered");
        all.findViewById(R.id.allBuyersHeader).getLocationOnScreen(at);
        assertTrue(at[0] >= 16 * dp);
        RecyclerView hubBuyers = all.findViewById(R.id.allBuyersRecyclerView);
        assertEquals(List.of("Meena", "Green Park Apartments", "Notified"), App.texts(App.row(hubBuyers, 0)).subList(0, 3));
        assertTrue(!App.texts(App.row(hubBuyers, 2)).contains("Notified"));
        String kavya = App.output(() -> {
            App.click(App.row(hubBuyers, 2).findViewById(R.id.buyerNotifyStatus));
            App.run(1500);
        });
        assertTrue(kavya, kavya.contains("POST api.backend.example/api/secure/dishes/send-notification"));
        all.onBackPressed();
        back(notify, all);
        Intent priced = new Intent(notify.getIntent()).setClass(notify, DishShareAllBuyersActivity.class);
        com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData paise = priced.getParcelableExtra("apartmentInstance");
        paise.setNetCost("150.50"); // a price with paise opens the screen as a whole one does
        notify.startActivity(priced.putExtra("apartmentInstance", paise));
        Activity allAgain = open(notify, started()); // reopened: both read notified, none in the app left to notify
        shows(allAgain, "Meena", "Kavya");
        for (int row : new int[] {0, 2}) {
            assertEquals("Notified", App.texts(App.row((RecyclerView) allAgain.findViewById(R.id.allBuyersRecyclerView), row)).get(2));
        }
        notifyAllBar(allAgain);
        allAgain.onBackPressed();
        back(notify, allAgain);
        // the Dinner group's Buyers (its own buyer, the buyers' side): Divya only, none of Lunch's
        keep(phone, "POST api.backend.example/api/secure/buddy/get-meal-request-users-list", "[{\"user_id\":\"91\",\"name\":\"Divya\","
                + "\"hub_name\":\"Green Park Apartments\",\"in_app\":true,\"is_non_veg\":false,\"meal_type\":\"3\"}]");
        App.click(groups.getChildAt(1).findViewById(R.id.viewBuyers));
        Activity dinner = open(notify, started());
        RecyclerView dinnerBuyers = dinner.findViewById(R.id.allBuyersRecyclerView);
        assertEquals(1, dinnerBuyers.getAdapter().getItemCount());
        assertEquals("Divya", App.texts(App.row(dinnerBuyers, 0)).get(0));
        dinner.onBackPressed();
        back(notify, dinner);
        // the Dinner group's Notify all: posted, the list reloads with the group notified, and a second press posts nothing
        String notified = App.output(() -> {
            App.click(groups.getChildAt(1).findViewById(R.id.notifyAll));
            App.run(1500);
        });
        assertTrue(notified, notified.contains("POST api.backend.example/api/secure/buddy/notify-foodies-by-preferences")
                && notified.indexOf("buddy/get-foodies-by-preferences") > notified.indexOf("notify-foodies-by-preferences"));
        notifiedAlready(groups.getChildAt(1).findViewById(R.id.notifyAll));

        // the posted dish as a signature dish with its posted time: the delivery time picked is saved on it
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<DishInstanceData> instances = postedIn.get(0).getHubs().get(0).getDishInstances();
        ArrayList<Dish> signature = new ArrayList<>(List.of(gson.fromJson("{\"dish_id\":\"" + dish.getId() + "\",\"name\":"
                + "\"Paneer Butter Masala\",\"buddy_name\":\"Ravi Kumar\",\"object_type\":\"ORDER\",\"instances\":"
                + gson.toJson(instances) + "}", Dish.class)));
        new Navigator(notify).gotoSignatureDishDeliveryTimesActivity(signature, 0, false);
        Activity times = open(notify, started());
        View select = times.findViewById(R.id.delivery_time_select_time_text_view);
        App.click(select);
        assertEquals(times.getString(R.string.please_select_delivery_time_to_proceed), ShadowToast.getTextOfLatestToast());
        RecyclerView slots = App.row(times, R.id.dish_instances_signature_dishes_recycler_view, 0).findViewById(R.id.delivery_time_recycler_view);
        App.click(App.row(slots, 0).findViewById(R.id.delivery_time_layout));
        App.click(select);
        assertTrue(times.isFinishing());
        Dish saved = shadowOf(times).getResultIntent().getParcelableExtra("dishDetails");
        assertEquals(instances.get(0).getPreparationEndTime(), saved.getSelectedDishInstance().getPreparationEndTime());
        assertEquals(0, shadowOf(times).getResultIntent().getIntExtra("position", -1));
        // with more dishes than the screen holds, a time picked stays picked after its row scrolls away and back
        ArrayList<Dish> many = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            many.add(gson.fromJson(gson.toJson(signature.get(0)), Dish.class));
            many.get(i).setSelectedDishInstance(null);
        }
        new Navigator(notify).gotoSignatureDishDeliveryTimesActivity(many, 0, false);
        Activity longer = open(notify, started());
        RecyclerView dishRows = longer.findViewById(R.id.dish_instances_signature_dishes_recycler_view);
        App.run(300);
        App.click(App.row((RecyclerView) dishRows.getChildAt(0).findViewById(R.id.delivery_time_recycler_view), 0).findViewById(R.id.delivery_time_layout));
        dishRows.scrollBy(0, 20000);
        App.run(300);
        assertTrue(dishRows.getChildAdapterPosition(dishRows.getChildAt(0)) > 2); // the first rows went off the screen
        dishRows.scrollToPosition(0);
        App.run(300);
        App.click(longer.findViewById(R.id.delivery_time_select_time_text_view));
        assertTrue(ShadowToast.getTextOfLatestToast(), longer.isFinishing());
        // the same dish on the buyers' delivery-time screen: a time is pressed over a finger's height (48dp), and the
        // chosen time reads on its fill (4.5:1 or more)
        new Navigator(notify).gotoDeliveryTimesActivity(gson.fromJson("{\"dish_id\":\"" + dish.getId() + "\",\"name\":"
                + "\"Paneer Butter Masala\",\"buddy_name\":\"Ravi Kumar\",\"object_type\":\"ORDER\",\"address_option\":"
                + "\"home_delivery\",\"instances\":" + gson.toJson(instances) + "}", Dish.class), 0, false);
        Activity buyerTimes = open(notify, started());
        android.widget.TextView time = App.row(buyerTimes, R.id.delivery_time_recycler_view, 0).findViewById(R.id.delivery_time_time_text_view);
        assertTrue(time.getHeight() + "px high", time.getHeight() >= 48 * dp);
        assertTrue(App.click(time));
        App.run(500);
        time = App.row(buyerTimes, R.id.delivery_time_recycler_view, 0).findViewById(R.id.delivery_time_time_text_view);
        assertEquals(buyerTimes.getColor(R.color.primary), time.getCurrentTextColor()); // chosen
        assertTrue("the chosen time reads at " + App.contrast(time, time), App.contrast(time, time) >= 4.5);
        // Show All opened for another dish (another id): Meena, notified of this one, reads so in words, no blank line under her
        MenuDish another = gson.fromJson(gson.toJson(notify.getIntent().<MenuDish>getParcelableExtra("menu_dish")), MenuDish.class);
        another.setId(dish.getId() + "0");
        notify.startActivity(new Intent(notify.getIntent()).setClass(notify, DishShareAllBuyersActivity.class).putExtra("menu_dish", another));
        Activity elsewhere = open(notify, started());
        View otherDish = App.row((RecyclerView) elsewhere.findViewById(R.id.allBuyersRecyclerView), 0);
        assertEquals(List.of("Meena", "Green Park Apartments", elsewhere.getString(R.string.notified_other_dish)), App.texts(otherDish));
        assertEquals(View.GONE, otherDish.findViewById(R.id.recentlyOrdered).getVisibility());
        back(notify, elsewhere);

        // back on the landing the posted dish is active: Home's Active Dishes, then the Menu row's switch and count
        back(menu, details);
        App.click(bottom.getTabAt(0).view);
        App.run(1500);
        assertEquals(" 1", App.text(menu, R.id.total_active_dishes));
        App.click(bottom.getTabAt(1).view);
        App.run(1500);
        assertTrue(((android.widget.CompoundButton) menu.findViewById(R.id.activate_dish_button)).isChecked());
        TabLayout.Tab active = ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(1);
        assertEquals(List.of("Active dishes", "1"), App.texts(active.getCustomView()));
        // and so do its details: active in the hub posted in, the hub's switch on
        RecyclerView rows = App.fragment(menu, com.dortarel.chefbuddy.ui.fragments.FullMenuFragment.class).getView()
                .findViewById(R.id.menu_recycler_view);
        App.click(App.row(rows, 0).findViewById(R.id.menu_dishes_ripple_layout));
        Activity again = open(menu, started());
        shows(again, "This dish is active in 1/1 connected groups");
        RecyclerView served = again.findViewById(R.id.buddy_recycler_view);
        served.scrollToPosition(1);
        App.run(500);
        assertTrue(((android.widget.CompoundButton) App.row((RecyclerView) served.getChildAt(1).findViewById(R.id.apartment_recycler_view), 0)
                .findViewById(R.id.switch_to_active_apartment)).isChecked());
        back(menu, again);

        // the chef moves the dish to Snacks with a tag of its name (long press, Edit dish): the server changes that dish
        App.row(rows, 0).findViewById(R.id.menu_dishes_ripple_layout).performLongClick();
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.menu_options_edit_dish));
        Activity edit = open(menu, started());
        App.click(((RadioGroup) edit.findViewById(R.id.dish_type_radio_group)).getChildAt(1));
        App.click(edit.findViewById(R.id.dish_type_next_button));
        App.run(500);
        App.click(edit.findViewById(R.id.dish_name_next_button));
        App.run(1500);
        App.click(edit.findViewById(R.id.suggestions_dish_tag_text_view));
        Activity named = open(edit, started());
        App.click(named.findViewById(R.id.add_dish_tag_next_button));
        App.run(1500);
        String tagId = shadowOf(named).getResultIntent().getStringExtra("dish_tag_id");
        String edited = App.output(() -> back(edit, named));
        assertTrue(edited, edited.contains("POST app.backend.example/api/dishes/create-dish"));
        back(menu, edit);
        App.click(bottom.getTabAt(0).view); // the Menu tab reloads: the one dish, and Edit dish opens it as a snack with its tag
        App.run(1500);
        App.click(bottom.getTabAt(1).view);
        App.run(1500);
        assertEquals(1, java.util.Collections.frequency(App.texts(rows), "Paneer Butter Masala"));
        App.row(rows, 0).findViewById(R.id.menu_dishes_ripple_layout).performLongClick();
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.menu_options_edit_dish));
        Intent editing = started();
        assertEquals(List.of("2", tagId), List.of(editing.getStringExtra("category_id"), editing.getStringExtra("dish_tag_id")));

        // the chef's own profile (the name given at sign-up) lists the dish on Tomorrow's tab, the day it was posted for
        App.click(bottom.getTabAt(2).view);
        App.run(2000);
        View profile = App.fragment(menu, ProfileFragmentUpdated.class).getView();
        assertEquals("Ravi Kumar", App.text(profile, R.id.buddyname_textView1));
        ViewPager dayTabs = profile.findViewById(R.id.active_dishes_view_pager);
        List<String> listed = App.texts(dayTabs);
        assertEquals(1, dayTabs.getCurrentItem());
        assertTrue(listed.toString(), listed.contains("Paneer Butter Masala") && listed.contains("Today: no dishes yet")
                && !listed.contains("Tomorrow: no dishes yet"));
        App.click(bottom.getTabAt(1).view);
        App.run(1500);

        // four dishes more: at five Add new dish and its progress give way to the add-dish card, as high and as far in
        Activity landed = menu;
        for (String more : List.of("Dal Makhani", "Veg Pulao", "Aloo Gobi", "Jeera Rice")) {
            App.click(landed.findViewById(R.id.add_new_dish));
            assertEquals(CreateDishActivity.class.getName(), started().getComponent().getClassName());
            landed = open(MarketplaceBuyerTest.make(R.id.new_dish_veg_image_view, more, "120",
                    R.id.dish_review_add_and_activate_text_view), started());
            opened = started(); // the landing opens the new dish
            App.click(((TabLayout) landed.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(1).view);
            App.run(1500);
        }
        View footer = landed.findViewById(R.id.add_dish_card);
        landed.findViewById(R.id.add_new_dish_to_menu_icon).getLocationOnScreen(at);
        assertTrue(!landed.findViewById(R.id.add_new_dish).isShown() && footer.getHeight() >= 48 * dp && at[0] >= 16 * dp);
        App.click(footer);
        assertEquals(CreateDishActivity.class.getName(), started().getComponent().getClassName());

        // the last, Jeera Rice, posted for tomorrow to be picked up from the chef's flat (his from sign-up): the posted
        // screen reads that flat
        Activity rice = open(landed, opened);
        RecyclerView riceHubs = rice.findViewById(R.id.buddy_recycler_view);
        riceHubs.scrollToPosition(1);
        App.run(500);
        App.click(App.row((RecyclerView) riceHubs.getChildAt(1).findViewById(R.id.apartment_recycler_view), 0)
                .findViewById(R.id.switch_to_active_apartment));
        ReviewPostDishActivity pickUp = (ReviewPostDishActivity) open(rice, started());
        App.click(pickUp.findViewById(R.id.advance_order_time_edit_text));
        App.run(300);
        App.click(((DialogFragment) pickUp.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().findViewById(R.id.ok));
        ((EditText) pickUp.findViewById(R.id.number_of_servings_edit_text)).setText("5");
        App.click(pickUp.findViewById(R.id.pick_up_checkbox));
        Activity flats = open(pickUp, started());
        App.click(App.row(flats, R.id.select_address_recycler_view, 0).findViewById(R.id.select_address_layout));
        back(pickUp, flats);
        App.click(pickUp.findViewById(R.id.exact_slot_radio));
        App.run(300);
        App.click(App.row(pickUp, R.id.dish_instances_recycler_view, 0).findViewById(R.id.dish_instance_add_time));
        App.run(300);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tomorrow_layout));
        App.run(1000);
        App.click(((DialogFragment) pickUp.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().findViewById(R.id.ok));
        App.run(500);
        App.click(pickUp.findViewById(R.id.add_date_and_time_linear_layout));
        App.run(1500);
        assertEquals("101, B, Green Park Apartments", App.text(open(pickUp, started()), R.id.pick_up_address));

        // a buyer of the hub reads the notification the server made of the posted dish: its picture, words and mark 16dp in
        String buyer = "9876561321";
        String buyerName = "Lakshmi Menon";
        Activity signedUp = MarketplaceBuyerTest.register(buyer, buyerName, "lakshmi@mail.example");
        keep(buyer, "GET app.backend.example/api/v1/notifications", "{\"notifications_data\":[{\"date_keyword\":\"Today\","
                + "\"notifications\":[{\"id\":\"1\",\"notification_text\":\"Ravi Kumar has posted Paneer Butter Masala for tomorrow\","
                + "\"time_keyword\":\"Just now\",\"image_url\":\"\",\"data\":{\"dish_id\":\"" + dish.getId() + "\",\"hub_id\":\"7\","
                + "\"date\":\"" + instances.get(0).getPreparationEndTime() + "\"}}]}]}");
        new Navigator(signedUp).gotoFoodyLandingPage();
        Activity foody = open(signedUp, started());
        App.click(foody.findViewById(R.id.noNotificationPending));
        Activity bell = open(foody, started());
        shows(bell, "Ravi Kumar has posted Paneer Butter Masala for tomorrow");
        View note = App.row(bell, R.id.buyerNotificationsRecyclerView, 1);
        for (int part : new int[] {R.id.profileImageView, R.id.notificationText, R.id.dishShareNotif}) {
            note.findViewById(part).getLocationOnScreen(at);
            assertTrue(note.findViewById(part).isShown() && at[0] >= 16 * dp);
        }

        // the posted dish reaches her landing (the server's: nothing kept for it or her order): on Tomorrow's tab, the day
        // it is posted for, with its chef's name, at its price with the hub's delivery (₹150 + ₹10)
        bell.onBackPressed();
        back(foody, bell);
        assertTrue(!MarketplaceBuyerTest.dishes(foody, com.dortarel.chefbuddy.ui.fragments.TodayFragment.class).contains("Paneer Butter Masala"));
        ((ViewPager) foody.findViewById(R.id.foody_landing_view_pager)).setCurrentItem(1);
        App.run(1500);
        List<String> tomorrow = MarketplaceBuyerTest.dishes(foody, TomorrowFragment.class); // (others the hub's users posted too)
        assertEquals(1, java.util.Collections.frequency(tomorrow, "Paneer Butter Masala"));
        RecyclerView offers = App.fragment(foody, TomorrowFragment.class).getView().findViewById(R.id.dish_list_recycler_view);
        int place = tomorrow.indexOf("Paneer Butter Masala");
        View offered = MarketplaceBuyerTest.row(offers, com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, place);
        assertTrue(App.texts(offered).toString(), App.texts(offered).containsAll(List.of("Paneer Butter Masala", "Chef Ravi Kumar", "160")));
        // opened, she bookmarks it: counted as her bookmark
        App.click(offered.findViewById(R.id.dish_item_dish_details_ripple_layout));
        Activity dishPage = open(foody, started());
        App.click(dishPage.findViewById(R.id.is_bookmarked_text_view));
        App.run(1500);
        assertEquals("1", App.text(dishPage, R.id.dish_item_bookmark_count));
        dishPage.onBackPressed();
        back(foody, dishPage);
        offered = MarketplaceBuyerTest.row(offers, com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, place);
        // two in the cart, delivered home, cash on delivery: 2 x 150 for the dish, 2 x 10 for its delivery
        App.click(offered.findViewById(R.id.add_to_cart_button));
        App.run(500);
        App.click(MarketplaceBuyerTest.row(offers, com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class, place)
                .findViewById(R.id.increase_quantity_in_cart)); // the row drawn anew, in the cart
        App.run(500);
        App.click(foody.findViewById(R.id.proceed_to_cart));
        Activity cartReview = open(foody, started());
        shows(cartReview, "Chef Ravi Kumar", "Paneer Butter Masala", "HOME DELIVERY");
        App.click(cartReview.findViewById(R.id.proceed_to_cart));
        App.run(500);
        // the flat to deliver to, asked for first; her list is empty (registration sent her flat before her code was
        // verified, under the chef's sign-in), so she adds it from there and picks it
        Activity addresses = open(cartReview, started());
        App.click(addresses.findViewById(R.id.select_address_new));
        Activity flat = open(addresses, started());
        MarketplaceBuyerTest.addFlat(flat);
        back(addresses, flat);
        App.click(App.row(addresses, R.id.select_address_recycler_view, 0).findViewById(R.id.select_address_layout));
        back(cartReview, addresses);
        String carted = App.output(() -> {
            App.click(cartReview.findViewById(R.id.proceed_to_cart));
            App.run(1500);
        });
        assertTrue(carted, carted.contains("POST app.backend.example/api/v1/cart/add-items"));
        Activity summary = open(cartReview, started());
        shows(summary, "Paneer Butter Masala  ₹300", "₹320");
        assertEquals(List.of("Delivery charges", "₹20"), App.texts((View) summary.findViewById(R.id.delivery_charge_text).getParent()));
        String placed = App.output(() -> {
            App.click(summary.findViewById(R.id.proceed_to_cart));
            App.run(1500);
        });
        assertTrue(placed, placed.contains("POST app.backend.example/api/cart/add-payment-type"));
        Activity confirmed = open(summary, started());
        shows(confirmed, "1 Order confirmed");
        App.click(confirmed.findViewById(R.id.view_orders_text));
        Activity buyerHome = open(confirmed, started());
        assertEquals(" 1", App.text(buyerHome, R.id.total_orders_pending));
        new Navigator(buyerHome).gotoOrderHistory("0", false, null);
        Activity history = open(buyerHome, started());
        shows(history, "Paneer Butter Masala", "2", "Chef Ravi Kumar", "HOME DELIVERY");
        assertEquals("320", App.text(App.row(history, R.id.order_history_recyclerview, 1), R.id.pending_order_collect_money_amount));
        // with its chef's meals sold as the server counts them now (hers among them), in the row and in its details
        assertEquals("2 Meals sold", App.text(App.row(history, R.id.order_history_recyclerview, 1), R.id.foody_landing_chef_orders));
        App.click(App.row(history, R.id.order_history_recyclerview, 1).findViewById(R.id.pending_order_ripple_layout));
        Activity ordered = open(history, started());
        shows(ordered, "Chef Ravi Kumar", "2 Meals sold", ordered.getString(R.string.order_yet_to_be_delivered)); // due tomorrow
        // the chef's name right under "Seller details", no blank band between
        android.widget.TextView seller = ordered.findViewById(R.id.order_details_buyer_details_heading);
        seller.getLocationOnScreen(at);
        ordered.findViewById(R.id.buddy_name_text_view).getLocationOnScreen(first);
        assertEquals(ordered.getString(R.string.seller_details), seller.getText().toString());
        assertTrue(first[1] - at[1] - seller.getHeight() + "px", Math.abs(first[1] - at[1] - seller.getHeight()) <= 4 * dp);
        ordered.onBackPressed();
        back(history, ordered);
        // one order, confirmed: hers (buyer, buyerName) of the chef's (phone) dish (dish.getId()), still signed in as her
        List<com.dortarel.chefbuddy.retrofit.pojo.Order> hers = org.robolectric.util.ReflectionHelpers.getField(history, "actualOrders");
        assertEquals(1, hers.size());
        String orderId = hers.get(0).getOrderId();
        assertEquals(List.of("confirmed", true), List.of(hers.get(0).getOrderStatus(), !orderId.isEmpty()));

        // the chef signs in again on the app's phone screen and comes back to his home: her order counted for tomorrow
        App.signIn(phone);
        MarketplaceBuyerTest.screens.get(landed).pause().resume();
        App.click(((TabLayout) landed.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(0).view);
        App.run(1500);
        assertEquals(List.of("0", "1", "0"), List.of(App.text(landed, R.id.today_orders_count_text_view),
                App.text(landed, R.id.tomorrow_orders_count_text_view), App.text(landed, R.id.other_days_orders_count_text_view)));
        // his Orders Received, from the home's Tomorrow card: her order under Tomorrow's tab only, counted, with her name,
        // flat, the dish and servings, delivered home, cash to collect
        App.click(landed.findViewById(R.id.tomorrow_layout));
        Activity received = open(landed, started());
        shows(received, buyerName, "101, B, Green Park Apartments", "Paneer Butter Masala x 2",
                received.getString(R.string.tab_orders_today) + " - 0", received.getString(R.string.tab_orders_tomorrow) + " - 1");
        View row = null;
        for (Fragment page : ((FragmentActivity) received).getSupportFragmentManager().getFragments()) {
            RecyclerView orders = page.getView().findViewById(R.id.pending_orders_recycler_view);
            boolean hersListed = App.texts(orders).contains(buyerName);
            assertEquals(page.getArguments().getString("startDate") + App.texts(orders),
                    page.getArguments().getString("startDate").equals(App.noonUtc(1).substring(0, 10)), hersListed);
            row = hersListed ? App.row(orders, 0) : row;
        }
        assertTrue(App.texts(row).toString(), App.texts(row).containsAll(List.of("NOT DELIVERED", "HOME DELIVERY", "CASH ON DELIVERY", "₹320")));
        // and the time she chose for it (her history's, in the server's UTC), in his zone
        String due = com.dortarel.chefbuddy.ui.activities.BaseActivity.convertToLocalTime(hers.get(0).getDeliveryTime(),
                "yyyy-MM-dd HH:mm:ss", "d MMM, h:mm aa");
        assertTrue(App.texts(row) + " " + due, due != null && App.texts(row).contains(due));
        // its details: the same order, her name at the hub, her flat and phone; due tomorrow, yet to be delivered and not
        // to be marked complete yet
        App.click(row);
        Activity order = open(received, started());
        assertEquals(orderId, order.getIntent().getStringExtra("orderId"));
        shows(order, "Paneer Butter Masala", "2", buyerName + " @Green Park Apartments", "101, B, Green Park Apartments", "320",
                order.getString(R.string.order_yet_to_be_delivered));
        assertTrue(!order.findViewById(R.id.order_details_mark_complete_layout).isShown());
        order.onBackPressed();
        assertEquals(buyer, ((com.dortarel.chefbuddy.retrofit.pojo.Order) shadowOf(order).getResultIntent()
                .getParcelableExtra("orderDetails")).getFoodyPhone()); // the number its Call and Message reach
        back(received, order);
        // his Menu's Paneer Butter Masala: its details read the servings she ordered of it beside Meals sold
        received.onBackPressed();
        back(landed, received);
        App.click(((TabLayout) landed.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(1).view);
        App.run(1500);
        RecyclerView mine = App.fragment(landed, com.dortarel.chefbuddy.ui.fragments.FullMenuFragment.class).getView()
                .findViewById(R.id.menu_recycler_view);
        int paneer = 0;
        while (!App.texts(App.row(mine, paneer)).contains("Paneer Butter Masala")) {
            paneer++;
        }
        App.click(App.row(mine, paneer).findViewById(R.id.menu_dishes_ripple_layout));
        Activity sold = open(landed, started());
        assertEquals("2", App.text(((RecyclerView) sold.findViewById(R.id.buddy_recycler_view)).getChildAt(0), R.id.buddy_order_completed_count));

        // she signs in again and orders his Jeera Rice to pick up: her history's row of it reads his block at the hub
        App.signIn(buyer);
        MarketplaceBuyerTest.screens.get(foody).pause().resume();
        App.run(1500);
        tomorrow = MarketplaceBuyerTest.dishes(foody, TomorrowFragment.class);
        App.click(MarketplaceBuyerTest.row(offers, com.dortarel.chefbuddy.adapters.viewholders.DishHolder.class,
                tomorrow.indexOf("Jeera Rice")).findViewById(R.id.add_to_cart_button));
        App.run(500);
        App.click(foody.findViewById(R.id.proceed_to_cart));
        Activity riceCart = open(foody, started());
        App.click(riceCart.findViewById(R.id.proceed_to_cart));
        App.run(1500);
        Activity riceSummary = open(riceCart, started());
        App.click(riceSummary.findViewById(R.id.proceed_to_cart));
        App.run(1500);
        started(); // her order confirmed
        new Navigator(riceSummary).gotoOrderHistory("0", false, null);
        Activity both = open(riceSummary, started());
        RecyclerView hersNow = both.findViewById(R.id.order_history_recyclerview); // his two, in their delivery times' order
        View picked = App.row(hersNow, App.texts(App.row(hersNow, 1)).contains("Jeera Rice") ? 1 : 2);
        assertEquals(List.of("Jeera Rice", "Block B @Green Park Apartments"),
                List.of(App.text(picked, R.id.pending_order_dish_name), App.text(picked, R.id.pending_order_hub_details_text)));
        // and both his rows his meals sold as the server counts them now (2 + 1 servings), not as when each was placed
        assertEquals(List.of("3 Meals sold", "3 Meals sold"), List.of(App.text(App.row(hersNow, 1), R.id.foody_landing_chef_orders),
                App.text(App.row(hersNow, 2), R.id.foody_landing_chef_orders)));
    }

    @Test
    public void aRegisteredUserAnswersTheSellerSurveyAndSavesTheBankAccount() throws Exception {
        String phone = "9876561302";
        App.signIn(phone); // at the launcher first, as a user does (its sign-up sends no name)
        // the onboarding's basic info, the email given only at the launcher's personal details: Proceed sends it and
        // goes on to Add cuisines, whose ticked chip reads on its fill, apart from the unticked; the one chosen is kept
        if (!http("GET", "app.backend.example/api/cuisine/get-cuisines", null).contains("Punjabi")) { // read without sign-in
            keep("", "GET app.backend.example/api/cuisine/get-cuisines", "[{\"id\":\"9\",\"name\":\"South Indian\"},"
                    + "{\"id\":\"10\",\"name\":\"Punjabi\"}]");
        }
        // Upload picture first: a photo picked from the gallery and cropped ("Looks great"), Proceed sends it as the
        // user's picture and goes on to the basic info
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity picture = open(null, new Intent(app, com.dortarel.chefbuddy.ui.activities.UploadProfilePictureActivity.class));
        WebProfileTest.pickPicture(picture, R.id.upload_profile);
        String pictureSent = App.output(() -> App.click(picture, R.id.proceedBtn));
        assertTrue(pictureSent, pictureSent.contains("POST app.backend.example/api/user/update"));
        Activity info = open(picture, started());
        String about = "Home food, cooked daily: rasam, palya and bisi bele bath from my Kuvempunagar kitchen";
        EditText typed = info.findViewById(R.id.basic_info);
        typed.setText(about);
        App.run(100);
        // it shows whole, laid out within the field's width and height, and the back icon reads on the white page
        assertTrue(typed.getLayout().getWidth() + "x" + typed.getLayout().getHeight() + " in " + typed.getWidth() + "x" + typed.getHeight(),
                typed.getLayout().getWidth() <= typed.getWidth() - typed.getTotalPaddingLeft() - typed.getTotalPaddingRight()
                && typed.getLayout().getHeight() <= typed.getHeight() - typed.getTotalPaddingTop() - typed.getTotalPaddingBottom());
        double onPage = App.contrast(icon(info, R.id.back_arrow), info.getWindow().getDecorView());
        assertTrue(onPage + ":1", onPage >= 3);
        App.click(info, R.id.proceed);
        Activity tags = open(info, started());
        double onBar = App.contrast(icon(tags, R.id.back_arrow), tags.findViewById(R.id.app_bar)); // and on Add cuisines' red bar
        assertTrue(onBar + ":1", onBar >= 3);
        android.view.ViewGroup chips = tags.findViewById(R.id.cuisine_toggle_group);
        App.click(chips.getChildAt(0));
        android.widget.TextView ticked = ((com.nex3z.togglebuttongroup.button.MarkerButton) chips.getChildAt(0)).getTextView();
        android.widget.TextView unticked = ((com.nex3z.togglebuttongroup.button.MarkerButton) chips.getChildAt(1)).getTextView();
        assertTrue(App.contrast(ticked) >= 4.5 && App.contrast(unticked) >= 4.5
                && ((android.graphics.drawable.GradientDrawable) ticked.getBackground()).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) unticked.getBackground()).getColor().getDefaultColor());
        App.click(tags, R.id.proceed);
        assertEquals("com.dortarel.chefbuddy.ui.activities.AddUserSignatureDishActivity", started().getComponent().getClassName());
        Activity landing = chef(phone, "Lake", "REGISTERED");
        // another chef's profile kept, as a buyer's view of her needs: the user's own profile is still the user's
        keep(phone, "GET app.backend.example/api/user/profile/4471", "{\"id\":\"4471\",\"name\":\"Meena\",\"type\":\"BUDDY\"}");
        // the chef's own profile tab opens with the name last given (at the marketplace's sign-up, after the launcher's
        // personal details), the basic info typed and Share profile, then the not-verified note and Become a seller;
        // the cuisine chosen is the user's, named as the catalogue names it (its row shows once verified)
        TabLayout bottom = landing.findViewById(R.id.buddy_landing_bottom_tab);
        App.click(bottom.getTabAt(1).view);
        App.run(2000);
        android.widget.TextView chosenTab = bottom.getTabAt(1).getCustomView().findViewById(R.id.botom_tab_text_view);
        android.widget.TextView otherTab = bottom.getTabAt(0).getCustomView().findViewById(R.id.botom_tab_text_view);
        assertTrue(App.contrast(chosenTab, bottom) >= 4.5 // the chosen tab's word and
                && App.contrast(otherTab, bottom) >= 4.5 // the other's read on the bar,
                && chosenTab.getCurrentTextColor() != otherTab.getCurrentTextColor()); // in colours of their own
        List<String> profile = App.texts(App.fragment(landing, ProfileFragmentUpdated.class).getView().findViewById(R.id.scollview));
        assertEquals(profile.toString(), List.of("Ravi Kumar", about, "Share profile", "Your profile is not verified yet"),
                profile.subList(0, 4));
        assertTrue(profile.toString(), profile.indexOf("Become a seller") == 5 && !profile.contains("More expert topics")
                && !profile.contains("No cuisines added yet"));
        // and the picture uploaded at Upload picture (cropped to a JPEG), loaded from its file's address on the stand-in:
        // not the placeholder
        android.widget.ImageView pic = App.fragment(landing, ProfileFragmentUpdated.class).getView()
                .findViewById(R.id.chef_profile_pic_imageView2);
        // what Glide's request (the view's tag) loaded it from, and the bitmap it drew
        Object from = pic.getTag() == null ? null : org.robolectric.util.ReflectionHelpers.getField(pic.getTag(), "model");
        assertTrue(from + " " + pic.getDrawable().getCurrent(), String.valueOf(from).matches(java.util.regex.Pattern.quote(
                System.getProperty("chefbuddy.backend")) + "/files/\\d+/PROFILE_\\d*temp_crop\\.jpg")
                && pic.getDrawable().getCurrent() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);
        assertEquals("South Indian", ((android.widget.TextView) App.fragment(landing, ProfileFragmentUpdated.class).getView()
                .findViewById(R.id.cuisine_1)).getText().toString());
        View seller = App.fragment(landing, ProfileFragmentUpdated.class).getView().findViewById(R.id.becomeASeller);
        inactive((android.widget.TextView) seller, seller); // the hub registered: on its grey, its words read
        // the tab's Edit opens Edit profile: its cuisines line reads the cuisine chosen, and its link to Add cuisines
        // shows a word, readable on the page and a finger's size
        androidx.appcompat.widget.Toolbar bar = landing.findViewById(R.id.foody_buddy_toolbar);
        assertTrue(bar.getMenu().findItem(R.id.action_edit).isVisible()); // Edit on the tab's bar
        shadowOf(landing).clickMenuItem(R.id.action_edit);
        Activity editProfile = open(landing, started());
        android.widget.TextView change = editProfile.findViewById(R.id.edit_cuisines);
        float dp = editProfile.getResources().getDisplayMetrics().density;
        assertEquals("South Indian", App.text(editProfile, R.id.cuisines));
        assertTrue(change.getText() + " " + change.getWidth() + "x" + change.getHeight(), change.isShown() && change.length() > 0
                && App.contrast(change, editProfile.getWindow().getDecorView()) >= 4.5
                && change.getHeight() >= 48 * dp && change.getWidth() >= 48 * dp);
        // its city and hub are those of the hub registered in; the basic info, under its label, shows whole on its lines
        assertEquals(List.of("Bengaluru", "Lake Park Apartments"),
                List.of(App.text(editProfile, R.id.city), App.text(editProfile, R.id.buyerHubName)));
        EditText basic = editProfile.findViewById(R.id.basicInfo_editText1);
        List<String> shown = App.texts(editProfile);
        assertEquals(shown.toString(), shown.indexOf(about) - 1, shown.indexOf(editProfile.getString(R.string.recipe_chef_hint)));
        assertTrue(basic.getLayout().getWidth() + "x" + basic.getLayout().getHeight() + " in " + basic.getWidth() + "x" + basic.getHeight(),
                basic.getLayout().getWidth() <= basic.getWidth() - basic.getTotalPaddingLeft() - basic.getTotalPaddingRight()
                && basic.getLayout().getHeight() <= basic.getHeight() - basic.getTotalPaddingTop() - basic.getTotalPaddingBottom());
        editProfile.onBackPressed();
        back(landing, editProfile);
        App.click(((TabLayout) landing.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(0).view);
        keep(phone, "GET app.backend.example/api/v1/buddies/registration-questions", "[{\"question_id\":\"1\","
                + "\"question\":\"How often can you cook?\",\"options\":[{\"option_id\":\"1\",\"option\":\"Daily\"},"
                + "{\"option_id\":\"2\",\"option\":\"Weekends\"}]}" + java.util.stream.IntStream.rangeClosed(11, 21) // and more than a screen
                .mapToObj(q -> ",{\"question_id\":\"" + q + "\",\"question\":\"Can you cook for " + q + " people?\",\"options\":["
                + "{\"option_id\":\"1\",\"option\":\"Yes\"},{\"option_id\":\"2\",\"option\":\"No\"}]}").collect(java.util.stream.Collectors.joining()) + "]");
        App.click(landing.findViewById(R.id.becomeASeller));
        Activity survey = open(landing, started());
        shows(survey, "How often can you cook?", "Daily", "Weekends");
        assertTrue(survey.findViewById(R.id.proceed_button).getTop() >= survey.findViewById(R.id.survey_recycler_view).getBottom()); // Proceed under the questions
        String none = App.output(() -> App.click(survey.findViewById(R.id.proceed_button)));
        assertEquals("Please complete the survey", ShadowToast.getTextOfLatestToast());
        assertTrue(none, !none.contains("add-selected-options"));
        RecyclerView questions = survey.findViewById(R.id.survey_recycler_view);
        for (int q = 0; q < 12; q++) { // each question, scrolled to (on a row reused from one above), shows no answer until given
            questions.scrollToPosition(q);
            App.run(300);
            RadioGroup given = questions.findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.options_group);
            assertEquals("question " + (q + 1) + " answered already", -1, given.getCheckedRadioButtonId());
            App.click(given.findViewById(R.id.option2));
        }
        String sent = App.output(() -> {
            App.click(survey.findViewById(R.id.proceed_button));
            App.run(1500);
        });
        assertTrue(sent, sent.contains("POST app.backend.example/api/buddy/add-selected-options"));
        // the survey sent for the hub, the server has the seller's request there (BUDDY_REQUEST), the proofs to come
        assertEquals("BUDDY_REQUEST", com.google.gson.JsonParser.parseString(App.server("GET", "app.backend.example/api/user/basic-info", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("hubs").get(0).getAsJsonObject().get("status").getAsString());
        Activity upload = open(survey, started());
        App.run(500);
        assertTrue(upload.getClass().getName(), upload.getClass().getSimpleName().equals("SellerUploadDocActivity"));
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) upload.findViewById(R.id.id_upload_button))
                .getCurrentTextColor(), 0xFFFFFFFF) >= 4.5); // Upload's orange reads on the white page

        // the address and ID proofs, each photographed and cropped; Proceed, red once both are picked, uploads them
        android.widget.TextView proceed = upload.findViewById(R.id.proceed_button);
        inactive(proceed, proceed); // before both proofs are picked
        for (int proof : new int[]{R.id.address_upload_button, R.id.id_upload_button}) {
            App.click(upload.findViewById(proof));
            App.click(ShadowDialog.getLatestDialog().findViewById(R.id.proceedButton));
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.findViewById(R.id.take_a_photo).isShown()); // the photo sheet opens for each proof
            App.click(sheet.findViewById(R.id.take_a_photo));
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            shadowOf(upload).receiveResult(started(), Activity.RESULT_OK, new Intent()); // the cropper's
        }
        assertTrue(App.contrast(proceed) >= 4.5);
        for (int delete : new int[]{R.id.delete_address_proof, R.id.delete_id_proof}) { // each proof's delete icon reads on the page
            double onWhite = App.contrast(icon(upload, delete), upload.getWindow().getDecorView());
            assertTrue(onWhite + ":1", upload.findViewById(delete).isShown() && onWhite >= 3);
        }
        String uploaded = App.output(() -> {
            App.click(proceed);
            App.run(2000);
        });
        assertEquals(uploaded, 2, App.count(uploaded, "POST app.backend.example/api/user/upload-user-proofs"));
        assertTrue(upload.isFinishing());
        Activity proceeded = open(upload, started());
        assertEquals("ProceedBuddyRegistrationActivity", proceeded.getClass().getSimpleName());

        // the bank account the seller is paid into (nothing in the app opens this screen: run from its registered intent)
        Activity bank = open(proceeded, new Intent(app, com.dortarel.chefbuddy.ui.activities.BankAccountDetailsActivity.class));
        Activity edit = open(bank, started()); // none saved yet: the form opens
        ((EditText) edit.findViewById(R.id.fullNameText)).setText("Ravi Kumar");
        ((EditText) edit.findViewById(R.id.bankAccNumberText)).setText("123456789012");
        ((EditText) edit.findViewById(R.id.confirmBankAccNumberText)).setText("123456789013");
        ((EditText) edit.findViewById(R.id.ifscCodeText)).setText("HDFC0001234");
        com.google.android.material.textfield.TextInputLayout ifsc = edit.findViewById(R.id.ifscCode);
        ifsc.getEditText().requestFocus(); // the field typed in: its label, in the focus colour, reads on its box's fill
        App.run(500);
        double label = androidx.core.graphics.ColorUtils.calculateContrast(org.robolectric.util.ReflectionHelpers.callInstanceMethod(ifsc,
                "getHintCurrentCollapsedTextColor"), ifsc.getBoxBackgroundColor());
        assertTrue(label + ":1", label >= 4.5);
        double notReady = App.contrast((android.widget.TextView) edit.findViewById(R.id.saveChanges)); // a field still empty
        assertTrue(notReady + ":1", notReady >= 4.5);
        ((EditText) edit.findViewById(R.id.confirmIfscCodeText)).setText("hdfc0001234");
        App.click(edit.findViewById(R.id.saveChanges));
        assertEquals("Mismatch in the Account numbers entered, please enter the correct Account number",
                ((com.google.android.material.textfield.TextInputLayout) edit.findViewById(R.id.bankAccNumber)).getError().toString());
        ((EditText) edit.findViewById(R.id.bankAccNumberText)).setText("123456789012");
        ((EditText) edit.findViewById(R.id.confirmBankAccNumberText)).setText("123456789012");
        App.click(edit.findViewById(R.id.saveChanges));
        String saved = App.output(() -> {
            App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            App.run(1500);
        });
        assertTrue(saved, saved.contains("POST api.backend.example/api/secure/buddy/update-bank-info"));
        assertEquals("com.dortarel.chefbuddy.ui.activities.BankDetailsUpdateSuccessActivity", started().getComponent().getClassName());
        back(bank, edit);
        shows(bank, "Ravi Kumar", "123456789012", "HDFC0001234");
    }

    /** The colour the screen's icon (a plain shape: its back icon, a delete icon, a toolbar's back or close icon) is drawn
     *  in: its border's when it has one, as a white icon shows by its border on a white bar. */
    private static int icon(Activity screen, int id) {
        View view = screen.findViewById(id);
        android.graphics.drawable.GradientDrawable shape = (android.graphics.drawable.GradientDrawable)
                (view instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) view).getNavigationIcon()
                : ((android.widget.ImageView) view).getDrawable());
        android.content.res.ColorStateList border = org.robolectric.util.ReflectionHelpers.getField(shape.getConstantState(), "mStrokeColors");
        return (border != null ? border : shape.getColor()).getDefaultColor();
    }

    @Test
    public void chefSeesTodaysOrderAndMarksItComplete() throws Exception {
        String phone = "9876561303";
        Activity landing = chef(phone, "Green", "VERIFIED");
        hub("Lake", "REGISTERED"); // a second hub the chef serves (as the survey test keeps it), so her orders filter by hub
        MarketplaceBuyerTest.flat(Boolean.TRUE, "Lake", "C", "202");
        started();
        // a buyer of the hub has ordered two plates for today, another for tomorrow (the buyers' side of the marketplace)
        keep(phone, "POST api.backend.example/api/secure/user/v2/orders-by-status", "[{\"order_id\":7001,\"order_status\":\"confirmed\","
                + "\"orderType\":\"REGULAR_ORDER\",\"delivery_time\":\"" + App.noonUtc(0) + "\",\"payment_type\":\"CASH_ON_DLY\","
                + "\"user_name\":\"Meena\",\"user_address\":\"101, B, Green Park Apartments\",\"phone\":\"9876500001\",\"delivery_charge\":25,"
                + "\"payment_status\":1,\"net_amount\":300,\"hub_id\":\"7\",\"hub_name\":\"Green Park Apartments\"},{\"order_id\":7002,"
                + "\"order_status\":\"confirmed\",\"orderType\":\"REGULAR_ORDER\",\"delivery_time\":\"" + App.noonUtc(1) + "\","
                + "\"payment_type\":\"CASH_ON_DLY\",\"user_name\":\"Arjun\",\"user_address\":\"202, C, Green Park Apartments\","
                + "\"phone\":\"9876500002\",\"payment_status\":1,\"net_amount\":150,\"hub_id\":\"7\",\"hub_name\":\"Green Park Apartments\"}]");
        // its details: delivered half an hour ago (a chef marks an order complete once its delivery time has passed)
        keep(phone, "POST app.backend.example/api/user/order-details", "{\"id\":\"7001\",\"order_id\":\"7001\",\"name\":\"Veg Biryani\","
                + "\"dish_type\":\"vegetarian\",\"ordered_units\":\"2\",\"order_status\":\"confirmed\",\"delivery_time\":\""
                + MarketplaceBuyerTest.minutesAgo(30) + "\",\"address_type\":\"home_delivery\",\"foody_id\":\"88\",\"foody_name\":\"Meena\","
                + "\"foody_phone\":\"9876500001\",\"hub_name\":\"Green Park Apartments\",\"block\":\"B\",\"door_num\":\"101\","
                + "\"payment_type\":\"CASH_ON_DLY\",\"total_cost\":\"300\",\"wallet_amount\":\"0\",\"is_exact_delivery_slot\":\"1\"}");
        // the server counts them by day on the chef's home, which the chef comes back to: one today, one tomorrow, none later
        MarketplaceBuyerTest.screens.get(landing).pause().resume();
        App.run(1500);
        assertEquals(List.of("1", "1", "0"), List.of(App.text(landing, R.id.today_orders_count_text_view),
                App.text(landing, R.id.tomorrow_orders_count_text_view), App.text(landing, R.id.other_days_orders_count_text_view)));
        assertTrue(App.texts(landing.findViewById(R.id.today_layout)).contains("1")); // today's card with its count
        App.click(landing.findViewById(R.id.today_layout));
        Activity orders = open(landing, started());
        App.run(1000);
        shows(orders, "Meena", "101, B, Green Park Apartments", orders.getString(R.string.tab_orders_today) + " - 1",
                orders.getString(R.string.tab_orders_tomorrow) + " - 1", orders.getString(R.string.tab_orders_date) + " - 0");
        // its back icon, the only way back, reads on its bar (the white page, through the plain toolbar)
        double back = App.contrast(icon(orders, R.id.foody_buddy_toolbar), orders.getWindow().getDecorView());
        assertTrue(back + ":1", back >= 3);
        ViewPager pages = orders.findViewById(R.id.pending_orders_view_pager);
        RecyclerView today = pages.getChildAt(pages.getCurrentItem()).findViewById(R.id.pending_orders_recycler_view);
        // the order's badge: its words centred on its circle, held within it and readable on it (4.5:1)
        android.widget.TextView badge = today.getChildAt(0).findViewById(R.id.order_type_text);
        View circle = today.getChildAt(0).findViewById(R.id.order_type_image);
        int[] words = new int[2], fill = new int[2];
        badge.getLocationOnScreen(words);
        circle.getLocationOnScreen(fill);
        assertTrue(App.contrast(badge, circle) >= 4.5 && Math.hypot(badge.getWidth(), badge.getHeight()) <= circle.getWidth()
                && Math.abs(2 * (words[0] - fill[0]) + badge.getWidth() - circle.getWidth()) <= 2
                && Math.abs(2 * (words[1] - fill[1]) + badge.getHeight() - circle.getHeight()) <= 2);
        // the order's status next under the buyer's name and address, no blank line between them
        View buyer = (View) today.getChildAt(0).findViewById(R.id.text_menu_creator_title).getParent().getParent();
        buyer.getLocationOnScreen(words);
        today.getChildAt(0).findViewById(R.id.delivered_text).getLocationOnScreen(fill);
        assertTrue(fill[1] - words[1] - buyer.getHeight() <= 8 * orders.getResources().getDisplayMetrics().density);
        // its delivery charge line within its own row, right under the amount it is part of
        View row = today.getChildAt(0), charge = row.findViewById(R.id.deliveryCharge), amount = row.findViewById(R.id.paid_amount_text);
        int[] paid = new int[2];
        row.getLocationOnScreen(words);
        charge.getLocationOnScreen(fill);
        amount.getLocationOnScreen(paid);
        int gap = fill[1] - paid[1] - amount.getHeight();
        assertTrue("gap " + gap, charge.isShown() && fill[1] >= words[1] && fill[1] + charge.getHeight() <= words[1] + row.getHeight()
                && gap >= 0 && gap <= 8 * orders.getResources().getDisplayMetrics().density
                && fill[0] < paid[0] + amount.getWidth() && paid[0] < fill[0] + charge.getWidth());
        App.click(today.getChildAt(0));
        Activity details = open(orders, started());
        shows(details, "Veg Biryani", "2");
        double close = App.contrast(icon(details, R.id.foody_buddy_toolbar), details.getWindow().getDecorView()); // and its close icon
        assertTrue(close + ":1", close >= 3);
        List<String> read = App.texts(details); // "Buyer details" heads the buyer's block
        assertTrue(read.toString(), read.indexOf(App.text(details, R.id.order_details_buyer_details_heading))
                < read.indexOf(App.text(details, R.id.order_details_hub_details_text)));
        assertTrue(details.findViewById(R.id.order_details_mark_complete_layout).getHeight() >= 96); // a 48 dp button
        String done = App.output(() -> {
            App.click(details.findViewById(R.id.order_details_mark_complete_layout));
            App.run(1500);
        });
        assertTrue(done, done.contains("POST app.backend.example/api/buddy/orders-status-change"));
        shows(details, details.getString(R.string.order_completed));
        assertTrue(!details.findViewById(R.id.order_details_mark_complete_layout).isShown());
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("isDataChanged", false));
        back(orders, details); // the list reloads: the completed order is no longer active
        shows(orders, orders.getString(R.string.tab_orders_today) + " - 0",
                orders.getString(R.string.tab_orders_tomorrow) + " - 1");
        // each order is listed under its own day only
        ((TabLayout) orders.findViewById(R.id.pending_orders_tab_layout)).getTabAt(1).select();
        App.run(1500);
        for (Fragment page : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            String day = page.getArguments().getString("startDate");
            List<String> listed = App.texts(page.getView().findViewById(R.id.pending_orders_recycler_view));
            assertTrue(day + listed, !listed.contains("Meena"));
            assertEquals(day + listed, day.equals(App.noonUtc(1).substring(0, 10)), listed.contains("Arjun"));
        }
        // Time view chosen, then Dish view pressed: the chosen and the other read on their fills (4.5:1), told apart by fill and colour
        View page = pages.getChildAt(pages.getCurrentItem());
        View card = page.findViewById(R.id.cardViewFilterCtrlLayout);
        for (int[] ids : new int[][]{{R.id.time_view_selector, R.id.dish_view_selector, R.id.timeViewFilter, R.id.dishViewFilter},
                {R.id.dish_view_selector, R.id.time_view_selector, R.id.dishViewFilter, R.id.timeViewFilter}}) {
            android.widget.TextView chosen = page.findViewById(ids[0]), other = page.findViewById(ids[1]);
            android.widget.TextView chosenFilter = page.findViewById(ids[2]), otherFilter = page.findViewById(ids[3]);
            assertTrue(App.contrast(chosen) >= 4.5 && App.contrast(other) >= 4.5
                    && App.contrast(chosenFilter, card) >= 4.5 && App.contrast(otherFilter, card) >= 4.5);
            assertTrue(((android.graphics.drawable.GradientDrawable) chosen.getBackground()).getColor().getDefaultColor()
                    != ((android.graphics.drawable.GradientDrawable) other.getBackground()).getColor().getDefaultColor()
                    && chosen.getCurrentTextColor() != other.getCurrentTextColor() && chosenFilter.getCurrentTextColor() != otherFilter.getCurrentTextColor());
            App.click(otherFilter);
            App.run(1000);
        }
        // a hub ticked on today's tab shows its strip on tomorrow's too, whose hub sheet was never opened: Reset there
        // takes it off and lists tomorrow's orders again
        TabLayout tabs = orders.findViewById(R.id.pending_orders_tab_layout);
        tabs.getTabAt(0).select();
        App.run(1500);
        App.click(pages.getChildAt(0).findViewById(R.id.filterLayout));
        App.click(App.row(App.dialogWith(R.id.hub_recycler_view).findViewById(R.id.hub_recycler_view), 1).findViewById(R.id.activate_hubs_button));
        App.click(App.dialogWith(R.id.filter_order_by_hubs).findViewById(R.id.filter_order_by_hubs));
        App.run(1500);
        tabs.getTabAt(1).select();
        App.run(1500);
        App.click(page.findViewById(R.id.dishViewFilter));
        App.run(1000);
        String reset = App.output(() -> {
            App.click(page.findViewById(R.id.resetFilters));
            App.run(1000);
        });
        assertTrue(reset, reset.contains("v2/orders-by-status") && !page.findViewById(R.id.selectedFilterListLL).isShown()
                && page.findViewById(R.id.pending_orders_recycler_view).isShown());
        com.dortarel.chefbuddy.data.Preferences account = new com.dortarel.chefbuddy.data.Preferences(RuntimeEnvironment.getApplication());
        String token = account.getAccessToken(); // the orders by day as a chef's, their hub list refused: the filter opens no empty sheet
        account.saveAccessToken("expired");
        new Navigator(orders).gotoPendingOrdesScreen(0, orders, null, "1");
        Activity refused = open(orders, started());
        account.saveAccessToken(token);
        App.click(((ViewPager) refused.findViewById(R.id.pending_orders_view_pager)).getChildAt(0).findViewById(R.id.filterLayout));
        App.run(500);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.hub_recycler_view) != null));
        refused.finish();
        back(orders, refused);

        // the account summary (Buddy Credits): two challenge rewards the server credited; the total is their sum
        keep(phone, "GET app.backend.example/api/user/wallet-summary", "{\"wallet_transactions\":[{\"id\":\"5001\","
                + "\"foody_quest_id\":\"12\",\"source\":\"FOODY_QUEST_REWARD\",\"txn_amount\":\"50\",\"txn_type\":\"CREDIT\","
                + "\"created_at\":\"" + MarketplaceBuyerTest.at(0) + "\"},{\"id\":\"5002\",\"foody_quest_id\":\"14\","
                + "\"source\":\"FOODY_QUEST_REWARD\",\"txn_amount\":\"70\",\"txn_type\":\"CREDIT\",\"created_at\":\""
                + MarketplaceBuyerTest.at(0) + "\"}]}");
        new Navigator(orders).gotoWalletSummaryScreen();
        Activity summary = open(orders, started());
        shows(summary, summary.getString(R.string.foody_reward) + " Rs 50",
                "For completing foody challenge #12");
        assertEquals("120", ((android.widget.TextView) summary.findViewById(R.id.wallet_summary_total_wallet_amount)).getText().toString());
        assertEquals("120", new com.dortarel.chefbuddy.data.Preferences(summary).getFoodyBuddyCredits());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // names wrap into lines as on a phone
    public void chefChangesTheDeliveryChargeOfAServedHub() throws Exception {
        String phone = "9876561304";
        Activity landing = chef(phone, "Green", "VERIFIED");
        // the hubs the chef serves: the one registered in (primary) and a second, where a flat is added from settings
        hub("Lake", "VERIFIED");
        MarketplaceBuyerTest.flat(Boolean.TRUE, "Lake", "C", "202");
        started(); // the dashboard it goes back to, not followed
        // the operator's delivery charges are stored with the basic info, which the legacy chef's flow fetches only at the
        // dish category step (registration goes to the dashboard without it)
        App.click(((TabLayout) landing.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(1).view);
        App.click(landing.findViewById(R.id.add_new_dish));
        Activity create = open(landing, started());
        App.click(create.findViewById(R.id.new_dish_veg_image_view));
        App.run(1000);
        back(landing, create);
        App.click(landing.findViewById(R.id.manage_fb_groups_card));
        Activity hubs = open(landing, started());
        shows(hubs, "Green Park Apartments", "Lake Park Apartments");
        RecyclerView rows = hubs.findViewById(R.id.manage_apartment_recyclerview);
        assertEquals(List.of("Lake Park Apartments", "Edit"), App.texts(rows.getChildAt(2)).subList(0, 2)); // the hub first, Edit beside it
        assertTrue(App.texts(rows.getChildAt(2)).toString(), App.texts(rows.getChildAt(2)).contains("No extra charges")); // a new hub's
        App.click(rows.getChildAt(2).findViewById(R.id.fab));
        Activity edit = open(hubs, started());
        shows(edit, "Lake Park Apartments");
        List<String> words = App.texts(edit);
        assertEquals(words.toString(), "Save", words.get(words.size() - 1)); // Save at the foot, under the delivery options
        android.widget.Spinner charges = edit.findViewById(R.id.delivery_price_spinner);
        assertEquals(3, charges.getCount()); // the operator's charges, from the basic info
        charges.setSelection(2);
        App.run(300);
        // requests on with no way of delivery ticked: nothing is sent
        App.click(edit.findViewById(R.id.home_delivery_layout));
        String none = App.output(() -> {
            App.click(edit.findViewById(R.id.save_button_text_view));
            App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            App.run(1000);
        });
        assertTrue(none, !none.contains("save-apartment"));
        App.click(edit.findViewById(R.id.home_delivery_layout));
        String saved = App.output(() -> {
            App.click(edit.findViewById(R.id.save_button_text_view));
            App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            App.run(1500);
        });
        assertTrue(saved, saved.contains("POST app.backend.example/api/request/save-apartment"));
        assertTrue(edit.isFinishing());
        back(hubs, edit);
        shows(hubs, "Price goes up by ₹20 per serving");
        // bulk turn on requests: all FoodyBuddy hubs ticked, then the first unticked: only the other goes on
        App.click(hubs.findViewById(R.id.bulk_turn_on_request_layout));
        Activity bulk = open(hubs, started());
        App.click(bulk.findViewById(R.id.checkbox_select_all_foodybuddy_hubs));
        App.run(500); // the rows drawn again, ticked
        App.click(((RecyclerView) bulk.findViewById(R.id.apartment_recycler_view_foodybuddy_hubs)).getChildAt(0).findViewById(R.id.checkbox));
        App.click(bulk.findViewById(R.id.proceed_text));
        List<?> both = (List<?>) bulk.getIntent().getSerializableExtra("apartmentDataList");
        assertEquals(List.of(Integer.valueOf(((com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData) both.get(1)).getId())),
                started().getIntegerArrayListExtra("idList"));
        back(hubs, bulk);
        hubs.onBackPressed();
        back(landing, hubs);
        // the orders filter by hub, as the chef serves two: a buyer of each has ordered for today (the buyers' side)
        String order = "{\"order_id\":%d,\"order_status\":\"confirmed\",\"orderType\":\"REGULAR_ORDER\",\"delivery_time\":\""
                + App.noonUtc(0) + "\",\"payment_type\":\"CASH_ON_DLY\",\"user_name\":\"%s\",\"user_address\":\"101, %s\",\"phone\":\"987650%1$d\","
                + "\"payment_status\":1,\"net_amount\":150,\"hub_id\":\"%d\",\"hub_name\":\"%3$s\"}";
        keep(phone, "POST api.backend.example/api/secure/user/v2/orders-by-status", "[" + String.format(order, 7201, "Meena",
                "Green Park Apartments", 7) + "," + String.format(order, 7202, "Kavya", "Lake Park Apartments", 8) + "]");
        MarketplaceBuyerTest.screens.get(landing).pause().resume(); // the home, come back to, counts them
        App.click(((TabLayout) landing.findViewById(R.id.buddy_landing_bottom_tab)).getTabAt(0).view);
        App.run(1500);
        App.click(landing.findViewById(R.id.today_layout));
        Activity orders = open(landing, started());
        App.run(1500);
        assertTrue(orders.findViewById(R.id.filter).isShown());
        String today = orders.getString(R.string.tab_orders_today);
        shows(orders, "Meena", "Kavya", today + " - 2");
        // the hub sheet: each box on its hub's row, a finger's height; Lake Park Apartments ticked: its order alone, and
        // counted, the count of hubs chosen by the filter icon
        App.click(orders, R.id.filterLayout);
        RecyclerView sheet = App.dialogWith(R.id.hub_recycler_view).findViewById(R.id.hub_recycler_view);
        float dp = orders.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            View row = App.row(sheet, i), name = row.findViewById(R.id.apartment_name), box = row.findViewById(R.id.activate_hubs_button);
            assertTrue(row.getHeight() >= 48 * dp && box.getTop() < name.getBottom() && name.getTop() < box.getBottom());
        }
        assertEquals("Lake Park Apartments", App.text(App.row(sheet, 1), R.id.apartment_name));
        App.click(App.row(sheet, 1).findViewById(R.id.activate_hubs_button));
        App.click(App.dialogWith(R.id.filter_order_by_hubs).findViewById(R.id.filter_order_by_hubs));
        App.run(1500);
        shows(orders, "Kavya", today + " - 1");
        assertTrue(!App.texts(orders).contains("Meena"));
        View icon = orders.findViewById(R.id.filter), chosen = orders.findViewById(R.id.noOfFiltersSelected);
        int[] iconAt = new int[2], countAt = new int[2];
        icon.getLocationOnScreen(iconAt);
        chosen.getLocationOnScreen(countAt);
        assertEquals("1", App.text(orders, R.id.noOfFiltersSelected));
        assertTrue(chosen.isShown() && countAt[0] >= iconAt[0] + icon.getWidth() && countAt[0] - iconAt[0] - icon.getWidth() <= 8 * dp);
        orders.onBackPressed();
        back(landing, orders);

        // a group more, from those the operator lists at the chef's pin code (the server counts the chef's groups and slots)
        keep(phone, "GET api.kitchenhub.example/ts/hub-level/home", "{\"hub_count\":2,\"total_slots\":3,\"vacant_slots\":1,"
                + "\"slot_price\":50,\"total_user_count\":12,\"primary_hubs\":[{\"hub_id\":7,\"hub_name\":\"Green Park Apartments\","
                + "\"buyers_count\":12,\"hub_level_image\":\"https://cdn.kitchenhub.example/levels/gold.png\"}],\"secondary_hub_added_by_buddy\":[]}");
        keep(phone, "GET api.kitchenhub.example/ts/hub-level/hubs-v1", "{\"count\":3,\"hubs\":[{\"hub_id\":21,\"hub_name\":"
                + "\"Indiranagar Home Food Lovers\",\"price\":0,\"pin_code\":\"560038\",\"buyers_count\":40},{\"hub_id\":22,"
                + "\"hub_name\":\"HAL Second Stage Foodies\",\"price\":20,\"pin_code\":\"560038\",\"buyers_count\":25},"
                + "{\"hub_id\":23,\"hub_name\":\"Defence Colony Residents\",\"price\":0,\"pin_code\":\"560038\",\"buyers_count\":8}]}");
        App.click(landing.findViewById(R.id.connected_hubs_card));
        Intent groups = started();
        App.leftBeforeItsAnswer("getAllHubs", () -> org.robolectric.Robolectric.buildActivity(
                com.dortarel.chefbuddy.ui.activities.BuddyConnectedHubsActivity.class, groups)
                .setup().pause().stop().destroy()); // left (the phone turned) before its groups came: they come to a closed screen, no crash
        Activity connected = open(landing, groups);
        App.click(App.row(connected, R.id.added_by_buddy_recycler_view, 0));
        Activity add = open(connected, started());
        shows(add, "Indiranagar Home Food Lovers");
        // the count above the pin code and locality it names, and no Proceed that does nothing
        List<String> listed = App.texts(add);
        int count = listed.indexOf("Showing 3 Results For");
        assertEquals(List.of("560038", "Indiranagar", "Indiranagar Home Food Lovers"), listed.subList(count + 1, count + 4));
        assertTrue(!listed.contains(add.getString(R.string.proceed)));
        // each group's name whole in its column: no line cut short, none broken inside a word
        android.widget.TextView name = ((RecyclerView) add.findViewById(R.id.hub_recycler_view)).getChildAt(0).findViewById(R.id.hub_name_text);
        for (int i = 0; i < name.getLineCount(); i++) {
            int end = name.getLayout().getLineEnd(i);
            assertTrue(name.getLayout().getEllipsisCount(i) == 0 && (end == name.length() || name.getText().charAt(end - 1) == ' '));
        }
    }

    // ---- the chef's start: registration in a hub, then the chef landing the Navigator opens ----

    /** Registers through the marketplace's screens in the hub the operator lists, then opens the chef landing. */
    static Activity chef(String phone, String hub, String status) throws Exception {
        hub(hub, status);
        Activity form = MarketplaceBuyerTest.form(hub, "B", "101");
        String code = MarketplaceBuyerTest.send(form, "Ravi Kumar", "ravi@mail.example", phone);
        Activity verify = open(form, started());
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        App.click(MarketplaceBuyerTest.next(verify));
        for (int i = 0; ; i++) { // once the code is verified (before the app asks for it), the operator's catalogue is kept
            try {
                basicInfo(phone);
                break;
            } catch (java.lang.reflect.InvocationTargetException notYet) {
                if (i == 100) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
        App.run(2000);
        Activity dashboard = open(verify, started());
        new Navigator(dashboard).gotoBuddyLandingPage();
        Activity landing = open(dashboard, started());
        App.run(1500);
        return landing;
    }

    /** The operator's hub (Green: 7, else 8) that a sign-up searches, with the seller's status it gives, kept once. */
    static void hub(String hub, String status) throws Exception {
        String call = "app.backend.example/api/hub/city-wise-hubs-search";
        if (!http("GET", call + "?keyword=" + hub, null).contains(hub + " Park")) {
            http("POST", call, "{\"apartmentByCity\":[{\"city_id\":\"1\",\"city\":\"Bengaluru\",\"hubs\":[{\"hub_id\":"
                    + (hub.equals("Green") ? 7 : 8) + ",\"hub_name\":\"" + hub + " Park Apartments\",\"hub_type\":\"apartment\","
                    + "\"type\":\"BOTH\",\"status\":\"" + status + "\",\"address_1\":\"12 Park Road\",\"locality\":\"Indiranagar\","
                    + "\"city\":\"Bengaluru\",\"pin_code\":\"560038\"}]}]}");
        }
    }

    /** The buyers' Notify All bar once no buyer in the app is left to notify: its words, readable on its grey, a finger's
     *  height, 16dp in as the rows. */
    static void notifyAllBar(Activity screen) {
        View bar = screen.findViewById(R.id.bulkNotify);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        float dp = screen.getResources().getDisplayMetrics().density;
        assertEquals(List.of(screen.getString(R.string.notify_all)), App.texts(bar));
        assertTrue(bar.getHeight() >= 48 * dp && at[0] >= 16 * dp);
        inactive(screen.findViewById(R.id.notifyAllTextView), bar);
    }

    /** A meal group's Notify all once the group is notified: inactive, and a press posts nothing again. */
    static void notifiedAlready(android.widget.TextView notifyAll) {
        inactive(notifyAll, notifyAll);
        String again = App.output(() -> {
            App.click(notifyAll);
            App.run(1500);
        });
        assertTrue(again, !again.contains("notify-foodies-by-preferences"));
    }

    /** A button with nothing to do yet or left to do: its words readable on a grey, told apart from the active red by its hue. */
    static void inactive(android.widget.TextView words, View fill) {
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(((android.graphics.drawable.GradientDrawable) fill.getBackground()).getColor().getDefaultColor(), hsl);
        assertTrue(App.contrast(words, fill) >= 4.5 && hsl[1] < 0.1);
    }

    /** The screen shows these texts once the network answer has come (waits up to a few seconds, as under load). */
    static void shows(Activity activity, String... texts) {
        for (int i = 0; i < 25 && !App.texts(activity).containsAll(List.of(texts)); i++) {
            App.run(200);
        }
        assertTrue(App.texts(activity).toString(), App.texts(activity).containsAll(List.of(texts)));
    }

    /** What the operator keeps for a seller: the dish categories and delivery charges it offers (the user's part, the
     *  stand-in works out from the sign-up and registration). */
    static void basicInfo(String phone) throws Exception {
        keep(phone, "GET app.backend.example/api/user/basic-info", "{"
                + "\"dish_categories\":[{\"id\":\"1\",\"category\":\"Main course\"},{\"id\":\"2\",\"category\":\"Snacks\"}],"
                + "\"delivery_charges_list\":[{\"id\":\"0\",\"charge\":\"0\"},{\"id\":\"1\",\"charge\":\"10\"},"
                + "{\"id\":\"2\",\"charge\":\"20\"}]}");
    }
}
