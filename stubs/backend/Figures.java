/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the seller's figures: orders counted by day, sales, earnings, expenses and profit, Smart Scan's figures, a buyer's advance and dues.
 */
package backend;

import com.google.gson.JsonElement;

final class Figures {

    private Figures() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
