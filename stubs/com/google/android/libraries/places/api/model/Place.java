// Stand-in for the Places SDK's Place (only served with Jetpack Compose, in Places 6+): a place picked from the
// suggestions; the app only keeps a list of these, so it carries just its id and name.
package com.google.android.libraries.places.api.model;

public class Place {

    private final String id, name;

    public Place(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
