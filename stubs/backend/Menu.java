/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * menu categories' item counts, menu cards' items and theme, the themes added and bought and the Buddy Credits they cost.
 */
package backend;

import com.google.gson.JsonElement;

final class Menu {

    private Menu() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
