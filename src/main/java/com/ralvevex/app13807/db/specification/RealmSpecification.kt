/*
 * A Specification that turns itself into Realm query results of T.
 */
package com.ralvevex.app13807.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T : RealmObject> : Specification {

    fun toRealmResults(realm: Realm) : RealmResults<T>
}
