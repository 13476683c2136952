/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the online store: its collections' items, web store orders by status, online payments' totals, share links, enquiries seen.
 */
package backend;

import com.google.gson.JsonElement;

final class Store {

    private Store() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
