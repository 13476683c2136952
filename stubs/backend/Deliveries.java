/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * deliveries: the wallet's balance and terms, orders not yet booked, a delivery's status and addresses, estimates; the settings' alternate number and its one-time code.
 */
package backend;

import com.google.gson.JsonElement;

final class Deliveries {

    private Deliveries() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
