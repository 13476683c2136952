package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.dialogWith;
import static com.dortarel.chefbuddy.App.fragment;
import static com.dortarel.chefbuddy.App.texts;
import static com.dortarel.chefbuddy.App.user;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.back;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.open;
import static com.dortarel.chefbuddy.MarketplaceBuyerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddItemToCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDishToMenuItemSyncActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListInCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemCategoryListFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditDetailsFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditVariantFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J11–J13: menu items with variants and a photo, the products tab with its categories, legacy dishes imported. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuItemsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** J11: a seller adds an item with a photo (decoded as drawn: NATIVE graphics) and a variant from the products tab, then edits its price. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemWithPhotoAndVariantIsSavedAndEdited() throws Exception {
        FragmentActivity landing = productsTab("9876521001");
        View list = fragment(landing, MenuItemsListFragment.class).getView();
        int[] at = new int[2];
        list.findViewById(R.id.addNewItemText).getLocationInWindow(at); // the empty list's words stand off the edge
        assertTrue(at[0] + "px", at[0] >= 16 * app.getResources().getDisplayMetrics().density);
        App.click(list.findViewById(R.id.addNewItem));
        Intent create = shadowOf(app).getNextStartedActivity();
        FragmentActivity item = (FragmentActivity) App.start(create);
        assertTrue(item.findViewById(R.id.viewpagerTab).getHeight() >= 48 * app.getResources().getDisplayMetrics().density); // the tab strip a finger's height
        View details = fragment(item, MenuItemEditDetailsFragment.class).getView();
        ((EditText) details.findViewById(R.id.menuItemName)).setText("Masala Dosa");
        ((EditText) details.findViewById(R.id.menuItemPrice)).setText("80");
        App.click(details.findViewById(R.id.veg_layout));
        App.click(item, R.id.add_image_header_text);
        App.click(details.findViewById(R.id.upload_new_text));
        assertFalse(dialogWith(R.id.choose_from_gallery).findViewById(R.id.guidelines_ctrl).isShown()); // the photo guidelines wait for their own button
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(dialogWith(R.id.choose_from_gallery).findViewById(R.id.choose_from_gallery));
        pickAndCropPhoto(item);
        assertEquals(View.VISIBLE, details.findViewById(R.id.delete_text).getVisibility());
        ImageView photo = details.findViewById(R.id.menu_item_image_view);
        assertEquals(16, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        View variants = fragment(item, MenuItemEditVariantFragment.class).getView();
        ((EditText) variants.findViewById(R.id.variant_type_edit_text)).setText("Size");
        App.click(variants.findViewById(R.id.select_one_text));
        App.click(variants.findViewById(R.id.add_variant_text));
        App.run(300);
        View row = ((RecyclerView) variants.findViewById(R.id.recycler_view)).getChildAt(0);
        View extra = row.findViewById(R.id.variant_price_edit_text);
        assertFalse(extra.isShown()); // the extra price waits for "This variant will cost extra"
        App.click(row.findViewById(R.id.check_box));
        assertTrue(extra.isShown());
        ((EditText) row.findViewById(R.id.variant_name_edit_text)).setText("Large");
        App.click(row.findViewById(R.id.veg_layout));
        String log = App.output(() -> App.click(item, R.id.save_text));
        assertTrue(log, log.contains("POST api.kitchenhub.example/api/file/v1/files/menu-items -> 200"));
        assertTrue(log, log.contains("/users/" + user() + "/menuItems -> 200"));
        assertEquals(app.getString(R.string.menu_item_created), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());

        shadowOf(landing).receiveResult(create, Activity.RESULT_OK, shadowOf(item).getResultIntent());
        App.run(1500);
        RecyclerView items = list.findViewById(R.id.recycler_view);
        List<String> shown = App.texts(landing);
        assertTrue(shown.toString(), shown.contains("Masala Dosa") && shown.contains("₹80.0"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("1 Size")));
        assertFalse(shown.toString(), shown.contains(app.getString(R.string.you_do_not_have_any_menu_items)));

        App.click(items.getChildAt(1).findViewById(R.id.edit_item_layout));
        App.click(dialogWith(R.id.editMenuItemDetails).findViewById(R.id.editMenuItemDetails));
        Intent edit = shadowOf(app).getNextStartedActivity();
        FragmentActivity editor = (FragmentActivity) App.start(edit);
        View form = fragment(editor, MenuItemEditDetailsFragment.class).getView();
        assertEquals("Masala Dosa", ((EditText) form.findViewById(R.id.menuItemName)).getText().toString());
        assertEquals("Size", ((EditText) fragment(editor, MenuItemEditVariantFragment.class).getView()
                .findViewById(R.id.variant_type_edit_text)).getText().toString());
        ((EditText) form.findViewById(R.id.menuItemPrice)).setText("95");
        log = App.output(() -> App.click(editor, R.id.save_text));
        assertTrue(log, log.contains("PUT app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/menuItems/"));
        shadowOf(landing).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        App.run(1500);
        assertTrue(App.texts(landing).toString(), App.texts(landing).contains("₹95.0"));
    }

    /** J12: a category added on the categories tab takes an item, which the products list then shows under it; the category counts its own items (none, then one) and opens with only those. */
    @Test
    public void itemFiledUnderNewCategory() throws Exception {
        FragmentActivity landing = productsTab("9876521002");
        // opened on the products tab and left at once, before its add bar's 100 ms refresh: no crash
        org.robolectric.Robolectric.buildActivity(com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity.class,
                new Intent(app, com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity.class).putExtra("page", 2))
                .setup().pause().stop().destroy();
        App.run(300);
        View list = fragment(landing, MenuItemsListFragment.class).getView();
        View bar = fragment(landing, MenuItemListParentFragment.class).getView().findViewById(R.id.addNewItem);
        assertTrue(list.findViewById(R.id.learn_more_text).getHeight() >= 96); // the empty list's Learn more a finger's height
        for (String name : new String[]{"Idli", "Vada"}) { // Vada stays out of the category
            // no items: the empty state's button; then the bar above the tabs (the empty state is gone)
            assertEquals(name.equals("Idli"), list.findViewById(R.id.no_data_text).isShown());
            App.click(name.equals("Idli") ? list.findViewById(R.id.addNewItem) : bar);
            Intent create = shadowOf(app).getNextStartedActivity();
            FragmentActivity item = (FragmentActivity) App.start(create);
            ((EditText) item.findViewById(R.id.menuItemName)).setText(name);
            ((EditText) item.findViewById(R.id.menuItemPrice)).setText("40");
            App.click(item, R.id.veg_layout);
            App.click(item, R.id.save_text);
            shadowOf(landing).receiveResult(create, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
            App.run(1500);
        }

        ViewPager pages = fragment(landing, MenuItemListParentFragment.class).getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        App.run(300);
        App.click(fragment(landing, MenuItemCategoryListFragment.class).getView().findViewById(R.id.addNewItem));
        Dialog sheet = dialogWith(R.id.category);
        ((EditText) sheet.findViewById(R.id.category)).setText("Breakfast");
        App.run(300); // the sheet laid out
        float dp = app.getResources().getDisplayMetrics().density;
        int[] on = new int[2]; // the sheet's words 16dp in; Save a finger's height, 16dp above the screen's foot
        sheet.findViewById(R.id.header).getLocationOnScreen(on);
        assertTrue(on[0] >= 16 * dp);
        View save = sheet.findViewById(R.id.saveCategory);
        save.getLocationOnScreen(on);
        assertTrue(save.getHeight() >= 48 * dp && on[1] + save.getHeight() <= sheet.getWindow().getDecorView().getHeight() - 16 * dp);
        String log = App.output(() -> {
            App.click(sheet.findViewById(R.id.saveCategory));
            App.run(1500);
        });
        assertTrue(log, log.contains("POST app.kitchenhub.example/ts/freetools/v1/users/" + user() + "/menuItemCategories -> 200"));
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.successLayout).isShown()); // the sheet stays to say the category was made
        App.click(sheet.findViewById(R.id.dismiss));
        RecyclerView categories = fragment(landing, MenuItemCategoryListFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Breakfast (0)", texts(App.row(categories, 0)).get(0));
        assertFalse(fragment(landing, MenuItemCategoryListFragment.class).getView().findViewById(R.id.no_data_text).isShown()); // a category: no "none" text
        assertTrue(bar.isShown()); // the bar above the tab strip (a finger's height) adds the next one
        assertTrue(fragment(landing, MenuItemListParentFragment.class).getView().findViewById(R.id.viewpagerTab).getHeight() >= 48 * dp);
        int[] at = new int[2]; // the category's row a finger's height, its words off the screen's edge
        App.row(categories, 0).findViewById(R.id.category_name_text).getLocationOnScreen(at);
        assertTrue(App.row(categories, 0).getHeight() >= 48 * dp && at[0] >= 16 * dp);

        pages.setCurrentItem(0);
        App.run(300);
        RecyclerView items = list.findViewById(R.id.recycler_view);
        App.click(items.getChildAt(1).findViewById(R.id.edit_item_layout));
        App.click(dialogWith(R.id.addToCategory).findViewById(R.id.addToCategory));
        Intent file = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsAddItemToCategoryActivity.class.getName(), file.getComponent().getClassName());
        Activity pick = App.start(file);
        App.run(1000);
        RecyclerView choices = pick.findViewById(R.id.itemList);
        App.click(choices.getChildAt(0).findViewById(R.id.parentLayout));
        App.click(pick, R.id.proceed);
        assertTrue(pick.isFinishing());
        shadowOf(landing).receiveResult(file, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        App.run(1500);
        List<String> shown = texts(items);
        assertTrue(shown.toString(), shown.indexOf("Breakfast") >= 0 && shown.indexOf("Breakfast") < shown.indexOf("Idli"));
        View heading = items.getChildAt(1); // the category's heading, then its item: each off the screen's edge
        assertEquals("Breakfast", App.text(heading, R.id.category_name_text));
        heading.findViewById(R.id.category_name_text).getLocationOnScreen(at);
        assertTrue(heading.getHeight() >= 48 * dp && at[0] >= 16 * dp);
        items.getChildAt(2).findViewById(R.id.dish_image_view).getLocationOnScreen(at);
        assertTrue(at[0] >= 16 * dp);
        App.click(items.getChildAt(0).findViewById(R.id.filter_text)); // the category filter: its chips and buttons a finger's height
        Activity filter = App.next();
        assertTrue(App.row(filter, R.id.recycler_view, 0).getHeight() >= 48 * dp && filter.findViewById(R.id.got_it_text).getHeight() >= 48 * dp);
        App.click(App.row(filter, R.id.recycler_view, 1)); // Others alone: its heading and Vada, as soon as the list is drawn
        App.click(filter, R.id.got_it_text);
        shadowOf(landing).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        App.layout(items);
        shown = texts(items);
        assertTrue(shown.toString(), shown.containsAll(List.of("Others", "Vada")) && !shown.contains("Idli"));
        App.run(1500);

        pages.setCurrentItem(1);
        App.run(300);
        assertEquals("Breakfast (1)", texts(App.row(categories, 0)).get(0));
        assertEquals(1, java.util.Collections.frequency(texts(landing), app.getString(R.string.add_new_category))); // the bar's; the empty state's left with it
        App.click(categories.getChildAt(0));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuItemListInCategoryActivity.class.getName(), open.getComponent().getClassName());
        Activity inCategory = App.start(open);
        App.run(1000);
        assertFalse(inCategory.findViewById(R.id.top_search_layout).isShown()); // the bar the code shows on scrolling
        App.layout(inCategory.findViewById(R.id.recycler_view));
        shown = App.texts(inCategory); // the category's own item only, and its count
        assertTrue(shown.toString(), shown.contains("Breakfast (1)") && shown.contains("Idli") && !shown.contains("Vada"));
    }

    /**
     * J13: dishes the seller made on the marketplace are imported as menu items in one batch; the seller's other menu
     * items are offered as dishes (the Menu tab's banner, Import now) until a dish is made from one.
     */
    @Test
    public void legacyDishesImportedAsMenuItems() throws Exception {
        FragmentActivity landing = productsTab("9876521003");
        for (String more : new String[]{"Jeera Rice", "Dal Fry", "Aloo Gobi", "Raita"}) { // enough to scroll the products list
            Activity item = App.start(new Intent(app, EditMenuItemActivity.class));
            ((EditText) item.findViewById(R.id.menuItemName)).setText(more);
            ((EditText) item.findViewById(R.id.menuItemPrice)).setText("120");
            App.click(item, R.id.veg_layout);
            App.click(item, R.id.save_text);
        }
        MarketplaceBuyerTest.hubs(); // the seller adds a flat in the marketplace's hub from settings, as a user does
        MarketplaceBuyerTest.flat(Boolean.TRUE, "Green", "B", "101");
        started(); // the dashboard it goes back to, not followed
        ChefTest.basicInfo("9876521003"); // the dish categories the operator offers
        Activity menu = null;
        for (String[] made : new String[][]{{"Veg Pulao", "120"}, {"Egg Curry", "90"}}) { // dishes made on the marketplace
            Activity create = MarketplaceBuyerTest.make(made[0].startsWith("Veg") ? R.id.new_dish_veg_image_view
                    : R.id.new_dish_non_veg_image_view, made[0], made[1], R.id.dish_review_add_to_menu_text_view);
            menu = open(create, started()); // the chef's Menu tab: the seller's four items can be added as dishes
        }
        assertEquals("You have 4 menu items that can be added as dishes on Chef Buddy.", App.text(menu, R.id.noOfItems));
        new Navigator(landing).gotoFreeToolsMenuItemsToDishSyncActivity();
        Intent sync = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeToolsDishToMenuItemSyncActivity.class.getName(), sync.getComponent().getClassName());
        Activity dishes = App.start(sync);
        App.run(1000);
        assertTrue(App.texts(dishes).toString(), App.texts(dishes).containsAll(List.of("Veg Pulao", "Egg Curry")));
        assertEquals(2, ((RecyclerView) dishes.findViewById(R.id.menuItemList)).getAdapter().getItemCount()); // the chef's dishes only
        App.click(dishes, R.id.importList);
        assertEquals(app.getString(R.string.select_at_least_one_dish), ShadowToast.getTextOfLatestToast());

        App.click(dishes, R.id.selectAllCheckBox); // the box beside Select all, above the dishes
        String log = App.output(() -> App.click(dishes, R.id.importList));
        assertTrue(log, log.contains("/users/" + user() + "/menuItems/batch -> 200"));
        assertTrue(dishes.isFinishing());

        TabLayout tabs = landing.findViewById(R.id.free_tools_landing_bottom_tab);
        tabs.getTabAt(0).select();
        App.run(500);
        tabs.getTabAt(2).select();
        App.run(1500);
        RecyclerView items = fragment(landing, MenuItemsListFragment.class).getView().findViewById(R.id.recycler_view);
        List<String> shown = texts(items);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        App.run(200);
        shown.addAll(texts(items));
        assertTrue(shown.toString(), shown.containsAll(List.of("Veg Pulao", "₹120.0", "Egg Curry", "₹90.0")));
        TextView search = fragment(landing, MenuItemsListFragment.class).getView().findViewById(R.id.top_search_text_view);
        float dp = app.getResources().getDisplayMetrics().density; // scrolled: the search bar shown across the list, a finger's height, its words off the edge
        assertTrue(search.isShown() && search.getWidth() == items.getWidth() && search.getHeight() >= 48 * dp && search.getTotalPaddingLeft() >= 16 * dp);
        View addPicture = items.getChildAt(items.getChildCount() - 1).findViewById(R.id.addImage); // a row's Add picture a finger's height
        assertTrue(addPicture.isShown() && addPicture.getHeight() >= 48 * dp);

        // Import now on the Menu tab: the seller's own items (the imported ones are dishes already); a dish made from
        // one: the tag its save asks for is the field under "Dish tag"
        App.click(menu.findViewById(R.id.importNow));
        App.click(dialogWith(R.id.confirm).findViewById(R.id.confirm));
        Activity offered = open(menu, started());
        assertEquals(4, ((RecyclerView) offered.findViewById(R.id.menuItemList)).getAdapter().getItemCount());
        assertEquals("Jeera Rice", App.text(App.row(offered, R.id.menuItemList, 0), R.id.dishName));
        App.click(App.row(offered, R.id.menuItemList, 0).findViewById(R.id.addNow));
        Activity dish = open(offered, started());
        App.click(dish, R.id.saveDishDetails);
        assertEquals("Please select a tag to continue", ShadowToast.getTextOfLatestToast());
        List<String> form = App.texts(dish);
        assertTrue(form.toString(), form.contains(app.getString(R.string.to_dish_category_label)) && form.contains(app.getString(R.string.to_dish_tag_label)));
        assertEquals(app.getString(R.string.select_dish_tag), ((TextView) dish.findViewById(R.id.dishTag)).getHint().toString());
        // the price's split (the stand-in's rule: GST 5% within the price, service charge 10% to the rupee), each under its label
        assertTrue(form.toString(), form.containsAll(List.of(app.getString(R.string.to_dish_type_label), app.getString(R.string.to_dish_name_label),
                app.getString(R.string.to_dish_description_label), app.getString(R.string.to_dish_price_label),
                app.getString(R.string.to_dish_taken_label), app.getString(R.string.you_earn))));
        assertEquals("(Service charge ₹12, GST ₹5.7)", App.text(dish, R.id.fbServiceCharges));
        assertEquals("102.3", App.text(dish, R.id.dishEarningPrice));
        App.click(dish.findViewById(R.id.dishPrice)); // the price changed to ₹96 on the cost screen: its earnings, then the form's
        Activity cost = App.next();
        ((EditText) cost.findViewById(R.id.dish_price_edit_text)).setText("96");
        App.click(cost.findViewById(R.id.dish_price_next_button));
        App.run(1500);
        assertEquals("81.4", App.text(cost, R.id.dish_price_total_text_view));
        assertEquals(app.getString(R.string.to_dish_price_label), App.texts(cost).get(0)); // the price field under its label, a finger's height
        assertTrue(cost.findViewById(R.id.dish_price_edit_text).getHeight() >= 48 * dp);
        assertEquals("The service charge and GST will be taken off the price; the rest is your earnings",
                App.text(cost, R.id.charges_info_text_view));
        ((EditText) cost.findViewById(R.id.dish_price_edit_text)).setText("100");
        App.click(cost.findViewById(R.id.dish_price_next_button));
        ((EditText) cost.findViewById(R.id.dish_price_edit_text)).setText("96"); // changed back while ₹100's split is on the way
        App.run(1500);
        assertEquals("81.4", App.text(cost, R.id.dish_price_total_text_view)); // the late split is not taken for ₹96
        App.click(cost.findViewById(R.id.dish_price_next_button));
        App.run(1500);
        App.click(cost.findViewById(R.id.dish_price_next_button));
        App.back(dish, cost);
        assertEquals("81.4", App.text(dish, R.id.dishEarningPrice));
        assertEquals("(Service charge ₹10, GST ₹4.6)", App.text(dish, R.id.fbServiceCharges));
        App.click(dish.findViewById(R.id.dishTag)); // the field a finger presses opens the tags
        Intent tags = App.next(com.dortarel.chefbuddy.freetools.activities.FreeToolsDishTagSuggestionActivity.class);
        shadowOf(dish).receiveResult(tags, Activity.RESULT_OK, new Intent().putExtra("tag_id", "4").putExtra("dishTag", "Pulao"));
        log = App.output(() -> App.click(dish, R.id.saveDishDetails));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts1/v1/dishes/create -> 200"));
        java.lang.reflect.Field sent = dish.getClass().getDeclaredField("freeToolsCreateDishFromMenuItemRequestObject");
        sent.setAccessible(true); // the body posted: the price and what the chef keeps of it
        String body = new com.google.gson.Gson().toJson(sent.get(dish));
        assertTrue(body, body.contains("\"cost\":96") && body.contains("\"net_cost\":81") && body.contains("\"service_charge\":10"));
        back(offered, dish); // synced: the item is offered no more, and the banner counts the other three
        assertFalse(App.texts(offered).toString(), App.texts(offered).contains("Jeera Rice"));
        assertEquals(3, ((RecyclerView) offered.findViewById(R.id.menuItemList)).getAdapter().getItemCount());
        back(menu, offered);
        assertEquals("You have 3 menu items that can be added as dishes on Chef Buddy.", App.text(menu, R.id.noOfItems));
    }

    /** The item form's checks, each with the message the code has for it, and nothing sent while one fails. */
    @Test
    public void itemFormRefusesIncompleteEntries() throws Exception {
        FragmentActivity item = (FragmentActivity) App.start(new Intent(app, EditMenuItemActivity.class));
        View details = fragment(item, MenuItemEditDetailsFragment.class).getView();
        View variants = fragment(item, MenuItemEditVariantFragment.class).getView();
        EditText name = details.findViewById(R.id.menuItemName);
        EditText price = details.findViewById(R.id.menuItemPrice);

        assertToastOnSave(item, R.string.enter_menu_item_name);
        name.setText("Thali");
        assertToastOnSave(item, R.string.enter_menu_item_price);
        price.setText("0");
        assertToastOnSave(item, R.string.enter_menu_item_price);
        price.setText("."); // no number: asked for again
        assertToastOnSave(item, R.string.enter_menu_item_price);
        price.setText("150");
        assertToastOnSave(item, R.string.enter_menu_item_type); // no dish type chosen: asked for, not saved as non-veg
        App.click(item.findViewById(R.id.preview_text));
        assertEquals(app.getString(R.string.enter_menu_item_type), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        App.click(details.findViewById(R.id.non_veg_layout));

        EditText variantName = variants.findViewById(R.id.variant_type_edit_text);
        variantName.setText("Add-ons");
        assertToastOnSave(item, R.string.enter_variant);
        App.click(variants.findViewById(R.id.add_variant_text));
        App.run(300);
        assertToastOnSave(item, R.string.enter_variant_details);
        variantName.setText("");
        assertToastOnSave(item, R.string.enter_variant_name);

        variantName.setText("A very long title for these add-ons");
        assertEquals(30, variantName.getText().length());
        EditText description = details.findViewById(R.id.menuItemDesc);
        description.setText(new String(new char[250]).replace('\0', 'x'));
        assertEquals(200, description.getText().length());
        assertFalse(item.isFinishing());
    }

    /** A new user's first order: its item form takes a price with paise, and each item asks for its own type. */
    @Test
    public void newUsersOrderItemFormTakesPaiseAndAsksEachItemsType() throws Exception {
        App.signIn("9876521004");
        Activity form = App.start(new Intent(app, com.dortarel.chefbuddy.freetools.activities.FreeToolsNewUserCreateMenuItemsActivity.class)
                .putExtra("buyerName", "Asha"));
        ((EditText) form.findViewById(R.id.menuItemPrice)).setText("99.5");
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Poha"); // the name given after a price with paise
        App.click(form, R.id.veg_layout);
        App.click(form, R.id.addItemText);
        assertTrue(App.texts(form).toString(), App.texts(form).contains("Poha"));
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Upma");
        ((EditText) form.findViewById(R.id.menuItemPrice)).setText("60");
        assertFalse(form.findViewById(R.id.addItemText).isEnabled()); // its type not chosen yet: not added as veg
    }

    private void assertToastOnSave(Activity item, int message) {
        ShadowToast.reset();
        String log = App.output(() -> App.click(item, R.id.save_text));
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(log, log.contains("menuItems"));
    }

    /** Answers the gallery picker with a real small image, then the cropper with its cropped copy. */
    private void pickAndCropPhoto(Activity item) throws Exception {
        Intent pick = shadowOf(item).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        File photo = new File(app.getCacheDir(), "dosa.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(item).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.run(300);
        Intent crop = shadowOf(item).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertNotNull(crop.toString(), output);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(item).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        App.run(300);
    }

    /** Signs in, starts the app from its launcher and opens the products tab of the landing. */
    private FragmentActivity productsTab(String phone) throws Exception {
        App.signIn(phone);
        Activity landing = App.launch();
        ((TabLayout) landing.findViewById(R.id.free_tools_landing_bottom_tab)).getTabAt(2).select();
        App.run(1500);
        return (FragmentActivity) landing;
    }
}
