/*
 * Part of the stand-in for the app's own REST backend (see Backend): what the server itself works out from what it
 * keeps (an order's totals, counts by day, balances, statuses an action moves), beside the generic keeping and
 * answering of Answers. Each rule runs after the call's records are kept or read and before its answer is built; it
 * may change the kept records, set the call's record or list (Answers.single, Answers.list), or answer the call
 * itself (a refusal).
 */
package backend;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.function.Function;

final class Work {

    /** The rules, by the part of the app's business they serve. */
    private static final List<Function<Answers, JsonElement>> RULES = List.of(Orders::work, Figures::work, Menu::work,
            Store::work, Deliveries::work, Marketplace::work, Community::work);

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
}
