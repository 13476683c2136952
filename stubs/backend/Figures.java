/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the seller's figures: orders counted by day, the days' summaries (orders, amount, pending) and dishes, sales,
 * earnings, expenses and profit, Smart Scan's figures (and whether it is open for each buyer and menu item), a buyer's
 * advance and dues.
 * All from the seller's kept orders (users/{id}/orders, each order's total from Orders.total, what was paid from the
 * payments Orders keeps on it), expenses, buyers, menu items and advance payments; times are the app's UTC
 * "yyyy-MM-dd HH:mm:ss", days and weeks (Sunday to Saturday) and months those of this machine's zone, as the app's
 * own are. A cancelled order (orderStatus 3) counts for nothing, not even among its day's active orders
 * (orders/count). An order paid online (isPaidOnline, a web store order the app accepted) is paid in full, whatever
 * paymentStatus it keeps: in the days' pending payments, what was received and is pending, a buyer's dues, and a read
 * of the orders by paymentStatus (3). The orders Smart Scan and the dish insights need are the operator's setting
 * (ordersRequired kept at buyerSmartScanInfo and menuItemSmartScanInfo, requiredOrdersCount at menuItemInsights; none
 * kept: none needed).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static backend.Work.list;
import static backend.Work.text;
import static backend.Work.wrap;

