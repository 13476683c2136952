/*
 * Part of the stand-in for the app's own REST backend (see Backend): keeps what the app sends, per user and resource,
 * and answers each call in the JSON shape of the endpoint's answer class, read off that class's Gson fields.
 * Resource: the call's path after the client's base address, without a trailing id or verb (create, list, ...);
 * a last segment that starts with a verb (get-all-recipe, add-photo-comment) names its resource after the verb;
 * a POST whose last segment names a read (today-tomorrow-list, order-history, orders-by-status, my-dishes) keeps nothing.
 * POST keeps what is sent (unwrapped from a single wrapping key; each of a list) and gives it an id ("id", "_id");
 * PUT/PATCH (and a POST to a kept record's own path, or naming one: create-dish's dish_id) merge into the record the
 * path (or a "...Ids" field) names, or the resource's one record (a PUT of several records, or of any number to a path
 * ending in batch or bulk: each changes the record it names by _id, else is kept); a sent object changes only the
 * fields of the kept one it sends (deliveryDetails with only its timeRange);
 * DELETE removes the record the path or the sent ids name (a field ending in "ids", or a list named after the resource:
 * members[] of a kitchen's members; a bulk delete that names none: nothing), else the resource the path names (the
 * user's WhatsApp opt-in);
 * GET answers from the records, filtered by the query (search words, equal fields, "...Ids" the field "...Id", time
 * windows) and paged.
 * Answer: for each field of the class, the kept value under that key (or the same name ignoring case and '_');
 * a list from the resource's records (or those of the resource the field names); an object from the call's record,
 * the record "<name>Id" (or an id kept under that name) refers to, also one in a list of that name kept inside a
 * record (an operator's catalogue), or the latest of a resource so named; success/status true, message "OK";
 * "<resource>Id" a record's own id (also named after the resource's last word: address_id of add-shipping-address);
 * "<resource>Count" the number kept, also as text (0 where the query's include asks for it), in a field the JSON names
 * (not one its class leaves unnamed among named ones: the app's own, a goodie's cartCount); "...Url" the address of
 * an uploaded file a "...Key"/"...FileName" names; "...Link" of a kept record an address naming that record.
 * A list the query's include= names is filled from the records kept under the call's record, by the status its
 * name starts with (a store's activeCollections), in the order the record's "...Ids" of that name keeps (activeCollectionIds).
 * Entities (classes with an id) appear only from kept records; what only the server works out (counts, sums,
 * balances, flags) is worked out by the rules of Work, else zero or off where nothing kept says otherwise (a summary
 * directly in the answer's envelope is always there, its lists empty and counts zero; one of text only, what a user
 * writes, is absent until kept); a POST's answer beyond what it sends is the other party's record kept at that path;
 * anything else nothing was sent for is absent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Answers {

    /** One user's records, by resource: the call's path without the ids at its end and a trailing verb. */
    static final class Records {
        final Map<String, List<JsonObject>> byKey = new LinkedHashMap<>();
        /** Those the server's other parties made (Backend.keep). */
        final Set<JsonObject> given = Collections.newSetFromMap(new IdentityHashMap<>());

        List<JsonObject> of(String key) {
            return byKey.computeIfAbsent(key, k -> new ArrayList<>());
        }
    }

    enum Action { READ, CREATE, UPDATE, DELETE }

    private static final Map<String, Action> WORDS = new LinkedHashMap<>();
    /** Query words that search (besides those starting with "search": searchTerm, searchBuyerName...). */
    private static final Set<String> SEARCH = Set.of("q", "query", "keyword", "topicname");
    private static final Set<String> ENVELOPE = Set.of("success", "status", "issuccess", "message", "msg", "code", "httpstatus", "statuscode");
    /** A last segment that names a read (POSTed by the legacy clients, which send the token as a field). */
    private static final String READS = "(.*[-_])?(list|details?|counts?|history|home|carousel|reviews|rewards|live|completed)|(search|my|bookmarked)([-_].*)?|.*[-_]by[-_].*";
    private static final AtomicLong IDS = new AtomicLong(1000);

    static {
        for (String w : new String[]{"list", "get", "all", "fetch", "details", "detail", "view", "count", "counts"}) {
            WORDS.put(w, Action.READ);
        }
        for (String w : new String[]{"create", "add", "new", "save", "batch", "bulk"}) {
            WORDS.put(w, Action.CREATE);
        }
        for (String w : new String[]{"update", "edit", "modify"}) {
            WORDS.put(w, Action.UPDATE);
        }
        for (String w : new String[]{"delete", "remove"}) {
            WORDS.put(w, Action.DELETE);
        }
    }

    final Records records;
    final String address;
    final Map<String, String> query;
    private final Set<JsonObject> bare = Collections.newSetFromMap(new IdentityHashMap<>());
    String[] template;
    String[] tail;
    private int end;
    String key;
    String name;
    String id;
    private String idParam;
    /** The record the path names before the resource (questions/7/answers: question 7), where one is kept. */
    JsonObject parent;
    Action action;
    List<JsonObject> list = new ArrayList<>();
    JsonObject single;
    /** The endpoint the call fits, and what it sends (the JSON body or the sent fields). */
    Endpoints.Endpoint endpoint;
    JsonElement content;
    /** The answer's HTTP status: a rule that refuses the call may set another (a wrong code: 400). */
    int status = 200;
    private boolean listUsed;
    /** The query's paging, and that a legacy call sends in its body (page, limit...). */
    private final Map<String, String> paging = new LinkedHashMap<>();

    Answers(Records records, String address, Map<String, String> query) {
        this.records = records;
        this.address = address;
        this.query = query;
    }

    /** Keeps what the server's other parties make (see Backend.keep) where this call reads it. */
    void keep(Endpoints.Endpoint endpoint, String[] tail, JsonElement content) {
        answer(new Endpoints.Endpoint(endpoint.method, "GET", endpoint.path()), tail, null);
        list = items(content);
        for (JsonObject item : list) {
            records.of(key).add(withId(item));
            records.given.add(item);
        }
        action = Action.CREATE;
        this.content = content;
        Work.after(this);
    }

    /** Keeps or changes what the call sends, then builds its answer. content: the JSON body or the sent fields. */
    JsonElement answer(Endpoints.Endpoint endpoint, String[] tail, JsonElement content) {
        this.endpoint = endpoint;
        this.content = content;
        this.template = endpoint.template;
        this.tail = tail;
        end = template.length;
        String word = null;
        if (end > 0 && Endpoints.isParam(template[end - 1])) {
            id = tail[--end];
            idParam = template[end];
        } else if (end > 1 && WORDS.containsKey(template[end - 1].toLowerCase())) {
            word = template[--end].toLowerCase();
            if (end > 0 && Endpoints.isParam(template[end - 1])) {
                id = tail[--end];
                idParam = template[end];
            }
        }
        String[] w = word == null && end > 0 ? template[end - 1].toLowerCase().split("[-_]", 2) : new String[0];
        boolean compound = w.length == 2 && WORDS.containsKey(w[0]); // a verb first: get-all-recipe, add-photo-comment
        if (compound) {
            word = w[0];
            name = singular(norm(w[1].replaceFirst("^all[-_]", "")));
            key = String.join("/", Arrays.copyOfRange(tail, 0, end - 1)) + (end > 1 ? "/" : "") + name;
        } else {
            key = String.join("/", Arrays.copyOfRange(tail, 0, end));
            name = end > 0 ? tail[end - 1] : "";
        }
        String verb = endpoint.verb;
        action = verb.equals("GET") ? Action.READ : verb.equals("POST") ? (word != null ? WORDS.get(word) : Action.CREATE)
                : verb.equals("DELETE") ? Action.DELETE : Action.UPDATE;
        if (action == Action.CREATE && word == null && end > 0 && template[end - 1].toLowerCase().matches(READS)) {
            action = Action.READ; // a read sent as a POST: today-tomorrow-list, orders-by-status, order-history, my-dishes
        }
        if (id == null && action != Action.CREATE) {
            id = idIn(content);
        } else if (action == Action.CREATE && find(id != null ? id : String.valueOf(idIn(content))) != null) {
            id = id != null ? id : idIn(content); // or one naming a kept record by its id (legacy: create-dish's dish_id)
            action = Action.UPDATE; // a POST to a kept record's own path changes it (legacy: POST private_kitchens/7)
        }
        List<JsonObject> items = items(content);
        paging.putAll(query);
        if (content != null && content.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : content.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && norm(e.getKey()).matches("page|limit|pagesize|perpage|size|offset|skip")) {
                    paging.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        if (action == Action.CREATE && items.isEmpty()) {
            action = Action.READ;
        }
        switch (action) {
            case CREATE:
                for (JsonObject r : records.of(key)) { // what it is answered beyond what it sends: as its operator set
                    parent = records.given.contains(r) ? r : parent;
                }
                for (JsonObject item : items) {
                    records.of(key).add(withId(item));
                }
                list = items;
                single = items.get(0);
                break;
            case UPDATE:
                if (id == null && (items.size() > 1 || endpoint.path().matches("(?i)(.*/)?(batch|bulk)")) && ids(content).isEmpty()) {
                    // a batch (several records, or any number, one too, to a path ending in batch or bulk):
                    for (JsonObject item : items) { // each record changes the kept one it names, else is kept
                        JsonElement named = lookup(item, "_id");
                        JsonObject r = named != null && named.isJsonPrimitive() ? find(named.getAsString()) : null;
                        if (r == null) {
                            records.of(key).add(withId(item));
                        } else {
                            change(r, item);
                        }
                        list.add(r == null ? item : r);
                    }
                    single = list.isEmpty() ? null : list.get(0);
                    break;
                }
                JsonObject changes = items.isEmpty() ? new JsonObject() : items.get(0);
                List<String> ids = id != null ? List.of(id) : ids(content);
                JsonElement own = lookup(changes, "_id"); // a sent record that names itself (a list of one: PATCH orders)
                ids = ids.isEmpty() && own != null && own.isJsonPrimitive() && find(own.getAsString()) != null ? List.of(own.getAsString()) : ids;
                for (String k : new ArrayList<>(changes.keySet())) {
                    if (id == null && norm(k).endsWith("ids")) { // the ids that name the records changed, not a change
                        changes.remove(k);
                    }
                }
                if (ids.isEmpty()) {
                    List<JsonObject> kept = records.of(key);
                    single = kept.isEmpty() ? null : kept.get(kept.size() - 1);
                    ids = new ArrayList<>();
                    ids.add(null);
                }
                for (String i : ids) {
                    JsonObject r = i == null ? single : find(i);
                    if (r == null) {
                        r = new JsonObject();
                        if (i != null) {
                            r.addProperty("id", i);
                        }
                        records.of(key).add(withId(r));
                    }
                    change(r, changes);
                    list.add(r);
                    single = r;
                }
                break;
            case DELETE:
                List<String> gone = id != null ? List.of(id) : ids(content);
                if (gone.isEmpty() && endpoint.names.stream().noneMatch(this::namesIds)) {
                    records.of(key).clear(); // what the path names, the user's own (a WhatsApp opt-in); a bulk delete of none: nothing
                }
                for (String i : gone) {
                    JsonObject r = find(i);
                    for (List<JsonObject> kept : records.byKey.values()) {
                        kept.remove(r);
                    }
                    single = single == null ? r : single;
                }
                break;
            default:
                read();
        }
        JsonElement done = Work.after(this);
        return done != null ? done : build(endpoint.answer);
    }

    /** Changes a kept record: each sent field replaces the kept one, a sent object changes only the fields it sends. */
    private static void change(JsonObject kept, JsonObject changes) {
        for (Map.Entry<String, JsonElement> c : changes.entrySet()) {
            JsonElement mine = kept.get(c.getKey());
            if (mine != null && mine.isJsonObject() && c.getValue().isJsonObject()) {
                change(mine.getAsJsonObject(), c.getValue().getAsJsonObject());
            } else {
                kept.add(c.getKey(), c.getValue());
            }
        }
    }

    /** The same answer also in the shape of another answer class, merged in (for calls several endpoints fit). */
    JsonElement also(JsonElement answer, Type type) {
        listUsed = false;
        return merge(answer, build(type));
    }

    private static JsonElement merge(JsonElement a, JsonElement b) {
        if (a.isJsonObject() && b.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) {
                JsonElement mine = a.getAsJsonObject().get(e.getKey());
                a.getAsJsonObject().add(e.getKey(), mine == null ? e.getValue() : merge(mine, e.getValue()));
            }
        } else if (a.isJsonArray() && b.isJsonArray() && a.getAsJsonArray().size() == b.getAsJsonArray().size()) {
            for (int i = 0; i < a.getAsJsonArray().size(); i++) { // the same records in each shape: item by item
                merge(a.getAsJsonArray().get(i), b.getAsJsonArray().get(i));
            }
        }
        return a;
    }

    private void read() {
        if (id != null) {
            single = find(id);
            if (single != null || idParam == null) {
                if (single != null) {
                    list.add(single);
                }
                return;
            }
        }
        // a path value that names no kept record filters by the field it is named after (events/{city_id}, limit/{limit})
        String by = single == null && id != null ? idParam.replaceAll("[{}]", "") : null;
        for (JsonObject r : records.of(key)) {
            JsonElement f = by == null ? null : lookup(r, by);
            if (matches(r) && (f == null || f.isJsonPrimitive() && f.getAsString().equals(id))) {
                list.add(r);
            }
        }
        single = list.size() == 1 ? list.get(0) : null;
        for (int j = end - 1; j > 0; j--) {
            if (Endpoints.isParam(template[j]) && !Endpoints.isParam(template[j - 1])) {
                String at = String.join("/", Arrays.copyOfRange(tail, 0, j));
                parent = find(records.of(at), tail[j]);
                parent = parent != null ? parent : find(template[j - 1], tail[j]); // kept under another path (topics/7/questions)
                single = list.isEmpty() ? parent : single;
                break;
            }
        }
        Integer page = number(paging, "page");
        Integer limit = number(paging, "limit", "pagesize", "perpage", "size");
        Integer skip = number(paging, "offset", "skip");
        int from = skip != null ? skip : page != null && limit != null ? (page - 1) * limit : page != null && page > 1 ? list.size() : 0;
        int to = limit != null ? from + limit : list.size();
        list = new ArrayList<>(list.subList(Math.max(0, Math.min(from, list.size())), Math.max(0, Math.min(to, list.size()))));
    }

    /** Whether a record fits the call's filters: search words, query fields the record has, and the ids in the path. */
    private boolean matches(JsonObject r) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            String v = q.getValue();
            if (SEARCH.contains(norm(q.getKey())) || norm(q.getKey()).startsWith("search")) {
                if (!v.isEmpty() && !r.toString().toLowerCase().contains(v.toLowerCase())) {
                    return false;
                }
                continue;
            }
            if (v.matches("\\d{4}-\\d\\d-\\d\\d.*") && !within(r, norm(q.getKey()), stamp(v))) {
                return false;
            }
            JsonElement f = lookup(r, q.getKey());
            if (f == null && norm(q.getKey()).endsWith("ids") && !v.isEmpty()) { // menuItemCategoryIds: of menuItemCategoryId
                f = lookup(r, q.getKey().substring(0, q.getKey().length() - 1));
                if (f == null) {
                    return false; // a record without one is of none of them
                }
            }
            if (f != null && f.isJsonPrimitive() && !Arrays.asList(v.toLowerCase().split(",")).contains(f.getAsString().toLowerCase())) {
                return false;
            }
        }
        for (int j = 1; j < end; j++) {
            if (Endpoints.isParam(template[j]) && !Endpoints.isParam(template[j - 1])) {
                JsonElement f = lookup(r, singular(norm(template[j - 1])) + "id");
                if (f != null && f.isJsonPrimitive() && !f.getAsString().equals(tail[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A time window in the query (startTime/endTime, from/to...): the record's times, if it has any, fall in it. */
    private static boolean within(JsonObject r, String bound, String at) {
        boolean lower = bound.contains("start") || bound.contains("from") || bound.contains("after");
        boolean upper = bound.contains("end") || bound.startsWith("to") || bound.contains("before");
        if (lower == upper) {
            return true;
        }
        boolean any = false;
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String k = norm(e.getKey());
            JsonElement v = e.getValue();
            if ((k.contains("time") || k.contains("date")) && v.isJsonPrimitive() && v.getAsString().matches("\\d{4}-\\d\\d-\\d\\d.*")) {
                String t = stamp(v.getAsString());
                if (lower ? t.compareTo(at) >= 0 : t.compareTo(at) <= 0) {
                    return true;
                }
                any = true;
            }
        }
        return !any;
    }

    private static String stamp(String s) {
        String t = s.replace('T', ' ');
        return t.length() > 19 ? t.substring(0, 19) : t;
    }

    // ---- building the answer from its class ----

    private JsonElement build(Type type) {
        Class<?> raw = raw(type);
        if (isList(raw)) {
            listUsed = true;
            return array(element(type), list);
        }
        if (isModel(raw)) {
            return object(raw, single, 0, false, true);
        }
        if (single != null) {
            return single;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("message", "OK");
        return ok;
    }

    private JsonObject object(Class<?> type, JsonObject rec, int depth, boolean inElement, boolean top) {
        if (depth > 7) {
            return null;
        }
        JsonObject out = new JsonObject();
        boolean data = false;
        boolean wrapper = false;
        boolean leaf = false;
        boolean fromRecord = false;
        boolean entity = entity(type);
        List<Field> unset = new ArrayList<>();
        List<Field> fields = fields(type);
        boolean namesFields = fields.stream().anyMatch(g -> g.isAnnotationPresent(SerializedName.class)); // then an unnamed one is the app's own
        for (Field f : fields) {
            String n = jsonName(f);
            Type t = f.getGenericType();
            Class<?> raw = raw(t);
            wrapper |= isList(raw) || isModel(raw);
            leaf |= !isList(raw) && !isModel(raw) && !ENVELOPE.contains(norm(n));
            List<JsonObject> included = isList(raw) && rec != null && rec == single ? included(n) : null;
            JsonElement v = rec == null || included != null ? null : lookup(rec, n);
            if (v == null && rec != null && rec == single && parent != null && !isList(raw)) {
                v = lookup(parent, n); // what the one record lacks, its parent holds (an answer's question)
            }
            JsonElement value = v == null ? null : convert(t, v, depth);
            if (value == null && v != null && v.isJsonPrimitive() && isModel(raw)) {
                JsonObject r = reference(n, v.getAsString()); // an id where an object goes: the record it names
                value = r == null ? null : object(raw, r, depth + 1, true, false);
            }
            fromRecord |= value != null;
            if (value == null) {
                if (isList(raw)) {
                    value = array(element(t), included != null ? included : listFor(n, raw(element(t)), inElement));
                } else if (isModel(raw)) {
                    value = objectFor(n, raw, rec, depth, inElement);
                } else {
                    value = scalar(n, raw, rec, top, json(f, namesFields));
                }
            }
            if (value != null) {
                out.add(n, value);
                data |= !(value instanceof JsonObject && bare.contains(value))
                        && !(value instanceof JsonArray && ((JsonArray) value).size() == 0);
            } else if (Number.class.isAssignableFrom(raw) || raw == Boolean.class
                    || raw == String.class && (norm(n).matches(".*(count|points|level)") || n.startsWith("is_"))) { // as text: flags "0"/"1"
                unset.add(f);
            }
        }
        boolean own = !top && !entity && !data && (leaf || !wrapper); // an empty summary: kept only as the answer's own
        boolean tally = fields(type).stream().allMatch(f -> isNumber(f.getType())) && !fields(type).isEmpty(); // counts the server always sends
        boolean text = fields(type).stream().allMatch(f -> f.getType() == String.class); // only what a user writes (an address)
        if (!top && (entity ? !fromRecord : own && (text && rec == null || !tally && (inElement || depth > 1)))) {
            return null; // an entity (a class with an id) only from a kept record; a summary when it has something,
        }                // or when it is the answer's own (directly in its envelope: the server always sends that one);
                         // text alone is nothing the server works out: absent until it is kept
        // What the server works out itself is zero or off where nothing kept says otherwise: every count and sum of
        // a summary; the balances, counts and flags of a kept record (its named fields, not its references)
        for (Field f : unset) {
            boolean flag = f.getType() == Boolean.class;
            boolean named = f.isAnnotationPresent(SerializedName.class) && !jsonName(f).matches("_?id|.*(Id|_id|ID)");
            if (fromRecord ? named : !flag || own) {
                out.add(jsonName(f), flag ? new JsonPrimitive(false) : f.getType() != String.class ? new JsonPrimitive(0)
                        : new JsonPrimitive(norm(jsonName(f)).endsWith("level") ? "" : "0")); // a grade not yet given: none
            }
        }
        if (!top && !data) {
            bare.add(out);
        }
        return out;
    }

    /**
     * A list the call's include= names that the server fills from the records kept under the call's record (a store's
     * activeCollections from stores/7/collections, its storeItems from .../stores/7/storeItems): those whose status is
     * the name's first word (active, inactive), all where the name is the resource's; null where none are kept there.
     */
    private List<JsonObject> included(String n) {
        if (id == null || Arrays.stream(query.getOrDefault("include", "").split(",")).noneMatch(a -> a.trim().equals(n))) {
            return null;
        }
        String at = "/" + name + "/" + id + "/";
        for (Map.Entry<String, List<JsonObject>> e : records.byKey.entrySet()) {
            String k = "/" + e.getKey();
            int i = k.lastIndexOf(at);
            String resource = i < 0 ? "" : norm(k.substring(i + at.length()));
            if (resource.isEmpty() || resource.contains("/") || !norm(n).endsWith(resource)) {
                continue;
            }
            String status = norm(n).substring(0, norm(n).length() - resource.length());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : e.getValue()) {
                JsonElement s = lookup(r, "status");
                if (status.isEmpty() || s != null && s.isJsonPrimitive() && norm(s.getAsString()).equals(status)) {
                    out.add(r);
                }
            }
            inOrder(out, single == null ? null : lookup(single, singular(norm(n)) + "ids")); // activeCollectionIds
            return out;
        }
        return null;
    }

    /** Sorts the records in the order a kept list of their ids names (activeCollectionIds), those it doesn't name after. */
    static void inOrder(List<JsonObject> records, JsonElement order) {
        if (order != null && order.isJsonArray()) {
            List<String> ids = new ArrayList<>();
            order.getAsJsonArray().forEach(x -> ids.add(x.isJsonPrimitive() ? x.getAsString() : ""));
            records.sort(java.util.Comparator.comparingInt(r -> {
                int place = ids.indexOf(r.has("id") ? r.get("id").getAsString() : "");
                return place < 0 ? ids.size() : place;
            }));
        }
    }

    private List<JsonObject> listFor(String n, Class<?> element, boolean inElement) {
        if (inElement) {
            return Collections.emptyList();
        }
        if (same(n, name) || !listUsed && isModel(element) && named(n).isEmpty()) {
            listUsed = true;
            return list;
        }
        return named(n);
    }

    /**
     * An object field the record doesn't hold: the call's own record where the name is the resource's (or its
     * "...Details"/"...Info"), the record a
     * "<name>Id" (or an embedded object's own id) refers to, the latest record of a resource so named; else built
     * from the same record (an entity only from the call's own record, never from another's).
     */
    private JsonObject objectFor(String n, Class<?> type, JsonObject rec, int depth, boolean inElement) {
        if (n.matches("(?i)errors?")) {
            return null; // what the server finds wrong with a call (conflicts): none unless kept
        }
        if (single != null && (same(n, name) || same(n.replaceFirst("(?i)(details?|info)$", ""), name))) {
            return object(type, single, depth + 1, true, false);
        }
        JsonElement ref = rec == null ? null : lookup(rec, n + "Id");
        if (ref == null && rec != null && !kept(rec)) {
            ref = rec.get("id");
        }
        if (ref != null && ref.isJsonPrimitive()) {
            JsonObject r = reference(n, ref.getAsString());
            if (r != null) {
                return object(type, r, depth + 1, true, false);
            }
        }
        List<JsonObject> other = inElement ? Collections.emptyList() : named(n);
        if (!other.isEmpty()) {
            return object(type, other.get(other.size() - 1), depth + 1, true, false);
        }
        return object(type, !entity(type) || !inElement && rec == single ? rec : null, depth + 1, inElement, false);
    }

    private static boolean entity(Class<?> type) {
        for (Field f : fields(type)) {
            if (jsonName(f).equals("id") || jsonName(f).equals("_id")) {
                return true;
            }
        }
        return false;
    }

    private boolean kept(JsonObject rec) {
        for (List<JsonObject> l : records.byKey.values()) {
            for (JsonObject r : l) {
                if (r == rec) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the field is one the JSON names: in a class that names its fields (@SerializedName), one it names too; a
     * field it leaves unnamed is the app's own (a goodie's cartCount, how many the user has put in the cart).
     */
    private static boolean json(Field f, boolean named) {
        return !named || f.isAnnotationPresent(SerializedName.class) || f.isAnnotationPresent(com.google.gson.annotations.Expose.class);
    }

    private JsonElement scalar(String n, Class<?> raw, JsonObject rec, boolean top, boolean json) {
        String k = norm(n);
        boolean bool = raw == boolean.class || raw == Boolean.class;
        if (top && bool && (k.equals("success") || k.equals("status") || k.equals("issuccess"))) {
            return new JsonPrimitive(true);
        }
        if (top && raw == String.class && (k.equals("message") || k.equals("msg"))) {
            return new JsonPrimitive("OK");
        }
        if (top && isNumber(raw) && (k.equals("code") || k.equals("httpstatus") || k.equals("statuscode"))) {
            return new JsonPrimitive(200);
        }
        if (json && (isNumber(raw) || raw == String.class) && k.endsWith("count") && k.length() > 5) { // a count, also as text
            String x = k.substring(0, k.length() - 5);
            x = x.startsWith("total") && x.length() > 5 ? x.substring(5) : x;
            Integer count = null;
            for (String asked : String.join(",", query.values()).split(",")) {
                String a = norm(asked.trim());
                if (a.endsWith("count") && same(a.substring(0, a.length() - 5), x)) {
                    count = 0; // a count the call asks for (include=...Count) is sent even when nothing is kept
                }
            }
            for (Map.Entry<String, List<JsonObject>> e : records.byKey.entrySet()) {
                if (same(last(e.getKey()), x)) {
                    count = (count == null ? 0 : count) + e.getValue().size();
                }
            }
            return count == null ? null : raw == String.class ? new JsonPrimitive(String.valueOf(count)) : new JsonPrimitive(count);
        }
        if (rec != null && !name.isEmpty() && rec.has("id") && (k.equals(singular(norm(name)) + "id")
                || end > 0 && k.equals(singular(norm(template[end - 1].replaceFirst(".*[-_]", ""))) + "id"))) {
            return convert(raw, rec.get("id"), 0); // a record's own id also under its resource's name: question_id,
        }                                          // or its last word's (address_id of a shipping-address)
        if (raw != String.class || rec == null) {
            return null;
        }
        if (k.endsWith("link") && rec.has("id")) { // a link the server makes to a kept record (quickOrderLink): one naming it
            for (Map.Entry<String, List<JsonObject>> e : records.byKey.entrySet()) {
                if (e.getValue().stream().anyMatch(r -> r == rec)) {
                    return new JsonPrimitive(address + "/" + e.getKey() + "/" + rec.get("id").getAsString());
                }
            }
        }
        if (k.endsWith("txnid") && rec.has("id") && kept(rec)) { // the transaction a kept record opened (cart_txn_id): its id
            return rec.get("id");
        }
        boolean upload = rec.has("url") && rec.has("key");
        if (k.endsWith("url")) {
            String stem = k.substring(0, k.length() - 3);
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                String nk = norm(e.getKey());
                if ((nk.equals(stem + "key") || nk.equals(stem + "filename") || nk.equals(stem)) && e.getValue().isJsonPrimitive()
                        && e.getValue().getAsString().startsWith("files/")) {
                    return new JsonPrimitive(address + "/" + e.getValue().getAsString());
                }
            }
            return upload ? rec.get("url") : null;
        }
        return upload && (k.endsWith("key") || k.endsWith("filename")) ? rec.get("key") : null;
    }

    private JsonArray array(Type element, List<JsonObject> from) {
        JsonArray out = new JsonArray();
        for (JsonObject r : from) {
            JsonElement e = isModel(raw(element)) ? object(raw(element), r, 1, true, false) : convert(element, r, 1);
            if (e != null) {
                out.add(e);
            }
        }
        return out;
    }

    /** A kept value in the type of the answer's field, or null where it doesn't fit. */
    private JsonElement convert(Type t, JsonElement v, int depth) {
        Class<?> raw = raw(t);
        if (v.isJsonNull()) {
            return null;
        }
        if (raw == String.class || raw == CharSequence.class || raw.isEnum() || raw == char.class || raw == Character.class) {
            return v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : null;
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (!v.isJsonPrimitive()) {
                return null;
            }
            String s = v.getAsString();
            return s.equalsIgnoreCase("true") || s.equals("1") ? new JsonPrimitive(true)
                    : s.equalsIgnoreCase("false") || s.equals("0") ? new JsonPrimitive(false) : null;
        }
        if (isNumber(raw)) {
            try {
                BigDecimal d = new BigDecimal(v.getAsString().trim());
                if (raw == int.class || raw == Integer.class || raw == short.class || raw == Short.class
                        || raw == byte.class || raw == Byte.class) {
                    long l = d.longValue();
                    return l == (int) l ? new JsonPrimitive((int) l) : null;
                }
                return raw == long.class || raw == Long.class ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d);
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (isList(raw)) {
            if (!v.isJsonArray()) {
                return null;
            }
            Type e = element(t);
            JsonArray out = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) {
                JsonElement c = x.isJsonObject() && isModel(raw(e)) ? object(raw(e), x.getAsJsonObject(), depth + 1, true, false)
                        : convert(e, x, depth + 1);
                if (c != null) {
                    out.add(c);
                }
            }
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            return v.isJsonObject() ? v : null;
        }
        if (isModel(raw)) {
            return v.isJsonObject() ? object(raw, v.getAsJsonObject(), depth + 1, true, false) : null;
        }
        return v;
    }

    // ---- kept records ----

    static JsonObject withId(JsonObject r) {
        JsonElement id = lookup(r, "id");
        JsonElement _id = lookup(r, "_id");
        if (id == null && _id == null) {
            long n = IDS.incrementAndGet();
            r.addProperty("id", n);
            r.addProperty("_id", String.valueOf(n));
        } else if (_id == null) {
            r.add("_id", new JsonPrimitive(id.getAsString()));
        } else if (id == null) {
            r.add("id", _id);
        }
        return r;
    }

    private JsonObject find(String i) {
        JsonObject r = find(records.of(key), i);
        return r != null ? r : find(name, i);
    }

    /**
     * The record an id refers to where an object of this name goes: in a resource of that name, else in a list of that
     * name kept inside a record (a catalogue the operator keeps: a plan of the metadata's plans).
     */
    JsonObject reference(String n, String i) {
        JsonObject r = find(n, i);
        for (List<JsonObject> kept : records.byKey.values()) {
            for (int k = 0; r == null && k < kept.size(); k++) {
                for (Map.Entry<String, JsonElement> e : kept.get(k).entrySet()) {
                    if (r == null && e.getValue().isJsonArray() && same(e.getKey(), n)) {
                        List<JsonObject> in = new ArrayList<>();
                        e.getValue().getAsJsonArray().forEach(x -> in.add(x.isJsonObject() ? x.getAsJsonObject() : new JsonObject()));
                        r = find(in, i);
                    }
                }
            }
        }
        return r;
    }

    /** A record with this id in any resource of this name. */
    JsonObject find(String resource, String i) {
        for (Map.Entry<String, List<JsonObject>> e : records.byKey.entrySet()) {
            if (same(last(e.getKey()), resource)) {
                JsonObject r = find(e.getValue(), i);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static JsonObject find(Collection<JsonObject> in, String i) {
        for (JsonObject r : in) {
            for (String k : new String[]{"id", "_id"}) {
                JsonElement v = r.get(k);
                if (v != null && v.isJsonPrimitive() && v.getAsString().equals(i)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The records of other resources that bear this name. */
    List<JsonObject> named(String n) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : records.byKey.entrySet()) {
            if (!e.getKey().equals(key) && same(last(e.getKey()), n)) {
                out.addAll(e.getValue());
            }
        }
        return out;
    }

    /** What the call sends, as records: the body (unwrapped from a single wrapping key), without the token. */
    private static List<JsonObject> items(JsonElement content) {
        List<JsonObject> out = new ArrayList<>();
        if (content == null) {
            return out;
        }
        if (content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
            return out;
        }
        if (!content.isJsonObject()) {
            return out;
        }
        JsonObject o = content.getAsJsonObject().deepCopy();
        o.remove("token");
        if (o.size() == 1) {
            JsonElement only = o.entrySet().iterator().next().getValue();
            if (only.isJsonObject()) {
                out.add(only.getAsJsonObject());
                return out;
            }
            if (only.isJsonArray() && only.getAsJsonArray().size() > 0) {
                for (JsonElement e : only.getAsJsonArray()) {
                    if (!e.isJsonObject()) {
                        out.clear();
                        break;
                    }
                    out.add(e.getAsJsonObject());
                }
                if (!out.isEmpty()) {
                    return out;
                }
            }
        }
        if (o.size() > 0) {
            out.add(o);
        }
        return out;
    }

    /** An id the call names in its fields or query (legacy calls send e.g. dish_id), for this resource. */
    private String idIn(JsonElement content) {
        JsonObject all = new JsonObject();
        query.forEach(all::addProperty);
        if (content != null && content.isJsonObject()) {
            content.getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        }
        for (String k : new String[]{"id", "_id", singular(norm(name)) + "id"}) {
            JsonElement v = lookup(all, k);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        for (int j = 0; j < end; j++) { // named after another part of the path (article_id for article/get-recipe)
            JsonElement v = Endpoints.isParam(template[j]) ? null : lookup(all, singular(norm(template[j])) + "id");
            if (v != null && v.isJsonPrimitive() && find(v.getAsString()) != null) {
                return v.getAsString();
            }
        }
        return null;
    }

    /**
     * A field that names records by their ids: one ending in "ids", or a list named after the resource (members[] of
     * private_kitchens/7/members).
     */
    private boolean namesIds(String field) {
        return norm(field).endsWith("ids") || field.endsWith("[]") && same(field.substring(0, field.length() - 2), name);
    }

    /**
     * The ids a bulk change or removal names (a field ending in "ids", or a list named after the resource: a list or
     * comma-separated).
     */
    private List<String> ids(JsonElement content) {
        List<String> out = new ArrayList<>();
        JsonObject all = new JsonObject();
        query.forEach(all::addProperty);
        if (content != null && content.isJsonObject()) {
            content.getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        }
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (namesIds(e.getKey())) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    v.getAsJsonArray().forEach(x -> out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString()));
                } else if (v.isJsonPrimitive()) {
                    for (String s : v.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) {
                        if (!s.trim().isEmpty()) {
                            out.add(s.trim());
                        }
                    }
                }
            }
        }
        return out;
    }

    // ---- names and types ----

    static String jsonName(Field f) {
        SerializedName s = f.getAnnotation(SerializedName.class);
        return s != null ? s.value() : f.getName();
    }

    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && isModel(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** The record's value under this name: the same key, else the same name ignoring case, '_' and '-'. */
    static JsonElement lookup(JsonObject rec, String n) {
        JsonElement v = rec.get(n);
        if (v != null) {
            return v;
        }
        String k = norm(n);
        JsonElement list = null;
        int longest = 3;
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            String nk = norm(e.getKey());
            if (nk.equals(k)) {
                return e.getValue();
            }
            if (e.getValue().isJsonArray() && k.endsWith(nk) && nk.length() > longest) {
                list = e.getValue(); // a list under a shorter name: "menuItems" for "orderMenuItems"
                longest = nk.length();
            }
        }
        return list;
    }

    private static Integer number(Map<String, String> q, String... names) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            for (String n : names) {
                if (norm(e.getKey()).equals(n)) {
                    try {
                        return Integer.valueOf(e.getValue().trim());
                    } catch (NumberFormatException x) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    static String norm(String s) {
        return s.toLowerCase().replace("_", "").replace("-", "");
    }

    static String singular(String s) {
        if (s.endsWith("ies")) {
            return s.substring(0, s.length() - 3) + "y";
        }
        if (s.endsWith("sses") || s.endsWith("xes") || s.endsWith("ches") || s.endsWith("shes")) {
            return s.substring(0, s.length() - 2);
        }
        return s.endsWith("s") && !s.endsWith("ss") ? s.substring(0, s.length() - 1) : s;
    }

    static boolean same(String a, String b) {
        return !a.isEmpty() && singular(norm(a)).equals(singular(norm(b)));
    }

    static String last(String key) {
        return key.substring(key.lastIndexOf('/') + 1);
    }

    private static Class<?> raw(Type t) {
        return t instanceof Class || t instanceof ParameterizedType || t instanceof java.lang.reflect.GenericArrayType
                ? TypeToken.get(t).getRawType() : Object.class;
    }

    private static Type element(Type t) {
        if (t instanceof ParameterizedType) {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        if (t instanceof java.lang.reflect.GenericArrayType) {
            return ((java.lang.reflect.GenericArrayType) t).getGenericComponentType();
        }
        return t instanceof Class && ((Class<?>) t).isArray() ? ((Class<?>) t).getComponentType() : Object.class;
    }

    private static boolean isList(Class<?> c) {
        return Collection.class.isAssignableFrom(c) || c.isArray();
    }

    private static boolean isNumber(Class<?> c) {
        return c.isPrimitive() && c != boolean.class && c != char.class && c != void.class || Number.class.isAssignableFrom(c);
    }

    private static boolean isModel(Class<?> c) {
        String n = c.getName();
        return !c.isPrimitive() && !c.isArray() && !c.isEnum() && !c.isInterface() && !n.startsWith("java.")
                && !n.startsWith("javax.") && !n.startsWith("android.") && !n.startsWith("com.google.gson.")
                && !n.startsWith("okhttp3.") && !n.startsWith("kotlin.");
    }
}
