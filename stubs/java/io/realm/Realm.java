// Stand-in for Realm (io.realm, not runnable on the JVM): an in-memory store doing the queries and transactions the app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on one process-wide in-memory store (class -> stored objects, in insertion order),
 * shared by every instance the way a Realm file is shared.
 *
 * <p>Objects returned by createObject, copyToRealm and queries are the stored objects themselves,
 * so changing their fields changes the store. Writes need a write transaction; only one thread at
 * a time can hold one, and other threads block in beginTransaction until it ends. cancelTransaction
 * restores which objects are stored, but not field values changed during the transaction.
 */
public class Realm {

    /** A block of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private boolean closed;
    private boolean inTransaction;
    private Map<Class<?>, List<RealmObject>> snapshot;

    private Realm() {
    }

    /** The app's start on a new install: its in-memory store starts empty, as a new install's Realm file does. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Every call empties the store; real Realm.init leaves data already stored in place.
        TABLES.clear();
    }

    public static Realm getDefaultInstance() {
        // Each call gives a new handle with its own closed flag and never checks that init ran;
        // real Realm throws before init and hands out a reference-counted instance per thread.
        return new Realm();
    }

    public void beginTransaction() {
        checkOpen();
        if (WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
        synchronized (TABLES) {
            snapshot = copyTables();
        }
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        endTransaction();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be cancelled outside a write transaction.");
        }
        synchronized (TABLES) {
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject object : table) {
                    object.managed = false;
                }
            }
            TABLES.clear();
            TABLES.putAll(snapshot);
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject object : table) {
                    object.managed = true;
                }
            }
        }
        endTransaction();
    }

    /** Runs the block in a transaction, committing on success and cancelling if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable t) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw t;
        }
    }

    /** Closing with a transaction still open cancels it. */
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Stores a new object made with the class's no-argument constructor and returns it. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        requireWriteTransaction();
        if (primaryKeyField(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, so it cannot be created without a primary key value.");
        }
        E object = newInstance(clazz);
        synchronized (TABLES) {
            Map<Object, Object> done = new IdentityHashMap<>();
            done.put(object, object);
            copyFields(object, object, false, done);
            store(object);
        }
        return object;
    }

    /**
     * Stores a copy of the object (and of the unmanaged objects it links to) and returns the
     * stored copy; the argument stays unmanaged. An already stored object is returned as it is.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** Like copyToRealm, but an object with the same primary key is overwritten instead of refused. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object != null && primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        return copy(object, true);
    }

    /** Stores a copy of an unmanaged object without returning it; a stored object is left alone. */
    public <E extends RealmObject> void insert(E object) {
        if (object != null && object.managed) {
            checkOpen();
            requireWriteTransaction();
            return;
        }
        copy(object, false);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Removes every stored object. Inside a write transaction it is part of that transaction;
     * otherwise it takes the write lock for its own duration.
     */
    public void deleteAll() {
        checkOpen();
        // Outside a transaction this stub clears the store on its own, where real Realm rejects
        // the write with IllegalStateException.
        boolean ownLock = !WRITE_LOCK.isHeldByCurrentThread();
        if (ownLock) {
            WRITE_LOCK.lock();
        }
        try {
            synchronized (TABLES) {
                for (List<RealmObject> table : TABLES.values()) {
                    for (RealmObject object : table) {
                        object.managed = false;
                    }
                }
                TABLES.clear();
            }
        } finally {
            if (ownLock) {
                WRITE_LOCK.unlock();
            }
        }
    }

    // ---- package-private helpers shared with RealmQuery, RealmResults and RealmObject ----

    void checkOpen() {
        // No thread check is made here; real Realm throws when an instance is used on a thread
        // other than the one that opened it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    static void requireWriteTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> storedObjects(Class<E> clazz) {
        synchronized (TABLES) {
            List<RealmObject> table = TABLES.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) table);
        }
    }

    static void deleteStoredObject(RealmObject object) {
        requireWriteTransaction();
        synchronized (TABLES) {
            if (!object.managed || !removeSame(TABLES.get(object.getClass()), object)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            object.managed = false;
            // Links to the deleted object disappear, as they do in a Realm file.
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject holder : table) {
                    for (Field field : modelFields(holder.getClass())) {
                        Object value = readField(field, holder);
                        if (value == object) {
                            writeField(field, holder, null);
                        } else if (value instanceof List) {
                            removeSame((List<?>) value, object);
                        }
                    }
                }
            }
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }

    static Object readField(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

    // ---- private ----

    private void endTransaction() {
        inTransaction = false;
        snapshot = null;
        WRITE_LOCK.unlock();
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        checkOpen();
        requireWriteTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (TABLES) {
            return (E) copyObject(object, update, new IdentityHashMap<Object, Object>());
        }
    }

    private static RealmObject copyObject(RealmObject source, boolean update, Map<Object, Object> done) {
        if (source.managed) {
            return source;
        }
        Object already = done.get(source);
        if (already != null) {
            return (RealmObject) already;
        }
        Class<? extends RealmObject> clazz = source.getClass();
        RealmObject target = null;
        Field keyField = primaryKeyField(clazz);
        if (keyField != null) {
            Object key = readField(keyField, source);
            target = findByKey(clazz, keyField, key);
            if (target != null && !update) {
                // A duplicate key gives IllegalArgumentException here; real Realm throws
                // RealmPrimaryKeyConstraintException.
                throw new IllegalArgumentException("Primary key value already exists: " + key
                        + " ('" + clazz.getSimpleName() + "')");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(source, target);
        copyFields(source, target, update, done);
        if (isNew) {
            store(target);
        }
        return target;
    }

    /** Copies field values, turning linked objects and lists into stored ones. */
    @SuppressWarnings("unchecked")
    private static void copyFields(RealmObject source, RealmObject target, boolean update,
                                   Map<Object, Object> done) {
        for (Field field : modelFields(source.getClass())) {
            Object value = readField(field, source);
            if (value instanceof RealmObject) {
                value = copyObject((RealmObject) value, update, done);
            } else if (field.getType() == RealmList.class || value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.managed = true;
                if (value != null) {
                    for (Object item : (List<Object>) value) {
                        list.add(item instanceof RealmObject
                                ? copyObject((RealmObject) item, update, done) : item);
                    }
                }
                value = list;
            }
            writeField(field, target, value);
        }
    }

    private static void store(RealmObject object) {
        List<RealmObject> table = TABLES.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(object.getClass(), table);
        }
        table.add(object);
        object.managed = true;
    }

    private static RealmObject findByKey(Class<?> clazz, Field keyField, Object key) {
        List<RealmObject> table = TABLES.get(clazz);
        if (table != null) {
            for (RealmObject stored : table) {
                Object storedKey = readField(keyField, stored);
                if (key == null ? storedKey == null : key.equals(storedKey)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : modelFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Instance fields of the model class and its superclasses below RealmObject. */
    private static List<Field> modelFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields marked with Realm's @Ignore are still copied here, though real Realm does
                // not store them.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void writeField(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + field.getName(), e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static boolean removeSame(List<?> list, Object object) {
        boolean removed = false;
        if (list != null) {
            for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    private static Map<Class<?>, List<RealmObject>> copyTables() {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : TABLES.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }
}