final class Figures {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);

    private Figures() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        if (call.action != Answers.Action.READ) {
            open(call); // what it rests on (the orders, the operator's setting) changes only by a call that keeps
            return null;
        }
        buyers(call);
        // the endpoint's path, whichever interface and base address name it
        String path = call.endpoint.path().replaceAll("\\{[^}]*}", "{}").replaceFirst("^.*?(?=users/|sellerEarningStatistics)", "");
        JsonObject out = new JsonObject();
        switch (path) {
            case "users/{}/orders/count":
                LocalDate today = LocalDate.now();
                List<JsonObject> active = sold(call, o -> true); // the active orders: not cancelled, as the days' lists
                out.addProperty("todayOrdersCount", count(active, o -> today.equals(day(o, "deliveryStartTime"))));
                out.addProperty("tomorrowOrdersCount", count(active, o -> today.plusDays(1).equals(day(o, "deliveryStartTime"))));
                out.addProperty("otherDaysOrdersCount", count(active, o -> day(o, "deliveryStartTime") != null
                        && day(o, "deliveryStartTime").isAfter(today.plusDays(1))));
                out.addProperty("totalOrdersCount", active.size());
                break;
            case "users/{}/orders/historySummary":
                out.add("orderDetailsList", days(call));
                break;
            case "sellerEarningStatistics":
                out = statistics(call);
                break;
            case "users/{}/dashboard":
                out = call.single != null ? call.single.deepCopy() : out;
                dashboard(call, out);
                break;
            case "users/{}/orders/earningSummary":
                out = earnings(sold(call, window(call, "deliveryStartTime")));
                break;
            case "users/{}/orders/earningsByMonth":
                out.add("earningsByMonth", byMonth(sold(call, o -> true), "deliveryStartTime", Figures::due));
                break;
            case "users/{}/expensesSummary":
                out.add("expensesSummary", expenses(call, spent(call, window(call, "expenseDate"))));
                break;
            case "users/{}/expensesByMonth":
                out.add("totalAmountSum", money(sum(spent(call, o -> true), e -> Work.number(e, "amount"))));
                out.add("expensesByMonth", byMonth(spent(call, o -> true), "expenseDate", e -> Work.number(e, "amount")));
                break;
            case "users/{}/buyers/{}/summary":
                out = buyerSummary(call, after(call, "buyers"));
                break;
            case "users/{}/buyers/{}/advancePaymentsTransactions":
                out.add("advancePaymentTxns", transactions(call, after(call, "buyers")));
                break;
            case "users/{}/advanceBalance":
                out.add("advancePayments", balances(call));
                break;
            case "users/{}/orders":
                if (call.query.containsKey("paymentStatus")) {
                    byPayment(call);
                }
                return null;
            case "users/{}/orderedMenuItems":
                out.add("orderedMenuItems", dishes(call));
                break;
            case "users/{}/menuItemInsights":
                out.add("menuItemInsights", dishInsights(call));
                break;
            default:
                out = smartScan(call, path);
                if (out == null) {
                    return null;
                }
        }
        answer(call, out);
        return null;
    }

    /** The call answers this record (its lists as well, for answer classes that take a list). */
    static void answer(Answers call, JsonObject out) {
        call.single = out;
        call.list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : out.entrySet()) {
            if (e.getValue().isJsonArray()) {
                e.getValue().getAsJsonArray().forEach(x -> {
                    if (x.isJsonObject()) { // a list of records, not of texts (a banner's image addresses)
                        call.list.add(x.getAsJsonObject());
                    }
                });
            }
        }
    }

    /**
     * orders/historySummary: the orders (not cancelled) by local day of delivery, from the query's startTime where it
     * gives one, the oldest day first for sortBy ASC, else the newest, paged by limit and page; each day as rawDate
     * (yyyy-MM-dd) and formattedDate (as the app writes a day itself), its orders, their count and what they come to,
     * and how many are not yet delivered and not yet paid.
     */
    private static JsonArray days(Answers call) {
        Map<LocalDate, List<JsonObject>> byDay = new TreeMap<>("ASC".equalsIgnoreCase(call.query.get("sortBy"))
                ? Comparator.<LocalDate>naturalOrder() : Comparator.<LocalDate>reverseOrder());
        for (JsonObject o : sold(call, window(call, "deliveryStartTime"))) {
            if (day(o, "deliveryStartTime") != null) {
                byDay.computeIfAbsent(day(o, "deliveryStartTime"), d -> new ArrayList<>()).add(o);
            }
        }
        JsonArray out = new JsonArray();
        paged(call, byDay.entrySet().stream()).forEach(e -> {
            JsonArray ids = new JsonArray();
            e.getValue().forEach(o -> ids.add(o.get("id")));
            JsonObject one = new JsonObject();
            one.addProperty("rawDate", e.getKey().toString());
            one.addProperty("formattedDate", DATE.format(e.getKey()));
            one.add("orderIds", ids);
            one.addProperty("totalOrdersCount", e.getValue().size());
            one.addProperty("orderAmount", money(sum(e.getValue(), Figures::due)).getAsString());
            one.addProperty("pendingOrderStatusCount", String.valueOf(count(e.getValue(), o -> Work.number(o, "orderStatus") == 1)));
            one.addProperty("pendingPaymentStatusCount", String.valueOf(count(e.getValue(), o -> paymentStatus(o) != 3)));
            out.add(one);
        });
        return out;
    }

    /**
     * orderedMenuItems (the orders' dish view): the dishes of the orders (not cancelled: those confirmed) whose local day
     * of delivery falls from the query's startTime's up to before its endTime's (no endTime: every later day), each
     * once with its name, veg or not (1 or 0), the quantity ordered and what it comes to, paged by limit and page.
     */
    private static JsonArray dishes(Answers call) {
        LocalDate first = local(call.query.get("startTime"));
        LocalDate end = local(call.query.get("endTime"));
        Map<String, JsonObject> byItem = new LinkedHashMap<>();
        Predicate<JsonObject> fits = o -> {
            LocalDate d = day(o, "deliveryStartTime");
            return d != null && (first == null || !d.isBefore(first)) && (end == null || d.isBefore(end));
        };
        for (JsonObject o : sold(call, fits)) {
            for (JsonObject line : list(o, "orderMenuItems")) {
                String id = itemId(line);
                JsonObject item = call.find("menuItems", id);
                JsonObject dish = byItem.computeIfAbsent(id, i -> new JsonObject());
                dish.addProperty("id", id);
                dish.addProperty("name", item == null ? "" : text(item, "name"));
                dish.addProperty("isVeg", item != null && text(item, "isVeg").matches("true|1") ? 1 : 0);
                dish.addProperty("quantity", Math.round(Work.number(dish, "quantity") + Work.number(line, "quantity")));
                dish.addProperty("amount", Math.round(Work.number(dish, "amount")
                        + Work.number(line, "quantity") * Work.number(line, "unitPriceAtOrder")));
            }
        }
        JsonArray out = new JsonArray();
        paged(call, byItem.values().stream()).forEach(out::add);
        return out;
    }

    /**
     * orders read by paymentStatus (the pending: 1,2; the paid: 3): those of the statuses asked, an order paid online
     * among the paid, otherwise as any read of them filters them; paged by limit and page.
     */
    private static void byPayment(Answers call) {
        Map<String, String> query = new LinkedHashMap<>(call.query);
        List<String> asked = List.of(query.remove("paymentStatus").split(","));
        query.keySet().removeAll(List.of("page", "limit"));
        Answers all = new Answers(call.records, call.address, query);
        all.answer(call.endpoint, call.tail, null);
        all.list.removeIf(o -> !asked.contains(String.valueOf(paymentStatus(o))));
        call.list = new ArrayList<>(paged(call, all.list.stream()).toList());
        call.single = call.list.size() == 1 ? call.list.get(0) : null;
    }

    /** The query's page (from 1) of limit entries; all of them where it gives no limit. */
    private static <T> Stream<T> paged(Answers call, Stream<T> all) {
        int limit = (int) number(call.query, "limit");
        int page = (int) Math.max(1, number(call.query, "page"));
        return limit > 0 ? all.skip((long) (page - 1) * limit).limit(limit) : all;
    }

    // ---- sales, earnings and expenses ----

    /**
     * sellerEarningStatistics: sales (what the orders come to after discount), expenses and profit of the
     * query's span, and its graph: the span split into days, weeks or months (group), the newest first.
     */
    private static JsonObject statistics(Answers call) {
        LocalDate end = local(call.query.get("endTime"));
        LocalDate start = local(call.query.get("startTime"));
        String group = call.query.getOrDefault("group", "day");
        JsonArray graph = new JsonArray();
        for (int i = 0; end != null && start != null; i++) {
            LocalDate last = group.equals("month") ? end.minusMonths(i).with(TemporalAdjusters.lastDayOfMonth())
                    : end.minusDays(group.equals("week") ? 7L * i : i);
            LocalDate first = group.equals("month") ? last.withDayOfMonth(1) : group.equals("week") ? last.minusDays(6) : last;
            if (last.isBefore(start)) {
                break;
            }
            LocalDate from = first.isBefore(start) ? start : first;
            JsonObject period = figures(call, from, last);
            period.addProperty("time", group.equals("month") ? MONTH.format(first)
                    : group.equals("week") ? DAY.format(first) + " - " + DAY.format(last) : DAY.format(first));
            graph.add(period);
        }
        JsonObject out = start == null || end == null ? figures(call, LocalDate.MIN, LocalDate.MAX) : figures(call, start, end);
        out.add("graphData", graph);
        return out;
    }

    /** Sale, expense and profit of the days from first to last, in whole rupees. */
    private static JsonObject figures(Answers call, LocalDate first, LocalDate last) {
        long sale = Math.round(sum(sold(call, within("deliveryStartTime", first, last)), Figures::due));
        long expense = Math.round(sum(spent(call, within("expenseDate", first, last)), e -> Work.number(e, "amount")));
        JsonObject out = new JsonObject();
        out.addProperty("sale", sale);
        out.addProperty("expense", expense);
        out.addProperty("profit", sale - expense);
        return out;
    }

    /** The dashboard's earnings and expenses this week, this month and in all, and the orders of the week and month. */
    private static void dashboard(Answers call, JsonObject out) {
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        Predicate<JsonObject> week = within("deliveryStartTime", sunday, sunday.plusDays(6));
        Predicate<JsonObject> month = within("deliveryStartTime", today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth()));
        JsonObject earnings = new JsonObject();
        earnings.add("weeklyEarnings", money(sum(sold(call, week), Figures::due)));
        earnings.add("monthlyEarnings", money(sum(sold(call, month), Figures::due)));
        earnings.add("lifeTimeEarnings", money(sum(sold(call, o -> true), Figures::due)));
        out.add("earningsCaptured", earnings);
        JsonObject expenses = new JsonObject();
        expenses.add("weeklyExpenses", money(sum(spent(call, within("expenseDate", sunday, sunday.plusDays(6))), e -> Work.number(e, "amount"))));
        expenses.add("monthlyExpenses", money(sum(spent(call, within("expenseDate", today.withDayOfMonth(1),
                today.with(TemporalAdjusters.lastDayOfMonth()))), e -> Work.number(e, "amount"))));
        expenses.add("lifeTimeExpenses", money(sum(spent(call, e -> true), e -> Work.number(e, "amount"))));
        out.add("expensesCaptured", expenses);
        out.addProperty("ordersCountCurrentWeek", sold(call, week).size());
        out.addProperty("ordersCountCurrentMonth", sold(call, month).size());
    }

    /** orders/earningSummary: what the orders come to with their delivery charges and discounts, received and pending. */
    private static JsonObject earnings(List<JsonObject> orders) {
        JsonObject out = new JsonObject();
        out.add("totalPayments", money(sum(orders, Orders::total)));
        out.addProperty("totalDeliveryCharges", Math.round(sum(orders, o -> Work.number(o, "deliveryCharge"))));
        out.addProperty("totalDiscountAmount", Math.round(sum(orders, o -> Work.number(o, "discountAmount"))));
        out.add("receivedPayments", money(sum(orders, o -> paid(o))));
        out.add("pendingPayments", money(sum(orders, o -> due(o) - paid(o))));
        return out;
    }

    /**
     * menuItemInsights: the orders recorded and those the insights need (the operator's requiredOrdersCount); for the
     * weekday asked (dayOfWeek, 0 Sunday) over its last occurrences (dayOfWeekOccurances) up to today, the average
     * sales, buyers and items of such a day, and the items by their buyers and by their share of the sales.
     */
    private static JsonObject dishInsights(Answers call) {
        int weekday = (int) number(call.query, "dayOfWeek");
        int times = (int) Math.max(1, number(call.query, "dayOfWeekOccurances"));
        LocalDate today = LocalDate.now();
        List<JsonObject> orders = sold(call, o -> day(o, "deliveryStartTime") != null
                && day(o, "deliveryStartTime").getDayOfWeek().getValue() % 7 == weekday
                && !day(o, "deliveryStartTime").isAfter(today) && day(o, "deliveryStartTime").isAfter(today.minusWeeks(times)));
        Map<String, Set<String>> buyersByDay = new LinkedHashMap<>();
        Map<String, Set<String>> itemsByDay = new LinkedHashMap<>();
        Map<String, Set<String>> buyersByItem = new LinkedHashMap<>();
        Map<String, Double> salesByItem = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            String d = String.valueOf(day(o, "deliveryStartTime"));
            buyersByDay.computeIfAbsent(d, k -> new HashSet<>()).add(text(o, "buyerId"));
            for (JsonObject line : list(o, "orderMenuItems")) {
                itemsByDay.computeIfAbsent(d, k -> new HashSet<>()).add(itemId(line));
                buyersByItem.computeIfAbsent(itemId(line), k -> new HashSet<>()).add(text(o, "buyerId"));
                salesByItem.merge(itemId(line), Work.number(line, "quantity") * Work.number(line, "unitPriceAtOrder"), Double::sum);
            }
        }
        JsonObject average = new JsonObject();
        average.add("sales", money(sum(orders, Figures::due) / times));
        average.add("uniqueBuyers", money(buyersByDay.values().stream().mapToInt(Set::size).sum() / (double) times));
        average.add("uniqueMenuItems", money(itemsByDay.values().stream().mapToInt(Set::size).sum() / (double) times));
        double sales = salesByItem.values().stream().mapToDouble(Double::doubleValue).sum();
        JsonArray byBuyers = new JsonArray();
        JsonArray bySales = new JsonArray();
        buyersByItem.entrySet().stream().sorted((a, b) -> b.getValue().size() - a.getValue().size()).forEach(e -> {
            JsonObject item = call.find("menuItems", e.getKey());
            JsonObject one = new JsonObject();
            one.addProperty("menuItemId", e.getKey());
            one.addProperty("menuItemName", item == null ? "" : text(item, "name"));
            one.addProperty("menuItemImageUrl", item == null ? "" : text(item, "imageUrl"));
            one.addProperty("buyersCount", e.getValue().size());
            byBuyers.add(one);
        });
        salesByItem.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> {
            JsonObject item = call.find("menuItems", e.getKey());
            JsonObject one = new JsonObject();
            one.addProperty("menuItemName", item == null ? "" : text(item, "name"));
            one.add("salesPercent", money(sales > 0 ? e.getValue() * 100 / sales : 0));
            bySales.add(one);
        });
        JsonObject out = new JsonObject();
        out.addProperty("ordersCount", sold(call, o -> true).size());
        out.addProperty("requiredOrdersCount", required(call, "menuItemInsights"));
        out.add("dishInsightAverage", average);
        out.add("topMenuItemsByBuyers", byBuyers);
        out.add("topMenuItemsBySales", bySales);
        return out;
    }

    /** The expenses by name (each name's total) and their sum. */
    private static JsonObject expenses(Answers call, List<JsonObject> spent) {
        Map<String, Double> byName = new LinkedHashMap<>();
        for (JsonObject e : spent) {
            byName.merge(text(e, "expenseNameId"), Work.number(e, "amount"), Double::sum);
        }
        JsonArray named = new JsonArray();
        byName.forEach((id, total) -> {
            JsonObject name = call.find("expenseNames", id);
            JsonObject one = new JsonObject();
            one.add("expenseName", name == null ? new JsonObject() : name);
            one.add("total", money(total));
            named.add(one);
        });
        JsonObject out = new JsonObject();
        out.add("totalAmountSum", money(sum(spent, e -> Work.number(e, "amount"))));
        out.add("expenses", named);
        return out;
    }

    /** The records' amounts summed by the month of their time, the newest month first. */
    private static JsonArray byMonth(List<JsonObject> records, String time, Function<JsonObject, Double> amount) {
        Map<LocalDate, Double> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject r : records) {
            LocalDate d = day(r, time);
            if (d != null) {
                months.merge(d.withDayOfMonth(1), amount.apply(r), Double::sum);
            }
        }
        JsonArray out = new JsonArray();
        months.forEach((month, total) -> {
            JsonObject one = new JsonObject();
            one.addProperty("month", month.getMonthValue());
            one.addProperty("year", month.getYear());
            one.add("totalAmount", money(total));
            out.add(one);
        });
        return out;
    }

    // ---- buyers: advance and dues ----

    /**
     * Each buyer's dues (owesYou) and unused advance (youOwe), kept on the buyer; the list sorted by createdAt (the
     * newest first) or ordersCount (the most orders first).
     */
    private static void buyers(Answers call) {
        for (JsonObject b : kept(call, "buyers")) {
            String id = text(b, "id");
            List<JsonObject> orders = ofBuyer(call, id);
            b.addProperty("owesYou", Math.round(sum(orders, o -> Math.max(0, due(o) - paid(o)))));
            b.addProperty("youOwe", Math.round(credits(call, id) - debits(call, id)));
        }
        if (!call.key.matches("users/[^/]+/buyers")) {
            return;
        }
        String filter = call.query.getOrDefault("filter", "");
        if (filter.matches("owesYou|youOwe")) {
            call.list.removeIf(b -> Work.number(b, filter) <= 0);
        }
        String sort = call.query.getOrDefault("sort", "");
        if (sort.equals("createdAt")) {
            Collections.reverse(call.list); // kept in the order added
        } else if (sort.equals("ordersCount")) {
            call.list.sort(Comparator.comparingInt((JsonObject b) -> ofBuyer(call, text(b, "id")).size()).reversed());
        }
    }

    /** buyers/{id}/summary: advance received and used, what the buyer's orders come to, paid and pending, and their counts. */
    private static JsonObject buyerSummary(Answers call, String buyer) {
        List<JsonObject> orders = ofBuyer(call, buyer);
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        JsonObject out = new JsonObject();
        out.addProperty("totalCredits", Math.round(credits(call, buyer)));
        out.addProperty("totalDebits", Math.round(debits(call, buyer)));
        out.addProperty("totalOrderAmount", Math.round(sum(orders, Figures::due)));
        out.addProperty("totalOrderPayments", Math.round(sum(orders, o -> paid(o))));
        out.addProperty("totalPendingAmount", Math.round(sum(orders, o -> Math.max(0, due(o) - paid(o)))));
        JsonObject counts = new JsonObject();
        counts.addProperty("weekOrdersCount", count(orders, within("deliveryStartTime", sunday, sunday.plusDays(6))));
        counts.addProperty("monthOrdersCount", count(orders, within("deliveryStartTime", today.withDayOfMonth(1),
                today.with(TemporalAdjusters.lastDayOfMonth()))));
        counts.addProperty("lifeTimeOrdersCount", orders.size());
        out.add("totalOrders", counts);
        return out;
    }

    /**
     * The buyer's advance transactions, the newest first: each advance received (CREDIT, deletable while the unused
     * advance covers it) and each payment of an order from the advance (DEBIT, with its order).
     */
    private static JsonArray transactions(Answers call, String buyer) {
        List<JsonObject> all = new ArrayList<>();
        double unused = credits(call, buyer) - debits(call, buyer);
        for (JsonObject a : advances(call, buyer)) {
            JsonObject t = new JsonObject();
            t.add("id", a.get("id"));
            t.addProperty("transactionType", "CREDIT");
            t.add("amount", money(Work.number(a, "amount")));
            t.addProperty("receivedDate", text(a, "receivedAt"));
            t.addProperty("transactionDate", text(a, "receivedAt"));
            t.addProperty("isDeletable", Work.number(a, "amount") <= unused);
            all.add(t);
        }
        for (JsonObject o : ofBuyer(call, buyer)) {
            for (JsonObject p : payments(o)) {
                if (Work.number(p, "paymentMode") == 2) {
                    JsonObject t = new JsonObject();
                    t.addProperty("transactionType", "DEBIT");
                    t.add("amount", money(Work.number(p, "amount")));
                    t.add("orderId", o.get("id"));
                    t.addProperty("transactionDate", text(o, "deliveryStartTime"));
                    t.addProperty("isDeletable", false);
                    all.add(t);
                }
            }
        }
        all.sort(Comparator.comparing((JsonObject t) -> text(t, "transactionDate")).thenComparingDouble(t -> Work.number(t, "id")).reversed());
        JsonArray out = new JsonArray();
        int page = (int) Math.max(1, number(call.query, "page"));
        all.stream().skip(page > 1 ? all.size() : 0).forEach(out::add);
        return out;
    }

    /** advanceBalance: the unused advance of the buyers asked for (all where none are named), of those who have some. */
    private static JsonArray balances(Answers call) {
        List<String> asked = List.of(call.query.getOrDefault("buyerIds", "").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject b : kept(call, "buyers")) {
            String id = text(b, "id");
            double unused = credits(call, id) - debits(call, id);
            if (unused > 0 && (asked.contains(id) || String.join("", asked).isEmpty())) {
                JsonObject one = new JsonObject();
                one.addProperty("buyerId", id);
                one.add("remainingAdvance", money(unused));
                out.add(one);
            }
        }
        return out;
    }

    private static List<JsonObject> advances(Answers call, String buyer) {
        return kept(call, "buyers/" + buyer + "/advancePayments");
    }

    /** The advance the buyer paid in. */
    private static double credits(Answers call, String buyer) {
        return sum(advances(call, buyer), a -> Work.number(a, "amount"));
    }

    /** The advance used: the buyer's orders' payments from it (paymentMode 2). */
    private static double debits(Answers call, String buyer) {
        double used = 0;
        for (JsonObject o : ofBuyer(call, buyer)) {
            used += sum(payments(o), p -> Work.number(p, "paymentMode") == 2 ? Work.number(p, "amount") : 0);
        }
        return used;
    }

    // ---- Smart Scan ----

    /** Smart Scan's figures: how many buyers and items it is open for, those nearest to it, a buyer's or item's scan. */
    private static JsonObject smartScan(Answers call, String path) {
        JsonObject out = new JsonObject();
        List<JsonObject> buyers = kept(call, "buyers");
        List<JsonObject> items = kept(call, "menuItems");
        switch (path) {
            case "users/{}/buyerSmartScanInfo":
                JsonObject info = new JsonObject();
                info.addProperty("buyersCount", buyers.size());
                info.addProperty("smartScanEnabledBuyers", count(buyers, b -> remaining(call, b, true) <= 0));
                info.addProperty("ordersRequired", required(call, "buyerSmartScanInfo"));
                out.add("buyerSmartScanInfo", info);
                return out;
            case "users/{}/menuItemSmartScanInfo":
                info = new JsonObject();
                info.addProperty("menuItemsCount", items.size());
                info.addProperty("smartScanEnabledMenuItems", count(items, m -> remaining(call, m, false) <= 0));
                info.addProperty("ordersRequired", required(call, "menuItemSmartScanInfo"));
                out.add("menuItemSmartScanInfo", info);
                return out;
            case "users/{}/buyersNearSmartScanMilestone":
                out.add("buyersNearSmartScanMilestone", milestones(call, buyers, true, near(call)));
                return out;
            case "users/{}/menuItemsNearSmartScanMilestone":
                out.add("menuItemsNearSmartScanMilestone", milestones(call, items, false, near(call)));
                return out;
            case "users/{}/smartScanBuyersAndMenuItemsAfterOrder":
                out.add("buyers", milestones(call, buyers, true, left -> true)); // those of the order, open or not
                out.add("menuItems", milestones(call, items, false, left -> true));
                return out;
            case "users/{}/insightsAndSmartScanData":
                JsonObject insights = new JsonObject();
                insights.addProperty("ordersCount", sold(call, o -> true).size());
                insights.addProperty("ordersRequired", required(call, "menuItemInsights"));
                out.add("menuItemInsights", insights);
                JsonArray buyer = milestones(call, buyers, true, near(call));
                JsonArray item = milestones(call, items, false, near(call));
                out.add("closestBuyerToUnlock", buyer.size() > 0 ? buyer.get(0) : null);
                out.add("closestMenuItemToUnlock", item.size() > 0 ? item.get(0) : null);
                return out;
            case "users/{}/buyers/{}/smartScan":
                JsonObject scan = call.find("buyers", after(call, "buyers")) == null ? null : buyerScan(call, after(call, "buyers"));
                return scan == null ? null : wrap("smartScan", scan);
            case "users/{}/menuItems/{}/smartScan":
                scan = call.find("menuItems", after(call, "menuItems")) == null ? null : itemScan(call, after(call, "menuItems"));
                return scan == null ? null : wrap("smartScan", scan);
            default:
                return null;
        }
    }

    /**
     * Whether Smart Scan is open for each buyer and menu item (its orders reach the operator's setting), kept on it
     * after every call that keeps or changes records, so that a read's filter (isSmartScanAvailable=true) finds it as
     * the orders stand.
     */
    private static void open(Answers call) {
        kept(call, "buyers").forEach(b -> b.addProperty("isSmartScanAvailable", remaining(call, b, true) <= 0));
        kept(call, "menuItems").forEach(m -> m.addProperty("isSmartScanAvailable", remaining(call, m, false) <= 0));
    }

    /** The orders Smart Scan needs, as the operator set it at this resource (0 where it set none). */
    static int required(Answers call, String resource) {
        for (JsonObject r : kept(call, resource)) {
            if (!text(r, "ordersRequired").isEmpty() || !text(r, "requiredOrdersCount").isEmpty()) {
                return (int) (Work.number(r, "ordersRequired") + Work.number(r, "requiredOrdersCount"));
            }
        }
        return 0;
    }

    /** The orders of the buyer, or those with the menu item. */
    private static List<JsonObject> ordersOf(Answers call, JsonObject r, boolean buyer) {
        String id = text(r, "id");
        return buyer ? ofBuyer(call, id) : sold(call, o -> list(o, "orderMenuItems").stream().anyMatch(l -> id.equals(itemId(l))));
    }

    /** How many more orders the buyer or item needs for Smart Scan (0 or less: open). */
    private static int remaining(Answers call, JsonObject r, boolean buyer) {
        return required(call, buyer ? "buyerSmartScanInfo" : "menuItemSmartScanInfo") - ordersOf(call, r, buyer).size();
    }

    /** Near the milestone: not yet open (isSmartScanRecentlyEnabled: open). */
    private static Predicate<Integer> near(Answers call) {
        boolean open = "true".equals(call.query.get("isSmartScanRecentlyEnabled"));
        return left -> open == left <= 0;
    }

    /** The buyers or items (those of the query's ids, where it names some) that fit, fewest orders left first. */
    private static JsonArray milestones(Answers call, List<JsonObject> all, boolean buyer, Predicate<Integer> fits) {
        String ids = call.query.getOrDefault(buyer ? "buyerIds" : "menuItemIds", call.query.getOrDefault("ids", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all) {
            int left = remaining(call, r, buyer);
            if (fits.test(left) && (ids.isEmpty() || List.of(ids.split(",")).contains(text(r, "id")))) {
                JsonObject one = new JsonObject();
                for (String f : buyer ? new String[]{"id", "fullName", "imageUrl", "imageFileName"} : new String[]{"id", "name"}) {
                    if (r.has(f)) {
                        one.add(f, r.get(f));
                    }
                }
                one.addProperty("orderCount", ordersOf(call, r, buyer).size());
                one.addProperty("ordersRequired", left + ordersOf(call, r, buyer).size());
                one.addProperty("remainingOrdersCount", Math.max(0, left));
                out.add(one);
            }
        }
        out.sort(Comparator.comparingDouble(o -> Work.number(o, "remainingOrdersCount")));
        JsonArray array = new JsonArray();
        out.forEach(array::add);
        return array;
    }

    /**
     * A buyer's scan of the query's span: the buyer's orders and the orders needed, the item ordered most often
     * (none: no data) and the order pattern by weekday (average order value and dishes).
     */
    private static JsonObject buyerScan(Answers call, String buyer) {
        List<JsonObject> orders = sold(call, window(call, "deliveryStartTime"));
        orders.removeIf(o -> !buyer.equals(text(o, "buyerId")));
        JsonObject out = new JsonObject();
        out.addProperty("isSample", false);
        out.addProperty("ordersCount", ofBuyer(call, buyer).size());
        out.addProperty("ordersRequired", required(call, "buyerSmartScanInfo"));
        Map<String, Integer> times = new LinkedHashMap<>();
        Map<DayOfWeek, double[]> days = new TreeMap<>();
        for (JsonObject o : orders) {
            double[] day = days.computeIfAbsent(day(o, "deliveryStartTime").getDayOfWeek(), d -> new double[3]);
            day[0]++;
            day[1] += due(o);
            for (JsonObject line : list(o, "orderMenuItems")) {
                times.merge(itemId(line), 1, Integer::sum);
                day[2] += Work.number(line, "quantity");
            }
        }
        String top = times.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        JsonObject item = top == null ? null : call.find("menuItems", top);
        if (item != null) {
            JsonObject most = new JsonObject();
            most.add("id", item.get("id"));
            most.add("name", item.get("name"));
            most.add("imageUrl", item.get("imageUrl"));
            most.addProperty("ordersCount", times.get(top));
            out.add("topOrderedMenuItem", most);
        }
        JsonArray graph = new JsonArray();
        days.forEach((d, f) -> {
            JsonObject one = new JsonObject();
            one.addProperty("date", d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            one.add("avgOrdersCount", new JsonPrimitive(money(f[1] / f[0]).getAsString()));
            one.add("dishesCount", new JsonPrimitive(money(f[2]).getAsString()));
            graph.add(one);
        });
        out.add("ordersGraph", graph);
        return out;
    }

    /**
     * An item's scan: its orders and the orders needed, how many buyers ordered it once, twice ... five times or more,
     * and its quality from the share of its buyers who ordered it again (in 2 or more orders): half or more "Excellent",
     * a quarter or more "Promising", else "Needs improvement".
     */
    private static JsonObject itemScan(Answers call, String id) {
        List<JsonObject> orders = ordersOf(call, call.find("menuItems", id), false);
        Map<String, Integer> byBuyer = new LinkedHashMap<>();
        orders.forEach(o -> byBuyer.merge(text(o, "buyerId"), 1, Integer::sum));
        int[] repeats = new int[5]; // the buyers who ordered it once, twice ... five times (five or more), 0 where none
        byBuyer.values().forEach(times -> repeats[Math.min(times, 5) - 1]++);
        JsonArray graph = new JsonArray();
        for (int times = 1; times <= 5; times++) {
            JsonObject one = new JsonObject();
            one.addProperty("repeatOrdersCount", String.valueOf(times));
            one.addProperty("buyersCount", repeats[times - 1]);
            graph.add(one);
        }
        JsonObject out = new JsonObject();
        out.addProperty("isSample", false);
        out.addProperty("ordersCount", orders.size());
        out.addProperty("ordersRequired", required(call, "menuItemSmartScanInfo"));
        out.add("repeatOrdersGraph", graph);
        double again = byBuyer.isEmpty() ? 0 : (byBuyer.size() - repeats[0]) / (double) byBuyer.size();
        JsonObject quality = new JsonObject();
        quality.addProperty("title", again >= 0.5 ? "Excellent" : again >= 0.25 ? "Promising" : "Needs improvement");
        out.add("menuItemQuality", quality);
        return out;
    }

    /** The menu item of an order's line: its menuItem, menuItemId or (as the app sends it) id. */
    private static String itemId(JsonObject line) {
        JsonElement m = Answers.lookup(line, "menuItem");
        if (m != null && m.isJsonObject()) {
            return text(m.getAsJsonObject(), "id");
        }
        return text(line, "menuItemId").isEmpty() ? text(line, "id") : text(line, "menuItemId");
    }

    // ---- orders ----

    /** The seller's orders. */
    static List<JsonObject> orders(Answers call) {
        return kept(call, "orders");
    }

    /** The orders that count for the figures (not cancelled) of those that fit. */
    static List<JsonObject> sold(Answers call, Predicate<JsonObject> fits) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(call)) {
            if (Work.number(o, "orderStatus") != 3 && fits.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> ofBuyer(Answers call, String buyer) {
        return sold(call, o -> buyer.equals(text(o, "buyerId")));
    }

    /** What the order comes to for the buyer: its total less its discount. */
    static double due(JsonObject o) {
        return Orders.total(o) - Work.number(o, "discountAmount");
    }

    /** What was paid on the order: all of it paid online, else the sum of its payments that Orders keeps (totalAmountPaid). */
    static double paid(JsonObject o) {
        if (paidOnline(o)) {
            return due(o);
        }
        return Answers.lookup(o, "totalAmountPaid") != null ? Work.number(o, "totalAmountPaid") : sum(payments(o), p -> Work.number(p, "amount"));
    }

    /** Whether the buyer paid the order online (a web store order, accepted with isPaidOnline). */
    private static boolean paidOnline(JsonObject o) {
        return text(o, "isPaidOnline").equals("true");
    }

    /** The order's payment status (1 not paid, 2 partly, 3 paid): paid where paid online, else the one kept. */
    private static int paymentStatus(JsonObject o) {
        return paidOnline(o) ? 3 : (int) Work.number(o, "paymentStatus");
    }

    /** The order's payments: sent with it and made since (a payment marked, one posted from the advance), as Orders keeps them. */
    private static List<JsonObject> payments(JsonObject o) {
        return list(o, "orderPayments");
    }

    /** The span the query's startTime and endTime give (all where none is given), on the record's time. */
    static Predicate<JsonObject> window(Answers call, String time) {
        String start = call.query.get("startTime");
        String end = call.query.get("endTime");
        return r -> {
            String at = stamp(text(r, time));
            return (start == null || at.compareTo(stamp(start)) >= 0) && (end == null || at.compareTo(stamp(end)) <= 0);
        };
    }

    /** The seller's expenses that fit. */
    private static List<JsonObject> spent(Answers call, Predicate<JsonObject> fits) {
        List<JsonObject> out = new ArrayList<>(kept(call, "expenses"));
        out.removeIf(fits.negate());
        return out;
    }

    // ---- helpers ----

    /** The user's records of a resource below users/{id}/. */
    static List<JsonObject> kept(Answers call, String resource) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : call.records.byKey.entrySet()) {
            if (e.getKey().matches("users/[^/]+/" + Pattern.quote(resource))) {
                out.addAll(e.getValue());
            }
        }
        return out;
    }

    /** The path's value after this segment (buyers/{buyerId}). */
    static String after(Answers call, String segment) {
        for (int i = 0; i + 1 < call.tail.length; i++) {
            if (call.tail[i].equals(segment)) {
                return call.tail[i + 1];
            }
        }
        return "";
    }

    /** Records whose time falls on a local day from first to last. */
    static Predicate<JsonObject> within(String time, LocalDate first, LocalDate last) {
        return r -> day(r, time) != null && !day(r, time).isBefore(first) && !day(r, time).isAfter(last);
    }

    /** The local day of the record's UTC time. */
    static LocalDate day(JsonObject r, String time) {
        return local(text(r, time));
    }

    static LocalDate local(String utc) {
        try {
            return LocalDateTime.parse(stamp(utc).replace(' ', 'T')).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String stamp(String s) {
        String t = s == null ? "" : s.replace('T', ' ');
        return t.length() > 19 ? t.substring(0, 19) : t;
    }

    static int count(List<JsonObject> records, Predicate<JsonObject> fits) {
        return (int) records.stream().filter(fits).count();
    }

    static double sum(List<JsonObject> records, Function<JsonObject, Double> amount) {
        double sum = 0;
        for (JsonObject r : records) {
            sum += amount.apply(r);
        }
        return sum;
    }

    /** An amount as the server writes it: a whole number without decimals, else to the paisa. */
    static JsonPrimitive money(double amount) {
        BigDecimal d = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return new JsonPrimitive(d.scale() < 0 ? d.setScale(0) : d);
    }

    private static double number(Map<String, String> query, String name) {
        try {
            return Double.parseDouble(query.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
