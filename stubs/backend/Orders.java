/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * orders: their status, items' totals and total, and the buyers and orders an import creates.
 */
package backend;

import com.google.gson.JsonElement;

final class Orders {

    private Orders() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
