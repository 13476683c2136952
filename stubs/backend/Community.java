/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the marketplace chef's side and community: orders by status and day, posted dishes, join requests, recipe
 * comments, spins, topics and answers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Community {

    private Community() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        boolean sent = !call.endpoint.verb.equals("GET"); // the app's own call (Backend.keep comes as a read)
        JsonObject body = call.content != null && call.content.isJsonObject() ? call.content.getAsJsonObject()
                : new JsonObject();
        if (path.endsWith("v2/orders-by-status") && sent && body.has("start_date")) {
            ordersOfTheDays(call, text(body, "start_date"), text(body, "end_date"), text(body, "status"));
        } else if (path.endsWith("ordersByStatusCount")) {
            countByDay(call, call.query.get("start_date"));
        } else if (path.endsWith("dishes/post-dish-in-multiple-hubs") && sent && call.single != null) {
            posted(call, call.single);
        } else if (path.endsWith("requests/method/USER_REQUEST") && sent) {
            join(call);
        } else if (path.endsWith("article/comment-article") && sent && call.single != null) {
            comment(call, call.single);
        } else if (path.endsWith("add-photo-comment") && sent && call.single != null) {
            photoComment(call, call.single);
        } else if (path.endsWith("get-photo-comments")) {
            call.list.removeIf(c -> !String.valueOf(text(c, "photo_id")).equals(text(body, "photo_id")));
        } else if (path.endsWith("buddy/orders-status-change") && sent) {
            statusChange(call, body);
        } else if (path.endsWith("user/wallet-summary") && call.action == Answers.Action.READ) {
            walletSummary(call);
        } else if (path.endsWith("ipl-community/generate-spin-score") && sent && call.single != null) {
            spin(call, call.single);
        } else if (path.matches("questions/\\{[^}]+}/answers") && call.action == Answers.Action.READ
                && call.parent != null) {
            call.single = call.parent; // the answers list carries its question (also with several answers)
        }
        return null;
    }

    /**
     * The orders listed for a tab: those in the status asked, delivered on a day from start_date to end_date (none: no
     * end), UTC.
     */
    private static void ordersOfTheDays(Answers call, String from, String to, String status) {
        call.list.removeIf(o -> day(o) == null || day(o).compareTo(from) < 0 || to != null && day(o).compareTo(to) > 0
                || status != null && !active(o, status));
        call.single = call.list.size() == 1 ? call.list.get(0) : null;
    }

    /**
     * The orders by delivery day from start_date (UTC): that day, the next, and later; each under its own day only; the
     * active ones (confirmed, as the active list asks for them).
     */
    private static void countByDay(Answers call, String today) {
        int[] days = new int[3];
        for (JsonObject o : call.named("orders-by-status")) {
            if (today != null && day(o) != null && day(o).compareTo(today) >= 0 && active(o, "confirmed")) {
                days[(int) Math.min(2, ChronoUnit.DAYS.between(LocalDate.parse(today), LocalDate.parse(day(o))))]++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("todayOrders", days[0]);
        counts.addProperty("tomorrowOrders", days[1]);
        counts.addProperty("laterOrders", days[2]);
        call.single = counts;
    }

    /** An order's delivery day (yyyy-MM-dd), or null. */
    private static String day(JsonObject order) {
        String t = text(order, "delivery_time");
        return t != null && t.matches("\\d{4}-\\d\\d-\\d\\d.*") ? t.substring(0, 10) : null;
    }

    /**
     * A dish posted in hubs: the answer's localities are the chef's (as the server lists them) with only the hubs
     * posted in, each now active with the servings, way of delivery and advance time sent, and one dish instance per
     * order timing sent (the instance's id made here).
     */
    private static void posted(Answers call, JsonObject post) {
        List<String> hubIds = new ArrayList<>();
        array(post, "hub_ids").forEach(h -> hubIds.add(h.getAsString()));
        JsonArray localities = new JsonArray();
        for (JsonObject locality : call.named("localities")) {
            JsonArray hubs = new JsonArray();
            for (JsonElement h : locality.has("hubs") ? locality.getAsJsonArray("hubs") : new JsonArray()) {
                JsonObject hub = h.getAsJsonObject().deepCopy();
                if (hubIds.contains(text(hub, "hub_id"))) {
                    hub.addProperty("is_enabled", "1");
                    for (String k : new String[]{"address_option", "advance_order_time"}) {
                        hub.add(k, post.get(k));
                    }
                    for (String k : new String[]{"total_servings", "servings_per_day", "servings_left"}) {
                        hub.add(k, post.get("servings"));
                    }
                    JsonArray instances = new JsonArray();
                    for (JsonElement t : array(post, "order_timings")) {
                        JsonObject i = t.getAsJsonObject().deepCopy();
                        if ("1".equals(text(i, "is_flexible"))) {
                            i.add("preparation_end_time", i.remove("flexible_start_time"));
                            i.add("flexible_preparation_time", i.remove("flexible_end_time"));
                        }
                        i.addProperty("posted_dish_id", Answers.withId(new JsonObject()).get("id").getAsString());
                        for (String k : new String[]{"dish_id", "servings", "address_option", "is_exact_delivery_slot",
                                "delivery_time_slot"}) {
                            i.add(k, post.get(k));
                        }
                        i.add("servings_left", post.get("servings"));
                        i.add("delivery_charge", hub.get("delivery_charge"));
                        instances.add(i);
                    }
                    hub.add("dish_instances", instances);
                    hubs.add(hub);
                }
            }
            if (hubs.size() > 0) {
                JsonObject l = locality.deepCopy();
                l.add("hubs", hubs);
                l.addProperty("hub_count", String.valueOf(hubs.size()));
                localities.add(l);
            }
        }
        post.add("localities", localities);
    }

    /**
     * A buyer's request to join a kitchen: a kitchen that any buyer may join (security level 2) takes them in
     * (status 1), any other has the request sent (status 2); the kitchen lists so from then on.
     */
    private static void join(Answers call) {
        String kitchen = null;
        for (int j = 0; j < call.template.length; j++) {
            kitchen = Endpoints.isParam(call.template[j]) ? call.tail[j] : kitchen;
        }
        String status = null;
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            JsonObject k = e.getKey().startsWith("private_kitchens") ? Answers.find(e.getValue(), kitchen) : null;
            if (k != null) {
                status = status != null ? status : "2".equals(text(k, "security_level")) ? "1" : "2";
                k.addProperty("user_status", status);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("status", status != null ? status : "2");
        JsonObject answer = new JsonObject();
        answer.add("privateKitchenUser", user);
        call.single = answer;
    }

    /** A comment on a recipe: it joins the recipe's comments (with its own id and time) and total_comments. */
    private static void comment(Answers call, JsonObject sent) {
        JsonObject recipe = call.find("recipe", text(sent, "article_id"));
        if (recipe == null) {
            return;
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", Answers.withId(new JsonObject()).get("id").getAsString());
        c.add("comment", sent.get("comment"));
        c.addProperty("user_name", writer(call, text(sent, "user_name")));
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        c.addProperty("commented_on", gmt.format(new Date()));
        c.addProperty("likes_count", "0");
        c.addProperty("is_liked", false);
        if (!recipe.has("comments") || !recipe.get("comments").isJsonArray()) {
            recipe.add("comments", new JsonArray());
        }
        recipe.getAsJsonArray("comments").add(c);
        recipe.addProperty("total_comments", String.valueOf(recipe.getAsJsonArray("comments").size()));
    }

    /** A comment on a photo: it carries its writer's name, its text as the photo's comments list it, and its time. */
    private static void photoComment(Answers call, JsonObject c) {
        c.addProperty("user_name", writer(call, null));
        c.add("comments", c.get("comment"));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.addProperty("created_at", utc.format(new Date()));
    }

    /** The signed-in user's name as they gave it in their profile (personal details), else the name the app sent. */
    private static String writer(Answers call, String sent) {
        String name = sent != null ? sent : "";
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject p : e.getKey().matches("users/[^/]+/profiles") ? e.getValue() : List.<JsonObject>of()) {
                name = text(p, "name") != null && !text(p, "name").isEmpty() ? text(p, "name") : name;
            }
        }
        return name;
    }

    /** An order that is in this status (or has none kept). */
    private static boolean active(JsonObject order, String status) {
        return text(order, "order_status") == null || text(order, "order_status").equals(status);
    }

    /** A chef's status change (an order marked complete...): each kept order it names (order_ids) takes the status. */
    private static void statusChange(Answers call, JsonObject sent) {
        List<String> ids = new ArrayList<>();
        array(sent, "order_ids").forEach(i -> ids.add(i.getAsString()));
        for (List<JsonObject> kept : call.records.byKey.values()) {
            for (JsonObject o : kept) {
                if (ids.contains(text(o, "order_id"))) {
                    o.add("order_status", sent.get("status"));
                }
            }
        }
    }

    /**
     * The account summary: its transactions (those the server credited or debited) and their sum, the total; the part
     * from hub promotions' grants, and the rest, the wallet amount; the number of transactions.
     */
    private static void walletSummary(Answers call) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal promotions = BigDecimal.ZERO;
        for (JsonObject t : call.records.of(call.key)) {
            BigDecimal amount = Work.decimal(t.get("txn_amount"));
            amount = "DEBIT".equalsIgnoreCase(text(t, "txn_type")) ? amount.negate() : amount;
            total = total.add(amount);
            promotions = text(t, "hub_promotions_grant_id") != null ? promotions.add(amount) : promotions;
        }
        JsonObject summary = new JsonObject();
        JsonArray page = new JsonArray();
        call.list.forEach(page::add);
        summary.add("wallet_transactions", page);
        summary.addProperty("total_wallet_amount", total);
        summary.addProperty("promotions_amount", promotions);
        summary.addProperty("wallet_amount", total.subtract(promotions));
        summary.addProperty("total_count", String.valueOf(call.records.of(call.key).size()));
        call.single = summary;
    }

    /**
     * A spin takes the spin it names off the user's spins (those the operator gave); the spins left, in its answer
     * and on the leader board, are the unused ones still there. The score is the operator's (see Answers).
     */
    private static void spin(Answers call, JsonObject sent) {
        int left = 0;
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            if (Answers.same(Answers.last(e.getKey()), "user-spins")) {
                e.getValue().removeIf(s -> String.valueOf(text(s, "id")).equals(text(sent, "spin_id")));
                left += (int) e.getValue().stream().filter(s -> "0".equals(text(s, "is_used"))).count();
            }
        }
        sent.addProperty("remaining_spins", left);
        for (JsonObject board : call.named("leader-board-data")) {
            if (board.has("remaining_spins")) {
                board.addProperty("remaining_spins", String.valueOf(left));
            }
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = Answers.lookup(o, key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    /** A list the app sends as JSON text in a form field (hub_ids, order_timings), or as a list. */
    private static JsonArray array(JsonObject o, String key) {
        JsonElement v = o.get(key);
        if (v != null && v.isJsonPrimitive() && v.getAsString().trim().startsWith("[")) {
            v = JsonParser.parseString(v.getAsString());
        }
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }
}
