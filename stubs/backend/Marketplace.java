/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the marketplace buyer's side: bookmarks, the cart's amounts and the order it becomes, food preferences.
 */
package backend;

import com.google.gson.JsonElement;

final class Marketplace {

    private Marketplace() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
