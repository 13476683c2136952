/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * orders: their status, items' totals and total, and the buyers and orders an import creates.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Orders {

    private Orders() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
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
        }
        return total;
    }

    /** One line's total: quantity × unitPriceAtOrder, plus its variants' per unit of it. */
    private static double itemTotal(JsonObject item) {
        double total = number(item, "quantity") * number(item, "unitPriceAtOrder");
        for (JsonObject variant : list(item, "variants")) {
            total += variantTotal(variant, item);
        }
        return total;
    }

    private static double variantTotal(JsonObject variant, JsonObject item) {
        return number(variant, "unitPriceAtOrder") * number(variant, "quantity") * number(item, "quantity");
    }

    /** The order's lines: as the app sends them (menuItems) or as kept by another party (orderMenuItems). */
    private static List<JsonObject> items(JsonObject order) {
        return list(order, "orderMenuItems");
    }

    private static List<JsonObject> list(JsonObject r, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement v = Answers.lookup(r, name);
        if (v != null && v.isJsonArray()) {
            v.getAsJsonArray().forEach(e -> {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            });
        }
        return out;
    }

    /** A kept number (sent as a number or as text), 0 where there is none. */
    private static double number(JsonObject r, String name) {
        JsonElement v = Answers.lookup(r, name);
        try {
            return v == null || !v.isJsonPrimitive() ? 0 : Double.parseDouble(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
