/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * menu categories' item counts, the menu items saved (a new menu's items the seller keeps), menu cards' items and
 * theme, the themes added and bought and the Buddy Credits they cost, the seller's referral code for a theme event.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Work.decimal;

final class Menu {

    private Menu() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        String owner = call.key.contains("/") ? call.key.substring(0, call.key.lastIndexOf('/')) : "";
        if (call.action == Answers.Action.READ && path.endsWith("/menuItemCategories")) {
            for (JsonObject c : answered(call)) { // each category counts its own items
                c.addProperty("menuItemCount", call.records.of(owner + "/menuItems").stream()
                        .filter(i -> same(i.get("menuItemCategoryId"), c.get("id"))).count());
            }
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

    /** The records the call answers with, each now a copy the answer may carry the worked-out fields in. */
    private static List<JsonObject> answered(Answers call) {
        for (int i = 0; i < call.list.size(); i++) {
            JsonObject c = call.list.get(i).deepCopy();
            call.single = call.single == call.list.get(i) ? c : call.single;
            call.list.set(i, c);
        }
        return call.list;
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
