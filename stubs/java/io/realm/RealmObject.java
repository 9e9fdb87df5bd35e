// Stand-in for Realm (io.realm, not runnable on the JVM): base class of the app's model classes.
package io.realm;

/**
 * Base class of stored model classes. An instance is managed while it lives in the in-memory
 * store kept by {@link Realm}; instances made with {@code new} are unmanaged.
 */
public abstract class RealmObject {

    transient boolean managed;

    public final boolean isManaged() {
        return managed;
    }

    /**
     * Removes this object from the store; links to it from other stored objects are cleared and it
     * is taken out of every stored RealmList. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        // Fields stay readable afterwards; real Realm throws on reading deleted objects.
        Realm.deleteStoredObject(this);
    }
}
