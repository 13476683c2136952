/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the marketplace chef's side and community: orders by status and day (a buyer's order of the chef's dish, placed in
 * the app, among them: one order, read on both sides) and their status changes, the account summary,
 * posted dishes and their details, new tags' ids, a seller's uploaded proofs, private kitchens' status, members, join
 * requests and orders, a buyer's kitchens, recipe and photo comments, spins, topics by type and the user's topic
 * bookmarks, topics' questions (their topic, who asked and when; listed under their topic, with their answers) and
 * answers (who answered and when, their upvotes and replies), each question, answer and reply marked as the reader's own
 * where she wrote it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.function.Consumer;

final class Community {

    /** Where the chef's orders by status and day are kept (user/v2/orders-by-status reads them), and their details. */
    private static final String RECEIVED = "user/v2/orders-by-status";
    private static final String DETAILS = "user/order-details";
    /** The ISO form (UTC) in which the chef's orders list reads its delivery times. */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** The records of the chef who keeps each private kitchen, by the kitchen's id (the server sees every user's). */
    private static final Map<String, Answers.Records> KITCHENS = new HashMap<>();

    private Community() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        boolean sent = !call.endpoint.verb.equals("GET"); // the app's own call (Backend.keep comes as a read)
        JsonObject body = call.content != null && call.content.isJsonObject() ? call.content.getAsJsonObject()
                : new JsonObject();
        if (path.endsWith("v2/orders-by-status") && sent && body.has("start_date")) {
            ordersOfTheDays(call, text(body, "start_date"), text(body, "end_date"), text(body, "status"), text(body, "hub_ids"),
                    text(body, "type"), text(body, "dish_id"));
        } else if (path.endsWith("ordersByStatusCount")) {
            countByDay(call, call.query.get("start_date"), call.query.get("hub_ids"));
        } else if (path.endsWith("dishes/post-dish-in-multiple-hubs") && sent && call.single != null) {
            posted(call, call.single);
        } else if (path.endsWith("dishes/add-dish-tag") && sent && call.single != null) {
            JsonObject tag = new JsonObject(); // the answer's data: the new tag's id (which a dish then names)
            Work.copy(call.single, "id", tag, "data");
            call.single = tag;
        } else if (path.endsWith("dishes/new-dish-details") && call.find("dish", text(body, "dish_id")) != null) {
            call.single = details(call, call.find("dish", text(body, "dish_id")), text(body, "type"));
        } else if (path.endsWith("dishes/my-dishes") && call.action == Answers.Action.READ) {
            for (JsonObject dish : call.named("dish")) { // each dish's meals sold: the servings ordered of it
                dish.addProperty("meals_sold", String.valueOf(servingsSold(call.records, text(dish, "id"))));
            }
        } else if (path.endsWith("dishes/disable-dishes") && sent) { // one hub (hub_id) or all (none sent)
            dishHubs(call, text(body, "dish_id"), hubs -> hubs.removeIf(h -> text(body, "hub_id") == null
                    || h.equals(text(body, "hub_id"))));
        } else if (path.equals("buddy/notify-foodies-by-preferences") && sent) { // a meal group notified (a name Answers reads as a read: kept here)
            JsonObject group = Answers.withId(body.deepCopy());
            group.remove("token");
            call.records.of(call.key).add(group);
        } else if (path.matches("buddy/get-(foodies-by-preferences|meal-request-users-list)|user/get-all-pk-foodies") && sent) {
            if (path.endsWith("meal-request-users-list")) { // a group's buyers: those of the meal_type asked for, as notified reads them
                call.list.removeIf(u -> !ofGroup(u, text(body, "meal_type")));
            }
            notified(call, body);
        } else if (path.endsWith("buddy/home") && call.action == Answers.Action.READ) {
            JsonObject home = call.single == null ? new JsonObject() : call.single.deepCopy();
            home.addProperty("active_dishes_count", String.valueOf(call.named("dish").stream()
                    .filter(d -> "1".equals(text(d, "is_enabled"))).count()));
            int[] days = byDay(call, LocalDate.now(ZoneOffset.UTC).toString(), null); // the chef's orders, as Orders Received counts them
            home.addProperty("today_orders", days[0]);
            home.addProperty("tomorrow_orders", days[1]);
            home.addProperty("other_orders", days[2]);
            call.single = home;
        } else if (path.endsWith("requests/method/USER_REQUEST") && sent) {
            join(call);
        } else if (path.equals("v1/private_kitchens") && sent && call.single != null) {
            KITCHENS.put(text(call.single, "id"), call.records); // a chef's new kitchen
            call.single.addProperty("status", "ACTIVE"); // until stopOrResumeKitchen sends PAUSED (and ACTIVE again)
        } else if (path.equals("v1/private_kitchens/{id}/members") && call.action == Answers.Action.CREATE
                && call.single != null) {
            members(call, call.single);
        } else if (path.equals("v1/private_kitchens/{id}/members") && call.action == Answers.Action.READ) {
            return memberList(call, param(call, "{id}"));
        } else if (path.equals("v1/private_kitchens/{id}/members/type/least_active") && call.action == Answers.Action.READ) {
            return leastActive(call, param(call, "{id}"));
        } else if (path.equals("private_kitchens/hub_id/{hub_id}/search/{search}/limit/{limit}")
                && call.action == Answers.Action.READ && !param(call, "{search}").isEmpty()) {
            search(call, param(call, "{hub_id}"), param(call, "{search}"));
            call.list.replaceAll(k -> counted(call, k.deepCopy()));
            call.single = call.list.size() == 1 ? call.list.get(0) : null;
        } else if (path.equals("v1/private_kitchens/{id}/requests/{request_id}/status/{action_id}") && sent) {
            answered(call, param(call, "{id}"), param(call, "{request_id}"), param(call, "{action_id}"));
        } else if (path.startsWith("v1/private_kitchens/{id}/requests/status/2/") // the pending ones
                && call.action == Answers.Action.READ) {
            JsonObject pending = new JsonObject();
            pending.add("requests", new JsonArray());
            pending(call.records, param(call, "{id}")).forEach(pending.getAsJsonArray("requests")::add);
            call.single = pending;
        } else if (path.matches("v1/private_kitchens/\\{id}(/details)?") && call.action == Answers.Action.READ
                && kitchenOf(call, param(call, "{id}")) != null) {
            call.single = counted(call, kitchenOf(call, param(call, "{id}")).deepCopy());
        } else if (path.endsWith("private_kitchens/get-user-private-kitchens") && call.action == Answers.Action.READ) {
            return userKitchens(call);
        } else if (path.startsWith("private_kitchens/hub_id/") && call.action == Answers.Action.READ) {
            call.list.replaceAll(k -> counted(call, k.deepCopy()));
            JsonObject data = new JsonObject();
            data.add("kitchens", new JsonArray());
            call.list.forEach(data.getAsJsonArray("kitchens")::add);
            data.addProperty("total_count", String.valueOf(call.list.size())); // the hub's kitchens, all counted
            call.single = Work.wrap("data", data);
        } else if (path.endsWith("article/comment-article") && sent && call.single != null) {
            comment(call, call.single);
        } else if (path.endsWith("article/like-article") && sent && call.single != null) {
            like(call, call.single);
        } else if (path.endsWith("add-photo-comment") && sent && call.single != null) {
            photoComment(call, call.single);
        } else if (path.endsWith("get-photo-comments")) {
            call.list.removeIf(c -> !String.valueOf(text(c, "photo_id")).equals(text(body, "photo_id")));
        } else if (path.endsWith("user/upload-user-proofs") && sent && call.single != null) {
            for (String proof : new String[]{"address_proof", "id_proof"}) { // each proof sent: uploaded, at its file's address
                if (call.single.has(proof)) {
                    call.single.add(proof + "_path", call.single.get("url"));
                    call.single.addProperty(proof, 1);
                }
            }
        } else if (path.endsWith("buddy/orders-status-change") && sent) {
            statusChange(call, body);
        } else if (path.endsWith("user/wallet-summary") && call.action == Answers.Action.READ) {
            walletSummary(call);
        } else if (path.endsWith("ipl-community/generate-spin-score") && sent && call.single != null) {
            spin(call, call.single);
        } else if (path.equals("topics/{topicId}/questions") && sent && call.single != null) {
            asked(call, call.single);
        } else if (path.equals("topics/{id}/questions-answers") && call.action == Answers.Action.READ) {
            call.list = discussions(call, param(call, "{id}"));
            call.single = null;
        } else if (path.equals("answers/comments") && sent && call.single != null) {
            replied(call, call.single);
        } else if (path.equals("answers/comments/{commentId}") && call.action == Answers.Action.DELETE && call.single != null) {
            answers(call, text(call.single, "entity_origin_id")).stream().filter(a -> a.get("comments") instanceof JsonArray)
                    .forEach(a -> a.getAsJsonArray("comments").remove(call.single)); // off its answer's comments too
        } else if (path.matches("questions/\\{[^}]+}/answers") && sent && call.action == Answers.Action.CREATE && call.single != null) {
            call.single.addProperty("user_id", userId(call));
            call.single.addProperty("answered_by", writer(call, null)); // the signed-in writer, and the day, as a question's
            call.single.addProperty("answered_at", new SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).format(new Date()));
        } else if (path.equals("fb-conversations/entity-action") && sent && call.single != null
                && "upvotes".equals(text(call.single, "entity_action_type"))) {
            upvote(call, text(call.single, "entity_type"), text(call.single, "entity_origin_id"), true);
        } else if (path.equals("fb-conversations/entity-action/{entity}/{entityAction}/{entityId}")
                && "upvotes".equals(param(call, "{entityAction}"))) {
            upvote(call, param(call, "{entity}"), param(call, "{entityId}"), false);
        } else if (path.equals("fb-conversations/entity-action") && sent && call.single != null
                && "bookmark".equals(text(call.single, "entity_action_type"))) {
            call.single.addProperty("bookmarked_on", new SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).format(new Date()));
        } else if (path.equals("fb-conversations/entity-action/{entity}/{entityAction}/{entityId}")
                && "bookmark".equals(param(call, "{entityAction}"))) { // the bookmark taken off
            call.records.of("fb-conversations/entity-action").removeIf(a -> "bookmark".equals(text(a, "entity_action_type"))
                    && param(call, "{entity}").equals(text(a, "entity_type")) && param(call, "{entityId}").equals(text(a, "entity_origin_id")));
        } else if (path.matches("topics/topic-type/\\{[^}]+}") && call.action == Answers.Action.READ) {
            call.list = topics(call, call.tail[2], call.query.get("topic_name"), false);
            call.single = null;
        } else if (path.equals("topics/{id}") && call.action == Answers.Action.READ) {
            topics(call, null, null, false).stream().filter(t -> param(call, "{id}").equals(text(t, "topic_id")))
                    .forEach(t -> call.single = t);
        } else if (path.equals("topics/bookmarked-topics") && call.action == Answers.Action.READ) {
            call.list = grouped(topics(call, null, null, true), "topic_type_id", "topic_type_id", "topics");
            for (JsonObject type : call.list) { // named as the topic types name it, and counted
                JsonObject named = call.reference("metadata", text(type, "topic_type_id"));
                type.add("topic_type_name", named != null ? named.get("topic_name") : type.getAsJsonArray("topics").get(0)
                        .getAsJsonObject().get("topic_type_name"));
                type.addProperty("bookmarked_topic_counts", type.getAsJsonArray("topics").size());
            }
            call.single = null;
        } else if (path.equals("topics/bookmarked-topics-all/{id}") && call.action == Answers.Action.READ) {
            call.list = grouped(topics(call, param(call, "{id}"), null, true), "bookmarked_on", "label", "collection");
            call.single = null;
        } else if (path.equals("topics/bookmarked-topics/{id}/{searchString}") && call.action == Answers.Action.READ) {
            call.list = topics(call, param(call, "{id}"), param(call, "{searchString}"), true);
            call.single = null;
        } else if (path.matches("questions/\\{[^}]+}/answers") && call.action == Answers.Action.READ
                && call.parent != null) {
            call.list.replaceAll(a -> mine(call, a, "is_answer_modifiable")); // each marked as the reader's own, or not
            call.list.forEach(a -> Work.list(a, "comments").forEach(c -> c.addProperty("is_comment_modifiable", mine(call, c))));
            call.single = mine(call, call.parent, "is_question_modifiable"); // the answers list carries its question
            call.single.add("question_id", call.single.get("id")); // under its own id, as a topic's rows carry it
            call.single.addProperty("is_answer_given_by_you", call.records.byKey.getOrDefault(call.key, List.of()).stream()
                    .anyMatch(a -> mine(call, a)));
        }
        return null;
    }

    /**
     * The orders listed for a tab: those in the status asked, delivered on a day from start_date to end_date (none: no
     * end), UTC, in the hubs asked for (hub_ids, where sent); each with its delivery times as the list reads them; the
     * time view (type TIME_VIEW) earliest delivery first (its start, else its one time, as kept); the dish view
     * (DISH_VIEW) each dish once and a dish's details (DISH_VIEW_DETAIL) its buyers, from those orders (see dishes).
     */
    private static void ordersOfTheDays(Answers call, String from, String to, String status, String hubs, String type,
            String dish) {
        call.list.removeIf(o -> day(o) == null || day(o).compareTo(from) < 0 || to != null && day(o).compareTo(to) > 0
                || status != null && !active(o, status) || !ofHubs(o, hubs));
        if ("TIME_VIEW".equals(type)) {
            call.list.sort(java.util.Comparator.comparing(o -> text(o, text(o, "delivery_start_time") != null
                    ? "delivery_start_time" : "delivery_time")));
        }
        call.list.replaceAll(Community::listed);
        if ("DISH_VIEW".equals(type) || "DISH_VIEW_DETAIL".equals(type)) {
            call.list = dishes(call.list, "DISH_VIEW".equals(type) ? null : Objects.requireNonNullElse(dish, ""));
        }
        call.single = call.list.size() == 1 ? call.list.get(0) : null;
    }

    /**
     * The dish view of the orders listed (dish null): each dish once, in the order first listed, as its row reads it:
     * id the dish's (dish_id), its name, isVeg 1 where its dish_type is vegetarian (else 0), quantity and amount its
     * orders' servings (ordered_units) and amounts to collect (net_amount) summed, orderType REGULAR_ORDERS (whose
     * details the app asks here); else that dish's details: its orders, one buyer each, with the order's name
     * (user_name), flat (user_address), phone, servings (quantity) and amount.
     */
    private static List<JsonObject> dishes(List<JsonObject> orders, String dish) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            String id = Objects.requireNonNullElse(text(o, "dish_id"), "");
            if (dish != null && !dish.equals(id)) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(dish == null ? id : String.valueOf(rows.size()), k -> new JsonObject());
            Work.copy(o, dish == null ? "name" : "user_name", row, "name");
            if (dish == null) {
                Work.copy(o, "dish_id", row, "id");
                row.addProperty("isVeg", "vegetarian".equals(text(o, "dish_type")) ? 1 : 0);
                row.addProperty("orderType", "REGULAR_ORDERS");
            } else {
                Work.copy(o, "user_address", row, "address");
                Work.copy(o, "phone", row, "phone");
            }
            row.addProperty("quantity", (int) (Work.number(row, "quantity") + Work.number(o, "ordered_units")));
            row.addProperty("amount", (int) (Work.number(row, "amount") + Work.number(o, "net_amount")));
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * An order as the chef's list reads it: a copy (the buyer's history and both sides' details read the kept one, in
     * the server's UTC yyyy-MM-dd HH:mm:ss) with its delivery times in the ISO form, with milliseconds and offset:
     * delivery_start_time its start (a range's start, else its one time), delivery_time a range's end (an exact time
     * has none). One kept in that form already is listed as it is.
     */
    private static JsonObject listed(JsonObject order) {
        String start = text(order, "delivery_start_time");
        JsonObject o = order.deepCopy();
        try {
            o.addProperty("delivery_start_time", ISO.format(LocalDateTime.parse(start != null ? start
                    : text(order, "delivery_time"), Work.SERVER_TIME)));
            if (start == null) {
                o.remove("delivery_time");
            } else {
                o.addProperty("delivery_time", ISO.format(LocalDateTime.parse(text(order, "delivery_time"), Work.SERVER_TIME)));
            }
            return o;
        } catch (RuntimeException e) {
            return order;
        }
    }

    /**
     * The orders by delivery day from start_date (UTC): that day, the next, and later; each under its own day only; the
     * active ones (confirmed, as the active list asks for them), in the hubs asked for (hub_ids, where sent).
     */
    private static void countByDay(Answers call, String today, String hubs) {
        int[] days = byDay(call, today, hubs);
        JsonObject counts = new JsonObject();
        counts.addProperty("todayOrders", days[0]);
        counts.addProperty("tomorrowOrders", days[1]);
        counts.addProperty("laterOrders", days[2]);
        call.single = counts;
    }

    /** The chef's active orders counted by delivery day from today (yyyy-MM-dd, UTC), as countByDay answers them. */
    private static int[] byDay(Answers call, String today, String hubs) {
        int[] days = new int[3];
        for (JsonObject o : call.named("orders-by-status")) {
            if (today != null && day(o) != null && day(o).compareTo(today) >= 0 && active(o, "confirmed") && ofHubs(o, hubs)) {
                days[(int) Math.min(2, ChronoUnit.DAYS.between(LocalDate.parse(today), LocalDate.parse(day(o))))]++;
            }
        }
        return days;
    }

    /**
     * A buyer's order (Marketplace's place) of a dish whose chef (its buddy_id) is another signed-in user: that chef's
     * received order too, the same record kept where the chef's reads find it (her orders by status and day, so her
     * tabs' and home's counts, and the order's details), so a status either side sets reads on both. It carries what
     * the chef's screens read of it, from what the buyer sent: the buyer (foody_id; the account's name as user_name and
     * foody_name, its phone as phone and foody_phone), the hub (hub_name, as the buyer's hub record names it, where the
     * dish names none), the flat (user_address and address: door, block and the address the buyer saved, or the chef's
     * flat a pick-up is from, else the hub),
     * the dish ordered (items: its name and quantity), a regular order (orderType) and its way of delivery
     * (delivery_type), the amount to collect (net_amount; the delivery charge within it, delivery_charge, in whole
     * rupees as the list reads it) and whether it is paid (payment_status: cash on delivery 1, not paid; wallet and
     * cash 2, partly; else 3, paid).
     */
    static void received(Answers call, JsonObject order) {
        Map<String, Answers.Records> users = Backend.users();
        Answers.Records chef = users.get(Objects.requireNonNullElse(text(order, "buddy_id"), ""));
        if (chef == null || chef == call.records) {
            return;
        }
        String buyerId = userId(call);
        if (!buyerId.isEmpty()) {
            order.addProperty("foody_id", Long.parseLong(buyerId));
        }
        List<JsonObject> account = call.records.of("user/create");
        JsonObject buyer = account.isEmpty() ? new JsonObject() : account.get(0);
        for (String f : new String[]{"user_name", "foody_name"}) {
            Work.copy(buyer, "name", order, f);
        }
        for (String f : new String[]{"phone", "foody_phone"}) {
            Work.copy(buyer, "phone", order, f);
        }
        for (JsonObject hub : text(order, "hub_name") == null ? Marketplace.hubs(call.records) : List.<JsonObject>of()) {
            if (Objects.equals(text(hub, "hub_id"), text(order, "hub_id"))) {
                Work.copy(hub, "hub_name", order, "hub_name");
            }
        }
        List<String> flat = new ArrayList<>();
        for (String f : new String[]{"door_num", "block", "address"}) {
            String part = Objects.requireNonNullElse(text(order, f), "");
            part = part.isEmpty() && f.equals("address") ? Objects.requireNonNullElse(text(order, "hub_name"), "") : part;
            if (!part.isEmpty()) {
                flat.add(part);
            }
        }
        for (String f : new String[]{"user_address", "address"}) {
            order.addProperty(f, String.join(", ", flat));
        }
        JsonObject item = new JsonObject();
        Work.copy(order, "name", item, "name");
        item.addProperty("quantity", (int) Work.number(order, "ordered_units"));
        JsonArray items = new JsonArray();
        items.add(item);
        order.add("items", items);
        order.addProperty("orderType", "REGULAR_ORDER");
        Work.copy(order, "address_type", order, "delivery_type");
        Work.copy(order, "total_cost", order, "net_amount");
        BigDecimal charge = Work.decimal(order.get("total_cost")).subtract(Work.decimal(order.get("cost")));
        if (charge.signum() > 0) {
            order.addProperty("delivery_charge", charge.setScale(0, java.math.RoundingMode.HALF_UP).intValue());
        }
        String paid = text(order, "payment_type");
        order.addProperty("payment_status", "CASH_ON_DLY".equals(paid) ? 1 : "WALLET_AND_CASH".equals(paid) ? 2 : 3);
        chef.of(RECEIVED).add(order);
        chef.of(DETAILS).add(order);
    }

    /** The meals a chef has sold: the servings of the orders she received (see received), cancelled ones left out. */
    static int servingsSold(Answers.Records chef) {
        return servingsSold(chef, null);
    }

    /** The meals a chef has sold of this dish (null: of all her dishes), as servingsSold counts them. */
    private static int servingsSold(Answers.Records chef, String dishId) {
        return chef.of(RECEIVED).stream().filter(o -> !String.valueOf(text(o, "order_status")).startsWith("cancel")
                        && (dishId == null || dishId.equals(text(o, "dish_id"))))
                .mapToInt(o -> (int) Work.number(o, "ordered_units")).sum();
    }

    /** An order in one of the hubs asked for (hub_ids: comma-separated), or any where none are. */
    private static boolean ofHubs(JsonObject order, String hubs) {
        return hubs == null || hubs.isEmpty() || List.of(hubs.split(",")).contains(text(order, "hub_id"));
    }

    /** An order's delivery day (yyyy-MM-dd), or null. */
    private static String day(JsonObject order) {
        String t = text(order, "delivery_time");
        return t != null && t.matches("\\d{4}-\\d\\d-\\d\\d.*") ? t.substring(0, 10) : null;
    }

    /**
     * A dish posted in hubs: the answer's localities are the chef's (as the server lists them) with only the hubs
     * posted in, each now active with the servings, way of delivery and advance time sent, and one dish instance per
     * order timing sent (the instance's id made here; a pick-up's flat, address_id, as the chef saved it: door_num,
     * block, landmark, locality, address); the dish itself active in those hubs.
     */
    private static void posted(Answers call, JsonObject post) {
        List<String> hubIds = new ArrayList<>();
        array(post, "hub_ids").forEach(h -> hubIds.add(h.getAsString()));
        JsonObject flat = call.find("address", text(post, "address_id")); // a pick-up's: the chef's own
        JsonArray localities = new JsonArray();
        for (JsonObject locality : call.named("localities")) {
            JsonArray hubs = new JsonArray();
            for (JsonElement h : locality.has("hubs") ? locality.getAsJsonArray("hubs") : new JsonArray()) {
                JsonObject hub = hubOf(call.find("dish", text(post, "dish_id")), h.getAsJsonObject());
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
                                "delivery_time_slot", "address_id"}) {
                            i.add(k, post.get(k));
                        }
                        for (String k : new String[]{"door_num", "block", "landmark", "locality", "address"}) {
                            Work.copy(flat, k, i, k);
                        }
                        i.add("servings_left", post.get("servings"));
                        i.add("delivery_charge", hub.get("delivery_charge"));
                        instances.add(i);
                    }
                    hub.add("dish_instances", instances);
                    hubs.add(hub);
                }
            }
            withHubs(localities, locality, hubs);
        }
        post.add("localities", localities);
        dishHubs(call, text(post, "dish_id"), hubs -> {
            hubs.removeAll(hubIds);
            hubs.addAll(hubIds);
        });
    }

    /** The locality with these hubs of it, counted, added to the list; none where it has none. */
    private static void withHubs(JsonArray localities, JsonObject locality, JsonArray hubs) {
        if (hubs.size() > 0) {
            JsonObject l = locality.deepCopy();
            l.add("hubs", hubs);
            l.addProperty("hub_count", String.valueOf(hubs.size()));
            localities.add(l);
        }
    }

    /**
     * A dish's details: the chef's localities (as the server lists them), each hub with the dish's price, tag and category,
     * on (is_enabled "1") where the dish is active, as its latest post there left it (servings, way of delivery, advance
     * time, instances); type "active": those alone.
     */
    private static JsonObject details(Answers call, JsonObject dish, String type) {
        List<String> active = new ArrayList<>();
        array(dish, "active_hub_ids").forEach(h -> active.add(h.getAsString()));
        Map<String, JsonObject> posted = postedHubs(call, text(dish, "id"));
        JsonArray localities = new JsonArray();
        for (JsonObject locality : call.named("localities")) {
            JsonArray hubs = new JsonArray();
            for (JsonObject h : Work.list(locality, "hubs")) {
                boolean on = active.contains(text(h, "hub_id"));
                JsonObject hub = hubOf(dish, on ? posted.getOrDefault(text(h, "hub_id"), h) : h);
                hub.addProperty("is_enabled", on ? "1" : "0");
                if (on || !"active".equals(type)) {
                    hubs.add(hub);
                }
            }
            withHubs(localities, locality, hubs);
        }
        JsonObject out = new JsonObject();
        out.add("localities", localities);
        out.addProperty("active_hub_count", active.size());
        return out;
    }

    /** The hubs the dish was posted in (by hub_id, in the order first posted), each as its latest post there sent it. */
    static Map<String, JsonObject> postedHubs(Answers call, String dishId) {
        Map<String, JsonObject> hubs = new LinkedHashMap<>();
        for (JsonObject post : call.named("post-dish-in-multiple-hubs")) {
            for (JsonObject l : dishId.equals(text(post, "dish_id")) ? Work.list(post, "localities") : List.<JsonObject>of()) {
                Work.list(l, "hubs").forEach(h -> hubs.put(text(h, "hub_id"), h));
            }
        }
        return hubs;
    }

    /** The chef's hub as a dish's answers carry it: with the dish's own price, tag and category. */
    private static JsonObject hubOf(JsonObject dish, JsonObject hub) {
        JsonObject out = hub.deepCopy();
        for (String k : new String[]{"net_cost", "tag_id", "category_id"}) {
            Work.copy(dish, k, out, k);
        }
        return out;
    }

    /** A dish's active hubs as the server keeps them, changed by a post or a disable: enabled while it has any, counted. */
    private static void dishHubs(Answers call, String dishId, Consumer<List<String>> change) {
        JsonObject dish = call.find("dish", dishId);
        if (dish != null) {
            List<String> hubs = new ArrayList<>();
            array(dish, "active_hub_ids").forEach(h -> hubs.add(h.getAsString()));
            change.accept(hubs);
            JsonArray kept = new JsonArray();
            hubs.forEach(kept::add);
            dish.add("active_hub_ids", kept);
            dish.addProperty("active_hub_count", String.valueOf(hubs.size()));
            dish.addProperty("is_enabled", hubs.isEmpty() ? "0" : "1");
        }
    }

    /**
     * The meal groups or buyers (a group's, the hub's) listed for a posted dish, as the chef's notifications have them
     * (send-notification's users or user_ids, notify-foodies-by-preferences' meal group): a group is_notified_all, a
     * buyer is_notified, where one of this dish (in the hub asked for) named them, a buyer in the app also by their
     * group (the one asked for, else their meal_type); a buyer other_notified where one of another dish did. A group is
     * also notified once each of its buyers in the app (as its buyers list has them) is, however they were.
     */
    private static void notified(Answers call, JsonObject asked) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : call.list) {
            JsonObject b = r.deepCopy();
            boolean group = b.has("preferences_id");
            String meal = group ? text(b, "preferences_id") : asked.has("meal_type") ? text(asked, "meal_type") : text(b, "meal_type");
            boolean[] marks = notified(call, asked, b, meal, group);
            if (group) {
                List<JsonObject> buyers = call.named("meal-request-users-list").stream().filter(u -> inApp(u) && ofGroup(u, meal)).toList();
                marks[0] |= !buyers.isEmpty() && buyers.stream().allMatch(u -> notified(call, asked, u, meal, false)[0]);
            }
            b.addProperty(group ? "is_notified_all" : "is_notified", marks[0]);
            if (!group) {
                b.addProperty("other_notified", marks[1]);
            }
            out.add(b);
        }
        call.list = out;
        call.single = out.size() == 1 ? out.get(0) : null;
    }

    /** Whether a notification of this dish (in the hub asked for), and one of another dish, named the group or buyer. */
    private static boolean[] notified(Answers call, JsonObject asked, JsonObject b, String meal, boolean group) {
        boolean inApp = group || inApp(b); // a group: its buyers in the app
        boolean mine = false;
        boolean other = false;
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject n : e.getKey().matches("(.*/)?(send-notification|notify-foodies-by-preferences)") ? e.getValue() : List.<JsonObject>of()) {
                List<String> users = new ArrayList<>();
                array(n, "user_ids").forEach(u -> users.add(u.getAsString()));
                Work.list(n, "users").forEach(u -> users.add(text(u, "user_id")));
                boolean named = inApp && meal != null && meal.equals(text(n, "meal_type")) || !group && users.contains(text(b, "user_id"));
                boolean dish = Objects.equals(text(asked, "dish_id"), text(n, "dish_id"));
                mine |= named && dish && (text(asked, "hub_id") == null || text(asked, "hub_id").equals(text(n, "hub_id")));
                other |= named && !dish;
            }
        }
        return new boolean[]{mine, other};
    }

    /** A buyer of the meal group (meal_type): one kept with that meal_type, or with none. */
    private static boolean ofGroup(JsonObject buyer, String meal) {
        return text(buyer, "meal_type") == null || text(buyer, "meal_type").equals(meal);
    }

    private static boolean inApp(JsonObject buyer) {
        return List.of("1", "true").contains(String.valueOf(text(buyer, "in_app")));
    }

    /**
     * A buyer's request to join a kitchen: a kitchen that any buyer may join (security level 2) takes them in
     * (status 1), any other has the request sent (status 2). The request, with the buyer's name, is the buyer's and
     * reaches the kitchen's chef: among its members (1) or its pending requests (2).
     */
    private static void join(Answers call) {
        String kitchen = param(call, "{id}");
        JsonObject listed = kitchenOf(call, kitchen);
        String status = listed != null && "2".equals(text(listed, "security_level")) ? "1" : "2";
        JsonObject request = Answers.withId(new JsonObject());
        request.addProperty("name", writer(call, null));
        request.addProperty("status", status);
        request.addProperty("badge", "NEW"); // as a member: a new one
        request.addProperty("user_id", Work.userId(call));
        request.addProperty("address", address(call));
        call.records.of(call.key).add(request);
        if (KITCHENS.containsKey(kitchen)) {
            KITCHENS.get(kitchen).of(place(kitchen, "join_requests")).add(request);
            if (status.equals("1")) {
                KITCHENS.get(kitchen).of(place(kitchen, "members")).add(joined(request));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("privateKitchenUser", user);
        call.single = answer;
    }

    /**
     * The members a chef adds (sent as JSON), each one the kitchen keeps, new, with how it came in (the call's method:
     * CONTACT, MANUAL, PREV_BUYERS): a previous buyer (sent by user_id) as the chef's buyers list knows them (name,
     * phone, address), under their user id; a contact or one added by hand as sent, under an id of its own.
     */
    private static void members(Answers call, JsonObject sent) {
        call.records.of(call.key).remove(sent);
        String method = text(sent, "method") == null ? "MANUAL" : text(sent, "method");
        for (JsonElement m : array(sent, "members")) {
            JsonObject member = m.getAsJsonObject().deepCopy();
            JsonObject buyer = method.equals("PREV_BUYERS") ? buyer(call, text(member, "user_id")) : null;
            if (buyer != null) {
                member = buyer.deepCopy();
                member.add("id", buyer.get("user_id"));
                member.remove("_id");
                member.remove("selected");
            }
            Answers.withId(member);
            member.add("user_id", member.get("id"));
            member.addProperty("method", method);
            member.addProperty("badge", "NEW");
            call.records.of(call.key).add(member);
        }
    }

    /** A buyer as the chef's previous buyers list (v1/buddies/buyers) holds them, or null. */
    private static JsonObject buyer(Answers call, String userId) {
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject r : e.getKey().endsWith("buddies/buyers") ? e.getValue() : List.<JsonObject>of()) {
                List<JsonObject> all = new ArrayList<>(Work.list(r, "buyers"));
                all.add(r);
                for (JsonObject b : all) {
                    if (userId != null && userId.equals(text(b, "user_id"))) {
                        return b;
                    }
                }
            }
        }
        return null;
    }

    /** A buyer whose join request is approved, as a member: the request's name and address, under the buyer's user id. */
    private static JsonObject joined(JsonObject request) {
        JsonObject member = request.deepCopy();
        String user = text(request, "user_id");
        if (user != null && !user.isEmpty()) {
            member.addProperty("id", user);
            member.addProperty("_id", user);
        }
        member.add("user_id", member.get("id"));
        member.addProperty("method", "USER_REQUEST");
        return member;
    }

    /** The address a buyer saved (user/add-address, kept as user/address: flat, block and hub), "" where none is kept. */
    private static String address(Answers call) {
        List<JsonObject> saved = call.records.byKey.getOrDefault("user/address", List.of());
        if (saved.isEmpty()) {
            return "";
        }
        JsonObject a = saved.get(saved.size() - 1);
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"door_num", "block", "address"}) {
            if (text(a, k) != null && !text(a, k).trim().isEmpty()) {
                parts.add(text(a, k).trim());
            }
        }
        return String.join(", ", parts);
    }

    /**
     * A kitchen's members as its chef's members list reads them: FoodyBuddy buyers (joined, or previous buyers) with their
     * address and locality, and the other buyers from contacts and added by hand (their address notes, else phone); each
     * with its id (user_id, what removing sends), name and kitchen orders; and their count.
     */
    private static JsonElement memberList(Answers call, String kitchen) {
        JsonArray buyers = new JsonArray();
        JsonArray contacts = new JsonArray();
        JsonArray manual = new JsonArray();
        for (JsonObject m : membersOf(call, kitchen)) {
            String method = String.valueOf(text(m, "method"));
            (method.equals("CONTACT") ? contacts : method.equals("MANUAL") ? manual : buyers).add(m);
        }
        JsonObject others = new JsonObject();
        others.add("contacts", contacts);
        others.add("mannual_additions", manual);
        JsonObject lists = new JsonObject();
        lists.add("foodybuddy_buyers", buyers);
        lists.add("other_buyers", others);
        JsonObject data = new JsonObject();
        data.addProperty("members_count", String.valueOf(buyers.size() + contacts.size() + manual.size()));
        data.add("members", lists);
        return answer(data);
    }

    /** The members with the fewest kitchen orders (the first kept first among equals), as many as the limit. */
    private static JsonElement leastActive(Answers call, String kitchen) {
        List<JsonObject> members = membersOf(call, kitchen);
        members.sort(java.util.Comparator.comparingInt(m -> Integer.parseInt(text(m, "orders_count"))));
        String limit = call.query.get("limit");
        int n = limit != null && limit.matches("\\d+") ? Integer.parseInt(limit) : members.size();
        JsonArray out = new JsonArray();
        members.subList(0, Math.min(n, members.size())).forEach(m -> {
            m.addProperty("orders_count", Integer.parseInt(text(m, "orders_count")));
            out.add(m);
        });
        JsonObject data = new JsonObject();
        data.add("members", out);
        return answer(data);
    }

    /**
     * A kitchen's members as the server answers them (each kept with its id as user_id, by members and joined): its
     * address (a contact's or one added by hand: address notes, else phone), and its orders from the kitchen (by the
     * buyer's user id or phone).
     */
    private static List<JsonObject> membersOf(Answers call, String kitchen) {
        Answers.Records chef = KITCHENS.getOrDefault(kitchen, call.records);
        Collection<JsonObject> orders = kitchenOrders(chef).values();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject kept : chef.byKey.getOrDefault(place(kitchen, "members"), List.of())) {
            JsonObject m = kept.deepCopy();
            List<String> phones = new ArrayList<>();
            JsonElement p = m.get("phone");
            if (p != null && p.isJsonArray()) {
                p.getAsJsonArray().forEach(x -> phones.add(x.getAsString()));
            } else if (p != null && p.isJsonPrimitive()) {
                phones.add(p.getAsString());
            }
            if (text(m, "address") == null || text(m, "address").isEmpty()) {
                String notes = text(m, "address_notes");
                m.addProperty("address", notes != null && !notes.isEmpty() ? notes : String.join(", ", phones));
            }
            String id = text(m, "id");
            long count = orders.stream().filter(o -> id.equals(text(o, "foody_id"))
                    || phones.contains(String.valueOf(text(o, "foody_phone")))).count();
            m.addProperty("orders_count", String.valueOf(count));
            out.add(m);
        }
        return out;
    }

    /** The answer's envelope around its data. */
    private static JsonObject answer(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "OK");
        out.add("data", data);
        return out;
    }

    /**
     * A kitchens search: the hub's kitchens (as listed for an empty search) whose chef or kitchen name holds the text,
     * ignoring case.
     */
    private static void search(Answers call, String hub, String text) {
        String at = "(v1/)?private_kitchens/hub_id/" + java.util.regex.Pattern.quote(hub) + "/search//limit";
        String t = text.toLowerCase();
        call.list.clear();
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject k : e.getKey().matches(at) ? e.getValue() : List.<JsonObject>of()) {
                if (String.valueOf(text(k, "name")).toLowerCase().contains(t)
                        || String.valueOf(text(k, "buddy_name")).toLowerCase().contains(t)) {
                    call.list.add(k);
                }
            }
        }
    }

    /** The chef's answer to a join request (1 approve, 0 decline) is its status; an approved buyer is a member. */
    private static void answered(Answers call, String kitchen, String request, String action) {
        JsonObject r = Answers.find(call.records.byKey.getOrDefault(place(kitchen, "join_requests"), List.of()), request);
        if (r != null) {
            r.addProperty("status", action);
            if ("1".equals(action)) {
                call.records.of(place(kitchen, "members")).add(joined(r));
            }
        }
    }

    /**
     * A private kitchen as the server answers it: its members and pending requests (as its chef keeps them) and their
     * counts, the meals it sold, its orders in all and of today (delivered on the local day), the hubs it was made for
     * (their count, names and locality), and the asking buyer's state (their request's: 1 joined, 2 pending; else 0).
     */
    private static JsonObject counted(Answers call, JsonObject kitchen) {
        String id = text(kitchen, "id");
        Answers.Records chef = KITCHENS.getOrDefault(id, new Answers.Records());
        JsonArray members = new JsonArray();
        chef.byKey.getOrDefault(place(id, "members"), List.of()).forEach(members::add);
        JsonArray requests = new JsonArray();
        pending(chef, id).forEach(requests::add);
        kitchen.add("members", members);
        kitchen.add("requests", requests);
        kitchen.addProperty("members_count", String.valueOf(members.size()));
        kitchen.addProperty("requests_count", String.valueOf(requests.size()));
        Collection<JsonObject> orders = kitchenOrders(chef).values();
        kitchen.addProperty("meals_sold",
                String.valueOf(Math.round(orders.stream().mapToDouble(o -> Work.number(o, "ordered_units")).sum())));
        kitchen.add("meals_sold_count", kitchen.get("meals_sold"));
        kitchen.addProperty("total_orders_count", String.valueOf(orders.size()));
        kitchen.addProperty("today_orders_count", String.valueOf(orders.stream()
                .filter(o -> LocalDate.now().equals(Figures.day(o, "delivery_time"))).count()));
        hubs(chef, kitchen);
        List<JsonObject> mine = call.records.byKey.getOrDefault(place(id, "requests/method/USER_REQUEST"), List.of());
        String status = mine.isEmpty() ? "0" : text(mine.get(mine.size() - 1), "status");
        kitchen.addProperty("user_status", status);
        if (!status.equals("0")) {
            kitchen.addProperty("join_status", status.equals("1") ? "request_approved" : "request_pending");
        }
        return kitchen;
    }

    /**
     * A buyer's kitchens: those listed to them that took them in (joined) or hold their request (pending), each as the
     * server answers it, and how many others are listed to them (to explore).
     */
    private static JsonElement userKitchens(Answers call) {
        Map<String, JsonObject> listed = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject k : e.getKey().matches("(v1/)?private_kitchens/hub_id/.*") ? e.getValue() : List.<JsonObject>of()) {
                listed.putIfAbsent(text(k, "id"), k);
            }
        }
        JsonObject data = new JsonObject();
        data.add("joined", new JsonArray());
        data.add("pending", new JsonArray());
        int others = 0;
        for (JsonObject k : listed.values()) {
            JsonObject kitchen = counted(call, k.deepCopy());
            String status = text(kitchen, "user_status");
            if (status.equals("1") || status.equals("2")) {
                data.getAsJsonArray(status.equals("1") ? "joined" : "pending").add(kitchen);
            } else {
                others++;
            }
        }
        JsonObject explore = new JsonObject();
        explore.addProperty("kitchen_count", String.valueOf(others));
        data.add("explore_data", explore);
        return answer(data);
    }

    /** A kitchen's requests still pending (status 2). */
    private static List<JsonObject> pending(Answers.Records chef, String kitchen) {
        List<JsonObject> out = new ArrayList<>(chef.byKey.getOrDefault(place(kitchen, "join_requests"), List.of()));
        out.removeIf(r -> !"2".equals(text(r, "status")));
        return out;
    }

    /** The chef's private kitchen orders, not cancelled, by order_id: each once (the record with the most units). */
    private static Map<String, JsonObject> kitchenOrders(Answers.Records chef) {
        Map<String, JsonObject> orders = new HashMap<>();
        for (List<JsonObject> kept : chef.byKey.values()) {
            for (JsonObject o : kept) {
                boolean ours = List.of("1", "true").contains(String.valueOf(text(o, "is_private_kitchen_order")))
                        && !String.valueOf(text(o, "order_status")).startsWith("cancel");
                if (ours && text(o, "order_id") != null) {
                    orders.merge(text(o, "order_id"), o,
                            (a, b) -> Work.number(a, "ordered_units") >= Work.number(b, "ordered_units") ? a : b);
                }
            }
        }
        return orders;
    }

    /**
     * The kitchen's hubs, those it was made for (hub_ids[] sent): their count and, as the chef's hubs (basic info's) name
     * them, its operational hubs, apartments or individual residences by their type; its locality that of the first.
     */
    private static void hubs(Answers.Records chef, JsonObject kitchen) {
        JsonObject made = Answers.find(chef.byKey.getOrDefault("v1/private_kitchens", List.of()), text(kitchen, "id"));
        String sent = made == null ? "" : Work.exactText(made, "hub_ids[]");
        List<String> ids = sent.isEmpty() ? List.of() : List.of(sent.split(","));
        JsonObject operational = new JsonObject();
        operational.add("apartments", new JsonArray());
        operational.add("individual_residencies", new JsonArray());
        for (JsonObject hub : Marketplace.hubs(chef)) {
            if (ids.contains(text(hub, "hub_id"))) {
                JsonObject one = new JsonObject();
                one.addProperty("hub_id", text(hub, "hub_id"));
                one.add("hub_name", hub.get("hub_name"));
                operational.getAsJsonArray(text(hub, "hub_type").equalsIgnoreCase("apartment") ? "apartments"
                        : "individual_residencies").add(one);
            }
            if (!ids.isEmpty() && ids.get(0).equals(text(hub, "hub_id"))) {
                kitchen.add("locality", hub.get("locality"));
            }
        }
        kitchen.addProperty("hubs_count", String.valueOf(ids.size()));
        kitchen.add("pk_operational_hubs", operational);
    }

    /** The kitchen with this id as the caller keeps it: the chef's own, or one listed to a buyer. */
    private static JsonObject kitchenOf(Answers call, String id) {
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            boolean kitchens = e.getKey().matches("(v1/)?private_kitchens(/hub_id/.*)?");
            JsonObject k = kitchens ? Answers.find(e.getValue(), id) : null;
            if (k != null) {
                return k;
            }
        }
        return null;
    }

    /**
     * Where a chef keeps what belongs to a kitchen (its members, join requests: not "requests", which the Buddy home
     * reads as the chef's dish requests).
     */
    private static String place(String kitchen, String what) {
        return "v1/private_kitchens/" + kitchen + "/" + what;
    }

    /** The value of a path parameter ("{id}") the call's path names. */
    private static String param(Answers call, String name) {
        for (int j = 0; j < call.template.length; j++) {
            if (call.template[j].equals(name)) {
                return call.tail[j];
            }
        }
        return null;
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

    /**
     * A recipe liked (is_liked 1) or unliked (0): one more or one less in its likes_count, and its is_liked, on the
     * recipe and on its entries in the feed (a like already given, or an unlike of none, changes nothing).
     */
    private static void like(Answers call, JsonObject sent) {
        String article = text(sent, "article_id");
        boolean liked = text(sent, "is_liked").equals("1");
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject r : call.named("recipe")) {
            if (article.equals(text(r, "article_id"))) {
                copies.add(r);
            }
            Work.list(r, "articles").stream().filter(a -> article.equals(text(a, "article_id"))).forEach(copies::add);
        }
        for (JsonObject r : copies) {
            if (List.of("1", "true").contains(text(r, "is_liked")) != liked) {
                r.addProperty("likes_count", String.valueOf((int) Work.number(r, "likes_count") + (liked ? 1 : -1)));
                r.addProperty("is_liked", liked);
            }
        }
    }

    /**
     * An answer upvoted (or its upvote taken back): one more (or one less) in its upvotes_count, and is_upvoted_by_you
     * (an upvote already given, or an undo of none, changes nothing).
     */
    private static void upvote(Answers call, String entity, String id, boolean up) {
        if (!"answer".equals(entity)) {
            return;
        }
        for (JsonObject a : answers(call, id)) {
            if (List.of("1", "true").contains(String.valueOf(text(a, "is_upvoted_by_you"))) != up) {
                a.addProperty("upvotes_count", (int) Work.number(a, "upvotes_count") + (up ? 1 : -1));
                a.addProperty("is_upvoted_by_you", up);
            }
        }
    }

    /** The kept answers (to any question) with this id. */
    private static List<JsonObject> answers(Answers call, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            for (JsonObject a : e.getKey().matches("(.*/)?questions/[^/]+/answers") ? e.getValue() : List.<JsonObject>of()) {
                if (answerId(a).equals(id)) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** A copy of a question, answer or reply marked (flag) as the reader's own or not (see mine). */
    private static JsonObject mine(Answers call, JsonObject kept, String flag) {
        JsonObject copy = kept.deepCopy();
        copy.addProperty(flag, mine(call, copy));
        return copy;
    }

    /** Whether the reader wrote it: a question, answer or reply the app sent keeps its writer's user_id (none kept). */
    private static boolean mine(Answers call, JsonObject kept) {
        return userId(call).equals(text(kept, "user_id"));
    }

    /** The signed-in user's id (the one user/verify hands out: see Backend.users), "" for a call without sign-in. */
    private static String userId(Answers call) {
        return Backend.users().entrySet().stream().filter(e -> e.getValue() == call.records).map(Map.Entry::getKey)
                .findFirst().orElse("");
    }

    /** A kept answer's id: its answer_id, else its id (which answers as answer_id). */
    private static String answerId(JsonObject answer) {
        return Objects.requireNonNullElse(text(answer, "answer_id"), text(answer, "id"));
    }

    /**
     * A reply to an answer: with its writer (the signed-in user's name, as a recipe's comment has it), its day and a
     * count of its own replies (none yet: not all the replies kept), it joins the answer's comments.
     */
    private static void replied(Answers call, JsonObject reply) {
        reply.add("comment_id", reply.get("id"));
        reply.addProperty("user_id", userId(call));
        reply.addProperty("commented_by", writer(call, null));
        reply.addProperty("commented_at", new SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).format(new Date()));
        reply.addProperty("comment_count", 0);
        for (JsonObject a : "answer".equals(text(reply, "entity_type")) ? answers(call, text(reply, "entity_origin_id"))
                : List.<JsonObject>of()) {
            if (!a.has("comments") || !a.get("comments").isJsonArray()) {
                a.add("comments", new JsonArray());
            }
            a.getAsJsonArray("comments").add(reply);
        }
    }

    /**
     * A question asked under a topic: the topic's id and name (as the community's topics list it, the user's own among
     * them), who asked and when.
     */
    private static void asked(Answers call, JsonObject question) {
        String topic = param(call, "{topicId}");
        question.addProperty("topic_id", topic);
        for (JsonObject t : topics(call, null, null, false)) { // the user's own too, under its id
            if (topic.equals(text(t, "topic_id"))) {
                question.add("topic_name", t.get("topic_name"));
            }
        }
        question.addProperty("user_id", userId(call));
        question.addProperty("questioned_by", writer(call, null));
        question.addProperty("question_asked_at", new SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).format(new Date()));
    }

    /**
     * A topic's questions (as asked: their topic, who asked and when), each with its top answer (the most upvoted, the
     * first of equals: who answered and when, its upvotes) and the number of its other answers.
     */
    private static List<JsonObject> discussions(Answers call, String topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : call.records.byKey.getOrDefault("topics/" + topic + "/questions", List.of())) {
            List<JsonObject> answers = call.records.byKey.getOrDefault("questions/" + text(q, "id") + "/answers", List.of());
            JsonObject row = new JsonObject();
            answers.stream().reduce((a, b) -> Work.number(b, "upvotes_count") > Work.number(a, "upvotes_count") ? b : a)
                    .ifPresent(a -> {
                        a.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                        row.addProperty("answer_id", answerId(a));
                        row.addProperty("is_answer_modifiable", mine(call, a));
                    });
            q.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            row.addProperty("is_question_modifiable", mine(call, q));
            row.add("question_id", row.remove("id")); // not an answer's id where none is given
            row.addProperty("remaining_answer_count", Math.max(answers.size() - 1, 0));
            out.add(row);
        }
        return out;
    }

    /**
     * The community's topics (the operator's, and those the user created, under their own id) of a type (all where
     * null) whose names hold the text (any where null), the user's bookmarked ones only where asked; each marked as
     * the user's bookmarks have it (is_bookmarked, is_bookmarked_by_you), with the day it was bookmarked.
     */
    private static List<JsonObject> topics(Answers call, String type, String search, boolean bookmarked) {
        Map<String, JsonObject> marks = new HashMap<>();
        for (JsonObject a : call.records.byKey.getOrDefault("fb-conversations/entity-action", List.of())) {
            if ("topic".equals(text(a, "entity_type")) && "bookmark".equals(text(a, "entity_action_type"))) {
                marks.putIfAbsent(text(a, "entity_origin_id"), a); // one bookmark however often sent
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject kept : call.records.byKey.getOrDefault("topics", List.of())) {
            JsonObject t = kept.deepCopy();
            t.add("topic_id", Objects.requireNonNullElse(t.get("topic_id"), t.get("id")));
            JsonObject mark = marks.get(text(t, "topic_id"));
            t.addProperty("is_bookmarked", mark != null ? 1 : 0);
            t.addProperty("is_bookmarked_by_you", mark != null);
            Work.copy(mark, "bookmarked_on", t, "bookmarked_on");
            if ((type == null || type.equals(text(t, "topic_type_id"))) && (mark != null || !bookmarked)
                    && (search == null || String.valueOf(text(t, "topic_name")).toLowerCase().contains(search.toLowerCase()))) {
                out.add(t);
            }
        }
        return out;
    }

    /** The topics in groups by a field's value (kept in each group as the field named as), each group's under list. */
    private static List<JsonObject> grouped(List<JsonObject> topics, String by, String as, String list) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject t : topics) {
            groups.computeIfAbsent(text(t, by), v -> {
                JsonObject g = new JsonObject();
                g.addProperty(as, v);
                g.add(list, new JsonArray());
                return g;
            }).getAsJsonArray(list).add(t);
        }
        return new ArrayList<>(groups.values());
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
        String name = Work.userName(call);
        return name.isEmpty() && sent != null ? sent : name;
    }

    /** An order that is in this status (or has none kept). */
    private static boolean active(JsonObject order, String status) {
        return text(order, "order_status") == null || text(order, "order_status").equals(status);
    }

    /**
     * A chef's status change (an order marked complete...): each kept order it names (order_ids) takes the status (a
     * buyer's order received: in the buyer's order history too, being the same order).
     */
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
     * A spin takes the spin it names off the user's spins (those the operator gave); the spins left in its answer are
     * the unused ones still there (the leader board's: see Rewards). Its score is where the wheel stops: one of its
     * segments (1, 2, 3, 4 or 6 runs, or out: 0) drawn at random.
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
        sent.addProperty("score", new int[]{1, 2, 3, 4, 6, 0}[java.util.concurrent.ThreadLocalRandom.current().nextInt(6)]);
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
