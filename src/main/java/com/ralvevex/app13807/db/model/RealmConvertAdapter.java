/*
 * Converts between a model type T and its Realm object in both directions.
 */
package com.ralvevex.app13807.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T entity);
    T fromRealm(RealmObject realmObject);
}
