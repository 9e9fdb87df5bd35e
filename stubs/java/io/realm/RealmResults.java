// Stand-in for Realm (io.realm, not runnable on the JVM): the read-only result list of a query.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored objects that matched a query, in insertion order. The list itself cannot be modified;
 * deleteAllFromRealm removes its objects from the Realm.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        // Copies the list once, so these results never follow later changes to the Realm, unlike
        // Realm's live RealmResults.
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Deletes every object of these results from the Realm and empties the results. Must run
     * inside a write transaction. Returns true when something was deleted.
     */
    public boolean deleteAllFromRealm() {
        Realm.requireWriteTransaction();
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            if (item instanceof RealmObject && ((RealmObject) item).isManaged()) {
                Realm.deleteStoredObject((RealmObject) item);
            }
        }
        items.clear();
        return true;
    }
}
