/*
 * Static helpers that convert between model objects and Realm objects through a
 * RealmConvertAdapter and wrap Realm writes in transactions. The read helpers copy converted
 * results into new ArrayLists, so callers get plain lists instead of live Realm results. The add,
 * remove and removeAll helpers open their own transaction, so they cannot be called while the same
 * Realm already has one open. The Realm instance is always supplied and owned by the caller.
 */
package com.ralvevex.app13807.db;

import com.ralvevex.app13807.db.model.RealmConvertAdapter;
import com.ralvevex.app13807.db.specification.RealmSpecification;
import com.ralvevex.app13807.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

    public class RealmUtils {

        public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> realmList, List<R> list,
                                                                    RealmConvertAdapter<R> realmAdapter) {
            // A null list is treated as empty and leaves realmList untouched; otherwise the
            // elements are appended in list order.
            if (list != null) {
                for (R item : list) {
                    //noinspection unchecked
                    realmList.add((T)realmAdapter.toRealmObject(realm, item));
                }
            }
        }

        /**
         * Builds a new list in realmList's iteration order, with one adapter.fromRealm result per
         * element; an empty RealmList gives an empty list.
         */
        public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmArrayList, RealmConvertAdapter<T> adapter) {
            List<T> list = new ArrayList<>();
            for (R item : realmArrayList) {
                list.add(adapter.fromRealm(item));
            }
            return list;
        }

        /**
         * Same conversion as createListFromRealmList, but it declares the concrete ArrayList type
         * for callers that need one.
         */
        public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmArrayList, RealmConvertAdapter<T> adapter) {
            ArrayList<T> list = new ArrayList<>();
            for (R item : realmArrayList) {
                list.add(adapter.fromRealm(item));
            }
            return list;
        }

        public static <T> void add(Realm realm, T entity, RealmConvertAdapter<T> adapter) {
            realm.beginTransaction();
            try {
                // Only the adapter's side effect on the realm persists anything; the RealmObject
                // it returns is discarded.
                adapter.toRealmObject(realm, entity);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            }
        }

        public static void add(Realm realm, RealmObject realmObject) {
            realm.beginTransaction();
            try {
                // copyToRealm stores a managed copy, and the object passed in stays unmanaged.
                realm.copyToRealm(realmObject);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            }
        }

        /**
         * Deletes only the first match; the query runs before any transaction, and when nothing
         * matches no transaction is opened.
         */
        private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> realmQuery) {
            R realmObject = realmQuery.findFirst();
            if (realmObject != null) {
                realm.beginTransaction();
                realmObject.deleteFromRealm();
                realm.commitTransaction();
            }
        }

        public static void remove(Realm realm, RealmObject realmObject) {
            if (realmObject != null) {
                realm.beginTransaction();
                realmObject.deleteFromRealm();
                realm.commitTransaction();
            }
        }

        /**
         * Equality match on one String field: the first object of realmClass whose field named by
         * expression equals arguments is deleted.
         */
        public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String expression, String arguments) {
            RealmQuery<R> realmQuery = realm.where(realmClass).equalTo(expression, arguments);
            remove(realm, realmQuery);
        }

        /**
         * int overload of the same equality match.
         */
        public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String expression, int arguments) {
            RealmQuery<R> realmQuery = realm.where(realmClass).equalTo(expression, arguments);
            remove(realm, realmQuery);
        }

        public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification, RealmConvertAdapter<T> adapter) {
            // The specification must be a RealmSpecification, or this cast throws
            // ClassCastException; R is inferred at the call site, so the element type is not
            // checked here.
            RealmSpecification<R> realmSpecification = (RealmSpecification<R>) specification;
            RealmResults<R> realmResults = realmSpecification.toRealmResults(realm);
            List<T> list = new ArrayList<>();
            for (R item : realmResults) {
                list.add(adapter.fromRealm(item));
            }
            return list;
        }

        public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> realmClass, RealmConvertAdapter<T> adapter) {
            // Loads every object of realmClass with no filter or ordering and converts each one.
            RealmResults<R> realmResults = realm.where(realmClass).findAll();
            List<T> list = new ArrayList<>();
            for (R item : realmResults) {
                list.add(adapter.fromRealm(item));
            }
            return list;
        }

        public static <T, R extends RealmObject> T first(Realm realm, Class<R> realmClass, RealmConvertAdapter<T> adapter) {
            // findFirst returns null on an empty table, and that null is passed straight to the
            // adapter.
            R item = realm.where(realmClass).findFirst();
            return adapter.fromRealm(item);
        }

        public static <R extends RealmObject> void removeAll(Realm realm, Class<R> realmClass) {
            // executeTransaction commits on success and cancels on an exception by itself, so no
            // manual rollback is written here.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<R> results = realm.where(realmClass).findAll();
                    results.deleteAllFromRealm();
                }
            });
        }

        /**
         * Returns the managed object itself, or null when there are no rows, so the result stays
         * tied to the realm's lifetime and thread.
         */
        public static <R extends RealmObject> R first(Realm realm, Class<R> realmClass) {
            return realm.where(realmClass).findFirst();
        }

}
