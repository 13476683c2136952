/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * menu categories' item counts, the menu items saved (a new menu's items the seller keeps), menu cards' items and
 * theme, the themes added and bought and the Buddy Credits they cost, the seller's referral code for a theme event,
 * the chef's dishes and menu items not yet synced with each other (see paired), and a dish price's split into
 * service charge, GST and the chef's earnings (dishes/calculate-gst, see priceSplit).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static backend.Work.decimal;
import static backend.Work.exactText;

final class Menu {

    private Menu() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        String owner = call.key.contains("/") ? call.key.substring(0, call.key.lastIndexOf('/')) : "";
        if (path.endsWith("dishes/calculate-gst")) {
            return priceSplit(call);
        } else if (call.action == Answers.Action.READ && path.endsWith("/menuItemCategories")) {
            for (JsonObject c : answered(call)) { // each category counts its own items
                c.addProperty("menuItemCount", call.records.of(owner + "/menuItems").stream()
                        .filter(i -> same(i.get("menuItemCategoryId"), c.get("id"))).count());
            }
        } else if (call.action == Answers.Action.READ && path.matches("dishes/un-synced(/count)?")) {
            List<JsonObject> dishes = new ArrayList<>(); // the chef's dishes not yet imported, as the import lists them
            List<JsonObject> items = Figures.kept(call, "menuItems");
            for (JsonObject d : call.named("dishes")) {
                if (items.stream().noneMatch(i -> paired(d, i))) {
                    JsonObject u = d.deepCopy();
                    Work.copy(d, "net_cost", u, "price"); // a dish's price (what the buyer pays) as the chef set it
                    Work.copy(d, "dish_content", u, "description");
                    u.addProperty("isVeg", "vegetarian".equals(text(d.get("dish_type"))));
                    dishes.add(u);
                }
            }
            call.list = dishes;
            call.single = path.endsWith("count") ? count("usynced_dish_count", dishes.size()) : null;
        } else if (call.action == Answers.Action.READ && path.matches(".*/menuItems(/count)?")
                && (path.endsWith("count") || "true".equals(call.query.get("notSynced")))) {
            List<JsonObject> dishes = call.named("dishes"); // the items not yet made into dishes, and their count
            call.list.removeIf(i -> dishes.stream().anyMatch(d -> paired(d, i)));
            call.single = path.endsWith("count") ? count("menuItemsCount", call.list.size()) : call.list.size() == 1 ? call.list.get(0) : null;
        } else if (call.action == Answers.Action.UPDATE && path.endsWith("/menuItems/save")) {
            for (JsonObject item : call.list) { // the items it names (menuItemIds) are saved: no longer new to a menu
                item.addProperty("isSaved", true);
            }
        } else if (call.action == Answers.Action.UPDATE && path.matches(".*/menuCards/\\{\\w+}/(theme|menuCardItems)")) {
            JsonObject card = call.find("menuCards", call.tail[call.tail.length - 2]);
            call.records.of(call.key).remove(call.single); // the card's own theme or items, not a record of their own
            JsonElement sent = call.single == null ? null : call.single.get(path.endsWith("theme") ? "menuCardThemeId" : "menuItems");
            if (card != null && sent != null) {
                card.add(path.endsWith("theme") ? "menuCardThemeId" : "menuItems", sent);
            }
        } else if (call.action == Answers.Action.READ && path.matches(".*/menuCards(/\\{\\w+})?")) {
            for (JsonObject card : answered(call)) { // a card's items and their count
                JsonArray items = card.has("menuItems") && card.get("menuItems").isJsonArray() ? card.getAsJsonArray("menuItems") : new JsonArray();
                card.add("menuCardItems", items);
                card.addProperty("menuCardItemsCount", items.size());
            }
        } else if (call.action == Answers.Action.READ && path.endsWith("/menuCardThemes")) {
            if ("saved".equals(call.query.get("aggregate"))) { // the user's own designs: those added or bought
                List<JsonObject> saved = new ArrayList<>();
                for (JsonObject t : call.records.of(call.key)) {
                    if (chosen(call, owner + "/userMenuCardThemes", t) || chosen(call, owner + "/purchaseThemes", t)) {
                        saved.add(t);
                    }
                }
                int limit = number(call.query.get("limit"), saved.size());
                int from = Math.min(saved.size(), (number(call.query.get("page"), 1) - 1) * limit);
                call.list = new ArrayList<>(saved.subList(from, Math.min(saved.size(), from + limit)));
                call.single = null;
            }
            for (JsonObject t : answered(call)) {
                boolean added = chosen(call, owner + "/userMenuCardThemes", t);
                boolean bought = chosen(call, owner + "/purchaseThemes", t);
                JsonObject more = t.has("additionalData") && t.get("additionalData").isJsonObject()
                        ? t.getAsJsonObject("additionalData") : new JsonObject();
                more.addProperty("isAdded", added ? 1 : 0);
                more.addProperty("isPurchased", bought ? 1 : 0);
                t.add("additionalData", more);
                t.addProperty("isAdded", added);
                t.addProperty("isPurchased", bought);
            }
        } else if (call.action == Answers.Action.UPDATE && path.endsWith("/userRefrerralCodes") && call.single != null
                && !call.single.has("code")) { // the seller's referral code, made when first asked: first name and user id
            call.single.addProperty("code", Work.userName(call).trim().replaceAll("\\s.*|[^A-Za-z]", "").toUpperCase() + call.tail[1]);
            call.single.addProperty("userId", call.tail[1]);
            call.single.addProperty("themeEventId", call.tail[3]);
        } else if (call.action == Answers.Action.CREATE && path.endsWith("/purchaseThemes") && call.single != null
                && "buddy_wallet".equals(text(call.single.get("paymentMethod")))) {
            JsonObject theme = call.find("menuCardThemes", text(call.single.get("menuCardThemeId")));
            if (theme != null) { // paid from Buddy Credits: the design's price off the balance
                Rewards.spend(call, decimal(theme.get("price")));
            }
        }
        return null;
    }

    /** GST is charged at this rate on food, and included in the price a dish is sold at. */
    static final BigDecimal GST_RATE = new BigDecimal("0.05");
    /** The marketplace's service charge: this share of the price. */
    static final BigDecimal SERVICE_CHARGE_SHARE = new BigDecimal("0.10");

    /**
     * A dish's price split (POST dishes/calculate-gst, the price sent as the form field "price", in rupees):
     * the price includes GST at 5%, so price_excluding_gst = price / 1.05 and gst = price - price_excluding_gst,
     * each to the paisa (half up); service_charge = 10% of the price, to the whole rupee (half up: the app reads it
     * as whole rupees); buddy_earnings = price - service_charge - gst, what the chef keeps. For ₹96: GST ₹4.57
     * (₹91.43 before it), service charge ₹10, earnings ₹81.43. The answer's data is this split; nothing is kept.
     * A price that is not a number of rupees is refused (success false, with the reason).
     */
    private static JsonElement priceSplit(Answers call) {
        if (call.single != null) {
            call.records.of(call.key).remove(call.single); // a calculation, not a record of the user's
        }
        String sent = call.content != null && call.content.isJsonObject() ? exactText(call.content.getAsJsonObject(), "price") : "";
        BigDecimal price;
        try {
            price = new BigDecimal(sent.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) { // none sent, or not a number
            return Backend.failure("Enter the dish's price in rupees");
        }
        BigDecimal excluding = price.divide(BigDecimal.ONE.add(GST_RATE), 2, RoundingMode.HALF_UP);
        BigDecimal gst = price.subtract(excluding);
        BigDecimal serviceCharge = price.multiply(SERVICE_CHARGE_SHARE).setScale(0, RoundingMode.HALF_UP);
        JsonObject split = new JsonObject();
        split.addProperty("price", price);
        split.addProperty("price_excluding_gst", excluding);
        split.addProperty("gst", gst);
        split.addProperty("service_charge", serviceCharge);
        split.addProperty("buddy_earnings", price.subtract(serviceCharge).subtract(gst));
        call.single = split;
        call.list = new ArrayList<>(List.of(split));
        return null;
    }

    /** The records the call answers with, each now a copy the answer may carry the worked-out fields in. */
    private static List<JsonObject> answered(Answers call) {
        for (int i = 0; i < call.list.size(); i++) {
            JsonObject c = call.list.get(i).deepCopy();
            call.single = call.single == call.list.get(i) ? c : call.single;
            call.list.set(i, c);
        }
        return call.list;
    }

    /**
     * Whether a dish and a menu item are synced: the item imported from the dish (menuItems/batch from the import sends
     * each dish's id as syncedDishId), or the dish made from the item (dishes/create sends synced_menu_item_id).
     */
    private static boolean paired(JsonObject dish, JsonObject item) {
        return same(item.get("syncedDishId"), dish.get("id")) || same(dish.get("synced_menu_item_id"), item.get("id"));
    }

    private static JsonObject count(String name, int n) {
        JsonObject out = new JsonObject();
        out.addProperty(name, n);
        return out;
    }

    /** Whether the user has a record of this resource (an added or bought design) naming the theme. */
    private static boolean chosen(Answers call, String key, JsonObject theme) {
        return call.records.of(key).stream().anyMatch(r -> same(r.get("menuCardThemeId"), theme.get("id")));
    }

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsString().equals(b.getAsString());
    }

    private static String text(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException x) {
            return otherwise;
        }
    }
}
