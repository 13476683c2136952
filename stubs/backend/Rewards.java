/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for the
 * marketplace's rewards: the Buddy Credits balance (what settled charges and credit store orders take off it), a
 * cooking class's seats left, a spin score contributed to a match and the leader board, a contest's ranks, no
 * referral campaign's status until one is kept, and the chefs referred in a campaign with their tasks' progress.
 */
package backend;

import static backend.Work.decimal;
import static backend.Work.list;
import static backend.Work.number;
import static backend.Work.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

final class Rewards {

    private Rewards() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        String path = call.endpoint.path();
        boolean sent = !call.endpoint.verb.equals("GET"); // the app's own call (Backend.keep comes as a read)
        boolean read = call.action == Answers.Action.READ;
        if (path.endsWith("buddy/credits/home") && call.action == Answers.Action.CREATE) {
            List<JsonObject> kept = call.records.of(call.key);
            for (JsonObject reward : call.list) { // a credited reward (the operator's): its credit joins the balance
                reward.addProperty("remaining", decimal(reward.get("remaining")).add(decimal(reward.get("credit"))));
                JsonObject balance = balance(call); // the seller's one balance: a later reward adds to it
                if (balance != reward) {
                    for (String field : new String[]{"credit", "debit", "pending_charges", "remaining"}) {
                        balance.addProperty(field, decimal(balance.get(field)).add(decimal(reward.get(field))));
                    }
                    kept.remove(reward);
                }
            }
        } else if (path.endsWith("buddy/credits/pay") && sent && call.single != null) {
            BigDecimal amount = decimal(call.single.get("amount"));
            JsonObject balance = spend(call, amount);
            if (balance != null) {
                balance.addProperty("pending_charges", decimal(balance.get("pending_charges")).subtract(amount));
            }
        } else if (path.endsWith("store/place-order") && sent && call.single != null) {
            BigDecimal credits = BigDecimal.ZERO;
            for (JsonObject line : list(call.single, "order_items")) {
                for (JsonObject item : call.named("store-items")) {
                    if (text(item, "store_id").equals(text(line, "store_id"))) {
                        credits = credits.add(decimal(item.get("required_buddy_credits")).multiply(decimal(line.get("quantity"))));
                    }
                }
            }
            spend(call, credits);
        } else if (path.endsWith("store/get-all-store-items") && read) {
            JsonObject balance = balance(call);
            call.single = new JsonObject();
            call.single.addProperty("buddy_credits", balance == null ? BigDecimal.ZERO : decimal(balance.get("remaining")));
        } else if (path.endsWith("events/cooking-class/{city_id}") && read) {
            for (JsonObject c : call.list) { // the seats less those the class's participants booked
                c.addProperty("remaining_availability", number(c, "total_availability")
                        - list(c, "bookings").stream().mapToDouble(b -> number(b, "item_quantity")).sum());
            }
        } else if (path.endsWith("ipl-community/contribute-score") && sent && call.single != null) {
            contribute(call, call.single);
        } else if (path.endsWith("ipl-community/get-leader-board-data") && read) {
            long left = call.named("user-spins").stream().filter(s -> text(s, "is_used").equals("0")).count();
            call.list.forEach(board -> board.addProperty("remaining_spins", String.valueOf(left)));
        } else if (path.endsWith("contestParticipants") && read && "rank".equals(call.query.get("embed"))) {
            rank(call);
        } else if (path.endsWith("campaign/get-all-referred-users") && sent) {
            return referred(call, text(call.content.getAsJsonObject(), "campaign_id"));
        } else if (path.endsWith("campaign/get-buddy-campaign-status") && call.records.of(call.key).isEmpty()) {
            JsonObject none = new JsonObject(); // in no referral campaign (and no credits won) until the operator's is kept
            none.addProperty("success", true);
            return none;
        }
        return null;
    }

    /**
     * The chefs the user referred in the campaign (refer-user, as the app sent them), each with the campaign's tasks (its
     * earnings info: title and credits) at the progress the operator keeps for the chef's phone (else 0) and the credits
     * of those done; the campaign's limits, the chefs referred and the credits won.
     */
    private static JsonObject referred(Answers call, String campaign) {
        JsonObject data = new JsonObject();
        List<JsonObject> tasks = List.of();
        for (JsonObject c : call.named("campaign-details")) {
            if (text(c, "campaign_id").equals(campaign)) {
                for (String field : new String[]{"campaign_id", "max_refer_limit", "max_credit_limit"}) {
                    data.add(field, c.get(field));
                }
                tasks = list(c, "earnings_info");
            }
        }
        JsonArray chefs = new JsonArray();
        int won = 0;
        for (JsonObject sent : call.named("refer-user")) {
            if (!text(sent, "campaign_id").equals(campaign)) {
                continue;
            }
            JsonObject chef = new JsonObject();
            chef.add("name", sent.get("name"));
            chef.add("phone", sent.get("phone"));
            chef.add("tasks", new JsonArray());
            int earned = 0;
            int total = 0;
            for (JsonObject t : tasks) {
                int done = progress(call, text(sent, "phone"), text(t, "title"));
                JsonObject task = new JsonObject();
                task.add("task_desc", t.get("title"));
                task.addProperty("reward_credit", (int) number(t, "credits"));
                task.addProperty("percentage", done);
                task.addProperty("is_completed", done >= 100 ? 1 : 0);
                chef.getAsJsonArray("tasks").add(task);
                total += (int) number(t, "credits");
                earned += done >= 100 ? (int) number(t, "credits") : 0;
            }
            chef.addProperty("earned_credit", earned);
            chef.addProperty("total_credit", total);
            won += earned;
            chefs.add(chef);
        }
        data.addProperty("total_referrals", chefs.size());
        data.addProperty("total_credit_won", won);
        data.add("referral_list", chefs);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    /** A referred chef's progress in a task (0 to 100), as the operator keeps it for the chef's phone; 0 where none is. */
    private static int progress(Answers call, String phone, String task) {
        int done = 0;
        for (JsonObject kept : call.records.of(call.key)) {
            for (JsonObject t : text(kept, "phone").equals(phone) ? list(kept, "tasks") : List.<JsonObject>of()) {
                done = text(t, "task_desc").equals(task) ? (int) number(t, "percentage") : done;
            }
        }
        return done;
    }

    /** The balance buddy/credits/home answers: the seller's one record, which each credited reward adds to. */
    private static JsonObject balance(Answers call) {
        List<JsonObject> kept = call.records.of("buddy/credits/home");
        return kept.isEmpty() ? null : kept.get(0);
    }

    /** Credits used (a settled charge, a credit store order, a bought design): off the balance's remaining, onto its debit. */
    static JsonObject spend(Answers call, BigDecimal credits) {
        JsonObject balance = balance(call);
        if (balance != null) {
            balance.addProperty("remaining", decimal(balance.get("remaining")).subtract(credits));
            balance.addProperty("debit", decimal(balance.get("debit")).add(credits));
        }
        return balance;
    }

    /**
     * Spins' scores contributed to a team of a match: the scores drawn for the spins sent join that team's score in
     * every kept copy of the match (the leader board's, the day's matches), and the user's own row on the leader board
     * (their name is not kept: sign-in keeps only the phone).
     */
    private static void contribute(Answers call, JsonObject sent) {
        JsonElement spins = JsonParser.parseString(text(sent, "spins").isEmpty() ? "{}" : text(sent, "spins"));
        int score = 0;
        for (JsonObject s : spins.isJsonObject() ? list(spins.getAsJsonObject(), "data") : List.<JsonObject>of()) {
            for (JsonObject drawn : call.named("generate-spin-score")) {
                score += text(drawn, "spin_id").equals(text(s, "spin_id")) ? (int) number(drawn, "score") : 0;
            }
        }
        List<JsonObject> matches = call.named("matches");
        List<JsonObject> boards = call.named("leader-board-data");
        boards.forEach(board -> matches.addAll(list(board, "matches")));
        for (JsonObject m : matches) {
            for (String team : new String[]{"team1", "team2"}) {
                if (text(m, "id").equals(text(sent, "match_id")) && text(m, team + "_id").equals(text(sent, "team_id"))) {
                    m.addProperty(team + "_score", (int) number(m, team + "_score") + score);
                }
            }
        }
        for (JsonObject board : boards) {
            if (!board.has("top_weekly_contributors") || !board.get("top_weekly_contributors").isJsonArray()) {
                board.add("top_weekly_contributors", new JsonArray());
            }
            JsonObject own = null;
            for (JsonObject c : list(board, "top_weekly_contributors")) {
                own = text(c, "is_not_in_leaderboard").equals("1") ? c : own;
            }
            if (own == null) {
                own = new JsonObject();
                own.addProperty("is_not_in_leaderboard", "1");
                board.getAsJsonArray("top_weekly_contributors").add(own);
            }
            own.addProperty("contributed_score", (int) number(own, "contributed_score") + score);
        }
    }

    /**
     * A contest's ranks (embed=rank): each participant's place by store visits among those of the same contest and
     * group (more visits first; the same visits, the same place), answered in that order (sortAsc=rank).
     */
    private static void rank(Answers call) {
        List<JsonObject> all = call.records.of(call.key);
        for (int i = 0; i < call.list.size(); i++) {
            JsonObject p = call.list.get(i).deepCopy();
            p.addProperty("rank", 1 + all.stream().filter(o -> contest(o).equals(contest(p))
                    && number(o, "storeVisitsCount") > number(p, "storeVisitsCount")).count());
            call.single = call.single == call.list.get(i) ? p : call.single;
            call.list.set(i, p);
        }
        call.list.sort(Comparator.comparingDouble(p -> number(p, "rank")));
    }

    private static String contest(JsonObject participant) {
        JsonElement event = participant.get("contestEvent");
        return text(participant, "groupName") + "/" + (event != null && event.isJsonObject()
                ? text(event.getAsJsonObject(), "_id") : text(participant, "contestEvent"));
    }
}
