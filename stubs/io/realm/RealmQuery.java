// Stand-in for Realm's RealmQuery (the served Realm needs native libraries that load only on Android devices):
// filters the stored objects of one class by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    /** Keeps the objects whose field (by Java field name) equals value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E object : candidates) {
            Object fieldValue = Realm.fieldValue(object, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) kept.add(object);
        }
        return new RealmQuery<>(kept);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }
}
