/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the online store: its collections' items (each live until marked out of stock, with its menu item's food type) and
 * categories (each in the order last saved), the seller's store on the dashboard, web store orders by status (and
 * accepted into the seller's orders) and each one's payment summary, online payments' totals and the next settlement's
 * day, share links, the web profile's address and its feedback link, enquiries seen.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Work.exactText;
import static backend.Work.list;
import static backend.Work.wrap;

final class Store {

    private Store() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String name = call.endpoint.name();
        if (name.equals("FreeToolsService.updateCollectionMenuItems") || name.equals("FreeToolsService.postLiveStoreItems")) {
            call.list.forEach(item -> status(call.records.of(call.key), item));
        }
        if (name.endsWith("CollectionMenuItems") || name.equals("FreeToolsService.postLiveStoreItems")) {
            call.list.forEach(item -> fromMenuItem(call, item));
        }
        if (call.action == Answers.Action.CREATE && call.single != null && !call.single.has("shareUrl")
                && (name.equals("FreeToolsService.postLiveStore") || name.equals("FreeToolsService.postCollection"))) {
            call.single.addProperty("shareUrl", call.address + "/" + call.key + "/" + call.single.get("id").getAsString());
        }
        if (name.equals("FreeToolsService.getStoreDashboardData") && call.single != null && !call.single.has("store")) {
            List<JsonObject> stores = call.records.of("users/" + call.tail[1] + "/stores"); // the seller's store on the dashboard
            if (!stores.isEmpty()) {
                call.single.add("store", stores.get(stores.size() - 1));
            }
        }
        if (name.equals("FreeToolsService.updateCollectionCategoriesOrder") || name.equals("FreeToolsService.updateCollectionMenuItemsOrder")) {
            // the order as sent, kept at its path (the generic PUT took its ids for records it changes)
            call.records.byKey.put(call.key, new ArrayList<>(List.of(call.content.getAsJsonObject())));
        }
        if (name.equals("FreeToolsService.getCollectionMenuItemsCategories")) {
            categories(call);
        }
        if (call.action == Answers.Action.CREATE && call.single != null && call.single.has("storeOrderId")) {
            accepted(call, call.single); // a web store order accepted into the seller's orders
        }
        if (call.key.equals("orders")) {
            call.list.forEach(Store::summary);
        }
        if (name.equals("FreeToolsService.getStoreOrdersCount")) {
            JsonObject counts = new JsonObject();
            counts.addProperty("pending", count(call, "PENDING"));
            counts.addProperty("rejectedAndNotAccepted", count(call, "REJECTED", "NOT_ACCEPTED"));
            counts.addProperty("confirmedAndDelivered", count(call, "CONFIRMED", "DELIVERED"));
            call.single = wrap("orderCountsSummary", counts);
        }
        if (name.equals("FreeToolsService.getStorePaymentSummary")) {
            call.single = wrap("paymentSummary", payments(call));
        }
        if (call.endpoint.path().equals("users/{userId}/profiles") && call.single != null && call.single.has("allowContact")) {
            // the public web profile's (whether buyers may contact) from the name it keeps, as its create screen shows it
            String slug = exactText(call.single, "name").replaceAll("[^A-Za-z]", "").toLowerCase();
            call.single.addProperty("shareUrl", call.address + "/" + slug + "-" + call.tail[1]);
            call.single.addProperty("feedbackShareUrl", exactText(call.single, "shareUrl") + "/feedback");
        }
        if (call.endpoint.path().matches("profiles/\\{profileId}/\\w+/\\{id}/seen")) {
            seen(call);
        }
        if (name.equals("ProfileServices.getUnreadMessageCount")) {
            boolean seen = Boolean.parseBoolean(call.query.get("isSeen"));
            call.single = new JsonObject();
            call.single.addProperty("messageCount", call.records.of(call.key).stream()
                    .filter(e -> e.has("seen") && e.get("seen").getAsBoolean() == seen || !e.has("seen") && !seen).count());
        }
        return null;
    }

    /**
     * A store item of a menu item (itemDetails.menuItemId): the item's name, price (whole rupees), category and food
     * type (itemDetails.foodType VEG where the menu item isVeg, else NON_VEG).
     */
    private static void fromMenuItem(Answers call, JsonObject item) {
        JsonObject details = object(item, "itemDetails");
        JsonElement id = details == null ? null : details.get("menuItemId");
        JsonObject menu = id == null || !id.isJsonPrimitive() ? null : call.find("menuItems", id.getAsString());
        if (menu == null) {
            return;
        }
        if (!item.has("itemName") && menu.has("name")) {
            item.add("itemName", menu.get("name"));
        }
        if (!item.has("price") && menu.has("price")) {
            item.addProperty("price", Math.round(number(menu, "price")));
        }
        JsonElement categoryId = menu.get("menuItemCategoryId");
        JsonObject category = categoryId == null || !categoryId.isJsonPrimitive() ? object(menu, "menuItemCategory")
                : call.find("menuItemCategories", categoryId.getAsString());
        if (!details.has("menuItemCategory") && category != null) {
            details.add("menuItemCategory", category);
        }
        if (!details.has("foodType") && menu.has("isVeg")) {
            details.addProperty("foodType", exactText(menu, "isVeg").matches("true|1") ? "VEG" : "NON_VEG");
        }
    }

    /**
     * A store item's status as the server keeps it: a product sent again takes the place of its kept item, with that
     * item's status (OUT_OF_STOCK once the seller's PATCH marks it so); a product newly added is LIVE.
     */
    private static void status(List<JsonObject> kept, JsonObject item) {
        String menuItemId = menuItemId(item);
        for (JsonObject k : new ArrayList<>(kept)) {
            if (k != item && !menuItemId.isEmpty() && menuItemId(k).equals(menuItemId)) {
                if (!item.has("status") && k.has("status")) {
                    item.add("status", k.get("status"));
                }
                kept.remove(k);
            }
        }
        if (!item.has("status")) {
            item.addProperty("status", "LIVE");
        }
    }

    private static String menuItemId(JsonObject item) {
        JsonObject details = object(item, "itemDetails");
        return details == null ? "" : exactText(details, "menuItemId");
    }

    /**
     * A collection's categories: those of its items' menu items, each holding its items (those of none together, as
     * "Others", id -1 as the app names them), in the order last saved (sequenceCategoryIds), each one's items in theirs
     * (categories/{id}/sequenceStoreItemIds).
     */
    private static void categories(Answers call) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        Map<String, List<JsonObject>> items = new LinkedHashMap<>();
        for (JsonObject item : call.records.of(call.key.replaceFirst("categories$", "storeItems"))) {
            JsonObject c = object(object(item, "itemDetails"), "menuItemCategory");
            String id = c == null ? "-1" : exactText(c, "id");
            JsonObject category = byId.computeIfAbsent(id, k -> new JsonObject());
            if (!category.has("id")) {
                category.add("id", c == null ? new JsonPrimitive(-1) : c.get("id"));
                category.add("name", c == null ? new JsonPrimitive("Others") : c.get("categoryName")); // as the app names items of no category
            }
            items.computeIfAbsent(id, k -> new ArrayList<>()).add(item);
        }
        call.list = new ArrayList<>(byId.values());
        Answers.inOrder(call.list, saved(call, call.key.replaceFirst("categories$", "sequenceCategoryIds")));
        for (JsonObject category : call.list) {
            List<JsonObject> own = items.get(exactText(category, "id"));
            Answers.inOrder(own, saved(call, call.key + "/" + exactText(category, "id") + "/sequenceStoreItemIds"));
            category.add("storeItems", new JsonArray());
            own.forEach(category.getAsJsonArray("storeItems")::add);
        }
        call.single = null;
    }

    /** The ids last saved at this path, as the app sent them (sequenceCategoryIds...); null where none are. */
    private static JsonElement saved(Answers call, String path) {
        List<JsonObject> kept = call.records.byKey.getOrDefault(path, List.of());
        return kept.isEmpty() ? null : kept.get(0).get(Answers.last(path));
    }

    /** The web store order the seller's new order names: confirmed, with the order it became. */
    private static void accepted(Answers call, JsonObject order) {
        JsonObject web = Answers.find(call.records.of("orders"), exactText(order, "storeOrderId"));
        if (web == null) {
            return;
        }
        web.addProperty("status", "CONFIRMED");
        web.add("freetoolsOrderId", order.get("id"));
        JsonObject step = new JsonObject();
        step.addProperty("status", "CONFIRMED");
        step.addProperty("timestamp", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        if (!(web.get("statusHistory") instanceof JsonArray)) {
            web.add("statusHistory", new JsonArray());
        }
        web.getAsJsonArray("statusHistory").add(step);
    }

    /** The web store orders in any of these statuses. */
    private static long count(Answers call, String... statuses) {
        return call.records.of("orders").stream().filter(o -> List.of(statuses).contains(exactText(o, "status"))).count();
    }

    /**
     * A web store order's payment summary: its items' amount (each item's price × quantity, each variant's price × its
     * own quantity, as the order's row adds them up), the delivery charge, paid (all of it when paid online) and
     * pending. totalAmount is the items' amount: the app adds the delivery charge to it.
     */
    private static void summary(JsonObject order) {
        long items = 0;
        for (JsonObject item : list(order, "storeItems")) {
            items += Math.round(number(item, "price") * number(item, "quantity"));
            for (JsonObject variant : list(item, "variants")) {
                items += Math.round(number(variant, "price") * number(variant, "quantity"));
            }
        }
        long charge = Math.round(number(order, "deliveryCharge"));
        long paid = collected(order) ? items + charge : 0;
        JsonObject summary = new JsonObject();
        summary.addProperty("orderedItemsAmount", items);
        summary.addProperty("totalAmount", items);
        summary.addProperty("deliveryCharge", charge);
        summary.addProperty("paid", paid);
        summary.addProperty("pending", items + charge - paid);
        order.add("paymentSummary", summary);
    }

    /** Whether the buyer's online payment for the order stays collected (paid and not refunded). */
    private static boolean collected(JsonObject order) {
        String status = exactText(order, "paymentStatus");
        return status.equals("PAYMENT_SUCCESSFUL") || status.equals("REFUND_FAILED");
    }

    /**
     * The online payments' totals: attempted (every order paid online), collected (paid and not refunded),
     * refunds attempted, settled (the payouts transferred) and what is yet to be settled (collected less settled); while
     * some is, the next settlement's day (yyyy-MM-dd): settlements are weekly, a week after the last one made (none
     * made: after the first payment collected), today where that day has passed; none where nothing is on hold.
     */
    private static JsonObject payments(Answers call) {
        double attempted = 0;
        double collected = 0;
        double refunded = 0;
        double settled = 0;
        LocalDate first = null;
        LocalDate last = null;
        for (JsonObject o : call.records.of("orders")) {
            String status = exactText(o, "paymentStatus");
            attempted += status.isEmpty() ? 0 : number(o, "netAmount");
            collected += collected(o) ? number(o, "netAmount") : 0;
            refunded += status.startsWith("REFUND_") ? number(o, "netAmount") : 0;
            LocalDate day = collected(o) ? Figures.local(exactText(o, "createdAt")) : null;
            first = day != null && (first == null || day.isBefore(first)) ? day : first;
        }
        for (JsonObject p : call.named("payoutRequests")) {
            boolean made = exactText(p, "status").equals("TRANSFER_SUCCESS");
            settled += made ? number(p, "amount") : 0;
            LocalDate day = made ? Figures.local(exactText(p, "createdAt")) : null;
            last = day != null && (last == null || day.isAfter(last)) ? day : last;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("paymentAttemptedAmount", attempted);
        summary.addProperty("amount", collected);
        summary.addProperty("refundAttemptedAmount", refunded);
        summary.addProperty("settledAmount", settled);
        summary.addProperty("settlementPendingAmount", Math.max(0, collected - settled));
        LocalDate since = last != null ? last : first;
        if (collected > settled && since != null) {
            LocalDate next = since.plusWeeks(1);
            summary.addProperty("nextSettlementDate", (next.isBefore(LocalDate.now()) ? LocalDate.now() : next).toString());
        }
        return summary;
    }

    /** PUT profiles/{profileId}/enquiries/{id}/seen (or feedbacks): that record is seen. */
    private static void seen(Answers call) {
        call.records.byKey.remove(call.key); // not a record of its own (the generic PUT made one there)
        JsonObject r = Answers.find(call.records.of(String.join("/", call.tail[0], call.tail[1], call.tail[2])), call.tail[3]);
        call.list = new ArrayList<>();
        call.single = r;
        if (r != null) {
            r.addProperty("seen", true);
            call.list.add(r);
        }
    }

    private static JsonObject object(JsonObject r, String name) {
        JsonElement v = r == null ? null : r.get(name);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    /** A kept number (sent as a number or as text), 0 where there is none. */
    private static double number(JsonObject r, String name) {
        try {
            return Double.parseDouble(exactText(r, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
