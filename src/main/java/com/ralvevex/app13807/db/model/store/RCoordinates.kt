/*
 * Maps Coordinates to and from a Realm record of latitude and longitude: toRealmObject creates a
 * managed copy in the given Realm, and fromRealm rebuilds a Coordinates from one.
 */
package com.ralvevex.app13807.db.model.store

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.about.Coordinates

import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    override fun toRealmObject(realm: Realm, entity: Coordinates?): RealmObject? {
        var realmCoordinates: RCoordinates?= null

        if (entity != null) {
            // createObject must run inside a write transaction on realm; a null entity skips this
            // and yields null.
            realmCoordinates = realm.createObject(RCoordinates::class.java)
            realmCoordinates.latitude = entity.latitude
            realmCoordinates.longitude = entity.longitude
        }
        return realmCoordinates
    }

    override fun fromRealm(realmObject: RealmObject?): Coordinates? {
        // A null argument, or anything that is not an RCoordinates, gives null rather than an
        // exception.
        val realmCoordinates = realmObject as? RCoordinates

        return if (realmCoordinates != null) {
            Coordinates(realmCoordinates.latitude, realmCoordinates.longitude)
        } else {
            null
        }
    }
}
