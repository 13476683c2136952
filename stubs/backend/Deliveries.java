/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * deliveries: the wallet's balance and terms, orders not yet booked, a delivery's status and addresses, estimates, the
 * deliveries under each tab (unassigned, ongoing, delivered or cancelled) and their counts; the settings' alternate number and its one-time code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Work.decimal;
import static backend.Work.text;

final class Deliveries {

    /** The ISO form of the partner's times (an estimate's pickup time) and of a wallet transaction's createdAt. */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** Each user's one-time code for the alternate number last set (by the user's records). */
    private static final Map<Answers.Records, String> codes = new HashMap<>();
    /** The last word of a partner's status for a delivery that is over: delivered, cancelled, failed, returned. */
    private static final Set<String> OVER = Set.of("DELIVERED", "UNDELIVERED", "CANCELLED", "CANCELED", "FAILED", "RETURNED",
            "LOST", "COMPLETED");
    /** A delivery's status while no rider has it: none yet (as booked), or the partner's word for waiting for one. */
    private static final Set<String> WAITING = Set.of("", "UNASSIGNED", "PENDING", "BOOKED", "SCHEDULED", "CREATED");

    private Deliveries() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String verb = call.endpoint.verb;
        switch (call.endpoint.name()) {
            case "FreeToolsService.getDeliveryWalletSummary":
                if (verb.equals("GET")) {
                    summary(call);
                }
                return null;
            case "FreeToolsService.postPaymentStatus":
                if (verb.equals("POST") && call.single != null) {
                    call.single.addProperty("createdAt", ISO.format(LocalDateTime.now(ZoneOffset.UTC)));
                    if (text(call.single, "transactionType").equalsIgnoreCase("CREDIT") && !call.single.has("status")) {
                        call.single.addProperty("status", "COMPLETE"); // a load, posted once paid: the balance counts it
                    }
                }
                return null;
            case "FreeToolsService.getDeliveryEstimate":
                if (verb.equals("POST") && call.single != null) {
                    call.single.addProperty("pickupTime", iso(Answers.lookup(call.single, "pickupTime")));
                }
                return null;
            case "FreeToolsService.postDeliveries":
                if (verb.equals("POST") && call.single != null) {
                    book(call, call.single);
                }
                return null;
            case "FreeToolsService.getDeliveries":
                String aggregate = call.query.get("aggregate");
                if (verb.equals("GET") && aggregate != null) {
                    call.list.removeIf(d -> !stage(d).equalsIgnoreCase(aggregate));
                }
                return null;
            case "FreeToolsService.cancelDelivery":
                cancel(call, call.find("deliveries", call.tail[3]));
                return null;
            case "FreeToolsService.putAlternatePhones":
                if (call.single != null) {
                    call.single.addProperty("isVerified", false);
                    code(call, call.single);
                }
                return null;
            case "FreeToolsService.resendOtp":
                JsonObject phone = latest(call.records.of(at(call, "alternatePhones")));
                return phone == null ? Backend.failure("No alternate number") : code(call, phone);
            case "FreeToolsService.verifyAlternatePhone":
                return verify(call);
            case "FreeToolsService.getFreeToolsSettings":
                settings(call);
                return null;
            default:
                return null;
        }
    }

    // ---- the delivery wallet ----

    /**
     * The wallet's summary: its balance (credits, each COMPLETE once kept, less debits), this week's spending on
     * deliveries (less what was reimbursed), and the terms the user accepted (tosAcceptances: each type sent, accepted and valid); the rest as kept.
     */
    private static void summary(Answers call) {
        JsonObject s = call.single != null ? call.single.deepCopy() : new JsonObject();
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal week = BigDecimal.ZERO;
        Instant monday = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay().toInstant(ZoneOffset.UTC);
        for (JsonObject t : call.records.of(at(call, "deliveryWalletTransactions"))) {
            BigDecimal amount = decimal(Answers.lookup(t, "amount"));
            boolean debit = text(t, "transactionType").equalsIgnoreCase("DEBIT");
            balance = debit ? balance.subtract(amount) : balance.add(amount);
            String purpose = text(t, "purpose").toUpperCase();
            String created = text(t, "createdAt");
            if ((purpose.equals("DELIVERY") || purpose.equals("REIMBURSEMENT")) && !created.isEmpty()
                    && !Instant.parse(created).isBefore(monday)) {
                week = debit ? week.add(amount) : week.subtract(amount);
            }
        }
        s.addProperty("balance", balance);
        s.addProperty("freeToolsDeliveryCurrentWeekSpending", week);
        JsonObject counts = new JsonObject();
        for (String stage : new String[]{"pending", "inProgress", "complete"}) {
            counts.addProperty(stage, 0);
        }
        for (JsonObject d : call.records.of(at(call, "deliveries"))) {
            counts.addProperty(stage(d), counts.get(stage(d)).getAsInt() + 1);
        }
        s.add("counts", counts);
        JsonObject terms = new JsonObject();
        for (JsonObject a : call.records.of(at(call, "tosAcceptances"))) {
            JsonObject accepted = new JsonObject();
            accepted.addProperty("accepted", true);
            accepted.addProperty("valid", true);
            terms.add(text(a, "type"), accepted);
        }
        if (terms.size() > 0) {
            s.add("tosAcceptances", terms);
        }
        call.single = s;
    }

    /**
     * Where a delivery stands, as the deliveries tabs read it: complete (delivered or cancelled, the last tab) once the
     * user cancelled it or the partner's status says it is over; pending (unassigned) while its status is none or a
     * waiting one and no rider is named, the app's "Unassigned"; else inProgress (ongoing: assigned, picked up, on its way).
     */
    private static String stage(JsonObject delivery) {
        String status = text(delivery, "status").trim().toUpperCase(Locale.ROOT);
        if (text(delivery, "lastUserGivenStatus").equalsIgnoreCase("CANCELLED")
                || OVER.contains(status.replaceAll(".*[_\\s]", ""))) {
            return "complete";
        }
        JsonElement agent = delivery.get("deliveryAgent");
        boolean rider = agent != null && agent.isJsonObject() && !text(agent.getAsJsonObject(), "name").isEmpty();
        return WAITING.contains(status) && !rider ? "pending" : "inProgress";
    }

    /** A wallet transaction the server makes itself (a delivery's charge, its reimbursement). */
    private static void transaction(Answers call, String type, String purpose, String source, BigDecimal amount) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionType", type);
        t.addProperty("purpose", purpose);
        t.addProperty("sourceId", source);
        t.addProperty("amount", amount);
        t.addProperty("createdAt", ISO.format(LocalDateTime.now(ZoneOffset.UTC)));
        call.records.of(at(call, "deliveryWalletTransactions")).add(Answers.withId(t));
    }

    // ---- booking and cancelling a delivery ----

    /**
     * A booked delivery: its pickup address and each order's delivery address as kept (the app sends their ids), its
     * pickup and delivery times in the partner's ISO form (the app sends "yyyy-MM-dd HH:mm:ss"), cancelable (not yet
     * picked up: the partner's updates say when it no longer is), its estimate (the operator's price, the pickup time
     * asked for), the price debited from the wallet; its orders are no longer unassigned (deliveryServiceStatus,
     * deliveryServiceDeliveryId).
     */
    private static void book(Answers call, JsonObject delivery) {
        address(call, delivery, "pickupAddress", "pickupAddresses");
        if (!delivery.has("status")) {
            delivery.addProperty("status", "PENDING"); // booked, waiting for the partner (the order's details read it)
        }
        for (String time : new String[]{"pickupTime", "deliveryTime"}) {
            if (delivery.has(time)) {
                delivery.addProperty(time, iso(delivery.get(time)));
            }
        }
        if (!delivery.has("isCancelable")) {
            delivery.addProperty("isCancelable", true);
        }
        String id = text(delivery, "id");
        JsonElement orders = delivery.get("orders");
        for (JsonElement o : orders != null && orders.isJsonArray() ? orders.getAsJsonArray() : new JsonArray()) {
            if (o.isJsonObject()) {
                address(call, o.getAsJsonObject(), "deliveryAddress", "deliveryAddresses");
                JsonObject order = call.find("orders", text(o.getAsJsonObject(), "orderId"));
                if (order != null) {
                    order.addProperty("deliveryServiceStatus", "ASSIGNED");
                    order.addProperty("deliveryServiceDeliveryId", id);
                }
            }
        }
        JsonObject estimate = new JsonObject();
        estimate.addProperty("pickupTime", iso(Answers.lookup(delivery, "pickupTime")));
        JsonElement price = null;
        for (JsonObject r : call.records.of(at(call, "deliveryEstimation"))) { // the partner's price, as its operator keeps it
            price = call.records.given.contains(r) && Answers.lookup(r, "price") != null ? Answers.lookup(r, "price") : price;
        }
        if (price != null) {
            estimate.add("price", price);
            transaction(call, "DEBIT", "DELIVERY", id, decimal(price));
        }
        delivery.add("estimations", estimate);
    }

    /** The kept address whose id the record names under this field, in its place. */
    private static void address(Answers call, JsonObject in, String field, String resource) {
        JsonElement a = in.get(field);
        JsonElement id = a != null && a.isJsonObject() ? Answers.lookup(a.getAsJsonObject(), "_id") : null;
        JsonObject kept = id != null && id.isJsonPrimitive() ? call.find(resource, id.getAsString()) : null;
        if (kept != null) {
            in.add(field, kept.deepCopy());
        }
    }

    /** A cancelled delivery: its status, no longer cancelable, its orders unassigned again, its charge reimbursed. */
    private static void cancel(Answers call, JsonObject delivery) {
        if (delivery == null || text(delivery, "lastUserGivenStatus").equalsIgnoreCase("CANCELLED")) {
            return;
        }
        String id = text(delivery, "id");
        delivery.addProperty("status", "CANCELLED");
        delivery.addProperty("lastUserGivenStatus", "CANCELLED");
        delivery.addProperty("isCancelable", false);
        JsonElement orders = delivery.get("orders");
        for (JsonElement o : orders != null && orders.isJsonArray() ? orders.getAsJsonArray() : new JsonArray()) {
            JsonObject order = o.isJsonObject() ? call.find("orders", text(o.getAsJsonObject(), "orderId")) : null;
            if (order != null && text(order, "deliveryServiceDeliveryId").equals(id)) {
                order.addProperty("deliveryServiceStatus", "UNASSIGNED");
                order.remove("deliveryServiceDeliveryId");
            }
        }
        for (JsonObject t : List.copyOf(call.records.of(at(call, "deliveryWalletTransactions")))) {
            if (text(t, "purpose").equalsIgnoreCase("DELIVERY") && text(t, "sourceId").equals(id)) {
                transaction(call, "CREDIT", "REIMBURSEMENT", id, decimal(Answers.lookup(t, "amount")));
            }
        }
    }

    // ---- the settings' alternate number ----

    /** A new one-time code for the alternate number, printed as the sign-in code is (see Backend.signIn). */
    private static JsonElement code(Answers call, JsonObject phone) {
        codes.put(call.records, Backend.oneTimeCode(text(phone, "phone")));
        return null;
    }

    /** The code sent (a number: "0123" comes as 123) verifies the alternate number; any other is refused. */
    private static JsonElement verify(Answers call) {
        call.records.of(call.key).clear(); // the code sent is checked, not kept
        JsonObject phone = latest(call.records.of(at(call, "alternatePhones")));
        JsonElement sent = call.content != null && call.content.isJsonObject()
                ? Answers.lookup(call.content.getAsJsonObject(), "otp") : null;
        String code = codes.get(call.records);
        if (phone == null || code == null || sent == null || decimal(sent).compareTo(new BigDecimal(code)) != 0) {
            call.status = 400;
            return Backend.failure("Wrong code");
        }
        codes.remove(call.records);
        phone.addProperty("isVerified", true);
        return null;
    }

    /**
     * The seller's settings: for a new seller those the app starts from (the registered number preselected, no alternate
     * one), kept; with include=alternatePhone, the alternate number last set and whether it is verified.
     */
    private static void settings(Answers call) {
        if (!call.endpoint.verb.equals("GET")) {
            return;
        }
        List<JsonObject> kept = call.records.of(call.key);
        if (kept.isEmpty()) {
            JsonObject s = new JsonObject();
            s.addProperty("storefrontPreselectPhone", true);
            s.addProperty("storefrontUseAlternatePhone", false);
            kept.add(Answers.withId(s));
        }
        JsonObject s = latest(kept).deepCopy();
        JsonObject phone = latest(call.records.of(at(call, "alternatePhones")));
        if (phone != null && call.query.getOrDefault("include", "").contains("alternatePhone")) {
            s.add("alternatePhone", phone);
        }
        call.single = s;
    }

    // ---- helpers ----

    /** The path of the user's resource beside the call's (users/{userId}/...). */
    private static String at(Answers call, String resource) {
        return call.tail[0] + "/" + call.tail[1] + "/" + resource;
    }

    private static JsonObject latest(List<JsonObject> kept) {
        return kept.isEmpty() ? null : kept.get(kept.size() - 1);
    }

    /** A time as the app sends it ("yyyy-MM-dd HH:mm:ss", UTC) in the partner's ISO form; as sent where it isn't one. */
    private static String iso(JsonElement time) {
        String t = time != null && time.isJsonPrimitive() ? time.getAsString() : "";
        try {
            return ISO.format(LocalDateTime.parse(t.trim().replace(' ', 'T')));
        } catch (RuntimeException e) {
            return t;
        }
    }
}
