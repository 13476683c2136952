// Stand-in for Realm (the served Realm needs native libraries that load only on Android devices): an in-memory
// object store per configuration name, one map per model class keyed by the class's @PrimaryKey field, with the
// transaction, insert-or-update, query and copy calls the app makes. Contents last as long as the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> store;
    private boolean closed;

    private Realm(Map<Class<?>, LinkedHashMap<Object, RealmObject>> store) {
        this.store = store;
    }

    /**
     * This stub only checks the context; unlike Realm, whose init also sets a default
     * configuration, getDefaultInstance here throws until setDefaultConfiguration is called.
     */
    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> store = STORES.get(defaultConfiguration.name);
        if (store == null) STORES.put(defaultConfiguration.name, store = new HashMap<>());
        return new Realm(store);
    }

    /** Runs the transaction; if it throws, the store is put back as it was and the exception goes on. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : store.entrySet())
                before.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.clear();
                store.putAll(before);
                throw e;
            }
        }
    }

    /** Stores copies of the objects, replacing stored ones with the same primary key. */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        // No open transaction is needed here, unlike Realm, which throws IllegalStateException
        // when insertOrUpdate runs outside a write transaction.
        checkOpen();
        synchronized (store) {
            for (RealmObject object : objects) {
                LinkedHashMap<Object, RealmObject> table = store.get(object.getClass());
                if (table == null) store.put(object.getClass(), table = new LinkedHashMap<>());
                table.put(primaryKey(object), copy(object));
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.get(clazz);
            ArrayList<E> all = new ArrayList<>();
            if (table != null) for (RealmObject object : table.values()) all.add(clazz.cast(object));
            // The query works on a snapshot taken now, so later writes are not seen, unlike
            // Realm's queries, which run against live data.
            return new RealmQuery<>(all);
        }
    }

    /** A detached copy of a stored object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Any object is copied, stored or not, field by field without copying the objects it
        // references; Realm throws for unmanaged objects and copies deeply.
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        return copy(object);
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields())
                if (field.isAnnotationPresent(PrimaryKey.class)) return fieldValue(object, field.getName());
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey field");
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass())
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
