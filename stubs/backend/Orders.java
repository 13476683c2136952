/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * orders: their status, items' totals and total, and the buyers and orders an import creates.
 * Kept on each of the seller's orders at every create and edit: orderStatus (1 new, 2 delivered, 3 cancelled) and
 * paymentStatus (1 not paid, 2 partly, 3 paid), new ones at 1; orderPayments (the payments sent with the order, a
 * PATCH's amount, a payment posted to the order) and totalAmountPaid, their sum; each line's and variant's
 * totalPriceAtOrder; totalAmount (see total); statusHistory, each status the order reaches (PENDING when placed,
 * CONFIRMED at 1, DELIVERED at 2, CANCELLED at 3) once, with the time first reached (see history).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static backend.Work.SERVER_TIME;
import static backend.Work.copy;
import static backend.Work.exactText;
import static backend.Work.list;
import static backend.Work.number;

final class Orders {

    /** The statuses orderStatus 1, 2 and 3 stand for in an order's statusHistory. */
    private static final String[] STATUSES = {"CONFIRMED", "DELIVERED", "CANCELLED"};

    private Orders() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        if (path.equals("ordersImportRequests/{id}/process")) {
            process(call);
        } else if (path.equals("users/{userId}/orders/{orderId}/payments") && call.action == Answers.Action.CREATE) {
            JsonObject order = Answers.find(call.records.of(String.join("/", call.tail[0], call.tail[1], "orders")), call.tail[3]);
            if (order != null && call.single != null) { // an advance (or other) payment towards the order
                JsonObject payment = call.single.deepCopy();
                payment.remove("paymentStatus");
                orderPayments(order).add(payment);
                copy(call.single, "paymentStatus", order, "paymentStatus");
                keep(order, false);
            }
        } else if (path.startsWith("users/{userId}/orders") && Answers.last(call.key).equals("orders")
                && (call.action == Answers.Action.CREATE || call.action == Answers.Action.UPDATE)) {
            for (JsonObject order : call.list) {
                keep(order, call.action == Answers.Action.CREATE);
            }
        }
        return null;
    }

    /**
     * An order's total as the server works it out: each item's quantity × unitPriceAtOrder, each of its variants'
     * unitPriceAtOrder × quantity per unit of the item, and the delivery charge (the discount is not taken off: the
     * app shows pending = total − discount − paid).
     */
    static double total(JsonObject order) {
        double total = number(order, "deliveryCharge");
        for (JsonObject item : items(order)) {
            total += itemTotal(item);
            for (JsonObject variant : list(item, "variants")) {
                total += variantTotal(variant, item);
            }
        }
        return total;
    }

    /** What the server keeps on an order it is sent (created) or changed: statuses, payments, totals. */
    private static void keep(JsonObject order, boolean created) {
        for (String status : new String[]{"orderStatus", "paymentStatus"}) {
            if (created && number(order, status) == 0) {
                order.addProperty(status, 1);
            }
        }
        JsonElement sent = order.remove("payments");
        if (sent != null && sent.isJsonArray()) {
            order.add("orderPayments", sent);
        }
        JsonElement amount = order.remove("amount"); // a payment status change with the amount it concerns
        if (amount != null && amount.isJsonPrimitive()) {
            if (number(order, "paymentStatus") == 1) {
                order.add("orderPayments", new JsonArray()); // marked not paid
            } else {
                JsonObject payment = new JsonObject();
                payment.add("amount", amount);
                payment.addProperty("paymentMode", 1); // received in cash
                orderPayments(order).add(payment);
            }
        }
        double paid = 0;
        for (JsonObject payment : list(order, "orderPayments")) {
            paid += number(payment, "amount");
        }
        order.add("totalAmountPaid", amount(paid));
        for (JsonObject item : items(order)) {
            item.add("totalPriceAtOrder", amount(itemTotal(item)));
            for (JsonObject variant : list(item, "variants")) {
                variant.add("totalPriceAtOrder", amount(variantTotal(variant, item)));
            }
        }
        order.add("totalAmount", amount(total(order)));
        history(order);
    }

    /**
     * The order's statusHistory as the server records it: PENDING when placed (a web store order accepted sends its own,
     * at the time the buyer placed it), then the status its orderStatus reaches: CONFIRMED (1, a new order in the
     * seller's orders), DELIVERED (2), CANCELLED (3); each once, at the time first reached (UTC, yyyy-MM-dd HH:mm:ss).
     */
    private static void history(JsonObject order) {
        JsonElement kept = order.get("statusHistory");
        JsonArray history = kept != null && kept.isJsonArray() ? kept.getAsJsonArray() : new JsonArray();
        order.add("statusHistory", history);
        reached(history, "PENDING");
        int status = (int) number(order, "orderStatus");
        if (status >= 1 && status <= STATUSES.length) {
            reached(history, STATUSES[status - 1]);
        }
    }

    /** Records the status in the history, with the time now, unless it was reached before. */
    private static void reached(JsonArray history, String status) {
        for (JsonElement step : history) {
            if (step.isJsonObject() && status.equalsIgnoreCase(exactText(step.getAsJsonObject(), "status"))) {
                return;
            }
        }
        JsonObject step = new JsonObject();
        step.addProperty("status", status);
        step.addProperty("timestamp", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
        history.add(step);
    }

    /**
     * PUT ordersImportRequests/{id}/process: each of the request's order imports becomes an order of the seller, for
     * its buyer (the customer a new buyer was merged with, else the one with that phone, else a new buyer) and its
     * menu items (likewise by name, new ones with the veg mark confirmed), at its delivery time, with its charge,
     * discount and notes.
     */
    private static void process(Answers call) {
        String id = call.tail[1];
        JsonObject request = Answers.find(call.records.of("ordersImportRequests"), id);
        String user = user(call);
        if (request == null || user == null || "processed".equals(exactText(request, "status"))) {
            return;
        }
        String at = "ordersImportRequests/" + id + "/";
        for (JsonObject imported : call.records.of(at + "orderImports")) {
            String importId = exactText(imported, "_id");
            JsonObject order = new JsonObject();
            JsonObject buyer = object(imported, "buyer");
            JsonObject newBuyer = null;
            for (JsonObject b : list(request, "newBuyers")) {
                newBuyer = strings(b, "orderImportIds").contains(importId) ? b : newBuyer;
            }
            order.add("buyerId", reference(call, user + "buyers", at + "newBuyers", newBuyer, "phone", buyer, () -> {
                JsonObject made = new JsonObject();
                for (String k : new String[]{"fullName", "phone", "address"}) {
                    copy(buyer, k, made, k);
                }
                return made;
            }));
            JsonArray lines = new JsonArray();
            for (JsonObject line : list(imported, "menuItems")) {
                JsonObject newItem = null;
                for (JsonObject m : list(request, "newMenuItems")) {
                    newItem = exactText(m, "name").equalsIgnoreCase(exactText(line, "name")) ? m : newItem;
                }
                JsonObject confirmed = newItem == null ? null
                        : Answers.find(call.records.of(at + "newMenuItemsConfirmation"), exactText(newItem, "_id"));
                JsonObject kept = new JsonObject();
                kept.add("id", reference(call, user + "menuItems", at + "newMenuItems", newItem, "name", line, () -> {
                    JsonObject made = new JsonObject();
                    copy(line, "name", made, "name");
                    copy(line, "unitPriceAtOrder", made, "price");
                    made.addProperty("isVeg", confirmed != null && "true".equals(exactText(confirmed, "isVeg")));
                    return made;
                }));
                copy(line, "quantity", kept, "quantity");
                copy(line, "unitPriceAtOrder", kept, "unitPriceAtOrder");
                lines.add(kept);
            }
            order.add("menuItems", lines);
            JsonObject details = object(imported, "order");
            copy(details, "deliveryTime", order, "deliveryStartTime");
            copy(details, "deliveryCharge", order, "deliveryCharge");
            copy(details, "discount", order, "discountAmount");
            copy(details, "buyerNotes", order, "buyerNotes");
            keep(order, true);
            call.records.of(user + "orders").add(Answers.withId(order));
        }
        request.addProperty("status", "processed");
    }

    /**
     * The id of the seller's record an imported one stands for: the record a review merged it with, else a kept one
     * with the same value of the matching field, else a new record made from it.
     */
    private static JsonElement reference(Answers call, String key, String merges, JsonObject reviewed, String field,
                                         JsonObject imported, Supplier<JsonObject> make) {
        JsonObject merged = reviewed == null ? null : Answers.find(call.records.of(merges), exactText(reviewed, "_id"));
        if (merged != null && !exactText(merged, "id").equals(exactText(reviewed, "_id"))) {
            return merged.get("id");
        }
        for (JsonObject r : call.records.of(key)) {
            if (!exactText(imported, field).isEmpty() && exactText(r, field).equalsIgnoreCase(exactText(imported, field))) {
                return r.get("id");
            }
        }
        JsonObject made = Answers.withId(make.get());
        call.records.of(key).add(made);
        return made.get("id");
    }

    /** The signed-in seller's own resources: "users/{userId}/", from the paths of what the seller keeps or reads. */
    private static String user(Answers call) {
        for (String key : call.records.byKey.keySet()) {
            if (key.matches("users/[^/]+/.+")) {
                return key.substring(0, key.indexOf('/', 6) + 1);
            }
        }
        return null;
    }

    /** One line's own total: quantity × unitPriceAtOrder (its variants show their own). */
    private static double itemTotal(JsonObject item) {
        return number(item, "quantity") * number(item, "unitPriceAtOrder");
    }

    private static double variantTotal(JsonObject variant, JsonObject item) {
        return number(variant, "unitPriceAtOrder") * number(variant, "quantity") * number(item, "quantity");
    }

    /** The order's lines: as the app sends them (menuItems), or under the name the app reads (orderMenuItems). */
    private static List<JsonObject> items(JsonObject order) {
        return list(order, "orderMenuItems");
    }

    private static JsonArray orderPayments(JsonObject order) {
        JsonElement v = order.get("orderPayments");
        if (v == null || !v.isJsonArray()) {
            order.add("orderPayments", v = new JsonArray());
        }
        return v.getAsJsonArray();
    }

    private static List<String> strings(JsonObject r, String name) {
        List<String> out = new ArrayList<>();
        JsonElement v = Answers.lookup(r, name);
        if (v != null && v.isJsonArray()) {
            v.getAsJsonArray().forEach(e -> out.add(e.isJsonPrimitive() ? e.getAsString() : ""));
        }
        return out;
    }

    private static JsonObject object(JsonObject r, String name) {
        JsonElement v = r.get(name);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    /** An amount as the server writes it: whole rupees without a fraction. */
    private static JsonPrimitive amount(double v) {
        return v == Math.rint(v) ? new JsonPrimitive((long) v) : new JsonPrimitive(v);
    }
}
