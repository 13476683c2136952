/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the marketplace buyer's side: bookmarks and each dish's count, the cart's amounts and the order it becomes, the
 * buyer's orders by status, the buyer's own requests (request/get-request with is_buddy=0), the hub's dishes by day
 * (those the hub's other users posted through the app too, found by the cart and the order as the kept ones are),
 * a chef's profile (one's own as signed up, with the name, email, basic info and cuisines the user last gave) and its
 * dishes, the dishes on request and their counts, the chefs a new buyer is connected to, food preferences, the user's
 * own basic info and hubs (one's own profile's hub and city too), the hubs a search word finds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static backend.Work.SERVER_TIME;
import static backend.Work.copy;
import static backend.Work.wrap;

final class Marketplace {

    /** Where the buyer's placed orders are kept: what user/order-history lists. */
    private static final String ORDERS = "user/order-history";

    private Marketplace() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        boolean read = call.action == Answers.Action.READ;
        boolean sent = call.action == Answers.Action.CREATE && !call.list.isEmpty() && call.list.get(0) == call.single
                && !call.records.given.contains(call.single); // what the app sent, not what a test keeps
        for (JsonObject d : read ? kept(call, null) : List.<JsonObject>of()) { // each dish's own bookmarks, as answered
            d.addProperty("bookmarks_count", String.valueOf(bookmarks(call, text(d, "dish_id"))));
        }
        if (path.equals("foody/bookmarks") && sent) {
            bookmark(call);
        } else if (path.equals("foody/bookmarked-dishes") && read) {
            call.single = wrap("data", bookmarked(call, text(asked(call), "page")));
        } else if (path.equals("cart/add-items") && sent) {
            cart(call);
        } else if (path.equals("cart/add-payment-type") && sent) {
            place(call);
        } else if (path.endsWith("orders-by-status") && read && text(asked(call), "is_buddy").equals("0")) {
            call.list = ordered(call, text(asked(call), "status"), text(asked(call), "is_scheduler"));
            call.single = null;
        } else if (path.equals(ORDERS) && read) {
            call.list.forEach(Marketplace::sold);
        } else if (path.equals("request/get-request") && read && text(asked(call), "is_buddy").equals("0")) {
            call.list = requests(call);
            call.single = null;
        } else if (path.equals("foody/get-popular-dishes") && read && call.single != null) {
            onRequest(call, call.single);
        } else if (path.equals("foody/promise") && sent) {
            call.single = wrap("buddys", connected(call));
        } else if (path.equals("dishes/today-tomorrow-list") && read) {
            byDay(call, text(asked(call), "is_today"), text(asked(call), "is_others"));
        } else if (path.equals("foody/foody-home") && read) {
            call.single = wrap("data", counts(call));
        } else if (path.equals("foody/save-foody-preferences") && sent) {
            call.records.of(call.key).removeIf(r -> r != call.single); // one set of preferences per buyer: the latest
        } else if (path.equals("user/profile/{profileId}") && read) {
            if (Answers.find(call.records.of(call.key), call.id) == null) { // an id naming no kept profile: none of those
                call.single = null;
                call.list.clear();
            }
            JsonObject own = Answers.find(call.records.byKey.getOrDefault("user/create", List.of()), call.id);
            call.single = call.single == null && own != null ? own.deepCopy() : call.single; // the user's own account
            if (call.single != null) {
                chef(call, call.single, own != null);
            }
            if (call.single != null && own != null) { // one's own hub: the one asked for among the user's, else the first
                List<JsonObject> hubs = hubs(call.records);
                hubs.stream().filter(h -> text(h, "hub_id").equals(call.query.get("hub_id"))).findFirst()
                        .or(() -> hubs.stream().findFirst()).ifPresent(h -> copy(h, "hub_name", call.single, "hub_name"));
            }
        } else if (call.endpoint.name().equals("FreeToolsService.getUserProfile") && call.single != null
                && call.single.get("location") instanceof JsonObject && !hubs(call.records).isEmpty()) {
            call.single = call.single.deepCopy(); // the profile keeps the zip code; its city is that of the user's first hub
            JsonObject city = new JsonObject();
            copy(hubs(call.records).get(0), "city", city, "name");
            call.single.getAsJsonObject("location").add("profileCity", city);
        } else if (path.equals("hub/city-wise-hubs-search") && read && !call.query.getOrDefault("keyword", "").isEmpty()) {
            call.list = hubsFound(call, call.query.get("keyword").toLowerCase());
            call.single = null;
        } else if (call.endpoint.name().matches("FreeToolsService\\.(put|patch)UserProfile|UserServices\\.updateProfile")
                && call.single != null) {
            // a name, email or basic info given later (personal details, the profile's edit, the onboarding's basic
            // info): the user's own from then on, as the last given, as user/profile answers them
            for (String[] f : new String[][]{{"name", "name"}, {"email", "email_id"}, {"email_id", "email_id"},
                    {"basic_info", "basic_info"}}) {
                if (!Work.exactText(call.single, f[0]).isEmpty()) {
                    call.records.of("user/create").forEach(me -> me.add(f[1], call.single.get(f[0])));
                }
            }
            // a picture sent as profile: the user's own, at its file's address, until a delete_profile "1" takes it off
            String picture = text(asked(call), "profile");
            for (JsonObject me : call.records.of("user/create")) {
                if (picture.startsWith("files/")) {
                    me.addProperty("profile", call.address + "/" + picture);
                } else if (text(asked(call), "delete_profile").equals("1")) {
                    me.remove("profile");
                }
            }
        } else if (path.equals("cuisine/add-selected-cuisines") && sent) {
            // the cuisines chosen: the user's own from then on, named as the operator's catalogue (read without sign-in)
            Answers catalogue = new Answers(Backend.open(), call.address, Map.of());
            JsonArray cuisines = new JsonArray();
            ids(call.single.get("cuisine_ids")).stream().map(id -> catalogue.reference("cuisines", id))
                    .filter(c -> c != null).forEach(cuisines::add);
            call.records.of("user/create").forEach(me -> me.add("cuisines", cuisines));
        } else if (path.equals("foody/get-foody-preferences") && read && !call.records.of(call.key).isEmpty()) {
            List<JsonObject> saved = call.records.of(call.key);
            call.single = wrap("data", preferences(call, saved.get(saved.size() - 1)));
        } else if (call.key.equals("user/basic-info") && read && !call.records.of("user/create").isEmpty()) {
            call.single = basicInfo(call);
        } else if (path.equals("request/get-apartment") && read) {
            call.list = served(call);
            call.single = null;
        }
        return null;
    }

    // ---- bookmarks ----

    /** A bookmark set or taken off: one record per dish, the latest state; the dish is marked so in the lists. */
    private static void bookmark(Answers call) {
        String dish = text(call.single, "dish_id");
        call.records.of(call.key).removeIf(r -> r != call.single && dish.equals(text(r, "dish_id")));
        for (JsonObject d : dishes(call, dish)) {
            d.addProperty("is_bookmarked", text(call.single, "is_bookmarked"));
        }
    }

    /** The dishes the buyer has bookmarked (and not taken off), as the chefs posted them: all on the first page. */
    private static JsonObject bookmarked(Answers call, String page) {
        JsonArray dishes = new JsonArray();
        for (JsonObject b : call.records.of("foody/bookmarks")) {
            List<JsonObject> found = dishes(call, text(b, "dish_id"));
            if ("1".equals(text(b, "is_bookmarked")) && !found.isEmpty() && number(page).intValue() <= 1) {
                dishes.add(found.get(0));
            }
        }
        JsonObject out = new JsonObject();
        out.add("dishes", dishes);
        out.addProperty("count_per_page", dishes.size());
        out.addProperty("page", page);
        out.addProperty("total_count", String.valueOf(dishes.size()));
        return out;
    }

    /** The bookmarks kept for this dish (and not taken off). */
    private static int bookmarks(Answers call, String dishId) {
        return (int) call.records.of("foody/bookmarks").stream()
                .filter(b -> dishId.equals(text(b, "dish_id")) && "1".equals(text(b, "is_bookmarked"))).count();
    }

    /**
     * The posted dishes with this dish id (null: all): what the chefs (the server's other parties) made, also those
     * listed inside a record (a hub's signature dishes), then those the other users posted through the app in the
     * user's hubs (see othersPosted).
     */
    private static List<JsonObject> dishes(Answers call, String dishId) {
        List<JsonObject> out = kept(call, dishId);
        othersPosted(call).stream().filter(d -> dishId == null || dishId.equals(text(d, "dish_id"))).forEach(out::add);
        return out;
    }

    /** The posted dishes the server's other parties made, with this dish id (null: all) (see dishes). */
    private static List<JsonObject> kept(Answers call, String dishId) {
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> kept : call.records.byKey.values()) {
            for (JsonObject r : kept) {
                if (call.records.given.contains(r)) {
                    dishesIn(r, dishId, out);
                }
            }
        }
        return out;
    }

    /**
     * The dishes each other signed-in user posted through the app and still has active in one of the user's hubs, as
     * posted makes them from that user's records (the chef's id and name from that user's own account): the server
     * lists a chef's posted dish for the buyers of its hub.
     */
    private static List<JsonObject> othersPosted(Answers call) {
        Set<String> mine = new LinkedHashSet<>();
        hubs(call.records).forEach(h -> mine.add(text(h, "hub_id")));
        List<JsonObject> out = new ArrayList<>();
        for (Answers.Records theirs : Backend.users().values()) {
            List<JsonObject> account = theirs.byKey.getOrDefault("user/create", List.of());
            if (theirs != call.records && !account.isEmpty()) {
                posted(new Answers(theirs, call.address, Map.of()), account.get(0)).stream()
                        .filter(d -> mine.contains(text(d, "hub_id"))).forEach(out::add);
            }
        }
        return out;
    }

    private static void dishesIn(JsonElement e, String dishId, List<JsonObject> out) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> dishesIn(x, dishId, out));
        } else if (e.isJsonObject()) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("net_cost") && r.has("dish_id") && (dishId == null || dishId.equals(text(r, "dish_id")))) {
                out.add(r);
            }
            r.entrySet().forEach(f -> dishesIn(f.getValue(), dishId, out));
        }
    }

    // ---- the hub's dishes by day ----

    /**
     * The dishes posted in the buyer's hub (hub_id) of a day's tab: is_today "1" those delivered today, "0" tomorrow;
     * is_others "1" those of the later days, grouped by day (its date and dishes) in date order.
     */
    private static void byDay(Answers call, String today, String others) {
        LocalDate now = LocalDate.now();
        List<JsonObject> out = new ArrayList<>();
        TreeMap<LocalDate, JsonArray> later = new TreeMap<>();
        for (JsonObject d : inHub(call, text(asked(call), "hub_id"))) {
            for (LocalDate day : days(d)) {
                if ("1".equals(others) && day.isAfter(now.plusDays(1))) {
                    later.computeIfAbsent(day, k -> new JsonArray()).add(dated(d, day));
                } else if (!"1".equals(others) && day.equals("1".equals(today) ? now : now.plusDays(1))) {
                    out.add(dated(d, day));
                }
            }
        }
        later.forEach((day, dishes) -> {
            JsonObject group = new JsonObject();
            group.addProperty("date", day.toString());
            group.add("dishes", dishes);
            out.add(group);
        });
        JsonArray dishes = new JsonArray();
        out.forEach(dishes::add);
        JsonObject data = new JsonObject();
        data.add("dishes", dishes); // these, not the user's dishes kept (those made and never posted too)
        data.addProperty("total_count", String.valueOf(out.size())); // a day with none answers none, not the generic list
        call.list = out;
        call.single = wrap("data", data);
    }

    /**
     * The dishes posted in the hub: the other chefs' as kept, the user's own still active there (see posted), and the
     * other users' posted through the app there, in a hub of the user's (see othersPosted).
     */
    private static List<JsonObject> inHub(Answers call, String hub) {
        List<JsonObject> out = new ArrayList<>();
        call.list.stream().filter(d -> text(d, "hub_id").equals(hub)).forEach(out::add);
        List<JsonObject> me = call.records.of("user/create"); // the user's own account, with the name last given
        posted(call, me.isEmpty() ? new JsonObject() : me.get(0)).stream().filter(d -> text(d, "hub_id").equals(hub))
                .forEach(out::add);
        othersPosted(call).stream().filter(d -> text(d, "hub_id").equals(hub)).forEach(out::add);
        return out;
    }

    /** The dish as listed for a day: with that day as its date where it has none of its own (one posted through the app). */
    private static JsonObject dated(JsonObject dish, LocalDate day) {
        if (!text(dish, "date").isEmpty()) {
            return dish;
        }
        JsonObject d = dish.deepCopy();
        d.addProperty("date", day.toString());
        return d;
    }

    /** The local days a posted dish is delivered: its own date, else the day each of its instances is ready. */
    private static Set<LocalDate> days(JsonObject dish) {
        Set<LocalDate> days = new TreeSet<>();
        try {
            days.add(LocalDate.parse(text(dish, "date")));
        } catch (RuntimeException e) {
            Work.list(dish, "instances").stream().map(i -> Figures.day(i, "preparation_end_time"))
                    .filter(java.util.Objects::nonNull).forEach(days::add);
        }
        return days;
    }

    // ---- dishes on request, the hub's chefs ----

    /**
     * The hub's dishes on request (the operator's list): each dish's requests its chef accepted, as kept; each category
     * of the list its dishes counted and their requests accepted.
     */
    private static void onRequest(Answers call, JsonObject kept) {
        List<JsonObject> dishes = Work.list(kept, "popular_dishes");
        for (JsonObject d : dishes) {
            d.addProperty("request_served", call.records.of(ORDERS).stream().filter(o -> text(o, "dish_id")
                    .equals(text(d, "dish_id")) && text(o, "order_status").equals("request_confirmed")).count());
        }
        for (JsonObject c : Work.list(kept, "request_dishes_count")) {
            int count = 0;
            int served = 0;
            for (JsonObject d : dishes) {
                if (text(d, "category_id").equals(text(c, "category_id"))) {
                    count++;
                    served += number(text(d, "request_served")).intValue();
                }
            }
            c.addProperty("count", count);
            c.addProperty("request_served", served);
        }
    }

    /** The chefs a new buyer is connected to: the hub's chefs (the operator's list), counted, the first three's pictures. */
    private static JsonObject connected(Answers call) {
        List<JsonObject> chefs = call.named("active_seller_profiles");
        JsonArray pictures = new JsonArray();
        chefs.stream().limit(3).forEach(c -> pictures.add(text(c, "profile")));
        JsonObject out = new JsonObject();
        out.addProperty("count", chefs.size());
        out.add("profile", pictures);
        return out;
    }

    // ---- a chef's profile ----

    /**
     * A chef's profile as the buyer sees it: the chef's dishes posted for today and tomorrow (on the chef's own profile,
     * those the chef posted through the app too), and the chef's own among the hub's signature dishes.
     */
    private static void chef(Answers call, JsonObject profile, boolean mine) {
        String chef = text(profile, "id");
        JsonArray today = new JsonArray();
        JsonArray tomorrow = new JsonArray();
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        for (List<JsonObject> kept : call.records.byKey.values()) {
            for (JsonObject d : kept) {
                boolean own = call.records.given.contains(d) && d.has("net_cost") && chef.equals(text(d, "buddy_id"));
                if (own && text(d, "date").equals(day.toString())) {
                    today.add(d);
                } else if (own && text(d, "date").equals(day.plusDays(1).toString())) {
                    tomorrow.add(d);
                }
            }
        }
        for (JsonObject d : mine ? posted(call, profile) : List.<JsonObject>of()) {
            if (days(d).contains(day)) {
                today.add(d);
            } else if (days(d).contains(day.plusDays(1))) {
                tomorrow.add(d);
            }
        }
        JsonObject active = new JsonObject();
        active.add("today_dishes", today);
        active.add("tomorrow_dishes", tomorrow);
        profile.add("active_dishes", active);
        List<JsonObject> signature = new ArrayList<>();
        call.named("signature_dishes").forEach(hub -> dishesIn(hub, null, signature));
        JsonArray own = new JsonArray();
        signature.stream().filter(d -> chef.equals(text(d, "buddy_id"))).forEach(own::add);
        profile.add("signature_dish", own);
    }

    /**
     * The chef's own dishes posted through the app: each dish in each hub it is still active in, as its latest post
     * there made it (that hub, its servings and instances), with the meals the chef has sold (see Community.servingsSold).
     */
    private static List<JsonObject> posted(Answers call, JsonObject profile) {
        Set<String> dishes = new LinkedHashSet<>();
        call.named("post-dish-in-multiple-hubs").forEach(post -> dishes.add(text(post, "dish_id")));
        List<JsonObject> out = new ArrayList<>();
        String sold = String.valueOf(Community.servingsSold(call.records));
        for (String id : dishes) {
            JsonObject dish = call.find("dish", id);
            for (JsonObject h : dish == null ? List.<JsonObject>of() : Community.postedHubs(call, id).values()) {
                if (ids(dish.get("active_hub_ids")).contains(text(h, "hub_id"))) {
                    JsonObject d = dish.deepCopy();
                    d.add("dish_id", dish.get("id"));
                    copy(profile, "id", d, "buddy_id");
                    copy(profile, "name", d, "buddy_name");
                    d.addProperty("buddy_total_servings", sold);
                    for (String f : new String[]{"hub_id", "hub_name", "hub_type", "address_option", "delivery_charge",
                            "total_servings"}) {
                        copy(h, f, d, f);
                    }
                    d.addProperty("object_type", "ORDER");
                    copy(h, "servings_left", d, "remaining_servings");
                    copy(h, "dish_instances", d, "instances");
                    out.add(d);
                }
            }
        }
        return out;
    }

    // ---- the user's own basic info and hubs ----

    /**
     * The user's basic info: what the operator keeps under it (its catalogue) with the user's own part: a registered
     * user's status, the name last given, the hubs (see hubs) and the first of them, the primary one.
     */
    private static JsonObject basicInfo(Answers call) {
        JsonObject out = new JsonObject();
        call.records.of(call.key).forEach(kept -> kept.entrySet().forEach(e -> out.add(e.getKey(), e.getValue())));
        out.remove("id");
        out.addProperty("user_status", "ACTIVE");
        copy(call.records.of("user/create").get(0), "name", out, "name");
        JsonArray hubs = new JsonArray();
        hubs(call.records).forEach(hubs::add);
        out.add("hubs", hubs);
        if (hubs.size() > 0) {
            out.addProperty("primary_hub_id", text(hubs.get(0).getAsJsonObject(), "hub_id"));
        }
        return out;
    }

    /**
     * The user's hubs: the one registered in (user/create's hub_id), then each a flat was added in (user/address), each
     * as the operator's hub record has it (kept where a sign-up searches hubs), its status moved to BUDDY_REQUEST once
     * the seller survey is sent for it (from REGISTERED or SURVEY_PENDING).
     */
    static List<JsonObject> hubs(Answers.Records user) {
        Set<String> ids = new LinkedHashSet<>();
        List<JsonObject> named = new ArrayList<>(user.byKey.getOrDefault("user/create", List.of()));
        named.addAll(user.byKey.getOrDefault("user/address", List.of()));
        named.forEach(r -> ids.add(text(r, "hub_id")));
        ids.remove("");
        Set<String> surveyed = new LinkedHashSet<>(); // the hubs the seller survey was sent for (buddy/add-selected-options)
        user.byKey.forEach((k, v) -> v.stream().filter(r -> Answers.same(Answers.last(k), "selected-options"))
                .forEach(r -> surveyed.add(text(r, "hub_id"))));
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject hub = operatorHub(user, id);
            hub = hub != null ? hub : operatorHub(Backend.open(), id);
            if (hub != null) {
                hub = hub.deepCopy();
                if (surveyed.contains(id) && text(hub, "status").matches("REGISTERED|SURVEY_PENDING")) {
                    hub.addProperty("status", "BUDDY_REQUEST");
                }
                out.add(hub);
            }
        }
        return out;
    }

    /** The operator's record of the hub with this id (with its hub_type), among those kept under hub/, or null. */
    private static JsonObject operatorHub(Answers.Records records, String id) {
        List<JsonObject> found = new ArrayList<>();
        records.byKey.forEach((k, v) -> v.stream().filter(r -> k.startsWith("hub/")).forEach(r -> hubsIn(r, id, found)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static void hubsIn(JsonElement e, String id, List<JsonObject> out) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> hubsIn(x, id, out));
        } else if (e.isJsonObject()) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("hub_type") && text(r, "hub_id").equals(id)) {
                out.add(r);
            }
            r.entrySet().forEach(f -> hubsIn(f.getValue(), id, out));
        }
    }

    /** The cities the operator keeps, each with only those of its hubs whose name or locality holds the word. */
    private static List<JsonObject> hubsFound(Answers call, String word) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject kept : call.records.of(call.key)) {
            JsonObject city = kept.deepCopy();
            JsonArray hubs = new JsonArray();
            Work.list(city, "hubs").stream().filter(h -> (text(h, "hub_name") + "\n" + text(h, "locality")).toLowerCase()
                    .contains(word)).forEach(hubs::add);
            city.add("hubs", hubs);
            if (hubs.size() > 0) {
                out.add(city);
            }
        }
        return out;
    }

    /**
     * The hubs the chef serves (request/get-apartment): the user's hubs, the first primary, each with the settings
     * kept for it (a new one takes requests, home delivery at no charge, until request/save-apartment changes them).
     */
    private static List<JsonObject> served(Answers call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hubs(call.records)) {
            JsonObject a = null;
            for (JsonObject r : call.records.of(call.key)) {
                a = text(r, "hub_id").equals(text(h, "hub_id")) ? r : a;
            }
            if (a == null) {
                a = JsonParser.parseString("{\"is_request_accepted\":\"1\",\"delivery_type\":\"home_delivery\","
                        + "\"delivery_charge\":\"0\",\"delivery_charge_id\":\"0\",\"is_private_kitchen_hub\":0}")
                        .getAsJsonObject();
                a.addProperty("hub_id", text(h, "hub_id"));
                call.records.of(call.key).add(Answers.withId(a));
            }
            copy(h, "hub_name", a, "name");
            copy(h, "address_1", a, "address");
            copy(h, "locality", a, "locality");
            a.addProperty("is_primary_hub", out.isEmpty() ? "1" : "0");
            out.add(a);
        }
        return out;
    }

    // ---- the cart and the order it becomes ----

    /**
     * The cart's items priced by the server: each the dish's price times the units sent, plus the posted dish's
     * delivery charge per unit where it is delivered home; the cart's amount their sum. No credits are kept for the
     * buyer, so none are used and the whole amount is to be paid.
     */
    private static void cart(Answers call) {
        JsonObject cart = call.single;
        JsonArray added = new JsonArray();
        JsonArray failed = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        JsonElement items = JsonParser.parseString(text(cart, "cart_items").isEmpty() ? "[]" : text(cart, "cart_items"));
        for (JsonElement e : items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            List<JsonObject> found = dishes(call, text(item, "dish_id"));
            item.addProperty("is_request", "REQUEST".equals(text(item, "object_type")) ? "1" : "0");
            if (found.isEmpty()) {
                item.addProperty("error_message", "DISH_NOT_FOUND");
                failed.add(item);
                continue;
            }
            JsonObject dish = found.get(0);
            BigDecimal units = number(text(item, "ordered_units"));
            BigDecimal charge = "home_delivery".equals(text(item, "address_type"))
                    ? number(text(instance(dish, item), "delivery_charge")) : BigDecimal.ZERO;
            BigDecimal net = units.multiply(number(text(dish, "net_cost")));
            BigDecimal delivery = units.multiply(charge);
            item.addProperty("dish_name", text(dish, "name"));
            item.add("net_amount", plain(net));
            item.add("delivery_charge", plain(delivery));
            item.add("total_cost", plain(net.add(delivery)));
            item.addProperty("total_service_charge", "0");
            item.addProperty("wallet_amount", "0");
            if (!item.has("is_schedular")) {
                item.addProperty("is_schedular", "0");
            }
            Answers.withId(item);
            added.add(item);
            amount = amount.add(net).add(delivery);
        }
        cart.add("added_items", added);
        cart.add("failed_items", failed);
        cart.addProperty("cart_txn_id", cart.get("id").getAsString());
        cart.add("cart_txn_amount", plain(amount));
        cart.addProperty("wallet_amount_used", 0);
        cart.add("amount_to_be_paid", plain(amount));
    }

    /** The posted instance of the dish the item orders (its delivery charge and times), else the dish itself. */
    private static JsonObject instance(JsonObject dish, JsonObject item) {
        JsonElement all = dish.get("instances");
        for (JsonElement i : all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
            if (i.isJsonObject() && text(item, "posted_dish_id").equals(text(i.getAsJsonObject(), "posted_dish_id"))) {
                return i.getAsJsonObject();
            }
        }
        return dish;
    }

    /**
     * Paying for a cart places its items as the buyer's confirmed orders, at the cart's amounts, to her flat (a pick-up:
     * from the chef's flat the dish was posted with).
     */
    private static void place(Answers call) {
        JsonObject cart = call.find("item", text(call.single, "cart_txn_id"));
        JsonElement added = cart == null || cart.has("payment_type") ? null : cart.get("added_items");
        if (added == null || !added.isJsonArray()) {
            return;
        }
        cart.addProperty("payment_type", text(call.single, "payment_type"));
        for (JsonElement e : added.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject dish = dishes(call, text(item, "dish_id")).get(0);
            JsonObject order = new JsonObject();
            for (String f : new String[]{"name", "dish_type", "description", "category_id", "buddy_id", "buddy_name",
                    "buddy_profile", "buddy_profile_thumb", "buddy_total_servings", "hub_name", "hub_type"}) {
                copy(dish, f, order, f);
            }
            JsonObject posted = instance(dish, item);
            copy(posted, "preparation_end_time", order, "preparation_end_time");
            copy(posted, "is_exact_delivery_slot", order, "is_exact_delivery_slot");
            for (String f : new String[]{"dish_id", "posted_dish_id", "address_type", "address_id", "hub_id", "delivery_time",
                    "delivery_start_time", "ordered_units", "suggestion", "is_request", "is_schedular", "slot_name", "total_cost",
                    "wallet_amount"}) {
                copy(item, f, order, f);
            }
            JsonObject address = "pick_up".equals(text(item, "address_type")) ? posted // the chef's flat, as posted
                    : call.find("address", text(item, "address_id"));
            for (String f : new String[]{"door_num", "block", "landmark", "locality", "address"}) {
                copy(address, f, order, f);
            }
            order.addProperty("net_cost", text(dish, "net_cost"));
            order.add("cost", item.get("net_amount"));
            order.addProperty("service_charge", "0");
            order.addProperty("payment_type", text(call.single, "payment_type"));
            order.addProperty("order_status", "1".equals(text(item, "is_request")) ? "request_sent" : "confirmed");
            order.addProperty("followers_count", String.valueOf(followers(call, text(dish, "buddy_id"))));
            order.addProperty("filter_time_slot_id", slot(call, text(item, "delivery_time")));
            order.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
            Answers.withId(order);
            order.add("order_id", order.get("id"));
            call.records.of(ORDERS).add(order);
            Community.received(call, order); // another signed-in user's dish: her received order too
        }
    }

    /**
     * The operator's time slot (basic-info's filter_time_slots, from-to, local times of day) the delivery time falls
     * in, else "0".
     */
    private static String slot(Answers call, String deliveryTime) {
        LocalTime at = LocalDateTime.parse(deliveryTime, SERVER_TIME).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalTime();
        for (JsonObject info : call.records.of("user/basic-info")) {
            for (JsonObject s : Work.list(info, "filter_time_slots")) {
                if (!at.isBefore(LocalTime.parse(text(s, "from"))) && at.isBefore(LocalTime.parse(text(s, "to")))) {
                    return text(s, "id");
                }
            }
        }
        return "0";
    }

    /** The buyer's orders in this status (a confirmed request too), of the weekly planner or not as asked (see sold). */
    private static List<JsonObject> ordered(Answers call, String status, String planner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : call.records.of(ORDERS)) {
            if ((text(o, "order_status").equals(status) || text(o, "order_status").equals("request_" + status))
                    && text(o, "is_schedular").equals(planner)) {
                out.add(sold(o));
            }
        }
        return out;
    }

    /**
     * A buyer's order as her lists read it: a chef's in the app with her meals sold as they are now (see
     * Community.servingsSold), as her dishes are listed, not as when the order was placed.
     */
    private static JsonObject sold(JsonObject order) {
        Answers.Records chef = Backend.users().get(text(order, "buddy_id"));
        if (chef != null) {
            order.addProperty("buddy_total_servings", String.valueOf(Community.servingsSold(chef)));
        }
        return order;
    }

    /** The buyer's own requests: the orders placed as requests, in whatever status they are. */
    private static List<JsonObject> requests(Answers call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : call.records.of(ORDERS)) {
            if (text(o, "order_status").startsWith("request_")) {
                out.add(o);
            }
        }
        return out;
    }

    /** How many follow the chef, as the follows kept say (the last of each follower's follow or unfollow). */
    private static int followers(Answers call, String buddyId) {
        String last = "0";
        for (JsonObject f : call.records.of("foody/follow-buddy")) {
            last = buddyId.equals(text(f, "buddy_id")) ? text(f, "follow") : last;
        }
        return "1".equals(last) ? 1 : 0;
    }

    /**
     * The buyer's orders counted as Foody home shows them: confirmed ones by the day they are delivered (today,
     * tomorrow, later), those of the weekly planner apart, and the requests still waiting for their chef.
     */
    private static JsonObject counts(Answers call) {
        int[] confirmed = new int[3];
        int[] planner = new int[3];
        int requests = 0;
        int plannerRequests = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject o : call.records.of(ORDERS)) {
            boolean weekly = "1".equals(text(o, "is_schedular"));
            if (text(o, "order_status").equals("request_sent")) {
                requests += weekly ? 0 : 1;
                plannerRequests += weekly ? 1 : 0;
            } else if (text(o, "order_status").equals("confirmed") || text(o, "order_status").equals("request_confirmed")) {
                LocalDate day = LocalDateTime.parse(text(o, "delivery_time"), SERVER_TIME).atOffset(ZoneOffset.UTC)
                        .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
                int when = day.equals(today) ? 0 : day.equals(today.plusDays(1)) ? 1 : 2;
                (weekly ? planner : confirmed)[when]++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("confirmed_orders_count", String.valueOf(confirmed[0] + confirmed[1] + confirmed[2]));
        out.addProperty("today_confirmed_orders", String.valueOf(confirmed[0]));
        out.addProperty("tomorrow_confirmed_orders", String.valueOf(confirmed[1]));
        out.addProperty("other_confirmed_orders", String.valueOf(confirmed[2]));
        out.addProperty("request_sent", requests);
        out.addProperty("today_weekly_planner_orders", String.valueOf(planner[0]));
        out.addProperty("tomorrow_weekly_planner_orders", String.valueOf(planner[1]));
        out.addProperty("other_weekly_planner_orders", String.valueOf(planner[2]));
        out.addProperty("weekly_planner_pending_requests", String.valueOf(plannerRequests));
        return out;
    }

    // ---- preferences ----

    /** The preferences saved, each id as the operator's catalogue names it (its meal times, cuisines...). */
    private static JsonObject preferences(Answers call, JsonObject saved) {
        JsonObject out = new JsonObject();
        String[][] lists = {{"regular_look_outs", "regular_look_outs"}, {"additional_preferences", "additional_preferences"},
                {"cuisine_ids", "cuisines"}};
        for (String[] l : lists) {
            JsonArray named = new JsonArray();
            for (String id : ids(saved.get(l[0]))) {
                JsonObject entry = call.reference(l[1], id);
                if (entry != null) {
                    named.add(entry);
                }
            }
            out.add(l[1], named);
        }
        copy(saved, "regular_look_out_others_text", out, "regular_look_out_others_text");
        copy(saved, "additional_preferences_others_text", out, "additional_preferences_others_text");
        return out;
    }

    /** The ids a list field holds: a JSON list, or its text ("[1, 2]", "1,2"). */
    private static List<String> ids(JsonElement v) {
        List<String> out = new ArrayList<>();
        if (v != null && v.isJsonArray()) {
            v.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        } else if (v != null && v.isJsonPrimitive()) {
            for (String s : v.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    // ---- values ----

    /** What the call sends (the JSON body or the sent fields), null where it sends none. */
    private static JsonObject asked(Answers call) {
        return call.content != null && call.content.isJsonObject() ? call.content.getAsJsonObject() : null;
    }

    private static String text(JsonObject r, String field) {
        JsonElement v = r == null ? null : Answers.lookup(r, field);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonPrimitive plain(BigDecimal d) {
        return new JsonPrimitive(new BigDecimal(d.stripTrailingZeros().toPlainString()));
    }
}
