/*
 * Part of the stand-in for the app's own REST backend (see Backend and Work): what the server works out for
 * the marketplace chef's side and community: orders by status and day, posted dishes, join requests, recipe comments, spins, topics and answers.
 */
package backend;

import com.google.gson.JsonElement;

final class Community {

    private Community() {
    }

    /** The server's own work on this call (see Work); null where the generic answer stands. */
    static JsonElement work(Answers call) {
        return null;
    }
}
