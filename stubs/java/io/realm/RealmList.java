// Stand-in for Realm (io.realm, not runnable on the JVM): the list type used for to-many fields of model classes.
package io.realm;

import java.util.ArrayList;

/**
 * A plain ArrayList. Lists held by objects stored in the Realm are flagged as managed; lists built
 * by the app are unmanaged until their owner is copied into the Realm.
 */
public class RealmList<E> extends ArrayList<E> {

    /**
     * Managed lists still accept changes outside transactions; real Realm throws there.
     */
    transient boolean managed;

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... items) {
        super();
        if (items == null) {
            throw new IllegalArgumentException("The items argument cannot be null.");
        }
        for (E item : items) {
            add(item);
        }
    }

    public boolean isManaged() {
        return managed;
    }
}
