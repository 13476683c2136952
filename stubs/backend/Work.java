/*
 * Part of the stand-in for the app's own REST backend (see Backend): what the server itself works out from what it
 * keeps (an order's totals, counts by day, balances, statuses an action moves), beside the generic keeping and
 * answering of Answers. Each rule runs after the call's records are kept or read and before its answer is built; it
 * may change the kept records, set the call's record or list (Answers.single, Answers.list), or answer the call
 * itself (a refusal).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Work {

    /** A time as the server writes and the app sends it (UTC). */
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The rules, by the part of the app's business they serve. */
    private static final List<Function<Answers, JsonElement>> RULES = List.of(Orders::work, Figures::work, Menu::work,
            Store::work, Deliveries::work, Marketplace::work, Community::work, Rewards::work);

    private Work() {
    }

    /** Runs every rule on the call; the first answer a rule gives answers the call, else null. */
    static JsonElement after(Answers call) {
        for (Function<Answers, JsonElement> rule : RULES) {
            JsonElement answer = rule.apply(call);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    // ---- the rules' JSON helpers ----

    /** The record's value under this name (or the name Answers.lookup takes for it) as text, "" where there is none. */
    static String text(JsonObject r, String name) {
        JsonElement v = Answers.lookup(r, name);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    /** The record's value under exactly this key as text, "" where there is none. */
    static String exactText(JsonObject r, String name) {
        JsonElement v = r.get(name);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    /** A kept number (sent as a number or as text, found as text finds it), 0 where there is none. */
    static double number(JsonObject r, String name) {
        try {
            return Double.parseDouble(text(r, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value as an exact decimal (sent as a number or as text), 0 where it is none. */
    static BigDecimal decimal(JsonElement v) {
        try {
            return v != null && v.isJsonPrimitive() ? new BigDecimal(v.getAsString().trim()) : BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The records in the record's list under this name (as text finds it), none where there is no list. */
    static List<JsonObject> list(JsonObject r, String name) {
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

    /** The signed-in user's name as they gave it in their profile (personal details), "" where none is kept. */
    static String userName(Answers call) {
        String name = "";
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject p : e.getKey().matches("users/[^/]+/profiles") ? e.getValue() : List.<JsonObject>of()) {
                name = text(p, "name").isEmpty() ? name : text(p, "name");
            }
        }
        return name;
    }

    private static final java.util.regex.Pattern PROFILES = java.util.regex.Pattern.compile("(^|.*/)users/(\\d+)/profiles");

    /** The signed-in user's id, as the paths of their own records name it (users/{id}/profiles), "" where none is kept. */
    static String userId(Answers call) {
        for (String key : call.records.byKey.keySet()) {
            java.util.regex.Matcher m = PROFILES.matcher(key);
            if (m.matches()) {
                return m.group(2);
            }
        }
        return "";
    }

    /** An object holding the value under this name. */
    static JsonObject wrap(String name, JsonObject value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return out;
    }

    /** Copies the value from holds under field into to, under as; nothing where from is null or holds no value there. */
    static void copy(JsonObject from, String field, JsonObject to, String as) {
        JsonElement v = from == null ? null : from.get(field);
        if (v != null && !v.isJsonNull()) {
            to.add(as, v);
        }
    }
}
