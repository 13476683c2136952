// Stand-in for the Places SDK's Place (only served with Jetpack Compose, in Places 6+): the app only declares an
// (unused) list of these, so the type has no members.
package com.google.android.libraries.places.api.model;

public class Place {
}
