/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * menu categories' item counts, menu cards' items and theme, the themes added and bought and the Buddy Credits they cost.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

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

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsString().equals(b.getAsString());
    }
}
