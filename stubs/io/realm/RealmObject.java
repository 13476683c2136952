// Stand-in for Realm's RealmObject (the served Realm needs native libraries that load only on Android devices):
// base class of the model classes kept in the in-memory Realm store.
package io.realm;

public abstract class RealmObject {
}
